/*
 * Shows an Android screen that ranks clients by their summed order values over a date range and
 * fills the top five into shared chart fields. The data comes from the local SQLite file
 * vemovel.db. Android lifecycle, menu and key callbacks go through the process-wide processBA,
 * which raises the static underscore subs further down. onCreate builds an empty layout, and
 * WaitForLayout polls until it has a width. afterFirstLayout then runs process globals, _globals,
 * _activity_create and _activity_resume in that order. The report range is kept in
 * _main._datainicial and _main._datafinal, so it survives leaving the screen; the date buttons
 * rewrite these fields and rerun _activity_resume.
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
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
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
 * Only one instance is current at a time, held in mostCurrent. Every static sub reaches views and
 * other modules through mostCurrent, so those subs need a current instance to work.
 */
public class relabcclientes extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. WaitForLayout,
	 * afterFirstLayout and ResumeMessage compare against it, so they drop work meant for an
	 * instance that is no longer current.
	 */
	public static relabcclientes mostCurrent;
	/**
	 * Stays false from onCreate until WaitForLayout sees a measured layout, so the setup in
	 * afterFirstLayout runs once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first _activity_create in this process. It reaches that sub as
	 * _firsttime and is cleared right after the call.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process by the first onCreate and reused by every later instance; it raises
	 * the event subs and runs the hooks.
	 */
	public static BA processBA;
	/**
	 * Built in afterFirstLayout, so onResume treats a null value as create still in progress.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress sub exists, so the lookup runs on the first key press
     * only; null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * Static, so the open database and the last report cursor are shared by every instance.
     * _process_globals creates them, and _activity_create opens the file only while the SQL object
     * is uninitialized.
     */
    public static SQL _database = null;
    public static SQL.CursorWrapper _cursor = null;
    public ButtonWrapper _btdtfinal = null;
    public ButtonWrapper _btdtinicial = null;
    public LabelWrapper _lbltotal = null;
    public ListViewWrapper _lista = null;
    public PanelWrapper _panel1 = null;
    public LabelWrapper _lbltotalcli = null;
    public static int _theme_value = 0;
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
	 * Reposts itself every 5 ms while the layout width is still 0. Once the layout is measured, it
	 * fixes the layout params to the measured size and calls afterFirstLayout once. For example, a
	 * first run at width 0 reposts, and a later run at width 720 sets the flag and proceeds.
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
			// Pins the params to the measured height and width before any view is loaded into the
			// layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs only for the current instance. It builds activityBA, raises the shell events, runs
	 * process globals, _globals and _activity_create, then marks the activity running and raises
	 * activity_resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.relabcclientes");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the wrapper view id counter before this activity's views are created.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised on the first create only, and CREATE is raised before the
        // activity wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "br.com.fenretia.VemovelFull2.relabcclientes", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are set up through main by reflection before this instance's globals and
        // the create sub run.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (relabcclientes) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// _activity_create can finish this screen and start another one; when that changes
		// mostCurrent, the resume steps are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (relabcclientes) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, the options menu is invalidated by reflection, so the items added
        // by addMenuItem during create get built.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Creates the list lazily and appends without checking for duplicates. onCreateOptionsMenu
	 * turns each stored item into a menu entry.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled through reflection, and only when an
            // activity_actionbarhomeclick sub exists; any reflection failure is printed and
            // ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu building completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items added, false is returned and no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is SHOW_AS_ACTION_IF_ROOM, so the item goes into the action
				        // bar when it fits there.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with BA.cul, so a click raises the lowercase name plus
			// _click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The action-bar home id raises activity_actionbarhomeclick, whose sub finishes this screen
    // and opens main; every other id goes to the default handling.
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
    // The hook result is ignored, and true is always returned so the menu is displayed.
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
       // The event is raised only when the sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's event name plus _click from the UI thread, with the item title as the
	 * sender.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object that StartActivity calls take to open this screen.
     */
    public static Class<?> getObject() {
		return relabcclientes.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before any sub sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// On API 18 and later, Back is consumed at once and the keypress sub runs later through
		// the handler. Other keys run the sub directly and fall through to the default handling
		// when it does not consume them.
		if (onKeySubExist) {
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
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
	/**
	 * Turns the keypress sub's result into a handled flag. null or true means consumed; false with
	 * Back finishes the activity. For example, _activity_keypress here always returns false, so
	 * Back makes that sub finish and open main, and then finish() is called again.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
                return true;
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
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
			// Same rule as keypress: a null or true result consumes the key-up, and false passes
			// it on.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means create never completed, so there is nothing to pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Closes any open Msgbox before the pause event runs.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (relabcclientes) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (relabcclientes) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the pause event still fires, but the instance stays current and
        // processBA is not marked paused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Dropped on destroy, so a later onCreate does not try to finish this instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Taken before the hooks run, so any code reached from them sees this instance as current.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted from onResume so the resume event runs after the callback returns. It holds the
     * activity weakly and quits if the activity is gone or is no longer mostCurrent.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            relabcclientes current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (relabcclientes) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals and gives this instance fresh empty view
	 * wrappers.
	 */
	private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
		// Raises activity_permissionresult once per requested permission, with the name and a
		// granted flag. A result of 0 is PackageManager.PERMISSION_GRANTED.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == 0)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
		
	}
    /**
     * Calls main's initializeProcessGlobals by reflection. Any failure, including a missing class,
     * is rethrown as a RuntimeException.
     */
    public static void initializeProcessGlobals() {
		
        try {
            Class<?> cls = Class.forName(BA.applicationContext.getPackageName() + ".main");
            cls.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.relabcclientes");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (relabcclientes).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout or ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
        
		// the sharedProcessBA.activityBA is a WeakReference which will
		// allow the activityBA to be garbage collected.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so WaitForLayout runs the full setup for this new layout.
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// When startFromActivity returns true, the layout wait is posted here with a 5 ms delay.
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
 /**
  * The action-bar home button finishes this screen and opens main.
  */
 public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
/**
 * Each create reinitializes _produtos._multiselectitems, opens vemovel.db from the internal folder
 * only if it is not open yet, then clears the views and loads the RelabcClientes layout.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._produtos._multiselectitems.Initialize();
 if (_database.IsInitialized() == false)
 {_database.Initialize(File.getDirInternal(),"vemovel.db",false);}
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("RelabcClientes",mostCurrent.activityBA);
LayoutValues _lv = new LayoutValues();
_lv = Common.GetDeviceLayoutValues(mostCurrent.activityBA);
// Centring needs a layout width of at least 480. For example, on a 1080 wide screen a 600 wide
// panel gets left = (1080 - 600) / 2 = 240.
if (_lv.Width>=480) { 
// centre the panel on larger screens
mostCurrent._panel1.setLeft((int)((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int)((Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
return "";
}
/**
 * Home and Back both finish this screen and open main. false is always returned, so
 * HandleKeyDelayed still finishes the activity on Back.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_HOME) { 
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 }else if(_keycode==KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Builds the whole report on each resume and after each date pick. It fills default dates, shows
 * the chosen range, resets the chart slots and sums the total. It then runs the ranking query,
 * lists one row per client, stores the top five, and applies theme colours and font-based item
 * sizes.
 */
public static String  _activity_resume() throws Exception{
String _sql = "";
String _dtinicial = "";
String _dtfinal = "";
double _total = 0;
// Button text is written and read back in dd/MM/yyyy, so DateParse below must use this same
// format.
DateTime.setDateFormat("dd/MM/yyyy");
// without a chosen start date, default to the Monday of the current week
if (mostCurrent._main._datainicial==0) { 
// GetDayOfWeek counts Sunday as 1 through Saturday as 7. Sunday steps back 6 days to the previous
// Monday, and Wednesday (4) steps back 2.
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
// The button text is parsed back, so the stored start is midnight of that day rather than the
// current time.
mostCurrent._main._datainicial = DateTime.DateParse(mostCurrent._btdtinicial.getText());
 };
// without a chosen end date, default to the Saturday of the current week
if (mostCurrent._main._datafinal==0) { 
// Sunday steps back 1 to the previous Saturday, matching its start on the previous Monday; Monday
// (2) steps forward 5.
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
// Stored dates are shown on the buttons even when they were set outside this screen.
if (mostCurrent._main._datainicial>0) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(DateTime.Date(mostCurrent._main._datainicial)));
 };
if (mostCurrent._main._datafinal>0) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(DateTime.Date(mostCurrent._main._datafinal)));
 };
mostCurrent._lista.Clear();
// The chart's five slots start empty, so a report with fewer rows keeps none of an earlier one.
mostCurrent._relatorios._top1name = mostCurrent._relatorios._top2name = mostCurrent._relatorios._top3name = mostCurrent._relatorios._top4name = mostCurrent._relatorios._top5name = "";
mostCurrent._relatorios._top1total = mostCurrent._relatorios._top2total = mostCurrent._relatorios._top3total = mostCurrent._relatorios._top4total = mostCurrent._relatorios._top5total = 0f;
// Query dates use yyyy-MM-dd, so they match the strings SQLite's date() compares.
DateTime.setDateFormat("yyyy-MM-dd");
_dtinicial = DateTime.Date(mostCurrent._main._datainicial);
_dtfinal = DateTime.Date(mostCurrent._main._datafinal);
_total = 0;
if (mostCurrent._main._datainicial==0 && mostCurrent._main._datafinal==0) { 
// Type S sums every order. Any other type leaves out orders whose trimmed, uppercased condicao is
// ORCAMENTO and those with modopagto 99.
if (mostCurrent._main._tiporelatorio==BA.ObjectToChar("S")) { 
_total = (double)(Double.parseDouble(_database.ExecQuerySingleResult("Select sum(cadped.[valor]) from cadped")));
_sql = "select cadped.[cliente], cadped.[tipo], cadped.[data], sum(cadped.[valor]) as total, cadcli.[codigo], cadcli.[nome], cadcli.[cidade] from cadped,cadcli where trim(cadped.[cliente])=cadcli.[codigo] group by cadped.[cliente] order by total desc";
 }else { 
_total = (double)(Double.parseDouble(_database.ExecQuerySingleResult("Select sum(cadped.[valor]) from cadped where upper(trim(cadped.[condicao]))<>'ORCAMENTO' and cadped.[modopagto]<>99 ")));
_sql = "select cadped.[cliente], cadped.[tipo], cadped.[data], sum(cadped.[valor]) as total, cadcli.[codigo], cadcli.[nome], cadcli.[cidade] from cadped,cadcli where trim(cadped.[cliente])=cadcli.[codigo] and upper(trim(cadped.[condicao]))<>'ORCAMENTO' and cadped.[modopagto]<>99  group by cadped.[cliente] order by total desc";
 };
 }else { 
// With only one end of the range set, a message is shown and the labels are reset. The sub returns
// before any query, so the list stays cleared.
if ((mostCurrent._main._datainicial>0 && mostCurrent._main._datafinal==0)) { 
Common.Msgbox(BA.ObjectToCharSequence("Preencha data final"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "));
mostCurrent._lbltotalcli.setText(BA.ObjectToCharSequence("Clientes Atendidos: 0"));
return "";
 }else if((mostCurrent._main._datainicial==0 && mostCurrent._main._datafinal>0)) { 
Common.Msgbox(BA.ObjectToCharSequence("Preencha data inicial"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "));
mostCurrent._lbltotalcli.setText(BA.ObjectToCharSequence("Clientes Atendidos: 0"));
return "";
 };
if (mostCurrent._main._tiporelatorio==BA.ObjectToChar("S")) { 
// Groups by client and sums valor as total, ordered from highest down, so the row index is the
// rank. Orders join to clients by trimmed cliente against codigo, and between includes both dates.
_sql = "select cadped.[cliente], cadped.[tipo], cadped.[data], sum(cadped.[valor]) as total, cadcli.[codigo], cadcli.[nome], cadcli.[cidade] from cadped,cadcli where trim(cadped.[cliente])=cadcli.[codigo] and cadped.[data] between date('"+_dtinicial+"') and date('"+_dtfinal+"') group by cadped.[cliente] order by total desc";
 }else {
_sql = "select cadped.[cliente], cadped.[tipo], cadped.[data], sum(cadped.[valor]) as total, cadcli.[codigo], cadcli.[nome], cadcli.[cidade] from cadped,cadcli where trim(cadped.[cliente])=cadcli.[codigo] and cadped.[data] between date('"+_dtinicial+"') and date('"+_dtfinal+"') and upper(trim(cadped.[condicao]))<>'ORCAMENTO' and cadped.[modopagto]<>99  group by cadped.[cliente] order by total desc";
 };
// When no order falls in the range, SQLite's sum gives NULL and Double.parseDouble throws. The
// catch then resets both labels and the report continues with _total at 0.
try { 
if (mostCurrent._main._tiporelatorio==BA.ObjectToChar("S")) { 
_total = (double)(Double.parseDouble(_database.ExecQuerySingleResult("Select sum(cadped.[valor]) from cadped where cadped.[data] between date('"+_dtinicial+"') and date('"+_dtfinal+"')")));
 }else {
_total = (double)(Double.parseDouble(_database.ExecQuerySingleResult("Select sum(cadped.[valor]) from cadped where cadped.[data] between date('"+_dtinicial+"') and date('"+_dtfinal+"') and upper(trim(cadped.[condicao]))<>'ORCAMENTO' and cadped.[modopagto]<>99 ")));
 };
// The total is rounded to two decimals before _biblio._numbertostring formats it.
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,Common.Round2(_total,(int) (2)))));
 } 
       catch (Exception e70) {
			processBA.setLastException(e70);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "));
mostCurrent._lbltotalcli.setText(BA.ObjectToCharSequence("Clientes Atendidos: 0"));
 };
 };
// A failing query only shows a message asking to check the date range.
try { 
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery(_sql));
 } 
       catch (Exception e77) {
			processBA.setLastException(e77);
Common.Msgbox(BA.ObjectToCharSequence("Impossivel filtrar dados... verifique intervalo de datas"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 };
// With no rows, a message is shown and the cursor is closed, leaving the list empty.
if (_cursor.getRowCount()==0) { 
Common.Msgbox(BA.ObjectToCharSequence("Nenhuma venda no banco de dados!"),BA.ObjectToCharSequence("ABC Clientes"),mostCurrent.activityBA);
_cursor.Close();
return "";
 };
// Each row is one client, so the row count is the number of clients served in the range.
mostCurrent._lbltotalcli.setText(BA.ObjectToCharSequence("Clientes Atendidos: "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,Common.Round2(_cursor.getRowCount(),(int) (2)))));
mostCurrent._lista.Clear();
{
final int step86 = 1;
final int limit86 = (int) (_cursor.getRowCount()-1);
int _i = 0;
// Steps through the rows from 0 up to the row count minus 1.
for (_i = (int) (0); (step86 > 0 && _i <= limit86) || (step86 < 0 && _i >= limit86); _i = ((int)(0 + _i + step86))) {
_cursor.setPosition(_i);
// The first line is code|name. The second line holds the rounded total, the city and the rank,
// which is _i + 1; for example row 0 shows 1º.
mostCurrent._lista.AddTwoLines(BA.ObjectToCharSequence(_cursor.GetString("codigo")+"|"+_cursor.GetString("nome")),BA.ObjectToCharSequence("R$: "+BA.NumberToString(Common.Round2(_cursor.GetDouble("total"),(int) (2)))+"\t\t"+_cursor.GetString("cidade")+"\t\t("+mostCurrent._biblio._inttostring(mostCurrent.activityBA,(int) (_i+1))+"º)"));
// keep the five best clients for the chart screen
if (_i==0) { 
mostCurrent._relatorios._top1name = _cursor.GetString("nome");
mostCurrent._relatorios._top1total = (float) (Common.Round2(_cursor.GetDouble("total"),(int) (2)));
// The grand total is taken once, from the first row, and stays 0 when the sum query failed.
mostCurrent._relatorios._grandtotal = (float) (Common.Round2(_total,(int) (2)));
 }else if(_i==1) { 
mostCurrent._relatorios._top2name = _cursor.GetString("nome");
mostCurrent._relatorios._top2total = (float) (Common.Round2(_cursor.GetDouble("total"),(int) (2)));
 }else if(_i==2) { 
mostCurrent._relatorios._top3name = _cursor.GetString("nome");
mostCurrent._relatorios._top3total = (float) (Common.Round2(_cursor.GetDouble("total"),(int) (2)));
 }else if(_i==3) { 
mostCurrent._relatorios._top4name = _cursor.GetString("nome");
mostCurrent._relatorios._top4total = (float) (Common.Round2(_cursor.GetDouble("total"),(int) (2)));
 }else if(_i==4) { 
mostCurrent._relatorios._top5name = _cursor.GetString("nome");
mostCurrent._relatorios._top5total = (float) (Common.Round2(_cursor.GetDouble("total"),(int) (2)));
 };
 }
};
// The theme setting picks the list colours: 8 gives black and yellow text, and 1, 4 or 7 give cyan
// and white.
if (mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme).equals("8")) {
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(Colors.Yellow);
mostCurrent._lista.getTwoLinesLayout().Label.setTextColor(Colors.Black);
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextColor(Colors.Yellow);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.Yellow);
 }else if((mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme).equals("1")) || (mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme).equals("4")) || (mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme).equals("7"))) {
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(Colors.Cyan);
mostCurrent._lista.getTwoLinesLayout().Label.setTextColor(Colors.Cyan);
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextColor(Colors.White);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTextColor(Colors.Cyan);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.White);
 }else {
// Any other theme gets blue and dark-gray text, and an opaque ARGB background on single-line
// items.
mostCurrent._lista.getSingleLineLayout().Label.setColor(Colors.ARGB((int) (255),(int) (135),(int) (206),(int) (235)));
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(Colors.Blue);
mostCurrent._lista.getTwoLinesLayout().Label.setTextColor(Colors.Blue);
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextColor(Colors.DarkGray);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTextColor(Colors.Blue);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.DarkGray);
 };
