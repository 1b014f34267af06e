// Stand-in for the B4A runtime's Common keywords (not the real runtime). Modal calls (Msgbox,
// Msgbox2, InputList, InputMultiList) show a real dialog and keep the main looper running until it
// is answered; with no pending input to answer it they return as if cancelled.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static final String TAB = "\t";
	public static final String QUOTE = "\"";
	/**
	 * Density starts at 1 and nothing in this stub sets it, and DipToCurrent reads the display
	 * metrics rather than this field, unlike B4A, where Density is the device's scale (DPI / 160).
	 */
	public static float Density = 1;
	public static final File File = new File();
	public static final DateTime DateTime = new DateTime();
	public static final Colors Colors = null;
	public static final KeyCodes KeyCodes = null;
	public static final DialogResponse DialogResponse = null;
	public static final Regex Regex = new Regex();
	public static final anywheresoftware.b4a.keywords.constants.TypefaceWrapper Typeface = null;
	private static ProgressDialog progress;
	private static Context progressOwner;

	static Context contextOf(BA ba) {
		if (ba != null && ba.activity != null)
			return ba.activity;
		BA a = ba == null ? null : ba.getActivityBA();
		if (a != null && a.activity != null)
			return a.activity;
		return BA.applicationContext;
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	/**
	 * The id and color are ignored here and every message goes to logcat at info level under the
	 * tag B4A, unlike B4A, whose LogColor colours show in the IDE's log.
	 */
	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static void Log(String message) {
		Log.i("B4A", message);
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static Object Sender(BA ba) {
		return ba.getSender();
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static int Asc(char c) {
		return c;
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static long Round(double d) {
		return Math.round(d);
	}

	public static double Round2(double d, int digits) {
		return new BigDecimal(Double.toString(d)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
	}

	/** The number with at least minInt integer digits and at most maxFrac decimals, grouped. */
	public static String NumberFormat(double d, int minInt, int maxFrac) {
		return NumberFormat2(d, minInt, maxFrac, 0, true);
	}

	public static String NumberFormat2(double d, int minInt, int maxFrac, int minFrac, boolean grouping) {
		DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(BA.cul));
		f.setMinimumIntegerDigits(minInt);
		f.setMaximumFractionDigits(maxFrac);
		f.setMinimumFractionDigits(minFrac);
		f.setGroupingUsed(grouping);
		f.setRoundingMode(RoundingMode.HALF_EVEN);
		return f.format(d);
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) throws java.io.UnsupportedEncodingException {
		return new String(data, start, length, charset);
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.Initialize();
		for (Object o : array)
			l.Add(o);
		return l;
	}

	public static List ArrayToList(int[] array) {
		List l = new List();
		l.Initialize();
		for (int o : array)
			l.Add(o);
		return l;
	}

	private static DisplayMetrics metrics() {
		return BA.applicationContext.getResources().getDisplayMetrics();
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * metrics().density);
	}

	/**
	 * The ba argument is ignored and the percentage is taken of the whole display's width in
	 * pixels, unlike B4A, which takes it of the activity's width.
	 */
	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (metrics().widthPixels * percent / 100);
	}

	/**
	 * As above, ba is ignored and the display's height in pixels is used instead of the activity's
	 * height.
	 */
	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (metrics().heightPixels * percent / 100);
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics m = metrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = m.widthPixels;
		lv.Height = m.heightPixels;
		lv.Scale = m.density;
		return lv;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, fileName);
		return b;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** Opens an activity given as its class (a module's getObject()), its module name or an Intent. */
	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Context c = contextOf(ba);
		Intent i;
		if (activity instanceof Intent)
			i = (Intent) activity;
		else if (activity instanceof Class)
			i = new Intent(c, (Class<?>) activity);
		else
			i = new Intent(c, Class.forName(c.getPackageName() + "." + String.valueOf(activity).toLowerCase(BA.cul)));
		if (!(c instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	/** Ends the app's process at once, as Android's killProcess does (Robolectric records it instead). */
	public static void ExitApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void DoEvents() {
		Msgbox.runPending();
	}

	/** Resumes the sub on the main looper after the given milliseconds. */
	public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				try {
					rs.resume(ba, null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, milliseconds);
	}

	/** The sub goes on when event is raised by sender (by any sender when null). */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		ba.waitFor(event, rs, sender);
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		progressOwner = contextOf(ba);
		progress = new ProgressDialog(progressOwner);
		progress.setMessage(text);
		progress.setCancelable(false);
		progress.show();
	}

	public static void ProgressDialogHide() {
		// a dialog whose screen (or process) has gone went with its window
		if (progress != null && progress.isShowing() && progressOwner.getApplicationContext() == BA.applicationContext
				&& !(progressOwner instanceof Activity && ((Activity) progressOwner).isDestroyed()))
			progress.dismiss();
		progress = null;
	}

	private static AlertDialog.Builder builder(CharSequence message, CharSequence title, BA ba) {
		return new AlertDialog.Builder(contextOf(ba)).setMessage(message).setTitle(title).setCancelable(false);
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox.showModal(builder(message, title, ba).setPositiveButton("OK", null).create());
	}

	/** Returns DialogResponse.POSITIVE, NEGATIVE or CANCEL, by the button clicked. */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			Bitmap icon, BA ba) {
		final int[] result = { DialogResponse.CANCEL };
		AlertDialog.Builder b = builder(message, title, ba);
		if (icon != null)
			b.setIcon(new BitmapDrawable(contextOf(ba).getResources(), icon));
		if (positive.length() > 0)
			b.setPositiveButton(positive, (d, w) -> result[0] = DialogResponse.POSITIVE);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, (d, w) -> result[0] = DialogResponse.CANCEL);
		if (negative.length() > 0)
			b.setNegativeButton(negative, (d, w) -> result[0] = DialogResponse.NEGATIVE);
		Msgbox.showModal(b.create());
		return result[0];
	}

	/** Shows the message; a click raises msgbox_result with the answer. */
	public static Object MsgboxAsync(CharSequence message, CharSequence title, final BA ba) {
		// The msgbox_result event is raised with a null sender rather than the returned dialog,
		// unlike B4A, where the returned object serves as the sender filter of Wait For;
		// Msgbox2Async below does the same.
		AlertDialog d = builder(message, title, ba)
				.setPositiveButton("OK", (x, w) -> ba.raiseEvent(null, "msgbox_result", DialogResponse.POSITIVE)).create();
		d.show();
		return d;
	}

	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		AlertDialog.Builder b = builder(message, title, ba).setCancelable(cancelable);
		if (icon != null && icon.IsInitialized())
			b.setIcon(new BitmapDrawable(contextOf(ba).getResources(), icon.getObject()));
		if (positive.length() > 0)
			b.setPositiveButton(positive, (d, w) -> ba.raiseEvent(null, "msgbox_result", DialogResponse.POSITIVE));
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, (d, w) -> ba.raiseEvent(null, "msgbox_result", DialogResponse.CANCEL));
		if (negative.length() > 0)
			b.setNegativeButton(negative, (d, w) -> ba.raiseEvent(null, "msgbox_result", DialogResponse.NEGATIVE));
		AlertDialog d = b.create();
		d.show();
		return d;
	}

	/** Returns the index picked, or DialogResponse.CANCEL. */
	public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
		final int[] result = { DialogResponse.CANCEL };
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = String.valueOf(items.Get(i));
		AlertDialog d = new AlertDialog.Builder(contextOf(ba)).setTitle(title)
				.setSingleChoiceItems(texts, checkedItem, (x, w) -> {
					result[0] = w;
					x.dismiss();
				}).create();
		Msgbox.showModal(d);
		return result[0];
	}

	/** Returns the indices ticked when OK is clicked; an empty list when cancelled. */
	public static List InputMultiList(List items, CharSequence title, BA ba) {
		CharSequence[] texts = new CharSequence[items.getSize()];
		final boolean[] checked = new boolean[texts.length];
		for (int i = 0; i < texts.length; i++)
			texts[i] = String.valueOf(items.Get(i));
		final boolean[] ok = { false };
		AlertDialog d = new AlertDialog.Builder(contextOf(ba)).setTitle(title)
				.setMultiChoiceItems(texts, checked, (x, w, c) -> checked[w] = c)
				.setPositiveButton("OK", (x, w) -> ok[0] = true).create();
		Msgbox.showModal(d);
		List result = new List();
		result.Initialize();
		if (ok[0])
			for (int i = 0; i < checked.length; i++)
				if (checked[i])
					result.Add(i);
		return result;
	}

	public static void StopService(BA ba, Object service) {
		Context c = contextOf(ba);
		c.stopService(new Intent(c, (Class<?>) service));
	}
}
