/*
 * Shows a ranked product sales report inside the B4A runtime: totals per product code, read from
 * the local SQLite file vemovel.db, with a grand total, item count, total weight and a five-slot
 * chart feed. Android lifecycle callbacks build a process-wide BA and wait for the first layout
 * pass. They then raise globals, activity_create and activity_resume, and _activity_resume
 * rebuilds the whole report. The date buttons and the sort toggle change state on main or in
 * _ordemalfabetica and call _activity_resume again. State is shared through statics (mostCurrent,
 * processBA, _database, _cursor) and through members of other screens such as main, itemped,
 * buscaclientes, produtos and relatorios.
 */
package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;

/**
 * Activity for the report screen. Most state is static, so only the instance held in mostCurrent
 * gets events; the static event subs reach views through that instance.
 */
public class relabcprodutos extends Activity implements B4AActivity{
	/**
	 * Instance currently in front. Set by onCreate and onResume and cleared by onPause unless
	 * dontPause is set; queued runnables compare against it before acting.
	 */
	public static relabcprodutos mostCurrent;
	/**
	 * False from each onCreate until WaitForLayout sees a non-zero width; afterwards it stops
	 * further polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag, then set false after the first create
	 * raised in this process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created only by the first onCreate in the process and kept across instances; every event and
	 * hook goes through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA. It stays null until afterFirstLayout runs, and onResume relies on that to
	 * tell a fresh create from a return to the screen.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and turned into real menu entries only in onCreateOptionsMenu; null
     * means no menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes that
     * instance if it is still alive and is not itself.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and leaves the process
     * unpaused.
     */
    public static boolean dontPause;
    /**
     * Created unopened by _process_globals and opened on demand in _activity_create; every report
     * query and the ambiente update use it.
     */
    public static SQL _database;
    /**
     * Holds the main report result of the last _activity_resume run; it is closed at the end of
     * that run, on an empty result, and by _btordem_click before rebuilding.
     */
    public static SQL.CursorWrapper _cursor;

/**
 * Theme resource id read from theme.txt by _onCreate; zero leaves the activity's default theme in
 * place.
 */
public static int _theme_value = 0;
/**
 * Sort toggle for the report: false orders rows by totvalor descending, true by product
 * description. Reset to false by _globals and _activity_create.
 */
public static boolean _ordemalfabetica=false;
public Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotal = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lista = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btdtfinal = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btdtinicial = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _btordem = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotalitens = null;
/**
 * The date range (_datainicial, _datafinal as ticks, 0 meaning unset), report type, font size,
 * theme key and calendar choice are read from and written to main, so they outlast this screen.
 */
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
public br.com.fenretia.VemovelFull2.historico _historico = null;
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
 * Runs main's initializeProcessGlobals by reflection on the package name; any failure, including a
 * missing method, is rethrown unchecked and stops creation.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
    } catch (Exception e) {
		throw new RuntimeException(e);
	}
}
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        // First instance in the process: build the process BA, load this class's subs and record
        // the screen density for layout scaling.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.relabcprodutos");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// A later instance finishes the one saved by onPause, so two copies of this screen
			// never receive events at once.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (relabcprodutos).");
				p.finish();
			}
		}
        // The process stays marked paused until afterFirstLayout or a ResumeMessage clears the
        // flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the old instance's BA reference so nothing uses it between now and
        // afterFirstLayout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Re-arms the layout poll for this instance; the flag is static and may still be true from
		// an earlier instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, then pins the layout params to the
	 * measured size and hands off to afterFirstLayout once. It stops if the flag is already set or
	 * no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing the params to the measured pixels keeps percentage-based layout values stable
			// after the first pass.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Order matters: the activity BA and wrapper come first, then process globals, then globals
	 * (fresh view wrappers), then activity_create, then activity_resume. onResume could not raise
	 * resume earlier because activityBA was still null.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.relabcprodutos");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode gets an extra SHELL event the first time and a CREATE event carrying the BA
        // objects before the wrapper is set up again.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);		    
            processBA.raiseEvent2(null, true, "CREATE", true, "br.com.fenretia.VemovelFull2.relabcprodutos", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);		
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (relabcprodutos) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current while activity_create ran, this one raises no resume
		// and stays paused.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (relabcprodutos) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt by reflection, so items added during
        // create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
    }
	/**
	 * Collects items as they are added, creating the list on first use; they become visible only
	 * after onCreateOptionsMenu runs.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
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
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Event names are lowercased with the runtime's culture so they match sub names such
			// as mnuX_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick, which finishes this screen and opens
    // main; other items go to the default handler.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }   
        else
             return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    // The hook is given the menu but its result is ignored; the menu is always shown.
    super.onPrepareOptionsMenu(menu);
     processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a matching sub exists; none is defined in this class.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Listener for one stored menu item: raises "<event>_click" with the item title as sender and
	 * always reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return relabcprodutos.class;
	}
	/**
	 * Cached answers to "does the sub exist": null until the first key event, so the lookup runs
	 * once per instance.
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
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result consumes the key. False on BACK finishes the activity, and false
		 * on other keys lets Android handle them. Here _activity_keypress returns true for HOME
		 * and BACK, so BACK never reaches the finish path.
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
		// Stores the new intent so later getIntent calls see it rather than the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Dismisses any open message box before the screen leaves.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (relabcprodutos) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (relabcprodutos) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Forgets the saved instance so a later onCreate has nothing to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The resume event is posted rather than raised here; on a fresh create activityBA is
        // still null and afterFirstLayout raises resume itself.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted by onResume. The weak reference avoids holding a destroyed activity, and the run
     * skips unless that activity is still mostCurrent. The second check catches a change made
     * while the log line was written.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            relabcprodutos mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (relabcprodutos) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The BA gets the full result, including the data intent; the hook receives only the two
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals and gives this instance fresh view wrappers
	 * before the layout is loaded.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per permission, pairing each name with grantResults[i]
     * == 0 (granted). It relies on both arrays having the same length.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Closes the report and opens main; reached from the action bar home button via
 * onOptionsItemSelected.
 */
