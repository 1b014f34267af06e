package br.com.fenretia.VemovelFull2;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/** The shared code module: formatting, parsing, settings and logging helpers. */
public class biblio {
private static biblio mostCurrent = new biblio();
public Common __c = null;
public br.com.fenretia.VemovelFull2.main _main = null;
// biblio's own connection to vemovel.db (created = false), opened on first use.
private static anywheresoftware.b4a.sql.SQL _bibliodb = null;
private static anywheresoftware.b4a.sql.SQL _opendatabase() {
if (_bibliodb == null || !_bibliodb.IsInitialized()) {
_bibliodb = new anywheresoftware.b4a.sql.SQL();
_bibliodb.Initialize(anywheresoftware.b4a.objects.streams.File.getDirInternal(),"vemovel.db",false);
 };
return _bibliodb;
}
// The code of a numbered setting value: "8-SkyBlue" gives "8"; text without "-" comes back trimmed.
public static String  _getsetting(BA _ba,String _setting) throws Exception{
String _value = _setting == null ? "" : _setting.trim();
if (_value.indexOf("-")>=0) { 
return _value.substring(0,_value.indexOf("-")).trim();};
return _value;
}
// Clears what the library may still show (its progress dialog) before a screen says nothing was found.
public static String  _resetlibrary(BA _ba) throws Exception{
Common.ProgressDialogHide();
return "";
}
// A database date (yyyy-MM-dd) for display: dd/MM/yyyy, or dd/MM/yy without the full year. Other
// text comes back as it is.
public static String  _formatdate(BA _ba,String _date,boolean _fullyear) throws Exception{
if (_date == null || !_date.trim().matches("\\d{4}-\\d{2}-\\d{2}.*")) { 
return _date == null ? "" : _date;};
String _d = _date.trim();
return _d.substring(8,10)+"/"+_d.substring(5,7)+"/"+(_fullyear ? _d.substring(0,4) : _d.substring(2,4));
}
// A number as plain text, for display and for SQL: no grouping, a dot, no trailing zeros, at most
// 10 decimals (1234.5 gives "1234.5", 3 gives "3", a price factor 0.975 stays "0.975").
public static String  _numbertostring(BA _ba,double _value) throws Exception{
return Common.NumberFormat2(_value,(int) (1),(int) (10),(int) (0),false);
}
public static String  _formatlong(BA _ba,long _value) throws Exception{
return BA.NumberToString(_value);
}
// The code at the start of a "code|text" list line, or of a "code-text" spinner item (the order
// header's "41-BOLETO") when there is no "|" (the whole line, trimmed, when there is neither).
public static String  _extractcode(BA _ba,String _line) throws Exception{
if (_line.indexOf("|")>=0) { 
return _line.substring(0,_line.indexOf("|")).trim();};
if (_line.indexOf("-")>0) { 
return _line.substring(0,_line.indexOf("-")).trim();};
return _line.trim();
}
// A code as shown to the user: trimmed, without leading zeros ("000123" gives "123", "000" gives "0").
public static String  _normalizeproductcode(BA _ba,String _code) throws Exception{
String _c = _code == null ? "" : _code.trim();
while (_c.length()>1 && _c.charAt(0)=='0') { 
_c = _c.substring(1);};
return _c;
}
// A code left-padded with zeros to the given length, as the product codes are stored ("123", 15).
public static String  _padleftzeros(BA _ba,String _code,int _length) throws Exception{
String _c = _code.trim();
while (_c.length()<_length) { 
_c = "0"+_c;};
return _c;
}
// The description of a product (cadpro) found by its code; "" if there is none.
public static String  _getproductdescription(BA _ba,String _code) throws Exception{
String _d = _opendatabase().ExecQuerySingleResult2("SELECT descricao FROM cadpro WHERE trim(codigo)=?", new String[] {_code.trim()});
return _d == null ? "" : _d.trim();
}
// A client code for display: "code name" from cadcli, or the trimmed code when the client is unknown.
public static String  _formatcliente(BA _ba,String _code) throws Exception{
String _c = _code == null ? "" : _code.trim();
String _nome = _opendatabase().ExecQuerySingleResult2("SELECT nome FROM cadcli WHERE trim(codigo)=?", new String[] {_c});
return _nome == null ? _c : _c+" "+_nome.trim();
}
// Draws the list's dividers in the given colour and height (pixels).
public static String  _setlistdivider(BA _ba,anywheresoftware.b4a.objects.ListViewWrapper _list,int _color,int _height) throws Exception{
_list.getObject().setDivider(new android.graphics.drawable.ColorDrawable(_color));
_list.getObject().setDividerHeight(_height);
return "";
}
// Text to a whole number without failing: blanks and text that is not a number give 0, "12.7" gives 12.
public static int  _parseintsafe(BA _ba,String _text) throws Exception{
return (int) _parsedoublesafe(_ba,_text);
}
// Text to a number without failing: blanks and text that is not a number give 0.
public static double  _parsedoublesafe(BA _ba,String _text) throws Exception{
try {
return Double.parseDouble(_text.trim());
} catch (Exception e) {
return 0;
}
}
// Writes an entry to the activity log (cadlog, to be transmitted): the text, the client it concerns
// ("0" for none) and its kind (e.g. "Log Geral"), with the date, time, seller and position.
public static String  _insertlog(BA _ba,String _text,String _client,String _kind) throws Exception{
_opendatabase().ExecNonQuery2("INSERT INTO cadlog (codlog, log, data, hora, codcli, codven, motivo, latitude, longitude, transmitir) VALUES ('1', ?, ?, ?, ?, (SELECT codigo FROM cadusu LIMIT 1), ?, ?, ?, 'S')",Common.ArrayToList(new Object[]{_text,Common.DateTime.Date(Common.DateTime.getNow()),Common.DateTime.Time(Common.DateTime.getNow()),_client,_kind,main._latitude,main._longitude}));
return "";
}
// The city name of a cadcli.cidade value (or of the map's city filter): the text trimmed.
public static String  _cityname(BA _ba,String _cidade) throws Exception{
return _cidade == null ? "" : _cidade.trim();
}
// Whether a dd/MM/yyyy date falls in the current week (Sunday on); false for other text.
public static boolean  _isdateafterweekstart(BA _ba,String _date) throws Exception{
String _oldformat = anywheresoftware.b4a.keywords.DateTime.getDateFormat();
long _ticks = 0L;
long _today = 0L;
anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd/MM/yyyy");
try { 
_ticks = anywheresoftware.b4a.keywords.DateTime.DateParse(_date.trim());
_today = anywheresoftware.b4a.keywords.DateTime.DateParse(anywheresoftware.b4a.keywords.DateTime.Date(anywheresoftware.b4a.keywords.DateTime.getNow()));
 } 
       catch (java.text.ParseException e) {
return false;
 } 
       finally {
anywheresoftware.b4a.keywords.DateTime.setDateFormat(_oldformat);
 };
return _ticks>=anywheresoftware.b4a.keywords.DateTime.Add(_today,(int) (0),(int) (0),(int) (-(anywheresoftware.b4a.keywords.DateTime.GetDayOfWeek(_today)-1)));
}
public static String  _inttostring(BA _ba,int _value) throws Exception{
return BA.NumberToString(_value);
}
// Text to a whole number (long) without failing: blanks and text that is not a number give 0.
public static long  _parselongsafe(BA _ba,String _text) throws Exception{
return (long) _parsedoublesafe(_ba,_text);
}
// An FTP login as the company server knows its user: without "@domain", trimmed, in lower case
// ("Vendas@ftp.example" gives "vendas").
public static String  _cleanusername(BA _ba,String _user) throws Exception{
String _u = _user == null ? "" : _user.trim();
if (_u.indexOf("@")>=0) { 
_u = _u.substring(0,_u.indexOf("@"));};
return _u.trim().toLowerCase(BA.cul);
}
// The text without any spaces, tabs or line breaks.
public static String  _removewhitespace(BA _ba,String _text) throws Exception{
return _text.replaceAll("\\s","");
}
// The text with its spaces written as %20, for a URL.
public static String  _encodespaces(BA _ba,String _text) throws Exception{
return _text.replace(" ","%20");
}
// The first number of a "initial-final" answer: the text before the first "-" (all of it when there is
// none), trimmed.
public static String  _cleannumber(BA _ba,String _text) throws Exception{
String _t = _text == null ? "" : _text;
if (_t.indexOf("-")>=0) { 
_t = _t.substring(0,_t.indexOf("-"));};
return _t.trim();
}
// The text after the first "-", trimmed ("1-A VISTA" gives "A VISTA"); "" when there is no "-".
public static String  _gettextafterdash(BA _ba,String _text) throws Exception{
if (_text == null || _text.indexOf("-")<0) { 
return "";};
return _text.substring(_text.indexOf("-")+1).trim();
}
// The folder chosen for the app's files instead of the internal one; "" while none is chosen.
public static String  _getinternaldirectory(BA _ba) throws Exception{
return "";
}
// E-mails text through the company's mail server to the addresses of the ";" list. The result comes
// as the event SMTPS_MessageSent(success) of the module whose BA is given.
public static String  _sendemail(BA _ba,String _to,String _subject,String _body,String _from) throws Exception{
anywheresoftware.b4a.net.SMTPWrapper _mail = new anywheresoftware.b4a.net.SMTPWrapper();
_mail.Initialize("smtp.mail.example",(int) (587),"backup@mail.example","SMTP_PASSWORD","SMTPS");
_mail.setUseSSL(Common.False);
_mail.setStartTLSMode(Common.True);
for (String _address : _to.split(";")) {
if (_address.trim().length()>0) { 
_mail.getTo().Add((Object)(_address.trim()));};
 }
_mail.setSubject(_subject);
_mail.setBody(_body);
_mail.Sender = _from;
_mail.Send(_ba);
return "";
}
// E-mails the seller's configuration (cadusu: seller, FTP account without its password, order and
// client numbering) to the company's support. The result comes as the event SMTP_MessageSent(success)
// of the module whose BA is given.
public static String  _sendconfiguration(BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c.setObject(_opendatabase().ExecQuery("SELECT * FROM cadusu"));
if (_c.getRowCount()==0) { 
_c.Close();
return "";};
_c.setPosition((int) (0));
String _body = "Vendedor: "+_c.GetString("codigo")+"\n"+"Área FTP: "+_c.GetString("ftparea")+"\n"+"Servidor FTP: "+_c.GetString("ftpservidor")+":"+_c.GetString("ftpporta")+"\n"+"Usuário FTP: "+_c.GetString("ftpusuario")+"\n"+"Pasta base: "+_c.GetString("ftppastabase")+"\n"+"Pedidos: "+_c.GetString("pedido_ini")+" a "+_c.GetString("pedido_fin")+"\n"+"Clientes: "+_c.GetString("cliente_ini")+" a "+_c.GetString("cliente_fin")+" (próximo "+_c.GetString("proximo_cli")+")";
String _codigo = _c.GetString("codigo");
_c.Close();
anywheresoftware.b4a.net.SMTPWrapper _mail = new anywheresoftware.b4a.net.SMTPWrapper();
_mail.Initialize("smtp.mail.example",(int) (587),"backup@mail.example","SMTP_PASSWORD","SMTP");
_mail.setUseSSL(Common.False);
_mail.getTo().Add((Object)("suporte@mail.example"));
_mail.setSubject("Configurações do vendedor "+_codigo);
_mail.setBody(_body);
_mail.Sender = "favor_nao_responder@mail.example";
_mail.Send(_ba);
return "";
}
// An address for the map's client list: the part before a bracket, without the list's separators
// (, ; & =), the words joined by "+".
public static String  _cleantext(BA _ba,String _text) throws Exception{
return _stripbracketsuffix(_ba,_text).replaceAll("[,;&=]"," ").trim().replaceAll("\\s+","+");
}
// The text inside the first brackets: "RUA A 10 (CENTRO)" gives "CENTRO"; "" when there are none.
public static String  _extractbracketed(BA _ba,String _text) throws Exception{
int _open = _text.indexOf("(");
int _close = _text.indexOf(")",_open+1);
if (_open<0) { 
return "";};
return _close<0 ? _text.substring(_open+1) : _text.substring(_open+1,_close);
}
// The text before its first bracket: "JOAO (LOJA 2)" gives "JOAO "; the whole text when there is none.
public static String  _stripbracketsuffix(BA _ba,String _text) throws Exception{
int _open = _text.indexOf("(");
return _open<0 ? _text : _text.substring(0,_open);
}
// The client of a no-sale list line (SEMATENDIMENTO.TXT, the client code first): its cadcli code, or
// "0" when the client is not in cadcli.
public static String  _formatitem(BA _ba,String _line) throws Exception{
String _code = _line == null ? "" : _line.trim().split("[\\s|;-]",2)[0].trim();
String _found = _opendatabase().ExecQuerySingleResult2("SELECT codigo FROM cadcli WHERE trim(codigo)=?", new String[] {_code});
return _found == null || _code.length()==0 ? "0" : _found.trim();
}
// The text after the first "|" of a "code|text" line (the whole text, trimmed, when there is no "|").
public static String  _gettextafterpipe(BA _ba,String _line) throws Exception{
return _line.indexOf("|")>=0 ? _line.substring(_line.indexOf("|")+1).trim() : _line.trim();
}
// The weight of a quantity of a product: cadpro.peso of the code times the quantity; 0 when the
// product is unknown.
public static double  _getproductweight(BA _ba,String _code,double _quantity) throws Exception{
String _peso = _opendatabase().ExecQuerySingleResult2("SELECT peso FROM cadpro WHERE trim(codigo)=?", new String[] {_code.trim()});
return _peso == null ? 0 : Double.parseDouble(_peso)*_quantity;
}
// Shows the product's sales, newest first (date, client, quantity, price), under the given title.
public static String  _showsaleshistory(BA _ba,String _code,String _title) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c.setObject(_opendatabase().ExecQuery2("SELECT cadped.data, cadped.cliente, cadipe.qtde, cadipe.preco_v FROM cadipe, cadped WHERE cadipe.numero=cadped.numero AND trim(cadipe.codigo)=? ORDER BY cadped.data DESC", new String[] {_code.trim()}));
String _text = "";
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
_text = _text+_formatdate(_ba,_c.GetString("data"),true)+"  Cli: "+_c.GetString("cliente").trim()+"  Qtde: "+_numbertostring(_ba,_c.GetDouble("qtde"))+"  R$ "+_numbertostring(_ba,_c.GetDouble("preco_v"))+"\n";
 }
