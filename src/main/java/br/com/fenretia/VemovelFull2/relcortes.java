/*
 * Shows a report of product cuts recorded against sales orders and quotes, read from a local
 * SQLite database. When it resumes, it works out a date range (by default the week around today),
 * queries the orders that have rows in the cuts table, lists them and totals their values. Tapping
 * an order replaces the list with that order's products and the quantities cut. Back then reloads
 * the order list, and a second Back returns to the main screen. The date buttons either pick a
 * date in a dialog and re-query, or open a calendar screen. The range is kept in main's fields so
 * it survives between visits.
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
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;

/**
 * Activity shell that sets up its runtime context, waits for the first layout pass and then
 * forwards Android lifecycle, menu, key and permission callbacks to the report handlers as named
 * events.
 */
public class relcortes extends Activity implements B4AActivity{
	/**
	 * Instance that is currently in the foreground; set in onCreate and onResume, cleared in
	 * onPause. The static handlers reach their views through this field.
	 */
	public static relcortes mostCurrent;
	/**
	 * Set once WaitForLayout has seen a nonzero width, so the layout setup runs only once for each
	 * onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has run in this process. It is passed to that handler
	 * as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide context created by the first onCreate and reused by later instances. It raises
	 * the named events and runs the hooks.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but does not mark the activity paused or clear
     * mostCurrent.
     */
    public static boolean dontPause;

public anywheresoftware.b4a.keywords.Common __c = null;
public static int _theme_value = 0;
/**
 * True while the list shows the cut details of one order instead of the order list. The Back key
 * reads it.
 */
public static boolean _fromlistclick = false;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotal = null;
/**
 * One database handle shared by every instance. It is opened once by activity_create and kept
 * open.
 */
public static anywheresoftware.b4a.sql.SQL _database = null;
/**
 * Cursor shared by both queries. Each query replaces it and closes it before returning.
 */
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lista = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btdtfinal = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btdtinicial = null;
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
public relabcfornecedores _relabcfornecedores = null;
public relabcprodutos _relabcprodutos = null;
public relatorios _relatorios = null;
public relcomissao _relcomissao = null;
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
 * Runs the process-level setup on first use, otherwise finishes any older paused instance, then
 * installs an empty layout and defers the rest until the layout has a real size.
 */
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mostCurrent = this;
	// A null processBA means this is the first instance in the process. Its subs are looked up and
	// the display density is recorded for scaling.
	if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.relcortes");
        processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
    }
	else if (previousOne != null) {
        Activity p = previousOne.get();
        if (p != null && p != this) {
            BA.LogInfo("Killing previous instance (relcortes).");
            p.finish();
        }
    }
    // The activity counts as paused until afterFirstLayout has raised the create and resume
    // events.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
    if (fullScreen) {
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);   
    }
	// Clears the old activity context so nothing uses it before afterFirstLayout builds a new one.
	processBA.sharedProcessBA.activityBA = null;
	layout = new BALayout(this);
	setContentView(layout);
	afterFirstLayout = false;
    // The runnable is handed to the starter helper, and it is posted after 5 ms only when the
    // helper returns true.
    WaitForLayout wl = new WaitForLayout();
    if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		BA.handler.postDelayed(wl, 5);

}
/**
 * Polls every 5 ms until the layout has been measured, then runs afterFirstLayout on the current
 * instance.
 */
static class WaitForLayout implements Runnable {
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
        
