/*
 * Shows a report of rows from the retped table in the local vemovel.db database. For a date range,
 * an optional client and an optional position, it lists each row and totals valor_faturado and
 * comissao_faturado. The Android lifecycle methods drive the BA runtime in a fixed order: onCreate
 * builds an empty layout, WaitForLayout polls until that layout has a size, and afterFirstLayout
 * then raises globals, activity_create and activity_resume. _activity_resume reads the dates,
 * client flag and settings held in main, buscaclientes and biblio, and runs again after each date
 * pick or position choice. The database, the cursor and the position filter are static, so every
 * instance shares them.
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
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Only one live instance is tracked at a time, through mostCurrent, and the static underscore
 * methods reach their views through that instance.
 */
public class relretorno extends Activity 
implements B4AActivity{
	/**
	 * Set in onCreate and onResume. Cleared in onPause unless dontPause is set. The static
	 * handlers dereference it, so they assume a live instance.
	 */
	public static relretorno mostCurrent;
	/**
	 * Built on the first onCreate in the process and kept across instances. Later creates reuse it
	 * and finish any earlier instance instead.
	 */
	public static BA processBA;
	BALayout layout;
	/**
	 * Reset to false by each onCreate and set by WaitForLayout just before afterFirstLayout runs,
	 * so polls still queued after that return at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in the process. It is passed as the firsttime
	 * argument and then cleared.
	 */
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	/**
	 * Filled on the first key press, so subExists is asked once per instance. Null means the sub
	 * has not been checked yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Held weakly so a paused instance can still be collected. onPause sets it when the activity
     * is not finishing, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process unpaused and keeps
     * mostCurrent in place.
     */
    public static boolean dontPause;
    /**
     * Reset to false by _globals and at the start of every _activity_resume. When true, the back
     * key reruns the report instead of closing the screen.
     */
    public static boolean keyBackEnabled = false;
    /**
     * _activity_create opens it on vemovel.db in internal storage if it is not yet initialized.
     * Every query in this class then uses it.
     */
    public static SQL database;
    /**
     * Shared by the spinner fill and the report. Each use assigns a new query result to it and
     * closes it when done.
     */
    public static SQL.CursorWrapper cursor;
    /**
     * Holds the position chosen in the spinner. The sentinel "POSIÇÃO" is the spinner's first
     * item, and it means no position filter.
     */
    public static String posicaoFilter="";
    /**
     * Zero means no theme. _onCreate sets it from theme.txt.
     */
    public static int _theme_value;
    
		/**
		 * Handed to StartActivity to open this screen, in the same way that main.getObject() is
		 * used below to return to main.
		 */
		public static Class<?> getObject() {
		return relretorno.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first create in the process builds processBA, loads the sub table for this
		// class and records the display density for layout scaling.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.relretorno");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (relretorno).");
				p.finish();
			}
		}
        // The process is marked paused here and unpaused in afterFirstLayout, only after
        // activity_create has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (fullScreen)	{
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Cleared so that nothing reaches the old instance's activity BA until afterFirstLayout
        // stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout poll is posted after 5 ms only when startFromActivity returns true. Otherwise
        // this code does not post wl and only hands it to the starter helper.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Runs once, after the layout has a size. It returns at once if a newer instance has already
	 * replaced this one.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.relretorno");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from zero before the layout for this instance is loaded.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode: raises SHELL on the first run, raises CREATE with this instance's
        // objects, then rebinds the activity wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "br.com.fenretia.VemovelFull2.relretorno", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The order matters. globals resets posicaoFilter to an empty string, and activity_create
        // then sets it to the sentinel. With those two reversed, the filter would stay empty and
        // every report would filter on a blank position.
        initializeProcessGlobals();
		initializeGlobals();		
		
		BA.LogInfo("** Activity (relretorno) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because activity_create runs handler code. If another instance became
		// current meanwhile, this one skips its resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (relretorno) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 on and is called by reflection. The menu is
        // then rebuilt with any items added during activity_create.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Items collect here until onCreateOptionsMenu turns them into Android menu entries. The list
	 * is created on the first add.
	 */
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
            // The home button is enabled by reflection only when an activity_actionbarhomeclick
            // handler exists. In this class that handler finishes the screen and opens main.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over the whole menu. With no items the method returns
		// false, so Android shows no menu.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    // Constant 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, which puts the item in the
                    // action bar when there is space.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with BA.cul to match sub names. A click raises
			// <name>_click with the item title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // android.R.id.home is the action bar's home button. It maps to activity_actionbarhomeclick,
    // and any other item goes to the default handling.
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
       // Raised only when a handler exists, with the new focus state as its argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * One listener per menu item, each holding the lowercased event name built in
	 * onCreateOptionsMenu.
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
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// A hook that returns true consumes the key before activity_keypress is raised.
    	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    		return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 on, back is reported as consumed at once and handled in a later message.
			// Its outcome, including finish(), happens when hk runs.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run now. A false result falls through to the default onKeyDown.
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
		/**
		 * A null or true result from activity_keypress consumes the key. A false result on back
		 * finishes the activity, and other keys return false. Here _activity_keypress returns true
		 * only for back while keyBackEnabled is set, so back otherwise closes this screen.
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// Same rule as key down: a null or true result from activity_keyup consumes the key, and
    	// the sub check is cached in onKeyUpSubExist.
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
		// Stores the new intent so that later getIntent calls return it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Returns early if afterFirstLayout has not built _activity yet, or if a newer instance is
        // current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Closes any open message box before the pause event is raised.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (relretorno) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (relretorno) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as its UserClosed argument.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is only paused, and not finishing, is remembered so the next onCreate
        // can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so that the next create does not try to finish an instance that is already
		// destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after the lifecycle
        	// callbacks have returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly and does nothing if that instance is no longer mostCurrent when
     * the message runs. This stops a stale resume from reaching a replaced activity.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			relretorno current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (relretorno) Resume **");
            if (current != mostCurrent)
                return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
		// The result goes to processBA before the hook runs. The hook gets the request and result
		// codes but not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals sub, which creates new view wrappers and resets keyBackEnabled and
		// posicaoFilter.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, reading the two arrays in
        // step. Grant code 0 is PackageManager.PERMISSION_GRANTED, so the second argument is true
        // when the permission was granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Looks up the package's main class by name and calls its initializeProcessGlobals by
     * reflection. Any failure, including a missing class, is rethrown unchecked and stops the
     * create.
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
 * These view wrappers are created empty by _globals and bound to the views of the relretorno
 * layout when _activity_create calls LoadLayout.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lbltotal = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lista = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btdtfinal = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btdtinicial = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcomissao = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnomecli = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbposicao = null;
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
public br.com.fenretia.VemovelFull2.relabcprodutos _relabcprodutos = null;
public br.com.fenretia.VemovelFull2.relatorios _relatorios = null;
public br.com.fenretia.VemovelFull2.relcomissao _relcomissao = null;
public br.com.fenretia.VemovelFull2.relcortes _relcortes = null;
public br.com.fenretia.VemovelFull2.relvendas _relvendas = null;
public br.com.fenretia.VemovelFull2.senha _senha = null;
public br.com.fenretia.VemovelFull2.servico _servico = null;
public br.com.fenretia.VemovelFull2.servidor _servidor = null;
public br.com.fenretia.VemovelFull2.starter _starter = null;
public br.com.fenretia.VemovelFull2.sugestao _sugestao = null;
public br.com.fenretia.VemovelFull2.tirafoto _tirafoto = null;
public br.com.fenretia.VemovelFull2.httputils2service _httputils2service = null;
/**
 * Finishes this screen and opens main. It is raised by the action bar home button.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(main.getObject()));
return "";
}
/**
 * Runs on every create, not only the first, so it opens the shared database only when it is not
 * already initialized.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
LayoutValues _lv = null;
String _qry = "";
int _i = 0;
if (!database.IsInitialized()) { 
database.Initialize(File.getDirInternal(),"vemovel.db",false);
 };
// Clears any existing views before loading the layout, so a re-create does not add a second copy.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("relretorno",mostCurrent.activityBA);
_lv = new LayoutValues();
_lv = Common.GetDeviceLayoutValues(mostCurrent.activityBA);
// Below a width of 480 the panel keeps its position from the layout. For example, with the full
// width at 720 and a 600-wide panel, left becomes (720 - 600) / 2 = 60.
if (_lv.Width>=480) { 
// Centers the panel on wider screens
mostCurrent._panel1.setLeft((int)((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int)((Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
// The spinner always starts with the sentinel, and the filter is reset to match, so a re-create
// shows every position.
mostCurrent._cmbposicao.Clear();
mostCurrent._cmbposicao.Add("POSIÇÃO");
posicaoFilter = "POSIÇÃO";
_qry = "select distinct posicao from retped order by posicao";
// Adds one spinner entry per distinct posicao, in sorted order. The loop runs rowCount times and
// adds nothing when the table is empty.
cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), database.ExecQuery(_qry));
{
final int limit = (int) (cursor.getRowCount()-1);
for (_i = 0; _i <= limit; _i++) {
cursor.setPosition(_i);
mostCurrent._cmbposicao.Add(cursor.GetString("posicao"));
 }
};
cursor.Close();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Home finishes this screen and opens main, but still returns false. Back reruns the report and
// returns true only while keyBackEnabled is set. For back, any false result makes HandleKeyDelayed
// finish the activity.
if (_keycode==KeyCodes.KEYCODE_HOME) { 
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(main.getObject()));
 }else if(_keycode==KeyCodes.KEYCODE_BACK && keyBackEnabled==true) { 
_activity_resume();
return true;
 };
return false;
}
/**
 * Rebuilds the whole report. It fills in default dates, builds the SQL and its arguments from the
 * dates, the client picked in buscaclientes and posicaoFilter, shows the totals, then fills the
 * list. Besides the resume event, it is called directly after each date pick and position choice.
 */
public static String  _activity_resume() throws Exception{
String _qry = "";
String[] _qryArgs = new String[0];
double _tot = 0;
double _com = 0;
String _dataini = "";
String _datafim = "";
String _posicao = "";
String[] _posicaoArgs;
keyBackEnabled = false;
// The DateTime format is global. Button texts are written and parsed as dd/MM/yyyy here, and the
// format switches to yyyy-MM-dd only afterwards, for the SQL. Moving the switch earlier would
// parse the buttons with the wrong pattern.
DateTime.setDateFormat("dd/MM/yyyy");
// GetDayOfWeek returns 1 for Sunday through 7 for Saturday, so the offset is 2 minus the day, and
// Sunday takes -6. For example, on Wednesday (4) the start date is today minus 2 days.
if (main._datainicial==0) { 
// Defaults to the Monday of the current week (the previous week's on Sundays)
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
// Parsing the button text back keeps only the date, so the stored ticks fall at midnight rather
// than at the current time.
main._datainicial = DateTime.DateParse(mostCurrent._btdtinicial.getText());
 };
// The end offset is 7 minus the day, and Sunday takes -1. For example, on Wednesday (4) the end
// date is today plus 3 days, and on Sunday it is yesterday.
if (main._datafinal==0) { 
// Defaults to the Saturday of the current week (the previous week's on Sundays)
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
main._datafinal = DateTime.DateParse(mostCurrent._btdtfinal.getText());
 };
// Both buttons are always redrawn from the ticks stored in main, so dates that other code sets
// there show up here.
if (main._datainicial>0) { 
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(DateTime.Date(main._datainicial)));
 };
if (main._datafinal>0) { 
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(DateTime.Date(main._datafinal)));
 };
