/*
 * Stand-in for the school's JSON API (app.php), which can't be reached from here. It answers
 * from the data file school.json beside it and serves the images in img/. The app's hosts are
 * fixed, so useAsProxy() points the JVM's HTTP proxy at it: it then answers for every host.
 */
package schoolapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolApi {
	/** Channels whose answer is one page, not a list. */
	private static final String[] PAGE_CHANNELS = { "500", "501", "502", "508" };
	private static final String[] APPLY_FIELDS = { "children", "tel", "email", "classes", "content" };
	private static final File DIR = new File("stubs/server/schoolapi");

	private final HttpServer server;
	private final JSONObject data;
	private final List<JSONObject> signups = new ArrayList<JSONObject>();

	private SchoolApi(HttpServer server, JSONObject data) {
		this.server = server;
		this.data = data;
	}

	/** Starts the stand-in on a free port of 127.0.0.1. */
	public static SchoolApi start() throws IOException, JSONException {
		String text = new String(Files.readAllBytes(new File(DIR, "school.json").toPath()), StandardCharsets.UTF_8);
		final SchoolApi api = new SchoolApi(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), new JSONObject(text));
		api.server.createContext("/", exchange -> api.handle(exchange));
		api.server.start();
		return api;
	}

	/** Sends every plain HTTP request of this JVM, whatever its host, to the stand-in. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	/** The sign-ups posted to c=apply, oldest first. */
	public synchronized List<JSONObject> signups() {
		return new ArrayList<JSONObject>(signups);
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
		try {
			if (uri.getPath().startsWith("/img/")) {
				File file = new File(DIR, uri.getPath().substring(1));
				send(exchange, file.isFile() ? 200 : 404, "image/png", file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
			} else if (uri.getPath().equals("/app.php")) {
				byte[] body = exchange.getRequestBody().readAllBytes();
				JSONObject answer = answer(query(uri.getRawQuery()), exchange.getRequestMethod(), new String(body, StandardCharsets.UTF_8), base);
				send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8", String.valueOf(answer).getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
			}
		} catch (JSONException e) {
			send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The JSON answer to one app.php request, or null where nothing matches it. */
	private JSONObject answer(Map<String, String> q, String method, String body, String base) throws JSONException {
		String c = q.get("c"), m = q.get("m"), id = q.get("id");
		if ("apply".equals(c)) {
			return "POST".equals(method) ? apply(new JSONObject(body)) : null;
		}
		if ("notice".equals(c)) {
			JSONArray notices = data.getJSONArray("notices");
			if ("detail".equals(m)) {
				JSONObject n = find(notices, id);
				return n == null ? null : wrap(pick(n, base, "id", "title", "body"));
			}
			return wrap(list(notices, null, 0, 1, base, "id", "title", "etime"));
		}
		if (!"ch".equals(c)) {
			return null;
		}
		JSONArray articles = data.getJSONArray("articles");
		if ("slide".equals(m)) {
			JSONArray slides = new JSONArray();
			for (int i = 0; i < articles.length(); i++) {
				JSONObject a = articles.getJSONObject(i);
				if (a.optBoolean("slide")) {
					slides.put(pick(a, base, "id", "title", "img").put("url", base + "index.php?c=ch&m=detail&id=" + a.getString("id")));
				}
			}
			return wrap(slides);
		}
		if ("hotProfession".equals(m)) {
			return wrap(list(articles, "major", intOf(q, "limit", 20), 1, base, "id", "title", "img", "summary"));
		}
		if ("detail".equals(m)) {
			JSONObject a = find(articles, id);
			return a == null ? null : wrap(pick(a, base, "id", "title", "body").put("name", a.getString("title")));
		}
		if (id == null) {
			return null;
		}
		for (String page : PAGE_CHANNELS) {
			if (page.equals(id)) {
				JSONArray one = list(articles, id, 1, 1, base, "id", "img", "title", "summary", "body");
				if (one.length() == 0) {
					return null;
				}
				JSONObject result = one.getJSONObject(0);
				return wrap(new JSONObject().put("results", result.put("name", result.remove("title"))));
			}
		}
		return wrap(new JSONObject().put("results",
				list(articles, id, intOf(q, "limit", 20), intOf(q, "page", 1), base, "id", "img", "title", "summary", "etime")));
	}

	private synchronized JSONObject apply(JSONObject form) throws JSONException {
		JSONObject signup = new JSONObject();
		for (String field : APPLY_FIELDS) {
			signup.put(field, form.getString(field));
		}
		signups.add(signup);
		return wrap(new JSONObject().put("id", signups.size()));
	}

	/** The items of one channel (all items where channel is null), a page of limit items at a time. */
	private static JSONArray list(JSONArray items, String channel, int limit, int page, String base, String... keys)
			throws JSONException {
		JSONArray out = new JSONArray();
		int skip = limit * (page - 1);
		for (int i = 0; i < items.length() && (limit == 0 || out.length() < limit); i++) {
			JSONObject item = items.getJSONObject(i);
			if ((channel == null || channel.equals(item.optString("channel"))) && skip-- <= 0) {
				out.put(pick(item, base, keys));
			}
		}
		return out;
	}

	/** A copy of the given keys; an image path becomes a link on the host that was asked. */
	private static JSONObject pick(JSONObject item, String base, String... keys) throws JSONException {
		JSONObject out = new JSONObject();
		for (String key : keys) {
			out.put(key, key.equals("img") ? base + item.getString(key) : item.getString(key));
		}
		return out;
	}

	private static JSONObject find(JSONArray items, String id) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getString("id").equals(id)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject wrap(Object value) throws JSONException {
		return new JSONObject().put("data", value);
	}

	private static int intOf(Map<String, String> q, String key, int fallback) {
		return q.containsKey(key) ? Integer.parseInt(q.get(key)) : fallback;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
