package br.com.fenretia.VemovelFull2;

/** Module produtos: the other modules declare a reference to it. */
public class produtos {
// The multi-selection handed to the order items: the offered "code|name" lines, the indices the
// user ticked, one quantity and one price per ticked line ("" = to be filled in), and whether a
// multi-selection is waiting.
public static anywheresoftware.b4a.objects.collections.List _multiselectitems = new anywheresoftware.b4a.objects.collections.List();
public static anywheresoftware.b4a.objects.collections.List _selectedindices = new anywheresoftware.b4a.objects.collections.List();
public static anywheresoftware.b4a.objects.collections.List _selectedquantities = new anywheresoftware.b4a.objects.collections.List();
public static anywheresoftware.b4a.objects.collections.List _selectedprices = new anywheresoftware.b4a.objects.collections.List();
public static boolean _multiselectactive = false;
}
