/*
 * Robolectric tests for the usability settings screen. open seeds cadusu with SQL, forces usage
 * mode 2, opens menuconfig from main and taps btusabilidade to reach the screen. Each test clicks
 * checkboxes, fills fields or presses back/home, then reads the result from three places: cadusu
 * through cols or one, the static fields of main, and the dialog texts collected in seen. Answers
 * set up with ok, cancel and type always come before the click that raises the dialogs they
 * answer, in the order those dialogs appear.
 */
package br.com.fenretia.VemovelFull2;

import static br.com.fenretia.VemovelFull2.MenuConfigTest.cancel;
import static br.com.fenretia.VemovelFull2.MenuConfigTest.next;
import static br.com.fenretia.VemovelFull2.MenuConfigTest.ok;
import static br.com.fenretia.VemovelFull2.MenuConfigTest.one;
import static br.com.fenretia.VemovelFull2.MenuConfigTest.seen;
import static br.com.fenretia.VemovelFull2.MenuConfigTest.tap;
import static br.com.fenretia.VemovelFull2.MenuConfigTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The usability settings (menuusabilidade), opened from the settings menu in usage mode 2. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class MenuUsabilidadeTest {
	/**
	 * The confirmation text a switch shows once its value is written; the switch test expects it
	 * as the last recorded dialog.
	 */
	static final String CHECKED = "Configuracao gravada com sucesso!";

	@Before
	public void setUp() throws Exception {
		MenuConfigTest.freshProcess();
	}

	/**
	 * The mode-2 update is appended after the caller's statements so it runs last and overrides
	 * any modo_utilizacao they set. For example, open("X") runs {"X", "UPDATE cadusu SET
	 * modo_utilizacao='2'"}.
	 */
	static menuusabilidade open(String... sql) throws Exception {
		String[] all = java.util.Arrays.copyOf(sql, sql.length + 1);
		all[sql.length] = "UPDATE cadusu SET modo_utilizacao='2'";
		Activity c = MenuConfigTest.fromMain("menuconfig", all);
		tap(c, "btusabilidade");
		return (menuusabilidade) Screens.startNext(c);
	}

	/**
	 * Looks the view id up by name at run time so tests can loop over id strings; field below does
	 * the same, typed as EditText.
	 */
	static CheckBox box(Activity a, String id) {
		return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}

	static EditText field(Activity a, String id) {
		return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}

	/**
	 * Builds one SQLite concatenation so several columns come back as a single string. For
	 * example, cols("a","b") runs "SELECT a||'|'||b FROM cadusu" and yields something like "S|N".
	 */
	static String cols(String... c) {
		return one("SELECT " + String.join("||'|'||", c) + " FROM cadusu");
	}

	@Test
	@Config(qualifiers = Screens.PHONE)
	public void opensWithTheSettingsOfCadusuWithoutAskingOrWriting() throws Exception {
		// maisdesconto is seeded as lowercase 's', and the asserts below expect its box ticked
		// while the column keeps the lowercase value.
		menuusabilidade u = open("UPDATE cadusu SET usacaixadesconto='S', maisdesconto='s', multiplastabelas='S', vendescolhetabela='S',"
				+ " cadclinovo='S', abreemb='S', clientecompila=9, numerocasasdecimais=2, maxdesconto=7, juros=1.5");
		// Ids are appended in array order, each followed by a space, so the expected string ends
		// with a space. chkrepresentante is expected ticked even though the seed update sets no
		// column for it.
		String ticked = "";
		for (String b : new String[] { "chkabreemb", "chkestoquezero", "chkmaisdesconto", "chkmostraprecocomdesconto", "chkusacaixadesconto",
				"chkgps", "chkeditacli", "chkorcamento", "chkmultiplastabelas", "chkcadcli", "chkpreco2", "chkvendescolhe", "chkassinatura",
				"chkrepresentante", "chkdescontonofinal", "chkobriga" })
			ticked += box(u, b).isChecked() ? b + " " : "";
		assertEquals("chkabreemb chkmaisdesconto chkusacaixadesconto chkmultiplastabelas chkcadcli chkvendescolhe chkrepresentante ", ticked);
		assertEquals("9|2|7|1.5", field(u, "txclientecompila").getText() + "|" + field(u, "txcasas").getText() + "|"
				+ field(u, "txmaxdesc").getText() + "|" + field(u, "txjuro").getText());
		assertNull("nothing was asked", ShadowDialog.getLatestDialog());
		// Opening must change nothing: the lowercase 's' survives, infinitastabelas stays N, and
		// the mode is still the 2 that open wrote.
		assertEquals("S|s|S|N|2", cols("usacaixadesconto", "maisdesconto", "vendescolhetabela", "infinitastabelas", "modo_utilizacao"));
		// Entering the screen writes exactly one log row with this text.
		assertEquals("1", one("SELECT count(*) FROM cadlog WHERE log='Entrou na tela de CONFIG -> USABILIDADE'"));
		Screens.assertWholeAndCentred(u._panel1.getObject());
	}

	@Test
	public void eachSwitchWritesSOrNToItsColumnAndToMain() throws Exception {
		menuusabilidade u = open();
		// Each row holds the checkbox id, its cadusu column and its static field in main. chkgps
		// writes column obrigagps but field _exitanswer.
		String[][] switches = { { "chkabreemb", "abreemb", "abreemb" }, { "chkassinatura", "assinapedido", "assinapedido" },
				{ "chkdescontonofinal", "pededescontonofinaldopedido", "pededescontonofinaldopedido" },
				{ "chkeditacli", "editacliente", "editacliente" }, { "chkestoquezero", "vendezero", "vendezero" },
				{ "chkgps", "obrigagps", "_exitanswer" }, { "chkmostraprecocomdesconto", "mostraprecocomdesconto", "mostraprecocomdesconto" },
				{ "chkobriga", "obrigarecadodevendo", "obrigarecadodevendo" }, { "chkorcamento", "enviaorcamento", "enviaorcamento" },
				{ "chkpreco2", "usaprecovolume", "usaprecovolume" } };
		for (String[] s : switches) {
			// Each click shows one dialog, so one answer is queued per click.
			ok();
			box(u, s[0]).performClick();
			assertEquals(s[1], "S", one("SELECT " + s[1] + " FROM cadusu"));
			// Reads the static char field of main by name through reflection.
			assertEquals(s[2], 'S', main.class.getField(s[2]).getChar(null));
		}
		ok();
		// A second click on the same box unticks it and writes N to both places.
		box(u, "chkabreemb").performClick();
		assertEquals("N", one("SELECT abreemb FROM cadusu"));
		assertEquals('N', main.abreemb);
		// Eleven clicks give eleven recorded dialogs: ten switches plus this untick. The last one
		// recorded is the success message.
		assertEquals(11, seen.size());
		assertEquals(CHECKED, seen.get(10));
		assertFalse("in mode 2 the screen stays", u.isFinishing());
	}

	@Test
	public void cashBoxDiscountAndExtraDiscountExcludeEachOther() throws Exception {
		menuusabilidade u = open();
		// Ticking the cash box asks two questions; "s" and "5" become aumentacx and maxaumentocx.
		type("s", "5");
		ok();
		box(u, "chkusacaixadesconto").performClick();
		assertEquals("S|S|5", cols("usacaixadesconto", "aumentacx", "maxaumentocx"));
		assertEquals(5, main.maxaumentocx);
		assertEquals('S', main.usacaixadesconto);

		ok();
		ok();
		ok();
		ok();
		// Ticking extra discount warns that the cash box is switched off, reports the maximum
		// discount, and unticks the cash box both on screen and in cadusu.
		box(u, "chkmaisdesconto").performClick();
		assertEquals("Ativando esta opção, o caixa de desconto é automaticamente desativado", seen.get(3));
		assertEquals("A partir de agora o desconto máximo permitido será de: 5%", seen.get(4));
		assertFalse(box(u, "chkusacaixadesconto").isChecked());
		assertEquals("N|S", cols("usacaixadesconto", "maisdesconto"));

		// With two cancels and two confirmations queued, re-ticking the cash box unticks extra
		// discount and keeps the maximum of 5 set earlier.
		cancel();
		cancel();
		ok();
		ok();
		box(u, "chkusacaixadesconto").performClick();
		assertFalse(box(u, "chkmaisdesconto").isChecked());
		assertEquals("S|N|5", cols("usacaixadesconto", "maisdesconto", "maxaumentocx"));
		assertEquals('N', main.maisdesconto);
	}

	@Test
	public void sellerChoosesTableNeedsMultipleTables() throws Exception {
		menuusabilidade u = open();
		ok();
		// Refused while multiple tables is off: the box is reset to unticked and N stays in the
		// column.
		box(u, "chkvendescolhe").performClick();
		assertEquals("Para usar esta função é necessário marcar a função de múltiplas tabelas, verifique!", seen.get(0));
		assertFalse(box(u, "chkvendescolhe").isChecked());
		assertEquals("N", cols("vendescolhetabela"));

		// An answer other than the expected ones is reported as wrong. Multiple tables is still
		// switched on, and infinitastabelas is left at S.
		type("talvez");
		ok();
		ok();
		box(u, "chkmultiplastabelas").performClick();
		assertEquals("Pergunta respondida de forma incorreta", seen.get(2));
		assertEquals("S|S", cols("multiplastabelas", "infinitastabelas"));
		// Answering "n" to the seller-chooses question writes infinitastabelas N.
		type("n");
		ok();
		box(u, "chkvendescolhe").performClick();
		assertEquals("S|N", cols("vendescolhetabela", "infinitastabelas"));
		assertEquals('S', main.vendescolhetabela);

		ok();
		ok();
		// Unticking multiple tables also unticks seller-chooses and writes N to both columns.
		box(u, "chkmultiplastabelas").performClick();
		assertFalse(box(u, "chkvendescolhe").isChecked());
		assertEquals("N|N", cols("multiplastabelas", "vendescolhetabela"));
		assertEquals('N', main.multiplastabelas);
	}

	@Test
	public void newClientsAskWhetherEveryClientFieldIsMandatory() throws Exception {
		menuusabilidade u = open();
		// The answer "1" makes every client field mandatory, in cadusu and in main.
		type("1");
		ok();
		ok();
		box(u, "chkcadcli").performClick();
		assertEquals("S|1", cols("cadclinovo", "obrigatodoscamposdocliente"));
		assertEquals(1, main.obrigatodoscamposdocliente);
		assertEquals("Agora TODOS os campos do cadastro do cliente serão obrigatórios", seen.get(1));
	}

	@Test
	public void representanteSetsTheUsageModeAndMode1GoesThroughThePassword() throws Exception {
		menuusabilidade u = open();
		ok();
		// Representante switches to usage mode 1. The screen then closes and goes to the password
		// screen instead of staying.
		box(u, "chkrepresentante").performClick();
		assertEquals("1", cols("modo_utilizacao"));
		assertEquals('1', main._modo_utilizacao);
		assertTrue(u.isFinishing());
		assertEquals("senha", next(u));
	}

	@Test
	public void outrasSavesTheTenSettings() throws Exception {
		menuusabilidade u = open();
		// The ten typed answers map in order to the ten columns asserted below. For example, the
		// first answer "18" becomes tamfonte and main._fontsize.
		type("18", "12.5", "1", "1", "1", "1", "1", "1", "1", "1");
		tap(u, "btoutras");
		assertEquals("18|12.5|1|1|1|1|1|1|1|1", cols("tamfonte", "redutorcomissao", "obrigatodoscamposdocliente", "mostracomissao",
				"mostrarelcomissao", "mostratelaprodutos", "mostraprecodecusto", "mostralucratividade", "bloqueialimite", "bloqueiarota"));
		assertEquals(18, main._fontsize);
		assertEquals(12.5, main.redutorcomissao, 0);
		assertEquals(1, main.mostracomissao);
		assertEquals(1, main.bloqueiarota);
		// bloqueiarota=1 is announced by a toast rather than a dialog.
		assertEquals("Bloqueio de Rotas HABILITADO", ShadowToast.getTextOfLatestToast());
		assertEquals("main", next(u));
	}

	@Test
	public void outrasCapsTheFontResetsABadReducerAndRefusesOtherThan0Or1() throws Exception {
		menuusabilidade u = open();
		// Each typed value is followed by one confirmation. Each rejected value records its
		// message right after its own entry, which is why the messages sit at odd indices. 25 is
		// capped to 20, 150 resets the reducer to 0.0, and 2 is refused, leaving 0.
		type("25");
		ok();
		type("150");
		ok();
		type("2");
		ok();
		tap(u, "btoutras");
		assertEquals("Tamanho máximo de 20", seen.get(1));
		assertEquals("Valor não pode ser menor que 0% nem maior que 100%", seen.get(3));
		assertEquals("Resposta inválida, verifique", seen.get(5));
		assertEquals("20|0.0|0", cols("tamfonte", "redutorcomissao", "obrigatodoscamposdocliente"));
		assertEquals(0, main.obrigatodoscamposdocliente);
	}

	@Test
	public void outrasRaisesAFontBelowTheMinimumTo12() throws Exception {
		menuusabilidade u = open();
		// A font size of 5 is raised to the minimum of 12.
		type("5");
		ok();
		tap(u, "btoutras");
		assertEquals("Tamanho minimo de 12", seen.get(1));
		assertEquals("12", cols("tamfonte"));
	}

	@Test
	public void backSavesTheFourFieldsAndReturnsToMain() throws Exception {
		menuusabilidade u = open();
		field(u, "txmaxdesc").setText("12");
		field(u, "txjuro").setText("2.5");
		field(u, "txcasas").setText("2");
		field(u, "txclientecompila").setText("5");
		// Back saves the four edited fields. settle lets the posted work finish before the columns
		// are read.
		u.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.settle();
		assertEquals("12|2.5|2|5", cols("maxdesconto", "juros", "numerocasasdecimais", "clientecompila"));
		assertTrue(u.isFinishing());
		assertEquals("main", next(u));
	}

	@Test
	public void fieldsAreCheckedOnEnter() throws Exception {
		menuusabilidade u = open("UPDATE cadusu SET numerocasasdecimais=2");
		ok();
		// 7 decimal places are rejected on Done. The field is expected to show 3, while the stored
		// value stays at the seeded 2.
		field(u, "txcasas").setText("7");
		field(u, "txcasas").onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Qtde de casas precisa estar entre 1 e 4", seen.get(0));
		assertEquals("3", field(u, "txcasas").getText().toString());
		ok();
		// 150 is outside 1 to 99, so the message is shown and maxdesconto keeps 5.
		field(u, "txmaxdesc").setText("150");
		field(u, "txmaxdesc").onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Desconto máximo deve estar entre 1 e 99", seen.get(1));
		field(u, "txjuro").setText("");
		// An empty interest field is filled with "0" when it gains focus, and Done then stores
		// 0.0; no dialog is raised, so no answer is queued.
		field(u, "txjuro").requestFocus();
		assertEquals("0", field(u, "txjuro").getText().toString());
		field(u, "txjuro").onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("2|5|0.0", cols("numerocasasdecimais", "maxdesconto", "juros"));
	}

	@Test
	public void theActionBarHomeReturnsWithoutSaving() throws Exception {
		menuusabilidade u = open();
		field(u, "txmaxdesc").setText("40");
		// The home button leaves without saving, so maxdesconto keeps its default of 5 instead of
		// the typed 40.
		shadowOf(u).clickMenuItem(android.R.id.home);
		assertEquals("main", next(u));
		assertEquals("5", cols("maxdesconto"));
	}
}
