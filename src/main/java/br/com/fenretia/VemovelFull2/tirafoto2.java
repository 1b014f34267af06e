package br.com.fenretia.VemovelFull2;

import android.app.Activity;

/** The photo screen: the no-sale reason screen only opens it. */
public class tirafoto2 extends Activity {
	public static Class<?> getObject() {
		return tirafoto2.class;
	}
}
