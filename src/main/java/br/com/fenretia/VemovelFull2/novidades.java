/*
 * Runs a full-screen Android activity, built on the B4A runtime classes, that fills a text field
 * with version headers and bullet notes and then sets mostranovidades to 'N' in the cadusu table.
 * Platform callbacks are forwarded to a process-wide BA object, which raises named events that
 * land in the static underscore-prefixed methods near the end of the class, such as
 * _activity_create and _activity_resume. Creation happens in two steps: onCreate installs an empty
 * layout, then WaitForLayout polls until that layout has a size, and afterFirstLayout builds the
 * per-activity BA, runs the globals initializers and raises create and resume. Static fields such
 * as mostCurrent, processBA and database are shared by every instance, so several callbacks first
 * check that they still belong to the current instance.
 */
package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class novidades extends Activity implements B4AActivity{
	/**
	 * The instance whose callbacks currently drive events. It is set in onCreate and onResume and
	 * cleared in onPause unless dontPause is true. The static handlers below reach the activity,
	 * its BA and its views only through this field, so they must run while it is non-null.
	 */
	public static novidades mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero layout width, and is reset to false in
	 * each onCreate so a new instance repeats the wait. Being static, it describes whichever
	 * instance was created last, not each instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised. It reaches
	 * _activity_create as firstTime and is then cleared, so later instances in the same process
	 * receive false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, created by the first onCreate that finds it null and reused
	 * by every later instance. Most callbacks dereference it without a null check, so they rely on
	 * that first onCreate having run.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to the layout. It stays null from onCreate until afterFirstLayout
	 * builds it, and onResume uses that null to tell that creation is still waiting for layout.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem and read by onCreateOptionsMenu; while it is null that method
     * returns false and no menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Constant true, so onCreate always sets FLAG_FULLSCREEN on the window.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive and is a different object; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA marked active and keeps
     * mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Theme resource id read by _onCreate from theme.txt; zero keeps the default theme.
     * _process_globals resets it to zero.
     */
    public static int _theme_value = 0;
    /**
     * Shared SQL handle: _process_globals creates it unopened, _activity_create opens vemovel.db
     * when it is not yet initialized, and _activity_resume writes to it.
     */
    public static SQL database;
public Common __c = null;
/**
 * Wrappers allocated by _globals before activity_create is raised; _activity_create positions
 * _panel1 and _activity_resume fills _txnovidades.
 */
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txnovidades = null;
/**
 * Among these module fields only _main is read in this class, to get the main screen's class for
 * StartActivity; the rest are not read here.
 */
public br.com.fenretia.VemovelFull2.main _main = null;
public br.com.fenretia.VemovelFull2.itemped _itemped = null;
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
	 * Only prepares the activity: building the per-activity BA, running the globals and raising
	 * create and resume are deferred to afterFirstLayout, which needs a measured layout. Until
	 * then processBA stays marked paused.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
mostCurrent = this;
        // Null only on the first creation in this process. The BA is built on the application
        // context so it can outlive this instance, and loadHtSubs registers this class's static
        // methods so named events can reach them.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.novidades");
			processBA.loadHtSubs(this.getClass());
            // Density is the scale from dip to pixels, for example 2.0 on a 320 dpi screen; it is
            // stored once per process for BALayout.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (novidades).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout or ResumeMessage marks it active again just before
        // raising activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the previous instance's activity BA reference; afterFirstLayout stores the new one
        // as a weak reference once it exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so WaitForLayout does its work for this instance instead of returning at once
		// because an earlier instance had set the flag.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The WaitForLayout object is handed to startFromActivity, and only when that call returns
        // true does this method post the first check, 5 ms later; on false nothing is posted here.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls on the main handler every 5 ms until the current layout has been measured. For
	 * example, if the first two checks see width 0 and the third sees 1080, it proceeds about 10
	 * ms after the first check and calls afterFirstLayout once; it stops early when the flag is
	 * already set or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Width 0 means layout has not happened yet; the runnable reposts itself rather than
			// blocking the main thread.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Writes the measured size into the layout parameters, so later layout passes use
			// these fixed pixel values instead of the original ones.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before afterFirstLayout runs, so any further run of this runnable that is still
			// queued returns at the top.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Performs the real creation in a fixed order: build the activity BA, run process globals and
	 * activity globals, raise activity_create, then mark active and raise activity_resume. It
	 * returns early when another instance has become mostCurrent meanwhile, so a stale instance
	 * never raises events.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.novidades");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Extra events for shell mode only: SHELL is raised once per process, on the first
        // creation, and CREATE hands over the two BA objects, the activity wrapper, the density
        // and the instance.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "br.com.fenretia.VemovelFull2.novidades", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals first, then activity globals: _globals allocates _panel1 and
        // _txnovidades, which _activity_create and _activity_resume dereference, so moving or
        // skipping this call would make those handlers hit null.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (novidades) Create, isFirst = " + isFirst + " **");
        // Raised synchronously and reaches _activity_create with isFirst as firstTime; the layout
        // is loaded and the database opened there, before any resume.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because activity_create may have finished this screen or another instance
		// may have become current; a stale instance then gets no resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (novidades) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 and is called by reflection so the menu is
        // rebuilt from any items added during create. A failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Items keep insertion order, which is the order onCreateOptionsMenu adds them to the menu;
	 * duplicates are kept.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button by reflection when an activity_actionbarhomeclick
            // handler exists, and this class defines _activity_actionbarhomeclick. Taps arrive in
            // onOptionsItemSelected as android.R.id.home. Any reflection failure, such as having
            // no action bar, is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
		    e.printStackTrace();
		}
        // A hook that returns true takes over the menu entirely, and the items below are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false tells Android not to show a menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, which puts the item in the
                    // action bar when space allows; it is set by reflection because the method
                    // exists only from API 11.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
                    e.printStackTrace();
				}
			}
			// The listener raises the lower-cased event name plus _click; for example an item
			// whose event name is Refresh raises refresh_click. Lower-casing uses BA.cul so the
			// result does not depend on the device locale.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button enabled in onCreateOptionsMenu: raising the event runs
    // _activity_actionbarhomeclick, and returning true marks the tap consumed. Menu items built
    // from menuItems carry their own click listeners.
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
    // The hook result is ignored; returning true keeps the menu displayed.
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
       // Raised only when a handler named activity_windowfocuschanged exists, with hasFocus as its
       // argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Holds the lower-cased event name for one menu item. The item title is passed as the event
	 * sender, and every click is reported as handled.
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
    /**
     * Returns the class itself, the form StartActivity accepts, as used with the main module in
     * _activity_actionbarhomeclick and _bt_voltar_click.
     */
    public static Class<?> getObject() {
		return novidades.class;
	}
    /**
     * Tri-state caches: null until the first key event, then whether the matching handler exists,
     * so subExists is asked once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before any handler is consulted.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null) 
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 the back key is handled on a later main-thread message and reported
			// consumed at once, so the choice to finish happens after onKeyDown has returned.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys, and back on older APIs, are decided now; when runDirectly returns
				// false the platform's default key handling runs.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Decides key handling from the activity_keypress result: null or true means consumed; false
	 * on the back key finishes the activity and still reports consumed; false on any other key
	 * reports not handled. For example, back with a false result calls finish() and returns true.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null) 
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as activity_keypress but without finishing on back: null or true consumes
			// the key, false passes it to the platform.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stored so later getIntent calls return the newest intent rather than the one that
		// created the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override 
	public void onPause() {
		super.onPause();
        // Null while creation is still waiting for layout; a pause then raises no events.
        if (_activity == null)
            return;
		// A pause of an instance that is no longer current raises nothing.
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (novidades) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (novidades) Pause event (activity is not paused). **");
        // The UserClosed argument is isFinishing: true when the activity is finishing, as after
        // Finish or the back key, false when it only goes to the background. _activity_pause here
        // ignores it.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // From here mostCurrent stays null until the next onResume, so the static handlers must
        // not run in between.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Remembered so that a new instance created later can finish this one in onCreate.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so a later onCreate does not try to finish an instance that is already
		// destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Set before anything else so ResumeMessage can match this instance when it runs.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// activity_resume is posted rather than raised here, so it runs after onResume has
        	// returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the instance weakly; when run it does nothing unless that instance is still
      * mostCurrent, so a resume queued before a pause or a replacement is dropped. Otherwise it
      * marks processBA active and raises activity_resume, which rebuilds the notes text.
      */
     private static class ResumeMessage implements Runnable {
    	 private final WeakReference<Activity> activity;
    	 public ResumeMessage(Activity activity) {
    		 this.activity = new WeakReference<Activity>(activity);
    	 }
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (novidades) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// processBA receives the full result including the data intent; the hook only sees the
		// request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises globals, which reaches _globals and allocates fresh view wrappers for this instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // One event per permission, in the order Android reports them; a grant result of 0 is
    // PackageManager.PERMISSION_GRANTED, so the second value is true when granted. The two arrays
    // are read at the same index, so they must have equal length.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
            
}
/**
 * Delegates to initializeProcessGlobals of the class named main in the runtime package, found by
 * reflection. Any failure, such as a missing class or method, is rethrown unchecked and ends
 * creation.
 */
