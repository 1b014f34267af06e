/*
 * Runs the settings menu screen. On each creation it loads the "MenuConfig" layout, centres its
 * panel and opens the shared SQLite database vemovel.db, and on each resume it refreshes the
 * location. Its button handlers do one of four things: edit the cadusu settings through a chain of
 * input dialogs, delete old or PC-origin order rows after copying the database to a backup folder,
 * switch the window theme by saving a style id to theme.txt and restarting, or open other screens,
 * some through the password screen. The lower half ties the screen to the BA runtime. onCreate
 * builds processBA and polls with WaitForLayout until the layout has a size. afterFirstLayout then
 * creates activityBA, runs the globals and raises activity_create and activity_resume by name,
 * which reach the static underscore methods above. State is shared through this class's static
 * fields (mostCurrent, database, cursor, _theme_value) and through public fields of main.
 */
package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import com.AB.ABWifi.ABWifi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * An Activity that also implements B4AActivity, so the runtime can add options menu entries
 * through addMenuItem. One instance is treated as live at a time and is tracked in mostCurrent.
 */
public class menuconfig extends Activity implements B4AActivity{
	/**
	 * The instance now in the foreground. It is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set. Every static handler here dereferences it to reach views
	 * and the activity wrapper.
	 */
	public static menuconfig mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a width, and reset to false in every onCreate
	 * so each new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed as the
	 * firsttime argument and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event context, created by the first onCreate and reused by later instances. The
	 * static handlers pass it to StartActivity and to the socket and Wi-Fi calls.
	 */
	public static BA processBA;
	/**
	 * Per-instance context bound to layout, built in afterFirstLayout. Layout loading, dialogs and
	 * the percent-to-pixel helpers take it.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Menu entries collected by addMenuItem before the options menu is built. It stays null when
     * none were added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is a different object.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked as running and
     * leaves mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Style resource id in effect, where 0 means none was applied. _onCreate loads it from
     * theme.txt and _applytheme updates it.
     */
    public static int _theme_value = 0;
     /**
      * Connection to vemovel.db used by every handler here. _process_globals creates it unopened,
      * and _activity_create or _btgeral_click opens it.
      */
     public static SQL database;
    /**
     * Cursor reassigned by _btnomes_click, which closes it on both of its branches.
     */
    public static SQL.CursorWrapper cursor;
        /**
         * Cached results of the activity_keypress and activity_keyup sub lookups. They stay null
         * until the first key event, so each lookup runs once per instance.
         */
        private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * View wrappers that LoadLayout fills from the "MenuConfig" layout. _globals creates them empty
 * first.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _btconexao = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btgeral = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnumeracoes = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btusabilidade = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnomes = null;
/**
 * Looks up framework style ids by name for _applytheme. A result of 0 triggers the Holo fallback
 * there.
 */
public anywheresoftware.b4a.object.XmlLayoutBuilder xmlLayoutBuilder = null;
/**
 * Handles to the other screens and modules. They are never assigned in this class. They name
 * StartActivity targets and give access to shared fields such as main's _theme, _transmissao and
 * location strings.
 */
public br.com.fenretia.VemovelFull2.main mainActivity = null;
public br.com.fenretia.VemovelFull2.itemped itemPedActivity = null;
public br.com.fenretia.VemovelFull2.novidades novidadesActivity = null;
public br.com.fenretia.VemovelFull2.realnovidades realNovidadesActivity = null;
public br.com.fenretia.VemovelFull2.cabped cabPedActivity = null;
public br.com.fenretia.VemovelFull2.imprimir imprimirActivity = null;
public br.com.fenretia.VemovelFull2.imprimir2 imprimir2Activity = null;
public br.com.fenretia.VemovelFull2.transmissao transmissaoActivity = null;
public br.com.fenretia.VemovelFull2.atualiza atualizaActivity = null;
public br.com.fenretia.VemovelFull2.duplicatas duplicatasActivity = null;
public br.com.fenretia.VemovelFull2.tirafoto2 tiraFoto2Activity = null;
public br.com.fenretia.VemovelFull2.assinatura assinaturaActivity = null;
public br.com.fenretia.VemovelFull2.backup backupActivity = null;
public br.com.fenretia.VemovelFull2.biblio biblioActivity = null;
public br.com.fenretia.VemovelFull2.buscaclientes buscaClientesActivity = null;
public br.com.fenretia.VemovelFull2.cadpro cadProActivity = null;
public br.com.fenretia.VemovelFull2.charts chartsActivity = null;
public br.com.fenretia.VemovelFull2.clientes clientesActivity = null;
public br.com.fenretia.VemovelFull2.dbutils dbUtilsActivity = null;
public br.com.fenretia.VemovelFull2.dicas dicasActivity = null;
public br.com.fenretia.VemovelFull2.email emailActivity = null;
public br.com.fenretia.VemovelFull2.fornecedores fornecedoresActivity = null;
public br.com.fenretia.VemovelFull2.graficos graficosActivity = null;
public br.com.fenretia.VemovelFull2.historico historicoActivity = null;
public br.com.fenretia.VemovelFull2.imprimedup imprimeDupActivity = null;
public br.com.fenretia.VemovelFull2.kalenderactivity kalenderActivity = null;
public br.com.fenretia.VemovelFull2.mapa mapaActivity = null;
public br.com.fenretia.VemovelFull2.menunumeracoes menuNumeracoesActivity = null;
public br.com.fenretia.VemovelFull2.menupedido menuPedidoActivity = null;
public br.com.fenretia.VemovelFull2.menuusabilidade menuUsabilidadeActivity = null;
public br.com.fenretia.VemovelFull2.motivo motivoActivity = null;
public br.com.fenretia.VemovelFull2.multipartpost multiPartPostActivity = null;
public br.com.fenretia.VemovelFull2.obsitemped obsItemPedActivity = null;
public br.com.fenretia.VemovelFull2.produtos produtosActivity = null;
public br.com.fenretia.VemovelFull2.recados recadosActivity = null;
public br.com.fenretia.VemovelFull2.relabcclientes relabcClientesActivity = null;
public br.com.fenretia.VemovelFull2.relabcfornecedores relabcFornecedoresActivity = null;
public br.com.fenretia.VemovelFull2.relabcprodutos relabcProdutosActivity = null;
public br.com.fenretia.VemovelFull2.relatorios relatoriosActivity = null;
public br.com.fenretia.VemovelFull2.relcomissao relComissaoActivity = null;
public br.com.fenretia.VemovelFull2.relcortes relCortesActivity = null;
public br.com.fenretia.VemovelFull2.relretorno relRetornoActivity = null;
public br.com.fenretia.VemovelFull2.relvendas relVendasActivity = null;
public br.com.fenretia.VemovelFull2.senha senhaActivity = null;
public br.com.fenretia.VemovelFull2.servico servicoActivity = null;
public br.com.fenretia.VemovelFull2.servidor servidorActivity = null;
public br.com.fenretia.VemovelFull2.starter starterActivity = null;
public br.com.fenretia.VemovelFull2.sugestao sugestaoActivity = null;
public br.com.fenretia.VemovelFull2.tirafoto tiraFotoActivity = null;
public br.com.fenretia.VemovelFull2.httputils2service httpUtils2ServiceActivity = null;
/**
 * Handler for the action bar home button, raised from onOptionsItemSelected. It closes this menu
 * and returns to main. Because this sub exists, onCreateOptionsMenu also enables the home button.
 */
public static String _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.mainActivity.getObject()));
return "";
}
/**
 * Builds the screen on every creation. _firsttime is not consulted, so the layout, centring and
 * database check all run each time.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
LayoutValues _devicelv = null;
// Clears existing views first, so a recreated activity does not stack a second copy of the layout.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("MenuConfig",mostCurrent.activityBA);
_devicelv = new anywheresoftware.b4a.keywords.LayoutValues();
_devicelv = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA);
// centre the panel on wider screens
if (_devicelv.Width>=480) { 
// Left = (screen width - panel width) / 2. For example, an 800 px wide screen and a 600 px panel
// give 100. Top uses the same rule with heights.
mostCurrent._panel1.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
// Clears the tag that _btnumeracoes_click and _btusabilidade_click set before opening the password
// screen, so a tag from an earlier visit does not linger. _btconexao_click opens the password
// screen with it left empty.
mostCurrent.mainActivity._transmissao /*String*/  = "";
// Opens the connection only when it is not open yet. Later creations in the same process reuse the
// connection opened the first time.
if (menuconfig.database.IsInitialized()) {
 }else {
menuconfig.database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vemovel.db",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Runs on every resume, including the first one raised from afterFirstLayout, so the coordinates
 * in main are refreshed whenever the menu comes back into view.
 */
public static String _activity_resume() throws Exception{
_detectnetwork();
return "";
}
/**
 * Closes this menu and opens the backup screen.
 */
public static String _btbackup_click() throws Exception{
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.backupActivity.getObject()));
return "";
}
/**
 * Opens the password screen directly. _transmissao is still the empty string set in
 * _activity_create.
 */
