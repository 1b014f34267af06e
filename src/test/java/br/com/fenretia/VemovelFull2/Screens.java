package br.com.fenretia.VemovelFull2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts screens as Android does and runs the main looper as a user's device would. */
final class Screens {
	private Screens() {
	}

	/**
	 * Starts the test as a new process of the app would: Robolectric keeps the classes' statics from
	 * test to test, so the process globals are made again (the next screen's create runs them).
	 */
	static void newProcess() throws Exception {
		anywheresoftware.b4a.BA.applicationContext = RuntimeEnvironment.getApplication();
		for (String[] f : new String[][] { { "main", "processGlobalsRun" }, { "biblio", "_bibliodb" } }) {
			java.lang.reflect.Field field = Class.forName("br.com.fenretia.VemovelFull2." + f[0]).getDeclaredField(f[1]);
			field.setAccessible(true);
			field.set(null, field.getType() == boolean.class ? (Object) false : null);
		}
	}

	/** A phone of 720x1280 pixels. */
	static final String PHONE = "w360dp-h640dp-xhdpi";

	/** Once laid out, the panel lies whole on the screen and centred on it, as the screen's code places it. */
	static void assertWholeAndCentred(android.view.View panel) {
		settle();
		android.view.View content = (android.view.View) panel.getParent();
		android.util.DisplayMetrics m = panel.getResources().getDisplayMetrics();
		String at = panel.getLeft() + "," + panel.getTop() + " " + panel.getWidth() + "x" + panel.getHeight();
		org.junit.Assert.assertTrue(at, panel.getWidth() > 0 && panel.getHeight() > 0 && panel.getLeft() >= 0 && panel.getTop() >= 0
				&& panel.getRight() <= content.getWidth() && panel.getBottom() <= content.getHeight());
		org.junit.Assert.assertEquals(at, m.widthPixels - panel.getRight(), panel.getLeft(), 1);
		org.junit.Assert.assertEquals(at, m.heightPixels - panel.getBottom(), panel.getTop(), 1);
	}

	/** Lets the main looper run for a while: layouts, posted events, resumed subs. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return a;
	}

	/** Starts the screen that the given one asked Android to start last. */
	static Activity startNext(Activity from) throws ClassNotFoundException {
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null)
			throw new AssertionError("no screen was started");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
		return start(c, i);
	}

	/** The first line of each row of a list, as the user reads it. */
	static String rowText(ListView list, int row) {
		android.view.View v = list.getAdapter().getView(row, null, list);
		while (!(v instanceof TextView))
			v = ((android.view.ViewGroup) v).getChildAt(((android.view.ViewGroup) v).getChildCount() - 1);
		return ((TextView) v).getText().toString();
	}

	static int indexOfTitle(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (rowText(list, i).equals(title))
				return i;
		return -1;
	}

	/** The live database of the app. */
	static SQLiteDatabase db() {
		return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getFilesDir() + "/vemovel.db", null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	static String queryOne(String sql, String... args) {
		SQLiteDatabase db = db();
		try (Cursor c = db.rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			db.close();
		}
	}
}