public static String _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
/**
 * Runs on every create, not only the first. It resets the sort toggle and the multi-select list,
 * and opens vemovel.db in internal storage if it is not open yet. It then loads the Relabcprodutos
 * layout, which binds the view fields recreated by _globals.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_ordemalfabetica = anywheresoftware.b4a.keywords.Common.False;
// _multiselectitems is emptied on each create and refilled by every report run.
mostCurrent._produtos._multiselectitems.Initialize();
if (anywheresoftware.b4a.keywords.Common.Not(_database.IsInitialized())) { 
// The third argument is False, so the database file must already exist in internal storage for the
// open to succeed.
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vemovel.db",anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("Relabcprodutos",mostCurrent.activityBA);
// Centring example: layout width 800 and panel width 600 give left = (800 - 600) / 2 = 100.
// Screens narrower than 480 keep the layout's own position.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>=480) { 
 // Center the panel on larger screens
mostCurrent._panel1.setLeft((int)((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int)((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
return "";
}
/**
 * HOME and BACK both close the report and return true. If a client name search was active, it is
 * switched off and the client search screen is reopened. Any other key returns false and goes to
 * the default handler.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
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
return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * No work is needed on pause; the report is rebuilt on each resume.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Rebuilds the report from scratch: default dates, reset of list and chart slots, choice of query,
 * totals, list rows, multi-select entries, top-five chart values and list styling. It runs on each
 * resume and directly after a date pick or sort toggle, so each run must leave the screen fully
 * consistent.
 */
public static String  _activity_resume() throws Exception{
String _datainicialdb = "";
String _datafinaldb = "";
String _sql = "";
String[] _sqlargs = null;
double _totalgeral = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor2 = null;
int _i = 0;
// The dd/MM/yyyy format is used for button texts and for DateParse below. The format is
// process-wide and is switched to yyyy-MM-dd further down, where it stays after this method
// returns.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
 // Default period: Monday to Saturday of the current week
if ((mostCurrent._main._datainicial==0)) { 
// GetDayOfWeek gives 1 for Sunday through 7 for Saturday. Wednesday (4): start is today -2 and end
// (below) today +3, so Monday to Saturday. Sunday (1): start -6 and end -1, the week just ended.
if (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==1) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),0,0,-6))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==2) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),0,0,0))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==3) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),0,0,-1))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==4) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),0,0,-2))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==5) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),0,0,-3))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==6) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),0,0,-4))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==7) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),0,0,-5))));
 };
// The stored start comes from parsing the button text back, so it is midnight of that day rather
// than the current time.
mostCurrent._main._datainicial = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._btdtinicial.getText());
 };
if ((mostCurrent._main._datafinal==0)) { 
if (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==1) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),0,0,-1))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==2) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),0,0,5))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==3) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),0,0,4))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==4) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),0,0,3))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==5) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),0,0,2))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==6) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),0,0,1))));
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==7) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),0,0,0))));
 };
mostCurrent._main._datafinal = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._btdtfinal.getText());
 };
// Whether set by default, by a date dialog or by the calendar screen, the stored dates are shown
// again on the buttons.
if (mostCurrent._main._datainicial>0) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._main._datainicial)));
 };
if (mostCurrent._main._datafinal>0) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._main._datafinal)));
 };
