// Stands in for the bank's online customer-service chat (mobBank.do), the video-review service (phone.do),
// the ID-card photo uploads (ImageTrans / IdCardImageTrans) and the face-compare transactions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ChatApi {

	/** Online service: free agents (0 = every chat queues), polls before a queued chat is taken (<0 = never). */
	public static int freeAgents = 1;
	public static int queuePolls = 2;
	/** Video review: what the agent decides ("success" or "failure"). */
	public static String reviewResult = "success";
	/** Per chat: messages the agent has sent and the client has not fetched; what the client sent; the rating. */
	public static final Map<String, Deque<String>> outbox = new HashMap<>();
	public static final Map<String, StringBuilder> inbox = new HashMap<>();
	public static final Map<String, String> ratings = new HashMap<>();
	/** Uploaded photos by flag (ImageTrans / IdCardImageTrans). */
	public static final Map<String, Integer> uploads = new LinkedHashMap<>();
	private static int chatSeq = 1000, waits, imageSeq;
	private static long videoAt;

	/** A reply for the pages this class serves, or null. */
	static String handle(String name, Map<String, String> q, String body) {
		switch (name) {
		case "mobbank.do":
			return online(body.contains("name=\"cmd\"") ? multipart(body) : form(body, q));
		case "phone.do":
			return video(form(body, q));
		case "idcardimagetrans.shtml":
			return idCard(q, body);
		case "imagetrans.shtml":
			if (!q.containsKey("flag")) {
				return null;
			}
			uploads.put(q.get("flag"), body.length());
			return status("1", "上传成功").toString();
		default:
			return null;
		}
	}

	/** Face transactions on transservlet: a face matches when ImgBase64 decodes to some user's "face" text. */
	static JsonObject trans(JsonObject user, String id, JsonObject req) {
		if (!req.has("ImgBase64")) {
			return null;
		}
		byte[] img = Base64.getMimeDecoder().decode(req.get("ImgBase64").getAsString().replaceAll("\\s", ""));
		JsonObject who = null;
		for (JsonElement e : StubServer.data().getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			if (u.has("face") && u.get("face").getAsString().equals(new String(img, UTF_8)) && (user == null || user == u)) {
				who = u;
			}
		}
		if (who == null) {
			return fail("人脸比对未通过");
		}
		if (id.equals("FaceLoginOpenAndClose")) {
			who.addProperty("faceLogin", "1".equals(req.has("OpType") ? req.get("OpType").getAsString() : "1"));
		}
		return status("1", "人脸比对通过");
	}

	private static String online(Map<String, String> p) {
		String cmd = p.getOrDefault("cmd", ""), cId = p.getOrDefault("cId", "");
		JsonObject r = ok("成功");
		switch (cmd) {
		case "login":
			r.addProperty("userId", "U" + p.getOrDefault("v", "guest"));
			r.addProperty("message", "您好，已为您接入在线客服");
			break;
		case "robotChat": {
			JsonObject ctx = robot(p.getOrDefault("q", ""));
			JsonObject inner = new JsonObject();
			inner.addProperty("rebotContext", ctx.toString());
			if ("1".equals(p.get("from"))) {
				r.addProperty("from", "1");
				r.addProperty("message", inner.toString());
			} else {
				JsonObject outer = new JsonObject();
				outer.addProperty("message", inner.toString());
				r.addProperty("message", outer.toString());
			}
			break;
		}
		case "talkToWithQueue":
			waits = 0;
			if (freeAgents > 0) {
				take(r);
			} else {
				r.addProperty("message", "排队中");
			}
			break;
		case "waitQueue":
			if (queuePolls >= 0 && ++waits > queuePolls) {
				take(r);
			}
			break;
		case "exitQueue":
			r.addProperty("message", "已退出排队");
			break;
		case "addEvent": {
			String msg = p.getOrDefault("msg", "");
			if (!outbox.containsKey(cId)) {
				r.addProperty("resCode", "9992");
				return r.toString();
			}
			if (!msg.equals("<ACK_REQUEST>")) {
				inbox.get(cId).append(msg).append('\n');
				outbox.get(cId).add(msg.startsWith("<IMAGE>") ? "<SCREENSHOTS>S" + (++imageSeq) : "已收到您的问题：" + msg);
			}
			break;
		}
		case "getMessage": {
			Deque<String> box = outbox.get(cId);
			StringBuilder sb = new StringBuilder();
			while (box != null && !box.isEmpty()) {
				sb.append("<M>").append(box.poll());
			}
			r.addProperty("fromId", "坐席");
			r.addProperty("message", sb.length() == 0 ? "null" : sb.toString());
			break;
		}
		case "closeChat":
			outbox.computeIfAbsent(cId, k -> new ArrayDeque<>()).add("<CLOSE>");
			break;
		case "uploadImage":
			r.addProperty("imageId", "I" + (++imageSeq));
			break;
		case "getAdvertisementInfo":
			r.addProperty("title", "理财推荐");
			r.addProperty("address", "http://example.invalid/adv/" + p.getOrDefault("nadveId", ""));
			r.addProperty("content", "稳健理财，欢迎了解");
			break;
		case "addOPinion":
			ratings.put(cId, p.getOrDefault("opinion", "") + ":" + p.getOrDefault("desp", ""));
			break;
		case "endChat":
			outbox.remove(cId);
			break;
		default:
			break;
		}
		return r.toString();
	}

	/** The agent takes the chat: a new chat id, its greeting waits in the outbox. */
	private static void take(JsonObject r) {
		String id = String.valueOf(++chatSeq);
		outbox.put(id, new ArrayDeque<>());
		inbox.put(id, new StringBuilder());
		outbox.get(id).add("<ACCEPT>A001#坐席");
		r.addProperty("CHAT_ID", Integer.parseInt(id));
		r.addProperty("CUSTOMER_ID", "A001");
	}

	private static JsonObject robot(String q) {
		JsonObject ctx = new JsonObject();
		JsonArray related = new JsonArray();
		if (q.contains("转账")) {
			ctx.addProperty("standardQustion", "如何转账？");
			ctx.addProperty("responseMessage", "登录后进入“转账汇款”，选择收款人并输入金额即可。");
			related.add("转账限额是多少？");
		} else if (q.contains("限额")) {
			ctx.addProperty("standardQustion", "转账限额是多少？");
			ctx.addProperty("responseMessage", "手机银行单笔转账限额为5万元。");
		} else {
			ctx.addProperty("standardQustion", "");
			ctx.addProperty("responseMessage", "抱歉，暂时无法回答您的问题，您可以转人工客服。");
			related.add("如何转账？");
		}
		ctx.add("relativeQList", related);
		return ctx;
	}

	private static String video(Map<String, String> p) {
		String cmd = p.getOrDefault("cmd", "");
		JsonObject r = new JsonObject();
		switch (cmd) {
		case "login":
			r.addProperty("USER_ID", "V" + p.getOrDefault("spdb_masterId", "0"));
			break;
		case "talkToWithQueue":
		case "waitQueue": {
			String id = String.valueOf(++chatSeq);
			Deque<String> box = new ArrayDeque<>();
			box.add("<ACCEPT>");
			box.add("<ACCEPTVIDEO>");
			box.add("<VTM_EVENT><2011>" + reviewResult);
			outbox.put(id, box);
			r.addProperty("CHAT_ID", Integer.parseInt(id));
			r.addProperty("CUSTOMER_ID", "A002");
			break;
		}
		case "getMessage": {
			Deque<String> box = null;
			for (String v : p.values()) {
				box = box == null ? outbox.get(v) : box;
			}
			// the review result comes a second after the video was accepted, on the next message poll
			boolean early = box != null && "<VTM_EVENT>".regionMatches(0, String.valueOf(box.peek()), 0, 11)
					&& System.currentTimeMillis() - videoAt < 1000;
			String m = box == null || box.isEmpty() || early ? "" : box.poll();
			videoAt = m.equals("<ACCEPTVIDEO>") ? System.currentTimeMillis() : videoAt;
			r.addProperty("message", m);
			break;
		}
		case "addEvent":
		case "sendEventMessage":
			r.addProperty("res", "0");
			break;
		default:
			r.addProperty("res", "0");
			break;
		}
		return r.toString();
	}

	/** Front (flag 1) and back (flag 2) photos, then flag=query answers with the recognised name and number. */
	private static String idCard(Map<String, String> q, String body) {
		String flag = q.getOrDefault("flag", "");
		if (flag.equals("query")) {
			if (!uploads.containsKey("id1") || !uploads.containsKey("id2")) {
				return status("2", "识别中").toString();
			}
			JsonObject r = status("1", "识别成功");
			JsonObject u = StubServer.data().getAsJsonArray("users").get(0).getAsJsonObject();
			r.addProperty("Name", u.has("name") ? u.get("name").getAsString() : "张三");
			r.addProperty("IdNo", u.has("idNo") ? u.get("idNo").getAsString() : "310101199001011234");
			return r.toString();
		}
		if (body.isEmpty()) {
			return status("0", "照片为空，请重新上传").toString();
		}
		uploads.put("id" + flag, body.length());
		return status("1", "上传成功").toString();
	}

	private static JsonObject ok(String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("resCode", "0000");
		r.addProperty("message", msg);
		return r;
	}

	private static JsonObject status(String code, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("STATUS", code);
		r.addProperty("MSG", msg);
		r.addProperty("ResponseMsg", msg);
		return r;
	}

	private static JsonObject fail(String msg) {
		return status("E0101", msg);
	}

	private static Map<String, String> form(String body, Map<String, String> q) {
		Map<String, String> m = new HashMap<>(q);
		for (String part : body.split("&")) {
			String[] kv = part.split("=", 2);
			if (kv.length == 2) {
				m.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
			}
		}
		return m;
	}

	/** Text fields of a multipart body (the file part is kept only by its presence). */
	private static Map<String, String> multipart(String body) {
		Map<String, String> m = new HashMap<>();
		for (String part : body.split("Content-Disposition: form-data; name=\"")) {
			int end = part.indexOf('"'), data = part.indexOf("\r\n\r\n");
			if (end > 0 && data > 0 && !part.substring(0, data).contains("filename=")) {
				String v = part.substring(data + 4);
				m.put(part.substring(0, end), v.substring(0, Math.max(0, v.indexOf("\r\n"))));
			}
		}
		return m;
	}
}
