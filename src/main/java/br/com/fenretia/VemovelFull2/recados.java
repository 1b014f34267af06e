/*
 * Drives a screen that shows messages and promotions from the company, kept in an SQLite database,
 * plus the newest registered clients and a list of clients without service read from a text file.
 * Android lifecycle callbacks are passed to the BA runtime, which raises lowercase event names
 * that land in the static underscore handlers. Those handlers share static state (database,
 * cursor, the two flags, mostCurrent) and reach views through the live instance. onCreate builds
 * the layout, WaitForLayout polls until it has a size, then afterFirstLayout raises globals,
 * activity_create and activity_resume, and resume reloads the messages. The back key or Voltar
 * button can mark the listed messages read and then always opens main.
 */
package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import edsmith.calendar.Calendar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Nearly all handlers are static and reach the visible instance only through mostCurrent, so state
 * that must outlive one instance is kept in static fields.
 */
public class recados extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set; handlers that
	 * dereference it while it is null throw NullPointerException.
	 */
	public static recados mostCurrent;
	/**
	 * Stays false from each onCreate until WaitForLayout sees a nonzero width, which keeps
	 * afterFirstLayout to one run per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in the process; it is passed as the firstTime
	 * argument and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process by the first onCreate with the application context, so it outlives
	 * every activity instance and is never rebuilt by later ones.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime, null until afterFirstLayout runs; onResume uses that null to tell that
     * creation is still pending.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem; when it is still null, onCreateOptionsMenu returns false and
     * no menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
    /**
     * Constant true, so onCreate always sets the fullscreen window flag.
     */
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that paused without finishing; the next onCreate finishes it if it
     * is still alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    /**
     * The SQL object is built in _process_globals but opened on vemovel.db in the internal
     * directory only in _activity_create, and only when it is not yet initialized.
     */
    public static SQL database;
    /**
     * Shared by every query handler; each one replaces it with the result of its own query, so at
     * most one result set is reachable at a time.
     */
    public static SQL.CursorWrapper cursor;
    /**
     * Becomes true only when _btrecados_click lists unread messages; _btvoltar_click reads it to
     * decide whether to offer marking them read.
     */
    public static boolean podeMarcarLido;
    /**
     * Mirrors the checkbox. False lists only rows with lido other than 'S', and true lists all
     * rows ordered by datalido descending. activity_resume resets it to false.
     */
    public static boolean mostrarAntigos;
    /**
     * Loaded from theme.txt by _onCreate; zero means setTheme is not called.
     */
    public static int _theme_value;
    public Common __c = null;
    /**
     * Empty wrappers created in _globals; LoadLayout("recados") binds them to the layout's views,
     * so they must exist before activity_create loads it.
     */
    public ButtonWrapper _btvoltar = null;
    public ButtonWrapper _btpromocoes = null;
    public ButtonWrapper _btrecados = null;
    public LabelWrapper _lblinfo = null;
    public PanelWrapper _panel1 = null;
    public EditTextWrapper _txrecado = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chekantigos = null;
    public ListViewWrapper _lstsemvenda = null;
    public PanelWrapper _panel2 = null;
    /**
     * Lines of SEMATENDIMENTO.TXT in file order; list row positions in _lstsemvenda match these
     * indexes, which lets the item click look up the client name by position.
     */
    public List listaSemVenda = null;
    /**
     * Handlers reach other modules through these fields: main for the sale mode, font size and
     * theme key, biblio for settings and formatting, buscaclientes for the chosen client, and
     * motivo as the next activity.
     */
    public main _main = null;
    public itemped _itemped = null;
    public novidades _novidades = null;
    public realnovidades _realnovidades = null;
    public cabped _cabped = null;
    public imprimir _imprimir = null;
    public imprimir2 _imprimir2 = null;
    public transmissao _transmissao = null;
    public atualiza _atualiza = null;
    public duplicatas _duplicatas = null;
    public tirafoto2 _tirafoto2 = null;
    public assinatura _assinatura = null;
    public backup _backup = null;
    public biblio _biblio = null;
    public buscaclientes _buscaclientes = null;
    public cadpro _cadpro = null;
    public charts _charts = null;
    public clientes _clientes = null;
    public dbutils _dbutils = null;
    public dicas _dicas = null;
    public email _email = null;
    public fornecedores _fornecedores = null;
    public graficos _graficos = null;
    public historico _historico = null;
    public imprimedup _imprimedup = null;
    public kalenderactivity _kalenderactivity = null;
    public mapa _mapa = null;
    public menuconfig _menuconfig = null;
    public menunumeracoes _menunumeracoes = null;
    public menupedido _menupedido = null;
    public menuusabilidade _menuusabilidade = null;
    public motivo _motivo = null;
    public multipartpost _multipartpost = null;
    public obsitemped _obsitemped = null;
    public produtos _produtos = null;
    public relabcclientes _relabcclientes = null;
    public relabcfornecedores _relabcfornecedores = null;
    public relabcprodutos _relabcprodutos = null;
    public relatorios _relatorios = null;
    public relcomissao _relcomissao = null;
    public relcortes _relcortes = null;
    public relretorno _relretorno = null;
    public relvendas _relvendas = null;
    public senha _senha = null;
    public servico _servico = null;
    public servidor _servidor = null;
    public starter _starter = null;
    public sugestao _sugestao = null;
    public tirafoto _tirafoto = null;
    public httputils2service _httputils2service = null;

    /**
     * Returns the class so other modules can pass it to StartActivity.
     */
    public static Class<?> getObject() {
		return recados.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds processBA and records the display density.
		// Later creations instead finish an older instance that is still alive, so only one stays
		// open.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.recados");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (recados).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout has raised activity_create, after which it is
        // unpaused before resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		
        // Drops the link to an older instance's activityBA until afterFirstLayout installs the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that the WaitForLayout poll for this instance does its work rather than
		// returning early.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The poll is posted here, 5 ms out, only when startFromActivity returns true; the same
        // runnable is also handed to that call.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
    		BA.handler.postDelayed(wl, 5);
        }

	}
	/**
	 * Reposts itself every 5 ms until the layout has a nonzero width. It then fixes the layout
	 * params to the measured size and calls afterFirstLayout exactly once per creation.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops if the work is already done, or if the activity was paused and cleared
			// mostCurrent while waiting.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Replaces the params with the measured pixel size, for example 720 by 1184, so the
			// layout keeps that size once views are loaded into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs the creation events only for the current instance, because a newer instance may have
	 * taken over during the layout wait.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.recados");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter before this instance's views are created.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first creation, then CREATE with the runtime
        // objects, and the activity wrapper is rebuilt for that mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "br.com.fenretia.VemovelFull2.recados", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals first, through main, then this module's globals, which
        // create the empty wrappers that activity_create binds through LoadLayout.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (recados) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because creation can let another instance become current; in that case
		// resume is not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (recados) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu through reflection on API 11 and above, so items added during
        // create appear; a failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are asked to show in the action bar, and only on API
                    // 11 and above.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, so a click raises "<name>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Hooks may adjust the menu, but this method always returns true.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Binds one lowercased event name per menu entry.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * A failure while setting up the process globals is wrapped in a RuntimeException, so creation
     * does not go on with them unset.
     */
    public static void initializeProcessGlobals() {
		try {
            // process globals are initialized through the main module, looked up by name
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
}
/**
 * Leaves for main without the offer to mark messages read that the Voltar button makes.
 */
public static String _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
/**
 * Opens the database on first use, loads the layout, and picks which panel to show from main's
 * sale mode.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
if (recados.database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
recados.database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vemovel.db",false);};
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("recados",mostCurrent.activityBA);
// "semvenda" is consumed here by clearing it, so only the creation right after that mode was set
// shows panel2 first.
if ((mostCurrent._main._salemode).equals("semvenda")) { 
mostCurrent._main._salemode = "";
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// Panels are repositioned only when the device layout width is 480 or more. For example, with
// 100%x equal to 800 and a panel 600 wide, left becomes (800 - 600) / 2 = 100.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>=480) { 
 // center both panels on larger screens
mostCurrent._panel1.setLeft((int) (((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2)));
// Same halving for the vertical: a 100%y of 1184 and a panel 584 high give top 300.
mostCurrent._panel1.setTop((int) (((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2)));
mostCurrent._panel2.setLeft((int) (((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel2.getWidth())/(double)2)));
mostCurrent._panel2.setTop((int) (((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel2.getHeight())/(double)2)));
 };
return "";
}
/**
 * Returning true consumes the key. Home and Search are swallowed, and Back runs the Voltar logic.
 * Other keys return false, so default handling applies.
 */
public static boolean _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_HOME) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_btvoltar_click();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_SEARCH) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
return false;
}
/**
 * Every resume goes back to unread-only mode with marking disabled, then reloads the list and the
 * messages.
 */