mostCurrent._lista.Clear();
// The chart's five slots start empty, so a report with fewer rows keeps none of an earlier one.
mostCurrent._relatorios._top1name = mostCurrent._relatorios._top2name = mostCurrent._relatorios._top3name = mostCurrent._relatorios._top4name = mostCurrent._relatorios._top5name = "";
mostCurrent._relatorios._top1total = mostCurrent._relatorios._top2total = mostCurrent._relatorios._top3total = mostCurrent._relatorios._top4total = mostCurrent._relatorios._top5total = 0f;
 // SQLite date format for the queries below
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
// These yyyy-MM-dd strings are placed inside date('...') literals in the BETWEEN filters below.
_datainicialdb = anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._main._datainicial);
_datafinaldb = anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._main._datafinal);
// Order-editing mode (the mix of one client's products) clears both stored dates, so the all-time
// branch below is taken every time. It also hides the date buttons, a label and the grand total,
// and widens the title label to the full width.
if (mostCurrent._itemped._isediting==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._main._datafinal = (long) (0);
mostCurrent._main._datainicial = (long) (0);
mostCurrent._btdtinicial.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btdtfinal.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbltotal.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label1.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._label1.setHeight((int) (80));
mostCurrent._label1.setTop((int) (15));
mostCurrent._label1.setText(BA.ObjectToCharSequence("Mix de Produtos(Mais vendidos primeiro)"));
 };
// Four cases: both dates unset means all time; only a start or only an end shows a warning and
// stops before any query; both set filter cadped.[data] between the two days inclusive.
if (((mostCurrent._main._datainicial==0 && mostCurrent._main._datafinal==0))) { 
// Report type "S" counts every order. Any other type drops orders whose trimmed, uppercased
// condicao is ORCAMENTO or whose modopagto is 99, in the queries and in the grand total alike.
if (mostCurrent._main._tiporelatorio==BA.ObjectToChar("S")) { 
if (mostCurrent._itemped._isediting==anywheresoftware.b4a.keywords.Common.True) { 
// Only the mix-mode queries contain a ? placeholder. _sqlargs therefore stays null for all other
// queries and holds exactly one value, the client code, when set.
_sqlargs = new String[] {String.valueOf(mostCurrent._buscaclientes._selectedclient)};
if (_ordemalfabetica==anywheresoftware.b4a.keywords.Common.True) { 
_sql = "select cadpro.[descricao], cadpro.[codigo], cadped.[numero], cadipe.[numero], cadipe.[codigo], sum(cadipe.[qtde]) as totqtde, sum(cadipe.[preco_v]*cadipe.[qtde]) as totvalor from cadped,cadipe,cadpro where cadped.[numero]=cadipe.[numero] and cadpro.[codigo]=cadipe.[codigo] and trim(cadped.[cliente]) = ? group by cadipe.[codigo] order by cadpro.[descricao]";
 }else {
_sql = "select cadped.[numero], cadipe.[numero], cadipe.[codigo], sum(cadipe.[qtde]) as totqtde, sum(cadipe.[preco_v]*cadipe.[qtde]) as totvalor from cadped,cadipe where cadped.[numero]=cadipe.[numero] and trim(cadped.[cliente]) = ? group by cadipe.[codigo] order by totvalor desc";
 };
 }else {
if (_ordemalfabetica==anywheresoftware.b4a.keywords.Common.True) { 
_sql = "select cadpro.[codigo], cadpro.[descricao], cadipe.[codigo], sum(cadipe.[qtde]) as totqtde, sum(cadipe.[preco_v]*cadipe.[qtde]) as totvalor from cadipe, cadpro where cadpro.[codigo]=cadipe.[codigo] group by cadipe.[codigo] order by cadpro.[descricao]";
 }else {
_sql = "select cadipe.[codigo], sum(cadipe.[qtde]) as totqtde, sum(cadipe.[preco_v]*cadipe.[qtde]) as totvalor from cadipe group by cadipe.[codigo] order by totvalor desc";
 };
 };
// A sum that cannot be parsed, such as the NULL from an empty table, is caught and the total shown
// is 0. In order-editing mode this total covers every item row, but its label is hidden there.
try {
_totalgeral = Double.parseDouble(_database.ExecQuerySingleResult("Select sum(cadipe.[preco_v]*cadipe.[qtde]) from cadipe"));
 } 
       catch (Exception e40) {
			processBA.setLastException(e40);
_totalgeral = (double) (0);
 };
 }else {
if (mostCurrent._itemped._isediting==anywheresoftware.b4a.keywords.Common.True) { 
_sqlargs = new String[] {String.valueOf(mostCurrent._buscaclientes._selectedclient)};
if (_ordemalfabetica==anywheresoftware.b4a.keywords.Common.True) { 
_sql = "select cadpro.[codigo], cadpro.[descricao], cadped.[numero], cadipe.[numero], cadipe.[codigo], sum(cadipe.[qtde]) as totqtde, sum(cadipe.[preco_v]*cadipe.[qtde]) as totvalor from cadped,cadipe,cadpro where cadped.[numero]=cadipe.[numero] and cadpro.[codigo]=cadipe.[codigo] and upper(trim(cadped.[condicao]))<>'ORCAMENTO' and cadped.[modopagto]<>99  and trim(cadped.[cliente]) = ? group by cadipe.[codigo] order by cadpro.[descricao]";
 }else {
_sql = "select cadped.[numero], cadipe.[numero], cadipe.[codigo], sum(cadipe.[qtde]) as totqtde, sum(cadipe.[preco_v]*cadipe.[qtde]) as totvalor from cadped,cadipe where cadped.[numero]=cadipe.[numero] and upper(trim(cadped.[condicao]))<>'ORCAMENTO' and cadped.[modopagto]<>99  and trim(cadped.[cliente]) = ? group by cadipe.[codigo] order by totvalor desc";
 };
 }else {
if (_ordemalfabetica==anywheresoftware.b4a.keywords.Common.True) { 
_sql = "select cadpro.[codigo], cadpro.[descricao], cadped.[numero], cadipe.[codigo], sum(cadipe.[qtde]) as totqtde, sum(cadipe.[preco_v]*cadipe.[qtde]) as totvalor from cadipe, cadped, cadpro where cadipe.[numero]=cadped.[numero] and cadpro.[codigo]=cadipe.[codigo] and upper(trim(cadped.[condicao]))<>'ORCAMENTO' and cadped.[modopagto]<>99  group by cadipe.[codigo] order by cadpro.[descricao]";
 }else {
_sql = "select cadped.[numero], cadipe.[codigo], sum(cadipe.[qtde]) as totqtde, sum(cadipe.[preco_v]*cadipe.[qtde]) as totvalor from cadipe, cadped where cadipe.[numero]=cadped.[numero] and upper(trim(cadped.[condicao]))<>'ORCAMENTO' and cadped.[modopagto]<>99  group by cadipe.[codigo] order by totvalor desc";
 };
 };
try {
_totalgeral = Double.parseDouble(_database.ExecQuerySingleResult("Select sum(cadipe.[preco_v]*cadipe.[qtde]) from cadipe, cadped where cadipe.[numero]=cadped.[numero] and upper(trim(cadped.[condicao]))<>'ORCAMENTO' and cadped.[modopagto]<>99 "));
 } 
       catch (Exception e66) {
			processBA.setLastException(e66);
_totalgeral = (double) (0);
 };
 }
// Example: a total of 1234.567 is rounded by Round2 to 1234.57 before _numbertostring formats it.
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_totalgeral,(int) (2)))));
 }else if(((mostCurrent._main._datainicial>0 && ((mostCurrent._main._datafinal==0))))) { 
// The list and chart slots were already cleared, so the screen shows no rows until the missing
// date is filled.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preencha data final"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "));
mostCurrent._lbltotalitens.setText(BA.ObjectToCharSequence("Total de Itens: "+BA.NumberToString(0)));
return "";
 }else if(((mostCurrent._main._datafinal>0 && ((mostCurrent._main._datainicial==0))))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preencha data inicial"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "));
