package br.com.fenretia.VemovelFull2;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.sql.SQL;

/**
 * Order-header activity. State lives in static fields shared by every instance; mostCurrent is the
 * instance whose views are used.
 */
public class cabped extends Activity implements B4AActivity {
    public static SQL _database;
    public static SQL.CursorWrapper _cursor2;
    public static long _ordernumber2;
    public static String _clientecodigo = "";
    public static String _clientenome = "";
    public static String _deliverydate = "";
    public static boolean _recadonovo;
    public static boolean _frombudgetflag;
	public static cabped mostCurrent;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    public PanelWrapper _panel1 = null;
    public EditTextWrapper _txnumped = null;
    public EditTextWrapper _txrecado = null;
    public EditTextWrapper _txpedcompra = null;
    public ButtonWrapper _btdtentrega = null;
    public ListViewWrapper _lstvctos = null;
    public LabelWrapper _lblvctos = null;
    public SpinnerWrapper _tipofrete = null;
    public EditTextWrapper _msgentrega = null;
    public main mainActivity = null;
    public duplicatas duplicatasActivity = null;
    public biblio biblioRef = null;

public static String  _btnovo_click() throws Exception{
_clearfields(0);
_clearlist(0);
_showneworder();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Preparando pedido NOVO"),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Starts the resumable sub and returns at once; the sub goes on after each wait, so code here must
 * not expect it to have finished.
 */
public static void  _btok_click() throws Exception{
ResumableSub_btOK_Click rsub = new ResumableSub_btOK_Click(null);
rsub.resume(processBA, null);
}
public static String  _btrecados_click() throws Exception{
String[] _vctos = null;
int _i = 0;
if (_frombudgetflag) { 
_lblultimo_click();};
 // an order number is required before editing its notes
if (mostCurrent._txnumped.getText().trim().equals("") || mostCurrent.biblioRef.parseDoubleSafe(mostCurrent.activityBA,mostCurrent._txnumped.getText().trim())<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preencha o número do pedido antes..."),BA.ObjectToCharSequence("Falta Número"),mostCurrent.activityBA);
if (true) return "";
 };
// Defaults load only outside the budget flow, so values already set from the budget are not
// overwritten.
if (anywheresoftware.b4a.keywords.Common.Not(_frombudgetflag)) { 
_loaddefaults();
 };
_ordernumber2 = mostCurrent.biblioRef.parseLongSafe(mostCurrent.activityBA,mostCurrent._txnumped.getText().trim());
// The old views must go before the new layout loads; after LoadLayout the view fields refer to the
// RecadoPed views.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("RecadoPed",mostCurrent.activityBA);
 // center the panel on larger screens
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>=480) { 
// PerXToCurrent(100) is the full width, so an 800 px screen and a 600 px panel give left =
// (800-600)/2 = 100.
mostCurrent._panel1.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
// Clearing first keeps repeated visits from adding duplicates; CIF must be index 0 and FOB index 1
// to match setSelectedIndex below.
mostCurrent._tipofrete.Clear();
mostCurrent._tipofrete.Add("CIF");
mostCurrent._tipofrete.Add("FOB");
cabped._cursor2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The cursor is closed at the end on every path that gets past this query.
cabped._cursor2.setObject((android.database.Cursor)(cabped._database.ExecQuery("SELECT * FROM cadrec WHERE pedido="+BA.NumberToString(_ordernumber2))));
if (cabped._cursor2.getRowCount()==0) { 
 // no stored notes yet for this order
_recadonovo = anywheresoftware.b4a.keywords.Common.True;
if (mostCurrent.mainActivity._servicoinstance==BA.ObjectToChar("S")) { 
{
final int step100 = 1;
// An empty list gives a limit of -1, so the loop does not run; each entry is added to the existing
// text on its own line.
final int limit100 = (int) (mostCurrent.duplicatasActivity._datalist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit100 ;_i = _i + step100 ) {
mostCurrent._txrecado.setText(BA.ObjectToCharSequence(mostCurrent._txrecado.getText()+BA.ObjectToString(mostCurrent.duplicatasActivity._datalist.Get(_i))+"\n"));
 }
};
 };
if (mostCurrent.mainActivity._appcode==637) { 
mostCurrent._btdtentrega.setText(BA.ObjectToCharSequence(mostCurrent.biblioRef.formatDate(mostCurrent.activityBA,_deliverydate,anywheresoftware.b4a.keywords.Common.True)));
 };
 }else {
_recadonovo = anywheresoftware.b4a.keywords.Common.False;
// Only the first matching row is read.
cabped._cursor2.setPosition((int) (0));
mostCurrent._txrecado.setText(BA.ObjectToCharSequence(cabped._cursor2.GetString("recado")));
mostCurrent._btdtentrega.setText(BA.ObjectToCharSequence(cabped._cursor2.GetString("dtentrega")));
mostCurrent._txpedcompra.setText(BA.ObjectToCharSequence(cabped._cursor2.GetString("pedcompra")));
mostCurrent._msgentrega.setText(BA.ObjectToCharSequence(_clientecodigo));
// Only an exact CIF or FOB after trimming selects an item; any other value leaves the spinner as
// it is.
if (_clientenome.trim().equals("CIF")) { 
mostCurrent._tipofrete.setSelectedIndex((int) (0));
 }else if(_clientenome.trim().equals("FOB")) { 
mostCurrent._tipofrete.setSelectedIndex((int) (1));
 };
 // stored due dates are separated by ';'
if (cabped._cursor2.GetString("vencimentos").indexOf(";")!=-1) { 
mostCurrent._lstvctos.getSingleLineLayout().Label.setTextSize(mostCurrent.mainActivity._fontsize);
mostCurrent._lstvctos.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
if (mostCurrent.biblioRef.getStatusCode(mostCurrent.activityBA,mostCurrent.mainActivity._theme).equals("8")) { 
mostCurrent._lstvctos.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 }else if((mostCurrent.biblioRef.getStatusCode(mostCurrent.activityBA,mostCurrent.mainActivity._theme).equals("1")) || (mostCurrent.biblioRef.getStatusCode(mostCurrent.activityBA,mostCurrent.mainActivity._theme).equals("4")) || (mostCurrent.biblioRef.getStatusCode(mostCurrent.activityBA,mostCurrent.mainActivity._theme).equals("7"))) { 
mostCurrent._lstvctos.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
 }else {
mostCurrent._lstvctos.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 };
mostCurrent._lstvctos.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblvctos.setVisible(anywheresoftware.b4a.keywords.Common.True);
_vctos = anywheresoftware.b4a.keywords.Common.Regex.Split(";",cabped._cursor2.GetString("vencimentos"));
{
final int step134 = 1;
final int limit134 = (int) (_vctos.length-1);
_i = (int) (0) ;
for (;_i <= limit134 ;_i = _i + step134 ) {
// Blank parts are skipped, so "a; ;b" adds only a and b.
if (_vctos[_i].trim().length()>0) { 
mostCurrent._lstvctos.AddSingleLine(BA.ObjectToCharSequence(_vctos[_i].trim()));
 };
 }
};
 };
 };
cabped._cursor2.Close();
return "";
}
}
