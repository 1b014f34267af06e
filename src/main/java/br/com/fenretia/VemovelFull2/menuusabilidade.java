/*
 * Shows a settings screen whose options are stored in the single row of table cadusu in vemovel.db
 * and copied into fields of main as they change. The Android lifecycle methods drive a BA runtime.
 * onCreate builds the process-wide processBA and a BALayout, and WaitForLayout polls until the
 * layout has a size. afterFirstLayout then builds activityBA and raises globals, activity_create
 * and activity_resume, which are handled by the static underscore subs of matching names. Check
 * box handlers save 'S' or 'N' at once, text fields save on enter and on leaving the screen, and
 * btoutras_click walks a chain of input dialogs. The static subs reach the views only through
 * mostCurrent and share the static _database and _cursor, so they need a current instance.
 */
package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Keeps its lifecycle state in static fields, so the static event subs and any later instance of
 * the screen share one processBA, one database handle and one record of which instance is current.
 */
public class menuusabilidade extends Activity implements B4AActivity{
	/**
	 * The instance the static subs act on. onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set. While it is null, any static sub that reads it throws a
	 * NullPointerException, and WaitForLayout and ResumeMessage simply stop.
	 */
	public static menuusabilidade mostCurrent;
	/**
	 * False from each onCreate until WaitForLayout first sees a measured layout; it stops a
	 * runnable still in the queue from running the first-layout setup a second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed as
	 * FirstTime and also decides whether the SHELL event is raised in shell mode.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and kept across instances, so the subs it
	 * loaded and its paused flag outlive any single activity.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to the layout. It stays null until afterFirstLayout, and onResume
	 * relies on that to tell a first creation from a return to the screen.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created by the first addMenuItem call. While it is null, onCreateOptionsMenu returns false
     * and no menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Because this constant is true, onCreate always sets FLAG_FULLSCREEN on the window.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak link to the last instance that was paused without finishing. A later onCreate finishes
     * it if it is still alive and is not the new instance, so at most one copy of the screen stays
     * open. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause, but it keeps the runtime marked active,
     * leaves mostCurrent set and logs a different line.
     */
    public static boolean dontPause;
    /**
     * Finds the class named by the package name plus ".main" through reflection and calls its
     * static initializeProcessGlobals with no arguments. Any lookup or call failure is rethrown
     * unchecked, which aborts the first-layout setup.
     */
    public static void initializeProcessGlobals() {
    	try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Only prepares the window and an empty layout. The screen's own setup waits for the first
     * layout pass, which supplies the real layout size.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds processBA and sets the device scale. Later
		// creations reuse processBA and instead finish the previous instance if one is remembered.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.menuusabilidade");
			// Registers this class's methods with the runtime, so events raised by name, such as
			// activity_create, and subExists checks can find them.
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (menuusabilidade).");
				p.finish();
			}
		}		
        // Marks the activity paused, so events are held back until afterFirstLayout or
        // ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		// Drops the link to the previous instance's activityBA. afterFirstLayout sets a new link
		// once this instance's BA exists.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset for this instance, so WaitForLayout runs its setup again even though an earlier
		// instance set the flag.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The wait is posted here only when startFromActivity returns true. When it returns false,
        // the runnable has still been passed to that helper but is not started here.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms on the main handler until the layout has a non-zero width, then pins the
	 * layout parameters to the measured size and calls afterFirstLayout once. It stops without
	 * rescheduling when the setup has already run or no instance is current, for example after a
	 * pause.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of zero means the view has not been measured yet, so the check repeats 5 ms
			// later instead of building the screen on a zero-sized layout.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout parameters, replacing whatever
			// sizing they held, before the setup runs.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance runtime, raises globals and activity_create, and finally resumes. It
	 * runs only for the current instance, since a newer instance may have replaced this one while
	 * the layout wait was pending.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.menuusabilidade");
        
        // Published as a weak reference, so processBA does not keep this activity alive after it
        // is destroyed.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view ids at 0 for the views that this creation builds.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime gets SHELL on the first creation only, then CREATE with this
        // instance's objects, and the activity wrapper is set up again for that mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "br.com.fenretia.VemovelFull2.menuusabilidade", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals are raised before activity_create, so the view wrappers made in _globals already
        // exist when _activity_create loads the layout into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (menuusabilidade) Create, isFirst = " + isFirst + " **");
        // isFirst turns false right after this call, so only the first creation in the process
        // sees FirstTime as true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler can finish this screen and start another one, for example when cadusu
		// is empty. If another instance has become current by then, this one does not resume.
		if (this != mostCurrent)
			return;
        // Unpausing here lets events from now on reach the subs. activity_resume is then raised
        // for the first time for this instance.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (menuusabilidade) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 onward and is called through reflection. A
        // failure is only printed, and the menu stays as it was.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Items are kept in the order they are added, and each becomes one menu entry when the options
	 * menu is built.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button when activity_actionbarhomeclick exists. If the
	 * oncreateoptionsmenu hook returns true, it takes over entirely. Otherwise one entry is added
	 * per stored item, with its icon and a click listener, and the method returns true so the menu
	 * is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                // Called through reflection, so the code still runs where ActionBar or
                // getActionBar is missing. Any failure is printed, and the menu is built anyway.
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
				        // The constant 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged
				        // addToBar appear in the action bar when it has room.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul before "_click" is appended, so the raised
			// name is lowercase whatever case the item was given.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 /**
  * Only the action bar home button is handled here. It raises activity_actionbarhomeclick, which
  * in this class closes the screen and opens main. Other items go to the default handling, since
  * ordinary items already fire through their own click listeners.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Always returns true, so the menu is shown whatever the hook does with it.
 */
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
 }
 /**
  * onStart and onStop only run hooks after the platform calls; no event subs are raised for them.
  */
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * Raised only when an activity_windowfocuschanged sub exists, with hasFocus passed as its
     * argument.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Each listener carries the lowercased event name of one item. A click raises that name plus
	 * "_click" with the item title as the sender, and the click is always consumed.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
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
     * Returns the class itself, which callers pass to StartActivity to open this screen.
     */
    public static Class<?> getObject() {
		return menuusabilidade.class;
	}
    /**
     * Per-instance cache of subExists for activity_keypress and activity_keyup. Null means not
     * checked yet, and the first key event fills it.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * The onkeydown hook can consume the key first. When an activity_keypress sub exists, back on
	 * API 18 and above is posted to run after this call returns and is reported as handled. Other
	 * keys call the sub at once and are consumed when runDirectly says so; otherwise the
	 * platform's handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == KeyCodes.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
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
	/**
	 * Carries the key code for the posted run and shares the consume rule with the direct path
	 * through runDirectly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key. A false result for back
		 * finishes the screen; for any other key it returns false, so onKeyDown passes the key on.
		 * _activity_keypress here always returns false, so on back finish is called once more
		 * after that sub has saved the fields and finished the screen.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    /**
     * Same rule as onKeyDown but without the posting: a null or true result from activity_keyup
     * consumes the key, and a missing sub or a false result falls through to the platform.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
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
	/**
	 * Replacing the intent makes getIntent return the newest one from here on; this happens before
	 * the onnewintent hook runs.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing when the layout setup never ran (_activity is still null) or another instance
     * is current. Otherwise it raises activity_pause with UserClosed taken from isFinishing, and
     * unless dontPause is set it marks the runtime paused and clears mostCurrent. An instance that
     * is not finishing is remembered in previousOne, so a later creation can finish it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Message boxes still open are dismissed before activity_pause is raised; isDismissing is
		// set back to false near the end.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (menuusabilidade) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (menuusabilidade) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Forgets previousOne, so a destroyed instance is not finished again by the next creation,
	 * then runs the hook.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current again and clears isDismissing before the onresume hook runs.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// On a return to the screen, the resume event is posted rather than raised here. It
        	// therefore runs after onResume has returned and is dropped if another instance has
        	// become current by then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly, so a queued message keeps nothing alive. When it runs, it acts
     * only if its activity is still mostCurrent, then unpauses the runtime and raises
     * activity_resume.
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
            BA.LogInfo("** Activity (menuusabilidade) Resume **");
            if (mostCurrent != null)
			    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Passes the result to processBA first, then calls the hook with the request and result codes
	 * only, without the data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises "globals", which is handled by _globals; that sub makes fresh view wrappers and
	 * resets _loadingconfig.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per requested permission, with its name and true when
     * its result is 0, the value of PackageManager.PERMISSION_GRANTED. It relies on both arrays
     * having the same length, and an empty request raises nothing.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Process-wide handle to vemovel.db. _process_globals creates it unopened, and _activity_create
 * opens it on first use, after which it stays open across creations of this screen.
 */
