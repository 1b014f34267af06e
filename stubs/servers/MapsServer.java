// Stand-in for the map server maps.example (not the real server), for runs and tests on this machine:
// POST /projeto/upload.php stores the uploaded part "mapalink" (the client list mapalink.txt) in its
// folder; GET /projeto/plota2.php (the clients on the map) and /rotas/index.php (the clients as a
// route, in the list's order) answer with a page made from the list it holds.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapsServer {
	private final Path dir;
	private HttpServer server;

	/** A server keeping the uploaded list in dir. */
	public MapsServer(Path dir) {
		this.dir = dir;
	}

	/** Listens on address:port (maps.example resolves to 127.0.0.1, port 80); waits up to 30 s for a busy port. */
	public MapsServer start(String address, int port) throws IOException, InterruptedException {
		for (int tries = 0;; tries++) {
			try {
				server = HttpServer.create(new InetSocketAddress(address, port), 0);
				break;
			} catch (BindException e) {
				if (tries >= 300)
					throw e;
				Thread.sleep(100);
			}
		}
		server.createContext("/projeto/upload.php", this::upload);
		server.createContext("/projeto/plota2.php", x -> page(x, false));
		server.createContext("/rotas/index.php", x -> page(x, true));
		server.start();
		return this;
	}

	public void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	/** The list last uploaded, or null. */
	public String storedList() throws IOException {
		Path f = dir.resolve("mapalink.txt");
		return Files.exists(f) ? new String(Files.readAllBytes(f), StandardCharsets.UTF_8) : null;
	}

	private static void answer(HttpExchange x, int code, String type, String text) throws IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		x.sendResponseHeaders(code, b.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(b);
		}
	}

	private void upload(HttpExchange x) throws IOException {
		String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
		int bi = type.indexOf("boundary=");
		if (!x.getRequestMethod().equals("POST") || bi < 0) {
			answer(x, 400, "text/plain", "Envie mapalink por POST multipart/form-data");
			return;
		}
		byte[] body;
		try (InputStream in = x.getRequestBody()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			body = out.toByteArray();
		}
		byte[] part = part(body, type.substring(bi + 9).replace("\"", "").trim(), "mapalink");
		if (part == null) {
			answer(x, 400, "text/plain", "Arquivo mapalink ausente");
			return;
		}
		Files.createDirectories(dir);
		Files.write(dir.resolve("mapalink.txt"), part);
		answer(x, 200, "text/plain", "mapalink.txt recebido, " + part.length + " bytes");
	}

	/** The content of the form part with that name, or null. */
	private static byte[] part(byte[] body, String boundary, String name) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		int at = text.indexOf(delimiter);
		while (at >= 0) {
			int headersEnd = text.indexOf("\r\n\r\n", at);
			int next = text.indexOf("\r\n" + delimiter, at + delimiter.length());
			if (headersEnd < 0 || next < 0)
				return null;
			String headers = text.substring(at, headersEnd);
			if (headers.contains("name=\"" + name + "\""))
				return text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			at = next + 2;
		}
		return null;
	}

	/** The stored list as clients: index → (key → value), from lines "key<n>=value;". */
	private Map<Integer, Map<String, String>> clients() throws IOException {
		Map<Integer, Map<String, String>> clients = new LinkedHashMap<>();
		String list = storedList();
		if (list == null)
			return clients;
		for (String line : list.split("\n")) {
			line = line.trim();
			if (line.endsWith(";"))
				line = line.substring(0, line.length() - 1);
			int eq = line.indexOf('=');
			if (eq < 0)
				continue;
			String key = line.substring(0, eq);
			int d = key.length();
			while (d > 0 && Character.isDigit(key.charAt(d - 1)))
				d--;
			if (d == key.length())
				continue;
			clients.computeIfAbsent(Integer.parseInt(key.substring(d)), k -> new LinkedHashMap<>())
					.put(key.substring(0, d), line.substring(eq + 1).replace('+', ' '));
		}
		return clients;
	}

	private static String html(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** The map page (a marker per client, green when served) or the route page (numbered stops). */
	private void page(HttpExchange x, boolean route) throws IOException {
		Map<Integer, Map<String, String>> clients = clients();
		StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
				.append(route ? "Rota de clientes" : "Mapa de clientes").append("</title></head><body>\n");
		if (clients.isEmpty())
			b.append("<p>Nenhum cliente enviado</p>\n");
		else {
			Map<String, String> first = clients.values().iterator().next();
			b.append("<p id=\"vendedor\">Vendedor em ").append(html(first.get("latitude"))).append(",")
					.append(html(first.get("longitude"))).append("</p>\n").append(route ? "<ol>\n" : "<ul>\n");
			for (Map.Entry<Integer, Map<String, String>> e : clients.entrySet()) {
				Map<String, String> c = e.getValue();
				String colour = "S".equals(c.get("atend")) ? "green" : "red";
				b.append("<li id=\"cliente").append(e.getKey()).append("\" class=\"").append(colour).append("\">")
						.append(html(c.get("nome"))).append(" | ").append(html(c.get("end"))).append(" | ")
						.append(html(c.get("ped"))).append(" | ").append(html(c.get("data"))).append("</li>\n");
			}
			b.append(route ? "</ol>\n" : "</ul>\n");
		}
		answer(x, 200, "text/html", b.append("</body></html>\n").toString());
	}

	/** Runs the server: MapsServer <folder> [port, 80 by default], on 127.0.0.1. */
	public static void main(String[] args) throws Exception {
		new MapsServer(Path.of(args.length > 0 ? args[0] : ".")).start("127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 80);
	}
}
