package com.raldato.invest.http;

import java.util.HashMap;

/**
 * One HTTP request of the SDK: address, request id and form fields (may be null).
 */
public class SPDBHttpReqEntity {
	private String url;
	private int requestId;
	private HashMap<String, String> params;
	private String spreadsflag;

	public SPDBHttpReqEntity(String url, int requestId, HashMap<String, String> params) {
		this.url = url;
		this.requestId = requestId;
		this.params = params;
	}

	public String getUrl() {
		return url;
	}

	public int getRequestId() {
		return requestId;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

	public String getSpreadsflag() {
		return spreadsflag;
	}

	public void setSpreadsflag(String spreadsflag) {
		this.spreadsflag = spreadsflag;
	}
}