_c.Close();
if (_text.length()==0) { 
_text = "Nenhuma venda deste produto";};
Common.Msgbox(BA.ObjectToCharSequence(_text),BA.ObjectToCharSequence(_title),_ba);
return "";
}
// The text without accents ("AÇÃO" gives "ACAO").
public static String  _stripaccents(BA _ba,String _text) throws Exception{
return java.text.Normalizer.normalize(_text,java.text.Normalizer.Form.NFD).replaceAll("\\p{M}","");
}
// Loads the settings of the cadusu row into main: the seller's code, the list text size, the colour
// scheme and whether the GPS is required.
public static String  _loaduserconfig(BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c.setObject(_opendatabase().ExecQuery("SELECT * FROM cadusu"));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
main._vendedorcode = _parseintsafe(_ba,_c.GetString("codigo"));
main._fontsize = _parseintsafe(_ba,_c.GetString("tamfonte"));
main._theme = _c.GetString("esquemacores");
main._pricedecimals = _parseintsafe(_ba,_c.GetString("numerocasasdecimais"));
main._exitanswer = BA.ObjectToChar(_c.GetString("obrigagps"));
main._modo_utilizacao = BA.ObjectToChar(_c.GetString("modo_utilizacao"));
main._emailempresa = _c.GetString("emailempresa");
main._silenciavoz = BA.ObjectToChar(_c.GetString("silenciavoz"));
main._duaslinhasporitem = BA.ObjectToChar(_c.GetString("duaslinhasporitem"));
main.abreemb = BA.ObjectToChar(_c.GetString("abreemb"));
main.assinapedido = BA.ObjectToChar(_c.GetString("assinapedido"));
main.cadclinovo = BA.ObjectToChar(_c.GetString("cadclinovo"));
main.pededescontonofinaldopedido = BA.ObjectToChar(_c.GetString("pededescontonofinaldopedido"));
main.editacliente = BA.ObjectToChar(_c.GetString("editacliente"));
main.vendezero = BA.ObjectToChar(_c.GetString("vendezero"));
main.maisdesconto = BA.ObjectToChar(_c.GetString("maisdesconto"));
main.mostraprecocomdesconto = BA.ObjectToChar(_c.GetString("mostraprecocomdesconto"));
main.multiplastabelas = BA.ObjectToChar(_c.GetString("multiplastabelas"));
main.vendescolhetabela = BA.ObjectToChar(_c.GetString("vendescolhetabela"));
main.obrigarecadodevendo = BA.ObjectToChar(_c.GetString("obrigarecadodevendo"));
main.enviaorcamento = BA.ObjectToChar(_c.GetString("enviaorcamento"));
main.usaprecovolume = BA.ObjectToChar(_c.GetString("usaprecovolume"));
main.usacaixadesconto = BA.ObjectToChar(_c.GetString("usacaixadesconto"));
main.aumentacx = BA.ObjectToChar(_c.GetString("aumentacx"));
main.infinitastabelas = BA.ObjectToChar(_c.GetString("infinitastabelas"));
main.maxaumentocx = _parseintsafe(_ba,_c.GetString("maxaumentocx"));
main.obrigatodoscamposdocliente = _parseintsafe(_ba,_c.GetString("obrigatodoscamposdocliente"));
main.mostracomissao = _parseintsafe(_ba,_c.GetString("mostracomissao"));
main.mostrarelcomissao = _parseintsafe(_ba,_c.GetString("mostrarelcomissao"));
main.mostratelaprodutos = _parseintsafe(_ba,_c.GetString("mostratelaprodutos"));
main.mostraprecodecusto = _parseintsafe(_ba,_c.GetString("mostraprecodecusto"));
main.mostralucratividade = _parseintsafe(_ba,_c.GetString("mostralucratividade"));
main.bloqueialimite = _parseintsafe(_ba,_c.GetString("bloqueialimite"));
main.bloqueiarota = _parseintsafe(_ba,_c.GetString("bloqueiarota"));
main.redutorcomissao = _parsedoublesafe(_ba,_c.GetString("redutorcomissao"));
if (_c.GetString("ftpservidor").trim().length()>0) { 
main._ftpserver = _c.GetString("ftpservidor").trim();};
main._ftpusuario = _c.GetString("ftpusuario");
main._ftpuser = _cleanusername(_ba,main._ftpusuario);
main._maxdesconto = _parseintsafe(_ba,_c.GetString("maxdesconto"));
main._minimumprofit = _parsedoublesafe(_ba,_c.GetString("lucratividademinima"));
main._infoheader = _c.GetString("nome");
 };