public static String _activity_resume() throws Exception{
recados.podeMarcarLido = anywheresoftware.b4a.keywords.Common.False;
recados.mostrarAntigos = anywheresoftware.b4a.keywords.Common.False;
_btrecados_click();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Lists up to 21 of the newest clients in the text box, and raises a blocking message for each one
 * registered today or yesterday.
 */
public static String _btclientes_click() throws Exception{
Object _dataontem = null;
int _i = 0;
// This format makes DateTime.Date produce dd/MM/yyyy, the same text form as data_cad, so the
// string comparisons below can match.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
 // yesterday's date
_dataontem = (Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (-1))));
// data_cad is dd/MM/yyyy text, so the newest registration comes first when sorted by its year, month
// and day.
recados.cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), recados.database.ExecQuery("select * from cadcli order by substr(data_cad,7,4)||substr(data_cad,4,2)||substr(data_cad,1,2) desc"));
// With no clients, the label and text box keep what they showed before; the cursor is still
// closed.
if (recados.cursor.getRowCount()>0) { 
mostCurrent._lblinfo.setText(BA.ObjectToCharSequence("Últimos Clientes novos:"));
mostCurrent._txrecado.setText(BA.ObjectToCharSequence(""));
{
final int step356 = 1;
// The limit is min(rowCount - 1, 20). For example, 5 rows give rows 0 to 4, while 50 rows give
// rows 0 to 20, which is 21 entries.
final int limit356 = (int) ((recados.cursor.getRowCount()-1)>20 ? 20 : (recados.cursor.getRowCount()-1));
_i = (int) (0) ;
for (;(step356 > 0 && _i <= limit356) || (step356 < 0 && _i >= limit356) ;_i = ((int)(0 + _i + step356))  ) {
recados.cursor.setPosition(_i);
// Each client adds three lines: the name, the city with its registration date, and a separator.
mostCurrent._txrecado.setText(BA.ObjectToCharSequence(mostCurrent._txrecado.getText()+recados.cursor.GetString("nome").trim()+"\n"));
mostCurrent._txrecado.setText(BA.ObjectToCharSequence(mostCurrent._txrecado.getText()+recados.cursor.GetString("cidade").trim()+" Data cad "+recados.cursor.GetString("data_cad").trim()+"\n"));
mostCurrent._txrecado.setText(BA.ObjectToCharSequence(mostCurrent._txrecado.getText()+"---------------------------------\n"));
// Each match opens a modal box with the client's name, so several recent clients mean several
// boxes in a row.
if ((recados.cursor.GetString("data_cad").trim()).equals(BA.ObjectToString(_dataontem)) || (recados.cursor.GetString("data_cad").trim()).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(recados.cursor.GetString("nome").trim()),BA.ObjectToCharSequence("Cliente Lançado Recentemente"),mostCurrent.activityBA);
 };
 }
};
 };
