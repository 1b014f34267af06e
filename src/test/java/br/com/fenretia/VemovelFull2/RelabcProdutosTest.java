/*
 * Robolectric tests for the product ranking report (relabcprodutos). SALES seeds three products,
 * three orders and their items, and each test opens the report through helpers from
 * RelabcClientesTest. The tests check list rows and total labels, the alphabetical toggle, the
 * per-product sales dialog, and the screens it starts. A second group opens the report from an
 * order (itemped editing, a chosen client) and checks the mix view and product pick. Statics
 * survive between tests under Robolectric, so a fresh process is made before and after each test.
 */
package br.com.fenretia.VemovelFull2;

import static br.com.fenretia.VemovelFull2.RelabcClientesTest.CANCELA;
import static br.com.fenretia.VemovelFull2.RelabcClientesTest.OK;
import static br.com.fenretia.VemovelFull2.RelabcClientesTest.open;
import static br.com.fenretia.VemovelFull2.RelabcClientesTest.period;
import static br.com.fenretia.VemovelFull2.RelabcClientesTest.press;
import static br.com.fenretia.VemovelFull2.RelabcClientesTest.row;
import static br.com.fenretia.VemovelFull2.RelabcClientesTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RelabcProdutosTest {
	/**
	 * Order 9 is dated 20 March, outside the window openForMarch sets, so it appears only where
	 * the report ignores the period: the sales detail dialog and the order mix.
	 */
	static final String[] SALES = {
			"INSERT INTO cadpro (codigo,descricao,peso) VALUES ('000000000000001','PREGO',0.5),('000000000000002','ARRUELA',0),"
					+ "('000000000000003','BUCHA',1)",
			"INSERT INTO cadped (numero,valor,data,cliente,condicao,modopagto) VALUES (1,70,'2024-03-04','C1','A VISTA',1),"
					+ "(2,14,'2024-03-05','C2','A VISTA',1),(9,7.5,'2024-03-20','C1','A VISTA',1)",
			"INSERT INTO cadipe (numero,codigo,qtde,preco_v) VALUES (1,'000000000000001',10,2),(1,'000000000000002',1,50),"
					+ "(2,'000000000000003',5,2),(2,'000000000000001',2,2),(9,'000000000000001',3,2.5)" };

	@After
	public void tearDown() throws Exception {
		RelabcClientesTest.freshProcess();
	}

	@Before
	public void setUp() throws Exception {
		RelabcClientesTest.freshProcess();
	}

	private static relabcprodutos openForMarch() throws Exception {
		relabcprodutos r = (relabcprodutos) open("relabcprodutos", SALES);
		// The window covers orders 1 and 2 (4 and 5 March) but not order 9, as the totals in the
		// first test show: PREGO counts 10+2 units, not 10+2+3.
		period(r._btdtinicial, r._btdtfinal, 2024, 3, 1, 10);
		return r;
	}

	@Test
	public void ranksTheProductsByValueOrByNameAndShowsAProductsSales() throws Exception {
		relabcprodutos r = openForMarch();
		ListView list = r._lista.getObject();
		assertEquals(3, list.getCount());
		// Ranked by value, highest first: ARRUELA 1×50=50, then PREGO 10×2+2×2=24 with weight
		// 12×0.5=6, then BUCHA 5×2=10 with weight 5×1=5.
		assertEquals("2|(1º)ARRUELA / R$ Total: 50\t\tQtde Total: 1 Peso: 0", row(list, 0));
		assertEquals("1|(2º)PREGO / R$ Total: 24\t\tQtde Total: 12 Peso: 6", row(list, 1));
		assertEquals("3|(3º)BUCHA / R$ Total: 10\t\tQtde Total: 5 Peso: 5", row(list, 2));
		// 50+24+10 = 84. The weights in the next line add up as 0+6+5 = 11.
		assertEquals("Total Geral: R$ 84", r._lbltotal.getText());
		assertEquals("Itens: 3 (Peso: 11)", r._lbltotalitens.getText());
		// The report also fills the relatorios statics with the top two products and the largest
		// value, 50, which is ARRUELA's.
		assertEquals("ARRUELA 50.0 PREGO 24.0 50.0", relatorios._top1name + " " + relatorios._top1total + " " + relatorios._top2name + " "
				+ relatorios._top2total + " " + relatorios._maiorvalor);

		r._btordem.getObject().performClick();
		assertEquals("Ordem alfabética ativada", ShadowToast.getTextOfLatestToast());
		assertEquals("2|(1º)ARRUELA 3|(2º)BUCHA 1|(3º)PREGO", row(list, 0).split(" / ")[0] + " "
				+ row(list, 1).split(" / ")[0] + " " + row(list, 2).split(" / ")[0]);

		DialogAnswers a = new DialogAnswers().click(OK);
		// After the alphabetical toggle, position 2 is PREGO. Its dialog lists every sale, newest
		// first, including order 9 from outside the period.
		list.performItemClick(null, 2, 2);
		assertEquals("(3º)PREGO: 20/03/2024  Cli: C1  Qtde: 3  R$ 2.5\n05/03/2024  Cli: C2  Qtde: 2  R$ 2\n04/03/2024  Cli: C1  Qtde: 10  R$ 2\n", a.seen.get(0));
		// Showing the detail starts no screen; only the chart button does.
		assertNull(started(r));

		r.findViewById(R.id.btgrafico).performClick();
		assertEquals("graficos", started(r));
	}

	@Test
	public void cancelKeepsTheDatesAndTheReport() throws Exception {
		relabcprodutos r = openForMarch();
		long start = main._datainicial, end = main._datafinal;
		// Both date dialogs are answered with CANCELA, so the period and the totals must stay as
		// openForMarch left them.
		new DialogAnswers().date(2024, 3, 31, CANCELA).date(2024, 2, 1, CANCELA);
		r._btdtfinal.getObject().performClick();
		r._btdtinicial.getObject().performClick();
		assertEquals(start + " " + end, main._datainicial + " " + main._datafinal);
		assertEquals("Total Geral: R$ 84", r._lbltotal.getText());
	}

	@Test
	public void fromTheOrderItShowsTheClientsMixMarksWhatIsInTheOrderAndPicksAProduct() throws Exception {
		// Opened while an order is being edited (client C1, order 9), the report becomes that
		// client's mix, hides the period controls and ignores the dates.
		itemped._isediting = true;
		buscaclientes._selectedclient = "C1";
		cabped.orderNumber = 9;
		relabcprodutos r = (relabcprodutos) open("relabcprodutos", SALES);
		assertEquals("Mix de Produtos(Mais vendidos primeiro)", r._label1.getText());
		assertFalse(r._btdtinicial.getVisible() || r._btdtfinal.getVisible() || r._label2.getVisible() || r._lbltotal.getVisible());
		ListView list = r._lista.getObject();
		// C1 bought only ARRUELA and PREGO. PREGO is in the current order 9, so its row shows that
		// order's 3 units at 2.5 instead of totals.
		assertEquals(2, list.getCount());
		assertEquals("2|(1º)ARRUELA / R$ Total: 50\t\tQtde Total: 1 Peso: 0", row(list, 0));
		assertEquals("1|(2º)PREGO\nJÁ VENDIDO: 3 UN\tR$ 2.5", row(list, 1));
		assertEquals("Itens: 2 (Peso: 0)", r._lbltotalitens.getText());

		// Picking a row hands its code to the order screen twice, in itemped._codveio and in
		// ambiente.codveio. The report then closes and starts itemped.
		list.performItemClick(null, 1, 1);
		assertEquals("000000000000001", itemped._codveio);
		assertEquals("000000000000001", Screens.queryOne("SELECT codveio FROM ambiente"));
		assertTrue(r.isFinishing());
		assertEquals("itemped", started(r));
	}

	@Test
	public void multiSelectionWorksOnlyFromTheOrderScreen() throws Exception {
		relabcprodutos r = openForMarch();
		DialogAnswers a = new DialogAnswers().click(OK);
		r.findViewById(R.id.multicheck).performClick();
		assertEquals("Recurso de Multi-Seleção: Para usar este recurso é necessário estar na tela de PEDIDOS", a.seen.get(0));

		main._previousscreen = "itemped";
		// Answers the multi-choice dialog that the long click below shows. It ticks rows 0 and 2
		// and confirms, so it must find that dialog as the latest one when it runs.
		new Handler(Looper.getMainLooper()).post(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Selecione os itens que deseja vender:", shadowOf(d).getTitle());
			shadowOf(d).clickOnItem(0);
			shadowOf(d).clickOnItem(2);
			d.getButton(OK).performClick();
		});
		ListView list = r._lista.getObject();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// The choices follow the value ranking. The quantity and price lists each hold one empty
		// entry per ticked item.
		assertEquals("[2|ARRUELA, 1|PREGO, 3|BUCHA]", produtos._multiselectitems.getObject().toString());
		assertEquals("[0, 2]", produtos._selectedindices.getObject().toString());
		assertEquals("[, ] [, ] true", produtos._selectedquantities.getObject() + " " + produtos._selectedprices.getObject() + " "
				+ produtos._multiselectactive);
	}

	@Test
	public void backClosesTheReportAndTheBarsHomeReturnsToMain() throws Exception {
		relabcprodutos r = (relabcprodutos) open("relabcprodutos");
		// Back closes the report without starting anything, while the action bar's home button
		// also starts main.
		press(r, KeyEvent.KEYCODE_BACK);
		assertTrue(r.isFinishing());
		assertNull(started(r));

		r = (relabcprodutos) open("relabcprodutos");
		r.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
		assertTrue(r.isFinishing());
		assertEquals("main", started(r));
	}
}
