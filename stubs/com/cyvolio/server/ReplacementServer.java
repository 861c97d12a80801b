package com.cyvolio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement for the app's own server, which does not exist: the hosts under .example are pointed
 * at 127.0.0.1 (stubs/hosts, given to the JVM as jdk.net.hosts.file) and this server answers on
 * port 80, and over HTTPS on 443 for the QQ photo upload, with a certificate that the build makes.
 * Lists are built from the files that lie under stubs/server-data, those files are served for
 * download, and what the app posts is kept in {@link #posts}.
 *
 * <pre>
 * templates/LTYPE/CLEN/ID-CATEGORY/ID.zip (+ ID.png)  template/categories, template/list
 * stickers/TYPE/ID-TITLE/ID.png                        sticker/package-list, ID_thumb.png serves ID.*
 * fonts/NAME.ttf (+ NAME.png)                          font/list, font/query
 * words/ID-NAME.txt, one text a line                   words/categorylist, words/list
 * banners/NAME.png                                     activity/list, uploads/NAME
 * update/update.xml, update/*.apk                      app/update.xml, app/NAME.apk
 * </pre>
 */
public class ReplacementServer {

	/** Each posted request as path and body. */
	public static final List<String[]> posts = Collections.synchronizedList(new ArrayList<String[]>());

	private static HttpServer server;

	private static HttpsServer secure;

	private final File root;

	/** The files posted to /sticker/upload-composite, by the path of the link that each answer gives. */
	private final Map<String, byte[]> shared = new ConcurrentHashMap<String, byte[]>();

	private ReplacementServer(File root) {
		this.root = root;
	}

	/** Starts the server once, on 127.0.0.1:80, serving stubs/server-data under the given project folder. */
	public static synchronized void start(File projectDir) throws IOException {
		if (server != null) {
			return;
		}
		ReplacementServer handler = new ReplacementServer(new File(projectDir, "stubs/server-data"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 16);
		secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 16);
		secure.setHttpsConfigurator(new HttpsConfigurator(context(new File(projectDir, "target/server.p12"))));
		for (HttpServer each : new HttpServer[] { server, secure }) {
			each.createContext("/", exchange -> {
				try {
					handler.handle(exchange);
				} catch (Exception e) {
					e.printStackTrace();
					reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
				}
			});
			each.start();
		}
	}

	/** Stops answering, as an unreachable server does, until the next start. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			secure.stop(0);
			server = null;
		}
	}

	/** The TLS context of the certificate that the build makes (pom.xml, keytool) for the HTTPS hosts. */
	private static SSLContext context(File keyStoreFile) throws IOException {
		try (InputStream in = new FileInputStream(keyStoreFile)) {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			keyStore.load(in, "changeit".toCharArray());
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(keyStore, "changeit".toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	private void handle(HttpExchange exchange) throws Exception {
		String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		if ("POST".equals(exchange.getRequestMethod())) {
			byte[] bytes = readAll(exchange.getRequestBody());
			String body = new String(bytes, StandardCharsets.UTF_8);
			posts.add(new String[] { host + path, body });
			if (path.equals("/photo/upload_pic")) {
				json(exchange, new JSONObject().put("ret", 0).put("msg", ""));
			} else if (path.equals("/sticker/upload-composite")) {
				// The link names the posted file, the last part of the body, and serves it.
				Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(body);
				String link = "/shared/" + posts.size() + "/" + (file.find() ? file.group(1) : "");
				String raw = new String(bytes, StandardCharsets.ISO_8859_1);
				shared.put(link, Arrays.copyOfRange(bytes, raw.indexOf("\r\n\r\n", raw.indexOf("filename=")) + 4, raw.lastIndexOf("\r\n--")));
				json(exchange, ok().put("link", "http://api.example" + link));
			} else {
				json(exchange, ok());
			}
			return;
		}
		if (shared.containsKey(path)) {
			reply(exchange, 200, "application/octet-stream", shared.get(path));
			return;
		}
		switch (path) {
		case "/template/categories":
			json(exchange, ok().put("datas", categories(query.get("ltype"), query.get("clen"))));
			return;
		case "/template/list":
			json(exchange, ok().put("datas", templates(query.get("ltype"), query.get("clen"))));
			return;
		case "/sticker/package-list":
			json(exchange, ok().put("image_prefix", "http://stickers.example/files/").put("datas", stickers(query.get("type"))));
			return;
		case "/font/list":
			json(exchange, ok().put("datas", fonts()));
			return;
		case "/font/query":
			json(exchange, ok().put("datas", new JSONObject().put("font_file_url", "http://fonts.example/files/" + query.get("font_name") + ".ttf")));
			return;
		case "/words/categorylist":
			json(exchange, ok().put("datas", wordCategories()));
			return;
		case "/words/list":
			json(exchange, ok().put("datas", words(query.get("cid"))));
			return;
		case "/activity/list":
			json(exchange, ok().put("datas", banners()));
			return;
		case "/stat/serverclock":
			json(exchange, ok().put("t", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
			return;
		default:
			file(exchange, host, path);
		}
	}

	private static JSONObject ok() throws Exception {
		return new JSONObject().put("status", 0).put("msg", "");
	}

	private File[] list(String dir) {
		File[] files = new File(root, dir).listFiles();
		if (files == null) {
			return new File[0];
		}
		Arrays.sort(files);
		return files;
	}

	private static int id(File file) {
		return Integer.parseInt(file.getName().replaceAll("[-.].*", ""));
	}

	private static String title(File file) {
		return file.getName().replaceAll("^\\d+-", "").replaceAll("\\.[^.]*$", "");
	}

	private JSONArray categories(String ltype, String clen) throws Exception {
		JSONArray datas = new JSONArray();
		for (File category : list("templates/" + ltype + "/" + clen)) {
			int total = 0;
			for (File f : list("templates/" + ltype + "/" + clen + "/" + category.getName())) {
				total += f.getName().endsWith(".zip") ? 1 : 0;
			}
			datas.put(new JSONObject().put("id", id(category)).put("name", title(category)).put("total", total));
		}
		return datas;
	}

	private JSONArray templates(String ltype, String clen) throws Exception {
		JSONArray datas = new JSONArray();
		for (File category : list("templates/" + ltype + "/" + clen)) {
			String dir = "templates/" + ltype + "/" + clen + "/" + category.getName() + "/";
			for (File zip : list(dir)) {
				if (!zip.getName().endsWith(".zip")) {
					continue;
				}
				String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(zip.lastModified()));
				datas.put(new JSONObject().put("id", id(zip)).put("category_id", id(category))
						.put("tpl_file_url", "http://service.example/files/" + dir + zip.getName())
						.put("tpl_image_url", "http://service.example/files/" + dir + zip.getName().replace(".zip", ".png"))
						.put("tpl_file_size", zip.length()).put("created_at", date).put("updated_at", date)
						.put("is_new", 0).put("lock_flag", 0));
			}
		}
		return datas;
	}

	private JSONArray stickers(String type) throws Exception {
		JSONArray datas = new JSONArray();
		for (File category : list("stickers/" + type)) {
			JSONArray imgs = new JSONArray();
			for (File img : list("stickers/" + type + "/" + category.getName())) {
				imgs.put(new JSONObject().put("id", id(img)).put("path", "stickers/" + type + "/" + category.getName() + "/" + img.getName()));
			}
			datas.put(new JSONObject().put("id", id(category)).put("title", title(category)).put("imgs", imgs));
		}
		return datas;
	}

	private JSONArray fonts() throws Exception {
		JSONArray datas = new JSONArray();
		for (File font : list("fonts")) {
			if (font.getName().endsWith(".ttf")) {
				String name = title(font);
				datas.put(new JSONObject().put("font_name", name).put("show_name", name)
						.put("font_file_url", "http://fonts.example/files/fonts/" + font.getName())
						.put("preview_image_url", "http://fonts.example/files/fonts/" + name + ".png")
						.put("font_file_size", String.valueOf(font.length())));
			}
		}
		return datas;
	}

	private JSONArray wordCategories() throws Exception {
		JSONArray datas = new JSONArray();
		for (File words : list("words")) {
			datas.put(new JSONObject().put("id", id(words)).put("name", title(words)).put("children", new JSONArray()));
		}
		return datas;
	}

	private JSONArray words(String cid) throws Exception {
		JSONArray datas = new JSONArray();
		for (File words : list("words")) {
			if (String.valueOf(id(words)).equals(cid)) {
				int line = 0;
				for (String text : Files.readAllLines(words.toPath(), StandardCharsets.UTF_8)) {
					datas.put(new JSONObject().put("id", ++line).put("content", text));
				}
			}
		}
		return datas;
	}

	private JSONArray banners() throws Exception {
		JSONArray imgs = new JSONArray();
		for (File banner : list("banners")) {
			imgs.put(banner.getName());
		}
		// One window, 2000 to 2100, whatever the set: the app keeps the set in one folder and drops
		// the files that the server no longer lists.
		JSONArray datas = new JSONArray();
		if (imgs.length() > 0) {
			datas.put(new JSONObject().put("start", 946684800L).put("end", 4102444800L).put("launch_duration", 1500).put("imgs", imgs));
		}
		return datas;
	}

	private void file(HttpExchange exchange, String host, String path) throws IOException {
		String relative = path.startsWith("/files/") ? path.substring(7)
				: path.startsWith("/uploads/") ? "banners/" + path.substring(9)
				: path.startsWith("/app/") ? "update/" + path.substring(5) : null;
		File file = relative == null ? null : new File(root, relative);
		if (file != null && !file.exists() && relative.endsWith("_thumb.png")) {
			// A sticker is its own thumbnail.
			for (File sticker : list(new File(relative).getParent())) {
				if (file.getName().equals(sticker.getName().replaceAll("\\..*", "_thumb.png"))) {
					file = sticker;
				}
			}
		}
		if (file == null || !file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
			reply(exchange, 404, "text/plain", ("no such file: " + host + path).getBytes(StandardCharsets.UTF_8));
			return;
		}
		reply(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
	}

	private static void json(HttpExchange exchange, JSONObject body) throws IOException {
		reply(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				map.put(java.net.URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return map;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}
}
