// Stand-in for the app maker's web service (remote configuration, online translation, word upload), which cannot
// be had here. It runs on this machine only: GET /config answers the key=value lines of stubs/server/config.txt,
// /translate?text=..&to=.. answers "translation=" and the URL-encoded text: the entry a test put in `translations`,
// else the text itself (it does not translate); POST /word accepts an uploaded word (its form body is kept in
// `uploads`). Started by the tests that need it and by the README's start command.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
	public static final int PORT = 8089;
	public static final String CONFIG = "stubs/server/config.txt";
	/** The words uploaded, in order. */
	public static final List<String> uploads = new ArrayList<String>();
	/** Replies a test chose for given texts; any other text is echoed. */
	public static final Map<String, String> translations = new ConcurrentHashMap<String, String>();

	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/config", ex -> answer(ex, new String(Files.readAllBytes(Paths.get(CONFIG)), StandardCharsets.UTF_8)));
		server.createContext("/translate", ex -> {
			String text = query(ex).getOrDefault("text", "");
			answer(ex, "translation=" + URLEncoder.encode(translations.getOrDefault(text, text), "UTF-8"));
		});
		server.createContext("/word", ex -> {
			synchronized (uploads) {
				uploads.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			}
			answer(ex, "ok");
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	static HashMap<String, String> query(HttpExchange ex) throws IOException {
		HashMap<String, String> map = new HashMap<String, String>();
		String q = ex.getRequestURI().getRawQuery();
		if ("POST".equals(ex.getRequestMethod())) {
			q = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		}
		if (q != null) {
			for (String pair : q.split("&")) {
				String[] kv = pair.split("=", 2);
				map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return map;
	}

	static void answer(HttpExchange ex, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stand-in server on http://localhost:" + PORT + "/");
	}
}