// Both lines use _main._fontsize. At 16 or below, items are 90 dip tall with 50 + 40 dip labels;
// above 16, they are 130 dip with 72 + 50 dip labels.
mostCurrent._lista.getTwoLinesLayout().Label.setTextSize((float) (mostCurrent._main._fontsize));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextSize((float) (mostCurrent._main._fontsize));
if (mostCurrent._main._fontsize<=16) {
mostCurrent._lista.getTwoLinesLayout().setItemHeight(Common.DipToCurrent((int) (90)));
mostCurrent._lista.getTwoLinesLayout().Label.setHeight(Common.DipToCurrent((int) (50)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setHeight(Common.DipToCurrent((int) (40)));
// The second label starts where the first label's height ends, so the two lines stack without
// overlap.
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTop(Common.DipToCurrent((int) (50)));
 }else {
mostCurrent._lista.getTwoLinesLayout().setItemHeight(Common.DipToCurrent((int) (130)));
mostCurrent._lista.getTwoLinesLayout().Label.setHeight(Common.DipToCurrent((int) (72)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setHeight(Common.DipToCurrent((int) (50)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTop(Common.DipToCurrent((int) (72)));
 };
if (mostCurrent._main._fontsize<=16) {
mostCurrent._lista.getSingleLineLayout().setItemHeight(Common.DipToCurrent((int) (90)));
mostCurrent._lista.getSingleLineLayout().Label.setHeight(Common.DipToCurrent((int) (90)));
 }else {
mostCurrent._lista.getSingleLineLayout().setItemHeight(Common.DipToCurrent((int) (130)));
mostCurrent._lista.getSingleLineLayout().Label.setHeight(Common.DipToCurrent((int) (130)));
 };
// Draws a 2 dip gray divider between rows through _biblio._setlistdivider.
mostCurrent._biblio._setlistdivider(mostCurrent.activityBA,mostCurrent._lista,Colors.Gray,Common.DipToCurrent((int) (2)));
// On the path that fills the list the cursor is closed here; the empty-result path closes it
// earlier.
_cursor.Close();
return "";
}
/**
 * Without the calendar option, a date dialog preset to today is shown; on confirm, the formatted
 * date goes on the button, the end date is stored and the report is rebuilt. With the calendar
 * option, target 2 is set and kalenderactivity is opened, and _activity_resume reads
 * _main._datafinal when this screen resumes.
 */
public static String  _btdtfinal_click() throws Exception{
InputDialog.DateDialog _dialog = null;
if (mostCurrent._main._usecalendar==false) { 
_dialog = new InputDialog.DateDialog();
_dialog.SetDate(DateTime.GetDayOfMonth(DateTime.getNow()),DateTime.GetMonth(DateTime.getNow()),DateTime.GetYear(DateTime.getNow()));
_dialog.Show("Data Final:","Data Final","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject()));
// Cancela leaves the stored date and the report as they were.
if (_dialog.getResponse()!=Common.DialogResponse.POSITIVE) { 
return "";
 };
try { 
// When formatting the picked date fails, the button shows today instead.
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(mostCurrent._biblio._formatdate(mostCurrent.activityBA,DateTime.Date((long) (_dialog.getDateTicks())),true)));
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(mostCurrent._biblio._formatdate(mostCurrent.activityBA,DateTime.Date(DateTime.getNow()),true)));
 };
mostCurrent._main._datetarget = BA.ObjectToChar("2");
// The dialog's ticks are stored even when the button fell back to today's text.
mostCurrent._main._datafinal = _dialog.getDateTicks();
_activity_resume();
 }else {
mostCurrent._main._datetarget = BA.ObjectToChar("2");
Common.StartActivity(processBA,(Object)(mostCurrent._kalenderactivity.getObject()));
 };
return "";
}
/**
 * Same flow as the end-date button, but it writes target 1 and _main._datainicial.
 */
public static String  _btdtinicial_click() throws Exception{
InputDialog.DateDialog _dialog = null;
if (mostCurrent._main._usecalendar==false) { 
_dialog = new InputDialog.DateDialog();
_dialog.SetDate(DateTime.GetDayOfMonth(DateTime.getNow()),DateTime.GetMonth(DateTime.getNow()),DateTime.GetYear(DateTime.getNow()));
_dialog.Show("Data Inicial:","Data Inicial","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject()));
if (_dialog.getResponse()!=Common.DialogResponse.POSITIVE) { 
return "";
 };
try { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(mostCurrent._biblio._formatdate(mostCurrent.activityBA,DateTime.Date((long) (_dialog.getDateTicks())),true)));
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(mostCurrent._biblio._formatdate(mostCurrent.activityBA,DateTime.Date(DateTime.getNow()),true)));
 };
mostCurrent._main._datetarget = BA.ObjectToChar("1");
mostCurrent._main._datainicial = _dialog.getDateTicks();
_activity_resume();
 }else {
mostCurrent._main._datetarget = BA.ObjectToChar("1");
Common.StartActivity(processBA,(Object)(mostCurrent._kalenderactivity.getObject()));
 };
return "";
}
/**
 * Opens the graficos screen; the _relatorios top-five fields hold whatever the last
 * _activity_resume stored.
 */
public static String  _btgrafico_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._graficos.getObject()));
return "";
}
/**
 * Gives each instance new, empty wrappers before _activity_create loads the layout.
 */
