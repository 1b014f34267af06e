/*
 * Robolectric tests that drive the order-history screen (historico) as a user would: start main,
 * seed orders, items, positions and notes into its database, tap the entry on main's list and
 * start the intent that tap fired. Modal dialogs are answered by queueing a Consumer before the
 * action that opens them. answerNext polls the main looper until a new dialog is showing, applies
 * the oldest queued answer, and posts itself again while answers remain. freshProcess runs before
 * each test and resets the app's statics and SQL handles, so no test sees another's state.
 */
package br.com.fenretia.VemovelFull2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoricoTest {
	/** What the answered dialogs said ("title: message"), in order. */
	private final List<String> seen = new ArrayList<String>();

	/** Robolectric keeps the app's statics from test to test: each test starts as a new process. */
	static void freshProcess() throws Exception {
		// Points the app's static context at this test's application rather than the one left by
		// an earlier test.
		anywheresoftware.b4a.BA.applicationContext = RuntimeEnvironment.getApplication();
		// biblio's database field is private, so it is read through reflection; if the field is
		// renamed, getDeclaredField throws and every test fails in setUp.
		java.lang.reflect.Field f = biblio.class.getDeclaredField("_bibliodb");
		f.setAccessible(true);
		// Closes each SQL handle an earlier test left open; null or uninitialized handles are
		// skipped, so the first test, with nothing opened yet, passes straight through.
		for (anywheresoftware.b4a.sql.SQL db : new anywheresoftware.b4a.sql.SQL[] { main.database, historico._database,
				relcortes._database, relretorno.database, buscaclientes._database, (anywheresoftware.b4a.sql.SQL) f.get(null) })
			if (db != null && db.IsInitialized())
				db.Close();
		// The dialog queue and its polling state are static, so answers left over from a test
		// whose dialog never came are dropped here instead of being applied to the next test's
		// dialogs.
		answers.clear();
		answered = null;
		waits = 0;
		// Dates go back to zero, flags to false and the previous screen to empty, so no filter or
		// mode chosen in an earlier test shapes this test's lists.
		main._datainicial = 0;
		main._datafinal = 0;
		main._usecalendar = false;
		main._buscaclientesflag = false;
		main._previousscreen = "";
		itemped._isediting = false;
		buscaclientes._namesearchactive = false;
	}

	@Before
	public void setUp() throws Exception {
		freshProcess();
	}

	/**
	 * FIFO of pending answers; only answerNext removes entries, one for each dialog it answers.
	 */
	private static final java.util.ArrayDeque<java.util.function.Consumer<AlertDialog>> answers = new java.util.ArrayDeque<>();

	/** Answers the modal dialogs to come in order, each once it is up, as a user would. */
	static void answer(java.util.function.Consumer<AlertDialog> step) {
		answers.add(step);
		// Only the first queued answer starts the poller; later ones join the chain already
		// running, which reposts after each answer while the queue is not empty. Queueing two
		// answers before one click therefore gives one poller that answers both dialogs in turn.
		if (answers.size() == 1)
			new Handler(Looper.getMainLooper()).post(HistoricoTest::answerNext);
	}

	/**
	 * The last dialog answered, so a dialog that is still showing is not answered twice.
	 */
	private static AlertDialog answered;
	/**
	 * Counts reposts while waiting for the next dialog; reset after each answer.
	 */
	private static int waits;

	private static void answerNext() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Waits while there is no dialog, the latest is the one already answered, or it is not
		// showing. After 1000 reposts it stops waiting and applies the answer to the latest dialog
		// as it stands.
		if ((d == null || d == answered || !d.isShowing()) && waits++ < 1000) {
			new Handler(Looper.getMainLooper()).post(HistoricoTest::answerNext); // the next dialog is not up yet
			return;
		}
		answered = d;
		waits = 0;
		answers.poll().accept(d);
		if (!answers.isEmpty())
			new Handler(Looper.getMainLooper()).post(HistoricoTest::answerNext);
	}

	/** Clicks the button of the next dialog, noting what it said ("title: message"). */
	static void answer(List<String> seen, int button) {
		answer(d -> {
			// Title and message are recorded before the click, so seen holds them even once the
			// dialog has closed.
			seen.add(shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage());
			d.getButton(button).performClick();
		});
	}

	private void answer(int button) {
		answer(seen, button);
	}

	/** Main, then a client chosen in the search, then historico from main's list. */
	private historico open(String client) throws Exception {
		return open(client, () -> {
		});
	}

	/** The same, with beforeStart run just before historico starts (to answer what it shows). */
	private historico open(String client, Runnable beforeStart) throws Exception {
		// Client C1 gets two orders, one stored as 'C1  ' with trailing spaces, and C2 gets one.
		// Order 10001 also gets a retped position, a note, a product and an item. The tests expect
		// both C1 orders to be listed, so the trailing spaces must not stop the match.
		return HistoricoTest.<historico>openFromMain("historico", () -> {
			// Runs after main has fired its intent but before historico starts, so the screen
			// reads this client when it is created.
			buscaclientes._selectedclient = client; // the client picked in the search
			buscaclientes._clientname = "CLIENTE UM";
			beforeStart.run();
		},
				"INSERT INTO cadped (numero,valor,data,cliente,condicao,transmitir,dataentrega) VALUES (10001,200.25,'2024-03-05','C1  ','30 DIAS','N','')",
				"INSERT INTO cadped (numero,valor,data,cliente,condicao,transmitir,dataentrega) VALUES (10002,100,'2024-03-07','C1','A VISTA','S','2024-03-20')",
				"INSERT INTO cadped (numero,valor,data,cliente,condicao,transmitir) VALUES (10003,999,'2024-03-07','C2','A VISTA','N')",
				"INSERT INTO retped VALUES (10001,'C1','2024-03-06','FATURADO',150.5,7.5,'ENTREGUE ')",
				"INSERT INTO cadrec (pedido,recado,dtentrega) VALUES (10001,'LIGAR ANTES','SELECIONAR')",
				"INSERT INTO cadpro (codigo,descricao) VALUES ('000000000000123','PARAFUSO')",
				"INSERT INTO cadipe (numero,codigo,qtde,preco_v) VALUES (10001,'000000000000123',3,1.5)").get();
	}

	/** Starts main, adds the rows, taps title on main's list and starts that screen, as Android does. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> openFromMain(String title, Runnable beforeStart, String... sql) throws Exception {
		main m = Screens.start(main.class);
		SQLiteDatabase db = Screens.db();
		for (String s : sql)
			db.execSQL(s);
		// The direct connection is closed before any screen reads the rows.
		db.close();
		ListView menu = main.mostCurrent._lstmenu.getObject();
		int i = Screens.indexOfTitle(menu, title);
		assertTrue(title + " is on main's list", i >= 0);
		// The row's position doubles as its id; no row view is passed.
		menu.performItemClick(null, i, i);
		// Robolectric records the intent main fired without starting it; the next lines start that
		// class themselves.
		Intent intent = shadowOf(m).getNextStartedActivity();
		beforeStart.run();
		// The screen is built from the intent itself so that its extras arrive; setup takes it
		// through create, start and resume.
		ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		Screens.settle();
		return c;
	}

	/** The day at 00:00, as the date dialog and the calendar give it. */
	static long day(int year, int month, int dayOfMonth) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes every field, including the time of day, so the result is midnight.
		// Calendar months count from zero, so month 1 becomes 0 (January).
		c.clear();
		c.set(year, month - 1, dayOfMonth);
		return c.getTimeInMillis();
	}

	/** The date picker inside a dialog or a screen. */
	static DatePicker datePicker(View root) {
		// Depth-first search of the view tree; returns the first DatePicker it finds, or null when
		// there is none.
		if (root instanceof DatePicker)
			return (DatePicker) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				DatePicker p = datePicker(((ViewGroup) root).getChildAt(i));
				if (p != null)
					return p;
			}
		return null;
	}

	/** Answers the next date dialog: picks the day and clicks the button, noting the dialog's title. */
	static void pickDate(List<String> seen, int year, int month, int dayOfMonth, int button) {
		answer(d -> {
			// Only the title is recorded, since a date dialog shows no message.
			seen.add(String.valueOf(shadowOf(d).getTitle()));
			datePicker(d.getWindow().getDecorView()).updateDate(year, month - 1, dayOfMonth);
			d.getButton(button).performClick();
		});
	}

	/** The Back key, pressed and let run. */
	static void back(Activity a) {
		// Only the key-down event is sent, straight to onKeyDown.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.settle();
	}

	private static ListView orders() {
		return historico.mostCurrent._lista.getObject();
	}

	@Test
	public void listsTheClientsOrdersOpensOneAndShowsItsPosition() throws Exception {
		open("C1");
		assertEquals("CLIENTE UM", historico.mostCurrent._txcliente.getText());
		// C1's two orders are listed; C2's order is left out.
		assertEquals(2, orders().getCount());
		// newest first; the untransmitted one has two lines, the transmitted one its retped position
		assertEquals("10002|\t\t\t07/03/2024\t\t100\t\t\tA VISTA\t", orders().getAdapter().getItem(0));
		assertEquals("PEDIDO AINDA NÃO TRANSMITIDO", Screens.rowText(orders(), 0));
		assertEquals("10001|\t\t\t05/03/2024\t\t200.25\t\t\t30 DIAS\t\nPEDIDO TRANSMITIDO\nPosição: 06/03/2024 FATURADO R$ Fat.: 150.5 OBS: ENTREGUE",
				Screens.rowText(orders(), 1));
		// Only C1's orders are summed: 200.25 + 100 = 300.25. C2's 999 is not included.
		assertEquals("Total Geral: R$ 300.25", historico.mostCurrent._lbltotal.getText());

		// Queued before the click, so the poller is already waiting when the note dialog opens.
		answer(DialogInterface.BUTTON_POSITIVE);
		// Position 1 is order 10001, the one with a note, so its note dialog shows first and then
		// its items.
		orders().performItemClick(null, 1, 1);
		assertEquals("Recado: LIGAR ANTES", seen.get(0));
		ListView items = historico.mostCurrent._listaitenshistorico.getObject();
		assertEquals(1, items.getCount());
		// The stored code 000000000000123 is shown without its leading zeros, as 123.
		assertEquals("123|PARAFUSO Qtde: 3 R$ 1.5", Screens.rowText(items, 0));

		answer(DialogInterface.BUTTON_POSITIVE);
		historico.mostCurrent.findViewById(R.id.brposicao).performClick();
		assertEquals("Posição do Pedido:: Data: 06/03/2024\nFATURADO\nValor Faturado: 150.5\nOBS: ENTREGUE\n________________________\n",
				seen.get(1));

		// Leaving the items brings back the order list, the total and the client name.
		historico.mostCurrent.findViewById(R.id.btvoltaritenshistorico).performClick();
		assertEquals(2, orders().getCount());
		assertEquals("Total Geral: R$ 300.25", ((TextView) historico.mostCurrent.findViewById(R.id.lbltotal)).getText().toString());
		assertEquals("CLIENTE UM", ((EditText) historico.mostCurrent.findViewById(R.id.txcliente)).getText().toString());
	}

	@Test
	public void anItemGoesIntoTheOrderBeingEditedAndMultiSelectionFillsProdutos() throws Exception {
		historico h = open("C1");
		answer(DialogInterface.BUTTON_POSITIVE);
		orders().performItemClick(null, 1, 1);
		ListView items = historico.mostCurrent._listaitenshistorico.getObject();
		// outside the order screen the multi-selection only explains itself
		answer(DialogInterface.BUTTON_POSITIVE);
		historico.mostCurrent.findViewById(R.id.imgmulti).performClick();
		assertEquals("Recurso de Multi-Seleção: Para usar este recurso é necessário estar na tela de PEDIDOS", seen.get(1));

		// Makes the screen act as if an order were being edited on itemped, which is what enables
		// the multi-selection.
		itemped._isediting = true;
		main._previousscreen = "itemped";

		// long click: tick the first line in the multi-selection and confirm
		answer(d -> {
			shadowOf(d).clickOnItem(0);
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		});
		// The long-click listener is called directly, on row 0.
		items.getOnItemLongClickListener().onItemLongClick(items, null, 0, 0);
		assertEquals("123|PARAFUSO (Qtd Ped: 3)", produtos._multiselectitems.Get(0));
		assertEquals(1, produtos._selectedindices.getSize());
		assertEquals(0, produtos._selectedindices.Get(0));
		// No quantity is entered in the multi-selection, so it stays empty.
		assertEquals("", produtos._selectedquantities.Get(0));
		assertEquals(1, produtos._selectedprices.getSize());
		assertTrue(produtos._multiselectactive);
		assertEquals(itemped.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());

		// A short click hands the product code to itemped, both in the ambiente table and in
		// itemped's static, then closes the history.
		items.performItemClick(null, 0, 0);
		assertEquals("000000000000123", Screens.queryOne("SELECT codveio FROM ambiente"));
		assertEquals("000000000000123", itemped._codveio);
		assertTrue(h.isFinishing());
		assertEquals(itemped.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anOrderWithoutItemsReturnsToTheFullListAndNoClientGoesToTheSearch() throws Exception {
		historico h = open("C1");
		// Two answers are queued: one for the delivery-date dialog of order 10002, which has a
		// dataentrega, and one for the message that the order has no items.
		answer(DialogInterface.BUTTON_POSITIVE);
		answer(DialogInterface.BUTTON_POSITIVE);
		orders().performItemClick(null, 0, 0);
		assertEquals("Data Entrega: 20/03/2024", seen.get(0));
		assertEquals("Informação: Pedido sem itens no histórico", seen.get(1));
		assertEquals(2, orders().getCount());
		assertEquals("Total Geral: R$ 300.25", historico.mostCurrent._lbltotal.getText());

		// For an empty client the answer is queued inside beforeStart, before historico starts,
		// because the warning appears while the screen is starting.
		h = open("", () -> answer(DialogInterface.BUTTON_POSITIVE));
		assertEquals("Atenção: Nenhum cliente selecionado...", seen.get(2));
		assertTrue(h.isFinishing());
		assertEquals(buscaclientes.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
	}
}