// Cleared early so that the early-return branches below leave an empty list.
mostCurrent._lista.Clear();
DateTime.setDateFormat("yyyy-MM-dd");
_dataini = DateTime.Date(main._datainicial);
_datafim = DateTime.Date(main._datafinal);
// The sentinel adds a clause with no bound argument, so _posicaoArgs is empty and the same query
// text works for both cases. Any other value filters on the trimmed position with one argument.
if (posicaoFilter.equals("POSIÇÃO")) { 
_posicao = "AND posicao<>'XXXYYYZZZ'";
_posicaoArgs = new String[0];
 }else {
_posicao = "AND trim(posicao)=?";
_posicaoArgs = new String[] {posicaoFilter.trim()};
 };
// With neither date set, the totals come from separate SUM queries, chosen first by the client
// flag and then by the position filter. For example, with the flag off and filter X, the arguments
// are ["X"] and posicao is matched untrimmed.
if (main._datainicial==0 && main._datafinal==0) {
if (main._buscaclientesflag) { 
mostCurrent._lblnomecli.setText(BA.ObjectToCharSequence(buscaclientes._clientname));
_qryArgs = clienteArgs(buscaclientes._selectedclient.trim(), _posicaoArgs);
_qry = "select * from retped where retped.[cliente] = ? "+_posicao+" order by retped.[data]";
// Both sums use the same arguments as the list query, with the client first.
_tot = (double)(Double.parseDouble(database.ExecQuerySingleResult2("Select sum(valor_faturado) from retped where retped.[cliente] = ? "+_posicao, _qryArgs)));
_com = (double)(Double.parseDouble(database.ExecQuerySingleResult2("Select sum(comissao_faturado) from retped where retped.[cliente] = ? "+_posicao, _qryArgs)));
 }else if(!posicaoFilter.equals("POSIÇÃO")) { 
_qryArgs = new String[] {posicaoFilter};
_qry = "select * from retped where posicao=? order by retped.[data]";
_tot = (double)(Double.parseDouble(database.ExecQuerySingleResult2("Select sum(valor_faturado) from retped where posicao=?", _qryArgs)));
_com = (double)(Double.parseDouble(database.ExecQuerySingleResult2("Select sum(comissao_faturado) from retped where posicao=?", _qryArgs)));
 }else {
_tot = (double)(Double.parseDouble(database.ExecQuerySingleResult("Select sum(valor_faturado) from retped")));
_com = (double)(Double.parseDouble(database.ExecQuerySingleResult("Select sum(comissao_faturado) from retped")));
_qry = "select * from retped order by retped.[data]";
 };
// Each total is rounded to 2 places before biblio formats it. For example, 1234.567 becomes
// 1234.57 before formatting.
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "+biblio._numbertostring(mostCurrent.activityBA,Common.Round2(_tot,(int) (2)))));
mostCurrent._lblcomissao.setText(BA.ObjectToCharSequence("Comissao Geral: R$ "+biblio._numbertostring(mostCurrent.activityBA,Common.Round2(_com,(int) (2)))));
 }else {
// With only one date set, a message asks for the missing one, the totals are blanked and the
// method returns, so the list stays empty.
if (main._datainicial>0 && main._datafinal==0) { 
Common.Msgbox(BA.ObjectToCharSequence("Preencha data final"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "));
mostCurrent._lblcomissao.setText(BA.ObjectToCharSequence("Comissão Geral: R$"));
return "";
 };
if (main._datainicial==0 && main._datafinal>0) { 
Common.Msgbox(BA.ObjectToCharSequence("Preencha data inicial"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "));
mostCurrent._lblcomissao.setText(BA.ObjectToCharSequence("Comissão Geral: R$"));
return "";
 };
// The dates are placed in the text as yyyy-MM-dd inside date(), while the client and position go
// in as arguments. For example, client " 123 " gives ["123"] with the sentinel, or ["123", "X"]
// with filter X.
if (main._buscaclientesflag) { 
mostCurrent._lblnomecli.setText(BA.ObjectToCharSequence(buscaclientes._clientname));
_qryArgs = clienteArgs(buscaclientes._selectedclient.trim(), _posicaoArgs);
_qry = "select * from retped where retped.[data] between date('"+_dataini+"') and date('"+_datafim+"') and retped.[cliente] = ? "+_posicao+" order by retped.[data]";
// A failed sum only blanks the totals, and the list query below still runs.
try {
_tot = (double)(Double.parseDouble(database.ExecQuerySingleResult2("Select sum(valor_faturado) from retped where retped.[data] between date('"+_dataini+"') and date('"+_datafim+"') and retped.[cliente] = ? "+_posicao+" order by retped.[data]", _qryArgs)));
_com = (double)(Double.parseDouble(database.ExecQuerySingleResult2("Select sum(comissao_faturado) from retped where retped.[data] between date('"+_dataini+"') and date('"+_datafim+"') and retped.[cliente] = ? "+_posicao+" order by retped.[data]", _qryArgs)));
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "+biblio._numbertostring(mostCurrent.activityBA,Common.Round2(_tot,(int) (2)))));
mostCurrent._lblcomissao.setText(BA.ObjectToCharSequence("Comissão Geral: R$ "+biblio._numbertostring(mostCurrent.activityBA,Common.Round2(_com,(int) (2)))));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "));
mostCurrent._lblcomissao.setText(BA.ObjectToCharSequence("Comissão Geral: R$"));
 };
 }else {
// Without a client, the arguments are only the position ones, so there are zero or one.
_qryArgs = _posicaoArgs;
_qry = "select * from retped where retped.[data] between date('"+_dataini+"') and date('"+_datafim+"') "+_posicao+" order by retped.[data]";
try {
_tot = (double)(Double.parseDouble(database.ExecQuerySingleResult2("Select sum(valor_faturado) from retped where retped.[data] between date('"+_dataini+"') and date('"+_datafim+"') "+_posicao+" order by retped.[data]", _qryArgs)));
_com = (double)(Double.parseDouble(database.ExecQuerySingleResult2("Select sum(comissao_faturado) from retped where retped.[data] between date('"+_dataini+"') and date('"+_datafim+"') "+_posicao+" order by retped.[data]", _qryArgs)));
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "+biblio._numbertostring(mostCurrent.activityBA,Common.Round2(_tot,(int) (2)))));
mostCurrent._lblcomissao.setText(BA.ObjectToCharSequence("Comissão Geral: R$ "+biblio._numbertostring(mostCurrent.activityBA,Common.Round2(_com,(int) (2)))));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total Geral: R$ "));
mostCurrent._lblcomissao.setText(BA.ObjectToCharSequence("Comissão Geral: R$"));
 };
 };
 };
// A failing list query shows a message about the date range instead of stopping the method.
try {
cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), database.ExecQuery2(_qry, _qryArgs));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence("Impossivel filtrar dados... verifique intervalo de datas"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 };
// With no rows, biblio._resetlibrary runs, a message is shown and the method returns, leaving the
// list empty.
if (cursor.getRowCount()==0) { 
biblio._resetlibrary(mostCurrent.activityBA);
Common.Msgbox(BA.ObjectToCharSequence("Nenhum retorno no banco de dados!"),BA.ObjectToCharSequence("Informação"),mostCurrent.activityBA);
cursor.Close();
return "";
 };
mostCurrent._lista.Clear();
// Row geometry depends on main._fontsize. At 16 or less, rows are 130 dip, split 60/70. Above 16,
// rows are 170 dip, split 70/100. SecondLabel's top equals Label's height, so the two lines stack.
if (main._fontsize<=16) { 
mostCurrent._lista.getTwoLinesLayout().setItemHeight(Common.DipToCurrent((int) (130)));
mostCurrent._lista.getTwoLinesLayout().Label.setHeight(Common.DipToCurrent((int) (60)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setHeight(Common.DipToCurrent((int) (70)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTop(Common.DipToCurrent((int) (60)));
 }else {
mostCurrent._lista.getTwoLinesLayout().setItemHeight(Common.DipToCurrent((int) (170)));
mostCurrent._lista.getTwoLinesLayout().Label.setHeight(Common.DipToCurrent((int) (70)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setHeight(Common.DipToCurrent((int) (100)));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTop(Common.DipToCurrent((int) (70)));
 };
// Colours depend on biblio._getsetting(main._theme): "8", one of "1", "4" or "7", or anything
// else.
if ((biblio._getsetting(mostCurrent.activityBA,main._theme)).equals("8")) { 
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(Colors.Yellow);
mostCurrent._lista.getTwoLinesLayout().Label.setTextColor(Colors.Black);
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextColor(Colors.Yellow);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.Yellow);
 }else if(((biblio._getsetting(mostCurrent.activityBA,main._theme)).equals("1") || (biblio._getsetting(mostCurrent.activityBA,main._theme)).equals("4") || (biblio._getsetting(mostCurrent.activityBA,main._theme)).equals("7"))) { 
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(Colors.Cyan);
mostCurrent._lista.getTwoLinesLayout().Label.setTextColor(Colors.Cyan);
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextColor(Colors.White);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTextColor(Colors.Cyan);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.White);
 }else {
mostCurrent._lista.getSingleLineLayout().Label.setColor(Colors.ARGB((int) (255),(int) (135),(int) (206),(int) (235)));
mostCurrent._lista.getSingleLineLayout().Label.setTextColor(Colors.Blue);
mostCurrent._lista.getTwoLinesLayout().Label.setTextColor(Colors.Blue);
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextColor(Colors.DarkGray);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTextColor(Colors.Blue);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.DarkGray);
 };
// Both lines use main._fontsize, matching the row height chosen above.
mostCurrent._lista.getTwoLinesLayout().Label.setTextSize((float) (main._fontsize));
mostCurrent._lista.getTwoLinesLayout().SecondLabel.setTextSize((float) (main._fontsize));
// Draws a gray divider 2 dip thick between rows.
biblio._setlistdivider(mostCurrent.activityBA,mostCurrent._lista,Colors.Gray,Common.DipToCurrent((int) (2)));
{
final int limit = (int) (cursor.getRowCount()-1);
// Each row has two lines. The first holds the order number, the formatted client, and the faturado
// value and commission rounded to 2 places, so 120.456 shows as 120.46. The second holds the
// formatted date, a tab and the status, then obs on a new line.
for (int _i = 0; _i <= limit; _i++) {
cursor.setPosition(_i);
mostCurrent._lista.AddTwoLines(BA.ObjectToCharSequence("Ped: "+BA.NumberToString(cursor.GetLong("numero"))+" - "+biblio._formatcliente(mostCurrent.activityBA,cursor.GetString("cliente"))+" - R$: "+BA.NumberToString(Common.Round2(cursor.GetDouble("valor_faturado"),(int) (2)))+" Com.R$ "+BA.NumberToString(Common.Round2(cursor.GetDouble("comissao_faturado"),(int) (2)))),BA.ObjectToCharSequence(biblio._formatdate(mostCurrent.activityBA,cursor.GetString("data"),true)+"\t Status: "+cursor.GetString("posicao")+"\n"+cursor.GetString("obs")));
 }
};
cursor.Close();
return "";
}
// Puts the client code ahead of the position filter's query arguments
private static String[] clienteArgs(String cliente, String[] posicaoArgs) {
// For example, client "123" with no position arguments gives ["123"], and with ["X"] gives ["123",
// "X"]. The order matches the query text, where cliente = ? comes before the position clause.
String[] args = new String[posicaoArgs.length + 1];
args[0] = cliente;
System.arraycopy(posicaoArgs, 0, args, 1, posicaoArgs.length);
return args;
}
/**
 * Sets the client flag before opening the search screen. When this screen resumes, the report runs
 * again and reads the client chosen there.
 */
public static String  _btbuscacli_click() throws Exception{
main._buscaclientesflag = true;
Common.StartActivity(processBA,(Object)(buscaclientes.getObject()));
return "";
}
/**
 * With main._usecalendar off, a modal date dialog opens on today's date. With it on, the calendar
 * activity opens instead, and the report runs again when this screen resumes.
 */
public static String  _btdtfinal_click() throws Exception{
InputDialog.DateDialog _dt = null;
if (!main._usecalendar) { 
_dt = new InputDialog.DateDialog();
_dt.SetDate(DateTime.GetDayOfMonth(DateTime.getNow()),DateTime.GetMonth(DateTime.getNow()),DateTime.GetYear(DateTime.getNow()));
_dt.Show("Data Final:","Data Final","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject()));
// Cancela leaves the stored date and the report as they were.
if (_dt.getResponse()!=Common.DialogResponse.POSITIVE) { 
return "";
 };
// If formatting fails, the button shows today, but main._datafinal still takes the ticks from the
// dialog.
try {
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(biblio._formatdate(mostCurrent.activityBA,DateTime.Date(_dt.getDateTicks()),true)));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._btdtfinal.setText(BA.ObjectToCharSequence(biblio._formatdate(mostCurrent.activityBA,DateTime.Date(DateTime.getNow()),true)));
 };
// '2' marks the end date and '1' the start date in main._datetarget. The marker is set on both
// paths.
main._datetarget = BA.ObjectToChar("2");
main._datafinal = _dt.getDateTicks();
// Runs the report again at once with the new end date.
_activity_resume();
 }else {
main._datetarget = BA.ObjectToChar("2");
Common.StartActivity(processBA,(Object)(kalenderactivity.getObject()));
 };
return "";
}
/**
 * Mirrors _btdtfinal_click for the start date, writing main._datainicial and marker '1'.
 */
public static String  _btdtinicial_click() throws Exception{
InputDialog.DateDialog _dt = null;
if (!main._usecalendar) { 
_dt = new InputDialog.DateDialog();
_dt.SetDate(DateTime.GetDayOfMonth(DateTime.getNow()),DateTime.GetMonth(DateTime.getNow()),DateTime.GetYear(DateTime.getNow()));
_dt.Show("Data Inicial:","Data Inicial","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject()));
if (_dt.getResponse()!=Common.DialogResponse.POSITIVE) { 
return "";
 };
try {
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(biblio._formatdate(mostCurrent.activityBA,DateTime.Date(_dt.getDateTicks()),true)));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._btdtinicial.setText(BA.ObjectToCharSequence(biblio._formatdate(mostCurrent.activityBA,DateTime.Date(DateTime.getNow()),true)));
 };
main._datetarget = BA.ObjectToChar("1");
main._datainicial = _dt.getDateTicks();
_activity_resume();
 }else {
main._datetarget = BA.ObjectToChar("1");
Common.StartActivity(processBA,(Object)(kalenderactivity.getObject()));
 };
return "";
}
/**
 * Any item, including the sentinel, becomes the filter, and the report runs again.
 */
public static String  _cmbposicao_itemclick(int _position,Object _value) throws Exception{
posicaoFilter = BA.ObjectToString(_value);
_activity_resume();
return "";
}
/**
 * Creates empty wrappers that LoadLayout later binds. It resets posicaoFilter to an empty string,
 * which _activity_create then replaces with the sentinel.
 */
public static String  _globals() throws Exception{
mostCurrent._lbltotal = new LabelWrapper();
mostCurrent._lista = new ListViewWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._btdtfinal = new ButtonWrapper();
mostCurrent._btdtinicial = new ButtonWrapper();
mostCurrent._lblcomissao = new LabelWrapper();
mostCurrent._lblnomecli = new LabelWrapper();
mostCurrent._cmbposicao = new SpinnerWrapper();
keyBackEnabled = false;
posicaoFilter = "";
return "";
}
/**
 * Shows the value stored for the tapped row in a message box with an empty title.
 */
public static String  _lista_itemclick(int _position,Object _value) throws Exception{
Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._lista.GetItem(_position)),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
}
/**
 * Creates the SQL and cursor objects without opening them. _activity_create opens the database.
 */
public static String  _process_globals() throws Exception{
_theme_value = 0;
database = new SQL();
cursor = new SQL.CursorWrapper();
return "";
}

/**
 * Reads an integer theme id from theme.txt in the app files directory and applies it with setTheme
 * when it is nonzero. A non-numeric file raises an unchecked exception. setTheme only affects
 * views created after it, so it has to run before the content view is set.
 */
public void _onCreate() {
// Set theme for activity
try {
	if (File.Exists(getFilesDir().toString(),"theme.txt")) {
		_theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(),"theme.txt"));
	}
} catch (Exception ex) {
	throw new RuntimeException(ex);
}
if (_theme_value!=0) {
	setTheme(_theme_value);
};
}
/**
 * Nothing is saved on pause. The dates live in main and the filter in a static field, so both
 * carry over to the next resume.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}

    /**
     * Polls every 5 ms until the layout has a nonzero width, then copies the measured size into
     * the layout params and runs afterFirstLayout once. A poll that finds the flag already set, or
     * no current instance, stops without posting again.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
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
}
