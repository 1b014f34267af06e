/*
 * Tests the map screen (mapa). setUp starts a local MapsServer in a temporary directory, gives the
 * app fresh SQL handles, starts main and seeds five clients, two orders and a no-sale visit.
 * openMap goes through the client search, which sets the city, and then opens mapa from main. mapa
 * writes mapalink.txt and uploads it, and the tests compare that file with the server's stored
 * copy and with the pages it serves. They also cover the progress dialog, toasts, the colour
 * options, cursor closing, GPS requests and leaving the screen.
 */
package br.com.fenretia.VemovelFull2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import servers.MapsServer;

@RunWith(RobolectricTestRunner.class)
public class MapaTest {
	/**
	 * Milliseconds in a day, as a long: 40 * DAY is 3,456,000,000, which is larger than an int can
	 * hold.
	 */
	private static final long DAY = 24L * 3600 * 1000;
	private MapsServer server;
	private Path serverDir;
	private main start;

	@Before
	public void setUp() throws Exception {
		serverDir = Files.createTempDirectory("maps");
		server = new MapsServer(serverDir).start("127.0.0.1", 80);
		// Robolectric keeps the app's static state from test to test (one process): give it this
		// test's application and let the screens open this test's database.
		anywheresoftware.b4a.BA.applicationContext = RuntimeEnvironment.getApplication();
		// New, uninitialized SQL objects, so that the screens open this test's database instead of
		// handles from the previous test.
		main.database = new anywheresoftware.b4a.sql.SQL();
		buscaclientes._database = new anywheresoftware.b4a.sql.SQL();
		mapa._database = new anywheresoftware.b4a.sql.SQL();
		start = Screens.start(main.class);
		// Order dates use the yyyy-MM-dd format: one order is from today and one from 40 days ago.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String old = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 40 * DAY));
		SQLiteDatabase db = Screens.db();
		db.execSQL("INSERT INTO cadcli (codigo,nome,endereco,cidade,estado,CEP) VALUES ('1','MERCADO BOM (LOJA 1)','RUA A, 100 (CENTRO)','CAMPINAS','SP','13000')");
		db.execSQL("INSERT INTO cadcli (codigo,nome,endereco,cidade,estado,CEP) VALUES ('2','PADARIA','AV B 200','CAMPINAS','SP','13001')");
		db.execSQL("INSERT INTO cadcli (codigo,nome,endereco,cidade,estado,CEP) VALUES ('3','BAR SEM NUMERO','RUA DO BAR','CAMPINAS','SP','13002')");
		db.execSQL("INSERT INTO cadcli (codigo,nome,endereco,cidade,estado,CEP) VALUES ('4','LOJA','RUA C 300','CAMPINAS','SP','13003')");
		db.execSQL("INSERT INTO cadcli (codigo,nome,endereco,cidade,estado,CEP) VALUES ('5','OUTRA CIDADE','RUA D 1','SOROCABA','SP','18000')");
		db.execSQL("INSERT INTO cadped (numero,valor,data,cliente) VALUES (10,150.5,?,'1')", new Object[] { today });
		db.execSQL("INSERT INTO cadped (numero,valor,data,cliente) VALUES (7,80,?,'2')", new Object[] { old });
		// The visit date is stored as dd/MM/yyyy, giving client 4 a no-sale visit today. The
		// padded values are kept exactly as written.
		db.execSQL("INSERT INTO cadvisita VALUES ('4','          ',?,'0',' Motivo:1-Comprador Ausente obs. VOLTAR',' ')",
				new Object[] { new SimpleDateFormat("dd/MM/yyyy").format(new Date()) });
		db.close();
	}

	@After
	public void tearDown() {
		// Stopping the server frees its port for the next test's setUp.
		server.stop();
	}

