package br.com.fenretia.VemovelFull2;

import android.app.Activity;

/** The client search. */
public class buscaclientes extends Activity {
	public static Class<?> getObject() {
		return buscaclientes.class;
	}
}
