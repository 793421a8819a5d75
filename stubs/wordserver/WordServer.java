/*
 * Stand-in for the game's word server, which can't be had here: a plain Java HTTP server on
 * loopback that serves NetworkClient's four pages, starting with the words of the app's category
 * files and keeping what is inserted in memory. A request it can't serve gets a body that starts
 * with ERROR. Start: wordserver.WordServer [port] [folder of the category files].
 */
package wordserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordServer {

	/** A stored word: its id, text, plain form and language. */
	public static class StoredWord {
		public final int id;
		public final String word;
		public final String plain;
		public final String lang;

		StoredWord(int id, String word, String plain, String lang) {
			this.id = id;
			this.word = word;
			this.plain = plain;
			this.lang = lang;
		}
	}

	/** A stored mark: the word's id, the user, the mark and the name shown. */
	public static class Mark {
		public final int wordId;
		public final String user;
		public final int mark;
		public final String name;

		Mark(int wordId, String user, int mark, String name) {
			this.wordId = wordId;
			this.user = user;
			this.mark = mark;
			this.name = name;
		}
	}

	private final List<StoredWord> words = new ArrayList<StoredWord>();
	private final List<Mark> marks = new ArrayList<Mark>();
	private final Random random = new Random();
	private HttpServer server;

	public WordServer(File categoryFolder) throws IOException, JSONException {
		for (File file : categoryFolder.listFiles()) {
			if (file.getName().startsWith("cat_") && file.getName().endsWith(".json")) {
				String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
				JSONArray list = new JSONObject(text).getJSONObject("category").getJSONArray("words");
				for (int i = 0; i < list.length(); i++) {
					JSONObject w = list.getJSONObject(i);
					addWord(w.getString("text"), w.getString("plain"), "ES");
				}
			}
		}
	}

	/** Serves on the loopback address; port 0 takes a free one. Returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized List<StoredWord> getWords() {
		return new ArrayList<StoredWord>(words);
	}

	public synchronized List<Mark> getMarks() {
		return new ArrayList<Mark>(marks);
	}

	private void addWord(String word, String plain, String lang) {
		words.add(new StoredWord(words.size() + 1, word, plain, lang));
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String page = path.substring(path.lastIndexOf('/') + 1);
		String body;
		synchronized (this) {
			body = answer(page, query(exchange.getRequestURI().getRawQuery()));
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String answer(String page, Map<String, String> q) {
		try {
			switch (page) {
			case "words_get.php":
				StoredWord w = words.get(random.nextInt(words.size()));
				return new JSONObject().put("id", w.id).put("word", w.word).put("plain", w.plain).toString();
			case "words_insert.php":
				if (!q.containsKey("w") || !q.containsKey("p") || !q.containsKey("l")) {
					return "ERROR missing parameter";
				}
				addWord(q.get("w"), q.get("p"), q.get("l"));
				return "OK";
			case "words_mark_insert.php":
				if (!q.containsKey("w") || !q.containsKey("u") || !q.containsKey("m") || !q.containsKey("n")) {
					return "ERROR missing parameter";
				}
				int id = Integer.parseInt(q.get("w"));
				if (id < 1 || id > words.size()) {
					return "ERROR unknown word";
				}
				marks.add(new Mark(id, q.get("u"), Integer.parseInt(q.get("m")), q.get("n")));
				return "OK";
			case "ranking_ws.php":
				if (marks.isEmpty()) {
					return "ERROR no marks";
				}
				List<Mark> best = new ArrayList<Mark>(marks);
				best.sort((a, b) -> b.mark - a.mark);
				StringBuilder ranking = new StringBuilder();
				for (Mark m : best) {
					ranking.append(ranking.length() > 0 ? "\n" : "").append(m.name).append(',').append(m.mark);
				}
				return ranking.toString();
			default:
				return "ERROR unknown page";
			}
		} catch (NumberFormatException | JSONException e) {
			return "ERROR " + e.getMessage();
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> params = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File folder = new File(args.length > 1 ? args[1] : "src/main/res/raw");
		WordServer wordServer = new WordServer(folder);
		port = wordServer.start(port);
		System.out.println("Word server on http://127.0.0.1:" + port + " with " + wordServer.getWords().size()
				+ " words; point the app at it with -Dhangman.server=http://127.0.0.1:" + port);
	}
}
