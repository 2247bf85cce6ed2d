/*
 * Gives Gson the generic Map<String, Object> type for parsing JSON.
 */
package com.garnevex.face.vservice;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class StringObjectMapToken extends TypeToken<Map<String, Object>> {
}// 配置Json解析
