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
public class main extends Activity implements B4AActivity{
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    public static int _theme_value = 0;
    public static SQL database;
// Process globals: the settings and state that the screens read and write.
// The report period in ticks (0 = not chosen), the date a date button is choosing ('1' start,
// '2' end) and whether the date buttons open the calendar screen.
public static long _datainicial = 0L;
public static long _datafinal = 0L;
public static char _datetarget = '\0';
public static boolean _usecalendar = false;
// The device's last position (text, from the GPS or the Wi-Fi lookup), the position used when
// neither gives one, and the Wi-Fi location lookup.
public static String _latitude = "";
public static String _longitude = "";
public static String _defaultlatitude = "0";
public static String _defaultlongitude = "0";
public static com.AB.ABWifi.ABWifi _wifi = null;
// The list text size (cadusu.tamfonte), the colour scheme name (cadusu.esquemacores, e.g.
// "8-SkyBlue"), the screen the user came from ("itemped" = the order items) and whether the returns
// report filters by the client picked in the client search.
public static int _fontsize = 14;
public static String _theme = "1-Holo";
public static String _previousscreen = "";
public static boolean _buscaclientesflag = false;
// The ABC reports: 'S' = they also count budgets (condicao ORCAMENTO) and payment mode 99; and the
// decimals a price is shown with (cadusu.numerocasasdecimais, loaded by biblio._loaduserconfig).
public static char _tiporelatorio = 'N';
public static int _pricedecimals = 3;
// The settings menus: where the password screen goes next ("", "numeracoes" or "usabilidade"),
// whether this copy runs without the FULL licence (FULL functions then show the licence message),
// and the cadusu settings that they change, loaded by biblio._loaduserconfig: the usage mode ('1',
// '2' representante, '3'), the company e-mail list, and the S/N and 0/1 switches of the same names.
public static String _transmissao = "";
public static boolean _licenserequired = true;
public static char _modo_utilizacao = '1';
public static String _emailempresa = "";
public static char _silenciavoz = 'N';
public static char _duaslinhasporitem = 'N';
public static char abreemb = 'N';
public static char assinapedido = 'N';
public static char cadclinovo = 'N';
public static char pededescontonofinaldopedido = 'N';
public static char editacliente = 'N';
public static char vendezero = 'N';
public static char maisdesconto = 'N';
public static char mostraprecocomdesconto = 'N';
public static char multiplastabelas = 'N';
public static char vendescolhetabela = 'N';
public static char obrigarecadodevendo = 'N';
public static char enviaorcamento = 'N';
public static char usaprecovolume = 'N';
public static char usacaixadesconto = 'N';
public static char aumentacx = 'N';
public static char infinitastabelas = 'N';
public static int maxaumentocx = 0;
public static double redutorcomissao = 0;
public static int obrigatodoscamposdocliente = 0;
public static int mostracomissao = 0;
public static int mostrarelcomissao = 0;
public static int mostratelaprodutos = 0;
public static int mostraprecodecusto = 0;
public static int mostralucratividade = 0;
public static int bloqueialimite = 0;
public static int bloqueiarota = 0;
// The seller's code (cadusu.codigo), the app variant (102 and 104 have their own no-sale reasons),
// whether the GPS is required (cadusu.obrigagps 'S'), "semvenda" while a no-sale reason is taken from
// the messages' no-sale list, and whether a screen has set the release notes as seen this run.
public static int _vendedorcode = 0;
public static int _appcode = 0;
public static char _exitanswer = 'N';
public static String _salemode = "";
public static boolean _novidadesinstance = false;
// The FTP server and user of the company account (cadusu.ftpservidor, cadusu.ftpusuario) and the
// header that identifies this device's user to the company server (cadusu.nome), loaded by
// biblio._loaduserconfig.
public static String _ftpserver = "ftp.example";
public static String _ftpusuario = "";
public static String _infoheader = "";
// The order header (cabped). The company's account name as the FTP user is typed on the server
// screen (cadusu.ftpusuario without its "@domain", in lower case: "ticktitos", "vendas", ...), which
// switches company rules on; the highest discount % (cadusu.maxdesconto) and minimum profit % (cadusu.
// lucratividademinima), loaded by biblio._loaduserconfig. The order being worked on (0 = none),
// whether an order is open, whether the client search opened it.
public static String _ftpuser = "";
public static int _maxdesconto = 0;
public static double _minimumprofit = 0;
public static long _currentid = 0L;
public static boolean _orderinprogress = false;
public static boolean _buscaclientesactivity = false;
// The order header's company rules ('S'/'N'): price tables by code (usacodigotabela), a fixed code
// or table (usacodigofixo, usatabelafixa), the client's own table (tabeladocliente), the seller
// picks tables by row of cadtpg2 (perfilusuario) and may change them (perfilanterior), repricing on
// a table change (recalcflag), flex box (caixaflex), orders need the debt note (servicoinstance),
// new clients may sell (vendasflag), order weight (calcweight, bloqueiaforarota); the condition
// preselected (condicaoinicial), the user's access level, and the switches of notices, blocked
// orders, reopening sent orders, pending items, multi-line notes and the order-number check.
public static char _usacodigotabela = 'N';
public static char _usacodigofixo = 'N';
public static char _usatabelafixa = 'N';
public static char _tabeladocliente = 'N';
public static char _perfilusuario = 'N';
public static char _perfilanterior = 'N';
public static char _recalcflag = 'N';
public static char _caixaflex = 'N';
public static char _servicoinstance = 'N';
public static char _vendasflag = 'S';
public static char _calcweight = 'N';
public static char _bloqueiaforarota = 'N';
public static String _condicaoinicial = "";
public static String _tabelaselecionada = "";
public static int _nivelacesso = 0;
public static boolean _flagbloqueado = false;
public static boolean _flagavisos = false;
public static boolean _versionupdaterequired = false;
public static boolean _reabrepedidoenviado = false;
public static boolean _confirmareabertura = false;
public static boolean _silenciaalteracao = false;
public static boolean _keeppendingitems = false;
public static boolean _obsmultiline = false;
public static boolean _mainflag = false;
// The order copy's header and footer (company, seller, phone, e-mail), the small text size of low
// density screens, and the server address and port inside and outside the company's Wi-Fi.
public static String _companyname = "";
public static String _vendorname = "";
public static String _contactphone = "";
public static String _contactemail = "";
public static float _textsizesmall = 10;
public static String _endereco = "";
public static String _enderecoexterno = "";
public static String _porta = "";
public static String _portaexterna = "";
public Common __c = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lstmenu = null;
public br.com.fenretia.VemovelFull2.main _main = null;
public br.com.fenretia.VemovelFull2.itemped _itemped = null;
public br.com.fenretia.VemovelFull2.realnovidades _realnovidades = null;
public br.com.fenretia.VemovelFull2.cabped _cabped = null;
public br.com.fenretia.VemovelFull2.imprimir _imprimir = null;
public br.com.fenretia.VemovelFull2.imprimir2 _imprimir2 = null;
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
public br.com.fenretia.VemovelFull2.novidades _novidades = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
mostCurrent = this;
        // processBA is built only once per process. Later instances reuse it and instead close any
        // earlier instance still held in previousOne.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.main");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// p is checked against this so a recreated activity never finishes itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused from creation until afterFirstLayout clears it. Events
        // aimed at it before the layout exists are therefore not delivered as if it were running.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // fullScreen is a constant true, so the full-screen window flag is always set.
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the reference to the previous instance's activity BA. Nothing then reaches a stale
        // layout between onCreate and afterFirstLayout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // startFromActivity receives wl as well. Only when it returns true is wl posted here,
        // after 5 ms. When it returns false, this method does not post wl.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			// afterFirstLayout is static and shared by every instance. Once one instance has
			// finished its first layout, queued runs from older instances stop here. onCreate
			// clears the flag again for each new instance.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// The BALayout measures zero width until Android has laid it out. The runnable
			// therefore re-posts itself every 5 ms until a real size exists, and afterFirstLayout
			// never runs on an unmeasured view.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured size, so layouts loaded later see fixed pixel
			// dimensions. Example: a view measured at 1080 by 1920 keeps exactly 1080 by 1920 in
			// its params.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout wait was pending. Only the
        // instance in mostCurrent may build activityBA and raise create and resume.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering at zero for the views of this instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "br.com.fenretia.VemovelFull2.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters. Process globals must exist before activity globals, and both must exist
        // before activity_create runs. Otherwise _activity_create would touch a database object
        // that has not been made yet.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst is static. It stays true only for the first activity_create of the process, and
		// later instances see false.
		isFirst = false;
		// Handlers raised by activity_create can finish or replace this activity. If that
		// happened, the resume steps are skipped so activity_resume is not raised on an instance
		// that is no longer current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only on API 11 or later. This rebuilds
        // the options menu after activity_create, so items added with addMenuItem during create
        // appear. A failure is only printed and does not stop the resume.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on first use. Items are kept in insertion order, duplicates
		// included, and appear in the menu in that order.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists, so the home click has somewhere to go. Reflection errors are printed and
            // ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
		    e.printStackTrace();
		}
        // A hook that returns true takes over the menu completely, and the stored items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items added, false is returned and no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar get setShowAsAction with the value 1, called by
                    // reflection and only on API 11 or later. Other items stay in the overflow
                    // menu.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
                    e.printStackTrace();
				}
			}
			// Event names are lower-cased with BA.cul, so the click raises the lower-case name
			// followed by _click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This id is the one handled as the action bar home click. It is routed to
    // activity_actionbarhomeclick and reported as handled. Other ids go to the default handling.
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
			// The item title is passed as the sender of the click event.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the activity class, which StartActivity uses to open this screen.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null) 
			onKeySubExist = processBA.subExists("activity_keypress");
		// The subExists result is cached per instance on the first key press, so the check is not
		// repeated for every key.
		if (onKeySubExist) {
			// On API 18 and later, Back is reported as handled at once. The activity_keypress
			// handling is then posted to the handler and runs after onKeyDown has returned.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys, and Back on older APIs, are handled synchronously. The result
				// decides whether the system also sees the key.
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
			// A null result counts as consumed, the same as true.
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
            // As with key down, a null or true result swallows the key up. A false result lets the
            // superclass handle it.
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
        // _activity is null until afterFirstLayout has run. A pause that arrives before then
        // raises no pause event.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // When dontPause is set, activity_pause is still raised, but the activity stays marked
        // running and remains mostCurrent.
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance is kept in previousOne only if it was not finishing. The next onCreate can
        // then close it if a new instance is made.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Any destroyed instance clears previousOne, even if it was not the instance stored there.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // activityBA is null during the first create. In that case activity_resume is raised from
        // afterFirstLayout instead of here.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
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
			// The message holds only a weak reference. It is dropped if the activity was
			// collected, paused, or replaced before the handler ran it.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The full result, including data, goes to processBA. The hook receives only requestCode
		// and resultCode.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // Raises one activity_permissionresult event per permission, in order, reading grantResults at
    // the same index. A result of 0 is passed as true. Empty arrays raise nothing.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
            
}
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
		        menuconfig._process_globals();
		        menuusabilidade._process_globals();
		        historico._process_globals();
		        relcortes._process_globals();
		        relretorno._process_globals();
		        novidades._process_globals();
		        recados._process_globals();
		        motivo._process_globals();
		        buscaclientes._process_globals();
		        mapa._process_globals();
		        relabcclientes._process_globals();
		        relabcfornecedores._process_globals();
		        relabcprodutos._process_globals();
		        servidor._process_globals();
		        backup._process_globals();
		        cabped._process_globals();
		        starter._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