public static anywheresoftware.b4a.sql.SQL _database = null;
/**
 * One cursor slot shared by _loadconfig, _btoutras_click, _askaumentacaixa and
 * _askinfinitastabelas. Each replaces it with a fresh query on cadusu and reads only row 0.
 */
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
/**
 * Theme resource id read from theme.txt by _onCreate; 0 keeps the default theme.
 */
public static int _theme_value = 0;
// true while loadconfig fills the check boxes, so their change handlers skip the confirmation
public static boolean _loadingconfig = false;
/**
 * View wrappers for the layout's check boxes, label, panel and edit texts. _globals recreates them
 * for each creation, and each check box has a CheckedChange handler below that saves its state.
 */
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkabreemb = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkestoquezero = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkmaisdesconto = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkmostraprecocomdesconto = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkusacaixadesconto = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txclientecompila = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txcasas = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkgps = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkeditacli = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkorcamento = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txmaxdesc = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkmultiplastabelas = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkcadcli = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkpreco2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkvendescolhe = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkassinatura = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkrepresentante = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkdescontonofinal = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txjuro = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkobriga = null;
/**
 * References to the app's other modules. Through them this screen reads and writes main's settings
 * fields, calls biblio's parsing and log helpers, and opens main or senha.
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
 * Handles the action bar home button: it closes this screen and opens main, without the text-field
 * saving that the back key performs.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
/**
 * Opens vemovel.db in the internal files folder if the shared handle is not open yet, passing
 * false so a missing file is not created. It then rebuilds the views from layout MenuUsabilidade,
 * fills them from cadusu, centres the panel on wide screens and writes a log entry.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _screen = null;
if (anywheresoftware.b4a.keywords.Common.Not(_database.IsInitialized())) { 
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vemovel.db",anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("MenuUsabilidade",mostCurrent.activityBA);
_loadconfig();
// _loadconfig leaves the flag set, also on its early return for an empty cadusu, so it is cleared
// here. From now on each check box change shows a confirmation and may leave the screen.
_loadingconfig = anywheresoftware.b4a.keywords.Common.False;
_screen = new anywheresoftware.b4a.keywords.LayoutValues();
_screen = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA);
// on larger screens the panel is centred
if (_screen.Width>=480) { 
// Worked example: with a current width of 800 and a panel 600 wide, the left edge becomes (800 -
// 600) / 2 = 100. The top is worked out the same way from the height.
mostCurrent._panel1.setLeft((int)((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int)((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
// Writes a log entry through biblio with the arguments "0" and "Log Geral".
mostCurrent._biblio._insertlog(mostCurrent.activityBA,"Entrou na tela de CONFIG -> USABILIDADE","0","Log Geral");
return "";
}
/**
 * Home and back take the same path. Each text field's enter handler runs, saving valid values and
 * showing a message for invalid ones, then the screen closes and main opens. Any other key does
 * nothing here. The sub returns false in every case, so runDirectly finishes on back and lets
 * other keys through.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_HOME) { 
_txmaxdesc_enterpressed();
_txjuro_enterpressed();
_txcasas_enterpressed();
_txclientecompila_enterpressed();
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 }else if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_txmaxdesc_enterpressed();
_txjuro_enterpressed();
_txcasas_enterpressed();
_txclientecompila_enterpressed();
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
};
return false;
}
/**
 * Asks through ten modal input dialogs in a row: font size, commission reduction and eight 0-or-1
 * switches. Each dialog's input and response are read right after Show, so each answer is settled
 * before the next dialog appears. A value is written to cadusu and copied into main only when its
 * dialog ended with Confirma and, for the switches, the answer was valid. At the end the screen
 * always closes and main opens.
 */
public static String  _btoutras_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _response = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _response1 = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _response2 = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _response3 = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _response4 = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _response5 = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _response6 = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _response7 = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _response8 = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _response9 = null;
String _tamfonte = "";
String _redutorcomissao = "";
String _obrigatodoscamposdocliente = "";
String _mostracomissao = "";
String _mostrarelcomissao = "";
String _mostratelaprodutos = "";
String _mostraprecodecusto = "";
String _mostralucratividade = "";
String _bloqueialimite = "";
String _bloqueiarota = "";
_response = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_response1 = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
// Input type 2 is the number class of Android's InputType, so these dialogs offer a numeric
// keyboard.
_response.setInputType(2);
_response1.setInputType(2);
// Pre-fills the first two dialogs from row 0 of cadusu. With no row, a message is shown and main
// is opened.
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery("SELECT * FROM cadusu"));
if (_cursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Atenção, CADUSU em branco, verifique"),BA.ObjectToCharSequence("Alerta"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 }else {
_cursor.setPosition(0);
_response.setInput(BA.NumberToString(_cursor.GetInt("tamfonte")));
_response1.setInput(BA.NumberToString(_cursor.GetDouble("redutorcomissao")));
_cursor.Close();
 };
