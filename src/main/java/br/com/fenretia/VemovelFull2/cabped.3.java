package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class cabped extends Activity implements B4AActivity{
	public static SQL _database;
	public static long _ordernumber;
	public static long _area;
	public static double _condicaovaloraux;
	public static double _condicaovalor;
	public static String _cadtpgukey = "";
	public static String _cadtpgcodigo = "";
	public static long _nextordernumber;
	public static boolean _flagentrega;
	public static String _selectedcondicao = "";
	public static String _selectedtipopagto = "";
	public static boolean _flagimprimir;
	public static double _pendingdiscount;
	public static int _tabelacode;
	public static boolean _bonusmode;
	public static boolean _cashmode;
	public static boolean _flagduplicacao;
	public static String _deliverydate = "";
	public static String _condicaopagamento = "";
	public static boolean _btok_vontinuo2;
	public static boolean _btok_vontinuo;
	public static boolean _novopedido;
	public static cabped mostCurrent;
	public static BA processBA;
	ActivityWrapper _activity;
	BA activityBA;
	public SpinnerWrapper _cmbcondicao = null;
	public SpinnerWrapper _cmbtipopagto = null;
	public EditTextWrapper _txnumped = null;
	public List _condicaocodigos = null;
	public List _condicaovalores = null;
	public List _condicaoukeys = null;
	public SpinnerWrapper _cmbtabela = null;
	public main _main = null;
	public itemped _itemped = null;
	public duplicatas _duplicatas = null;
	public biblio _biblio = null;
	public buscaclientes _buscaclientes = null;
	public fornecedores _fornecedores = null;

public static String _btitens_click() throws Exception{
if (mostCurrent._main._versionupdaterequired) { 
Common.Msgbox(BA.ObjectToCharSequence("Atenção, É Obrigatório a atualização de versão para pedidos..."),BA.ObjectToCharSequence("Alerta"),mostCurrent.activityBA);
return "";
}
if (mostCurrent._buscaclientes._alerttext2.toUpperCase().indexOf("<BLQ>")!=-1) { 
Common.Msgbox(BA.ObjectToCharSequence("CLIENTE BLOQUEADO PARA VENDA, VERIFIQUE..."),BA.ObjectToCharSequence("CLIENTE BLOQUEADO"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
Common.StartActivity(processBA,mostCurrent._buscaclientes.getObject());
return "";
 }
if (mostCurrent._buscaclientes._selectedclient.equals("")) { 
Common.Msgbox(BA.ObjectToCharSequence("Nenhum cliente selecionado..."),BA.ObjectToCharSequence("Verifique"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
Common.StartActivity(processBA,mostCurrent._main.getObject());
return "";
 }
if (_btok_vontinuo) { 
_btok_click();
return "";
 }
if (mostCurrent._main._ftpuser.trim().toLowerCase().equals("vendas")) { 
mostCurrent._main._vendasflag = BA.ObjectToChar("N");
 }
if (mostCurrent._buscaclientes._lastcoordinate.trim().equals("CLIENTENOVO") && mostCurrent._main._vendasflag!=BA.ObjectToChar("S")) { 
Common.Msgbox(BA.ObjectToCharSequence("Cliente novo necessita aprovação de cadastro antes..."),BA.ObjectToCharSequence("Verifique"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
Common.StartActivity(processBA,mostCurrent._buscaclientes.getObject());
return "";
 }
if (mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase().indexOf("ORCAMENTO")!=-1) { 
_flagentrega = anywheresoftware.b4a.keywords.Common.True;
 }else {
_flagentrega = anywheresoftware.b4a.keywords.Common.False;
 }
if (mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("VISTA")!=-1) { 
_cashmode = anywheresoftware.b4a.keywords.Common.True;
 }else {
_cashmode = anywheresoftware.b4a.keywords.Common.False;
 }
if (mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("TROCA")!=-1 || mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("FALTAS NA ENTREGA")!=-1) { 
_flagimprimir = anywheresoftware.b4a.keywords.Common.True;
 }else {
_flagimprimir = anywheresoftware.b4a.keywords.Common.False;
 }
if (mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("BONIFIC")!=-1) { 
_flagduplicacao = anywheresoftware.b4a.keywords.Common.True;
 }else {
_flagduplicacao = anywheresoftware.b4a.keywords.Common.False;
 }
if (mostCurrent._main._appcode==637 && mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase().indexOf("VENDA")==-1) { 
_flagduplicacao = anywheresoftware.b4a.keywords.Common.True;
if (mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase().indexOf("BONIFIC")!=-1) { 
_bonusmode = anywheresoftware.b4a.keywords.Common.True;
 }else {
_bonusmode = anywheresoftware.b4a.keywords.Common.False;
 }
if (_pendingdiscount>0.0) { 
_pendingdiscount = 0.0;}
 }
// For app codes 583 and 572 a cash condition is exempt from the overdue-debt block
boolean requiresRelease = true;
if (mostCurrent._main._appcode==583 || mostCurrent._main._appcode==572) { 
requiresRelease = !_cashmode;
 }
if (mostCurrent._duplicatas._pedidobloqueado && !_flagentrega && requiresRelease) { 
mostCurrent._buscaclientes._gpsrunning = anywheresoftware.b4a.keywords.Common.True;
Common.Msgbox(BA.ObjectToCharSequence("Pedido bloqueado, cliente devendo a mais de: "+mostCurrent._biblio._inttostring(mostCurrent.activityBA,mostCurrent._buscaclientes._countvalue0)+" dias (apenas ORÇAMENTO LIBERADO)"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
// The key shown to the user and the release password expected for it are both derived from the current time
String keyP = Common.NumberFormat(Double.parseDouble(mostCurrent._biblio._inttostring(mostCurrent.activityBA,DateTime.GetDayOfMonth(DateTime.getNow()))),2,0)+Common.NumberFormat(Double.parseDouble(mostCurrent._biblio._inttostring(mostCurrent.activityBA,DateTime.GetHour(DateTime.getNow()))),2,0)+Common.NumberFormat(Double.parseDouble(mostCurrent._biblio._inttostring(mostCurrent.activityBA,DateTime.GetMinute(DateTime.getNow()))),2,0)+Common.NumberFormat(Double.parseDouble(mostCurrent._biblio._inttostring(mostCurrent.activityBA,DateTime.GetSecond(DateTime.getNow()))),2,0);
String keyR = Common.NumberFormat(Double.parseDouble(mostCurrent._biblio._inttostring(mostCurrent.activityBA,DateTime.GetDayOfMonth(DateTime.getNow())*2)),2,0)+Common.NumberFormat(Double.parseDouble(mostCurrent._biblio._inttostring(mostCurrent.activityBA,DateTime.GetHour(DateTime.getNow())*3)),2,0)+Common.NumberFormat(Double.parseDouble(mostCurrent._biblio._inttostring(mostCurrent.activityBA,DateTime.GetMinute(DateTime.getNow())*4)),2,0)+Common.NumberFormat(Double.parseDouble(mostCurrent._biblio._inttostring(mostCurrent.activityBA,DateTime.GetSecond(DateTime.getNow())*5)),2,0);
if (Common.Msgbox2(BA.ObjectToCharSequence("Deseja digitar senha de liberação da Gerência? (Chave: "+keyP.trim()+")"),BA.ObjectToCharSequence("Confirmação"),"Sim","Cancela","Não",Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject(),mostCurrent.activityBA)!=DialogResponse.POSITIVE) { 
mostCurrent._activity.Finish();
Common.StartActivity(processBA,mostCurrent._main.getObject());
return "";
 }
InputDialog senhabloq = new InputDialog();
// numeric input
senhabloq.setInputType(2);
String msggg = "Digite senha de liberação para a chave: "+keyP.trim();
senhabloq.Show(msggg,"Senha de Liberação","Confirma","Cancela","",mostCurrent.activityBA,Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject());
if (!senhabloq.getInput().trim().equals(keyR)) { 
Common.Msgbox(BA.ObjectToCharSequence("Senha incorreta, verifique"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
Common.StartActivity(processBA,mostCurrent._main.getObject());
return "";
 }
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Senha correta, Pedido liberado..."),anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._duplicatas._pedidobloqueado && !_flagentrega) { 
mostCurrent._buscaclientes._gpsrunning = anywheresoftware.b4a.keywords.Common.True;
 }
_selectedcondicao = mostCurrent._cmbcondicao.getSelectedItem();
_selectedtipopagto = mostCurrent._cmbtipopagto.getSelectedItem();
_condicaopagamento = mostCurrent._biblio._gettextafterdash(mostCurrent.activityBA,_selectedtipopagto);
if (mostCurrent._main._appcode==637) { 
_loadtabelacode(mostCurrent._biblio._getitemcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())));
 }
_condicaovaloraux = (double)(BA.ObjectToNumber(mostCurrent._condicaovalores.Get(mostCurrent._cmbcondicao.getSelectedIndex())));
_condicaovalor = _condicaovaloraux;
_cadtpgukey = BA.ObjectToString(mostCurrent._condicaoukeys.Get(mostCurrent._cmbcondicao.getSelectedIndex()));
if (mostCurrent._txnumped.getText().trim().equals("")) { 
Common.Msgbox(BA.ObjectToCharSequence("Preencha o número do pedido antes..."),BA.ObjectToCharSequence("falta Número"),mostCurrent.activityBA);
return "";
 }else if(mostCurrent._biblio._parsedoublesafe(mostCurrent.activityBA,mostCurrent._txnumped.getText().trim())<=0.0) { 
Common.Msgbox(BA.ObjectToCharSequence("Preencha o número do pedido antes..."),BA.ObjectToCharSequence("falta Número"),mostCurrent.activityBA);
return "";
 }
if (!_btok_vontinuo2 && !_novopedido) { 
_btok_click();
_btok_vontinuo2 = anywheresoftware.b4a.keywords.Common.True;
return "";
 }
if (mostCurrent._main._appcode==637 && _novopedido) { 
Common.Msgbox(BA.ObjectToCharSequence("Necessário informar DATA DE ENTREGA"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
_requiredeliverydate();
 }
if (mostCurrent._main._appcode==637) { 
boolean shouldApply = anywheresoftware.b4a.keywords.Common.False;
if (_selectedtipopagto.toUpperCase().indexOf("VENDA")==-1 && !_bonusmode) { 
if (mostCurrent._main._ftpuser.toUpperCase().equals("TICKTITOS")) { 
shouldApply = anywheresoftware.b4a.keywords.Common.True;
 }else if(mostCurrent._main._ftpuser.toUpperCase().equals("STARPAPEL")) { 
shouldApply = anywheresoftware.b4a.keywords.Common.True;
 }
 }else {
shouldApply = anywheresoftware.b4a.keywords.Common.True;
 }
if (shouldApply) { 
_applybonusrules();
 }
 }
if (_novopedido) { 
_database.ExecNonQuery("UPDATE cadusu SET pedido_ini = '"+mostCurrent._biblio._formatlong(mostCurrent.activityBA,_nextordernumber+1L)+"'");
DateTime.setDateFormat("yyyy-MM-dd");
String strOrcamentoLog = mostCurrent._buscaclientes._clientname.trim()+"|"+mostCurrent._buscaclientes._address.trim()+"|"+mostCurrent._buscaclientes._cnpj.trim()+"|"+DateTime.Time(DateTime.getNow());
int currentTableCode;
if (mostCurrent._main._usacodigotabela==BA.ObjectToChar("S")) { 
if (mostCurrent._main._usacodigofixo==BA.ObjectToChar("S") && mostCurrent._main._usatabelafixa==BA.ObjectToChar("S")) { 
currentTableCode = _tabelacode;
 }else if (mostCurrent._main._usacodigofixo==BA.ObjectToChar("N") && mostCurrent._main._usatabelafixa==BA.ObjectToChar("S")) { 
currentTableCode = (int) Double.parseDouble(mostCurrent._biblio._getitemcode(mostCurrent.activityBA,mostCurrent._cmbtabela.GetItem(mostCurrent._cmbtabela.getSelectedIndex())));
 }else {
currentTableCode = 0;
 }
 }else {
currentTableCode = _tabelacode;
 }
if (mostCurrent._main._appcode==637) { 
_loadtabelacode(mostCurrent._biblio._getitemcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())));
 }
if (mostCurrent._buscaclientes._lastcoordinate== null) { 
mostCurrent._buscaclientes._lastcoordinate = " ";
 }
String sqlStatement;
List sqlArgs;
if (mostCurrent._main._modo_utilizacao!=BA.ObjectToChar("2")) { 
if (!(_pendingdiscount>0.0) && !(mostCurrent._main._descontopadrao>0.0) && mostCurrent._main._nivelacesso!=1) { 
sqlStatement = "INSERT INTO cadped VALUES(?,'0',?,?,?,?,?,'0','0',?,?,'Autenticacao','S','0000','Latitude','Longitude',?,?,?,?,?,'M','S',?,?,?,'CIF','',?)";
sqlArgs = Common.ArrayToList(new Object[]{BA.NumberToString(_ordernumber),DateTime.Date(DateTime.getNow()),mostCurrent._buscaclientes._selectedclient,mostCurrent._cmbcondicao.GetItem(mostCurrent._cmbcondicao.getSelectedIndex()),BA.ObjectToString(mostCurrent._condicaocodigos.Get(mostCurrent._cmbcondicao.getSelectedIndex())),BA.NumberToString(_area),mostCurrent._biblio._getitemcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),mostCurrent._biblio._getitemcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),_deliverydate,mostCurrent._biblio._inttostring(mostCurrent.activityBA,currentTableCode),strOrcamentoLog,mostCurrent._buscaclientes._clientcode,mostCurrent._buscaclientes._refsuffix,mostCurrent._buscaclientes._lastcoordinate,_cadtpgukey,_cadtpgcodigo,_condicaopagamento.trim()});
 }else {
sqlStatement = "INSERT INTO cadped VALUES(?,'0',?,?,?,?,?,'0','0',?,?,'Autenticacao','S','0000','Latitude','Longitude',?,?,?,?,?,'M','N',?,?,?,'CIF','',?)";
sqlArgs = Common.ArrayToList(new Object[]{BA.NumberToString(_ordernumber),DateTime.Date(DateTime.getNow()),mostCurrent._buscaclientes._selectedclient,mostCurrent._cmbcondicao.GetItem(mostCurrent._cmbcondicao.getSelectedIndex()),BA.ObjectToString(mostCurrent._condicaocodigos.Get(mostCurrent._cmbcondicao.getSelectedIndex())),BA.NumberToString(_area),mostCurrent._biblio._getitemcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),mostCurrent._biblio._getitemcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),_deliverydate,mostCurrent._biblio._inttostring(mostCurrent.activityBA,currentTableCode),strOrcamentoLog,mostCurrent._buscaclientes._clientcode,mostCurrent._buscaclientes._refsuffix,mostCurrent._buscaclientes._lastcoordinate,_cadtpgukey,_cadtpgcodigo,_condicaopagamento.trim()});
 }
 }else {
if (!(_pendingdiscount>0.0) && !(mostCurrent._main._descontopadrao>0.0) && mostCurrent._main._nivelacesso!=1) { 
sqlStatement = "INSERT INTO cadped VALUES(?,'0',?,?,?,?,?,'0','0',?,?,'Autenticacao','S',?,'Latitude','Longitude',?,?,?,?,?,'M','S',?,?,?,'CIF','',?)";
sqlArgs = Common.ArrayToList(new Object[]{BA.NumberToString(_ordernumber),DateTime.Date(DateTime.getNow()),mostCurrent._buscaclientes._selectedclient,mostCurrent._cmbcondicao.GetItem(mostCurrent._cmbcondicao.getSelectedIndex()),BA.ObjectToString(mostCurrent._condicaocodigos.Get(mostCurrent._cmbcondicao.getSelectedIndex())),BA.NumberToString(_area),mostCurrent._biblio._getitemcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),mostCurrent._biblio._getitemcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),mostCurrent._fornecedores._codigofornecedor.trim(),_deliverydate,mostCurrent._biblio._inttostring(mostCurrent.activityBA,currentTableCode),strOrcamentoLog,mostCurrent._buscaclientes._clientcode,mostCurrent._buscaclientes._refsuffix,mostCurrent._buscaclientes._lastcoordinate,_cadtpgukey,_cadtpgcodigo,_condicaopagamento.trim()});
 }else {
sqlStatement = "INSERT INTO cadped VALUES(?,'0',?,?,?,?,?,'0','0',?,?,'Autenticacao','S',?,'Latitude','Longitude',?,?,?,?,?,'M','N',?,?,?,'CIF','',?)";
sqlArgs = Common.ArrayToList(new Object[]{BA.NumberToString(_ordernumber),DateTime.Date(DateTime.getNow()),mostCurrent._buscaclientes._selectedclient,mostCurrent._cmbcondicao.GetItem(mostCurrent._cmbcondicao.getSelectedIndex()),BA.ObjectToString(mostCurrent._condicaocodigos.Get(mostCurrent._cmbcondicao.getSelectedIndex())),BA.NumberToString(_area),mostCurrent._biblio._getitemcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),mostCurrent._biblio._getitemcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),mostCurrent._fornecedores._codigofornecedor.trim(),_deliverydate,mostCurrent._biblio._inttostring(mostCurrent.activityBA,currentTableCode),strOrcamentoLog,mostCurrent._buscaclientes._clientcode,mostCurrent._buscaclientes._refsuffix,mostCurrent._buscaclientes._lastcoordinate,_cadtpgukey,_cadtpgcodigo,_condicaopagamento.trim()});
 }
 }
anywheresoftware.b4a.keywords.Common.LogImpl("812452004",sqlStatement,0);
_database.ExecNonQuery2(sqlStatement,sqlArgs);
 }else {
String sqlStatementUpdate = "UPDATE cadped SET cliente = ?, MeioDePagamento = ?, condicao = ?, status = ?, area = ?, tipo = ?, modopagto = ?, area = ?,fechoucorretamente='N' where numero = ? ";
_database.ExecNonQuery2(sqlStatementUpdate,Common.ArrayToList(new Object[]{mostCurrent._buscaclientes._selectedclient,_condicaopagamento,mostCurrent._cmbcondicao.GetItem(mostCurrent._cmbcondicao.getSelectedIndex()),BA.ObjectToString(mostCurrent._condicaocodigos.Get(mostCurrent._cmbcondicao.getSelectedIndex())),BA.NumberToString(_area),mostCurrent._biblio._getitemcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),mostCurrent._biblio._getitemcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),BA.NumberToString(_area),mostCurrent._txnumped.getText().trim()}));
if (mostCurrent._main._appcode==637) { 
_cadtpgukey = BA.ObjectToString(mostCurrent._condicaoukeys.Get(mostCurrent._cmbcondicao.getSelectedIndex()));
try {
_database.ExecNonQuery2("UPDATE cadped SET CadtpgUkey = ? where numero = ? ",Common.ArrayToList(new Object[]{_cadtpgukey,mostCurrent._txnumped.getText().trim()}));
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
anywheresoftware.b4a.keywords.Common.LogImpl("812452015",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 }
 }
 }
if (_novopedido) { 
mostCurrent._biblio._insertlog(mostCurrent.activityBA,"NOVO PEDIDO "+mostCurrent._txnumped.getText()+" de: "+mostCurrent._buscaclientes._clientname+"("+mostCurrent._buscaclientes._clientcode+") Cond. "+mostCurrent._cmbcondicao.getSelectedItem()+" Tipo: "+mostCurrent._cmbtipopagto.getSelectedItem(),mostCurrent._buscaclientes._selectedclient,"Log Geral");
 }else {
mostCurrent._biblio._insertlog(mostCurrent.activityBA,"ALTEROU PEDIDO "+mostCurrent._txnumped.getText()+" de: "+mostCurrent._buscaclientes._clientname+"("+mostCurrent._buscaclientes._clientcode+") Cond. "+mostCurrent._cmbcondicao.getSelectedItem()+" Tipo: "+mostCurrent._cmbtipopagto.getSelectedItem(),mostCurrent._buscaclientes._selectedclient,"Log Geral");
 }
mostCurrent._activity.Finish();
_database.ExecNonQuery("UPDATE cadpro SET qtdeped = '0'");
Common.StartActivity(processBA,mostCurrent._itemped.getObject());
return "";
}
}