// The screens that no other screen opens, by their titles, and the module each one opens.
public static String  _activity_create(boolean _firsttime) throws Exception{
// vemovel.db is shipped in the assets and copied once; the screens open it without creating it.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vemovel.db")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"vemovel.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vemovel.db");
 };
// The folders the backup screen writes its archives and the recovered photos into.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"fenretia/backup");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"fenretia/fotos");
if (anywheresoftware.b4a.keywords.Common.Not(database.IsInitialized())) { 
database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vemovel.db",anywheresoftware.b4a.keywords.Common.False);
 };
// The settings of the cadusu row go into the process globals above.
biblio._loaduserconfig(mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("Main",mostCurrent.activityBA);
mostCurrent._lstmenu.AddSingleLine2(BA.ObjectToCharSequence("menuconfig"),(Object)(menuconfig.getObject()));
mostCurrent._lstmenu.AddSingleLine2(BA.ObjectToCharSequence("novidades"),(Object)(novidades.getObject()));
mostCurrent._lstmenu.AddSingleLine2(BA.ObjectToCharSequence("recados"),(Object)(recados.getObject()));
mostCurrent._lstmenu.AddSingleLine2(BA.ObjectToCharSequence("buscaclientes"),(Object)(buscaclientes.getObject()));
mostCurrent._lstmenu.AddSingleLine2(BA.ObjectToCharSequence("historico"),(Object)(historico.getObject()));
mostCurrent._lstmenu.AddSingleLine2(BA.ObjectToCharSequence("relcortes"),(Object)(relcortes.getObject()));
mostCurrent._lstmenu.AddSingleLine2(BA.ObjectToCharSequence("relretorno"),(Object)(relretorno.getObject()));
mostCurrent._lstmenu.AddSingleLine2(BA.ObjectToCharSequence("mapa"),(Object)(mapa.getObject()));
mostCurrent._lstmenu.AddSingleLine2(BA.ObjectToCharSequence("relabcclientes"),(Object)(relabcclientes.getObject()));
mostCurrent._lstmenu.AddSingleLine2(BA.ObjectToCharSequence("relabcfornecedores"),(Object)(relabcfornecedores.getObject()));
mostCurrent._lstmenu.AddSingleLine2(BA.ObjectToCharSequence("relabcprodutos"),(Object)(relabcprodutos.getObject()));
mostCurrent._lstmenu.AddSingleLine2(BA.ObjectToCharSequence("servidor"),(Object)(servidor.getObject()));
mostCurrent._lstmenu.AddSingleLine2(BA.ObjectToCharSequence("cabped"),(Object)(cabped.getObject()));
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _lstmenu_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_value);
return "";
}
public static String  _globals() throws Exception{
mostCurrent._lstmenu = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
public static String  _process_globals() throws Exception{
database = new anywheresoftware.b4a.sql.SQL();
_wifi = new com.AB.ABWifi.ABWifi();
_vendedorcode = (int) (0);
_appcode = (int) (0);
_exitanswer = 'N';
_salemode = "";
_novidadesinstance = false;
return "";
}
}
