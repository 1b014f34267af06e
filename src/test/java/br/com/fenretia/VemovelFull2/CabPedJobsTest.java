/*
 * Drives the order header screen (cabped) through its side jobs: condition, payment type and price
 * table changes, discounts, the notes screen, calendar, dictation, print and share, and the alert
 * mailed when the order numbers run out. setUp resets the statics of cabped, buscaclientes,
 * duplicatas and main, starts main and seeds client C1, conditions, payment types, products and
 * order 10001; resetSettings runs again after each test. Most tests reach the header through
 * openOrder, which picks C1 in the client search, opens cabped from main's list and loads 10001. A
 * DialogAnswers set up before an action scripts the answers to the dialogs that action raises and
 * records them in seen.
 */
package br.com.fenretia.VemovelFull2;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Uri;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The order header's jobs besides opening, numbering and saving it (issue 4), each from the screen. */
@RunWith(RobolectricTestRunner.class)
public class CabPedJobsTest {
	/**
	 * main, kept so open() can tap its list and read the activities it starts.
	 */
	private main start;
	/**
	 * Kept so a test can drive the header's lifecycle, as the calendar test does.
	 */
	private ActivityController<cabped> screen;

	@Before
	public void setUp() throws Exception {
		// Robolectric keeps the statics from test to test: each test starts as a new process.
		Screens.newProcess();
		// A connection that an earlier test left open in the static is closed first.
		if (buscaclientes._database != null && buscaclientes._database.IsInitialized())
			buscaclientes._database.Close();
		cabped.numeroSugerido = false;
		cabped.isNewOrder = false;
		cabped._btok_executado = false;
		cabped.usesFlexBox = false;
		cabped.recadoSaved = false;
		cabped._aguardacalendario = false;
		cabped.conditionCode = '\0';
		buscaclientes._sortkey = "";
		duplicatas._pedidobloqueado = false;
		// Called here as well, so each test begins from the default settings whatever ran before
		// it.
		resetSettings();
		start = Screens.start(main.class);
		// Order 10001 is worth 40: 10 × P1 at 2 plus 4 × P2 at 5. Condition 1 offers payment types
		// 1 and 99; condition 2, of type 2, adds 10%.
		exec("UPDATE cadusu SET pedido_ini='10000', pedido_fin='20000'",
				"INSERT INTO cadcli (codigo,nome,cidade) VALUES ('C1','MERCADO UM','CAMPINAS')",
				"INSERT INTO cadtpg (ncond,condicao,tipo,modospagto,usacaixa) VALUES (1,'A VISTA','1','1;99;','N')",
				"INSERT INTO cadtpg (ncond,condicao,tipo,financeiro,usacaixa) VALUES (2,'BOLETO 30 DIAS','2',10,'N')",
				"INSERT INTO cadtpg2 (controle,DESCRICAO1,DESCRICAO2) VALUES ('1','PADRAO','ATACADO')",
				"INSERT INTO cadtipopag (codigo,tipo,ukey) VALUES ('1','DINHEIRO','K1'),('2','BOLETO','K2'),('99','ORCAMENTO','K99')",
				"INSERT INTO cadpro (codigo,descricao,peso) VALUES ('P1','PARAFUSO',0.5),('P2','PORCA',0.25)",
				"INSERT INTO cadped (numero,valor,data,cliente,condicao,status,tipo,modopagto,transmitir) VALUES (10001,40,'2024-03-05','C1','A VISTA','1',1,1,'S')",
				"INSERT INTO cadipe (numero,codigo,qtde,preco_v,preco_v_original,precododia) VALUES (10001,'P1',10,2,2,2),(10001,'P2',4,5,5,5)");
	}

	/** The settings these tests change, back as the other tests of the process expect them. */
	@After
	public void resetSettings() {
		main._caixaflex = 'N';
		main._appcode = 0;
		main._recalcflag = 'N';
		main._calcweight = 'N';
		main._usecalendar = false;
		main.pededescontonofinaldopedido = 'N';
		cabped.descontoPadrao = 0;
	}

	private static void exec(String... sql) {
		SQLiteDatabase db = Screens.db();
		for (String s : sql)
			db.execSQL(s);
		db.close();
	}

