/*
 * Runs the sales-order header screen. It fills the payment-condition, payment-type and price-table
 * spinners for the client chosen in buscaclientes, suggests the next order number, and saves the
 * header to the SQLite tables cadped, cadrec and cadvisita. From there it hands over to item
 * entry, export, print, email or signature screens. The Android lifecycle methods build one
 * process-wide BA and raise named events that reach the lower-case static handlers such as
 * _activity_create. Those handlers share state through static fields and reach views through
 * mostCurrent. Resume loads conditions, then tables, then payment types (which read the selected
 * condition), then the order number.
 */
package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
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
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.PdfDocumentWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import com.AB.ABWifi.ABWifi;
import com.madelephantstudios.MESShareLibrary.MESShareLibrary;
import com.maximus.id.id;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

// Order header activity.
public class cabped extends Activity implements B4AActivity {
    /**
     * The one SQLite connection every handler uses. _process_globals replaces it with an
     * uninitialized object, and _activity_create and _exportar open vemovel.db in the internal
     * directory when it is not yet initialized.
     */
    public static SQL database;
    /**
     * Print choice read by _btimprimir_click: 0 after create, 1 for the full print, 2 for the
     * reduced one. Any other list result leaves the earlier value in place.
     */
    public static int _printoption;
    /**
     * Trimmed copy of buscaclientes._sortkey, taken in _activity_create.
     */
    public static String _sort = "";
    /**
     * False from onCreate until WaitForLayout sees a measured layout. It stops the layout wait and
     * afterFirstLayout from running twice.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    /**
     * True until the first activity_create of the process has been raised. It is passed as that
     * event's argument and gates the SHELL event.
     */
    static boolean isFirst = true;
    /**
     * The live instance. onCreate and onResume set it, and onPause clears it unless dontPause is
     * set. Every static handler reaches its views through it, so a handler that runs while it is
     * null cannot touch the screen.
     */
    public static cabped mostCurrent;
    /**
     * Weak reference to an instance that paused without finishing, so that the next onCreate can
     * finish it. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide BA, built once in onCreate and shared by every later instance.
     */
    public static BA processBA;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached result of looking up activity_keypress. It is null until the first key press, so the
     * lookup runs only once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public SMTPWrapper _mailer = null;
    public PanelWrapper _panel1 = null;
    public PanelWrapper _panel2 = null;
    public Phone.VoiceRecognition _voicerecognition = null;
    public TTS _tts = null;
    public main _main = null;
    public biblio _biblio = null;
    public buscaclientes _buscaclientes = null;
    /**
     * Read by _savepaymentdata. When it is set and transmitted is not, the order in the field is
     * marked transmitir 'S' and the user is told it goes out in the next transmission.
     */
    public static boolean budgetConverted = false;
    /**
     * Snapshot of the payment-type spinner text. It is taken before email, export and WhatsApp
     * screens open, and after OK loads an order, so that those screens can print it.
     */
    public static String selectedTipoPagto = "";
    /**
     * Snapshot of the condition spinner text, taken at the same moments as selectedTipoPagto.
     */
    public static String selectedCondicao = "";
    /**
     * Per-item default discount typed under the third discount option. Any positive value makes a
     * new-order INSERT in _btitens_click use the variant whose flag column is 'N'.
     */
    public static double descontoPadrao=0;
    // True while the number field shows the suggested next number (_nextordernumber), so no saved
    // order is open.
    public static boolean numeroSugerido = false;
    /**
     * Read with budgetConverted in _savepaymentdata. When true, the transmitir update is skipped.
     */
    public static boolean transmitted = false;
    /**
     * Payment-type ukey found by _gettipopagukey. It is written to CadtipopagUkey and into new
     * cadped rows.
     */
    public static String tipoPagUkey = "";
    /**
     * Number of the order being worked on. OK, _lblultimo_click, the notes and signature buttons
     * and _exportartxt set it from the field, and exits reset it to 0. The cadrec, export and
     * reason queries use it as their key.
     */
    public static long orderNumber=0;
    public SpinnerWrapper _cmbcondicao = null;
    public SpinnerWrapper _cmbtipopagto = null;
    public EditTextWrapper _txnumped = null;
    public ButtonWrapper _btdtentrega = null;
	/**
	 * Value of cadusu.codigo read by _checkordersequence. It is written into the area column of
	 * cadped.
	 */
	public static long _area;
	/**
	 * valorList entry of the selected condition, taken when Itens is pressed.
	 */
	public static double _condicaovalor;
	/**
	 * ukeyList entry of the selected condition. It is inserted with new orders and, for app 637,
	 * stored as CadtpgUkey.
	 */
	public static String _cadtpgukey = "";
	/**
	 * Suggested number from _checkordersequence. The field may not go above it
	 * (_txnumped_textchanged), and a new order may not go below it (OK handler).
	 */
	public static long _nextordernumber;
	/**
	 * True when the payment-type text contains ORCAMENTO. A budget skips the overdue-debt block in
	 * Itens.
	 */
	public static boolean _flagorcamento;
	/**
	 * True when the condition text contains TROCA or FALTAS NA ENTREGA.
	 */
	public static boolean _flagimprimir;
	/**
	 * Minimum order value of the selected condition. The client's own minimum raises it, and for
	 * app 637 a type without VENDA sets it to 0. A positive value makes new orders insert with
	 * flag 'N'.
	 */
	public static double _valorminimo;
	/**
	 * Set for app 637 when the payment type contains BONIFIC. It makes _selectpaymentmethod offer
	 * bonus reasons and map them to codes "1" to "9".
	 */
	public static boolean _bonusmode;
	/**
	 * True when the condition text contains VISTA. For app codes 583 and 572 it exempts the order
	 * from the debt-release password.
	 */
	public static boolean _cashmode;
	/**
	 * True for conditions containing BONIFIC and, for app 637, for any payment type without VENDA.
	 * While set, the client's own minimum value is not applied.
	 */
	public static boolean _flagbonificacao;
	/**
	 * Delivery date kept as yyyy-MM-dd. _clearfields empties it, and _btgravarrecado leaves the
	 * stored dataentrega alone when it is empty.
	 */
	public static String _deliverydate = "";
	/**
	 * Text after the dash of the chosen payment type, or the means of payment picked in
	 * _selectpaymentmethod. It is inserted as the last cadped column.
	 */
	public static String _condicaopagamento = "";
	/**
	 * Lets Itens run OK once for an existing order before going on. _clearfields resets it.
	 */
	public static boolean _btok_executado;
	/**
	 * When set, Itens only runs the OK handler and returns.
	 */
	public static boolean _btok_continuo;
	public SpinnerWrapper _cmbtabela = null;
	public itemped _itemped = null;
	public duplicatas _duplicatas = null;
	public fornecedores _fornecedores = null;
    /**
     * Shared cursor that _btrecados_click, _selectpaymentmethod and _checkordersequence reassign.
     * A caller must not keep it open across those calls.
     */
    public static SQL.CursorWrapper _cursor2;
    /**
     * True when the order had no cadrec row when the notes screen opened. Saving the notes clears
     * it.
     */
    public static boolean _recadonovo;
    /**
     * Note field of the RecadoPed layout. Its attachment to the window tells _retornoaorecado that
     * the notes screen is showing.
     */
    public EditTextWrapper _txrecado = null;
    public EditTextWrapper _txpedcompra = null;
    public ListViewWrapper _lstvctos = null;
    public LabelWrapper _lblvctos = null;
    public SpinnerWrapper _tipofrete = null;
    public EditTextWrapper _msgentrega = null;
    /**
     * False after _loaddefaults, true after _btgravarrecado_click. The notes back button saves
     * first while it is false.
     */
    public static boolean recadoSaved = false;
    /**
     * Shared cursor that _gettipopagukey, _exportar, _loadtabelas and _checksalerestriction
     * reassign.
     */
    public static SQL.CursorWrapper cursor;
    /**
     * Shared cursor that _cmbcondicao_itemclick, _carrega_condicoes and _loadtipopagto reassign,
     * each one closing it before it returns normally.
     */
    public static SQL.CursorWrapper cursor2;
    // Whether the current payment condition allows the flex box
    public static boolean usesFlexBox;
    /**
     * tipo of the selected condition as a char. A change of value in _cmbcondicao_itemclick runs
     * the sale-restriction check.
     */
    public static char conditionCode;
    // When set, the condition's minimum profit replaces the user's minimum profit
    public static boolean useConditionMinProfit;
    /**
     * Set by _carrega_condicoes from usacaixa. While true, the bonus lock, the flex-box lock and
     * price recalculation in _cmbcondicao_itemclick are skipped.
     */
    public static boolean flagLiberado;
    /**
     * Position passed to _refreshscreen after a condition is picked. It is used only when no
     * payment type is selected.
     */
    public static int refreshMode;
	/**
	 * Trimmed upper-case text of the last payment type picked. _selectpaymentmethod reads it to
	 * decide whether to ask for an exchange reason.
	 */
	public static String tipoPagtoEscolhido = "";
	public static String tabelaSuffix = ""; // sufixo anexado ao codigo da tabela
	/**
	 * Numeric price-table code. 0 means no table chosen, or column mode, where the choice lives
	 * only in the sort key.
	 */
	public static int codigoTabela = 0;
public LabelWrapper _lbltotal = null;
        /**
         * Shared cursor used by _checkordersequence, _exportar and _loadtipopagto.
         */
        public static SQL.CursorWrapper checkCursor;
    /**
     * Theme resource id read from theme.txt by _onCreate. Zero leaves the default theme.
     */
    public static int _theme_value;
    public static boolean _recadoalterado;
    /**
     * Set by _lblultimo_click when it loads the order one below the suggestion.
     */
    public static boolean _ultimocarregado;
    public static String _textototal = "";
    public static int _indicefornec;
    public static int _codfornec;
    public static boolean _msgentregaalterada;
    public static boolean _freteinformado;
    public static boolean _impressao;
    /**
     * When true, _exportartxt first loads the last order through _lblultimo_click.
     */
    public static boolean _abrirultimo;
    public static String _textorecado = "";
    public static int _posicaorecado;
    public ButtonWrapper _btenvia = null;
    public ButtonWrapper _btexclui = null;
    public ButtonWrapper _btitens = null;
    public ButtonWrapper _btrecados = null;
    public ButtonWrapper _btsair = null;
    public EditTextWrapper _txcliente = null;
    public ButtonWrapper _btok = null;
    public List _listacondicoes = null;
    public List _listatipopagto = null;
    public List _listatabelas = null;
    public List _listaitens = null;
    public LabelWrapper _label3 = null;
    public imprimir _imprimir = null;
    public imprimir2 _imprimir2 = null;
	public LabelWrapper _lblultimo = null;
    /**
     * Which conditions the first pass of _carrega_condicoes offers. 'S' lists all, 'N' leaves out
     * those whose name contains <G>, and any other char lists none, so the fallback then lists
     * every condition.
     */
    public static char indicadorMinimo;
    /**
     * Index in the condition spinner of the condition named main._condicaoinicial. It is reset to
     * 0 on each load.
     */
    public static int defaultIndex;
    /**
     * While true, _carrega_condicoes shows no surcharge or discount notices.
     */
    public static boolean flagProcessado;
    /**
     * When set, a condition selection that ends at index 0 is replaced by defaultIndex, provided
     * an initial condition is configured.
     */
    public static boolean flagClienteRetido;
    /**
     * tipoList, ncondList, valorList, lucratividadeList and ukeyList hold one entry per
     * condition-spinner item, in item order. Handlers index them with the spinner's selected
     * index.
     */
    public List tipoList = null;
    public List ncondList = null;
    public List valorList = null;
    public List lucratividadeList = null;
    public List ukeyList = null;
	/**
	 * The data column of the loaded order. It is shown in exports and used for the budget age
	 * check in _loadtipopagto.
	 */
	public static String orderDate = "";
	/**
	 * Row of the payment type whose name equals buscaclientes.lastRoute. It is selected only while
	 * numeroSugerido is set.
	 */
	public static int savedTipoIndex;
    public static SQL.CursorWrapper _pesocursor;
    public static SQL.CursorWrapper _itemcursor;
    public LabelWrapper _lbltabela = null;
    public LabelWrapper _label1 = null;
    public ButtonWrapper _btdesconto = null;
    public LabelWrapper _label2 = null;
    /**
     * True when OK was started by Enter in the number field, false when it was started by a focus
     * change.
     */
    public static boolean enterPressed;
	/**
	 * Header row of the number in the field, opened by the OK handler. Its branches close it.
	 */
	public static SQL.CursorWrapper orderCursor;
	/**
	 * Client-name row read when an order belongs to another client. It is closed when the OK
	 * handler resumes.
	 */
	public static SQL.CursorWrapper clientCursor;
	/**
	 * Text of the client field, taken by OK and printed in exports.
	 */
	public static String clientCode = ""; 
	/**
	 * Delivery message from cadped.MsgEntrega. OK and _loaddefaults load it, and
	 * _btgravarrecado_click saves it.
	 */
	public static String deliveryMessage = "";
	/**
	 * Freight type from cadped.TipoFrete. "CIF" selects spinner index 0 and "FOB" index 1 on the
	 * notes screen.
	 */
	public static String freightType = "";
	/**
	 * Set by OK when the loaded order was already sent (transmitir 'N') and is not a budget.
	 */
	public static boolean orderReadOnly;
	/**
	 * Set by the OK share menu. The OK handler then runs _exportar once and clears it.
	 */
	public static boolean gerarImagem;
	/**
	 * Order total from cadped.valor, updated by the discount methods. It is the divisor for the
	 * value discount and the total checked against a new condition's minimum.
	 */
	public static double valorTotal;
	/**
	 * Set true by OK when no cadped row exists for the number, false for an existing order. Itens
	 * inserts when it is true and updates otherwise.
	 */
	public static boolean isNewOrder;
	/**
	 * ncond of the order's condition when it was loaded, as a numeric string.
	 * _cmbcondicao_itemclick reprices when the selection differs from it, and "0" turns repricing
	 * off.
	 */
	public static String ncondOriginal = "";
	/**
	 * Payment-type code of the loaded order, passed to _loadtipopagto to reselect it.
	 */
	public static int codigoTipoPagto;
	public ImageViewWrapper _exptxt = null;
	public ImageViewWrapper _btimprimir = null;
    /**
     * Makes onCreate set the window to full screen.
     */
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = true;
    public List _listavctos = null;
    public ButtonWrapper _btgravarrecado = null;
    public ButtonWrapper _btvoltarrecado = null;
    public ImageViewWrapper _microfone = null;
    public LabelWrapper _lblnomefornec = null;

    /**
     * Posted by onResume. When it runs later, it raises activity_resume only if the instance it
     * holds is still mostCurrent, so a stale resume after a quick pause does nothing.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            cabped mostCurrent = cabped.mostCurrent;
            if (mostCurrent != null && mostCurrent == activity.get()) {
                cabped.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (cabped) Resume **");
                // Checked again after the pause flag and log call, just before the event is
                // raised.
                if (mostCurrent != cabped.mostCurrent) {
                    return;
                }
                cabped.processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Raises activity_keypress for one key. A false result finishes the activity for Back and
     * reports the key as unhandled otherwise. A true or null result counts as handled.
     * _activity_keypress returns true for Back after running the exit, so the activity is not
     * finished here.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int i) {
            Boolean b = (Boolean) cabped.processBA.raiseEvent2(cabped.this._activity, false, "activity_keypress", false,
                    i);
            if (b != null && !b) {
                if (i == KeyCodes.KEYCODE_BACK) {
                    cabped.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Relays a menu click as "<eventName>_click". The "Compartilhar Pedido" item becomes
     * mnucompartilha_click, which reaches _mnucompartilha_click.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            cabped.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Makes this instance current, builds processBA the first time, and sets full screen and a
     * fresh BALayout. The WaitForLayout runnable is passed to the starter helper, and when the
     * helper returns true it is also posted here after 5 ms.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is built once per process; a later instance closes the one kept in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "br.com.fenretia.VemovelFull2",
                    "br.com.fenretia.VemovelFull2.cabped");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (cabped).");
                p.finish();
            }
        }
        // The process stays paused until afterFirstLayout or a ResumeMessage unpauses it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Drops the old activity BA so nothing is raised into a previous layout before
        // afterFirstLayout builds the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5);
        }
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout) {
                return;
            }
            if (mostCurrent == null) {
                return;
            }
            // Re-posted every 5 ms until the layout has a measured size.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Fixes the layout parameters to the measured size, so layouts loaded later are sized
            // against a known width and height.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Builds the activity BA and wrapper, then raises globals (fresh view wrappers from _globals)
     * before activity_create, which loads the layout into those wrappers. Resume follows. The
     * order matters because _activity_create writes to wrappers that _globals creates.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, cabped.processBA, "br.com.fenretia.VemovelFull2",
                "br.com.fenretia.VemovelFull2.cabped");
        cabped.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // View ids start again from 0 for every new layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(cabped.processBA)) {
            if (isFirst) {
                cabped.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            BA processBA = cabped.processBA;
            processBA.raiseEvent2(null, true, "CREATE", true, "br.com.fenretia.VemovelFull2.cabped", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // main's process globals run first, so main's settings are in place before this screen's
        // handlers read them.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (cabped) Create, isFirst = " + isFirst + " **");
        cabped.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create can finish this instance or start another one, so only an instance that
        // is still current goes on to resume.
        if (this != mostCurrent) {
            return;
        }
        cabped.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (cabped) Resume **");
        cabped.processBA.raiseEvent(null, "activity_resume");
        // Asks the platform to rebuild the options menu, so the item added in _activity_create
        // appears. Reflection keeps the call off older API levels.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects items added by the event code. onCreateOptionsMenu turns them into real menu
     * entries.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * Enables the home button when its handler exists, lets a hook take over, then adds each
     * collected item with its icon and action-bar flag and a click listener on its lower-cased
     * event name. It returns false when no items were added, so no menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        ArrayList<B4AMenuItem> menuItems = this.menuItems;
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem item : menuItems) {
            MenuItem item1 = menu.add(item.title);
            if (item.drawable != null) {
                item1.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (item.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(item1, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            item1.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    /**
     * The home button raises activity_actionbarhomeclick, which here runs the exit handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, z);
        }
    }

    public static Class<?> getObject() {
        return cabped.class;
    }

    /**
     * A hook can consume the key first. Otherwise, when activity_keypress exists, Back on API 18
     * or later is posted to run after this call and is reported as handled at once. Other keys are
     * handled on the spot and fall through to the platform when the handler returns false.
     */
    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // Back key is handled asynchronously on newer Android versions
            if (kc == KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = kc;
                BA.handler.post(delayed);
                return true;
            }
            if (new HandleKeyDelayed().runDirectly(kc)) {
                return true;
            }
        }
        return super.onKeyDown(kc, event);
    }

    /**
     * activity_keyup consumes the key when it returns true or nothing.
     */
    @Override
    public boolean onKeyUp(int i, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{i, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean b = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, i);
            if (b == null || b) {
                return true;
            }
        }
        return super.onKeyUp(i, event);
    }

    /**
     * Replaces the stored intent, so later getIntent calls see the newest one.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Does nothing for an instance that never finished its first layout or is no longer current.
     * Otherwise it dismisses open message boxes, raises activity_pause with the finishing state,
     * and, unless dontPause is set, pauses the process and clears mostCurrent. An instance that is
     * not finishing is kept in previousOne.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (cabped) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (cabped) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Before the first layout, activityBA is still null, and afterFirstLayout raises the first
     * resume itself. Later resumes go through a posted ResumeMessage.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Results go to the BA's pending callbacks first, then to any hook.
     */
    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {
        processBA.onActivityResult(i, i1, intent);
        processBA.runHook("onactivityresult", this, new Object[]{i, i1});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Raises one activity_permissionresult per permission, with a grant code of 0 turned into
     * true.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] ss, int[] is) {
        for (int i1 = 0; i1 < ss.length; i1++) {
            Object[] os = {ss[i1], is[i1] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, os);
        }
    }

    /**
     * Runs main.initializeProcessGlobals through reflection on "<package>.main". Any failure
     * becomes a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Asks the user for the print type: full (1) or reduced (2)
    public static String _chooseprintoption()
            throws Exception {
        List list = new List();
        list.Initialize();
        list.AddAll(Common.ArrayToList(new String[]{"Impress\u00e3o Completa", "Impress\u00e3o Reduzida"}));
        // InputList1 returns the index picked. Index 0 gives 1 and index 1 gives 2, and any other
        // result leaves _printoption unchanged.
        String s = BA.NumberToString(id.InputList1(list, "Escolha tipo Impress\u00e3o", mostCurrent.activityBA));
        if (s.equals(BA.NumberToString(0))) {
            _printoption = 1;
        }
        if (s.equals(BA.NumberToString(1))) {
            _printoption = 2;
        }
        return "";
    }

    /**
     * The action-bar home button behaves exactly like the exit button.
     */
    public static String _activity_actionbarhomeclick() throws Exception {
        _btsair_click();
        return "";
    }

    /**
     * Prepares mail, voice and speech helpers, loads the CabPed layout, applies the theme and
     * centering, opens the database if needed, picks the server address for the current network
     * and adds the share menu item. Field values come later, from the resume handler.
     */
    public static String _activity_create(boolean z) throws Exception {
        // Mail client used by _checkordersequence to send an alert when the order numbering runs
        // out. It uses STARTTLS rather than SSL.
        cabped.mostCurrent._mailer.Initialize("smtp.mail.example", 587,
                "feedback@mail.example", "YOUR_SMTP_PASSWORD", "SMTP");
        cabped.mostCurrent._mailer.setUseSSL(false);
        cabped.mostCurrent._mailer.setStartTLSMode(true);
        // Reset on every create, so a print choice does not carry over between visits.
        _printoption = 0;
        // The "VR" prefix routes voice results to _vr_result.
        cabped.mostCurrent._voicerecognition.Initialize("VR");
        cabped.mostCurrent._tts.Initialize(processBA,
                "TTS1");
        // Clears views first, so a re-create does not stack a second copy of the layout.
        cabped.mostCurrent._activity.RemoveAllViews();
        cabped mostCurrent = cabped.mostCurrent;
        mostCurrent._activity.LoadLayout("CabPed", mostCurrent.activityBA);
        BA activityBA = cabped.mostCurrent.activityBA;
        // When the setting stored under main._theme is "8", the activity and both panels get
        // the same background, ARGB(255,135,206,235).
        if (biblio._getsetting(activityBA, main._theme).equals("8")) {
            ActivityWrapper wrapper = cabped.mostCurrent._activity;
            wrapper.setColor(Colors.ARGB(255, 135, 206, 235));
            PanelWrapper wrapper1 = cabped.mostCurrent._panel1;
            wrapper1.setColor(Colors.ARGB(255, 135, 206, 235));
            PanelWrapper wrapper2 = cabped.mostCurrent._panel2;
            wrapper2.setColor(Colors.ARGB(255, 135, 206, 235));
        }
        // Center the panel on larger screens
        if (Common.GetDeviceLayoutValues(cabped.mostCurrent.activityBA).Width >= 480) {
            cabped mostCurrent2 = cabped.mostCurrent;
            PanelWrapper wrapper = mostCurrent2._panel1;
            // Centers panel1. With a 100%x of 800 px and a panel 600 px wide, left becomes 100;
            // the top is found the same way from the height.
            double d = Common.PerXToCurrent(100.0F, mostCurrent2.activityBA) - cabped.mostCurrent._panel1.getWidth();
            wrapper.setLeft((int) (d / 2.0));
            cabped mostCurrent3 = cabped.mostCurrent;
            PanelWrapper wrapper1 = mostCurrent3._panel1;
            double d1 = Common.PerYToCurrent(100.0F, mostCurrent3.activityBA) - cabped.mostCurrent._panel1.getHeight();
            wrapper1.setTop((int) (d1 / 2.0));
        }
        // The false argument opens vemovel.db without creating it.
        if (!database.IsInitialized()) {
            SQL sql = database;
            sql.Initialize(File.getDirInternal(), "vemovel.db", false);
        }
        _sort = buscaclientes._sortkey.trim();
        // The server address for this network: the external one off the company's Wi-Fi.
        _verificarwifi();
        // Event name mnuCompartilha is lower-cased by onCreateOptionsMenu into
        // mnucompartilha_click.
        cabped.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Compartilhar Pedido"), "mnuCompartilha");
        return "";
    }

    /**
     * Home clears main._currentid, finishes and opens main, then returns false. Back runs the exit
     * handler and returns true, so HandleKeyDelayed does not also finish the activity. Other keys
     * return false and fall through to the platform.
     */
    public static boolean _activity_keypress(int i) throws Exception {
        if (i == KeyCodes.KEYCODE_HOME) {
            main._currentid = 0L;
            mostCurrent._activity.Finish();
            BA processBA = cabped.processBA;
            Common.StartActivity(processBA, main.getObject());
        } else {
            if (i == KeyCodes.KEYCODE_BACK) {
                _btsair_click();
                return true;
            }
        }
        return false;
    }

    public static void _activity_resume() throws Exception {
        // Back from the calendar or the voice recognizer onto the notes screen: the refill is
        // skipped so the note being typed is kept.
        if (_retornoaorecado()) { return; }
        // Otherwise the header is refilled for the selected client through a one-step resumable
        // sub.
        new ResumableSub_Activity_Resume(null).resume(processBA, null);
    }
/**
 * Writes the chosen payment type's code into both tipo and modopagto of the order in the number
 * field. For app 637 it also stores the type's ukey, and it queues a converted budget for
 * transmission. Errors are logged, never thrown, so callers always go on to their next step.
 */
