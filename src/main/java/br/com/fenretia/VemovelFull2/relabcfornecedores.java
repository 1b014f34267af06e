/*
 * Builds a report screen that sums order item quantities and values (qtde and preco_v*qtde) per
 * abreviado for a date range and an optional supplier, with a general total, row count, weight and
 * each row's percent share. Android lifecycle callbacks feed a BA event bridge: onCreate sets up
 * the process BA, WaitForLayout polls until the layout has a size, then afterFirstLayout raises
 * globals, activity_create and activity_resume in that order. activity_create opens the database
 * and fills the supplier picker. activity_resume is also called directly by the date buttons and
 * the supplier picker, and rebuilds the whole report from the dates held in main and from
 * _fornecedorcodigo. Static fields carry state across instances, and mostCurrent marks the
 * instance that events act on.
 */
package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static fields are shared by every instance of this activity and outlive any one of them, so an
 * instance that Android recreates reuses processBA, the database and the selected supplier code.
 * Instance fields such as activityBA and the view wrappers belong to whichever instance
 * mostCurrent points at.
 */
public class relabcfornecedores extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set; the static
	 * event subs below reach every view through it, so they act only on the current instance.
	 */
	public static relabcfornecedores mostCurrent;
	/**
	 * Reset to false in each onCreate and set by WaitForLayout once the layout has a width; it
	 * stops afterFirstLayout from running twice for one creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event of the process has been raised, and passed to
	 * that event as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created only once per process, on the first onCreate, and kept across later instances; every
	 * event and hook in this class goes through it.
	 */
	public static BA processBA;
	/**
	 * Stays null from onCreate until afterFirstLayout builds it; onResume uses that null to tell a
	 * first creation apart from a return to the screen.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created on the first addMenuItem call; onCreateOptionsMenu returns false while it is still
     * null.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Set in onPause when the instance is not finishing, so the next onCreate can finish that
     * older instance if it still exists; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA as paused.
     */
    public static boolean dontPause;
    public static int _theme_value;
    /**
     * One SQL handle for the whole process; activity_create opens it only when it is not yet
     * initialized.
     */
    public static SQL _database;
    /**
     * One cursor slot reused by the supplier list in activity_create and by the report in
     * activity_resume; each of them closes it before returning.
     */
    public static SQL.CursorWrapper _cursor;
    /**
     * "0000" selects every supplier and leaves the queries without a parameter; any other value is
     * bound to cadpro.codfor through the ? placeholder.
     */
    public static String _fornecedorcodigo = "";
    public Common __c = null;
    public LabelWrapper _lbltotal = null;
    public ListViewWrapper _lista = null;
    public PanelWrapper _panel1 = null;
    public ButtonWrapper _btdtfinal = null;
    public ButtonWrapper _btdtinicial = null;
    public LabelWrapper _label1 = null;
    public LabelWrapper _label2 = null;
    public ImageViewWrapper _btordem = null;
    public LabelWrapper _lbltotalitens = null;
    public AutoCompleteEditTextWrapper _cmbfornec = null;
    /**
     * Handles on the app's other modules; this screen reads and writes shared state through them
     * (dates, theme, font size, chart slots, a search flag) and passes their classes to
     * StartActivity.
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
    public recados _recados = null;
    public relabcclientes _relabcclientes = null;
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

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in a process builds processBA and registers this class's subs
		// with it; a later creation skips this and may finish the instance that was left behind.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.relabcfornecedores");
			processBA.loadHtSubs(this.getClass());
	        // Screen density is stored in BALayout so that dip values can be converted to pixels
	        // for this device.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else {
			WeakReference<Activity> prev = previousOne;
			if (prev != null) {
				Activity act = prev.get();
				if (act != null) {
					// A recreated activity replaces the old one, so the old instance is finished
					// unless it is this same object.
					if (act != this) {
                        BA.LogInfo("Killing previous instance (relabcfornecedores).");
						act.finish();
					}
				}
			}
		}
        // Events stay paused until afterFirstLayout has built activityBA and raised create and
        // resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);

        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		// Clearing the shared activityBA keeps events from reaching the BA of an earlier instance
		// while the new one is not yet built.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Only when the helper returns true is the layout poll posted here, 5 ms later; the same
        // WaitForLayout object is handed to the helper as well.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
        	BA.handler.postDelayed(wl, 5);
	}
	private void afterFirstLayout() {
        // A newer instance may have taken over while the layout poll was waiting; then this one
        // does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.relabcfornecedores");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		// View ids are counted again from 0 for the views this instance creates.
		ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, the SHELL and CREATE events are raised first, and the activity wrapper is
        // then reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "br.com.fenretia.VemovelFull2.relabcfornecedores", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must exist before activity_create runs, because that event positions _panel1 and
        // fills _cmbfornec. Running them any later would leave those fields null.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (relabcfornecedores) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// From here on every creation reports firsttime = false, including ones caused by
		// rotation.
		isFirst = false;
		// activity_create can finish this activity or start another, so the check is repeated
		// before resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (relabcfornecedores) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt through reflection, so items added
        // during activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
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
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
	
        try {
	        // The action bar home button is enabled only when an activity_actionbarhomeclick sub
	        // exists; this file has one, which returns to main.
	        if (processBA.subExists("activity_actionbarhomeclick")) {
			     Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", 
						 Boolean.TYPE).invoke(this.getClass().getMethod("getActionBar").invoke(this), true);
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A hook that returns true takes over menu creation completely, and menuItems are then not
		// added.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bi : menuItems) {
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
				mi.setIcon(bi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // setShowAsAction with 1 (SHOW_AS_ACTION_IF_ROOM) puts the item on the action
                    // bar when there is room; it is called through reflection so older API levels
                    // are not affected.
                    if (bi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", Integer.TYPE).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			// The event name is lowercased so that "<name>_click" matches the sub name as the BA
			// looks it up.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button click goes to activity_actionbarhomeclick, which finishes this screen and
    // starts main.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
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
    public void onWindowFocusChanged(boolean hasFocus){
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu item tap into the "<eventName>_click" event, with the item title as the sender;
	 * it always reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return relabcfornecedores.class;
	}
    /**
     * Each of these caches whether its key sub exists: null means not yet checked, and the first
     * key event fills it.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, Back is posted to the handler and reported as handled at once,
			// so the key sub runs after onKeyDown returns; other keys are handled inline.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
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
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key. A false result for Back
		 * finishes the activity, and any other key then falls through to the default handling.
		 * Example: this screen's keypress sub returns true for Back (it has already finished
		 * itself), and false for Home.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// activity_keyup consumes the key unless it returns false; if the sub does not exist, the
		// default handling runs.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
					return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one, so later getIntent calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // onPause can come before afterFirstLayout has built _activity; then there is nothing to
        // pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event, so none stays tied to an
		// activity that is going away.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (relabcfornecedores) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (relabcfornecedores) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On a first creation activityBA is still null, and afterFirstLayout raises resume itself.
        // On a return to the screen, resume is posted so that it runs after onResume has returned.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    @Override
     protected void onActivityResult(int requestCode, int resultCode, android.content.Intent resultIntent) {
        // Results go to the process BA first, and then the hook receives the request and result
        // codes, without the intent.
        processBA.onActivityResult(requestCode, resultCode, resultIntent);
        
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }		
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	
@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // A grant result of 0 (PERMISSION_GRANTED) becomes true. One activity_permissionresult event
    // is raised for each permission, with its name and that flag.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }

}
	public static void initializeProcessGlobals() {
		
    try {
                // Process globals are started through main's initializeProcessGlobals, looked up
                // by reflection from the package name; any failure is rethrown unchecked and stops
                // creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	}

public static String _process_globals() throws Exception{
// Fresh wrappers only; the database is opened later, in activity_create.
_database = new SQL();
_cursor = new SQL.CursorWrapper();
relabcfornecedores._theme_value = 0;
return "";
}
/**
 * Gives each view field a new, empty wrapper for the current instance, and resets the supplier
 * code to "", which activity_create then replaces with "0000".
 */