_c.Close();
return "";
}
// Warns when the text has a quote (' or "), which the SQL text of the transmission cannot carry;
// true then, so the caller puts the old text back.
public static boolean  warnOnQuotes(BA _ba,String _text) throws Exception{
if (_text.indexOf("'")>=0 || _text.indexOf("\"")>=0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Não use aspas (' ou \")"),Common.False);
return Common.True;
 };
return Common.False;
}
// Shows a place (the client's address) in the maps app.
public static String  showLocation(BA _ba,String _place) throws Exception{
android.content.Intent _i = new android.content.Intent(android.content.Intent.ACTION_VIEW,android.net.Uri.parse("geo:0,0?q="+android.net.Uri.encode(_place)));
Common.StartActivity(_ba,(Object)(_i));
return "";
}
// Whether a code is one of the codes of a list (any letters-and-digits words separated by other
// characters: "1;3;12" holds "3" and "12", not "2").
public static boolean  _containscode(BA _ba,String _code,String _list) throws Exception{
for (String _item : (_list == null ? "" : _list).split("[^A-Za-z0-9]+")) {
if (_item.equals(_code.trim())) { 
return true;};
 }
return false;
}
// Creates the settings row (cadusu) with its default values when the table is empty.
public static String  _createcadusu(BA _ba) throws Exception{
_opendatabase().ExecNonQuery("INSERT INTO cadusu DEFAULT VALUES");
return "";
}
// Marks the order in the order header's number field as the one being worked on.
public static String  _prepareorderedit(BA _ba) throws Exception{
main._currentid = _parselongsafe(_ba,cabped.mostCurrent._txnumped.getText());
main._orderinprogress = true;
return "";
}
// A price table (cadtpg2.controle) as the order header lists it: "5-TABELA CINCO", or the code alone
// when no table has it.
public static String  _describetable(BA _ba,int _code) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
String _text = _inttostring(_ba,_code);
_c.setObject(_opendatabase().ExecQuery("SELECT controle, DESCRICAO1 FROM cadtpg2"));
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
if (_parseintsafe(_ba,_c.GetString("controle"))==_code) { 
_text = _text+"-"+_c.GetString("DESCRICAO1");
break;};
 }
