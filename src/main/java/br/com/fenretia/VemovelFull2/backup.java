/*
 * Lets the user copy the app's SQLite database file vemovel.db into dated zip archives, restore it
 * from one of those archives or from the last plain copy, reset it to the copy shipped in the
 * assets, move photos off the memory card, and send or fetch a backup over FTP. The Android
 * lifecycle methods at the top build one process-wide BA, wait until the layout has a real size,
 * then raise the activity_create and activity_resume events that reach the underscore methods
 * further down. Static fields such as _database, _remotezipname, _bytestransferred and _deviceswap
 * carry state from the click handlers into the FTP, SMTP and message-box callbacks that finish
 * each flow. _loadftpconfig has to run before any transfer, because it sets _remotezipname from
 * the cadusu table. Most flows end either by finishing the activity and starting main, or by
 * stopping the service and exiting the process once the database file has been replaced.
 */
package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.net.FTPWrapper;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import com.AB.ABWifi.ABWifi;
import com.AB.ABZipUnzip.ABZipUnzip;
import com.maximus.id.id;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class backup extends Activity implements B4AActivity{
	/**
	 * Instance now in front. onCreate and onResume set it, and onPause clears it unless dontPause
	 * is set. The static event handlers below reach their views and activityBA only through this
	 * reference.
	 */
	public static backup mostCurrent;
	/**
	 * Stays true until the first activity_create of the process has been raised with it as
	 * FirstTime; it is then set false for every later instance.
	 */
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process by the first onCreate from the application context, so it outlives
	 * each activity instance and holds the state shared between them.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Checked in onCreate; because it is true, the window always gets FLAG_FULLSCREEN.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance so only one stays alive, and being weak, the reference does not keep a destroyed
     * activity in memory.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and keeps
     * mostCurrent pointing at this instance.
     */
    public static boolean dontPause;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this; 
        // Only the first creation in the process builds processBA and records the display density
        // for layout scaling. Later creations reuse it and instead finish any older instance still
        // held in previousOne.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.backup");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (backup).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout raises resume, so anything raised before the views
        // exist is treated as happening while paused.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Drops the previous instance's activity BA until afterFirstLayout stores a new weak
        // reference for this one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout, which returns at once when this static flag is true, does
		// its work again for the new instance.
		afterFirstLayout = false;
	    WaitForLayout wl = new WaitForLayout();
		// When startFromActivity returns true, wl is posted here with a 5 ms delay; otherwise it
		// is handed to that call and this method does not post it.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static boolean afterFirstLayout;
	/**
	 * Polls on BA.handler every 5 ms until the root layout has a non-zero width, then runs
	 * afterFirstLayout exactly once for the current instance. It quits quietly if the flag is
	 * already set or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means Android has not measured the layout yet; creating views before
			// that would give PerX/PerY sizes of zero.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured pixel size into the layout params so the root layout keeps that
			// exact size after views are loaded into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Order matters here: create the activity BA and wrapper, initialise the process globals and
	 * then the activity globals, raise activity_create, and only then raise activity_resume. The
	 * mostCurrent checks at the start and after create stop a replaced instance from raising
	 * events.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.backup");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "br.com.fenretia.VemovelFull2.backup", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // initializeProcessGlobals runs main's process globals; initializeGlobals raises
        // "globals", which resets this module's fields in _globals before _activity_create reads
        // them.
        initializeProcessGlobals();		
        initializeGlobals();
        
		BA.LogInfo("** Activity (backup) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity, so resume is raised only if this
		// instance is still the current one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (backup) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11, so it is called by reflection so that items
        // added during create get built into the menu; a failure only prints the stack trace.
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
            // exists. Reflection is used because ActionBar needs API 11, and any failure only
            // prints a trace.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over menu creation. With no items collected, false is
		// returned and Android shows no menu.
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
                    // On API 11+ an item flagged addToBar gets setShowAsAction(1), Android's
                    // SHOW_AS_ACTION_IF_ROOM, so it appears in the action bar when there is room.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lower-cased with BA.cul, so a click raises "<eventname>_click"
			// through B4AMenuItemsClickListener.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button has id android.R.id.home; it raises activity_actionbarhomeclick
    // and the selection is consumed.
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
       // The event is raised only when the sub exists, so a module without it costs nothing on
       // focus changes.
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
    /**
     * Returns the class object that other modules pass to StartActivity, and that
     * _mnuenviaconfig_click gives to httpjob as the target for _jobdone.
     */
    public static Class<?> getObject() {
		return backup.class;
	}
	/**
	 * Cached results of subExists, null until the first key event, so each lookup runs at most
	 * once per instance.
	 */
	private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// On API 18+, Back is handled later: HandleKeyDelayed is posted to the handler and true is
		// returned at once, so activity_keypress runs outside the key callback. Other keys are
		// handled synchronously, and their result decides whether the default handling runs.
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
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
		public void run() {
			runDirectly(kc);
		}
		
        /**
         * A null or true result from activity_keypress consumes the key. A false result on Back
         * finishes the activity. A false result on any other key returns false, so onKeyDown falls
         * through to super.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// null counts as handled as well, so a sub that returns nothing for a key still
			// swallows it.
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
		// Same rule as key down: when activity_keyup exists, a null or true result consumes the
		// release; otherwise Android's default runs.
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
		// setIntent makes later getIntent calls return the new intent instead of the one that
		// first started the activity.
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
		// Open message boxes are dismissed first, so none outlives the pause. UserClosed comes
		// from isFinishing, which is true when the activity is really closing.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (backup) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (backup) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so the destroyed instance is not finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised directly, so activity_resume runs after onResume
        	// returns; ResumeMessage checks again that this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds only a weak reference to the instance that posted it. When run, it unpauses processBA
     * and raises activity_resume only if that same instance is still mostCurrent.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            backup current = mostCurrent;
            // A pause or a newer instance between post and run makes mostCurrent differ, and then
            // the stale resume is dropped.
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (backup) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA gets the full result first, including the data intent; the hook receives only
		// the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the "globals" event, which runs _globals to give this instance fresh view
		// wrappers and reset the flags.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Raises activity_permissionresult once per permission. The granted flag is grantResults[i] == 0,
 * and 0 is PackageManager.PERMISSION_GRANTED; for example, two permissions with results {0, -1}
 * give events (p0, true) and (p1, false).
 */
public void onRequestPermissionsResult(int requestCode,
    String[] permissions, int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}

/**
 * Looks up the static initializeProcessGlobals of the package's main class by reflection. Any
 * failure, such as a missing method, is rethrown as a RuntimeException, which aborts activity
 * creation.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

public Common __c = null;
/**
 * Theme resource id read from theme.txt by _onCreate; 0 leaves the manifest theme in place.
 */
public static int _theme_value = 0;
/**
 * Process-wide handle to vemovel.db in the internal directory. It is opened in _activity_create
 * and closed by every flow before that file is overwritten.
 */
public static SQL _database;
public static SocketWrapper.ServerSocketWrapper _serversocket;
public PanelWrapper _panel1 = null;
public ImageViewWrapper _btbackupnet = null;
public FTPWrapper _ftpwrapper = null;
public SQL.CursorWrapper _cursor = null;
/**
 * _ftpusuario and _ftparea are filled by _loadftpconfig from the first cadusu row and then
 * combined into _remotezipname.
 */
public static String _ftpusuario = "";
public static String _ftparea = "";
public static String _remotezipname = "";
public ProgressBarWrapper _bkpprogresso = null;
/**
 * Archive size recorded just before upload; _ftp_uploadprogress reads it in place of the event's
 * total.
 */
public static long _totalbytes = 0L;
public static long _bytestransferred = 0L;
/**
 * Local archive name "dia_DD.zip" for the current day of the month, so there are at most 31
 * archives that are overwritten month after month.
 */
public static String _backupzipname = "";
public static int _dialogresponse = 0;
public SpinnerWrapper _cmbdia = null;
/**
 * When true, the spinner listing and the restore read archives from biblio._getinternaldirectory
 * instead of File.getDirInternal; _activity_resume resets it to false.
 */
public static boolean _usecustompath = false;
/**
 * Set true only by the change-device option; after a successful upload, _ftp_uploadcompleted then
 * resets the local database to the asset copy and exits.
 */
public static boolean _deviceswap = false;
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
 * Reads a theme id stored as plain integer text in theme.txt and applies it with setTheme when it
 * is non-zero. Text such as "abc" makes Integer.parseInt throw, and that is rethrown as a
 * RuntimeException.
 */
public void _onCreate() {
try {
if (File.Exists(getFilesDir().toString(), "theme.txt")) {
_theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(), "theme.txt"));
}
} catch (Exception e) {
throw new RuntimeException(e);
}
// 0 is both the field's initial value and the fallback when the file is missing, so in that case
// no setTheme call is made.
if (_theme_value != 0) {
setTheme(_theme_value);
}
}
/**
 * Nothing is saved on pause; every flow that needs persistence writes files or the database right
 * away.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Rebuilds the screen state on each resume: clears the change-device flag, hides and zeroes the
 * progress bar, refreshes the location, and refills the spinner. Index 0 is the placeholder, 1 is
 * the photos option, 2 is the last backup, and any existing daily archives come after them.
 */
