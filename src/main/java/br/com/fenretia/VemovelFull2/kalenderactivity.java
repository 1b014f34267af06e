package br.com.fenretia.VemovelFull2;

import android.app.Activity;

/** The calendar date picker. */
public class kalenderactivity extends Activity {
	public static Class<?> getObject() {
		return kalenderactivity.class;
	}
}