	/** Picks the client in the client search, then opens the order header from main's list. */
	private cabped open() throws Exception {
		return open(null);
	}

	/** The same, answering the header's first dialogs with a. */
	private cabped open(DialogAnswers a) throws Exception {
		ListView list = main.mostCurrent._lstmenu.getObject();
		int i = Screens.indexOfTitle(list, "buscaclientes");
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		Activity search = Screens.startNext(start);
		ListView clients = search.findViewById(R.id.lstclientes);
		// The search rows read "code - city", so C1 is found by that title.
		int row = Screens.indexOfTitle(clients, "C1 - CAMPINAS");
		clients.performItemClick(clients.getAdapter().getView(row, null, clients), row, row);
		Screens.settle();
		i = Screens.indexOfTitle(list, "cabped");
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		// Armed before the header is built, so a can answer the dialogs raised while the screen
		// starts.
		if (a != null)
			a.arm();
		// The header is built from the intent that main started, not from a new one.
		screen = Robolectric.buildActivity(cabped.class, shadowOf(start).getNextStartedActivity()).setup();
		Screens.settle();
		return screen.get();
	}

	/** Opens the header on order 10001 (answering "Pedido já existente"). */
	private cabped openOrder() throws Exception {
		cabped c = open();
		new DialogAnswers().click(BUTTON_POSITIVE);
		press(c, "10001", R.id.btok);
		return c;
	}

	private static void press(Activity c, String number, int view) {
		// A null number keeps whatever _txnumped already holds.
		if (number != null)
			cabped.mostCurrent._txnumped.setText(number);
		c.findViewById(view).performClick();
		Screens.settle();
	}

	private static void pick(Activity c, int spinner, int item) {
		((Spinner) c.findViewById(spinner)).setSelection(item);
		Screens.settle();
	}

	private static Intent next() {
		// Takes the next activity started anywhere in the application; each call consumes one
		// intent, so a leftover from opening has to be taken first.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String items() {
		// Items as code=price/discount, sorted by code; order 10001 starts as "P1=2.0/0.0
		// P2=5.0/0.0".
		return Screens.queryOne("SELECT group_concat(codigo||'='||preco_v||'/'||desconto,' ') FROM (SELECT * FROM cadipe ORDER BY codigo)");
	}

	@Test
	public void aConditionRepricesTheOrderAndListsItsPaymentTypesWhichAreSavedWithIt() throws Exception {
		// With _caixaflex at 'S', the listed payment types match the modospagto of A VISTA, types
		// 1 and 99.
		main._caixaflex = 'S';
		cabped c = openOrder();
		assertEquals("[1-DINHEIRO, 99-ORCAMENTO]", Arrays.toString(items(cabped.mostCurrent._cmbtipopagto)));
		// Two positives: the 10% notice, then the refit notice. Each price rises 10%, 2 to 2.2 and
		// 5 to 5.5, so the total is 10 × 2.2 + 4 × 5.5 = 44.
		DialogAnswers a = new DialogAnswers().click(BUTTON_POSITIVE).click(BUTTON_POSITIVE);
		pick(c, R.id.cmbcondicao, 1);
		assertEquals("[Financeiro: Acréscimo financeiro de 10.0%, OK: Cabeçalho e valores do pedido refeitos com sucesso, novo total do pedido = R$ 44]",
				a.seen.toString());
		assertEquals("P1=2.2/0.0 P2=5.5/0.0", items());
		// The order's status takes the new condition's tipo, which is 2.
		assertEquals("44.0|BOLETO 30 DIAS|2", Screens.queryOne("SELECT valor||'|'||condicao||'|'||status FROM cadped"));
		assertEquals("Total: 44", cabped.mostCurrent._lbltotal.getText());
		// the new condition offers every payment type; the one chosen stays chosen
		assertEquals("[1-DINHEIRO, 2-BOLETO, 99-ORCAMENTO]", Arrays.toString(items(cabped.mostCurrent._cmbtipopagto)));
		assertEquals("1-DINHEIRO", cabped.mostCurrent._cmbtipopagto.getSelectedItem());

		// With _appcode at 637, picking item 1, 2-BOLETO, must save its ukey K2 on the order.
		main._appcode = 637;
		pick(c, R.id.cmbtipopagto, 1);
		assertEquals("K2", Screens.queryOne("SELECT CadtipopagUkey FROM cadped"));
	}

