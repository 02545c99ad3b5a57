// Stand-in for the servers that cannot be had here: PoolSDK (login check, orders, order check, reports, last channel), anti-addiction, QY (platform info, token check, charge) and the game's login check. One HTTP server on 127.0.0.1 that answers from what it is sent; as a billing stand-in it answers unpaid until a test's own call marks an order paid.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {
	/** The port that assets/poolsdk.xml and the domain_host string name. */
	public static final int PORT = 18437;
	public static final String BASE = "http://127.0.0.1:" + PORT;

	/** One request as the server got it: its path and its query, form or JSON fields. */
	public static class Received {
		public final String path;
		public final Map<String, String> params;

		Received(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}

		public String toString() {
			return path + " " + params;
		}
	}

	private static class Order {
		String amount;
		boolean paid;
		boolean confirmed;
	}

	private static class AntiAddictionUser {
		int online;
		int amount;
		String ymd = "";
	}

	private static StandInServer instance;

	private final List<Received> received = new ArrayList<Received>();
	private final Set<String> refusedPaths = new HashSet<String>();
	private final Map<String, Order> orders = new HashMap<String, Order>();
	private final Map<String, AntiAddictionUser> users = new HashMap<String, AntiAddictionUser>();
	private final AtomicInteger counter = new AtomicInteger();
	private String apexl = "0", apexp = "0", yysqp = "";
	private String lastChannel = "";

	private StandInServer() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String body = read(exchange.getRequestBody());
				String path = exchange.getRequestURI().getPath();
				Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
				params.putAll(body.startsWith("{") ? json(body) : parse(body));
				String reply;
				try {
					synchronized (StandInServer.this) {
						received.add(new Received(path, params));
						reply = answer(path, params);
					}
				} catch (Exception e) {
					reply = null;
				}
				byte[] out = (reply == null ? "" : reply).getBytes("UTF-8");
				exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length);
				OutputStream os = exchange.getResponseBody();
				os.write(out);
				os.close();
			}
		});
		server.start();
	}

	/** Starts the server once for this process and returns it. */
	public static synchronized StandInServer start() throws IOException {
		if (instance == null) {
			instance = new StandInServer();
		}
		return instance;
	}

	/** Forgets what was sent and set, as a new server would. */
	public synchronized void reset() {
		received.clear();
		refusedPaths.clear();
		orders.clear();
		users.clear();
		apexl = "0";
		apexp = "0";
		yysqp = "";
		lastChannel = "";
	}

	/** Every request whose path starts with the prefix, oldest first. */
	public synchronized List<Received> received(String pathPrefix) {
		List<Received> list = new ArrayList<Received>();
		for (Received r : received) {
			if (r.path.startsWith(pathPrefix)) {
				list.add(r);
			}
		}
		return list;
	}

	/** From now on the requests under this path are refused. */
	public synchronized void refuse(String pathPrefix) {
		refusedPaths.add(pathPrefix);
	}

	/** The billing side: the player paid this order. */
	public synchronized void markPaid(String queryId) {
		orders.get(queryId).paid = true;
	}

	public synchronized void setPlatformInfo(String apexl, String apexp, String yysqp) {
		this.apexl = apexl;
		this.apexp = apexp;
		this.yysqp = yysqp;
	}

	/** The last-channel answer, "c1^c2", or "" for none. */
	public synchronized void setLastChannel(String lastChannel) {
		this.lastChannel = lastChannel;
	}

	/** What the anti-addiction server holds of a user: seconds played, this month's pay in yuan, birthday. */
	public synchronized void setAntiAddictionUser(String oid, int online, int amount, String ymd) {
		AntiAddictionUser user = user(oid);
		user.online = online;
		user.amount = amount;
		user.ymd = ymd;
	}

	private String answer(String path, Map<String, String> p) throws JSONException {
		for (String refused : refusedPaths) {
			if (path.startsWith(refused)) {
				return refusal(path);
			}
		}
		String now = String.valueOf(System.currentTimeMillis() / 1000);
		if (path.startsWith("/poolsdk/logincheck")) {
			JSONObject data = new JSONObject(p.get("data"));
			String openId = data.optString("openId");
			if (openId.isEmpty()) {
				return reply("code", 0, "message", "openId is empty");
			}
			return reply("code", 1, "message", "ok", "openId", openId, "timestamp", now,
					"serverSign", md5(openId + now), "userType", data.optString("userType"), "other", data.optString("other"));
		} else if (path.startsWith("/poolsdk/payorder")) {
			JSONObject data = new JSONObject(p.get("data"));
			String amount = data.optString("postAmount");
			if (!amount.matches("[1-9][0-9]*")) {
				return reply("code", 0, "message", "amount is not valid: " + amount);
			}
			Order order = new Order();
			order.amount = amount;
			String queryId = "Q" + now + counter.incrementAndGet();
			orders.put(queryId, order);
			JSONObject products = new JSONObject().put(data.optString("productId"),
					new JSONObject().put("name", data.optString("productName")).put("amount", amount));
			JSONObject danji = new JSONObject().put("cpServer", 1).put("url", BASE + "/poolsdk/ordercheck")
					.put("interCount", 30).put("interValTime", 1);
			return reply("code", 1, "message", "ok", "data", new JSONObject().put("queryId", queryId).put("payUrl", "")
					.put("danjiConfig", danji.toString()).put("products", products.toString()));
		} else if (path.startsWith("/poolsdk/ordercheck")) {
			String ids = p.containsKey("confirmIds") ? p.get("confirmIds") : p.get("queryIds");
			JSONObject result = new JSONObject();
			for (String id : (ids == null ? "" : ids).split(",")) {
				Order order = orders.get(id);
				if (order != null && order.paid) {
					// 0: paid, handed to the game now; 1: paid and handed over before
					result.put(id, new JSONObject().put("state", order.confirmed ? 1 : 0).put("queryId", id)
							.put("amount", order.amount).toString());
					order.confirmed = true;
				}
			}
			return result.toString();
		} else if (path.startsWith("/poolsdk/statistic")) {
			return reply("code", 1, "message", "ok");
		} else if (path.startsWith("/poolsdk/last_channel")) {
			return lastChannel;
		} else if (path.startsWith("/antiaddiction/") && path.endsWith("/cid") && p.containsKey("num")) {
			String num = p.get("num");
			String ymd = num.length() == 18 ? num.substring(6, 14) : "";
			// Only an 18-character number whose characters 7 to 14 form a real date, such as
			// 19900101, and a non-empty name are required; the check digit is not tested and the
			// name is never matched to the number, as a real-name check would do.
			if (!isDate(ymd) || p.get("name") == null || p.get("name").isEmpty()) {
				return reply("code", 400, "message", "身份信息不正确");
			}
			user(p.get("oid")).ymd = ymd;
			return reply("code", 200, "message", "ok");
		} else if (path.startsWith("/antiaddiction/") && path.endsWith("/cid")) {
			AntiAddictionUser user = user(p.get("oid"));
			return reply("code", 200, "data", new JSONObject().put("online", user.online).put("amount", user.amount)
					.put("ymd", user.ymd));
		} else if (path.startsWith("/antiaddiction/") && path.endsWith("/update")) {
			user(p.get("oid")).online += Integer.parseInt(p.get("value"));
			return reply("code", 200, "message", "ok");
		} else if (path.startsWith("/qy/platform")) {
			return reply("code", 0, "message", "ok", "data",
					new JSONObject().put("apexl", apexl).put("apexp", apexp).put("yysqp", yysqp));
		} else if (path.startsWith("/qy/token")) {
			JSONObject args = new JSONObject(p.get("args"));
			// Any non-empty sid or userid is accepted as a valid token, where a real token check
			// verifies it with the platform that issued it.
			String accountId = args.has("sid") ? "uc_" + args.optString("sid") : args.optString("userid");
			if (accountId.isEmpty() || accountId.equals("uc_")) {
				return reply("code", 16, "message", "token is not valid", "data",
						new JSONObject().put("args", new JSONObject().put("accountId", "")));
			}
			return reply("code", 15, "message", "ok", "data", new JSONObject()
					.put("args", new JSONObject().put("accountId", accountId))
					.put("timestamp", now).put("sign", md5(accountId + now)));
		} else if (path.startsWith("/qy/charge")) {
			String money = p.get("money");
			if (money == null || !money.matches("[1-9][0-9]*") || p.get("accountId") == null || p.get("accountId").isEmpty()) {
				return reply("code", 21, "message", "charge is not valid");
			}
			return reply("code", 0, "message", "ok", "data", new JSONObject().put("orderId", "QY" + p.get("cpOrderId"))
					.put("notifyUrl", BASE + "/qy/notify").put("ext", md5(p.get("cpOrderId") + money + p.get("accountId"))));
		} else if (path.startsWith("/game/logincheck")) {
			JSONObject data = new JSONObject(p.get("data"));
			String openId = data.optString("openId");
			if (openId.isEmpty() || data.optString("sign").isEmpty()) {
				return reply("returnCode", 0, "msg", "openId or sign is empty");
			}
			return reply("returnCode", 1, "userType", data.optInt("userType"), "openId", openId,
					"serverSign", md5(openId + data.optString("timestamp")));
		}
		return null;
	}

	private static String refusal(String path) throws JSONException {
		if (path.startsWith("/game/")) {
			return reply("returnCode", 0, "msg", "refused");
		} else if (path.startsWith("/qy/token")) {
			return reply("code", 16, "message", "refused", "data",
					new JSONObject().put("args", new JSONObject().put("accountId", "")));
		} else if (path.startsWith("/qy/")) {
			return reply("code", 21, "message", "refused");
		} else if (path.startsWith("/antiaddiction/")) {
			return reply("code", 400, "message", "refused");
		}
		return reply("code", 0, "message", "refused");
	}

	private AntiAddictionUser user(String oid) {
		AntiAddictionUser user = users.get(oid);
		if (user == null) {
			user = new AntiAddictionUser();
			users.put(oid, user);
		}
		return user;
	}

	private static String reply(Object... keysAndValues) throws JSONException {
		JSONObject json = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			json.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return json.toString();
	}

	private static boolean isDate(String ymd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			return ymd.length() == 8 && format.parse(ymd) != null;
		} catch (Exception e) {
			return false;
		}
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (form == null || form.isEmpty()) {
			return map;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	private static Map<String, String> json(String text) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(text);
			for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
				String key = it.next();
				map.put(key, json.getString(key));
			}
		} catch (JSONException e) {
			map.put("body", text);
		}
		return map;
	}
}
