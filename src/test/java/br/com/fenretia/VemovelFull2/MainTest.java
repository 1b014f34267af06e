/*
 * Tests main's entry for the release notes (novidades). Opening it shows the notes, marks them as
 * seen in cadusu and centres the panel. A pause and resume of the screen must not add the notes a
 * second time.
 */
package br.com.fenretia.VemovelFull2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Before
	public void newProcess() throws Exception {
		Screens.newProcess();
	}

	@Test
	@Config(qualifiers = Screens.PHONE)
	public void mainListsTheScreensAndOpensTheReleaseNotes() throws Exception {
		main m = Screens.start(main.class);
		ListView list = main.mostCurrent._lstmenu.getObject();
		int i = Screens.indexOfTitle(list, "novidades");
		assertTrue("novidades is on main's list", i >= 0);

		// The click passes a real row view taken from the adapter.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		novidades n = (novidades) Screens.startNext(m);
		String notes = ((EditText) n.findViewById(R.id.txnovidades)).getText().toString();
		assertTrue(notes.startsWith("Versão 352\n===========\n"));
		assertTrue(notes.contains("* Produtos com Desconto saem em destaque na listagem de Produtos"));
		assertEquals("N", Screens.queryOne("SELECT mostranovidades FROM cadusu"));
		Screens.assertWholeAndCentred(n.findViewById(R.id.panel1));
	}

	@Test
	public void theReleaseNotesShowOnceAfterAResume() throws Exception {
		org.robolectric.android.controller.ActivityController<novidades> c = HistoricoTest.openFromMain("novidades", () -> {
		});
		// The notes screen is paused and resumed, as happens when the user comes back to it.
		c.pause().resume();
		Screens.settle();
		String notes = ((EditText) c.get().findViewById(R.id.txnovidades)).getText().toString();
		// indexOf equals lastIndexOf only when the heading appears exactly once.
		assertEquals(notes.indexOf("Versão 352"), notes.lastIndexOf("Versão 352"));
	}
}
