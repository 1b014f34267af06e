// Stand-in for the B4A Net library's FTP object (not the real library), over Apache Commons Net: file
// transfers run on a background thread and report <eventname>_UploadProgress / _UploadCompleted /
// _DownloadProgress / _DownloadCompleted on the main thread; a failure sets LastException.
package anywheresoftware.b4a.net;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamAdapter;

import anywheresoftware.b4a.BA;

/**
 * Transfers files over FTP with Apache Commons Net. Each UploadFile or DownloadFile call queues a
 * job on one daemon worker thread, so transfers run one at a time in call order and share one
 * cached logged-in FTPClient, which connection() checks with a NOOP and reconnects when lost. Each
 * job reports progress and completion through BA's cross-thread event raising and stores any
 * failure with setLastException. A failed download also deletes its partial local file. Close
 * queues the logout behind pending jobs, and Initialize must come first.
 */
public class FTPWrapper {
	private BA ba;
	private String eventName;
	private String host, user, password;
	private int port;
	private boolean passive;
	private FTPClient client;
	private ExecutorService worker;

	public void Initialize(BA ba, String eventName, String host, int port, String user, String password) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
		worker = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "FTP " + host);
			t.setDaemon(true);
			return t;
		});
	}

	public boolean IsInitialized() {
		return worker != null;
	}

	public void setPassiveMode(boolean value) {
		passive = value;
	}

	public boolean getPassiveMode() {
		return passive;
	}

	/** The open, logged-in connection; made on first use and again after it was lost. */
	private FTPClient connection() throws IOException {
		if (client != null && client.isConnected()) {
			try {
				if (client.sendNoOp())
					return client;
			} catch (IOException e) {
				// lost: connect again
			}
			disconnect();
		}
		FTPClient c = new FTPClient();
		c.setConnectTimeout(30000);
		c.setDefaultTimeout(60000);
		c.connect(host, port);
		if (!FTPReply.isPositiveCompletion(c.getReplyCode())) {
			String reply = c.getReplyString();
			c.disconnect();
			throw new IOException("FTP server refused the connection: " + reply);
		}
		if (!c.login(user, password)) {
			String reply = c.getReplyString();
			c.disconnect();
			throw new IOException("FTP login failed: " + reply);
		}
		c.setFileType(FTP.BINARY_FILE_TYPE);
		client = c;
		return c;
	}

	private void prepare(FTPClient c, boolean ascii) throws IOException {
		if (passive)
			c.enterLocalPassiveMode();
		else
			c.enterLocalActiveMode();
		c.setFileType(ascii ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE);
	}

	private void raise(String event, Object... params) {
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, params);
	}

	/** Progress events, at most one per 32 KB and one at the end. */
	private CopyStreamAdapter progress(final String serverPath, final String event, final long size) {
		return new CopyStreamAdapter() {
			long reported = -1;

			@Override
			public void bytesTransferred(long total, int bytes, long streamSize) {
				if (total - reported >= 32 * 1024 || (size > 0 && total >= size)) {
					reported = total;
					raise(event, serverPath, total, size);
				}
			}
		};
	}

	/** Sends dir/fileName to serverPath; raises UploadCompleted(serverPath, success). */
	public Object UploadFile(BA ba, final String dir, final String fileName, final boolean ascii, final String serverPath) {
		worker.execute(() -> {
			boolean ok = false;
			try {
				FTPClient c = connection();
				prepare(c, ascii);
				java.io.File f = new java.io.File(dir, fileName);
				c.setCopyStreamListener(progress(serverPath, "_uploadprogress", f.length()));
				try (InputStream in = new FileInputStream(f)) {
					ok = c.storeFile(serverPath, in);
				} finally {
					c.setCopyStreamListener(null);
				}
				if (!ok)
					throw new IOException("Upload of " + serverPath + " failed: " + c.getReplyString().trim());
			} catch (Exception e) {
				this.ba.setLastException(e);
				ok = false;
			}
			raise("_uploadcompleted", serverPath, ok);
		});
		return serverPath;
	}

	/** Fetches serverPath into dir/fileName; raises DownloadCompleted(serverPath, success). */
	public Object DownloadFile(BA ba, final String serverPath, final boolean ascii, final String dir, final String fileName) {
		worker.execute(() -> {
			boolean ok = false;
			java.io.File f = new java.io.File(dir, fileName);
			try {
				FTPClient c = connection();
				prepare(c, ascii);
				long size = -1;
				try {
					String s = c.getSize(serverPath);
					if (s != null)
						size = Long.parseLong(s.trim());
				} catch (IOException | NumberFormatException e) {
					// size unknown
				}
				c.setCopyStreamListener(progress(serverPath, "_downloadprogress", size));
				try (OutputStream out = new FileOutputStream(f)) {
					ok = c.retrieveFile(serverPath, out);
				} finally {
					c.setCopyStreamListener(null);
				}
				if (!ok)
					throw new IOException("Download of " + serverPath + " failed: " + c.getReplyString().trim());
			} catch (Exception e) {
				f.delete();
				this.ba.setLastException(e);
				ok = false;
			}
			raise("_downloadcompleted", serverPath, ok);
		});
		return serverPath;
	}

	private void disconnect() {
		FTPClient c = client;
		client = null;
		if (c != null) {
			try {
				if (c.isConnected()) {
					c.logout();
					c.disconnect();
				}
			} catch (IOException e) {
				// already gone
			}
		}
	}

	/** Closes the connection once the transfers already asked for have ended. */
	public void Close() {
		if (worker != null)
			worker.execute(this::disconnect);
	}
}
