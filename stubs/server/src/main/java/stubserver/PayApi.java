// Stands in for the bank's UnionPay QR, token-pay, cloud-card and QR-collection services (data.json "pay").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.StubServer.find;
import static stubserver.StubServer.str;

/**
 * Pay codes the server issues (QrNo) and later finds paid, merchant orders found by their QR text,
 * payments against the per-payment limit, and the payee accounts of the QR collection (XML).
 * Amounts on the wire are in fen.
 */
public class PayApi {

	/** Issued pay codes and merchant payments, by QrNo / TxnNo / BusinessId. */
	private static final Map<String, JsonObject> codes = new HashMap<>(), payments = new HashMap<>();
	/** The open pay token of each card (SNTokenQuery). */
	private static final Map<String, String> tokens = new HashMap<>();
	private static final Random random = new Random();
	private static long seq = 500000;

	private static JsonObject pay() {
		return StubServer.data().getAsJsonObject("pay");
	}

	/** The merchant's till reads the user's pay code and charges it: paid at once up to the no-password limit, else it waits for the password. */
	public static synchronized void merchantScan(String qrNo, String fen, String merchant) {
		JsonObject c = codes.get(qrNo);
		c.addProperty("amount", fen);
		c.addProperty("merchant", merchant);
		c.addProperty("VoucherNum", "V" + (++seq));
		boolean free = new BigDecimal(fen).compareTo(BigDecimal.valueOf(pay().getAsJsonObject("limit").get("QRCodeMin").getAsInt() * 100L)) <= 0;
		JsonObject card = find(pay().getAsJsonObject("signCards").getAsJsonArray(str(c, "owner")), "CardNo", str(c, "CardNo"));
		c.addProperty("state", free && charge(card, fen) == null ? "paid" : "scanned");
		stamp(c);
	}