public static String _btconexao_click() throws Exception{
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.senhaActivity.getObject()));
return "";
}
/**
 * Asks which cleanup to run and, after a warning and a confirmation, deletes rows from the shared
 * database. Whatever is chosen or declined, it ends by closing this menu and opening main.
 */
public static String _btgeral_click() throws Exception{
String _dataconferida = "";
String _dataconferida2 = "";
String _strsql = "";
String _strsql2 = "";
String _strsql3 = "";
String _strsql4 = "";
String _tit = "";
int _escolha = 0;
anywheresoftware.b4a.objects.collections.List _opcoes = null;
com.maximus.id.id _dialog = null;
// cut-off date 60 days back, once for display and once for the SQL date() comparison
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_dataconferida = "";
// DateTime.Add with 0 years, 0 months and -60 days moves now back sixty days. The same instant is
// formatted twice, once for the messages and once for SQLite's date().
_dataconferida = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),-60));
// This yyyy-MM-dd format is the last one set here, so it stays in effect after the method returns.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_dataconferida2 = "";
_dataconferida2 = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),-60));
// Closes the connection and replaces it with a new object, so the check that follows reopens
// vemovel.db on that object before any statement runs.
menuconfig.database.Close();
menuconfig.database = new anywheresoftware.b4a.sql.SQL();
if (menuconfig.database.IsInitialized()) {
 }else {
menuconfig.database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vemovel.db",anywheresoftware.b4a.keywords.Common.False);
 };