public static String _globals() throws Exception{
relabcfornecedores.mostCurrent._lbltotal = new anywheresoftware.b4a.objects.LabelWrapper();
relabcfornecedores.mostCurrent._lista = new anywheresoftware.b4a.objects.ListViewWrapper();
relabcfornecedores.mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
relabcfornecedores.mostCurrent._btdtfinal = new anywheresoftware.b4a.objects.ButtonWrapper();
relabcfornecedores.mostCurrent._btdtinicial = new anywheresoftware.b4a.objects.ButtonWrapper();
relabcfornecedores.mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
relabcfornecedores.mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
relabcfornecedores.mostCurrent._btordem = new anywheresoftware.b4a.objects.ImageViewWrapper();
relabcfornecedores.mostCurrent._lbltotalitens = new anywheresoftware.b4a.objects.LabelWrapper();
relabcfornecedores._fornecedorcodigo = "";
relabcfornecedores.mostCurrent._cmbfornec = new anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper();
return "";
}
public static String  _activity_actionbarhomeclick() throws Exception{
// The screen finishes first and then starts main, so the back stack does not keep this report.
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.collections.List _itens = null;
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
// The database is opened only once per process, from vemovel.db in the internal directory, and the
// false flag means the file is not created if it is missing.
if (_database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vemovel.db",anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("RelabcFornec",mostCurrent.activityBA);
_lv = new anywheresoftware.b4a.keywords.LayoutValues();
// The centering below uses the device's layout width in pixels. Example: with a 100%x of 800 px
// and a panel 600 px wide, left = (800 - 600) / 2 = 100; top is found the same way from 100%y.
_lv = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA);
// Center the panel on larger screens
if (_lv.Width>=480) { 
mostCurrent._panel1.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
// Each new creation starts with all suppliers selected, matching the first entry added to the list
// below.
relabcfornecedores._fornecedorcodigo = "0000";
_itens = new anywheresoftware.b4a.objects.collections.List();
_itens.Initialize();
// Every entry is "name|code", so the item click can take the code after the pipe; this first entry
// maps to "0000", all suppliers.
_itens.Add((Object)("TODOS OS FORNECEDORES|0000"));
// Only suppliers with a non-empty nome are listed, sorted by nome, each as "nome|codigo". Example:
// a row with nome "NOME" and codigo "0123" becomes "NOME|0123".
relabcfornecedores._cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_database.ExecQuery("Select * from cadfor where nome<>'' order by nome")));
if (relabcfornecedores._cursor.getRowCount()>0) { 
{
final int step71 = 1;
final int limit71 = (int) (relabcfornecedores._cursor.getRowCount()-1);
for (int _x = (int) (0); (step71 > 0 && _x <= limit71) || (step71 < 0 && _x >= limit71); _x = ((int)(0 + _x + step71))) {
relabcfornecedores._cursor.setPosition(_x);
_itens.Add((Object)(relabcfornecedores._cursor.GetString("nome")+"|"+relabcfornecedores._cursor.GetString("codigo")));
 }
};
 };
