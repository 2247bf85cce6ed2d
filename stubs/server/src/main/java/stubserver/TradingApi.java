// Stands in for the trading-community servers: the digest login bridge, the JSON actions of the precious-metal account, and the points-mall gift list.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.StubServer.find;
import static stubserver.StubServer.str;

/**
 * Answers from trading.json beside data.json, reloaded whenever StubServer reloads its data.
 * Actions are "<name>.json" posts with a JSON body; replies carry ResponseCode ("AAAAAAA" = ok) and
 * ResponseMsg. login.json turns a digest from the host's MTSClientGetDegist into the TCSESSION
 * cookie. A limit order fills at once when its price reaches the product's lastPrice, otherwise it
 * waits as an entrust holding its cash, stock or position until revoked.
 */
public class TradingApi {

	private static final SecureRandom random = new SecureRandom();
	private static final Map<String, String> digests = new HashMap<>(), sessions = new HashMap<>(), tokens = new HashMap<>();
	private static final Pattern COOKIE = Pattern.compile("TCSESSION=([0-9A-F]+)");
	private static JsonObject data, loadedFor;
	private static long seq = 1000;

	/** The live trading data (products, accounts by mobile, gifts). */
	public static synchronized JsonObject data() throws Exception {
		if (loadedFor != StubServer.data()) {
			File dir = new File(System.getProperty("stubserver.dir", "stubs/server"));
			data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "trading.json").toPath()), UTF_8)).getAsJsonObject();
			loadedFor = StubServer.data();
			digests.clear();
			sessions.clear();
			tokens.clear();
		}
		return data;
	}

	// ---- host servlet transactions ----

	/** MTSClientGetDegist, STMClientLogin and PreGiftRedumption; null for any other TransId. */
	static synchronized JsonObject trans(StubServer.Session s, String id, JsonObject req) throws Exception {
		data();
		switch (id) {
		case "MTSClientGetDegist": {
			if (s.user == null) {
				return host("005", "会话已超时,请重新登录");
			}
			String digest = new BigInteger(96, random).toString(16).toUpperCase();
			digests.put(digest, str(s.user, "mobile"));
			JsonObject r = host("1", "交易成功");
			r.addProperty("Digest", digest);
			return r;
		}
		case "STMClientLogin": {
			JsonObject user = user(digests.get(str(req, "Digest")));
			if (user == null) {
				return host("mbk.validation.digest_error", "登录摘要已失效,请重新登录");
			}
			s.user = user;
			JsonObject r = host("1", "登录成功");
			user.getAsJsonObject("profile").entrySet().forEach(e -> r.add(e.getKey(), e.getValue().deepCopy()));
			r.addProperty("LoginMobileNo", str(user, "mobile"));
			return r;
		}
		case "PreGiftRedumption": {
			String category = str(req, "GiftCategory"), range = str(req, "PointRange");
			JsonArray all = new JsonArray(), page = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("gifts")) {
				JsonObject g = e.getAsJsonObject();
				int point = Integer.parseInt(str(g, "GiftPoint"));
				String[] r = range.split("_");
				if ((category.isEmpty() || category.equals(str(g, "GiftCategory")))
						&& (r.length < 2 || point >= Integer.parseInt(r[0]) && point <= Integer.parseInt(r[1]))) {
					all.add(g.deepCopy());
				}
			}
			int begin = Integer.parseInt("0" + str(req, "BeginNumber")), count = Integer.parseInt("0" + str(req, "QueryNumber"));
			for (int i = begin; i < all.size() && i < begin + count; i++) {
				page.add(all.get(i));
			}
			JsonObject r = host("1", "查询成功");
			r.add("List", page);
			return r;
		}
		default:
			return null;
		}
	}

	// ---- trading-community JSON actions ----

	/** The reply to "<name>.json" (name in lower case), or null for a name that is not .json. */
	static String handle(HttpExchange ex, String name, String body) throws Exception {
		if (!name.endsWith(".json")) {
			return null;
		}
		String action = name.substring(0, name.length() - 5);
		JsonObject req = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
		synchronized (TradingApi.class) {
			data();
			if (action.equals("login")) {
				String mobile = digests.remove(str(req, "Digest"));
				if (mobile == null || !"08".equals(str(req, "DestinationSys"))) {
					return fail("json.login_failed", "登录摘要已失效,请重新登录").toString();
				}
				String sid = new BigInteger(64, random).toString(16).toUpperCase();
				sessions.put(sid, mobile);
				ex.getResponseHeaders().add("Set-Cookie", "TCSESSION=" + sid + "; Path=/");
				return ok("登录成功").toString();
			}
			if (action.equals("querygoldmarketpre")) {
				JsonObject r = ok("查询成功");
				r.add("LoopResult", data.getAsJsonArray("products").deepCopy());
				return r.toString();
			}
			Matcher m = COOKIE.matcher(Objects.toString(ex.getRequestHeaders().getFirst("Cookie"), ""));
			String mobile = m.find() ? sessions.get(m.group(1)) : null;
			if (action.equals("logout")) {
				if (mobile != null) {
					sessions.remove(m.group(1));
				}
				return ok("退出成功").toString();
			}
			JsonObject acct = mobile == null ? null : data.getAsJsonObject("accounts").getAsJsonObject(mobile);
			if (acct == null) {
				return fail("json.role_invalid_user", "会话已失效,请重新登录").toString();
			}
			return account(action, req, acct, mobile).toString();
		}
	}

	private static JsonObject account(String action, JsonObject req, JsonObject acct, String mobile) {
		switch (action) {
		case "pregoldsignmodify": {
			JsonObject r = ok("查询成功");
			r.add("isSign", acct.get("isSign"));
			r.add("RiskLevel", acct.get("RiskLevel"));
			return r;
		}
		case "querygoldaccount": {
			JsonObject r = ok("查询成功");
			r.add("TransactionMoney", acct.get("TransactionMoney"));
			return r;
		}
		case "querymrgnandpcdfeert":
			return rows(acct.getAsJsonArray("fees"), req);
		case "systoken": {
			String token = new BigInteger(64, random).toString(16).toUpperCase();
			tokens.put(token, mobile);
			JsonObject r = ok("查询成功");
			r.addProperty("_SysTokenName", token);
			return r;
		}
		case "querygoldhold":
			return rows(acct.getAsJsonArray("holds"), req);
		case "querygoldstocklist":
			return rows(acct.getAsJsonArray("stocks"), req);
		case "queryentrust":
			return rows(acct.getAsJsonArray("entrusts"), req);
		case "querybargain":
			return rows(acct.getAsJsonArray("bargains"), req);
		case "queryconditionentrust":
			return rows(acct.getAsJsonArray("conditions"), req);
		}
		if (!mobile.equals(tokens.remove(str(req, "_SysTokenName")))) {
			return fail("json.token_invalid", "请勿重复提交");
		}
		switch (action) {
		case "buygold":
		case "salegold":
		case "buygoldopen":
		case "salegoldopen":
		case "buygoldclose":
		case "salegoldclose":
			return order(action, req, acct);
		case "goldconlistentrust": {
			JsonObject row = new JsonObject();
			row.addProperty("EntrustNo", "C" + (++seq));
			for (String k : new String[] { "AgreementNo", "EntrustPrice", "EntrustAmount", "TriggerPrice", "ConditionType" }) {
				row.addProperty(k, str(req, k));
			}
			way(row, str(req, "BusinessWay"));
			row.addProperty("ConditionStatus", "0");
			acct.getAsJsonArray("conditions").add(row);
			JsonObject r = ok("条件单已提交");
			r.add("EntrustNo", row.get("EntrustNo"));
			return r;
		}
		case "repealconditionentrust": {
			JsonObject row = find(acct.getAsJsonArray("conditions"), "EntrustNo", str(req, "EntrustNo"));
			if (row == null || !str(row, "ConditionStatus").equals("0")) {
				return fail("json.repeal_failed", "该条件单不可撤销");
			}
			row.addProperty("ConditionStatus", "3");
			return ok("撤单成功");
		}
		case "repealentrust": {
			JsonObject row = find(acct.getAsJsonArray("entrusts"), "EntrustNo", str(req, "EntrustNo"));
			if (row == null || !str(row, "EntrustStatus").equals("3")) {
				return fail("json.repeal_failed", "该委托不可撤销");
			}
			add(acct, "TransactionMoney", num(row, "_cash"));
			if (row.has("_stock")) {
				JsonObject stock = find(acct.getAsJsonArray("stocks"), "AgreementNo", str(row, "AgreementNo"));
				add(stock, "UseableStock", num(row, "_stock"));
				add(stock, "CongealStock", num(row, "_stock").negate());
			}
			if (row.has("_freeze")) {
				JsonObject hold = find(acct.getAsJsonArray("holds"), "AgreementNo", str(row, "AgreementNo"));
				add(hold, str(row, "_freeze"), num(row, "_lots").negate());
			}
			row.addProperty("EntrustStatus", "4");
			return ok("撤单成功");
		}
		default:
			return fail("E9999", "暂不支持该交易:" + action);
		}
	}

	/** Places one limit order; see the class comment. */
	private static JsonObject order(String action, JsonObject req, JsonObject acct) {
		String code = str(req, "AgreementNo");
		JsonObject product = find(data.getAsJsonArray("products"), "AgreementNo", code);
		BigDecimal price = num(req, "EntrustPrice"), lots = num(req, "EntrustAmount");
		if (product == null || price.signum() <= 0 || lots.signum() <= 0) {
			return fail("json.order_invalid", "委托价格或数量有误");
		}
		BigDecimal unit = num(product, "unit"), grams = lots.multiply(unit), value = price.multiply(grams);
		boolean buy = action.startsWith("buy");
		boolean filled = buy ? price.compareTo(num(product, "lastPrice")) >= 0 : price.compareTo(num(product, "lastPrice")) <= 0;
		JsonObject row = new JsonObject();
		row.addProperty("EntrustNo", "E" + (++seq));
		row.addProperty("AgreementNo", code);
		row.addProperty("EntrustPrice", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
		row.addProperty("EntrustAmount", lots.toPlainString());
		way(row, str(req, "BusinessWay"));
		JsonArray holds = acct.getAsJsonArray("holds"), stocks = acct.getAsJsonArray("stocks");
		if (action.endsWith("open")) {
			JsonObject fee = find(acct.getAsJsonArray("fees"), "AgreementNo", code);
			BigDecimal margin = value.multiply(num(fee, buy ? "BuyFeeRate" : "SellFeeRate")).setScale(2, RoundingMode.HALF_UP);
			if (margin.compareTo(num(acct, "TransactionMoney")) > 0) {
				return fail("json.fund_shortage", "可用资金不足");
			}
			add(acct, "TransactionMoney", margin.negate());
			if (filled) {
				JsonObject hold = row(holds, code, "BuyPositionAmount", "SellPositionAmount", "AverageBuyPrice", "AverageSellPrice",
						"HoldStockFreezeBuy", "HoldStockFreezeSale");
				average(hold, buy ? "BuyPositionAmount" : "SellPositionAmount", buy ? "AverageBuyPrice" : "AverageSellPrice", lots, price);
			} else {
				row.addProperty("_cash", margin.toPlainString());
			}
		} else if (action.endsWith("close")) {
			JsonObject hold = find(holds, "AgreementNo", code);
			String side = buy ? "SellPositionAmount" : "BuyPositionAmount", freeze = buy ? "HoldStockFreezeSale" : "HoldStockFreezeBuy";
			if (hold == null || num(hold, side).subtract(num(hold, freeze)).compareTo(lots) < 0) {
				return fail("json.position_shortage", "可平仓数量不足");
			}
			if (filled) {
				BigDecimal avg = num(hold, buy ? "AverageSellPrice" : "AverageBuyPrice");
				JsonObject fee = find(acct.getAsJsonArray("fees"), "AgreementNo", code);
				BigDecimal margin = avg.multiply(grams).multiply(num(fee, buy ? "SellFeeRate" : "BuyFeeRate"));
				BigDecimal profit = (buy ? avg.subtract(price) : price.subtract(avg)).multiply(grams);
				add(hold, side, lots.negate());
				add(acct, "TransactionMoney", margin.add(profit).setScale(2, RoundingMode.HALF_UP));
			} else {
				add(hold, freeze, lots);
				row.addProperty("_freeze", freeze);
				row.addProperty("_lots", lots.toPlainString());
			}
		} else if (buy) {
			if (value.compareTo(num(acct, "TransactionMoney")) > 0) {
				return fail("json.fund_shortage", "可用资金不足");
			}
			add(acct, "TransactionMoney", value.negate());
			if (filled) {
				JsonObject stock = row(stocks, code, "TotalStock", "UseableStock", "CongealStock", "StorageCost");
				average(stock, "TotalStock", "StorageCost", grams, price);
				add(stock, "UseableStock", grams);
			} else {
				row.addProperty("_cash", value.toPlainString());
			}
		} else {
			JsonObject stock = find(stocks, "AgreementNo", code);
			if (stock == null || num(stock, "UseableStock").compareTo(grams) < 0) {
				return fail("json.stock_shortage", "可用库存不足");
			}
			add(stock, "UseableStock", grams.negate());
			if (filled) {
				add(stock, "TotalStock", grams.negate());
				add(acct, "TransactionMoney", value);
			} else {
				add(stock, "CongealStock", grams);
				row.addProperty("_stock", grams.toPlainString());
			}
		}
		row.addProperty("EntrustStatus", filled ? "5" : "3");
		acct.getAsJsonArray("entrusts").add(row);
		if (filled) {
			JsonObject bargain = new JsonObject();
			for (String k : new String[] { "EntrustNo", "AgreementNo", "BusinessWay", "KaratEvenFlag" }) {
				bargain.add(k, row.get(k));
			}
			bargain.add("BargainPrice", row.get("EntrustPrice"));
			bargain.add("BargainAmount", row.get("EntrustAmount"));
			bargain.addProperty("BargainMoney", value.setScale(2, RoundingMode.HALF_UP).toPlainString());
			bargain.addProperty("BargainTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			acct.getAsJsonArray("bargains").add(bargain);
		}
		JsonObject r = ok(filled ? "委托已成交" : "委托已提交");
		r.add("EntrustNo", row.get("EntrustNo"));
		return r;
	}

	// ---- helpers ----

	/** A page of rows (BeginNumber is 1-based), without the private "_" fields. */
	private static JsonObject rows(JsonArray all, JsonObject req) {
		int begin = Math.max(1, Integer.parseInt("0" + str(req, "BeginNumber")));
		int count = req.has("QueryNumber") ? Integer.parseInt(str(req, "QueryNumber")) : all.size();
		JsonArray page = new JsonArray();
		for (int i = all.size() - begin; i >= 0 && i > all.size() - begin - count; i--) {
			JsonObject row = new JsonObject();
			all.get(i).getAsJsonObject().entrySet().stream().filter(e -> !e.getKey().startsWith("_")).forEach(e -> row.add(e.getKey(), e.getValue()));
			page.add(row);
		}
		JsonObject r = ok("查询成功");
		r.add("LoopResult", page);
		return r;
	}

	/** "00" (direction + open/close) goes out as BusinessWay "0" and KaratEvenFlag "0". */
	private static void way(JsonObject row, String code) {
		row.addProperty("BusinessWay", code.length() > 1 ? code.substring(0, 1) : code);
		row.addProperty("KaratEvenFlag", code.length() > 1 ? code.substring(1) : "");
	}

	/** The row of this product, added with the given fields at 0 when missing. */
	private static JsonObject row(JsonArray rows, String code, String... fields) {
		JsonObject row = find(rows, "AgreementNo", code);
		if (row == null) {
			row = new JsonObject();
			row.addProperty("AgreementNo", code);
			for (String f : fields) {
				row.addProperty(f, "0");
			}
			rows.add(row);
		}
		return row;
	}

	private static void average(JsonObject row, String amountKey, String priceKey, BigDecimal amount, BigDecimal price) {
		BigDecimal old = num(row, amountKey), total = old.add(amount);
		row.addProperty(priceKey, num(row, priceKey).multiply(old).add(price.multiply(amount)).divide(total, 2, RoundingMode.HALF_UP).toPlainString());
		row.addProperty(amountKey, total.toPlainString());
	}

	private static void add(JsonObject o, String k, BigDecimal v) {
		BigDecimal sum = num(o, k).add(v);
		o.addProperty(k, k.equals("TransactionMoney") ? sum.setScale(2, RoundingMode.HALF_UP).toPlainString() : sum.stripTrailingZeros().toPlainString());
	}

	private static BigDecimal num(JsonObject o, String k) {
		String s = o == null ? "" : str(o, k);
		return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
	}

	private static JsonObject user(String mobile) {
		for (JsonElement e : StubServer.data().getAsJsonArray("users")) {
			if (str(e.getAsJsonObject(), "mobile").equals(mobile)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}



	private static JsonObject host(String status, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("STATUS", status);
		r.addProperty("ResponseCode", status.equals("1") ? "0" : status);
		r.addProperty("ResponseMsg", msg);
		r.addProperty("MSG", msg);
		return r;
	}

	private static JsonObject ok(String msg) {
		return fail("AAAAAAA", msg);
	}

	private static JsonObject fail(String code, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("ResponseCode", code);
		r.addProperty("ResponseMsg", msg);
		return r;
	}
}