	static synchronized JsonObject trans(StubServer.Session s, String id, JsonObject req) throws Exception {
		if (!id.matches("UP\\w+|SN\\w+|QueryFCardTransactionList")) {
			return null;
		}
		if (s.user == null) {
			return fail("005", "会话已超时,请重新登录");
		}
		String who = str(s.user, "mobile");
		JsonArray cards = pay().getAsJsonObject("signCards").getAsJsonArray(who);
		cards = cards == null ? new JsonArray() : cards;
		JsonObject card = find(cards, "CardNo", str(req, "CardNo")), r = ok("交易成功");
		r.addProperty("RespCode", "00");
		r.addProperty("ReturnCode", "00");
		switch (id) {
		case "UPSignCardManager":
			if ("4".equals(str(req, "OpType")) && card != null) {
				cards.remove(card);
			}
			r.add("List", cards.deepCopy());
			return r;
		case "UPQrCodeQuery":
		case "SNTokenQuery": {
			if (card == null) {
				return fail("UP01", "该卡未签约");
			}
			String no = id.equals("SNTokenQuery") ? "T" + (++seq) : "62" + String.format("%017d", Math.abs(random.nextLong()) % 100000000000000000L);
			// a pay code shown beside the card's open token is that token's: the till's charge reaches both
			JsonObject t = codes.get(tokens.get(str(card, "CardNo"))), c = new JsonObject();
			c = id.equals("UPQrCodeQuery") && t != null && "issued".equals(str(t, "state")) ? t : c;
			c.addProperty("owner", who);
			c.addProperty("CardNo", str(card, "CardNo"));
			c.addProperty("state", "issued");
			codes.put(no, c);
			if (id.equals("SNTokenQuery")) {
				tokens.put(str(card, "CardNo"), no);
			}
			r.addProperty(id.equals("SNTokenQuery") ? "PayToken" : "QrNo", no);
			r.addProperty(id.equals("SNTokenQuery") ? "ValidateDate" : "QrValidTime", "60");
			return r;
		}
		case "UPRepeatQuery":
		case "SNRepeatQuery": {
			if (req.has("TxnNo")) {
				JsonObject p = payments.get(str(req, "TxnNo"));
				r.addProperty("TransType", "0160000903");
				r.addProperty("OrgReturnCode", p != null && "paid".equals(str(p, "state")) ? "00" : "01");
				copy(p, r, "TransAmount", "VoucherNum", "TransSeq", "NoticeTime");
				return r;
			}
			String no = req.has("Token") ? str(req, "Token") : str(req, "QrNo");
			JsonObject c = codes.get(no);
			if (c == null || !who.equals(str(c, "owner"))) {
				return fail("UP14", "无效的二维码");
			}
			String state = str(c, "state");
			r.addProperty("TransType", state.equals("paid") ? "0250000903" : state.equals("scanned") ? "0230000903" : "#######");
			r.addProperty("QueryStatus", state.equals("issued") ? "0" : "1");
			r.addProperty("PayStatus", state.equals("paid") ? "0" : state.equals("scanned") ? "2" : "3");
			r.addProperty("OrgReturnCode", state.equals("paid") ? "00" : "");
			r.addProperty("TransAmount", str(c, "amount"));
			r.addProperty("Amount", str(c, "amount"));
			r.addProperty("MercName", str(c, "merchant"));
			r.addProperty("BusinessId", no);
			r.addProperty("VoucherNum", str(c, "VoucherNum"));
			r.addProperty("PayerAcct", str(c, "CardNo"));
			r.addProperty("TransSeq", no);
			r.addProperty("NoticeTime", str(c, "NoticeTime"));
			return r;
		}
		case "UPAdditionHandle":
		case "SNAuthorConfirm": {
			JsonObject c = codes.get(id.equals("SNAuthorConfirm") ? str(req, "BusinessId") : str(req, "QrNo"));
			if (c == null || !"scanned".equals(str(c, "state"))) {
				return fail("UP14", "无效的二维码");
			}
			if (!pinOk(s, req.has("TransPwd") ? str(req, "TransPwd") : str(req, "Password"))) {
				return fail("UP55", "交易密码错误");
			}
			JsonObject err = charge(find(cards, "CardNo", str(c, "CardNo")), str(c, "amount"));
			if (err != null) {
				return err;
			}
			c.addProperty("state", "paid");
			stamp(c);
			return r;
		}
		case "UPOrderQuery": {
			JsonObject o = find(pay().getAsJsonArray("orders"), "QrCode", str(req, "QrCode"));
			if (o == null) {
				r.addProperty("RespCode", "14");
				r.addProperty("RespMsg", "无效的二维码,请扫描商户收款码");
				return r;
			}
			o.entrySet().forEach(e -> r.add(e.getKey(), e.getValue().deepCopy()));
			r.addProperty("RespCode", "00");
			r.addProperty("TxnNo", "P" + (++seq));
			JsonObject p = new JsonObject();
			p.addProperty("state", "ordered");
			p.addProperty("TransSeq", str(r, "TxnNo"));
			payments.put(str(r, "TxnNo"), p);
			return r;
		}
		case "UPOrderPay": {
			JsonObject p = payments.get(str(req, "TxnNo"));
			if (p == null) {
				return fail("UP12", "订单不存在");
			}
			String fen = str(req, "TxnAmt");
			BigDecimal yuan = new BigDecimal(fen).movePointLeft(2);
			JsonObject limit = pay().getAsJsonObject("limit");
			if (yuan.compareTo(BigDecimal.valueOf(limit.get("QRCodeMax").getAsInt())) > 0) {
				return fail("UP61", "支付金额超限,单笔交易限额" + limit.get("QRCodeMax").getAsInt() + "元");
			}
			if (yuan.compareTo(BigDecimal.valueOf(limit.get("QRCodeMin").getAsInt())) > 0 && !pinOk(s, str(req, "Password"))) {
				return fail("UP55", "交易密码错误");
			}
			JsonObject err = charge(card, fen);
			if (err != null) {
				return err;
			}
			p.addProperty("state", "paid");
			p.addProperty("TransAmount", fen);
			p.addProperty("VoucherNum", "V" + (++seq));
			stamp(p);
			copy(p, r, "VoucherNum");
			r.addProperty("TxnAmt", fen);
			r.addProperty("SettleDate", new SimpleDateFormat("MMdd").format(new Date()));
			return r;
		}
		case "UPPaymentQuery": {
			JsonObject p = payments.get(str(req, "TxnNo"));
			r.addProperty("OrigRespCode", p != null && "paid".equals(str(p, "state")) ? "00" : "01");
			r.addProperty("OrigRespMsg", p != null && "paid".equals(str(p, "state")) ? "" : "付款未成功");
			stamp(r);
			copy(p, r, "VoucherNum");
			return r;
		}
		case "QueryFCardTransactionList": {
			JsonArray list = pay().getAsJsonObject("fcards").getAsJsonArray(who);
			if (list == null || list.size() == 0) {
				return fail("000063", "无可申请云闪付的卡片");
			}
			r.add("LoopResult", list.deepCopy());
			r.addProperty("TotalCount", String.valueOf(list.size()));
			r.addProperty("CardClass", str(req, "CardClass"));
			return r;
		}
		}
		return fail("E9999", "暂不支持该交易:" + id);
	}

	/** Takes the amount (fen) from the signed card within its per-payment limit; an error reply or null. */
	private static JsonObject charge(JsonObject card, String fen) {
		if (card == null) {
			return fail("UP01", "该卡未签约");
		}
		BigDecimal yuan = new BigDecimal(fen).movePointLeft(2), balance = new BigDecimal(str(card, "Balance"));
		if (yuan.compareTo(new BigDecimal(str(card, "LmtPerPay"))) > 0) {
			return fail("UP61", "支付金额超过该卡单笔限额");
		}
		if (!"U".equals(str(card, "CardType")) && yuan.compareTo(balance) > 0) {
			return fail("UP51", "余额不足");
		}
		card.addProperty("Balance", balance.subtract(yuan).setScale(2).toPlainString());
		return null;
	}