	private static String[] items(anywheresoftware.b4a.objects.SpinnerWrapper s) {
		String[] r = new String[s.getSize()];
		// Copies the spinner's items in order through GetItem.
		for (int i = 0; i < r.length; i++)
			r[i] = s.GetItem(i);
		return r;
	}

	@Test
	public void itemsSoldWithARestrictionRefuseAConditionOfThatType() throws Exception {
		// P2's respro row has vendetipo2 'N', so moving to the type-2 condition is refused: the
		// header finishes, the client search opens next and the order keeps A VISTA.
		exec("INSERT INTO respro (codpro,vendetipo1,vendetipo2) VALUES ('P2','S','N')");
		cabped c = openOrder();
		DialogAnswers a = new DialogAnswers().click(BUTTON_POSITIVE).click(BUTTON_POSITIVE);
		pick(c, R.id.cmbcondicao, 1);
		assertEquals("Operação não realizada: Existem itens vendidos neste pedido com RESTRIÇÃO DE VENDA neste tipo de condição (Tipo 2)",
				a.seen.get(1));
		assertTrue(c.isFinishing());
		assertEquals(buscaclientes.class.getName(), next().getComponent().getClassName());
		assertEquals("A VISTA", Screens.queryOne("SELECT condicao FROM cadped"));
	}

	@Test
	public void aConditionOfATypeWithNoRestrictionsIsTaken() throws Exception {
		main._caixaflex = 'S';
		// Condition 3 is of type 3 and no respro row names an item of the order, so it is taken
		// and the status becomes 3.
		exec("INSERT INTO cadtpg (ncond,condicao,tipo,usacaixa) VALUES (3,'CHEQUE 60','3','N')");
		cabped c = openOrder();
		new DialogAnswers().click(BUTTON_POSITIVE);
		pick(c, R.id.cmbcondicao, 2);
		assertEquals("CHEQUE 60|3", Screens.queryOne("SELECT condicao||'|'||status FROM cadped"));
	}

	@Test
	public void discountsOnAllItemsStayWithinTheMaximumAndNeedTheSetting() throws Exception {
		cabped c = openOrder();
		// Choice 0 is a percentage; it is refused while pededescontonofinaldopedido is 'N'.
		DialogAnswers a = new DialogAnswers().pick(0).click(BUTTON_POSITIVE);
		press(c, null, R.id.btdesconto);
		assertEquals("Atenção: Função desativada no sistema, contacte a empresa para maiores detalhes", a.seen.get(1));

		main.pededescontonofinaldopedido = 'S';
		a = new DialogAnswers().pick(0).type("10").click(BUTTON_POSITIVE);
		press(c, null, R.id.btdesconto);
		// 10% is over the configured maximum of 5%, and the prices stay as they were.
		assertEquals("Atenção: Desconto digitado excede o valor máximo de desconto configurado de 5 %", a.seen.get(2));
		assertEquals("P1=2.0/0.0 P2=5.0/0.0", items());
		a = new DialogAnswers().pick(0).type("5").click(BUTTON_POSITIVE);
		press(c, null, R.id.btdesconto);
		assertEquals("Atenção: Desconto aplicado com sucesso, novo total R$: 38", a.seen.get(2));
		// 5% off: 2 × 0.95 = 1.9 and 5 × 0.95 = 4.75, for a total of 10 × 1.9 + 4 × 4.75 = 38.
		assertEquals("P1=1.9/5.0 P2=4.75/5.0", items());
		assertEquals("38", Screens.queryOne("SELECT valor FROM cadped"));

		// $ 1.52 of the total 38 is 4%, taken from the items' original prices
		a = new DialogAnswers().pick(1).type("1.52").click(BUTTON_POSITIVE);
		press(c, null, R.id.btdesconto);
		assertEquals("Atenção: Desconto aplicado com sucesso, novo total R$: 38.4", a.seen.get(2));
		// The 4% replaces the 5% rather than adding to it: 2 × 0.96 = 1.92 and 5 × 0.96 = 4.8, for
		// a total of 19.2 + 19.2 = 38.4.
		assertEquals("P1=1.92/4.0 P2=4.8/4.0", items());
		assertEquals("Total: 38.4", cabped.mostCurrent._lbltotal.getText());

		// Choice 2 with 3 typed sets the default discount; no button is clicked.
		a = new DialogAnswers().pick(2).type("3");
		press(c, null, R.id.btdesconto);
		assertEquals(3.0, cabped.descontoPadrao, 0);
	}