_c.Close();
return _text;
}
// Opens the device's calculator app (a toast when the device has none).
public static String  _opencalculator(BA _ba) throws Exception{
try {
Common.StartActivity(_ba,(Object)(android.content.Intent.makeMainSelectorActivity(android.content.Intent.ACTION_MAIN,android.content.Intent.CATEGORY_APP_CALCULATOR)));
} catch (android.content.ActivityNotFoundException e) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Calculadora não encontrada neste aparelho"),Common.False);
 };
return "";
}
// A number as the order header's lists hold their codes ("12" gives the Integer 12), to compare with
// them; text that is not a number gives 0.
public static Object  _parsenumber(BA _ba,String _text) throws Exception{
return (Object)(Integer.valueOf(_parseintsafe(_ba,_text)));
}
// n spaces ("" when n is 0 or less), to pad the columns of the order copy.
public static String  _spaces(BA _ba,int _n) throws Exception{
return _repeatchar(_ba,_n,' ');
}
// The character n times ("" when n is 0 or less).
public static String  _repeatchar(BA _ba,int _n,char _c) throws Exception{
StringBuilder _sb = new StringBuilder();
for (int _i = 0; _i < _n; _i++) {
_sb.append(_c);
 }
return _sb.toString();
}
// The tax percentage of a product (cadpro.imposto); 0 when the product is unknown.
public static double  _gettaxpercent(BA _ba,String _code) throws Exception{
String _t = _opendatabase().ExecQuerySingleResult2("SELECT imposto FROM cadpro WHERE trim(codigo)=?", new String[] {_code.trim()});
return _t == null ? 0 : _parsedoublesafe(_ba,_t);
}
// The lines of a text (an item's note), as a list; an empty or missing text gives one empty line.
public static anywheresoftware.b4a.objects.collections.List  _splitlines(BA _ba,String _text) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
for (String _line : (_text == null ? "" : _text).split("\r?\n",-1)) {
_l.Add((Object)(_line));
 }