public static String  _savepaymentdata() throws Exception{
 try {
String _tipo = "";
_tipo = biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex()));
database.ExecNonQuery2("UPDATE cadped SET tipo = ?, modopagto = ? where numero = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_tipo,biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),mostCurrent._txnumped.getText().trim()}));
// the payment type key is only stored for this installation code
if (main._appcode==637) { 
 // This inner try keeps a failed ukey lookup from skipping the budget step below.
 try {
_gettipopagukey(biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())));
// A null ukey is written as a single space.
if (tipoPagUkey==null) { 
tipoPagUkey = " ";
 };
database.ExecNonQuery2("UPDATE cadped SET CadtipopagUkey = ? where numero = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{tipoPagUkey,mostCurrent._txnumped.getText().trim()}));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("815990794",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 };
// Both flags come from elsewhere. When set, the order gets transmitir 'S' after the user is told
// it goes in the next transmission.
if (budgetConverted && !transmitted) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Orçamento transformado em pedido será enviado na próxima Transmissão!!"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
database.ExecNonQuery2("UPDATE cadped SET transmitir = 'S' where numero = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._txnumped.getText().trim()}));
 };
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
anywheresoftware.b4a.keywords.Common.LogImpl("815990803",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Saves the payment choice for a saved order, records the number from the field as orderNumber,
 * and opens the signature screen, which reads that number.
 */
public static String  _btassinatura_click() throws Exception{
// With the suggested number in the field there is no saved order, so the payment save is skipped.
if (numeroSugerido==anywheresoftware.b4a.keywords.Common.False) { 
_savepaymentdata();
 };
orderNumber = biblio._parselongsafe(mostCurrent.activityBA,mostCurrent._txnumped.getText());
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(assinatura.getObject()));
return "";
}
public static String  _btcalculadora_click() throws Exception{
biblio._opencalculator(mostCurrent.activityBA);
return "";
}
/**
 * Needs a positive number in the field. It then saves the payment choice for a saved order and
 * offers percent, value or per-item default discounts. The percent and value discounts change the
 * stored items; the default only sets descontoPadrao for items added later.
 */
public static String  _btdesconto_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _options = null;
String _choice = "";
id _getoption = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _config = null;
// An empty field, text that parses to 0 or below, and a negative number all take the message
// branch.
if (mostCurrent._txnumped.getText().trim().equals("") || biblio._parsedoublesafe(mostCurrent.activityBA,mostCurrent._txnumped.getText().trim())<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preencha o número do pedido antes..."),BA.ObjectToCharSequence("falta Número"),mostCurrent.activityBA);
 }else {
if (numeroSugerido==anywheresoftware.b4a.keywords.Common.False) { 
_savepaymentdata();
 };
_options = new anywheresoftware.b4a.objects.collections.List();
_options.Initialize();
_options.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"(%) Desconto Percentual","($) Desconto Financeiro","Padrão nos itens lançados"}));
_getoption = new id();
_choice = "";
_config = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
// The picked index, as text, is compared with "0", "1" and "2". A cancelled list matches none, so
// nothing happens.
_choice = BA.NumberToString(_getoption.InputList1(_options,"Escolha a opção de desconto",mostCurrent.activityBA));
if (numeroSugerido==anywheresoftware.b4a.keywords.Common.True) { 
// With the suggested number, the percent and financial options (index below 2) run _lblultimo_click before
// the discount itself.
if (Double.parseDouble(_choice)<2) { 
_lblultimo_click();
 };
 };
if ((_choice).equals(BA.NumberToString(0))) { 
// The percent and financial discounts run only when main.pededescontonofinaldopedido is 'S'.
if (main.pededescontonofinaldopedido==BA.ObjectToChar("S")) { 
_aplicadescontopercentual();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Função desativada no sistema, contacte a empresa para maiores detalhes"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 };
 };
if ((_choice).equals(BA.NumberToString(1))) { 
if (main.pededescontonofinaldopedido==BA.ObjectToChar("S")) { 
_aplicadescontovalor();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Função desativada no sistema, contacte a empresa para maiores detalhes"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 };
 };
if ((_choice).equals(BA.NumberToString(2))) { 
// Cleared before the prompt, so a cancelled or non-numeric entry leaves no default discount.
descontoPadrao = 0;
// number, signed, decimal
_config.setInputType((int) (12290));
// The typed value is taken only when IsNumber accepts it. For example "5" sets descontoPadrao to
// 5.
_config.Show("Digite o Valor de Desconto que será lançado em cada item do pedido","Desconto Padrão","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
if (anywheresoftware.b4a.keywords.Common.IsNumber(_config.getInput())) { 
descontoPadrao = biblio._parsedoublesafe(mostCurrent.activityBA,_config.getInput());
 };
if (true) return "";
 };
 };
return "";
}
public static String  _btdtentrega_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _diag = null;
// DateTime's format is shared, so the order here matters. dd/MM/yyyy is used for the button text,
// and the format is then switched to yyyy-MM-dd for the stored _deliverydate.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
// With main._usecalendar off, a date dialog opens at today. Otherwise the calendar activity opens,
// and _retornoaorecado reads the picked day back on resume.
if (main._usecalendar==anywheresoftware.b4a.keywords.Common.False) { 
_diag = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
_diag.SetDate(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_diag.Show("Data Entrega:","Data Entrega","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
if (_diag.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
 try {
// The button shows the date in dd/MM/yyyy, set before the dialog, and only then is the format
// switched for storage.
mostCurrent._btdtentrega.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_diag.getDateTicks())));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_deliverydate = anywheresoftware.b4a.keywords.Common.DateTime.Date(_diag.getDateTicks());
 } 
       catch (Exception e13) {
			// On a failure, both the button and _deliverydate fall back to today.
			processBA.setLastException(e13);
mostCurrent._btdtentrega.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_deliverydate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 };
 }else {
// On cancel, _deliverydate keeps its previous value and the date format stays dd/MM/yyyy.
mostCurrent._btdtentrega.setText(BA.ObjectToCharSequence("Selecionar"));
 };
 }else {
// Lends main's period-start slot to the calendar before it starts.
_prepararcalendarioentrega();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(kalenderactivity.getObject()));
 };
return "";
}
// The calendar (kalenderactivity) keeps the day it is given in main's period start (main._datetarget
// '1'): opened for the delivery date, it gets that slot, empty, from here; the day picked comes back
// as the delivery date when this screen resumes, and the period start is put back.
public static boolean _aguardacalendario = false;
/**
 * main._datainicial as it was before the calendar borrowed it. _retornoaorecado puts it back.
 */
public static long _datainicialguardada = 0L;
/**
 * Stores the period start and empties the slot, so a calendar closed without a pick leaves 0 and
 * the delivery date stays as it was.
 */
public static String  _prepararcalendarioentrega() throws Exception{
_datainicialguardada = main._datainicial;
main._datetarget = '1';
main._datainicial = 0L;
_aguardacalendario = anywheresoftware.b4a.keywords.Common.True;
return "";
}
// On resume. True when the screen comes back on the notes screen (from the calendar or the voice
// recognizer): the header behind it, not on screen, is then left as it is.
public static boolean  _retornoaorecado() throws Exception{
if (_aguardacalendario) { 
_aguardacalendario = anywheresoftware.b4a.keywords.Common.False;
// 0 means no day was picked, so the button and _deliverydate keep their values.
if (main._datainicial != 0L) { 
// Same format order as the date dialog: dd/MM/yyyy for the button, then yyyy-MM-dd for the stored
// value, which is the format left behind.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
mostCurrent._btdtentrega.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(main._datainicial)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_deliverydate = anywheresoftware.b4a.keywords.Common.DateTime.Date(main._datainicial);
 };
// The period start is restored whether or not a day was picked.
main._datainicial = _datainicialguardada;
 };
// The note field is attached only while the RecadoPed layout is loaded, so a true result means the
// notes screen is showing.
return mostCurrent._txrecado != null && mostCurrent._txrecado.IsInitialized() && mostCurrent._txrecado.getObject().isAttachedToWindow();
}
/**
 * Email route. Without a licence, the Sobre layout replaces the screen. Otherwise a saved order's
 * payment choice is saved, or the suggested number is swapped for the last order through OK. With
 * a positive number, the spinner texts are kept and the email screen opens.
 */
public static String  _btenvia_click() throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _values = null;
if (main._licenserequired==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Esta funçao depende da aquisição do VEMOVEL FULL"+anywheresoftware.b4a.keywords.Common.CRLF+"acesse nosso site para baixar a versão FULL e falar com um atendente!"),BA.ObjectToCharSequence("Ativar licença"),mostCurrent.activityBA);
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("Sobre",mostCurrent.activityBA);
_values = new anywheresoftware.b4a.keywords.LayoutValues();
_values = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA);
// Centers panel1 on the Sobre layout, as in _activity_create.
if (_values.Width>=480) { 
mostCurrent._panel1.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
if (true) return "";
 };
// The two numeroSugerido branches exclude each other: a saved order is saved, and a suggested
// number is replaced by the last order.
if (numeroSugerido==anywheresoftware.b4a.keywords.Common.False) { 
_savepaymentdata();
 };
if (numeroSugerido==anywheresoftware.b4a.keywords.Common.True) { 
_lblultimo_click();
 };
if (mostCurrent._txnumped.getText().trim().equals("") || biblio._parsedoublesafe(mostCurrent.activityBA,mostCurrent._txnumped.getText().trim())<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preencha o número do pedido antes..."),BA.ObjectToCharSequence("falta Número"),mostCurrent.activityBA);
 }else {
selectedCondicao = mostCurrent._cmbcondicao.getSelectedItem();
selectedTipoPagto = mostCurrent._cmbtipopagto.getSelectedItem();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(email.getObject()));
 };
return "";
}
/**
 * Gate to item entry. It checks version, blocked and new clients and the debt block with its
 * release password. It then saves or updates the cadped header, logs the action, resets
 * cadpro.qtdeped and opens itemped. Every refusal leaves through a message and usually another
 * screen.
 */
public static String _btitens_click() throws Exception{
if (mostCurrent._main._versionupdaterequired) { 
Common.Msgbox(BA.ObjectToCharSequence("Atenção, É Obrigatório a atualização de versão para pedidos..."),BA.ObjectToCharSequence("Alerta"),mostCurrent.activityBA);
return "";
}
// A <BLQ> marker anywhere in the client's alert text, in any case, blocks the sale and returns to
// client search.
if (mostCurrent._buscaclientes._alerttext2.toUpperCase().indexOf("<BLQ>")!=-1) { 
Common.Msgbox(BA.ObjectToCharSequence("CLIENTE BLOQUEADO PARA VENDA, VERIFIQUE..."),BA.ObjectToCharSequence("CLIENTE BLOQUEADO"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
Common.StartActivity(processBA,mostCurrent._buscaclientes.getObject());
return "";
 }
// No selected client sends the user back to main.
if (mostCurrent._buscaclientes._selectedclient.equals("")) { 
Common.Msgbox(BA.ObjectToCharSequence("Nenhum cliente selecionado..."),BA.ObjectToCharSequence("Verifique"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
Common.StartActivity(processBA,mostCurrent._main.getObject());
return "";
 }
if (_btok_continuo) { 
_btok_click();
return "";
 }
// For one named ftp user the sales flag is forced to 'N', so the new-client check below always
// applies to that user.
if (mostCurrent._main._ftpuser.trim().toLowerCase().equals("vendas")) { 
mostCurrent._main._vendasflag = BA.ObjectToChar("N");
 }
// A client whose last coordinate is CLIENTENOVO needs approval unless the sales flag is 'S'.
if (mostCurrent._buscaclientes._lastcoordinate.trim().equals("CLIENTENOVO") && mostCurrent._main._vendasflag!=BA.ObjectToChar("S")) { 
Common.Msgbox(BA.ObjectToCharSequence("Cliente novo necessita aprovação de cadastro antes..."),BA.ObjectToCharSequence("Verifique"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
Common.StartActivity(processBA,mostCurrent._buscaclientes.getObject());
return "";
 }
// These flags are worked out again from the spinner texts, the same way _loadtipopagto works them
// out, because the user may have changed the spinners since.
if (mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase().indexOf("ORCAMENTO")!=-1) { 
_flagorcamento = anywheresoftware.b4a.keywords.Common.True;
 }else {
_flagorcamento = anywheresoftware.b4a.keywords.Common.False;
 }
if (mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("VISTA")!=-1) { 
_cashmode = anywheresoftware.b4a.keywords.Common.True;
 }else {
_cashmode = anywheresoftware.b4a.keywords.Common.False;
 }
if (mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("TROCA")!=-1 || mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("FALTAS NA ENTREGA")!=-1) { 
_flagimprimir = anywheresoftware.b4a.keywords.Common.True;
 }else {
_flagimprimir = anywheresoftware.b4a.keywords.Common.False;
 }
if (mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("BONIFIC")!=-1) { 
_flagbonificacao = anywheresoftware.b4a.keywords.Common.True;
 }else {
_flagbonificacao = anywheresoftware.b4a.keywords.Common.False;
 }
// For app 637 every payment type without VENDA counts as bonification. BONIFIC in the type turns
// on bonus mode, and any positive minimum value is dropped.
if (mostCurrent._main._appcode==637 && mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase().indexOf("VENDA")==-1) { 
_flagbonificacao = anywheresoftware.b4a.keywords.Common.True;
if (mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase().indexOf("BONIFIC")!=-1) { 
_bonusmode = anywheresoftware.b4a.keywords.Common.True;
 }else {
_bonusmode = anywheresoftware.b4a.keywords.Common.False;
 }
if (_valorminimo>0.0) { 
_valorminimo = 0.0;}
 }
// For app codes 583 and 572 a cash condition is exempt from the overdue-debt block
boolean requiresRelease = true;
// For these two app codes, a cash condition needs no release.
if (mostCurrent._main._appcode==583 || mostCurrent._main._appcode==572) { 
requiresRelease = !_cashmode;
 }
// A blocked order that is not a budget, and not exempt, needs a release password. gpsrunning is
// set first, which makes _loadtipopagto lock both spinners the next time it runs.
if (mostCurrent._duplicatas._pedidobloqueado && !_flagorcamento && requiresRelease) { 
mostCurrent._buscaclientes._gpsrunning = anywheresoftware.b4a.keywords.Common.True;
Common.Msgbox(BA.ObjectToCharSequence("Pedido bloqueado, cliente devendo a mais de: "+mostCurrent._biblio._inttostring(mostCurrent.activityBA,mostCurrent._buscaclientes._countvalue0)+" dias (apenas ORÇAMENTO LIBERADO)"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
// The key shown to the user and the release password expected for it are both derived from the current time
long now = DateTime.getNow();
// keyP is day, hour, minute and second, each at least two digits. At day 7, 09:05:30 it is
// "07090530". keyR multiplies those parts by 2, 3, 4 and 5, giving "142720150". Both come from the
// same instant, so time spent in the dialogs does not change them.
String keyP = Common.NumberFormat(Double.parseDouble(mostCurrent._biblio._inttostring(mostCurrent.activityBA,DateTime.GetDayOfMonth(now))),2,0)+Common.NumberFormat(Double.parseDouble(mostCurrent._biblio._inttostring(mostCurrent.activityBA,DateTime.GetHour(now))),2,0)+Common.NumberFormat(Double.parseDouble(mostCurrent._biblio._inttostring(mostCurrent.activityBA,DateTime.GetMinute(now))),2,0)+Common.NumberFormat(Double.parseDouble(mostCurrent._biblio._inttostring(mostCurrent.activityBA,DateTime.GetSecond(now))),2,0);
String keyR = Common.NumberFormat(Double.parseDouble(mostCurrent._biblio._inttostring(mostCurrent.activityBA,DateTime.GetDayOfMonth(now)*2)),2,0)+Common.NumberFormat(Double.parseDouble(mostCurrent._biblio._inttostring(mostCurrent.activityBA,DateTime.GetHour(now)*3)),2,0)+Common.NumberFormat(Double.parseDouble(mostCurrent._biblio._inttostring(mostCurrent.activityBA,DateTime.GetMinute(now)*4)),2,0)+Common.NumberFormat(Double.parseDouble(mostCurrent._biblio._inttostring(mostCurrent.activityBA,DateTime.GetSecond(now)*5)),2,0);
// Only "Sim" goes on to the password. Cancel and "Não" return to main.
if (Common.Msgbox2(BA.ObjectToCharSequence("Deseja digitar senha de liberação da Gerência? (Chave: "+keyP.trim()+")"),BA.ObjectToCharSequence("Confirmação"),"Sim","Cancela","Não",Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject(),mostCurrent.activityBA)!=DialogResponse.POSITIVE) { 
mostCurrent._activity.Finish();
Common.StartActivity(processBA,mostCurrent._main.getObject());
return "";
 }
InputDialog senhabloq = new InputDialog();
// numeric input
senhabloq.setInputType(2);
String msggg = "Digite senha de liberação para a chave: "+keyP.trim();
senhabloq.Show(msggg,"Senha de Liberação","Confirma","Cancela","",mostCurrent.activityBA,Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject());
// Compares the trimmed input with keyR. A wrong entry returns to main.
if (!senhabloq.getInput().trim().equals(keyR)) { 
Common.Msgbox(BA.ObjectToCharSequence("Senha incorreta, verifique"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
Common.StartActivity(processBA,mostCurrent._main.getObject());
return "";
 }
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Senha correta, Pedido liberado..."),anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._duplicatas._pedidobloqueado && !_flagorcamento) { 
mostCurrent._buscaclientes._gpsrunning = anywheresoftware.b4a.keywords.Common.True;
 }
selectedCondicao = mostCurrent._cmbcondicao.getSelectedItem();
selectedTipoPagto = mostCurrent._cmbtipopagto.getSelectedItem();
// What follows the dash in the payment-type text. _selectpaymentmethod may replace it further
// down.
_condicaopagamento = mostCurrent._biblio._gettextafterdash(mostCurrent.activityBA,selectedTipoPagto);
if (mostCurrent._main._appcode==637) { 
_gettipopagukey(mostCurrent._biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())));
 }
// Both lists are indexed by the condition spinner's selection, which is why they must stay
// parallel to its items.
_condicaovalor = BA.ObjectToNumber(mostCurrent.valorList.Get(mostCurrent._cmbcondicao.getSelectedIndex()));
_cadtpgukey = BA.ObjectToString(mostCurrent.ukeyList.Get(mostCurrent._cmbcondicao.getSelectedIndex()));
// Both empty and non-positive numbers stop here, after the lists above were read.
if (mostCurrent._txnumped.getText().trim().equals("")) { 
Common.Msgbox(BA.ObjectToCharSequence("Preencha o número do pedido antes..."),BA.ObjectToCharSequence("falta Número"),mostCurrent.activityBA);
return "";
 }else if(mostCurrent._biblio._parsedoublesafe(mostCurrent.activityBA,mostCurrent._txnumped.getText().trim())<=0.0) { 
Common.Msgbox(BA.ObjectToCharSequence("Preencha o número do pedido antes..."),BA.ObjectToCharSequence("falta Número"),mostCurrent.activityBA);
return "";
 }
// For an existing order, the first press only runs OK to load it and returns. A second press goes
// on. isNewOrder is set by OK itself.
if (!_btok_executado && !isNewOrder) { 
_btok_click();
_btok_executado = anywheresoftware.b4a.keywords.Common.True;
return "";
 }
// For app 637 every new order must have a delivery date chosen now.
if (mostCurrent._main._appcode==637 && isNewOrder) { 
Common.Msgbox(BA.ObjectToCharSequence("Necessário informar DATA DE ENTREGA"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
_escolherdataentrega();
 }
// For app 637 the means-of-payment dialog runs for any VENDA type or bonus mode, and for other
// types only for the two named ftp users.
if (mostCurrent._main._appcode==637) { 
boolean shouldApply = anywheresoftware.b4a.keywords.Common.False;
if (selectedTipoPagto.toUpperCase().indexOf("VENDA")==-1 && !_bonusmode) { 
if (mostCurrent._main._ftpuser.toUpperCase().equals("TICKTITOS")) { 
shouldApply = anywheresoftware.b4a.keywords.Common.True;
 }else if(mostCurrent._main._ftpuser.toUpperCase().equals("STARPAPEL")) { 
shouldApply = anywheresoftware.b4a.keywords.Common.True;
 }
 }else {
shouldApply = anywheresoftware.b4a.keywords.Common.True;
 }
if (shouldApply) { 
_selectpaymentmethod();
 }
 }
// New order: cadusu.pedido_ini moves past this number. With _nextordernumber 125, pedido_ini
// becomes '126'.
if (isNewOrder) { 
database.ExecNonQuery("UPDATE cadusu SET pedido_ini = '"+mostCurrent._biblio._formatlong(mostCurrent.activityBA,_nextordernumber+1L)+"'");
DateTime.setDateFormat("yyyy-MM-dd");
// Pipe-separated record of client name, address, CNPJ and the current time, stored in the new row.
String strOrcamentoLog = mostCurrent._buscaclientes._clientname.trim()+"|"+mostCurrent._buscaclientes._address.trim()+"|"+mostCurrent._buscaclientes._cnpj.trim()+"|"+DateTime.Time(DateTime.getNow());
int currentTableCode;
// Table code for the row. With table codes on: both fixed gives codigoTabela, code not fixed but
// table fixed gives the code before the dash of the table spinner's item, and any other mix gives
// 0. With table codes off it is codigoTabela.
if (mostCurrent._main._usacodigotabela==BA.ObjectToChar("S")) { 
if (mostCurrent._main._usacodigofixo==BA.ObjectToChar("S") && mostCurrent._main._usatabelafixa==BA.ObjectToChar("S")) { 
currentTableCode = codigoTabela;
 }else if (mostCurrent._main._usacodigofixo==BA.ObjectToChar("N") && mostCurrent._main._usatabelafixa==BA.ObjectToChar("S")) { 
currentTableCode = (int) Double.parseDouble(mostCurrent._biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtabela.GetItem(mostCurrent._cmbtabela.getSelectedIndex())));
 }else {
currentTableCode = 0;
 }
 }else {
currentTableCode = codigoTabela;
 }
if (mostCurrent._main._appcode==637) { 
_gettipopagukey(mostCurrent._biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())));
 }
// A null coordinate is stored as a single space.
if (mostCurrent._buscaclientes._lastcoordinate== null) { 
mostCurrent._buscaclientes._lastcoordinate = " ";
 }
String sqlStatement;
List sqlArgs;
// Four INSERT forms. Mode "2" stores the supplier code where the others store the literal '0000'.
// The flag column is 'S' only when there is no minimum value, no default discount and the access
// level is not 1; otherwise it is 'N'.
if (mostCurrent._main._modo_utilizacao!=BA.ObjectToChar("2")) { 
if (!(_valorminimo>0.0) && !(descontoPadrao>0.0) && mostCurrent._main._nivelacesso!=1) { 
sqlStatement = "INSERT INTO cadped VALUES(?,'0',?,?,?,?,?,'0','0',?,?,'Autenticacao','S','0000','Latitude','Longitude',?,?,?,?,?,'M','S',?,?,?,'CIF','',?)";
sqlArgs = Common.ArrayToList(new Object[]{BA.NumberToString(orderNumber),DateTime.Date(DateTime.getNow()),mostCurrent._buscaclientes._selectedclient,mostCurrent._cmbcondicao.GetItem(mostCurrent._cmbcondicao.getSelectedIndex()),BA.ObjectToString(mostCurrent.ncondList.Get(mostCurrent._cmbcondicao.getSelectedIndex())),BA.NumberToString(_area),mostCurrent._biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),mostCurrent._biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),_deliverydate,mostCurrent._biblio._inttostring(mostCurrent.activityBA,currentTableCode),strOrcamentoLog,mostCurrent._buscaclientes._selectedclient,mostCurrent._buscaclientes._refsuffix,mostCurrent._buscaclientes._lastcoordinate,_cadtpgukey,tipoPagUkey,_condicaopagamento.trim()});
 }else {
sqlStatement = "INSERT INTO cadped VALUES(?,'0',?,?,?,?,?,'0','0',?,?,'Autenticacao','S','0000','Latitude','Longitude',?,?,?,?,?,'M','N',?,?,?,'CIF','',?)";
sqlArgs = Common.ArrayToList(new Object[]{BA.NumberToString(orderNumber),DateTime.Date(DateTime.getNow()),mostCurrent._buscaclientes._selectedclient,mostCurrent._cmbcondicao.GetItem(mostCurrent._cmbcondicao.getSelectedIndex()),BA.ObjectToString(mostCurrent.ncondList.Get(mostCurrent._cmbcondicao.getSelectedIndex())),BA.NumberToString(_area),mostCurrent._biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),mostCurrent._biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),_deliverydate,mostCurrent._biblio._inttostring(mostCurrent.activityBA,currentTableCode),strOrcamentoLog,mostCurrent._buscaclientes._selectedclient,mostCurrent._buscaclientes._refsuffix,mostCurrent._buscaclientes._lastcoordinate,_cadtpgukey,tipoPagUkey,_condicaopagamento.trim()});
 }
 }else {
if (!(_valorminimo>0.0) && !(descontoPadrao>0.0) && mostCurrent._main._nivelacesso!=1) { 
sqlStatement = "INSERT INTO cadped VALUES(?,'0',?,?,?,?,?,'0','0',?,?,'Autenticacao','S',?,'Latitude','Longitude',?,?,?,?,?,'M','S',?,?,?,'CIF','',?)";
sqlArgs = Common.ArrayToList(new Object[]{BA.NumberToString(orderNumber),DateTime.Date(DateTime.getNow()),mostCurrent._buscaclientes._selectedclient,mostCurrent._cmbcondicao.GetItem(mostCurrent._cmbcondicao.getSelectedIndex()),BA.ObjectToString(mostCurrent.ncondList.Get(mostCurrent._cmbcondicao.getSelectedIndex())),BA.NumberToString(_area),mostCurrent._biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),mostCurrent._biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),mostCurrent._fornecedores._codigofornecedor.trim(),_deliverydate,mostCurrent._biblio._inttostring(mostCurrent.activityBA,currentTableCode),strOrcamentoLog,mostCurrent._buscaclientes._selectedclient,mostCurrent._buscaclientes._refsuffix,mostCurrent._buscaclientes._lastcoordinate,_cadtpgukey,tipoPagUkey,_condicaopagamento.trim()});
 }else {
sqlStatement = "INSERT INTO cadped VALUES(?,'0',?,?,?,?,?,'0','0',?,?,'Autenticacao','S',?,'Latitude','Longitude',?,?,?,?,?,'M','N',?,?,?,'CIF','',?)";
sqlArgs = Common.ArrayToList(new Object[]{BA.NumberToString(orderNumber),DateTime.Date(DateTime.getNow()),mostCurrent._buscaclientes._selectedclient,mostCurrent._cmbcondicao.GetItem(mostCurrent._cmbcondicao.getSelectedIndex()),BA.ObjectToString(mostCurrent.ncondList.Get(mostCurrent._cmbcondicao.getSelectedIndex())),BA.NumberToString(_area),mostCurrent._biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),mostCurrent._biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),mostCurrent._fornecedores._codigofornecedor.trim(),_deliverydate,mostCurrent._biblio._inttostring(mostCurrent.activityBA,currentTableCode),strOrcamentoLog,mostCurrent._buscaclientes._selectedclient,mostCurrent._buscaclientes._refsuffix,mostCurrent._buscaclientes._lastcoordinate,_cadtpgukey,tipoPagUkey,_condicaopagamento.trim()});
 }
 }
// The statement chosen is written to the log before it runs.
anywheresoftware.b4a.keywords.Common.LogImpl("812452004",sqlStatement,0);
database.ExecNonQuery2(sqlStatement,sqlArgs);
 }else {
// An existing order gets client, payment text, condition, ncond, area and type codes updated, and
// fechoucorretamente reset to 'N'. area is set twice with the same value.
String sqlStatementUpdate = "UPDATE cadped SET cliente = ?, MeioDePagamento = ?, condicao = ?, status = ?, area = ?, tipo = ?, modopagto = ?, area = ?,fechoucorretamente='N' where numero = ? ";
database.ExecNonQuery2(sqlStatementUpdate,Common.ArrayToList(new Object[]{mostCurrent._buscaclientes._selectedclient,_condicaopagamento,mostCurrent._cmbcondicao.GetItem(mostCurrent._cmbcondicao.getSelectedIndex()),BA.ObjectToString(mostCurrent.ncondList.Get(mostCurrent._cmbcondicao.getSelectedIndex())),BA.NumberToString(_area),mostCurrent._biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),mostCurrent._biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.GetItem(mostCurrent._cmbtipopagto.getSelectedIndex())),BA.NumberToString(_area),mostCurrent._txnumped.getText().trim()}));
// For app 637 the condition's ukey is also stored. A failure is only logged.
if (mostCurrent._main._appcode==637) { 
_cadtpgukey = BA.ObjectToString(mostCurrent.ukeyList.Get(mostCurrent._cmbcondicao.getSelectedIndex()));
try {
database.ExecNonQuery2("UPDATE cadped SET CadtpgUkey = ? where numero = ? ",Common.ArrayToList(new Object[]{_cadtpgukey,mostCurrent._txnumped.getText().trim()}));
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
anywheresoftware.b4a.keywords.Common.LogImpl("812452015",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 }
 }
 }
