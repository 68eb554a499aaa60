/* Stand-in for the app's backend: a loopback HTTP server (the JDK's com.sun.net.httpserver) that answers
 * the paths of AppConfig.URL_* with the JSON the app's callbacks read, from stubs/server/data.json, and
 * keeps what the app posts in memory for its life. One handler method per path, registered in `paths`.
 * It serves pictures too: uploads under /uploads/ with their own bytes, the data's /pics/ with picture.png. */
package com.ixvera.studyabroad.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

	interface Handler {
		JSONObject handle(Req req);
	}

	/** A request's parameters: query, url-encoded form and multipart text parts; file parts as bytes. */
	static class Req {
		final Map<String, List<String>> params = new HashMap<String, List<String>>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();

		String get(String name) {
			List<String> values = params.get(name);
			return values == null ? null : values.get(0);
		}

		void add(String name, String value) {
			params.computeIfAbsent(name, k -> new ArrayList<String>()).add(value);
		}
	}

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
	private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

	private final HttpServer http;
	/** path -> handler; each area's paths are registered by its own class (register(BackendServer)) */
	final Map<String, Handler> paths = new HashMap<String, Handler>();
	/** paths that answer 503 for now: a test's failed load */
	public final Set<String> broken = new HashSet<String>();
	/** paths that answer 200 with a page that is no JSON, as a proxy's error page: a test's garbled reply */
	public final Set<String> garbled = new HashSet<String>();
	/** the data the paths answer from; a test may change it for a case and put it back */
	public final JSONObject data;
	/** token -> account ({username, password, user}) */
	public final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
	/** path -> the bytes of an uploaded picture; every other picture path answers picture.png */
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	private final byte[] placeholder = Files.readAllBytes(Paths.get("stubs/server/picture.png"));

	private BackendServer(String json) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		// the data names its pictures by path ("/pics/..."): they are on this server
		data = JSON.parseObject(json.replace("\"/pics/", "\"" + baseUrl() + "/pics/"));
		for (Object o : data.getJSONArray("accounts")) {
			JSONObject account = (JSONObject) o;
			accounts.put(account.getJSONObject("user").getString("token"), account);
		}
		paths.put("/app/main/college/sys", this::sys);
		paths.put("/app/user/acc/loginauto", this::loginAuto);
		AccountPaths.register(this);
		HomePaths.register(this);
		ServicePaths.register(this);
		UserPaths.register(this);
		SchoolPaths.register(this);
		http.createContext("/", this::serve);
		http.createContext("/pics/", exchange -> picture(exchange, placeholder));
		http.createContext("/uploads/", exchange -> picture(exchange, uploads.get(exchange.getRequestURI().getPath())));
		http.start();
	}

	public static BackendServer start() throws IOException {
		return new BackendServer(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), UTF_8));
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	static JSONObject ok(Object data) {
		return reply(true, data, "");
	}

	static JSONObject fail(String messages) {
		return reply(false, null, messages);
	}

	/** "data": null, which the app's list callbacks read as "no more" */
	static final JSONAware NO_MORE = () -> "null";

	/** {"success":true,"pageData":{"data":items}}: the lists the app's callbacks read */
	static JSONObject list(Object items) {
		JSONObject pageData = new JSONObject();
		pageData.put("data", items);
		JSONObject reply = ok(null);
		reply.put("pageData", pageData);
		return reply;
	}

	/** page pageid (from 1) of pagesize of the items; past the end the data is null */
	static JSONObject page(Req req, List<?> items) {
		int size = Integer.parseInt(req.get("pagesize")), id = Integer.parseInt(req.get("pageid"));
		List<?> page = items.subList(Math.min((id - 1) * size, items.size()), Math.min(id * size, items.size()));
		return list(page.isEmpty() && id > 1 ? NO_MORE : new ArrayList<Object>(page));
	}

	/** keeps an uploaded picture; its address, a new one for each upload */
	synchronized String upload(byte[] bytes) {
		String path = "/uploads/" + (uploads.size() + 1) + ".jpg";
		uploads.put(path, bytes);
		return baseUrl() + path;
	}

	/** the user of the request's token; null without an account */
	JSONObject user(Req req) {
		JSONObject account = accounts.get(req.get("token"));
		return account == null ? null : account.getJSONObject("user");
	}

	private static JSONObject reply(boolean success, Object data, String messages) {
		JSONObject reply = new JSONObject();
		reply.put("success", success);
		reply.put("data", data);
		reply.put("messages", messages);
		return reply;
	}

	// /app/main/college/sys: what BaseActivity reads back from the "sysdata" preference
	private JSONObject sys(Req req) {
		JSONObject sys = new JSONObject();
		JSONArray countrys = new JSONArray();
		for (Object o : data.getJSONArray("countrys")) {
			JSONObject country = (JSONObject) ((JSONObject) o).clone();
			country.remove("allColleges");
			countrys.add(country);
		}
		sys.put("countrys", countrys);
		for (String key : new String[] { "professions", "discounts", "services", "kefuHuanxinId" }) {
			sys.put(key, data.get(key));
		}
		return ok(sys);
	}

	// /app/user/acc/loginauto?token=
	private JSONObject loginAuto(Req req) {
		JSONObject user = user(req);
		return user == null ? fail("登录已过期，请重新登录") : ok(user);
	}

	private void serve(HttpExchange exchange) throws IOException {
		Handler handler = paths.get(exchange.getRequestURI().getPath());
		int status = 200;
		JSONObject reply;
		if (broken.contains(exchange.getRequestURI().getPath())) {
			status = 503;
			reply = fail("unavailable");
		} else if (handler == null) {
			status = 404;
			reply = fail("no such path");
		} else {
			try {
				reply = handler.handle(parse(exchange));
			} catch (RuntimeException e) {
				e.printStackTrace();
				status = 500;
				reply = fail(e.toString());
			}
		}
		String body = garbled.contains(exchange.getRequestURI().getPath()) ? "<html>502 Bad Gateway</html>" : reply.toJSONString();
		byte[] out = body.getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(status, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	// a picture's bytes, or 404 for an upload that was never made
	private static void picture(HttpExchange exchange, byte[] out) throws IOException {
		if (out == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, out.length);
			exchange.getResponseBody().write(out);
		}
		exchange.close();
	}

	private static Req parse(HttpExchange exchange) throws IOException {
		Req req = new Req();
		addForm(req, exchange.getRequestURI().getRawQuery());
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Matcher boundary = type == null ? null : BOUNDARY.matcher(type);
		if (boundary != null && type.startsWith("multipart/") && boundary.find()) {
			addParts(req, new String(body, ISO_8859_1), boundary.group(1));
		} else {
			addForm(req, new String(body, UTF_8));
		}
		return req;
	}

	private static void addForm(Req req, String form) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			req.add(URLDecoder.decode(name, UTF_8), URLDecoder.decode(value, UTF_8));
		}
	}

	// body is the raw bytes as ISO-8859-1 chars, so each part's bytes come back unchanged
	private static void addParts(Req req, String body, String boundary) {
		for (String part : body.split(Pattern.quote("--" + boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String content = part.substring(split + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			Matcher name = NAME.matcher(head);
			if (!name.find()) {
				continue;
			}
			byte[] bytes = content.getBytes(ISO_8859_1);
			if (FILENAME.matcher(head).find()) {
				req.files.put(name.group(1), bytes);
			} else {
				req.add(name.group(1), new String(bytes, UTF_8));
			}
		}
	}
}
