package br.com.fenretia.VemovelFull2;

import android.app.Activity;

/** The order print screen for the second print type: the order header only opens it. */
public class imprimir2 extends Activity {
	public static Class<?> getObject() {
		return imprimir2.class;
	}
}
