/*
 * Callback receiving a response as one raw string.
 */
package com.raldato.tradingcommunity.library.callback;

public interface TextCallback {
    void onResult(String json);
}
