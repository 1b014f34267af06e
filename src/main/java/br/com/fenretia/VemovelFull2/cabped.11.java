package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;

import com.AB.ABWifi.ABWifi;

/**
 * Order header screen. Handlers are static and reach the live screen through mostCurrent, so they
 * assume an instance is showing.
 */
public class cabped extends Activity implements B4AActivity{
    public static String _deliverydate = "";
    public static boolean _frombudget;
	public static cabped mostCurrent;
    public static BA processBA;
    ActivityWrapper _activity;
	BA activityBA;
    public EditTextWrapper _txnumped = null;
    public imprimir _imprimir = null;
    public imprimir2 _imprimir2 = null;
    public biblio _biblio = null;
    public static String _microfone_click() throws Exception{
SocketWrapper.ServerSocketWrapper _checknet = null;
_checknet = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
// The server socket is created only to read the device IP through GetMyIP.
_checknet.Initialize(processBA,(int) (0),"");
 // a loopback address means there is no network connection
if ((_checknet.GetMyIP()).equals("127.0.0.1")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Para identificação de voz é necessário uma conexão internet."),BA.ObjectToCharSequence("Internet não conectada"),mostCurrent.activityBA);
if (true) return "";
 };
if (mostCurrent._voicerecognition.IsSupported()) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sistema de reconhecimento OK"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._voicerecognition.setPrompt("Fale no microfone (Lentamente)");
// Recognition is requested in Portuguese, matching the prompt text.
mostCurrent._voicerecognition.setLanguage("pt");
mostCurrent._voicerecognition.Listen(processBA);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Sistema de reconhecimento de voz não suportado neste aparelho"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 };
return "";
}
public static String _abririmprimir() throws Exception{
// Both steps run before the number check, so the order number field is read only after they have
// had their effect.
_preparartela();
if (_frombudget) { 
_lblultimo_click();
 };
 // an order number is required before printing
if ((mostCurrent._txnumped.getText().trim()).equals("") || biblio._parsedoublesafe(mostCurrent.activityBA,mostCurrent._txnumped.getText().trim())<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preencha o número do pedido antes..."),BA.ObjectToCharSequence("falta Número"),mostCurrent.activityBA);
if (true) return "";
 };
// This screen closes before the print screen starts. The start call uses processBA, which does not
// depend on this activity.
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._imprimir.getObject()));
return "";
}
/**
 * Same flow as _abririmprimir, but it opens imprimir2.
 */
public static String _abririmprimir2() throws Exception{
_preparartela();
if (_frombudget) { 
_lblultimo_click();
 };
 // an order number is required before printing
if ((mostCurrent._txnumped.getText().trim()).equals("") || biblio._parsedoublesafe(mostCurrent.activityBA,mostCurrent._txnumped.getText().trim())<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preencha o número do pedido antes..."),BA.ObjectToCharSequence("falta Número"),mostCurrent.activityBA);
if (true) return "";
 };
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._imprimir2.getObject()));
return "";
}
public static String  _mnucompartilha_click() throws Exception{
_outrasopcoes_click();
return "";
}
/**
 * Stores the Wi-Fi location in main as strings, overwriting any earlier coordinates.
 */
public static String  _mywifi_foundlocation() throws Exception{
ABWifi.ABFoundLocation _location = null;
_location = new ABWifi.ABFoundLocation();
_location = mostCurrent._main._mywifi.ABGetFoundLocation();
mostCurrent._main._latitude /*String*/  = BA.NumberToString(_location.Latitude);
mostCurrent._main._longitude /*String*/  = BA.NumberToString(_location.Longitude);
return "";
}
public static String  _outrasopcoes_click() throws Exception{
_abriropcoes(mostCurrent._main._servicoinstance);
return "";
}
/**
 * Only logs. The panel takes the tap so hidden buttons underneath do not get it.
 */
public static String  _panel1_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("815400961","apenas para evitar que clique botões escondidos",0);
return "";
}
public static String  _panel2_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("815335425","apenas para evitar que clique botões escondidos",0);
return "";
}
public static String  _escolherdataentrega() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _dataped = null;
_dataped = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
// This date format is global. DateParse below depends on it, and it stays set after this method
// returns.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
// If the device clock is in 2020 or earlier, the picker opens on a fixed date. Otherwise it opens
// on today.
if (anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow())<=2020) { 
// Arguments are day, month, year, in the same order as the branch below.
_dataped.SetDate((int) (04),(int) (01),(int) (2021));
 }else {
_dataped.SetDate(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
 };
_dataped.Show("Data Entrega:","Data Entrega","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
try { _deliverydate = anywheresoftware.b4a.keywords.Common.DateTime.Date(_dataped.getDateTicks());
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
 // fall back to today when no date was picked
_deliverydate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 };
 // keep asking until a delivery date after 2020 is chosen
while (anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_deliverydate))<=2020) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Pedidos novos apenas para 04/01/2021, não aceito mais pedidos para 2020!!"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
_dataped.SetDate((int) (04),(int) (01),(int) (2021));
_dataped.Show("Data Entrega:","Data Entrega","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
try { _deliverydate = anywheresoftware.b4a.keywords.Common.DateTime.Date(_dataped.getDateTicks());
 } 
       catch (Exception e27) {
			processBA.setLastException(e27);
_deliverydate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 };
 }
;
return "";
}
}
