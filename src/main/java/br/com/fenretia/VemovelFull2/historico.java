/*
 * Shows the order history of the client chosen in buscaclientes, reading the SQLite file
 * vemovel.db. The Android lifecycle callbacks forward to a process-wide BA object. onCreate polls
 * with WaitForLayout until the root layout has a size, then afterFirstLayout runs the globals,
 * activity_create and the first activity_resume, and later resumes arrive through ResumeMessage.
 * _activity_resume lists the client's cadped orders with their retped status and a grand total,
 * and tapping an order swaps in the Historicoitens layout, where _loaditenshistorico shows the
 * cadrec message or delivery date and the cadipe items. The event subs share the static _database,
 * _cursor, _returncursor and _selectedpedido, reach views through mostCurrent, and pass item picks
 * to produtos and itemped through their static fields.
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
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static state outlives any single instance, so more than one instance can exist briefly;
 * mostCurrent and previousOne decide which one receives events and which one gets finished.
 */
public class historico extends android.app.Activity implements B4AActivity {
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; the static subs
	 * below reach every view through it, so they need it non-null while the screen is active.
	 */
	public static historico mostCurrent;
	/**
	 * Reset to false on each onCreate and set to true by WaitForLayout once the layout has a
	 * width, so afterFirstLayout() runs once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised, and passed to that sub
	 * as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing, so a later onCreate can finish it and only
     * one history screen remains.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA as paused.
     */
    public static boolean dontPause;
    /**
     * Lazily cached result of subExists("activity_keypress"); null means it has not been checked
     * yet, and onKeyUpSubExist works the same way for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds processBA, loads its subs and records the
		// display density; later creations reuse it.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.historico");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (historico).");
				p.finish();
			}
		}
        // The BA stays marked as paused until afterFirstLayout or ResumeMessage clears the flag,
        // so no events reach views that do not exist yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The old activity BA is dropped until afterFirstLayout publishes a new weak reference to
        // one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // WaitForLayout re-posts itself every 5 ms until the layout has a width, and it is handed
        // to the starter helper; the first poll is posted here only when that call returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5L);
	}

	private void afterFirstLayout() {
        // If another instance became current while this one waited for layout, nothing is built
        // for this one.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.historico");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart at 0 before the layout is loaded into the new activity BA.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "br.com.fenretia.VemovelFull2.historico", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come from main through reflection, and initializeGlobals then creates
        // fresh view wrappers before activity_create loads the layout into them.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (historico) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Code run by activity_create can replace mostCurrent, so resume is raised only if this
		// instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (historico) Resume **");
        // The first resume is raised here directly, because onResume posts no ResumeMessage while
        // activityBA is still null.
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				// invalidateOptionsMenu exists only on API 11 and later, so it is called by
				// reflection to rebuild the menu after create has added items.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items are collected here during create and turned into real menu entries only in
		// onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled by reflection only when an
            // activity_actionbarhomeclick sub exists to receive it.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu, and the collected items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no collected items, false is returned and no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, applied only to items
				        // flagged addToBar.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so a click raises "<name>_click" in the
			// form that subExists and raiseEvent look up.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button arrives as android.R.id.home and is turned into the
        // activity_actionbarhomeclick event.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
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
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus event is raised only when a sub for it exists.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

	/**
	 * Other screens pass this class to Common.StartActivity, the same way this file starts
	 * buscaclientes.getObject() and itemped.getObject().
	 */
	public static Class<?> getObject() {
		return historico.class;
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before the activity_keypress sub is consulted.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is posted to the handler and consumed at once, so the
			// keypress sub runs after onKeyDown has returned.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run the sub synchronously, and only a false result falls through to
				// the default handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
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

        public boolean runDirectly(int keyCode) {
            // A null or true result counts as consumed; the _activity_keypress sub below returns
            // false on every path, so a Back press goes on to finish() here.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		// The lookup runs once per instance and its result is reused for later key-up events.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// As in onKeyDown, a null result from the sub counts as consumed.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so getIntent() returns the latest intent from
        // here on.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
	public void onPause() {
		super.onPause();
        // _activity is still null when the activity pauses before afterFirstLayout has run, and
        // then no pause event is raised.
        if (_activity == null)
            return;
        // Only the current instance raises activity_pause; an older instance pausing late is
        // ignored.
        if (this != mostCurrent)
			return;
        // Any open message box is dismissed before the pause event.
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (historico) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (historico) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Unless dontPause is set, the BA is marked paused and mostCurrent is cleared, so posted
        // ResumeMessages and static subs stop addressing this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that is only going to the background is remembered so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
		// Any destroyed instance clears previousOne, including one that is not the instance it
		// holds.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised here, so activity_resume runs after onResume
        	// returns; the message holds only a weak reference to the instance.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}

    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
        @Override
		public void run() {
            historico current = mostCurrent;
			// The message is stale when another instance became current or this one paused again
			// before it ran.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (historico) Resume **");
            if (current != mostCurrent)
                return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
		}
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        // The result goes to the BA first; the hook receives only the two codes, not the data
        // intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

    private static void initializeGlobals() {
        // Raises the globals event, which _globals handles by creating new view wrappers and
        // clearing _selectedpedido.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event is raised per permission; a grant result of 0 is
        // PackageManager.PERMISSION_GRANTED and is passed as true.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

/**
 * A theme resource id read from theme.txt by _onCreate; 0 means the default theme is kept.
 */
public static int _theme_value = 0;
/**
 * A process-wide database handle, opened lazily by _activity_create and reused by every query in
 * this file.
 */
public static anywheresoftware.b4a.sql.SQL _database = null;
/**
 * Shared by _activity_resume and _loaditenshistorico, which close it on each path after opening it
 * and before returning.
 */
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
/**
 * A second cursor, because _getretornotext runs inside _activity_resume's loop while _cursor is
 * still positioned on cadped.
 */
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _returncursor = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txcliente = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lista = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotal = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btvoltaritenshistorico = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listaitenshistorico = null;
/**
 * Order number taken from the tapped list item. It is cleared on each resume and concatenated into
 * the cadrec, cadped and cadipe queries of _loaditenshistorico.
 */
public static String _selectedpedido = "";
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public br.com.fenretia.VemovelFull2.main _main = null;
public br.com.fenretia.VemovelFull2.itemped _itemped = null;
public br.com.fenretia.VemovelFull2.novidades _novidades = null;
public br.com.fenretia.VemovelFull2.realnovidades _realnovidades = null;
public br.com.fenretia.VemovelFull2.cabped _cabped = null;
public br.com.fenretia.VemovelFull2.imprimir _imprimir = null;
public br.com.fenretia.VemovelFull2.imprimir2 _imprimir2 = null;
public br.com.fenretia.VemovelFull2.transmissao _transmissao = null;
public br.com.fenretia.VemovelFull2.atualiza _atualiza = null;
public br.com.fenretia.VemovelFull2.duplicatas _duplicatas = null;
public br.com.fenretia.VemovelFull2.tirafoto2 _tirafoto2 = null;
public br.com.fenretia.VemovelFull2.assinatura _assinatura = null;
public br.com.fenretia.VemovelFull2.backup _backup = null;
public br.com.fenretia.VemovelFull2.biblio _biblio = null;
public br.com.fenretia.VemovelFull2.buscaclientes _buscaclientes = null;
public br.com.fenretia.VemovelFull2.cadpro _cadpro = null;
public br.com.fenretia.VemovelFull2.charts _charts = null;
public br.com.fenretia.VemovelFull2.clientes _clientes = null;
public br.com.fenretia.VemovelFull2.dbutils _dbutils = null;
public br.com.fenretia.VemovelFull2.dicas _dicas = null;
public br.com.fenretia.VemovelFull2.email _email = null;
public br.com.fenretia.VemovelFull2.fornecedores _fornecedores = null;
public br.com.fenretia.VemovelFull2.graficos _graficos = null;
public br.com.fenretia.VemovelFull2.imprimedup _imprimedup = null;
public br.com.fenretia.VemovelFull2.kalenderactivity _kalenderactivity = null;
public br.com.fenretia.VemovelFull2.mapa _mapa = null;
public br.com.fenretia.VemovelFull2.menuconfig _menuconfig = null;
public br.com.fenretia.VemovelFull2.menunumeracoes _menunumeracoes = null;
public br.com.fenretia.VemovelFull2.menupedido _menupedido = null;
public br.com.fenretia.VemovelFull2.menuusabilidade _menuusabilidade = null;
public br.com.fenretia.VemovelFull2.motivo _motivo = null;
public br.com.fenretia.VemovelFull2.multipartpost _multipartpost = null;
public br.com.fenretia.VemovelFull2.obsitemped _obsitemped = null;
public br.com.fenretia.VemovelFull2.produtos _produtos = null;
public br.com.fenretia.VemovelFull2.recados _recados = null;
public br.com.fenretia.VemovelFull2.relabcclientes _relabcclientes = null;
public br.com.fenretia.VemovelFull2.relabcfornecedores _relabcfornecedores = null;
public br.com.fenretia.VemovelFull2.relabcprodutos _relabcprodutos = null;
public br.com.fenretia.VemovelFull2.relatorios _relatorios = null;
public br.com.fenretia.VemovelFull2.relcomissao _relcomissao = null;
public br.com.fenretia.VemovelFull2.relcortes _relcortes = null;
public br.com.fenretia.VemovelFull2.relretorno _relretorno = null;
public br.com.fenretia.VemovelFull2.relvendas _relvendas = null;
public br.com.fenretia.VemovelFull2.senha _senha = null;
public br.com.fenretia.VemovelFull2.servico _servico = null;
public br.com.fenretia.VemovelFull2.servidor _servidor = null;
public br.com.fenretia.VemovelFull2.starter _starter = null;
public br.com.fenretia.VemovelFull2.sugestao _sugestao = null;
public br.com.fenretia.VemovelFull2.tirafoto _tirafoto = null;
public br.com.fenretia.VemovelFull2.httputils2service _httputils2service = null;

/**
 * Any failure to find or call main.initializeProcessGlobals becomes a RuntimeException, which
 * aborts the screen's creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
public static String  _activity_create(boolean _firsttime) throws Exception{
// Initialized on each create so that _loaditenshistorico can Clear and Add to it later.
produtos._multiselectitems.Initialize();
// The database is opened only once per process; the false argument asks SQL.Initialize not to
// create vemovel.db, so the file must already exist in the internal directory.
if (!_database.IsInitialized()) { 
_database.Initialize(File.getDirInternal(),"vemovel.db",false);
 };
// Views are removed before LoadLayout; the same reload-and-center sequence appears in
// _btvoltaritenshistorico_click and in the no-items path of _loaditenshistorico.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("Historico",mostCurrent.activityBA);
LayoutValues _lv = new LayoutValues();
_lv = Common.GetDeviceLayoutValues(mostCurrent.activityBA);
// Centers the panel on wide screens
if (_lv.Width>=480) { 
// Left is half the free width, for example a screen of 800 px and a panel of 600 px give a left of
// 100; top is worked out the same way from the height.
mostCurrent._panel1.setLeft((int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int) ((Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// HOME and BACK are handled the same way: the screen finishes and, if a name search was active,
// the flag is cleared and buscaclientes is started again.
if (_keycode==KeyCodes.KEYCODE_HOME) { 
mostCurrent._activity.Finish();
if (buscaclientes._namesearchactive) { 
buscaclientes._namesearchactive = false;
Common.StartActivity(processBA,(Object)(buscaclientes.getObject()));
 };
 }else if(_keycode==KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();
if (buscaclientes._namesearchactive) { 
buscaclientes._namesearchactive = false;
Common.StartActivity(processBA,(Object)(buscaclientes.getObject()));
 };
 };
// Returning false makes runDirectly call finish() as well for Back.
return false;
}
public static String  _activity_resume() throws Exception{
double _total = 0;
// Clearing the order number here means the order that was last tapped is not reused after
// returning to the list.
_selectedpedido = "";
mostCurrent._lista.Clear();
// An empty _selectedclient means no client has been chosen. The screen closes and returns to
// buscaclientes before any query runs.
if ((buscaclientes._selectedclient).equals("")) { 
biblio._resetlibrary(mostCurrent.activityBA);
Common.Msgbox(BA.ObjectToCharSequence("Nenhum cliente selecionado..."),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(buscaclientes.getObject()));
return "";
 };
mostCurrent._txcliente.setText(BA.ObjectToCharSequence(buscaclientes._clientname));
// The stored client is trimmed before it is compared with the selected client; orders come newest
// first by DATA.
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery2("SELECT * FROM cadped WHERE trim(cliente)=? order by DATA desc", new String[] {buscaclientes._selectedclient}));
// With no orders the cursor is closed, a message is shown and the screen hands control back to
// buscaclientes.
if (_cursor.getRowCount()==0) { 
biblio._resetlibrary(mostCurrent.activityBA);
Common.Msgbox(BA.ObjectToCharSequence("Cliente sem pedidos no histórico!"),BA.ObjectToCharSequence("Informação"),mostCurrent.activityBA);
_cursor.Close();
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(buscaclientes.getObject()));
return "";
 };
mostCurrent._lista.Clear();
// The theme setting is compared as a string, and three color schemes are chosen: value 8, values
// 1, 4 or 7, and every other value.
if ((biblio._getsetting(mostCurrent.activityBA,main._theme)).equals("8")) { 
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(Colors.Yellow);
mostCurrent._lista.getTwoLinesLayout().Label.setTextColor(Colors.Black);
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextColor(Colors.Yellow);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.Yellow);
 }else if ((biblio._getsetting(mostCurrent.activityBA,main._theme)).equals("1") || (biblio._getsetting(mostCurrent.activityBA,main._theme)).equals("4") || (biblio._getsetting(mostCurrent.activityBA,main._theme)).equals("7")) { 
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(Colors.Cyan);
mostCurrent._lista.getTwoLinesLayout().Label.setTextColor(Colors.Cyan);
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextColor(Colors.White);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTextColor(Colors.Cyan);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.White);
 }else {
// Only this default scheme sets a background color on the single-line label, an opaque color with
// RGB components 135, 206 and 235.
mostCurrent._lista.getSingleLineLayout().Label.setColor(Colors.ARGB((int) (255),(int) (135),(int) (206),(int) (235)));
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(Colors.Blue);
mostCurrent._lista.getTwoLinesLayout().Label.setTextColor(Colors.Blue);
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextColor(Colors.DarkGray);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTextColor(Colors.Blue);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.DarkGray);
 };
mostCurrent._lista.getSingleLineLayout().Label.setTextSize((float) (main._fontsize));
mostCurrent._lista.getTwoLinesLayout().Label.setTextSize((float) (main._fontsize));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextSize((float) (main._fontsize));
// With a font size of 16 or less, two-line items are 90 dip high, split into 50 for the first
// label and 40 for the second; larger fonts use 130 split into 72 and 50. The second label's top
// equals the first label's height, so the two stack without overlapping.
if (main._fontsize<=16) { 
mostCurrent._lista.getTwoLinesLayout().setItemHeight(Common.DipToCurrent((int) (90)));
mostCurrent._lista.getTwoLinesLayout().Label.setHeight(Common.DipToCurrent((int) (50)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setHeight(Common.DipToCurrent((int) (40)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTop(Common.DipToCurrent((int) (50)));
 }else {
mostCurrent._lista.getTwoLinesLayout().setItemHeight(Common.DipToCurrent((int) (130)));
mostCurrent._lista.getTwoLinesLayout().Label.setHeight(Common.DipToCurrent((int) (72)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setHeight(Common.DipToCurrent((int) (50)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTop(Common.DipToCurrent((int) (72)));
 };
// Single-line items are 100 or 140 dip by the same font threshold, and the label fills the whole
// item, because the text of a transmitted order spans several lines.
if (main._fontsize<=16) { 
mostCurrent._lista.getSingleLineLayout().setItemHeight(Common.DipToCurrent((int) (100)));
mostCurrent._lista.getSingleLineLayout().Label.setHeight(Common.DipToCurrent((int) (100)));
 }else {
mostCurrent._lista.getSingleLineLayout().setItemHeight(Common.DipToCurrent((int) (140)));
mostCurrent._lista.getSingleLineLayout().Label.setHeight(Common.DipToCurrent((int) (140)));
 };
biblio._setlistdivider(mostCurrent.activityBA,mostCurrent._lista,Colors.Gray,Common.DipToCurrent((int) (2)));
// limit is the row count minus one, so 3 rows give positions 0 to 2.
final int limit = _cursor.getRowCount()-1;
for (int _i = 0; _i <= limit; _i++) {
_cursor.setPosition(_i);
// Orders still waiting for transmission are shown as two-line items
if ((_cursor.GetString("transmitir")).equals("S")) { 
// The formatted order number leads the text before a "|", and _lista_itemclick passes the whole
// text to biblio._extractcode to get _selectedpedido back, so that prefix must stay first.
mostCurrent._lista.AddTwoLines(BA.ObjectToCharSequence(biblio._formatlong(mostCurrent.activityBA,_cursor.GetLong("numero"))+"|\t\t\t"+biblio._formatdate(mostCurrent.activityBA,_cursor.GetString("data"),true)+"\t\t"+_cursor.GetString("valor")+"\t\t\t"+_cursor.GetString("condicao")+"\t"+biblio._getproductdescription(mostCurrent.activityBA,biblio._formatlong(mostCurrent.activityBA,_cursor.GetLong("numero")))),BA.ObjectToCharSequence("PEDIDO AINDA NÃO TRANSMITIDO"));
 }else {
// Transmitted orders add a status line and the retped text from _getretornotext, which is empty
// when the order has no return rows.
mostCurrent._lista.AddSingleLine(BA.ObjectToCharSequence(biblio._formatlong(mostCurrent.activityBA,_cursor.GetLong("numero"))+"|\t\t\t"+biblio._formatdate(mostCurrent.activityBA,_cursor.GetString("data"),true)+"\t\t"+_cursor.GetString("valor")+"\t\t\t"+_cursor.GetString("condicao")+"\t"+biblio._getproductdescription(mostCurrent.activityBA,biblio._formatlong(mostCurrent.activityBA,_cursor.GetLong("numero")))+"\n"+"PEDIDO TRANSMITIDO\n"+_getretornotext(biblio._formatlong(mostCurrent.activityBA,_cursor.GetLong("numero")))));
 };
}
_cursor.Close();
// The sum runs with the same trim(cliente) filter as the list, so the total covers exactly the
// listed orders.
_total = Double.parseDouble(_database.ExecQuerySingleResult2("Select sum(valor) from cadped WHERE trim(cliente)=?", new String[] {buscaclientes._selectedclient}));
// The total is rounded to 2 decimals before formatting, for example 1234.567 becomes 1234.57.
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "+biblio._numbertostring(mostCurrent.activityBA,Common.Round2(_total,(int) (2)))));
return "";
}
/**
 * Lists every retped row for the current _selectedpedido as a block of date, status, billed value
 * and notes, each block ending with an underscore line, and shows them all in one message box.
 */
public static String  _brposicao_click() throws Exception{
String _posicao = "";
_returncursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery2("SELECT * FROM retped WHERE numero=?", new String[] {_selectedpedido}));
// No rows gives a notice instead; this is also the result while _selectedpedido is still empty
// after a resume.
if (_returncursor.getRowCount()==0) { 
Common.Msgbox(BA.ObjectToCharSequence("Não existe histórico de Retorno deste pedido"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
_returncursor.Close();
 }else {
final int limit = _returncursor.getRowCount()-1;
for (int _i = 0; _i <= limit; _i++) {
_returncursor.setPosition(_i);
_posicao = _posicao+"Data: "+biblio._formatdate(mostCurrent.activityBA,_returncursor.GetString("data"),true)+"\n"+_returncursor.GetString("posicao").trim()+"\n"+"Valor Faturado: "+biblio._numbertostring(mostCurrent.activityBA,_returncursor.GetDouble("valor_faturado"))+"\n"+"OBS: "+_returncursor.GetString("obs").trim()+"\n________________________\n";
}
_returncursor.Close();
Common.Msgbox(BA.ObjectToCharSequence(_posicao),BA.ObjectToCharSequence("Posição do Pedido:"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Returns from the items view to the order list by reloading the Historico layout and running
 * _activity_resume again, which rebuilds the list and the total and clears _selectedpedido.
 */
public static String  _btvoltaritenshistorico_click() throws Exception{
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("Historico",mostCurrent.activityBA);
LayoutValues _lv = new LayoutValues();
_lv = Common.GetDeviceLayoutValues(mostCurrent.activityBA);
if (_lv.Width>=480) { 
mostCurrent._panel1.setLeft((int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int) ((Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
_activity_resume();
return "";
}
/**
 * First shows a message box with the order's message or delivery date, then fills the items list
 * and produtos._multiselectitems from cadipe.
 */
public static String  _loaditenshistorico() throws Exception{
mostCurrent._listaitenshistorico.Clear();
// Only the first cadrec row of the order is read.
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery("SELECT * FROM cadrec WHERE pedido="+_selectedpedido));
if (_cursor.getRowCount()==0) { 
_cursor.Close();
// Without a message record, the delivery date comes from the order header
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery("SELECT * FROM cadped WHERE numero="+_selectedpedido));
if (_cursor.getRowCount()!=0) { 
_cursor.setPosition((int) (0));
// An empty delivery date in the order header shows no message box at all.
if (!(_cursor.GetString("dataentrega")).equals("")) { 
Common.Msgbox(BA.ObjectToCharSequence(biblio._formatdate(mostCurrent.activityBA,_cursor.GetString("dataentrega"),true)),BA.ObjectToCharSequence("Data Entrega"),mostCurrent.activityBA);
 };
 };
 }else {
_cursor.setPosition((int) (0));
// When dtentrega reads SELECIONAR in any letter case, only the message text is shown; otherwise
// the delivery date is added to it.
if ((_cursor.GetString("dtentrega").toUpperCase()).equals("SELECIONAR")) { 
Common.Msgbox(BA.ObjectToCharSequence(_cursor.GetString("recado")),BA.ObjectToCharSequence("Recado"),mostCurrent.activityBA);
 }else {
Common.Msgbox(BA.ObjectToCharSequence(_cursor.GetString("recado")+"\n Dt.Entrega "+_cursor.GetString("dtentrega")),BA.ObjectToCharSequence("Recado/Data Entrega"),mostCurrent.activityBA);
 };
 };
_cursor.Close();
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery("SELECT * FROM cadipe WHERE numero="+_selectedpedido));
// An order without items goes back to the order list the same way _btvoltaritenshistorico_click
// does, and returns early.
if (_cursor.getRowCount()==0) { 
biblio._resetlibrary(mostCurrent.activityBA);
Common.Msgbox(BA.ObjectToCharSequence("Pedido sem itens no histórico"),BA.ObjectToCharSequence("Informação"),mostCurrent.activityBA);
_cursor.Close();
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("Historico",mostCurrent.activityBA);
LayoutValues _lv = new LayoutValues();
_lv = Common.GetDeviceLayoutValues(mostCurrent.activityBA);
if (_lv.Width>=480) { 
mostCurrent._panel1.setLeft((int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int) ((Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
_activity_resume();
return "";
 };
mostCurrent._listaitenshistorico.Clear();
// Both lists are filled in the same loop, so an index picked from _multiselectitems in
// _imgmulti_click matches the same row of the items list.
produtos._multiselectitems.Clear();
final int limit = _cursor.getRowCount()-1;
for (int _i = 0; _i <= limit; _i++) {
_cursor.setPosition(_i);
mostCurrent._listaitenshistorico.AddSingleLine(BA.ObjectToCharSequence(biblio._normalizeproductcode(mostCurrent.activityBA,_cursor.GetString("codigo"))+"|"+biblio._getproductdescription(mostCurrent.activityBA,_cursor.GetString("codigo"))+" Qtde: "+BA.NumberToString(_cursor.GetDouble("qtde"))+" R$ "+BA.NumberToString(_cursor.GetDouble("preco_v"))));
// The picker text carries the ordered quantity as "(Qtd Ped: n)" and no price, unlike the list
// entry above.
produtos._multiselectitems.Add(biblio._normalizeproductcode(mostCurrent.activityBA,_cursor.GetString("codigo"))+"|"+biblio._getproductdescription(mostCurrent.activityBA,_cursor.GetString("codigo"))+" (Qtd Ped: "+BA.NumberToString(_cursor.GetDouble("qtde"))+")");
}
mostCurrent._listaitenshistorico.getSingleLineLayout().Label.setTextSize((float) (main._fontsize));
// Only the text color of the items list follows the theme setting, with the same three cases as in
// _activity_resume.
if ((biblio._getsetting(mostCurrent.activityBA,main._theme)).equals("8")) {
mostCurrent._listaitenshistorico.getSingleLineLayout().Label.setTextColor(Colors.Yellow);
 }else if((biblio._getsetting(mostCurrent.activityBA,main._theme)).equals("1") || (biblio._getsetting(mostCurrent.activityBA,main._theme)).equals("4") || (biblio._getsetting(mostCurrent.activityBA,main._theme)).equals("7")) { 
mostCurrent._listaitenshistorico.getSingleLineLayout().Label.setTextColor(Colors.Cyan);
 }else {
mostCurrent._listaitenshistorico.getSingleLineLayout().Label.setTextColor(Colors.Black);
 };
_cursor.Close();
return "";
}
public static String  _globals() throws Exception{
// New wrappers are created before each activity_create, and loading the layout attaches the views
// to these fields.
mostCurrent._txcliente = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lista = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._lbltotal = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btvoltaritenshistorico = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._listaitenshistorico = new anywheresoftware.b4a.objects.ListViewWrapper();
_selectedpedido = "";
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Lets the user pick several items of the current order to sell again, storing the picks in
 * produtos' static lists for itemped to read.
 */
public static String  _imgmulti_click() throws Exception{
// Multi-select is available only when main._previousscreen is "itemped".
if ((main._previousscreen).equals("itemped") == false) { 
Common.Msgbox(BA.ObjectToCharSequence("Para usar este recurso é necessário estar na tela de PEDIDOS"),BA.ObjectToCharSequence("Recurso de Multi-Seleção"),mostCurrent.activityBA);
return "";
 };
// The three lists are initialized and cleared, so the picks of an earlier run do not carry over.
produtos._selectedindices.Initialize();
produtos._selectedquantities.Initialize();
produtos._selectedprices.Initialize();
produtos._selectedindices.Clear();
produtos._selectedquantities.Clear();
produtos._selectedprices.Clear();
produtos._multiselectactive = true;
// InputMultiList returns the indices of the chosen entries of _multiselectitems, which follow the
// row order of the items list.
produtos._selectedindices = Common.InputMultiList(produtos._multiselectitems,BA.ObjectToCharSequence("Selecione os itens que deseja vender:"),mostCurrent.activityBA);
// One empty quantity and one empty price are added per chosen index, keeping the three lists the
// same length; 3 picks give 3 empty strings in each.
final int limit = produtos._selectedindices.getSize()-1;
for (int _i = 0; _i <= limit; _i++) {
produtos._selectedquantities.Add((Object)(""));
produtos._selectedprices.Add((Object)(""));
}
// The screen switches to itemped only while an order is being edited and no name search is active;
// otherwise it stays open with the picks stored.
if (itemped._isediting && !buscaclientes._namesearchactive) { 
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(itemped.getObject()));
 };
return "";
}
public static String  _lista_itemclick(int _position,Object _value) throws Exception{
// The code is extracted from the row text built in _activity_resume, and the screen then loads the
// Historicoitens layout in place of the list.
_selectedpedido = biblio._extractcode(mostCurrent.activityBA,BA.ObjectToString(_value));
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("Historicoitens",mostCurrent.activityBA);
LayoutValues _lv = new LayoutValues();
_lv = Common.GetDeviceLayoutValues(mostCurrent.activityBA);
if (_lv.Width>=480) { 
mostCurrent._panel1.setLeft((int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int) ((Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
_loaditenshistorico();
return "";
}
public static String  _listaitenshistorico_itemclick(int _position,Object _value) throws Exception{
// A tap acts only while an order is being edited and no name search is active; in every other case
// it does nothing.
if (itemped._isediting) {
if (!buscaclientes._namesearchactive) { 
itemped._codveio = biblio._padleftzeros(mostCurrent.activityBA,biblio._extractcode(mostCurrent.activityBA,BA.ObjectToString(_value)),(int) (15));
// The UPDATE has no WHERE clause, so every row of ambiente gets the code. The code is padded to 15
// characters, the same as itemped._codveio.
_database.ExecNonQuery2("UPDATE ambiente SET codveio = ?",Common.ArrayToList(new Object[] {biblio._padleftzeros(mostCurrent.activityBA,biblio._extractcode(mostCurrent.activityBA,BA.ObjectToString(_value)),(int) (15))}));
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(itemped.getObject()));
 };
 };
return "";
}
public static String  _listaitenshistorico_itemlongclick(int _position,Object _value) throws Exception{
// A long press opens the same multi-select picker as the image click.
_imgmulti_click();
return "";
}
public static String  _process_globals() throws Exception{
// The database and both cursor wrappers are created once per process; _database is opened later in
// _activity_create.
_database = new anywheresoftware.b4a.sql.SQL();
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_returncursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_theme_value = 0;
return "";
}
// Builds the return-status text of an order from the retped table
public static String  _getretornotext(String _numero) throws Exception{
String _posicao = "";
_returncursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery2("SELECT * FROM retped WHERE numero=?", new String[] {_numero}));
if (_returncursor.getRowCount()==0) { 
_returncursor.Close();
return "";
 };
final int limit = _returncursor.getRowCount()-1;
for (int _i = 0; _i <= limit; _i++) {
_returncursor.setPosition(_i);
_posicao = _posicao+"Posição: "+biblio._formatdate(mostCurrent.activityBA,_returncursor.GetString("data"),true)+" "+_returncursor.GetString("posicao").trim()+" R$ Fat.: "+biblio._numbertostring(mostCurrent.activityBA,_returncursor.GetDouble("valor_faturado"))+" OBS: "+_returncursor.GetString("obs").trim();
}
_returncursor.Close();
return _posicao;
}
public void  _onCreate() { 
try {
// The theme id is parsed as an int from theme.txt when that file exists; unparsable text throws a
// RuntimeException.
if (File.Exists(getFilesDir().toString(),"theme.txt")) { 
_theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(),"theme.txt"));
 };
} catch (Exception e) {
throw new RuntimeException(e);
}
// setTheme is called only for a nonzero id, so a missing file keeps the default theme.
if (_theme_value!=0) { 
this.setTheme(_theme_value);
 };
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}

    /**
     * Each menu entry gets one listener that raises "<eventName>_click" with the item title as the
     * sender.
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
	 * Polls every 5 ms until the root layout has a width, then runs afterFirstLayout() once; it
	 * stops early when that has already happened or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5L);
				return;
			}
			// The measured size is written into the layout params, so the layout keeps the size of
			// its first pass.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