if (isNewOrder) { 
mostCurrent._biblio._insertlog(mostCurrent.activityBA,"NOVO PEDIDO "+mostCurrent._txnumped.getText()+" de: "+mostCurrent._buscaclientes._clientname+"("+mostCurrent._buscaclientes._selectedclient+") Cond. "+mostCurrent._cmbcondicao.getSelectedItem()+" Tipo: "+mostCurrent._cmbtipopagto.getSelectedItem(),mostCurrent._buscaclientes._selectedclient,"Log Geral");
 }else {
mostCurrent._biblio._insertlog(mostCurrent.activityBA,"ALTEROU PEDIDO "+mostCurrent._txnumped.getText()+" de: "+mostCurrent._buscaclientes._clientname+"("+mostCurrent._buscaclientes._selectedclient+") Cond. "+mostCurrent._cmbcondicao.getSelectedItem()+" Tipo: "+mostCurrent._cmbtipopagto.getSelectedItem(),mostCurrent._buscaclientes._selectedclient,"Log Geral");
 }
// Leaves the header, clears every product's picked quantity, and opens item entry for the order.
mostCurrent._activity.Finish();
database.ExecNonQuery("UPDATE cadpro SET qtdeped = '0'");
Common.StartActivity(processBA,mostCurrent._itemped.getObject());
return "";
}
/**
 * "Novo" clears the header, reloads the condition and payment-type lists from position 0, and puts
 * the next free number in the field.
 */
public static String  _btnovo_click() throws Exception{
_clearfields(0);
_clearlist(0);
_showneworder();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Preparando pedido NOVO"),anywheresoftware.b4a.keywords.Common.True);
return "";
}
// "Novo": empties the header of the order shown, so OK and "Itens" treat the next number as a new
// order.
public static String  _clearfields(int _modo) throws Exception{
mostCurrent._txnumped.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total: 0"));
mostCurrent._lbltabela.setText(BA.ObjectToCharSequence(""));
orderNumber = 0L;
valorTotal = 0;
_deliverydate = "";
// Left false here. OK decides between a new and an existing order from the number typed next.
isNewOrder = anywheresoftware.b4a.keywords.Common.False;
_btok_executado = anywheresoftware.b4a.keywords.Common.False;
return "";
}
// "Novo": the condition and payment type lists again from the position given (0 = first).
public static String  _clearlist(int _posicao) throws Exception{
_carrega_condicoes(_posicao);
_loadtipopagto(_posicao);
return "";
}
// "Novo": the next free order number in the number field.
public static String  _showneworder() throws Exception{
_checkordersequence();
return "";
}
// On leaving the header: the client's visit record (cadvisita) gets the order in the number field,
// when it is saved for the selected client (date of the order and of the visit, value, log).
public static void _updateclientstatus() throws Exception {
// The header row is looked up by the number in the field and the selected client together, so an
// order of another client changes nothing.
SQL.CursorWrapper _ped = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), database.ExecQuery2("SELECT * FROM cadped WHERE numero=? AND cliente=?", new String[]{mostCurrent._txnumped.getText().trim(), buscaclientes._selectedclient}));
if (_ped.getRowCount()>0) { 
_ped.setPosition(0);
// The shared date format is saved and restored, so callers keep theirs while the visit date is
// taken as dd/MM/yyyy.
String _format = DateTime.getDateFormat();
DateTime.setDateFormat("dd/MM/yyyy");
String _hoje = DateTime.Date(DateTime.getNow());
DateTime.setDateFormat(_format);
String _log = "Pedido "+_ped.GetString("numero")+" Cond. "+_ped.GetString("condicao").trim();
// The count comes back as text. "0" inserts the first visit row, and anything else updates the
// existing one.
if (database.ExecQuerySingleResult2("SELECT count(*) FROM cadvisita WHERE cliente=?", new String[]{buscaclientes._selectedclient}).equals("0")) { 
database.ExecNonQuery2("INSERT INTO cadvisita VALUES(?,?,?,?,?,' ')", Common.ArrayToList(new Object[]{buscaclientes._selectedclient, _hoje, _hoje, BA.NumberToString(_ped.GetDouble("valor")), _log}));
 }else {
database.ExecNonQuery2("UPDATE cadvisita SET dataultped = ?, dataultvisita = ?, valorultped = ?, ultimolog = ? WHERE cliente=?", Common.ArrayToList(new Object[]{_hoje, _hoje, BA.NumberToString(_ped.GetDouble("valor")), _log, buscaclientes._selectedclient}));
 };
 };
_ped.Close();
}
// On leaving the header: the quantities marked on the products for the order being picked
// (cadpro.qtdeped) go back to 0.
public static void _cleanuporderitems() throws Exception {
database.ExecNonQuery("UPDATE cadpro SET qtdeped = '0'");
}
/**
 * Starts the OK resumable sub. Its other-client branch waits on an async message box, so code
 * after this call can run before that branch finishes.
 */
public static void  _btok_click() throws Exception{
ResumableSub_btOK_Click rsub = new ResumableSub_btOK_Click(null);
rsub.resume(processBA, null);
}
/**
 * Opens the notes screen for the order in the field. Existing cadrec data and the header's message
 * and freight are loaded, and a new note can be prefilled with duplicatas lines.
 */
public static String  _btrecados_click() throws Exception{
String[] _vctos = null;
int _i = 0;
if (numeroSugerido) { 
_lblultimo_click();};
 // an order number is required before editing its notes
if (mostCurrent._txnumped.getText().trim().equals("") || mostCurrent._biblio._parsedoublesafe(mostCurrent.activityBA,mostCurrent._txnumped.getText().trim())<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preencha o número do pedido antes..."),BA.ObjectToCharSequence("Falta Número"),mostCurrent.activityBA);
if (true) return "";
 };
// Defaults load only for a saved order, not for the suggested number.
if (anywheresoftware.b4a.keywords.Common.Not(numeroSugerido)) { 
_loaddefaults();
 };
// Later saves of the notes use this number, not the field.
orderNumber = mostCurrent._biblio._parselongsafe(mostCurrent.activityBA,mostCurrent._txnumped.getText().trim());
// The header views are removed. Coming back goes through _btvoltarrecado_click, which reloads
// CabPed.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("RecadoPed",mostCurrent.activityBA);
 // center the panel on larger screens
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>=480) { 
mostCurrent._panel1.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2));
mostCurrent._panel1.setTop((int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2));
 };
// Freight spinner: index 0 is CIF, index 1 is FOB.
mostCurrent._tipofrete.Clear();
mostCurrent._tipofrete.Add("CIF");
mostCurrent._tipofrete.Add("FOB");
cabped._cursor2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
cabped._cursor2.setObject((android.database.Cursor)(cabped.database.ExecQuery("SELECT * FROM cadrec WHERE pedido="+BA.NumberToString(orderNumber))));
if (cabped._cursor2.getRowCount()==0) { 
 // no stored notes yet for this order
_recadonovo = anywheresoftware.b4a.keywords.Common.True;
// When main._servicoinstance is 'S', a new note is prefilled with every line of
// duplicatas._datalist, one per line.
if (mostCurrent._main._servicoinstance==BA.ObjectToChar("S")) { 
{
final int step100 = 1;
final int limit100 = (int) (mostCurrent._duplicatas._datalist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit100 ;_i = _i + step100 ) {
mostCurrent._txrecado.setText(BA.ObjectToCharSequence(mostCurrent._txrecado.getText()+BA.ObjectToString(mostCurrent._duplicatas._datalist.Get(_i))+"\n"));
 }
};
 };
// For app 637 a new note shows the delivery date on the button, formatted by biblio._formatdate.
if (mostCurrent._main._appcode==637) { 
mostCurrent._btdtentrega.setText(BA.ObjectToCharSequence(mostCurrent._biblio._formatdate(mostCurrent.activityBA,_deliverydate,anywheresoftware.b4a.keywords.Common.True)));
 };
 }else {
_recadonovo = anywheresoftware.b4a.keywords.Common.False;
cabped._cursor2.setPosition((int) (0));
mostCurrent._txrecado.setText(BA.ObjectToCharSequence(cabped._cursor2.GetString("recado")));
mostCurrent._btdtentrega.setText(BA.ObjectToCharSequence(cabped._cursor2.GetString("dtentrega")));
mostCurrent._txpedcompra.setText(BA.ObjectToCharSequence(cabped._cursor2.GetString("pedcompra")));
// Message and freight come from the statics loaded by _loaddefaults or by OK, not from cadrec.
mostCurrent._msgentrega.setText(BA.ObjectToCharSequence(deliveryMessage));
if (freightType.trim().equals("CIF")) { 
mostCurrent._tipofrete.setSelectedIndex((int) (0));
 }else if(freightType.trim().equals("FOB")) { 
mostCurrent._tipofrete.setSelectedIndex((int) (1));
 };
 // stored due dates are separated by ';'
if (cabped._cursor2.GetString("vencimentos").indexOf(";")!=-1) { 
mostCurrent._lstvctos.getSingleLineLayout().Label.setTextSize(mostCurrent._main._fontsize);
mostCurrent._lstvctos.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// Theme "8" gives yellow due dates, themes "1", "4" and "7" cyan, and any other theme black.
if (mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme).equals("8")) { 
mostCurrent._lstvctos.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 }else if((mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme).equals("1")) || (mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme).equals("4")) || (mostCurrent._biblio._getsetting(mostCurrent.activityBA,mostCurrent._main._theme).equals("7"))) { 
mostCurrent._lstvctos.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
 }else {
mostCurrent._lstvctos.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 };
mostCurrent._lstvctos.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblvctos.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Blank parts are skipped, so "A;B;" lists A and B and drops the empty piece after the last ";".
_vctos = anywheresoftware.b4a.keywords.Common.Regex.Split(";",cabped._cursor2.GetString("vencimentos"));
{
final int step134 = 1;
final int limit134 = (int) (_vctos.length-1);
_i = (int) (0) ;
for (;_i <= limit134 ;_i = _i + step134 ) {
if (_vctos[_i].trim().length()>0) { 
mostCurrent._lstvctos.AddSingleLine(BA.ObjectToCharSequence(_vctos[_i].trim()));
 };
 }
};
 };
 };
cabped._cursor2.Close();
return "";
}
	/**
	 * Leaves the order header. The client-status update is skipped for the suggested number, and a client
	 * in debt is sent to the message screen first.
	 */
	public static String _btsair_click() throws Exception{
		
		// Without a licence the user goes straight to main, with no status update or cleanup.
		if (main._licenserequired) { 
			mostCurrent._activity.Finish();
			Common.StartActivity(processBA, (Object)(main.getObject()));
			return "";
		}
		
		// Se for um pedido gravado (não o número sugerido)...
	    if (!numeroSugerido) { 
			// A saved order's value and date go into the client's visit record.
			_updateclientstatus();
	    }
		
		// With sync enabled and the client in debt, the user is sent to the notes screen instead
		// of leaving.
		if (duplicatas._syncenabled) {
			
			// Se cliente esta em débito...
			if (main._servicoinstance == BA.ObjectToChar("S")) {
				// ...alerta usuario e ativa opcao de recado
				Common.Msgbox(BA.ObjectToCharSequence("Cliente devendo, obrigatório Recado"), 
						BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
				_btrecados_click();
				return "";
			}
	        	
		}
        
		// Limpa numero do pedido e flags
		cabped.orderNumber = 0;
		// The main flags are cleared so main does not treat an order as still in progress.
		main._currentid = 0L;
        main._buscaclientesactivity = false;
        main._orderinprogress = false; 
        
        // In mode "2", "Sim" sends the user to supplier selection for the same client. Any other
        // answer continues to client search.
        if (main._modo_utilizacao == BA.ObjectToChar("2")) { 
        	//Confirmando mudança de fornecedor
        	if (Common.Msgbox2(BA.ObjectToCharSequence("Deseja selecionar outro fornecedor para o mesmo cliente?"), 
        			BA.ObjectToCharSequence("Confirmação"), "Sim", "Cancela", "Não", Common.LoadBitmap(Common.File.getDirAssets(),
        					"questao.bmp").getObject(), mostCurrent.activityBA) == DialogResponse.POSITIVE) {
        		 mostCurrent._activity.Finish();
        		 Common.StartActivity(processBA, (Object)(fornecedores.getObject()));
        		 return "";
        	} 
        }
        
        // Erros da limpeza sao apenas registrados no log
        if (!main._keeppendingitems && !numeroSugerido) {
            // Skipped when main keeps pending items, or for the suggested number.
            try {
				_cleanuporderitems();
			} catch (Exception e) {
				processBA.setLastException(e);
				Common.LogImpl("812582943", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
			}
        }
        //Matando activity
        mostCurrent._activity.Finish();
        //Chamando tabela cliente
        Common.StartActivity(processBA, (Object)(buscaclientes.getObject()));
        //Retorno
		return "";
	
	}
	/**
	 * Shows the due-date list with the theme colours, then adds one picked date. A cancel adds
	 * nothing, and tapping an item removes it through _lstvctos_itemclick.
	 */
	public static String _btvencimentos_click() throws Exception{
		mostCurrent._lblvctos.setVisible(true);
		mostCurrent._lstvctos.getSingleLineLayout().Label.setTextSize(main._fontsize); 
		mostCurrent._lstvctos.getSingleLineLayout().setItemHeight(Common.DipToCurrent(30));		
		if ((biblio._getsetting(mostCurrent.activityBA, main._theme)).equals("8")) { /// Azul
			mostCurrent._lstvctos.getSingleLineLayout().Label.setTextColor(Common.Colors.Yellow);
		} else {
			if (((biblio._getsetting(mostCurrent.activityBA, main._theme)).equals("1")) ||
				((biblio._getsetting(mostCurrent.activityBA, main._theme)).equals("4")) || 
				((biblio._getsetting(mostCurrent.activityBA, main._theme)).equals("7"))) { 
				mostCurrent._lstvctos.getSingleLineLayout().Label.setTextColor(Common.Colors.Cyan);
			} else {
				mostCurrent._lstvctos.getSingleLineLayout().Label.setTextColor(Common.Colors.Black);
			}
		}
		mostCurrent._lstvctos.setVisible(true);
		
		// Criando dialogo para o calendario
		InputDialog.DateDialog d = new InputDialog.DateDialog();
		d.SetDate(DateTime.GetDayOfMonth(DateTime.getNow()), DateTime.GetMonth(DateTime.getNow()), DateTime.GetYear(DateTime.getNow()));		
		d.Show ( "Data:", "Data do Vencimento", "Confirma", "Cancela", "", mostCurrent.activityBA, Common.LoadBitmap(Common.File.getDirAssets(), "questao.bmp").getObject());		
		// The date is written in whatever date format the shared DateTime holds at this point,
		// which other handlers may have left as dd/MM/yyyy or yyyy-MM-dd.
		if (d.getResponse() == DialogResponse.POSITIVE) {
			// Adiciona vencimento selecionado no listview		
			mostCurrent._lstvctos.AddSingleLine(BA.ObjectToCharSequence(DateTime.Date(d.getDateTicks())));	
		}
		
		return "";
	}
	public static String _btvoltarrecado_click() throws Exception{
    	// Caso for voltar sem gravar o recado, grava automaticamente o conteúdo
    	if (recadoSaved == false) 
    		_btgravarrecado_click();
    	// Clears main's current id before the header is rebuilt.
    	main._currentid = 0L;
    	// Remove todo layout
		mostCurrent._activity.RemoveAllViews();
		// Monta layout CabPed
    	mostCurrent._activity.LoadLayout("CabPed", mostCurrent.activityBA);
		if ((biblio._getsetting(mostCurrent.activityBA, main._theme)).equals("8")) { /// Azul
			// Same colour as the ARGB(255,135,206,235) set in _activity_create.
			mostCurrent._activity.setColor(Common.Colors.RGB(135, 206, 235));
			mostCurrent._panel1.setColor(Common.Colors.RGB(135, 206, 235));
			mostCurrent._panel2.setColor(Common.Colors.RGB(135, 206, 235));
		}
		// Centraliza o painel quando a largura for de 480 ou mais
		if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width >= 480) {
			mostCurrent._panel1.setLeft((int) ((Common.PerXToCurrent((float) (100), mostCurrent.activityBA) -
					mostCurrent._panel1.getWidth()) / 2)); 
			mostCurrent._panel1.setTop((int) ((Common.PerYToCurrent((float) (100), mostCurrent.activityBA) - 
					mostCurrent._panel1.getHeight()) / 2));	
		}		
		// RemoveAllViews left the note field detached, so _retornoaorecado returns false and the
		// full refill runs. _lblultimo_click then loads the number one below the suggested one.
		_activity_resume(); 
		_lblultimo_click();
		return "";
	}
    /**
     * The result goes into tipoPagUkey, and the method always returns "". A missing row and an
     * empty ukey are handled alike, and only the first matching row is used.
     */
    public static String _gettipopagukey(String codigo) throws Exception {        
        // Cleared first, so a missing row leaves "" and brings up the two messages.
        tipoPagUkey = "";
        cursor = new SQL.CursorWrapper();
        cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cursor,
                database.ExecQuery2("SELECT * from cadtipopag where codigo=?", new String[] { codigo.trim() }));

        if (cursor.getRowCount() != 0) {
            cursor.setPosition(0);
            tipoPagUkey = cursor.GetString("ukey");
        }
        cursor.Close();
        
        // The second message tells the user to receive data again before trying.
        if (tipoPagUkey.equals("")) {
        	Common.Msgbox(BA.ObjectToCharSequence("Problemas ao localizar Ukey tipoPag"), 
        			BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
        	Common.Msgbox(BA.ObjectToCharSequence("Clique em TRANSMISSÃO -> APENAS RECEBE DADOS"), 
        			BA.ObjectToCharSequence("Conexão necessária"), mostCurrent.activityBA);        	
        }	    	
        
        return "";
    }
    /**
     * Runs when a condition is picked. It checks in turn the table restriction, the ukey, the
     * bonus lock, the surcharge or discount notice, the minimum profit, the sale restriction on a
     * tipo change, the flex box, the minimum value and the credit. It then reprices and refreshes
     * the payment types. Refusals either leave the screen or re-run OK, which reloads the order's
     * saved selections.
     */
    public static String _cmbcondicao_itemclick(int index, Object value) throws Exception {
        // Price table 2 is only allowed with cash ("A VISTA") conditions
        if (main._ftpuser.trim().toLowerCase().equals("vendasrapida")) {
            // For one named ftp user, table 2 outside a VISTA condition closes the screen.
            if (biblio._extractcode(mostCurrent.activityBA, mostCurrent._cmbtabela.getSelectedItem().trim()).trim()
                    .equals(BA.NumberToString(2))
                    && mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("VISTA") == -1) {
                Common.Msgbox(BA.ObjectToCharSequence("Permitido TABELA2 somente em condi\u00e7\u00e3o A VISTA"),
                        BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), mostCurrent.activityBA);
                mostCurrent._activity.Finish();
                Common.StartActivity(processBA, buscaclientes.getObject());
                return "";
            }
        }
        // For app 637 the new condition's ukey is written at once. A failure is only logged.
        if (main._appcode == 637) {
            _cadtpgukey = BA.ObjectToString(mostCurrent.ukeyList.Get(mostCurrent._cmbcondicao.getSelectedIndex()));
            try {
                database.ExecNonQuery2("UPDATE cadped SET CadtpgUkey = ? where numero = ? ",
                        Common.ArrayToList(new Object[]{_cadtpgukey, mostCurrent._txnumped.getText().trim()}));
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("813041677", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            }
        }
        // Apps 536 and 852 may not switch an unreleased order into a bonus condition. OK reloads
        // the saved condition.
        if (mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("BONIFIC") != -1
                && (main._appcode == 536 || main._appcode == 852)
                && !flagLiberado) {
            Common.Msgbox(BA.ObjectToCharSequence("N\u00e3o \u00e9 poss\u00edvel alterar um pedido feito em uma condi\u00e7\u00e3o diferente de Bonifica\u00e7\u00e3o para uma condi\u00e7\u00e3o de BONIFICA\u00c7\u00c3O"),
                    BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), mostCurrent.activityBA);
            _btok_click();
            return "";
        }
        // A positive adjustment is a surcharge. With a client value set, only a toast shows,
        // except for one named ftp user, who sees nothing.
        if (BA.ObjectToNumber(mostCurrent.valorList.Get(index)) > 0.0) {
            if (buscaclientes._selectedvalue != 0.0) {
                if (!main._ftpuser.trim().toLowerCase().equals("expansul")) {
                    Common.ToastMessageShow(BA.ObjectToCharSequence("<D+>="
                            + biblio._numbertostring(mostCurrent.activityBA, buscaclientes._selectedvalue)), false);
                }
            } else {
                Common.Msgbox(BA.ObjectToCharSequence("Acr\u00e9scimo financeiro de "
                        + BA.ObjectToString(mostCurrent.valorList.Get(index))
                        + "%"), BA.ObjectToCharSequence("Financeiro"), mostCurrent.activityBA);
            }
        }
        // A negative adjustment is a discount. The message names the client when a client value is
        // set.
        if (BA.ObjectToNumber(mostCurrent.valorList.Get(index)) < 0.0) {
            if (buscaclientes._selectedvalue != 0.0) {
                Common.Msgbox(BA.ObjectToCharSequence("Cliente+Condi\u00e7\u00e3o com DESCONTO de "
                        + BA.ObjectToString(mostCurrent.valorList.Get(index))
                        + "%"), BA.ObjectToCharSequence("Desconto"), mostCurrent.activityBA);
            } else {
                Common.Msgbox(BA.ObjectToCharSequence("Condi\u00e7\u00e3o com DESCONTO de "
                        + BA.ObjectToString(mostCurrent.valorList.Get(index))
                        + "%"), BA.ObjectToCharSequence("Desconto"), mostCurrent.activityBA);
            }
        }
        if (useConditionMinProfit) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Usando Lucratividade M\u00ednima da Condi\u00e7\u00e3o de Pagamento: "
                    + biblio._numbertostring(mostCurrent.activityBA,
                    BA.ObjectToNumber(mostCurrent.lucratividadeList.Get(index)))
                    + "%"), false);
            // Stores the condition's minimum profit as formatted text in cadusu and mirrors it
            // into main._minimumprofit.
            database.ExecNonQuery("UPDATE cadusu SET lucratividademinima = '"
                    + biblio._numbertostring(mostCurrent.activityBA,
                    BA.ObjectToNumber(mostCurrent.lucratividadeList.Get(index)))
                    + "'");
            main._minimumprofit = BA.ObjectToNumber(mostCurrent.lucratividadeList.Get(index));
        }
        // Code before the change. Switching, say, from '1' to '2' checks the order's items against
        // vendetipo2.
        String previousCode = BA.ObjectToString(conditionCode);
        conditionCode = BA.ObjectToChar(mostCurrent.tipoList.Get(mostCurrent._cmbcondicao.getSelectedIndex()));
        if (!previousCode.equals(BA.ObjectToString(conditionCode))
                && _checksalerestriction(BA.ObjectToString(conditionCode))) {
            mostCurrent._activity.Finish();
            Common.StartActivity(processBA, buscaclientes.getObject());
            return "";
        }
        // The cadtpg row of the selected condition, found by its ncond.
        cursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                database.ExecQuery("SELECT * FROM cadtpg where ncond="
                + BA.ObjectToString(mostCurrent.ncondList.Get(mostCurrent._cmbcondicao.getSelectedIndex()))));
        if (cursor2.getRowCount() > 0) {
            cursor2.setPosition(0);
            // Moving from a flex-box condition to one with usacaixa 'N' is refused when
            // main._caixaflex is 'S' and the order is not released.
            if (usesFlexBox && cursor2.GetString("usacaixa").equals("N") && !flagLiberado) {
                if (main._caixaflex == BA.ObjectToChar("S")) {
                    Common.Msgbox(BA.ObjectToCharSequence("N\u00e3o \u00e9 poss\u00edvel alterar um pedido feito em uma condi\u00e7\u00e3o que existia uso de CAIXA FLEX para uma condi\u00e7\u00e3o onde n\u00e3o tem uso de caixa flex"),
                            BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), mostCurrent.activityBA);
                    cursor2.Close();
                    _btok_click();
                    return "";
                }
            }
            double conditionMinimum = cursor2.GetDouble("valorminimo");
            double currentMinimum = _valorminimo;
            // Refused when the new minimum is higher and the order already has a total below it.
            // Current minimum 0, new minimum 300, total 200 is refused, while a total of 0 (no
            // items) passes.
            if (conditionMinimum > currentMinimum && currentMinimum >= 0.0
                    && valorTotal < cursor2.GetDouble("valorminimo")
                    && valorTotal > 0.0) {
                SpinnerWrapper conditionSpinner = mostCurrent._cmbcondicao;
                String conditionName = conditionSpinner.GetItem(conditionSpinner.getSelectedIndex()).trim();
                String newMinimumText = biblio._numbertostring(mostCurrent.activityBA, cursor2.GetDouble("valorminimo"));
                String originalMinimumText = biblio._numbertostring(mostCurrent.activityBA, _valorminimo);
                Common.Msgbox(BA.ObjectToCharSequence("Aten\u00e7\u00e3o, esta condi\u00e7\u00e3o " + conditionName
                        + " n\u00e3o pode ser escolhida pois cont\u00e9m um valor m\u00ednimo (R$ " + newMinimumText
                        + ") MAIOR que a condi\u00e7\u00e3o original do pedido (R$ " + originalMinimumText + ") e o valor do pedido (R$ "
                        + biblio._numbertostring(mostCurrent.activityBA, valorTotal)
                        + ") \u00e9 menor que o valor m\u00ednimo necess\u00e1rio para a troca de condi\u00e7\u00e3o"),
                        BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), mostCurrent.activityBA);
                _btok_click();
                return "";
            }
            // The condition's minimum is adopted before the client's own minimum is considered.
            _valorminimo = cursor2.GetDouble("valorminimo");
            // The client's own minimum order value wins when it is higher
            if (buscaclientes._totaldistance > 0.0 && !_flagbonificacao) {
                if (_valorminimo < buscaclientes._totaldistance) {
                    _valorminimo = buscaclientes._totaldistance;
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Valor Minimo do Pedido Alterado: R$ "
                            + BA.NumberToString(_valorminimo)), false);
                }
            }
            if (_valorminimo > 0.0) {
                Common.Msgbox(BA.ObjectToCharSequence("Valor de pedido minimo para esta condi\u00e7\u00e3o: R$ "
                        + biblio._numbertostring(mostCurrent.activityBA, _valorminimo)),
                        BA.ObjectToCharSequence("Alerta"), mostCurrent.activityBA);
                Common.ToastMessageShow(BA.ObjectToCharSequence("Condi\u00e7\u00e3o com venda m\u00ednima de R$: "
                        + BA.NumberToString(_valorminimo)), false);
                // Total of the client's other orders still waiting to be transmitted
                double otherOrdersTotal;
                try {
                    // A client with no other pending orders gives a NULL sum, so the parse throws
                    // and the total counts as 0.
                    otherOrdersTotal = Double.parseDouble(database.ExecQuerySingleResult2("Select sum(cadped.valor) from cadped WHERE cadped.cliente=?"
                            + " and cadped.transmitir='S' and cadped.numero<>"
                            + biblio._formatlong(mostCurrent.activityBA, orderNumber),
                            new String[]{buscaclientes._selectedclient}));
                } catch (Exception e) {
                    processBA.setLastException(e);
                    otherOrdersTotal = 0.0;
                }
                BA activityBA = mostCurrent.activityBA;
                double creditLimit = biblio._parsedoublesafe(activityBA,
                        biblio._cleannumber(activityBA, buscaclientes.creditLimitText));
                // Available credit is limit minus open balance minus other pending orders. With
                // 1000, 400 and 300 it is 300, so a minimum of 500 brings the warning.
                double availableCredit = Common.Round2(creditLimit - buscaclientes.openBalance - otherOrdersTotal, 2);
                if (availableCredit < _valorminimo) {
                    BA activityBA1 = mostCurrent.activityBA;
                    // Without a positive credit limit there is no warning.
                    if (biblio._parsedoublesafe(activityBA1,
                            biblio._cleannumber(activityBA1, buscaclientes.creditLimitText)) > 0.0) {
                        Common.Msgbox(BA.ObjectToCharSequence("Valor m\u00ednimo desta condi\u00e7\u00e3o de pagamento (R$"
                                + BA.NumberToString(_valorminimo)
                                + ") \u00e9 MAIOR que limite de cr\u00e9dito dispon\u00edvel: (" + BA.NumberToString(availableCredit)
                                + ")"), BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), mostCurrent.activityBA);
                        // Only block mode 1 closes the screen, and then the steps below are skipped.
                        if (main.bloqueialimite == 1) {
                            mostCurrent._activity.Finish();
                            Common.StartActivity(processBA, buscaclientes.getObject());
                            return "";
                        }
                    }
                }
            }
            // usesFlexBox follows the new condition. It becomes false only for usacaixa 'N' with
            // main._caixaflex 'S'.
            try {
                if (cursor2.GetString("usacaixa").equals("N")) {
                    if (main._caixaflex == BA.ObjectToChar("S")) {
                        usesFlexBox = false;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Esta condi\u00e7\u00e3o de pagamento N\u00c3O USA CAIXA FLEX"),
                                true);
                    } else {
                        usesFlexBox = true;
                    }
                } else {
                    usesFlexBox = true;
                }
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("813041783", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            }
        }
        cursor2.Close();
        Object selectedConditionId = mostCurrent.ncondList.Get(mostCurrent._cmbcondicao.getSelectedIndex());
        // Prices are recalculated when the condition differs from the order's original one
        if (!selectedConditionId.equals(biblio._parsenumber(mostCurrent.activityBA, ncondOriginal))
                && !ncondOriginal.equals("0")
                && !flagLiberado) {
            // Prices are recalculated with the new condition's adjustment through
            // _applyadjustment, for the number in the field.
            Common.ToastMessageShow(BA.ObjectToCharSequence("Recalculando novos pre\u00e7os na condi\u00e7\u00e3o atual"),
                    true);
            long number = biblio._parselongsafe(mostCurrent.activityBA, mostCurrent._txnumped.getText());
            _applyadjustment(number,
                    BA.ObjectToNumber(mostCurrent.valorList.Get(mostCurrent._cmbcondicao.getSelectedIndex())));
        }
        // The payment-type list is rebuilt for the new condition, keeping the current type when
        // that condition still offers it.
        _refreshscreen(refreshMode);
        return "";
    }
	/**
	 * Runs when a price table is picked. It builds the sort key that selects prices, stores it in
	 * main, and reprices a saved order when recalculation is on.
	 */
	public static String _cmbtabela_itemclick(int _position, Object _value) throws Exception{
		if (mostCurrent._main._ftpuser.trim().toLowerCase().equals("vendasrapida")
				&& (mostCurrent._biblio._extractcode(mostCurrent.activityBA,BA.ObjectToString(_value)).trim().equals(BA.NumberToString(2))) //TABELA 2 SOMENTE PARA CONDICOES A VISTA
				&& (mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("VISTA") == -1))
		{
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Permitido TABELA2 somente em condição A VISTA"), BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
			mostCurrent._activity.Finish();
			anywheresoftware.b4a.keywords.Common.StartActivity(processBA, (Object)(buscaclientes.getObject()));
			return "";					
		}		
		if (mostCurrent._main._perfilusuario == BA.ObjectToChar("S"))
		{	
			// Per-user tables: code 5 gives "T00000005" plus the suffix, and codigoTabela becomes
			// 5.
			mostCurrent._buscaclientes._sortkey = "T" + mostCurrent._biblio._padleftzeros(mostCurrent.activityBA,mostCurrent._biblio._extractcode(mostCurrent.activityBA,BA.ObjectToString(_value)).trim(),8) + tabelaSuffix;
			codigoTabela = mostCurrent._biblio._parseintsafe(mostCurrent.activityBA,mostCurrent._biblio._extractcode(mostCurrent.activityBA,BA.ObjectToString(_value)).trim()); //numerico puro
		}
		else
		{
			// Column tables: code 5 gives "<T5>" plus the suffix, and no numeric code is kept.
			mostCurrent._buscaclientes._sortkey = "<T" + mostCurrent._biblio._extractcode(mostCurrent.activityBA,BA.ObjectToString(_value)).trim() + ">" + tabelaSuffix;
			codigoTabela = 0;
		}
		
		mostCurrent._main._tabelaselecionada = mostCurrent._buscaclientes._sortkey;
		
		// Only a saved order is repriced, not the suggested number.
		if (!numeroSugerido && mostCurrent._main._recalcflag == BA.ObjectToChar("S"))
		{
			// Reprices each item from the chosen table and rewrites the header total.
			Common.ToastMessageShow(BA.ObjectToCharSequence("Recalculando novos preços na tabela atual"), true);
			_changetable(mostCurrent._biblio._extractcode(mostCurrent.activityBA,BA.ObjectToString(_value)).trim());
		}
		return "";
	}
	/**
	 * Runs when a payment type is picked. It stores the type, sets the budget flag and applies
	 * the client's payment restrictions.
	 */
	public static String _cmbtipopagto_itemclick(int _position, Object _value) throws Exception{
		// For app 637 the picked type's ukey is stored on the order at once.
		if (mostCurrent._main._appcode == 637)
		{
			try
			{
				// The key must be set first, because the UPDATE below writes tipoPagUkey.
				// Failures are only logged, so the checks below still run.
				_gettipopagukey(mostCurrent._biblio._extractcode(mostCurrent.activityBA,BA.ObjectToString(_value)));
				database.ExecNonQuery2("UPDATE cadped SET CadtipopagUkey = ? where numero = ? ", Common.ArrayToList(new Object[]{tipoPagUkey, mostCurrent._txnumped.getText().trim()}));
			}
			catch (Exception ex)
			{
				processBA.setLastException(ex);
				anywheresoftware.b4a.keywords.Common.LogImpl("814417926", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
			}
		}
		if (mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase().indexOf("ORCAMENTO") != -1)
		{
			// Any payment type containing ORCAMENTO marks a budget.
			_flagorcamento = true;
		}
		else
		{
			_flagorcamento = false;
		}
		// Kept for _selectpaymentmethod's exchange-reason check.
		tipoPagtoEscolhido =  mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase();
		
		// The text _gettextafterdash returns for the picked item. The items are built as code,
		// dash, type name.
		String textAfterDash = mostCurrent._biblio._gettextafterdash(mostCurrent.activityBA,
				mostCurrent._cmbtipopagto.getSelectedItem()).toUpperCase().trim();

		// Validação CHEQUE
		if (mostCurrent._buscaclientes.preferredPaymentType == BA.ObjectToChar("2") &&
				!(textAfterDash.equals("CHEQUE") || textAfterDash.equals("ORCAMENTO"))) {
			// A client with preferred type '2' accepts only CHEQUE or ORCAMENTO, and any other
			// pick sends the user to main.
			Common.Msgbox(BA.ObjectToCharSequence("Este Cliente aceita apenas condição de pagamento CHEQUE"),	BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
			cabped.mostCurrent._activity.Finish();
	  		Common.StartActivity(processBA, (Object)(main.getObject()));
	  		return "";
		}

		// Validação BOLETO
		if (mostCurrent._buscaclientes.preferredPaymentType == BA.ObjectToChar("1") &&
				!(textAfterDash.equals("BOLETO") || textAfterDash.equals("ORCAMENTO"))) {
			// A client with preferred type '1' accepts only BOLETO or ORCAMENTO.
			Common.Msgbox(BA.ObjectToCharSequence("Este Cliente aceita apenas condição de pagamento BOLETO"),	BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
			cabped.mostCurrent._activity.Finish();
	  		Common.StartActivity(processBA, (Object)(main.getObject()));
	  		return "";
		}

		// A saved order cannot become a budget. The screen closes with no return, and the method
		// carries on to its end.
		if (!numeroSugerido && mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase().indexOf("ORCAMENTO") != -1)		
		{	// PEDIDO SE TORNANDO ORCAMENTO: ABANDONA INCLUSAO
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("PEDIDO JÁ EXISTENTE NÃO PODE SER TRANSFORMADO EM ORÇAMENTO"), BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
			main._currentid = 0;
			orderNumber = 0;
			mostCurrent._activity.Finish();
			Common.StartActivity(processBA, buscaclientes.getObject());
		}
		
		// A saved budget turned into an order while the client is blocked for overdue debt is
		// refused the same way.
		if (!numeroSugerido && mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase().indexOf("ORCAMENTO") == -1
				&& duplicatas._pedidobloqueado)		
		{	// OCORRE ATENCAO - PEDIDO SENDO BLOQUEADO PELO DIAS DE ATRASO: ABANDONA INCLUSAO
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("ESTE ORÇAMENTO NÃO PODE SER TRANSFORMADO EM PEDIDO: (cliente devendo a mais de: " + mostCurrent._biblio._inttostring(mostCurrent.activityBA,buscaclientes._countvalue0) + " dias)"), BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
			main._currentid = 0;
			orderNumber = 0;
			mostCurrent._activity.Finish();
			Common.StartActivity(processBA, buscaclientes.getObject());
		}
		
		return "";
	}
/**
 * Asks for a money discount over the whole order and turns it into a percent of valorTotal: 10 off
 * a total of 200 is 5%. Above main._maxdesconto it is refused. Otherwise each item's price and
 * discount are worked out again from their _original columns, so repeated discounts do not
 * compound.
 */
public static String _aplicadescontovalor() throws Exception{
InputDialog _id = null;
double _newdescontopedido = 0;
double _tot = 0;
String _msg = "";
_id = new InputDialog();
// number class with signed and decimal flags
_id.setInputType((int) (12290));
_id.Show("Digite o Valor de Desconto","Digite $ Desconto GERAL","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
// value typed by the user converted to a percentage of the current total
_newdescontopedido = mostCurrent._biblio._parsedoublesafe(mostCurrent.activityBA,_id.getInput())*100/valorTotal;
if (_id.getResponse()==DialogResponse.POSITIVE) { 
if (_newdescontopedido>mostCurrent._main._maxdesconto) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Desconto digitado excede o valor m\u00e1ximo de desconto configurado de "+mostCurrent._biblio._inttostring(mostCurrent.activityBA,mostCurrent._main._maxdesconto)+" %"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Desconto n\u00e3o foi aplicado"),BA.ObjectToBoolean("true"));
return "";
 };
// 5% becomes a factor of 0.95. An item with desconto_original 10 gets desconto 100-(100*0.9*0.95)
// = 14.5.
_newdescontopedido = 1-(_newdescontopedido/100);
database.ExecNonQuery2("update cadipe set preco_v=Round(preco_v_original * "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,_newdescontopedido)+",3) where numero=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._txnumped.getText()}));
database.ExecNonQuery2("update cadipe set desconto=round(100-(100*(1-desconto_original/100)*"+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,_newdescontopedido)+"),2) where numero=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._txnumped.getText()}));
// The new total is read back from the items, stored rounded to 2 places, and shown.
_tot = Double.parseDouble(database.ExecQuerySingleResult2("Select sum(preco_v * qtde) from cadipe WHERE numero=?",new String[]{mostCurrent._txnumped.getText()}));
database.ExecNonQuery2("UPDATE cadped SET valor = ? where numero = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._biblio._numbertostring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_tot,(int) (2))),mostCurrent._txnumped.getText()}));
valorTotal = anywheresoftware.b4a.keywords.Common.Round2(_tot,(int) (2));
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total: "+BA.NumberToString(valorTotal)));
_msg = "Desconto aplicado com sucesso, novo total R$: "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_tot,(int) (2)));
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total: "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_tot,(int) (2)))));
 };
return "";
}
/**
 * Same steps as _aplicadescontovalor, but the typed value is already a percent: 5 gives the factor
 * 0.95.
 */
