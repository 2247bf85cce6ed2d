/*
 * Callback with no arguments, fired through onEvent.
 */
package com.raldato.tradingcommunity.library.callback;

public interface EmptyCallback {
    abstract void onEvent();
}
