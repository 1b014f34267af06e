// Stand-in for the B4A runtime's BA (not the real runtime): events by name, resumable subs, conversions.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static Context applicationContext;
	public static final Locale cul = Locale.US;

	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final Class<?> moduleClass;
	public final SharedProcessBA sharedProcessBA;

	/** State shared by a module's process BA and its activity BAs. */
	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean paused;
		Exception lastException;
		Object sender;
		final HashMap<String, Method> subs = new HashMap<String, Method>();
		final ArrayList<Object[]> waiting = new ArrayList<Object[]>();
		Object[] pendingResult;
	}

	/** A sub that can stop at Sleep, WaitFor or a dialog and go on later from where it stopped. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		if (context != null)
			applicationContext = context.getApplicationContext();
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		try {
			this.moduleClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		if (processBA == null)
			loadHtSubs(moduleClass);
	}

	/** Every static method named _sub is a sub, found by its lower-case name without the underscore. */
	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods()) {
			if (Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("_")) {
				m.setAccessible(true);
				sharedProcessBA.subs.put(m.getName().substring(1).toLowerCase(cul), m);
			}
		}
	}

	public boolean subExists(String sub) {
		return sharedProcessBA.subs.containsKey(sub.toLowerCase(cul));
	}

	public BA getActivityBA() {
		WeakReference<BA> w = sharedProcessBA.activityBA;
		return w == null ? null : w.get();
	}

	public void setActivityPaused(boolean value) {
		sharedProcessBA.paused = value;
	}

	public boolean isActivityPaused() {
		return sharedProcessBA.paused;
	}

	public boolean runHook(String name, Object target, Object[] args) {
		if (name.equals("oncreate") && target instanceof Activity) {
			try {
				target.getClass().getMethod("_onCreate").invoke(target);
			} catch (NoSuchMethodException e) {
				// no theme hook in this module
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return false;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * This stub runs the sub at once, while B4A's raiseEventFromUI posts it to the message queue
	 * to run after the current code.
	 */
	public Object raiseEventFromUI(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * The container and taskId arguments are ignored in this stub.
	 */
	public Object raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			final boolean throwErrors, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, throwErrors, params);
			}
		});
		return null;
	}

	/** Calls the sub of that name, or resumes the sub waiting for it; returns what the sub returns. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrors, Object... params) {
		String name = event.toLowerCase(cul);
		for (Object[] w : sharedProcessBA.waiting) {
			if (w[0].equals(name) && (w[2] == null || w[2] == sender)) {
				sharedProcessBA.waiting.remove(w);
				ResumableSub rs = (ResumableSub) w[1];
				resumeLater(rs, params);
				return null;
			}
		}
		Method m = sharedProcessBA.subs.get(name);
		if (m == null)
			return null;
		// The activity counts as paused until its create and resume have run (and after it has left
		// the screen): events raised then are not delivered, unless the caller allows them.
		if (!allowDuringPause && sharedProcessBA.paused) {
			Log.i("B4A", "ignoring event while paused: " + name);
			return null;
		}
		Object oldSender = sharedProcessBA.sender;
		sharedProcessBA.sender = sender;
		try {
			Object[] args = params == null ? new Object[0] : params;
			if (args.length != m.getParameterCount()) {
				Log.w("B4A", "sub " + name + " takes " + m.getParameterCount() + " arguments, not " + args.length);
				return null;
			}
			return m.invoke(null, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			throw new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			sharedProcessBA.sender = oldSender;
		}
	}

	public Object getSender() {
		return sharedProcessBA.sender;
	}

	/** A resumable sub that waits for event (from sender, or any sender when null). */
	public void waitFor(String event, ResumableSub rs, Object sender) {
		sharedProcessBA.waiting.add(new Object[] { event.toLowerCase(cul), rs, sender });
	}

	public void resumeLater(final ResumableSub rs, final Object[] result) {
		final BA ba = this;
		handler.post(new Runnable() {
			public void run() {
				try {
					rs.resume(ba, result);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/** Receives the result of an activity started with startActivityForResult. */
	public interface IOnActivityResult {
		void ResultArrived(int resultCode, Intent data);
	}

	private static final HashMap<Integer, IOnActivityResult> resultCallbacks = new HashMap<Integer, IOnActivityResult>();
	private static int lastRequestCode;

	/** Starts the intent from this module's current activity; its result goes to callback. */
	public void startActivityForResult(IOnActivityResult callback, Intent intent) {
		BA a = activity != null ? this : getActivityBA();
		if (a == null || a.activity == null)
			throw new RuntimeException("startActivityForResult needs an activity on screen");
		int code = ++lastRequestCode & 0xffff;
		resultCallbacks.put(code, callback);
		a.activity.startActivityForResult(intent, code);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IOnActivityResult callback = resultCallbacks.remove(requestCode);
		if (callback != null) {
			callback.ResultArrived(resultCode, data);
			return;
		}
		raiseEvent(null, "activity_result", requestCode, resultCode, data);
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	public Exception getLastException() {
		return sharedProcessBA.lastException;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		// Always false here, while B4A reports whether the app runs in the debugger's shell mode.
		return false;
	}

	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static char ObjectToChar(Object o) {
		if (o instanceof Character)
			return (Character) o;
		String s = String.valueOf(o);
		return s.length() == 0 ? '\0' : s.charAt(0);
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return Boolean.parseBoolean(String.valueOf(o));
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		return Double.parseDouble(String.valueOf(o).trim());
	}

	/** B4A's number to text: whole numbers without ".0". */
	public static String NumberToString(double d) {
		if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
			return String.valueOf((long) d);
		return String.valueOf(d);
	}

	public static String NumberToString(float f) {
		return NumberToString((double) f);
	}

	public static String NumberToString(int i) {
		return String.valueOf(i);
	}

	public static String NumberToString(long l) {
		return String.valueOf(l);
	}

	public static String NumberToString(Number n) {
		return NumberToString(n.doubleValue());
	}

	@SuppressWarnings("unchecked")
	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}
}