public static String  _activity_resume() throws Exception{
_deviceswap = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._bkpprogresso.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._bkpprogresso.setProgress((int) (0));
// Updates main's latitude and longitude, or sets them to the defaults when offline or when no
// Wi-Fi location can be requested.
_loadnetworklocation();
mostCurrent._cmbdia.Clear();
mostCurrent._cmbdia.Add("Selecione Dia");
mostCurrent._cmbdia.Add("Arquivos de Fotos");
mostCurrent._cmbdia.Add("Ultimo backup feito");
_usecustompath = anywheresoftware.b4a.keywords.Common.False;
// list the daily archives (dia_01.zip ... dia_31.zip) that exist
{
// Counts n from 1 to 31 with step 1. Each day is formatted with at least two integer digits and no
// decimals; for n = 7 the value 7 becomes "07", so "dia_07.zip" is checked and "dia_07" is added
// without its extension.
final int step22 = 1;
final int limit22 = (int) (31);
for (int _n = (int) (1); (step22 > 0 && _n <= limit22) || (step22 < 0 && _n >= limit22); _n = ((int)(0 + _n + step22))) {
if (_usecustompath==anywheresoftware.b4a.keywords.Common.True) { 
// Only days whose zip exists are listed, so the spinner index no longer matches the day number;
// _btrestaurabackup_click therefore reads the item text instead of the index.
if (File.Exists(biblio._getinternaldirectory(mostCurrent.activityBA)+"/fenretia/backup","dia"+"_"+Common.NumberFormat(Double.parseDouble(biblio._inttostring(mostCurrent.activityBA,_n)),(int) (2),(int) (0))+".zip")) { 
mostCurrent._cmbdia.Add("dia"+"_"+Common.NumberFormat(Double.parseDouble(biblio._inttostring(mostCurrent.activityBA,_n)),(int) (2),(int) (0)));
 };
 }else {
if (File.Exists(File.getDirInternal()+"/fenretia/backup","dia"+"_"+Common.NumberFormat(Double.parseDouble(biblio._inttostring(mostCurrent.activityBA,_n)),(int) (2),(int) (0))+".zip")) { 
mostCurrent._cmbdia.Add("dia"+"_"+Common.NumberFormat(Double.parseDouble(biblio._inttostring(mostCurrent.activityBA,_n)),(int) (2),(int) (0)));
 };
 };
 }
};
return "";
}
/**
 * Opens the database once per process with CreateIfNecessary false, so vemovel.db must already
 * exist in the internal directory. Then it loads the "Backup" layout, which binds _panel1,
 * _cmbdia, _bkpprogresso and the image button by name, and centres the panel on screens at least
 * 480 wide.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// Skipping Initialize when the handle is already open keeps the connection that earlier activities
// in the process use.
if (_database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_database.Initialize(File.getDirInternal(),"vemovel.db",anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("Backup",mostCurrent.activityBA);
// centre the panel on wide screens
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>=480) { 
// PerXToCurrent(100) is the full activity width, so left = (width - panel width) / 2; for example,
// a 720 wide screen and a 600 wide panel give 60.
mostCurrent._panel1.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
return "";
}
/**
 * Offers four internet actions and calls the matching handler. The chosen position, as a string,
 * is compared to "0" through "3"; any other value, such as a cancelled choice, matches nothing and
 * nothing runs.
 */
public static String  _btbackupnet_click() throws Exception{
List _opcoes = null;
id _maximus = null;
String _opcao = "";
_opcoes = new List();
_opcoes.Initialize();
_opcoes.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Enviar CONFIGURAÇÕES","TROCAR de aparelho","ENVIAR Backup para Internet","RECEBER Backup da Internet"}));
_maximus = new id();
_opcao = BA.NumberToString(_maximus.InputList1(_opcoes,"Opções Internet",mostCurrent.activityBA));
// Position 0 sends the configuration, 1 uploads and then resets the device, 2 uploads only, and 3
// downloads and restores.
if ((_opcao).equals(BA.NumberToString(0))) { 
_mnuenviaconfig_click();
 };
if ((_opcao).equals(BA.NumberToString(1))) { 
_mnutrocaaparelho_click();
 };
if ((_opcao).equals(BA.NumberToString(2))) { 
_mnuenvianet_click();
 };
if ((_opcao).equals(BA.NumberToString(3))) { 
_mnurecebenet_click();
 };
return "";
}
/**
 * Makes a local zip backup of vemovel.db. It needs a cadusu row and writable external storage, and
 * asks for confirmation with a modal Msgbox2. After the backup it offers to e-mail the archive;
 * declining or cancelling that offer finishes this screen and returns to main.
 */
public static String  _btfazbackup_click() throws Exception{
ABZipUnzip _abzip1 = null;
int _result = 0;
SMTPWrapper _mail = null;
// _loadftpconfig returns the text "false" when cadusu is empty, and by then it has already
// finished this activity, so the method just returns.
if (_loadftpconfig().equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False))) { return "";};
// The backup is checked against File.getExternalWritable even though the files below are written
// under File.getDirInternal.
if (File.getExternalWritable()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Nenhuma unidade de armazenamento disponível"),BA.ObjectToCharSequence("Erro"),mostCurrent.activityBA);
return "";
 };
