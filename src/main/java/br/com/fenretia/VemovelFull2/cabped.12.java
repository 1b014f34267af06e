package br.com.fenretia.VemovelFull2;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import com.maximus.id.id;

public class cabped extends Activity implements B4AActivity{
	public static SQL _database;
	public static SQL.CursorWrapper _cursor2;
	public static SQL.CursorWrapper _checkcursor;
	public static long _ordernumber;
	public static long _area;
	public static long _nextordernumber;
	public static String _codigotabela = "";
	public static boolean _bonusmode;
	public static boolean _cashmode;
	public static boolean _flagduplicacao;
	public static String _condicaopagamento = "";
	public static cabped mostCurrent;
	public static BA processBA;
	BA activityBA;
	public SMTPWrapper _mailer = null;
	public EditTextWrapper _txnumped = null;
	public LabelWrapper _lblultimo = null;
	public main _main = null;
	public biblio _biblio = null;

public static String  _selectpaymentmethod() throws Exception{
List _listinha = null;
String _xcondicaopagamento = "";
String _mtindex = "";
String _mt = "";
InputDialog _in = null;
_condicaopagamento = "BOLETO";
_listinha = new List();
new id();
_listinha.Initialize();
// Branch order matters: the two named ftp users are checked before bonus mode, so bonus reasons
// never appear for them. When duplicating for the first named user, control falls through to the
// last else.
if ((mostCurrent._main._ftpuser.toUpperCase()).equals("TICKTITOS") && _flagduplicacao==false) { 
if (_cashmode==Common.True) { 
_listinha.AddAll(Common.ArrayToList(new String[]{"DINHEIRO","CHQ \u00c0 VISTA"}));
 }else {
_listinha.AddAll(Common.ArrayToList(new String[]{"BOLETO","CHQ PRE DATADO"}));
 };
// the index chosen in the dialog, as text
_xcondicaopagamento = BA.NumberToString(id.InputList1(_listinha,"Selecione MEIO DE PAGAMENTO",mostCurrent.activityBA));
 }else if((mostCurrent._main._ftpuser.toUpperCase()).equals("STARPAPEL")) { 
_listinha.AddAll(Common.ArrayToList(new String[]{"DINHEIRO","BOLETO","CHEQUE"}));
_xcondicaopagamento = BA.NumberToString(id.InputList1(_listinha,"Selecione MEIO DE PAGAMENTO",mostCurrent.activityBA));
 }else if(_bonusmode==Common.True) { 
_listinha.AddAll(Common.ArrayToList(new String[]{"1-Amostra/Teste","2-Problema Qualidade(SAC)","3-Pagamento de Frete","4-Pagamento Ponto Extra","5-Pagamento Anivers\u00e1rio","6-Ajuste de Pre\u00e7o","7-Falta de Mercadoria na Entrega","8-Produto Avariado","9-Farinha para Descarte"}));
_xcondicaopagamento = BA.NumberToString(id.InputList1(_listinha,"Selecione Motivo Bonifica\u00e7\u00e3o",mostCurrent.activityBA));
 }else if((mostCurrent._main._ftpuser.toUpperCase()).equals("TICKTITOS") == false) { 
_listinha.AddAll(Common.ArrayToList(new String[]{"BOLETO","CARTEIRA","DINHEIRO","CART\u00c3O","BNDES"}));
_xcondicaopagamento = BA.NumberToString(id.InputList1(_listinha,"Selecione MEIO DE PAGAMENTO",mostCurrent.activityBA));
 }else {
// In that case the list offers a single item, the current combo selection cut to 15 characters.
_listinha.AddAll(Common.ArrayToList(new String[]{mostCurrent._cmbtipopagto.getSelectedItem().trim().length()>15 ? mostCurrent._cmbtipopagto.getSelectedItem().substring(0,15) : mostCurrent._cmbtipopagto.getSelectedItem().trim()}));
_xcondicaopagamento = BA.NumberToString(id.InputList1(_listinha,"Selecione MEIO DE PAGAMENTO",mostCurrent.activityBA));
 };
if ((mostCurrent._main._ftpuser.toUpperCase()).equals("TICKTITOS") || (mostCurrent._main._ftpuser.toUpperCase()).equals("STARPAPEL")) { 
// For the two named users the stored value is the chosen item's own text, cut to 15 characters;
// "CHQ PRE DATADO" has 14 and is kept whole. The index arrives as text, so it is parsed back to a
// number.
_condicaopagamento = BA.ObjectToString(_listinha.Get((int) (Double.parseDouble(_xcondicaopagamento))));
if (_condicaopagamento.trim().length()>15) { 
_condicaopagamento = _condicaopagamento.trim().substring(0,15);};
// The exchange reason is asked only when the table code contains "TROCA".
if ((mostCurrent._main._ftpuser.toUpperCase()).equals("TICKTITOS") && _codigotabela.trim().toUpperCase().indexOf("TROCA")!=-1) { 
_listinha = new List();
new id();
_listinha.Initialize();
_listinha.AddAll(Common.ArrayToList(new String[]{"2-VENCIDOS","3-QUEBRADOS","4-RASGADOS","5-N\u00c3O CONFORME","6-AVARIA NA EMBALAGEM","7-PRODUTO N\u00c3O RECOLHIDO ANTERIORMENTE","8-QUALIDADE","9-OUTROS"}));
_mtindex = BA.NumberToString(id.InputList1(_listinha,"Selecione MOTIVO TROCA",mostCurrent.activityBA));
_mt = BA.ObjectToString(_listinha.Get((int) (Double.parseDouble(_mtindex))));
// For index 4 the chosen reason is replaced by the typed text.
if (_mtindex.equals(BA.NumberToString(4))) { 
_in = new InputDialog();
// plain text input
_in.setInputType(1);
// Starting empty makes the loop below show the dialog at least once.
_in.setInput("");
// asks again until at least 10 characters are typed
while (_in.getInput().trim().length()<10) {
_in.Show("Digite MOTIVO","Motivo OUTROS","Confirma","Cancela","",mostCurrent.activityBA,Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject());
_mt = _in.getInput();
 }
;
 };
// cadrec keeps one row per order: it is inserted when missing and its recado is overwritten
// otherwise. Both paths store the reason as "<MT=...>".
_cursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery("SELECT * FROM cadrec WHERE pedido="+BA.NumberToString(_ordernumber)));
if (_cursor2.getRowCount()==0) { 
_database.ExecNonQuery2("INSERT INTO cadrec VALUES(?,?,?,'','')",Common.ArrayToList(new Object[]{BA.NumberToString(_ordernumber),"<MT="+_mt+">",DateTime.Date(DateTime.getNow())}));
Common.Msgbox(BA.ObjectToCharSequence("Motivo Salvo"),BA.ObjectToCharSequence("Sucesso"),mostCurrent.activityBA);
 }else {
_database.ExecNonQuery2("UPDATE cadrec SET recado = ? where pedido = ? ",Common.ArrayToList(new Object[]{"<MT="+_mt+">",BA.NumberToString(_ordernumber)}));
Common.Msgbox(BA.ObjectToCharSequence("Motivo Alterado"),BA.ObjectToCharSequence("Sucesso"),mostCurrent.activityBA);
 };
_cursor2.Close();
 };
 }else {
// the chosen index is mapped to a fixed code
if (_bonusmode==Common.True) { 
// Each code is the index plus one, e.g. index 0 gives "1". Any other index leaves the default
// "BOLETO".
if (_xcondicaopagamento.equals(BA.NumberToString(0))) { _condicaopagamento = "1"; }
if (_xcondicaopagamento.equals(BA.NumberToString(1))) { _condicaopagamento = "2"; }
if (_xcondicaopagamento.equals(BA.NumberToString(2))) { _condicaopagamento = "3"; }
if (_xcondicaopagamento.equals(BA.NumberToString(3))) { _condicaopagamento = "4"; }
if (_xcondicaopagamento.equals(BA.NumberToString(4))) { _condicaopagamento = "5"; }
if (_xcondicaopagamento.equals(BA.NumberToString(5))) { _condicaopagamento = "6"; }
if (_xcondicaopagamento.equals(BA.NumberToString(6))) { _condicaopagamento = "7"; }
if (_xcondicaopagamento.equals(BA.NumberToString(7))) { _condicaopagamento = "8"; }
if (_xcondicaopagamento.equals(BA.NumberToString(8))) { _condicaopagamento = "9"; }
 }else {
// The indexes follow the fixed five-item list. "CARTÃO" is stored without the accent, and an
// unmatched index keeps "BOLETO".
if (_xcondicaopagamento.equals(BA.NumberToString(0))) { _condicaopagamento = "BOLETO"; }
if (_xcondicaopagamento.equals(BA.NumberToString(1))) { _condicaopagamento = "CARTEIRA"; }
if (_xcondicaopagamento.equals(BA.NumberToString(2))) { _condicaopagamento = "DINHEIRO"; }
if (_xcondicaopagamento.equals(BA.NumberToString(3))) { _condicaopagamento = "CARTAO"; }
if (_xcondicaopagamento.equals(BA.NumberToString(4))) { _condicaopagamento = "BNDES"; }
 };
 };
Common.ToastMessageShow(BA.ObjectToCharSequence(_condicaopagamento),Common.False);
return "";
}
/**
 * Picks the next order number. It reads the allowed range from the first cadusu row and shows the
 * result in _txnumped.
 */
