package br.com.fenretia.VemovelFull2;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import servers.CompanyServer;

/**
 * The servers the backup and server-settings screens talk to, run on this machine at the code's host
 * names (src/test/resources/hosts points them at 127.0.0.1) and ports: the company server
 * (gestor.example, config.example: 80), an FTP server (Apache FtpServer, ftp.example: 21) with the
 * code's account and its folder palms/backup, and an SMTP server (GreenMail, smtp.mail.example: 587).
 */
final class NetServers implements AutoCloseable {
	final Path dir;
	final CompanyServer company;
	final Path ftpHome;
	final GreenMail mail;
	private final FtpServer ftp;

	NetServers() throws Exception {
		dir = Files.createTempDirectory("servers");
		company = new CompanyServer(dir.resolve("company")).start("127.0.0.1", 80);
		ftpHome = Files.createDirectories(dir.resolve("ftp"));
		Files.createDirectories(ftpHome.resolve("palms/backup"));
		FtpServerFactory f = new FtpServerFactory();
		ListenerFactory l = new ListenerFactory();
		l.setServerAddress("127.0.0.1");
		l.setPort(21);
		f.addListener("default", l.createListener());
		BaseUser u = new BaseUser();
		u.setName("ftpuser@ftp.example");
		u.setPassword("FTP_PASSWORD");
		u.setHomeDirectory(ftpHome.toString());
		u.setAuthorities(List.<Authority>of(new WritePermission()));
		f.getUserManager().save(u);
		ftp = f.createServer();
		for (int tries = 0;; tries++) {
			try {
				ftp.start();
				break;
			} catch (FtpException e) {
				if (tries >= 600 || !(e.getCause() instanceof BindException))
					throw e;
				Thread.sleep(100);
			}
		}
		GreenMail m;
		for (int tries = 0;; tries++) {
			m = new GreenMail(new ServerSetup(587, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
			m.setUser("backup@mail.example", "backup@mail.example", "SMTP_PASSWORD");
			try {
				m.start();
				break;
			} catch (RuntimeException e) { // the port still busy
				m.stop();
				if (tries >= 600)
					throw e;
				Thread.sleep(100);
			}
		}
		mail = m;
	}

	/**
	 * Lets the mails being sent and the HTTP calls being made end and delivers their events, so that
	 * none reaches the next test.
	 */
	static void settleNetwork() throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			boolean busy = false;
			for (Thread t : Thread.getAllStackTraces().keySet())
				busy |= t.getName().startsWith("SMTP ") || t.getName().startsWith("OkHttp http");
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			if (!busy)
				return;
			Thread.sleep(20);
		}
	}

	@Override
	public void close() {
		try {
			settleNetwork();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		mail.stop();
		ftp.stop();
		company.stop();
	}
}