	/** Runs the main looper until the condition holds (the upload and its answer run on other threads). */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of running the looper and sleeping 20 ms, about ten seconds, before the
		// assertion below fails with "timed out".
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	private static String fetch(String url) throws Exception {
		// Reads the whole response body and decodes it as UTF-8.
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString(StandardCharsets.UTF_8);
		}
	}

	/**
	 * Taps title on main's list and returns the screen started from the activity given.
	 */
	private Activity tap(Activity from, String title) throws Exception {
		ListView list = main.mostCurrent._lstmenu.getObject();
		int i = Screens.indexOfTitle(list, title);
		assertTrue(title + " is on main's list", i >= 0);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		return Screens.startNext(from);
	}

	/** Picks the client in the client search (which sets the city filter), then opens the map. */
	private mapa openMap(String clientCode) throws Exception {
		Activity search = tap(start, "buscaclientes");
		ListView clients = search.findViewById(R.id.lstclientes);
		int row = Screens.indexOfTitle(clients, clientCode + " - CAMPINAS");
		clients.performItemClick(clients.getAdapter().getView(row, null, clients), row, row);
		Screens.settle();
		// The map is opened from main after the search has set the city.
		return (mapa) tap(start, "mapa");
	}

	/**
	 * Turns the IOException into an AssertionError so that stored() can be used inside a
	 * BooleanSupplier, which cannot throw checked exceptions.
	 */
	private String stored() {
		try {
			return String.valueOf(server.storedList());
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	private static String loadedUrl(mapa m) {
		return shadowOf((WebView) m.findViewById(R.id.web)).getLastLoadedUrl();
	}

	/**
	 * The list the screen writes, read back from fenretia/txt in internal storage.
	 */
	private static String localList() throws Exception {
		return anywheresoftware.b4a.objects.streams.File.ReadString(
				anywheresoftware.b4a.objects.streams.File.getDirInternal() + "/fenretia/txt", "mapalink.txt");
	}

	@Test
	public void openingWritesTheCitysClientsWithTheirStatus() throws Exception {
		mapa m = openMap("2");
		assertEquals("Cidade: CAMPINAS", ((TextView) m.findViewById(R.id.label1)).getText().toString());
		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		String old = new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - 40 * DAY));
		// clients with a number in the address, by CEP; the device's (default) position on each
		assertEquals("end1=RUA+A+100,CENTRO,CAMPINAS,SP;\natend1=S;\nnome1=MERCADO+BOM;\nped1=10 R$150.5;\ndata1=" + today
				+ ";\nlatitude1=0;\nlongitude1=0;\n"
				+ "end2=AV+B+200,,CAMPINAS,SP;\natend2=N;\nnome2=PADARIA;\nped2=7 R$80;\ndata2=" + old
				+ ";\nlatitude2=0;\nlongitude2=0;\n"
				+ "end3=RUA+C+300,,CAMPINAS,SP;\natend3=S;\nnome3=LOJA;\nped3=NAOVENDA - Motivo:1-Comprador Ausente obs. VOLTAR;\ndata3="
				+ today + ";\nlatitude3=0;\nlongitude3=0;\n", localList());
	}

	@Test
	public void theUploadedListIsShownOnTheMapOrAsARoute() throws Exception {
		mapa m = openMap("4");
		// The page loads only after the upload has finished and been answered.
		waitFor(() -> loadedUrl(m) != null);
		assertEquals("http://maps.example/projeto/plota2.php", loadedUrl(m));
		// The server's stored copy matches the local file exactly.
		assertEquals(localList(), server.storedList());
		String page = fetch(loadedUrl(m));
		assertTrue(page, page.contains("<li id=\"cliente1\" class=\"green\">MERCADO BOM | RUA A 100,CENTRO,CAMPINAS,SP | 10 R$150.5"));
		assertTrue(page, page.contains("<li id=\"cliente2\" class=\"red\">PADARIA"));
		assertFalse(page, page.contains("BAR SEM NUMERO") || page.contains("OUTRA CIDADE"));
		// the progress dialog stays until the page has loaded
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		WebView web = m.findViewById(R.id.web);
		shadowOf(web).getWebViewClient().onPageFinished(web, loadedUrl(m));
		assertFalse(progress.isShowing());

		// a client search by exact match gives the route page
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.settle();
		// The flag is static, so it is reset in finally to keep it from reaching later tests.
		buscaclientes._exactmatch = true;
		try {
			mapa route = (mapa) tap(start, "mapa");
			waitFor(() -> loadedUrl(route) != null);
			assertEquals("http://maps.example/rotas/index.php", loadedUrl(route));
			assertTrue(fetch(loadedUrl(route)).contains("<ol>\n<li id=\"cliente1\" class=\"green\">MERCADO BOM"));
		} finally {
			buscaclientes._exactmatch = false;
		}
	}

	@Test
	public void anUploadErrorShowsAMessage() throws Exception {
		// With the server stopped, the upload fails: a toast appears, the progress dialog closes
		// and no page is loaded.
		server.stop();
		mapa m = openMap("4");
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Erro ao enviar os clientes para o mapa"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(loadedUrl(m));
	}

	@Test
	public void theOptionsSwitchTheGreenRule() throws Exception {
		mapa m = openMap("4");
		// Waits for the first upload, in which client 2 is not green.
		waitFor(() -> stored().contains("atend2=N;"));
		((RadioButton) m.findViewById(R.id.opc2)).performClick();
		assertTrue(ShadowToast.showedToast("Mostrando verde todos os clientes que compraram alguma vez"));
		assertTrue(localList().contains("atend2=S;"));
		waitFor(() -> stored().contains("atend2=S;"));

		((RadioButton) m.findViewById(R.id.opc1)).performClick();
		assertTrue(ShadowToast.showedToast("Mostrando verde todos os clientes que compraram esta semana"));
		waitFor(() -> stored().contains("atend2=N;"));
	}

	@Test
	public void eachClientsOrderQueryIsClosed() throws Exception {
		SQLiteDatabase db = Screens.db();
		// A sixth client in the city, whose only order is long past; its CEP sorts it last, so it
		// is entry 4 in the list.
		db.execSQL("INSERT INTO cadcli (codigo,nome,endereco,cidade,estado,CEP) VALUES ('6','ULTIMO','RUA E 5','CAMPINAS','SP','13009')");
		db.execSQL("INSERT INTO cadped (numero,valor,data,cliente) VALUES (9,60,'2000-01-10','6')");
		db.close();
		mapa m = openMap("4");
		assertTrue(mapa._ordercursor.getObject().isClosed()); // an old order: the no-sale query after it
		((RadioButton) m.findViewById(R.id.opc2)).performClick();
		assertTrue(mapa._ordercursor.getObject().isClosed()); // the order itself
		// Under option 2 the old order is enough to make it green.
		waitFor(() -> stored().contains("atend4=S;"));
	}

	@Test
	public void backClearsTheCacheStopsTheGpsAndHomeClosesTheMap() throws Exception {
		mapa m = openMap("4");
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The open map has a GPS request registered.
		assertFalse(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
		// A fresh WebView is swapped in so that it records the clearCache call made on Back.
		WebView fresh = new WebView(m);
		m._web.setObject(fresh);
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.settle();
		assertTrue(shadowOf(fresh).wasClearCacheCalled() && shadowOf(fresh).didClearCacheIncludeDiskFiles());
		assertTrue(m.isFinishing());
		m.onPause(); // as Android pauses a closing screen: the GPS stops, nothing is built or sent again
		assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

		// The Home key also finishes a newly opened map.
		mapa again = (mapa) tap(start, "mapa");
		again.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
		assertTrue(again.isFinishing());
	}
}