public static String  _globals() throws Exception{
mostCurrent._btdtfinal = new ButtonWrapper();
mostCurrent._btdtinicial = new ButtonWrapper();
mostCurrent._lbltotal = new LabelWrapper();
mostCurrent._lista = new ListViewWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._lbltotalcli = new LabelWrapper();
return "";
}
/**
 * Tapping a list item does nothing.
 */
public static String  _lista_itemclick(int _position,Object _value) throws Exception{
return "";
}
/**
 * Creates uninitialized SQL and cursor objects; _activity_create opens the database later.
 */
public static String  _process_globals() throws Exception{
_database = new SQL();
_cursor = new SQL.CursorWrapper();
_theme_value = 0;
return "";
}
/**
 * Reads an integer theme id from theme.txt in the files folder and applies it when it is nonzero.
 * Text that is not a number throws NumberFormatException, which is wrapped in a RuntimeException.
 */
public void _onCreate() {
	    try {
		if (File.Exists(this.getFilesDir().toString(),"theme.txt")) {
			_theme_value = Integer.parseInt(File.ReadString(this.getFilesDir().toString(),"theme.txt"));}
			} catch (Exception e) {
		throw new RuntimeException(e);
		}

		if (_theme_value != 0)
			this.setTheme(_theme_value);
}
}
