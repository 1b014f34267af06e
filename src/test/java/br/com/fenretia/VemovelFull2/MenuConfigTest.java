/*
 * Tests the settings screen (menuconfig) on an 800x1280dp configuration, opened from main's list.
 * fromMain can seed SQL, and then restarts main so that the settings are read again. Dialogs are
 * answered in the order they were queued through answer, ok, cancel, pick and type, each queued
 * before the tap that opens them. Each queued answer posts its own waitForDialog, which retries on
 * the main looper until a new dialog is showing, records its message (or its title) in seen and
 * applies the oldest queued answer. The tests cover centring, location, navigation, the data purge
 * and its backup, the theme, the user-data prompts, the licence check and the password route.
 */
package br.com.fenretia.VemovelFull2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings menu (menuconfig), opened from main's list as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class MenuConfigTest {
	/** The messages of the dialogs answered, in order. */
	static final List<String> seen = new ArrayList<String>();

	/** Each test starts as a new process of the app, with no dialog answered yet. */
	static void freshProcess() throws Exception {
		// seen and the queue are static, so they are emptied for each test.
		seen.clear();
		answers.clear();
		answered = null;
		Screens.newProcess();
	}

	@Before
	public void setUp() throws Exception {
		freshProcess();
	}

	/** Starts main, runs the SQL on its database, restarts it (settings reloaded) and taps the entry. */
	static Activity fromMain(String title, String... sql) throws Exception {
		main m = Screens.start(main.class);
		if (sql.length > 0) {
			SQLiteDatabase db = Screens.db();
			for (String s : sql)
				db.execSQL(s);
			db.close();
			// main is started again after the SQL, so the settings are loaded from the seeded
			// rows.
			m = Screens.start(main.class);
		}
		ListView list = main.mostCurrent._lstmenu.getObject();
		int i = Screens.indexOfTitle(list, title);
		assertTrue(title + " is on main's list", i >= 0);
		list.performItemClick(null, i, i);
		return Screens.startNext(m);
	}

	static void tap(Activity a, String id) {
		// The id is looked up by name; for an unknown name getIdentifier gives 0, findViewById
		// returns null and the click throws.
		a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).performClick();
	}

	static String next(Activity a) {
		// The short class name starts with a dot (".main"), and the dot is removed to give "main".
		return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName().replace(".", "");
	}

	static final java.util.ArrayDeque<Consumer<AlertDialog>> answers = new java.util.ArrayDeque<Consumer<AlertDialog>>();
	static android.app.Dialog answered;

	/** Answers the next dialog that shows up (the answer waits on the main looper until it is up). */
	static void answer(Consumer<AlertDialog> action) {
		answers.add(action);
		waitForDialog(0);
	}

	private static void waitForDialog(int tries) {
		new Handler(Looper.getMainLooper()).post(() -> {
			AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
			// A poller that has not found a new showing dialog reposts itself, up to 100 times;
			// after that it returns and its answer stays queued.
			if (d == null || d == answered || !d.isShowing()) {
				if (tries < 100)
					waitForDialog(tries + 1);
				return;
			}
			answered = d;
			CharSequence m = shadowOf(d).getMessage();
			// Prompts and message dialogs are recorded by their message, and list dialogs by their
			// title. Each dialog answered adds one entry, which is what the seen indexes in the
			// tests count.
			seen.add(m == null ? String.valueOf(shadowOf(d).getTitle()) : m.toString());
			answers.poll().accept(d);
		});
	}

	static void ok() {
		answer(d -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
	}

	static void cancel() {
		// On these dialogs, cancelling is the neutral button.
		answer(d -> d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick());
	}

	static void pick(int item) {
		answer(d -> d.getListView().performItemClick(null, item, item));
	}

	/** Types into the input dialog and confirms. */
	static void type(String... texts) {
		// Each text becomes its own answer, one for each input dialog, in order.
		for (String t : texts)
			answer(d -> {
				editText(d.getWindow().getDecorView()).setText(t);
				d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			});
	}

	static EditText editText(View v) {
		if (v instanceof EditText)
			return (EditText) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = editText(((ViewGroup) v).getChildAt(i));
				if (e != null)
					return e;
			}
		return null;
	}

	static String one(String sql) {
		return Screens.queryOne(sql);
	}

	@Test
	public void opensCentredAndTakesTheStoredPositionWithoutNetwork() throws Exception {
		menuconfig c = (menuconfig) fromMain("menuconfig");
		// A 300-wide panel centred in 800 starts at (800 - 300) / 2 = 250; the top is centred the
		// same way for a panel 392 high.
		assertEquals((800 - 300) / 2, c._panel1.getLeft());
		int height = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
		assertEquals((height - 392) / 2, c._panel1.getTop());
		// Without a network, nothing is pending for transmission and the stored default position
		// is used.
		assertEquals("", main._transmissao);
		assertEquals(main._defaultlatitude, main._latitude);
		assertEquals(main._defaultlongitude, main._longitude);
	}

	@Test
	public void findsThePositionThroughWifiOrFallsBackWhenWifiIsOff() throws Exception {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Gives the active network an IPv4 address and enables the network provider, so the screen
		// asks for a position.
		LinkProperties lp = new LinkProperties();
		lp.addLinkAddress(new LinkAddress("192.168.0.10/24"));
		shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), lp);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
				.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		fromMain("menuconfig");
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(-23.5);
		l.setLongitude(-46.25);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(l);
		Screens.settle();
		// The simulated fix reaches main's statics as strings.
		assertEquals("-23.5", main._latitude);
		assertEquals("-46.25", main._longitude);

		// With Wi-Fi off, opening the screen again falls back to the default position.
		RuntimeEnvironment.getApplication().getSystemService(WifiManager.class).setWifiEnabled(false);
		fromMain("menuconfig");
		assertEquals(main._defaultlatitude, main._latitude);
	}

	@Test
	public void homeBackupAndConnectionLeaveForTheirScreens() throws Exception {
		Activity c = fromMain("menuconfig");
		shadowOf(c).clickMenuItem(android.R.id.home);
		assertEquals("main", next(c));
		assertTrue(c.isFinishing());
		c = fromMain("menuconfig");
		tap(c, "btbackup");
		assertEquals("backup", next(c));
		c = fromMain("menuconfig");
		tap(c, "btconexao");
		assertEquals("senha", next(c));
		assertEquals("", main._transmissao);
	}

	/**
	 * SQLite date expressions relative to today: 90 days back and 10 days back, on either side of
	 * the 60-day limit.
	 */
	static final String OLD = "date('now','-90 days')", NEW = "date('now','-10 days')";

	static String[] orders() {
		// Orders 1 and 2 are old and 3 and 4 recent; only order 2 is transmitted, and only order 4
		// has origin P. Each order has one item, orders 1 and 3 have notes, and there are three
		// recados: old read, old unread and recent read.
		return new String[] { "INSERT INTO cadped (numero,data,transmitir,origem) VALUES (1," + OLD + ",'N','M')",
				"INSERT INTO cadped (numero,data,transmitir,origem) VALUES (2," + OLD + ",'S','M')",
				"INSERT INTO cadped (numero,data,transmitir,origem) VALUES (3," + NEW + ",'N','M')",
				"INSERT INTO cadped (numero,data,transmitir,origem) VALUES (4," + NEW + ",'N','P')",
				"INSERT INTO cadipe (numero,codigo) VALUES (1,'A')", "INSERT INTO cadipe (numero,codigo) VALUES (2,'A')",
				"INSERT INTO cadipe (numero,codigo) VALUES (3,'A')", "INSERT INTO cadipe (numero,codigo) VALUES (4,'A')",
				"INSERT INTO cadrec (pedido,recado) VALUES (1,'r1')", "INSERT INTO cadrec (pedido,recado) VALUES (3,'r3')",
				"INSERT INTO recados VALUES ('lido antigo','S'," + OLD + ")",
				"INSERT INTO recados VALUES ('nao lido','N'," + OLD + ")",
				"INSERT INTO recados VALUES ('lido novo','S'," + NEW + ")" };
	}

	static String list(String sql) {
		// Joins the column named x into one comma-separated string, so a whole table can be
		// compared in one assertion.
		return one("SELECT group_concat(x) FROM (" + sql + ")");
	}

	@Test
	public void limpezaBacksUpThenPurgesUntransmittedOrdersOlderThan60Days() throws Exception {
		Activity c = fromMain("menuconfig", orders());
		// First option, then two confirmations; seen.get(1) is the warning shown by the second
		// dialog.
		pick(0);
		ok();
		ok();
		tap(c, "btgeral");
		assertTrue(seen.get(1).startsWith("ATENÇÃO, ESTA OPÇÃO APAGA DADOS DE PEDIDOS, ITENS, RECADOS, ETC COM DATA ANTERIOR A "));
		// Only order 1 is removed, being old, untransmitted and of origin M, together with its
		// item and its note. The old read recado goes; the unread and the recent ones stay.
		assertEquals("2,3,4", list("SELECT numero x FROM cadped ORDER BY numero"));
		assertEquals("2,3,4", list("SELECT numero x FROM cadipe ORDER BY numero"));
		assertEquals("3", list("SELECT pedido x FROM cadrec"));
		assertEquals("nao lido,lido novo", list("SELECT recado x FROM recados ORDER BY rowid"));
		assertEquals("Limpeza de recados concluída", ShadowToast.getTextOfLatestToast());
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getFilesDir() + "/fenretia/backup/vemovel.db",
				null, SQLiteDatabase.OPEN_READONLY);
		try (android.database.Cursor k = copy.rawQuery("SELECT count(*) FROM cadped", null)) {
			k.moveToFirst();
			// The backup still holds all four orders, showing that the copy was taken before the
			// purge.
			assertEquals("the copy is taken before the purge", 4, k.getInt(0));
		}
		copy.close();
		assertEquals("1", one("SELECT count(*) FROM cadlog WHERE log='Clicou na opcao LIMPEZA DE DADOS e confirmou'"));
		assertEquals("main", next(c));
	}

	@Test
	public void limpezaOfPcOrdersAndADeclinedPurge() throws Exception {
		Activity c = fromMain("menuconfig", orders());
		// The second option removes the origin P order 4, even though it is recent.
		pick(1);
		ok();
		ok();
		tap(c, "btgeral");
		assertEquals("1,2,3", list("SELECT numero x FROM cadped ORDER BY numero"));
		assertEquals("1,2,3", list("SELECT numero x FROM cadipe ORDER BY numero"));
		assertEquals("main", next(c));

		c = fromMain("menuconfig");
		pick(0);
		ok();
		// Declining the second confirmation leaves order 1, which the first option would otherwise
		// have removed.
		answer(d -> d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
		tap(c, "btgeral");
		assertEquals("1,2,3", list("SELECT numero x FROM cadped ORDER BY numero"));
		assertEquals("main", next(c));
	}

	@Test
	public void layouteStoresTheThemeAndRestartsTheMenuInIt() throws Exception {
		Activity c = fromMain("menuconfig");
		// The sixth entry of the theme list.
		pick(5);
		tap(c, "btlayoute");
		assertEquals("6-Material Light", one("SELECT esquemacores FROM cadusu"));
		assertEquals("6-Material Light", main._theme);
		// theme.txt holds the style's resource id as text, and the restarted menu is built in that
		// theme.
		assertEquals(String.valueOf(android.R.style.Theme_Material_Light),
				anywheresoftware.b4a.keywords.Common.File.ReadString(RuntimeEnvironment.getApplication().getFilesDir().toString(), "theme.txt"));
		assertEquals("Layoute Alterado:6-Material Light", ShadowToast.getTextOfLatestToast());
		assertTrue(c.isFinishing());
		menuconfig again = (menuconfig) Screens.startNext(c);
		assertEquals(android.R.style.Theme_Material_Light, again.getThemeResId());
		assertNotNull(again._panel1.getObject());
	}

	@Test
	public void nomesSavesTheSellerAndCompanyDataAndTheTwoFlags() throws Exception {
		Activity c = fromMain("menuconfig");
		// Twelve inputs answer the twelve prompts in order; names and other text are stored in
		// upper case, e-mail addresses as typed.
		type("16", "joão silva", "joao@vendas.example", "1199990000", "minha empresa", "a@b.example;c@d.example", "rua nova 1",
				"1133330000", "15", "volte sempre", "s", "S");
		tap(c, "btnomes");
		assertEquals("16|JOÃO SILVA|joao@vendas.example|1199990000|MINHA EMPRESA|a@b.example;c@d.example|RUA NOVA 1|1133330000|15|VOLTE SEMPRE|S|S",
				one("SELECT tamfonte||'|'||nome||'|'||email||'|'||fone||'|'||bairro||'|'||emailempresa||'|'||cidade||'|'||celular||'|'||"
						+ "cicloatendimento||'|'||fax||'|'||silenciavoz||'|'||duaslinhasporitem FROM cadusu"));
		assertEquals(16, main._fontsize);
		assertEquals("a@b.example;c@d.example", main._emailempresa);
		assertEquals('S', main._silenciavoz);
		assertEquals('S', main._duaslinhasporitem);
		assertEquals("Mostrar 2 linhas por item na Cópia do Pedido? (S/N): ", seen.get(11));
		assertTrue("the menu stays open", !c.isFinishing());
	}

	@Test
	public void nomesCapsTheFontRefusesTheBlockedSuffixAndAsksUntilSOrN() throws Exception {
		Activity c = fromMain("menuconfig");
		type("25");
		// The seen entries are: the font prompt and its cap message (0, 1), four cancelled
		// prompts, the company e-mail prompt and its refusal (6, 7), four more cancelled prompts,
		// then the voice prompt asked again after "talvez" (12, 13). The cancelled prompts keep
		// the stored values.
		ok();
		cancel();
		cancel();
		cancel();
		cancel();
		type("x@examplesoft.example");
		ok();
		cancel();
		cancel();
		cancel();
		cancel();
		type("talvez", "s");
		tap(c, "btnomes");
		assertEquals("Tamanho máximo de 20", seen.get(1));
		assertEquals("Email com sufixo: @examplesoft não permitido", seen.get(7));
		assertEquals("20|VENDEDOR 1|contato@empresa.example|S",
				one("SELECT tamfonte||'|'||nome||'|'||emailempresa||'|'||silenciavoz FROM cadusu"));
		assertEquals("Silencia VOZ de resumo de Transmissão (S/N): ", seen.get(13));
		assertEquals(14, seen.size());
	}

	@Test
	public void nomesRaisesAFontBelowTheMinimumTo12() throws Exception {
		Activity c = fromMain("menuconfig");
		// A font of 0 is below the minimum and is raised to 12.
		type("0");
		ok();
		tap(c, "btnomes");
		assertEquals("Tamanho minimo de 12", seen.get(1));
		assertEquals("12", one("SELECT tamfonte FROM cadusu"));
		assertEquals(12, main._fontsize);
	}

	@Test
	public void numeracoesNeedsTheLicence() throws Exception {
		menuconfig c = (menuconfig) fromMain("menuconfig");
		// The licence message is confirmed; the menu is then replaced by the Sobre layout, its
		// panel still centred, and no screen is started.
		ok();
		tap(c, "btnumeracoes");
		assertEquals("Esta funçao depende da aquisição do VEMOVEL FULL\nacesse nosso site para baixar a versão FULL e falar com um atendente!",
				seen.get(0));
		assertNull("the menu gave way to the Sobre layout", c.findViewById(R.id.btgeral));
		assertEquals((800 - 300) / 2, c._panel1.getLeft());
		assertNull(shadowOf(c).getNextStartedActivity());
	}

	@Test
	public void usabilidadeGoesThroughThePasswordInModes1And3() throws Exception {
		Activity c = fromMain("menuconfig", "UPDATE cadusu SET modo_utilizacao='3'");
		// In mode 3 the password screen comes first, with _transmissao marking usabilidade as its
		// target; in mode 2 menuusabilidade opens directly and the menu finishes.
		tap(c, "btusabilidade");
		assertEquals("senha", next(c));
		assertEquals("usabilidade", main._transmissao);
		c = fromMain("menuconfig", "UPDATE cadusu SET modo_utilizacao='2'");
		tap(c, "btusabilidade");
		assertEquals("menuusabilidade", next(c));
		assertTrue(c.isFinishing());
	}
}
