/*
 * Signals a connection timeout as a NetworkEventException, carrying a message and optionally the
 * underlying cause.
 */
package com.raldato.invest.net;

public class ConnectTimeoutException extends NetworkEventException {

	private static final long serialVersionUID = 7634229665316967241L;

    public ConnectTimeoutException(String msg) {
        super(msg);
    }

    public ConnectTimeoutException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