recados.cursor.Close();
return "";
}
/**
 * Only shows guidance; no client is opened from here.
 */
public static String _btmotivo_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Selecione um cliente acima para abrir o motivo de não venda"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
return "";
}
/**
 * Replaces the text box with every promotion row, one per line.
 */
public static String _btpromocoes_click() throws Exception{
int _i = 0;
mostCurrent._lblinfo.setText(BA.ObjectToCharSequence("Promoções recebidas da Empresa:"));
mostCurrent._txrecado.setText(BA.ObjectToCharSequence(""));
recados.cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), recados.database.ExecQuery("SELECT * FROM promocoes"));
// When the table is empty, the label has already changed and the text box is already cleared,
// biblio's library is reset, a message is shown and the cursor is closed.
if (recados.cursor.getRowCount()==0) { 
mostCurrent._biblio._resetlibrary(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Nenhuma recado de promocao lançado!"),BA.ObjectToCharSequence("Informação"),recados.mostCurrent.activityBA);
recados.cursor.Close();
if (true) return "";
 };
{
final int step63 = 1;
final int limit63 = (int) (recados.cursor.getRowCount()-1);
_i = (int) (0) ;
for (;(step63 > 0 && _i <= limit63) || (step63 < 0 && _i >= limit63) ;_i = ((int)(0 + _i + step63))  ) {
recados.cursor.setPosition(_i);
mostCurrent._txrecado.setText(BA.ObjectToCharSequence(mostCurrent._txrecado.getText()+recados.cursor.GetString("promocao")+"\n"));
 }
};
recados.cursor.Close();
return "";
}
/**
 * Works in two parts. First it shows the list of clients without service from a file when that
 * list has entries. Then it fills the text box with messages and sets podeMarcarLido.
 */
