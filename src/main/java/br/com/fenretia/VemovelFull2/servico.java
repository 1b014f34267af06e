package br.com.fenretia.VemovelFull2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The background service: the backup screen only stops it. */
public class servico extends Service {
	public static Class<?> getObject() {
		return servico.class;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
