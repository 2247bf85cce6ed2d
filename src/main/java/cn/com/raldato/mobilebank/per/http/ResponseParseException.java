/*
 * Unchecked wrapper that ResponseCallback uses to mark exceptions thrown from a subclass's
 * onSuccess.
 */
package cn.com.raldato.mobilebank.per.http;

public class ResponseParseException extends RuntimeException {
    public ResponseParseException(Throwable throwable) {
        super(throwable);
    }
}
