/*
 * Exercises the backup screen under Robolectric, opening it as a user does, through main's
 * settings menu and then its backup button. Each test scripts its dialog answers in advance,
 * presses one button, then checks the dialogs seen, the files in the backup folder or the FTP
 * home, the mails caught by the local servers and the live database. setUp gives each test a fresh
 * process, mounted storage and new NetServers, which tearDown closes. A client with code M1 acts
 * as a marker: its name tells which database a zip or the live file holds. Work done in the
 * background is awaited with answers.waitUntil before anything is checked.
 */
package br.com.fenretia.VemovelFull2;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.os.Environment;
import android.widget.Spinner;

import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
	/**
	 * Local mail and FTP servers that the screen talks to; tests read servers.mail for the
	 * messages sent and servers.ftpHome for the files uploaded or offered.
	 */
	private NetServers servers;
	/**
	 * Shared by open() and every test: each click, type or pick queues the answer to the next
	 * dialog, and seen keeps each dialog shown as "title: message" in order, across every screen
	 * opened in the test, so later indices count the earlier dialogs too.
	 */
	private final DialogAnswers answers = new DialogAnswers();
	private File files, folder;
	private static final String RANGES = "http://gestor.example/Numeracoes/ConfiguraPedidos.php?ftp=loja&vendedor=34";
	/**
	 * Today's daily archive name, with the day of the month padded to two digits: on the 5th it is
	 * dia_05, and the local backup writes DAY + ".zip" into folder.
	 */
	private static final String DAY = String.format("dia_%02d", java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));

	@Before
	public void setUp() throws Exception {
		ServidorTest.freshProcess();
		// Writable external storage is the default; the local backup checks it, and one test sets
		// MEDIA_REMOVED to reach the "no storage" error.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		servers = new NetServers();
		files = RuntimeEnvironment.getApplication().getFilesDir();
		// Where the screen lists and writes the dia_NN.zip archives.
		folder = new File(files, "fenretia/backup");
	}

	@After
	public void tearDown() {
		// servers stays null if setUp failed before creating it.
		if (servers != null)
			servers.close();
	}

	/** The device on a network (an address other than loopback), as the Internet options require. */
	private static void online() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		LinkProperties lp = new LinkProperties();
		// Any address other than loopback on the active network counts as connected; without one,
		// the FTP option answers with the "Internet não conectada" dialog.
		lp.addLinkAddress(new LinkAddress("10.0.2.15/24"));
		shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), lp);
	}

	/** The backup screen, as the user reaches it: main's menuconfig, then its backup button. */
	private backup open(String... sql) throws Exception {
		Activity menu = ServidorTest.open(answers, "menuconfig", sql);
		MenuConfigTest.tap(menu, "btbackup");
		// startNext builds the activity that the menu started, which is the backup screen.
		return (backup) Screens.startNext(menu);
	}

	private static boolean killed() {
		// Restore, reset and the device change kill their own process after they replace the
		// database; the FTP upload and a failed reception must not.
		return ShadowProcess.wasKilled(android.os.Process.myPid());
	}

	/** A zip holding vemovel.db: the live database with a client named marker. */
	private static byte[] zippedDatabase(String marker) throws Exception {
		SQLiteDatabase db = Screens.db();
		// The row is written, the file is copied with the connection closed, and then the row is
		// deleted, so only the zip holds the marker and a restore is proven when liveMarker
		// returns it.
		db.execSQL("INSERT INTO cadcli (codigo,nome) VALUES ('M1',?)", new Object[] { marker });
		db.close();
		File live = new File(RuntimeEnvironment.getApplication().getFilesDir(), "vemovel.db");
		byte[] copy = Files.readAllBytes(live.toPath());
		db = Screens.db();
		db.execSQL("DELETE FROM cadcli WHERE codigo='M1'");
		db.close();
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			// A single entry named vemovel.db, the only one markerIn reads.
			z.putNextEntry(new ZipEntry("vemovel.db"));
			z.write(copy);
			z.closeEntry();
		}
		return b.toByteArray();
	}

	/** The client name of the database inside the zip (its entry vemovel.db). */
	private static String markerIn(File zip) throws Exception {
		// SQLiteDatabase opens a path, so the entry is first written to a temp file.
		File db = File.createTempFile("unzipped", ".db");
		try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
			assertEquals("vemovel.db", in.getNextEntry().getName());
			Files.write(db.toPath(), in.readAllBytes());
		}
		SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (android.database.Cursor c = d.rawQuery("SELECT nome FROM cadcli WHERE codigo='M1'", null)) {
			// null when the zipped database has no M1 client.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			d.close();
		}
	}

	private static String liveMarker() {
		// null when the live database has no M1 client.
		return Screens.queryOne("SELECT nome FROM cadcli WHERE codigo='M1'");
	}

	@Test
	@Config(qualifiers = Screens.PHONE)
	public void listsTheDailyArchivesFound() throws Exception {
		// createNewFile needs the backup folder to exist, so main is started before the files are
		// made.
		Screens.start(main.class);
		// Only dia_NN.zip names are listed, without the extension: the .txt of day 17 and
		// outro.zip are left out.
		for (String f : new String[] { "dia_03.zip", "dia_17.zip", "dia_17.txt", "outro.zip" })
			new File(folder, f).createNewFile();
		answers.arm();
		backup b = open();
		Spinner days = b.findViewById(R.id.cmbdia);
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < days.getCount(); i++)
			items.append(days.getItemAtPosition(i)).append(';');
		// Three fixed entries come first: position 1 picks the photo restore and position 3 the
		// first day found, as the restore tests use them.
		assertEquals("Selecione Dia;Arquivos de Fotos;Ultimo backup feito;dia_03;dia_17;", items.toString());
		Screens.assertWholeAndCentred(b.findViewById(R.id.panel1));
	}

	@Test
	public void localBackupZipsTheDatabaseAndMailsIt() throws Exception {
		backup b = open("INSERT INTO cadcli (codigo,nome) VALUES ('M1','ANTES DO BACKUP')");
		// One positive for each dialog in turn: confirm the backup, acknowledge the success,
		// accept the mail copy.
		answers.click(BUTTON_POSITIVE).click(BUTTON_POSITIVE).click(BUTTON_POSITIVE);
		b.findViewById(R.id.btfazbackup).performClick();
		assertEquals("[Confirmação: Fazer backup do banco atual para a unidade de armazenamento?, OK: Backup realizado com sucesso!, "
				+ "Confirmação: Deseja Enviar cópia por email para ExemploSoft?]", answers.seen.toString());
		assertEquals("ANTES DO BACKUP", markerIn(new File(folder, DAY + ".zip")));
		assertEquals("1", Screens.queryOne("SELECT count(*) FROM cadlog WHERE log='Clicou na opcao FAZER BACKUP e fez um backup novo'"));
		// The mail goes out in the background and the screen finishes after it, so the toast and
		// the mail are checked only then.
		answers.waitUntil(() -> b.isFinishing());
		assertEquals("Arquivo Enviado com sucesso!", ShadowToast.getTextOfLatestToast());
		MimeMessage mail = servers.mail.getReceivedMessages()[0];
		assertEquals("Arquivo De Cliente ftpuser@ftp.example vend 1", mail.getSubject());
		assertEquals("suporte@mail.example", mail.getAllRecipients()[0].toString());
		Part attached = ((Multipart) mail.getContent()).getBodyPart(1);
		// The attachment is named from the FTP user and area, not the day, yet it holds the same
		// zip.
		assertEquals("ftpuser@ftp.example_area_999999.zip", attached.getFileName());
		File got = File.createTempFile("got", ".zip");
		Files.write(got.toPath(), attached.getInputStream().readAllBytes());
		assertEquals("ANTES DO BACKUP", markerIn(got));

		// without writable storage, nothing is done
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		backup b2 = open();
		answers.click(BUTTON_POSITIVE);
		b2.findViewById(R.id.btfazbackup).performClick();
		// Index 3, because the three dialogs of the first backup stay in seen.
		assertEquals("Erro: Nenhuma unidade de armazenamento disponível", answers.seen.get(3));
	}

	@Test
	public void restoreChecksThePasswordAndCopiesTheChosenBackupOverTheDatabase() throws Exception {
		Screens.start(main.class);
		Files.write(new File(folder, "dia_05.zip").toPath(), zippedDatabase("DO DIA 5"));
		answers.arm();
		backup b = open();
		// With the spinner still on "Selecione Dia", the restore only warns.
		answers.click(BUTTON_POSITIVE);
		b.findViewById(R.id.btrestaurabackup).performClick();
		assertEquals("Atenção: Selecione um arquivo para restaurar", answers.seen.get(0));

		((Spinner) b.findViewById(R.id.cmbdia)).setSelection(3);
		answers.type("errada").click(BUTTON_POSITIVE);
		b.findViewById(R.id.btrestaurabackup).performClick();
		// Index 2 follows the earlier warning and the password prompt; the live database is left
		// untouched.
		assertEquals("Atenção: Senha Incorreta", answers.seen.get(2));
		assertNull(liveMarker());

		// The spaces around the typed password are accepted, so the input is trimmed before the
		// check.
		answers.type(" admin_password ").click(BUTTON_POSITIVE).click(BUTTON_POSITIVE);
		b.findViewById(R.id.btrestaurabackup).performClick();
		assertEquals("OK: Backup Restaurado com sucesso", answers.seen.get(5));
		assertEquals("DO DIA 5", liveMarker());
		assertTrue(killed());
	}

	@Test
	public void restoringPhotosMovesThemFromTheMemoryCard() throws Exception {
		File card = new File("/sdcard1/fenretia/fotos");
		// made records whether this test creates /sdcard1, so finally removes the folders only in
		// that case and otherwise deletes just its three files.
		boolean made = !new File("/sdcard1").exists();
		try {
			card.mkdirs();
			// Two pictures with different extension cases and one text file: only the pictures
			// count.
			for (String f : new String[] { "c1.jpg", "c2.GIF", "nota.txt" })
				Files.write(new File(card, f).toPath(), f.getBytes());
			backup b = open();
			((Spinner) b.findViewById(R.id.cmbdia)).setSelection(1);
			answers.click(BUTTON_POSITIVE);
			b.findViewById(R.id.btrestaurabackup).performClick();
			assertEquals("Atenção: 2 fotos copiadas do cartão de memória", answers.seen.get(0));
			File photos = new File(files, "fenretia/fotos");
			// File.list gives no order, hence sorted.
			assertArrayEquals(new String[] { "c1.jpg", "c2.GIF" }, sorted(photos.list()));
			// The pictures are moved, not copied: only nota.txt stays on the card.
			assertArrayEquals(new String[] { "nota.txt" }, card.list());
		} finally {
			for (String f : new String[] { "c1.jpg", "c2.GIF", "nota.txt" })
				new File(card, f).delete();
			if (made) {
				card.delete();
				card.getParentFile().delete();
				new File("/sdcard1").delete();
			}
		}
	}

	private static String[] sorted(String[] names) {
		java.util.Arrays.sort(names);
		return names;
	}

	@Test
	public void resetPutsTheFactoryDatabaseBackAfterPasswordAndConfirmation() throws Exception {
		backup b = open("INSERT INTO cadcli (codigo,nome) VALUES ('M1','APAGAR')");
		answers.type("x").click(BUTTON_POSITIVE);
		b.findViewById(R.id.btzerabanco).performClick();
		// Index 1, right after the password prompt: a wrong password only warns.
		assertEquals("Atenção: Senha Incorreta", answers.seen.get(1));

		answers.type("ADMIN_CODE").click(BUTTON_POSITIVE).click(BUTTON_POSITIVE);
		b.findViewById(R.id.btzerabanco).performClick();
		answers.waitUntil(() -> b.isFinishing());
		assertEquals("[Senha: Digite a senha, Atenção: Senha Incorreta, Senha: Digite a senha, "
				+ "Confirmação: ZERAR BANCO ATUAL E RETORNAR CONFIGURAÇÕES ORIGINAIS? (PERDERÁ TODOS OS DADOS ANTIGOS), "
				+ "OK: Banco de dados retornado com as configurações originais do VEMOVEL]", answers.seen.toString());
		// The factory database has no M1 client.
		assertNull(liveMarker());
		assertTrue(killed());
	}

	@Test
	public void sendsTheConfigurationToTheCompanyServer() throws Exception {
		// Sets the FTP user, the seller code and both number ranges that the server must store,
		// which are read back as the order range followed by the client range.
		backup b = open("UPDATE cadusu SET ftpusuario='Loja@ftp.example', codigo='34', pedido_ini='340000', pedido_fin='349999', proximo_cli='34010', cliente_fin='34999'");
		// Option 0 of "Opções Internet" sends the configuration; option 1 changes device, 2
		// uploads the backup by FTP and 3 receives a seller's backup.
		answers.pick(0);
		b.findViewById(R.id.btbackupnet).performClick();
		assertEquals("Opções Internet: ", answers.seen.get(0));
		// All three happen in the background: the mail, the screen finishing and the ranges being
		// stored at the RANGES address.
		answers.waitUntil(() -> servers.mail.getReceivedMessages().length == 1 && b.isFinishing() && !ServidorTest.get(RANGES).isEmpty());
		assertEquals("340000-349999 34010-34999", ServidorTest.ranges("loja", "34"));
		assertEquals("Configurações do vendedor 34", servers.mail.getReceivedMessages()[0].getSubject());
	}

	@Test
	public void sendsTheBackupByFtp() throws Exception {
		backup b = open("INSERT INTO cadcli (codigo,nome) VALUES ('M1','NA INTERNET')");
		answers.pick(1).click(BUTTON_POSITIVE); // a device change given up offline: the upload below keeps the database
		b.findViewById(R.id.btbackupnet).performClick();
		answers.pick(2).click(BUTTON_POSITIVE);
		b.findViewById(R.id.btbackupnet).performClick();
		// Offline, the upload stops at this dialog.
		assertEquals("Internet não conectada: Verifique sua conexão com a internet pois a mesma encontra-se off-line, acesse MENU->CONFIGURAÇÕES->REDE SEM FIO e OUTRAS",
				answers.seen.get(3));

		online();
		answers.pick(2);
		b.findViewById(R.id.btbackupnet).performClick();
		// Uploads land under palms/backup, named from the FTP user and area.
		File sent = servers.ftpHome.resolve("palms/backup/ftpuser@ftp.example_area_999999.zip").toFile();
		answers.waitUntil(() -> b.isFinishing() && servers.mail.getReceivedMessages().length == 3); // one for each address
		assertEquals("NA INTERNET", markerIn(sent));
		MimeMessage mail = servers.mail.getReceivedMessages()[0];
		assertEquals("BACKUP INTERNET", mail.getSubject());
		assertEquals("[tecnologia@mail.example, suporte@mail.example, contato@mail.example]", java.util.Arrays.toString(mail.getAllRecipients()));
		// Line ends are normalised because the mail body may carry CRLF.
		assertTrue(String.valueOf(mail.getContent()).replace("\r\n", "\n").startsWith("Usuário FTP: ftpuser@ftp.example\nArea FTP: 999999\nENVIOU BACKUP PARA INTERNET: "));
		// An upload leaves the live database and the process as they were.
		assertEquals("NA INTERNET", liveMarker());
		assertFalse(killed());
	}

	@Test
	public void changingDeviceSendsTheBackupThenResetsTheDatabase() throws Exception {
		online();
		backup b = open("INSERT INTO cadcli (codigo,nome) VALUES ('M1','APARELHO VELHO')");
		// Option 1 asks for the password, then uploads the database and resets it; index 2 is the
		// reset's success.
		answers.pick(1).type("admin_code").click(BUTTON_POSITIVE);
		b.findViewById(R.id.btbackupnet).performClick();
		answers.waitUntil(() -> answers.done() && killed());
		assertEquals("Atenção: Banco de dados zerado com sucesso", answers.seen.get(2));
		assertEquals("APARELHO VELHO", markerIn(servers.ftpHome.resolve("palms/backup/ftpuser@ftp.example_area_999999.zip").toFile()));
		assertNull(liveMarker());
	}

	@Test
	public void receivesTheBackupOfTheSellerByFtpAndRestoresIt() throws Exception {
		online();
		backup b = open();
		// the checks of the area and the user
		answers.pick(3).type("admin_password").type("").click(BUTTON_POSITIVE);
		b.findViewById(R.id.btbackupnet).performClick();
		assertEquals("Atenção: Favor digitar corretamente dados de área", answers.seen.get(3));
		// A user containing @ is refused even after a valid area.
		answers.pick(3).type("admin_password").type("12").type("vendas@loja").click(BUTTON_POSITIVE);
		b.findViewById(R.id.btbackupnet).performClick();
		assertEquals("ATENÇÃO: Digite corretamente usuário (Não pode ter @ ou deixar em branco)", answers.seen.get(8));

		// The file sits where the typed values lead: area 0012 becomes 12 and user " Vendas "
		// becomes vendas, as the confirmation at index 13 shows.
		Files.write(servers.ftpHome.resolve("palms/backup/vendas@ftp.example_area_12.zip"), zippedDatabase("DO VENDEDOR 12"));
		answers.pick(3).type("admin_password").type("0012").type(" Vendas ").click(BUTTON_POSITIVE).click(BUTTON_POSITIVE);
		b.findViewById(R.id.btbackupnet).performClick();
		answers.waitUntil(() -> answers.done() && killed());
		assertEquals("Confirmação: Confirma recuperação do vendedor: 12 empresa: vendas?", answers.seen.get(13));
		assertEquals("OK: Backup Restaurado com sucesso", answers.seen.get(14));
		assertEquals("DO VENDEDOR 12", liveMarker());
	}

	@Test
	public void cancellingTheAreaEndsTheReceptionAndAMissingBackupPutsTheDefaultAccountBack() throws Exception {
		online();
		backup b = open("UPDATE cadusu SET ftparea='77'");
		// The neutral button on the area prompt ends the reception: only three dialogs appear, the
		// screen finishes and ftparea keeps 77.
		answers.pick(3).type("ADMIN_PASSWORD").click(android.content.DialogInterface.BUTTON_NEUTRAL);
		b.findViewById(R.id.btbackupnet).performClick();
		Screens.settle();
		assertEquals(3, answers.seen.size());
		assertTrue(b.isFinishing());
		assertEquals("77", Screens.queryOne("SELECT ftparea FROM cadusu"));

		backup b2 = open();
		// Area 55 and user ninguem name a file the FTP server does not have, so the download
		// fails.
		answers.pick(3).type("ADMIN_PASSWORD").type("55").type("ninguem").click(BUTTON_POSITIVE).click(BUTTON_POSITIVE)
				.click(BUTTON_POSITIVE);
		b2.findViewById(R.id.btbackupnet).performClick();
		answers.waitUntil(() -> b2.isFinishing());
		assertEquals("Atenção: Não foi possível baixar arquivo de backup ninguem@ftp.example_area_55.zip", answers.seen.get(8));
		// The assert's message is the dialog itself, shown if the prefix differs.
		assertTrue(answers.seen.get(9), answers.seen.get(9).startsWith("erro: Download of /palms/backup/ninguem@ftp.example_area_55.zip failed"));
		// The four FTP account columns hold the default account again, not the area and user that
		// were typed.
		assertEquals("999999|ftpuser@ftp.example|FTP_PASSWORD|palms", Screens.queryOne("SELECT ftparea||'|'||ftpusuario||'|'||ftpsenha||'|'||ftppastabase FROM cadusu"));
		assertFalse(killed());
	}
}