		// A width of 0 means Android has not laid the view out yet, so the check is posted again.
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Pins the layout params to the measured size so later layout loads use fixed dimensions.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
/**
 * Builds the activity context, resets view ids and globals, then raises activity_create and
 * activity_resume in that order. It returns early if another instance has become current
 * meanwhile.
 */
private void afterFirstLayout() {
    if (this != mostCurrent)
		return;
	activityBA = new BA(this, layout, processBA, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.relcortes");
	
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views that the layout load will create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the create event goes through the shell, and the activity wrapper is then
        // re-bound.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "br.com.fenretia.VemovelFull2.relcortes", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run through main first, then the per-activity globals event, which
        // recreates the view wrappers before activity_create loads the layout into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (relcortes) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity. In that case the resume is skipped
		// for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (relcortes) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection so the code also loads on API levels below 11, where the
        // method is missing. Any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	
	/**
	 * Collects menu items added at runtime. onCreateOptionsMenu turns them into real menu entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button only when a handler for it exists, lets a hook take over
	 * the menu, and otherwise adds each collected item with a click listener.
	 */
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
// A hook returning true has built the menu itself, so the items below are not added.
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
				        // Passes 1, Android's SHOW_AS_ACTION_IF_ROOM, which puts the item on the
				        // action bar when there is room.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with BA's locale so it matches the handler names.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 /**
  * The home button raises activity_actionbarhomeclick. Any other item goes to the default
  * handling.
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
/**
 * Forwards focus changes only when a handler exists, so no event is raised otherwise.
 */
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Raises the item's event name with a _click suffix and passes the item title as the sender.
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
		return relcortes.class;
	}
	/**
	 * Caches whether the key handlers exist, so the lookup is done at most once per instance.
	 */
	private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * A hook can consume the key. Otherwise, when activity_keypress exists, its result decides
	 * whether the key is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, Back is handled in a later message and reported as consumed at
			// once. The real decision, including finishing, happens in HandleKeyDelayed.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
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
	/**
	 * Calls activity_keypress and turns its result into a consumed or not-consumed answer. It
	 * finishes the activity for Back when the handler returns false.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result is also treated as consumed. With the report's handler, Back from the
			// detail view returns true and stays here.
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
    /**
     * Same pattern as onKeyDown for activity_keyup, without the delay for Back.
     */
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
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Raises activity_pause with whether the user is closing the activity. Unless dontPause is
     * set, it marks the process paused and drops mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        // A null wrapper means afterFirstLayout never ran, so there is nothing to pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (relcortes) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (relcortes) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so a later onCreate can finish it.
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
    /**
     * Makes this instance current and posts the resume event. During the first creation
     * afterFirstLayout raises it instead.
     */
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
     * Holds the instance weakly, so a queued message does not keep a destroyed activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Drops the message if another instance became current, or none is, before it ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
		    processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (relcortes) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	
	/**
	 * Lets the runtime deliver the result to whatever started the request. The hook gets only the
	 * two codes, not the intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals and recreates the view wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (java.lang.Object[])null);
	}
	/**
	 * Raises activity_permissionresult once for each permission. A grant result of 0
	 * (PERMISSION_GRANTED) becomes true.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int i = 0; i < permissions.length; i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
		}
	}
	/**
	 * Runs main's process globals through reflection. Any failure is rethrown unchecked and stops
	 * the activity from starting.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

/**
 * Opens the database when needed, loads the RelCortes layout and centres the panel on wider
 * screens. The report itself is filled later by activity_resume.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
int _x = 0;
int _y = 0;
// The handle is static, so it is opened only by the first instance and reused after that. The last
// argument asks the library not to create the file when it is missing.
if (_database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vemovel.db",anywheresoftware.b4a.keywords.Common.False);
 };
// Removes views from any earlier load before the layout is loaded again.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("RelCortes",mostCurrent.activityBA);
// centre the panel on larger screens
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>=480) { 
// Half of the free space becomes the margin. For example, a width of 800 with a panel of 600 gives
// x = 200 and a left edge of 100. The same calculation applies vertically.
_x = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth());
mostCurrent._panel1.setLeft((int) (_x/(double)2));
_y = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight());
mostCurrent._panel1.setTop((int) (_y/(double)2));
 };
return "";
}
/**
 * Home leaves for main. Back from the detail view reloads the order list and returns true, so
 * HandleKeyDelayed does not finish. Otherwise Back leaves for main. The false return lets the
 * caller handle the key as usual.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_HOME) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(main.getObject()));
 }else if(_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// back from the cut details of one order returns to the order list
if (_fromlistclick==anywheresoftware.b4a.keywords.Common.True) { 
// activity_resume clears the flag, so the next Back leaves the screen.
_activity_resume();
return anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(main.getObject()));
 };
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Builds the order list for the stored date range, shows the grand total and leaves the range in
 * main for the next visit.
 */
public static String  _activity_resume() throws Exception{
String _sql = "";
String _data1 = "";
String _data2 = "";
double _tot = 0;
int _i = 0;
// Reaching this method always means the order list is showing again, not the detail view.
_fromlistclick = anywheresoftware.b4a.keywords.Common.False;
// Set to day/month/year so the default dates can be written to the buttons and parsed back.
DateTime.setDateFormat("dd/MM/yyyy");
// default period: Monday to Saturday of the current week
if (mostCurrent._main._datainicial==0) { 
if (DateTime.GetDayOfWeek(DateTime.getNow())==1) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.Add(DateTime.getNow(),(int) (0),(int) (0),(int) (-6)))));
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==2) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.Add(DateTime.getNow(),(int) (0),(int) (0),(int) (0)))));
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==3) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.Add(DateTime.getNow(),(int) (0),(int) (0),(int) (-1)))));
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==4) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.Add(DateTime.getNow(),(int) (0),(int) (0),(int) (-2)))));
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==5) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.Add(DateTime.getNow(),(int) (0),(int) (0),(int) (-3)))));
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==6) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.Add(DateTime.getNow(),(int) (0),(int) (0),(int) (-4)))));
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==7) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.Add(DateTime.getNow(),(int) (0),(int) (0),(int) (-5)))));
 };