// Only DialogResponse.POSITIVE proceeds; the other two buttons leave this screen unchanged.
_dialogresponse = Common.Msgbox2(BA.ObjectToCharSequence("Fazer backup do banco atual para a unidade de armazenamento?"),BA.ObjectToCharSequence("Confirmação"),"Sim","cancelar","Não",Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject(),mostCurrent.activityBA);
if (_dialogresponse==DialogResponse.POSITIVE) { 
biblio._insertlog(mostCurrent.activityBA,"Clicou na opcao FAZER BACKUP e fez um backup novo","0","Log Geral");
// one archive per day of the month
_backupzipname = "dia"+"_"+Common.NumberFormat(Double.parseDouble(biblio._inttostring(mostCurrent.activityBA,DateTime.GetDayOfMonth(DateTime.getNow()))),(int) (2),(int) (0))+".zip";
// The old plain copy in the backup folder is deleted so File.Copy writes a fresh copy of the live
// database there. That copy is also what the restore uses when no zip is found.
File.Delete(File.getDirInternal()+"/fenretia/backup","vemovel.db");
File.Copy(File.getDirInternal(),"vemovel.db",File.getDirInternal()+"/fenretia/backup","vemovel.db");
_abzip1 = new ABZipUnzip();
// A failing delete is logged instead of aborting, so the zip step still runs.
try {
File.Delete(File.getDirInternal()+"/fenretia/backup",_backupzipname);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("826279966",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
File.Delete(File.getDirInternal()+"/fenretia/backup/",_backupzipname);
// Zips the plain copy into the dated archive. For example, a backup made on the 5th writes
// dia_05.zip and replaces the archive made on the 5th of the month before.
_abzip1.ABZipfile(File.getDirInternal()+"/fenretia/backup/","vemovel.db",File.getDirInternal()+"/fenretia/backup/"+_backupzipname);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Backup realizado com sucesso!"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
_result = Common.Msgbox2(BA.ObjectToCharSequence("Deseja Enviar cópia por email para ExemploSoft?"),BA.ObjectToCharSequence("Confirmação"),"Sim","Cancela","Não",Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject(),mostCurrent.activityBA);
if (_result==DialogResponse.POSITIVE) { 
// A copy named after the FTP user and area is attached, so the recipient can tell which account it
// came from; user "loja" and area "12" give "loja_area_12.zip".
File.Copy(File.getDirInternal()+"/fenretia/backup/",_backupzipname,File.getDirInternal()+"/fenretia/backup/",_remotezipname);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Aguarde, enviando email..."));
_mail = new SMTPWrapper();
// Port 587 with SSL off and STARTTLS on: the connection starts in plain text and is upgraded by
// STARTTLS.
_mail.Initialize("smtp.mail.example",(int) (587),"backup@mail.example","SMTP_PASSWORD","SMTP");
_mail.setUseSSL(anywheresoftware.b4a.keywords.Common.False);
_mail.setStartTLSMode(anywheresoftware.b4a.keywords.Common.True);
_mail.getTo().Add("suporte@mail.example");
_mail.setSubject("Arquivo De Cliente "+main._ftpusuario.trim()+" vend "+BA.NumberToString(main._vendedorcode));
_mail.setBody("Backup de Cliente "+main._ftpusuario.trim()+" vend "+BA.NumberToString(main._vendedorcode));
_mail.AddAttachment(File.getDirInternal()+"/fenretia/backup/",_remotezipname);
_mail.Sender = "favor_nao_responder@mail.example";
// Sending is asynchronous. The result arrives at _smtp_messagesent through the "SMTP" event name
// given to Initialize, and that handler hides the progress dialog and returns to main.
_mail.Send(processBA);
 }else {
// Declining the e-mail offer ends the flow here by going back to main.
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(main.getObject()));
 };
 };
return "";
}
/**
 * Left empty on purpose: the resumable subs wait for the "msgbox_result" event with WaitFor, and
 * the result reaches them as result[0] in resume.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Restores by the spinner choice. Index 0 is rejected; index 1 moves photos off the memory card.
 * Any other index asks for the password, then for confirmation, unzips the chosen archive if it
 * exists, copies the extracted vemovel.db over the live database and exits the process.
 */
