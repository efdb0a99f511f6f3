package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own backend, on 127.0.0.1:8765 (the manifest's "entrance_server").
 * GET serves the files of stubs/server/data by path; a path ending in getEntrance.xml serves
 * entrance/N.xml for its id=N. POST stores the body under its path and answers "ok".
 */
public final class StubServer {
	public static final int PORT = 8765;
	private static StubServer instance;

	private final HttpServer server;
	private final File data = new File("stubs/server/data");
	private final Map<String, List<byte[]>> posted = new ConcurrentHashMap<>();

	private StubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server once; later calls return the running one. */
	public static synchronized StubServer start() throws IOException {
		if (instance == null) {
			instance = new StubServer();
		}
		return instance;
	}

	/** The bodies posted to path so far, oldest first. */
	public List<byte[]> posted(String path) {
		List<byte[]> list = posted.get(path);
		return list == null ? new ArrayList<byte[]>() : new ArrayList<>(list);
	}

	public void clearPosted() {
		posted.clear();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		int code = 200;
		if ("POST".equals(exchange.getRequestMethod())) {
			posted.computeIfAbsent(path, k -> new ArrayList<>()).add(readAll(exchange.getRequestBody()));
			body = "ok".getBytes("UTF-8");
		} else {
			File file = new File(data, path);
			if (path.endsWith("getEntrance.xml")) {
				file = new File(data, "entrance/" + param(exchange.getRequestURI().getRawQuery(), "id") + ".xml");
			}
			if (file.isFile() && file.getCanonicalPath().startsWith(data.getCanonicalPath())) {
				body = Files.readAllBytes(file.toPath());
			} else {
				code = 404;
				body = "not found".getBytes("UTF-8");
			}
		}
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String param(String query, String name) {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return pair.substring(name.length() + 1);
				}
			}
		}
		return "";
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