public static String  _checkordersequence() throws Exception{
long _pedidoini = 0L;
long _pedidofin = 0L;
long _atuaiszao = 0L;
long _candidato = 0L;
_cursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery("SELECT * FROM cadusu"));
// With no cadusu row it returns early, so _ordernumber keeps its previous value.
if (_cursor2.getRowCount()==0) { 
mostCurrent._biblio._createcadusu(mostCurrent.activityBA);
Common.Msgbox(BA.ObjectToCharSequence("Aten\u00e7\u00e3o, CADUSU em branco, verifique"),BA.ObjectToCharSequence("Alerta"),mostCurrent.activityBA);
return "";
 };
_cursor2.setPosition((int) (0));
_area = mostCurrent._biblio._stringtolong(mostCurrent.activityBA,_cursor2.GetString("codigo"));
_pedidoini = mostCurrent._biblio._stringtolong(mostCurrent.activityBA,_cursor2.GetString("pedido_ini"));
_pedidofin = mostCurrent._biblio._stringtolong(mostCurrent.activityBA,_cursor2.GetString("pedido_fin"));
// order numbers still available in the configured range
_atuaiszao = _pedidofin-_pedidoini;
// Warns when fewer than 80 numbers remain, e.g. start 1000 and end 1050 leave 50.
if (_atuaiszao>0L && _atuaiszao<80L) { 
mostCurrent._biblio._insertlog(mostCurrent.activityBA,"SEQUENCIA DE PEDIDOS EST\u00c1 ACABANDO, VENDEDOR FOI ALERTADO",BA.NumberToString(mostCurrent._main._vendedorcode),"Log Geral");
Common.Msgbox(BA.ObjectToCharSequence("Aten\u00e7\u00e3o, faltam apenas "+mostCurrent._biblio._formatlong(mostCurrent.activityBA,_atuaiszao)+" pedidos para esgotar a numera\u00e7\u00e3o dispon\u00edvel, entre em contato com a empresa para solicitar nova sequ\u00eancia o quanto antes."),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
 }else if(_atuaiszao<=0L) { 
mostCurrent._biblio._insertlog(mostCurrent.activityBA,"SEQUENCIA DE PEDIDOS J\u00c1 ACABOU, VENDEDOR FOI ALERTADO",BA.NumberToString(mostCurrent._main._vendedorcode),"Log Geral");
mostCurrent._mailer.getTo().Add((Object)("contact@vendor.example"));
mostCurrent._mailer.getTo().Add((Object)("support@vendor.example"));
mostCurrent._mailer.setSubject("ALERTA, SEQU\u00caNCIA DE PEDIDOS JA ACABOU");
mostCurrent._mailer.setBody("Sequ\u00eancia de pedidos JA ACABOU \u00e1rea: "+BA.NumberToString(mostCurrent._main._vendedorcode)+" Empresa: "+mostCurrent._main._ftpuser+"\n"+"Pedido Inicial: "+BA.NumberToString(_pedidoini)+"\n"+"Pedido Final: "+BA.NumberToString(_pedidofin)+"\n"+"Faltam apenas "+mostCurrent._biblio._formatlong(mostCurrent.activityBA,_atuaiszao)+" Pedidos"+"\n"+"ENTRAR EM CONTATO COM O VENDEDOR O MAIS RAPIDO POSSIVEL");
mostCurrent._mailer.Sender = "noreply@vendor.example";
mostCurrent._mailer.Send(processBA);
_database.ExecNonQuery("UPDATE cadusu SET pedido_fin = '"+mostCurrent._biblio._formatlong(mostCurrent.activityBA,100L+_pedidoini)+"'");
Common.Msgbox(BA.ObjectToCharSequence("Aten\u00e7\u00e3o, sua numera\u00e7\u00e3o de pedidos acabou, entre em contato com a empresa para solicitar nova sequ\u00eancia pois este pedido poder\u00e1 n\u00e3o entrar no sistema!"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
 };
_cursor2.Close();
// Only orders whose origem is not 'P' set the starting point; the highest number comes first.
_cursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery("SELECT * FROM cadped WHERE origem <> 'P' order by NUMERO desc"));
if (_cursor2.getRowCount()!=0) { 
_cursor2.setPosition((int) (0));
_nextordernumber = _cursor2.GetLong("numero")+1L;
// skips numbers that are already taken
while (true) {
// This check covers every order, including origem 'P', so a number taken by any order is skipped.
_checkcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery("SELECT * FROM cadped WHERE numero="+BA.NumberToString(_nextordernumber)));
if (_checkcursor.getRowCount()!=0) { 
_nextordernumber = _nextordernumber+1L;
 }else {
break;
 };
 }
;
_checkcursor.Close();
_candidato = _nextordernumber;
// A candidate below the range start jumps to the start. One more than 10 above the start only
// raises a warning and is kept.
if (_candidato<_pedidoini) { 
_nextordernumber = _pedidoini;
 }else if (_candidato>_pedidoini+10L) { 
Common.Msgbox(BA.ObjectToCharSequence("Aten\u00e7\u00e3o, este n\u00famero \u00e9 10 n\u00fameros maior que o pedido inicial configurado, verifique"),BA.ObjectToCharSequence("ATEN\u00c7\u00c3O"),mostCurrent.activityBA);
 };
// The label shows the highest existing number, not the one just chosen.
mostCurrent._lblultimo.setText(BA.ObjectToCharSequence("\u00daltimo: "+mostCurrent._biblio._formatlong(mostCurrent.activityBA,_cursor2.GetLong("numero").longValue())));
 }else {
// With no orders yet, numbering starts at the range start.
_nextordernumber = _pedidoini;
 };
_cursor2.Close();
_ordernumber = _nextordernumber;
mostCurrent._txnumped.setText(BA.ObjectToCharSequence(Long.valueOf(_ordernumber)));
return "";
}
}