_opcoes = new anywheresoftware.b4a.objects.collections.List();
_dialog = new com.maximus.id.id();
_opcoes.Initialize();
_opcoes.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"PEDIDOS POR DATA","PEDIDOS RETORNO"}));
_escolha = 0;
_tit = "";
_tit = "Selecione Opção";
// The result is compared as text with "0" and "1". Any other value skips both branches, and only
// the final return to main runs.
_escolha = _dialog.InputList1(_opcoes,_tit,mostCurrent.activityBA);
if ((_escolha+"").equals("0")) {
// This first box only warns. Whether anything is deleted depends on the Msgbox2 answer on the next
// line.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("ATENÇÃO, ESTA OPÇÃO APAGA DADOS DE PEDIDOS, ITENS, RECADOS, ETC COM DATA ANTERIOR A "+_dataconferida),BA.ObjectToCharSequence("A T E N Ç Ã O"),mostCurrent.activityBA);
// Only a POSITIVE response ("Sim") proceeds. "cancelar" and "Não" leave the data untouched.
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("FAZER LIMPEZA DE PEDIDOS ANTIGOS COM DATA ANTERIOR A "+_dataconferida+" ?"),BA.ObjectToCharSequence("Confirmação"),"Sim","cancelar","Não",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
mostCurrent.biblioActivity._insertlog /*String*/ (mostCurrent.activityBA,"Clicou na opcao LIMPEZA DE DADOS e confirmou","0","Log Geral");
// back up the database before deleting
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vemovel.db",(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+("/fenretia/backup")),"vemovel.db");
_strsql = "";
// cadipe (items) and cadrec are deleted before cadped because their subqueries pick order numbers
// from cadped. Deleting cadped first would empty those subqueries and leave the child rows in
// place. The window covers dates from 2000-01-01 through the cut-off, limited to transmitir='N'.
_strsql = "delete from cadipe where cadipe.[numero] in (Select cadped.[numero] from cadped where cadped.[data] between date('2000-01-01') and date('"+_dataconferida2+"') and cadped.[transmitir]='N')";
_strsql2 = "";
_strsql2 = "delete from cadrec where cadrec.[pedido] in (Select cadped.[numero] from cadped where cadped.[data] between date('2000-01-01') and date('"+_dataconferida2+"') and cadped.[transmitir]='N')";
_strsql3 = "";
// Order headers are removed last, with the same date window and the same transmitir='N' filter, so
// rows still marked for transmission survive.
_strsql3 = "delete from cadped where cadped.[data] between date('2000-01-01') and date('"+_dataconferida2+"') and cadped.[transmitir]='N'";
menuconfig.database.ExecNonQuery(_strsql);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Limpeza de Itens concluída"),anywheresoftware.b4a.keywords.Common.False);
menuconfig.database.ExecNonQuery(_strsql2);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Limpeza de Recados concluída"),anywheresoftware.b4a.keywords.Common.False);
menuconfig.database.ExecNonQuery(_strsql3);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Limpeza de Pedidos concluída"),anywheresoftware.b4a.keywords.Common.False);
_strsql4 = "";
// Removes read messages (lido='S') whose datalido falls in the same window. This table does not
// depend on the order rows deleted above.
_strsql4 = "DELETE FROM recados WHERE recados.[lido]='S' and datalido in (Select recados.[datalido] from recados where recados.[datalido] between date('2000-01-01') and date('"+_dataconferida2+"'))";
menuconfig.database.ExecNonQuery(_strsql4);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Limpeza de recados concluída"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
// The second option removes every order whose origem is 'P', together with its items, whatever its
// date.
if ((_escolha+"").equals("1")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("ATENÇÃO, ESTA OPÇÃO APAGA TODOS OS PEDIDOS FEITOS NO PC (Os feitos no mobile permanecem)"),BA.ObjectToCharSequence("A T E N Ç Ã O"),mostCurrent.activityBA);
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("FAZER LIMPEZA DE PEDIDOS FEITOS NO PC (CADPEDPC)?"),BA.ObjectToCharSequence("Confirmação"),"Sim","cancelar","Não",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
mostCurrent.biblioActivity._insertlog /*String*/ (mostCurrent.activityBA,"Clicou na opcao LIMPEZA DE PEDIDOS DO PC (CADPEDPC)","0","Log Geral");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vemovel.db",(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+("/fenretia/backup")),"vemovel.db");
// Items are deleted first for the same reason as in the first option: the subquery needs the
// cadped rows that the next statement removes.
menuconfig.database.ExecNonQuery("delete from cadipe where cadipe.[numero] in (Select cadped.[numero] from cadped where cadped.[origem]='P')");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Limpeza de Itens CADPEDPC concluída"),anywheresoftware.b4a.keywords.Common.False);
menuconfig.database.ExecNonQuery("delete from cadped where cadped.[origem]='P'");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Limpeza de Cabeçalhos CADPEDPC concluída"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
// Both options, a declined confirmation and an unmatched choice all end here: the menu closes and
// main opens.
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.mainActivity.getObject()));
return "";
}
/**
 * Lets the user pick one of eight themes. Each branch saves the label to cadusu.esquemacores,
 * copies it into main's _theme and passes a style id to _applytheme, which restarts this activity
 * when the id changes.
 */