// The cursor is closed even when it had no rows, since activity_resume opens the shared slot
// again.
relabcfornecedores._cursor.Close();
mostCurrent._cmbfornec.SetItems(processBA, _itens);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Home and Back both finish the screen, and if buscaclientes has its name search flag set, they
// clear it and open buscaclientes again. Only Back returns true, which keeps the key handler from
// finishing a second time.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_HOME) { 
mostCurrent._activity.Finish();
if (mostCurrent._buscaclientes._namesearchactive) { 
mostCurrent._buscaclientes._namesearchactive = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._buscaclientes.getObject()));
 };
 }else if(_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();
if (mostCurrent._buscaclientes._namesearchactive) { 
mostCurrent._buscaclientes._namesearchactive = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._buscaclientes.getObject()));
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
double _percentual = 0;
String _sql = "";
String[] _sqlargs = null;
String _d1 = "";
String _d2 = "";
double _totalgeral = 0;
double _pesoitem = 0;
String _textopeso = "";
double _pesototal = 0;
int _x = 0;
// This dd/MM/yyyy format applies to the button texts and to DateParse in this block; it is
// switched to yyyy-MM-dd further down for the queries.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
// Default period: Monday to Saturday of the current week (GetDayOfWeek: 1 = Sunday ... 7 = Saturday)
if (mostCurrent._main._datainicial /*long*/ ==0) { 
if (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==1) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (-6)))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==2) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (0)))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==3) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (-1)))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==4) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (-2)))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==5) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (-3)))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==6) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (-4)))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==7) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (-5)))));
 };
// The stored value is parsed back from the date-only text, so it holds midnight of that day rather
// than the current time.
mostCurrent._main._datainicial /*long*/  = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._btdtinicial.getText());
 };
if (mostCurrent._main._datafinal /*long*/ ==0) { 
if (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==1) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (-1)))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==2) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (5)))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==3) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (4)))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==4) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (3)))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==5) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (2)))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==6) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (1)))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==7) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (0)))));
 };
