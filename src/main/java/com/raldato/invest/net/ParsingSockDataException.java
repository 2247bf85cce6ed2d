/*
 * NetworkEventException subtype for socket data that failed to parse, taking a message and
 * optional cause.
 */
package com.raldato.invest.net;

public class ParsingSockDataException extends NetworkEventException {

	private static final long serialVersionUID = -3679181748832123042L;

	public ParsingSockDataException(String msg) {
		super(msg);
	}
	
	public ParsingSockDataException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
