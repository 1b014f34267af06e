package br.com.fenretia.VemovelFull2;

import android.app.Activity;

/** The order print screen: the order header only opens it. */
public class imprimir extends Activity {
	public static Class<?> getObject() {
		return imprimir.class;
	}
}
