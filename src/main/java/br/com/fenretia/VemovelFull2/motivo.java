/*
 * Runs the screen where a salesperson records why a visit to the client chosen in buscaclientes
 * ended without a sale. The user picks a reason from a spinner and types a free-text note, and
 * both are saved to the local SQLite database together with a position. The Android lifecycle
 * methods build a process-wide BA and a per-activity BA and wait for the first layout. They then
 * raise activity_create and activity_resume into the static underscore handlers, which reach views
 * through the shared mostCurrent instance. Position arrives from GPS or Wi-Fi events into main's
 * latitude and longitude fields, which the save routine polls once per second before writing to
 * cadlog and cadvisita. After saving, the screen finishes and starts recados or main, depending on
 * main._salemode.
 */
package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import android.content.Intent;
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
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.sql.SQL;

import com.AB.ABWifi.ABWifi;

import edsmith.calendar.Calendar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class motivo extends Activity implements B4AActivity{
	/**
	 * Instance currently in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Every static handler reads views through it, so they only work while it
	 * points at a live instance.
	 */
	public static motivo mostCurrent;
	/**
	 * Reset to false in each onCreate and set by WaitForLayout once the root layout has been
	 * measured, so afterFirstLayout runs once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised, and passed to it as the firstTime
	 * argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it if
     * it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but keeps the process marked as running and
     * leaves mostCurrent in place.
     */
    public static boolean dontPause;
    /**
     * Shared by every instance of this activity and created only on the first onCreate in the
     * process.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public Common __c = null;
	/**
	 * Theme resource id read from theme.txt by _onCreate; 0 leaves the manifest theme in place.
	 */
	public static int _theme_value = 0;
	/**
	 * Static, so one open database and one cursor wrapper are shared across instances;
	 * _loadmotivos and the save routine each reassign _cursor and close it when done.
	 */
	public static SQL _database = null;
	public static SQL.CursorWrapper _cursor = null;
	public GPS _gps = null;
	/**
	 * 0 while searching and 1 after GPS has delivered a non-empty latitude; _startwifilocation
	 * returns early when it is 1.
	 */
	public static int _gpsfixed = 0;
	public SpinnerWrapper _cmbmotivo = null;
	public EditTextWrapper _txobs = null;
	public PanelWrapper _panel1 = null;
	public LabelWrapper _lblnomecli = null;
	/**
	 * Handles to the app's other modules. Shared state such as the selected client, the vendor
	 * code and the coordinates is read and written through _main and _buscaclientes.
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
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set before anything else so WaitForLayout and the handlers target this instance.
        mostCurrent = this;
		// The first creation in the process builds the process BA, loads its sub table and records
		// the display density. Later creations instead finish a stale paused instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.motivo");
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (motivo).");
                p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout has raised activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (fullScreen) 
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
   
        // Drops the weak reference to the previous activity BA so nothing is dispatched to it
        // before the new one exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The layout's size is unknown until Android measures it. WaitForLayout is handed to the
		// starter helper and is also posted here directly when the helper returns true.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Reposts itself every 5 ms while the root layout's width is still 0. It stops without
	 * reposting when the layout has already been handled or when mostCurrent is null because the
	 * activity paused.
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
			// Pins the root layout parameters to the measured pixel size so later content changes
			// do not resize it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, runs process globals and then activity globals, and
	 * raises activity_create followed by activity_resume. A second instance that lost mostCurrent
	 * meanwhile does nothing.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.motivo");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart at 0 for each layout built by this activity.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "br.com.fenretia.VemovelFull2.motivo", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals, then the globals sub that recreates the GPS and view
        // wrappers, then activity_create, which initializes them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (motivo) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish this screen or start another; if mostCurrent changed, resume
		// is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (motivo) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the menu is rebuilt through reflection, so items added during
        // activity_create appear.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception ex) {
				ex.printStackTrace();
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
            // The action bar home button is enabled only when a handler for it exists; any
            // reflection failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation entirely.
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
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes to the
				        // action bar when space allows.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
            // The event name is lower-cased with BA.cul, so a click raises "<name>_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // Here the home click reaches _activity_actionbarhomeclick, which closes this screen and opens
    // main.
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
       // Raised only when a handler exists, so no event dispatch happens otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The item's title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return motivo.class;
	}
	/**
	 * Cached sub-existence lookups; null until the first key event triggers the check.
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
			// On API 18 and above the back key is answered true at once, and the keypress event
			// runs later from the handler. If that event returns false, HandleKeyDelayed finishes
			// the activity.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are dispatched inline; a false result falls through to the default
				// handling.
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
			// A null or true result consumes the key. A false result on back finishes the
			// activity; on other keys it is reported as unhandled.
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
			// Same rule as keypress: null or true consumes the key-up, and false falls through.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent returns the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when pause comes before the first layout finished, so there is nothing
        // to raise yet.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Closes any open message box before the pause event runs.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (motivo) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (motivo) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, mostCurrent stays so that handlers keep working.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only a non-finishing instance is remembered, so that the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised inline, and it runs only if this instance is
        	// still mostCurrent when the message is handled.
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
			// Drops a stale message whose instance was paused or replaced before it ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (motivo) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Results go to BA's own dispatch first; the hook only receives the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
// Raises one event per permission. A grant result of 0 is PERMISSION_GRANTED, so the boolean is
// true when granted.
for (int i = 0;i < permissions.length;i++) {
Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
}
}

public static void initializeProcessGlobals() {
             try {
                // Calls main's initializeProcessGlobals by reflection; any failure is rethrown
                // unchecked and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }

/**
 * The action bar home button closes this screen and returns to main.
 */
public static String _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}

