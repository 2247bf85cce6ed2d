/*
 * Checked exception carrying only a message, passed straight to Exception's constructor.
 */
package com.raldato.tradingcommunity.library.network;

public class ServiceException extends Exception {
    public ServiceException(String detailMessage) {
        super(detailMessage);
    }
}