mostCurrent._lbltotalitens.setText(BA.ObjectToCharSequence("Total de Itens: "+BA.NumberToString(0)));
return "";
 }else {
if (mostCurrent._main._tiporelatorio==BA.ObjectToChar("S")) { 
if (_ordemalfabetica==anywheresoftware.b4a.keywords.Common.True) { 
_sql = "select cadpro.[codigo], cadpro.[descricao], cadped.[numero], cadipe.[numero], cadipe.[codigo], sum(cadipe.[qtde]) as totqtde, sum(cadipe.[preco_v]*cadipe.[qtde]) as totvalor from cadped,cadipe,cadpro where cadped.[numero]=cadipe.[numero] and cadpro.[codigo]=cadipe.[codigo] and cadped.[data] between date('"+_datainicialdb+"') and date('"+_datafinaldb+"') group by cadipe.[codigo] order by cadpro.[descricao]";
 }else {
_sql = "select cadped.[numero], cadipe.[numero], cadipe.[codigo], sum(cadipe.[qtde]) as totqtde, sum(cadipe.[preco_v]*cadipe.[qtde]) as totvalor from cadped,cadipe where cadped.[numero]=cadipe.[numero] and cadped.[data] between date('"+_datainicialdb+"') and date('"+_datafinaldb+"') group by cadipe.[codigo] order by totvalor desc";
 };
 }else {
if (_ordemalfabetica==anywheresoftware.b4a.keywords.Common.True) { 
_sql = "select cadpro.[codigo], cadpro.[descricao], cadped.[numero], cadipe.[numero], cadipe.[codigo], sum(cadipe.[qtde]) as totqtde, sum(cadipe.[preco_v]*cadipe.[qtde]) as totvalor from cadped,cadipe,cadpro where cadped.[numero]=cadipe.[numero] and cadpro.[codigo]=cadipe.[codigo] and upper(trim(cadped.[condicao]))<>'ORCAMENTO' and cadped.[modopagto]<>99  and cadped.[data] between date('"+_datainicialdb+"') and date('"+_datafinaldb+"') group by cadipe.[codigo] order by cadpro.[descricao]";
 }else {
_sql = "select cadped.[numero], cadipe.[numero], cadipe.[codigo], sum(cadipe.[qtde]) as totqtde, sum(cadipe.[preco_v]*cadipe.[qtde]) as totvalor from cadped,cadipe where cadped.[numero]=cadipe.[numero] and upper(trim(cadped.[condicao]))<>'ORCAMENTO' and cadped.[modopagto]<>99  and cadped.[data] between date('"+_datainicialdb+"') and date('"+_datafinaldb+"') group by cadipe.[codigo] order by totvalor desc";
 };
 };
// In this branch the grand total label is filled only outside order-editing mode.
if (mostCurrent._itemped._isediting==anywheresoftware.b4a.keywords.Common.False) { 
try {
if (mostCurrent._main._tiporelatorio==BA.ObjectToChar("S")) { 
_totalgeral = Double.parseDouble(_database.ExecQuerySingleResult("Select sum(cadipe.[preco_v]*cadipe.[qtde]) from cadipe, cadped where cadipe.[numero]=cadped.[numero] and cadped.[data] between date('"+_datainicialdb+"') and date('"+_datafinaldb+"')"));
 }else {
_totalgeral = Double.parseDouble(_database.ExecQuerySingleResult("Select sum(cadipe.[preco_v]*cadipe.[qtde]) from cadipe, cadped where cadipe.[numero]=cadped.[numero] and upper(trim(cadped.[condicao]))<>'ORCAMENTO' and cadped.[modopagto]<>99  and cadped.[data] between date('"+_datainicialdb+"') and date('"+_datafinaldb+"')"));
 };
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_totalgeral,(int) (2)))));
 } 
       catch (Exception e98) {
			processBA.setLastException(e98);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "));
mostCurrent._lbltotalitens.setText(BA.ObjectToCharSequence("Total de Itens: "+BA.NumberToString(0)));
 };
 };
 };