mostCurrent._main._datafinal /*long*/  = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._btdtfinal.getText());
 };
// The button texts are always rewritten from the stored ticks in dd/MM/yyyy, which replaces any
// text the date click handlers set before they called this method.
if (mostCurrent._main._datainicial>0) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._main._datainicial)));
 };
if (mostCurrent._main._datafinal>0) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._main._datafinal)));
 };
// The list is cleared before any early return, so a failed or empty run leaves no rows from an
// earlier one.
mostCurrent._lista.Clear();
// The chart's five slots start empty, so a report with fewer rows keeps none of an earlier one.
mostCurrent._relatorios._top1name = mostCurrent._relatorios._top2name = mostCurrent._relatorios._top3name = mostCurrent._relatorios._top4name = mostCurrent._relatorios._top5name = "";
mostCurrent._relatorios._top1total = mostCurrent._relatorios._top2total = mostCurrent._relatorios._top3total = mostCurrent._relatorios._top4total = mostCurrent._relatorios._top5total = 0f;
// SQLite date format for the queries
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
// These yyyy-MM-dd strings go into date('...') in the SQL, and BETWEEN includes both the first and
// the last day.
_d1 = anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._main._datainicial);
_d2 = anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._main._datafinal);
// If only one of the two dates is set, the user is told which one is missing, both labels are
// reset, and no query runs.
if (mostCurrent._main._datainicial>0 && mostCurrent._main._datafinal==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preencha data final"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "));
mostCurrent._lbltotalitens.setText(BA.ObjectToCharSequence("Total de Itens: 0"));
if (true) return "";
 }else if(mostCurrent._main._datainicial==0 && mostCurrent._main._datafinal>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preencha data inicial"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "));
mostCurrent._lbltotalitens.setText(BA.ObjectToCharSequence("Total de Itens: 0"));
if (true) return "";
 };
// "S" includes budgets (ORCAMENTO) and payment mode 99; "0000" means all suppliers
if (mostCurrent._main._tiporelatorio /*char*/ ==BA.ObjectToChar("S")) { 
// Every variant joins cadped, cadipe and cadpro on order number and product code and groups by
// cadpro.abreviado, so each row is one abreviado with its summed qtde (totqtde) and preco_v*qtde
// (totvalor), in abreviado order. _sqlargs is set only when a supplier is chosen, and it selects
// ExecQuery2 further down.
if (_fornecedorcodigo.equals("0000")) { 
_sql = "select cadpro.[codigo], cadpro.[descricao], cadpro.[codfor], cadpro.[abreviado],cadped.[numero], cadipe.[numero], cadipe.[codigo], sum(cadipe.[qtde]) as totqtde, sum(cadipe.[preco_v]*cadipe.[qtde]) as totvalor from cadped,cadipe,cadpro where cadped.[numero]=cadipe.[numero] and cadpro.[codigo]=cadipe.[codigo] and cadped.[data] between date('"+_d1+"') and date('"+_d2+"') group by cadpro.[abreviado] order by cadpro.[abreviado]";
 }else {
_sql = "select cadpro.[codigo], cadpro.[descricao], cadpro.[codfor], cadpro.[abreviado],cadped.[numero], cadipe.[numero], cadipe.[codigo], sum(cadipe.[qtde]) as totqtde, sum(cadipe.[preco_v]*cadipe.[qtde]) as totvalor from cadped,cadipe,cadpro where cadped.[numero]=cadipe.[numero] and cadpro.[codigo]=cadipe.[codigo] and cadped.[data] between date('"+_d1+"') and date('"+_d2+"') and cadpro.[codfor]=? group by cadpro.[abreviado] order by cadpro.[abreviado]";
_sqlargs = new String[] {_fornecedorcodigo};
 };
 }else {
if (_fornecedorcodigo.equals("0000")) { 
_sql = "select cadpro.[codigo], cadpro.[descricao], cadpro.[codfor], cadpro.[abreviado],cadped.[numero], cadipe.[numero], cadipe.[codigo], sum(cadipe.[qtde]) as totqtde, sum(cadipe.[preco_v]*cadipe.[qtde]) as totvalor from cadped,cadipe,cadpro where cadped.[numero]=cadipe.[numero] and cadpro.[codigo]=cadipe.[codigo] and upper(trim(cadped.[condicao]))<>'ORCAMENTO' and cadped.[modopagto]<>99  and cadped.[data] between date('"+_d1+"') and date('"+_d2+"') group by cadpro.[abreviado] order by cadpro.[abreviado]";
 }else {
_sql = "select cadpro.[codigo], cadpro.[descricao], cadpro.[codfor], cadpro.[abreviado],cadped.[numero], cadipe.[numero], cadipe.[codigo], sum(cadipe.[qtde]) as totqtde, sum(cadipe.[preco_v]*cadipe.[qtde]) as totvalor from cadped,cadipe,cadpro where cadped.[numero]=cadipe.[numero] and cadpro.[codigo]=cadipe.[codigo] and upper(trim(cadped.[condicao]))<>'ORCAMENTO' and cadped.[modopagto]<>99  and cadped.[data] between date('"+_d1+"') and date('"+_d2+"') and cadpro.[codfor]=? group by cadpro.[abreviado] order by cadpro.[abreviado]";
_sqlargs = new String[] {_fornecedorcodigo};
 };
 };