/**
 * The GPS is initialized with the event prefix "GPS" so that _gps_locationchanged and
 * _gps_userenabled receive its events. The database is static and opened only if not already open,
 * with the create flag false, so vemovel.db must already exist in the internal directory. Example
 * of centering: activity width 800, panel width 600 gives a left of (800-600)/2 = 100.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
LayoutValues _lv = null;
mostCurrent._gps.Initialize("GPS");
if (Common.Not(_database.IsInitialized())) { 
_database.Initialize(Common.File.getDirInternal(),"vemovel.db",Common.False);
 };
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("Motivo",mostCurrent.activityBA);
_lv = new LayoutValues();
_lv = Common.GetDeviceLayoutValues(mostCurrent.activityBA);
if (_lv.Width>=480) { 
 // Center the panel on larger screens
mostCurrent._panel1.setLeft((int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int) ((Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
return "";
}

/**
 * GPS listening stops on every pause and is started again in _activity_resume.
 */
public static String _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._gps.Stop();
return "";
}

/**
 * Without a selected client, the screen shows an error and goes back to client search. Otherwise
 * it loads the user config and shows the client name. When main._exitanswer is 'S', it starts GPS
 * and/or a Wi-Fi lookup. Finally it marks _novidadesinstance and reloads the reasons.
 */
public static String _activity_resume() throws Exception{
if ((mostCurrent._buscaclientes._selectedclient /*String*/ ).equals("")) { 
Common.Msgbox(BA.ObjectToCharSequence("ERRO, NENHUM CLIENTE SELECIONADO, selecione o cliente novamente"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._buscaclientes.getObject()));
 }else {
mostCurrent._biblio._loaduserconfig(mostCurrent.activityBA);
mostCurrent._lblnomecli.setText(BA.ObjectToCharSequence(mostCurrent._buscaclientes._clientname /*String*/ ));
if (mostCurrent._main._exitanswer /*char*/ == BA.ObjectToChar("S")) { 
if (mostCurrent._gps.getGPSEnabled()==Common.False) { 
_gpsfixed = (int) (0);
_startwifilocation();
 }else {
// A minimum time of 0 ms and a distance of 0 m ask for updates as often as the provider gives
// them.
mostCurrent._gps.Start(processBA,(long) (0),(float) (0));
if (_gpsfixed==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Procurando satélites..."),Common.False);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Conectado com satélite GPS!"),Common.False);
 };
// Also called with GPS on, but _startwifilocation returns at once once a fix exists.
_startwifilocation();
 };
 }else {
_startwifilocation();
 };
mostCurrent._main._novidadesinstance /*boolean*/ = Common.True;
// The reason list is rebuilt on every resume, not only at creation.
_loadmotivos();
 };
return "";
}

/**
 * Schedules a follow-up contact. The date dialog is preset to today and the time dialog to the
 * current time, in 24-hour mode. The event starts at the picked date's ticks plus the picked hour
 * and minute in milliseconds and lasts one hour.
 */
