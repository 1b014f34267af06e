/*
 * Robolectric tests for the client ranking report, plus shared helpers the other report tests
 * import. freshProcess closes and replaces the SQL handles and resets the statics the screens
 * share, and it runs before and after each test. The open helper seeds main's database and taps a
 * report on main's menu. The period helper queues dialog answers before each date button is
 * clicked. The tests check the ranking, the totals and the top values passed to relatorios. They
 * also cover when budgets count, the cancel button, the calendar screen and the back key.
 */
package br.com.fenretia.VemovelFull2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.sql.SQL;

@RunWith(RobolectricTestRunner.class)
public class RelabcClientesTest {
	static final int OK = DialogInterface.BUTTON_POSITIVE;
	static final int CANCELA = DialogInterface.BUTTON_NEUTRAL;

	/**
	 * Robolectric keeps the app's statics from test to test: each test starts as a new process and
	 * leaves the settings it changed as they were.
	 */
	static void freshProcess() throws Exception {
		// Set first so the SQL objects created below can work against the Robolectric application.
		anywheresoftware.b4a.BA.applicationContext = RuntimeEnvironment.getApplication();
		// Open handles are closed before being replaced, so each test starts with a new
		// connection.
		for (SQL db : new SQL[] { main.database, relabcclientes._database, relabcfornecedores._database, relabcprodutos._database })
			if (db != null && db.IsInitialized())
				db.Close();
		main.database = new SQL();
		relabcclientes._database = new SQL();
		relabcfornecedores._database = new SQL();
		relabcprodutos._database = new SQL();
		// The field is private, so it is cleared through reflection to force biblio to open its
		// database again.
		java.lang.reflect.Field f = biblio.class.getDeclaredField("_bibliodb");
		f.setAccessible(true);
		f.set(null, null);
		main._datainicial = main._datafinal = 0;
		main._usecalendar = false;
		main._tiporelatorio = 'N';
		main._previousscreen = "";
		itemped._isediting = false;
		buscaclientes._namesearchactive = false;
		buscaclientes._selectedclient = "";
		cabped.orderNumber = 0;
	}

	/** Starts main with the rows in the database and taps the report on its list. */
	static Activity open(String title, String... sql) throws Exception {
		// The rows are inserted after main starts, through a separate connection that is closed
		// before the report opens.
		main m = Screens.start(main.class);
		SQLiteDatabase db = Screens.db();
		for (String s : sql)
			db.execSQL(s);
		db.close();
		ListView menu = main.mostCurrent._lstmenu.getObject();
		int i = Screens.indexOfTitle(menu, title);
		// Fails with the report's title if main's menu does not offer it.
		assertTrue(title + " is on main's list", i >= 0);
		menu.performItemClick(null, i, i);
		return Screens.startNext(m);
	}

	/** Picks the period with the two date buttons, as a user would (days of one month). */
	static DialogAnswers period(ButtonWrapper start, ButtonWrapper end, int year, int month, int from, int to) {
		// Each date answer is queued before the click that shows its dialog, and the second one is
		// added to the same DialogAnswers.
		DialogAnswers a = new DialogAnswers().date(year, month, from, OK);
		start.getObject().performClick();
		a.date(year, month, to, OK);
		end.getObject().performClick();
		return a;
	}

	/** The lines of a row of the list, joined by " / ". */
	static String row(ListView list, int i) {
		StringBuilder b = new StringBuilder();
		collect(list.getAdapter().getView(i, null, list), b);
		return b.toString();
	}