public static String _btlayoute_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _opcoes = null;
com.maximus.id.id _dialog = null;
String _layoute = "";
_opcoes = new anywheresoftware.b4a.objects.collections.List();
_dialog = new com.maximus.id.id();
_opcoes.Initialize();
_opcoes.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"1-Holo","2-Holo Light","3-Holo Light Dark","4-Android Old","5-Mat Light Dark","6-Material Light","7-Material","8-SkyBlue"}));
_layoute = "";
// The chosen position is turned into text. "0" is paired with "1-Holo" and so on up to "7" with
// "8-SkyBlue". A value outside 0..7 matches no branch, and nothing changes.
_layoute = BA.NumberToString(_dialog.InputList1(_opcoes,"Escolha Layoute",mostCurrent.activityBA));
if ((_layoute).equals("0")) {
menuconfig.database.ExecNonQuery("UPDATE cadusu SET esquemacores = '1-Holo'");
mostCurrent.mainActivity._theme /*String*/  = "1-Holo";
// GetResourceId resolves the framework style by name. If it yields 0, _applytheme falls back to
// Holo.
_applytheme(mostCurrent.xmlLayoutBuilder.GetResourceId("style","android:style/Theme.Holo"));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Layoute Alterado:1-Holo"),anywheresoftware.b4a.keywords.Common.True);
 };
if ((_layoute).equals("1")) {
menuconfig.database.ExecNonQuery("UPDATE cadusu SET esquemacores = '2-Holo Light'");
mostCurrent.mainActivity._theme /*String*/  = "2-Holo Light";
_applytheme(mostCurrent.xmlLayoutBuilder.GetResourceId("style","android:style/Theme.Holo.Light"));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Layoute Alterado:2-Holo Light"),anywheresoftware.b4a.keywords.Common.True);
 };
if ((_layoute).equals("2")) {
menuconfig.database.ExecNonQuery("UPDATE cadusu SET esquemacores = '3-Holo Light Dark'");
mostCurrent.mainActivity._theme /*String*/  = "3-Holo Light Dark";
_applytheme(mostCurrent.xmlLayoutBuilder.GetResourceId("style","android:style/Theme.Holo.Light.DarkActionBar"));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Layoute Alterado:3-Holo Light Dark"),anywheresoftware.b4a.keywords.Common.True);
 };
if ((_layoute).equals("3")) {
menuconfig.database.ExecNonQuery("UPDATE cadusu SET esquemacores = '4-Android OLD'");
mostCurrent.mainActivity._theme /*String*/  = "4-Android OLD";
// Options 4 and 8 both pass android.R.style.Theme, so switching between them gives the same id.
// _applytheme then returns at once, and only the stored label and main's _theme change.
_applytheme(android.R.style.Theme);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Layoute Alterado:4-Android OLD"),anywheresoftware.b4a.keywords.Common.True);
 };
if ((_layoute).equals("4")) {
menuconfig.database.ExecNonQuery("UPDATE cadusu SET esquemacores = '5-Mat Light Dark'");
mostCurrent.mainActivity._theme /*String*/  = "5-Mat Light Dark";
_applytheme(mostCurrent.xmlLayoutBuilder.GetResourceId("style","android:style/Theme.Material.Light.DarkActionBar"));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Layoute Alterado:5-Mat Light Dark"),anywheresoftware.b4a.keywords.Common.True);
 };
if ((_layoute).equals("5")) {
menuconfig.database.ExecNonQuery("UPDATE cadusu SET esquemacores = '6-Material Light'");
mostCurrent.mainActivity._theme /*String*/  = "6-Material Light";
_applytheme(mostCurrent.xmlLayoutBuilder.GetResourceId("style","android:style/Theme.Material.Light"));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Layoute Alterado:6-Material Light"),anywheresoftware.b4a.keywords.Common.True);
 };
if ((_layoute).equals("6")) {
menuconfig.database.ExecNonQuery("UPDATE cadusu SET esquemacores = '7-Material'");
mostCurrent.mainActivity._theme /*String*/  = "7-Material";
_applytheme(mostCurrent.xmlLayoutBuilder.GetResourceId("style","android:style/Theme.Material"));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Layoute Alterado:7-Material"),anywheresoftware.b4a.keywords.Common.True);
 };