return _l;
}
// The price of a product in a price table given as the order header writes it ("<T2>": table 2),
// from cadpre; rounded to _decimals places when _decimals is above 0. 0 when the product has no
// price in that table.
public static double  _getprice(BA _ba,String _code,String _table,int _decimals) throws Exception{
String _t = _table.replace("<","").replace(">","").trim();
if (_t.startsWith("T")) { 
_t = _t.substring(1);};
String _p = _opendatabase().ExecQuerySingleResult2("SELECT preco FROM cadpre WHERE trim(codigo)=? AND CAST(tabela AS INTEGER)=?", new String[] {_code.trim(),_inttostring(_ba,_parseintsafe(_ba,_t))});
double _price = _p == null ? 0 : _parsedoublesafe(_ba,_p);
return _decimals>0 ? Common.Round2(_price,_decimals) : _price;
}
// The last order text made by _buildorderreport.
public static String _lasttext = "";
// The order in the order header's number field as text, into _lasttext (for WhatsApp and the TXT
// export): client, order, condition and payment type as chosen on the header, one line per item
// (quantity, code, description, price, subtotal), the total and the order's note. False when the
// order has no items.
public static boolean  _buildorderreport(BA _ba) throws Exception{
String _numero = _formatlong(_ba,_parselongsafe(_ba,cabped.mostCurrent._txnumped.getText()));
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c.setObject(_opendatabase().ExecQuery2("SELECT cadipe.codigo, cadipe.qtde, cadipe.preco_v, cadpro.descricao FROM cadipe LEFT JOIN cadpro ON trim(cadpro.codigo)=trim(cadipe.codigo) WHERE cadipe.numero=? ORDER BY cadpro.descricao", new String[] {_numero}));
if (_c.getRowCount()==0) { 
_c.Close();
return false;};
String _cliente = _opendatabase().ExecQuerySingleResult2("SELECT cliente FROM cadped WHERE numero=?", new String[] {_numero});
StringBuilder _t = new StringBuilder();
_t.append(main._companyname).append("\n");
_t.append("Pedido: ").append(_numero).append("\n");
_t.append("Cliente: ").append(_formatcliente(_ba,_cliente == null ? "" : _cliente)).append("\n");
_t.append("Cond.Pgto: ").append(cabped.selectedCondicao).append("\n");
_t.append("Pagto: ").append(cabped.selectedTipoPagto).append("\n\n");
double _total = 0;
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
double _q = _c.GetDouble("qtde");
double _p = _c.GetDouble("preco_v");
_total = _total+_q*_p;
_t.append(_numbertostring(_ba,_q)).append(" x ").append(_normalizeproductcode(_ba,_c.GetString("codigo"))).append(" ").append(_c.GetString("descricao") == null ? "" : _c.GetString("descricao").trim()).append(" R$ ").append(Common.NumberFormat2(_p,1,2,2,false)).append(" = R$ ").append(Common.NumberFormat2(Common.Round2(_q*_p,2),1,2,2,false)).append("\n");
 }