// Parsing the button text stores midnight of the chosen day, not the current time.
mostCurrent._main._datainicial = DateTime.DateParse(mostCurrent._btdtinicial.getText());
 };
// The end offset reaches day 7. For example, day 4 adds 3 days and day 1 goes back 1 day, so the
// range is six days long.
if (mostCurrent._main._datafinal==0) { 
if (DateTime.GetDayOfWeek(DateTime.getNow())==1) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.Add(DateTime.getNow(),(int) (0),(int) (0),(int) (-1)))));
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==2) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.Add(DateTime.getNow(),(int) (0),(int) (0),(int) (5)))));
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==3) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.Add(DateTime.getNow(),(int) (0),(int) (0),(int) (4)))));
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==4) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.Add(DateTime.getNow(),(int) (0),(int) (0),(int) (3)))));
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==5) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.Add(DateTime.getNow(),(int) (0),(int) (0),(int) (2)))));
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==6) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.Add(DateTime.getNow(),(int) (0),(int) (0),(int) (1)))));
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==7) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.Add(DateTime.getNow(),(int) (0),(int) (0),(int) (0)))));
 };
mostCurrent._main._datafinal = DateTime.DateParse(mostCurrent._btdtfinal.getText());
 };
// Shows the stored dates, including ones picked earlier, in the day/month/year format that is
// still active.
if (mostCurrent._main._datainicial>0) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(DateTime.Date(mostCurrent._main._datainicial)));
 };
if (mostCurrent._main._datafinal>0) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(DateTime.Date(mostCurrent._main._datafinal)));
 };
mostCurrent._lista.Clear();
// date format used by the database
DateTime.setDateFormat("yyyy-MM-dd");
// The stored ticks are now formatted as year-month-day, which sorts and compares correctly as
// text.
_data1 = DateTime.Date(mostCurrent._main._datainicial);
_data2 = DateTime.Date(mostCurrent._main._datafinal);
// With no range at all, every order with cuts is listed without a date filter.
if (mostCurrent._main._datainicial==0 && mostCurrent._main._datafinal==0) { 
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "));
_sql = "select distinct cadped.[numero] as numero,cadped.[valor] as valor,cadped.[data] as data, cadped.[tipo] as tipo,cadcli.[nome] as nome, cortes.[numero] as cortenum from cadped, cadcli, cortes where trim(cadped.[cliente])=cadcli.[codigo] and cadped.[numero]=cortes.[numero] order by cadped.[numero] desc";
 }else if(mostCurrent._main._datainicial>0 && mostCurrent._main._datafinal==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preencha data final"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "));
