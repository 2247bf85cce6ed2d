// Stands in for the bank's branch/ATM finder and community servers and for the map vendor's reverse-geocoder web API.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.StubServer.str;
import static stubserver.StubServer.tag;

/**
 * Answers from nodes.json beside data.json (branches and ATMs with coordinates, cities, villages,
 * client managers, products, discounts): the cmnet XML actions act055..act060, the JSON TransIds of
 * the branch and community screens, and the reverse geocoder (path .../geocoder/v1/). Answers filter
 * by distance (metres from the given point), city and keyword.
 */
public class NodeApi {

	private static JsonObject data, loadedFor;

	static synchronized JsonObject data() throws Exception {
		if (loadedFor != StubServer.data()) {
			File dir = new File(System.getProperty("stubserver.dir", "stubs/server"));
			data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "nodes.json").toPath()), UTF_8)).getAsJsonObject();
			loadedFor = StubServer.data();
		}
		return data;
	}

	/** The reply for a request of these screens, or null when it is someone else's. */
	static synchronized String handle(String path, String name, Map<String, String> q, String body) throws Exception {
		data();
		if (path.endsWith("/geocoder/v1/") || path.endsWith("/geocoder/v1")) {
			return geocode(Objects.toString(q.get("location"), ""));
		}
		if (name.equals("mobile.shtml")) {
			String action = Objects.toString(q.get("action"), "");
			return action.matches("act05[5-9]|act060") ? xml(action, q) : null;
		}
		if (!name.equals("transservlet.shtml")) {
			return null;
		}
		int i = body.indexOf("||");
		String text = (i >= 0 ? body.substring(0, i) : body).trim();
		if (!text.startsWith("{")) {
			return null;
		}
		JsonObject req = JsonParser.parseString(text).getAsJsonObject();
		JsonObject r = trans(str(req, "TransId"), req);
		return r == null ? null : r.toString();
	}

	// ---- reverse geocoder ----

	private static String geocode(String location) {
		JsonObject r = new JsonObject();
		String[] ll = location.split(",");
		if (ll.length != 2 || !ll[0].trim().matches("-?[0-9.]+") || !ll[1].trim().matches("-?[0-9.]+")) {
			r.addProperty("status", 310);
			r.addProperty("message", "请求参数信息有误");
			return r.toString();
		}
		double lat = Double.parseDouble(ll[0].trim()), lng = Double.parseDouble(ll[1].trim());
		JsonObject near = sorted(all("nodes"), lng, lat, "pos_x", "pos_y").get(0);
		JsonObject city = find(all("cities"), "CityName", str(near, "CityName"));
		JsonObject comp = new JsonObject();
		comp.addProperty("nation", "中国");
		comp.addProperty("province", str(city, "ProName"));
		comp.addProperty("city", str(near, "CityName").endsWith("市") ? str(near, "CityName") : str(near, "CityName") + "市");
		comp.addProperty("street", "");
		JsonObject res = new JsonObject();
		res.addProperty("address", str(near, "BranchAddress"));
		res.add("address_component", comp);
		r.addProperty("status", 0);
		r.addProperty("message", "query ok");
		r.add("result", res);
		return r.toString();
	}

	// ---- cmnet XML ----

	private static String xml(String action, Map<String, String> q) {
		StringBuilder sb = new StringBuilder();
		int total = 0, page = number(q.get("pageNo"), 1), size = number(q.get("pageSize"), 1000);
		String status = "1", message = "查询成功";
		switch (action) {
		case "act055": // provinces, with each city's name and code
			List<String> seen = new ArrayList<>();
			for (JsonObject c : all("cities")) {
				sb.append("<City>");
				if (!seen.contains(str(c, "ProName"))) {
					seen.add(str(c, "ProName"));
					sb.append(tag("ProName", str(c, "ProName")));
				}
				sb.append(tag("name", str(c, "CityName"))).append(tag("code", str(c, "CityId"))).append(tag("areaCode", str(c, "CityId")))
						.append(tag("nameEn", str(c, "CityNameEn"))).append("</City>");
			}
			break;
		case "act056": // cities of a province
			for (JsonObject c : all("cities")) {
				if (str(c, "ProName").equals(param(q, "proName"))) {
					sb.append(tag("CityName", str(c, "CityName")));
				}
			}
			break;
		case "act057": // nearby branches (branchType 1) or ATMs (2)
		case "act058": { // search by province, city, type, name
			double lng = dbl(param(q, "pos_x"), 121.4737), lat = dbl(param(q, "pos_y"), 31.2304);
			double scope = dbl(param(q, "searchScope"), 0);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject n : sorted(all("nodes"), lng, lat, "pos_x", "pos_y")) {
				boolean ok = param(q, "branchType").isEmpty() || str(n, "branchType").equals(param(q, "branchType"));
				ok &= action.equals("act058") || distance(n, lng, lat, "pos_x", "pos_y") <= scope;
				ok &= param(q, "proName").isEmpty() || str(n, "ProName").equals(param(q, "proName"));
				ok &= param(q, "cityName").isEmpty() || str(n, "CityName").equals(param(q, "cityName"));
				ok &= str(n, "BranchName").contains(param(q, "branchNameSearch"));
				if (ok) {
					rows.add(n);
				}
			}
			total = rows.size();
			for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
				JsonObject n = rows.get(i);
				sb.append("<Node>");
				for (String k : new String[] { "BranchNo", "BranchName", "BranchAddress", "Postcode", "ConnPhoneNum", "pos_x", "pos_y" }) {
					sb.append(tag(k, str(n, k)));
				}
				sb.append(tag("Range", String.valueOf(Math.round(distance(n, lng, lat, "pos_x", "pos_y")))));
				if (n.has("Community")) {
					sb.append(tag("CityName", str(n, "CityName")));
				}
				sb.append("</Node>");
			}
			if (total == 0) {
				status = "0";
				message = "无相关数据";
			}
			break;
		}
		case "act059": // branch detail
		case "act060": { // ATM detail
			JsonObject n = find(all("nodes"), "BranchNo", param(q, "branchNo"));
			if (n == null) {
				status = "0";
				message = "网点不存在";
				break;
			}
			sb.append(action.equals("act059") ? "<NodeDetail>" : "<Node>");
			for (Map.Entry<String, JsonElement> e : n.entrySet()) {
				if (!e.getKey().matches("ProName|CityName|branchType|Community|OrderMenuCode")) {
					sb.append(tag(e.getKey(), e.getValue().getAsString()));
				}
			}
			sb.append(action.equals("act059") ? "</NodeDetail>" : "</Node>");
			break;
		}
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>" + tag("status", status) + tag("message", message)
				+ tag("pageNo", "" + page) + tag("totalCount", "" + total) + tag("totalPageCount", "" + (total + size - 1) / size)
				+ "<list>" + sb + "</list></response>";
	}

	// ---- JSON TransIds ----

	private static JsonObject trans(String id, JsonObject req) {
		JsonObject r = ok();
		JsonArray list = new JsonArray();
		switch (id) {
		case "TransOofOrderQuery":
		case "TransOofOrderByCityAndKeywordQuery": {
			double lng = dbl(str(req, "PosX"), 121.4737), lat = dbl(str(req, "PosY"), 31.2304);
			double scope = id.equals("TransOofOrderQuery") ? dbl(str(req, "SearchScope"), 0) : Double.MAX_VALUE;
			String city = str(req, "CityName").replaceAll("市$", "");
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject n : sorted(all("nodes"), lng, lat, "pos_x", "pos_y")) {
				if (str(n, "branchType").equals("1") && distance(n, lng, lat, "pos_x", "pos_y") <= scope
						&& (city.isEmpty() || str(n, "CityName").replaceAll("市$", "").equals(city))
						&& str(n, "BranchName").contains(str(req, "BranchName"))) {
					rows.add(n);
				}
			}
			int begin = (int) dbl(str(req, "BeginNumber"), 0), count = number(str(req, "QueryNumber"), 10);
			for (int i = begin; i < Math.min(rows.size(), begin + count); i++) {
				JsonObject n = rows.get(i), row = new JsonObject();
				row.add("OrganId", n.get("BranchNo"));
				row.add("BranchName", n.get("BranchName"));
				row.add("BranchAddress", n.get("BranchAddress"));
				row.add("PosX", n.get("pos_x"));
				row.add("PosY", n.get("pos_y"));
				row.add("OrderMenuCode", n.get("OrderMenuCode"));
				row.addProperty("Range", String.valueOf(Math.round(distance(n, lng, lat, "pos_x", "pos_y"))));
				list.add(row);
			}
			break;
		}
		case "TransOrderServerNumber": {
			JsonObject n = find(all("nodes"), "BranchNo", str(req, "OrganId"));
			if (n == null) {
				return fail("网点不存在");
			}
			for (String k : new String[] { "BranchDate", "BranchServiceType", "ConnPhoneNum", "Flag", "OpenCountersNum", "Postcode",
					"QueueTotalNum", "Traffic" }) {
				r.add(k, n.get(k));
			}
			return r;
		}
		case "MbankVillageInfoCityDetailQuery":
			for (JsonObject c : all("cities")) {
				JsonObject row = new JsonObject();
				row.add("CityName", c.get("CityName"));
				row.add("CityId", c.get("CityId"));
				list.add(row);
			}
			break;
		case "MbanAmbitusCommunityQuery":
		case "MbankBankCityInfoQuery":
		case "MbankVillageBankEndQuery": {
			double lng = dbl(str(req, "VillX"), 121.4737), lat = dbl(str(req, "VillY"), 31.2304);
			double scope = id.equals("MbanAmbitusCommunityQuery") ? dbl(str(req, "SearchScope"), 3000) : Double.MAX_VALUE;
			for (JsonObject v : sorted(all("villages"), lng, lat, "VillX", "VillY")) {
				if (distance(v, lng, lat, "VillX", "VillY") <= scope
						&& (!id.equals("MbankBankCityInfoQuery") || str(v, "VillCityId").equals(str(req, "VillCityId")))
						&& str(v, "VillName").contains(str(req, "VillName"))) {
					JsonObject row = v.deepCopy();
					// metres; the city's village list (MbankBankCityInfoQuery) shows km with one decimal
					double m = distance(v, lng, lat, "VillX", "VillY");
					row.addProperty("Range", id.equals("MbankBankCityInfoQuery") ? String.valueOf(Math.round(m / 100) / 10.0) : String.valueOf(Math.round(m)));
					list.add(row);
				}
			}
			break;
		}
		case "MbankAmbitusCommunityInfo": {
			JsonObject v = find(all("villages"), "VillId", str(req, "VillId"));
			if (v == null) {
				return fail("小区不存在");
			}
			v.entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
			return r;
		}
		case "MbankBranchInfoDetailQuery": {
			JsonObject n = find(all("nodes"), "BranchNo", str(req, "VillId"));
			if (n == null) {
				return fail("网点不存在");
			}
			r.add("BkName", n.get("BranchName"));
			r.add("BkAddr", n.get("BranchAddress"));
			r.add("BkPhone", n.get("ConnPhoneNum"));
			r.addProperty("BkNoticeInfo", str(n, "BranchDate"));
			r.add("pos_x", n.get("pos_x"));
			r.add("pos_y", n.get("pos_y"));
			return r;
		}
		case "MbankVillageClientManagerQuery": {
			// keyed by a village (its branch's managers) or by the branch itself
			JsonObject v = find(all("villages"), "VillId", str(req, "VillId"));
			String bk = v != null ? str(v, "BkId") : str(req, "VillId");
			for (JsonObject m : all("managers")) {
				if (str(m, "BkId").equals(bk)) {
					list.add(m.deepCopy());
				}
			}
			break;
		}
		case "MbankRecommendHotProductQuery":
			for (JsonObject p : all("products")) {
				list.add(p.deepCopy());
			}
			break;
		case "MbankDiscountDetailInfoQuery": {
			double lng = dbl(str(req, "VillBankX"), 121.4737), lat = dbl(str(req, "VillBankY"), 31.2304);
			double scope = dbl(str(req, "SearchScope"), 5000);
			for (JsonObject d : sorted(all("discounts"), lng, lat, "VillBankX", "VillBankY")) {
				if (distance(d, lng, lat, "VillBankX", "VillBankY") <= scope) {
					JsonObject row = d.deepCopy();
					row.addProperty("Range", String.valueOf(Math.round(distance(d, lng, lat, "VillBankX", "VillBankY"))));
					list.add(row);
				}
			}
			break;
		}
		default:
			return null;
		}
		r.add("List", list);
		return r;
	}

	// ---- helpers ----

	/** Metres between the row's coordinates and the point (haversine). */
	static double distance(JsonObject row, double lng, double lat, String xKey, String yKey) {
		double x = dbl(str(row, xKey), 0), y = dbl(str(row, yKey), 0);
		double dLat = Math.toRadians(y - lat), dLng = Math.toRadians(x - lng);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(y)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static List<JsonObject> sorted(List<JsonObject> rows, double lng, double lat, String xKey, String yKey) {
		rows.sort(Comparator.comparingDouble(o -> distance(o, lng, lat, xKey, yKey)));
		return rows;
	}

	private static List<JsonObject> all(String key) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray(key)) {
			rows.add(e.getAsJsonObject());
		}
		return rows;
	}

	private static JsonObject find(List<JsonObject> rows, String field, String value) {
		for (JsonObject o : rows) {
			if (str(o, field).equals(value)) {
				return o;
			}
		}
		return null;
	}

	/** A request parameter, "" when absent or an unfilled @placeholder. */
	private static String param(Map<String, String> q, String k) {
		String v = Objects.toString(q.get(k), "").trim();
		return v.startsWith("@") ? "" : v;
	}

	private static JsonObject ok() {
		JsonObject r = new JsonObject();
		r.addProperty("STATUS", "1");
		r.addProperty("ResponseMsg", "查询成功");
		return r;
	}

	private static JsonObject fail(String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("STATUS", "0");
		r.addProperty("ResponseMsg", msg);
		return r;
	}


	private static double dbl(String s, double dflt) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	private static int number(String s, int dflt) {
		try {
			return Math.max(1, Integer.parseInt(s.trim()));
		} catch (Exception e) {
			return dflt;
		}
	}

}
