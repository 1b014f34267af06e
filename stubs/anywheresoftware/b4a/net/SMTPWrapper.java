// Stand-in for the B4A Net library's SMTP object (not the real library), over Angus Mail (Jakarta
// Mail): Send builds the message (text body, attachments), sends it on a background thread and raises
// <eventname>_MessageSent(success) on the main thread; a failure sets LastException.
package anywheresoftware.b4a.net;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

/**
 * Send copies the recipients, subject, body, sender and attachments, clears them for the next
 * message, and mails the copy with Jakarta Mail on a new daemon thread named "SMTP " plus the
 * server. It then raises _messagesent with the outcome through BA. The protocol is smtps when
 * UseSSL is set and smtp otherwise, STARTTLS is optional, and authentication is always requested.
 */
public class SMTPWrapper {
	private String server, user, password, eventName;
	private int port;
	private boolean useSSL, startTLS;
	private String subject = "", body = "";
	private List to;
	private final ArrayList<File> attachments = new ArrayList<File>();
	/** The From address. */
	public String Sender = "";

	public void Initialize(String server, int port, String user, String password, String eventName) {
		this.server = server;
		this.port = port;
		this.user = user;
		this.password = password;
		this.eventName = eventName.toLowerCase(BA.cul);
		Sender = user;
		to = new List();
		to.Initialize();
	}

	public boolean IsInitialized() {
		return to != null;
	}

	public void setUseSSL(boolean value) {
		useSSL = value;
	}

	public void setStartTLSMode(boolean value) {
		startTLS = value;
	}

	/** The recipients; add addresses to it. */
	public List getTo() {
		return to;
	}

	public void setSubject(String value) {
		subject = value;
	}

	public void setBody(String value) {
		body = value;
	}

	public void AddAttachment(String dir, String fileName) {
		attachments.add(new File(dir, fileName));
	}

	/** Sends the message; the recipients, subject, body and attachments are cleared for the next one. */
	public Object Send(final BA ba) {
		final String[] recipients = new String[to.getSize()];
		for (int i = 0; i < recipients.length; i++)
			recipients[i] = String.valueOf(to.Get(i));
		final String s = subject, b = body, from = Sender;
		final ArrayList<File> files = new ArrayList<File>(attachments);
		to.Clear();
		attachments.clear();
		subject = "";
		body = "";
		final Object sender = this;
		Thread t = new Thread(() -> {
			boolean ok;
			try {
				send(recipients, s, b, from, files);
				ok = true;
			} catch (Exception e) {
				ba.setLastException(e);
				ok = false;
			}
			ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_messagesent", false, new Object[] { ok });
		}, "SMTP " + server);
		t.setDaemon(true);
		t.start();
		return this;
	}

	private void send(String[] recipients, String subject, String body, String from, ArrayList<File> files) throws Exception {
		Properties p = new Properties();
		String protocol = useSSL ? "smtps" : "smtp";
		p.put("mail." + protocol + ".host", server);
		p.put("mail." + protocol + ".port", String.valueOf(port));
		p.put("mail." + protocol + ".auth", "true");
		p.put("mail." + protocol + ".connectiontimeout", "30000");
		p.put("mail." + protocol + ".timeout", "60000");
		if (startTLS)
			p.put("mail.smtp.starttls.enable", "true");
		Session session = Session.getInstance(p);
		MimeMessage m = new MimeMessage(session);
		m.setFrom(new InternetAddress(from));
		for (String r : recipients)
			m.addRecipients(Message.RecipientType.TO, InternetAddress.parse(r));
		m.setSubject(subject, "UTF-8");
		if (files.isEmpty())
			m.setText(body, "UTF-8");
		else {
			MimeMultipart mp = new MimeMultipart();
			MimeBodyPart text = new MimeBodyPart();
			text.setText(body, "UTF-8");
			mp.addBodyPart(text);
			for (File f : files) {
				MimeBodyPart a = new MimeBodyPart();
				a.attachFile(f);
				mp.addBodyPart(a);
			}
			m.setContent(mp);
		}
		try (Transport tr = session.getTransport(protocol)) {
			tr.connect(server, port, user, password);
			tr.sendMessage(m, m.getAllRecipients());
		}
	}
}
