package br.com.fenretia.VemovelFull2;

import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class McScratchTest {
	@Test
	public void a() throws Exception {
		long t = System.currentTimeMillis();
		MenuConfigTest.freshProcess();
		System.out.println("wifi " + RuntimeEnvironment.getApplication().getSystemService(WifiManager.class).isWifiEnabled());
		LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		System.out.println("net provider " + lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) + " " + lm.getAllProviders());
		main m = Screens.start(main.class);
		System.out.println("main started " + (System.currentTimeMillis() - t));
		MenuConfigTest.fromMain("menuconfig");
		System.out.println("menuconfig started " + (System.currentTimeMillis() - t));
	}
	@Test
	public void b() throws Exception {
		long t = System.currentTimeMillis();
		MenuConfigTest.freshProcess();
		MenuConfigTest.fromMain("menuconfig");
		System.out.println("B menuconfig started " + (System.currentTimeMillis() - t));
	}
}
