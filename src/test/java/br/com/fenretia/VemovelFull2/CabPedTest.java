/*
 * Robolectric tests for the order-header screen. setUp clears the static state and database
 * handles that carry over from the previous test, starts main and seeds clients, payment
 * conditions, price-table names and payment types. Each test then walks the user path: main's
 * list, then the client search, then the header, through open and tap. It types and clicks through
 * press and answers alerts with a DialogAnswers queue. A DialogAnswers must be built before the
 * press whose dialogs it answers, because it posts itself on the main looper and only answers
 * dialogs shown after that point.
 */
package br.com.fenretia.VemovelFull2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CabPedTest {
	/**
	 * The main activity started in setUp; tap hands it to Screens.startNext to get the screen that
	 * main's list click launched.
	 */
	private main start;

	@Before
	public void setUp() throws Exception {
		// Robolectric keeps the statics from test to test: each test starts as a new process.
		anywheresoftware.b4a.BA.applicationContext = RuntimeEnvironment.getApplication();
		// The handle is private, so reflection reads it, and f.get(null) relies on the field being
		// static.
		java.lang.reflect.Field f = biblio.class.getDeclaredField("_bibliodb");
		f.setAccessible(true);
		// Handles still open from an earlier test are closed so that this test's screens see the
		// freshly seeded rows; null or uninitialized handles are skipped.
		for (anywheresoftware.b4a.sql.SQL db : new anywheresoftware.b4a.sql.SQL[] { main.database, cabped.database,
				buscaclientes._database, (anywheresoftware.b4a.sql.SQL) f.get(null) })
			if (db != null && db.IsInitialized())
				db.Close();
		// These order flags and numbers are statics that would otherwise carry the previous test's
		// order into this one; the debt test is the only one that sets _pedidobloqueado to true.
		cabped.numeroSugerido = false;
		cabped.isNewOrder = false;
		cabped._btok_executado = false;
		cabped.orderNumber = 0;
		cabped.codigoTabela = 0;
		buscaclientes._sortkey = "";
		duplicatas._pedidobloqueado = false;
		start = Screens.start(main.class);
		// Condition 1 names payment types 1 and 99 in modospagto, condition 2 names none, and
		// cadtpg2 names only price tables 1 and 2; the first test's expected lists follow from
		// these rows.
		exec("INSERT INTO cadcli (codigo,nome,cidade) VALUES ('C1','MERCADO UM','CAMPINAS')",
				"INSERT INTO cadcli (codigo,nome,cidade) VALUES ('C2','PADARIA DOIS','CAMPINAS')",
				"INSERT INTO cadtpg (ncond,condicao,tipo,modospagto,ukey) VALUES (1,'A VISTA','1','1;99;','U1')",
				"INSERT INTO cadtpg (ncond,condicao,tipo,modospagto,ukey) VALUES (2,'BOLETO 30 DIAS','1','','U2')",
				"INSERT INTO cadtpg2 (controle,DESCRICAO1,DESCRICAO2) VALUES ('1','PADRAO','ATACADO')",
				"INSERT INTO cadtipopag (codigo,tipo,ukey) VALUES ('1','DINHEIRO','K1')",
				"INSERT INTO cadtipopag (codigo,tipo,ukey) VALUES ('2','BOLETO','K2')",
				"INSERT INTO cadtipopag (codigo,tipo,ukey) VALUES ('99','ORCAMENTO','K99')");
	}

	/**
	 * Runs each statement in order on one connection, then closes it; a failing statement throws
	 * before close.
	 */
	private static void exec(String... sql) {
		SQLiteDatabase db = Screens.db();
		for (String s : sql)
			db.execSQL(s);
		db.close();
	}

	/**
	 * Clicks the row as a user would, passing the same index as view position and id, then returns
	 * whichever activity main started in response. A missing title fails with its name instead of
	 * an index error.
	 */
	private Activity tap(String title) throws Exception {
		ListView list = main.mostCurrent._lstmenu.getObject();
		int i = Screens.indexOfTitle(list, title);
		assertTrue(title + " is on main's list", i >= 0);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		return Screens.startNext(start);
	}

	/** The client picked in the client search, then the order header from main's list. */
	private cabped open(String client) throws Exception {
		Activity search = tap("buscaclientes");
		ListView clients = search.findViewById(R.id.lstclientes);
		int row = Screens.indexOfTitle(clients, client + " - CAMPINAS");
		clients.performItemClick(clients.getAdapter().getView(row, null, clients), row, row);
		// Runs the work the client click posted before main's list is tapped again.
		Screens.settle();
		return (cabped) tap("cabped");
	}

	/** Types the order number and taps the view (OK, Itens...). */
	private static void press(cabped c, String number, int view) {
		// A null number keeps whatever number the screen suggested.
		if (number != null)
			cabped.mostCurrent._txnumped.setText(number);
		c.findViewById(view).performClick();
		Screens.settle();
	}

	/**
	 * Copies the spinner entries in order so that a whole list can be compared in one
	 * assertEquals.
	 */
	private static List<String> items(anywheresoftware.b4a.objects.SpinnerWrapper s) {
		String[] r = new String[s.getSize()];
		for (int i = 0; i < r.length; i++)
			r[i] = s.GetItem(i);
		return Arrays.asList(r);
	}

	/**
	 * String.valueOf turns a dialog with no message into "null" instead of throwing.
	 */
	private static String lastMessage() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so a second call reports the activity
	 * started after it.
	 */
	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void opensTheHeaderForTheSelectedClientWithItsLists() throws Exception {
		cabped c = open("C1");
		cabped m = cabped.mostCurrent;
		assertEquals("C1-MERCADO UM", m._txcliente.getText());
		assertEquals(Arrays.asList("A VISTA", "BOLETO 30 DIAS"), items(m._cmbcondicao));
		// the types that the first condition's modospagto names
		assertEquals(Arrays.asList("1-DINHEIRO", "99-ORCAMENTO"), items(m._cmbtipopagto));
		// There are seven entries: two carry cadtpg2's names and five are numbered with empty
		// names.
		assertEquals(Arrays.asList("1-PADRAO", "2-ATACADO", "3-", "4-", "5-", "6-", "7-"), items(m._cmbtabela));
		Menu menu = shadowOf(c).getOptionsMenu();
		assertEquals("Compartilhar Pedido", menu.getItem(0).getTitle().toString());
	}

	@Test
	public void anEmptyConditionTableIsReportedAndTheHeaderStillOpens() throws Exception {
		// With no conditions at all, the header warns but stays open with the client filled in.
		exec("DELETE FROM cadtpg");
		cabped c = open("C1");
		assertEquals("Atenção, condições de pagamento em branco, verifique", lastMessage());
		assertFalse(c.isFinishing());
		assertEquals("C1-MERCADO UM", cabped.mostCurrent._txcliente.getText());
	}

	@Test
	public void suggestsTheNextNumberOfTheRangeAndRefusesOthers() throws Exception {
		// pedido_fin minus pedido_ini is 50, the count that the warning reports. Order 10004 has
		// origem P, so it is not taken as the last order, yet its number is skipped.
		exec("UPDATE cadusu SET pedido_ini='10000', pedido_fin='10050'",
				"INSERT INTO cadped (numero,cliente,origem) VALUES (10003,'C1','M')",
				"INSERT INTO cadped (numero,cliente,origem) VALUES (10004,'C1','P')");
		cabped c = open("C1");
		assertEquals("Atenção, faltam apenas 50 pedidos para esgotar a numeração disponível, entre em contato com a empresa para solicitar nova sequência o quanto antes.",
				lastMessage());
		// after the highest order not sent from the office (10003) comes the first free number
		assertEquals("10005", cabped.mostCurrent._txnumped.getText());
		assertEquals("Último: 10003", cabped.mostCurrent._lblultimo.getText());

		// A number above the suggestion is refused as soon as it is typed, and the field goes back
		// to 10005.
		cabped.mostCurrent._txnumped.setText("10009");
		assertEquals("Atenção, número do pedido (10009) não pode ser maior que o sugerido pelo sistema (10005)", lastMessage());
		assertEquals("10005", cabped.mostCurrent._txnumped.getText());
		// A number below the suggestion passes typing and is refused only when OK is pressed.
		press(c, "10001", R.id.btok);
		assertEquals("Numero de PEDIDO NOVO (10001) não pode ser menor que o sugerido (10005)", lastMessage());
		assertEquals("10005", cabped.mostCurrent._txnumped.getText());
	}

	@Test
	public void okOpensAnOrderOrStopsAtOnesThatCannotBeChanged() throws Exception {
		// 10001 belongs to C1 with condition OLD, which is not in cadtpg, and type 2; 10002
		// belongs to C1 with transmitir N; 10003 belongs to C2.
		exec("INSERT INTO cadped (numero,valor,data,cliente,condicao,status,tipo,modopagto,transmitir) VALUES (10001,150.5,'2024-03-05','C1','OLD','2',2,2,'S')",
				"INSERT INTO cadped (numero,valor,data,cliente,condicao,status,tipo,modopagto,transmitir) VALUES (10002,80,'2024-03-06','C1','A VISTA','1',1,1,'N')",
				"INSERT INTO cadped (numero,valor,data,cliente,condicao,status,tipo,modopagto,transmitir) VALUES (10003,90,'2024-03-07','C2','A VISTA','1',1,1,'S')");
		cabped c = open("C1");
		// Built before the press so that it catches the "already exists" alert that OK raises.
		DialogAnswers a = new DialogAnswers().click(DialogInterface.BUTTON_POSITIVE);
		press(c, "10001", R.id.btok);
		assertEquals("[Alerta: Atenção, Pedido já existente, entrando em modo de alteração...]", a.seen.toString());
		cabped m = cabped.mostCurrent;
		assertEquals("Total: 150.5", m._lbltotal.getText());
		assertEquals("BOLETO 30 DIAS", m._cmbcondicao.getSelectedItem());
		assertEquals("2-BOLETO", m._cmbtipopagto.getSelectedItem());

		// an order already sent offers only its copies; "Sair" goes back to the client search
		a = new DialogAnswers().click(DialogInterface.BUTTON_POSITIVE).click(DialogInterface.BUTTON_NEGATIVE);
		// The positive click dismisses the "already sent" alert; the negative one closes the
		// operations list, which the screen treats as leaving.
		press(c, "10002", R.id.btok);
		assertEquals("[Atenção: Este pedido já foi enviado para a empresa 06/03/2024 não pode ser alterado, Escolha opção: Operações Possíveis:]",
				a.seen.toString());
		assertFalse(c.findViewById(R.id.btenvia).isEnabled());
		assertFalse(c.findViewById(R.id.btrecados).isEnabled());
		assertTrue(c.isFinishing());
		assertEquals(buscaclientes.class.getName(), next(c));

		// another client's order
		c = open("C1");
		// One positive click for the "already exists" alert, the second for the other-client
		// alert.
		a = new DialogAnswers().click(DialogInterface.BUTTON_POSITIVE).click(DialogInterface.BUTTON_POSITIVE);
		press(c, "10003", R.id.btok);
		assertEquals("[Alerta: Atenção, Pedido já existente, entrando em modo de alteração..., Atenção: O pedido 10003 está em nome de outro cliente (PADARIA DOIS) para TROCAR O CLIENTE vc precisa refazer o pedido usando a opção DUPLICAR e depois excluir o pedido antigo]",
				a.seen.toString());
		assertTrue(c.isFinishing());
		assertEquals(buscaclientes.class.getName(), next(c));
	}

	@Test
	public void itensInsertsANewOrderOrUpdatesAnOldOneThenOpensTheItems() throws Exception {
		// qtdeped starts at 3 so that the reset to 0 after the order is saved can be seen.
		exec("INSERT INTO cadpro (codigo,qtdeped) VALUES ('P1',3)");
		cabped c = open("C1");
		press(c, null, R.id.btok);
		press(c, null, R.id.btitens);
		assertEquals(itemped.class.getName(), next(c));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// With no number typed, the order is saved under 10000, dated today, for client C1 with
		// condition 1's payment type, origem M and fechoucorretamente S.
		assertEquals("10000|" + today + "|C1|A VISTA|1|1|1|1|S|0000|0|C1|M|S|U1|DINHEIRO",
				Screens.queryOne("SELECT numero||'|'||data||'|'||cliente||'|'||condicao||'|'||status||'|'||area||'|'||tipo||'|'||modopagto||'|'||transmitir||'|'"
						+ "||codfor||'|'||tabelausada||'|'||codigocliente||'|'||origem||'|'||fechoucorretamente||'|'||CadtpgUkey||'|'||MeioDePagamento FROM cadped"));
		// Saving 10000 moves the start of the user's range on to 10001.
		assertEquals("10001", Screens.queryOne("SELECT pedido_ini FROM cadusu"));
		assertEquals("0", Screens.queryOne("SELECT qtdeped FROM cadpro"));
		assertEquals("NOVO PEDIDO 10000 de: MERCADO UM(C1) Cond. A VISTA Tipo: 1-DINHEIRO", Screens.queryOne("SELECT log FROM cadlog"));

		// the order is there now: the first tap checks it again, the second saves it
		exec("UPDATE cadped SET condicao='OLD', MeioDePagamento=''");
		c = open("C1");
		press(c, "10000", R.id.btok);
		// After the order is reopened, the first Itens tap leaves the stored row untouched.
		press(c, null, R.id.btitens);
		assertEquals("OLD", Screens.queryOne("SELECT condicao FROM cadped"));
		press(c, null, R.id.btitens);
		// A count of 1 shows that the second tap updated the row in place; it also sets
		// fechoucorretamente to N.
		assertEquals("A VISTA|DINHEIRO|N|1", Screens.queryOne("SELECT condicao||'|'||MeioDePagamento||'|'||fechoucorretamente||'|'||count(*) FROM cadped"));
		assertEquals("ALTEROU PEDIDO 10000 de: MERCADO UM(C1) Cond. A VISTA Tipo: 1-DINHEIRO",
				Screens.queryOne("SELECT log FROM cadlog WHERE log LIKE 'ALTEROU%'"));
		assertEquals(itemped.class.getName(), next(c));
	}

	@Test
	public void aClientInDebtIsRefusedWithoutTheReleasePassword() throws Exception {
		// Set before the header opens so that the blocked state applies from the first press.
		duplicatas._pedidobloqueado = true;
		cabped c = open("C1");
		press(c, null, R.id.btok);
		// There are four answers: the block alert, the password question, the password box filled
		// with "1", and the wrong-password alert. seen.get(2) is the box and is not checked.
		DialogAnswers a = new DialogAnswers().click(DialogInterface.BUTTON_POSITIVE).click(DialogInterface.BUTTON_POSITIVE).type("1")
				.click(DialogInterface.BUTTON_POSITIVE);
		press(c, null, R.id.btitens);
		assertEquals("Atenção: Pedido bloqueado, cliente devendo a mais de: 0 dias (apenas ORÇAMENTO LIBERADO)", a.seen.get(0));
		assertTrue(a.seen.get(1).startsWith("Confirmação: Deseja digitar senha de liberação da Gerência? (Chave: "));
		assertEquals("Atenção: Senha incorreta, verifique", a.seen.get(3));
		// A refused order returns to main and leaves cadped empty.
		assertEquals(main.class.getName(), next(c));
		assertEquals("0", Screens.queryOne("SELECT count(*) FROM cadped"));
	}

	@Test
	public void backWithoutTheLicenceAndHomeLeaveForMain() throws Exception {
		exec("INSERT INTO cadped (numero,valor,data,cliente,condicao,status,tipo,modopagto,transmitir) VALUES (10001,150.5,'2024-03-05','C1','BOLETO 30 DIAS','2',2,2,'S')",
				"INSERT INTO cadpro (codigo,qtdeped) VALUES ('P1',3)");
		cabped c = open("C1");
		press(c, "10001", R.id.btok);
		// The key is sent straight to onKeyDown, and settle then runs what leaving the screen
		// posted.
		c.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.settle();
		assertTrue(c.isFinishing());
		// without the FULL licence, leaving goes straight back to main
		assertEquals(main.class.getName(), next(c));
		// Leaving this way records no ultimolog for the client.
		assertEquals(null, Screens.queryOne("SELECT ultimolog FROM cadvisita WHERE cliente='C1'"));

		c = open("C1");
		// Home also finishes the header and returns to main.
		c.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
		Screens.settle();
		assertTrue(c.isFinishing());
		assertEquals(main.class.getName(), next(c));
	}
}