// _sqlargs is null for queries without a placeholder. Any query error shows a message asking to
// check the date range and ends the run with the list empty.
try {
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery2(_sql,_sqlargs));
 } 
       catch (Exception e109) {
			processBA.setLastException(e109);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Impossivel filtrar dados... verifique intervalo de datas"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
return "";
 };
// No rows: warn and stop. The total labels keep whatever the branch above wrote.
if (_cursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Nenhuma venda no banco de dados!"),BA.ObjectToCharSequence("ABC Produtos"),mostCurrent.activityBA);
_cursor.Close();
return "";
 };
// Each row is one product code because every query groups by cadipe.[codigo], so the row count is
// the number of distinct products.
mostCurrent._lbltotalitens.setText(BA.ObjectToCharSequence("Itens: "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_cursor.getRowCount(),(int) (2)))));
// A fresh wrapper, so the Close at the end of each editing-mode iteration always has an object to
// act on.
_cursor2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._lista.Clear();
mostCurrent._produtos._multiselectitems.Clear();
// Weight of the current row and running total for the items label; products already in the current
// order add no weight.
double _pesoitem = 0;
double _pesototal = 0;
{
final int limit171 = (int) (_cursor.getRowCount()-1);
// Rows are visited in query order, so _i + 1 is the rank shown, e.g. the first row reads "(1º)".
for (_i = (int) (0); _i <= limit171; _i++) {
_cursor.setPosition(_i);
if (mostCurrent._itemped._isediting==anywheresoftware.b4a.keywords.Common.True) { 
 // Items already in the current order are shown with the quantity sold
_cursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery2("select * from cadipe where cadipe.[numero]="+BA.NumberToString(mostCurrent._cabped.orderNumber)+" and cadipe.[codigo]=?",new String[] {_cursor.GetString("codigo")}));
// No matching row means the product is not yet in the current order: show the two-line entry with
// totals and weight. Otherwise show a single line with the quantity and price of the first
// matching order item.
if (_cursor2.getRowCount()==0) { 
_pesoitem = mostCurrent._biblio._getproductweight(mostCurrent.activityBA,_cursor.GetString("codigo"),_cursor.GetDouble("totqtde"));
// Item text is "code|(rankº)field". _lista_itemclick gets the code back with _extractcode and
// the text after the pipe with _gettextafterpipe, so the "|" must stay directly after the code.
mostCurrent._lista.AddTwoLines(BA.ObjectToCharSequence(mostCurrent._biblio._normalizeproductcode(mostCurrent.activityBA,_cursor.GetString("codigo"))+"|("+mostCurrent._biblio._inttostring(mostCurrent.activityBA,(int) (_i+1))+"º)"+mostCurrent._biblio._getproductdescription(mostCurrent.activityBA,_cursor.GetString("codigo"))),BA.ObjectToCharSequence("R$ Total: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_cursor.GetDouble("totvalor"),(int) (2)))+"\t\tQtde Total: "+BA.NumberToString(_cursor.GetDouble("totqtde"))+" Peso: "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,_pesoitem)));
_pesototal = _pesototal+_pesoitem;
 }else {
_cursor2.setPosition((int) (0));
// Price format: at least one integer digit, at most _pricedecimals decimals, no minimum decimals
// and no grouping, so 12.5 with two decimals shows "12.5".
mostCurrent._lista.AddSingleLine(BA.ObjectToCharSequence(mostCurrent._biblio._normalizeproductcode(mostCurrent.activityBA,_cursor2.GetString("codigo"))+"|("+mostCurrent._biblio._inttostring(mostCurrent.activityBA,(int) (_i+1))+"º)"+mostCurrent._biblio._getproductdescription(mostCurrent.activityBA,_cursor2.GetString("codigo"))+"\nJÁ VENDIDO: "+BA.NumberToString(_cursor2.GetDouble("qtde"))+" UN\tR$ "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_cursor2.GetDouble("preco_v"),(int) (1),mostCurrent._main._pricedecimals,(int) (0),anywheresoftware.b4a.keywords.Common.False)));
 };
_cursor2.Close();
 }else {
_pesoitem = mostCurrent._biblio._getproductweight(mostCurrent.activityBA,_cursor.GetString("codigo"),_cursor.GetDouble("totqtde"));
mostCurrent._lista.AddTwoLines(BA.ObjectToCharSequence(mostCurrent._biblio._normalizeproductcode(mostCurrent.activityBA,_cursor.GetString("codigo"))+"|("+mostCurrent._biblio._inttostring(mostCurrent.activityBA,(int) (_i+1))+"º)"+mostCurrent._biblio._getproductdescription(mostCurrent.activityBA,_cursor.GetString("codigo"))),BA.ObjectToCharSequence("R$ Total: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_cursor.GetDouble("totvalor"),(int) (2)))+"\t\tQtde Total: "+BA.NumberToString(_cursor.GetDouble("totqtde"))+" Peso: "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,_pesoitem)));
_pesototal = _pesototal+_pesoitem;
 };
// _multiselectitems holds "code|field" in the same row order as the list. _multicheck_click offers it
// through InputMultiList.
mostCurrent._produtos._multiselectitems.Add(mostCurrent._biblio._normalizeproductcode(mostCurrent.activityBA,_cursor.GetString("codigo"))+"|"+mostCurrent._biblio._getproductdescription(mostCurrent.activityBA,_cursor.GetString("codigo")));
 // The first five products feed the report chart
if (_i==0) { 
mostCurrent._relatorios._top1name = mostCurrent._biblio._getproductdescription(mostCurrent.activityBA,_cursor.GetString("codigo"));
mostCurrent._relatorios._top1total = (float) (anywheresoftware.b4a.keywords.Common.Round2(_cursor.GetDouble("totvalor"),(int) (2)));
// _maiorvalor takes the first row's total, which is the largest only when rows are ordered by
// totvalor descending.
mostCurrent._relatorios._maiorvalor = mostCurrent._relatorios._top1total;
 }else if(_i==1) { 
mostCurrent._relatorios._top2name = mostCurrent._biblio._getproductdescription(mostCurrent.activityBA,_cursor.GetString("codigo"));
mostCurrent._relatorios._top2total = (float) (anywheresoftware.b4a.keywords.Common.Round2(_cursor.GetDouble("totvalor"),(int) (2)));
 }else if(_i==2) { 
mostCurrent._relatorios._top3name = mostCurrent._biblio._getproductdescription(mostCurrent.activityBA,_cursor.GetString("codigo"));
mostCurrent._relatorios._top3total = (float) (anywheresoftware.b4a.keywords.Common.Round2(_cursor.GetDouble("totvalor"),(int) (2)));
 }else if(_i==3) { 
mostCurrent._relatorios._top4name = mostCurrent._biblio._getproductdescription(mostCurrent.activityBA,_cursor.GetString("codigo"));
mostCurrent._relatorios._top4total = (float) (anywheresoftware.b4a.keywords.Common.Round2(_cursor.GetDouble("totvalor"),(int) (2)));
 }else if(_i==4) { 
mostCurrent._relatorios._top5name = mostCurrent._biblio._getproductdescription(mostCurrent.activityBA,_cursor.GetString("codigo"));
mostCurrent._relatorios._top5total = (float) (anywheresoftware.b4a.keywords.Common.Round2(_cursor.GetDouble("totvalor"),(int) (2)));
 };
 }
};
// Appends the summed weight, e.g. "Itens: 12" becomes "Itens: 12 (Peso: 35.5)" when weights add up
// to 35.5.
mostCurrent._lbltotalitens.setText(BA.ObjectToCharSequence(mostCurrent._lbltotalitens.getText()+" (Peso: "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_pesototal,(int) (2)))+")"));
// Colors depend on the theme setting: "8" first, then "1", "4" or "7", and everything else
// falls to the last branch.
if (mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme).equals("8")) { 
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lista.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 }else if((mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme).equals("1")) || (mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme).equals("4")) || (mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme).equals("7"))) { 
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
mostCurrent._lista.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 }else {
mostCurrent._lista.getSingleLineLayout().Label.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (135),(int) (206),(int) (235)));
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lista.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 };
// Font size 16 or less gives 90 dip rows split 50/40 between the labels; larger sizes give 130 dip
// rows split 72/50, so two lines of bigger text still fit.
mostCurrent._lista.getTwoLinesLayout().Label.setTextSize(mostCurrent._main._fontsize);
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextSize(mostCurrent._main._fontsize);
if (mostCurrent._main._fontsize<=16) { 
mostCurrent._lista.getTwoLinesLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)));
mostCurrent._lista.getTwoLinesLayout().Label.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 }else {
mostCurrent._lista.getTwoLinesLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130)));
mostCurrent._lista.getTwoLinesLayout().Label.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)));
 };
