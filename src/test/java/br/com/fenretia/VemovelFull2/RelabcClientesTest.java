package br.com.fenretia.VemovelFull2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RelabcClientesTest {
	/** The report period and database handles are process-wide: each test starts as a fresh process. */
	static void freshProcess() {
		main._datainicial = 0;
		main._datafinal = 0;
		main._usecalendar = false;
		main._tiporelatorio = 'N';
		itemped._isediting = false;
		buscaclientes._namesearchactive = false;
		for (anywheresoftware.b4a.sql.SQL db : new anywheresoftware.b4a.sql.SQL[] { main.database, relabcclientes._database,
				relabcfornecedores._database, relabcprodutos._database })
			if (db != null && db.IsInitialized())
				db.Close();
	}

	/** Opens the report from main's list, with the given rows in the database. */
	static Activity open(String title, String... sql) throws Exception {
		main m = Screens.start(main.class);
		SQLiteDatabase db = Screens.db();
		for (String s : sql)
			db.execSQL(s);
		db.close();
		ListView menu = main.mostCurrent._lstmenu.getObject();
		int i = Screens.indexOfTitle(menu, title);
		assertTrue(title + " is on main's list", i >= 0);
		menu.performItemClick(null, i, i);
		return Screens.startNext(m);
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T find(View v, Class<T> kind) {
		if (kind.isInstance(v))
			return (T) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), kind);
				if (t != null)
					return t;
			}
		return null;
	}

	/** Answers the next date dialog with the day, as a user would, noting its title in seen. */
	static void pickDate(List<String> seen, int year, int month, int day, int button) {
		new Handler(Looper.getMainLooper()).post(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			seen.add(String.valueOf(shadowOf(d).getTitle()));
			find(d.getWindow().getDecorView(), DatePicker.class).updateDate(year, month - 1, day);
			d.getButton(button).performClick();
		});
	}

	/** Answers the next message with OK, noting "title: message" in seen. */
	static void answer(List<String> seen) {
		new Handler(Looper.getMainLooper()).post(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			seen.add(shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage());
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		});
	}

	/** Presses a key on the screen and lets the posted handling run. */
	static void press(Activity a, int key) {
		a.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		Screens.settle();
	}

	/** Picks the report period through the two date buttons. */
	static void period(List<String> seen, anywheresoftware.b4a.objects.ButtonWrapper start, anywheresoftware.b4a.objects.ButtonWrapper end,
			int year, int month, int fromDay, int toDay) {
		pickDate(seen, year, month, fromDay, DialogInterface.BUTTON_POSITIVE);
		start.getObject().performClick();
		pickDate(seen, year, month, toDay, DialogInterface.BUTTON_POSITIVE);
		end.getObject().performClick();
	}

	/** Both lines of a row. */
	static String row(ListView list, int i) {
		View v = list.getAdapter().getView(i, null, list);
		StringBuilder b = new StringBuilder();
		collect(v, b);
		return b.toString();
	}

	private static void collect(View v, StringBuilder b) {
		if (v instanceof android.widget.TextView)
			b.append(b.length() > 0 ? " / " : "").append(((android.widget.TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), b);
	}

	static final String[] SALES = {
			"INSERT INTO cadcli (codigo,nome,cidade) VALUES ('C1','ANA','SANTOS'),('C2','BETO','CAMPINAS'),('C3','CAIO','SOROCABA')",
			// two equal orders of ANA count twice; a budget and a payment-mode-99 order only with 'S'
			"INSERT INTO cadped (numero,valor,data,cliente,condicao,modopagto) VALUES (1,100,'2024-03-04','C1','30 DIAS',1),"
					+ "(2,100,'2024-03-09','C1','30 DIAS',1),(3,150,'2024-03-05','C2','A VISTA',1),(4,500,'2024-03-06','C3',' orcamento ',1),"
					+ "(5,40,'2024-03-06','C3','A VISTA',99),(6,900,'2024-03-10','C2','A VISTA',1)" };

	private final java.util.ArrayList<String> seen = new java.util.ArrayList<String>();

	@Before
	public void setUp() {
		freshProcess();
	}

	@Test
	public void ranksTheClientsOfThePeriodAndHandsTheTopToTheChart() throws Exception {
		relabcclientes r = (relabcclientes) open("relabcclientes", SALES);
		period(seen, r._btdtinicial, r._btdtfinal, 2024, 3, 4, 9);
		assertEquals("[Data Inicial, Data Final]", seen.toString());
		assertEquals("04/03/2024", r._btdtinicial.getText());
		assertEquals("09/03/2024", r._btdtfinal.getText());
		ListView list = r._lista.getObject();
		assertEquals(2, list.getCount());
		assertEquals("C1|ANA / R$: 200\t\tSANTOS\t\t(1º)", row(list, 0));
		assertEquals("C2|BETO / R$: 150\t\tCAMPINAS\t\t(2º)", row(list, 1));
		assertEquals("Total Geral: R$ 350", r._lbltotal.getText());
		assertEquals("Clientes Atendidos: 2", r._lbltotalcli.getText());
		assertEquals("ANA", relatorios._top1name);
		assertEquals(200f, relatorios._top1total, 0);
		assertEquals("BETO", relatorios._top2name);
		assertEquals(350f, relatorios._grandtotal, 0);

		r._activity.getObject().findViewById(R.id.btgrafico).performClick();
		assertEquals(graficos.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void countsBudgetsOnlyWhenAskedAndSaysWhenThePeriodHasNoSales() throws Exception {
		main._tiporelatorio = 'S';
		relabcclientes r = (relabcclientes) open("relabcclientes", SALES);
		period(seen, r._btdtinicial, r._btdtfinal, 2024, 3, 4, 9);
		ListView list = r._lista.getObject();
		assertEquals("C3|CAIO / R$: 540\t\tSOROCABA\t\t(1º)", row(list, 0));
		assertEquals("Total Geral: R$ 890", r._lbltotal.getText());
		assertEquals("Clientes Atendidos: 3", r._lbltotalcli.getText());

		pickDate(seen, 2024, 2, 1, DialogInterface.BUTTON_POSITIVE);
		answer(seen);
		r._btdtfinal.getObject().performClick();
		assertEquals("ABC Clientes: Nenhuma venda no banco de dados!", seen.get(3));
	}

	@Test
	public void theCalendarScreenPicksTheDatesWhenItIsTheDatePicker() throws Exception {
		main._usecalendar = true;
		main m = Screens.start(main.class);
		SQLiteDatabase db = Screens.db();
		for (String s : SALES)
			db.execSQL(s);
		db.close();
		main._datafinal = new java.util.GregorianCalendar(2024, 2, 9).getTimeInMillis();
		ListView menu = main.mostCurrent._lstmenu.getObject();
		int i = Screens.indexOfTitle(menu, "relabcclientes");
		menu.performItemClick(null, i, i);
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
		assertEquals(1, r._lista.getObject().getCount());
		assertEquals("Total Geral: R$ 250", r._lbltotal.getText());
	}

	@Test
	public void backClosesTheReportAndReturnsToMain() throws Exception {
		relabcclientes r = (relabcclientes) open("relabcclientes");
		press(r, KeyEvent.KEYCODE_BACK);
		assertTrue(r.isFinishing());
		assertEquals(main.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
	}
}