// While itemped reports that it is editing, the general total is not queried; it stays 0 and
// lbltotal keeps its previous text.
_totalgeral = 0;
if (mostCurrent._itemped._isediting /*boolean*/ ==anywheresoftware.b4a.keywords.Common.False) { 
try { if (mostCurrent._main._tiporelatorio /*char*/ ==BA.ObjectToChar("S")) { 
if (_fornecedorcodigo.equals("0000")) { 
// Each of the four total queries uses the same filters as the matching grouped query, so the
// percentages refer to the same set of items; any error here, including a result that does not
// parse as a number, goes to the catch below.
_totalgeral = (double)(Double.parseDouble(_database.ExecQuerySingleResult("Select sum(cadipe.[preco_v]*cadipe.[qtde]) from cadipe, cadped where cadipe.[numero]=cadped.[numero] and cadped.[data] between date('"+_d1+"') and date('"+_d2+"')")));
 }else {
_totalgeral = (double)(Double.parseDouble(_database.ExecQuerySingleResult2("Select sum(cadipe.[preco_v]*cadipe.[qtde]) from cadipe, cadped, cadpro where cadipe.[numero]=cadped.[numero] and cadipe.[codigo]=cadpro.[codigo] and cadpro.[codfor]=? and cadped.[data] between date('"+_d1+"') and date('"+_d2+"')", new String[] {_fornecedorcodigo})));
 };
 }else {
if (_fornecedorcodigo.equals("0000")) { 
_totalgeral = (double)(Double.parseDouble(_database.ExecQuerySingleResult("Select sum(cadipe.[preco_v]*cadipe.[qtde]) from cadipe, cadped where cadipe.[numero]=cadped.[numero] and upper(trim(cadped.[condicao]))<>'ORCAMENTO' and cadped.[modopagto]<>99  and cadped.[data] between date('"+_d1+"') and date('"+_d2+"')")));
 }else {
_totalgeral = (double)(Double.parseDouble(_database.ExecQuerySingleResult2("Select sum(cadipe.[preco_v]*cadipe.[qtde]) from cadipe, cadped, cadpro where cadipe.[numero]=cadped.[numero] and upper(trim(cadped.[condicao]))<>'ORCAMENTO' and cadped.[modopagto]<>99  and cadipe.[codigo]=cadpro.[codigo] and cadpro.[codfor]=? and cadped.[data] between date('"+_d1+"') and date('"+_d2+"')", new String[] {_fornecedorcodigo})));
 };
 };
// The total is rounded to two places before formatting. Example: 1234.567 is shown as 1234.57.
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_totalgeral,(int) (2)))));
 } 
       catch (Exception e68) {
			processBA.setLastException(e68);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "));
mostCurrent._lbltotalitens.setText(BA.ObjectToCharSequence("Total de Itens: 0"));
_totalgeral = 0;
 };
 };
