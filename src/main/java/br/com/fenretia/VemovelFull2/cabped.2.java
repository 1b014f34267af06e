package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.sql.SQL;
import com.maximus.id.id;

public class cabped extends Activity implements B4AActivity{
	public static cabped mostCurrent;
	public static BA processBA;
    BA activityBA;
	
    public static String deliveryDate = "";
    public static boolean budgetConverted = false;
    public static String selectedTipoPagto = "";
    public static String selectedCondicao = "";
    public static double descontoPadrao=0;
    public static boolean fromBudgetFlag = false;
    public static boolean transmitted = false;
    public static String cadtpgCodigo = "";
    public static SQL database;
    public static long orderNumber=0;

    
    ActivityWrapper _activity;
    public SpinnerWrapper _cmbcondicao = null;
    public SpinnerWrapper _cmbtipopagto = null;
    public PanelWrapper _panel1 = null;
    public EditTextWrapper _txnumped = null;
    public ButtonWrapper _btdtentrega = null;
    
    public main mainRef = null;
    public assinatura assinaturaRef = null;
    public biblio biblioRef = null;
    public email emailRef = null;
    public kalenderactivity kalenderRef = null;

public static String  _savepaymentdata() throws Exception{
 try {
String _tipo = "";
// The same extracted code is written to both tipo and modopagto. Any failure in this outer block
// is only logged, and the method still returns "", so callers carry on.
_tipo = biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex()));
database.ExecNonQuery2("UPDATE cadped SET tipo = ?, modopagto = ? where numero = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_tipo,biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),mostCurrent._txnumped.getText().trim()}));
// the payment type key is only stored for this installation code
if (main._companycode==637) { 
 // This inner try keeps a failed key lookup from skipping the transmit-flag step below.
 try {
_findpaymenttypekey(biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())));
// A null key is stored as a single space, so the UPDATE always binds a non-null value.
if (cadtpgCodigo==null) { 
cadtpgCodigo = " ";
 };
database.ExecNonQuery2("UPDATE cadped SET CadtipopagUkey = ? where numero = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{cadtpgCodigo,mostCurrent._txnumped.getText().trim()}));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("815990794",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 };
// A converted budget is flagged for the next transmission only while it has not been transmitted
// yet.
if (budgetConverted && !transmitted) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Orçamento transformado em pedido será enviado na próxima Transmissão!!"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
database.ExecNonQuery2("UPDATE cadped SET transmitir = 'S' where numero = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._txnumped.getText().trim()}));
 };
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
anywheresoftware.b4a.keywords.Common.LogImpl("815990803",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _btassinatura_click() throws Exception{
// Orders opened from a budget skip the payment save here.
if (fromBudgetFlag==anywheresoftware.b4a.keywords.Common.False) { 
_savepaymentdata();
 };
// The order number is stored in the static field before the signature activity starts.
orderNumber = biblio._parselongsafe(mostCurrent.activityBA,mostCurrent._txnumped.getText());
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(assinatura.getObject()));
return "";
}
public static String  _btcalculadora_click() throws Exception{
biblio._opencalculator(mostCurrent.activityBA);
return "";
}
public static String  _btdesconto_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _options = null;
String _choice = "";
id _getoption = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _config = null;
// The order number must be non-blank and parse to a value above zero, otherwise no discount option
// is offered.
if (mostCurrent._txnumped.getText().trim().equals("") || biblio._parsedoublesafe(mostCurrent.activityBA,mostCurrent._txnumped.getText().trim())<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preencha o número do pedido antes..."),BA.ObjectToCharSequence("falta Número"),mostCurrent.activityBA);
 }else {
if (fromBudgetFlag==anywheresoftware.b4a.keywords.Common.False) { 
_savepaymentdata();
 };
_options = new anywheresoftware.b4a.objects.collections.List();
_options.Initialize();
_options.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"(%) Desconto Percentual","($) Desconto Financeiro","Padrão nos itens lançados"}));
_getoption = new id();
_choice = "";
_config = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
// The choice is the list index as text: "0" percent, "1" financial, "2" default per item.
_choice = BA.NumberToString(_getoption.InputList1(_options,"Escolha a opção de desconto",mostCurrent.activityBA));
if (fromBudgetFlag==anywheresoftware.b4a.keywords.Common.True) { 
// For budget orders, the percent and financial options (index below 2) run _lblultimo_click before
// the discount itself.
if (Double.parseDouble(_choice)<2) { 
_lblultimo_click();
 };
 };
if ((_choice).equals(BA.NumberToString(0))) { 
// The percent and financial discounts run only when main._backup is 'S'.
if (main._backup==BA.ObjectToChar("S")) { 
_applypercentdiscount();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Função desativada no sistema, contacte a empresa para maiores detalhes"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 };
 };
if ((_choice).equals(BA.NumberToString(1))) { 
if (main._backup==BA.ObjectToChar("S")) { 
_applyfinancialdiscount();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Função desativada no sistema, contacte a empresa para maiores detalhes"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 };
 };
if ((_choice).equals(BA.NumberToString(2))) { 
// The value is reset before the dialog, so cancelled or non-numeric input leaves the default
// discount at 0.
descontoPadrao = 0;
// number, signed, decimal
_config.setInputType((int) (12290));
_config.Show("Digite o Valor de Desconto que será lançado em cada item do pedido","Desconto Padrão","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
if (anywheresoftware.b4a.keywords.Common.IsNumber(_config.getInput())) { 
descontoPadrao = biblio._parsedoublesafe(mostCurrent.activityBA,_config.getInput());
 };
if (true) return "";
 };
 };
return "";
}
public static String  _btdtentrega_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _diag = null;
// DateTime's format is shared, so the order here matters. dd/MM/yyyy is used for the button text,
// and the format is then switched to yyyy-MM-dd for the stored deliveryDate.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
if (main._usekalender==anywheresoftware.b4a.keywords.Common.False) { 
_diag = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
// The dialog opens preset to today.
_diag.SetDate(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_diag.Show("Data Entrega:","Data Entrega","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
if (_diag.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
 try {
mostCurrent._btdtentrega.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_diag.getDateTicks())));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
deliveryDate = anywheresoftware.b4a.keywords.Common.DateTime.Date(_diag.getDateTicks());
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
mostCurrent._btdtentrega.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
deliveryDate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 };
 }else {
// On cancel, deliveryDate keeps its previous value and the date format stays dd/MM/yyyy.
mostCurrent._btdtentrega.setText(BA.ObjectToCharSequence("Selecionar"));
 };
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(kalenderactivity.getObject()));
 };
