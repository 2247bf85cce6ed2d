/*
 * Keeps one static Gson for every call, since Gson instances are thread-safe. Any parse exception
 * is logged under the tag GsonUtil together with the raw json text.
 */
package com.raldato.tradingcommunity.library.util;

import android.util.Log;

import com.google.gson.Gson;

/**
 * 使用Gson将json解析为对象，解析失败时返回null
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> tClass) {
        T bean = null;
        try {
            bean = gson.fromJson(json, tClass);
        } catch (Exception e) {
            Log.i("GsonUtil", "解析json数据时出现异常\njson = " + json, e);

        }
        return bean;
    }
}