return "";
 }else if(mostCurrent._main._datainicial==0 && mostCurrent._main._datafinal>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preencha data inicial"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "));
return "";
 }else {
// DISTINCT folds an order's several cut rows into one row. BETWEEN includes both end dates.
// Joining cadpro keeps only cuts whose product code exists there.
_sql = "select distinct cadped.[numero] as numero,cadped.[valor] as valor,cadped.[data] as data, cadped.[tipo] as tipo,cadcli.[nome] as nome, cortes.[numero] from cadped, cadcli, cortes, cadpro where cortes.[codpro]=cadpro.[codigo] and trim(cadped.[cliente])=cadcli.[codigo] and cadped.[numero]=cortes.[numero] and cadped.[data] between date('"+_data1+"') and date('"+_data2+"') order by cadped.[numero] desc";
 };
// A failed query shows a message and returns, leaving the list empty and the total label
// unchanged.
try {
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery(_sql));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Impossivel filtrar dados... verifique intervalo de datas"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
return "";
 };
// With no matching orders, the cursor is closed and the list stays empty.
if (_cursor.getRowCount()==0) { 
mostCurrent._biblio._resetlibrary(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Nenhum corte no periodo!"),BA.ObjectToCharSequence("Informação"),mostCurrent.activityBA);
_cursor.Close();
return "";
 };
mostCurrent._lista.Clear();
// The list colours depend on the code of main's colour scheme. Any value other than the
// ones tested gets the last branch.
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
mostCurrent._lista.getSingleLineLayout().Label.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(((int) 255),((int) 135),((int) 206),((int) 235)));
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lista.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 };
// Text size comes from main's font setting, and rows are 100 dip high.
mostCurrent._lista.getSingleLineLayout().Label.setTextSize(mostCurrent._main._fontsize);
mostCurrent._lista.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._biblio._setlistdivider(mostCurrent.activityBA,mostCurrent._lista,anywheresoftware.b4a.keywords.Common.Colors.Gray,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
// The total is reset for each refresh, so repeated resumes do not add up.
_tot = 0;
{
// Runs from 0 to rowcount-1. The empty case has already returned, so there is at least one row.
final int limit = (int) (_cursor.getRowCount()-1);
for (_i = 0 ; _i <= limit ; _i = _i + 1 ) {
_cursor.setPosition(_i);
// tipo 99 marks a quote, anything else an order
if (_cursor.GetInt("tipo")==99) { 
// The order number is stored as the row's value. lista_itemclick receives it and uses it to query
// that order's cuts.
mostCurrent._lista.AddSingleLine2(BA.ObjectToCharSequence("Orc. "+BA.NumberToString(_cursor.GetLong("numero"))+"\t R$: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_cursor.GetDouble("valor"),(int) (2)))+"\t data: "+mostCurrent._biblio._formatdate(mostCurrent.activityBA,_cursor.GetString("data"),anywheresoftware.b4a.keywords.Common.True)+"-"+_cursor.GetString("nome")),(Object)(_cursor.GetLong("numero")));
 }else {
mostCurrent._lista.AddSingleLine2(BA.ObjectToCharSequence("Ped. "+BA.NumberToString(_cursor.GetLong("numero"))+"\t R$: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_cursor.GetDouble("valor"),(int) (2)))+"\t data: "+mostCurrent._biblio._formatdate(mostCurrent.activityBA,_cursor.GetString("data"),anywheresoftware.b4a.keywords.Common.True)+"-"+_cursor.GetString("nome")),(Object)(_cursor.GetLong("numero")));
 };
_tot = anywheresoftware.b4a.keywords.Common.Round2(_tot+_cursor.GetDouble("valor"),(int) (2));
 }
};
// The total is rounded again and formatted through biblio before it is shown.
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_tot,(int) (2)))));
_cursor.Close();
return "";
}
/**
 * Without the calendar option, asks for the end date in a dialog preset to today, stores it in
 * main and re-runs the report. With the calendar option, it opens the calendar activity instead.
 */
