/*
 * Robolectric tests for the servidor screen, which holds the seller's server settings in cadusu.
 * Each test starts main, runs its SQL on the live database, then opens the screen from main's
 * list. DialogAnswers answers the dialogs in order and records each one's title and text in seen,
 * so indexes into seen count every dialog of the test. NetServers plays the company server and the
 * mail server. The tests check cadusu, the ranges that server hands back, the mail and toasts.
 */
package br.com.fenretia.VemovelFull2;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServidorTest {
	/**
	 * Started anew in setUp for each test and closed in tearDown.
	 */
	private NetServers servers;
	private final DialogAnswers answers = new DialogAnswers();

	/** A new process for each test, with no event waits or handlers left from the one before. */
	static void freshProcess() throws Exception {
		// Clearing the modules' process BAs makes the next screen build a new one, and with it a
		// new SharedProcessBA. Waiting subs and loaded subs from the last test are then dropped.
		Screens.newProcess();
		main.processBA = null;
		servidor.processBA = null;
		backup.processBA = null;
	}

	@Before
	public void setUp() throws Exception {
		freshProcess();
		servers = new NetServers();
	}

	@After
	public void tearDown() {
		if (servers != null)
			servers.close();
	}

	/** Main, the given SQL run on the live database, then the screen picked from main's list. */
	Activity open(String title, String... sql) throws Exception {
		return open(answers, title, sql);
	}

	/** Main, the SQL, then the screen from main's list, the answers waiting for its dialogs. */
	static Activity open(DialogAnswers answers, String title, String... sql) throws Exception {
		// Main is started first because the screen is only reached through its list. The SQL runs
		// after main has started.
		main m = Screens.start(main.class);
		SQLiteDatabase db = Screens.db();
		for (String s : sql)
			db.execSQL(s);
		db.close();
		ListView menu = main.mostCurrent._lstmenu.getObject();
		int i = Screens.indexOfTitle(menu, title);
		assertTrue(title + " is on main's list", i >= 0);
		// Armed before the click, so the dialogs the new screen shows while it is created already
		// find answers.
		answers.arm();
		menu.performItemClick(null, i, i);
		return Screens.startNext(m);
	}

	/**
	 * Fails with a NullPointerException when the screen started nothing.
	 */
	static String startedNext(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private static String field(int id) {
		return ((EditText) servidor.mostCurrent.findViewById(id)).getText().toString();
	}

	@Test
	public void opensWithTheCadusuSettingsOrReturnsWhenThereIsNoRow() throws Exception {
		// The first wizard dialog is left unanswered, so the screen shows the cadusu values and
		// closes.
		answers.ignore(); // the wizard's first dialog, unanswered: the screen closes
		servidor s = (servidor) open("servidor",
				"UPDATE cadusu SET ftparea='34', ftpservidor='ftp.example', ftpporta='2121', ftpusuario='loja@empresa.example', ftpsenha='S3', ftppastabase='palms'");
		assertEquals("[Entre código da área: Digite o codigo do vendedor]", answers.seen.toString());
		assertEquals("34|ftp.example|2121|loja@empresa.example|S3|palms", field(R.id.txarea) + "|" + field(R.id.txservidor) + "|"
				+ field(R.id.txporta) + "|" + field(R.id.txusuario) + "|" + field(R.id.txsenha) + "|" + field(R.id.txpastabase));
		assertTrue(s.isFinishing());

		answers.click(BUTTON_POSITIVE).ignore();
		// With cadusu empty, the error is the test's second dialog (seen index 1), after the one
		// from the first open. The screen closes and returns to main.
		s = (servidor) open("servidor", "DELETE FROM cadusu");
		assertEquals("erro Cadusu: Arquivo cadusu em branco, verifique", answers.seen.get(1));
		assertTrue(s.isFinishing());
		assertEquals(main.class.getName(), startedNext(s));
	}

	@Test
	public void wizardChecksTheAreaAndUserAndCancelReturnsToMain() throws Exception {
		// Two spaces count as no area: a warning follows, the wizard stops, and the form stays
		// open.
		answers.type("  ").click(BUTTON_POSITIVE);
		servidor s = (servidor) open("servidor");
		assertEquals("Atenção: Favor digitar corretamente dados de área", answers.seen.get(1));
		assertFalse("the form stays", s.isFinishing());

		answers.type("7").type("loja@x").click(BUTTON_POSITIVE);
		s.findViewById(R.id.btconfigrapida).performClick();
		// The user "loja@x" is refused because it has an @.
		assertEquals("Usuário FTP: Usuário Servidor FTP:", answers.seen.get(3));
		assertEquals("ATENÇÃO: Digite corretamente usuário (Não pode ter @ ou deixar em branco)", answers.seen.get(4));
		assertFalse(s.isFinishing());

		// The neutral button leaves the wizard for main without saving, so ftparea keeps 999999.
		answers.click(android.content.DialogInterface.BUTTON_NEUTRAL);
		s.findViewById(R.id.btconfigrapida).performClick();
		assertTrue(s.isFinishing());
		assertEquals(main.class.getName(), startedNext(s));
		assertEquals("999999", Screens.queryOne("SELECT ftparea FROM cadusu"));
	}

	@Test
	public void wizardUsesTheAreaDefaultsChecksTheRangesAndSavesEverything() throws Exception {
		// The area "0012" is saved as 12, and the user " Loja Modelo " as "lojamodelo", as the
		// confirmation below shows.
		answers.type("0012").type(" Loja Modelo ");
		servidor s = (servidor) open("servidor", "UPDATE cadusu SET modo_utilizacao='2'");
		// the server holds nothing for this seller: the dialogs offer the area's ranges
		answers.input("Pedido Inicial", "120000", "950000").click(BUTTON_POSITIVE) // reserved to the PC
				.input("Pedido Final", "129999", "").click(BUTTON_POSITIVE) // empty: the default, below the initial
				.input("Pedido Inicial", "950000", "120500").input("Pedido Final", "", "129000")
				.input("Cliente Inicial", "12000", "12999").input("Cliente Final", "12999", "12000").click(BUTTON_POSITIVE)
				.input("Cliente Inicial", "12999", "").input("Cliente Final", "12000", "").click(BUTTON_POSITIVE);
		answers.waitUntil(() -> s.isFinishing());
		// The initial order 950000 falls in 900000–999999, which is kept for the PC. The dialogs
		// then refuse a final below the initial, for orders and for clients, until 120500–129000
		// and 12000–12999 are given.
		assertEquals("Atenção: Atenção, esta sequência de numeração (900000 à 999999) é reservada ao PC", answers.seen.get(3));
		assertEquals("Atenção: Atenção, pedido final não pode ser menor que pedido inicial", answers.seen.get(5));
		assertEquals("Atenção: Atenção, Cliente final não pode ser menor que Cliente inicial", answers.seen.get(10));
		assertEquals("Confirmação: Confirma configuração do vendedor: 12 e usuário: lojamodelo?", answers.seen.get(13));
		// proximo_cli starts at cliente_ini (12000), and modo_utilizacao '2' is replaced by '1' in
		// cadusu and in main.
		assertEquals("12|ftp.example|21|lojamodelo@empresa.example|<SENHA_FTP_2>|palms|12|120500|129000|12000|12999|12000|1",
				Screens.queryOne("SELECT ftparea||'|'||ftpservidor||'|'||ftpporta||'|'||ftpusuario||'|'||ftpsenha||'|'||ftppastabase||'|'||"
						+ "codigo||'|'||pedido_ini||'|'||pedido_fin||'|'||cliente_ini||'|'||cliente_fin||'|'||proximo_cli||'|'||modo_utilizacao FROM cadusu"));
		assertEquals('1', main._modo_utilizacao);
		// then saved and sent: the company server holds the new ranges
		answers.waitUntil(() -> stored("lojamodelo", "12") != null);
		assertEquals("120500-129000 12000-12999", ranges("lojamodelo", "12"));
	}

	@Test
	public void wizardOffersTheRangesTheServerHolds() throws Exception {
		get("http://gestor.example/Configuracoes/GravaConfiguracao.php?USUARIOFTP=vendas&CODVEND=12&DATAAPARELHO=01/02/2024"
				+ "&PEDIDOINI=120001&PEDIDOFIM=125000&CLIINI=12100&CLIFIM=12500&TELAINI=VENDEDOR%201");
		answers.type("12").type("vendas");
		servidor s = (servidor) open("servidor");
		answers.input("Pedido Inicial", "120001", null).input("Pedido Final", "125000", null).input("Cliente Inicial", "12100", null)
				.input("Cliente Final", "12500", null).click(BUTTON_POSITIVE);
		answers.waitUntil(() -> s.isFinishing());
		assertEquals("120001|125000|12100|12500|12100|vendas@empresa.example|VENDAS_FTP|public_ftp".replace("VENDAS_FTP", "<SENHA_FTP_3>"),
				Screens.queryOne("SELECT pedido_ini||'|'||pedido_fin||'|'||cliente_ini||'|'||cliente_fin||'|'||proximo_cli||'|'||ftpusuario||'|'||ftpsenha||'|'||ftppastabase FROM cadusu"));
	}

	@Test
	@Config(qualifiers = Screens.PHONE)
	public void saveChecksEachFieldUpdatesCadusuAndSendsTheConfiguration() throws Exception {
		answers.type("").click(BUTTON_POSITIVE); // the wizard stops at the empty area: the form stays
		servidor s = (servidor) open("servidor", "UPDATE cadusu SET pedido_ini='340000', pedido_fin='349999', proximo_cli='34010', cliente_fin='34999'");
		Screens.assertWholeAndCentred(s.findViewById(R.id.panel1));
		int[] ids = { R.id.txarea, R.id.txservidor, R.id.txporta, R.id.txusuario, R.id.txsenha, R.id.txpastabase };
		String[] values = { "34", "ftp.example", "21", "Loja@empresa.example", "S3", "palms" };
		String[] messages = { "Área incorreta: Atenção, preencher corretamente a área", "Erro: Atenção, preencher corretamente Servidor",
				"Erro: Atenção, preencher corretamente Porta", "Erro: Atenção, preencher corretamente Usuário",
				"Erro: Atenção, preencher corretamente Senha", "Erro: Atenção, preencher corretamente Pasta base" };
		// Each pass blanks one field with a space. Save then shows that field's message, and
		// nothing is written: ftparea stays 999999.
		for (int empty = 0; empty < ids.length; empty++) {
			for (int i = 0; i < ids.length; i++)
				((EditText) s.findViewById(ids[i])).setText(i == empty ? " " : values[i]);
			answers.click(BUTTON_POSITIVE);
			s.findViewById(R.id.btsalvar).performClick();
			assertEquals(messages[empty], answers.seen.get(answers.seen.size() - 1));
			assertEquals("999999", Screens.queryOne("SELECT ftparea FROM cadusu"));
		}
		((EditText) s.findViewById(R.id.txpastabase)).setText("palms");
		s.findViewById(R.id.btsalvar).performClick();
		// The area 34 is also saved as codigo. The user is kept as typed, capital letter included.
		assertEquals("34|34|ftp.example|21|Loja@empresa.example|S3|palms", Screens.queryOne(
				"SELECT codigo||'|'||ftparea||'|'||ftpservidor||'|'||ftpporta||'|'||ftpusuario||'|'||ftpsenha||'|'||ftppastabase FROM cadusu"));
		answers.waitUntil(() -> s.isFinishing() && servers.mail.getReceivedMessages().length == 1);
		assertEquals(main.class.getName(), startedNext(s));
		Map<String, String> held = stored("loja", "34");
		// The client range sent starts at proximo_cli, 34010, not at cliente_fin's partner, so the
		// range reads 34010–34999.
		assertEquals("340000-349999 34010-34999", ranges("loja", "34"));
		assertEquals("VENDEDOR 1", held.get("TELAINI"));
		assertEquals("Configurações do vendedor 34", servers.mail.getReceivedMessages()[0].getSubject());
		answers.waitUntil(() -> "Configurações Enviadas com sucesso!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void exitBackAndHomeReturnToMain() throws Exception {
		// 0 stands for the Sair button; the other two are keys sent to onKeyDown.
		int[] ways = { 0, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME };
		for (int way : ways) {
			answers.type("").click(BUTTON_POSITIVE);
			servidor s = (servidor) open("servidor");
			assertFalse(s.isFinishing());
			if (way == 0)
				s.findViewById(R.id.btsair).performClick();
			else {
				s.onKeyDown(way, new KeyEvent(KeyEvent.ACTION_DOWN, way));
				Screens.settle();
			}
			assertTrue(s.isFinishing());
			assertEquals(main.class.getName(), startedNext(s));
		}
	}

	/**
	 * The IOException becomes an AssertionError so the waitUntil lambdas can call this.
	 */
	private Map<String, String> stored(String user, String seller) {
		try {
			return servers.company.configuration(user, seller);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** "orders clients" as the company server answers the wizard for that user and seller. */
	static String ranges(String user, String seller) throws Exception {
		return get("http://gestor.example/Numeracoes/ConfiguraPedidos.php?ftp=" + user + "&vendedor=" + seller) + " "
				+ get("http://gestor.example/Numeracoes/ConfiguraClientes.php?ftp=" + user + "&vendedor=" + seller);
	}

	static String get(String url) {
		try {
			return fetch(url);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static String fetch(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Bodies of answers with status 400 or above are read from the error stream. No stream at
		// all gives an empty string.
		try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			return in == null ? "" : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		} finally {
			c.disconnect();
		}
	}
}
