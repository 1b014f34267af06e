/*
 * Shows a map of the customers whose city matches buscaclientes._cepfilter. For each customer it
 * works out a sale or visit status from the local SQLite tables, writes the results to
 * mapalink.txt, uploads that file and then loads a map page in a WebView. The lifecycle methods
 * (onCreate, WaitForLayout, afterFirstLayout, onResume with ResumeMessage, onPause) drive the
 * process-wide BA object, which calls the underscore-prefixed handlers below by event name, such
 * as activity_create, activity_resume, gps_locationchanged and hc_responsesuccess. Static fields
 * (GPS, database, cursors, HTTP client) last for the whole process. Instance fields such as the
 * views and lists are reached through mostCurrent and are rebuilt in _globals.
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
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import com.AB.ABWifi.ABWifi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the BA runtime can add menu items and raise events on it. State that
 * must survive activity recreation is kept in static fields.
 */
public class mapa extends Activity implements B4AActivity{
	/**
	 * The instance in front. onCreate and onResume set it, and onPause clears it unless dontPause
	 * is set. WaitForLayout, afterFirstLayout and ResumeMessage compare against it so that a stale
	 * instance does nothing.
	 */
	public static mapa mostCurrent;
	public static int _theme_value = 0;
	/**
	 * Becomes true once the layout has a real size, which stops WaitForLayout from polling.
	 * onCreate resets it for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised, and is passed to
	 * that handler as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing, so that the next onCreate
     * can finish it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;

    public mapa() {
    }
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds processBA and sets the device scale. Later
		// creations instead finish any older instance still held in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.mapa");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mapa).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout has built the activity wrapper, so handlers do not
        // run against views that do not exist yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
        // Clears the weak reference to the old activity BA until afterFirstLayout stores the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Polling is posted here only when startFromActivity returns true. The same runnable is
        // also handed to that call.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout reports a non-zero width. It then pins the layout params
	 * to the measured size and runs afterFirstLayout once for the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
			// A width of 0 means the layout has not been measured yet.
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
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		// The per-activity BA must exist before the ActivityWrapper and before any handler touches
		// views.
		activityBA = new BA(this, layout, processBA, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.mapa");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter for the layout this instance is about to load.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first creation. CREATE passes the runtime
        // objects out before the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "br.com.fenretia.VemovelFull2.mapa", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must be ready before activity_create. _globals creates the label, panel, list
        // and WebView wrappers that activity_create and activity_resume use.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mapa) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because code run by activity_create can make another instance current. In
		// that case this one raises no resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mapa) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection on API 11 and above so that onCreateOptionsMenu runs again
        // with any items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects items before the menu is built. The list is created lazily and duplicates are kept.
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
            // The action bar home button is enabled only when a handler for it exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false means no menu is shown.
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
			// The event name is lower-cased with BA.cul. A click raises "<eventname>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only this item id is routed to activity_actionbarhomeclick. Every other item goes to the
    // platform handler.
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
       // The event is raised only when the handler exists, so apps without it pay nothing.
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
		return mapa.class;
	}
    /**
     * Null until the first key event. After that the lookup result is cached for the life of the
     * instance.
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
            // On SDK 18 and above, the back key is posted and handled later. Returning true stops
            // the platform acting on the key before the handler runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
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
         * Result rules: null or true from activity_keypress consumes the key. False with the back
         * key finishes the activity. False with any other key lets the platform handle it. In this
         * file _activity_keypress returns false, so the non-consumed branches apply.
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
	 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule for key-up: null or true consumes the key, and false falls through to the
			// platform.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode); 
				if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null wrapper means creation never finished, so there is nothing to pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
        // Closes any open message box before the pause event runs.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (mapa) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mapa) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause clears mostCurrent. ResumeMessage then needs onResume to set it again
        // before activity_resume is raised.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so the next onCreate can finish it.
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
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Delivers activity_resume after onResume returns. It does nothing if another instance became
     * current or this one was paused again before the message ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            mapa mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mapa) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         // The BA gets the full result. The hook receives only the request and result codes, not
         // the intent.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    /**
     * Raises one activity_permissionresult event per permission, pairing each name with true when
     * its grant result is 0. Assumes both arrays have the same length.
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
 * Process-wide GPS. It is started on each resume and stopped in _activity_pause.
 */
public static anywheresoftware.b4a.gps.GPS _gps = null;
public static SQL _database = null;
/**
 * Walks the customers of the filtered city during _activity_resume.
 */
public static SQL.CursorWrapper _customercursor = null;
/**
 * Reused for each per-customer order or visit query and closed after each customer.
 */
public static SQL.CursorWrapper _ordercursor = null;
/**
 * Query string built on each resume from _addresslist and written to the log.
 */
public static String _mapurl = "";
/**
 * 1 once a location with a non-empty latitude has arrived, otherwise 0. _obtem_localizacao returns
 * at once when it is 1.
 */
public static int _gpsfix = 0;
/**
 * Selects the rule that marks a customer "S": any dated order or visit when true, and only dates
 * after the week start when false.
 */
public static boolean _showallgreen = false;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
/**
 * One query-string fragment per listed customer, all with "&"-separated keys.
 */
public anywheresoftware.b4a.objects.collections.List _addresslist = null;
/**
 * The same data as semicolon-terminated lines, seven per customer, written to mapalink.txt for
 * upload.
 */
public anywheresoftware.b4a.objects.collections.List _maplinks = null;
public anywheresoftware.b4a.objects.WebViewWrapper _web = null;
public static OkHttpClientWrapper _httpclient = null;
public static anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _responsestream = null;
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
 * Calls initializeProcessGlobals on the package's main class by reflection. Any failure is
 * rethrown as a RuntimeException, which aborts the activity setup.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
/**
 * The GPS is initialized on every creation under the event prefix GPS. The static HTTP client is
 * initialized only on the first creation. The database is opened only if it is not already open,
 * so recreated activities reuse the same connection.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_gps.Initialize("GPS");
if (_firsttime) { 
_httpclient.Initialize("hc");};
_showallgreen = false;
if (!_database.IsInitialized()) { 
_database.Initialize(File.getDirInternal(),"vemovel.db",false);
 };
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("Mapa",mostCurrent.activityBA);
// The city text is produced by biblio._cityname from buscaclientes._cepfilter.
mostCurrent._label1.setText(BA.ObjectToCharSequence("Cidade: "+mostCurrent._biblio._cityname(mostCurrent.activityBA,mostCurrent._buscaclientes._cepfilter)));
// on larger screens the panel is centered
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>=480) { 
// Example: with a screen 800 wide and a panel 600 wide, left = (800 - 600) / 2 = 100. Top is
// computed the same way from the height.
mostCurrent._panel1.setLeft((int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int) ((Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
return "";
}
/**
 * HOME finishes the activity. BACK stops loading, clears the WebView cache through reflection,
 * then finishes. The method returns false for every key.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_HOME) { 
mostCurrent._activity.Finish();}
else if(_keycode==KeyCodes.KEYCODE_BACK) { 
mostCurrent._web.StopLoading();
Reflection _r1 = new Reflection();
_r1.Target = (Object)(mostCurrent._web.getObject());
_r1.RunMethod2("clearCache","True","java.lang.boolean");
mostCurrent._activity.Finish();
 };
return false;
}
/**
 * Stops location updates while the screen is not visible. _activity_resume starts them again.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_gps.Stop();
return "";
}
public static String  _activity_resume() throws Exception{
String _status = "";
String _ultima_data = "";
String _estacomparou = "";
int _i = 0;
// position of the client on the map, counting only clients with a usable address
int _count = 0;
// With GPS off, gpsfix drops to 0 and the network or Wi-Fi fallback runs. With GPS on, updates
// start with 0 ms and 0 m minimums, and the fallback still runs, returning at once if a fix
// already exists.
if (!_gps.getGPSEnabled()) { 
_gpsfix = (int) (0);
_obtem_localizacao();
 }else {
_gps.Start(processBA,(long) (0),(float) (0));
if (_gpsfix==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Procurando satélites..."),false);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Conectado com satélite GPS!"),false);
 };
_obtem_localizacao();
 };
// Rebuilt on every resume, including the rebuilds triggered by the option buttons, so entries
// never pile up.
mostCurrent._addresslist.Initialize();
mostCurrent._addresslist.Clear();
mostCurrent._maplinks.Initialize();
mostCurrent._maplinks.Clear();
// The city filter is passed as a bind parameter. Rows are ordered by CEP, which fixes the
// numbering used below.
_customercursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_database.ExecQuery2("Select * from cadcli where cidade=? order by CEP", new String[] {String.valueOf(mostCurrent._buscaclientes._cepfilter)}))));
// Sets the process-wide date format to day/month/year before the date helpers run.
DateTime.setDateFormat("dd/MM/yyyy");
{
final int step14 = 1;
final int limit14 = (int) (_customercursor.getRowCount()-1);
// Runs from 0 to rowCount - 1. An empty result gives a limit of -1 and no iterations.
for (_i = (int) (0); (step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14); _i = ((int)(0 + _i + step14)) ) {
_customercursor.setPosition(_i);
// only addresses that are not empty and contain a number
if ((_customercursor.GetString("endereco").trim().equals("") == false && (_customercursor.GetString("endereco").indexOf("0")!=-1 || _customercursor.GetString("endereco").indexOf("1")!=-1 || _customercursor.GetString("endereco").indexOf("2")!=-1 || _customercursor.GetString("endereco").indexOf("3")!=-1 || _customercursor.GetString("endereco").indexOf("4")!=-1 || _customercursor.GetString("endereco").indexOf("5")!=-1 || _customercursor.GetString("endereco").indexOf("6")!=-1 || _customercursor.GetString("endereco").indexOf("7")!=-1 || _customercursor.GetString("endereco").indexOf("8")!=-1 || _customercursor.GetString("endereco").indexOf("9")!=-1))) { 
// Status is chosen in order. The latest order gives "<numero> R$<valor>" with its formatted date,
// for example "123 R$45.50". Otherwise a no-sale visit gives "NAOVENDA - <log>" with the visit
// date. Otherwise the status is SEMPEDIDO with an empty date.
_ordercursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_database.ExecQuery2("SELECT * FROM cadped WHERE trim(cliente)=? order by data desc limit 1", new String[] {String.valueOf(_customercursor.GetString("codigo"))}))));
if (_ordercursor.getRowCount()==0) { 
_ordercursor.Close();
_ordercursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_database.ExecQuery2("select * from cadvisita where cliente=? and ultimolog like '%Motivo%' and dataultped<>dataultvisita", new String[] {String.valueOf(_customercursor.GetString("codigo"))}))));
if (_ordercursor.getRowCount()==0) { 
_ordercursor.Close();
_ultima_data = "";
_status = "SEMPEDIDO";
 }else {
_ordercursor.setPosition((int) (0));
_status = "NAOVENDA - "+_ordercursor.GetString("ultimolog").trim();
_ultima_data = _ordercursor.GetString("dataultvisita");
_ordercursor.Close();
 };
 }else {
_ordercursor.setPosition((int) (0));
_status = _ordercursor.GetString("numero")+" R$"+_ordercursor.GetString("valor");
_ultima_data = mostCurrent._biblio._formatdate(mostCurrent.activityBA,_ordercursor.GetString("data"),true);
 };
// An empty date gives "N". With _showallgreen, any date gives "S". Otherwise the result is "S"
// only when biblio._isdateafterweekstart accepts the date.
if ((_ultima_data).equals("") == false) { 
if (_showallgreen==false) { 
if (mostCurrent._biblio._isdateafterweekstart(mostCurrent.activityBA,_ultima_data)) { 
_estacomparou = BA.ObjectToString("S");
 }else {
_estacomparou = BA.ObjectToString("N");
 };
 }else {
_estacomparou = BA.ObjectToString("S");
 };
 }else {
_estacomparou = BA.ObjectToString("N");
 };
// For an "N" customer the visit table is checked even if an order exists. A customer with an older
// order but a recorded no-sale visit is therefore shown with the NAOVENDA status and the visit
// date.
if ((_estacomparou).equals(BA.ObjectToString("N"))) { 
_ordercursor.Close();
_ordercursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_database.ExecQuery2("select * from cadvisita where cliente=? and ultimolog like '%Motivo%' and dataultped<>dataultvisita", new String[] {String.valueOf(_customercursor.GetString("codigo"))}))));
if (_ordercursor.getRowCount()!=0) { 
_ordercursor.setPosition((int) (0));
_status = "NAOVENDA - "+_ordercursor.GetString("ultimolog").trim();
_ultima_data = _ordercursor.GetString("dataultvisita");
 };
 };
_ordercursor.Close();
// The counter rises only for customers that pass the address test, so keys run 1..n without gaps.
_count++;
// Keys carry the counter as a suffix, for example end3, atend3 and nome3. Spaces become "+".
// latitude and longitude are the device position stored in main, the same for every customer.
mostCurrent._addresslist.Add((Object)("end"+mostCurrent._biblio._inttostring(mostCurrent.activityBA,_count)+"="+mostCurrent._biblio._cleantext(mostCurrent.activityBA,BA.ObjectToString(_customercursor.GetString("endereco"))).trim()+","+mostCurrent._biblio._stripbracketsuffix(mostCurrent.activityBA,mostCurrent._biblio._extractbracketed(mostCurrent.activityBA,_customercursor.GetString("endereco"))).trim().replace(" ","+")+","+mostCurrent._biblio._cityname(mostCurrent.activityBA,_customercursor.GetString("cidade")).trim().replace(" ","+")+","+_customercursor.GetString("estado").trim().replace(" ","+")+"&atend"+mostCurrent._biblio._inttostring(mostCurrent.activityBA,_count)+"="+BA.ObjectToString(_estacomparou)+"&nome"+mostCurrent._biblio._inttostring(mostCurrent.activityBA,_count)+"="+_customercursor.GetString("nome").trim().replace(" ","+")+"&ped"+mostCurrent._biblio._inttostring(mostCurrent.activityBA,_count)+"="+_status+"&data"+mostCurrent._biblio._inttostring(mostCurrent.activityBA,_count)+"="+_ultima_data+"&latitude"+mostCurrent._biblio._inttostring(mostCurrent.activityBA,_count)+"="+mostCurrent._main._latitude+"&longitude"+mostCurrent._biblio._inttostring(mostCurrent.activityBA,_count)+"="+mostCurrent._main._longitude+"&"));
// Holds the same values as _addresslist, but each on its own line ending in ";". Here nome also
// goes through _stripbracketsuffix. Example for customer 3: "atend3=S;".
mostCurrent._maplinks.Add((Object)("end"+mostCurrent._biblio._inttostring(mostCurrent.activityBA,_count)+"="+mostCurrent._biblio._cleantext(mostCurrent.activityBA,BA.ObjectToString(_customercursor.GetString("endereco"))).trim()+","+mostCurrent._biblio._stripbracketsuffix(mostCurrent.activityBA,mostCurrent._biblio._extractbracketed(mostCurrent.activityBA,_customercursor.GetString("endereco"))).trim().replace(" ","+")+","+mostCurrent._biblio._cityname(mostCurrent.activityBA,_customercursor.GetString("cidade")).trim().replace(" ","+")+","+_customercursor.GetString("estado").trim().replace(" ","+")+";"));
mostCurrent._maplinks.Add((Object)("atend"+mostCurrent._biblio._inttostring(mostCurrent.activityBA,_count)+"="+BA.ObjectToString(_estacomparou)+";"));
mostCurrent._maplinks.Add((Object)("nome"+mostCurrent._biblio._inttostring(mostCurrent.activityBA,_count)+"="+mostCurrent._biblio._stripbracketsuffix(mostCurrent.activityBA,_customercursor.GetString("nome")).trim().replace(" ","+")+";"));
mostCurrent._maplinks.Add((Object)("ped"+mostCurrent._biblio._inttostring(mostCurrent.activityBA,_count)+"="+_status+";"));
mostCurrent._maplinks.Add((Object)("data"+mostCurrent._biblio._inttostring(mostCurrent.activityBA,_count)+"="+_ultima_data+";"));
mostCurrent._maplinks.Add((Object)("latitude"+mostCurrent._biblio._inttostring(mostCurrent.activityBA,_count)+"="+mostCurrent._main._latitude+";"));
mostCurrent._maplinks.Add((Object)("longitude"+mostCurrent._biblio._inttostring(mostCurrent.activityBA,_count)+"="+mostCurrent._main._longitude+";"));
 };
 }
};
_customercursor.Close();
_mapurl = "";
_mapurl = "http://maps.example/projeto/plota.php?";
_i = 0;
{
final int step67 = 1;
final int limit67 = (int) (mostCurrent._addresslist.getSize()-1);
for (_i = (int) (0); (step67 > 0 && _i <= limit67) || (step67 < 0 && _i >= limit67); _i = ((int)(0 + _i + step67)) ) {
_mapurl = _mapurl+BA.ObjectToString(mostCurrent._addresslist.Get(_i));
 }
};
try { 
// Creating the directory here is also what lets mapalink.txt be written below. A failure is only
// logged, and the method continues.
if (!File.Exists(File.getDirInternal()+"/fenretia/txt/","zip.txt")) { 
File.MakeDir(File.getDirInternal(),"fenretia/txt");
File.Copy(File.getDirAssets(),"zip.txt",File.getDirInternal()+"/fenretia/txt","zip.txt");
 };
 } 
       catch (Exception e71) {
			processBA.setLastException(e71);
Common.LogImpl("850200710",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
try { 
// Writes one list item per line. A failure is logged, and the upload is still attempted.
File.WriteList(File.getDirInternal()+"/fenretia/txt/","mapalink.txt",mostCurrent._maplinks);
 } 
       catch (Exception e76) {
			processBA.setLastException(e76);
Common.LogImpl("850200716",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
// Clears the WebView cache so the map page loaded after the upload is fetched again.
Reflection _r1 = new Reflection();
_r1.Target = (Object)(mostCurrent._web.getObject());
_r1.RunMethod2("clearCache","True","java.lang.boolean");
List _files = new List();
_files.Initialize();
// The upload sends mapalink.txt as a single file part under the key mapalink.
multipartpost._filedata _f = new multipartpost._filedata();
_f.Initialize();
_f.Dir = File.getDirInternal()+"/fenretia/txt/";
_f.FileName = "mapalink.txt";
_f.KeyName = "mapalink";
_f.ContentType = "application/text";
_files.Add((Object)(_f));
Map _fields = new Map();
_fields.Initialize();
_fields.Put((Object)("note1"),(Object)("abc"));
_fields.Put((Object)("note2"),(Object)("def"));
_fields.Put((Object)("action"),(Object)("upload"));
// The dialog is hidden by _web_pagefinished, _hc_responseerror or _gps_locationchanged.
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Aguarde, carregando mapa..."));
// Task id 1. The result arrives in _hc_responsesuccess or _hc_responseerror through the "hc"
// prefix.
_httpclient.Execute(processBA,mostCurrent._multipartpost._buildrequest(mostCurrent.activityBA,"http://maps.example/projeto/upload.php",(Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) Common.Null),_files),1);
// After the loop, _i equals the list size. With 5 entries the limit is 4 and the loop exits at 5.
// With none it stays 0.
Common.LogImpl("850200747","Qtde Cli "+BA.NumberToString(_i)+" Tamanho: "+BA.NumberToString(_mapurl.length())+" "+_mapurl.trim(),0);
return "";
}
/**
 * Resets the per-instance wrappers to new, uninitialized objects before activity_create. Layout
 * loading and the Initialize calls in _activity_resume then set them up.
 */
public static String  _globals() throws Exception{
_gpsfix = 0;
mostCurrent._label1 = new LabelWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._addresslist = new List();
mostCurrent._maplinks = new List();
mostCurrent._web = new WebViewWrapper();
_mapurl = "";
return "";
}
/**
 * Stores the coordinates as strings in main for the next list build. The first non-empty latitude
 * shows the connected toast once and sets gpsfix to 1.
 */
public static String  _gps_locationchanged(LocationWrapper _location) throws Exception{
Common.ProgressDialogHide();
mostCurrent._main._latitude = BA.NumberToString(_location.getLatitude());
mostCurrent._main._longitude = BA.NumberToString(_location.getLongitude());
if ((mostCurrent._main._latitude).equals("") == false) { 
if (_gpsfix==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Conectado com satélite GPS!"),false);};
_gpsfix = (int) (1);
 };
if ((mostCurrent._main._latitude).equals("")) { 
_gpsfix = (int) (0);
 };
// While no fix exists, each update repeats the searching message.
if (_gpsfix==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Procurando satélites..."),true);};
return "";
}
public static String  _gps_userenabled(boolean _enabled) throws Exception{
if (_enabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("GPS ativado com sucesso!"),false);};
return "";
}
/**
 * Hides the progress dialog and reports the failure reason. No map page is loaded.
 */
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao enviar os clientes para o mapa: "+_reason),true);
return "";
}
/**
 * Streams the response body into a byte array under the "Response" prefix, which ends in
 * _response_streamfinish. It then loads one of two map pages depending on
 * buscaclientes._exactmatch.
 */
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
_responsestream.InitializeToBytesArray((int) (0));
_response.GetAsynchronously(processBA,"Response",(java.io.OutputStream)(_responsestream.getObject()),true,_taskid);
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Aguarde, carregando mapa..."));
if (mostCurrent._buscaclientes._exactmatch==false) { 
mostCurrent._web.LoadUrl("http://maps.example/projeto/plota2.php");
 }else {
mostCurrent._web.LoadUrl("http://maps.example/rotas/index.php");
 };
return "";
}
/**
 * Result of the Wi-Fi lookup started in _obtem_localizacao. It copies the found coordinates into
 * main and shows them.
 */