if (mostCurrent._main._fontsize<=16) { 
mostCurrent._lista.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)));
mostCurrent._lista.getSingleLineLayout().Label.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)));
 }else {
mostCurrent._lista.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130)));
mostCurrent._lista.getSingleLineLayout().Label.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130)));
 };
mostCurrent._biblio._setlistdivider(mostCurrent.activityBA,mostCurrent._lista,anywheresoftware.b4a.keywords.Common.Colors.Gray,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
// These settings replace the single-line colors chosen above for every theme, so already-sold
// entries always show red text on white.
mostCurrent._lista.getSingleLineLayout().Label.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lista.getSingleLineLayout().Label.setTextSize(mostCurrent._main._fontsize);
// The cursor is closed only after every row has been read; the list keeps its own copies of the
// texts.
_cursor.Close();
return "";
}
/**
 * Shows a date dialog preset to today, or opens the calendar screen when _usecalendar is set. On
 * confirm it stores the picked day as the end date and rebuilds the report at once.
 */
public static String  _btdtfinal_click() throws Exception{
InputDialog.DateDialog _dialog = null;
// When _usecalendar is set, date entry moves to kalenderactivity, and this screen rebuilds the
// report when it resumes.
if (mostCurrent._main._usecalendar==anywheresoftware.b4a.keywords.Common.False) { 
_dialog = new InputDialog.DateDialog();
_dialog.SetDate(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_dialog.Show("Data Final:","Data Final","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
// Cancela leaves the stored date and the report as they were.
if (_dialog.getResponse()!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
return "";
 };
try {
// If the picked date cannot be formatted, the button shows today instead, while the stored end
// date still comes from the dialog.
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(mostCurrent._biblio._formatdate(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(_dialog.getDateTicks()),anywheresoftware.b4a.keywords.Common.True)));
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(mostCurrent._biblio._formatdate(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.True)));
 };
// _datetarget records which date is being edited: "1" for the start, "2" for the end. It is set on
// both paths.
mostCurrent._main._datetarget = BA.ObjectToChar("2");
mostCurrent._main._datafinal = _dialog.getDateTicks();
// The rebuild reads the date back from main, so the new end date takes effect immediately; with
// the start still unset it shows the "fill start date" warning.
_activity_resume();
 }else {
mostCurrent._main._datetarget = BA.ObjectToChar("2");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._kalenderactivity.getObject()));
 };