public static void initializeProcessGlobals() {
    try {
        java.lang.Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }

}

/**
 * Finishes this screen first, then starts the main screen; reached from onOptionsItemSelected on a
 * home tap.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
public static String  _activity_create(boolean _firstTime) throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
// Views are cleared first so creating again on the same activity does not stack a second copy of
// the Novidades layout.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("Novidades",mostCurrent.activityBA);
_lv = new anywheresoftware.b4a.keywords.LayoutValues();
_lv = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA);
// On devices whose layout width is at least 480, _panel1 is centred: left = (100% of the activity
// width − panel width) / 2, and the same for top. For example, width 800 and a panel 600 wide
// gives left 100; a panel wider than the screen gets a negative offset. Narrower devices keep the
// position from the layout file.
if (_lv.Width>=480) { 
mostCurrent._panel1.setLeft((int) (((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2)));
mostCurrent._panel1.setTop((int) (((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2)));
 };
// Opens vemovel.db in internal storage only when the shared handle is not open yet. The False
// argument means the file is not created when absent, so it must already exist; _activity_resume
// writes to it right after create.
if (anywheresoftware.b4a.keywords.Common.Not(database.IsInitialized())) { 
database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vemovel.db",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Nothing is saved on pause; the notes text is rebuilt on each resume.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * The first line replaces what the text field holds, so a resume does not show the notes twice;
 * each later line appends to it. The final text reads in call order, newest version first, and
 * each version header is followed by its bullet lines.
 */
