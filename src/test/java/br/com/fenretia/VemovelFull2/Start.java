package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program as Android does (the launcher activity main, under Robolectric) and prints what
 * its screen holds; with -Dtap=<entry> it taps that entry of main's list and prints the screen it
 * opens. Run by the README's start command; left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Screens.newProcess();
		Activity screen = Screens.start(main.class);
		String tap = System.getProperty("tap", "");
		if (!tap.isEmpty()) {
			ListView list = main.mostCurrent._lstmenu.getObject();
			int i = Screens.indexOfTitle(list, tap);
			if (i < 0)
				throw new AssertionError("main's list has no entry " + tap);
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			screen = Screens.startNext(screen);
		}
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "");
	}

	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		String id = v.getId() == View.NO_ID ? "" : " " + v.getResources().getResourceEntryName(v.getId());
		if (v instanceof ListView) {
			ListView l = (ListView) v;
			System.out.println(indent + "list" + id + ":");
			for (int i = 0; i < l.getAdapter().getCount(); i++)
				System.out.println(indent + "  - " + Screens.rowText(l, i));
			return;
		}
		if (v instanceof TextView && !id.isEmpty())
			System.out.println(indent + v.getClass().getSimpleName() + id + ": " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent);
	}
}