public static String _aplicadescontopercentual() throws Exception{
InputDialog _id = null;
double _descontopedido = 0;
double _tot = 0;
String _msg = "";
_id = new InputDialog();
// number class with signed and decimal flags
_id.setInputType((int) (12290));
_id.Show("Digite o Percentual de Desconto","Digite %Desconto GERAL","Confirma","Cancela","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject());
_descontopedido = mostCurrent._biblio._parsedoublesafe(mostCurrent.activityBA,_id.getInput());
if (_id.getResponse()==DialogResponse.POSITIVE) { 
if (_descontopedido>mostCurrent._main._maxdesconto) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Desconto digitado excede o valor m\u00e1ximo de desconto configurado de "+mostCurrent._biblio._inttostring(mostCurrent.activityBA,mostCurrent._main._maxdesconto)+" %"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Desconto n\u00e3o foi aplicado"),BA.ObjectToBoolean("true"));
return "";
 };
_descontopedido = 1-(_descontopedido/100);
database.ExecNonQuery2("update cadipe set preco_v=Round(preco_v_original * "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,_descontopedido)+",3) where numero=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._txnumped.getText()}));
database.ExecNonQuery2("update cadipe set desconto=round(100-(100*(1-desconto_original/100)*"+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,_descontopedido)+"),2) where numero=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._txnumped.getText()}));
_tot = Double.parseDouble(database.ExecQuerySingleResult2("Select sum(preco_v * qtde) from cadipe WHERE numero=?",new String[]{mostCurrent._txnumped.getText()}));
database.ExecNonQuery2("UPDATE cadped SET valor = ? where numero = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._biblio._numbertostring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_tot,(int) (2))),mostCurrent._txnumped.getText()}));
valorTotal = anywheresoftware.b4a.keywords.Common.Round2(_tot,(int) (2));
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total: "+BA.NumberToString(valorTotal)));
_msg = "Desconto aplicado com sucesso, novo total R$: "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_tot,(int) (2)));
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total: "+mostCurrent._biblio._numbertostring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Round2(_tot,(int) (2)))));
 };
return "";
}
/**
 * Saves a saved order's payment choice, keeps the spinner texts for the export header, and exports
 * with main's two-lines-per-item setting.
 */
public static String  _exptxt_click() throws Exception{
// A saved order (not the suggested number) is prepared before export.
if (!numeroSugerido) { 
_preparartela();
 };
selectedCondicao = mostCurrent._cmbcondicao.getSelectedItem();
selectedTipoPagto = mostCurrent._cmbtipopagto.getSelectedItem();
_exportar(main._duaslinhasporitem);
return "";
}
/**
 * Builds a text copy of order orderNumber and shares it as a JPEG when the user picks the image
 * option, or as a PDF otherwise. Returns false with a message, and writes nothing, when storage is
 * not writable, the order number field is blank or not positive, or the order has no items, and
 * without one when the choice is cancelled. A _bfullcodes of 'S' gives each item a two-line block
 * with a dashed separator; any other value gives one fixed-width row per item.
 */