public static String  _btrestaurabackup_click() throws Exception{
List _lista = null;
String _origem = "";
int _cont = 0;
String _file = "";
InputDialog _perguntasenha = null;
String _basecaminho = "";
String _itemescolha = "";
// Index 0 is the "Selecione Dia" placeholder, so nothing has been chosen yet.
if (mostCurrent._cmbdia.getSelectedIndex()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Selecione um arquivo para restaurar"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
return "";
 };
// option 1 moves photos from the memory card into internal storage
if (mostCurrent._cmbdia.getSelectedIndex()==1) { 
_lista = new List();
_lista.Initialize();
// Fixed source folder on the memory card. If File.ListFiles fails, for example because the folder
// is missing, the outer catch shows a "not found" message.
_origem = "/sdcard1/fenretia/fotos/";
try {
_lista.AddAll(File.ListFiles(_origem));
_cont = 0;
for (int _i = 0; _i <= _lista.getSize()-1; _i++) {
_file = BA.ObjectToString(_lista.Get(_i));
// Matches ".gif", ".GIF", ".jpg" or ".JPG" anywhere in the trimmed name, so "a.jpg.bak" is moved
// while "photo.Jpg" or "x.png" is skipped.
if ((_file.trim()).indexOf(".gif")!=-1 || (_file.trim()).indexOf(".GIF")!=-1 || (_file.trim()).indexOf(".jpg")!=-1 || (_file.trim()).indexOf(".JPG")!=-1) { 
try {
// Each file is copied and then deleted from the card; if either step fails for one file, that file
// is logged and not counted, and the loop goes on.
File.Copy(_origem,BA.ObjectToString(_lista.Get(_i)),File.getDirInternal()+"/fenretia/fotos",BA.ObjectToString(_lista.Get(_i)));
File.Delete("/sdcard1/fenretia/fotos",BA.ObjectToString(_lista.Get(_i)));
_cont = (int) (_cont+1);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("826214424",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 };
 }
// The count message and the log entry appear only when at least one photo was moved.
if (_cont>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(biblio._inttostring(mostCurrent.activityBA,_cont)+" fotos copiadas do cartão de memória"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
biblio._insertlog(mostCurrent.activityBA,"Clicou na opcao RESTAURAR FOTOS DO SD e confirmou","0","Log Geral");
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Impossível restaurar, não encontrado a pasta /fenretia/fotos no cartão de memória"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 };
return "";
 };
_perguntasenha = new InputDialog();
_perguntasenha.setInputType(1);
_perguntasenha.Show("Digite a senha","Senha","Confirma","Cancela","",mostCurrent.activityBA,Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject());
// The input is trimmed and upper-cased before it is compared with the two accepted values, so
// letter case and surrounding spaces do not matter.
String _respostasenha = _perguntasenha.getInput().trim().toUpperCase();
if (!_respostasenha.equals("ADMIN_PASSWORD") && !_respostasenha.equals("ADMIN_CODE")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Senha Incorreta"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
return "";
 };
_dialogresponse = Common.Msgbox2(BA.ObjectToCharSequence("Restaurar banco de dados salvo previamente na unidade de armazenamento externa? (irá substituir os dados atuais por dados do backup feito)"),BA.ObjectToCharSequence("Confirmação"),"Sim","cancelar","Não",Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject(),mostCurrent.activityBA);
// When the user does not confirm, the restore is skipped, but the asset copy is put in place if
// the live database file is missing, so main can still open it.
if (_dialogresponse==DialogResponse.POSITIVE) { 
// The custom directory is used only when _usecustompath is set and biblio._getinternaldirectory is
// non-empty; in every other case the archives are read from File.getDirInternal.
if (_usecustompath==anywheresoftware.b4a.keywords.Common.True) { 
if ((biblio._getinternaldirectory(mostCurrent.activityBA)).equals("") == false) { 
_basecaminho = biblio._getinternaldirectory(mostCurrent.activityBA);
 }else {
_basecaminho = File.getDirInternal();
 };
 }else {
_basecaminho = File.getDirInternal();
 };
// Turns the spinner text back into a file name. For "Ultimo backup feito" this gives "Ultimo
// backup feito.zip", which does not exist as an archive, so the else branch announces it and the
// plain vemovel.db left by the last backup is restored.
_itemescolha = mostCurrent._cmbdia.GetItem(mostCurrent._cmbdia.getSelectedIndex())+".zip";
biblio._insertlog(mostCurrent.activityBA,"Clicou na opcao RESTAURAR BACKUP e confirmou "+_itemescolha,"0","Log Geral");
if (File.Exists(_basecaminho+"/fenretia/backup",_itemescolha)) { 
// Extraction writes vemovel.db into the backup folder, replacing the plain copy there, and the
// block below then copies it over the live database.
new ABZipUnzip().ABUnzip(_basecaminho+"/fenretia/backup/"+_itemescolha,_basecaminho+"/fenretia/backup");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Sem aquivo ZIP, Restaurando o último backup realizado (VEMOVEL.DB)"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 };
if (File.Exists(_basecaminho+"/fenretia/backup","vemovel.db")) { 
try {
// The database is closed before its file is overwritten. If the copy fails, the error is only
// logged and the service stop and exit still follow.
_database.Close();
File.Copy(_basecaminho+"/fenretia/backup","vemovel.db",File.getDirInternal(),"vemovel.db");
biblio._insertlog(mostCurrent.activityBA,"Clicou na opcao RESTAURAR BACKUP e confirmou "+_itemescolha,"0","Log Geral");
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Backup Restaurado com sucesso"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("826214478",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
// Stopping the service and exiting the process means the next launch opens the replaced file
// through a fresh _activity_create.
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(servico.getObject()));
anywheresoftware.b4a.keywords.Common.ExitApplication();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Não foi encontrado nenhum backup na unidade externa, verifique (arquivo vemovel.db)"),BA.ObjectToCharSequence("Não realizado"),mostCurrent.activityBA);
 };
 }else {
// The asset database is copied only when none exists, so existing data is never replaced on this
// path.
if (File.Exists(File.getDirInternal(),"vemovel.db")==anywheresoftware.b4a.keywords.Common.False) { 
File.Copy(File.getDirAssets(),"vemovel.db",File.getDirInternal(),"vemovel.db");
 };
 };
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(main.getObject()));
return "";
}
/**
 * Starts the database-reset flow as a resumable sub with a null parent; its state machine reaches
 * everything through the static fields.
 */
public static void  _btzerabanco_click() throws Exception{
ResumableSub_btZerabanco_Click rsub = new ResumableSub_btZerabanco_Click(null);
rsub.resume(processBA, null);
}
/**
 * Resumable state machine. Each case sets the next state and breaks back into the loop; a WaitFor
 * returns, and resume is later called again with the dialog result. The path runs: state 0 asks
 * for the password; 1 checks it; 4 asks for confirmation and waits; 21 stores the answer; 5
 * branches; 10 resets and waits for OK; 22 then 13 stop and exit. The 15–18 states only restore a
 * missing file; 20 returns to main.
 */
public static class ResumableSub_btZerabanco_Click extends BA.ResumableSub {
public ResumableSub_btZerabanco_Click(br.com.fenretia.VemovelFull2.backup parent) {
this.parent = parent;
}
br.com.fenretia.VemovelFull2.backup parent;
InputDialog _perguntasenha = null;
String _respostasenha = "";
int _resposta = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        // Inside the protected states (10), catchState is 12, so an exception jumps to the logging
        // state; when catchState is 0, the exception is rethrown to the caller.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_perguntasenha = new InputDialog();
_respostasenha = "";
_perguntasenha.setInputType(1);
_perguntasenha.Show("Digite a senha","Senha","Confirma","Cancela","",mostCurrent.activityBA,Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject());
_respostasenha = _perguntasenha.getInput().trim().toUpperCase();
// This break leaves only the switch, so the while loop runs the case for the new state right away.
if (true) break;

case 1:
this.state = 4;
if (!_respostasenha.equals("ADMIN_PASSWORD") && !_respostasenha.equals("ADMIN_CODE")) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Senha Incorreta"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
return;

case 4:
this.state = 5;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("ZERAR BANCO ATUAL E RETORNAR CONFIGURAÇÕES ORIGINAIS? (PERDERÁ TODOS OS DADOS ANTIGOS)"),BA.ObjectToCharSequence("Confirmação"),"Sim","cancelar","Não",Common.LoadBitmap(File.getDirAssets(),"questao.bmp"),processBA,false);
// Registers this sub to be resumed by the next "msgbox_result" event. The state is set to 21
// before returning, so that resume first reads the answer from result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 21;
return;

case 5:
this.state = 20;
// Only POSITIVE resets. Cancel and No go to state 15, which only ensures the database file exists
// before returning to main.
if (_resposta==DialogResponse.POSITIVE) { 
this.state = 7;
}else {
this.state = 15;
}
if (true) break;

case 7:
this.state = 8;
biblio._insertlog(mostCurrent.activityBA,"Clicou na opcao ZERA BANCO do backup e confirmou","0","Log Geral");
if (true) break;

case 8:
this.state = 13;
// catchState is set before the protected state is entered, so a failure in Close or Copy is caught
// and logged instead of escaping.
this.catchState = 12;
this.state = 10;
if (true) break;

case 10:
this.state = 13;
this.catchState = 12;
_database.Close();
File.Copy(File.getDirAssets(),"vemovel.db",File.getDirInternal(),"vemovel.db");
biblio._insertlog(mostCurrent.activityBA,"Clicou na opcao ZERA BANCO do backup e confirmou","0","Log Geral");
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Banco de dados retornado com as configurações originais do VEMOVEL"),BA.ObjectToCharSequence("OK"),processBA);
// Waits for the OK tap; state 22 stores the result and moves to 13, which stops the service and
// exits.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 22;
return;

case 12:
this.state = 13;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("826148890",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
if (true) break;

case 13:
this.state = 20;
this.catchState = 0;
// Reached after a reset or after a logged failure, so the process exits even when the copy did not
// happen.
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(servico.getObject()));
anywheresoftware.b4a.keywords.Common.ExitApplication();
if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 19;
if (File.Exists(File.getDirInternal(),"vemovel.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}
if (true) break;

case 18:
this.state = 19;
File.Copy(File.getDirAssets(),"vemovel.db",File.getDirInternal(),"vemovel.db");
if (true) break;

case 19:
this.state = 20;
if (true) break;

// Final state of every path that does not exit or return early: it finishes this screen, starts
// main and ends the sub with state -1.
case 20:
this.state = -1;
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(main.getObject()));
if (true) break;

case 21:
this.state = 5;
// result[0] holds the DialogResponse value as an Integer.
_resposta = (Integer) result[0];
if (true) break;

case 22:
this.state = 13;
_resposta = (Integer) result[0];
if (true) break;
}
} 
       catch (Exception e23) {
			// catchState 0 means the code is outside any protected region, so the exception is
			// thrown on to the caller.
			if (this.catchState == 0)
				throw e23;
			this.state = this.catchState;
			processBA.setLastException(e23); }
}
}
}
/**
 * Completion of the FTP download started by _downloadbackupfrominternet, matched by the "FTP"
 * event name. On failure it shows the error, rewrites the FTP settings in cadusu to fixed values
 * and returns to main. On success it restores the downloaded archive and exits.
 */
public static String  _ftp_downloadcompleted(String _serverpath,boolean _success) throws Exception{
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
// Closing the wrapper here releases the connection; _uploadbackuptointernet and
// _downloadbackupfrominternet check IsInitialized before connecting on a later attempt.
mostCurrent._ftpwrapper.Close();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Não foi possível baixar arquivo de backup "+_remotezipname),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("erro"),mostCurrent.activityBA);
// fall back to the default FTP account
_database.ExecNonQuery("UPDATE cadusu SET ftparea = '999999', ftpservidor = '"+main._ftpserver+"', ftpporta = '21', ftpusuario = 'ftpuser@ftp.example',ftpsenha = 'FTP_PASSWORD' ,ftppastabase = 'palms'");
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(main.getObject()));
 }else {
// Success closes the connection before the archive is unpacked.
mostCurrent._ftpwrapper.Close();
biblio._insertlog(mostCurrent.activityBA,"Backup recebido com sucesso da INTERNET","0","Log Geral");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Backup recebido com sucesso!"),anywheresoftware.b4a.keywords.Common.False);
// Unpacks and restores from the downloaded zip. Afterwards the service is stopped and the process
// exits, whether or not the restore found its files.
_restoredownloadedbackup();
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(servico.getObject()));
anywheresoftware.b4a.keywords.Common.ExitApplication();
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(main.getObject()));
 };