public static String  _mywifi_foundlocation() throws Exception{
ABWifi.ABFoundLocation _loc = null;
_loc = new ABWifi.ABFoundLocation();
_loc = mostCurrent._main._wifi.ABGetFoundLocation();
mostCurrent._main._latitude = BA.NumberToString(_loc.Latitude);
mostCurrent._main._longitude = BA.NumberToString(_loc.Longitude);
Common.ToastMessageShow(BA.ObjectToCharSequence("Lat: "+BA.NumberToString(_loc.Latitude)+" Long: "+BA.NumberToString(_loc.Longitude)),false);
return "";
}
/**
 * Acts only when the button becomes checked. It switches to the this-week rule and rebuilds and
 * re-uploads everything through _activity_resume.
 */
public static String  _opc1_checkedchange(boolean _checked) throws Exception{
if (_checked==false) { return "";};
_showallgreen = false;
Common.ToastMessageShow(BA.ObjectToCharSequence("Mostrando verde todos os clientes que compraram esta semana"),true);
_activity_resume();
return "";
}
/**
 * Acts only when the button becomes checked. It switches to the any-date rule and rebuilds and
 * re-uploads through _activity_resume.
 */
public static String  _opc2_checkedchange(boolean _checked) throws Exception{
if (_checked==false) { return "";};
_showallgreen = true;
Common.ToastMessageShow(BA.ObjectToCharSequence("Mostrando verde todos os clientes que compraram alguma vez"),true);
_activity_resume();
return "";
}
/**
 * Creates the process-wide objects that _activity_create and _activity_resume later initialize and
 * use.
 */