public static boolean _exportar(char _bfullcodes) throws Exception{

	// Verifica disponibilidade de armazenamento para geração de arquivos
	if (!anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) {
		// Checked before anything else, so no dialogs appear when files cannot be written.
		anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Nenhuma unidade de armazenamento disponível ou cartão bloqueado para gravação"), BA.ObjectToCharSequence("Não será possível gerar arquivo"), mostCurrent.activityBA);
		return false;
	}

	// A suggested number is first swapped for the last order through OK.
	if (mostCurrent.numeroSugerido == true) {
		_lblultimo_click();
	}

	if ((mostCurrent._txnumped.getText().trim()).equals("") || biblio._parsedoublesafe(mostCurrent.activityBA, mostCurrent._txnumped.getText().trim()) <= (double) 0) {
        Common.Msgbox(BA.ObjectToCharSequence("Preencha o número do pedido antes..."), BA.ObjectToCharSequence("falta Número"), mostCurrent.activityBA);
        return false;
    }

    int _opcao;
    List _inputlist1 = new List();
    _inputlist1.Initialize();
    _inputlist1.AddAll(Common.ArrayToList(new String[]{"Gerar PDF","Gerar Imagem"}));
    id _dialog = new id();

    // Only a result of 0, the first entry "Gerar PDF", selects the PDF path (2); a cancelled
    // choice exports nothing, and any other result selects the image path (1).
    int _escolha = _dialog.InputList1(_inputlist1,"Opções",mostCurrent.activityBA);
    if (_escolha == DialogResponse.CANCEL) {
        return false;
    }
    if (BA.NumberToString(_escolha)
            .equals(BA.NumberToString(0))) {
        _opcao = 2;// Gerar PDF
    } else {
        _opcao = 1; //Gerar Imagem
    }

    // Lines of the export, built in order: header, column titles, items, totals, seller, note and
    // a closing line. Both outputs draw these same lines.
    List _conteudo = new List();
    if (database.IsInitialized() == false) {
        database.Initialize(Common.File.getDirInternal(), "vemovel.db", false);
    }
    _conteudo.Initialize();
    // Items are read for orderNumber, not for the field text, joined to their products and sorted
    // by description.
    String _sql = "SELECT cadipe.[numero], cadipe.[codigo], cadipe.[qtde], cadipe.[preco_v], cadipe.[obs], cadpro.[codigo], cadpro.[descricao]" +
            " FROM cadipe, cadpro WHERE cadipe.[codigo]=cadpro.[codigo] and cadipe.[numero]=" +
            BA.NumberToString(orderNumber) + " order by cadpro.[descricao]";
    cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(
            new SQL.CursorWrapper(), database.ExecQuery(_sql)));

    if (cursor.getRowCount() == 0) {
        Common.Msgbox(BA.ObjectToCharSequence("Atenção, este pedido ainda não tem itens gravados!"),
                BA.ObjectToCharSequence("Alerta"), mostCurrent.activityBA);
        cursor.Close();
        return false;
    }
    _conteudo.Clear();
    _conteudo.Add(mostCurrent._main._companyname);
    _conteudo.Add("");

    _conteudo.Add("Cliente: " + mostCurrent.clientCode);
    _conteudo.Add("Pedido: " + BA.NumberToString(mostCurrent.orderNumber));
    _conteudo.Add("Cond.Pgto: " + mostCurrent.selectedCondicao);
    _conteudo.Add("Pagto: " + mostCurrent.selectedTipoPagto);

    _conteudo.Add("Data Pedido: " + biblio._formatdate(mostCurrent.activityBA, mostCurrent.orderDate, true));
    if (mostCurrent._main._appcode == 637) {
        _conteudo.Add("Data Entrega: " + biblio._formatdate(mostCurrent.activityBA, mostCurrent._deliverydate, true));
    }

    // The first pass measures widths. The longest code plus description sets _tampro, plus 3, and
    // the longest code sets _tamcod, plus 2. A longest code of 6 and line of 30 give 8 and 33, so
    // the title pads with 4 and 17 spaces.
    int _linha;
    int _tampro = 0, _tamcod = 0;

    for (int cnt4 = 0; cnt4 <= cursor.getRowCount() - 1; cnt4++) {
        _linha = cnt4;
        cursor.setPosition(_linha);

        String _linhaProduto = biblio._normalizeproductcode(mostCurrent.activityBA, cursor.GetString("codigo"))
                + biblio._getproductdescription(mostCurrent.activityBA, cursor.GetString("codigo")).trim();
        // Procura maior descrição do produto para definir tamanho da tabela/impressão
        if (_linhaProduto.trim().length() > _tampro) {
            _tampro = _linhaProduto.trim().length();
        }

        if (biblio._normalizeproductcode(mostCurrent.activityBA, cursor.GetString("codigo")).length() > _tamcod) {
			_tamcod = biblio._normalizeproductcode(mostCurrent.activityBA, cursor.GetString("codigo")).length();
        }
    }
    _tampro += 3;
    _tamcod += 2;

    String _cabecalho = "Cód." + biblio._spaces(mostCurrent.activityBA, _tamcod - 4) + "Descrição" + biblio._spaces(mostCurrent.activityBA, ((_tampro - _tamcod) - 8)) + "QTDE   PRECO       SUBTOTAL";
    _conteudo.Add(biblio._repeatchar(mostCurrent.activityBA, _cabecalho.trim().length(), '_') + BA.ObjectToString(Common.Chr(13)));
    _conteudo.Add(_cabecalho + Common.Chr(13));
    _conteudo.Add(biblio._repeatchar(mostCurrent.activityBA, _cabecalho.trim().length(), '_') + BA.ObjectToString(Common.Chr(13)));

    double _impostoTotal = 0;
    double _totalComImposto = 0;

    for (int cnt4 = 0; cnt4 <= cursor.getRowCount() - 1; cnt4++) {
        _linha = cnt4;
        cursor.setPosition(_linha);

        String _linhaProduto = biblio._normalizeproductcode(mostCurrent.activityBA, cursor.GetString("codigo"))
                + biblio._spaces(mostCurrent.activityBA, _tamcod - biblio._normalizeproductcode(mostCurrent.activityBA, cursor.GetString("codigo")).length())
                + biblio._getproductdescription(mostCurrent.activityBA, cursor.GetString("codigo")).trim();

        // A whole quantity prints as an integer. 2.5 reads as 2 through GetInt, differs from 2.5,
        // and takes the decimal branch.
        if (biblio._parsedoublesafe(mostCurrent.activityBA, BA.NumberToString(cursor.GetInt("qtde"))) != cursor.GetDouble("qtde").doubleValue()) {
            // With 'S', each item is a "Qtde x price = subtotal" line followed by the code and
            // description. Otherwise it is one padded row.
            if (_bfullcodes == BA.ObjectToChar(("S"))) {
                _conteudo.Add("Qtde: " + BA.NumberToString(cursor.GetDouble("qtde")) + " X R$ " +
                        Common.NumberFormat2(Double.parseDouble(biblio._numbertostring(mostCurrent.activityBA, Common.Round2(cursor.GetDouble("preco_v"), mostCurrent._main._pricedecimals))), 1, mostCurrent._main._pricedecimals, mostCurrent._main._pricedecimals, false) + " = R$ " +
                        Common.NumberFormat2(Double.parseDouble(biblio._numbertostring(mostCurrent.activityBA, Common.Round2(cursor.GetDouble("qtde") * cursor.GetDouble("preco_v"), mostCurrent._main._pricedecimals))), 1, 2, 2, false));
                _conteudo.Add(_linhaProduto + "\n");
            } else {
                _conteudo.Add(_linhaProduto + biblio._spaces(mostCurrent.activityBA, _tampro - _linhaProduto.trim().length()) +
                        "  " + BA.NumberToString(cursor.GetDouble("qtde")) + biblio._spaces(mostCurrent.activityBA, 6 - cursor.GetString("qtde").trim().length()) +
                        Common.NumberFormat2(Double.parseDouble(biblio._numbertostring(mostCurrent.activityBA, Common.Round2(cursor.GetDouble("preco_v"), mostCurrent._main._pricedecimals))), 1, mostCurrent._main._pricedecimals, mostCurrent._main._pricedecimals, false) +
                        biblio._spaces(mostCurrent.activityBA, 10 - Common.NumberFormat2(Double.parseDouble(cursor.GetString("preco_v")), 1, 2, 2, false).trim().length()) +
                        Common.NumberFormat2(Double.parseDouble(biblio._numbertostring(mostCurrent.activityBA, Common.Round2(cursor.GetDouble("qtde") * cursor.GetDouble("preco_v"), mostCurrent._main._pricedecimals))), 1, 2, 2, false));
            }
        } else {
            if (_bfullcodes == BA.ObjectToChar(("S"))) {
                _conteudo.Add("Qtde: " + BA.NumberToString(cursor.GetInt("qtde")) + " X R$ " +
                        Common.NumberFormat2(Double.parseDouble(biblio._numbertostring(mostCurrent.activityBA, Common.Round2(cursor.GetDouble("preco_v"), mostCurrent._main._pricedecimals))), 1, mostCurrent._main._pricedecimals, mostCurrent._main._pricedecimals, false) + " = R$ " +
                        Common.NumberFormat2(Double.parseDouble(biblio._numbertostring(mostCurrent.activityBA, Common.Round2(cursor.GetDouble("qtde") * cursor.GetDouble("preco_v"), mostCurrent._main._pricedecimals))), 1, 2, 2, false));
                _conteudo.Add(_linhaProduto + "\n");
            } else {
                _conteudo.Add(_linhaProduto + biblio._spaces(mostCurrent.activityBA, _tampro - _linhaProduto.trim().length()) +
                        "  " + BA.NumberToString(cursor.GetInt("qtde")) + biblio._spaces(mostCurrent.activityBA, 6 - cursor.GetString("qtde").trim().length()) +
                        Common.NumberFormat2(Double.parseDouble(biblio._numbertostring(mostCurrent.activityBA, Common.Round2(cursor.GetDouble("preco_v"), mostCurrent._main._pricedecimals))), 1, mostCurrent._main._pricedecimals, mostCurrent._main._pricedecimals, false) +
                        biblio._spaces(mostCurrent.activityBA, 10 - Common.NumberFormat2(Double.parseDouble(cursor.GetString("preco_v")), 1, 2, 2, false).trim().length()) +
                        Common.NumberFormat2(Double.parseDouble(biblio._numbertostring(mostCurrent.activityBA, Common.Round2(cursor.GetDouble("qtde") * cursor.GetDouble("preco_v"), mostCurrent._main._pricedecimals))), 1, 2, 2, false));
            }
        }

        // Tax lines appear only in this usage mode. Quantity 3 at 10 with 12% tax gives 3.60 tax
        // and 33.60 with tax, and both running totals grow.
        if (mostCurrent._main._modo_utilizacao == BA.ObjectToChar((2))) {
            double _impostoItem = biblio._gettaxpercent(mostCurrent.activityBA, cursor.GetString("codigo"));
            double _valorItem = cursor.GetDouble("qtde") * cursor.GetDouble("preco_v");
            double _valorImposto = Common.Round2(_valorItem * (_impostoItem / 100.0), 2);
            double _valorItemComImposto = Common.Round2(cursor.GetDouble("qtde") * cursor.GetDouble("preco_v") * (1 + (_impostoItem / 100.0)), 2);

            _impostoTotal = Common.Round2(_impostoTotal + _valorImposto, 2);
            _totalComImposto = Common.Round2(_totalComImposto + _valorItemComImposto, 2);

            _conteudo.Add("Imposto: " + biblio._numbertostring(mostCurrent.activityBA, _impostoItem) + "%" + "    " +
                    "R$ Total c/ Imp." + Common.NumberFormat2(Double.parseDouble(biblio._numbertostring(mostCurrent.activityBA, _valorItemComImposto)), 1, 2, 2, false));
        }

        // With multi-line notes, every line gets "OBS: " and a blank line follows even when the
        // note is empty. Otherwise only a non-empty note is printed.
        if (mostCurrent._main._obsmultiline == true) {
            List _lista = new List();
            _lista.Initialize();
            _lista = biblio._splitlines(mostCurrent.activityBA, cursor.GetString("obs"));

            for (int _u = 0; _u <= _lista.getSize() - 1; _u++) {
                _conteudo.Add("OBS: " + BA.ObjectToString(_lista.Get(_u)));
            }
            _conteudo.Add(" ");
        } else {
            if (!cursor.GetString("obs").trim().equals("")) {
                _conteudo.Add("OBS: " + cursor.GetString("obs"));
                _conteudo.Add("");
            }
        }

        if (_bfullcodes == BA.ObjectToChar(("S"))) {
            _conteudo.Add("--------------------------------------------------");
        } else {
            _conteudo.Add(biblio._spaces(mostCurrent.activityBA, _tampro) + BA.ObjectToString(Common.Chr(13)));
        }
    }

    double _qtdeTotal = 0;
    try {
        // A failed or NULL sum counts as 0 units.
        _qtdeTotal = Double.parseDouble(database.ExecQuerySingleResult("Select sum(qtde) As totun from cadipe where numero=" + biblio._formatlong(mostCurrent.activityBA, orderNumber)));
    } catch (Exception e6) {
        processBA.setLastException(e6);
        Common.LogImpl("815466644", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        _qtdeTotal = 0;
    }

    // Item count read before the cursor closes.
    int _total = cursor.getRowCount();
    cursor.Close();
    _conteudo.Add(" ");

    String _vlrString = database.ExecQuerySingleResult("Select sum(preco_v * qtde) from cadipe WHERE numero=" + BA.NumberToString(orderNumber));
    double _vlrTotal = Double.parseDouble(_vlrString);

    _conteudo.Add(biblio._repeatchar(mostCurrent.activityBA, _cabecalho.trim().length(), '_') + BA.ObjectToString(Common.Chr(13)));
    _conteudo.Add("Total do Pedido: R$ " + Common.NumberFormat2(Double.parseDouble(biblio._numbertostring(mostCurrent.activityBA, Common.Round2(Double.parseDouble(biblio._numbertostring(mostCurrent.activityBA, _vlrTotal)), 2))), 1, 2, 2, false) + " (" + biblio._inttostring(mostCurrent.activityBA, _total) + " Itens, " + biblio._inttostring(mostCurrent.activityBA, (int)(_qtdeTotal)) + " UN)");

    // Tax totals print only when some item had tax.
    if (_totalComImposto > 0) {
        _conteudo.Add("Imposto: R$ " + Common.NumberFormat2(Double.parseDouble(biblio._numbertostring(mostCurrent.activityBA, Common.Round2(Double.parseDouble(biblio._numbertostring(mostCurrent.activityBA, _impostoTotal)), 2))), 1, 2, 2, false));
        _conteudo.Add("Total com Imposto: R$ " + Common.NumberFormat2(Double.parseDouble(biblio._numbertostring(mostCurrent.activityBA, Common.Round2(Double.parseDouble(biblio._numbertostring(mostCurrent.activityBA, _totalComImposto)), 2))), 1, 2, 2, false));
    }

    // The weight line follows main._bloqueiaforarota. _orderweight gives 0 when weight is off.
    if (mostCurrent._main._bloqueiaforarota == BA.ObjectToChar(("S"))) {
        _conteudo.Add("Peso Total: " + biblio._numbertostring(mostCurrent.activityBA, _orderweight(orderNumber)));
    }

    try {
        // Average price per unit, sum(price×qty)/sum(qty), to 3 places. A failure only skips the
        // line.
        _vlrString = database.ExecQuerySingleResult("Select sum(preco_v*qtde)/sum(qtde) As mediaitem from cadipe where numero=" + biblio._formatlong(mostCurrent.activityBA, orderNumber));

        _conteudo.Add("Venda Média/Item R$: " + BA.NumberToString(Common.Round2(Double.parseDouble(_vlrString), 3)));
    } catch (Exception e54) {
        processBA.setLastException(e54);
        Common.LogImpl("815466671", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
    }

    _conteudo.Add("Vendedor: " + mostCurrent._main._vendorname);
    _conteudo.Add("Fone/Email: " + mostCurrent._main._contactphone + "\t" + mostCurrent._main._contactemail);
    _conteudo.Add(biblio._repeatchar(mostCurrent.activityBA, _cabecalho.trim().length(), '_') + BA.ObjectToString(Common.Chr(13)));

    // Only the first cadrec row's note is printed.
    checkCursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
            database.ExecQuery("SELECT * FROM cadrec WHERE pedido=" + biblio._formatlong(mostCurrent.activityBA, orderNumber))));

    if (checkCursor.getRowCount() != 0) {
        checkCursor.setPosition(0);
        _conteudo.Add(checkCursor.GetString("recado"));
    }
    checkCursor.Close();

    _conteudo.Add("\n");
    _conteudo.Add("Sistema Desenvolvido por: www.vendasapp.example");

        ///Gerar Imagem///
        if (_opcao == 1) {
            // Image path: a hidden white view is drawn with the lines, saved as vendasapp.jpg in
            // the export directory, removed, then shared.
            LayoutValues _sl = new LayoutValues();
            _sl = Common.GetDeviceLayoutValues(mostCurrent.activityBA);

            ImageViewWrapper _iv = new ImageViewWrapper();
            int linhas = 0;
            // 40 lines give 39×24+1000 = 1936, used as the height in dip.
            linhas = (_conteudo.getSize() - 1) * 24;
            _iv.Initialize(mostCurrent.activityBA, "");

            int _y = 0;
            _y = linhas + 1000;

            // Width is 140, 240 or 340% of the screen width for screens of 10", 7" and smaller,
            // and a toast names the size.
            if(_sl.getApproximateScreenSize() >= 10){
                mostCurrent._activity.AddView(_iv.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(0), Common.PerXToCurrent(140f, mostCurrent.activityBA), _y * Common.DipToCurrent(1));
                Common.ToastMessageShow(BA.ObjectToCharSequence("Tela de 10"), true);
            }else if (_sl.getApproximateScreenSize() >= 7){
                mostCurrent._activity.AddView(_iv.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(0), Common.PerXToCurrent(240f, mostCurrent.activityBA), _y * Common.DipToCurrent(1));
                Common.ToastMessageShow(BA.ObjectToCharSequence("Tela de 7"), true);
            }else{
                mostCurrent._activity.AddView(_iv.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(0), Common.PerXToCurrent(340f, mostCurrent.activityBA), _y * Common.DipToCurrent(1));
                Common.ToastMessageShow(BA.ObjectToCharSequence("Tela Normal"), true);
            }


            _iv.setColor(Common.Colors.White);
            _iv.setVisible(false);

            CanvasWrapper _c3 = new CanvasWrapper();
            CanvasWrapper.BitmapWrapper _b3;

           _c3.Initialize(_iv.getObject());

           // Line n is drawn at (n+1)×23 dip in monospace size 22.
           for(int n3 =0;n3 <= _conteudo.getSize() - 1;n3++){
               _c3.DrawText(mostCurrent.activityBA,BA.ObjectToString(_conteudo.Get(n3)),Common.DipToCurrent(23),(n3+1)*Common.DipToCurrent(23), Common.Typeface.MONOSPACE,22f,Common.Colors.Black, BA.getEnumFromString(Paint.Align.class,"LEFT"));
           }
            _b3 = _c3.getBitmap();

            File.OutputStreamWrapper _out = new File.OutputStreamWrapper();

            _out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(starter._filehelper.exportDir,"vendasapp.jpg",false);

            _b3.WriteToStream(_out.getObject(), (int) (100), BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
            _out.Close();

            // The hidden view is removed once the image is written, so exports do not pile up.
            _iv.RemoveView();


            MESShareLibrary share = new MESShareLibrary();
            share.sharebinary(mostCurrent.activityBA,""+starter._filehelper.exportPath("vendasapp.jpg"),"image/jpg",""+"CÓPIA DE PEDIDO "+mostCurrent._main._companyname+"",""+"CÓPIA DE PEDIDO "+mostCurrent._main._companyname+"","CÓPIA DE PEDIDO "+mostCurrent._main._companyname+"");

        }
        else {

            ///Gerar PDF///

            try {

                // A failure to make the folder is logged as the folder already existing.
                File.MakeDir(File.getDirInternal(), "vendasapp/pdf");

            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("815466737", "Diretorio ja existe", 0);


            }


            PdfDocumentWrapper _pdf = new PdfDocumentWrapper();
            LayoutValues _sl = new LayoutValues();
            _sl = Common.GetDeviceLayoutValues(mostCurrent.activityBA);

            int _count = 0;
            _count = _conteudo.getSize();

            _pdf.Initialize();

            // Pages are 100% wide and 130% of the screen height, or 150% on screens of 5" or less.
            if (_sl.getApproximateScreenSize() > 5)
                _pdf.StartPage(Common.PerXToCurrent(100f, mostCurrent.activityBA), Common.PerYToCurrent(130f, mostCurrent.activityBA));
            else {
                _pdf.StartPage(Common.PerXToCurrent(100f, mostCurrent.activityBA), Common.PerYToCurrent(150f, mostCurrent.activityBA));
            }

            int _contalinha = 0;
            for (int _l = 0; _l <= _conteudo.getSize() - 1; _l++) {

                _contalinha = _contalinha + 1;
                // The counter reaches 110 on the 110th line, so each page holds 109 lines and the
                // new page starts again at 1.
                if (_contalinha == 110) {
                    _pdf.FinishPage();

                    if (_sl.getApproximateScreenSize() > 5)
                        _pdf.StartPage(Common.PerXToCurrent(100f, mostCurrent.activityBA), Common.PerYToCurrent(130f, mostCurrent.activityBA));
                    else {
                        _pdf.StartPage(Common.PerXToCurrent(100f, mostCurrent.activityBA), Common.PerYToCurrent(150f, mostCurrent.activityBA));
                    }
                    _contalinha = 1;
                }

                // Line positions are (counter+1)×6 dip in monospace size 5.
                _pdf.getCanvas().DrawText(mostCurrent.activityBA, BA.ObjectToString(_conteudo.Get(_l)), Common.DipToCurrent(5), (_contalinha + 1) * Common.DipToCurrent(6), Common.Typeface.MONOSPACE, 5f, Common.Colors.Black, BA.getEnumFromString(Paint.Align.class, "LEFT"));

            }

            _pdf.FinishPage();

            File.OutputStreamWrapper _out = new File.OutputStreamWrapper();
            // pedido.pdf in the export directory, overwritten each time.
            _out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(starter._filehelper.exportDir, "pedido.pdf", false);

            _pdf.WriteToStream(_out.getObject());
            _out.Close();


            _pdf.Close();

            MESShareLibrary share = new MESShareLibrary();
            share.sharebinary(mostCurrent.activityBA, "" + starter._filehelper.exportPath("pedido.pdf"), "application/pdf", "" + "CÓPIA DE PEDIDO " + mostCurrent._main._companyname + "", "" + "CÓPIA DE PEDIDO " + mostCurrent._main._companyname + "", "CÓPIA DE PEDIDO " + mostCurrent._main._companyname + "");

        }

        return true;

}
    /**
     * TXT export. Without a licence the Sobre layout is shown. Otherwise, with a positive number
     * in the field, it records the spinner texts and orderNumber and lets biblio._gerartxtpedido
     * write the file, with a toast when that returns false.
     */
    public static String _exportartxt() throws Exception {
        // Without a licence the feature is blocked and the "Sobre" screen is shown instead
        if (main._licenserequired) {
            Common.Msgbox(BA.ObjectToCharSequence("Esta fun\u00e7ao depende da aquisi\u00e7\u00e3o do VEMOVEL FULL\nacesse nosso site para baixar a vers\u00e3o FULL e falar com um atendente!"),
                    BA.ObjectToCharSequence("Ativar licen\u00e7a"), mostCurrent.activityBA);
            mostCurrent._activity.RemoveAllViews();
            mostCurrent._activity.LoadLayout("Sobre", mostCurrent.activityBA);
            if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width >= 480) {
                // Center the panel on larger screens
                mostCurrent._panel1.setLeft((int) ((Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - mostCurrent._panel1.getWidth()) / 2.0));
                mostCurrent._panel1.setTop((int) ((Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - mostCurrent._panel1.getHeight()) / 2.0));
            }
            return "";
        }
        // With _abrirultimo set, the last order is loaded before the number check.
        if (_abrirultimo) {
            _lblultimo_click();
        }
        if (!mostCurrent._txnumped.getText().trim().equals("")) {
            if (!(biblio._parsedoublesafe(mostCurrent.activityBA, mostCurrent._txnumped.getText().trim()) <= 0.0)) {
                selectedCondicao = mostCurrent._cmbcondicao.getSelectedItem();
                selectedTipoPagto = mostCurrent._cmbtipopagto.getSelectedItem();
                orderNumber = biblio._parselongsafe(mostCurrent.activityBA, mostCurrent._txnumped.getText());
                if (!biblio._gerartxtpedido(mostCurrent.activityBA)) {
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Impossivel Gerar TXT do pedido, verifique"), false);
                }
                return "";
            }
        }
        Common.Msgbox(BA.ObjectToCharSequence("Preencha o n\u00famero do pedido antes..."),
                BA.ObjectToCharSequence("falta N\u00famero"), mostCurrent.activityBA);
        return "";
    }

    /**
     * Gives every view field a fresh wrapper and resets most of the static order state.
     * orderNumber, selectedCondicao and selectedTipoPagto keep their values, and _codfornec and
     * _indicefornec go back to 0.
     */
    public static String _globals() throws Exception {
        _theme_value = 0;
        mostCurrent._mailer = new SMTPWrapper();
        valorTotal = 0.0;
        mostCurrent._btenvia = new ButtonWrapper();
        mostCurrent._btexclui = new ButtonWrapper();
        mostCurrent._btitens = new ButtonWrapper();
        mostCurrent._btrecados = new ButtonWrapper();
        mostCurrent._btsair = new ButtonWrapper();
        mostCurrent._cmbcondicao = new SpinnerWrapper();
        mostCurrent._cmbtipopagto = new SpinnerWrapper();
        mostCurrent._panel1 = new PanelWrapper();
        mostCurrent._panel2 = new PanelWrapper();
        mostCurrent._txcliente = new EditTextWrapper();
        mostCurrent._txnumped = new EditTextWrapper();
        mostCurrent._btok = new ButtonWrapper();
        _abrirultimo = false;
        mostCurrent._listacondicoes = new List();
        mostCurrent._listatipopagto = new List();
        mostCurrent._listatabelas = new List();
        mostCurrent._listaitens = new List();
        mostCurrent._listavctos = new List();
        _textorecado = "";
        _posicaorecado = 0;
        _ultimocarregado = false;
        mostCurrent._btgravarrecado = new ButtonWrapper();
        mostCurrent._btvoltarrecado = new ButtonWrapper();
        mostCurrent._txrecado = new EditTextWrapper();
        _recadoalterado = false;
        mostCurrent._txpedcompra = new EditTextWrapper();
        mostCurrent._btdtentrega = new ButtonWrapper();
        mostCurrent._lblultimo = new LabelWrapper();
        mostCurrent._label3 = new LabelWrapper();
        mostCurrent._cmbtabela = new SpinnerWrapper();
        mostCurrent._lbltabela = new LabelWrapper();
        mostCurrent._label1 = new LabelWrapper();
        mostCurrent._btdesconto = new ButtonWrapper();
        mostCurrent._exptxt = new ImageViewWrapper();
        mostCurrent._label2 = new LabelWrapper();
        _textototal = "";
        mostCurrent._lbltotal = new LabelWrapper();
        mostCurrent._microfone = new ImageViewWrapper();
        mostCurrent._voicerecognition = new Phone.VoiceRecognition();
        mostCurrent._tts = new TTS();
        mostCurrent._lstvctos = new ListViewWrapper();
        mostCurrent._lblvctos = new LabelWrapper();
        mostCurrent._btimprimir = new ImageViewWrapper();
        _impressao = false;
        _freteinformado = false;
        mostCurrent._tipofrete = new SpinnerWrapper();
        mostCurrent._msgentrega = new EditTextWrapper();
        _msgentregaalterada = false;
        _indicefornec = 0;
        _codfornec = 0;
        mostCurrent._lblnomefornec = new LabelWrapper();
        mostCurrent.tipoList = new List();
        mostCurrent.ncondList = new List();
        mostCurrent.valorList = new List();
        mostCurrent.lucratividadeList = new List();
        mostCurrent.ukeyList = new List();
        return "";
    }

    public static String _verificarwifi() throws Exception {
        // With no network (loopback IP) or outside the known Wi-Fi, switch to the external addresses
        SocketWrapper.ServerSocketWrapper wrapper = new SocketWrapper.ServerSocketWrapper();
        // A server socket on port 0 is opened only to read the device IP, then closed.
        wrapper.Initialize(processBA, 0, "");
        String ip = wrapper.GetMyIP();
        wrapper.Close();
        if (ip.equals("127.0.0.1")) {
            main._endereco = main._enderecoexterno;
            main._porta = main._portaexterna;
            return "";
        }
        // When the known Wi-Fi location is not found, the external address and port are used. When
        // it is found, the result arrives later through _mywifi_foundlocation.
        if (!main._wifi.ABGetLocation(processBA, "myWifi")) {
            main._endereco = main._enderecoexterno;
            main._porta = main._portaexterna;
        }
        return "";
    }

    public static String _lblultimo_click() throws Exception {
        // The last order is one below the next number. For example, if _nextordernumber is 125, the
        // field shows 124 and orderNumber becomes 124.
        mostCurrent._txnumped.setText(BA.ObjectToCharSequence(Long.valueOf(_nextordernumber - 1L)));
        orderNumber = _nextordernumber - 1L;
        // The field, orderNumber and the flag are all set before _btok_click runs, so the OK
        // handler sees the loaded number.
        _ultimocarregado = true;
        _btok_click();
        return "";
    }

    /**
     * Tapping a due date removes it from the list. Nothing is saved until "Gravar".
     */
    public static String _lstvctos_itemclick(int i, Object o) throws Exception {
        mostCurrent._lstvctos.RemoveAt(i);
        return "";
    }
    /**
     * Starts Portuguese speech recognition when the device has a network and supports it. The text
     * arrives in _vr_result through the "VR" prefix set in _activity_create.
     */
    public static String _microfone_click() throws Exception{
SocketWrapper.ServerSocketWrapper _checknet = null;
_checknet = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
// The server socket is created only to read the device IP through GetMyIP, and closed once it is read.
_checknet.Initialize(processBA,(int) (0),"");
 // a loopback address means there is no network connection
String _ip = _checknet.GetMyIP();
_checknet.Close();
if ((_ip).equals("127.0.0.1")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Para identificação de voz é necessário uma conexão internet."),BA.ObjectToCharSequence("Internet não conectada"),mostCurrent.activityBA);
if (true) return "";
 };
if (mostCurrent._voicerecognition.IsSupported()) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sistema de reconhecimento OK"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._voicerecognition.setPrompt("Fale no microfone (Lentamente)");
mostCurrent._voicerecognition.setLanguage("pt");
mostCurrent._voicerecognition.Listen(processBA);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Sistema de reconhecimento de voz não suportado neste aparelho"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Full print: saves the payment choice, loads the last order for a suggested number, needs a
 * positive number, then closes this screen and opens imprimir.
 */
public static String _abririmprimir() throws Exception{
_preparartela();
if (numeroSugerido) { 
_lblultimo_click();
 };
 // an order number is required before printing
if ((mostCurrent._txnumped.getText().trim()).equals("") || biblio._parsedoublesafe(mostCurrent.activityBA,mostCurrent._txnumped.getText().trim())<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preencha o número do pedido antes..."),BA.ObjectToCharSequence("falta Número"),mostCurrent.activityBA);
if (true) return "";
 };
// The screen is closed before imprimir starts.
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._imprimir.getObject()));
return "";
}
/**
 * Reduced print: the same steps as _abririmprimir, opening imprimir2.
 */
public static String _abririmprimir2() throws Exception{
_preparartela();
if (numeroSugerido) { 
_lblultimo_click();
 };
 // an order number is required before printing
if ((mostCurrent._txnumped.getText().trim()).equals("") || biblio._parsedoublesafe(mostCurrent.activityBA,mostCurrent._txnumped.getText().trim())<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preencha o número do pedido antes..."),BA.ObjectToCharSequence("falta Número"),mostCurrent.activityBA);
if (true) return "";
 };
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._imprimir2.getObject()));
return "";
}
/**
 * Menu "Compartilhar Pedido" opens the same options as the share button.
 */
public static String  _mnucompartilha_click() throws Exception{
_outrasopcoes_click();
return "";
}
/**
 * Stores the found Wi-Fi location's coordinates, as text, in main.
 */
public static String  _mywifi_foundlocation() throws Exception{
ABWifi.ABFoundLocation _location = null;
_location = new ABWifi.ABFoundLocation();
_location = mostCurrent._main._wifi.ABGetFoundLocation();
mostCurrent._main._latitude /*String*/  = BA.NumberToString(_location.Latitude);
mostCurrent._main._longitude /*String*/  = BA.NumberToString(_location.Longitude);
return "";
}
public static String  _outrasopcoes_click() throws Exception{
_abriropcoes(mostCurrent._main._servicoinstance);
return "";
}
// "Compartilhar Pedido": the ways to send or print the order on screen. _devendo is main's
// client-in-debt flag; the choices are the same either way.
public static String  _abriropcoes(char _devendo) throws Exception{
anywheresoftware.b4a.objects.collections.List _opcoes = new anywheresoftware.b4a.objects.collections.List();
_opcoes.Initialize();
_opcoes.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Gerar Imagem ou PDF (WhatsApp, Facebook, etc)","Gerar TXT","Enviar texto pelo WhatsApp","Enviar Email","Imprimir"}));
// Indexes 0 to 4 run image/PDF, TXT, WhatsApp, email and print. Any other result, such as a
// cancel, does nothing.
switch (id.InputList1(_opcoes,"Opções",mostCurrent.activityBA)) {
case 0: _exptxt_click(); break;
case 1: _exportartxt(); break;
case 2: _sendwhatsapp(); break;
case 3: _btenvia_click(); break;
case 4: _btimprimir_click(); break;
}
return "";
}
// Print: the user picks the full print (imprimir) or the reduced one (imprimir2).
public static String  _btimprimir_click() throws Exception{
// The print option set here picks imprimir (1) or imprimir2 (2). Other values open neither.
_chooseprintoption();
if (_printoption==1) { 
_abririmprimir();
 }else if(_printoption==2) { 
_abririmprimir2();
 };
return "";
}
// Before an export or a print: the payment data chosen on screen goes to the order, as Envia and
// the signature do; with the suggested number in the field nothing is saved.
public static String  _preparartela() throws Exception{
if (numeroSugerido==anywheresoftware.b4a.keywords.Common.False) { 
_savepaymentdata();
 };
return "";
}
// After a payment condition is picked: the payment types that condition offers (cadtpg.modospagto),
// keeping the type chosen before when it is among them; _posicao is the position taken when no type
// is chosen yet.
public static String  _refreshscreen(int _posicao) throws Exception{
if (mostCurrent._cmbtipopagto.getSelectedIndex()>=0) { 
// With a type selected, its code is taken from the item text and matched against codes in
// _loadtipopagto, so a selected "41-..." keeps type 41.
_posicao = biblio._parseintsafe(mostCurrent.activityBA,biblio._extractcode(mostCurrent.activityBA,mostCurrent._cmbtipopagto.getSelectedItem()));
 };
_loadtipopagto(_posicao);
return "";
}
// Before the notes screen of a saved order (not the suggested number): its delivery message and freight as
// saved with the header (cadped; kept as they are for an order not saved yet), and its note counts
// as not saved.
public static String  _loaddefaults() throws Exception{
// The note counts as unsaved from here, so back saves it.
recadoSaved = anywheresoftware.b4a.keywords.Common.False;
SQL.CursorWrapper _ped = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), database.ExecQuery2("SELECT MsgEntrega, TipoFrete FROM cadped WHERE numero=?", new String[]{mostCurrent._txnumped.getText().trim()}));
if (_ped.getRowCount()>0) { 
_ped.setPosition((int) (0));
deliveryMessage = _ped.GetString("MsgEntrega");
freightType = _ped.GetString("TipoFrete");
 };
