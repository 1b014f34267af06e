/*
 * Checks the client search screen. open() starts main, adds two clients and taps the search entry
 * of main's list; pick() taps a row, and both helpers are package-visible so other tests can reuse
 * them. Picking a row must close the screen and leave the client's code, name, city and address in
 * the statics of buscaclientes.
 */
package br.com.fenretia.VemovelFull2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuscaClientesTest {
	@Before
	public void setUp() throws Exception {
		RecadosTest.freshProcess();
	}

	/** Main with two clients, then the client search from main's list. */
	static buscaclientes open() throws Exception {
		main m = Screens.start(main.class);
		SQLiteDatabase db = Screens.db();
		db.execSQL("INSERT INTO cadcli (codigo,nome,endereco,cidade,estado) VALUES ('000123','PADARIA SOL','RUA A 10','JOINVILLE','SC')");
		db.execSQL("INSERT INTO cadcli (codigo,nome,endereco,cidade,estado) VALUES ('000045','MERCADO LUA','AV B 5','BLUMENAU','SC')");
		db.close();
		ListView menu = main.mostCurrent._lstmenu.getObject();
		// Found by its title, not by a fixed position.
		int i = Screens.indexOfTitle(menu, "buscaclientes");
		menu.performItemClick(null, i, i);
		return (buscaclientes) Screens.startNext(m);
	}

	/** Picks the client in row (by name order) of the search. */
	static void pick(buscaclientes b, int row) {
		ListView list = b.findViewById(R.id.lstclientes);
		list.performItemClick(null, row, row);
	}

	@Test
	public void listsTheClientsAndATapKeepsTheChosenOneAndReturns() throws Exception {
		buscaclientes b = open();
		ListView list = b.findViewById(R.id.lstclientes);
		assertEquals(2, list.getCount());
		// Rows read "code - city", with MERCADO LUA before PADARIA SOL.
		assertEquals("000045 - BLUMENAU", Screens.rowText(list, 0));
		assertEquals("000123 - JOINVILLE", Screens.rowText(list, 1));

		pick(b, 1);
		assertTrue(b.isFinishing());
		assertEquals("000123", buscaclientes._selectedclient);
		assertEquals("PADARIA SOL", buscaclientes._clientname);
		assertEquals("JOINVILLE", buscaclientes._cepfilter);
		// The address joins street, city and state: RUA A 10, JOINVILLE and SC give "RUA A 10,
		// JOINVILLE - SC".
		assertEquals("RUA A 10, JOINVILLE - SC", buscaclientes._outputpath);
	}
}
