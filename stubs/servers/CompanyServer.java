// Stand-in for the company's server gestor.example / config.example (not the real server), for runs
// and tests on this machine. GET or POST /Configuracoes/GravaConfiguracao.php?USUARIOFTP=&CODVEND=&
// DATAAPARELHO=&PEDIDOINI=&PEDIDOFIM=&CLIINI=&CLIFIM=&TELAINI= stores the seller's configuration (one
// per FTP user and seller code, kept in a file of its folder); GET /Numeracoes/ConfiguraPedidos.php
// ?ftp=<user>&vendedor=<code> answers "PEDIDOINI-PEDIDOFIM" and /Numeracoes/ConfiguraClientes.php
// answers "CLIINI-CLIFIM" from the configuration it holds, or 404 when it holds none.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class CompanyServer {
	/** The fields of a configuration, as GravaConfiguracao.php receives them. */
	public static final String[] FIELDS = { "USUARIOFTP", "CODVEND", "DATAAPARELHO", "PEDIDOINI", "PEDIDOFIM", "CLIINI", "CLIFIM",
			"TELAINI" };
	private final Path file;
	private HttpServer server;

	/** A server keeping the configurations in dir/configuracoes.properties. */
	public CompanyServer(Path dir) {
		this.file = dir.resolve("configuracoes.properties");
	}

	/** Listens on address:port (gestor.example and config.example resolve to 127.0.0.1, port 80); waits up to 60 s for a busy port. */
	public CompanyServer start(String address, int port) throws IOException, InterruptedException {
		for (int tries = 0;; tries++) {
			try {
				server = HttpServer.create(new InetSocketAddress(address, port), 0);
				break;
			} catch (BindException e) {
				if (tries >= 600)
					throw e;
				Thread.sleep(100);
			}
		}
		server.createContext("/Configuracoes/GravaConfiguracao.php", this::store);
		server.createContext("/Numeracoes/ConfiguraPedidos.php", x -> range(x, "PEDIDOINI", "PEDIDOFIM"));
		server.createContext("/Numeracoes/ConfiguraClientes.php", x -> range(x, "CLIINI", "CLIFIM"));
		server.start();
		return this;
	}

	public void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	/** The key of a seller: the FTP user (lower case, without "@domain") and the seller code. */
	static String key(String user, String seller) {
		String u = user == null ? "" : user.trim().toLowerCase();
		if (u.indexOf('@') >= 0)
			u = u.substring(0, u.indexOf('@'));
		return u + "|" + (seller == null ? "" : seller.trim());
	}

	/** The configuration held for that user and seller, field → value, or null. */
	public synchronized Map<String, String> configuration(String user, String seller) throws IOException {
		Properties p = load();
		String k = key(user, seller);
		if (p.getProperty(k + ".CODVEND") == null)
			return null;
		Map<String, String> c = new LinkedHashMap<>();
		for (String f : FIELDS)
			c.put(f, p.getProperty(k + "." + f, ""));
		return c;
	}

	private Properties load() throws IOException {
		Properties p = new Properties();
		if (Files.exists(file))
			try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
				p.load(r);
			}
		return p;
	}

	private synchronized void save(Map<String, String> q) throws IOException {
		Properties p = load();
		String k = key(q.get("USUARIOFTP"), q.get("CODVEND"));
		for (String f : FIELDS)
			p.setProperty(k + "." + f, q.getOrDefault(f, ""));
		Files.createDirectories(file.getParent());
		try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
			p.store(w, "configuracoes dos vendedores");
		}
	}

	private static Map<String, String> query(HttpExchange x) {
		Map<String, String> q = new LinkedHashMap<>();
		String raw = x.getRequestURI().getRawQuery();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				q.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		return q;
	}

	private static void answer(HttpExchange x, int code, String text) throws IOException {
		try (InputStream in = x.getRequestBody()) {
			in.transferTo(OutputStream.nullOutputStream());
		}
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(b);
		}
	}

	private void store(HttpExchange x) throws IOException {
		Map<String, String> q = query(x);
		if (q.getOrDefault("USUARIOFTP", "").trim().isEmpty() || q.getOrDefault("CODVEND", "").trim().isEmpty()) {
			answer(x, 400, "USUARIOFTP e CODVEND obrigatorios");
			return;
		}
		save(q);
		answer(x, 200, "OK");
	}

	private void range(HttpExchange x, String first, String last) throws IOException {
		Map<String, String> q = query(x);
		Map<String, String> c = configuration(q.get("ftp"), q.get("vendedor"));
		if (c == null) {
			answer(x, 404, "");
			return;
		}
		answer(x, 200, c.get(first) + "-" + c.get(last));
	}

	/** Runs the server: CompanyServer <folder> [port, 80 by default], on 127.0.0.1. */
	public static void main(String[] args) throws Exception {
		new CompanyServer(Path.of(args.length > 0 ? args[0] : ".")).start("127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 80);
	}
}