return "";
}
/**
 * Mirror of _btdtfinal_click for the start date: target "1" and _datainicial instead of target "2"
 * and _datafinal.
 */
public static String  _btdtinicial_click() throws Exception{
InputDialog.DateDialog _dialog = null;
if (mostCurrent._main._usecalendar==anywheresoftware.b4a.keywords.Common.False) { 
_dialog = new InputDialog.DateDialog();
_dialog.SetDate(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_dialog.Show("Data Inicial:","Data Inicial","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
if (_dialog.getResponse()!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
return "";
 };
try {
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(mostCurrent._biblio._formatdate(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(_dialog.getDateTicks()),anywheresoftware.b4a.keywords.Common.True)));
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(mostCurrent._biblio._formatdate(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.True)));
 };
mostCurrent._main._datetarget = BA.ObjectToChar("1");
mostCurrent._main._datainicial = _dialog.getDateTicks();
// Rebuilds with the new start date. If no end date is stored yet, the rebuild stops with the "fill
// end date" warning.
_activity_resume();
 }else {
mostCurrent._main._datetarget = BA.ObjectToChar("1");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._kalenderactivity.getObject()));
 };
return "";
}
/**
 * Opens the charts screen. The top-five names and totals written by the last report run stay on
 * relatorios for any screen that reads them.
 */
public static String  _btgrafico_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._graficos.getObject()));
return "";
}
/**
 * Flips between value order and alphabetical order, shows a toast naming the new state, closes the
 * previous result and rebuilds the report with the other set of queries.
 */
public static String  _btordem_click() throws Exception{
if (_ordemalfabetica==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ordem alfabética ativada"),anywheresoftware.b4a.keywords.Common.False);
_ordemalfabetica = anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ordem alfabética Desativada"),anywheresoftware.b4a.keywords.Common.False);
_ordemalfabetica = anywheresoftware.b4a.keywords.Common.False;
 };
_cursor.Close();
_activity_resume();
return "";
}
/**
 * Runs through the globals event before the layout loads: resets the sort toggle and gives this
 * instance new, unbound view wrappers that LoadLayout then attaches to views.
 */
