/*
 * The client picker screen. When it is created it opens vemovel.db in the internal folder and
 * loads the "buscaclientes" layout. On each resume it refills the list from cadcli in name order,
 * keeping each row's stored code as the row value. A tap looks that code up again, copies the
 * client's fields into static fields and finishes the activity, so the screen that opened it reads
 * the choice from those fields. The Android lifecycle methods pass through processBA, which raises
 * the activity_create, activity_resume and activity_pause events; creation waits for the first
 * measured layout before raising any of them.
 */
package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** The client search: lists the clients of cadcli; a tap keeps the chosen client for its callers and returns. */
public class buscaclientes extends Activity implements B4AActivity{
	/**
	 * The instance now in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set; callbacks compare against it so that a replaced instance does nothing.
	 */
	public static buscaclientes mostCurrent;
	/**
	 * Becomes true once the layout has a size, so WaitForLayout runs afterFirstLayout only once
	 * per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised; that value is passed on as _firsttime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built once per process in onCreate and shared by every instance of this screen; the static
	 * fields below live as long as it does.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * A weak reference to an instance that was paused without finishing; a later onCreate finishes
     * it so that only one copy stays open.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
/**
 * Opened by the first _activity_create and left open for every later resume and tap.
 */
public static SQL _database = null;
/**
 * Shared by _activity_resume and the item click; each of them closes it before returning.
 */
public static SQL.CursorWrapper _cursor = null;
// The chosen client, set by a tap: its code (cadcli.codigo, kept as cadped.cliente and as
// cadped.codigocliente), name, address, city (the map's city filter) and where the map shows it.
public static String _selectedclient = "";
public static String _clientname = "";
public static String _address = "";
public static String _cepfilter = "";
/**
 * Set on a tap to "address, city - state", for example "RUA A 10, CAMPINAS - SP".
 */
public static String _outputpath = "";
// What the order screens, the map and the reports read of the client; cadcli holds none of it, so
// these keep their defaults.
public static String _lastcoordinate = "";
public static String _alerttext2 = "";
public static String _cnpj = "";
public static String _refsuffix = "";
public static String _sortkey = "";
public static String clienteObs = "";
public static String lastRoute = "";
public static String creditLimitText = "";
public static char preferredPaymentType = '\0';
public static double _selectedvalue = 0;
public static double _totaldistance = 0;
public static double openBalance = 0;
public static int _countvalue0 = 0;
public static boolean _gpsrunning = false;
public static boolean _exactmatch = false;
// Whether a screen opened from a name search goes back to the search when it is left.
public static boolean _namesearchactive = false;
public Common __c = null;
/**
 * _globals creates this wrapper empty before _activity_create loads the layout.
 */
public anywheresoftware.b4a.objects.ListViewWrapper _lstclientes = null;
public br.com.fenretia.VemovelFull2.main _main = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
mostCurrent = this;
        // processBA is created only on the first creation in the process, and that is also when
        // the device scale is set. A later creation instead finishes any previous instance that is
        // still alive.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.buscaclientes");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (buscaclientes).");
				p.finish();
			}
		}
        // The activity stays marked as paused until afterFirstLayout has raised the create and
        // resume events.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the old activity BA until afterFirstLayout builds a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true; the helper is
        // also given wl.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the check runs again
			// after 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout parameters to the measured size before any views are loaded.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.buscaclientes");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view ids at 0 for the views of this layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "br.com.fenretia.VemovelFull2.buscaclientes", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The process globals (through main) come first, then this screen's globals, then
        // activity_create. Because of this order, _database already exists when _activity_create
        // initializes it.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (buscaclientes) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create made another instance current, that instance raises the resume event
		// instead of this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (buscaclientes) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Asks for the options menu to be built again, so that menu items added during
				// activity_create are shown.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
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
			// A menu tap raises the item's event name in lower case with "_click" appended.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // 16908332 is android.R.id.home, the action bar's home button.
    if (item.getItemId() == 16908332) {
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
		return buscaclientes.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null) 
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, Back is handled in a later message and reported as consumed at
			// once. If activity_keypress then returns false, HandleKeyDelayed finishes the
			// activity.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();hk.kc = keyCode;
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
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result means the handler consumed the key. A false result on Back
			// closes the screen; on any other key the default handling runs.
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout has run raises nothing.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Closes any open message box so that it does not outlive the pause.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (buscaclientes) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (buscaclientes) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is kept for the next onCreate to finish.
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is raised from a posted message, so it runs after Android's own onResume
        	// work.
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
		public void run() {
			// Skips the resume if another instance has become current or this one has been
			// collected.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (buscaclientes) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        // A grant result of 0 is PERMISSION_GRANTED; one event is raised for each permission.
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
            
}
public static void initializeProcessGlobals() {
    try {
        // Runs main's initializeProcessGlobals by reflection; any failure is rethrown as a
        // RuntimeException.
        java.lang.Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }

}

