package cn.com.raldato.mobilebank.per.data.favorite;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.com.raldato.mobilebank.per.data.model.DataItem;
import cn.com.raldato.mobilebank.per.data.model.MerchantInfo;

/**
 * 收藏夹: 每类收藏以JSON数组存于本地; 再次收藏同一项即取消收藏
 */
public class FavoritesManager {

	private SharedPreferences prefs;
	private String key;
	private Class<? extends DataItem> type;

	public FavoritesManager(Context context) {
		this(context, "FAVORITE_MERCHANT", MerchantInfo.class);
	}

	protected FavoritesManager(Context context, String key, Class<? extends DataItem> type) {
		this.prefs = context.getSharedPreferences("FAVORITES", Context.MODE_PRIVATE);
		this.key = key;
		this.type = type;
	}

	private static String idOf(DataItem item) {
		return item.toJson().toString();
	}

	public List loadAll() {
		List list = new ArrayList();
		try {
			JSONArray array = new JSONArray(prefs.getString(key, "[]"));
			for (int i = 0; i < array.length(); i++) {
				list.add(type.newInstance().fromJson(array.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List getAll() {
		return loadAll();
	}

	public List loadAnnouncements() {
		return loadAll();
	}

	/** 未收藏则收藏, 已收藏则取消 */
	public void update(DataItem item) {
		JSONArray kept = new JSONArray();
		boolean found = false;
		for (Object o : loadAll()) {
			if (idOf((DataItem) o).equals(idOf(item))) {
				found = true;
			} else {
				kept.put(((DataItem) o).toJson());
			}
		}
		if (!found) {
			kept.put(item.toJson());
		}
		prefs.edit().putString(key, kept.toString()).commit();
	}

	public void add(DataItem item) {
		update(item);
	}
}
