/*
 * Loads the recommended products: a good response is cached in preferences and shown, and on
 * failure the last cached copy is shown.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendedProductsCallback extends ResponseCallback<String> {
    final IndexFragmentNew fragment;
    RecommendedProductsCallback(IndexFragmentNew fragment, Class t) {
        super(t);
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(String data) {

        try {
            JSONObject object = new JSONObject(data);

            // status is "1" only when the STATUS key exists and equals "1". A missing key or any
            // other value gives "", and then nothing is cached or shown.
            String status = TextUtils.equals(object.has(
                    "STATUS") ? object.getString("STATUS") : "", "1") ? "1" : "";
            if (TextUtils.equals("1", status)) {
                PreferenceHelper.putString(
                        "PRODUCTS_RECOMMENDED_DATA",
                        data);// 缓存
                fragment.applyRecommendAdv(data);//展示
            }

        } catch (JSONException e) {
            // Unparseable data is only logged; the cache and the display stay as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String code, String message) {

        // On failure the last cached response is shown, or "" when nothing was ever cached.
        fragment.applyRecommendAdv(PreferenceHelper.getStringOrDefault(
                "PRODUCTS_RECOMMENDED_DATA", ""));//展示

    }
}