return "";
}
public static String  _btenvia_click() throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _values = null;
// Without a license, the screen is replaced by the "Sobre" layout and the send is abandoned.
if (main._licenserequired==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Esta funçao depende da aquisição do VEMOVEL FULL"+anywheresoftware.b4a.keywords.Common.CRLF+"acesse nosso site para baixar a versão FULL e falar com um atendente!"),BA.ObjectToCharSequence("Ativar licença"),mostCurrent.activityBA);
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("Sobre",mostCurrent.activityBA);
_values = new anywheresoftware.b4a.keywords.LayoutValues();
_values = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA);
// On layouts at least 480 wide, panel1 is centred. For example, an 800-wide screen with a 400-wide
// panel gives left = (800 - 400) / 2 = 200.
if (_values.Width>=480) { 
mostCurrent._panel1.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
if (true) return "";
 };
// Payment data is saved before the order number is checked below.
if (fromBudgetFlag==anywheresoftware.b4a.keywords.Common.False) { 
_savepaymentdata();
 };
if (fromBudgetFlag==anywheresoftware.b4a.keywords.Common.True) { 
_lblultimo_click();
 };
if (mostCurrent._txnumped.getText().trim().equals("") || biblio._parsedoublesafe(mostCurrent.activityBA,mostCurrent._txnumped.getText().trim())<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preencha o número do pedido antes..."),BA.ObjectToCharSequence("falta Número"),mostCurrent.activityBA);
 }else {
// The spinner selections are copied to static fields before the email activity starts.
selectedCondicao = mostCurrent._cmbcondicao.getSelectedItem();
selectedTipoPagto = mostCurrent._cmbtipopagto.getSelectedItem();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(email.getObject()));
 };
return "";
}
}