public static String _btagendar_click() throws Exception{
InputDialog.DateDialog _dd = null;
InputDialog.TimeDialog _td = null;
long _hourms = 0L;
long _minutems = 0L;
Calendar _cal = null;
_dd = new InputDialog.DateDialog();
_td = new InputDialog.TimeDialog();
_dd.SetDate(DateTime.GetDayOfMonth(DateTime.getNow()),DateTime.GetMonth(DateTime.getNow()),DateTime.GetYear(DateTime.getNow()));
_dd.Show("Data Agendamento:","Data Agendamento","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"questao.bmp").getObject()));
// Cancela on the date or the time dialog schedules nothing.
if (_dd.getResponse()!=Common.DialogResponse.POSITIVE) { 
return "";
 };
_td.SetTime(DateTime.GetHour(DateTime.getNow()),DateTime.GetMinute(DateTime.getNow()),Common.True);
_td.Show("Selecione Horário","Horário","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"questao.bmp").getObject()));
if (_td.getResponse()!=Common.DialogResponse.POSITIVE) { 
return "";
 };
// Only the hour and minute are taken from the time dialog. Example: a pick of 14:30 adds
// 14*3600000 + 30*60000 = 52,200,000 ms to the chosen date's ticks.
_hourms = (long) (DateTime.GetHour(_td.getTimeTicks())*DateTime.TicksPerHour);
_minutems = (long) (DateTime.GetMinute(_td.getTimeTicks())*DateTime.TicksPerMinute);
_cal = new Calendar();
_cal.Initialize(processBA);
// The title and description use the text after the pipe in the client label, plus the selected
// reason and the trimmed note.
_cal.GetListOfAllCalendars(Common.False);
 // One-hour event with a 5 minute reminder
_cal.CreateEventWithReminder((int) (1),"Agendamento de Contato "+mostCurrent._biblio._gettextafterpipe(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._lblnomecli.getText()).trim()),"Fazer Contato com Cliente: "+mostCurrent._biblio._gettextafterpipe(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._lblnomecli.getText()).trim())+" Motivo: "+mostCurrent._cmbmotivo.GetItem(mostCurrent._cmbmotivo.getSelectedIndex())+"\n"+mostCurrent._txobs.getText().trim(),"Atividades de Trabalho",(long) (_dd.getDateTicks()+_hourms+_minutems),(long) (_dd.getDateTicks()+_hourms+_minutems+(1*DateTime.TicksPerHour)),(long) (5),BA.ObjectToString(Common.Null),Common.False);
Common.Msgbox(BA.ObjectToCharSequence("Evento criado com sucesso na agenda"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
return "";
}

/**
 * Leaves without saving and opens tirafoto2.
 */
public static String _btfoto_click() throws Exception{
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._tirafoto2.getObject()));
return "";
}

/**
 * Shows the location stored at buscaclientes' output path.
 */
public static String _btgps_click() throws Exception{
mostCurrent._biblio.showLocation(mostCurrent.activityBA,mostCurrent._buscaclientes._outputpath /*String*/ );
return "";
}

/**
 * The save routine needs to wait for a position, so it runs as a resumable sub. Its parent is
 * null, but every use of parent reads static members, which Java resolves by type without
 * dereferencing.
 */
