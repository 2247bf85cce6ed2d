/*
 * Checked base exception for network event failures, built from a message, optionally with a
 * cause.
 */
package com.raldato.invest.net;

public class NetworkEventException extends Exception {

	private static final long serialVersionUID = -5151380810305072575L;

	public NetworkEventException(String msg) {
		super(msg);
	}
	
	public NetworkEventException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