return "";
}
/**
 * Stores the byte count in the shared _bytestransferred field. DoEvents lets queued UI messages
 * run while the transfer is in progress.
 */
public static String  _ftp_downloadprogress(String _serverpath,long _downloaded,long _total) throws Exception{
_bytestransferred = _downloaded;
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.Round2(_downloaded/(double)1000,(int) (0));
anywheresoftware.b4a.keywords.Common.Round2(_total/(double)1000,(int) (0));
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
/**
 * Completion of the upload. On failure two messages are shown and the screen stays. On success it
 * shows the size in KB, mails a report, and then either resets the database and exits
 * (change-device mode) or returns to main.
 */
public static String  _ftp_uploadcompleted(String _serverpath,boolean _success) throws Exception{
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Não foi possível ENVIAR BACKUP para o servidor..."),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("erro"),mostCurrent.activityBA);
 }else {
// _bytestransferred holds the count from the last progress event; with no progress event it stays
// 0 and the size toast is skipped. For example, 153600 bytes gives Round(153.6), which is 154 KB.
if (_bytestransferred>0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Dados Enviados: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_bytestransferred/(double)1000))+"KB"),anywheresoftware.b4a.keywords.Common.True);
 };
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Backup p/ INTERNET feito com sucesso!"),anywheresoftware.b4a.keywords.Common.True);
// The report carries the FTP user, the area and the same KB figure, so the size in the message
// matches the toast.
biblio._sendemail(mostCurrent.activityBA,"tecnologia@mail.example;suporte@mail.example;contato@mail.example","BACKUP INTERNET","Usuário FTP: "+_ftpusuario+"\n"+"Area FTP: "+_ftparea+"\n"+"ENVIOU BACKUP PARA INTERNET: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_bytestransferred/(double)1000))+" KBytes","remetente@mail.example");
// when changing devices the local database is reset after the upload
if (_deviceswap==anywheresoftware.b4a.keywords.Common.True) { 
// Change-device mode: after the backup is on the server, the local database is closed and replaced
// with the asset copy so this device starts empty.
_database.Close();
File.Copy(File.getDirAssets(),"vemovel.db",File.getDirInternal(),"vemovel.db");
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Banco de dados zerado com sucesso"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(servico.getObject()));
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(main.getObject()));
 };
return "";
}
/**
 * Like the download progress: it stores the uploaded count for _ftp_uploadcompleted and yields to
 * the UI with DoEvents.
 */
public static String  _ftp_uploadprogress(String _serverpath,long _uploaded,long _total) throws Exception{
_bytestransferred = _uploaded;
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.Round2((_uploaded/(double)1000),(int) (0));
anywheresoftware.b4a.keywords.Common.Round2(_totalbytes/(double)1000,(int) (0));
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
/**
 * Runs for each new instance through the "globals" event. It gives the instance fresh wrappers,
 * which LoadLayout then binds, and clears the flags and names. A new FTPWrapper starts
 * uninitialised, so each instance connects again on its first transfer.
 */
public static String  _globals() throws Exception{
_usecustompath = false;
_backupzipname = "";
_dialogresponse = 0;
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._btbackupnet = new ImageViewWrapper();
// A fresh FTPWrapper reports IsInitialized false, which is what makes the transfer methods
// connect.
mostCurrent._ftpwrapper = new FTPWrapper();
mostCurrent._cursor = new SQL.CursorWrapper();
_ftparea = "";
_ftpusuario = "";
_remotezipname = "";
_bytestransferred = 0L;
mostCurrent._bkpprogresso = new ProgressBarWrapper();
_totalbytes = 0L;
mostCurrent._cmbdia = new SpinnerWrapper();
_deviceswap = false;
return "";
}
/**
 * Completion of the httpjob started by _mnuenviaconfig_click, which passed this module's class as
 * the target; it only hides the progress dialog.
 */
public static String  _jobdone(httpjob _job) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Reads the first row of cadusu into _ftparea and _ftpusuario, trimmed, and builds _remotezipname
 * as user + "_area_" + area + ".zip". With no rows it warns, closes the cursor, returns to main,
 * and returns "false" so callers stop.
 */
public static String  _loadftpconfig() throws Exception{
mostCurrent._cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery("SELECT * FROM cadusu"));
// An empty table is the only failure case; extra rows are ignored because only position 0 is read.
if (mostCurrent._cursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Arquivo cadusu em branco, verifique"),BA.ObjectToCharSequence("erro Cadusu"),mostCurrent.activityBA);
mostCurrent._cursor.Close();
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(main.getObject()));
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._cursor.setPosition((int) (0));
_ftparea = mostCurrent._cursor.GetString("ftparea").trim();
_ftpusuario = mostCurrent._cursor.GetString("ftpusuario").trim();
mostCurrent._cursor.Close();
// For example, user "loja" and area "12" give "loja_area_12.zip", the name used on the server and
// for the e-mail attachment.
_remotezipname = _ftpusuario+"_area_"+_ftparea+".zip";
return "";
}
/**
 * Sets main's latitude and longitude. With no network, or when no Wi-Fi location request can be
 * made, it uses the defaults. Otherwise _mywifi_foundlocation fills them in later through the
 * "myWifi" event.
 */
