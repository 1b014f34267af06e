package br.com.fenretia.VemovelFull2;

import android.app.Activity;

/** The supplier screen. */
public class fornecedores extends Activity {
	public static Class<?> getObject() {
		return fornecedores.class;
	}
}