public static void  _btsalvar_click() throws Exception{
ResumableSub_btsalvar_Click rsub = new ResumableSub_btsalvar_Click(null);
rsub.resume(processBA, null);
}
// State machine for the save routine; it waits (Sleep) until the GPS delivers a position.
public static class ResumableSub_btsalvar_Click extends BA.ResumableSub {
public ResumableSub_btsalvar_Click(motivo parent) {
this.parent = parent;
}
motivo parent;
/**
 * SQL text kept in fields so it survives between states.
 */
String _sqlexec = "";
String _sqlexecuta = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one state, which sets the next state, and break loops again. A return at -1
    // ends the sub. The return after Sleep suspends it until Sleep resumes it in state 42.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The note is upper-cased and then stripped of accents before it is stored; both steps write back
// into the text box.
parent.mostCurrent._txobs.setText(BA.ObjectToCharSequence(parent.mostCurrent._txobs.getText().toUpperCase()));
parent.mostCurrent._txobs.setText(BA.ObjectToCharSequence(parent.mostCurrent._biblio._stripaccents(parent.mostCurrent.activityBA,parent.mostCurrent._txobs.getText())));
// Sets the global date format so that DateTime.Date stores day/month/year text in both tables.
DateTime.setDateFormat("dd/MM/yyyy");
_sqlexec = "";
_sqlexecuta = "";
if (true) break;

case 1:
this.state = 6;
// With exitanswer 'S', a Wi-Fi lookup is tried first; it is skipped if GPS already has a fix.
if (parent.mostCurrent._main._exitanswer /*char*/ == BA.ObjectToChar("S")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_startwifilocation();
 if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 20;
// The wait loop is entered only when exitanswer is 'S' and no latitude is known yet.
if (parent.mostCurrent._main._exitanswer /*char*/ == BA.ObjectToChar("S")) { 
if (parent.mostCurrent._main._latitude /*String*/ .equals("")) { 
this.state = 9;
}
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
// A disabled GPS produces one warning, but the loop below still waits for a Wi-Fi or default
// position.
if (parent.mostCurrent._gps.getGPSEnabled()==Common.False) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
Common.Msgbox(BA.ObjectToCharSequence("Atenção, o GPS está desativado, ative GPS nas configurações do seu aparelho"),BA.ObjectToCharSequence("Atenção"),parent.mostCurrent.activityBA);
 if (true) break;

case 15:
this.state = 16;
 if (true) break;

case 16:
this.state = 19;
// Loop test, re-checked after each one-second sleep. It ends once main._latitude is non-empty or
// exitanswer is no longer 'S'.
if (parent.mostCurrent._main._exitanswer /*char*/ == BA.ObjectToChar("S")) { 
if (parent.mostCurrent._main._latitude /*String*/ .equals("")) { 
this.state = 18;
}
}if (true) break;

case 18:
this.state = 16;
Common.ToastMessageShow(BA.ObjectToCharSequence("Aguarde carregar GPS..."),Common.False);
// Returns control to the UI. After 1000 ms the sub is resumed in state 42, which jumps back to 16.
Common.Sleep(parent.mostCurrent.activityBA,this,(int) (1000));
this.state = 42;
return;

case 19:
this.state = 20;
 if (true) break;

case 20:
this.state = 23;
// If the selected client was cleared meanwhile, nothing is saved and the user is sent back to
// client search.
if ((parent.mostCurrent._buscaclientes._selectedclient /*String*/ ).equals("")) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
Common.Msgbox(BA.ObjectToCharSequence("ERRO, MOTIVO NÃO GRAVADO, não foi possível encontrar o cliente selecionado anteriormente... refaça o motivo de não venda"),BA.ObjectToCharSequence("Atenção"),parent.mostCurrent.activityBA);
parent.mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(parent.mostCurrent._buscaclientes.getObject()));
 if (true) return;

case 23:
this.state = 24;
// At most one cadlog row with codlog '2' is kept per client: it is inserted when absent and
// updated otherwise.
_sqlexecuta = "SELECT * FROM cadlog WHERE codlog='2' AND codcli=?";
parent._cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(parent._database.ExecQuery2(_sqlexecuta, new String[] {parent.mostCurrent._buscaclientes._selectedclient /*String*/ }))));
if (true) break;

case 24:
this.state = 29;
if (parent._cursor.getRowCount()==0) { 
this.state = 26;
}else {
this.state = 28;
}if (true) break;

case 26:
this.state = 29;
// Ten columns. The last one, transmitir, is always 'S' so the row is marked to be sent.
_sqlexec = "INSERT INTO cadlog VALUES('2',?,?,?,?,?,?,?,?,'S')";
// Bound in order: log text, date, time, client code, vendor code, reason, latitude, longitude. The
// log text on insert is "name(code) -note".
parent._database.ExecNonQuery2(_sqlexec, Common.ArrayToList(new Object[] {parent.mostCurrent._buscaclientes._clientname /*String*/ +"("+parent.mostCurrent._buscaclientes._selectedclient /*String*/ +") -"+parent.mostCurrent._txobs.getText().trim(),DateTime.Date(DateTime.getNow()),DateTime.Time(DateTime.getNow()),parent.mostCurrent._buscaclientes._selectedclient /*String*/ ,BA.NumberToString(parent.mostCurrent._main._vendedorcode /*int*/ ),parent.mostCurrent._cmbmotivo.getSelectedItem(),parent.mostCurrent._main._latitude /*String*/ ,parent.mostCurrent._main._longitude /*String*/ }));
 if (true) break;