public static String  _loadnetworklocation() throws Exception{
// The socket is closed and recreated only to read the current IP; it never listens for connections
// here.
_serversocket.Close();
(_serversocket = new SocketWrapper.ServerSocketWrapper()).Initialize(processBA,(int) (0),"");
// offline or no Wi-Fi fix: use the default coordinates
if ((_serversocket.GetMyIP()).equals("127.0.0.1")) { 
mostCurrent._main._latitude = mostCurrent._main._defaultlatitude;
mostCurrent._main._longitude = mostCurrent._main._defaultlongitude;
 }else 
{ if (mostCurrent._main._wifi.ABGetLocation(processBA,"myWifi")==anywheresoftware.b4a.keywords.Common.False) { 
// ABGetLocation returning false means no request was started, so the defaults are used at once.
mostCurrent._main._latitude = mostCurrent._main._defaultlatitude;
mostCurrent._main._longitude = mostCurrent._main._defaultlongitude;
 };};
return "";
}
/**
 * Sends the device configuration as query parameters on an HTTP GET through an httpjob named
 * "job3T", but only when cadusu has a row. Any exception is logged. biblio._sendconfiguration runs
 * afterwards in every case.
 */
public static String  _mnuenviaconfig_click() throws Exception{
SQL.CursorWrapper _cursor = null;
httpjob _job = null;
try { _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery("SELECT * FROM cadusu"));
// With an empty table no request is made and the cursor is closed right away.
if (_cursor.getRowCount()!=0) { 
_cursor.setPosition((int) (0));
_job = new httpjob();
_job._initialize(processBA,"job3T",getObject());
// The values come from the first cadusu row, today's date and main's header text with accents
// stripped and spaces encoded; the job's completion reaches _jobdone.
_job._download("http://config.example/Configuracoes/GravaConfiguracao.php?USUARIOFTP="+biblio._cleanusername(mostCurrent.activityBA,_cursor.GetString("ftpusuario"))+"&CODVEND="+_cursor.GetString("codigo")+"&DATAAPARELHO="+biblio._formatdate(mostCurrent.activityBA,DateTime.Date(DateTime.getNow()),anywheresoftware.b4a.keywords.Common.True)+"&PEDIDOINI="+_cursor.GetString("pedido_ini")+"&PEDIDOFIM="+_cursor.GetString("pedido_fin")+"&CLIINI="+_cursor.GetString("proximo_cli")+"&CLIFIM="+_cursor.GetString("cliente_fin")+"&TELAINI="+biblio._encodespaces(mostCurrent.activityBA,biblio._stripaccents(mostCurrent.activityBA,main._infoheader.toUpperCase())),"");
 };
_cursor.Close();
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);anywheresoftware.b4a.keywords.Common.LogImpl("827262989",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);};
// Runs even when the query above failed, because the catch only logs.
biblio._sendconfiguration(mostCurrent.activityBA);
return "";
}
/**
 * Plain upload: it clears _deviceswap first, so a successful upload does not reset the database,
 * and it uploads only when the device has an IP other than 127.0.0.1.
 */
public static String  _mnuenvianet_click() throws Exception{
_deviceswap = anywheresoftware.b4a.keywords.Common.False;
_serversocket.Close();
_serversocket.Initialize(processBA,(int) (0),"");
if ((_serversocket.GetMyIP()).equals("127.0.0.1")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Verifique sua conexão com a internet pois a mesma encontra-se off-line, acesse MENU->CONFIGURAÇÕES->REDE SEM FIO e OUTRAS"),BA.ObjectToCharSequence("Internet não conectada"),mostCurrent.activityBA);
 }else {
_uploadbackuptointernet();
 };
return "";
}
/**
 * Download-and-restore flow. It checks connectivity and the password, then asks for the area and
 * the FTP user, confirms, and builds the credentials for that user. It writes them into cadusu and
 * starts the download. Each rejection shows a message and ends the sub; a cancelled input returns
 * to main.
 */