public static String  _btdtfinal_click() throws Exception{
InputDialog.DateDialog _dt = null;
if (mostCurrent._main._usecalendar==anywheresoftware.b4a.keywords.Common.False) { 
_dt = new InputDialog.DateDialog();
_dt.SetDate(DateTime.GetDayOfMonth(DateTime.getNow()),DateTime.GetMonth(DateTime.getNow()),DateTime.GetYear(DateTime.getNow()));
_dt.Show("Data Final:","Data Final","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
// Cancela leaves the stored date and the report as they were.
if (_dt.getResponse()!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
return "";
 };
try {
// If formatting the chosen date fails, the button shows today's date instead.
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(mostCurrent._biblio._formatdate(mostCurrent.activityBA,DateTime.Date(_dt.getDateTicks()),anywheresoftware.b4a.keywords.Common.True)));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(mostCurrent._biblio._formatdate(mostCurrent.activityBA,DateTime.Date(DateTime.getNow()),anywheresoftware.b4a.keywords.Common.True)));
 };
// The date target is stored in main in both branches, before the re-query or the calendar activity
// starts.
mostCurrent._main._datetarget = BA.ObjectToChar("2");
// Storing a nonzero end date means activity_resume keeps it instead of recomputing the weekly
// default.
mostCurrent._main._datafinal = _dt.getDateTicks();
// The report reloads at once with the new range.
_activity_resume();
 }else {
mostCurrent._main._datetarget = BA.ObjectToChar("2");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._kalenderactivity.getObject()));
 };
return "";
}
/**
 * Mirror of the end-date handler for the start of the range. It writes main's start date and the
 * button on the left.
 */
public static String  _btdtinicial_click() throws Exception{
InputDialog.DateDialog _dt = null;
if (mostCurrent._main._usecalendar==anywheresoftware.b4a.keywords.Common.False) { 
_dt = new InputDialog.DateDialog();
_dt.SetDate(DateTime.GetDayOfMonth(DateTime.getNow()),DateTime.GetMonth(DateTime.getNow()),DateTime.GetYear(DateTime.getNow()));
_dt.Show("Data Inicial:","Data Inicial","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
// Any answer other than Confirma leaves the range and the report unchanged.
if (_dt.getResponse()!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
return "";
 };
try {
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(mostCurrent._biblio._formatdate(mostCurrent.activityBA,DateTime.Date(_dt.getDateTicks()),anywheresoftware.b4a.keywords.Common.True)));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(mostCurrent._biblio._formatdate(mostCurrent.activityBA,DateTime.Date(DateTime.getNow()),anywheresoftware.b4a.keywords.Common.True)));
 };
// The start button stores 1 as the date target, and the end button stores 2.
mostCurrent._main._datetarget = BA.ObjectToChar("1");
mostCurrent._main._datainicial = _dt.getDateTicks();
_activity_resume();
 }else {
mostCurrent._main._datetarget = BA.ObjectToChar("1");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._kalenderactivity.getObject()));
 };
return "";
}
/**
 * Resets the flags and creates empty view wrappers. LoadLayout in activity_create then binds them
 * to the views of the same names.
 */
