package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.sql.SQL;

public class cabped extends Activity implements B4AActivity{
public static SQL database;
public static String selectedCondicao = "";
public static String selectedTipoPagto = "";
/**
 * Current order total, kept at 2 decimals after a discount is applied.
 */
public static double totalValue;
public static boolean fromBudgetFlag;
	public static cabped mostCurrent;
	BA activityBA;
public EditTextWrapper _txnumped = null;
public LabelWrapper _lbltotal = null;
public main mainRef = null;
public biblio biblioRef = null;
/**
 * Applies a general discount typed as a currency amount to every item of the order in _txnumped,
 * then updates the order total, the label and the stored order value.
 */
public static String _aplicadescontovalor() throws Exception{
InputDialog _id = null;
double _newdescontopedido = 0;
double _tot = 0;
String _msg = "";
_id = new InputDialog();
// number class with signed and decimal flags
_id.setInputType((int) (12290));
_id.Show("Digite o Valor de Desconto","Digite $ Desconto GERAL","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
// value typed by the user converted to a percentage of the current total
_newdescontopedido = mostCurrent.biblioRef.stringToDouble(mostCurrent.activityBA,_id.getInput())*100/totalValue;
// -1 is DialogResponse.POSITIVE
if (_id.getResponse()==-1) { 
// The limit is a percentage, so the typed amount is compared only after conversion, e.g. 20 on a
// total of 200 is 10%.
if (_newdescontopedido>mostCurrent.mainRef._maxdesconto) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Desconto digitado excede o valor m\u00e1ximo de desconto configurado de "+mostCurrent.biblioRef.intToString(mostCurrent.activityBA,mostCurrent.mainRef._maxdesconto)+" %"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Desconto n\u00e3o foi aplicado"),BA.ObjectToBoolean("true"));
return "";
 };
// Turns the percentage into a price factor, e.g. 10 becomes 0.9.
_newdescontopedido = 1-(_newdescontopedido/100);
// Prices are always recomputed from preco_v_original, never the current preco_v, so a new general
// discount replaces the previous one instead of compounding; the result keeps 3 decimals.
database.ExecNonQuery2("update cadipe set preco_v=Round(preco_v_original * "+mostCurrent.biblioRef.numberToString(mostCurrent.activityBA,_newdescontopedido)+",3) where numero=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._txnumped.getText()}));
// The item's own discount and the general one combine multiplicatively, e.g. an original 5% with a
// factor of 0.9 gives 100-100*0.95*0.9 = 14.5.
database.ExecNonQuery2("update cadipe set desconto=round(100-(100*(1-desconto_original/100)*"+mostCurrent.biblioRef.numberToString(mostCurrent.activityBA,_newdescontopedido)+"),2) where numero=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._txnumped.getText()}));
// The sum must run after both item updates so it reflects the discounted prices.
_tot = Double.parseDouble(database.ExecQuerySingleResult2("Select sum(preco_v * qtde) from cadipe WHERE numero=?",new String[]{mostCurrent._txnumped.getText()}));
database.ExecNonQuery2("UPDATE cadped SET valor = ? where numero = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent.biblioRef.numberToString(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_tot,(int) (2))),mostCurrent._txnumped.getText()}));
// Keeping the rounded total here makes it the base for the next amount-to-percentage conversion.
totalValue = anywheresoftware.b4a.keywords.Common.Round2(_tot,(int) (2));
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total: "+BA.NumberToString(totalValue)));
_msg = "Desconto aplicado com sucesso, novo total R$: "+mostCurrent.biblioRef.numberToString(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_tot,(int) (2)));
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total: "+mostCurrent.biblioRef.numberToString(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_tot,(int) (2)))));
 };
return "";
}
/**
 * Same flow as the amount version, but the input is already a percentage and is checked directly
 * against the configured maximum.
 */
public static String _aplicadescontopercentual() throws Exception{
InputDialog _id = null;
double _descontopedido = 0;
double _tot = 0;
String _msg = "";
_id = new InputDialog();
// number class with signed and decimal flags
_id.setInputType((int) (12290));
_id.Show("Digite o Percentual de Desconto","Digite %Desconto GERAL","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
_descontopedido = mostCurrent.biblioRef.stringToDouble(mostCurrent.activityBA,_id.getInput());
// -1 is DialogResponse.POSITIVE
if (_id.getResponse()==-1) { 
if (_descontopedido>mostCurrent.mainRef._maxdesconto) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Desconto digitado excede o valor m\u00e1ximo de desconto configurado de "+mostCurrent.biblioRef.intToString(mostCurrent.activityBA,mostCurrent.mainRef._maxdesconto)+" %"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Desconto n\u00e3o foi aplicado"),BA.ObjectToBoolean("true"));
return "";
 };
_descontopedido = 1-(_descontopedido/100);
database.ExecNonQuery2("update cadipe set preco_v=Round(preco_v_original * "+mostCurrent.biblioRef.numberToString(mostCurrent.activityBA,_descontopedido)+",3) where numero=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._txnumped.getText()}));
database.ExecNonQuery2("update cadipe set desconto=round(100-(100*(1-desconto_original/100)*"+mostCurrent.biblioRef.numberToString(mostCurrent.activityBA,_descontopedido)+"),2) where numero=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._txnumped.getText()}));
_tot = Double.parseDouble(database.ExecQuerySingleResult2("Select sum(preco_v * qtde) from cadipe WHERE numero=?",new String[]{mostCurrent._txnumped.getText()}));
database.ExecNonQuery2("UPDATE cadped SET valor = ? where numero = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent.biblioRef.numberToString(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_tot,(int) (2))),mostCurrent._txnumped.getText()}));
totalValue = anywheresoftware.b4a.keywords.Common.Round2(_tot,(int) (2));
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total: "+BA.NumberToString(totalValue)));
_msg = "Desconto aplicado com sucesso, novo total R$: "+mostCurrent.biblioRef.numberToString(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_tot,(int) (2)));
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total: "+mostCurrent.biblioRef.numberToString(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_tot,(int) (2)))));
 };
return "";
}
public static String  _exptxt_click() throws Exception{
// Orders not coming from a budget are prepared before export.
if (!fromBudgetFlag) { 
_preparapedido();
 };
// Payment choices are captured before exporting so the export sees the current selections.
selectedCondicao = mostCurrent._cmbcondicao.getSelectedItem();
selectedTipoPagto = mostCurrent._cmbtipopagto.getSelectedItem();
exportarPedido(main.duasLinhasPorItem);
return "";
}
}
