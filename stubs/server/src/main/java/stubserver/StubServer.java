// Stands in for the bank's servers: login/transaction servlets, sign check, cmnet XML lists, menus and images.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers from data.json (beside this program; directory = system property stubserver.dir, default
 * stubs/server) and the key server-key.pk8.pem whose certificate is res/raw/spdb_mb. Requests are
 * dispatched on the last path segment, so any base path (pmclient/, cmnet/, //) works.
 */
public class StubServer {

	private static HttpServer server;
	private static ExecutorService pool;
	private static JsonObject data;
	private static RSAPrivateCrtKey key;
	private static final Map<String, Session> sessions = new HashMap<>();
	private static final AtomicLong seq = new AtomicLong(100000);
	private static final SecureRandom random = new SecureRandom();

	static class Session {
		String id;
		JsonObject user;
		String timeStamp = "";
	}

	/** Starts the server on 127.0.0.1:port (0 = a free port), reloading data.json; returns the port. */
	public static synchronized int start(int port) throws Exception {
		if (server == null) {
			File dir = new File(System.getProperty("stubserver.dir", "stubs/server"));
			data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), UTF_8)).getAsJsonObject();
			String pem = new String(Files.readAllBytes(new File(dir, "server-key.pk8.pem").toPath()), UTF_8);
			byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
			key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
			sessions.clear();
			orders.clear();
			System.setProperty("java.awt.headless", "true");
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			server.createContext("/", StubServer::handle);
			pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stubserver");
				t.setDaemon(true);
				return t;
			});
			server.setExecutor(pool);
			server.start();
		}
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			pool.shutdownNow();
			server = null;
		}
	}

	/** The live data (users, cards, menus, version, lists); tests may change it while the server runs. */
	public static JsonObject data() {
		return data;
	}

	public static void main(String[] args) throws Exception {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stubserver listening on http://127.0.0.1:" + port + "/");
	}

	private static void handle(HttpExchange ex) throws IOException {
		byte[] out;
		String type = "application/json;charset=UTF-8";
		int code = 200;
		try {
			String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
			String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
			String action = Objects.toString(q.get("action"), "");
			String text = null, img = null;
			int w = 480, h = 240;
			synchronized (StubServer.class) {
				if ((text = ChatApi.handle(name, q, body)) == null && (text = PayApi.handle(name, q)) == null
						&& (text = NodeApi.handle(path, name, q, body)) == null)
				switch (name) {
				case "loginservlet.shtml":
				case "transservlet.shtml": {
					Session s = session(ex);
					JsonObject req = decode(body);
					String id = req.has("TransId") ? str(req, "TransId") : Objects.toString(q.get("registerTransId"), "");
					text = reply(s, id, trans(s, id, req));
					break;
				}
				case "logoutsystem.shtml": {
					Session s = session(ex);
					sessions.remove(s.id);
					text = reply(s, "logoutSystem", ok("您已安全退出"));
					break;
				}
				case "checkisoriginaled.shtml":
					text = reply(session(ex), "CheckIsOriginaled", signCheck(q.get("type")));
					break;
				case "checkurllegal.shtml": // a scanned address is legal when this server serves it
					text = String.valueOf(body.trim().matches("https?://" + java.util.regex.Pattern.quote(ex.getRequestHeaders().getFirst("Host")) + "(/.*)?"));
					break;
				case "mobile.shtml":
					if (action.equals("downloadImg")) {
						img = Objects.toString(q.get("loagingImg"), "splash");
						w = 360;
						h = 640;
					} else if (action.equals("act079")) {
						JsonObject r = ok("查询成功");
						data.getAsJsonObject("redDot").entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
						text = r.toString();
					} else {
						type = "text/xml;charset=UTF-8";
						text = action.equals("act037") ? version(q) : action.equals("act063") ? barcode(q) : q.containsKey("custName") ? banking(q) : list(action, q);
					}
					break;
				case "menu.shtml":
					if (action.equals("downloadImg")) {
						img = Objects.toString(q.get("menuIcon"), "menu");
						w = h = 96;
					} else {
						text = menus(Objects.toString(q.get("updateTime"), "")).toString();
					}
					break;
				case "imagecodeservlet.shtml":
					out = captcha(session(ex));
					ex.getResponseHeaders().set("Content-Type", "image/png");
					ex.sendResponseHeaders(200, out.length);
					try (OutputStream os = ex.getResponseBody()) {
						os.write(out);
					}
					return;
				case "handleevent.shtml":
					text = reply(session(ex), "handleEvent", ok("切换成功"));
					break;
				case "downloadpdfservlet.shtml":
					type = "application/pdf";
					text = "%PDF-1.4\n% " + q.get("pdfUrl") + "\n%%EOF\n";
					break;
				case "imagetrans.shtml":
					img = Objects.toString(q.get("imgUrl"), "image");
					break;
				default:
					if (name.endsWith(".apk")) { // a skin package of the skinList
						type = "application/vnd.android.package-archive";
						text = "skin package " + name;
						break;
					}
					if ((text = TradingApi.handle(ex, name, body)) != null) break;
					code = 404;
					type = "text/plain;charset=UTF-8";
					text = "no such page: " + path;
				}
			}
			if (img != null) {
				type = "image/png";
				out = png(img, w, h);
			} else {
				out = text.replace("{host}", "http://" + ex.getRequestHeaders().getFirst("Host")).getBytes(UTF_8);
			}
		} catch (Exception e) {
			code = 500;
			type = "text/plain;charset=UTF-8";
			out = String.valueOf(e).getBytes(UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	// ---- servlets ----

	private static JsonObject trans(Session s, String id, JsonObject req) throws Exception {
		JsonObject mine = loginJobs(s, id, req);
		mine = mine != null ? mine : TradingApi.trans(s, id, req);
		if (mine != null) {
			return mine;
		}
		if ((mine = homeJobs(s, id, req)) != null) {
			return mine;
		}
		if ((mine = webJobs(s, id, req)) != null || (mine = PayApi.trans(s, id, req)) != null) {
			return mine;
		}
		switch (id) {
		case "ClientQueryMobileOpen": {
			JsonObject r = ok("查询成功");
			r.addProperty("UserType", findUser(str(req, "MobileNo")) == null ? "0" : "1");
			return r;
		}
		case "QueryRSAInfo": {
			s.timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			JsonObject r = ok("查询成功");
			r.addProperty("TimeStamp", s.timeStamp);
			r.addProperty("CoreKeyModulus", key.getModulus().toString(16).toUpperCase());
			r.addProperty("NetBankKeyModulus", key.getModulus().toString(16).toUpperCase());
			return r;
		}
		case "ClientLogin":
			return login(s, req);
		}
		if (s.user == null) {
			return fail("005", "会话已超时,请重新登录");
		}
		JsonObject user = s.user;
		switch (id) {
		case "KeepSesAliveTrans":
			return ok("会话保持成功");
		case "ClientQueryAcctBalance": {
			JsonObject card = find(user.getAsJsonArray("cards"), "AcctNo", str(req, "AcctNo"));
			if (card == null) {
				return fail("E0001", "账户不存在");
			}
			JsonObject r = ok("查询成功");
			for (String k : new String[] { "AcctNo", "AcctType", "CurrencyType", "Balance", "CanUseBalance" }) {
				r.add(k, card.get(k));
			}
			r.add("CurrencyNo", card.get("Currency"));
			JsonObject row = new JsonObject();
			row.addProperty("Status", "0");
			row.addProperty("SavingType", "0");
			row.add("CurrencyNo", card.get("Currency"));
			for (String k : new String[] { "CurrencyType", "Balance", "CanUseBalance" }) {
				row.add(k, card.get(k));
			}
			JsonArray list = new JsonArray();
			list.add(row);
			r.add("List", list);
			return r;
		}
		case "QueryCreditBalance":
		case "QueryCreditBookAcctInfo": {
			JsonObject c = find(user.getAsJsonArray("creditCards"), "CardNo", str(req, "PayeeAcctNo"));
			if (c == null) {
				return fail("E0001", "信用卡不存在");
			}
			JsonObject r = ok("查询成功");
			r.add("PayeeAcctNo", c.get("CardNo"));
			r.add("RMBBalance", c.get("StmtAmt"));
			r.add("RMBRetedAmt", c.get("RepaidAmt"));
			r.add("RMBMinRetAmt", c.get("MinRetAmt"));
			r.add("AvailableAmt", c.get("AvailableLimit"));
			r.add("DueDate", c.get("DueDate"));
			r.add("BillDay", c.get("BillDate"));
			r.add("LastStmtAmt", c.get("StmtAmt"));
			r.add("LcyLastStmtAmt", c.get("StmtAmt"));
			r.add("LcyRepydAmt", c.get("RepaidAmt"));
			r.add("LcyCrnStmtAmtSymb", c.get("BalanceSign"));
			r.add("LcyLastStmtAmtSymb", c.get("BalanceSign"));
			r.add("USBalance", c.get("BalanceUSD"));
			return r;
		}
		case "CreditAccInit": {
			JsonObject r = ok("查询成功");
			r.add("AcctList", user.getAsJsonArray("creditCards").deepCopy());
			return r;
		}
		case "DefaultAcctSet": {
			JsonObject card = find(user.getAsJsonArray("cards"), "AcctNo", str(req, "AcctNo"));
			if (card == null) {
				return fail("E0001", "账户不存在");
			}
			JsonObject p = user.getAsJsonObject("profile");
			p.add("DefaultAcctNo", card.get("AcctNo"));
			p.add("DefaultAcctName", card.get("AcctName"));
			return ok("默认账户设置成功");
		}
		}
		JsonObject face = ChatApi.trans(s.user, id, req);
		if (face != null) return face;
		return fail("E9999", "暂不支持该交易:" + id);
	}

	private static JsonObject login(Session s, JsonObject req) {
		JsonObject user = findUser(str(req, "MobileNo"));
		if (user == null) {
			return fail("mbk.validation.login_failed_check", "该用户尚未开通手机银行");
		}
		if ("2".equals(str(req, "LoginWay"))) {
			// face login: refused until the user switches it on (FaceLoginOpenAndClose, or the profile's flag "1");
			// Password carries the liveness frames, compared with this user's face
			boolean on = user.has("faceLogin") ? user.get("faceLogin").getAsBoolean() : "1".equals(str(user.getAsJsonObject("profile"), "FaceLoginOpenFlag"));
			if (!on) {
				s.user = null;
				return fail("facelogin.not_open", "您尚未开通刷脸登录，请使用密码登录");
			}
			if (!req.has("ImgBase64")) {
				req.addProperty("ImgBase64", str(req, "Password"));
			}
			JsonObject face = ChatApi.trans(user, "ClientLogin", req);
			if (!"1".equals(str(face, "STATUS"))) {
				s.user = null;
				return face;
			}
		} else if (!passwordOk(str(user, "password"), str(req, "Password"), s.timeStamp)) {
			s.user = null;
			return fail("mbk.validation.password_error", "登录密码错误");
		}
		s.user = user;
		JsonObject p = user.getAsJsonObject("profile");
		JsonObject r = ok("登录成功");
		p.entrySet().forEach(e -> r.add(e.getKey(), e.getValue().deepCopy()));
		if (user.has("faceLogin")) { // switched on or off by FaceLoginOpenAndClose
			r.addProperty("FaceLoginOpenFlag", user.get("faceLogin").getAsBoolean() ? "1" : "2");
		}
		r.addProperty("LoginMobileNo", str(user, "mobile"));
		r.addProperty("ClientLoginPlatform", str(req, "Platform"));
		r.addProperty("USE_IDENTIFICATION_CLIENT", true);
		// this login is counted and becomes the "last login" of the next one
		p.addProperty("ClientLoginCount", String.valueOf(Integer.parseInt("0" + str(p, "ClientLoginCount")) + 1));
		p.addProperty("ClientLoginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		JsonArray common = user.getAsJsonArray("cards").deepCopy();
		for (JsonElement e : user.getAsJsonArray("creditCards")) {
			JsonObject c = e.getAsJsonObject(), row = new JsonObject();
			row.add("AcctNo", c.get("CardNo"));
			row.addProperty("AcctType", "U");
			row.add("AcctName", c.get("Name"));
			row.add("CardType", c.get("CardType"));
			row.addProperty("Currency", "01");
			common.add(row);
		}
		r.add("COMMONCARDLIST", common);
		r.add("AcctList", user.getAsJsonArray("cards").deepCopy());
		r.add("WXTLIST", user.getAsJsonArray("wxt").deepCopy());
		return r;
	}

	/** Plain text, or RSA (project key) of the PIN alone or of the PIN with the QueryRSAInfo TimeStamp. */
	private static boolean passwordOk(String pw, String given, String ts) {
		if (pw.equals(given)) {
			return true;
		}
		try {
			String plain = rsaDecrypt(given);
			return plain.equals(pw) || plain.equals(pw + ts) || plain.equals(ts + pw);
		} catch (Exception e) {
			return false;
		}
	}

	private static JsonObject signCheck(String type) {
		if ("0".equals(type)) {
			JsonObject r = ok("");
			for (int i = 1; i <= 4; i++) {
				r.addProperty("STR" + i, new BigInteger(64, random).toString(16));
			}
			return r;
		}
		// this stand-in cannot know the genuine signature, so it never accepts one
		return fail("0", "客户端签名校验未通过,请从官方渠道下载安装");
	}

	// ---- what web pages and the screens they open ask for ----

	/** UKey token for a page's signature, hot finance products, golden-bean balance; null for others. */
	private static JsonObject webJobs(Session s, String id, JsonObject req) {
		JsonObject r = ok("查询成功"), web = data.getAsJsonObject("web");
		switch (id) {
		case "FinanceSalesRank": {
			JsonArray list = new JsonArray();
			for (JsonElement e : web.getAsJsonArray("hotFinance")) {
				if (list.size() < number(str(req, "QueryNum"), 10)) {
					list.add(e.deepCopy());
				}
			}
			r.add("List", list);
			return r;
		}
		case "GetUkeyToken":
		case "PMQueryBalance":
			if (s.user == null) {
				return fail("005", "会话已超时,请重新登录");
			}
			if (id.equals("GetUkeyToken")) {
				r.addProperty("UkeyToken", new BigInteger(64, random).toString(16).toUpperCase());
			} else {
				JsonObject g = s.user.has("golden") ? s.user.getAsJsonObject("golden") : web.getAsJsonObject("golden");
				g.entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
				r.add("MasterId", s.user.getAsJsonObject("profile").get("MasterId"));
			}
			return r;
		}
		return null;
	}

	// ---- home tab: rankings, footprints, call-a-manager orders ----

	private static final java.util.List<JsonObject> orders = new java.util.ArrayList<>();

	/** Fund/P2B rankings, my footprint (paged), wealth-manager orders; null for others. */
	private static JsonObject homeJobs(Session s, String id, JsonObject req) {
		JsonObject r = ok("查询成功"), home = data.getAsJsonObject("home");
		switch (id) {
		case "FundSalesRank":
		case "P2BSalesRank":
			r.add("List", home.getAsJsonArray(id.equals("FundSalesRank") ? "fundRank" : "p2bRank").deepCopy());
			return r;
		case "QueryBalanceSheetInfo":
		case "QueryFundAndBTSBalance":
		case "TransMyTrackInfoQuery":
		case "QueryOrderList":
		case "QueryOrderInfo":
		case "CreateOrder":
		case "StopOrder":
		case "SubmitTask":
			break;
		default:
			return null;
		}
		if (s.user == null) {
			return fail("005", "会话已超时,请重新登录");
		}
		String who = str(s.user, "mobile");
		JsonArray list = new JsonArray();
		int begin = str(req, "BeginNumber").matches("\\d+") ? Integer.parseInt(str(req, "BeginNumber")) : 0;
		int count = number(str(req, "QueryNumber"), 10);
		if (id.startsWith("Query") && !id.startsWith("QueryOrder")) {
			return assets(s.user, id, str(req, "QueryType"), r);
		}
		synchronized (orders) {
			switch (id) {
			case "TransMyTrackInfoQuery":
				JsonArray all = home.getAsJsonArray("footprints");
				for (int i = begin; i < all.size() && i < begin + count; i++) {
					list.add(all.get(i).deepCopy());
				}
				r.add("List", list);
				return r;
			case "QueryOrderList":
				// status "015" = open orders (0 new, 1 taken, 5 waiting); "234" = finished ones
				int n = 0;
				for (JsonObject o : orders) {
					if (who.equals(str(o, "owner")) && str(req, "status").contains(str(o, "STATUS")) && n++ >= begin && list.size() < count) {
						list.add(o.deepCopy());
					}
				}
				r.addProperty("TotalCnt", String.valueOf(n));
				r.add("List", list);
				return r;
			case "CreateOrder": {
				String hm = new SimpleDateFormat("HHmm").format(new Date());
				String[] hours = str(home, "workingHours").split("-");
				boolean working = hm.compareTo(hours[0]) >= 0 && hm.compareTo(hours[1]) < 0;
				JsonObject o = new JsonObject();
				o.addProperty("owner", who);
				o.addProperty("PcsInstncId", "P" + seq.incrementAndGet());
				o.addProperty("TaskId", "T" + seq.incrementAndGet());
				o.addProperty("CreateTimep", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				o.addProperty("bizType", str(req, "bizType"));
				o.addProperty("longitude", str(req, "longitude"));
				o.addProperty("latitude", str(req, "latitude"));
				o.addProperty("STATUS", "0");
				for (String k : new String[] { "MGRCODE", "MGRNAME", "MGRTEL", "MGRBRANCHNAME" }) {
					o.addProperty(k, "");
				}
				orders.add(0, o);
				r.addProperty("PcsInstncId", str(o, "PcsInstncId"));
				r.addProperty("isWorkingTime", working ? "O" : "X");
				return r;
			}
			default:
				JsonObject o = null;
				for (JsonObject e : orders) {
					if (who.equals(str(e, "owner")) && str(e, "PcsInstncId").equals(str(req, "PcsInstncId"))) {
						o = e;
					}
				}
				if (o == null) {
					return fail("ORD01", "订单不存在");
				}
				if (id.equals("QueryOrderInfo")) {
					JsonObject m = home.getAsJsonObject("manager");
					if (!str(o, "STATUS").equals("1") && number(str(home, "autoAccept"), 0) == 1) {
						o.addProperty("STATUS", "1");
						for (String k : new String[] { "MGRCODE", "MGRNAME", "MGRTEL", "MGRBRANCHNAME" }) {
							o.add(k, m.get(k));
						}
					}
					r.addProperty("TaskId", str(o, "TaskId"));
					r.addProperty("BroadcastFlag", str(o, "STATUS"));
					r.addProperty("BroadcastNum", str(home, "broadcastNum"));
					r.addProperty("MgrTel", str(o, "MGRTEL"));
					r.addProperty("MgrName", str(o, "MGRNAME"));
					return r;
				}
				// StopOrder, or SubmitTask with the order's task: the order is cancelled
				if (id.equals("SubmitTask") && !str(o, "TaskId").equals(str(req, "TaskId"))) {
					return fail("ORD02", "任务不存在");
				}
				o.addProperty("STATUS", "3");
				r.addProperty("PcsInstncId", str(o, "PcsInstncId"));
				r.addProperty("MSG", "订单已取消");
				return r;
			}
		}
	}

	/** Asset overview: deposits from the cards, debts from the credit bills; fund (QueryType 1) or finance holdings. */
	private static JsonObject assets(JsonObject user, String id, String type, JsonObject r) {
		JsonObject h = data.getAsJsonObject("home").getAsJsonObject("holdings").getAsJsonObject(str(user, "mobile"));
		String acct = str(user.getAsJsonArray("cards").get(0).getAsJsonObject(), "AcctNo");
		JsonArray list = new JsonArray();
		if (id.equals("QueryFundAndBTSBalance")) {
			JsonObject row = new JsonObject();
			row.addProperty(type.equals("1") ? "FundAcctNo" : "FinanceAcctNo", acct);
			row.addProperty(type.equals("1") ? "FundTotalValue" : "FinanceAmount", h == null ? "0.00" : str(h, type.equals("1") ? "fund" : "finance"));
			list.add(row);
			r.addProperty("QueryType", type);
			r.add(type.equals("1") ? "List1" : "List2", list);
			return r;
		}
		java.math.BigDecimal in = java.math.BigDecimal.ZERO, out = java.math.BigDecimal.ZERO;
		for (JsonElement e : user.getAsJsonArray("cards")) {
			JsonObject c = e.getAsJsonObject(), row = new JsonObject();
			row.addProperty("BusinessType_Cash", "00");
			row.add("CurrencyNo", c.get("Currency"));
			row.add("AcctBalance", c.get("Balance"));
			row.add("Amount", c.get("Balance"));
			list.add(row);
			in = in.add(new java.math.BigDecimal(str(c, "Balance")));
		}
		if (h != null) {
			in = in.add(new java.math.BigDecimal(str(h, "fund"))).add(new java.math.BigDecimal(str(h, "finance")));
		}
		for (JsonElement e : user.getAsJsonArray("creditCards")) {
			out = out.add(new java.math.BigDecimal(str(e.getAsJsonObject(), "StmtAmt")));
		}
		r.addProperty("TotalIn", in.setScale(2).toPlainString());
		r.addProperty("TotalOut", out.setScale(2).toPlainString());
		r.addProperty("CreditFlag", "0");
		r.addProperty("CreditTotalValue", out.setScale(2).toPlainString());
		r.add("List1", list);
		r.add("List2", new JsonArray());
		return r;
	}

	// ---- login chains, device binding, card queries ----

	private static final Map<String, String> captchas = new HashMap<>(), digests = new HashMap<>();

	/** Answers the login family and card queries; null for a TransId handled elsewhere. */
	private static JsonObject loginJobs(Session s, String id, JsonObject req) throws Exception {
		JsonObject user = s.user, r = ok("交易成功");
		if (id.equals("ClientLogin")) {
			String given = str(req, "ImageCoder"), want = captchas.remove(s.id);
			if (want != null && !given.isEmpty() && !given.equals("0") && !given.equalsIgnoreCase(want)) {
				return fail("mbk.validation.imagecode_error", "图形验证码错误");
			}
			r = login(s, req);
			if (s.user != null) {
				// the first device is bound by the first login; any other device must bind by code
				JsonArray devices = s.user.has("devices") ? s.user.getAsJsonArray("devices") : new JsonArray();
				s.user.add("devices", devices);
				if (devices.size() == 0) {
					devices.add(str(req, "DeviceDigest"));
				}
				if (!devices.toString().contains("\"" + str(req, "DeviceDigest") + "\"")) {
					r.addProperty("DeviceBindStatus", "1");
					r.addProperty("IsSendPwdIn10Mins", "1");
				}
			}
			return r;
		}
		if (!id.matches("ResendMobilePassword|SendVoiceCode|CheckMobilePwd|GetSourceforMob|XTMClientLogin|MTXClientGetDegist|MBKLogin"
				+ "|QueryActiveKey|QueryEntCifList|QueryTotalInfo|QueryNationalDebt|QueryFixedBalance|NewCreditMenuClient|CheckUserU|WxNoticeQuery")) {
			return null;
		}
		if (id.equals("XTMClientLogin") || id.equals("MBKLogin")) {
			user = findUser(Objects.toString(digests.get(str(req, "Digest")), ""));
			if (user == null) {
				return fail("mbk.validation.digest_error", "登录摘要已失效,请重新登录");
			}
			s.user = user;
		}
		if (user == null) {
			return fail("005", "会话已超时,请重新登录");
		}
		JsonObject p = user.getAsJsonObject("profile"), xw = user.getAsJsonObject("xw");
		String mobile = str(user, "mobile");
		switch (id) {
		case "ResendMobilePassword":
		case "SendVoiceCode":
			user.addProperty("smsCode", String.format("%06d", random.nextInt(1000000)));
			r = ok("动态密码已发送至尾号" + mobile.substring(mobile.length() - 4) + "的手机");
			r.addProperty("DynamicCodeNo", String.valueOf(seq.incrementAndGet()));
			r.addProperty("IsSuccess", "1");
			return r;
		case "CheckMobilePwd":
			if (str(user, "smsCode").isEmpty() || !str(user, "smsCode").equals(str(req, "MobilePasswd"))) {
				return fail("mbk.validation.mobile_password_error", "动态密码错误,请重新输入");
			}
			user.remove("smsCode");
			user.getAsJsonArray("devices").add(str(req, "DeviceDigest"));
			r = ok("设备绑定成功");
			for (Map.Entry<String, JsonElement> e : p.entrySet()) {
				r.add(e.getKey(), e.getValue().deepCopy());
			}
			r.addProperty("DeviceBindStatus", "0");
			r.add("AcctList", user.getAsJsonArray("cards").deepCopy());
			r.add("WXTLIST", user.getAsJsonArray("wxt").deepCopy());
			return r;
		case "GetSourceforMob":
		case "MTXClientGetDegist": {
			if (id.equals("MTXClientGetDegist") && xw == null) {
				return fail("mbk.xw.not_open", "您尚未开通小微金融服务");
			}
			String digest = new BigInteger(96, random).toString(16).toUpperCase();
			digests.put(digest, mobile);
			r.addProperty("Digest", digest);
			r.add("MasterId", id.equals("GetSourceforMob") ? p.get("MasterId") : xw.get("MasterId"));
			return r;
		}
		case "XTMClientLogin":
			for (Map.Entry<String, JsonElement> e : p.entrySet()) {
				r.add(e.getKey(), e.getValue().deepCopy());
			}
			r.addProperty("USE_IDENTIFICATION_CLIENT", true);
			return r;
		case "MBKLogin":
			if (xw == null) {
				return fail("mbk.xw.not_open", "您尚未开通小微金融服务");
			}
			r.add("PUserAuthFlag", xw.get("PUserAuthFlag"));
			r.add("BaseNum", p.get("BaseNum"));
			r.add("Primes", p.get("Primes"));
			r.addProperty("USE_IDENTIFICATION_CLIENT", "true");
			r.addProperty("LoginMobileNo", mobile);
			return r;
		case "QueryEntCifList": {
			JsonObject row = new JsonObject();
			row.add("MasterId", xw.get("MasterId"));
			row.add("MasterName", xw.get("MasterName"));
			JsonArray rows = new JsonArray();
			rows.add(row);
			r.add("LoopResult", rows);
			return r;
		}
		case "QueryTotalInfo":
			if (xw == null || !str(xw, "MasterId").equals(str(req, "MasterId"))) {
				return fail("E0001", "企业客户不存在");
			}
			r.add("TotalIn", xw.get("TotalIn"));
			r.add("TotalOut", xw.get("TotalOut"));
			r.add("LoopResult", new JsonArray());
			return r;
		case "QueryNationalDebt":
		case "QueryFixedBalance": {
			JsonObject card = find(user.getAsJsonArray("cards"), "AcctNo", str(req, "AcctNo"));
			if (card == null) {
				return fail("E0001", "账户不存在");
			}
			r.add("AcctNo", card.get("AcctNo"));
			r.add("AcctType", card.get("AcctType"));
			r.add("BuyAcctBalance", card.get("Balance"));
			JsonObject row = new JsonObject();
			row.addProperty("SeqNo", "1");
			for (String k : new String[] { "CurrencyType", "Balance", "DepPeriod", "DueDate" }) {
				row.add(k, card.get(k));
			}
			row.add("CurrencyNo", card.get("Currency"));
			row.addProperty("Status", "0");
			JsonArray list = new JsonArray();
			list.add(row);
			r.add("List", list);
			return r;
		}
		case "NewCreditMenuClient": {
			JsonObject c = find(user.getAsJsonArray("creditCards"), "CardNo", str(req, "PayeeAcctNo"));
			c = c != null ? c : find(user.getAsJsonArray("creditCards"), "BookAcctType", str(req, "PayeeAcctNo"));
			if (c == null) {
				return fail("E0001", "信用卡不存在");
			}
			r.add("CardNo", c.get("CardNo"));
			r.add("blockcode", c.has("blockcode") ? c.get("blockcode").deepCopy() : new JsonArray());
			return r;
		}
		case "CheckUserU":
			for (String k : new String[] { "UStatusFlag", "FrontFlag", "ReverseFlag", "InhandFlag" }) {
				r.addProperty(k, p.has(k) ? str(p, k) : "0");
			}
			return r;
		default: // WxNoticeQuery, QueryActiveKey
			r.add("List", new JsonArray());
			return r;
		}
	}

	/** A 4-digit captcha for this session, drawn on a small PNG. */
	private static byte[] captcha(Session s) throws IOException {
		String code = String.format("%04d", random.nextInt(10000));
		captchas.put(s.id, code);
		BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 100, 40);
		g.setColor(Color.BLUE);
		g.setFont(g.getFont().deriveFont(24f));
		g.drawString(code, 20, 30);
		g.dispose();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bos);
		return bos.toByteArray();
	}

	/** The captcha this session was last shown (for tests). */
	public static synchronized String captchaOf(String sessionId) {
		return captchas.get(sessionId);
	}

	// ---- cmnet ----

	private static String version(Map<String, String> q) {
		JsonObject v = data.getAsJsonObject("version");
		String cur = Objects.toString(q.get("version"), "");
		String status = "0", message = str(v, "notice");
		if (!cur.isEmpty() && !cur.startsWith("@") && compare(cur, str(v, "latest")) < 0) {
			status = compare(cur, str(v, "minimum")) < 0 ? "3" : "2";
			message = str(v, "updateMessage");
		} else if (!message.isEmpty()) {
			status = "1";
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>" + tag("status", status) + tag("message", message)
				+ tag("url", str(v, "url")) + tag("loading", data.get("splash").toString()) + "</response>";
	}

	/** 我要约行: the request is kept in data "bankings". */
	private static String banking(Map<String, String> q) {
		JsonObject b = new JsonObject();
		for (String k : new String[] { "custName", "custSex", "phone", "visitTime" }) {
			b.addProperty(k, Objects.toString(q.get(k), ""));
		}
		if (!data.has("bankings")) {
			data.add("bankings", new JsonArray());
		}
		data.getAsJsonArray("bankings").add(b);
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>" + tag("status", "1") + tag("message", "预约成功") + "</response>";
	}

	/** A data list, filtered by each request parameter that a row also has, paged by pageNo/pageSize. */
	private static String list(String action, Map<String, String> q) {
		JsonObject l = data.getAsJsonObject("lists").getAsJsonObject(action);
		if (l == null) {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>" + tag("status", "0") + tag("message", "暂无数据")
					+ "</response>";
		}
		JsonArray rows = new JsonArray();
		for (JsonElement e : near(l.getAsJsonArray("rows"), q)) {
			boolean match = true;
			for (Map.Entry<String, String> p : q.entrySet()) {
				for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
					String want = p.getValue(), have = f.getValue().getAsString();
					if (f.getKey().equalsIgnoreCase(p.getKey()) && !want.isEmpty() && !want.startsWith("@") && !have.isEmpty()
							&& !have.equals(want)) {
						match = false;
					}
				}
			}
			if (match) {
				rows.add(e);
			}
		}
		int size = number(q.get("pageSize"), Math.max(rows.size(), 1)), page = number(q.get("pageNo"), 1);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
		sb.append(tag("status", "1")).append(tag("message", "查询成功")).append(tag("pageNo", "" + page))
				.append(tag("totalCount", "" + rows.size())).append(tag("totalPageCount", "" + (rows.size() + size - 1) / size))
				.append("<list>");
		for (int i = (page - 1) * size; i >= 0 && i < Math.min(rows.size(), page * size); i++) {
			sb.append('<').append(str(l, "item")).append('>');
			rows.get(i).getAsJsonObject().entrySet().forEach(f -> sb.append(tag(f.getKey(), f.getValue().getAsString())));
			sb.append("</").append(str(l, "item")).append('>');
		}
		return sb.append("</list></response>").toString();
	}

	/** act063: barcode, shop, offer and period of the coupon couponCode, as top-level fields. */
	private static String barcode(Map<String, String> q) {
		JsonObject c = find(data.getAsJsonObject("lists").getAsJsonObject("act062").getAsJsonArray("rows"), "couponId",
				Objects.toString(q.get("couponCode"), ""));
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
		sb.append(tag("status", c == null ? "0" : "1")).append(tag("message", c == null ? "无相关数据" : "查询成功"));
		for (String k : new String[] { "barcode", "shopName", "saleInfo", "period" }) {
			sb.append(c == null ? "" : tag(k, str(c, k)));
		}
		return sb.append("</response>").toString();
	}

	/** Rows placed by posX/posY within range metres (0 = any) of the asked posX/posY, their distance worked out; the position leaves q. */
	private static JsonArray near(JsonArray rows, Map<String, String> q) {
		String x = q.remove("posX"), y = q.remove("posY"), range = q.remove("range");
		if (x == null || y == null) {
			return rows;
		}
		double lng = Double.parseDouble(x), lat = Double.parseDouble(y), max = Double.parseDouble("0" + Objects.toString(range, ""));
		JsonArray out = new JsonArray();
		for (JsonElement e : rows) {
			JsonObject r = e.getAsJsonObject().deepCopy();
			if (r.has("posX")) {
				long d = Math.round(NodeApi.distance(r, lng, lat, "posX", "posY"));
				if (max > 0 && d > max) {
					continue;
				}
				r.addProperty("distance", String.valueOf(d));
			}
			out.add(r);
		}
		return out;
	}

	/** Menus changed after the client's updateTime; updateTime of the reply = newest change. */
	private static JsonObject menus(String since) {
		JsonObject m = data.getAsJsonObject("menus");
		JsonArray list = new JsonArray();
		String newest = since;
		for (JsonElement e : m.getAsJsonArray("list")) {
			String t = str(e.getAsJsonObject(), "update_time");
			if (t.compareTo(since) > 0) {
				list.add(e.deepCopy());
				newest = t.compareTo(newest) > 0 ? t : newest;
			}
		}
		JsonObject r = ok("查询成功");
		r.addProperty("updateTime", newest);
		r.add("forceUpdate", m.get("forceUpdate"));
		r.add("list", list);
		return r;
	}

	private static byte[] png(String name, int w, int h) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		int c = name.hashCode();
		g.setColor(new Color((c & 0x7f7f7f) | 0x404040));
		g.fillRect(0, 0, w, h);
		g.setColor(Color.WHITE);
		g.fillOval(w / 4, h / 2 - w / 4, w / 2, w / 2);
		g.dispose();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bos);
		return bos.toByteArray();
	}

	// ---- helpers ----

	private static Session session(HttpExchange ex) {
		String cookie = Objects.toString(ex.getRequestHeaders().getFirst("Cookie"), "");
		for (String part : cookie.split(";")) {
			String[] kv = part.trim().split("=", 2);
			if (kv.length == 2 && kv[0].equals("JSESSIONID") && sessions.containsKey(kv[1])) {
				return sessions.get(kv[1]);
			}
		}
		Session s = new Session();
		s.id = new BigInteger(128, random).toString(16).toUpperCase();
		sessions.put(s.id, s);
		ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + s.id + "; Path=/");
		return s;
	}

	/** Drops the "||device info" suffix; a body not starting with '{' is RSA-encrypted. */
	private static JsonObject decode(String body) throws Exception {
		int i = body.indexOf("||");
		body = (i >= 0 ? body.substring(0, i) : body).trim();
		if (!body.startsWith("{") && body.contains("%")) {
			body = URLDecoder.decode(body, UTF_8).trim();
		}
		if (!body.isEmpty() && !body.startsWith("{")) {
			body = rsaDecrypt(body);
		}
		return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
	}

	/** Base64 (or hex) text of RSA/ECB/PKCS1Padding blocks, decrypted block by block and joined. */
	static String rsaDecrypt(String text) throws Exception {
		String s = text.replaceAll("\\s", "");
		int n = key.getModulus().bitLength() / 8;
		byte[] in = s.matches("[0-9A-Fa-f]+") && s.length() % (2 * n) == 0 ? new BigInteger("1" + s, 16).toByteArray()
				: Base64.getMimeDecoder().decode(s);
		int off = in.length % n;
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = off; i < in.length; i += n) {
			out.write(cipher.doFinal(in, i, n));
		}
		return out.toString("UTF-8");
	}

	private static String reply(Session s, String id, JsonObject r) {
		r.addProperty("TransName", id);
		r.addProperty("TransSeqNo", String.valueOf(seq.incrementAndGet()));
		r.addProperty("JSESSIONID", s.id);
		return r.toString();
	}

	private static JsonObject ok(String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("STATUS", "1");
		r.addProperty("ResponseCode", "0");
		r.addProperty("ResponseMsg", msg);
		r.addProperty("MSG", msg);
		return r;
	}

	private static JsonObject fail(String code, String msg) {
		JsonObject r = ok(msg);
		r.addProperty("STATUS", code);
		r.addProperty("ResponseCode", code);
		return r;
	}

	private static JsonObject findUser(String login) {
		for (JsonElement e : data.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			if (str(u, "mobile").equalsIgnoreCase(login) || str(u, "alias").equalsIgnoreCase(login)) {
				return u;
			}
		}
		return null;
	}

	static JsonObject find(JsonArray rows, String field, String value) {
		for (JsonElement e : rows) {
			if (str(e.getAsJsonObject(), field).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static String str(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static int number(String s, int dflt) {
		try {
			return Math.max(1, Integer.parseInt(s));
		} catch (Exception e) {
			return dflt;
		}
	}

	/** Dotted versions compared part by part as numbers. */
	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = part(x, i) - part(y, i);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int part(String[] v, int i) {
		String digits = i < v.length ? v[i].replaceAll("\\D", "") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	static String tag(String name, String text) {
		String t = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + t + "</" + name + ">";
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String part : raw.split("&")) {
				String[] kv = part.split("=", 2);
				String v = kv.length > 1 ? kv[1] : "";
				try {
					v = URLDecoder.decode(v, UTF_8);
				} catch (IllegalArgumentException e) {
					// keep the raw text
				}
				q.put(kv[0], v);
			}
		}
		return q;
	}
}
