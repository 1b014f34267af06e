package br.com.fenretia.VemovelFull2;

import android.app.Activity;

/** The order's signature screen: the order header only opens it. */
public class assinatura extends Activity {
	public static Class<?> getObject() {
		return assinatura.class;
	}
}
