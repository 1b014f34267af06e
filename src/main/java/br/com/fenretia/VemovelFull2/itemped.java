package br.com.fenretia.VemovelFull2;

import android.app.Activity;

/** The order items screen: the order header and the reports open it. */
public class itemped extends Activity {
	public static Class<?> getObject() {
		return itemped.class;
	}
}