	/**
	 * Walks the view tree depth-first and appends every TextView's text, with " / " before each
	 * one after the first.
	 */
	private static void collect(View v, StringBuilder b) {
		if (v instanceof TextView)
			b.append(b.length() > 0 ? " / " : "").append(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), b);
	}

	/** Presses the key on the screen and lets the posted handling run. */
	static void press(Activity a, int key) {
		a.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		Screens.settle();
	}

	static String started(Activity a) {
		android.content.Intent i = shadowOf(a).getNextStartedActivity();
		// Keeps only the text after the last dot of the started class name, or returns null when
		// nothing was started.
		return i == null ? null : i.getComponent().getShortClassName().replaceFirst(".*\\.", "");
	}

	/**
	 * For 4–9 March under the default report type, C1 has orders 1 and 2 (100 + 100 = 200). C2 has
	 * order 3 at 150, since 'C2 ' with a trailing space still groups as C2. The total is 350 over
	 * 2 clients. Order 4 has a budget condition and order 5 has payment mode 99, so both count
	 * only with type 'S'. Order 6 falls on 10 March, outside the period.
	 */
	static final String[] SALES = {
			"INSERT INTO cadcli (codigo,nome,cidade) VALUES ('C1','ANA','SANTOS'),('C2','BETO','CAMPINAS'),('C3','CAIO','SOROCABA')",
			// ANA's two equal orders both count; a budget and a payment mode 99 order count only with 'S'
			"INSERT INTO cadped (numero,valor,data,cliente,condicao,modopagto) VALUES (1,100,'2024-03-04','C1','30 DIAS',1),"
					+ "(2,100,'2024-03-09','C1','30 DIAS',1),(3,150,'2024-03-05','C2 ','A VISTA',1),(4,500,'2024-03-06','C3',' orcamento ',1),"
					+ "(5,40,'2024-03-06','C3','A VISTA',99),(6,900,'2024-03-10','C2','A VISTA',1)" };

	@After
	public void tearDown() throws Exception {
		RelabcClientesTest.freshProcess();
	}

	@Before
	public void setUp() throws Exception {
		freshProcess();
	}

	@Test
	public void ranksTheClientsOfThePeriodAndHandsTheTopToTheChart() throws Exception {
		relabcclientes r = (relabcclientes) open("relabcclientes", SALES);
		DialogAnswers a = period(r._btdtinicial, r._btdtfinal, 2024, 3, 4, 9);
		assertEquals("[Data Inicial: Data Inicial:, Data Final: Data Final:]", a.seen.toString());
		assertEquals("04/03/2024", r._btdtinicial.getText());
		assertEquals("09/03/2024", r._btdtfinal.getText());
		ListView list = r._lista.getObject();
		assertEquals(2, list.getCount());
		assertEquals("C1|ANA / R$: 200\t\tSANTOS\t\t(1º)", row(list, 0));
		assertEquals("C2|BETO / R$: 150\t\tCAMPINAS\t\t(2º)", row(list, 1));
		assertEquals("Total Geral: R$ 350", r._lbltotal.getText());
		assertEquals("Clientes Atendidos: 2", r._lbltotalcli.getText());
		// The top two clients and their totals are also left in relatorios's statics for the chart
		// screen.
		assertEquals("ANA 200.0 BETO 150.0 350.0", relatorios._top1name + " " + relatorios._top1total + " " + relatorios._top2name + " "
				+ relatorios._top2total + " " + relatorios._grandtotal);

		r.findViewById(R.id.btgrafico).performClick();
		assertEquals("graficos", started(r));
	}

	@Test
	public void countsBudgetsOnlyWhenAskedAndSaysWhenThePeriodHasNoSales() throws Exception {
		main._tiporelatorio = 'S';
		relabcclientes r = (relabcclientes) open("relabcclientes", SALES);
		period(r._btdtinicial, r._btdtfinal, 2024, 3, 4, 9);
		// With type 'S', C3 gains 500 + 40 = 540 and ranks first. The total is 350 + 540 = 890
		// over 3 clients.
		assertEquals("C3|CAIO / R$: 540\t\tSOROCABA\t\t(1º)", row(r._lista.getObject(), 0));
		assertEquals("Total Geral: R$ 890", r._lbltotal.getText());
		assertEquals("Clientes Atendidos: 3", r._lbltotalcli.getText());

		// An end date of 1 February comes before the 4 March start date, so the period holds no
		// sales. After the answer to the date dialog comes the answer to the notice.
		DialogAnswers a = new DialogAnswers().date(2024, 2, 1, OK).click(OK);
		r._btdtfinal.getObject().performClick();
		assertEquals("ABC Clientes: Nenhuma venda no banco de dados!", a.seen.get(1));
		// After an empty period, the top name is blank, the third total is 0.0 and the third name
		// is blank.
		assertEquals("|0.0|", relatorios._top1name + "|" + relatorios._top3total + "|" + relatorios._top3name);
	}

	@Test
	public void cancelKeepsTheDateAndTheReport() throws Exception {
		relabcclientes r = (relabcclientes) open("relabcclientes", SALES);
		period(r._btdtinicial, r._btdtfinal, 2024, 3, 4, 9);
		long end = main._datafinal;
		// The neutral answer cancels the pick, so the end date, its label and the total all stay
		// unchanged.
		new DialogAnswers().date(2024, 3, 10, CANCELA);
		r._btdtfinal.getObject().performClick();
		assertEquals(end, main._datafinal);
		assertEquals("09/03/2024", r._btdtfinal.getText());
		assertEquals("Total Geral: R$ 350", r._lbltotal.getText());
	}

	@Test
	public void withTheCalendarOptionTheCalendarScreenPicksTheDate() throws Exception {
		main._usecalendar = true;
		main m = Screens.start(main.class);
		SQLiteDatabase db = Screens.db();
		for (String s : SALES)
			db.execSQL(s);
		db.close();
		// GregorianCalendar months are zero-based, so 2 is March. The end date is set directly
		// because no date dialog runs in this test.
		main._datafinal = new java.util.GregorianCalendar(2024, 2, 9).getTimeInMillis();
		ListView menu = main.mostCurrent._lstmenu.getObject();
		int i = Screens.indexOfTitle(menu, "relabcclientes");
		menu.performItemClick(null, i, i);
		// The report is built from the intent main started, and the test keeps its controller so
		// it can pause and resume it around the calendar screen.
		ActivityController<relabcclientes> c = Robolectric.buildActivity(relabcclientes.class, shadowOf(m).getNextStartedActivity()).setup();
		Screens.settle();
		relabcclientes r = c.get();

		r._btdtinicial.getObject().performClick();
		assertEquals('1', main._datetarget);
		c.pause();
		kalenderactivity k = (kalenderactivity) Screens.startNext(r);
		((DatePicker) k.findViewById(R.id.calendario)).updateDate(2024, 2, 5);
		k.findViewById(R.id.btconfirma).performClick();
		assertTrue(k.isFinishing());
		c.resume();
		Screens.settle();
		assertEquals("05/03/2024", r._btdtinicial.getText());
		// From 5 to 9 March, order 3 (150) and order 2 (100) remain: 250. Order 1, dated the 4th,
		// drops out.
		assertEquals("Total Geral: R$ 250", r._lbltotal.getText());
	}

	@Test
	public void backClosesTheReportAndReturnsToMain() throws Exception {
		// No rows are seeded, so the report opens over an empty database.
		relabcclientes r = (relabcclientes) open("relabcclientes");
		press(r, KeyEvent.KEYCODE_BACK);
		assertTrue(r.isFinishing());
		assertEquals("main", started(r));
	}
}