_c.Close();
_t.append("\nTotal do Pedido: R$ ").append(Common.NumberFormat2(Common.Round2(_total,2),1,2,2,false)).append("\n");
String _recado = _opendatabase().ExecQuerySingleResult2("SELECT recado FROM cadrec WHERE pedido=?", new String[] {_numero});
if (_recado != null && _recado.trim().length()>0) { 
_t.append("Recado: ").append(_recado.trim()).append("\n");};
_lasttext = _t.toString();
return true;
}
// Writes the order text (_buildorderreport) to pedido<number>.txt in the export folder and opens the
// share sheet for it. False when the order has no items.
public static boolean  _gerartxtpedido(BA _ba) throws Exception{
if (!_buildorderreport(_ba)) { 
return false;};
String _name = "pedido"+_formatlong(_ba,_parselongsafe(_ba,cabped.mostCurrent._txnumped.getText()))+".txt";
anywheresoftware.b4a.objects.streams.File.WriteString(starter._filehelper.exportDir,_name,_lasttext);
new com.madelephantstudios.MESShareLibrary.MESShareLibrary().sharebinary(_ba,starter._filehelper.exportPath(_name),"text/plain","PEDIDO "+main._companyname,"PEDIDO "+main._companyname,_lasttext);
return true;
}
}