case 28:
this.state = 29;
// Update sets transmitir back to 'S' so that the row is queued for sending again; the log text
// here is "name-note", without the code.
parent._database.ExecNonQuery2("UPDATE cadlog SET transmitir = 'S', log=?, data=?, hora=?, codven=?, motivo=?, latitude=?, longitude=? WHERE codlog='2' AND codcli=?", Common.ArrayToList(new Object[] {parent.mostCurrent._buscaclientes._clientname /*String*/ +"-"+parent.mostCurrent._txobs.getText().trim(),DateTime.Date(DateTime.getNow()),DateTime.Time(DateTime.getNow()),BA.NumberToString(parent.mostCurrent._main._vendedorcode /*int*/ ),parent.mostCurrent._cmbmotivo.getSelectedItem(),parent.mostCurrent._main._latitude /*String*/ ,parent.mostCurrent._main._longitude /*String*/ ,parent.mostCurrent._buscaclientes._selectedclient /*String*/ }));
 if (true) break;

case 29:
this.state = 30;
// Closes the cadlog cursor before the shared wrapper is reused.
parent._cursor.Close();
// cadvisita is matched on the trimmed client code, while cadlog uses it untrimmed.
parent._cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(parent._database.ExecQuery2("SELECT * FROM cadvisita WHERE cliente=?", new String[] {parent.mostCurrent._buscaclientes._selectedclient.trim()}))));
if (true) break;

case 30:
this.state = 35;
if (parent._cursor.getRowCount()==0) { 
this.state = 32;
}else {
this.state = 34;
}if (true) break;

case 32:
this.state = 35;
_sqlexec = "INSERT INTO cadvisita VALUES(?,'          ',?,'0',?,' ')";
// Fills six columns: client, a ten-space literal, the date, '0', the reason and note text, and a
// single space.
parent._database.ExecNonQuery2(_sqlexec, Common.ArrayToList(new Object[] {parent.mostCurrent._buscaclientes._selectedclient /*String*/ ,DateTime.Date(DateTime.getNow())," Motivo:"+parent.mostCurrent._cmbmotivo.getSelectedItem().trim()+" obs. "+parent.mostCurrent._txobs.getText().trim()}));
 if (true) break;

case 34:
this.state = 35;
// Records the visit date and the reason and note text as the client's latest log entry.
parent._database.ExecNonQuery2("UPDATE cadvisita SET dataultvisita = ?, ultimolog = ? WHERE cliente=?", Common.ArrayToList(new Object[] {DateTime.Date(DateTime.getNow())," Motivo:"+parent.mostCurrent._cmbmotivo.getSelectedItem().trim()+" obs. "+parent.mostCurrent._txobs.getText().trim(),parent.mostCurrent._buscaclientes._selectedclient.trim()}));
 if (true) break;

case 35:
this.state = 36;
parent._cursor.Close();
// Finishes before the next screen starts. "semvenda" mode goes to recados and any other mode goes
// to main.
parent.mostCurrent._activity.Finish();
if (true) break;

case 36:
this.state = 41;
if ((parent.mostCurrent._main._salemode /*String*/ ).equals("semvenda")) { 
this.state = 38;
}else {
this.state = 40;
}if (true) break;

case 38:
this.state = 41;
Common.StartActivity(processBA,(Object)(parent.mostCurrent._recados.getObject()));
 if (true) break;

case 40:
this.state = 41;
Common.StartActivity(processBA,(Object)(parent.mostCurrent._main.getObject()));
 if (true) break;

case 41:
// State -1 makes the next pass return and end the sub.
this.state = -1;
if (true) break;

case 42:
this.state = 16;
if (true) break;

default:
if (true) break;
            }
        }
    }
}
/**
 * Leaves without saving, routed the same way as after a save.
 */
public static String  _button1_click() throws Exception{
mostCurrent._activity.Finish();
if ((mostCurrent._main._salemode /*String*/ ).equals("semvenda")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._recados.getObject()));
 }else {
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 };
return "";
}

/**
 * The selection is read only at save time, so a click needs no action.
 */