	/** The transaction PIN, plain or RSA (secure keyboard) with the QueryRSAInfo TimeStamp. */
	private static boolean pinOk(StubServer.Session s, String given) {
		String pin = str(pay(), "payPassword");
		if (given.isEmpty()) {
			return false;
		}
		try {
			String plain = given.equals(pin) ? pin : StubServer.rsaDecrypt(given);
			return plain.equals(pin) || plain.equals(pin + s.timeStamp);
		} catch (Exception e) {
			return false;
		}
	}

	// ---- cmnet XML of the QR collection, and the scan-pay limits ----

	/** act073..act077 and svt/QRCode.shtml; null for every other page. */
	static synchronized String handle(String name, Map<String, String> q) {
		String action = String.valueOf(q.get("action"));
		if (name.equals("qrcode.shtml")) {
			JsonObject r = ok("查询成功");
			pay().getAsJsonObject("limit").entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
			return r.toString();
		}
		if (!name.equals("mobile.shtml") || !action.matches("act07[3-7]")) {
			return null;
		}
		JsonArray accounts = pay().getAsJsonArray("accounts");
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
		String status = "1", message = "查询成功", id = String.valueOf(q.get("id"));
		switch (action) {
		case "act073": {
			String plain = id.startsWith("@") || id.equals("null") ? "" : aes(id);
			for (JsonElement e : accounts) {
				if (plain.isEmpty() || plain.equals(str(e.getAsJsonObject(), "id"))) {
					row(sb, "PayAcct", e.getAsJsonObject());
				}
			}
			if (sb.indexOf("<PayAcct>") < 0) {
				status = "0";
				message = "无相关数据";
			}
			break;
		}
		case "act074": {
			if (accounts.size() >= 5) {
				status = "0";
				message = "收款账户数量已达上限";
				break;
			}
			JsonObject a = new JsonObject();
			a.addProperty("id", String.valueOf(++seq));
			for (String[] k : new String[][] { { "acctNo", "acct_no" }, { "acctType", "acct_type" }, { "acctName", "acct_name" },
					{ "bankNo", "bank_no" }, { "bankName", "bank_name" }, { "mobileNo", "mobile_no" } }) {
				a.addProperty(k[1], String.valueOf(q.getOrDefault(k[0], "")));
			}
			accounts.add(a);
			sb.append("<id>").append(str(a, "id")).append("</id>");
			message = "添加成功";
			break;
		}
		case "act075": {
			JsonObject a = find(accounts, "id", id);
			if (a == null) {
				status = "0";
				message = "账户不存在";
			} else {
				accounts.remove(a);
				message = "删除成功";
			}
			break;
		}
		default: {
			JsonArray banks = action.equals("act076") ? pay().getAsJsonArray("unionBanks")
					: pay().getAsJsonObject("subBanks").getAsJsonArray(String.valueOf(q.get("bankUnionLevel")));
			for (JsonElement e : banks == null ? new JsonArray() : banks) {
				row(sb, "RateItem", e.getAsJsonObject());
			}
		}
		}
		return sb.append("<status>").append(status).append("</status><message>").append(message).append("</message></response>").toString();
	}

	/** The QR collection's account id from its AES hex (key in data.json); the text itself if it is not one. */
	private static String aes(String hex) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(str(pay(), "aesKey").getBytes(UTF_8), "AES"));
			return new String(c.doFinal(hexBytes(hex)), UTF_8);
		} catch (Exception e) {
			return hex;
		}
	}

	private static byte[] hexBytes(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	private static void row(StringBuilder sb, String item, JsonObject o) {
		sb.append('<').append(item).append('>');
		o.entrySet().forEach(e -> sb.append('<').append(e.getKey()).append('>')
				.append(e.getValue().getAsString().replace("&", "&amp;").replace("<", "&lt;")).append("</").append(e.getKey()).append('>'));
		sb.append("</").append(item).append('>');
	}

	/** Sets NoticeTime to the time now, in the format the app reads. */
	private static void stamp(JsonObject o) {
		o.addProperty("NoticeTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
	}

	private static void copy(JsonObject from, JsonObject to, String... keys) {
		for (String k : keys) {
			if (from != null && from.has(k)) {
				to.add(k, from.get(k));
			}
		}
	}



	private static JsonObject ok(String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("STATUS", "1");
		r.addProperty("ResponseMsg", msg);
		r.addProperty("MSG", msg);
		r.addProperty("RespMsg", msg);
		return r;
	}

	private static JsonObject fail(String code, String msg) {
		JsonObject r = ok(msg);
		r.addProperty("STATUS", code);
		r.addProperty("RespCode", code);
		return r;
	}
}
