package br.com.fenretia.VemovelFull2;

import android.app.Activity;

/** The chart screen: the ABC reports only open it, after filling relatorios' chart slots. */
public class graficos extends Activity {
	public static Class<?> getObject() {
		return graficos.class;
	}
}