public static String  _cmbmotivo_itemclick(int _position,Object _value) throws Exception{
return "";
}

/**
 * Creates a fresh GPS object and fresh view wrappers for each activity instance and resets
 * _gpsfixed, so every new instance starts in the searching state.
 */
public static String  _globals() throws Exception{
mostCurrent._gps = new GPS();
_gpsfixed = (int) (0);
mostCurrent._cmbmotivo = new SpinnerWrapper();
mostCurrent._txobs = new EditTextWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._lblnomecli = new LabelWrapper();
return "";
}

/**
 * Hides any progress dialog and stores the coordinates as strings in main. The "connected" toast
 * appears only when _gpsfixed changes from 0 to 1; an empty latitude resets it to 0 and shows the
 * searching toast.
 */
public static String  _gps_locationchanged(LocationWrapper _location1) throws Exception{
Common.ProgressDialogHide();
mostCurrent._main._latitude /*String*/  = BA.NumberToString(_location1.getLatitude());
mostCurrent._main._longitude /*String*/  = BA.NumberToString(_location1.getLongitude());
if (mostCurrent._main._latitude /*String*/ .equals("")==Common.False) { 
if (_gpsfixed==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Conectado com satélite GPS!"),Common.False);
 };
_gpsfixed = (int) (1);
 };
if (mostCurrent._main._latitude /*String*/ .equals("")) { 
_gpsfixed = (int) (0);
 };
if (_gpsfixed==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Procurando satélites..."),Common.True);
 };
return "";
}

/**
 * Only logs that the user enabled GPS.
 */
public static String  _gps_userenabled(boolean _enabled) throws Exception{
if (_enabled) { 
Common.LogImpl("856360961","GPS ativado com sucesso!",0);
 };
return "";
}

/**
 * Callback for the "myWifi" lookup started in _startwifilocation; it overwrites main's coordinates
 * with the found position.
 */
public static String  _mywifi_foundlocation() throws Exception{
ABWifi.ABFoundLocation _abfoundlocation = new ABWifi.ABFoundLocation();
_abfoundlocation = mostCurrent._main._wifi.ABGetFoundLocation();
mostCurrent._main._latitude /*String*/  = BA.NumberToString(_abfoundlocation.Latitude);
mostCurrent._main._longitude /*String*/  = BA.NumberToString(_abfoundlocation.Longitude);
return "";
}

/**
 * Reasons come from cadmotivo as "codigo-motivo" strings, and the save routine stores that whole
 * text. The spinner is cleared first so that repeated resumes do not duplicate entries.
 */
public static String  _loadmotivos() throws Exception{
_cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_database.ExecQuery("SELECT * FROM cadmotivo"))));
mostCurrent._cmbmotivo.Clear();
 // Without registered reasons, fall back to a fixed list that depends on the app code
if (_cursor.getRowCount()==0) { 
// Apps with code 102 and 104 get their own lists; any other code gets the general list.
if (mostCurrent._main._appcode /*int*/ ==102) { 
mostCurrent._cmbmotivo.Add("1-VISITA FEITA");
mostCurrent._cmbmotivo.Add("2-AUSENTE");
mostCurrent._cmbmotivo.Add("3-COLETA SERVICO");
mostCurrent._cmbmotivo.Add("4-FECHADO");
 }else if((mostCurrent._main._appcode /*int*/ ==104)) { 
mostCurrent._cmbmotivo.Add("1-CONTRATO COM EMPRESA CONCORRENTE");
mostCurrent._cmbmotivo.Add("2-COMPRADOR AUSENTE");
mostCurrent._cmbmotivo.Add("3-ESTABELECIMENTO FECHADO");
mostCurrent._cmbmotivo.Add("4-ACOES DA CONCORRENCIA");
mostCurrent._cmbmotivo.Add("5-SEM ESTOQUE");
 }else {
mostCurrent._cmbmotivo.Add("1-Comprador Ausente");
mostCurrent._cmbmotivo.Add("2-Telemarketing Ligar");
mostCurrent._cmbmotivo.Add("3-Vou retornar ao cliente");
mostCurrent._cmbmotivo.Add("4-Cliente Estocado");
mostCurrent._cmbmotivo.Add("5-Feriado na cidade");
mostCurrent._cmbmotivo.Add("6-Comprou de Concorrente");
mostCurrent._cmbmotivo.Add("7-Fez Apenas um orcamento");
mostCurrent._cmbmotivo.Add("8-Outro");
mostCurrent._cmbmotivo.Add("9-Estava fechado");
mostCurrent._cmbmotivo.Add("10-Cliente sem dinheiro");
mostCurrent._cmbmotivo.Add("11-Visitarei na proxima semana");
mostCurrent._cmbmotivo.Add("12-Comprou diretamente");
mostCurrent._cmbmotivo.Add("13-Problemas de preco");
mostCurrent._cmbmotivo.Add("14-Cobrança");
mostCurrent._cmbmotivo.Add("15-Entrega");
mostCurrent._cmbmotivo.Add("16-Pós Venda");
 };
 }else {
{
// Upper bound is inclusive: a cursor with 3 rows reads positions 0, 1 and 2.
final int limit44 = (int) (_cursor.getRowCount()-1);
for (int _e = 0; _e <= limit44; _e++) {
_cursor.setPosition(_e);
mostCurrent._cmbmotivo.Add(_cursor.GetString("codigo")+"-"+_cursor.GetString("motivo"));
 }
};
 };