_response.Show("Tamanho da Fonte: ","Tamanho da Fonte","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
// The two range checks run in sequence. For "25", the first check accepts it and the second
// replaces it with "20" after a message; for "5", the first replaces it with "12" after a message.
// The value is stored only if the dialog ended with Confirma.
if (mostCurrent._biblio._parseintsafe(mostCurrent.activityBA,_response.getInput().trim())>=12) { 
_tamfonte = _response.getInput().trim();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Tamanho minimo de 12"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
_response.setInput("12");
 };
if (mostCurrent._biblio._parseintsafe(mostCurrent.activityBA,_response.getInput().trim())<=20) { 
_tamfonte = _response.getInput().trim();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Tamanho máximo de 20"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
_tamfonte = "20";
 };
if (_response.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_database.ExecNonQuery2("UPDATE cadusu SET tamfonte = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_tamfonte}));
// The new font size takes effect in memory through main._fontsize as well as in cadusu.
mostCurrent._main._fontsize = mostCurrent._biblio._parseintsafe(mostCurrent.activityBA,_tamfonte);
 };
_response1.Show("% de Redução na comissão do item: ","Redutor de Comissão","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
// Accepts 0 to 100 inclusive. For "150" a message appears and 0 is used, so Confirma then writes 0
// instead of keeping the old reduction. "12.5" is kept as typed.
if (mostCurrent._biblio._parsedoublesafe(mostCurrent.activityBA,_response1.getInput().trim())>=0 && mostCurrent._biblio._parsedoublesafe(mostCurrent.activityBA,_response1.getInput().trim())<=100) { 
_redutorcomissao = _response1.getInput().trim();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Valor não pode ser menor que 0% nem maior que 100%"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
_redutorcomissao = "0";
 };
if (_response1.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_database.ExecNonQuery2("UPDATE cadusu SET redutorcomissao = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_redutorcomissao}));
mostCurrent._main.redutorcomissao = mostCurrent._biblio._parsedoublesafe(mostCurrent.activityBA,_redutorcomissao);
 };
_response2 = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_response2.setInputType(2);
// Each switch dialog starts from main's current value, so pressing Confirma without editing writes
// the same value back.
_response2.setInput(BA.NumberToString(mostCurrent._main.obrigatodoscamposdocliente));
_response2.Show("0=NÃO, 1=SIM","Deseja tornar Obrigatório todos os campos do CLIENTE preenchidos?","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
_obrigatodoscamposdocliente = _response2.getInput().trim();
// Only exactly "0" or "1" passes: the length check rejects "10" and "01", and the indexOf checks
// reject "2". An invalid answer shows a message, and nothing is saved even with Confirma. Cancela
// also saves nothing. The seven switches that follow use the same test.
if ((_obrigatodoscamposdocliente.indexOf("0")==-1 && _obrigatodoscamposdocliente.indexOf("1")==-1) || _obrigatodoscamposdocliente.length()!=1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Resposta inválida, verifique"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 }else if(_response2.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
// The digit is written as text in the SQL and parsed back to a number for main.
_database.ExecNonQuery("UPDATE cadusu SET obrigatodoscamposdocliente = '"+_obrigatodoscamposdocliente.trim()+"'");
mostCurrent._main.obrigatodoscamposdocliente = mostCurrent._biblio._parseintsafe(mostCurrent.activityBA,_obrigatodoscamposdocliente.trim());
if (_obrigatodoscamposdocliente.equals("0")) { 
// A toast explains the effect of the new value. Separate texts exist for 0 and 1, and no toast
// appears when nothing was saved.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Agora apenas os campos essenciais do cadastro do cliente serão obrigatórios"),false);
 };
if (_obrigatodoscamposdocliente.equals("1")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Agora TODOS os campos do cadastro do cliente serão obrigatórios"),false);
 };
 };
_response3 = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_response3.setInputType(2);
// Same flow for mostracomissao, copied into main.mostracomissao.
_response3.setInput(BA.NumberToString(mostCurrent._main.mostracomissao));
_response3.Show("0=NÃO, 1=SIM","Deseja mostrar comissão do item/pedido no cadastro de pedidos?","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
_mostracomissao = _response3.getInput().trim();
if ((_mostracomissao.indexOf("0")==-1 && _mostracomissao.indexOf("1")==-1) || _mostracomissao.length()!=1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Resposta inválida, verifique"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 }else if(_response3.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
_database.ExecNonQuery("UPDATE cadusu SET mostracomissao = '"+_mostracomissao.trim()+"'");
mostCurrent._main.mostracomissao = mostCurrent._biblio._parseintsafe(mostCurrent.activityBA,_mostracomissao.trim());
if (_mostracomissao.equals("0")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Agora para ver comissão do pedido vá no relatório de comissão"),false);
 };
if (_mostracomissao.equals("1")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Agora as comissões de itens e do pedido serão mostradas ao cadastrar o pedido"),false);
 };
 };
_response4 = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_response4.setInputType(2);
// Same flow for mostrarelcomissao; its toasts report the commission report screen as disabled or
// enabled.
_response4.setInput(BA.NumberToString(mostCurrent._main.mostrarelcomissao));
_response4.Show("0=NÃO, 1=SIM","Deseja liberar acesso ao RELATÓRIO->COMISSÃO?","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
_mostrarelcomissao = _response4.getInput().trim();
if ((_mostrarelcomissao.indexOf("0")==-1 && _mostrarelcomissao.indexOf("1")==-1) || _mostrarelcomissao.length()!=1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Resposta inválida, verifique"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 }else if(_response4.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
_database.ExecNonQuery("UPDATE cadusu SET mostrarelcomissao = '"+_mostrarelcomissao.trim()+"'");
mostCurrent._main.mostrarelcomissao = mostCurrent._biblio._parseintsafe(mostCurrent.activityBA,_mostrarelcomissao.trim());
if (_mostrarelcomissao.equals("0")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Tela RELATÓRIOS->COMISSÕES desabilitada"),false);
 };
if (_mostrarelcomissao.equals("1")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Tela RELATÓRIOS->COMISSÕES Habilitada"),false);
 };
 };
_response5 = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_response5.setInputType(2);
// Same flow for mostratelaprodutos, which the toasts tie to the products entry on the start menu.
_response5.setInput(BA.NumberToString(mostCurrent._main.mostratelaprodutos));
_response5.Show("0=NÃO, 1=SIM","Deseja liberar acesso aos PRODUTOS na tela principal?","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
_mostratelaprodutos = _response5.getInput().trim();
if ((_mostratelaprodutos.indexOf("0")==-1 && _mostratelaprodutos.indexOf("1")==-1) || _mostratelaprodutos.length()!=1) { 
// From this dialog on, the invalid-answer message uses a title that asks for 0 or 1; the check
// itself is unchanged.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Resposta inválida, verifique"),BA.ObjectToCharSequence("Atenção coloque 0 ou 1"),mostCurrent.activityBA);
 }else if(_response5.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
_database.ExecNonQuery("UPDATE cadusu SET mostratelaprodutos = '"+_mostratelaprodutos.trim()+"'");
mostCurrent._main.mostratelaprodutos = mostCurrent._biblio._parseintsafe(mostCurrent.activityBA,_mostratelaprodutos.trim());
if (_mostratelaprodutos.equals("0")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Acesso à tela PRODUTOS no menu inicial DESABILITADA"),false);
 };
if (_mostratelaprodutos.equals("1")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Acesso à tela PRODUTOS no menu inicial HABILITADA"),false);
 };
 };
_response6 = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_response6.setInputType(2);
// Same flow for mostraprecodecusto, copied into main.mostraprecodecusto.
_response6.setInput(BA.NumberToString(mostCurrent._main.mostraprecodecusto));
_response6.Show("0=NÃO, 1=SIM","Mostra preço de CUSTO dos produtos?","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
_mostraprecodecusto = _response6.getInput().trim();
if ((_mostraprecodecusto.indexOf("0")==-1 && _mostraprecodecusto.indexOf("1")==-1) || _mostraprecodecusto.length()!=1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Resposta inválida, verifique"),BA.ObjectToCharSequence("Atenção coloque 0 ou 1"),mostCurrent.activityBA);
 }else if(_response6.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
_database.ExecNonQuery("UPDATE cadusu SET mostraprecodecusto = '"+_mostraprecodecusto.trim()+"'");
mostCurrent._main.mostraprecodecusto = mostCurrent._biblio._parseintsafe(mostCurrent.activityBA,_mostraprecodecusto.trim());
if (_mostraprecodecusto.equals("0")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Acesso ao preço de CUSTO DESABILITADO"),false);
 };
if (_mostraprecodecusto.equals("1")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Acesso ao preço de CUSTO HABILITADO"),false);
 };
 };
_response7 = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_response7.setInputType(2);
// Same flow for mostralucratividade, copied into main.mostralucratividade.
_response7.setInput(BA.NumberToString(mostCurrent._main.mostralucratividade));
_response7.Show("0=NÃO, 1=SIM","Mostra Lucratividade dos produtos?","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
_mostralucratividade = _response7.getInput().trim();
if ((_mostralucratividade.indexOf("0")==-1 && _mostralucratividade.indexOf("1")==-1) || _mostralucratividade.length()!=1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Resposta inválida, verifique"),BA.ObjectToCharSequence("Atenção coloque 0 ou 1"),mostCurrent.activityBA);
 }else if(_response7.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
_database.ExecNonQuery("UPDATE cadusu SET mostralucratividade = '"+_mostralucratividade.trim()+"'");
mostCurrent._main.mostralucratividade = mostCurrent._biblio._parseintsafe(mostCurrent.activityBA,_mostralucratividade.trim());
if (_mostralucratividade.equals("0")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Acesso à Lucratividade DESABILITADO"),false);
 };
if (_mostralucratividade.equals("1")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Acesso à Lucratividade HABILITADO"),false);
 };
 };
_response8 = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_response8.setInputType(2);
// Same flow for bloqueialimite, copied into main.bloqueialimite.
_response8.setInput(BA.NumberToString(mostCurrent._main.bloqueialimite));
_response8.Show("0=NÃO, 1=SIM","Bloqueia pedido maior que LIMITE DE CREDITO?","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
_bloqueialimite = _response8.getInput().trim();
if ((_bloqueialimite.indexOf("0")==-1 && _bloqueialimite.indexOf("1")==-1) || _bloqueialimite.length()!=1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Resposta inválida, verifique"),BA.ObjectToCharSequence("Atenção coloque 0 ou 1"),mostCurrent.activityBA);
 }else if(_response8.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
_database.ExecNonQuery("UPDATE cadusu SET bloqueialimite = '"+_bloqueialimite.trim()+"'");
mostCurrent._main.bloqueialimite = mostCurrent._biblio._parseintsafe(mostCurrent.activityBA,_bloqueialimite.trim());
if (_bloqueialimite.equals("0")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Bloqueio de Limite DESABILITADO "),false);
 };
if (_bloqueialimite.equals("1")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Bloqueio de Limite HABILITADO"),false);
 };
 };
_response9 = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_response9.setInputType(2);
// Same flow for bloqueiarota, the last of the switches.
_response9.setInput(BA.NumberToString(mostCurrent._main.bloqueiarota));
_response9.Show("0=NÃO, 1=SIM","Bloqueia alteração do cadastro de ROTAS?","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
_bloqueiarota = _response9.getInput().trim();
if ((_bloqueiarota.indexOf("0")==-1 && _bloqueiarota.indexOf("1")==-1) || _bloqueiarota.length()!=1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Resposta inválida, verifique"),BA.ObjectToCharSequence("Atenção coloque 0 ou 1"),mostCurrent.activityBA);
 }else if(_response9.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
_database.ExecNonQuery("UPDATE cadusu SET bloqueiarota = '"+_bloqueiarota.trim()+"'");
mostCurrent._main.bloqueiarota = mostCurrent._biblio._parseintsafe(mostCurrent.activityBA,_bloqueiarota.trim());
if (_bloqueiarota.equals("0")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Bloqueio de Rotas DESABILITADO "),false);
 };
if (_bloqueiarota.equals("1")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Bloqueio de Rotas HABILITADO"),false);
 };
 };
// Reached whatever answers were given, so the screen closes and main opens after the last dialog.
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
/**
 * Fills the four text fields from numbers in row 0 of cadusu and sets each check box from its
 * column. With no row it shows a message, finishes the screen, opens main and returns "false".
 */
public static String  _loadconfig() throws Exception{
// setChecked below raises the CheckedChange events, but the screen counts as paused until its create
// has run, so they do not reach the handlers; this flag also makes them skip the message and the
// screen change.
_loadingconfig = anywheresoftware.b4a.keywords.Common.True;
// Only the first row is read. The updates in this screen carry no WHERE clause, so they change
// every row of cadusu.
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery("SELECT * FROM cadusu"));
if (_cursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Arquivo cadusu em branco, verifique"),BA.ObjectToCharSequence("erro Cadusu"),mostCurrent.activityBA);
_cursor.Close();
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False);
 }else {
_cursor.setPosition(0);
// The numbers are shown as their text; for example, a clientecompila of 3 shows as "3".
mostCurrent._txclientecompila.setText(BA.ObjectToCharSequence(_cursor.GetInt("clientecompila")));
mostCurrent._txcasas.setText(BA.ObjectToCharSequence(_cursor.GetInt("numerocasasdecimais")));
mostCurrent._txmaxdesc.setText(BA.ObjectToCharSequence(_cursor.GetInt("maxdesconto")));
mostCurrent._txjuro.setText(BA.ObjectToCharSequence(_cursor.GetDouble("juros")));
// Only an exact "S" checks the box. "N", a lowercase "s" or any other text leaves it unchecked.
if (_cursor.GetString("mostraprecocomdesconto").equals("S")) { 
mostCurrent._chkmostraprecocomdesconto.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chkmostraprecocomdesconto.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (_cursor.GetString("usacaixadesconto").equals("S")) { 
mostCurrent._chkusacaixadesconto.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chkusacaixadesconto.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
// Only this column is uppercased first, so a stored "s" also checks chkmaisdesconto.
if (_cursor.GetString("maisdesconto").toUpperCase().equals("S")) { 
mostCurrent._chkmaisdesconto.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chkmaisdesconto.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (_cursor.GetString("abreemb").equals("S")) { 
mostCurrent._chkabreemb.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chkabreemb.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (_cursor.GetString("vendezero").equals("S")) { 
mostCurrent._chkestoquezero.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chkestoquezero.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (_cursor.GetString("obrigagps").equals("S")) { 
mostCurrent._chkgps.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chkgps.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (_cursor.GetString("editacliente").equals("S")) { 
mostCurrent._chkeditacli.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chkeditacli.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (_cursor.GetString("enviaorcamento").equals("S")) { 
mostCurrent._chkorcamento.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chkorcamento.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (_cursor.GetString("multiplastabelas").equals("S")) { 
mostCurrent._chkmultiplastabelas.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chkmultiplastabelas.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (_cursor.GetString("cadclinovo").equals("S")) { 
mostCurrent._chkcadcli.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chkcadcli.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (_cursor.GetString("vendescolhetabela").equals("S")) { 
mostCurrent._chkvendescolhe.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chkvendescolhe.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (_cursor.GetString("usaprecovolume").equals("S")) { 
mostCurrent._chkpreco2.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chkpreco2.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (_cursor.GetString("assinapedido").equals("S")) { 
mostCurrent._chkassinatura.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chkassinatura.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (_cursor.GetString("pededescontonofinaldopedido").equals("S")) { 
mostCurrent._chkdescontonofinal.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chkdescontonofinal.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (_cursor.GetString("obrigarecadodevendo").equals("S")) { 
mostCurrent._chkobriga.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chkobriga.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
// A modo_utilizacao of "2" checks chkrepresentante. "1", "3" or anything else unchecks it.
if (_cursor.GetString("modo_utilizacao").equals("2")) { 
mostCurrent._chkrepresentante.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chkrepresentante.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
// The cursor is closed on this path; the early return closes it before leaving as well.
_cursor.Close();
 };
return "";
}
/**
 * Shows the pattern shared by the check box handlers. It writes 'S' or 'N' to the cadusu column
 * and copies it into main. Then, unless _loadingconfig is set, it shows a confirmation, and when
 * main's mode is '1' or '3' it closes this screen and opens senha.
 */
public static String  _chkabreemb_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
_database.ExecNonQuery("UPDATE cadusu SET abreemb = 'S'");
mostCurrent._main.abreemb = BA.ObjectToChar("S");
 }else {
_database.ExecNonQuery("UPDATE cadusu SET abreemb = 'N'");
mostCurrent._main.abreemb = BA.ObjectToChar("N");
 };
if (_loadingconfig==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Configuracao gravada com sucesso!"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
// The mode is compared as a char. For example, '2' keeps the screen open so more options can be
// changed, while '1' sends the user to senha after every saved change.
if (mostCurrent._main._modo_utilizacao==BA.ObjectToChar("1") || mostCurrent._main._modo_utilizacao==BA.ObjectToChar("3")) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._senha.getObject()));
 };
 };
return "";
}
/**
 * Uses the assinapedido column, copied into main.assinapedido, with the shared pattern.
 */
public static String  _chkassinatura_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
_database.ExecNonQuery("UPDATE cadusu SET assinapedido = 'S'");
mostCurrent._main.assinapedido = BA.ObjectToChar("S");
 }else {
_database.ExecNonQuery("UPDATE cadusu SET assinapedido = 'N'");
mostCurrent._main.assinapedido = BA.ObjectToChar("N");
 };
if (_loadingconfig==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Configuracao gravada com sucesso!"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
if (mostCurrent._main._modo_utilizacao==BA.ObjectToChar("1") || mostCurrent._main._modo_utilizacao==BA.ObjectToChar("3")) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._senha.getObject()));
 };
 };
return "";
}
/**
 * Checking also asks whether all client fields become mandatory, as in _btoutras_click but
 * confirmed with message boxes instead of toasts. That answer is saved only when it is "0" or "1"
 * and confirmed. Unchecking writes 'N' and leaves obrigatodoscamposdocliente as it was. In both
 * cases the general confirmation and the possible move to senha follow.
 */
public static String  _chkcadcli_checkedchange(boolean _checked) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _response = null;
String _obrigatodoscamposdocliente = "";
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
_database.ExecNonQuery("UPDATE cadusu SET cadclinovo = 'S'");
mostCurrent._main.cadclinovo = BA.ObjectToChar("S");
_response = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_response.setInputType(2);
_response.setInput(BA.NumberToString(mostCurrent._main.obrigatodoscamposdocliente));
_response.Show("0=NÃO, 1=SIM","Deseja tornar Obrigatório todos os campos preenchidos?","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
_obrigatodoscamposdocliente = _response.getInput().trim();
if ((_obrigatodoscamposdocliente.indexOf("0")==-1 && _obrigatodoscamposdocliente.indexOf("1")==-1) || _obrigatodoscamposdocliente.length()!=1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Resposta inválida, verifique"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 }else if(_response.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
_database.ExecNonQuery("UPDATE cadusu SET obrigatodoscamposdocliente = '"+_obrigatodoscamposdocliente.trim()+"'");
mostCurrent._main.obrigatodoscamposdocliente = mostCurrent._biblio._parseintsafe(mostCurrent.activityBA,_obrigatodoscamposdocliente.trim());
if (_obrigatodoscamposdocliente.equals("0")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Agora apenas os campos essenciais do cadastro do cliente serão obrigatórios"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 };
if (_obrigatodoscamposdocliente.equals("1")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Agora TODOS os campos do cadastro do cliente serão obrigatórios"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 };
 };
 }else {
_database.ExecNonQuery("UPDATE cadusu SET cadclinovo = 'N'");
mostCurrent._main.cadclinovo = BA.ObjectToChar("N");
 };
if (_loadingconfig==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Configuracao gravada com sucesso!"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
if (mostCurrent._main._modo_utilizacao==BA.ObjectToChar("1") || mostCurrent._main._modo_utilizacao==BA.ObjectToChar("3")) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._senha.getObject()));
 };
 };
return "";
}
/**
 * Uses the pededescontonofinaldopedido column with the shared pattern.
 */
public static String  _chkdescontonofinal_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
_database.ExecNonQuery("UPDATE cadusu SET pededescontonofinaldopedido = 'S'");
mostCurrent._main.pededescontonofinaldopedido = BA.ObjectToChar("S");
 }else {
_database.ExecNonQuery("UPDATE cadusu SET pededescontonofinaldopedido = 'N'");
mostCurrent._main.pededescontonofinaldopedido = BA.ObjectToChar("N");
 };
if (_loadingconfig==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Configuracao gravada com sucesso!"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
if (mostCurrent._main._modo_utilizacao==BA.ObjectToChar("1") || mostCurrent._main._modo_utilizacao==BA.ObjectToChar("3")) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._senha.getObject()));
 };
 };
return "";
}
/**
 * Uses the editacliente column with the shared pattern.
 */
public static String  _chkeditacli_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
_database.ExecNonQuery("UPDATE cadusu SET editacliente = 'S'");
mostCurrent._main.editacliente = BA.ObjectToChar("S");
 }else {
_database.ExecNonQuery("UPDATE cadusu SET editacliente = 'N'");
mostCurrent._main.editacliente = BA.ObjectToChar("N");
 };
if (_loadingconfig==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Configuracao gravada com sucesso!"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
if (mostCurrent._main._modo_utilizacao==BA.ObjectToChar("1") || mostCurrent._main._modo_utilizacao==BA.ObjectToChar("3")) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._senha.getObject()));
 };
 };
return "";
}
/**
 * Uses the vendezero column, copied into main.vendezero.
 */
public static String  _chkestoquezero_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
_database.ExecNonQuery("UPDATE cadusu SET vendezero = 'S'");
mostCurrent._main.vendezero = BA.ObjectToChar("S");
 }else {
_database.ExecNonQuery("UPDATE cadusu SET vendezero = 'N'");
mostCurrent._main.vendezero = BA.ObjectToChar("N");
 };
if (_loadingconfig==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Configuracao gravada com sucesso!"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
if (mostCurrent._main._modo_utilizacao==BA.ObjectToChar("1") || mostCurrent._main._modo_utilizacao==BA.ObjectToChar("3")) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._senha.getObject()));
 };
 };