public static String _btrecados_click() throws Exception{
 int _i = 0;
 String _datalido = "";
// Emptied first; when the file exists it is replaced by the list read from it.
recados.mostCurrent.listaSemVenda.Initialize();
recados.mostCurrent.listaSemVenda.Clear();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/fenretia/atualiza","SEMATENDIMENTO.TXT")) { 
recados.mostCurrent.listaSemVenda = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/fenretia/atualiza","SEMATENDIMENTO.TXT");
// Only a non-empty file styles and fills the list, switches to panel2 and shows the warning. A
// missing or empty file leaves the panels as they were.
if (recados.mostCurrent.listaSemVenda.getSize()>0) { 
 // list colors follow the configured theme setting
if ((mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme)).equals("8")) { 
mostCurrent._lstsemvenda.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lstsemvenda.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lstsemvenda.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lstsemvenda.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lstsemvenda.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 }else if((mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme)).equals("1") || (mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme)).equals("4") || (mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme)).equals("7")) { 
mostCurrent._lstsemvenda.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
mostCurrent._lstsemvenda.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
mostCurrent._lstsemvenda.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lstsemvenda.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
mostCurrent._lstsemvenda.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 }else {
mostCurrent._lstsemvenda.getSingleLineLayout().Label.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (135),(int) (206),(int) (235)));
mostCurrent._lstsemvenda.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lstsemvenda.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lstsemvenda.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._lstsemvenda.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lstsemvenda.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 };
// Font size comes from main. At 16 or less, rows are 70dip high; above that, as at 18, they are
// 100dip.
mostCurrent._lstsemvenda.getSingleLineLayout().Label.setTextSize((float) (mostCurrent._main._fontsize));
if (mostCurrent._main._fontsize<=16) { 
mostCurrent._lstsemvenda.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._lstsemvenda.getSingleLineLayout().Label.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
 }else {
mostCurrent._lstsemvenda.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._lstsemvenda.getSingleLineLayout().Label.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
 };
mostCurrent._lstsemvenda.Clear();
{
final int step72 = 1;
final int limit72 = (int) (recados.mostCurrent.listaSemVenda.getSize()-1);
_i = (int) (0) ;
for (;(step72 > 0 && _i <= limit72) || (step72 < 0 && _i >= limit72) ;_i = ((int)(0 + _i + step72))  ) {
// Each row shows the file line, and its value is biblio's _formatitem of that line; the item click
// treats the value "0" as a client not found.
mostCurrent._lstsemvenda.AddSingleLine2(BA.ObjectToCharSequence(recados.mostCurrent.listaSemVenda.Get(_i)),mostCurrent._biblio._formatitem(mostCurrent.activityBA,BA.ObjectToString(recados.mostCurrent.listaSemVenda.Get(_i))));
}
};
_i = 0;
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Modal, so loading goes on only after this warning is dismissed.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Clientes 45 dias S/Atend. Com 60 dias serão enviados ao tele-vendas!"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 };
 };