if ((_layoute).equals("7")) {
menuconfig.database.ExecNonQuery("UPDATE cadusu SET esquemacores = '8-SkyBlue'");
mostCurrent.mainActivity._theme /*String*/  = "8-SkyBlue";
_applytheme(android.R.style.Theme);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Layoute Alterado:8-SkyBlue"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Steps through a fixed series of input dialogs prefilled from cadusu, writing each value back
 * only when that dialog was confirmed. Cancelling one dialog does not stop the ones after it.
 */
public static String _btnomes_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _name = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _email = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _bairro = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _fone = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _cidade = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _celular = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _fax = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _emailempresa = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _cicloat = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _tamfonte = null;
String _tamanhofonte = "";
String _nomevendedor = "";
String _fonevendedor = "";
String _emailvendedor = "";
String _nomeempresa = "";
String _emailsempresa = "";
String _endereco = "";
String _fonenumero = "";
String _ciclo = "";
String _msgfinal = "";
String _silenciavoz2 = "";
String _duaslinhasporitem2 = "";
_name = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_email = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_bairro = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_fone = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_cidade = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_celular = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_fax = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_emailempresa = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_cicloat = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_tamfonte = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
// Android input type classes: 1 text, 2 number, 3 phone
_name.setInputType(1);
_email.setInputType(1);
_fone.setInputType(3);
_bairro.setInputType(1);
_cidade.setInputType(1);
_celular.setInputType(3);
_fax.setInputType(1);
_cicloat.setInputType(2);
_emailempresa.setInputType(1);
_tamfonte.setInputType(2);
// Every UPDATE below has no WHERE clause, so it sets the column on all cadusu rows, while the
// dialogs are prefilled from the first row only.
menuconfig.cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), menuconfig.database.ExecQuery("SELECT * FROM cadusu"));
// An empty cadusu stops the whole series: the cursor is closed, the menu finishes and main opens.
if (menuconfig.cursor.getRowCount()==0) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Atenção, CADUSU em branco, verifique"),BA.ObjectToCharSequence("Alerta"),mostCurrent.activityBA);
menuconfig.cursor.Close();
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.mainActivity.getObject()));
if (true) return "";
 }else {
menuconfig.cursor.setPosition((int) (0));
_name.setInput(menuconfig.cursor.GetString("nome"));
_email.setInput(menuconfig.cursor.GetString("email"));
_fone.setInput(menuconfig.cursor.GetString("fone"));
_bairro.setInput(menuconfig.cursor.GetString("bairro"));
_cidade.setInput(menuconfig.cursor.GetString("cidade"));
_celular.setInput(menuconfig.cursor.GetString("celular"));
_fax.setInput(menuconfig.cursor.GetString("fax"));
_cicloat.setInput(menuconfig.cursor.GetString("cicloatendimento"));
_emailempresa.setInput(menuconfig.cursor.GetString("emailempresa"));
// tamfonte is read as an integer and turned into text for the dialog; the other columns are read
// as strings.
_tamfonte.setInput(BA.NumberToString(menuconfig.cursor.GetInt("tamfonte")));
menuconfig.cursor.Close();
 };
