package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import com.maximus.id.id;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

// Order header activity: print-type choice, activity lifecycle, menu and key events.
public class cabped extends Activity implements B4AActivity {
    public static SQL _db;
    public static int _printoption;
    public static String _sort = "";
    static boolean afterFirstLayout;
    public static boolean dontPause;
    static boolean isFirst = true;
    public static cabped mostCurrent;
    public static WeakReference<Activity> previousOne;
    public static BA processBA;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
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

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            cabped mostCurrent = cabped.mostCurrent;
            // The resume event fires only if the instance that posted this message is still the
            // current one. The weak reference keeps a queued message from holding a finished
            // activity alive.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                cabped.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (cabped) Resume **");
                // Checked again after the log call: if another instance became current meanwhile,
                // the resume event is dropped.
                if (mostCurrent != cabped.mostCurrent) {
                    return;
                }
                cabped.processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int i) {
            Boolean b = (Boolean) cabped.processBA.raiseEvent2(cabped.this._activity, false, "activity_keypress", false,
                    i);
            // A null result counts as handled. Only an explicit false lets the key through, and
            // for the back key (4) that false closes the activity directly.
            if (b != null && !b) {
                if (i == 4) {
                    cabped.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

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

    private void afterFirstLayout() {
        // A layout pass that completes for a stale instance after a newer one became current is
        // ignored.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, cabped.processBA, "br.com.fenretia.VemovelFull2",
                "br.com.fenretia.VemovelFull2.cabped");
        cabped.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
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
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (cabped) Create, isFirst = " + isFirst + " **");
        cabped.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the first create, so activity_create receives true only once per process.
        isFirst = false;
        // activity_create may have replaced or paused this instance, so the check is repeated
        // before resuming.
        if (this != mostCurrent) {
            return;
        }
        cabped.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (cabped) Resume **");
        cabped.processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu so that items added during activity_create, such as the share
        // item, appear.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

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
        // A hook returning true replaces the default menu building entirely.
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
                        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(item1, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lowercased, so "mnuCompartilha" raises "mnucompartilha_click".
            item1.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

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

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            return true;
        }
        // Whether the sub exists is looked up once and cached for later key presses.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // Back key is handled asynchronously on newer Android versions
            if (kc == 4 && Build.VERSION.SDK_INT >= 18) {
                // The back key is reported as handled at once; the handler result and any finish
                // arrive later on the handler thread.
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = kc;
                BA.handler.post(delayed);
                return true;
            }
            // Other keys run synchronously; a false result falls through to the platform's default
            // handling.
            if (new HandleKeyDelayed().runDirectly(kc)) {
                return true;
            }
        }
        return super.onKeyDown(kc, event);
    }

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
            // As with key down, a null result counts as consumed.
            if (b == null || b) {
                return true;
            }
        }
        return super.onKeyUp(i, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause that arrives before the first layout finished has nothing to notify.
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        // With dontPause set, the pause event is still raised, but the process is not marked
        // paused and mostCurrent is kept.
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
        // The reference is kept only when the activity is going to the background, not when it is
        // closing.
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

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first resume activityBA is still null, so afterFirstLayout raises activity_resume
        // itself; posting here too would raise it twice.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {
        processBA.onActivityResult(i, i1, intent);
        processBA.runHook("onactivityresult", this, new Object[]{i, i1});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] ss, int[] is) {
        for (int i1 = 0; i1 < ss.length; i1++) {
            // A result of 0 is PERMISSION_GRANTED; one event is raised for each requested
            // permission, in order.
            Object[] os = {ss[i1], is[i1] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, os);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Process globals are initialized through main, found by package name; any reflection
            // failure is rethrown unchecked.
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
        String s = BA.NumberToString(id.InputList1(list, "Escolha tipo Impress\u00e3o", mostCurrent.activityBA));
        // The list returns the chosen index: 0 gives option 1 (full), 1 gives option 2 (reduced).
        // Any other value leaves _printoption unchanged.
        if (s.equals(BA.NumberToString(0))) {
            _printoption = 1;
        }
        if (s.equals(BA.NumberToString(1))) {
            _printoption = 2;
        }
        return "";
    }

    public static String _activity_actionbarhomeclick() throws Exception {
        _btsair_click();
        return "";
    }

    public static String _activity_create(boolean z) throws Exception {
        cabped.mostCurrent._mailer.Initialize("smtp.mail.example", 587,
                "feedback@mail.example", "YOUR_SMTP_PASSWORD", "SMTP");
        cabped.mostCurrent._mailer.setUseSSL(false);
        cabped.mostCurrent._mailer.setStartTLSMode(true);
        // Reset on every create, so a choice from an earlier order does not carry over.
        _printoption = 0;
        cabped.mostCurrent._voicerecognition.Initialize("VR");
        cabped.mostCurrent._tts.Initialize(processBA,
                "TTS1");
        cabped.mostCurrent._activity.RemoveAllViews();
        cabped mostCurrent = cabped.mostCurrent;
        mostCurrent._activity.LoadLayout("CabPed", mostCurrent.activityBA);
        BA activityBA = cabped.mostCurrent.activityBA;
        // When the setting stored under main._configkey is "8", the activity and both panels get
        // the same background, ARGB(255,135,206,235).
        if (biblio._getsetting(activityBA, main._configkey).equals("8")) {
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
            // Example: a 720 px wide screen and a 600 px panel give a left edge of (720 - 600) / 2
            // = 60.
            double d = Common.PerXToCurrent(100.0F, mostCurrent2.activityBA) - cabped.mostCurrent._panel1.getWidth();
            wrapper.setLeft((int) (d / 2.0));
            cabped mostCurrent3 = cabped.mostCurrent;
            PanelWrapper wrapper1 = mostCurrent3._panel1;
            double d1 = Common.PerYToCurrent(100.0F, mostCurrent3.activityBA) - cabped.mostCurrent._panel1.getHeight();
            wrapper1.setTop((int) (d1 / 2.0));
        }
        // The database is static and opened only once per process; later creates reuse it.
        if (!_db.IsInitialized()) {
            SQL sql = _db;
            sql.Initialize(File.getDirInternal(), "vemovel.db", false);
        }
        // The sort key is trimmed before use, so surrounding blanks do not affect ordering.
        _sort = buscaclientes._sortkey.trim();
        // This item raises mnucompartilha_click.
        cabped.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Compartilhar Pedido"), "mnuCompartilha");
        return "";
    }

    public static boolean _activity_keypress(int i) throws Exception {
        // 3 = home key, 4 = back key
        if (i == 3) {
            // The current id is cleared before returning to main, so main starts with no order
            // selected.
            main._currentid = 0L;
            mostCurrent._activity.Finish();
            BA processBA = cabped.processBA;
            Common.StartActivity(processBA, main.getObject());
        } else {
            if (i == 4) {
                _btsair_click();
                // Returning true stops the default back handling; _btsair_click decides how the
                // screen closes.
                return true;
            }
        }
        return false;
    }

    public static void _activity_resume() throws Exception {
        new ResumableSub_Activity_Resume(null).resume(processBA, null);
    }
}