// The message part always runs and overwrites the label and text box, including after promotions
// or clients were shown.
mostCurrent._lblinfo.setText(BA.ObjectToCharSequence("Recados Recebidos da Empresa:"));
mostCurrent._txrecado.setText(BA.ObjectToCharSequence(""));
if (recados.mostrarAntigos==anywheresoftware.b4a.keywords.Common.False) { 
recados.cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), recados.database.ExecQuery("SELECT * FROM recados WHERE lido<>'S'"));
 }else {
recados.cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), recados.database.ExecQuery("SELECT * FROM recados order by datalido desc"));
 };
// Cleared before the query result is checked, so an empty result leaves marking disabled.
recados.podeMarcarLido = anywheresoftware.b4a.keywords.Common.False;
// With no messages the method returns here, so the question about new clients is not asked.
if (recados.cursor.getRowCount()==0) { 
recados.podeMarcarLido = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._biblio._resetlibrary(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Nenhum recado novo!"),anywheresoftware.b4a.keywords.Common.False);
recados.cursor.Close();
if (true) return "";
 };
if (recados.mostrarAntigos==anywheresoftware.b4a.keywords.Common.False) { 
 // only unread messages are shown, so they can be marked as read on exit
recados.podeMarcarLido = anywheresoftware.b4a.keywords.Common.True;
 };
// Holds the read date of the last header written; it starts empty, so the first row with a read
// date gets a header.
_datalido = "";
{
final int step111 = 1;
final int limit111 = (int) (recados.cursor.getRowCount()-1);
_i = (int) (0) ;
for (;(step111 > 0 && _i <= limit111) || (step111 < 0 && _i >= limit111) ;_i = ((int)(0 + _i + step111))  ) {
recados.cursor.setPosition(_i);
if (recados.mostrarAntigos) { 
 // group old messages under a header per read date
if ((_datalido).equals(recados.cursor.GetString("datalido")) == false) { 
mostCurrent._txrecado.setText(BA.ObjectToCharSequence(mostCurrent._txrecado.getText()+"DATA LEITURA: "+mostCurrent._biblio._formatdate(mostCurrent.activityBA,recados.cursor.GetString("datalido"),anywheresoftware.b4a.keywords.Common.True)+"\n================================\n"));
_datalido = recados.cursor.GetString("datalido");
 };
 };
// Each message text is appended on its own line, after any header for its date.
mostCurrent._txrecado.setText(BA.ObjectToCharSequence(mostCurrent._txrecado.getText()+recados.cursor.GetString("recado")+"\n"));
 }
};
// Of the three buttons, only Sim (the positive response) opens the new-clients listing.
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Deseja Ver Clientes Novos?"),BA.ObjectToCharSequence("Confirmação"),"Sim","Cancela","Não",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject(),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_btclientes_click();
 };
return "";
}
/**
 * Returns from the list panel to the message panel.
 */
public static String _btsaiitens_click() throws Exception{
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * If unread messages were listed, it asks whether to mark them read. It then always finishes this
 * screen and opens main.
 */
public static String _btvoltar_click() throws Exception{
Object _datahoje = null;
if (recados.podeMarcarLido) { 
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Deseja Marcar este recado como Lido?"),BA.ObjectToCharSequence("Confirmação"),"Sim","Cancela","Não",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject(),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// Sets the global date format to yyyy-MM-dd; _btclientes_click sets its own format before
// formatting dates.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_datahoje = (Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
// The date is stamped first, on rows still marked 'N'. Once the next statement sets lido to 'S' on
// every row, no row would match this filter.
recados.database.ExecNonQuery("UPDATE recados SET datalido = '"+BA.ObjectToString(_datahoje)+"' WHERE lido='N'");
recados.database.ExecNonQuery("UPDATE recados SET lido = 'S'");
 };
 };
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
/**
 * Stores the checkbox state and reloads, so the query and the read-date headers follow it at once.
 */
public static String _chekantigos_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
recados.mostrarAntigos = anywheresoftware.b4a.keywords.Common.True;
 }else {
recados.mostrarAntigos = anywheresoftware.b4a.keywords.Common.False;
 };
