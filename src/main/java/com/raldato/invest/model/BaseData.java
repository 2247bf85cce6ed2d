package com.raldato.invest.model;

/**
 * Decoded quote data, tagged with the class name of the request that asked for it so each
 * observer keeps only its own replies.
 */
public class BaseData {
	private String className;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