public static String  _process_globals() throws Exception{
_theme_value = (int) (0);
_gps = new GPS();
_showallgreen = false;
_database = new SQL();
_customercursor = new SQL.CursorWrapper();
_ordercursor = new SQL.CursorWrapper();
_httpclient = new OkHttpClientWrapper();
_responsestream = new File.OutputStreamWrapper();
return "";
}
/**
 * Decodes the collected response as UTF-8 and logs it. The success flag is not checked.
 */
public static String  _response_streamfinish(boolean _success,int _taskid) throws Exception{
byte[] _bytes = _responsestream.ToBytesArray();
Common.LogImpl("850724867",Common.BytesToString(_bytes,(int) (0),_bytes.length,"UTF8"),0);
return "";
}
public static String  _web_pagefinished(String _url) throws Exception{
Common.ProgressDialogHide();
return "";
}
/**
 * Picks a fallback position when GPS has no fix. A loopback IP, or a failed start of the Wi-Fi
 * lookup, sets the default coordinates from main. Otherwise the position arrives later in
 * _mywifi_foundlocation.
 */
public static String  _obtem_localizacao() throws Exception{
SocketWrapper.ServerSocketWrapper _serversock = null;
// already located through GPS
if (_gpsfix==1) { 
return "";};
_serversock = new SocketWrapper.ServerSocketWrapper();
// Port 0 lets the system choose a free port. The socket is opened only to read the device IP and
// is closed on both paths.
_serversock.Initialize(processBA,(int) (0),"");
// no network address: use the default position
if ((_serversock.GetMyIP()).equals("127.0.0.1")) { 
_serversock.Close();
mostCurrent._main._latitude = mostCurrent._main._defaultlatitude;
mostCurrent._main._longitude = mostCurrent._main._defaultlongitude;
return "";
 };
_serversock.Close();
if (mostCurrent._main._wifi.ABGetLocation(processBA,"myWifi")==false) { 
mostCurrent._main._latitude = mostCurrent._main._defaultlatitude;
mostCurrent._main._longitude = mostCurrent._main._defaultlongitude;
 };
return "";
}

    // Applies the theme stored in theme.txt, if there is one.
    public void _onCreate() {
        try {
            if (File.Exists(getFilesDir().toString(), "theme.txt")) {
                // A non-numeric file content makes parseInt throw, which is rethrown as a
                // RuntimeException.
                _theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(), "theme.txt"));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // 0 keeps the default theme.
        if (_theme_value != 0)
            setTheme(_theme_value);
    }
}
