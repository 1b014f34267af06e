/*
 * Robolectric tests for the no-sale reason screen motivo. open picks the first client in the
 * client search, applies SQL, and starts the screen. save chooses a reason and notes, presses
 * save, and expects the screen to close into main. The tests then check the cadlog and cadvisita
 * rows, the calendar insert, the map intent and the jump to the photo screen. Dialogs are answered
 * with RecadosTest.answer and recorded in its seen list, and every answer is queued before the
 * action that shows its dialog.
 */
package br.com.fenretia.VemovelFull2;

import static br.com.fenretia.VemovelFull2.RecadosTest.answer;
import static br.com.fenretia.VemovelFull2.RecadosTest.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MotivoTest {
	@Before
	public void setUp() throws Exception {
		// Clears seen and starts a new process so statics and recorded dialogs do not carry over
		// between tests.
		RecadosTest.freshProcess();
	}

	/** A client picked in the search, then the no-sale reason screen for it. */
	private static motivo open(String... sql) throws Exception {
		// The client is chosen first and the SQL runs after it. The database is closed before the
		// screen starts, which then opens its own connection.
		BuscaClientesTest.pick(BuscaClientesTest.open(), 1);
		SQLiteDatabase db = Screens.db();
		for (String s : sql)
			db.execSQL(s);
		db.close();
		return Screens.start(motivo.class);
	}

	/**
	 * Joins the columns of each row with '|' but puts nothing between rows, so a query returning
	 * several rows would run together. The tests use it only on tables expected to hold one row.
	 */
	private static String row(String sql) {
		SQLiteDatabase db = Screens.db();
		try (android.database.Cursor c = db.rawQuery(sql, null)) {
			StringBuilder b = new StringBuilder();
			while (c.moveToNext())
				for (int i = 0; i < c.getColumnCount(); i++)
					b.append(i == 0 ? "" : "|").append(c.getString(i));
			return b.toString();
		} finally {
			db.close();
		}
	}

	/**
	 * setSelection takes the zero-based position in the reason list, so 3 picks the fourth entry.
	 */
	private static void save(motivo mo, int reason, String obs) {
		((Spinner) mo.findViewById(R.id.cmbmotivo)).setSelection(reason);
		((EditText) mo.findViewById(R.id.txobs)).setText(obs);
		mo.findViewById(R.id.btsalvar).performClick();
		Screens.settle();
		assertTrue(mo.isFinishing());
		assertEquals(main.class.getName(), shadowOf(mo).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withNoClientSelectedItSaysSoAndOpensTheClientSearch() throws Exception {
		Screens.start(main.class);
		answer(DialogInterface.BUTTON_POSITIVE);
		motivo mo = Screens.start(motivo.class);
		assertEquals("Atenção: ERRO, NENHUM CLIENTE SELECIONADO, selecione o cliente novamente", seen.get(0));
		assertTrue(mo.isFinishing());
		assertEquals(buscaclientes.class.getName(), shadowOf(mo).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = Screens.PHONE)
	public void savesTheReasonInTheLogAndTheVisitThenUpdatesThem() throws Exception {
		BuscaClientesTest.pick(BuscaClientesTest.open(), 1);
		main._appcode = 102;
		motivo mo = Screens.start(motivo.class);
		assertEquals("PADARIA SOL", ((android.widget.TextView) mo.findViewById(R.id.lblnomecli)).getText().toString());
		Spinner reasons = mo.findViewById(R.id.cmbmotivo);
		// With no rows in cadmotivo, four built-in reasons are offered.
		assertEquals(4, reasons.getCount());
		assertEquals("4-FECHADO", reasons.getItemAtPosition(3));
		Screens.assertWholeAndCentred(mo.findViewById(R.id.panel1));
		save(mo, 3, "cliente viajou, não voltou");
		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		// The notes are stored uppercased without the accent ("não" becomes "NAO") as "NAME(code)
		// -NOTES". Latitude and longitude are 0 here because there is no fix.
		assertEquals("2|PADARIA SOL(000123) -CLIENTE VIAJOU, NAO VOLTOU|" + today + "|000123|1|4-FECHADO|0|0|S",
				row("SELECT codlog,log,data,codcli,codven,motivo,latitude,longitude,transmitir FROM cadlog"));
		assertEquals("000123|          |" + today + "|0| Motivo:4-FECHADO obs. CLIENTE VIAJOU, NAO VOLTOU| ", row("SELECT * FROM cadvisita"));

		// with reasons of its own in cadmotivo, those are offered; a second save updates both rows
		SQLiteDatabase db = Screens.db();
		// Once cadmotivo holds reasons of its own, they replace the built-in list, leaving a
		// single entry.
		db.execSQL("INSERT INTO cadmotivo VALUES ('7','PRECO ALTO')");
		db.close();
		mo = Screens.start(motivo.class);
		reasons = mo.findViewById(R.id.cmbmotivo);
		assertEquals(1, reasons.getCount());
		save(mo, 0, "");
		// Still one row in each table with codlog 2, so the second save updated the earlier rows
		// instead of adding new ones.
		assertEquals("2|PADARIA SOL-|000123|7-PRECO ALTO|S", row("SELECT codlog,log,codcli,motivo,transmitir FROM cadlog"));
		assertEquals("000123| Motivo:7-PRECO ALTO obs. ", row("SELECT cliente,ultimolog FROM cadvisita"));
	}

	@Test
	public void theNotesRefuseMoreThan250CharactersAndQuotes() throws Exception {
		motivo mo = open();
		EditText obs = mo.findViewById(R.id.txobs);
		obs.setText("LIGAR");
		// The answer is queued for the warning that the over-long text below will raise.
		answer(DialogInterface.BUTTON_POSITIVE);
		// 251 characters are rejected and the field goes back to its previous text; text
		// containing quotes is rejected the same way.
		obs.setText(new String(new char[251]).replace('\0', 'X'));
		assertEquals("Atenção: Tamanho máximo do recado atingido  (250 caracteres)", seen.get(0));
		assertEquals("LIGAR", obs.getText().toString());
		obs.setText("LIGAR 'AMANHA'");
		assertEquals("LIGAR", obs.getText().toString());
		// Exactly 250 characters is the largest length accepted.
		obs.setText(new String(new char[250]).replace('\0', 'Y'));
		assertEquals(250, obs.getText().length());
	}

	@Test
	public void withTheGpsRequiredAFixGivesThePositionSaved() throws Exception {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled in the shadow location manager before the screen opens, so the screen can
		// ask it for updates.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		motivo mo = open("UPDATE cadusu SET obrigagps = 'S'");
		// obrigagps 'S' is loaded into main._exitanswer, the same field the chkgps switch writes.
		assertEquals('S', main._exitanswer);
		// no network: the default position until the GPS has a fix
		assertEquals(main._defaultlatitude, main._latitude);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(-26.3);
		fix.setLongitude(-48.85);
		fix.setTime(System.currentTimeMillis());
		// The simulated fix reaches the screen only after the looper runs, which is why settle
		// follows. The latitude is kept as the string "-26.3".
		shadowOf(lm).simulateLocation(fix);
		Screens.settle();
		assertEquals("-26.3", main._latitude);
		save(mo, 0, "");
		assertEquals("-26.3|-48.85", row("SELECT latitude,longitude FROM cadlog"));
	}

	@Test
	public void cancellingTheDateSchedulesNothing() throws Exception {
		motivo mo = open();
		// Neutral cancels the date dialog, so only that one dialog is recorded and nothing is
		// inserted into the calendar.
		answer(DialogInterface.BUTTON_NEUTRAL);
		mo.findViewById(R.id.btagendar).performClick();
		assertEquals(1, seen.size());
		assertTrue(shadowOf(mo.getContentResolver()).getInsertStatements().isEmpty());
	}

	@Test
	public void schedulesAContactShowsTheClientOnTheMapAndGoesToThePhoto() throws Exception {
		motivo mo = open();
		((EditText) mo.findViewById(R.id.txobs)).setText("LEVAR CATALOGO");
		// Three answers are queued in order: date, time, then the final confirmation, which is why
		// the success message is at index 2. Month 5 is June both here and in the Calendar built
		// below, since both count months from zero.
		answer(DialogInterface.BUTTON_POSITIVE, d -> ((DatePicker) shadowOf(d).getView()).updateDate(2025, 5, 20));
		answer(DialogInterface.BUTTON_POSITIVE, d -> {
			((TimePicker) shadowOf(d).getView()).setHour(9);
			((TimePicker) shadowOf(d).getView()).setMinute(15);
		});
		answer(DialogInterface.BUTTON_POSITIVE);
		mo.findViewById(R.id.btagendar).performClick();
		assertEquals("Atenção: Evento criado com sucesso na agenda", seen.get(2));
		ContentValues event = shadowOf(mo.getContentResolver()).getInsertStatements().get(0).getContentValues();
		Calendar start = Calendar.getInstance();
		start.clear();
		start.set(2025, 5, 20, 9, 15);
		assertEquals("Agendamento de Contato PADARIA SOL", event.getAsString(CalendarContract.Events.TITLE));
		// The description takes the reason currently selected, which by default is the first
		// built-in one, followed by the notes.
		assertEquals("Fazer Contato com Cliente: PADARIA SOL Motivo: 1-Comprador Ausente\nLEVAR CATALOGO",
				event.getAsString(CalendarContract.Events.DESCRIPTION));
		assertEquals("Atividades de Trabalho", event.getAsString(CalendarContract.Events.EVENT_LOCATION));
		assertEquals(start.getTimeInMillis(), (long) event.getAsLong(CalendarContract.Events.DTSTART));

		mo.findViewById(R.id.btgps).performClick();
		Intent map = shadowOf(mo).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The map opens a geo URI that searches for the client's encoded address.
		assertEquals(Uri.parse("geo:0,0?q=" + Uri.encode("RUA A 10, JOINVILLE - SC")), map.getData());

		// The photo button closes this screen and opens tirafoto2.
		mo.findViewById(R.id.btfoto).performClick();
		assertTrue(mo.isFinishing());
		assertEquals(tirafoto2.class.getName(), shadowOf(mo).getNextStartedActivity().getComponent().getClassName());
	}
}
