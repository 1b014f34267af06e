package br.com.fenretia.VemovelFull2;

import android.app.Activity;

/** The supplier screen. */
public class fornecedores extends Activity {
	// The supplier chosen for the order in usage mode '2' (representante), cadfor.codigo.
	public static String _codigofornecedor = "";
	public static Class<?> getObject() {
		return fornecedores.class;
	}
}