return "";
}
/**
 * Saves the obrigagps column; the in-memory copy goes to main._exitanswer.
 */
public static String  _chkgps_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
_database.ExecNonQuery("UPDATE cadusu SET obrigagps = 'S'");
mostCurrent._main._exitanswer = BA.ObjectToChar("S");
 }else {
_database.ExecNonQuery("UPDATE cadusu SET obrigagps = 'N'");
mostCurrent._main._exitanswer = BA.ObjectToChar("N");
 };
if (_loadingconfig==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Configuracao gravada com sucesso!"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
if (mostCurrent._main._modo_utilizacao==BA.ObjectToChar("1") || mostCurrent._main._modo_utilizacao==BA.ObjectToChar("3")) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._senha.getObject()));
 };
 };
return "";
}
/**
 * Checking shows two notices, the second quoting the current maximum discount (for example "15%"
 * when the field holds 15), and then unchecks chkusacaixadesconto. That fires the other box's
 * handler with false only if it was checked; the handler then writes usacaixadesconto 'N' and
 * shows its own confirmation before this one.
 */
public static String  _chkmaisdesconto_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Ativando esta opção, o caixa de desconto é automaticamente desativado"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("A partir de agora o desconto máximo permitido será de: "+mostCurrent._txmaxdesc.getText()+"%"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
mostCurrent._chkusacaixadesconto.setChecked(anywheresoftware.b4a.keywords.Common.False);
_database.ExecNonQuery("UPDATE cadusu SET maisdesconto = 'S'");
mostCurrent._main.maisdesconto = BA.ObjectToChar("S");
 }else {
_database.ExecNonQuery("UPDATE cadusu SET maisdesconto = 'N'");
mostCurrent._main.maisdesconto = BA.ObjectToChar("N");
 };
