/*
 * Robolectric tests for the messages screen recados, which is opened from main's menu list. The
 * file also provides the dialog-answering helper and the seen list that other tests reuse. answer
 * posts a check to the main looper that finds the newest showing alert dialog not yet answered,
 * records "title: message", runs the optional input, and clicks the button. Answers therefore have
 * to be queued before the action that shows their dialog, one per dialog, in the order the dialogs
 * appear. Tests cover unread and old messages, the no-sale client list leading into motivo, new
 * clients, promotions and calendar appointments.
 */
package br.com.fenretia.VemovelFull2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.content.ContentValues;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RecadosTest {
	/** Robolectric keeps the app's statics from test to test: each test starts as a new process. */
	static void freshProcess() throws Exception {
		// seen is cleared before the new process so dialogs from an earlier test are not counted.
		seen.clear();
		Screens.newProcess();
	}

	@Before
	public void setUp() throws Exception {
		freshProcess();
	}

	/** What the answered dialogs said ("title: message"), in order. */
	static final List<String> seen = new ArrayList<String>();
	/**
	 * The last dialog answered. A later answer call skips it even while it is still showing, so
	 * two queued answers never hit the same dialog.
	 */
	private static AlertDialog answered;

	/**
	 * Answers the next modal dialog with the button (0: notes it and leaves it unanswered), as a user
	 * would: checks at once, then every millisecond until a new dialog shows.
	 */
	static void answer(int button) {
		// Passing 0 as the button only records the dialog and leaves it open.
		answer(button, null);
	}

	/** The same, first doing what the user does in the dialog. */
	static void answer(int button, Consumer<AlertDialog> input) {
		// Starts with no delay and allows 3000 retries; at one millisecond each, that is about
		// three seconds of looper time.
		answer(button, input, 0, 3000);
	}

	/**
	 * While there is no suitable dialog, the check reposts itself after 1 ms with one try fewer.
	 * When the tries run out it simply returns without failing, so a missing dialog surfaces only
	 * through the test's own asserts. The input runs before the click so values typed or picked
	 * are in place when the button acts.
	 */
	private static void answer(int button, Consumer<AlertDialog> input, long delay, int tries) {
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d == null || d == answered || !d.isShowing()) {
				if (tries > 0)
					answer(button, input, 1, tries - 1);
				return;
			}
			answered = d;
			seen.add(shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage());
			if (input != null)
				input.accept(d);
			if (button != 0)
				d.getButton(button).performClick();
		}, delay);
	}

	/** Main with the given rows, then recados from main's list. */
	private static recados open(main m, String... sql) throws Exception {
		// The rows are written and the connection closed before the menu item is clicked, so the
		// screen loads them when it opens.
		SQLiteDatabase db = Screens.db();
		for (String s : sql)
			db.execSQL(s);
		db.close();
		ListView menu = main.mostCurrent._lstmenu.getObject();
		// The menu position is found by its title rather than fixed, and the same index is passed
		// as both position and id.
		int i = Screens.indexOfTitle(menu, "recados");
		menu.performItemClick(null, i, i);
		return (recados) Screens.startNext(m);
	}

	private static String text() {
		return recados.mostCurrent._txrecado.getText();
	}

	@Test
	@Config(qualifiers = Screens.PHONE)
	public void showsUnreadMessagesOrAllWithReadDatesAndMarksThemReadOnLeaving() throws Exception {
		main m = Screens.start(main.class);
		// No to main's "see new clients?" question makes recados show the received messages.
		answer(DialogInterface.BUTTON_NEGATIVE);
		recados r = open(m, "INSERT INTO recados VALUES ('VISITAR LOJA 5','N','')", "INSERT INTO recados VALUES ('META BATIDA','S','2024-05-10')");
		assertEquals("Confirmação: Deseja Ver Clientes Novos?", seen.get(0));
		assertEquals("Recados Recebidos da Empresa:", recados.mostCurrent._lblinfo.getText());
		// Only the unread message is shown at first.
		assertEquals("VISITAR LOJA 5\n", text());
		Screens.assertWholeAndCentred(r.findViewById(R.id.panel1));

		// Each toggle of "antigos" raises a dialog, so one answer is queued per toggle. Ticked,
		// the screen lists every message with its read date turned from yyyy-MM-dd into
		// dd/MM/yyyy, and a blank date for the unread one.
		answer(DialogInterface.BUTTON_NEGATIVE);
		recados.mostCurrent._chekantigos.setChecked(true);
		assertEquals("DATA LEITURA: 10/05/2024\n================================\nMETA BATIDA\nDATA LEITURA: \n================================\nVISITAR LOJA 5\n", text());
		answer(DialogInterface.BUTTON_NEGATIVE);
		recados.mostCurrent._chekantigos.setChecked(false);

		// Confirming on back marks the unread message read with today's date and keeps the
		// existing date of the one already read.
		answer(DialogInterface.BUTTON_POSITIVE);
		r.findViewById(R.id.btvoltar).performClick();
		assertEquals("Confirmação: Deseja Marcar este recado como Lido?", seen.get(seen.size() - 1));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals("0", Screens.queryOne("SELECT count(*) FROM recados WHERE lido<>'S'"));
		assertEquals(today, Screens.queryOne("SELECT datalido FROM recados WHERE recado='VISITAR LOJA 5'"));
		assertEquals("2024-05-10", Screens.queryOne("SELECT datalido FROM recados WHERE recado='META BATIDA'"));
		assertTrue(r.isFinishing());
		assertEquals(main.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = Screens.PHONE)
	public void listsTheNoSaleClientsAndTakesTheReasonForOneThenReturnsToTheList() throws Exception {
		main m = Screens.start(main.class);
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fenretia/atualiza");
		dir.mkdirs();
		// Two lines in SEMATENDIMENTO.TXT make the screen open on the no-sale list (panel2)
		// instead of the messages.
		Files.write(new File(dir, "SEMATENDIMENTO.TXT").toPath(),
				"000123 - PADARIA SOL - 47 dias\n000999 - MERCADO LUA - 52 dias\n".getBytes(StandardCharsets.UTF_8));
		answer(DialogInterface.BUTTON_POSITIVE);
		recados r = open(m, "INSERT INTO cadcli (codigo,nome,cidade) VALUES ('000123','PADARIA SOL','JOINVILLE')");
		assertEquals("Atenção: Clientes 45 dias S/Atend. Com 60 dias serão enviados ao tele-vendas!", seen.get(0));
		assertEquals(View.VISIBLE, r.findViewById(R.id.panel2).getVisibility());
		assertEquals(View.GONE, r.findViewById(R.id.panel1).getVisibility());
		Screens.assertWholeAndCentred(r.findViewById(R.id.panel2));
		ListView list = r.findViewById(R.id.lstsemvenda);
		assertEquals(2, list.getCount());
		assertEquals("000999 - MERCADO LUA - 52 dias", Screens.rowText(list, 1));

		answer(DialogInterface.BUTTON_POSITIVE);
		// Client 000999 is not in cadcli, so a warning is shown and the screen stays.
		list.performItemClick(null, 1, 1);
		assertEquals("Atenção: Cliente não encontrado na sua base de dados, não será possível marcar não venda", seen.get(1));
		assertFalse(r.isFinishing());
		// reloading (here by ticking "antigos") fills the list afresh
		answer(DialogInterface.BUTTON_POSITIVE);
		recados.mostCurrent._chekantigos.setChecked(true);
		assertEquals(2, list.getCount());

		// Client 000123 exists, so the screen closes into motivo, which shows the whole list line
		// as the client name.
		list.performItemClick(null, 0, 0);
		assertTrue(r.isFinishing());
		motivo mo = (motivo) Screens.startNext(r);
		assertEquals("000123 - PADARIA SOL - 47 dias", ((android.widget.TextView) mo.findViewById(R.id.lblnomecli)).getText().toString());
		mo.findViewById(R.id.btsalvar).performClick();
		Screens.settle();
		assertEquals("1", Screens.queryOne("SELECT count(*) FROM cadvisita WHERE cliente='000123'"));
		// The log uses the list line as the name, followed by "(000123) -" and empty notes.
		assertEquals("000123 - PADARIA SOL - 47 dias(000123) -", Screens.queryOne("SELECT log FROM cadlog WHERE codcli='000123'"));
		// back on the messages screen, which opens on the no-sale list again
		answer(DialogInterface.BUTTON_POSITIVE);
		// Leaving motivo comes back to recados, which opens on the no-sale list again, and the
		// sale mode is left empty.
		r = (recados) Screens.startNext(mo);
		assertEquals(View.VISIBLE, r.findViewById(R.id.panel2).getVisibility());
		assertEquals("", main._salemode);
	}

	@Test
	public void showsTheNewClientsAndThePromotions() throws Exception {
		main m = Screens.start(main.class);
		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		// The first answer says yes to main's new-clients question. The second answers the alert
		// for the client registered today, which is the only alert raised, since the 2020 client
		// gets none.
		answer(DialogInterface.BUTTON_POSITIVE);
		answer(DialogInterface.BUTTON_POSITIVE);
		recados r = open(m, "INSERT INTO recados VALUES ('NOVA TABELA','N','')",
				"INSERT INTO cadcli (codigo,nome,cidade,data_cad) VALUES ('1','PADARIA SOL','JOINVILLE','" + today + "')",
				"INSERT INTO cadcli (codigo,nome,cidade,data_cad) VALUES ('2','MERCADO LUA','BLUMENAU','01/01/2020')");
		assertEquals("Cliente Lançado Recentemente: PADARIA SOL", seen.get(1));
		assertEquals(2, seen.size());
		assertEquals("Últimos Clientes novos:", recados.mostCurrent._lblinfo.getText());
		assertTrue(text().contains("PADARIA SOL\nJOINVILLE Data cad " + today + "\n---------------------------------\n"));
		assertTrue(text().contains("MERCADO LUA\nBLUMENAU Data cad 01/01/2020\n"));

		answer(DialogInterface.BUTTON_POSITIVE);
		// With no promotions an information dialog is shown. After two rows are inserted, both are
		// listed under the promotions heading.
		r.findViewById(R.id.btpromocoes).performClick();
		assertEquals("Informação: Nenhuma recado de promocao lançado!", seen.get(2));
		SQLiteDatabase db = Screens.db();
		db.execSQL("INSERT INTO promocoes VALUES ('CAFE 10% OFF')");
		db.execSQL("INSERT INTO promocoes VALUES ('ACUCAR 5% OFF')");
		db.close();
		r.findViewById(R.id.btpromocoes).performClick();
		assertEquals("Promoções recebidas da Empresa:", recados.mostCurrent._lblinfo.getText());
		assertEquals("CAFE 10% OFF\nACUCAR 5% OFF\n", text());
	}

	@Test
	public void listsTheNewClientsNewestRegistrationFirst() throws Exception {
		main m = Screens.start(main.class);
		answer(DialogInterface.BUTTON_POSITIVE);
		// A plain descending text sort would put "20/01/2023" before "05/03/2024"; expecting
		// MERCADO LUA first shows the list is ordered by date.
		open(m, "INSERT INTO recados VALUES ('NOVA TABELA','N','')",
				"INSERT INTO cadcli (codigo,nome,cidade,data_cad) VALUES ('1','PADARIA SOL','JOINVILLE','20/01/2023')",
				"INSERT INTO cadcli (codigo,nome,cidade,data_cad) VALUES ('2','MERCADO LUA','BLUMENAU','05/03/2024')");
		assertTrue(text(), text().startsWith("MERCADO LUA\n"));
	}

	@Test
	public void cancellingTheDateMakesNoAppointment() throws Exception {
		recados r = open(Screens.start(main.class));
		// Neutral cancels the date dialog, so the calendar never receives an insert.
		answer(DialogInterface.BUTTON_NEUTRAL);
		answer(DialogInterface.BUTTON_POSITIVE);
		answer(DialogInterface.BUTTON_POSITIVE, d -> ((EditText) shadowOf(d).getView()).setText("LIGAR PARA JOAO"));
		r.findViewById(R.id.imageview1).performClick();
		assertTrue(shadowOf(r.getContentResolver()).getInsertStatements().isEmpty());
	}

	@Test
	public void makesAnAppointmentInTheCalendar() throws Exception {
		main m = Screens.start(main.class);
		recados r = open(m);
		// Four answers are queued: date, time, title text and confirmation, so the success message
		// is at index 3.
		answer(DialogInterface.BUTTON_POSITIVE, d -> ((DatePicker) shadowOf(d).getView()).updateDate(2025, 5, 20));
		answer(DialogInterface.BUTTON_POSITIVE, d -> {
			((TimePicker) shadowOf(d).getView()).setHour(14);
			((TimePicker) shadowOf(d).getView()).setMinute(30);
		});
		answer(DialogInterface.BUTTON_POSITIVE, d -> ((EditText) shadowOf(d).getView()).setText("LIGAR PARA JOAO "));
		answer(DialogInterface.BUTTON_POSITIVE);
		r.findViewById(R.id.imageview1).performClick();
		assertEquals("Atenção: Evento criado com sucesso na agenda", seen.get(3));
		List<ShadowContentResolver.InsertStatement> ins = shadowOf(r.getContentResolver()).getInsertStatements();
		ContentValues event = ins.get(0).getContentValues();
		assertEquals(CalendarContract.Events.CONTENT_URI, ins.get(0).getUri());
		Calendar start = Calendar.getInstance();
		start.clear();
		start.set(2025, 5, 20, 14, 30);
		// The title is stored without the trailing space it was typed with.
		assertEquals("LIGAR PARA JOAO", event.getAsString(CalendarContract.Events.TITLE));
		assertEquals("Compromissos Pessoais", event.getAsString(CalendarContract.Events.EVENT_LOCATION));
		assertEquals(start.getTimeInMillis(), (long) event.getAsLong(CalendarContract.Events.DTSTART));
		// The event lasts one hour: 3600000 ms after the start.
		assertEquals(start.getTimeInMillis() + 3600000L, (long) event.getAsLong(CalendarContract.Events.DTEND));
		assertEquals(1, (int) event.getAsInteger(CalendarContract.Events.CALENDAR_ID));
		// The second insert is the reminder, set five minutes before the event.
		assertEquals(5, (int) ins.get(1).getContentValues().getAsInteger(CalendarContract.Reminders.MINUTES));
	}
}