public static String  _globals() throws Exception{
_theme_value = (int) (0);
_fromlistclick = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lbltotal = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lista = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btdtfinal = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btdtinicial = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Replaces the order list with the cut lines of the tapped order. The header says "estimate"
 * unless a line carries a position from the company. Failure or an empty result leaves for main.
 */
public static String  _lista_itemclick(int _position,Object _value) throws Exception{
String _sql = "";
double _qtdecortada = 0;
int _i = 0;
// This header stays unless some line below has a filled position.
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Estimativa de cortes baseada na última atualização recebida"));
// Makes Back reload the order list instead of leaving the screen.
_fromlistclick = anywheresoftware.b4a.keywords.Common.True;
// The value is the order number stored by activity_resume when it added the row.
_sql = "select cadpro.[descricao], cortes.[qtdepedido], cortes.[qtdeatendida], cortes.[posicao] from cadpro, cortes where cortes.[codpro]=cadpro.[codigo] and cortes.[numero]="+BA.ObjectToString(_value);
try {
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery(_sql));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Impossivel listar cortes..."),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
_cursor.Close();
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));return "";
 };
// An order without cut lines closes the cursor, finishes this screen and goes to main.
if (_cursor.getRowCount()==0) { 
mostCurrent._biblio._resetlibrary(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Nenhum corte no pedido!"),BA.ObjectToCharSequence("Informação"),mostCurrent.activityBA);
_cursor.Close();
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
 };
// Recolours the list with the same theme rules as the order list before adding the detail lines.
mostCurrent._lista.Clear();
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
mostCurrent._lista.getSingleLineLayout().Label.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(((int) 255),((int) 135),((int) 206),((int) 235)));
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lista.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 };
mostCurrent._lista.getSingleLineLayout().Label.setTextSize(mostCurrent._main._fontsize);
mostCurrent._lista.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._biblio._setlistdivider(mostCurrent.activityBA,mostCurrent._lista,anywheresoftware.b4a.keywords.Common.Colors.Gray,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
{
// One list line per cut. The position text goes on its own line under the quantities.
final int limit = (int) (_cursor.getRowCount()-1);
for (_i = 0 ; _i <= limit ; _i = _i + 1 ) {
_cursor.setPosition(_i);
// a filled position means the cuts were confirmed by the company
if (_cursor.GetString("posicao").trim().length()>1) { 
// The header switches when the trimmed position has more than one character. A single character or
// blank keeps the estimate header.
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Cortes recebidos da empresa"));
 };
_qtdecortada = anywheresoftware.b4a.keywords.Common.Round2(_cursor.GetDouble("qtdepedido")-_cursor.GetDouble("qtdeatendida"),(int) (2));
// More served than ordered, such as 5 and 6, would give -1, so the value is clamped to 0.
if (_qtdecortada<0) { 
_qtdecortada = 0;};
mostCurrent._lista.AddSingleLine(BA.ObjectToCharSequence(_cursor.GetString("descricao")+"\t Pedido: "+BA.NumberToString(_cursor.GetDouble("qtdepedido"))+"\t Atendido: "+BA.NumberToString(_cursor.GetDouble("qtdeatendida"))+"\tCortado: "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,_qtdecortada)+"\n"+_cursor.GetString("posicao")));
 }
};
// The shared cursor is closed once the lines are built, and the list keeps its own text.
_cursor.Close();
return "";
}
/**
 * Creates the shared database and cursor objects once per process. activity_create opens the
 * database later.
 */
public static String  _process_globals() throws Exception{
_database = new anywheresoftware.b4a.sql.SQL();
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
return "";
}
/**
 * Reads a theme id as an integer from theme.txt in the files directory and applies it when
 * nonzero.
 */
public void _onCreate() {
	try {
		// The file must hold only an integer. Any other content, or a read error, is rethrown as
		// an unchecked exception.
		if (File.Exists(getFilesDir().toString(), "theme.txt")) {
			_theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(), "theme.txt"));
		}
	} catch (Exception e) {
		throw new RuntimeException(e);
	}
	// A value of 0, from the globals or a missing file, keeps the theme declared for the activity.
	if (_theme_value != 0) {
		setTheme(_theme_value);
	}
}
}
