/*
 * Robolectric tests for the cuts report, opened from main over a database seeded with CUTS. The
 * first test checks the default week, date picking through dialogs, the order list and its total,
 * and the drill-down from an order to its cut lines and back. The second test shows that with
 * main._usecalendar on, a date button hands off to kalenderactivity, and the report re-queries
 * when it is resumed. Both tests rely on HistoricoTest.freshProcess having reset the shared
 * statics on main, because the report reads and writes its period there.
 */
package br.com.fenretia.VemovelFull2;

import static br.com.fenretia.VemovelFull2.HistoricoTest.answer;
import static br.com.fenretia.VemovelFull2.HistoricoTest.back;
import static br.com.fenretia.VemovelFull2.HistoricoTest.day;
import static br.com.fenretia.VemovelFull2.HistoricoTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RelCortesTest {
	/**
	 * Three orders fall in 4–9 March 2024: 10001, 10002 and 10004. Only 10001 and 10002 have rows
	 * in cortes, so the period lists two of them. The tipo 99 order shows as "Orc." and the tipo 0
	 * order as "Ped.". The client code 'C1  ' with trailing spaces still resolves to CLIENTE UM.
	 * 10003 is dated January and only appears once the period starts on 1 January.
	 */
	static final String[] CUTS = { "INSERT INTO cadcli (codigo,nome) VALUES ('C1','CLIENTE UM')",
			"INSERT INTO cadpro (codigo,descricao) VALUES ('P1','PARAFUSO'),('P2','PORCA')",
			"INSERT INTO cadped (numero,valor,data,cliente,tipo) VALUES (10001,100,'2024-03-05','C1  ',0),(10002,50.25,'2024-03-06','C1',99),"
					+ "(10003,10,'2024-01-02','C1',0),(10004,70,'2024-03-05','C1',0)",
			"INSERT INTO cortes VALUES (10001,'P1',10,7.5,''),(10001,'P2',4,5,''),(10002,'P1',5,6,'CONFIRMADO'),(10003,'P2',1,0,'')" };
	/**
	 * Collects each dialog the test answers, in order, so later asserts can index into it.
	 */
	private final List<String> seen = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		HistoricoTest.freshProcess();
	}

	private static ListView list() {
		return relcortes.mostCurrent._lista.getObject();
	}

	@Test
	public void listsTheCutsOfTheWeekOrOfThePickedPeriodAndAnOrdersCutLines() throws Exception {
		relcortes r = HistoricoTest.<relcortes>openFromMain("relcortes", () -> answer(seen, DialogInterface.BUTTON_POSITIVE), CUTS).get();
		// this week, Monday to Saturday (on a Sunday the week just past)
		Calendar c = Calendar.getInstance();
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7. On a Wednesday (4) this adds 2−4 = −2 and
		// lands on Monday. On a Sunday it adds −6, which lands on the Monday before.
		c.add(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? -6 : Calendar.MONDAY - c.get(Calendar.DAY_OF_WEEK));
		SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
		assertEquals(f.format(c.getTime()), r._btdtinicial.getText());
		// Monday plus 5 days is Saturday, the end of the default period.
		c.add(Calendar.DAY_OF_MONTH, 5);
		assertEquals(f.format(c.getTime()), r._btdtfinal.getText());
		assertEquals("[Informação: Nenhum corte no periodo!]", seen.toString());

		pickDate(seen, 2024, 3, 4, DialogInterface.BUTTON_POSITIVE);
		r._btdtinicial.getObject().performClick();
		pickDate(seen, 2024, 3, 9, DialogInterface.BUTTON_POSITIVE);
		r._btdtfinal.getObject().performClick();
		assertEquals("[Informação: Nenhum corte no periodo!, Data Inicial, Data Final]", seen.toString());
		assertEquals(day(2024, 3, 4), main._datainicial);
		assertEquals(day(2024, 3, 9), main._datafinal);
		assertEquals("04/03/2024", r._btdtinicial.getText());
		assertEquals("09/03/2024", r._btdtfinal.getText());
		assertEquals(2, list().getCount());
		assertEquals("Orc. 10002\t R$: 50.25\t data: 06/03/2024-CLIENTE UM", Screens.rowText(list(), 0));
		assertEquals("Ped. 10001\t R$: 100\t data: 05/03/2024-CLIENTE UM", Screens.rowText(list(), 1));
		assertEquals("Total Geral: R$ 150.25", r._lbltotal.getText());
		// The neutral button cancels the pick, so the start date and the two-row list stay as they
		// were.
		pickDate(seen, 2024, 1, 1, DialogInterface.BUTTON_NEUTRAL);
		r._btdtinicial.getObject().performClick();
		assertEquals(day(2024, 3, 4), main._datainicial);
		assertEquals(2, list().getCount());

		// Row 1 is order 10001. Its cut lines replace the order list. Cut is ordered minus served:
		// 10 − 7.5 = 2.5. For PORCA, 5 was served against 4 ordered, and the cut shows 0 rather
		// than −1.
		list().performItemClick(null, 1, 1);
		assertEquals("Estimativa de cortes baseada na última atualização recebida", r._lbltotal.getText());
		assertEquals(2, list().getCount());
		assertEquals("PARAFUSO\t Pedido: 10\t Atendido: 7.5\tCortado: 2.5\n", Screens.rowText(list(), 0));
		assertEquals("PORCA\t Pedido: 4\t Atendido: 5\tCortado: 0\n", Screens.rowText(list(), 1));
		// Back from the cut lines restores the order list and does not finish the activity.
		back(r);
		assertEquals(2, list().getCount());
		assertTrue(!r.isFinishing());
		list().performItemClick(null, 0, 0);
		// Row 0 is order 10002, whose only cut line has status CONFIRMADO. Its label differs from
		// the estimate shown for 10001, whose lines have an empty status.
		assertEquals("Cortes recebidos da empresa", r._lbltotal.getText());
		// a cut line is no order: the code says it cannot list cuts and returns to main
		answer(seen, DialogInterface.BUTTON_POSITIVE);
		list().performItemClick(null, 0, 0);
		// Index 4 follows the empty-week notice, the two date titles and the cancelled start-date
		// dialog.
		assertEquals("Atenção: Impossivel listar cortes...", seen.get(4));
		assertTrue(r.isFinishing());
		assertEquals(main.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theDateButtonsOpenTheCalendarWhenItIsOnAndBackReturnsToMain() throws Exception {
		main._usecalendar = true;
		main._datainicial = day(2024, 3, 4);
		main._datafinal = day(2024, 3, 9);
		ActivityController<relcortes> rc = HistoricoTest.openFromMain("relcortes", () -> {
		}, CUTS);
		relcortes r = rc.get();
		assertEquals(2, list().getCount());

		r._btdtinicial.getObject().performClick();
		// '1' marks the start date as the one the calendar screen is choosing.
		assertEquals('1', main._datetarget);
		rc.pause();
		kalenderactivity k = (kalenderactivity) Screens.startNext(r);
		DatePicker p = HistoricoTest.datePicker(k.getWindow().getDecorView());
		assertEquals(4, p.getDayOfMonth()); // it opens on the date it is choosing
		// DatePicker months are zero-based, so month 0 is January, which matches day(2024, 1, 1).
		p.updateDate(2024, 0, 1);
		k.findViewById(R.id.btconfirma).performClick();
		assertTrue(k.isFinishing());
		assertEquals(day(2024, 1, 1), main._datainicial);
		assertEquals(day(2024, 3, 9), main._datafinal);
		rc.resume();
		Screens.settle();
		assertEquals("01/01/2024", r._btdtinicial.getText());
		// From 1 January the period also takes in order 10003: 150.25 + 10 = 160.25 over three
		// rows.
		assertEquals(3, list().getCount());
		assertEquals("Total Geral: R$ 160.25", r._lbltotal.getText());

		back(r);
		assertTrue(r.isFinishing());
		assertEquals(main.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
	}
}
