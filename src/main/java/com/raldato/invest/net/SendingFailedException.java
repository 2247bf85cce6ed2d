/*
 * Network event exception for a failed send, carrying a message and optionally the underlying
 * cause.
 */
package com.raldato.invest.net;

public class SendingFailedException extends NetworkEventException {

    private static final long serialVersionUID = -2900975779044644465L;

    public SendingFailedException(String detailMessage) {
        super(detailMessage);
    }

    public SendingFailedException(String throwable, Throwable cause) {
        super(throwable, cause);
    }

}
