package br.com.fenretia.VemovelFull2;

import android.app.Activity;

/** The numbering settings screen: the settings menu only opens it. */
public class menunumeracoes extends Activity {
	public static Class<?> getObject() {
		return menunumeracoes.class;
	}
}