if (_loadingconfig==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Configuracao gravada com sucesso!"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
if (mostCurrent._main._modo_utilizacao==BA.ObjectToChar("1") || mostCurrent._main._modo_utilizacao==BA.ObjectToChar("3")) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._senha.getObject()));
 };
 };
return "";
}
/**
 * Uses the mostraprecocomdesconto column with the shared pattern.
 */
public static String  _chkmostraprecocomdesconto_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
_database.ExecNonQuery("UPDATE cadusu SET mostraprecocomdesconto = 'S'");
mostCurrent._main.mostraprecocomdesconto = BA.ObjectToChar("S");
 }else {
_database.ExecNonQuery("UPDATE cadusu SET mostraprecocomdesconto = 'N'");
mostCurrent._main.mostraprecocomdesconto = BA.ObjectToChar("N");
 };
if (_loadingconfig==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Configuracao gravada com sucesso!"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
if (mostCurrent._main._modo_utilizacao==BA.ObjectToChar("1") || mostCurrent._main._modo_utilizacao==BA.ObjectToChar("3")) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._senha.getObject()));
 };
 };
return "";
}
public static String  _chkmultiplastabelas_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
_database.ExecNonQuery("UPDATE cadusu SET multiplastabelas = 'S'");
mostCurrent._main.multiplastabelas = BA.ObjectToChar("S");
// The infinite-tables question is asked right after the box is saved, and that dialog's own rule
// decides what is stored.
_askinfinitastabelas();
 }else {
// choosing a table on sale depends on multiple tables, so it is switched off too
if (mostCurrent._chkvendescolhe.getChecked()) { 
_database.ExecNonQuery("UPDATE cadusu SET vendescolhetabela = 'N'");
mostCurrent._main.vendescolhetabela = BA.ObjectToChar("N");
// This fires _chkvendescolhe_checkedchange with false, so vendescolhetabela is written as 'N' a
// second time. The handler may also show its own confirmation before this one does; if it then
// closed the screen for the password (modes 1 and 3), this one neither confirms nor opens it again.
mostCurrent._chkvendescolhe.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
_database.ExecNonQuery("UPDATE cadusu SET multiplastabelas = 'N'");
mostCurrent._main.multiplastabelas = BA.ObjectToChar("N");
 };
if (_loadingconfig==anywheresoftware.b4a.keywords.Common.False && mostCurrent.isFinishing()==false) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Configuracao gravada com sucesso!"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
if (mostCurrent._main._modo_utilizacao==BA.ObjectToChar("1") || mostCurrent._main._modo_utilizacao==BA.ObjectToChar("3")) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._senha.getObject()));
 };
 };