// Closes the shared cursor.
_cursor.Close();
return "";
}

/**
 * Creates the static database and cursor wrappers; _activity_create opens the database only while
 * this wrapper is not initialized.
 */
public static String  _process_globals() throws Exception{
_theme_value = (int) (0);
_database = new SQL();
_cursor = new SQL.CursorWrapper();
return "";
}

/**
 * Skipped when GPS has a fix. Otherwise it checks connectivity and then asks for a Wi-Fi position,
 * falling back to main's default coordinates when either step fails.
 */
public static String  _startwifilocation() throws Exception{
SocketWrapper.ServerSocketWrapper _s = null;
if (_gpsfixed==1) { 
if (true) return "";
 };
_s = new SocketWrapper.ServerSocketWrapper();
// A throwaway server socket on port 0 is opened only to read the device's IP address, and it is
// closed right after.
_s.Initialize(processBA,(int) (0),"");
 // No network: use the default position
if ((_s.GetMyIP()).equals("127.0.0.1")) { 
_s.Close();
mostCurrent._main._latitude /*String*/  = mostCurrent._main._defaultlatitude /*String*/ ;
mostCurrent._main._longitude /*String*/  = mostCurrent._main._defaultlongitude /*String*/ ;
if (true) return "";
 };
_s.Close();
// When the lookup cannot start, the defaults are set now. On success the coordinates arrive later
// through _mywifi_foundlocation.
if ((mostCurrent._main._wifi.ABGetLocation(processBA,"myWifi")!=Common.True)) { 
mostCurrent._main._latitude /*String*/  = mostCurrent._main._defaultlatitude /*String*/ ;
mostCurrent._main._longitude /*String*/  = mostCurrent._main._defaultlongitude /*String*/ ;
 };
return "";
}

/**
 * Reverts to the old text when the trimmed note exceeds 250 characters, or when
 * biblio.warnOnQuotes reports the new text. Example: 251 letters are rejected, but 250 letters
 * plus trailing spaces are kept because of the trim.
 */
public static String  _txobs_textchanged(String _oldtext,String _newtext) throws Exception{
if (_newtext.trim().length()>250) { 
mostCurrent._txobs.setText(BA.ObjectToCharSequence(_oldtext));
Common.Msgbox(BA.ObjectToCharSequence("Tamanho máximo do recado atingido  (250 caracteres)"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 };
if (mostCurrent._biblio.warnOnQuotes(mostCurrent.activityBA,_newtext)) { 
mostCurrent._txobs.setText(BA.ObjectToCharSequence(_oldtext));
 };
return "";
}

/**
 * Reads a theme resource id from theme.txt in the app's files directory; a read or parse failure
 * is rethrown unchecked. setTheme affects only views inflated after it, and a value of 0 leaves
 * the theme unchanged.
 */
public void  _onCreate(){
try {
if (Common.File.Exists(getFilesDir().toString(),"theme.txt")) { 
_theme_value = Integer.parseInt(Common.File.ReadString(getFilesDir().toString(),"theme.txt"));
 };
} catch (Exception e) {
throw new RuntimeException(e);
}
if (_theme_value != 0) { 
setTheme(_theme_value);
 };
}
}
