package br.com.fenretia.VemovelFull2;

/** Module relatorios: the chart slots that the ABC reports fill before they open graficos. */
public class relatorios {
// The report's first five rows: the name and the value (rounded to 2 places) of each, best first.
public static String _top1name = "";
public static String _top2name = "";
public static String _top3name = "";
public static String _top4name = "";
public static String _top5name = "";
public static float _top1total = 0f;
public static float _top2total = 0f;
public static float _top3total = 0f;
public static float _top4total = 0f;
public static float _top5total = 0f;
// The report's grand total (clients) and the first row's value, the chart's largest bar (products,
// suppliers).
public static float _grandtotal = 0f;
public static float _maiorvalor = 0f;
}
