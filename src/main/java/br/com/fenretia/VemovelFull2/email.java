package br.com.fenretia.VemovelFull2;

import android.app.Activity;

/** The e-mail screen: the order header only opens it. */
public class email extends Activity {
	public static Class<?> getObject() {
		return email.class;
	}
}
