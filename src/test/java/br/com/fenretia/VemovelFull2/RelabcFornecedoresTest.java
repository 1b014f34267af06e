/*
 * Robolectric tests for the supplier ranking report, reusing the helpers from RelabcClientesTest.
 * setUp opens the report over SALES and picks the whole of March 2024 through the date dialogs.
 * The items of each order in the period are grouped by supplier to give value, quantity, weight
 * and share. The tests check that picking a supplier in the drop-down or typing its code narrows
 * the list, and that a partial code brings back all suppliers. Back returns to the client search
 * when that screen's flag is set.
 */
package br.com.fenretia.VemovelFull2;

import static br.com.fenretia.VemovelFull2.RelabcClientesTest.open;
import static br.com.fenretia.VemovelFull2.RelabcClientesTest.period;
import static br.com.fenretia.VemovelFull2.RelabcClientesTest.press;
import static br.com.fenretia.VemovelFull2.RelabcClientesTest.row;
import static br.com.fenretia.VemovelFull2.RelabcClientesTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RelabcFornecedoresTest {
	/**
	 * Only order 1 counts in March by default, because order 2 has a budget condition and order 3
	 * is in April. ACME gets P1 at 10×2 plus P2 at 4×1, which is 24, with quantity 14 and weight
	 * 14×0.5 = 7. BRAVO gets P3 at 3×10 = 30, with weight 3×2 = 6. The shares are of value: 24/54
	 * = 44.44% and 30/54 = 55.56%.
	 */
	static final String[] SALES = {
			"INSERT INTO cadfor (codigo,nome) VALUES ('0002','BRAVO'),('0001','ACME'),('0003','')",
			"INSERT INTO cadpro (codigo,descricao,codfor,abreviado,peso) VALUES ('P1','PREGO','0001','ACME',0.5),"
					+ "('P2','PARAFUSO','0001','ACME',0.5),('P3','ARRUELA','0002','BRAVO',2)",
			"INSERT INTO cadped (numero,valor,data,cliente,condicao,modopagto) VALUES (1,54,'2024-03-04','C1','A VISTA',1),"
					+ "(2,100,'2024-03-05','C1','ORCAMENTO',1),(3,1000,'2024-04-01','C1','A VISTA',1)",
			"INSERT INTO cadipe (numero,codigo,qtde,preco_v) VALUES (1,'P1',10,2),(1,'P3',3,10),(1,'P2',4,1),(2,'P3',100,1),(3,'P1',1,1000)" };

	private relabcfornecedores r;

	@After
	public void tearDown() throws Exception {
		RelabcClientesTest.freshProcess();
	}

	@Before
	public void setUp() throws Exception {
		RelabcClientesTest.freshProcess();
		r = (relabcfornecedores) open("relabcfornecedores", SALES);
		period(r._btdtinicial, r._btdtfinal, 2024, 3, 1, 31);
	}

	private AutoCompleteTextView combo() {
		return r._cmbfornec.getObject();
	}

	private ListView list() {
		return r._lista.getObject();
	}

	@Test
	public void ranksTheSuppliersAndFiltersByTheOnePicked() throws Exception {
		assertEquals(3, combo().getAdapter().getCount());
		// Each entry is a name and a four-digit code, with 0000 meaning all suppliers. Supplier
		// 0003 has an empty name and has no entry.
		assertEquals("TODOS OS FORNECEDORES|0000 ACME|0001 BRAVO|0002",
				combo().getAdapter().getItem(0) + " " + combo().getAdapter().getItem(1) + " " + combo().getAdapter().getItem(2));
		assertEquals(2, list().getCount());
		assertEquals("ACME (0001) / R$ Total: 24\t\tQtde Total: 14 Peso: 7 (44.44%)", row(list(), 0));
		assertEquals("BRAVO (0002) / R$ Total: 30\t\tQtde Total: 3 Peso: 6 (55.56%)", row(list(), 1));
		assertEquals("Total Geral: R$ 54", r._lbltotal.getText());
		assertEquals("Itens: 2 (Peso: 13)", r._lbltotalitens.getText());
		assertEquals("ACME 24.0 BRAVO 30.0 24.0", relatorios._top1name + " " + relatorios._top1total + " " + relatorios._top2name + " "
				+ relatorios._top2total + " " + relatorios._maiorvalor);

		new DialogAnswers().date(2024, 4, 30, RelabcClientesTest.CANCELA);
		r._btdtfinal.getObject().performClick();
		assertEquals("Total Geral: R$ 54", r._lbltotal.getText());

		// the user taps BRAVO in the drop-down
		combo().getOnItemClickListener().onItemClick(null, null, 2, 2);
		assertEquals(1, list().getCount());
		assertEquals("BRAVO (0002) / R$ Total: 30\t\tQtde Total: 3 Peso: 6 (100%)", row(list(), 0));
		assertEquals("Total Geral: R$ 30", r._lbltotal.getText());

		r.findViewById(R.id.btgrafico).performClick();
		assertEquals("graficos", started(r));
	}

	@Test
	public void aTypedCodeFiltersAndDeletingGoesBackToAllSuppliers() throws Exception {
		combo().setText("0001");
		// The code is applied when the keyboard's done action fires.
		combo().onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(1, list().getCount());
		assertEquals("Total Geral: R$ 24", r._lbltotal.getText());

		combo().setText("000");
		// A code that matches no supplier clears the box and resets the filter to 0000, so both
		// suppliers and the 54 total return.
		assertEquals("", combo().getText().toString());
		assertEquals("0000", relabcfornecedores._fornecedorcodigo);
		assertEquals(2, list().getCount());
		assertEquals("Total Geral: R$ 54", r._lbltotal.getText());
	}

	@Test
	public void backGoesBackToTheClientSearchWhenItOpenedTheReport() throws Exception {
		buscaclientes._namesearchactive = true;
		press(r, KeyEvent.KEYCODE_BACK);
		assertTrue(r.isFinishing());
		// Going back clears the flag, so a later back from the report does not return to the
		// client search again.
		assertFalse(buscaclientes._namesearchactive);
		assertEquals("buscaclientes", started(r));
	}
}
