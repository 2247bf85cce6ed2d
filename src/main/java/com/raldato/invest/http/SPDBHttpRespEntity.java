package com.raldato.invest.http;

/**
 * Result of one HTTP request: outcome, body text, and the request id and spreads flag it was sent with.
 */
public class SPDBHttpRespEntity {
	public enum HttpRespResultType {
		HTTP_REQUEST_OK, HTTP_REQUEST_FAIL
	}

	private HttpRespResultType result;
	private int requestId;
	private String resultString;
	private String spreadsflag;

	public SPDBHttpRespEntity(SPDBHttpReqEntity req, HttpRespResultType result, String resultString) {
		this.requestId = req.getRequestId();
		this.spreadsflag = req.getSpreadsflag();
		this.result = result;
		this.resultString = resultString;
	}

	public HttpRespResultType getResult() {
		return result;
	}

	public int getRequestId() {
		return requestId;
	}

	public String getResultString() {
		return resultString;
	}

	public String getSpreadsflag() {
		return spreadsflag;
	}
}
