/*
 * A screen that edits the FTP connection settings and the order and client number ranges kept in
 * the cadusu table of the local vemovel.db database. The Android lifecycle methods create a
 * process-wide BA and a per-instance BA, wait for the first layout, and then raise named events
 * such as activity_create and activity_resume to the static underscore methods below. Each resume
 * loads cadusu into the fields and starts a quick-setup dialog sequence. That sequence asks for an
 * area code and an FTP user, fetches suggested ranges over HTTP, checks the ranges the user
 * confirms, writes them to cadusu, and then saves and posts the form through _btsalvar_click.
 * Cancelling a dialog or pressing Back or Home finishes this screen and starts main. State shared
 * across instances and events is kept in static fields: mostCurrent, processBA, _database and
 * _cursor.
 */
package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;

public class servidor extends Activity implements B4AActivity{
	/**
	 * The instance now in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. The static event methods reach views only through this field, so they act
	 * on whichever instance it points to at call time.
	 */
	public static servidor mostCurrent;
	/**
	 * Set to true by WaitForLayout once the layout has a measured width. Each onCreate resets it
	 * to false, so a new instance polls again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create raised in this process, and is passed to that
	 * event as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, built by the first onCreate and reused by every later instance. Events,
	 * hooks and the paused flag all go through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * that instance, and onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    public static int _theme_value = 0 ;
        /**
         * Lazy cache of whether an activity_keypress handler exists. It stays null until the first
         * key press and is then fixed for this instance.
         */
        private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // Only the first creation in the process builds processBA, loads its handler table and
        // records the screen density. A later creation finishes any older instance still held in
        // previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.servidor");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (servidor).");
				p.finish();
			}
		}
        // The process stays marked as paused until afterFirstLayout clears the flag, which happens
        // after activity_create has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		// Drops the link to the previous instance's BA. afterFirstLayout replaces it with the new
		// instance's BA once the layout is measured.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, the layout poll is posted here after 5 ms.
        // Otherwise wl has only been handed to the helper and is not posted by this method.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the root layout has a non-zero width. It then copies the
	 * measured width and height into the layout parameters and runs afterFirstLayout once, guarded
	 * by the static flag.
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
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance BA and activity wrapper and resets the view id counter. It then runs
	 * the process globals and then the view globals, raises activity_create, and only after that
	 * unpauses the process and raises activity_resume. This is how the first resume reaches a new
	 * instance, because onResume skips it while activityBA is still null.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.servidor");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first creation, CREATE receives the handles,
        // and the wrapper is re-initialised for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "br.com.fenretia.VemovelFull2.servidor", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (servidor) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The activity_create handler can hand the screen to another instance, so currency is
		// checked again before resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (servidor) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, the menu is rebuilt through reflection so that items added during
        // activity_create appear.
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
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled through reflection only when an
            // activity_actionbarhomeclick handler exists. Any reflection failure is printed and
            // then ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
