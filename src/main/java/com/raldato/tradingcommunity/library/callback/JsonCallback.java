/*
 * Callback receiving a fault code string plus a parsed JSON object.
 */
package com.raldato.tradingcommunity.library.callback;

import org.json.JSONObject;

public interface JsonCallback {
    abstract void onResult(String faultCode, JSONObject json);
}