_btrecados_click();
return "";
}
/**
 * Raised through initializeGlobals before activity_create. It creates fresh, unbound wrappers for
 * LoadLayout and clears both flags.
 */
public static String _globals() throws Exception{
recados.podeMarcarLido = false;
mostCurrent._btvoltar = new ButtonWrapper();
mostCurrent._btpromocoes = new ButtonWrapper();
mostCurrent._btrecados = new ButtonWrapper();
mostCurrent._lblinfo = new LabelWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._txrecado = new EditTextWrapper();
mostCurrent._chekantigos = new CompoundButtonWrapper.CheckBoxWrapper();
recados.mostrarAntigos = false;
mostCurrent._lstsemvenda = new ListViewWrapper();
mostCurrent._panel2 = new PanelWrapper();
mostCurrent.listaSemVenda = new List();
return "";
}
/**
 * Shows three modal dialogs in order (date, time, then the note text) and creates a calendar event
 * only if all three were confirmed.
 */
public static String _imageview1_click() throws Exception{
InputDialog.DateDialog _dtdia = null;
InputDialog.TimeDialog _dthora = null;
InputDialog _pergunta = null;
String _nomeevento = "";
Calendar _cal = null;
Map _cals = null;
_dtdia = new InputDialog.DateDialog();
_dthora = new InputDialog.TimeDialog();
_pergunta = new InputDialog();
_nomeevento = "";
// The date and time dialogs start at the current moment.
_dtdia.SetDate(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_dtdia.Show("Data Agendamento:","Data Agendamento","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
_dthora.SetTime(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.True);
_dthora.Show("Selecione Horário","Horário","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
_pergunta.setInputType(1);
_pergunta.Show("","OBS","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
_nomeevento = _pergunta.getInput().trim();
// The event is created only when the date, time and OBS dialogs were all confirmed.
if (_dtdia.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE && _dthora.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE && _pergunta.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// The start is the date ticks plus hour × TicksPerHour plus minute × TicksPerMinute, so 14:30 adds
// 14 hours and 30 minutes. The end is that value plus one more TicksPerHour. The trimmed note is
// used as both the title and the description.
_cal = new Calendar();
_cals = new Map();
_cal.Initialize(processBA);
_cal.GetListOfAllCalendars(anywheresoftware.b4a.keywords.Common.False);
 // one-hour event starting at the chosen date and time
_cal.CreateEventWithReminder(1,_nomeevento.trim(),_nomeevento.trim(),"Compromissos Pessoais",_dtdia.getDateTicks()+(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_dthora.getTimeTicks())*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour)+(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_dthora.getTimeTicks())*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute),_dtdia.getDateTicks()+(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_dthora.getTimeTicks())*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour)+(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_dthora.getTimeTicks())*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute)+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour,5L,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Evento criado com sucesso na agenda"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 };
return "";
}
/**
 * A value of "0" only shows a message. Any other value sets the chosen client, its name taken from
 * the file line at the same position, and the "semvenda" mode, and then moves to motivo.
 */
public static String _lstsemvenda_itemclick(int _position,Object _value) throws Exception{
if (_value.equals((Object)("0"))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Cliente não encontrado na sua base de dados, não será possível marcar não venda"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 }else {
// motivo reads the chosen client (code and line) and the "semvenda" mode when it opens. They must
// be set before the activity switch.
mostCurrent._buscaclientes._selectedclient = BA.ObjectToString(_value);
mostCurrent._buscaclientes._clientname = BA.ObjectToString(mostCurrent.listaSemVenda.Get(_position));
mostCurrent._main._salemode = "semvenda";
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._motivo.getObject()));
 };
return "";
}
/**
 * Creates the shared SQL and cursor objects once per process; the database is opened later in
 * _activity_create.
 */
public static String _process_globals() throws Exception{
recados.database = new SQL();
recados.cursor = new SQL.CursorWrapper();
recados._theme_value = (int) (0);
return "";
}
/**
 * Reads an integer from theme.txt in the app files directory and applies it with setTheme when it
 * is not zero. Text that does not parse as an integer ends in a RuntimeException.
 */