return "";
}
/**
 * Uses the obrigarecadodevendo column with the shared pattern.
 */
public static String  _chkobriga_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
_database.ExecNonQuery("UPDATE cadusu SET obrigarecadodevendo = 'S'");
mostCurrent._main.obrigarecadodevendo = BA.ObjectToChar("S");
 }else {
_database.ExecNonQuery("UPDATE cadusu SET obrigarecadodevendo = 'N'");
mostCurrent._main.obrigarecadodevendo = BA.ObjectToChar("N");
 };
if (_loadingconfig==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Configuracao gravada com sucesso!"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
if (mostCurrent._main._modo_utilizacao==BA.ObjectToChar("1") || mostCurrent._main._modo_utilizacao==BA.ObjectToChar("3")) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._senha.getObject()));
 };
 };
return "";
}
/**
 * Uses the enviaorcamento column with the shared pattern.
 */
public static String  _chkorcamento_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
_database.ExecNonQuery("UPDATE cadusu SET enviaorcamento = 'S'");
mostCurrent._main.enviaorcamento = BA.ObjectToChar("S");
 }else {
_database.ExecNonQuery("UPDATE cadusu SET enviaorcamento = 'N'");
mostCurrent._main.enviaorcamento = BA.ObjectToChar("N");
 };
if (_loadingconfig==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Configuracao gravada com sucesso!"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
if (mostCurrent._main._modo_utilizacao==BA.ObjectToChar("1") || mostCurrent._main._modo_utilizacao==BA.ObjectToChar("3")) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._senha.getObject()));
 };
 };
return "";
}
/**
 * Uses the usaprecovolume column, copied into main.usaprecovolume.
 */
public static String  _chkpreco2_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
_database.ExecNonQuery("UPDATE cadusu SET usaprecovolume = 'S'");
mostCurrent._main.usaprecovolume = BA.ObjectToChar("S");
 }else {
_database.ExecNonQuery("UPDATE cadusu SET usaprecovolume = 'N'");
mostCurrent._main.usaprecovolume = BA.ObjectToChar("N");
 };
