/*
 * NetworkEventException subtype for failed socket receives, taking a message and an optional
 * cause.
 */
package com.raldato.invest.net;

public class RecvingFailedException extends NetworkEventException {

	private static final long serialVersionUID = 7919038408552318983L;

	public RecvingFailedException(String msg) {
		super(msg);
	}
	
	public RecvingFailedException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