public void _onCreate()  {
     try {
        if (File.Exists(getFilesDir().toString(), "theme.txt")) {
          _theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(), "theme.txt"));
        }
     }
     catch(Exception e) {
         throw new RuntimeException(e);
     }
     if (_theme_value != 0) {
         setTheme(_theme_value);
     }
 }
    /**
     * Posted by onResume once creation is done. It raises activity_resume only while the same
     * instance is still current, checking both before and after unpausing processBA.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            recados current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (recados) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
		}
    	
    }
    @Override
	 public void onRequestPermissionsResult(int requestCode,
	     String permissions[], int[] grantResults) {
	     for (int i = 0;i < permissions.length;i++) {
	         Object[] o;
	         if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
	             o = new Object[] {permissions[i], true};
	         else
	             o = new Object[] {permissions[i], false};
	      
	         processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
	     }
	 }
/**
 * Cached results of the subExists lookups, filled on the first key event.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
		return true;
	if (onKeySubExist == null)
		onKeySubExist = processBA.subExists("activity_keypress");
	if (onKeySubExist) {
		// On API 18 and above, Back is consumed at once and the keypress handler runs later from
		// the handler queue. Other keys run it directly, and fall through to default handling if
		// it returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK &&
				Build.VERSION.SDK_INT >= 18) {
			HandleKeyDelayed hk = new HandleKeyDelayed();
			hk.kc = keyCode;
			BA.handler.post(hk);
			return true;
		}
		else {
			if (new HandleKeyDelayed().runDirectly(keyCode))
				return true;
			
		}
		
	}
	return super.onKeyDown(keyCode, event);
	
}
@Override
public boolean onKeyUp(int keyCode, KeyEvent event) {
	if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
		return true;
    if (onKeyUpSubExist == null)
        onKeyUpSubExist = processBA.subExists("activity_keyup");
    
    if (onKeyUpSubExist) {
        // A null or true result consumes the key release.
        Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
        
        if (res == null || res == true)
            return true;
        
        
    }
        
    return super.onKeyUp(keyCode, event);
    
}
private class HandleKeyDelayed implements Runnable {
	int kc;
	public void run() {
		runDirectly(kc);
	}
	/**
	 * A null or true result consumes the key. False for Back finishes the activity and still
	 * consumes it; false for any other key is returned so default handling applies.
	 */
	public boolean runDirectly(int keyCode) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		if (res == null || res == true) {
		    return true;
        }
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}
	
}
@Override
public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
	// Stored so that getIntent returns the newest intent.
	this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});}
@Override 
public void onPause() {
    super.onPause();
	if (_activity == null)
		return;
    if (this != mostCurrent)
		return;
	Msgbox.dismiss(true);
    if (!dontPause)
        BA.LogInfo("** Activity (recados) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
    else
        BA.LogInfo("** Activity (recados) Pause event (activity is not paused). **");
    if (mostCurrent != null)
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
    // Unless dontPause is set, processBA is paused and mostCurrent is cleared, which also stops a
    // pending WaitForLayout or ResumeMessage.
    if (!dontPause) {
        processBA.setActivityPaused(true);
        mostCurrent = null;
    }

    // Only an instance that is not finishing is remembered, so the next onCreate can finish it.
    if (!activityBA.activity.isFinishing())
		previousOne = new WeakReference<Activity>(this);
    Msgbox.isDismissing = false;
    processBA.runHook("onpause", this, null);
}

@Override
public void onDestroy() {
    super.onDestroy();
	// Cleared so that a later onCreate does not try to finish this destroyed instance.
	previousOne = null;
    processBA.runHook("ondestroy", this, null);
}
@Override 
public void onResume() {
    super.onResume();
    // Becomes current again. The first resume after creation is raised by afterFirstLayout, and
    // later resumes by the posted ResumeMessage.
    mostCurrent = this;
    Msgbox.isDismissing = false;
    if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        ResumeMessage rm = new ResumeMessage(mostCurrent);
        BA.handler.post(rm);
    }
    processBA.runHook("onresume", this, null);
}
    

    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // Forwards the result to the runtime before the hook runs.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the "globals" event, which reaches _globals.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
}