public static String  _globals() throws Exception{
_ordemalfabetica = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lbltotal = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lista = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btdtfinal = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btdtinicial = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btordem = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbltotalitens = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _lista_itemclick(int _position,Object _value) throws Exception{
 // From the order screen, a click picks the product for the order; otherwise it shows its sales history
if (mostCurrent._itemped._isediting==anywheresoftware.b4a.keywords.Common.True && mostCurrent._buscaclientes._namesearchactive==anywheresoftware.b4a.keywords.Common.False) { 
// The code before the "|" in the clicked text is zero-padded to 15 characters and then written to
// itemped and to ambiente. The UPDATE has no WHERE, so every row of ambiente gets it.
mostCurrent._itemped._codveio = mostCurrent._biblio._padleftzeros(mostCurrent.activityBA,mostCurrent._biblio._extractcode(mostCurrent.activityBA,BA.ObjectToString(_value)),(int) (15));
_database.ExecNonQuery2("UPDATE ambiente SET codveio = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {mostCurrent._biblio._padleftzeros(mostCurrent.activityBA,mostCurrent._biblio._extractcode(mostCurrent.activityBA,BA.ObjectToString(_value)),(int) (15))}));
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._itemped.getObject()));
 }else {
// Outside order editing, or during a name search, the click shows the sales history for the padded
// code, passing the text after the pipe: "(rankº)" followed by the description.
mostCurrent._biblio._showsaleshistory(mostCurrent.activityBA,mostCurrent._biblio._padleftzeros(mostCurrent.activityBA,mostCurrent._biblio._extractcode(mostCurrent.activityBA,BA.ObjectToString(_value)),(int) (15)),mostCurrent._biblio._gettextafterpipe(mostCurrent.activityBA,BA.ObjectToString(_value)));
 };
return "";
}
/**
 * A long press on any row opens the same multi-select dialog as the multi-check control.
 */
public static String  _lista_itemlongclick(int _position,Object _value) throws Exception{
_multicheck_click();
return "";
}
/**
 * Works only when the previous screen was the order screen. It shows every report row in a
 * multi-select dialog and stores the chosen indices on produtos, with one empty quantity and price
 * slot per index so the three lists stay the same length. It then reopens the order screen when in
 * order editing without a name search.
 */
public static String  _multicheck_click() throws Exception{
int _i = 0;
if (mostCurrent._main._previousscreen.equals("itemped")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Para usar este recurso é necessário estar na tela de PEDIDOS"),BA.ObjectToCharSequence("Recurso de Multi-Seleção"),mostCurrent.activityBA);
return "";
 };
mostCurrent._produtos._selectedindices.Initialize();
mostCurrent._produtos._selectedquantities.Initialize();
mostCurrent._produtos._selectedprices.Initialize();
mostCurrent._produtos._selectedindices.Clear();
mostCurrent._produtos._selectedquantities.Clear();
mostCurrent._produtos._selectedprices.Clear();
// The flag is set before the dialog opens, so it is true even when nothing is selected.
mostCurrent._produtos._multiselectactive = anywheresoftware.b4a.keywords.Common.True;
// The indices refer to positions in _multiselectitems, which follows the report's row order from
// the last run.
mostCurrent._produtos._selectedindices = anywheresoftware.b4a.keywords.Common.InputMultiList(mostCurrent._produtos._multiselectitems,BA.ObjectToCharSequence("Selecione os itens que deseja vender:"),mostCurrent.activityBA);
{
final int limit11 = (int) (mostCurrent._produtos._selectedindices.getSize()-1);
for (_i = (int) (0); _i <= limit11; _i++) {
mostCurrent._produtos._selectedquantities.Add("");
mostCurrent._produtos._selectedprices.Add("");
 }
};
if (mostCurrent._itemped._isediting==anywheresoftware.b4a.keywords.Common.True && mostCurrent._buscaclientes._namesearchactive==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._itemped.getObject()));
 };
return "";
}
/**
 * Runs once per process: the database and cursor wrappers are created here but stay unopened until
 * _activity_create and _activity_resume use them.
 */
public static String  _process_globals() throws Exception{
_database = new anywheresoftware.b4a.sql.SQL();
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_theme_value = (int) (0);
return "";
}
/**
 * Reads an integer theme id from theme.txt in the app's files directory and applies it with
 * setTheme when it is not zero. A missing file keeps the current value, while an unreadable or
 * non-numeric file throws an unchecked exception.
 */
public void _onCreate() {
	{
		try {
			if (anywheresoftware.b4a.keywords.Common.File.Exists(this.getFilesDir().toString(),"theme.txt")) {
				_theme_value = Integer.parseInt(anywheresoftware.b4a.keywords.Common.File.ReadString(this.getFilesDir().toString(),"theme.txt"));
				}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (_theme_value != 0) {
			setTheme(_theme_value);
		}
	}
}
}