if (_loadingconfig==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Configuracao gravada com sucesso!"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
if (mostCurrent._main._modo_utilizacao==BA.ObjectToChar("1") || mostCurrent._main._modo_utilizacao==BA.ObjectToChar("3")) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._senha.getObject()));
 };
 };
return "";
}
/**
 * Checking sets modo_utilizacao to '2', and unchecking sets it to '1', even from '3'. The mode
 * test after the confirmation reads the new value, so unchecking always closes the screen and
 * opens senha, while checking keeps the user here.
 */
public static String  _chkrepresentante_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
_database.ExecNonQuery("UPDATE cadusu SET modo_utilizacao = '2'");
mostCurrent._main._modo_utilizacao = BA.ObjectToChar("2");
 }else {
_database.ExecNonQuery("UPDATE cadusu SET modo_utilizacao = '1'");
mostCurrent._main._modo_utilizacao = BA.ObjectToChar("1");
 };
if (_loadingconfig==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Configuracao gravada com sucesso!"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
if (mostCurrent._main._modo_utilizacao==BA.ObjectToChar("1") || mostCurrent._main._modo_utilizacao==BA.ObjectToChar("3")) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._senha.getObject()));
 };
 };
return "";
}
/**
 * Checking runs _askaumentacaixa, which writes usacaixadesconto 'S' itself, then unchecks
 * chkmaisdesconto. If that box was checked, its handler writes 'N' there and, in modes 1 and 3,
 * may close the screen for senha. Unlike the other handlers, this one only confirms and never
 * opens senha itself.
 */
public static String  _chkusacaixadesconto_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
_askaumentacaixa();
mostCurrent._chkmaisdesconto.setChecked(anywheresoftware.b4a.keywords.Common.False);
 }else {
_database.ExecNonQuery("UPDATE cadusu SET usacaixadesconto = 'N'");
mostCurrent._main.usacaixadesconto = BA.ObjectToChar("N");
 };
if (_loadingconfig==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Configuracao gravada com sucesso!"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Checking is refused unless chkmultiplastabelas is checked. In that case a message is shown and
 * the box is unchecked, which raises this handler again with false. That second call writes 'N',
 * shows the confirmation and may open senha, and the first call then returns without confirming.
 * When checking is allowed, the infinite-tables question is asked before 'S' is saved.
 */
public static String  _chkvendescolhe_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._chkmultiplastabelas.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Para usar esta função é necessário marcar a função de múltiplas tabelas, verifique!"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
mostCurrent._chkvendescolhe.setChecked(anywheresoftware.b4a.keywords.Common.False);
return "";
 };
_askinfinitastabelas();
_database.ExecNonQuery("UPDATE cadusu SET vendescolhetabela = 'S'");
mostCurrent._main.vendescolhetabela = BA.ObjectToChar("S");
 }else {
_database.ExecNonQuery("UPDATE cadusu SET vendescolhetabela = 'N'");
mostCurrent._main.vendescolhetabela = BA.ObjectToChar("N");
 };
if (_loadingconfig==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Configuracao gravada com sucesso!"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
if (mostCurrent._main._modo_utilizacao==BA.ObjectToChar("1") || mostCurrent._main._modo_utilizacao==BA.ObjectToChar("3")) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._senha.getObject()));
 };
 };
return "";
}
/**
 * Creates fresh wrappers for each creation; this is raised before activity_create, which loads the
 * layout into them. _loadingconfig is reset here as well.
 */
public static String  _globals() throws Exception{
mostCurrent._chkabreemb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkestoquezero = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkmaisdesconto = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkmostraprecocomdesconto = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkusacaixadesconto = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txclientecompila = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txcasas = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chkgps = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_loadingconfig = false;
mostCurrent._chkeditacli = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkorcamento = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._txmaxdesc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chkmultiplastabelas = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkcadcli = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkpreco2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkvendescolhe = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkassinatura = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkrepresentante = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkdescontonofinal = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._txjuro = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chkobriga = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
return "";
}
/**
 * Asks in a text dialog, expecting S or N, whether the discount box grows on sales above price. An
 * invalid answer shows a message and becomes "N". The uppercased answer is saved only on Confirma.
 * If main.aumentacx is then 'S', whether saved now or earlier, the maximum increase is asked;
 * otherwise maxaumentocx is set to 0.
 */
public static String  _askaumentacaixa() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _response = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _response1 = null;
String _aumenta = "";
String _maxaumentocx = "";
_response = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_response1 = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
// Input type 1 is the text class, since this answer is a letter.
_response.setInputType(1);
_response1.setInputType(2);
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery("SELECT * FROM cadusu"));
if (_cursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Atenção, CADUSU em branco, verifique"),BA.ObjectToCharSequence("Alerta"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 }else {
_cursor.setPosition(0);
_response.setInput(_cursor.GetString("aumentacx"));
_response1.setInput(BA.NumberToString(_cursor.GetInt("maxaumentocx")));
_cursor.Close();
 };
_response.Show("Aumenta caixa quando vender mais caro? : ","Aumenta Caixa?","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
_aumenta = _response.getInput().trim().toUpperCase();
// Worked example: "s" is uppercased to "S" and passes. "sim" fails, a message appears and "N" is
// used, so Confirma then turns the increase off and maxaumentocx becomes 0.
if ((_aumenta.equals("S")==anywheresoftware.b4a.keywords.Common.False && _aumenta.equals("N")==anywheresoftware.b4a.keywords.Common.False)) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Pergunta respondida de forma incorreta"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
_aumenta = "N";
 };
if (_response.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_database.ExecNonQuery("UPDATE cadusu SET aumentacx = '"+_aumenta.trim().toUpperCase()+"'");
mostCurrent._main.aumentacx = BA.ObjectToChar(_aumenta.trim().toUpperCase());
 };
if (mostCurrent._main.aumentacx==BA.ObjectToChar("S")) { 
_response1.Show("% max de aumento permitido: ","Aumento máximo","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
// A negative percentage shows a message and becomes "0". The value is saved only on Confirma and
// is stored in main as an int through parseintsafe.
if (mostCurrent._biblio._parsedoublesafe(mostCurrent.activityBA,_response1.getInput().trim())>=0) { 
_maxaumentocx = _response1.getInput().trim();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Valor não pode ser menor que 0%"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
_maxaumentocx = "0";
 };
if (_response1.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_database.ExecNonQuery2("UPDATE cadusu SET maxaumentocx = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_maxaumentocx}));
mostCurrent._main.maxaumentocx = mostCurrent._biblio._parseintsafe(mostCurrent.activityBA,_maxaumentocx);
 };
 }else {
// With the increase off, the maximum is forced to 0 in both cadusu and main, whatever was stored
// before.
_database.ExecNonQuery("UPDATE cadusu SET maxaumentocx = '0'");
mostCurrent._main.maxaumentocx = 0;
 };
// A maximum discount of 10 or more triggers a notice that this field caps how much of the discount
// box can be used; nothing is changed.
if (mostCurrent._biblio._parsedoublesafe(mostCurrent.activityBA,mostCurrent._txmaxdesc.getText().trim())>=10) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("ATENÇÃO, CERTIFIQUE-SE SE O DESCONTO COLOCADO NO CAMPO (% MAX.DESC.) ESTÁ CORRETO POIS É ESTE CAMPO QUE LIMITA O PERCENTUAL MÁXIMO DE CAIXA A SER USADO"),BA.ObjectToCharSequence("ATENÇÃO"),mostCurrent.activityBA);
 };