	@Test
	public void anotherPriceTableRepricesTheItemsAndTheOrderWeighsItsProducts() throws Exception {
		// With _recalcflag at 'S', picking table 2 reprices from cadpre's table-2 rows: 10 × 3 + 4
		// × 4.5 = 48. The table-1 price of P1 is not used.
		main._recalcflag = 'S';
		exec("INSERT INTO cadpre (codigo,tabela,preco) VALUES ('P1','2',3),('P2','2',4.5),('P1','1',9)");
		cabped c = openOrder();
		DialogAnswers a = new DialogAnswers().click(BUTTON_POSITIVE);
		pick(c, R.id.cmbtabela, 1);
		assertEquals("[OK: Cabeçalho e valores do pedido refeitos com sucesso, novo total do pedido = R$ 48]", a.seen.toString());
		assertEquals("P1=3.0/0.0 P2=4.5/0.0", items());
		// The order stores the table used, and precododia follows the new price.
		assertEquals("48.0|2|3.0", Screens.queryOne("SELECT valor||'|'||tabelausada||'|'||(SELECT precododia FROM cadipe WHERE codigo='P1') FROM cadped"));
		assertEquals("<T2>", buscaclientes._sortkey);

		// the weight only goes into the order's image and PDF copies, as a line of drawn text
		assertEquals(0.0, cabped._orderweight(10001), 0);
		main._calcweight = 'S';
		// Weight counts only with _calcweight at 'S': 10 × 0.5 + 4 × 0.25 = 6.
		assertEquals(6.0, cabped._orderweight(10001), 0);
	}

	@Test
	public void theNotesScreenSavesNoteDeliveryFreightAndDueDatesThenGoesBack() throws Exception {
		cabped c = openOrder();
		press(c, null, R.id.btrecados);
		cabped m = cabped.mostCurrent;
		// The freight choices are CIF and FOB; position 1 picks FOB below.
		assertEquals("[CIF, FOB]", Arrays.toString(items(m._tipofrete)));
		m._txrecado.setText("ENTREGAR PELA MANHA");
		m._txpedcompra.setText("PC-77");
		m._msgentrega.setText("PORTAO 2");
		pick(c, R.id.tipofrete, 1);
		// Two due dates are added with positives and the third picker is cancelled. Tapping row 0
		// then removes the first, so only the second date is saved, followed by ';'.
		new DialogAnswers().date(2030, 5, 17, BUTTON_POSITIVE);
		press(c, null, R.id.btdtentrega);
		// The button shows dd/MM/yyyy, while cadped.dataentrega stores yyyy-MM-dd.
		assertEquals("17/05/2030", m._btdtentrega.getText());
		new DialogAnswers().date(2030, 6, 1, BUTTON_POSITIVE);
		press(c, null, R.id.btvencimentos);
		new DialogAnswers().date(2030, 7, 1, BUTTON_POSITIVE);
		press(c, null, R.id.btvencimentos);
		new DialogAnswers().date(2030, 8, 1, BUTTON_NEGATIVE);
		press(c, null, R.id.btvencimentos);
		ListView due = c.findViewById(R.id.lstvctos);
		due.performItemClick(due.getAdapter().getView(0, null, due), 0, 0);
		Screens.settle();
		press(c, null, R.id.btgravarrecado);
		assertEquals("10001|ENTREGAR PELA MANHA|17/05/2030|PC-77|2030-07-01;",
				Screens.queryOne("SELECT pedido||'|'||recado||'|'||dtentrega||'|'||pedcompra||'|'||vencimentos FROM cadrec"));
		assertEquals("PORTAO 2|FOB|2030-05-17", Screens.queryOne("SELECT MsgEntrega||'|'||TipoFrete||'|'||dataentrega FROM cadped"));

		// back on the header, "Último" opens the last order, and its notes come back as saved
		new DialogAnswers().click(BUTTON_POSITIVE);
		press(c, null, R.id.btvoltarrecado);
		assertEquals("10001", cabped.mostCurrent._txnumped.getText());
		assertEquals("Total: 40", cabped.mostCurrent._lbltotal.getText());
		press(c, null, R.id.btrecados);
		// The saved due date comes back as the only row.
		assertEquals(1, ((ListView) c.findViewById(R.id.lstvctos)).getCount());
		assertEquals("ENTREGAR PELA MANHA|17/05/2030|PC-77|PORTAO 2|FOB|2030-07-01", m._txrecado.getText() + "|" + m._btdtentrega.getText()
				+ "|" + m._txpedcompra.getText() + "|" + m._msgentrega.getText() + "|" + m._tipofrete.getSelectedItem() + "|"
				+ Screens.rowText(c.findViewById(R.id.lstvctos), 0));
	}