// A failed query shows a message; the code then goes on to the row count check with whatever the
// cursor slot holds.
try { if (_sqlargs == null) { 
relabcfornecedores._cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_database.ExecQuery(_sql)));
 }else {
relabcfornecedores._cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_database.ExecQuery2(_sql, _sqlargs)));
 };
 } 
       catch (Exception e73) {
			processBA.setLastException(e73);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Impossivel filtrar dados... verifique intervalo de datas"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 };
if (relabcfornecedores._cursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Nenhuma venda no banco de dados!"),BA.ObjectToCharSequence("ABC Fornecedores"),mostCurrent.activityBA);
relabcfornecedores._cursor.Close();
if (true) return "";
 };
// The count is the number of grouped rows (abreviado values), not the number of order items.
mostCurrent._lbltotalitens.setText(BA.ObjectToCharSequence("Itens: "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(relabcfornecedores._cursor.getRowCount(),(int) (2)))));
mostCurrent._lista.Clear();
_textopeso = "";
_pesototal = 0;
{
final int step360 = 1;
final int limit360 = (int) (relabcfornecedores._cursor.getRowCount()-1);
for (_x = (int) (0); (step360 > 0 && _x <= limit360) || (step360 < 0 && _x >= limit360); _x = ((int)(0 + _x + step360))) {
relabcfornecedores._cursor.setPosition(_x);
// Share of the general total, in percent
_percentual = anywheresoftware.b4a.keywords.Common.Round2(relabcfornecedores._cursor.GetDouble("totvalor")*100.0/_totalgeral,(int) (2));
// The cursor has two columns named codigo (cadpro and cadipe), but the join makes them equal, so
// either one gives the product code. Weight text is added only when biblio returns a positive
// weight.
_pesoitem = mostCurrent._biblio._getproductweight(mostCurrent.activityBA,relabcfornecedores._cursor.GetString("codigo"),relabcfornecedores._cursor.GetDouble("totqtde"));
if (_pesoitem>0) { 
_textopeso = " Peso: "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,_pesoitem);}
else {
_textopeso = "";};
// First line: "abreviado (codfor)". Second line: the total value rounded to two places, the
// quantity, the optional weight and the percent share. Example: "R$ Total: 250\t\tQtde Total: 10
// (25%)", with formatting as done by NumberToString and biblio.
mostCurrent._lista.AddTwoLines(BA.ObjectToCharSequence(relabcfornecedores._cursor.GetString("abreviado")+" ("+relabcfornecedores._cursor.GetString("codfor").trim()+")"),BA.ObjectToCharSequence("R$ Total: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(relabcfornecedores._cursor.GetDouble("totvalor"),(int) (2)))+"\t\tQtde Total: "+BA.NumberToString(relabcfornecedores._cursor.GetDouble("totqtde"))+_textopeso+" ("+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,_percentual)+"%)"));
// Rows with no weight add 0, so the total weight is the sum of the positive weights only.
_pesototal = _pesototal+_pesoitem;
// The first five rows go into the relatorios chart slots: row n to top(n+1)name/top(n+1)total, and
// row 0's value also to maiorvalor. With fewer than five rows, the remaining slots stay empty.
// Each value is rounded to two places and then narrowed to float.
if (_x==0) { 
mostCurrent._relatorios._top1name /*String*/  = relabcfornecedores._cursor.GetString("abreviado");
mostCurrent._relatorios._top1total /*float*/  = (float) (anywheresoftware.b4a.keywords.Common.Round2(relabcfornecedores._cursor.GetDouble("totvalor"),(int) (2)));
mostCurrent._relatorios._maiorvalor /*float*/  = mostCurrent._relatorios._top1total /*float*/ ;
 }else if(_x==1) { 
mostCurrent._relatorios._top2name /*String*/  = relabcfornecedores._cursor.GetString("abreviado");
mostCurrent._relatorios._top2total /*float*/  = (float) (anywheresoftware.b4a.keywords.Common.Round2(relabcfornecedores._cursor.GetDouble("totvalor"),(int) (2)));
 }else if(_x==2) { 
mostCurrent._relatorios._top3name /*String*/  = relabcfornecedores._cursor.GetString("abreviado");
mostCurrent._relatorios._top3total /*float*/  = (float) (anywheresoftware.b4a.keywords.Common.Round2(relabcfornecedores._cursor.GetDouble("totvalor"),(int) (2)));
 }else if(_x==3) { 
mostCurrent._relatorios._top4name /*String*/  = relabcfornecedores._cursor.GetString("abreviado");
mostCurrent._relatorios._top4total /*float*/  = (float) (anywheresoftware.b4a.keywords.Common.Round2(relabcfornecedores._cursor.GetDouble("totvalor"),(int) (2)));
 }else if(_x==4) { 
mostCurrent._relatorios._top5name /*String*/  = relabcfornecedores._cursor.GetString("abreviado");
mostCurrent._relatorios._top5total /*float*/  = (float) (anywheresoftware.b4a.keywords.Common.Round2(relabcfornecedores._cursor.GetDouble("totvalor"),(int) (2)));
 };
 }
};
// The total weight is appended to the "Itens: N" text set above. Example: "Itens: 12 (Peso:
// 35.5)".
mostCurrent._lbltotalitens.setText(BA.ObjectToCharSequence(mostCurrent._lbltotalitens.getText()+" (Peso: "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_pesototal,(int) (2)))+")"));
// List colors depend on the selected theme
if (mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme /*String*/ ).equals("8")) { 
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lista.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 }else if (mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme /*String*/ ).equals("1") || mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme /*String*/ ).equals("4") || mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme /*String*/ ).equals("7")) { 
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
mostCurrent._lista.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 }else {
// Only this default branch gives the single-line label a background; the single-line colours set
// in all three branches are replaced after the sizing steps below.
mostCurrent._lista.getSingleLineLayout().Label.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (135),(int) (206),(int) (235)));
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lista.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 };
// Both lines of a two-line item use main's font size. Above 16, items are 130 dip tall with labels
// of 72 and 50 dip; otherwise they are 90 dip tall with 50 and 40 dip. The second label's top
// always equals the first label's height, so the two lines stack without overlapping.
mostCurrent._lista.getTwoLinesLayout().Label.setTextSize((float) (mostCurrent._main._fontsize /*int*/ ));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextSize((float) (mostCurrent._main._fontsize /*int*/ ));
if (mostCurrent._main._fontsize /*int*/ >16) { 
mostCurrent._lista.getTwoLinesLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130)));
mostCurrent._lista.getTwoLinesLayout().Label.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)));
 }else {
mostCurrent._lista.getTwoLinesLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)));
mostCurrent._lista.getTwoLinesLayout().Label.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 };
// Single-line items and their label share one height: 130 dip above font size 16, and 90 dip
// otherwise.
if (mostCurrent._main._fontsize /*int*/ >16) { 
mostCurrent._lista.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130)));
mostCurrent._lista.getSingleLineLayout().Label.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130)));
 }else {
mostCurrent._lista.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)));
mostCurrent._lista.getSingleLineLayout().Label.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)));
 };
