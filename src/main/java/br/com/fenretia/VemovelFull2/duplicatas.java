package br.com.fenretia.VemovelFull2;

/** Module duplicatas: the other modules declare a reference to it. */
public class duplicatas {
// The selected client's overdue bills, as the bills screen found them: orders are blocked (only
// budgets go) when the client owes for too long, a note is required when the client owes, and the
// overdue bills as text lines (copied into a new order's note). No table holds bills here, so
// they keep these values.
public static boolean _pedidobloqueado = false;
public static boolean _syncenabled = false;
public static anywheresoftware.b4a.objects.collections.List _datalist = new anywheresoftware.b4a.objects.collections.List();
static { _datalist.Initialize(); }
}