/**
 * The database is opened only while it is not yet initialized, so recreating the screen reuses the
 * same connection. Clearing the views first keeps the layout from being loaded twice.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (Common.Not(_database.IsInitialized())) { 
_database.Initialize(Common.File.getDirInternal(),"vemovel.db",Common.False);
 };
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("buscaclientes",mostCurrent.activityBA);
return "";
}
/**
 * The list is rebuilt on every resume, so a client added while the screen was away shows up. For a
 * client named "MARIA " with code "12" in "CAMPINAS ", the row shows "MARIA", then "12 -
 * CAMPINAS".
 */
public static String  _activity_resume() throws Exception{
int _i = 0;
mostCurrent._lstclientes.Clear();
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery("SELECT * FROM cadcli ORDER BY nome"));
for (_i = 0; _i <= _cursor.getRowCount()-1; _i++) {
_cursor.setPosition(_i);
// The row value is the code exactly as stored, not trimmed, so the exact codigo=? lookup on a tap
// finds the row.
mostCurrent._lstclientes.AddTwoLines2(BA.ObjectToCharSequence(_cursor.GetString("nome").trim()),BA.ObjectToCharSequence(_cursor.GetString("codigo").trim()+" - "+_cursor.GetString("cidade").trim()),(Object)(_cursor.GetString("codigo")));
 }
_cursor.Close();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * When the code matches no cadcli row, the chosen fields keep their earlier values and the screen
 * still closes, so callers see the previous choice.
 */
public static String  _lstclientes_itemclick(int _position,Object _value) throws Exception{
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery2("SELECT * FROM cadcli WHERE codigo=?", new String[] {BA.ObjectToString(_value)}));
if (_cursor.getRowCount()>0) { 
_cursor.setPosition((int) (0));
_selectedclient = _cursor.GetString("codigo").trim();
_clientname = _cursor.GetString("nome").trim();
_address = _cursor.GetString("endereco").trim();
_cepfilter = _cursor.GetString("cidade").trim();
_outputpath = _address+", "+_cepfilter+" - "+_cursor.GetString("estado").trim();
 };
_cursor.Close();
// Closing the screen returns to the one that opened it, which then reads the static fields set
// above.
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._lstclientes = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
/**
 * Runs once per process and resets the chosen client and every default the other screens read.
 */
public static String  _process_globals() throws Exception{
_database = new SQL();
_cursor = new SQL.CursorWrapper();
_selectedclient = "";
_clientname = "";
_address = "";
_cepfilter = "";
_outputpath = "";
_lastcoordinate = "";
_alerttext2 = "";
_cnpj = "";
_refsuffix = "";
_sortkey = "";
clienteObs = "";
lastRoute = "";
creditLimitText = "";
preferredPaymentType = '\0';
_selectedvalue = 0;
_totaldistance = 0;
openBalance = 0;
_countvalue0 = (int) (0);
_gpsrunning = false;
_exactmatch = false;
_namesearchactive = false;
return "";
}
}
