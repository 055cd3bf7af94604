// Stand-in for the app's own PHP backend, which can't be had here: a small HTTP server on
// this machine that keeps its users in memory. Run alone: java -cp target/classes backend.BackendServer 8080
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BackendServer implements HttpHandler {
	/** user_id to {user_tag, session, busy}; session "0" is offline, busy "1" is in a conversation. */
	public final Map<String, String[]> users = new LinkedHashMap<>();
	private final Random random = new Random();
	private static int lastId; // ids are never reused while the process runs
	public HttpServer http;

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	public static BackendServer start(int port) throws IOException {
		BackendServer backend = new BackendServer();
		backend.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		backend.http.createContext("/", backend);
		backend.http.start();
		return backend;
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
		}
		String path = exchange.getRequestURI().getPath();
		String id = query.get("user_id");
		String[] user = users.get(id);
		String answer;
		if (path.endsWith("/add_new_user.php")) {
			id = String.valueOf(++lastId);
			users.put(id, new String[] {query.get("user_tag"), "0", "0"});
			answer = answer("1", id, "user added");
		} else if (user == null) {
			answer = answer("0", id, "unknown user");
		} else if (path.endsWith("/update_new_user.php")) {
			user[0] = query.get("user_tag");
			answer = answer("1", id, "user updated");
		} else if (path.endsWith("/update_session.php")) {
			user[1] = query.get("session");
			if (user[1].equals("0")) {
				user[2] = "0";
			}
			answer = answer("1", id, "session updated");
		} else if (path.endsWith("/update_busy.php")) {
			user[2] = query.get("busy");
			answer = answer("1", id, "busy updated");
		} else if (path.endsWith("/find_user.php")) {
			List<String> free = new ArrayList<>();
			for (Map.Entry<String, String[]> other : users.entrySet()) {
				if (!other.getKey().equals(id) && !other.getValue()[1].equals("0")
						&& !other.getValue()[2].equals("1")) {
					free.add(other.getKey());
				}
			}
			answer = free.isEmpty() ? "{\"status\":\"0\",\"msg\":\"Nobody is free to talk right now\"}"
					: "{\"status\":\"1\",\"other_user_id\":\"" + free.get(random.nextInt(free.size())) + "\"}";
		} else {
			answer = answer("0", id, "unknown request");
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String answer(String status, String id, String msg) {
		return "{\"status\":\"" + status + "\",\"user_id\":\"" + id + "\",\"msg\":\"" + msg + "\"}";
	}
}