public static class ResumableSub_mnuRecebeNet_click extends BA.ResumableSub {
public ResumableSub_mnuRecebeNet_click(br.com.fenretia.VemovelFull2.backup parent) {
this.parent = parent;
}
br.com.fenretia.VemovelFull2.backup parent;
InputDialog _perguntasenha = null;
String _respostasenha = "";
InputDialog _perguntaarea = null;
String _areadigitada = "";
InputDialog _perguntausuario = null;
String _usuariodigitado = "";
int _resposta = 0;
String _senhausuario = "";
String _pastabase = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // Unlike the reset sub there is no try block or catchState here, so any exception goes
        // straight to the caller of resume.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_serversocket.Close();
_serversocket.Initialize(processBA,(int) (0),"");
if (true) break;

case 1:
this.state = 4;
if ((_serversocket.GetMyIP()).equals("127.0.0.1")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Verifique sua conexão com a internet pois a mesma encontra-se off-line, acesse MENU->CONFIGURAÇÕES->REDE SEM FIO e OUTRAS"),BA.ObjectToCharSequence("Internet não conectada"),mostCurrent.activityBA);
return ;

case 4:
this.state = 5;
_perguntasenha = new InputDialog();
_respostasenha = "";
_perguntasenha.setInputType(1);
_perguntasenha.Show("Digite a senha","Senha","Confirma","Cancela","",mostCurrent.activityBA,Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject());
_respostasenha = _perguntasenha.getInput().trim().toUpperCase();
if (true) break;

case 5:
this.state = 8;
if (_respostasenha.equals("ADMIN_PASSWORD")==anywheresoftware.b4a.keywords.Common.False && _respostasenha.equals("ADMIN_CODE")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Senha Incorreta"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
return ;

case 8:
this.state = 9;
_perguntaarea = new InputDialog();
// Input type 2 is Android's TYPE_CLASS_NUMBER, so the area field opens a numeric keyboard; the
// password dialogs use 1, TYPE_CLASS_TEXT.
_perguntaarea.setInputType(2);
_areadigitada = "";
_perguntausuario = new InputDialog();
_usuariodigitado = "";
_perguntaarea.Show("Digite o codigo do vendedor","Entre código da área","Confirma","Cancela","",mostCurrent.activityBA,Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject());
if (true) break;

case 9:
this.state = 12;
// Any response other than POSITIVE is taken as a cancel and returns to main.
if (_perguntaarea.getResponse()!=DialogResponse.POSITIVE) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(main.getObject()));
return;

case 12:
this.state = 13;
// The typed area is normalised by biblio._normalizeproductcode, and an empty result is rejected in
// state 13.
_areadigitada = biblio._normalizeproductcode(mostCurrent.activityBA,_perguntaarea.getInput().trim());
if (true) break;

case 13:
this.state = 16;
// An empty area is rejected after normalisation, so input that biblio reduces to nothing is
// refused too.
if (_areadigitada.length()==0) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Favor digitar corretamente dados de área"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
return ;

case 16:
this.state = 17;
_perguntausuario.Show("Usuário Servidor FTP:","Usuário FTP","Confirma","Cancela","",mostCurrent.activityBA,Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject());
if (true) break;

case 17:
this.state = 20;
if (_perguntausuario.getResponse()!=DialogResponse.POSITIVE) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(main.getObject()));
return;

case 20:
this.state = 21;
// The user name is lower-cased and whitespace removed, so " Loja A " becomes "lojaa" before it is
// checked and saved.
_usuariodigitado = biblio._removewhitespace(mostCurrent.activityBA,_perguntausuario.getInput().trim().toLowerCase());
if (true) break;

case 21:
this.state = 24;
// the user must be given without domain and not be empty
if (_usuariodigitado.indexOf("@")!=-1 || _usuariodigitado.trim().length()==0) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Digite corretamente usuário (Não pode ter @ ou deixar em branco)"),BA.ObjectToCharSequence("ATENÇÃO"),mostCurrent.activityBA);
return ;

case 24:
this.state = 25;
// The dialog waits for msgbox_result; state 47 stores the answer and goes to state 25 to branch on
// it.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Confirma recuperação do vendedor: "+_areadigitada+" empresa: "+_usuariodigitado+"?"),BA.ObjectToCharSequence("Confirmação"),"Sim","Cancela","Não",Common.LoadBitmap(File.getDirAssets(),"questao.bmp"),processBA,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 47;
return;

case 25:
this.state = 46;
// Only POSITIVE continues to state 27; any other answer shows "Configuração cancelada" and ends.
if (_resposta==DialogResponse.POSITIVE) { 
this.state = 27;
}else {
this.state = 45;
}if (true) break;

case 27:
this.state = 28;
// By default the password is the user name plus a fixed suffix and the folder is "palms". States
// 28 through 42 override these values for three specific user names, and only the last one also
// changes the folder.
_senhausuario = "";
_pastabase = "";
_pastabase = "palms";
_senhausuario = _usuariodigitado.trim()+"PASSWORD_SUFFIX";
if (true) break;

case 28:
this.state = 33;
// The comparisons run in sequence, and the user name matches at most one of them, so at most one
// override applies.
if (_usuariodigitado.trim().equals("cliente1")) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 33;
_senhausuario = "CLIENT1_PASSWORD";
if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
if (_usuariodigitado.trim().equals("cliente2")) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_senhausuario = "CLIENT2_PASSWORD";
if (true) break;

case 39:
this.state = 40;
if (true) break;

case 40:
this.state = 43;
if (_usuariodigitado.trim().equals("vendas")) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
_pastabase = "public_ftp";
_senhausuario = "VENDAS_PASSWORD";
if (true) break;

case 43:
this.state = 46;
// The UPDATE has no WHERE clause, so every cadusu row gets the new area, server, port 21, the user
// with the domain appended, the password and the folder.
_database.ExecNonQuery2("UPDATE cadusu SET ftparea = ? ,ftpservidor = ? ,ftpporta = '21' ,ftpusuario = ? ,ftpsenha = ? ,ftppastabase = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_areadigitada.trim(),main._ftpserver,_usuariodigitado.trim()+"@ftp.example",_senhausuario,_pastabase.trim()}));
// Must come after the UPDATE: _downloadbackupfrominternet calls _loadftpconfig, which rebuilds
// _remotezipname from the area and user just written.
_downloadbackupfrominternet();
if (true) break;

case 45:
this.state = 46;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Configuração cancelada"),anywheresoftware.b4a.keywords.Common.True);
return ;

case 46:
this.state = -1;
if (true) break;

case 47:
this.state = 25;
// Stores the confirmation answer, then goes back to state 25 to branch on it.
_resposta = (Integer) result[0];
if (true) break;
}
}
}
}
/**
 * Starts the download flow as a resumable sub with a null parent; it returns as soon as the sub
 * reaches its first WaitFor or ends.
 */
public static void  _mnurecebenet_click() throws Exception{
ResumableSub_mnuRecebeNet_click rsub = new ResumableSub_mnuRecebeNet_click(null);
rsub.resume(processBA, null);
}
/**
 * Change-device flow: after the connectivity and password checks it uploads the current database;
 * _ftp_uploadcompleted then resets the local copy and exits.
 */
public static String  _mnutrocaaparelho_click() throws Exception{
InputDialog _perguntasenha = null;
String _respostasenha = "";
// Set before the checks, so the flag stays true even if the flow stops early; _activity_resume and
// _mnuenvianet_click clear it again.
_deviceswap = anywheresoftware.b4a.keywords.Common.True;
_serversocket.Close();
_serversocket.Initialize(processBA,(int) (0),"");
if ((_serversocket.GetMyIP()).equals("127.0.0.1")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Verifique sua conexão com a internet pois a mesma encontra-se off-line, acesse MENU->CONFIGURAÇÕES->REDE SEM FIO e OUTRAS"),BA.ObjectToCharSequence("Internet não conectada"),mostCurrent.activityBA);
return "";
 };
_perguntasenha = new InputDialog();
_perguntasenha.setInputType(1);
_perguntasenha.Show("Digite a senha","Senha","Confirma","Cancela","",mostCurrent.activityBA,Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject());
_respostasenha = _perguntasenha.getInput().trim().toUpperCase();
if (_respostasenha.equals("ADMIN_PASSWORD")==anywheresoftware.b4a.keywords.Common.False && _respostasenha.equals("ADMIN_CODE")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Senha Incorreta"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
return "";
 };
// The upload only starts here; the reset happens later in _ftp_uploadcompleted, and only if the
// upload succeeds.
_uploadbackuptointernet();
return "";
}
/**
 * Handler for the "myWifi" event requested in _loadnetworklocation; it stores the found
 * coordinates as strings in main.
 */
public static String  _mywifi_foundlocation() throws Exception{
ABWifi.ABFoundLocation _awifilocation = null;
_awifilocation = new ABWifi.ABFoundLocation();
_awifilocation = mostCurrent._main._wifi.ABGetFoundLocation();
mostCurrent._main._latitude = BA.NumberToString(_awifilocation.Latitude);
mostCurrent._main._longitude = BA.NumberToString(_awifilocation.Longitude);
return "";
}
/**
 * Runs once per process. It creates the server socket and the SQL object, but does not open the
 * database, which _activity_create does when needed.
 */