// Set at the end regardless of the answers or cancels, because this sub runs when the box has just
// been checked.
_database.ExecNonQuery("UPDATE cadusu SET usacaixadesconto = 'S'");
mostCurrent._main.usacaixadesconto = BA.ObjectToChar("S");
return "";
}
/**
 * Asks in a text dialog, pre-filled from cadusu, whether infinite tables are used. An invalid
 * answer shows a message and becomes "S", the opposite default to _askaumentacaixa. The uppercased
 * answer is saved to cadusu and main only on Confirma.
 */
public static String  _askinfinitastabelas() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _response = null;
String _infinitas = "";
_response = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_response.setInputType(1);
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery("SELECT * FROM cadusu"));
if (_cursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Atenção, CADUSU em branco, verifique"),BA.ObjectToCharSequence("Alerta"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 }else {
_cursor.setPosition(0);
_response.setInput(_cursor.GetString("infinitastabelas"));
_cursor.Close();
 };
_response.Show("Usa Infinitas Tabelas? : ","Infinitas Tabelas?","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
_infinitas = _response.getInput().trim().toUpperCase();
if ((_infinitas.equals("S")==anywheresoftware.b4a.keywords.Common.False && _infinitas.equals("N")==anywheresoftware.b4a.keywords.Common.False)) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Pergunta respondida de forma incorreta"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
_infinitas = "S";
 };
if (_response.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_database.ExecNonQuery("UPDATE cadusu SET infinitastabelas = '"+_infinitas.trim().toUpperCase()+"'");
mostCurrent._main.infinitastabelas = BA.ObjectToChar(_infinitas.trim().toUpperCase());
 };
return "";
}
/**
 * Creates the database and cursor wrappers unopened, which is why _activity_create checks
 * IsInitialized before using the database, and resets the theme id.
 */
public static String  _process_globals() throws Exception{
_database = new anywheresoftware.b4a.sql.SQL();
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_theme_value = 0;
return "";
}
/**
 * Accepts 1 to 4 inclusive and saves the trimmed text. For "5" or "0" a message appears and the
 * field shows "3", but that default is saved only when enter is pressed again. main is not updated
 * here.
 */
public static String  _txcasas_enterpressed() throws Exception{
if (mostCurrent._biblio._parseintsafe(mostCurrent.activityBA,mostCurrent._txcasas.getText().trim())<=4 && mostCurrent._biblio._parseintsafe(mostCurrent.activityBA,mostCurrent._txcasas.getText().trim())>=1) { 
_database.ExecNonQuery2("UPDATE cadusu SET numerocasasdecimais = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._txcasas.getText().trim()}));
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Qtde de casas precisa estar entre 1 e 4"),BA.ObjectToCharSequence("Erro"),mostCurrent.activityBA);
mostCurrent._txcasas.setText(BA.ObjectToCharSequence("3"));
 };
return "";
}
/**
 * Saves the text exactly as typed, without trimming or any range check.
 */
public static String  _txclientecompila_enterpressed() throws Exception{
_database.ExecNonQuery2("UPDATE cadusu SET clientecompila = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._txclientecompila.getText()}));
return "";
}
/**
 * Values above 99 or below 0 show a message and leave cadusu unchanged. An in-range value is saved
 * trimmed, for example "2.5". An empty field that gets through the range test is first set to "0"
 * and saved as "0".
 */
public static String  _txjuro_enterpressed() throws Exception{
if (mostCurrent._biblio._parsedoublesafe(mostCurrent.activityBA,mostCurrent._txjuro.getText().trim())>99 || mostCurrent._biblio._parsedoublesafe(mostCurrent.activityBA,mostCurrent._txjuro.getText().trim())<0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Juros máximo deve estar entre 1 e 99"),BA.ObjectToCharSequence("Erro"),mostCurrent.activityBA);
 }else {
if (mostCurrent._txjuro.getText().trim().equals("")) { 
mostCurrent._txjuro.setText(BA.ObjectToCharSequence("0"));
 };
_database.ExecNonQuery2("UPDATE cadusu SET juros = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._txjuro.getText().trim()}));
 };
return "";
}
/**
 * Runs on gaining and on losing focus alike, putting "0" into an empty field; nothing is saved
 * here.
 */
public static String  _txjuro_focuschanged(boolean _hasfocus) throws Exception{
if (mostCurrent._txjuro.getText().trim().equals("")) { 
mostCurrent._txjuro.setText(BA.ObjectToCharSequence("0"));
 };
return "";
}
/**
 * Values above 99 or below 0, and an empty field, show a message and leave cadusu unchanged. "0"
 * to "99" are saved trimmed, so "100" is refused while "15" is written.
 */
public static String  _txmaxdesc_enterpressed() throws Exception{
if (mostCurrent._biblio._parseintsafe(mostCurrent.activityBA,mostCurrent._txmaxdesc.getText().trim())>99 || mostCurrent._biblio._parseintsafe(mostCurrent.activityBA,mostCurrent._txmaxdesc.getText().trim())<0 || mostCurrent._txmaxdesc.getText().trim().equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Desconto máximo deve estar entre 1 e 99"),BA.ObjectToCharSequence("Erro"),mostCurrent.activityBA);
 }else {
_database.ExecNonQuery2("UPDATE cadusu SET maxdesconto = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._txmaxdesc.getText().trim()}));
 };
return "";
}
/**
 * An empty field becomes "0" without saving, so after a focus change the empty-field branch of
 * _txmaxdesc_enterpressed is not reached, and "0" passes its check.
 */
public static String  _txmaxdesc_focuschanged(boolean _hasfocus) throws Exception{
if (mostCurrent._txmaxdesc.getText().trim().equals("")) { 
mostCurrent._txmaxdesc.setText(BA.ObjectToCharSequence("0"));
 };
return "";
}

/**
 * Reads a theme id from theme.txt in the app's files folder and applies it with setTheme when it
 * is not 0. A file that does not hold a plain integer makes Integer.parseInt throw, and that is
 * rethrown unchecked. With no file, the id stays as it was.
 */
public void _onCreate()
{
    try {
       if (anywheresoftware.b4a.keywords.Common.File.Exists(this.getFilesDir().toString(), "theme.txt"))
           _theme_value = Integer.parseInt(anywheresoftware.b4a.keywords.Common.File.ReadString(this.getFilesDir().toString(), "theme.txt" ));
        } catch(Exception e) {
             throw new RuntimeException(e);
        }
     if (_theme_value == 0) {return;}
     setTheme(_theme_value);
}

/**
 * activity_pause raised by onPause ends here and does nothing; check box settings are already
 * saved when they change.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * activity_resume from afterFirstLayout and ResumeMessage ends here with no work; the screen is
 * filled only in _activity_create.
 */
public static String  _activity_resume() throws Exception{
return "";
}
}