_ped.Close();
return "";
}
// "Gravar" on the notes screen: the note, the delivery date shown, the customer's purchase order and
// the due dates (each followed by ";") go to the order's cadrec row; the delivery message, the freight
// and the delivery date chosen go to its header (cadped).
public static String  _btgravarrecado_click() throws Exception{
// cadrec is keyed by orderNumber, set when the notes screen opened.
String _numero = BA.NumberToString(orderNumber);
// "Selecionar" on the button means no date, stored as "".
String _dtentrega = mostCurrent._btdtentrega.getText().equals("Selecionar") ? "" : mostCurrent._btdtentrega.getText();
String _vctos = "";
// Due dates A and B are stored as "A;B;".
for (int _i = 0; _i < mostCurrent._lstvctos.getSize(); _i++) {
_vctos = _vctos+BA.ObjectToString(mostCurrent._lstvctos.GetItem(_i))+";";
 }
if (database.ExecQuerySingleResult2("SELECT count(*) FROM cadrec WHERE pedido=?", new String[]{_numero}).equals("0")) { 
database.ExecNonQuery2("INSERT INTO cadrec VALUES(?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_numero,mostCurrent._txrecado.getText(),_dtentrega,mostCurrent._txpedcompra.getText(),_vctos}));
 }else {
database.ExecNonQuery2("UPDATE cadrec SET recado = ?, dtentrega = ?, pedcompra = ?, vencimentos = ? WHERE pedido = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._txrecado.getText(),_dtentrega,mostCurrent._txpedcompra.getText(),_vctos,_numero}));
 };
deliveryMessage = mostCurrent._msgentrega.getText();
freightType = mostCurrent._tipofrete.getSelectedItem();
// The CASE keeps the stored dataentrega when _deliverydate is empty.
database.ExecNonQuery2("UPDATE cadped SET MsgEntrega = ?, TipoFrete = ?, dataentrega = (CASE WHEN ?='' THEN dataentrega ELSE ? END) WHERE numero = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{deliveryMessage,freightType,_deliverydate,_deliverydate,_numero}));
_recadonovo = anywheresoftware.b4a.keywords.Common.False;
recadoSaved = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Recado gravado"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * panel1 and panel2 take taps, so buttons hidden under them cannot be pressed. The tap is only
 * logged.
 */
public static String  _panel1_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("815400961","apenas para evitar que clique botões escondidos",0);
return "";
}
public static String  _panel2_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("815335425","apenas para evitar que clique botões escondidos",0);
return "";
}
/**
 * Asks for the delivery date and stores it as yyyy-MM-dd. When the current year is at or below the
 * cutoff year in the code, the dialog starts at a fixed date instead of today.
 */
public static String  _escolherdataentrega() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _dataped = null;
_dataped = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
// Set first, so Date and DateParse below use yyyy-MM-dd.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
if (anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow())<=2020) { 
_dataped.SetDate((int) (04),(int) (01),(int) (2021));
 }else {
_dataped.SetDate(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
 };
_dataped.Show("Data Entrega:","Data Entrega","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
try { _deliverydate = anywheresoftware.b4a.keywords.Common.DateTime.Date(_dataped.getDateTicks());
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
 // fall back to today when no date was picked
_deliverydate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 };
 // keep asking until a delivery date after 2020 is chosen
while (anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_deliverydate))<=2020) {
// Each turn shows the warning and asks again from the fixed start date, until the date chosen is
// past the cutoff year.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Pedidos novos apenas para 04/01/2021, não aceito mais pedidos para 2020!!"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
_dataped.SetDate((int) (04),(int) (01),(int) (2021));
_dataped.Show("Data Entrega:","Data Entrega","Confirma","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questao.bmp").getObject()));
try { _deliverydate = anywheresoftware.b4a.keywords.Common.DateTime.Date(_dataped.getDateTicks());
 } 
       catch (Exception e27) {
			processBA.setLastException(e27);
_deliverydate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 };
 }
;
return "";
}
/**
 * Asks for the means of payment, or for a bonus reason, and leaves the answer in
 * _condicaopagamento. For the two named ftp users it may also ask for an exchange reason and store
 * it in cadrec.
 */
public static String  _selectpaymentmethod() throws Exception{
List _listinha = null;
String _xcondicaopagamento = "";
String _mtindex = "";
String _mt = "";
InputDialog _in = null;
// Default kept when the picked index matches no mapping below.
_condicaopagamento = "BOLETO";
_listinha = new List();
_listinha.Initialize();
// Branch order matters: the two named ftp users are checked before bonus mode, so bonus reasons
// never appear for them. With the bonus flag set for the first named user, control falls through to the
// last else.
if ((mostCurrent._main._ftpuser.toUpperCase()).equals("TICKTITOS") && _flagbonificacao==false) { 
if (_cashmode==Common.True) { 
_listinha.AddAll(Common.ArrayToList(new String[]{"DINHEIRO","CHQ \u00c0 VISTA"}));
 }else {
_listinha.AddAll(Common.ArrayToList(new String[]{"BOLETO","CHQ PRE DATADO"}));
 };
// the index chosen in the dialog, as text
_xcondicaopagamento = BA.NumberToString(id.InputList1(_listinha,"Selecione MEIO DE PAGAMENTO",mostCurrent.activityBA));
 }else if((mostCurrent._main._ftpuser.toUpperCase()).equals("STARPAPEL")) { 
_listinha.AddAll(Common.ArrayToList(new String[]{"DINHEIRO","BOLETO","CHEQUE"}));
_xcondicaopagamento = BA.NumberToString(id.InputList1(_listinha,"Selecione MEIO DE PAGAMENTO",mostCurrent.activityBA));
 }else if(_bonusmode==Common.True) { 
_listinha.AddAll(Common.ArrayToList(new String[]{"1-Amostra/Teste","2-Problema Qualidade(SAC)","3-Pagamento de Frete","4-Pagamento Ponto Extra","5-Pagamento Anivers\u00e1rio","6-Ajuste de Pre\u00e7o","7-Falta de Mercadoria na Entrega","8-Produto Avariado","9-Farinha para Descarte"}));
_xcondicaopagamento = BA.NumberToString(id.InputList1(_listinha,"Selecione Motivo Bonifica\u00e7\u00e3o",mostCurrent.activityBA));
 }else if((mostCurrent._main._ftpuser.toUpperCase()).equals("TICKTITOS") == false) { 
_listinha.AddAll(Common.ArrayToList(new String[]{"BOLETO","CARTEIRA","DINHEIRO","CART\u00c3O","BNDES"}));
_xcondicaopagamento = BA.NumberToString(id.InputList1(_listinha,"Selecione MEIO DE PAGAMENTO",mostCurrent.activityBA));
 }else {
// The fallback list has one item, the selected payment type cut to 15 characters.
_listinha.AddAll(Common.ArrayToList(new String[]{mostCurrent._cmbtipopagto.getSelectedItem().trim().length()>15 ? mostCurrent._cmbtipopagto.getSelectedItem().substring(0,15) : mostCurrent._cmbtipopagto.getSelectedItem().trim()}));
_xcondicaopagamento = BA.NumberToString(id.InputList1(_listinha,"Selecione MEIO DE PAGAMENTO",mostCurrent.activityBA));
 };
// For the two named users the picked item's text itself becomes _condicaopagamento, cut to 15
// characters.
if ((mostCurrent._main._ftpuser.toUpperCase()).equals("TICKTITOS") || (mostCurrent._main._ftpuser.toUpperCase()).equals("STARPAPEL")) { 
_condicaopagamento = BA.ObjectToString(_listinha.Get((int) (Double.parseDouble(_xcondicaopagamento))));
if (_condicaopagamento.trim().length()>15) { 
_condicaopagamento = _condicaopagamento.trim().substring(0,15);};
// The exchange reason is asked only when the payment type picked contains "TROCA".
if ((mostCurrent._main._ftpuser.toUpperCase()).equals("TICKTITOS") && tipoPagtoEscolhido.trim().toUpperCase().indexOf("TROCA")!=-1) { 
_listinha = new List();
_listinha.Initialize();
_listinha.AddAll(Common.ArrayToList(new String[]{"2-VENCIDOS","3-QUEBRADOS","4-RASGADOS","5-N\u00c3O CONFORME","6-AVARIA NA EMBALAGEM","7-PRODUTO N\u00c3O RECOLHIDO ANTERIORMENTE","8-QUALIDADE","9-OUTROS"}));
_mtindex = BA.NumberToString(id.InputList1(_listinha,"Selecione MOTIVO TROCA",mostCurrent.activityBA));
_mt = BA.ObjectToString(_listinha.Get((int) (Double.parseDouble(_mtindex))));
// For index 7 ("9-OUTROS") the chosen reason is replaced by the typed text.
if (_mtindex.equals(BA.NumberToString(7))) { 
_in = new InputDialog();
// plain text input
_in.setInputType(1);
_in.setInput("");
// asks again until at least 10 characters are typed
while (_in.getInput().trim().length()<10) {
_in.Show("Digite MOTIVO","Motivo OUTROS","Confirma","Cancela","",mostCurrent.activityBA,Common.LoadBitmap(File.getDirAssets(),"questao.bmp").getObject());
_mt = _in.getInput();
 }
;
 };
// The reason is stored as "<MT=reason>" in the order's cadrec note. A new row also gets today's
// date and empty purchase-order and due-date fields.
_cursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), database.ExecQuery("SELECT * FROM cadrec WHERE pedido="+BA.NumberToString(orderNumber)));
if (_cursor2.getRowCount()==0) { 
database.ExecNonQuery2("INSERT INTO cadrec VALUES(?,?,?,'','')",Common.ArrayToList(new Object[]{BA.NumberToString(orderNumber),"<MT="+_mt+">",DateTime.Date(DateTime.getNow())}));
Common.Msgbox(BA.ObjectToCharSequence("Motivo Salvo"),BA.ObjectToCharSequence("Sucesso"),mostCurrent.activityBA);
 }else {
// An existing note is replaced by the reason tag.
database.ExecNonQuery2("UPDATE cadrec SET recado = ? where pedido = ? ",Common.ArrayToList(new Object[]{"<MT="+_mt+">",BA.NumberToString(orderNumber)}));
Common.Msgbox(BA.ObjectToCharSequence("Motivo Alterado"),BA.ObjectToCharSequence("Sucesso"),mostCurrent.activityBA);
 };
_cursor2.Close();
 };
 }else {
// the chosen index is mapped to a fixed code
if (_bonusmode==Common.True) { 
// Bonus reasons map to "1" to "9", one above the index, so index 3 gives "4".
if (_xcondicaopagamento.equals(BA.NumberToString(0))) { _condicaopagamento = "1"; }
if (_xcondicaopagamento.equals(BA.NumberToString(1))) { _condicaopagamento = "2"; }
if (_xcondicaopagamento.equals(BA.NumberToString(2))) { _condicaopagamento = "3"; }
if (_xcondicaopagamento.equals(BA.NumberToString(3))) { _condicaopagamento = "4"; }
if (_xcondicaopagamento.equals(BA.NumberToString(4))) { _condicaopagamento = "5"; }
if (_xcondicaopagamento.equals(BA.NumberToString(5))) { _condicaopagamento = "6"; }
if (_xcondicaopagamento.equals(BA.NumberToString(6))) { _condicaopagamento = "7"; }
if (_xcondicaopagamento.equals(BA.NumberToString(7))) { _condicaopagamento = "8"; }
if (_xcondicaopagamento.equals(BA.NumberToString(8))) { _condicaopagamento = "9"; }
 }else {
// Index 0 to 4 give BOLETO, CARTEIRA, DINHEIRO, CARTAO and BNDES.
if (_xcondicaopagamento.equals(BA.NumberToString(0))) { _condicaopagamento = "BOLETO"; }
if (_xcondicaopagamento.equals(BA.NumberToString(1))) { _condicaopagamento = "CARTEIRA"; }
if (_xcondicaopagamento.equals(BA.NumberToString(2))) { _condicaopagamento = "DINHEIRO"; }
if (_xcondicaopagamento.equals(BA.NumberToString(3))) { _condicaopagamento = "CARTAO"; }
if (_xcondicaopagamento.equals(BA.NumberToString(4))) { _condicaopagamento = "BNDES"; }
 };
 };
Common.ToastMessageShow(BA.ObjectToCharSequence(_condicaopagamento),Common.False);
return "";
}
/**
 * Reads cadusu for area and number range, warns or alerts when the range runs short, then suggests
 * the number one above the highest order not of origin 'P', skipping taken numbers and raising it
 * to the range start. The result goes to _nextordernumber, orderNumber and the field.
 */
public static String  _checkordersequence() throws Exception{
long _pedidoini = 0L;
long _pedidofin = 0L;
long _restantes = 0L;
long _candidato = 0L;
_cursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), database.ExecQuery("SELECT * FROM cadusu"));
// With no cadusu row it returns early, so orderNumber keeps its previous value.
if (_cursor2.getRowCount()==0) { 
// A missing cadusu row is created, and the user is warned.
mostCurrent._biblio._createcadusu(mostCurrent.activityBA);
Common.Msgbox(BA.ObjectToCharSequence("Aten\u00e7\u00e3o, CADUSU em branco, verifique"),BA.ObjectToCharSequence("Alerta"),mostCurrent.activityBA);
_cursor2.Close();
return "";
 };
_cursor2.setPosition((int) (0));
_area = mostCurrent._biblio._parselongsafe(mostCurrent.activityBA,_cursor2.GetString("codigo"));
_pedidoini = mostCurrent._biblio._parselongsafe(mostCurrent.activityBA,_cursor2.GetString("pedido_ini"));
_pedidofin = mostCurrent._biblio._parselongsafe(mostCurrent.activityBA,_cursor2.GetString("pedido_fin"));
// order numbers still available in the configured range
_restantes = _pedidofin-_pedidoini;
// With pedido_ini 100 and pedido_fin 150, 50 remain, so a warning is logged and shown.
if (_restantes>0L && _restantes<80L) { 
mostCurrent._biblio._insertlog(mostCurrent.activityBA,"SEQUENCIA DE PEDIDOS EST\u00c1 ACABANDO, VENDEDOR FOI ALERTADO",BA.NumberToString(mostCurrent._main._vendedorcode),"Log Geral");
Common.Msgbox(BA.ObjectToCharSequence("Aten\u00e7\u00e3o, faltam apenas "+mostCurrent._biblio._formatlong(mostCurrent.activityBA,_restantes)+" pedidos para esgotar a numera\u00e7\u00e3o dispon\u00edvel, entre em contato com a empresa para solicitar nova sequ\u00eancia o quanto antes."),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
 }else if(_restantes<=0L) { 
mostCurrent._biblio._insertlog(mostCurrent.activityBA,"SEQUENCIA DE PEDIDOS J\u00c1 ACABOU, VENDEDOR FOI ALERTADO",BA.NumberToString(mostCurrent._main._vendedorcode),"Log Geral");
mostCurrent._mailer.getTo().Add((Object)("contact@vendor.example"));
mostCurrent._mailer.getTo().Add((Object)("support@vendor.example"));
mostCurrent._mailer.setSubject("ALERTA, SEQU\u00caNCIA DE PEDIDOS JA ACABOU");
mostCurrent._mailer.setBody("Sequ\u00eancia de pedidos JA ACABOU \u00e1rea: "+BA.NumberToString(mostCurrent._main._vendedorcode)+" Empresa: "+mostCurrent._main._ftpuser+"\n"+"Pedido Inicial: "+BA.NumberToString(_pedidoini)+"\n"+"Pedido Final: "+BA.NumberToString(_pedidofin)+"\n"+"Faltam apenas "+mostCurrent._biblio._formatlong(mostCurrent.activityBA,_restantes)+" Pedidos"+"\n"+"ENTRAR EM CONTATO COM O VENDEDOR O MAIS RAPIDO POSSIVEL");
mostCurrent._mailer.Sender = "noreply@vendor.example";
mostCurrent._mailer.Send(processBA);
database.ExecNonQuery("UPDATE cadusu SET pedido_fin = '"+mostCurrent._biblio._formatlong(mostCurrent.activityBA,100L+_pedidoini)+"'");
Common.Msgbox(BA.ObjectToCharSequence("Aten\u00e7\u00e3o, sua numera\u00e7\u00e3o de pedidos acabou, entre em contato com a empresa para solicitar nova sequ\u00eancia pois este pedido poder\u00e1 n\u00e3o entrar no sistema!"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
 };
_cursor2.Close();
// Orders of origin 'P' are left out when finding the highest number.
_cursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), database.ExecQuery("SELECT * FROM cadped WHERE origem <> 'P' order by NUMERO desc"));
if (_cursor2.getRowCount()!=0) { 
_cursor2.setPosition((int) (0));
// With a highest number of 120 the candidate is 121, and 122 if 121 is taken.
_nextordernumber = _cursor2.GetLong("numero")+1L;
// skips numbers that are already taken
while (true) {
checkCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), database.ExecQuery("SELECT * FROM cadped WHERE numero="+BA.NumberToString(_nextordernumber)));
if (checkCursor.getRowCount()!=0) { 
checkCursor.Close();
_nextordernumber = _nextordernumber+1L;
 }else {
break;
 };
 }
;
checkCursor.Close();
_candidato = _nextordernumber;
// A candidate of 91 with pedido_ini 100 becomes 100. A candidate more than 10 above pedido_ini
// only brings a warning and is kept.
if (_candidato<_pedidoini) { 
_nextordernumber = _pedidoini;
 }else if (_candidato>_pedidoini+10L) { 
Common.Msgbox(BA.ObjectToCharSequence("Aten\u00e7\u00e3o, este n\u00famero \u00e9 10 n\u00fameros maior que o pedido inicial configurado, verifique"),BA.ObjectToCharSequence("ATEN\u00c7\u00c3O"),mostCurrent.activityBA);
 };
// Shows the highest existing number, not the suggested one.
mostCurrent._lblultimo.setText(BA.ObjectToCharSequence("\u00daltimo: "+mostCurrent._biblio._formatlong(mostCurrent.activityBA,_cursor2.GetLong("numero").longValue())));
 }else {
// No orders at all: the range start is suggested.
_nextordernumber = _pedidoini;
 };
_cursor2.Close();
orderNumber = _nextordernumber;
// Setting the field fires _txnumped_textchanged, which finds the number equal to the suggestion
// and sets numeroSugerido.
mostCurrent._txnumped.setText(BA.ObjectToCharSequence(Long.valueOf(orderNumber)));
return "";
}
    /**
     * Fills the payment-condition combo and the parallel lists (ukey, valor, lucratividade, ncond,
     * tipo), selects an item from _posicao, shows surcharge or discount notices, and sets
     * _valorminimo, flagLiberado and conditionCode from the selected condition. The lists are
     * emptied together with the combo, so their indexes stay parallel.
     */
    public static String _carrega_condicoes(int _posicao) throws Exception {
        mostCurrent._cmbcondicao.Clear();
        mostCurrent.tipoList.Initialize();
        mostCurrent.ncondList.Initialize();
        mostCurrent.valorList.Initialize();
        mostCurrent.lucratividadeList.Initialize();
        mostCurrent.ukeyList.Initialize();
        defaultIndex = 0;
        // For app 637 only tipo '1' conditions and the configured initial condition are read.
        if (mostCurrent._main._appcode == 637) {
            cursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    database.ExecQuery2("SELECT * FROM cadtpg where tipo ='1' or trim(condicao)=? order by condicao",
                            new String[] { mostCurrent._main._condicaoinicial.trim() }));
        } else {
            cursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    database.ExecQuery("SELECT * FROM cadtpg order by condicao"));
        }
        int selected;
        // With no conditions it resets the library and warns. The spinner and lists stay empty.
        if (cursor2.getRowCount() == 0) {
            mostCurrent._biblio._resetlibrary(mostCurrent.activityBA);
            Common.Msgbox(BA.ObjectToCharSequence("Atenção, condições de pagamento em branco, verifique"),
                    BA.ObjectToCharSequence("Alerta"), mostCurrent.activityBA);
            cursor2.Close();
            selected = _posicao;
            // With no condition there is nothing to select, and the lists are empty.
            return "";
        } else {
            // A _posicao past the last row, or past the last condition listed, falls back to 0.
            // Further down _posicao is also compared with ncond, and a match there overrides this
            // index.
            selected = _posicao > cursor2.getRowCount() - 1 ? 0 : _posicao;
            int lastRow = cursor2.getRowCount() - 1;
            int conta = 0;
            int l = 0;
            for (int i = 0; i <= lastRow; i++) {
                cursor2.setPosition(i);
                Common.LogImpl("812779548", "Naotemminimo=" + BA.ObjectToString(indicadorMinimo), 0);
                Common.LogImpl("812779549",
                        "Posicao <G>" + BA.NumberToString(cursor2.GetString("condicao").toUpperCase().indexOf("<G>")), 0);
                // with "N", conditions marked <G> are skipped
                if (indicadorMinimo == BA.ObjectToChar("S") || (indicadorMinimo == BA.ObjectToChar("N")
                        && cursor2.GetString("condicao").toUpperCase().indexOf("<G>") == -1)) {
                    BA activityBA = mostCurrent.activityBA;
                    String ncondText = mostCurrent._biblio._inttostring(activityBA, cursor2.GetInt("ncond"));
                    // A condition is offered when its ncond is found in the client's sort key, or
                    // when it is named TROCA or ORCAMENTO.
                    if (mostCurrent._biblio._containscode(activityBA, ncondText, mostCurrent._buscaclientes._sortkey.trim())
                            || cursor2.GetString("condicao").trim().toUpperCase().equals("TROCA")
                            || cursor2.GetString("condicao").trim().toUpperCase().equals("ORCAMENTO")) {
                        mostCurrent._cmbcondicao.Add(cursor2.GetString("condicao"));
                        if (cursor2.GetString("condicao").trim().toUpperCase()
                                .equals(mostCurrent._main._condicaoinicial.toUpperCase().trim())) {
                            // defaultIndex starts at 0 on each load and is set on a match.
                            defaultIndex = l;
                        }
                        conta++;
                        if (cursor2.GetString("ukey") == null) {
                            mostCurrent.ukeyList.Add("");
                        } else {
                            mostCurrent.ukeyList.Add(cursor2.GetString("ukey"));
                        }
                        double d;
                        // valor example: financeiro 5, client value 2 and desconto 10 give d = 107
                        // and 107−10.7−100 = −3.7, a discount. Apps 1 and 3 use the raw
                        // financeiro.
                        if (mostCurrent._buscaclientes._selectedvalue != 0.0) {
                            d = Common.Round2((cursor2.GetDouble("financeiro") + mostCurrent._buscaclientes._selectedvalue)
                                    * 100.0 / 100.0 + 100.0, 2);
                        } else {
                            d = Common.Round2(cursor2.GetDouble("financeiro") * 100.0 / 100.0 + 100.0, 2);
                        }
                        if (mostCurrent._main._appcode != 1) {
                            if (mostCurrent._main._appcode != 3) {
                                mostCurrent.valorList.Add(Common.Round2(d
                                        - cursor2.GetDouble("desconto") * d / 100.0 - 100.0, 2));
                            } else {
                                mostCurrent.valorList.Add(cursor2.GetDouble("financeiro"));
                            }
                        } else {
                            mostCurrent.valorList.Add(cursor2.GetDouble("financeiro"));
                        }
                        mostCurrent.lucratividadeList.Add(cursor2.GetDouble("lucratividademinimacondicao"));
                        // Any listed condition with a non-zero minimum profit turns the flag on,
                        // and nothing here turns it off.
                        if (cursor2.GetDouble("lucratividademinimacondicao").doubleValue() != 0.0) {
                            useConditionMinProfit = true;
                        }
                        mostCurrent.ncondList.Add(cursor2.GetInt("ncond"));
                        // tipo "0" is stored as "1", so both are treated alike.
                        if (cursor2.GetString("tipo").equals("0")) {
                            mostCurrent.tipoList.Add("1");
                        } else {
                            mostCurrent.tipoList.Add(cursor2.GetString("tipo"));
                        }
                        // _posicao is also matched as an ncond. With _posicao 3, a condition whose
                        // ncond is 3 wins over index 3.
                        selected = cursor2.GetInt("ncond") == _posicao ? l : selected;
                        l++;
                    }
                }
            }
            // When no condition matched the client, every condition is listed with the same
            // per-item steps.
            if (conta == 0) {
                Common.ToastMessageShow(BA.ObjectToCharSequence("Nenhuma condição de pagamento válida associada à este cliente, listando todas"),
                        true);
                l = 0;
                for (int i = 0; i <= lastRow; i++) {
                    cursor2.setPosition(i);
                    mostCurrent._cmbcondicao.Add(cursor2.GetString("condicao"));
                    if (cursor2.GetString("condicao").trim().toUpperCase()
                            .equals(mostCurrent._main._condicaoinicial.toUpperCase().trim())) {
                        defaultIndex = l;
                    }
                    if (cursor2.GetString("ukey") == null) {
                        mostCurrent.ukeyList.Add("");
                    } else {
                        mostCurrent.ukeyList.Add(cursor2.GetString("ukey"));
                    }
                    double d;
                    if (mostCurrent._buscaclientes._selectedvalue != 0.0) {
                        d = Common.Round2((cursor2.GetDouble("financeiro") + mostCurrent._buscaclientes._selectedvalue)
                                * 100.0 / 100.0 + 100.0, 2);
                    } else {
                        d = Common.Round2(cursor2.GetDouble("financeiro") * 100.0 / 100.0 + 100.0, 2);
                    }
                    if (mostCurrent._main._appcode != 1) {
                        if (mostCurrent._main._appcode != 3) {
                            mostCurrent.valorList.Add(Common.Round2(d
                                    - cursor2.GetDouble("desconto") * d / 100.0 - 100.0, 2));
                        } else {
                            mostCurrent.valorList.Add(cursor2.GetDouble("financeiro"));
                        }
                    } else {
                        mostCurrent.valorList.Add(cursor2.GetDouble("financeiro"));
                    }
                    mostCurrent.lucratividadeList.Add(cursor2.GetDouble("lucratividademinimacondicao"));
                    if (cursor2.GetDouble("lucratividademinimacondicao").doubleValue() != 0.0) {
                        useConditionMinProfit = true;
                    }
                    mostCurrent.ncondList.Add(cursor2.GetInt("ncond"));
                    if (cursor2.GetString("tipo").equals("0")) {
                        mostCurrent.tipoList.Add("1");
                    } else {
                        mostCurrent.tipoList.Add(cursor2.GetString("tipo"));
                    }
                    if (cursor2.GetInt("ncond") == _posicao) {
                        selected = l;
                    }
                    l++;
                }
            }
            // A selection past the last listed item falls back to 0.
            if (selected > l - 1) {
                selected = 0;
            }
        }
        cursor2.Close();
        // A selection of 0 is replaced by the initial condition's index only for a retained client
        // with an initial condition configured.
        if (selected == 0) {
            if (!mostCurrent._main._condicaoinicial.trim().equals("") && flagClienteRetido) {
                selected = defaultIndex;
            }
        }
        mostCurrent._cmbcondicao.setSelectedIndex(selected);
        // Notices show only when the number field has text, and neither the blocked, processed nor
        // no-warnings flag is set.
        if (!mostCurrent._txnumped.getText().trim().equals("")) {
            if (BA.ObjectToNumber(mostCurrent.valorList.Get(selected)) > 0.0) {
                if (mostCurrent._buscaclientes._selectedvalue != 0.0) {
                    if (!mostCurrent._main._flagbloqueado && !flagProcessado) {
                        if (!mostCurrent._main._flagavisos) {
                            if (!mostCurrent._main._ftpuser.trim().toLowerCase().equals("expansul")) {
                                Common.ToastMessageShow(BA.ObjectToCharSequence("<D+>="
                                        + BA.ObjectToString(mostCurrent.valorList.Get(selected))), false);
                            }
                        }
                    }
                } else {
                    if (!mostCurrent._main._flagbloqueado && !flagProcessado) {
                        if (!mostCurrent._main._flagavisos) {
                            Common.Msgbox(BA.ObjectToCharSequence("Acréscimo financeiro de "
                                    + BA.ObjectToString(mostCurrent.valorList.Get(selected)) + "%"),
                                    BA.ObjectToCharSequence("Financeiro"), mostCurrent.activityBA);
                        }
                    }
                }
            }
            if (BA.ObjectToNumber(mostCurrent.valorList.Get(selected)) < 0.0) {
                if (mostCurrent._buscaclientes._selectedvalue != 0.0) {
                    if (!mostCurrent._main._flagbloqueado && !flagProcessado) {
                        if (!mostCurrent._main._flagavisos) {
                            Common.Msgbox(BA.ObjectToCharSequence("Cliente+Condição com DESCONTO de "
                                    + BA.ObjectToString(mostCurrent.valorList.Get(selected)) + "%"),
                                    BA.ObjectToCharSequence("Desconto"), mostCurrent.activityBA);
                        }
                    }
                } else {
                    if (!mostCurrent._main._flagbloqueado && !flagProcessado) {
                        if (!mostCurrent._main._flagavisos) {
                            Common.Msgbox(BA.ObjectToCharSequence("Condição com DESCONTO de "
                                    + BA.ObjectToString(mostCurrent.valorList.Get(selected)) + "%"),
                                    BA.ObjectToCharSequence("Desconto"), mostCurrent.activityBA);
                        }
                    }
                }
            }
        }
        // The selected condition's cadtpg row gives its minimum value and its flex-box use.
        cursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                database.ExecQuery("SELECT * FROM cadtpg where ncond="
                        + BA.ObjectToString(mostCurrent.ncondList.Get(mostCurrent._cmbcondicao.getSelectedIndex()))));
        if (cursor2.getRowCount() > 0) {
            cursor2.setPosition(0);
            // The condition's minimum order value (valorminimo), which the
            // customer value may raise below.
            _valorminimo = cursor2.GetDouble("valorminimo");
            try {
                if (cursor2.GetString("usacaixa").equals("N")) {
                    if (mostCurrent._main._caixaflex == BA.ObjectToChar("S")) {
                        flagLiberado = false;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Esta condição de pagamento NÃO USA CAIXA FLEX"),
                                true);
                    } else {
                        flagLiberado = true;
                    }
                } else {
                    flagLiberado = true;
                }
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("812779674", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            }
        }
        // the customer's own minimum order value wins when it is higher
        if (mostCurrent._buscaclientes._totaldistance > 0.0 && !_flagbonificacao) {
            if (_valorminimo < mostCurrent._buscaclientes._totaldistance) {
                _valorminimo = mostCurrent._buscaclientes._totaldistance;
                Common.ToastMessageShow(BA.ObjectToCharSequence("Valor Minimo do Pedido: R$ "
                        + BA.NumberToString(_valorminimo)), false);
            }
        }
        // Kept so that _cmbcondicao_itemclick can spot a change of tipo.
        conditionCode = BA.ObjectToChar(mostCurrent.tipoList.Get(mostCurrent._cmbcondicao.getSelectedIndex()));
        cursor2.Close();
        return "";
    }