public static String  _process_globals() throws Exception{
_theme_value = (int) (0);
_serversocket = new SocketWrapper.ServerSocketWrapper();
_database = new SQL();
return "";
}
/**
 * Unpacks the downloaded archive into the backup folder and copies its vemovel.db over the live
 * database, then exits the process. A missing zip or a missing extracted file only shows a
 * message.
 */
public static String  _restoredownloadedbackup() throws Exception{
ABZipUnzip _abzip1 = null;
_abzip1 = new ABZipUnzip();
// The zip name is the _remotezipname that _loadftpconfig set before the download, so both ends
// agree on the file.
if (File.Exists(File.getDirInternal()+"/fenretia/backup",_remotezipname)) { 
_abzip1.ABUnzip(File.getDirInternal()+"/fenretia/backup/"+_remotezipname,File.getDirInternal()+"/fenretia/backup");
if (File.Exists(File.getDirInternal()+"/fenretia/backup","vemovel.db")) { 
// The database is closed before the file is replaced, so the open connection does not keep working
// on the old file.
_database.Close();
File.Copy(File.getDirInternal()+"/fenretia/backup","vemovel.db",File.getDirInternal(),"vemovel.db");
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Backup Restaurado com sucesso"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(servico.getObject()));
anywheresoftware.b4a.keywords.Common.ExitApplication();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Arquivo vemovel.db não localizado na pasta backup"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 };
 }else {
// Reached when the download did not leave a zip, for example because the server file was empty or
// absent.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Não foi encontrado nenhum zip de backup na unidade externa, verifique"),BA.ObjectToCharSequence("Não realizado"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Builds today's archive like a local backup, records its size and starts an asynchronous FTP
 * upload to /palms/backup/<remote name>. Progress and the result arrive through the "FTP" events.
 * _loadftpconfig must succeed first, because the remote name comes from it.
 */
public static String  _uploadbackuptointernet() throws Exception{
ABZipUnzip _abzip1 = null;
if (_loadftpconfig().equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False))) { return "";};
if (File.getExternalWritable()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Memória de armazenamento externa inacessivel"),BA.ObjectToCharSequence("Erro"),mostCurrent.activityBA);
return "";
 };
// Connects only when the wrapper is not initialised, so a connection made earlier by the same
// instance is reused.
if (mostCurrent._ftpwrapper.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Conectando com servidor FTP..."),anywheresoftware.b4a.keywords.Common.False);
// The port is parsed from the text "21" by biblio._parseintsafe, and passive mode is switched on
// right after initialising.
mostCurrent._ftpwrapper.Initialize(processBA,"FTP",main._ftpserver,(int) (biblio._parseintsafe(mostCurrent.activityBA,"21")),"ftpuser@ftp.example","FTP_PASSWORD");
mostCurrent._ftpwrapper.setPassiveMode(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Conexão com servidor realizada com Sucesso!"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
// The bar is shown at 5% and the spinner hidden while the transfer runs; _activity_resume undoes
// this on the next resume.
mostCurrent._bkpprogresso.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._bkpprogresso.BringToFront();
mostCurrent._cmbdia.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._bkpprogresso.setProgress((int) (5));
anywheresoftware.b4a.keywords.Common.DoEvents();
// The zip name is rebuilt from today's date, so the uploaded archive is the same file that a local
// backup on that day would write.
_backupzipname = "";
_backupzipname = "dia"+"_"+Common.NumberFormat(Double.parseDouble(biblio._inttostring(mostCurrent.activityBA,DateTime.GetDayOfMonth(DateTime.getNow()))),(int) (2),(int) (0))+".zip";
File.Delete(File.getDirInternal()+"/fenretia/backup","vemovel.db");
File.Copy(File.getDirInternal(),"vemovel.db",File.getDirInternal()+"/fenretia/backup","vemovel.db");
_abzip1 = new ABZipUnzip();
try { File.Delete(File.getDirInternal()+"/fenretia/backup",_backupzipname);
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);anywheresoftware.b4a.keywords.Common.LogImpl("826411049",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);};
File.Delete(File.getDirInternal()+"/fenretia/backup",_backupzipname);
_abzip1.ABZipfile(File.getDirInternal()+"/fenretia/backup/","vemovel.db",File.getDirInternal()+"/fenretia/backup/"+_backupzipname);
// The size is read after zipping so _ftp_uploadprogress can use it as the total.
_totalbytes = File.Size(File.getDirInternal()+"/fenretia/backup/",_backupzipname);
// The local dia_DD.zip is uploaded under _remotezipname, so a given user and area always use the
// same server path whatever the day.
mostCurrent._ftpwrapper.UploadFile(processBA,File.getDirInternal()+"/fenretia/backup/",_backupzipname,anywheresoftware.b4a.keywords.Common.False,"/palms/backup/"+_remotezipname);
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
/**
 * Downloads the account's archive from /palms/backup into the local backup folder; the "FTP"
 * download events then finish the restore. It has the same config, storage and connection checks
 * as the upload.
 */
public static String  _downloadbackupfrominternet() throws Exception{
if (_loadftpconfig().equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False))) { return "";};
if (File.getExternalWritable()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Memória de armazenamento externa inacessivel"),BA.ObjectToCharSequence("Erro"),mostCurrent.activityBA);
return "";
 };
if (mostCurrent._ftpwrapper.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Conectando com servidor FTP..."),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ftpwrapper.Initialize(processBA,"FTP",main._ftpserver,(int) (biblio._parseintsafe(mostCurrent.activityBA,"21")),"ftpuser@ftp.example","FTP_PASSWORD");
mostCurrent._ftpwrapper.setPassiveMode(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Conexão com servidor realizada com Sucesso!"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
mostCurrent._bkpprogresso.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._bkpprogresso.BringToFront();
mostCurrent._cmbdia.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._bkpprogresso.setProgress((int) (5));
anywheresoftware.b4a.keywords.Common.DoEvents();
// The stale local copy is deleted first, so the File.Exists check in _restoredownloadedbackup
// reflects only this download.
File.Delete(File.getDirInternal()+"/fenretia/backup",_remotezipname);
// Asynchronous: _ftp_downloadcompleted runs when the transfer ends, and this method returns right
// away.
mostCurrent._ftpwrapper.DownloadFile(processBA,"/palms/backup/"+_remotezipname,anywheresoftware.b4a.keywords.Common.False,File.getDirInternal()+"/fenretia/backup/",_remotezipname);
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
/**
 * Result of the e-mail sent by _btfazbackup_click. It hides the progress dialog, shows a toast for
 * success or failure, and returns to main in both cases.
 */
public static String  _smtp_messagesent(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_success) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Arquivo Enviado com sucesso!"),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro, não foi possível enviar mensagem"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("827328518",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(main.getObject()));
return "";
}
/**
 * Handler for an "SMTPS" event name. It hides the progress dialog and shows the outcome, but stays
 * on this screen, unlike _smtp_messagesent.
 */
public static String  _smtps_messagesent(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("827459585","Email enviado com sucesso",0);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_success) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Email enviado com sucesso!!"),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro, não foi possível enviar mensagem"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("827459591",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
}