public static String  _activity_resume() throws Exception{
// Each later line reads the field's whole current text and sets it again with one more piece, so
// the field itself serves as the buffer. A header piece ends with one newline after its row of
// equals signs, and a bullet with two, which leaves a blank line after each bullet.
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence("Versão 352\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Conferência de data e hora com UTC Local\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Barra vendas maior que limite disponivel\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Correção de duplicação de fotos em alguns tablets\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Correção duplicação de histórico de pedidos feitos no pc\n\n"));
// Older version headers are appended like bullets, so they follow the bullets of the newer version
// above them; only the first header is set without reading the field back.
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 347\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Destaque vermelho em produtos com estoque zerado\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Destaque quando produto tem Informações Técnicas\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Remoção de acentos no recurso AutoCompletar do CEP\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Bloqueio de Aparelho perdido ou trocado (ID)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 336\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Possibilidade de bloquear pedidos para clientes novos (sem retorno da empresa)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 330\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Correção da chamada da calculadora em dispositivos Samsung\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Possibilidade de tirar uma foto da loja do cliente\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Possibilidade de compartilhar um PDF com dados do cliente e foto da loja\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 328\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Possibilidade de trocar a tabela no final do pedido caso essa operação seja permitida\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Possibilidade de ter um adicional de comissao de acordo com o vendedor\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 323\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Compatibilidade com API 30 Android\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 318\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Implementação de desconto no produto por segmento de cliente\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 315\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Implementação de desconto no produto por vendedor\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Evita vendas proibidas burlando bloqueios do sistema\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 311\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Icones de Alerta de produtos em promoção ou sem estoque\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 305\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Função de busca dados cadastrais automatico baseado no CNPJ\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Função de busca do endereço baseado no CEP\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 293\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Função de bloqueio de vendas para clientes ruins\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Condições de pagamento específicas para Gerentes\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 292\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Correção da regra PORPED\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Compatibilidade com novas políticas do google play\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 288\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Correções no recurso de multi-seleção\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 286\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Adequação das telas a tablets de 7 polegadas\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 282\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Novo Layoute do Compartilhamento da tabela de preços\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Impressão de Impostos separados\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Limpeza de Arquivos de Atualização com mais de 2 meses\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 278\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Sistema de desmembramento de KITS\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Notificação de Vendas\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 273\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Sistema de desmembramento de KITS\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Correção de Bugs e melhorias gerais\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 270\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Melhorias no compartilhamento do PDF do Pedido\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 263\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Relatorio-> CURVA ABC FORNECEDORES\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Busca por nome de produto direto na tela de itens do pedido\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* FUNIL de Busca na tela de Produtos (para refinar sua pesquisa)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 259\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Envia Email para a Empresa avisando que vendedor recebeu atualização corretamente\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 258\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Função para Ocultar preços dependendo do Cliente\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 253-6\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Escolha de Layoutes e Cores de Fundo\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 252\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Inclusão do filtro de POSIÇÃO no relatório de retorno\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Busca de Clientes com sugestão de nomes\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Compatibilidade com API 28 google\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Compatibilidade com Android X\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 247/248\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Melhoria no Layoute do pedido compartilhado via PDF\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de 4 fotos por produto\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 245/246\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de 4 fotos por produto\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 244\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Novo Layoute de Cópia de Pedido via PDF\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Melhoria em alguns botões\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 243\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Compartilhamento de Pedidos em formato PDF no Whatsapp/Email\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Mostra CaixaFlex Disponível na tela de produtos e lançamento de itens\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 242\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Função para atualizar sequência de pedidos online\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 241\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Novo Layoute de Compartilhamento de Pedidos Whatsapp\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Relatorio de Pedidos (CLIENTE NAO ENCONTRADO) corrigido\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Variáveis de Ambiente gravadas quando apaga tela\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Gravação correta de recado quando tem apenas Frete CIF/FOB\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Recados após gravar volta no cabeçalho do último pedido\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 240\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Compartilhamento de Imagem do Pedido no WHATSAPP/Email melhorado\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 239\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Alerta de Sequencia de pedidos acabando\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de desativar mensagens de voz\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 237/238\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Impressão de Pedido na tela de relatório de Vendas\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Rota de Clientes (Rota de Visita)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Mapa de Clientes (Verde atendido com Venda, Vermelho não atendido e Amarelo Atendido Sem Venda)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Bug Fixes e Melhoria de Performance\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 236\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Mapa de Clientes (Verde atendido com Venda, Vermelho não atendido e Amarelo Atendido Sem Venda)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* tela de clientes agora quando clica em CIDADE coloca em ordem da rota usando o CEP como ordenador e não mais em ordem alfabética (Para ordem alfabética usar busca por NOME)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Pequenas correções e melhorias\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 235\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Controle de venda consignada com Sugestão baseado no estoque do cliente\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Melhoria Relatório Atendimento de Clientes\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Relatório de vendas Totaliza apenas pedidos de venda (não totaliza trocas, etc)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Possibilidade de cadastrar um cliente novo digitando apenas o nome\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 234\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Plotagem no Mapa dos Clientes de uma cidade\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de Gerar tabela de preços e enviar no email do cliente\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Listagem de Duplicata em aberto em ordem de Nome e com opção de listar também as à vencer\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 232/233\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Melhoria da Imagem do pedido no compartilhamento WhatsApp\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Pede CheckOut automático quando termina pedido\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de abrir a agenda na tela de agendamentos\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 231\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Definição de regras de sincronização obrigatória por horário ou qtde de pedidos\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Compatibilidade de impressão bluetooth com Impressoras Leopardo A8 black\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 230\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de Check-In e Check-Out no cliente\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Pequenas correções e melhorias\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 229\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de listar todas as vendas do item selecionado no pedido (mais opções)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Mantém TELA LIGADA até terminar processo de transmissão\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Relatório de MIX VENDIDO melhorado\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de incluir mais de um destinatário na cópia de pedido por email (usando ;)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 227/228\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de Listar Itens em Promoção na tela de Busca de Produtos\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Correção no envio da cópia de pedido por email\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 224/226\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Sistema de pontuação acumulada por cliente na venda de produto (necessário configuração no ERP)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Mostra Referência/Cod.Barra na descricao do produto e permite busca por codigo de barras de maneira mais fácil\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 223\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Nova tela de cadastro/Alteração de cliente agrupando todos as infomrações em uma única tela com rolagem\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Na tela Busca de clientes mostra borda VERDE quando dados cadastrais estão completos e borda VERMELHA quando incompletos\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 222\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Mostra Quais dados básicos do cliente faltam quando o cliente é selecionado\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Pedidos finalizados incorretamente (Desligando aparelho ou finalizando aplicativo) agora o sistema alerta o vendedor e obriga a finalizar corretamente\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 220/221\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Novo RELATÓRIO -> ATENDIMENTO DE CLIENTES\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de Listar Produtos por ORDEM DE PREÇO\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 219\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Pedido Mínimo por Cliente\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Pequenas correções\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 217/218\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Digitação de QTDE e PRECO na tela de multiselecao\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 215/216\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Envio de cópia de pedido por email com opcao de anexar JPG\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Mudanças de Alguns ícones e melhoria de performance\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 213/214\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Multiseleção já com opção de informa QTDE\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Melhor visualização de telas (tela cheia)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Informações de clientes na tela de itens\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Mostra Retorno/Posição do pedido na tela de historico\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 211/212\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Mostra endereço do cliente no Relatório de Vendas\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Grava última opção de busca de Produtos\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Grava TXT de backup do pedido na pasta EXEMPLO/TXT do cartão de memória\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 209/210\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Mostra endereço do cliente na lista de clientes para facilitar busca\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Relatório de vendas sai o Peso de cada pedido e peso diário\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Novos ícones\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 208\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Possibilidade de liberar clientes devendo através de senha liberada pela empresa\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 206/207\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* AGENDAMENTO DE VISITAS em clientes usando agenda android.\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Filtro de produtos do fornecedor selecionado antes do pedido em caso de uso em modo representante.\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Geração de um TXT ao finalizar o pedido que fica armazenado por 1 mês ao finalizar o pedido para fins de backup.\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Inclusão do PESO no relatorio de ABC de produtos.\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 205\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Correção na Exibição de Recados e Promoções.\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Pequenas melhorias de layoute.\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 203/204\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Novo Visual do Sistema, mais bonito e agradável de usar.\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de compartilhar Duplicatas Vencidas do Cliente via WhatsApp, Email, etc\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Correção de problema de telas embaralhadas no android 6.0\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 202\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de filtro de Cidade, Bairro e Rua no relatorio de clientes devendo.\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de compartilhar pedidos já enviados através da tela de relatórios de vendas\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 200/201\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Nova função COMPARTILHAR na tela de pedidos que gera uma imagem e permite compartilhamento em redes sociais como WhatsApp, Facebook, Email, etc que estejam instaladas no aparelho.\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 189\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Busca por MÚLTIPLOS CONTEÚDOS, exemplo, para achar: SACO DE LIXO 150 MICA 20 LITROS LIXO FACIL basta na busca de Produtos por conteúdo colocar: SA LIX 150 20 que o sistema vai procurar todos os produtos que contém as palavras chave digitadas\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Alteração de pedidos na tela de RELATÓRIO DE VENDAS simplificada com apenas 1 click no botão ALTERAR PEDIDO\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 186\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Escalonamento de Descontos / QTDE\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de definir desconto fixo em todos os produtos do pedido\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Verificação de pedidos não finalizados corretamente\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 185\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Possibilidade de incluir QTDE ou DESCONTO padrão no recurso multiseleção\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Recurso multiselecao na tela de lista dos itens do pedido\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 184\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Envio de cópia de pedido pelo WhatsApp\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 183\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de impressão de pedido em modo reduzido (economia de papel)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 182\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Visualização de Pedidos feitos no PC no histórico do palm\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de aumento de preços caso venda embalagem aberta\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Correção do bug que aceitava mexer em item com caixa mesmo com botão gravar desabilitado\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 181\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Incremento de funções para agilizar suporte\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 179/180\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Na tela de clientes existe um icone que mostra os clientes nas proximidades baseado no CEP\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de mostrar a LUCRATIVIDADE do produto e do Pedido\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de barrar a venda se não atingir a lucratividade minima no pedido\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Curva ABC de Produtos agora coloca a ordem do produto ao lado da descrição\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Relatório de MIX VENDIDO / SEM VENDAS -> Semanal, Quinzenal e Mensal\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 178\n"+"===========\n"));
// This bullet is joined from two literals with a newline between them, so the entry spans two
// lines before its blank line.
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Novo Relatório 'MIX DE PRODUTOS VENDIDOS' que pode ser acessado na tela de relatórios e na tela de Itens de Pedido\n"+"mostra em verde os itens vendidos no período e em vermelho os itens sem venda\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Inclusão de máscara automática ao digitar telefones e cep\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 177\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Na tela de histórico de pedido mostra o tipo de pagamento selecionado\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Impressão das duplicatas em aberto (cliente e geral)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Produtos EM FALTA com destaque em vermelho na busca por inicias\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Melhoria nas informações de limite de crédito\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Problema do item não aparecer na tela de pedido após a busca por descrição resolvido\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 176\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Melhoria na conexão com servidor (faz nova tentativa automática)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 175\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção LISTA TUDO na tela de produto (carrega todos os itens)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Relatório de vendas destaca ORÇAMENTOS em AZUL\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 174\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Novo botão 'X' na tela de pedidos que multiplica o campo QTDE X EMBALAGEM\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Possibilidade de dar ZOOM na foto usando movimento de pinçamento\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de alterar as rotas diretamente no cadastro do cliente (tela 'mais dados')\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 173\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Inclusão de recados no pedido diretamente na tela de itens\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Reconhecimento de voz na hora de colocar recado no pedido\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 172\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Sugestão de palavras na busca de produtos\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Melhoria na opção de multi-seleção de produtos\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 171\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Botão para GIRAR fotos\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de desconto em VALORES no final do pedido (somente para aparelhos habilitados)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Pequenas correções e melhoria de performance\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 170\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Opção de colocar OBSERVAÇÕES em cada item do pedido\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Aviso de quitação de duplicatas com opção de Fotografar comprovante\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Melhoria no cálculo de juros para Duplicatas em aberto\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 169\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Melhor adaptação/redimencionamento em telas maiores\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Melhoria no cálculo de juros para Duplicatas em aberto\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Possibilidade de trabalhar com fontes maiores\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 168\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Mais velocidade na busca de itens com promoção\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Melhoria nas listagens ao trabalhar com fontes grandes\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Correção de cálculo de caixa quando aparelho entra em stand-by\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 167\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Botão para avisar quitação de duplicatas\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Multiseleção de itens no histórico de MIX DE PRODUTOS\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"Versão 166\n"+"===========\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Melhoria na impressão do pedido (impressoras bluetooth)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Listagem das últimas 3 vendas do item no momento do pedido e também da qtde média\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Botão TOP10 lista os 10 itens mais vendidos para o cliente permitindo ver se o cliente deixou de comprar algum item\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Relatório de Produtos novos (lista os Produtos novos que chegaram separados por data)\n\n"));
mostCurrent._txnovidades.setText(BA.ObjectToCharSequence(mostCurrent._txnovidades.getText()+"* Produtos com Desconto saem em destaque na listagem de Produtos\n\n"));
// Runs on every resume, after the text is complete, and updates every row of cadusu since the
// statement has no WHERE clause. It relies on _activity_create having opened database earlier in
// the same creation.
database.ExecNonQuery("UPDATE cadusu SET mostranovidades = 'N'");
return "";
}
/**
 * Same steps as _activity_actionbarhomeclick: finish this screen, then start the main screen.
 */
public static String  _bt_voltar_click() throws Exception{
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
/**
 * Allocates new, unbound wrappers for each instance; afterFirstLayout calls this through
 * initializeGlobals before activity_create, which uses them.
 */
public static String  _globals() throws Exception{
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txnovidades = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * Creates the SQL object without opening it, which is why _activity_create checks IsInitialized
 * before use, and resets the theme value to zero.
 */
public static String  _process_globals() throws Exception{
_theme_value = 0;
database = new anywheresoftware.b4a.sql.SQL();
return "";
}

// Applies the theme id stored in theme.txt, if present and not zero.
public void _onCreate() {
  try {
       if (File.Exists(this.getFilesDir().toString(), "theme.txt")) {
        // A file whose contents are not a whole number makes parseInt fail; that failure, like a
        // read error, is rethrown unchecked.
        _theme_value = Integer.parseInt(File.ReadString(this.getFilesDir().toString(), "theme.txt"));
       }
    } catch (Exception e2) {
     throw new RuntimeException(e2);
    } 
     if (_theme_value != 0) {
    this.setTheme(_theme_value);
   }  
}
}