// The font size dialog comes first and shows the stored tamfonte value.
_tamfonte.Show("Tamanho da Fonte: ","Tamanho da Fonte (Letra)","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
_tamanhofonte = "";
// The font size is checked against 12 and 20 separately. A value below 12 is replaced by "12" and
// one above 20 by "20": 5 becomes 12, 25 becomes 20, while 15 is kept as typed.
if (mostCurrent.biblioActivity._parseintsafe(mostCurrent.activityBA,_tamfonte.getInput().trim())>=12) { 
_tamanhofonte = _tamfonte.getInput().trim();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Tamanho minimo de 12"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
_tamfonte.setInput("12");
 };
if (mostCurrent.biblioActivity._parseintsafe(mostCurrent.activityBA,_tamfonte.getInput().trim())<=20) { 
_tamanhofonte = _tamfonte.getInput().trim();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Tamanho máximo de 20"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
_tamanhofonte = "20";
 };
// The clamped size is computed even when the dialog is cancelled, but it is written to cadusu and
// main's _fontsize only on POSITIVE.
if (_tamfonte.getResponse()==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
menuconfig.database.ExecNonQuery2("UPDATE cadusu SET tamfonte = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_tamanhofonte}));
mostCurrent.mainActivity._fontsize /*int*/  = mostCurrent.biblioActivity._parseintsafe(mostCurrent.activityBA,_tamanhofonte);
 };
_name.Show("Nome do Vendedor: ","Dados do Vendedor","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
_nomevendedor = "";
// The seller name is trimmed and upper-cased, while the email and phone below are only trimmed.
_nomevendedor = _name.getInput().trim().toUpperCase();
if (_name.getResponse()==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
menuconfig.database.ExecNonQuery2("UPDATE cadusu SET nome = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_nomevendedor}));
 };
_email.Show("Email do Vendedor: ","Dados do Vendedor","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
_emailvendedor = "";
_emailvendedor = _email.getInput().trim();
if (_email.getResponse()==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
menuconfig.database.ExecNonQuery2("UPDATE cadusu SET email = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_emailvendedor}));
 };
_fone.Show("Fone do Vendedor: ","Dados do Vendedor","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
_fonevendedor = "";
_fonevendedor = _fone.getInput().trim();
if (_fone.getResponse()==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
menuconfig.database.ExecNonQuery2("UPDATE cadusu SET fone = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_fonevendedor}));
 };
// The dialog variables do not match their prompts. _bairro asks for the company name and writes
// column bairro; _cidade takes the address into cidade, _celular the company phone into celular,
// and _fax the closing message into fax.
_bairro.Show("Nome da Empresa: ","Dados da Empresa","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
_nomeempresa = "";
_nomeempresa = _bairro.getInput().trim().toUpperCase();
if (_bairro.getResponse()==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
menuconfig.database.ExecNonQuery2("UPDATE cadusu SET bairro = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_nomeempresa}));
 };
_emailempresa.Show("EMAIL da Empresa/Gerente(Separado por ';') ","Dados da Empresa","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
_emailsempresa = "";
_emailsempresa = _emailempresa.getInput().trim();
if (_emailempresa.getResponse()==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
// Values longer than 99 characters are cut to their first 99. For example, a 120-character list
// keeps characters 0 to 98.
if (_emailsempresa.trim().length()>99) { 
_emailsempresa = _emailsempresa.substring((int) (0),(int) (99));
 };
// A list containing the rejected suffix shows a message instead, and neither cadusu nor main's
// _emailempresa changes.
if (_emailsempresa.indexOf("@examplesoft")==-1) { 
menuconfig.database.ExecNonQuery2("UPDATE cadusu SET emailempresa = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_emailsempresa}));
mostCurrent.mainActivity._emailempresa /*String*/  = _emailsempresa;
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Email com sufixo: @examplesoft não permitido"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 };
 };
_cidade.Show("Endereço da Empresa: ","Dados da Empresa","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
_endereco = "";
_endereco = _cidade.getInput().trim().toUpperCase();
if (_cidade.getResponse()==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
menuconfig.database.ExecNonQuery2("UPDATE cadusu SET cidade = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_endereco}));
 };
_celular.Show("Fone da Empresa: ","Dados da Empresa","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
_fonenumero = "";
_fonenumero = _celular.getInput().trim();
if (_celular.getResponse()==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
menuconfig.database.ExecNonQuery2("UPDATE cadusu SET celular = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_fonenumero}));
 };
_cicloat.Show("Ciclo (em dias) de atendimento do cliente: ","Dados da Empresa","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
_ciclo = "";
_ciclo = _cicloat.getInput().trim();
if (_cicloat.getResponse()==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
// The cycle is stored as the trimmed text without being parsed to a number.
menuconfig.database.ExecNonQuery2("UPDATE cadusu SET cicloatendimento = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_ciclo}));
 };
_fax.Show("Mensagem no final do pedido: ","Mensagem Final","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
_msgfinal = "";
_msgfinal = _fax.getInput().trim().toUpperCase();
if (_fax.getResponse()==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
menuconfig.database.ExecNonQuery2("UPDATE cadusu SET fax = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_msgfinal}));
 };
// the fax dialog is reused for the two S/N questions
_fax.setInput(BA.ObjectToString(mostCurrent.mainActivity._silenciavoz /*char*/ ));
_fax.Show("Silencia VOZ de resumo de Transmissão (S/N): ","Silencia Voz","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
// The prompt repeats until the trimmed, upper-cased input is S or N, so a lower-case s is accepted
// and stored as S. The loop tests only the text, not which button was pressed.
while (!(_fax.getInput().trim().toUpperCase()).equals("S") && !(_fax.getInput().trim().toUpperCase()).equals("N")) {
_fax.Show("Silencia VOZ de resumo de Transmissão (S/N): ","Silencia Voz","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
 }
;
_silenciavoz2 = "";
_silenciavoz2 = _fax.getInput().trim().toUpperCase();
// By this point the answer can only be S or N. That value is quoted into the UPDATE and converted
// to a char for main.
if (_fax.getResponse()==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
menuconfig.database.ExecNonQuery("UPDATE cadusu SET silenciavoz = '"+_silenciavoz2+"'");
mostCurrent.mainActivity._silenciavoz /*char*/  = BA.ObjectToChar(_silenciavoz2);
 };
// The same dialog is prefilled again, this time with main's current duaslinhasporitem character.
_fax.setInput(BA.ObjectToString(mostCurrent.mainActivity._duaslinhasporitem /*char*/ ));
_fax.Show("Mostrar 2 linhas por item na Cópia do Pedido? (S/N): ","Duas Linhas Por item","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
while (!(_fax.getInput().trim().toUpperCase()).equals("S") && !(_fax.getInput().trim().toUpperCase()).equals("N")) {
_fax.Show("Mostrar 2 linhas por item na Cópia do Pedido? (S/N): ","Duas Linhas Por item","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
 }
;
_duaslinhasporitem2 = "";
_duaslinhasporitem2 = _fax.getInput().trim().toUpperCase();
if (_fax.getResponse()==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
menuconfig.database.ExecNonQuery("UPDATE cadusu SET duaslinhasporitem = '"+_duaslinhasporitem2+"'");
mostCurrent.mainActivity._duaslinhasporitem /*char*/  = BA.ObjectToChar(_duaslinhasporitem2);
 };
return "";
}
/**
 * Gated by main's _licenserequired. When it is set, a message is shown and this screen's content
 * is replaced in place by the "Sobre" layout, with no navigation.
 */
public static String _btnumeracoes_click() throws Exception{
LayoutValues _devicelv = null;
if (mostCurrent.mainActivity._licenserequired /*boolean*/ ) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Esta funçao depende da aquisição do VEMOVEL FULL\nacesse nosso site para baixar a versão FULL e falar com um atendente!"),BA.ObjectToCharSequence("Ativar licença"),mostCurrent.activityBA);
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("Sobre",mostCurrent.activityBA);
_devicelv = new anywheresoftware.b4a.keywords.LayoutValues();
_devicelv = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA);
// Same centring rule as in _activity_create, applied to _panel1 after the new layout loads.
if (_devicelv.Width>=480) { 
mostCurrent._panel1.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
 }else {
mostCurrent._activity.Finish();
// modes 1 and 3 go through the password screen first
if (mostCurrent.mainActivity._modo_utilizacao /*char*/ ==BA.ObjectToChar("1") || mostCurrent.mainActivity._modo_utilizacao /*char*/ ==BA.ObjectToChar("3")) { 
// Records which menu was requested in main's _transmissao before the password screen opens. Other
// modes open the numbering menu directly.
mostCurrent.mainActivity._transmissao /*String*/  = "numeracoes";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.senhaActivity.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.menuNumeracoesActivity.getObject()));
 };
 };
return "";
}
/**
 * Same routing as _btnumeracoes_click but without the license check. It tags "usabilidade" and
 * targets the usability menu.
 */
public static String _btusabilidade_click() throws Exception{
mostCurrent._activity.Finish();
if (mostCurrent.mainActivity._modo_utilizacao /*char*/ ==BA.ObjectToChar("1") || mostCurrent.mainActivity._modo_utilizacao /*char*/ ==BA.ObjectToChar("3")) { 
mostCurrent.mainActivity._transmissao /*String*/  = "usabilidade";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.senhaActivity.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.menuUsabilidadeActivity.getObject()));
 };
return "";
}
/**
 * Raised as the "globals" event from initializeGlobals before activity_create, so LoadLayout finds
 * these wrappers ready to bind. Each call replaces them with new empty wrappers.
 */
public static String _globals() throws Exception{
mostCurrent._btconexao = new ButtonWrapper();
mostCurrent._btgeral = new ButtonWrapper();
mostCurrent._btnumeracoes = new ButtonWrapper();
mostCurrent._btusabilidade = new ButtonWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._btnomes = new ButtonWrapper();
mostCurrent.xmlLayoutBuilder = new XmlLayoutBuilder();
return "";
}
/**
 * Chooses between the stored default coordinates and a Wi-Fi based lookup, depending on whether
 * the device has an address other than loopback.
 */
public static String _detectnetwork() throws Exception{
SocketWrapper.ServerSocketWrapper _server = null;
_server = new SocketWrapper.ServerSocketWrapper();
// The server socket is opened only so GetMyIP can report the device address, and it is closed on
// both paths.
_server.Initialize(processBA,(int) (0),"");
// no network: fall back to the stored coordinates
if (_server.GetMyIP().equals("127.0.0.1")) {
_server.Close();
mostCurrent.mainActivity._latitude /*String*/  = mostCurrent.mainActivity._defaultlatitude;
mostCurrent.mainActivity._longitude /*String*/  = mostCurrent.mainActivity._defaultlongitude;
return "";
 };
_server.Close();
// location arrives through the myWifi_FoundLocation event
if (!mostCurrent.mainActivity._wifi.ABGetLocation(processBA,"myWifi")) {
mostCurrent.mainActivity._latitude /*String*/  = mostCurrent.mainActivity._defaultlatitude;
mostCurrent.mainActivity._longitude /*String*/  = mostCurrent.mainActivity._defaultlongitude;
 };
return "";
}
/**
 * Event handler for the "myWifi" prefix passed to ABGetLocation. It copies the found latitude and
 * longitude into main's string fields as text.
 */
public static String _mywifi_foundlocation() throws Exception{
ABWifi.ABFoundLocation _location = null;
_location = new ABWifi.ABFoundLocation();
_location = mostCurrent.mainActivity._wifi.ABGetFoundLocation();
mostCurrent.mainActivity._latitude /*String*/  = BA.NumberToString(_location.Latitude);
mostCurrent.mainActivity._longitude /*String*/  = BA.NumberToString(_location.Longitude);
return "";
}
/**
 * Resets process-wide state: no theme recorded, plus a new unopened database and an empty cursor
 * that later handlers fill.
 */
public static String _process_globals() throws Exception{
_theme_value = 0;
database = new SQL();
cursor = new SQL.CursorWrapper();
return "";
}
/**
 * Saves and applies a style id. If the id equals the current one, nothing happens. For id 0, it
 * stores Holo and calls itself with Holo's id. Otherwise it writes the id to theme.txt, keeps it
 * in _theme_value and restarts the activity so the new instance's _onCreate can call setTheme.
 */
public static String _applytheme(int _themeid) throws Exception{
if (_themeid==_theme_value) {
return "";
 };
// a resource id of 0 means the style is not available on this device
if (_themeid==0) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Thema não disponível."),anywheresoftware.b4a.keywords.Common.False);
menuconfig.database.ExecNonQuery("UPDATE cadusu SET esquemacores = '1-Holo'");
mostCurrent.mainActivity._theme /*String*/  = "1-Holo";
_applytheme(mostCurrent.xmlLayoutBuilder.GetResourceId("style","android:style/Theme.Holo"));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Layoute Alterado:1-Holo"),anywheresoftware.b4a.keywords.Common.True);
return "";
 };
// Written as decimal text so _onCreate can read it back with Integer.parseInt.
File.WriteString(File.getDirInternal(),"theme.txt",BA.NumberToString(_themeid));
_theme_value = _themeid;
// restart the activity so the new theme takes effect
mostCurrent._activity.Finish();
// getObject() here is this class's own, so this menu is relaunched rather than main.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,getObject());
return "";
}
// hook run by the framework when the activity is created; applies the saved theme
public void _onCreate() {
try {
if (File.Exists(getFilesDir().toString(),"theme.txt")) {
// A theme.txt that does not parse as an int ends creation with a RuntimeException.
_theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(),"theme.txt"));
 }
 } catch (Exception e) {
throw new RuntimeException(e);
 }
// 0 means no saved theme, so the activity's theme is left untouched.
if (_theme_value != 0) {
setTheme(_theme_value);
 }
}
/**
 * Nothing is saved on pause, because every setting is written to cadusu as its dialog is
 * confirmed.
 */
public static String _activity_pause(boolean _userclosed) throws Exception{
return "";
}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so WaitForLayout and afterFirstLayout treat this instance as
        // the current one.
        mostCurrent = this;
        // processBA is static, so only the first instance in the process creates it and loads the
        // subs. Later instances instead finish a previous instance that is still alive.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "br.com.fenretia.VemovelFull2",
                    "br.com.fenretia.VemovelFull2.menuconfig");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (menuconfig).");
                previous.finish();
            }
        }
        // Stays marked as paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
        // Hooks registered for oncreate run here, before setContentView. A theme must be set
        // before the views are created for it to take effect.
        processBA.runHook("oncreate", this, null);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the old activity context until afterFirstLayout stores a weak reference to the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // waitForLayout is handed to the starter helper, and the first 5 ms poll is posted from
        // here only when the helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5);
        }
    }

    /**
     * Second half of creation. It runs once the root layout has a real size, so the percent-based
     * centring in activity_create works with the final dimensions.
     */
    private void afterFirstLayout() {
        // A newer instance may have replaced this one while it waited; in that case this one does
        // nothing.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "br.com.fenretia.VemovelFull2",
                "br.com.fenretia.VemovelFull2.menuconfig");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "br.com.fenretia.VemovelFull2.menuconfig", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals, then globals (the view wrappers), then activity_create,
        // then activity_resume.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (menuconfig) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared right after the first create, so later instances receive firsttime = false.
        isFirst = false;
        // activity_create may start another activity and replace mostCurrent, in which case resume
        // is skipped for this one.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (menuconfig) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above, invalidateOptionsMenu is called by reflection so the menu is
        // rebuilt after activity_create.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created on first use. Items keep their insertion order, which is the order
        // they are added to the menu.
        if (menuItems == null) {
            menuItems = new ArrayList<B4AMenuItem>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists,
            // which this class provides. The calls go through reflection, and any exception is
            // printed instead of thrown.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        // Returning false when no items were added means Android shows no options menu.
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null) {
                mi.setIcon(bmi.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each item raises its event name in lower case plus "_click". For example, an event
            // name "Mnu" raises "mnu_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here; other items use their own click listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The event is raised only when a matching sub exists.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Class token used by StartActivity, including _applytheme's self-restart.
     */
    public static Class<?> getObject() {
        return menuconfig.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hooks decide first, then activity_keypress. Only when neither consumes the key does the
        // default handling run.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // back key on API 18+ is handled asynchronously
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Other keys are raised synchronously. runDirectly returns true when the sub consumed
            // the key or when back led to finish().
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A null result is treated as handled, and so is true. Only an explicit false lets the
            // default key handling run.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent, so later getIntent calls return it rather than the intent that
        // created the activity.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause before afterFirstLayout has run raises nothing, since no activity wrapper exists
        // yet.
        if (_activity == null) {
            return;
        }
        // An instance already replaced by a newer one is ignored.
        if (this != mostCurrent) {
            return;
        }
        // Open message boxes are dismissed before activity_pause is raised.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (menuconfig) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (menuconfig) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            // activity_pause receives isFinishing as its UserClosed argument.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that paused without finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<Activity>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference so the next onCreate has no instance to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes back mostCurrent, which onPause cleared.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null on the first resume after onCreate, when afterFirstLayout raises
        // activity_resume itself. Later resumes post a ResumeMessage instead.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to processBA first. Hooks then receive only the request and result codes, not
        // the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the "globals" event, which reaches _globals and creates the view wrappers.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each permission is raised as its own activity_permissionresult event, carrying its name
        // and whether its grant result equals 0. An empty array raises none.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[]{permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Process globals are set up through main's static initializeProcessGlobals, found by
     * reflection from the package name. Any failure propagates as a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Deferred resume that holds only a weak reference, so a pending message does not keep a
     * destroyed activity alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            menuconfig current = mostCurrent;
            // Skips the event if, between posting and running, another instance became current or
            // none is current.
            if (current == null || current != activity.get()) {
                return;
            }
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (menuconfig) Resume **");
            if (current != mostCurrent) {
                return;
            }
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Raises activity_keypress either right away or later from the handler, which is used for the
     * back key on API 18 and above.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // true or null counts as consumed. Otherwise the back key finishes the activity, and
            // any other key falls through to the default handling.
            if (res == null || res) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Maps a native menu click to the runtime event named when the menu was built, passing the
     * item title as the sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a non-zero width, then runs afterFirstLayout
     * exactly once for the current instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Guards against a second run after a previous poll has already completed.
            if (afterFirstLayout) {
                return;
            }
            // Stops polling if the instance paused before its layout got a size.
            if (mostCurrent == null) {
                return;
            }
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pins the layout params to the measured size, so later layout passes keep those
            // dimensions.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            // Set before afterFirstLayout is called, so any poll still queued returns at once.
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