	@Test
	public void withTheCalendarSettingTheDeliveryDateComesFromTheCalendar() throws Exception {
		// _datainicial is set only to check that picking a date leaves it as it was.
		main._usecalendar = true;
		main._datainicial = 1234L;
		cabped c = openOrder();
		press(c, null, R.id.btrecados);
		press(c, null, R.id.btdtentrega);
		// In calendar mode, the delivery date opens the calendar screen instead of a date dialog.
		Activity k = Screens.startNext(c);
		((DatePicker) k.findViewById(R.id.calendario)).updateDate(2031, 0, 9);
		k.findViewById(R.id.btconfirma).performClick();
		assertTrue(k.isFinishing());
		// The header takes the chosen date as it comes back to the foreground.
		screen.pause().stop().restart().start().resume();
		Screens.settle();
		assertEquals("09/01/2031", cabped.mostCurrent._btdtentrega.getText());
		assertEquals(1234L, main._datainicial);
		press(c, null, R.id.btgravarrecado);
		assertEquals("2031-01-09|09/01/2031", Screens.queryOne("SELECT dataentrega||'|'||(SELECT dtentrega FROM cadrec) FROM cadped"));
	}

	@Test
	public void dictationGoesIntoTheNoteAndIsSpokenBack() throws Exception {
		cabped c = openOrder();
		press(c, null, R.id.btrecados);
		DialogAnswers a = new DialogAnswers().click(BUTTON_POSITIVE);
		press(c, null, R.id.microfone);
		// Offline, dictation stops at the connection notice.
		assertEquals("[Internet não conectada: Para identificação de voz é necessário uma conexão internet.]", a.seen.toString());

		ConnectivityManager cm = c.getSystemService(ConnectivityManager.class);
		LinkProperties lp = new LinkProperties();
		lp.addLinkAddress(new LinkAddress("192.168.0.20/24"));
		// An address other than loopback makes the device online; with no recognizer installed,
		// dictation is then refused.
		shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), lp);
		a = new DialogAnswers().click(BUTTON_POSITIVE);
		press(c, null, R.id.microfone);
		assertEquals("[Atenção: Sistema de reconhecimento de voz não suportado neste aparelho]", a.seen.toString());

		Intent recognize = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new android.content.pm.ActivityInfo();
		ri.activityInfo.packageName = "com.voz";
		ri.activityInfo.name = "Voz";
		// A resolver for ACTION_RECOGNIZE_SPEECH makes a recognizer appear to be installed.
		shadowOf(c.getPackageManager()).addResolveInfoForIntent(recognize, ri);
		cabped.mostCurrent._txrecado.setText("PRIMEIRA LINHA");
		press(c, null, R.id.microfone);
		Intent asked = shadowOf(c).getNextStartedActivityForResult().intent;
		assertEquals("pt|Fale no microfone (Lentamente)",
				asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE) + "|" + asked.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<>(Arrays.asList("entregar após às três", "entregar apos as tres")));
		shadowOf(c).receiveResult(asked, Activity.RESULT_OK, heard);
		Screens.settle();
		// The note gets the second result on a new line after the text already there, while the
		// first result is the one spoken back.
		assertEquals("PRIMEIRA LINHA\nentregar apos as tres", cabped.mostCurrent._txrecado.getText());
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals("entregar após às três", shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void printSignatureAndCalculatorOpenTheirScreensAndEmailNeedsTheLicence() throws Exception {
		cabped c = openOrder();
		press(c, null, R.id.btcalculadora);
		// The calculator is opened by category through the intent's selector, not by a named
		// activity.
		assertTrue(next().getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
		press(c, null, R.id.btassinatura);
		assertEquals(assinatura.class.getName(), next().getComponent().getClassName());
		assertEquals(10001L, cabped.orderNumber);

		// Choice 1 opens imprimir2 and finishes the header, so the header is opened again before
		// choice 0, which opens imprimir.
		DialogAnswers a = new DialogAnswers().pick(1);
		press(c, null, R.id.btimprimir);
		assertEquals("[Escolha tipo Impressão: ]", a.seen.toString());
		assertTrue(c.isFinishing());
		assertEquals(imprimir2.class.getName(), next().getComponent().getClassName());
		c = openOrder();
		new DialogAnswers().pick(0);
		press(c, null, R.id.btimprimir);
		assertEquals(imprimir.class.getName(), next().getComponent().getClassName());

		// sending by e-mail needs the FULL licence: the header gives way to the Sobre layout
		c = openOrder();
		DialogAnswers licence = new DialogAnswers().click(BUTTON_POSITIVE);
		press(c, null, R.id.btenvia);
		assertTrue(licence.seen.get(0).startsWith("Ativar licença: "));
		// The header's views are gone with its layout, and no activity is started.
		assertEquals(null, c.findViewById(R.id.btenvia));
		assertEquals(null, next());
	}

	/** Taps "Compartilhar Pedido" in the options menu and picks the choice. */
	private static void share(cabped c, DialogAnswers a) {
		android.view.Menu menu = shadowOf(c).getOptionsMenu();
		assertEquals("Compartilhar Pedido", menu.getItem(0).getTitle().toString());
		menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
		Screens.settle();
	}

	/** The file a shared content uri stands for (br.com.fenretia.VemovelFull2.messhare/<path>). */
	private static byte[] read(Uri uri) throws Exception {
		assertEquals("content://br.com.fenretia.VemovelFull2.messhare", uri.getScheme() + "://" + uri.getAuthority());
		// Here the content uri's path is the file's path on disk, so the bytes are read straight
		// from it.
		return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(uri.getPath()));
	}

	@Test
	public void theOrderIsSharedAsAnImageOrByWhatsAppAndAsTextOnlyWithTheLicence() throws Exception {
		// Storage is mounted so the image can be written; the note saved for 10001 shows up later
		// in the shared text.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		exec("INSERT INTO cadrec (pedido,recado) VALUES (10001,'LIGAR ANTES')");
		cabped c = openOrder();
		// Drops the intent left by opening, so the next call sees the share.
		next();
		int views = cabped.mostCurrent._activity.getObject().getChildCount();
		// Choice 0 in the first dialog, then 1 in the second, shares the order as a JPEG through a
		// chooser.
		share(c, new DialogAnswers().pick(0).pick(1));
		// the hidden view the image is drawn on goes once the image is written
		assertEquals(views, cabped.mostCurrent._activity.getObject().getChildCount());
		Intent chooser = next();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + "|image/jpg", send.getAction() + "|" + send.getType());
		byte[] jpeg = read(send.getParcelableExtra(Intent.EXTRA_STREAM));
		// A JPEG starts with the bytes ff d8.
		assertEquals("ffd8", String.format("%02x%02x", jpeg[0], jpeg[1]));

		// Choice 1, sharing as text, needs the FULL licence: the licence dialog appears at index 1
		// and no activity is started.
		DialogAnswers a = new DialogAnswers().pick(1).click(BUTTON_POSITIVE);
		share(c, a);
		assertEquals("Ativar licença: Esta funçao depende da aquisição do VEMOVEL FULL\nacesse nosso site para baixar a versão FULL e falar com um atendente!",
				a.seen.get(1));
		assertEquals(null, c.findViewById(R.id.btenvia));
		assertEquals(null, next());

		c = openOrder();
		// Each item line reads quantity x code name, unit price = line total, both with two
		// decimals: 10 x P1 at 2.00 gives 20.00.
		String text = "\nPedido: 10001\nCliente: C1 MERCADO UM\nCond.Pgto: A VISTA\nPagto: 1-DINHEIRO\n\n10 x P1 PARAFUSO R$ 2.00 = R$ 20.00\n"
				+ "4 x P2 PORCA R$ 5.00 = R$ 20.00\n\nTotal do Pedido: R$ 40.00\nRecado: LIGAR ANTES\n";
		share(c, new DialogAnswers().pick(2));
		Intent whatsapp = next();
		// Choice 2 sends the text, trimmed, as text/plain straight to a messaging app's contact
		// picker component.
		assertEquals("com.whatsapp/.ContactPicker|text/plain|" + text.trim(),
				whatsapp.getComponent().flattenToShortString() + "|" + whatsapp.getType() + "|" + whatsapp.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void theEndOfTheOrderNumbersIsMailedAndTheServerAddressFollowsTheNetwork() throws Exception {
		// SMTP on port 587 of the loopback address, where the alert mails arrive.
		ServerSetup smtp = new ServerSetup(587, "127.0.0.1", ServerSetup.PROTOCOL_SMTP);
		smtp.setServerStartupTimeout(5000);
		GreenMail mail = null;
		for (int tries = 0; mail == null; tries++) { // other tests on this machine may hold the port a while
			try {
				mail = new GreenMail(smtp);
				mail.setUser("feedback@mail.example", "feedback@mail.example", "YOUR_SMTP_PASSWORD");
				mail.start();
			} catch (IllegalStateException e) {
				// tries starts at 0 and the exception is rethrown at 60, so the port is tried 61
				// times, a second apart.
				mail = null;
				if (tries >= 60)
					throw e;
				Thread.sleep(1000);
			}
		}
		// A final reference for the lambda below.
		final GreenMail server = mail;
		try {
			// A pedido_fin equal to pedido_ini leaves no numbers: opening the header warns, raises
			// pedido_fin by 100 to 10100 and mails two messages.
			exec("UPDATE cadusu SET pedido_fin='10000'");
			main._endereco = "10.0.0.2";
			main._enderecoexterno = "gestor.example";
			DialogAnswers a = new DialogAnswers().click(BUTTON_POSITIVE);
			open(a);
			assertEquals("[Atenção: Atenção, sua numeração de pedidos acabou, entre em contato com a empresa para solicitar nova sequência pois este pedido poderá não entrar no sistema!]",
					a.seen.toString());
			assertEquals("10100", Screens.queryOne("SELECT pedido_fin FROM cadusu"));
			a.waitUntil(() -> server.getReceivedMessages().length == 2);
			MimeMessage m = mail.getReceivedMessages()[0];
			assertEquals("ALERTA, SEQUÊNCIA DE PEDIDOS JA ACABOU|noreply@vendor.example|contact@vendor.example, support@vendor.example",
					m.getSubject() + "|" + m.getFrom()[0] + "|" + m.getHeader("To", ", "));
			// The body names the company and both ends of the old range.
			assertTrue(String.valueOf(m.getContent()).replace("\r\n", "\n").contains("Empresa: ftpuser\nPedido Inicial: 10000\nPedido Final: 10000\n"));
			// no network: the external server address
			assertEquals("gestor.example", main._endereco);

			// on a Wi-Fi network the address stays, and the position the network gives is kept
			main._endereco = "10.0.0.2";
			android.app.Application app = RuntimeEnvironment.getApplication();
			ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
			LinkProperties lp = new LinkProperties();
			lp.addLinkAddress(new LinkAddress("192.168.0.20/24"));
			shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), lp);
			// Wi-Fi is on and the network location provider is enabled, with location permissions
			// granted, so the header can take a network position.
			app.getSystemService(android.net.wifi.WifiManager.class).setWifiEnabled(true);
			LocationManager lm = app.getSystemService(LocationManager.class);
			shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
			shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
			open();
			assertEquals("10.0.0.2", main._endereco);
			Location l = new Location(LocationManager.NETWORK_PROVIDER);
			l.setLatitude(-22.9);
			l.setLongitude(-47.06);
			shadowOf(lm).simulateLocation(l);
			Screens.settle();
			// The simulated position lands in main's _latitude and _longitude.
			assertEquals("-22.9|-47.06", main._latitude + "|" + main._longitude);
		} finally {
			// mail and server are the same instance.
			mail.stop();
		}
	}
}
