package br.com.fenretia.VemovelFull2;

import android.app.Activity;

/** The password screen: the settings menus only open it. */
public class senha extends Activity {
	public static Class<?> getObject() {
		return senha.class;
	}
}
