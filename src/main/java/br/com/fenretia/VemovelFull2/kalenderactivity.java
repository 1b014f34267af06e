/*
 * Hosts a date picker in an Android activity and passes each lifecycle, key, menu and permission
 * callback to the B4A runtime as named events raised through the process-wide processBA. onCreate
 * only builds an empty layout and starts WaitForLayout, which polls until the layout has a width.
 * afterFirstLayout then builds activityBA, runs the globals and raises activity_create followed by
 * activity_resume. The static fields (mostCurrent, processBA, isFirst, previousOne) are shared by
 * every instance, so callbacks check that they still belong to mostCurrent before acting.
 * _activity_create seeds the picker from main's date fields and _btconfirma_click writes the
 * choice back.
 */
package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.keywords.DateTime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The calendar date picker: the report date buttons open it when main._usecalendar is set. The
 * user picks a day and confirms; it is stored in main._datainicial (main._datetarget '1') or
 * main._datafinal ('2') and the screen closes, so the report's resume reads it.
 */
public class kalenderactivity extends android.app.Activity implements B4AActivity {
	/**
	 * The instance whose events are raised: set in onCreate and onResume, and cleared in onPause
	 * unless dontPause is set.
	 */
	public static kalenderactivity mostCurrent;
	/**
	 * Set by WaitForLayout once the layout is measured; onCreate resets it so each new instance
	 * waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create in this process has been raised, and is passed to
	 * that event as its firstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Created once, on the first onCreate of the process; later instances reuse it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * An instance that was paused without finishing; the next onCreate finishes it so only one
     * copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but does not mark the process paused or clear
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached answer to whether an activity_keypress sub exists; it is null until the first key
     * press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.kalenderactivity");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (kalenderactivity).");
				p.finish();
			}
		}
        // Events stay held as paused until afterFirstLayout or ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The shared activityBA is cleared until afterFirstLayout builds this instance's, so
        // nothing reaches the previous instance's activityBA.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, the layout poll is posted here with a 5 ms delay.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5L);
	}

	/**
	 * Runs once per instance after the first measured layout. Its order matters: activityBA and
	 * the wrapper must exist before the globals are created and before activity_create loads the
	 * layout into them.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was still pending.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "br.com.fenretia.VemovelFull2", "br.com.fenretia.VemovelFull2.kalenderactivity");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "br.com.fenretia.VemovelFull2.kalenderactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals go through main's initializer, which guards itself to run once per
        // process. The per-instance globals (the view wrappers) are recreated for every instance.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (kalenderactivity) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have replaced this screen, and in that case resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (kalenderactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The menu is invalidated through reflection on API 11 and later, so items added during
        // activity_create get built.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Items are only collected here; onCreateOptionsMenu turns them into real menu entries.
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
            // The action-bar home button is enabled only when a handler for its click exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false shows no options menu when no items were added.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased, and a click raises it with "_click" appended; for
			// example "mnuSave" raises "mnusave_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action-bar home button.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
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
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

	public static Class<?> getObject() {
		return kalenderactivity.class;
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is posted so the handler runs after onKeyDown returns, and
			// the key is consumed at once. Other keys get the handler's answer directly.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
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

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * A result of null or true consumes the key. A false result on Back finishes the screen,
         * and a false result on any other key returns false so the system handles it.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
			// Same rule as activity_keypress: a null or true result consumes the key-up.
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so later getIntent calls return it instead of the launching
        // one.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout runs, so a pause before then raises nothing.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
        // Message boxes that are still open are dismissed before the pause event.
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (kalenderactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (kalenderactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that is not finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs to be finished by a later creation.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}

    /**
     * Posted from onResume so activity_resume runs after the platform callback returns. It does
     * nothing if another instance has become current or this one has been collected.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
        @Override
		public void run() {
            kalenderactivity current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (kalenderactivity) Resume **");
            if (current != mostCurrent)
                return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
		}
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        // processBA handles the result first, and the hook only receives the request and result
        // codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

    /**
     * Raising "globals" runs _globals, which creates fresh view wrappers for this instance.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission is raised as its own event, with granted true when its result is 0
        // (PERMISSION_GRANTED); two permissions give two events.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }


/**
 * _calendario and _btconfirma are created in _globals and filled by LoadLayout("kalender") with
 * the views of the same names.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ViewWrapper _calendario = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btconfirma = null;
public br.com.fenretia.VemovelFull2.main _main = null;

/**
 * Delegates through reflection to main's initializer; any failure, including a missing class, is
 * rethrown unchecked.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
public static String  _activity_create(boolean _firsttime) throws Exception{
long _ticks = 0L;
mostCurrent._activity.LoadLayout("kalender",mostCurrent.activityBA);
// The calendar opens on the date being chosen, or on today while that date is not set.
if (main._datetarget=='2') { 
_ticks = main._datafinal;
 }else {
_ticks = main._datainicial;
 };
if (_ticks==0) { 
_ticks = DateTime.getNow();
 };
((android.widget.DatePicker) mostCurrent._calendario.getObject()).updateDate(DateTime.GetYear(_ticks),DateTime.GetMonth(_ticks)-1,DateTime.GetDayOfMonth(_ticks));
return "";
}
// Stores the picked day (at 00:00, as the date dialog gives it) in the date main._datetarget names
// and returns to the report.
public static String  _btconfirma_click() throws Exception{
android.widget.DatePicker _picker = (android.widget.DatePicker) mostCurrent._calendario.getObject();
// clear() removes the current time of day, so only the picked year, month and day remain. Calendar
// months are 0-based like the picker's, so getMonth passes straight through.
java.util.Calendar _day = java.util.Calendar.getInstance();
_day.clear();
_day.set(_picker.getYear(),_picker.getMonth(),_picker.getDayOfMonth());
// Any other target value, such as the initial '\0', stores nothing, but the screen still closes.
if (main._datetarget=='1') { 
main._datainicial = _day.getTimeInMillis();
 }else if(main._datetarget=='2') { 
main._datafinal = _day.getTimeInMillis();
 };
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._calendario = new anywheresoftware.b4a.objects.ViewWrapper();
mostCurrent._btconfirma = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}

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

	/**
	 * Polls every 5 ms until the layout has a width. It then pins the layout params to the
	 * measured size, marks afterFirstLayout and calls it once on mostCurrent.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			// A poll still queued after the layout was handled, or after the screen paused, ends
			// here.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5L);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
