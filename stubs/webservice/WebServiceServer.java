/*
 * Stand-in for the game's web service, which is not part of this project: a small working HTTP
 * server on this machine, run as a single-file Java program from the project's root:
 *
 *   java stubs/webservice/WebServiceServer.java [port] [data folder]
 *
 * It answers form POSTs, as the app's com.plugin.WebService client sends them:
 *   /user      device[, latitude, longitude]  {"result":[{"USUARIO_ID":n}]}: the next id for a new
 *                                             device, the same id again for a known one
 *   /priority  type                           the ad settings in priority-<type>.json of the data folder
 *   /tracking  device                         records that the tracking of this device's user started:
 *                                             the id that /user gives the device, whichever comes first
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebServiceServer {

	public static final int PORT = 8642;

	/** User id of each device. */
	public final Map<String, Integer> users = new ConcurrentHashMap<>();

	/** Users whose tracking started, one entry a start. */
	public final List<Integer> trackings = new CopyOnWriteArrayList<>();

	private final HttpServer server;

	private final Path data;

	public WebServiceServer(int port, Path data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/user", handler(this::insertUser));
		server.createContext("/priority", handler(this::priority));
		server.createContext("/tracking", handler(this::tracking));
		server.start();
		log("listening on port " + port + ", settings in " + data);
	}

	public void stop() {
		server.stop(0);
	}

	private String insertUser(Map<String, String> form) {
		int id = userOf(form.get("device"));
		log("user " + id + " for device " + form.get("device")
				+ (form.containsKey("latitude") ? " at " + form.get("latitude") + "," + form.get("longitude") : ""));
		return "{\"result\":[{\"USUARIO_ID\":" + id + "}]}";
	}

	private int userOf(String device) {
		return users.computeIfAbsent(device, known -> users.size() + 1);
	}

	private String priority(Map<String, String> form) throws IOException {
		Path file = data.resolve("priority-" + Integer.parseInt(form.get("type")) + ".json");
		log("settings from " + file);
		return Files.readString(file);
	}

	private String tracking(Map<String, String> form) {
		int id = userOf(form.get("device"));
		trackings.add(id);
		log("tracking started for user " + id + " of device " + form.get("device"));
		return "{\"result\":[{\"TRACKING\":" + trackings.size() + "}]}";
	}

	interface Answer {
		String answer(Map<String, String> form) throws IOException;
	}

	/** A missing setting file or a bad form is answered 404 or 400. */
	private static HttpHandler handler(Answer answer) {
		return (HttpExchange exchange) -> {
			int status = 200;
			String body;
			try {
				body = answer.answer(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			} catch (java.nio.file.NoSuchFileException e) {
				status = 404;
				body = "{\"error\":\"no settings\"}";
			} catch (RuntimeException e) {
				status = 400;
				body = "{\"error\":\"bad request\"}";
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		};
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return form;
	}

	private static void log(String message) {
		System.out.println("WebServiceServer: " + message);
	}

	public static void main(String[] args) throws IOException {
		new WebServiceServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT,
				Paths.get(args.length > 1 ? args[1] : "stubs/webservice"));
	}
}