// A hook that returns true takes over the menu completely, and the collected items are not added.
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
				        // The value 1 is Android's SHOW_AS_ACTION_IF_ROOM, so the item appears in
				        // the action bar when there is space for it.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with the BA culture. A click then raises that name plus
			// _click, with the item title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override 
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick and consumes the selection. Every other
    // item goes to the platform default.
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
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Focus changes are forwarded only when a handler for them exists.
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
		return servidor.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook returning true consumes the key. Otherwise, when a keypress handler exists, Back
        // on API 18 and later is posted to the main handler and consumed at once. Any other key
        // runs the handler directly and is consumed if the handler asks for it. All remaining
        // cases fall through to the platform default.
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
		 * A null or true result from the keypress event consumes the key. A false result for Back
		 * finishes this activity. Any other false result lets the key through.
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
		// Same lazy pattern as key down: activity_keyup is raised only when it exists, and a null
		// or true result consumes the key.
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
		// Stores the new intent so that later getIntent calls return it and not the launch intent.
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
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (servidor) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (servidor) Pause event (activity is not paused). **");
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
     * Holds only a weak reference to the instance that posted it. When it runs, it does nothing if
     * another instance has become current or this one was collected. mostCurrent is checked again
     * after unpausing, before activity_resume is raised.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            servidor mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (servidor) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to BA first, then to the hook. The hook receives only the two codes and
		// not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, whose handler _globals below creates fresh view wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (java.lang.Object[])null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
		// Raises one event per permission with the name and a granted flag. A grant result of 0 is
		// Android's PERMISSION_GRANTED. The loop indexes grantResults by the length of
		// permissions.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
		
	}
    public static void initializeProcessGlobals() {
        // Calls initializeProcessGlobals on the package's main class through reflection. Any
        // failure is rethrown unchecked, which stops afterFirstLayout.
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Shared handle to vemovel.db. _process_globals creates it unopened, and _activity_create opens it
 * on demand.
 */
public static anywheresoftware.b4a.sql.SQL _database = null;
/**
 * Shared cursor reused by _loadconfigfields and closed after each read.
 */
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
/**
 * View wrappers for the Servidor layout. _globals creates them empty, and loading the layout fills
 * them.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _btsair = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btsalvar = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label6 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txarea = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txpastabase = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txporta = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txsenha = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txservidor = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txusuario = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btconfigrapida = null;
/**
 * Handles to the app's other modules. This screen uses _main, for navigation, the server name and
 * the usage mode, and _biblio, for parsing, formatting and sending.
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
public br.com.fenretia.VemovelFull2.relabcprodutos _relabcprodutos = null;
public br.com.fenretia.VemovelFull2.relatorios _relatorios = null;
public br.com.fenretia.VemovelFull2.relcomissao _relcomissao = null;
public br.com.fenretia.VemovelFull2.relcortes _relcortes = null;
public br.com.fenretia.VemovelFull2.relretorno _relretorno = null;
public br.com.fenretia.VemovelFull2.relvendas _relvendas = null;
public br.com.fenretia.VemovelFull2.senha _senha = null;
public br.com.fenretia.VemovelFull2.servico _servico = null;
public br.com.fenretia.VemovelFull2.starter _starter = null;
public br.com.fenretia.VemovelFull2.sugestao _sugestao = null;
public br.com.fenretia.VemovelFull2.tirafoto _tirafoto = null;
public br.com.fenretia.VemovelFull2.httputils2service _httputils2service = null;
/**
 * The database is opened without the create flag, so vemovel.db must already exist in the internal
 * directory. The layout is loaded after all existing views are removed.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_database.IsInitialized()==Common.False) {
_database.Initialize(File.getDirInternal(),"vemovel.db",Common.False);
 };
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("Servidor",mostCurrent.activityBA);
LayoutValues lv = new LayoutValues();
lv = Common.GetDeviceLayoutValues(mostCurrent.activityBA);
// on larger screens the panel is centered
if (lv.Width>=480) {
// The panel's left edge is half the spare width. For example, on a 720-pixel-wide screen with a
// 600-pixel panel, the left edge is (720 - 600) / 2 = 60.
mostCurrent._panel1.setLeft((int)((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int)((Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Home and Back both close this screen and open main.
if (_keycode==KeyCodes.KEYCODE_HOME) {
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 }else if(_keycode==KeyCodes.KEYCODE_BACK) {
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 };
// The method always returns true, so the runtime treats every key as handled and never falls back
// to its own Back behaviour.
if (true) return Common.True;
return false;
}
/**
 * On every resume, user settings are reloaded, the fields are refilled from cadusu and the
 * quick-setup sequence starts again.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._biblio._loaduserconfig(mostCurrent.activityBA);
_loadconfigfields();
_btconfigrapida_click();
return "";
}
public static void  _btconfigrapida_click() throws Exception{
// The parent is null. The state machine still works because it reads only the static mostCurrent
// through parent, and Java resolves a static field through a null reference without dereferencing
// it.
ResumableSub_btConfigRapida_Click rsub = new ResumableSub_btConfigRapida_Click(null);
rsub.resume(processBA, null);
}
/**
 * A state machine for the quick-setup sequence. Each call to resume loops through the switch until
 * a case returns. State -1 ends it for good, and states 130 and 131 are where it continues after a
 * WaitFor on an HTTP job.
 */
public static class ResumableSub_btConfigRapida_Click extends BA.ResumableSub {
public ResumableSub_btConfigRapida_Click(br.com.fenretia.VemovelFull2.servidor parent) {
this.parent = parent;
}
br.com.fenretia.VemovelFull2.servidor parent;
anywheresoftware.b4a.agraham.dialogs.InputDialog _perguntaarea = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _perguntausuario = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _perguntainicial = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _perguntafinal = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _perguntacliini = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _perguntaclifin = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _perguntaemailempresa = null;
String _areadigitada = "";
String _usuariodigitado = "";
String _digitadoinicial = "";
String _digitadofinal = "";
String _digitadocliini = "";
String _digitadoclifin = "";
String _digitadoemailempresa = "";
String _pedidoini = "";
String _pedidofin = "";
String _clienteini = "";
String _clientefin = "";
httpjob _job = null;
boolean _repetir = false;
String _senhausuario = "";
String _pastabase = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

// The input type sets the keyboard: 2 gives numeric input, for codes and ranges, and 1 gives text
// input, for user and email. Show must return with the response already set, because state 1 reads
// getResponse without waiting.
case 0:
this.state = 1;
_perguntaarea = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_perguntausuario = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_perguntainicial = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_perguntafinal = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_perguntacliini = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_perguntaclifin = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_perguntaemailempresa = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_areadigitada = "";
_usuariodigitado = "";
_digitadoinicial = "";
_digitadofinal = "";
_digitadocliini = "";
_digitadoclifin = "";
_digitadoemailempresa = "";
_areadigitada = "";
_usuariodigitado = "";
_digitadoinicial = "";
_digitadofinal = "";
_digitadocliini = "";
_digitadoclifin = "";
_digitadoemailempresa = "";
// input type 2 = numeric keyboard, 1 = text keyboard
_perguntaarea.setInputType(2);
_perguntausuario.setInputType(1);
_perguntainicial.setInputType(2);
_perguntafinal.setInputType(2);
_perguntacliini.setInputType(2);
_perguntaclifin.setInputType(2);
_perguntaemailempresa.setInputType(1);
_perguntaarea.Show("Digite o codigo do vendedor","Entre c\u00f3digo da \u00e1rea","Confirma","Cancela","",parent.mostCurrent.activityBA,Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject());
break;

case 1:
this.state = 4;
// Any answer other than Confirm leads to state 3, which returns to main. That return ends the
// sequence without reaching state -1.
if (_perguntaarea.getResponse()!=DialogResponse.POSITIVE) { 
this.state = 3;
}break;

case 3:
this.state = 4;
parent.mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(parent.mostCurrent._main.getObject()));
return;

case 4:
this.state = 5;
_areadigitada = parent.mostCurrent._biblio._normalizeproductcode(parent.mostCurrent.activityBA,(_perguntaarea.getInput()).trim());
break;

case 5:
this.state = 8;
// An empty normalized area shows a message and stops the sequence. It starts again only on the
// next resume or quick-setup click.
if (_areadigitada.length()==0) { 
this.state = 7;
}break;

case 7:
this.state = 8;
Common.Msgbox(BA.ObjectToCharSequence("Favor digitar corretamente dados de área"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
return;

case 8:
this.state = 9;
_perguntausuario.Show("Usuário Servidor FTP:","Usuário FTP","Confirma","Cancela","",parent.mostCurrent.activityBA,Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject());
break;

case 9:
this.state = 12;
if (_perguntausuario.getResponse()!=DialogResponse.POSITIVE) { 
this.state = 11;
}break;

case 11:
this.state = 12;
parent.mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(parent.mostCurrent._main.getObject()));
return;

case 12:
this.state = 13;
// The user name is trimmed, lowercased and stripped of whitespace before it is checked and stored.
_usuariodigitado = parent.mostCurrent._biblio._removewhitespace(parent.mostCurrent.activityBA,(_perguntausuario.getInput()).trim().toLowerCase());
break;

case 13:
this.state = 16;
if (_usuariodigitado.indexOf("@")!=-1 || _usuariodigitado.trim().length()==0) { 
this.state = 15;
}break;

case 15:
this.state = 16;
Common.Msgbox(BA.ObjectToCharSequence("Digite corretamente usuário (Não pode ter @ ou deixar em branco)"),BA.ObjectToCharSequence("ATENÇÃO"),mostCurrent.activityBA);
return;

case 16:
this.state = 17;
_pedidoini = "";
_pedidofin = "";
_clienteini = "";
_clientefin = "";
// default ranges derived from the area code
_pedidoini = parent.mostCurrent._biblio._formatlong(parent.mostCurrent.activityBA,(long) (parent.mostCurrent._biblio._parselongsafe(parent.mostCurrent.activityBA,_areadigitada)*10000L));
_pedidofin = parent.mostCurrent._biblio._formatlong(parent.mostCurrent.activityBA,(long) (parent.mostCurrent._biblio._parselongsafe(parent.mostCurrent.activityBA,_areadigitada)*10000L+9999L));
_clienteini = parent.mostCurrent._biblio._formatlong(parent.mostCurrent.activityBA,(long) (parent.mostCurrent._biblio._parselongsafe(parent.mostCurrent.activityBA,_areadigitada)*1000L));
_clientefin = parent.mostCurrent._biblio._formatlong(parent.mostCurrent.activityBA,(long) (parent.mostCurrent._biblio._parselongsafe(parent.mostCurrent.activityBA,_areadigitada)*1000L+999L));
_perguntainicial.setInput(_pedidoini);
_perguntafinal.setInput(_pedidofin);
_perguntacliini.setInput(_clienteini);
_perguntaclifin.setInput(_clientefin);
// Asks the server for this user's and area's order range. WaitFor suspends the sequence, and state
// 130 continues it with the finished job.
_job = new httpjob();
_job._initialize(processBA,"",servidor.getObject());
_job._download("http://gestor.example/Numeracoes/ConfiguraPedidos.php?ftp="+_usuariodigitado+"&vendedor="+_areadigitada);
Common.WaitFor("jobdone", processBA, this, _job);
this.state = 130;
return;

case 17:
this.state = 32;
// Only a successful job can change the prefilled defaults. The reply is read twice: its cleaned
// number prefills the start and the text after its dash prefills the end, each only when it is
// non-empty and numeric. A failed job leaves the area-based defaults in place.
if (_job.JobDone) { 
this.state = 19;
}break;

case 19:
this.state = 20;
break;

case 20:
this.state = 25;
if (parent.mostCurrent._biblio._cleannumber(parent.mostCurrent.activityBA,_job._getstring()).equals("") == false && Common.IsNumber(parent.mostCurrent._biblio._cleannumber(parent.mostCurrent.activityBA,_job._getstring()))) { 
this.state = 22;
}break;

case 22:
this.state = 25;
_perguntainicial.setInput(parent.mostCurrent._biblio._cleannumber(parent.mostCurrent.activityBA,_job._getstring()));
break;

case 25:
this.state = 26;
break;

case 26:
this.state = 31;
if (parent.mostCurrent._biblio._gettextafterdash(parent.mostCurrent.activityBA,_job._getstring()).equals("") == false && Common.IsNumber(parent.mostCurrent._biblio._gettextafterdash(parent.mostCurrent.activityBA,_job._getstring()))) { 
this.state = 28;
}break;

case 28:
this.state = 31;
_perguntafinal.setInput(parent.mostCurrent._biblio._gettextafterdash(parent.mostCurrent.activityBA,_job._getstring()));
break;

case 31:
this.state = 32;
break;

case 32:
this.state = 33;
// The order job is released before the same request pattern asks for the client range. State 131
// continues the sequence with the result.
_job._release();
_job = new httpjob();
_job._initialize(processBA,"",servidor.getObject());
_job._download("http://gestor.example/Numeracoes/ConfiguraClientes.php?ftp="+_usuariodigitado+"&vendedor="+_areadigitada);
Common.WaitFor("jobdone", processBA, this, _job);
this.state = 131;
return;

case 33:
this.state = 48;
// The client reply is read the same way as the order reply, and each numeric part replaces the
// matching area-based client default.
if (_job.JobDone) { 
this.state = 35;
}break;

case 35:
this.state = 36;
break;

case 36:
this.state = 41;
if (parent.mostCurrent._biblio._cleannumber(parent.mostCurrent.activityBA,_job._getstring()).equals("") == false && Common.IsNumber(parent.mostCurrent._biblio._cleannumber(parent.mostCurrent.activityBA,_job._getstring()))) { 
this.state = 38;
}break;

case 38:
this.state = 41;
_perguntacliini.setInput(parent.mostCurrent._biblio._cleannumber(parent.mostCurrent.activityBA,_job._getstring()));
break;

case 41:
this.state = 42;
break;

case 42:
this.state = 47;
if (parent.mostCurrent._biblio._gettextafterdash(parent.mostCurrent.activityBA,_job._getstring()).equals("") == false && Common.IsNumber(parent.mostCurrent._biblio._gettextafterdash(parent.mostCurrent.activityBA,_job._getstring()))) { 
this.state = 44;
}break;

case 44:
this.state = 47;
_perguntaclifin.setInput(parent.mostCurrent._biblio._gettextafterdash(parent.mostCurrent.activityBA,_job._getstring()));
break;

case 47:
this.state = 48;
break;

// Releases the client job and arms the order loop, whose flag starts true.
case 48:
this.state = 49;
_job._release();
_repetir = false;
_repetir = Common.True;
break;

case 49:
// order number range loop
this.state = 81;
// The loop runs again while _repetir is true. Only state 64, reached when the start is outside the
// reserved range, clears the flag, and the end checks can set it again.
if (_repetir) {
this.state = 51;
}
break;

case 51:
this.state = 52;
_perguntainicial.Show("Pedido INICIAL","Pedido Inicial","Confirma","Cancela","",parent.mostCurrent.activityBA,Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject());
break;

case 52:
this.state = 55;
if (_perguntainicial.getResponse()!=DialogResponse.POSITIVE) { 
this.state = 54;
}break;

case 54:
this.state = 55;
parent.mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(parent.mostCurrent._main.getObject()));
return;

case 55:
this.state = 60;
// A blank answer falls back to the computed default range start, not to any server value shown in
// the dialog.
if ((_perguntainicial.getInput()).trim().equals("") == false) { 
this.state = 57;
}else {
this.state = 59;
}break;

case 57:
this.state = 60;
_digitadoinicial = (_perguntainicial.getInput()).trim();
break;

case 59:
this.state = 60;
_digitadoinicial = _pedidoini;
break;

case 60:
this.state = 65;
// A start from 900000 to 999999 shows a warning and leaves _repetir true. The end dialog is still
// shown before the loop repeats.
if (parent.mostCurrent._biblio._parselongsafe(parent.mostCurrent.activityBA,_digitadoinicial)>=900000L && parent.mostCurrent._biblio._parselongsafe(parent.mostCurrent.activityBA,_digitadoinicial)<=999999L) { 
this.state = 62;
}else {
this.state = 64;
}break;

case 62:
this.state = 65;
Common.Msgbox(BA.ObjectToCharSequence("Atenção, esta sequência de numeração (900000 à 999999) é reservada ao PC"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
break;

case 64:
this.state = 65;
_repetir = Common.False;
break;

case 65:
this.state = 66;
_perguntafinal.Show("Pedido FINAL","Pedido Final","Confirma","Cancela","",parent.mostCurrent.activityBA,Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject());
break;

case 66:
this.state = 69;
if (_perguntafinal.getResponse()!=DialogResponse.POSITIVE) { 
this.state = 68;
}break;

case 68:
this.state = 69;
parent.mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(parent.mostCurrent._main.getObject()));
return;

case 69:
this.state = 74;
// A blank end falls back to the computed default end.
if ((_perguntafinal.getInput()).trim().equals("") == false) { 
this.state = 71;
}else {
this.state = 73;
}break;

case 71:
this.state = 74;
_digitadofinal = (_perguntafinal.getInput()).trim();
break;

case 73:
this.state = 74;
_digitadofinal = _pedidofin;
break;

case 74:
this.state = 77;
// An end inside the reserved block also forces another pass.
if (parent.mostCurrent._biblio._parselongsafe(parent.mostCurrent.activityBA,_digitadofinal)>=900000L && parent.mostCurrent._biblio._parselongsafe(parent.mostCurrent.activityBA,_digitadofinal)<=999999L) { 
this.state = 76;
}break;

case 76:
this.state = 77;
Common.Msgbox(BA.ObjectToCharSequence("Atenção, esta sequência de numeração (900000 à 999999) é reservada ao PC"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
_repetir = Common.True;
break;

case 77:
this.state = 80;
// An end lower than the start repeats the loop. For example, start 120000 and end 110000 show this
// message, and both dialogs appear again.
if (parent.mostCurrent._biblio._parselongsafe(parent.mostCurrent.activityBA,_digitadofinal)<parent.mostCurrent._biblio._parselongsafe(parent.mostCurrent.activityBA,_digitadoinicial)) { 
this.state = 79;
}break;

case 79:
this.state = 80;
Common.Msgbox(BA.ObjectToCharSequence("Atenção, pedido final não pode ser menor que pedido inicial"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
_repetir = Common.True;
break;

case 80:
this.state = 49;
break;

case 81:
this.state = 82;
// Arms the client loop. Client ranges are checked only for order, with no reserved block.
_repetir = Common.True;
break;

case 82:
// client number range loop
this.state = 108;
if (_repetir) {
this.state = 84;
}
break;

case 84:
this.state = 85;
_perguntacliini.Show("Cliente INICIAL","Cliente Inicial","Confirma","Cancela","",parent.mostCurrent.activityBA,Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject());
break;

case 85:
this.state = 88;
if (_perguntacliini.getResponse()!=DialogResponse.POSITIVE) { 
this.state = 87;
}break;

case 87:
this.state = 88;
parent.mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(parent.mostCurrent._main.getObject()));
return;

case 88:
this.state = 93;
// Blank client answers fall back to the area-based client defaults.
if ((_perguntacliini.getInput()).trim().equals("")==Common.False) { 
this.state = 90;
}else {
this.state = 92;
}break;

case 90:
this.state = 93;
_digitadocliini = (_perguntacliini.getInput()).trim();
break;

case 92:
this.state = 93;
_digitadocliini = _clienteini;
break;

case 93:
this.state = 94;
_perguntaclifin.Show("Cliente FINAL","Cliente Final","Confirma","Cancela","",parent.mostCurrent.activityBA,Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject());
break;

case 94:
this.state = 97;
if (_perguntaclifin.getResponse()!=DialogResponse.POSITIVE) { 
this.state = 96;
}break;

case 96:
this.state = 97;
parent.mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(parent.mostCurrent._main.getObject()));
return;

case 97:
this.state = 102;
if ((_perguntaclifin.getInput()).trim().equals("")==Common.False) { 
this.state = 99;
}else {
this.state = 101;
}break;

case 99:
this.state = 102;
_digitadoclifin = (_perguntaclifin.getInput()).trim();
break;

case 101:
this.state = 102;
_digitadoclifin = _clientefin;
break;

case 102:
this.state = 107;
// Equal values are accepted. Only a start greater than the end repeats the loop, so 12000 to 12000
// passes.
if (parent.mostCurrent._biblio._parselongsafe(parent.mostCurrent.activityBA,_digitadocliini)>parent.mostCurrent._biblio._parselongsafe(parent.mostCurrent.activityBA,_digitadoclifin)) { 
this.state = 104;
}else {
this.state = 106;
}break;

case 104:
this.state = 107;
Common.Msgbox(BA.ObjectToCharSequence("Atenção, Cliente final não pode ser menor que Cliente inicial"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
_repetir = Common.True;
break;

case 106:
this.state = 107;
_repetir = Common.False;
break;

case 107:
this.state = 82;
break;

case 108:
this.state = 129;
// Only Sim, the positive button, saves. Cancela and Não both lead to the cancellation toast.
if (Common.Msgbox2(BA.ObjectToCharSequence("Confirma configuração do vendedor: "+_areadigitada+" e usuário: "+_usuariodigitado+"?"),BA.ObjectToCharSequence("Confirmação"),"Sim","Cancela","Não",Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject(),(parent.mostCurrent.activityBA))==DialogResponse.POSITIVE) { 
this.state = 110;
}else {
this.state = 128;
}break;

// By default the base folder is palms and the password is the user name plus a fixed suffix. Three
// specific user names then replace the password, and the last of them also switches the folder to
// public_ftp.
case 110:
this.state = 111;
_senhausuario = "";
_pastabase = "";
_pastabase = "palms";
_senhausuario = _usuariodigitado.trim()+"<SUFIXO_SENHA_FTP>";
break;

case 111:
this.state = 116;
if (_usuariodigitado.trim().equals("paulo")) { 
this.state = 113;
}break;

case 113:
this.state = 116;
_senhausuario = "<SENHA_FTP_1>";
break;

case 116:
this.state = 117;
break;

case 117:
this.state = 122;
if (_usuariodigitado.trim().equals("lojamodelo")) { 
this.state = 119;
}break;

case 119:
this.state = 122;
_senhausuario = "<SENHA_FTP_2>";
break;

case 122:
this.state = 123;
break;

case 123:
this.state = 126;
if (_usuariodigitado.trim().equals("vendas")) { 
this.state = 125;
}break;

case 125:
this.state = 126;
_pastabase = "public_ftp";
_senhausuario = "<SENHA_FTP_3>";
break;

case 126:
this.state = 129;
// None of these updates has a WHERE clause, so every row of cadusu receives the values. Readers of
// the table use only row 0. The port is fixed at 21, the server comes from main, and the next
// client number starts at the range start.
_database.ExecNonQuery2("UPDATE cadusu SET ftparea = ? ,ftpservidor = ? ,ftpporta = '21' ,ftpusuario = ? ,ftpsenha = ? ,ftppastabase = ?",Common.ArrayToList(new Object[] {_areadigitada.trim(),parent.mostCurrent._main._ftpserver,_usuariodigitado.trim()+"@empresa.example",_senhausuario,_pastabase.trim()}));
_database.ExecNonQuery2("UPDATE cadusu SET codigo = ? ,pedido_ini = ?,pedido_fin = ?,cliente_ini = ? ,cliente_fin = ? ,proximo_cli = ?",Common.ArrayToList(new Object[] {_areadigitada.trim(),_digitadoinicial,_digitadofinal,_digitadocliini,_digitadoclifin,_digitadocliini}));
_database.ExecNonQuery("UPDATE cadusu SET modo_utilizacao = '1'");
// The in-memory usage mode in main is updated to match the value just written.
parent.mostCurrent._main._modo_utilizacao = BA.ObjectToChar("1");
// The fields are reloaded from the updated table before the save handler reads them back,
// validates them and sends them.
_loadconfigfields();
_btsalvar_click();
break;

case 128:
this.state = 129;
Common.ToastMessageShow(BA.ObjectToCharSequence("Configuração cancelada"),Common.True);
break;

case 129:
this.state = -1;
break;

case 130:
this.state = 17;
// result[0] is the finished HTTP job delivered by WaitFor. It replaces _job before the reply is
// checked.
_job = (httpjob) result[0];
break;

case 131:
this.state = 33;
_job = (httpjob) result[0];
break;

default:
break;
            }
        }
    }
}
public static String  _btsair_click() throws Exception{
// Closes this screen and opens main.
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
public static String  _btsalvar_click() throws Exception{
// Every field must be non-blank after trimming. The first blank field shows its own message and
// stops the save.
if (mostCurrent._txarea.getText().trim().equals("")) { 
Common.Msgbox(BA.ObjectToCharSequence("Atenção, preencher corretamente a área"),BA.ObjectToCharSequence("Área incorreta"),mostCurrent.activityBA);
if (true) return "";
 };
if (mostCurrent._txservidor.getText().trim().equals("")) { 
Common.Msgbox(BA.ObjectToCharSequence("Atenção, preencher corretamente Servidor"),BA.ObjectToCharSequence("Erro"),mostCurrent.activityBA);
if (true) return "";
 };
if (mostCurrent._txporta.getText().trim().equals("")) { 
Common.Msgbox(BA.ObjectToCharSequence("Atenção, preencher corretamente Porta"),BA.ObjectToCharSequence("Erro"),mostCurrent.activityBA);
if (true) return "";
 };
if (mostCurrent._txusuario.getText().trim().equals("")) { 
Common.Msgbox(BA.ObjectToCharSequence("Atenção, preencher corretamente Usuário"),BA.ObjectToCharSequence("Erro"),mostCurrent.activityBA);
if (true) return "";
 };
if (mostCurrent._txsenha.getText().trim().equals("")) { 
Common.Msgbox(BA.ObjectToCharSequence("Atenção, preencher corretamente Senha"),BA.ObjectToCharSequence("Erro"),mostCurrent.activityBA);
if (true) return "";
 };
if (mostCurrent._txpastabase.getText().trim().equals("")) { 
Common.Msgbox(BA.ObjectToCharSequence("Atenção, preencher corretamente Pasta base"),BA.ObjectToCharSequence("Erro"),mostCurrent.activityBA);
if (true) return "";
 };
// The area text is written to both codigo and ftparea. As in the quick setup, the update applies
// to every row.
_database.ExecNonQuery2("UPDATE cadusu SET codigo = ? ,ftparea = ? ,ftpservidor = ? ,ftpporta = ? ,ftpusuario = ? ,ftpsenha = ? ,ftppastabase = ?",Common.ArrayToList(new Object[] {mostCurrent._txarea.getText().trim(),mostCurrent._txarea.getText().trim(),mostCurrent._txservidor.getText().trim(),mostCurrent._txporta.getText().trim(),mostCurrent._txusuario.getText().trim(),mostCurrent._txsenha.getText().trim(),mostCurrent._txpastabase.getText().trim()}));
mostCurrent._biblio._sendconfiguration(mostCurrent.activityBA);
try {
// Reads row 0 back and posts its ranges to the server as URL parameters with an empty body. CLIINI
// takes proximo_cli, the next client number, and not cliente_ini. The job targets this activity. A
// query or post failure is logged, and the table update above stays in place.
anywheresoftware.b4a.sql.SQL.CursorWrapper cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _database.ExecQuery("SELECT * FROM cadusu"));
if (cursor.getRowCount()!=0) { 
cursor.setPosition((int) (0));
httpjob job = new httpjob();
job._initialize(processBA,"job3T",servidor.getObject());
job._poststring("http://gestor.example/Configuracoes/GravaConfiguracao.php?USUARIOFTP="+mostCurrent._biblio._cleanusername(mostCurrent.activityBA,cursor.GetString("ftpusuario"))+"&CODVEND="+cursor.GetString("codigo")+"&DATAAPARELHO="+mostCurrent._biblio._formatdate(mostCurrent.activityBA,DateTime.Date(DateTime.getNow()),Common.True)+"&PEDIDOINI="+cursor.GetString("pedido_ini")+"&PEDIDOFIM="+cursor.GetString("pedido_fin")+"&CLIINI="+cursor.GetString("proximo_cli")+"&CLIFIM="+cursor.GetString("cliente_fin")+"&TELAINI="+mostCurrent._biblio._encodespaces(mostCurrent.activityBA,mostCurrent._biblio._stripaccents(mostCurrent.activityBA,mostCurrent._main._infoheader.toUpperCase())),"");
 };
cursor.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("872220717",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _globals() throws Exception{
// Creates empty wrappers so each view global exists before the layout is loaded.
mostCurrent._btsair = new ButtonWrapper();
mostCurrent._btsalvar = new ButtonWrapper();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._label3 = new LabelWrapper();
mostCurrent._label4 = new LabelWrapper();
mostCurrent._label5 = new LabelWrapper();
mostCurrent._label6 = new LabelWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._txarea = new EditTextWrapper();
mostCurrent._txpastabase = new EditTextWrapper();
mostCurrent._txporta = new EditTextWrapper();
mostCurrent._txsenha = new EditTextWrapper();
mostCurrent._txservidor = new EditTextWrapper();
mostCurrent._txusuario = new EditTextWrapper();
mostCurrent._btconfigrapida = new ButtonWrapper();
return "";
}
public static String  _jobdone(httpjob _job) throws Exception{
// Hides any progress dialog and leaves to main through the exit handler.
Common.ProgressDialogHide();
_btsair_click();
return "";
}
public static String  _loadconfigfields() throws Exception{
// An empty cadusu shows an error, closes the cursor and returns to main. Otherwise row 0 fills the
// fields. The server field comes from main, not from the table.
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _database.ExecQuery("SELECT * FROM cadusu"));
if (_cursor.getRowCount()==0) { 
Common.Msgbox(BA.ObjectToCharSequence("Arquivo cadusu em branco, verifique"),BA.ObjectToCharSequence("erro Cadusu"),mostCurrent.activityBA);
_cursor.Close();
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 }else {
_cursor.setPosition((int) (0));
mostCurrent._txarea.setText(BA.ObjectToCharSequence(_cursor.GetString("ftparea")));
mostCurrent._txservidor.setText(BA.ObjectToCharSequence(mostCurrent._main._ftpserver));
mostCurrent._txporta.setText(BA.ObjectToCharSequence(_cursor.GetString("ftpporta")));
mostCurrent._txusuario.setText(BA.ObjectToCharSequence(_cursor.GetString("ftpusuario")));
mostCurrent._txsenha.setText(BA.ObjectToCharSequence(_cursor.GetString("ftpsenha")));
mostCurrent._txpastabase.setText(BA.ObjectToCharSequence(_cursor.GetString("ftppastabase")));
_cursor.Close();
 };
return "";
}
public static String  _process_globals() throws Exception{
// Creates unopened SQL and cursor objects and resets the theme value.
_database = new anywheresoftware.b4a.sql.SQL();
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_theme_value = 0;
return "";
}
public static String  _smtp_messagesent(boolean _success) throws Exception{
// Whether or not sending succeeded, a toast reports the outcome and the screen returns to main. On
// failure, the last exception message is also logged.
Common.ProgressDialogHide();
if (_success) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Configurações Enviadas com sucesso!"),Common.True);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro, não foi possível enviar mensagem"),Common.True);
Common.LogImpl("872417286",Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
public void _onCreate() {
    try {
        // Reads a theme resource id from theme.txt in the app's files directory. Text that is not
        // a number is rethrown unchecked, and a value of 0 leaves the current theme as it is.
        if (File.Exists(getFilesDir().toString(), "theme.txt")) {
            _theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(), "theme.txt"));
        }
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
    if (_theme_value != 0) {
        setTheme(_theme_value);
    }
}
}