// Fills the price table spinner and stores the selected table code.
public static String _loadtabelas(final int tabela) throws Exception {
		// Per-user mode: one table per distinct cadtpg2 controle, sorted by description.
		if (mostCurrent._main._perfilusuario==BA.ObjectToChar("S")) {
			 
			 // Tables come one per row from cadtpg2
			 mostCurrent._cmbtabela.Clear();
						
			 cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(database.ExecQuery("SELECT distinct cadtpg2.[controle], cadtpg2.[DESCRICAO1] FROM cadtpg2 order by DESCRICAO1")));
			
			// On an empty result only the warnings show. buscaclientes._sortkey and main._tabelaselecionada keep
			// their earlier values.
			if (cursor.getRowCount()==0) {
				   
				    mostCurrent._biblio._resetlibrary(mostCurrent.activityBA);
					Common.Msgbox(BA.ObjectToCharSequence("Atenção, TABELAS em Branco, verifique"), BA.ObjectToCharSequence("Alerta"), mostCurrent.activityBA);  
					cursor.Close();
										
			}
			else {
			int saveIndex = 0;
			for (int i =0;i<=cursor.getRowCount()-1;i++) {
						  cursor.setPosition(i);
					
						try{
							// Items read "code-description". A read failure warns, closes the
							// screen and returns to main.
							mostCurrent._cmbtabela.Add((mostCurrent._biblio._normalizeproductcode(mostCurrent.activityBA,cursor.GetString("controle").trim()))+"-"+cursor.GetString("DESCRICAO1"));} 
					
						
						catch (Exception e) {
							processBA.setLastException(e);
							Common.Msgbox(BA.ObjectToCharSequence("A OPÇÃO VENDEDOR SELECIONA TABELA ESTÁ HABILITADA MAIS NÃO EXISTEM TABELAS"), BA.ObjectToCharSequence("Erro Multiplas Tabelas"), mostCurrent.activityBA);
							mostCurrent._activity.Finish();
							Common.StartActivity(processBA, (Object)(main.getObject()));
							return "";
						           
						}
						 if (tabela>0) {
							 // The row is matched against the requested tabela. If no row matches,
							 // saveIndex stays 0 and the first entry is selected.
							 if (mostCurrent._biblio._parseintsafe(mostCurrent.activityBA, cursor.GetString("controle").trim())==tabela) {
								
								saveIndex = i;
							  }
						  }
						
						// With no table requested, the first row in DESCRICAO1 order becomes the
						// default, and its code is stored in codigoTabela.
						if ((i==0)&&(tabela==0)) {
							// With no table requested, the first row's raw code becomes the sort
							// key, "T" plus code plus suffix, unpadded.
							buscaclientes._sortkey=("T"+(cursor.GetString("controle").trim()+tabelaSuffix));
							codigoTabela=mostCurrent._biblio._parseintsafe(mostCurrent.activityBA, cursor.GetString("controle").trim());
							
						}
			}
			// A requested table 12 gives "T00000012" plus the suffix and selects its row. The
			// spinner is locked unless the previous profile was 'S'.
			if (tabela>0) {
				buscaclientes._sortkey=("T"+(mostCurrent._biblio._padleftzeros(mostCurrent.activityBA, mostCurrent._biblio._inttostring(mostCurrent.activityBA, tabela).trim(), 8)+tabelaSuffix));
				codigoTabela=tabela;
				mostCurrent._cmbtabela.setSelectedIndex(saveIndex);
				if (mostCurrent._main._perfilanterior!=BA.ObjectToChar("S")) {
					 
					
					mostCurrent._cmbtabela.setEnabled(false);}
			}
			
			cursor.Close();
			main._tabelaselecionada = buscaclientes._sortkey;
			}
			
		}
		else {		
				
			// All tables are columns DESCRICAO1..DESCRICAO7 of cadtpg2
			 mostCurrent._cmbtabela.Clear();
			cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(database.ExecQuery("SELECT * FROM cadtpg2")));
			
			if (cursor.getRowCount()==0) {
				Common.Msgbox(BA.ObjectToCharSequence("Atenção, TABELAS em Branco, verifique"), BA.ObjectToCharSequence("Alerta"), mostCurrent.activityBA);
				cursor.Close();
			}
			else {
				// Column mode: seven items "1-" to "7-" from DESCRICAO1 to DESCRICAO7, each
				// falling back to "TABELA n" when its column cannot be read.
				cursor.setPosition(0);
				try{
					mostCurrent._cmbtabela.Add("1"+"-"+cursor.GetString("DESCRICAO1"));}
				catch (Exception e) {
					processBA.setLastException(e);
					mostCurrent._cmbtabela.Add("1"+"-"+"TABELA 1");
				}
				try{
					
					mostCurrent._cmbtabela.Add("2"+"-"+cursor.GetString("DESCRICAO2"));}
			
				catch (Exception e) {
					processBA.setLastException(e);
					
					mostCurrent._cmbtabela.Add("2"+"-"+"TABELA 2");
				}
				try{
					
					mostCurrent._cmbtabela.Add("3"+"-"+cursor.GetString("DESCRICAO3"));}
				
				catch (Exception e) {
					processBA.setLastException(e);
					mostCurrent._cmbtabela.Add("3"+"-"+"TABELA 3");
				}
				
				try{
					
					mostCurrent._cmbtabela.Add("4"+"-"+cursor.GetString("DESCRICAO4"));}
				
			
				catch (Exception e) {
					processBA.setLastException(e);
					
					mostCurrent._cmbtabela.Add("4"+"-"+"TABELA 4");
				}
				
				try{				
					mostCurrent._cmbtabela.Add("5"+"-"+cursor.GetString("DESCRICAO5"));}
			
				catch (Exception e) {
					processBA.setLastException(e);
					
					mostCurrent._cmbtabela.Add("5"+"-"+"TABELA 5");
				}
				
				try{
					    
						mostCurrent._cmbtabela.Add("6"+"-"+cursor.GetString("DESCRICAO6"));}
			    
				catch (Exception e) {
					processBA.setLastException(e);
					
					mostCurrent._cmbtabela.Add("6"+"-"+"TABELA 6");
				}
				try{
				
					mostCurrent._cmbtabela.Add("7"+"-"+cursor.GetString("DESCRICAO7"));}
						
				catch (Exception e) {
					processBA.setLastException(e);
						
					mostCurrent._cmbtabela.Add("7"+"-"+"TABELA 7");
				}
			}
			
		
			if (tabela>0) {
				buscaclientes._sortkey=("<T"+mostCurrent._biblio._inttostring(mostCurrent.activityBA, tabela)+">"+tabelaSuffix);
				// Table 1 to 7 sits at index 0 to 6.
				mostCurrent._cmbtabela.setSelectedIndex(tabela-1);
				  if (mostCurrent._main._perfilanterior!=BA.ObjectToChar("S")) {
					  
					  mostCurrent._cmbtabela.setEnabled(false);}
                
                // Column mode keeps no table code in codigoTabela; the choice lives only in
                // buscaclientes._sortkey.
                codigoTabela=0;
                main._tabelaselecionada = buscaclientes._sortkey;
			}
			
			if (tabela==0) {
				// No table requested: table 1.
				buscaclientes._sortkey=("<T1>"+tabelaSuffix);
                codigoTabela=0;
                main._tabelaselecionada = buscaclientes._sortkey;
				
			}
		
			cursor.Close();
		}
		
		// The result is always an empty string; callers read the choice from buscaclientes._sortkey and
		// main._tabelaselecionada.
		return "";
	}
	/**
	 * Lists the payment types the selected condition allows, selects the type whose code is
	 * preselectedIndex, then applies the client's preference and the suggested-number choice. It
	 * checks a budget's age and sets the budget, cash, exchange and bonus flags, locking spinners
	 * where needed.
	 */
	public static String _loadtipopagto(int preselectedIndex) throws Exception {
		mostCurrent._cmbtipopagto.Clear();
		String tipoPagtoQuery = "SELECT * FROM cadtipopag";
		checkCursor = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), database.ExecQuery2("SELECT * FROM cadtpg where cadtpg.[condicao]=?", new String[]{mostCurrent._cmbcondicao.getSelectedItem()}));
		if (checkCursor.getRowCount() > 0) {
			checkCursor.setPosition(0);
			// A modospagto of "41;6;99;" limits the query to codes in ('41','6','99'). Without a
			// ";" every type is listed.
			if (checkCursor.GetString("modospagto").indexOf(";") != -1) {
				// Selecionar meios de pagamento separados por ; na tabela de condicoes, Ex.: 41;6;99;
				Regex reg = Common.Regex;
				String[] modosspagtos = reg.Split(";", checkCursor.GetString("modospagto"));
				String mdval = "";
				int limit3 = modosspagtos.length - 1;
				for (int i3 = 0; i3 <= limit3; i3++) {
					if (modosspagtos[i3].trim().length() > 0) {
						if (mdval.trim().length() <= 0) {
							mdval = mdval + "'" + modosspagtos[i3].trim() + "'";
						} else {
							mdval = mdval + "," + "'" + modosspagtos[i3].trim() + "'";
						}
					}
				}
				tipoPagtoQuery = "select * from cadtipopag " +
								 "where cast(cadtipopag.[codigo] as int) in(" + mdval + ")";
			}
		}
		checkCursor.Close();

		int posboleto;
		int poscheque;
		int poscodigo99;
		cursor2 = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), database.ExecQuery(tipoPagtoQuery));
		if (cursor2.getRowCount() == 0) {
			biblio._resetlibrary(mostCurrent.activityBA);
			Common.Msgbox(BA.ObjectToCharSequence("Aten\u00e7\u00e3o, TIPOS de pagamento em branco (Cadtipopag), verifique"),BA.ObjectToCharSequence("Alerta"),mostCurrent.activityBA);
			posboleto = 0;
			poscheque = 0;
			poscodigo99 = -1;
		} else {
			int loopto = cursor2.getRowCount() - 1;
			int newIndex = preselectedIndex;
			posboleto = 0;
			poscheque = 0;
			poscodigo99 = -1;
			savedTipoIndex = 0;
			for (int i2 = 0; i2 <= loopto; i2++) {
				cursor2.setPosition(i2);
				// posição do código 99, usada na checagem de orçamento
				if (cursor2.GetString("codigo").equals("99")) poscodigo99 = i2;
				// Rows of the last BOLETO and last CHEQUE, used when the client prefers one of
				// them.
				if (cursor2.GetString("tipo").toUpperCase().trim().equals("BOLETO")) posboleto = i2;
				if (cursor2.GetString("tipo").toUpperCase().trim().equals("CHEQUE")) poscheque = i2;

				mostCurrent._cmbtipopagto.Add(cursor2.GetString("codigo") + "-" + cursor2.GetString("tipo"));
				// This remembers the row whose type equals the last route chosen in client search.
				// It is used only when numeroSugerido is set.
				if (cursor2.GetString("tipo").trim().toUpperCase().equals(buscaclientes.lastRoute.toUpperCase().trim())) {
					savedTipoIndex = i2;
				}

				// The argument is matched against codes. With no match it is used as a row index.
				if (biblio._parseintsafe(mostCurrent.activityBA, cursor2.GetString("codigo").trim()) == preselectedIndex) {
					newIndex = i2;
				}
			}
			preselectedIndex = newIndex;
		}
		// An unmatched code past the last row, such as 41 with three rows, brings a message and
		// selects the first row. An empty list also lands here.
		if (preselectedIndex > cursor2.getRowCount() - 1) {
			Common.Msgbox(BA.ObjectToCharSequence("Meio de pagamento selecionado anteriormente n\u00e3o dispon\u00edvel para esta condi\u00e7\u00e3o"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
			mostCurrent._cmbtipopagto.setSelectedIndex(0);
		} else {
			mostCurrent._cmbtipopagto.setSelectedIndex(preselectedIndex);
		}
		cursor2.Close();
		// For a suggested number, the row of the last route chosen in client search wins.
		if (numeroSugerido) {
            if (savedTipoIndex == 0) mostCurrent._cmbtipopagto.setSelectedIndex(0);
            else mostCurrent._cmbtipopagto.setSelectedIndex(savedTipoIndex);
		}
		if (biblio._gettextafterdash(mostCurrent.activityBA, mostCurrent._cmbtipopagto.getSelectedItem()).toUpperCase().trim().equals("ORCAMENTO") == false) {
			// Preference '1' selects BOLETO and '2' CHEQUE, unless the type shown is ORCAMENTO.
			if (buscaclientes.preferredPaymentType == BA.ObjectToChar("1")) {
				mostCurrent._cmbtipopagto.setSelectedIndex(posboleto);
			} else if (buscaclientes.preferredPaymentType == BA.ObjectToChar("2")) {
				mostCurrent._cmbtipopagto.setSelectedIndex(poscheque);
			}
		}

		// CHECAR SE ORCAMENTO NAO PASSOU MAIS DE 1 SEMANA
		if (preselectedIndex == poscodigo99) {
			// Only the code-99 row is checked. A budget dated ten days ago is older than today
			// minus 7, so the screen is left.
			try {
				DateTime.setDateFormat("yyyy-MM-dd");
				String dataMax = DateTime.Date(DateTime.Add(DateTime.getNow(), 0, 0, -7));
				long v1 = DateTime.DateParse(biblio._formatdate(mostCurrent.activityBA, dataMax, false));
				if (DateTime.DateParse(biblio._formatdate(mostCurrent.activityBA, orderDate, false)) < v1) {
					Common.Msgbox(BA.ObjectToCharSequence("Or\u00e7amento feito a mais de 1 semana, n\u00e3o aceita altera\u00e7\u00e3o"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
					_btsair_click();
				}
			} catch (Exception e8) {
				processBA.setLastException(e8);
				Common.LogImpl("812845159", "Impossivel verificar condi\u00e7\u00e3o Or\u00e7amento", 0);
			}
		}

		// Guardar tipo de pagamento
		selectedTipoPagto = mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase();
		// Any item containing ORCAMENTO sets the budget flag, not only an exact match.
		if (mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase().indexOf("ORCAMENTO") != -1) {
			_flagorcamento = true;
		} else {
			_flagorcamento = false;
		}
		// Verificar se é a VISTA
		if (mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("VISTA") != -1) {
			_cashmode = true;
		} else {
			_cashmode = false;
		}

		// Verificar se é uma condição de troca ou de faltas na entrega
		if (mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("TROCA") != -1 ||
				mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("FALTAS NA ENTREGA") != -1) {
			_flagimprimir = true;
		} else {
			_flagimprimir = false;
		}

		// Checar bonificação flag
		if (mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("BONIFIC") != -1) {
			// Apps 536 and 852 lock the condition spinner on a saved bonus order.
			_flagbonificacao = true;
			if (main._appcode == 536 ||
				main._appcode == 852) {
				if (numeroSugerido == false) mostCurrent._cmbcondicao.setEnabled(false);
			}
		} else {
			_flagbonificacao = false;
			mostCurrent._cmbcondicao.setEnabled(true);
		}
		// Set by Itens for a blocked order: both spinners stay locked.
		if (buscaclientes._gpsrunning) {
			mostCurrent._cmbcondicao.setEnabled(false);
			mostCurrent._cmbtipopagto.setEnabled(false);
		}

	    // For app 637, every type without VENDA counts as bonification, and any positive minimum
	    // order value is dropped.
	    if (main._appcode == 637 &&
				mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase().indexOf("VENDA") == -1) {
			_flagbonificacao = true;
			if (_valorminimo > 0) _valorminimo = 0;
			if (numeroSugerido == false) mostCurrent._cmbtipopagto.setEnabled(false);
        }

		return "";
	}

	/**
	 * numeroSugerido and savedTipoIndex are not reset here, so they keep their values across
	 * resets.
	 */
	public static String _process_globals() throws Exception {
		_theme_value = 0;
		// Uninitialized. _activity_create and _exportar open the file when they need it.
		database = new SQL();
		cursor2 = new SQL.CursorWrapper();
		checkCursor = new SQL.CursorWrapper();
		selectedCondicao = "";
		orderDate = "";
		selectedTipoPagto = "";
		_flagimprimir = false;
		_valorminimo = 0.0;
		_flagorcamento = false;
		_cashmode = false;
		_flagbonificacao = false;
		return "";
	}
    // Uses the smaller text size on low-density screens.
    public static String _adjusttextsizes() throws Exception {
        // Scale 0.75 or below counts as low density.
        if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale <= 0.75) {
            mostCurrent._label1.setTextSize(main._textsizesmall);
            mostCurrent._label2.setTextSize(main._textsizesmall);
            mostCurrent._label3.setTextSize(main._textsizesmall);
            mostCurrent._txcliente.setTextSize(main._textsizesmall);
            mostCurrent._txnumped.setTextSize(main._textsizesmall);
            mostCurrent._lblultimo.setTextSize(main._textsizesmall);
            mostCurrent._cmbcondicao.setTextSize(main._textsizesmall);
            mostCurrent._cmbtipopagto.setTextSize(main._textsizesmall);
            mostCurrent._cmbtabela.setTextSize(main._textsizesmall);
            mostCurrent._lbltabela.setTextSize(main._textsizesmall);
            mostCurrent._btitens.setTextSize(main._textsizesmall);
            mostCurrent._btrecados.setTextSize(main._textsizesmall);
            mostCurrent._btexclui.setTextSize(main._textsizesmall);
            mostCurrent._btenvia.setTextSize(main._textsizesmall);
            mostCurrent._btdesconto.setTextSize(main._textsizesmall);
            mostCurrent._btsair.setTextSize(main._textsizesmall);
        }
        return "";
    }

    // Applies a percentage to the order's item prices and recalculates the order header.
    public static String _applyadjustment(long numero, double percentual) throws Exception {
        // 5% gives a factor of 1.05. precododia 10 with desconto 10 becomes round(10×1.05×0.9) =
        // 9.45, rounded to main._pricedecimals places.
        String fator = biblio._numbertostring(mostCurrent.activityBA, percentual / 100.0 + 1.0);
        String update = "UPDATE cadipe set preco_v = round(precododia * " + fator + "* (1 - (desconto / 100)),"
                + biblio._inttostring(mostCurrent.activityBA, main._pricedecimals)
                + ") where numero = " + BA.NumberToString(numero) + " and semfinanceiro<>'S'";
        // Items marked semfinanceiro 'S' keep their price.
        database.ExecNonQuery(update);
        double total;
        try {
            // A failed or NULL total counts as 0.
            total = Common.Round2(Double.parseDouble(database.ExecQuerySingleResult("Select sum(preco_v * qtde) from cadipe WHERE numero="
                    + BA.NumberToString(numero))), 2);
        } catch (Exception e) {
            processBA.setLastException(e);
            total = 0.0;
        }
        String valor = biblio._numbertostring(mostCurrent.activityBA, total);
        SpinnerWrapper condicao = mostCurrent._cmbcondicao;
        String descricao = condicao.GetItem(condicao.getSelectedIndex());
        List args = new List();
        args.Initialize();
        args.Add(valor);
        args.Add(descricao);
        // The header's condicao takes the spinner's visible text, and status takes the entry of
        // ncondList at the same index. The list must therefore stay parallel to the spinner's
        // items.
        args.Add(BA.ObjectToString(mostCurrent.ncondList.Get(mostCurrent._cmbcondicao.getSelectedIndex())));
        // The header gets the new total, the spinner's condition text and that condition's ncond.
        database.ExecNonQuery2("UPDATE cadped SET valor = ?, condicao = ?, status = ? where numero = "
                + BA.NumberToString(numero), args);
        Common.Msgbox(BA.ObjectToCharSequence("Cabe\u00e7alho e valores do pedido refeitos com sucesso, novo total do pedido = R$ "
                + biblio._numbertostring(mostCurrent.activityBA, Common.Round2(total, 2))),
                BA.ObjectToCharSequence("OK"), mostCurrent.activityBA);
        mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total: "
                + biblio._numbertostring(mostCurrent.activityBA, Common.Round2(total, 2))));
        return "";
    }

    // Reprices every item of the current order from the given price table and recalculates the header.
    public static String _changetable(String tabela) throws Exception {
        String numped = mostCurrent._txnumped.getText().trim();
        // Only when the order has items: tabelausada is stored, and each item's sale price and day
        // price are set to biblio._getprice for "<Tn>". The header total is rewritten in any case.
        if ((_itemcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                database.ExecQuery2("SELECT * FROM cadipe where numero = ?", new String[]{numped})))
                .getRowCount() > 0) {
            List tabelaArgs = new List();
            tabelaArgs.Initialize();
            tabelaArgs.Add(tabela);
            tabelaArgs.Add(numped);
            database.ExecNonQuery2("UPDATE cadped set tabelausada = ? where numero = ?", tabelaArgs);
            int last = _itemcursor.getRowCount() - 1;
            for (int row = 0; row <= last; row++) {
                _itemcursor.setPosition(row);
                double preco = biblio._getprice(mostCurrent.activityBA, _itemcursor.GetString("codigo"), "<T" + tabela + ">", 0);
                try {
                    List itemArgs = new List();
                    itemArgs.Initialize();
                    itemArgs.Add(numped);
                    itemArgs.Add(_itemcursor.GetString("codigo"));
                    database.ExecNonQuery2("UPDATE cadipe set preco_v = "
                            + biblio._numbertostring(mostCurrent.activityBA, preco)
                            + " where numero = ? and codigo = ?", itemArgs);
                    database.ExecNonQuery2("UPDATE cadipe set precododia = "
                            + biblio._numbertostring(mostCurrent.activityBA, preco)
                            + " where numero = ? and codigo = ?", itemArgs);
                } catch (Exception e) {
                    processBA.setLastException(e);
                    Common.LogImpl("816121871", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),
                            0);
                }
            }
        }
        _itemcursor.Close();
        double total;
        try {
            total = Common.Round2(Double.parseDouble(database.ExecQuerySingleResult2("Select sum(preco_v * qtde) from cadipe WHERE numero = ?",
                    new String[]{numped})), 2);
        } catch (Exception e) {
            processBA.setLastException(e);
            total = 0.0;
        }
        String valor = biblio._numbertostring(mostCurrent.activityBA, total);
        SpinnerWrapper condicao = mostCurrent._cmbcondicao;
        String descricao = condicao.GetItem(condicao.getSelectedIndex());
        List args = new List();
        args.Initialize();
        args.Add(valor);
        args.Add(descricao);
        args.Add(BA.ObjectToString(mostCurrent.ncondList.Get(mostCurrent._cmbcondicao.getSelectedIndex())));
        args.Add(numped);
        database.ExecNonQuery2("UPDATE cadped SET valor = ?, condicao = ?, status = ? where numero = ?", args);
        Common.Msgbox(BA.ObjectToCharSequence("Cabe\u00e7alho e valores do pedido refeitos com sucesso, novo total do pedido = R$ "
                + biblio._numbertostring(mostCurrent.activityBA, Common.Round2(total, 2))),
                BA.ObjectToCharSequence("OK"), mostCurrent.activityBA);
        mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total: "
                + biblio._numbertostring(mostCurrent.activityBA, Common.Round2(total, 2))));
        return "";
    }

    // Total weight of the order's items, or 0 when weight is not used or cannot be read.
    public static double _orderweight(long numero) throws Exception {
        if (main._calcweight == BA.ObjectToChar("N")) {
            return 0.0;
        }
        try {
            SQL.CursorWrapper cursor = new SQL.CursorWrapper();
            // Weight is the sum of peso×qtde over the order's items. Any failure gives 0.
            if ((_pesocursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cursor,
                    database.ExecQuery("select sum(cadpro.peso*cadipe.qtde) as peso from cadpro,cadipe where cadipe.codigo=cadpro.codigo and cadipe.numero="
                    + biblio._formatlong(mostCurrent.activityBA, numero)))).getRowCount() == 0) {
                return 0.0;
            }
            _pesocursor.setPosition(0);
            return Common.Round2(_pesocursor.GetDouble("peso"), 2);
        } catch (Exception e) {
            processBA.setLastException(e);
            return 0.0;
        }
    }
    /**
     * Enter in the number field runs OK, with enterPressed set.
     */
    public static String _txnumped_enterpressed() throws Exception
    {
        enterPressed = true;
        _btok_click();
        return "";
    }
 
    /**
     * Gaining and losing focus both run OK, with enterPressed cleared.
     */
    public static String _txnumped_focuschanged(boolean HasFocus) throws Exception
    {
        enterPressed = false;
        _btok_click();
        return "";
    }
 
    public static String _txnumped_textchanged(String Old,String New) throws Exception
    {
        // Only when main._mainflag is false, a number above the suggested one is refused. The field
        // is reset to _nextordernumber, so the next check then sees it as equal. With _mainflag
        // true, a higher number is kept and numeroSugerido is left unchanged.
        if (biblio._parselongsafe(mostCurrent.activityBA, mostCurrent._txnumped.getText()) > _nextordernumber &&
            !main._mainflag) {
            // The message shows the trimmed new text, while the comparison uses _parselongsafe on
            // the field.
            String cleanNew = New.trim();
            Common.Msgbox(BA.ObjectToCharSequence(
                "Atenção, número do pedido (" + cleanNew + ") não pode ser maior que o sugerido pelo sistema (" + biblio._formatlong(mostCurrent.activityBA, _nextordernumber) + ")"),
                BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
            mostCurrent._txnumped.setText(BA.ObjectToCharSequence(Long.valueOf(_nextordernumber)));
            mostCurrent._txnumped.RequestFocus();
            return "";
        }
        // Equal to the suggestion sets numeroSugerido, and lower clears it. Text that parses the
        // same (for example with spaces) gives the same result.
        if (biblio._parselongsafe(mostCurrent.activityBA, mostCurrent._txnumped.getText()) == _nextordernumber) {
            numeroSugerido = true;
        } else if (biblio._parselongsafe(mostCurrent.activityBA, mostCurrent._txnumped.getText()) < _nextordernumber) {
            numeroSugerido = false;
        }
        return "";
    }
 
    /**
     * Cuts the purchase-order field to 20 characters. Setting the text fires this again with 20
     * characters, which passes.
     */
    public static String _txpedcompra_textchanged(String Old,String New) throws Exception
    {
        if (New.length() <= 20) {
            return "";
        }
        mostCurrent._txpedcompra.setText(BA.ObjectToCharSequence(New.substring((int)(0), (int)(20))));
        return "";
    }
 
    public static String _txrecado_focuschanged(boolean HasFocus) throws Exception
    {
        // On focus change the note is turned upper case and its accents stripped.
        mostCurrent._txrecado.setText(BA.ObjectToCharSequence(mostCurrent._txrecado.getText().toUpperCase()));
        mostCurrent._txrecado.setText(BA.ObjectToCharSequence(biblio._stripaccents(mostCurrent.activityBA, mostCurrent._txrecado.getText())));
        return "";
    }
 
    public static String _txrecado_textchanged(String Old,String New) throws Exception
    {
        // Text that biblio.warnOnQuotes flags is reverted to the old text.
        if (biblio.warnOnQuotes(mostCurrent.activityBA, New)) {
            mostCurrent._txrecado.setText(BA.ObjectToCharSequence(Old));
        }
        // Above 210 characters after trimming, the old text is restored.
        if (New.trim().length() > 210) {
            Common.Msgbox(BA.ObjectToCharSequence("Tamanho máximo do recado atingido  (210 caracteres)"),
                BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
            mostCurrent._txrecado.setText(BA.ObjectToCharSequence(Old));
            return "";
        }
        return "";
    }
 
    /**
     * True when the order in the field has items whose respro entry forbids sale under condition
     * type "1" or "2". Any other type gives false.
     */
    public static boolean _checksalerestriction (String condicaoTipo) throws Exception {
        boolean isRelev = false;
        cursor = new SQL.CursorWrapper();
        if (condicaoTipo.equals("1") && ((cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (cabped.database).ExecQuery2("select * from cadipe, respro where cadipe.[codigo]=respro.[codpro] and respro.[vendetipo1]='N' and cadipe.[numero]=?", new String[]{mostCurrent._txnumped.getText().trim()}))))).getRowCount() > 0) {
            isRelev = true;
            Common.Msgbox(BA.ObjectToCharSequence("Existem itens vendidos neste pedido com RESTRIÇÃO DE VENDA neste tipo de condição (Tipo 1)"), BA.ObjectToCharSequence("Operação não realizada"), mostCurrent.activityBA);
        }
        if (condicaoTipo.equals("2") && ((cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (cabped.database).ExecQuery2("select * from cadipe, respro where cadipe.[codigo]=respro.[codpro] and respro.[vendetipo2]='N' and cadipe.[numero]=?", new String[]{mostCurrent._txnumped.getText().trim()}))))).getRowCount() > 0) {
            isRelev = true;
            Common.Msgbox(BA.ObjectToCharSequence("Existem itens vendidos neste pedido com RESTRIÇÃO DE VENDA neste tipo de condição (Tipo 2)"), BA.ObjectToCharSequence("Operação não realizada"), mostCurrent.activityBA);
        }
        if (cursor.IsInitialized()) {
            cursor.Close();
        }
        return isRelev;
    }
 
    /**
     * The first result goes into the note, on a new line when text is already there, with accents
     * stripped. It is also spoken through TTS.
     */
    public static String _vr_result(boolean Success,List Results) throws Exception
    {
        if (Success) {
            if (mostCurrent._txrecado.getText().trim().length() == 0) {
                mostCurrent._txrecado.setText(BA.ObjectToCharSequence(biblio._stripaccents(mostCurrent.activityBA, BA.ObjectToString(Results.Get((int)(0))))));
            }
            else {
                mostCurrent._txrecado.setText(BA.ObjectToCharSequence(mostCurrent._txrecado.getText()+"\n"+biblio._stripaccents(mostCurrent.activityBA, BA.ObjectToString(Results.Get((int)(0))))));
            }
            mostCurrent._tts.Speak(BA.ObjectToString(Results.Get((int)(0))), true);
        }
        return "";
    }
 
    public static String _sendwhatsapp() throws Exception{
        // A suggested number is first swapped for the last order.
        if (numeroSugerido)
            _lblultimo_click();
        if(mostCurrent._txnumped.getText().trim().equals("")|| biblio._parsedoublesafe(mostCurrent.activityBA, mostCurrent._txnumped.getText().trim()) <=0){
            Common.Msgbox(BA.ObjectToCharSequence("Preencha o número do pedido antes..."),BA.ObjectToCharSequence("falta Número"), mostCurrent.activityBA);
            return "";
        }
        // Salva os valores atuais dos spinners antes de abrir o WhatsApp
        selectedCondicao = mostCurrent._cmbcondicao.getSelectedItem();
        selectedTipoPagto = mostCurrent._cmbtipopagto.getSelectedItem();

        // Gera o texto do pedido para o Whatsapp
        if (!biblio._buildorderreport(mostCurrent.activityBA)){
            Common.Msgbox(BA.ObjectToCharSequence("Impossivel Gerar Whatsapp do pedido, verifique"),BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
            return "";
        }
        IntentWrapper it1 = new IntentWrapper();
        // A plain-text SEND intent.
        it1.Initialize("android.intent.action.SEND","");
        it1.SetType("text/plain");
        // The explicit component opens the WhatsApp contact picker directly. The text comes from
        // biblio._lasttext once _buildorderreport has returned true.
        it1.SetComponent("com.whatsapp/.ContactPicker");
        it1.PutExtra("android.intent.extra.TEXT", biblio._lasttext.trim());
        Common.StartActivity(processBA, it1.getObject());
        return "";
    }
 
    /**
     * Applies the theme id stored in theme.txt. A read or parse failure becomes a
     * RuntimeException, and 0 keeps the default theme.
     */
    public void _onCreate()
    {
        try {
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
 
    public static String _activity_pause(boolean UserClosed) throws Exception
    {
        return "";
    }

    /**
     * Empty target for msgbox_result. The OK sub receives the result through WaitFor.
     */
    public static void _msgbox_result(int Result) throws Exception
    {
    }
	/**
	 * The OK handler as a state machine. state picks the step, and catchState sends an exception
	 * to a local handler, or 0 rethrows it. It sorts new from existing orders, offers actions on
	 * sent orders, loads the order's condition, type and table, and may pause on an async message
	 * box.
	 */
	public static class ResumableSub_btOK_Click extends BA.ResumableSub {
        public ResumableSub_btOK_Click(cabped parent) {this.parent = parent;}
        cabped parent;
		boolean _enviasoemail = false;
		boolean _soimprime = false;
		int _postabini = 0;
		int _postabfim = 0;
		String _numtab = "";
		int _resp = 0;
		List _menus33 = null;
		id _menuexp33 = null;
		String _menuexpclicado33 = "";
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								return;
							// Clears the action flags, so an earlier share, email or print choice
							// does not repeat.
							case 0:
								state = 1;
								_enviasoemail = false;
								_soimprime = false;
								cabped.gerarImagem = false;
								continue;
							case 1:
								// An order number greater than zero is required
								state = 4;
								// An empty field or a non-positive number shows a message and ends
								// the sub.
								if (!cabped.mostCurrent._txnumped.getText().trim().equals("")
										&& !(biblio._parsedoublesafe(cabped.mostCurrent.activityBA,
										cabped.mostCurrent._txnumped.getText().trim()) <= 0.0)) {
									continue;
								}
								state = 3;
								continue;
							case 3:
								state = 4;
								Common.Msgbox(BA.ObjectToCharSequence("Preencha o n\u00famero do pedido antes..."),
										BA.ObjectToCharSequence("falta N\u00famero"), cabped.mostCurrent.activityBA);
								return;
							case 4:
								state = 5;
								cabped.orderReadOnly = false;
								// Not read-only until the loaded row shows otherwise.
								cabped.orderCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
										cabped.database.ExecQuery2("SELECT * FROM cadped WHERE numero=?",
										new String[]{cabped.mostCurrent._txnumped.getText().trim()}));
								continue;
							case 5:
								state = 88;
								// No row: new order (7). A row: existing order (31).
								if (cabped.orderCursor.getRowCount() == 0) {
									state = 7;
									continue;
								}
								state = 31;
								continue;
							case 7:
								state = 8;
								continue;
							case 8:
								// A new order may not use a number below the suggested one
								state = 11;
								if (biblio._parselongsafe(cabped.mostCurrent.activityBA,
										cabped.mostCurrent._txnumped.getText()) < cabped._nextordernumber) {
									state = 10;
								}
								continue;
							// A number below the suggestion is replaced by it. The new-order step
							// then reads the corrected field.
							case 10:
								{
									state = 11;
									String s = cabped.mostCurrent._txnumped.getText().trim();
									Common.Msgbox(BA.ObjectToCharSequence("Numero de PEDIDO NOVO (" + s
											+ ") n\u00e3o pode ser menor que o sugerido ("
											+ biblio._numbertostring(cabped.mostCurrent.activityBA, cabped._nextordernumber)
											+ ")"), BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),
											cabped.mostCurrent.activityBA);
									cabped.mostCurrent._txnumped.setText(BA.ObjectToCharSequence(Long.valueOf(cabped._nextordernumber)));
									cabped.mostCurrent._txnumped.RequestFocus();
									continue;
								}
							case 11:
								state = 12;
								cabped.isNewOrder = true;
								// ncondList and tipoList are indexed by the spinner's
								// selected index, so both lists must stay in the same order as the
								// spinner items.
								cabped.ncondOriginal = BA.ObjectToString(cabped.mostCurrent.ncondList.Get(cabped.mostCurrent._cmbcondicao.getSelectedIndex()));
								cabped.conditionCode = BA.ObjectToChar(cabped.mostCurrent.tipoList.Get(cabped.mostCurrent._cmbcondicao.getSelectedIndex()));
								cabped.codigoTipoPagto = (int) Double.parseDouble(biblio._extractcode(cabped.mostCurrent.activityBA,
										cabped.mostCurrent._cmbtipopagto.GetItem(cabped.mostCurrent._cmbtipopagto.getSelectedIndex())));
								cabped.orderNumber = biblio._parselongsafe(cabped.mostCurrent.activityBA,
										cabped.mostCurrent._txnumped.getText());
								cabped.orderCursor.Close();
								continue;
							case 12:
								// The client's notes may carry a price table marker "<T...>"
								state = 29;
								if (buscaclientes.clienteObs.toUpperCase().indexOf("<T") != -1) {
									state = 14;
								}
								continue;
							// Table inside the client's notes: "XX <T3> YY" gives "3". When ">"
							// comes before "<T", the substring throws and step 27 logs it.
							case 14:
								state = 15;
								_postabini = 0;
								_postabfim = 0;
								_postabini = buscaclientes.clienteObs.toUpperCase().indexOf("<T") + 2;
								_postabfim = buscaclientes.clienteObs.toUpperCase().indexOf(">");
								continue;
							case 15:
								// Opens a try region: errors until step 28 go to step 27.
								state = 28;
								catchState = 27;
								state = 17;
								continue;
							case 17:
								state = 18;
								catchState = 27;
								_numtab = "";
								_numtab = buscaclientes.clienteObs.substring(_postabini, _postabfim);
								cabped.mostCurrent._lbltabela.setText(BA.ObjectToCharSequence("Tabela: " + _numtab));
								continue;
							case 18:
								state = 25;
								if (Common.IsNumber(_numtab)) {
									state = 20;
								}
								continue;
							case 20:
								state = 21;
								continue;
							case 21:
								state = 24;
								// The client's table is adopted only when price tables are in use,
								// are not fixed, are per client, and no table has been chosen yet
								// (codigoTabela still 0).
								if (main._usacodigotabela == BA.ObjectToChar("S")
										&& main._usatabelafixa == BA.ObjectToChar("N")
										&& main._tabeladocliente == BA.ObjectToChar("S")
										&& cabped.codigoTabela == 0) {
									state = 23;
								}
								continue;
							case 23:
								state = 24;
								cabped.codigoTabela = biblio._parseintsafe(cabped.mostCurrent.activityBA, _numtab);
								continue;
							case 24:
								state = 25;
								continue;
							case 25:
								state = 28;
								continue;
							case 27:
								state = 28;
								catchState = 0;
								Common.LogImpl("812517416", "Impossivel carregar tabela no label lbltabela", 0);
								continue;
							case 28:
								state = 29;
								catchState = 0;
								continue;
							case 29:
								state = 88;
								continue;
							case 31:
								// Existing order: load its header
								state = 32;
								cabped.orderCursor.setPosition(0);
								cabped._deliverydate = cabped.orderCursor.GetString("dataentrega");
								cabped.deliveryMessage = cabped.orderCursor.GetString("MsgEntrega");
								cabped.freightType = cabped.orderCursor.GetString("TipoFrete");
								cabped.valorTotal = cabped.orderCursor.GetDouble("valor");
								cabped.mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total: "
										+ BA.NumberToString(cabped.valorTotal)));
								continue;
							case 32:
								state = 58;
								// transmitir 'N' means already sent. A budget (modopagto 99) is
								// not treated as sent.
								if (cabped.orderCursor.GetString("transmitir").equals("N")
										&& !cabped.orderCursor.GetString("modopagto").equals("99")) {
									state = 34;
								}
								continue;
							case 34:
								state = 35;
								biblio._prepareorderedit(cabped.mostCurrent.activityBA);
								cabped.orderReadOnly = true;
								continue;
							case 35:
								state = 40;
								// A permitted reopen skips the warning once and clears both reopen
								// flags.
								if (main._reabrepedidoenviado) {
									state = 37;
									continue;
								}
								state = 39;
								continue;
							case 37:
								state = 40;
								main._reabrepedidoenviado = false;
								main._confirmareabertura = false;
								continue;
							case 39:
								state = 40;
								Common.Msgbox(BA.ObjectToCharSequence("Este pedido j\u00e1 foi enviado para a empresa "
										+ biblio._formatdate(cabped.mostCurrent.activityBA,
										cabped.orderCursor.GetString("data"), true) + " n\u00e3o pode ser alterado"),
										BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), cabped.mostCurrent.activityBA);
								continue;
							case 40:
								state = 41;
								// Sent orders lose their edit buttons. The dialog's positive
								// button is share or email, cancel is print and negative is leave.
								cabped.mostCurrent._btrecados.setEnabled(false);
								cabped.mostCurrent._btimprimir.setEnabled(false);
								cabped.mostCurrent._exptxt.setEnabled(false);
								cabped.mostCurrent._btexclui.setEnabled(false);
								cabped.mostCurrent._btenvia.setEnabled(false);
								cabped.mostCurrent._btdesconto.setEnabled(false);
								_resp = 0;
								_resp = Common.Msgbox2(BA.ObjectToCharSequence("Opera\u00e7\u00f5es Poss\u00edveis:"),
										BA.ObjectToCharSequence("Escolha op\u00e7\u00e3o"), "Compartilha/Email", "Imprimir", "Sair",
										Common.LoadBitmap(File.getDirAssets(), "questao.bmp").getObject(),
										cabped.mostCurrent.activityBA);
								continue;
							case 41:
								state = 57;
								if (_resp == DialogResponse.POSITIVE) {
									state = 43;
									continue;
								}
								if (_resp == DialogResponse.CANCEL) {
									state = 54;
									continue;
								}
								state = 56;
								continue;
							case 43:
								state = 44;
								(_menus33 = new List()).Initialize();
								_menus33.AddAll(Common.ArrayToList(new String[]{"Gerar Imagem para compartilhamento (WHATSAPP, Facebook, etc)",
										"Enviar Email"}));
								_menuexp33 = new id();
								_menuexpclicado33 = "";
								_menuexpclicado33 = BA.NumberToString(_menuexp33.InputList1(_menus33, "Op\u00e7\u00f5es",
										cabped.mostCurrent.activityBA));
								continue;
							case 44:
								state = 47;
								// Share menu: 0 generates the image, 1 sends email.
								if (_menuexpclicado33.equals(BA.NumberToString(0))) {
									state = 46;
								}
								continue;
							case 46:
								state = 47;
								_enviasoemail = false;
								_soimprime = false;
								cabped.gerarImagem = true;
								continue;
							case 47:
								state = 52;
								if (_menuexpclicado33.equals(BA.NumberToString(1))) {
									state = 49;
								}
								continue;
							case 49:
								state = 52;
								_enviasoemail = true;
								continue;
							case 52:
								state = 57;
								continue;
							case 54:
								state = 57;
								_soimprime = true;
								continue;
							case 56:
								// Leave: reset state and go back to the client search
								state = -1;
								_enviasoemail = false;
								_soimprime = false;
								cabped.gerarImagem = false;
								main._currentid = 0L;
								cabped.orderNumber = 0L;
								main._confirmareabertura = false;
								main._reabrepedidoenviado = false;
								// The activity is finished here, so the state machine ends.
								cabped.mostCurrent._activity.Finish();
								Common.StartActivity(cabped.processBA, buscaclientes.getObject());
								continue;
							case 57:
								state = 58;
								continue;
							case 58:
								state = 59;
								cabped.isNewOrder = false;
								continue;
							case 59:
								state = 68;
								// Switching from another order in the field prepares the edit and
								// warns, unless an image is being generated or alerts are
								// silenced.
								if (cabped.orderNumber != biblio._parselongsafe(cabped.mostCurrent.activityBA,
										cabped.mostCurrent._txnumped.getText().trim())
										&& !main._reabrepedidoenviado) {
									state = 61;
								}
								continue;
							case 61:
								state = 62;
								biblio._prepareorderedit(cabped.mostCurrent.activityBA);
								continue;
							case 62:
								state = 67;
								if (!cabped.gerarImagem && !main._silenciaalteracao) {
									state = 64;
								}
								continue;
							case 64:
								state = 67;
								Common.Msgbox(BA.ObjectToCharSequence("Aten\u00e7\u00e3o, Pedido j\u00e1 existente, entrando em modo de altera\u00e7\u00e3o..."),
										BA.ObjectToCharSequence("Alerta"), cabped.mostCurrent.activityBA);
								continue;
							case 67:
								state = 68;
								continue;
							case 68:
								state = 69;
								// Existing order: its condition ncond, type code, date and table
								// are taken from the row.
								cabped.orderNumber = biblio._parselongsafe(cabped.mostCurrent.activityBA,
										cabped.mostCurrent._txnumped.getText());
								cabped.conditionCode = BA.ObjectToChar(cabped.mostCurrent.tipoList.Get(cabped.mostCurrent._cmbcondicao.getSelectedIndex()));
								cabped.ncondOriginal = cabped.orderCursor.GetString("status");
								cabped.codigoTipoPagto = cabped.orderCursor.GetInt("tipo");
								cabped.orderDate = cabped.orderCursor.GetString("data");
								cabped.codigoTabela = cabped.orderCursor.GetInt("tabelausada");
								continue;
							case 69:
								state = 80;
								catchState = 79;
								state = 71;
								continue;
							case 71:
								state = 72;
								catchState = 79;
								continue;
							case 72:
								state = 77;
								if (cabped.codigoTabela != 0) {
									state = 74;
								}
								continue;
							case 74:
								state = 77;
								cabped.mostCurrent._lbltabela.setText(BA.ObjectToCharSequence("Tabela Usada: "
										+ biblio._describetable(cabped.mostCurrent.activityBA, cabped.codigoTabela)));
								continue;
							case 77:
								state = 80;
								continue;
							case 79:
								state = 80;
								catchState = 0;
								Common.LogImpl("812517487", "Impossivel ler campo tabela usada", 0);
								continue;
							case 80:
								// The order must belong to the selected client
								state = 83;
								catchState = 0;
								// An order of another client shows an async message, waits, and
								// then leaves for client search.
								if (!cabped.orderCursor.GetString("cliente").equals(buscaclientes._selectedclient)) {
									state = 82;
								}
								continue;
							case 82:
								state = 83;
								cabped.clientCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
										cabped.database.ExecQuery2("SELECT nome FROM cadcli WHERE codigo=?",
										new String[]{cabped.orderCursor.GetString("cliente")}));
								cabped.clientCursor.setPosition(0);
								Common.MsgboxAsync(BA.ObjectToCharSequence("O pedido "
										+ cabped.mostCurrent._txnumped.getText().trim()
										+ " est\u00e1 em nome de outro cliente (" + cabped.clientCursor.GetString("nome")
										+ ") para TROCAR O CLIENTE vc precisa refazer o pedido usando a op\u00e7\u00e3o DUPLICAR e depois excluir o pedido antigo"),
										BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), cabped.processBA);
								Common.WaitFor("msgbox_result", cabped.processBA, this, null);
								state = 104;
								return;
							case 83:
								state = 84;
								cabped.orderCursor.Close();
								continue;
							case 84:
								state = 87;
								// Fixed tables reload with the order's saved code.
								if (main._usacodigotabela == BA.ObjectToChar("S")
										&& main._usatabelafixa == BA.ObjectToChar("S")) {
									state = 86;
								}
								continue;
							case 86:
								state = 87;
								cabped._loadtabelas(cabped.codigoTabela);
								continue;
							case 87:
								state = 88;
								continue;
							case 88:
								state = 89;
								// ncondOriginal must hold a numeric string, for example "2" becomes
								// 2. For new orders it comes from ncondList, and for existing
								// ones from the status column.
								cabped._carrega_condicoes((int) Double.parseDouble(cabped.ncondOriginal));
								// Types load after conditions because _loadtipopagto reads the
								// selected condition.
								cabped._loadtipopagto(cabped.codigoTipoPagto);
								cabped.clientCode = cabped.mostCurrent._txcliente.getText().trim();
								cabped.selectedCondicao = cabped.mostCurrent._cmbcondicao.getSelectedItem();
								cabped.selectedTipoPagto = cabped.mostCurrent._cmbtipopagto.getSelectedItem();
								continue;
							case 89:
								state = 94;
								if (main._appcode == 637) {
									state = 91;
								}
								continue;
							case 91:
								state = 94;
								cabped._gettipopagukey(biblio._extractcode(cabped.mostCurrent.activityBA,
										cabped.mostCurrent._cmbtipopagto.GetItem(cabped.mostCurrent._cmbtipopagto.getSelectedIndex())));
								continue;
							case 94:
								state = 95;
								continue;
							case 95:
								state = 98;
								// Image export runs once, for the share choice made above.
								if (cabped.gerarImagem) {
									state = 97;
								}
								continue;
							case 97:
								state = 98;
								cabped.gerarImagem = false;
								cabped._exportar(main._duaslinhasporitem);
								continue;
							case 98:
								state = 103;
								// Email takes precedence, and only one of email or print runs.
								if (_enviasoemail) {
									state = 100;
									continue;
								}
								if (_soimprime) {
									state = 102;
								}
								continue;
							case 100:
								state = 103;
								_enviasoemail = false;
								cabped._btenvia_click();
								continue;
							case 102:
								state = 103;
								_soimprime = false;
								cabped._btimprimir_click();
								continue;
							case 103:
								state = -1;
								continue;
							case 104:
								// Order belongs to another client: close and return to the client search
								state = -1;
								_result = (Integer) os[0];
								cabped.clientCursor.Close();
								cabped.orderCursor.Close();
								cabped.mostCurrent._activity.Finish();
								Common.StartActivity(cabped.processBA, buscaclientes.getObject());
								continue;
							default:
								continue;
						}
					}
				} catch (Exception e) {
					// With no local handler the exception goes to the caller. Otherwise it is
					// recorded and the handler's step runs next.
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					cabped.processBA.setLastException(e);
				}
			}
		}
	}

	/**
	 * One-step sub that refills the header on resume.
	 */
	public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
		Phone.PhoneWakeState _phone1 = null;
		int _result = 0;
		cabped parent;

		public ResumableSub_Activity_Resume(cabped parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						// Fills the header for the selected client: the client field, the payment
						// conditions (cadtpg), the price tables (cadtpg2), the payment types of the
						// selected condition (cadtipopag) and the suggested order number.
						state = -1;
						cabped.mostCurrent._txcliente.setText(BA.ObjectToCharSequence(buscaclientes._selectedclient + "-" + buscaclientes._clientname));
						cabped._carrega_condicoes(0);
						// codigoTabela keeps its earlier value, so the previous table stays
						// selected.
						cabped._loadtabelas(cabped.codigoTabela);
						cabped._loadtipopagto(0);
						cabped._checkordersequence();
						continue;
				}
			}
		}
	}
}
