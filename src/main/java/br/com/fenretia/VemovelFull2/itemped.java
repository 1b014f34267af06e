package br.com.fenretia.VemovelFull2;

import android.app.Activity;

/** The order items screen: the order header and the reports open it. */
public class itemped extends Activity {
	// Whether an order's items are being edited (the lists opened from it pick products into it),
	// and the picked product's code, padded to 15 as in ambiente.codveio.
	public static boolean _isediting = false;
	public static String _codveio = "";
	public static Class<?> getObject() {
		return itemped.class;
	}
}
