/*
 * Form parsing and the XML reply happen in handle on the HttpServer's dispatcher thread, while
 * answer holds the object's lock so the three maps change together; creditReward takes the same
 * lock, so a credit from another thread lands between commands, never during one. Every CMD other
 * than GETINVITEDCODE needs a MYCODE that was already issued, or it gets value 1. A repeated form
 * field keeps its last value, and main returns once the server has started, leaving it running
 * until stop.
 */
package jp.co.telvivio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the game's HTTP server (POST /Service.asmx/api), which can't be had here. It answers the
 * four commands the app posts (form fields CMD, VER, TYPE, MYCODE, OTHERCODE) with the XML the app parses,
 * &lt;Response value="0 or error" description="text"&gt; holding the command's element, and keeps its
 * state in memory:
 * GETINVITEDCODE issues a new unique invite code (a new user) as &lt;code&gt;;
 * SENDINITCODE records that MYCODE entered OTHERCODE, refusing an unknown code, the user's own code and
 * a second entry (the app grants the invitee's present on value 0);
 * PRESENTCHECK answers &lt;totalpresentcount&gt;, how many users have entered MYCODE (the app keeps how
 * many of those it has already handed out, so each invitation's present is given once);
 * REWARDCHECK answers &lt;rewardpoint&gt;, the reward points credited to MYCODE since its last check
 * (credited by {@link #creditReward}, which stands in for the offer wall's notice), and clears them.
 * Run: java jp.co.telvivio.server.GameServerStandIn [port] (default 50042, bound to 127.0.0.1).
 */
public final class GameServerStandIn {
	private final HttpServer server;
	private final Random random = new Random();
	/** every issued code -> the code its user entered (null until entered) */
	private final Map<String, String> enteredCodes = new HashMap<String, String>();
	/** user code -> number of users who entered it */
	private final Map<String, Integer> inviteCounts = new HashMap<String, Integer>();
	/** user code -> reward points not yet checked */
	private final Map<String, Integer> rewards = new HashMap<String, Integer>();

	/** Starts the server on 127.0.0.1 at the given port (0 picks a free one). */
	public GameServerStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/Service.asmx/api", this::handle);
		server.start();
	}

	/** The base address to give as the app's growtree.server setting. */
	public String baseAddress() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void creditReward(String userCode, int points) {
		rewards.merge(userCode, points, Integer::sum);
	}

	private void handle(HttpExchange exchange) throws IOException {
		if (!exchange.getRequestMethod().equals("POST")) {
			exchange.sendResponseHeaders(HttpURLConnection.HTTP_BAD_METHOD, -1);
			exchange.close();
			return;
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		String body = answer(form.getOrDefault("CMD", ""), form.getOrDefault("MYCODE", ""), form.getOrDefault("OTHERCODE", ""));
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + body).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized String answer(String command, String myCode, String otherCode) {
		if (command.equals("GETINVITEDCODE")) {
			String code;
			do {
				code = String.format("%08d", random.nextInt(100000000));
			} while (enteredCodes.containsKey(code));
			enteredCodes.put(code, null);
			return response(0, "", "<code>" + code + "</code>");
		}
		if (!enteredCodes.containsKey(myCode)) {
			return response(1, "ユーザーが登録されていません。", "");
		}
		if (command.equals("SENDINITCODE")) {
			if (!enteredCodes.containsKey(otherCode)) {
				return response(2, "招待コードが見つかりません。", "");
			}
			if (otherCode.equals(myCode)) {
				return response(3, "自分の招待コードは入力できません。", "");
			}
			if (enteredCodes.get(myCode) != null) {
				return response(4, "招待コードは入力済みです。", "");
			}
			enteredCodes.put(myCode, otherCode);
			inviteCounts.merge(otherCode, 1, Integer::sum);
			return response(0, "", "");
		}
		if (command.equals("PRESENTCHECK")) {
			return response(0, "", "<totalpresentcount>" + inviteCounts.getOrDefault(myCode, 0) + "</totalpresentcount>");
		}
		if (command.equals("REWARDCHECK")) {
			Integer points = rewards.remove(myCode);
			return response(0, "", "<rewardpoint>" + (points == null ? 0 : points) + "</rewardpoint>");
		}
		return response(9, "不明なコマンドです。", "");
	}

	private static String response(int value, String description, String content) {
		return "<Response value=\"" + value + "\" description=\"" + description + "\">" + content + "</Response>";
	}

	public static void main(String[] args) throws IOException {
		GameServerStandIn standIn = new GameServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 50042);
		System.out.println("game server stand-in at " + standIn.baseAddress() + "/Service.asmx/api");
	}
}