// The divider is drawn through biblio: gray and 2 dip thick.
mostCurrent._biblio._setlistdivider(mostCurrent.activityBA,mostCurrent._lista,anywheresoftware.b4a.keywords.Common.Colors.Gray,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._lista.getSingleLineLayout().Label.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lista.getSingleLineLayout().Label.setTextSize((float) (mostCurrent._main._fontsize /*int*/ ));
// The cursor is closed here on the normal path and before the early return for zero rows, so the
// shared slot is free for the next run.
relabcfornecedores._cursor.Close();
return "";
}
/**
 * Without the calendar option, a date dialog opens at today, the chosen end date goes into
 * main._datafinal, and the report reruns at once. With the option, kalenderactivity opens instead,
 * and the report reruns when this screen resumes. main._datetarget "2" marks the end date; the
 * start-date handler uses "1".
 */
public static String  _btdtfinal_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _dialog = null;
if (mostCurrent._main._usecalendar /*boolean*/ ==anywheresoftware.b4a.keywords.Common.False) { 
_dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
_dialog.SetDate(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_dialog.Show("Data Final:","Data Final","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
// Cancela leaves the stored date and the report as they were.
if (_dialog.getResponse()!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
return "";
 };
try { mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(mostCurrent._biblio._formatdate(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(_dialog.getDateTicks()),anywheresoftware.b4a.keywords.Common.True)));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(mostCurrent._biblio._formatdate(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.True)));
 };
mostCurrent._main._datetarget /*char*/  = BA.ObjectToChar("2");
mostCurrent._main._datafinal /*long*/  = _dialog.getDateTicks();
_activity_resume();
 }else {
mostCurrent._main._datetarget /*char*/  = BA.ObjectToChar("2");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._kalenderactivity.getObject()));
 };
return "";
}
/**
 * Handles the start date in the same way as _btdtfinal_click handles the end date: the dialog
 * opens at today, Cancela returns without a change, and Confirma stores the ticks in
 * main._datainicial and reruns the report at once. If _formatdate fails, the button shows today's
 * date, but the stored ticks still come from the dialog. With the calendar option,
 * main._datetarget is set to "1" and kalenderactivity is opened instead, and the report is rebuilt
 * when this screen resumes.
 */
