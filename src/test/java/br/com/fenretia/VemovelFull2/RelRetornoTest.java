/*
 * Robolectric tests for the returns report over the retped rows in RETURNS. The report's list can
 * be filtered by the position spinner, by a client picked on the client search screen, and by the
 * period on main. Both tests fix that period to 4–9 March 2024 in setUp. The tests drive each
 * filter in turn and check the rows, the total and the commission label. They also check that a
 * date dialog, the calendar screen and the home menu item each change the period or return to
 * main.
 */
package br.com.fenretia.VemovelFull2;

import static br.com.fenretia.VemovelFull2.HistoricoTest.answer;
import static br.com.fenretia.VemovelFull2.HistoricoTest.day;
import static br.com.fenretia.VemovelFull2.HistoricoTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class RelRetornoTest {
	/**
	 * In 4–9 March, return 20001 (100, commission 5) and return 20002 (40.5, commission 2) fall in
	 * the period. That gives a total of 140.5 and a commission of 7. Return 20003 is dated
	 * January.
	 */
	static final String[] RETURNS = { "INSERT INTO cadcli (codigo,nome) VALUES ('C1','CLIENTE UM'),('C2','CLIENTE DOIS')",
			"INSERT INTO retped VALUES (20001,'C1','2024-03-05','FATURADO',100,5,'OBS A'),(20002,'C2','2024-03-06','CANCELADO',40.5,2,'OBS B'),"
					+ "(20003,'C1','2024-01-02','FATURADO',10,1,'')" };
	private final List<String> seen = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		HistoricoTest.freshProcess();
		main._datainicial = day(2024, 3, 4);
		main._datafinal = day(2024, 3, 9);
	}

	private static ListView list() {
		return relretorno.mostCurrent._lista.getObject();
	}

	/**
	 * Reads the adapter item, which is the row's first line. Screens.rowText gives the text shown
	 * under it.
	 */
	private static String line1(int row) {
		return String.valueOf(list().getAdapter().getItem(row));
	}

	@Test
	public void listsTheReturnsOfThePeriodByPositionAndByClient() throws Exception {
		ActivityController<relretorno> rc = HistoricoTest.openFromMain("relretorno", () -> {
		}, RETURNS);
		relretorno r = rc.get();
		Spinner positions = r._cmbposicao.getObject();
		// Index 0 is the "POSIÇÃO" entry, and the other two entries are position values.
		assertEquals(3, positions.getCount());
		assertEquals("POSIÇÃO", positions.getItemAtPosition(0));
		assertEquals("FATURADO", positions.getItemAtPosition(2));
		assertEquals(2, list().getCount());
		assertEquals("Ped: 20001 - C1 CLIENTE UM - R$: 100 Com.R$ 5", line1(0));
		assertEquals("05/03/2024\t Status: FATURADO\nOBS A", Screens.rowText(list(), 0));
		assertEquals("Total Geral: R$ 140.5", r._lbltotal.getText());
		assertEquals("Comissão Geral: R$ 7", r._lblcomissao.getText());

		// Selecting FATURADO leaves only 20001, so the total drops to 100.
		positions.setSelection(2);
		Screens.settle();
		assertEquals(1, list().getCount());
		assertEquals("Total Geral: R$ 100", r._lbltotal.getText());

		answer(seen, DialogInterface.BUTTON_POSITIVE);
		list().performItemClick(null, 0, 0);
		// The detail dialog has an empty title and repeats the row's first line.
		assertEquals("[: Ped: 20001 - C1 CLIENTE UM - R$: 100 Com.R$ 5]", seen.toString());

		// the client picked in the client search filters the list, with the position
		r.findViewById(R.id.btbuscacli).performClick();
		assertTrue(main._buscaclientesflag);
		rc.pause();
		buscaclientes b = (buscaclientes) Screens.startNext(r);
		ListView clients = buscaclientes.mostCurrent._lstclientes.getObject();
		// The test does not assume the order of the client list, so it finds C2 by checking item
		// 0.
		int c2 = "C2".equals(clients.getAdapter().getItem(0)) ? 0 : 1;
		clients.performItemClick(null, c2, c2);
		assertTrue(b.isFinishing());
		answer(seen, DialogInterface.BUTTON_POSITIVE);
		rc.resume();
		Screens.settle();
		assertEquals("CLIENTE DOIS", r._lblnomecli.getText());
		// C2's only return is CANCELADO, so the FATURADO filter still in place empties the list.
		// The notice is the second dialog seen.
		assertEquals("Informação: Nenhum retorno no banco de dados!", seen.get(1));
		// Going back to the "POSIÇÃO" entry lifts the position filter, and the client filter alone
		// leaves 20002.
		positions.setSelection(0);
		Screens.settle();
		assertEquals(1, list().getCount());
		assertEquals("Ped: 20002 - C2 CLIENTE DOIS - R$: 40.5 Com.R$ 2", line1(0));
		assertEquals("Comissão Geral: R$ 2", r._lblcomissao.getText());
	}

	@Test
	public void theDateButtonsChangeThePeriodAndHomeReturnsToMain() throws Exception {
		ActivityController<relretorno> rc = HistoricoTest.openFromMain("relretorno", () -> {
		}, RETURNS);
		relretorno r = rc.get();
		pickDate(seen, 2024, 1, 1, DialogInterface.BUTTON_POSITIVE);
		r._btdtinicial.getObject().performClick();
		assertEquals("[Data Inicial]", seen.toString());
		assertEquals(day(2024, 1, 1), main._datainicial);
		// From 1 January the period also takes in 20003, giving three rows.
		assertEquals(3, list().getCount());
		// Cancelling the end-date pick keeps 9 March.
		pickDate(seen, 2024, 2, 1, DialogInterface.BUTTON_NEUTRAL);
		r._btdtfinal.getObject().performClick();
		assertEquals(day(2024, 3, 9), main._datafinal);

		main._usecalendar = true;
		r._btdtfinal.getObject().performClick();
		assertEquals('2', main._datetarget);
		rc.pause();
		kalenderactivity k = (kalenderactivity) Screens.startNext(r);
		// Month 2 is March, because DatePicker months are zero-based.
		HistoricoTest.datePicker(k.getWindow().getDecorView()).updateDate(2024, 2, 5);
		k.findViewById(R.id.btconfirma).performClick();
		assertEquals(day(2024, 3, 5), main._datafinal);
		rc.resume();
		Screens.settle();
		assertEquals("05/03/2024", r._btdtfinal.getText());
		assertEquals(2, list().getCount());
		// From 1 January to 5 March, 20001 (100) and 20003 (10) remain: 100 + 10 = 110.
		assertEquals("Total Geral: R$ 110", r._lbltotal.getText());

		r.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(r.isFinishing());
		assertEquals(main.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
	}
}