public static String  _btdtinicial_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _dialog = null;
if (mostCurrent._main._usecalendar /*boolean*/ ==anywheresoftware.b4a.keywords.Common.False) { 
_dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
_dialog.SetDate(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_dialog.Show("Data Inicial:","Data Inicial","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
if (_dialog.getResponse()!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
return "";
 };
try { mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(mostCurrent._biblio._formatdate(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(_dialog.getDateTicks()),anywheresoftware.b4a.keywords.Common.True)));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(mostCurrent._biblio._formatdate(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.True)));
 };
mostCurrent._main._datetarget /*char*/  = BA.ObjectToChar("1");
mostCurrent._main._datainicial /*long*/  = _dialog.getDateTicks();
_activity_resume();
 }else {
mostCurrent._main._datetarget /*char*/  = BA.ObjectToChar("1");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._kalenderactivity.getObject()));
 };
return "";
}
/**
 * Opens graficos; the chart slots it can read from relatorios are the ones filled by the last
 * report run.
 */
public static String  _btgrafico_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._graficos.getObject()));
return "";
}
/**
 * Text that is a number is taken as a supplier code as it stands; any other text leaves the
 * previous code in place. The report reruns in both cases.
 */
public static String  _cmbfornec_enterpressed() throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._cmbfornec.getText())==anywheresoftware.b4a.keywords.Common.True) { 
_fornecedorcodigo = mostCurrent._cmbfornec.getText();
 };
_activity_resume();
return "";
}
/**
 * Focusing the field opens the supplier list at once, without waiting for typing.
 */
public static String  _cmbfornec_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
mostCurrent._cmbfornec.ShowDropDown();};
return "";
}
public static String  _cmbfornec_itemclick(String _value) throws Exception{
// The code after the pipe becomes the filter. Example: "NOME|0123" gives "0123", and the first
// entry gives "0000", all suppliers.
_fornecedorcodigo = mostCurrent._biblio._gettextafterpipe(mostCurrent.activityBA,_value);
_activity_resume();
return "";
}
public static String  _cmbfornec_textchanged(String _old,String _new) throws Exception{
// Any deletion clears the whole field. Example: going from "ALF" to "AL" sets the text to "".
if (_new.length()<_old.length()) { 
mostCurrent._cmbfornec.setText(BA.ObjectToCharSequence(""));};
// An empty field goes back to all suppliers ("0000"), reruns the report and opens the list again
// so a new supplier can be picked.
if ((mostCurrent._cmbfornec.getText()).equals("")) { 
_fornecedorcodigo = "0000";
_activity_resume();
mostCurrent._cmbfornec.ShowDropDown();
 };
return "";
}

/**
 * Reads a theme resource id from theme.txt in the files directory and applies it only when it is
 * nonzero; a file that cannot be read or parsed as an int is rethrown as an unchecked exception.
 */
public void _onCreate() {
try {
		if (File.Exists(getFilesDir().toString(), "theme.txt") == true) {
            _theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(), "theme.txt"));
        }
	} catch (Exception e) {
		throw new RuntimeException(e);	
		
	}
        if (_theme_value != 0) {
            setTheme(_theme_value);
        }
		}
	
/**
 * Polls every 5 ms until the root layout has a non-zero width, then fixes its layout params to the
 * measured size and calls afterFirstLayout on the current instance. It stops if layout has already
 * completed or no instance is current.
 */
static class WaitForLayout implements Runnable {
	@Override
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
        
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
/**
 * Raises activity_resume after onResume has returned. The weak reference keeps a queued message
 * from holding the activity in memory. The event is raised only if the activity this message was
 * built for is still mostCurrent, so a message left from an earlier instance does nothing.
 */
private static class ResumeMessage implements Runnable {
	private final WeakReference<Activity> activity;
	public ResumeMessage(Activity activity) {
		this.activity = new WeakReference<Activity>(activity);
	}
	@Override
	public void run() {
		relabcfornecedores mc = mostCurrent;
		if (mc == null || mc != activity.get())
			return;
		processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (relabcfornecedores) Resume **");
		// setActivityPaused or the log call could in principle let another instance become
		// current, so mostCurrent is checked again before the event is raised.
		if (mc != mostCurrent)
			return;
	    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
	}
}
}
