package com.raldato.invest.model;

/**
 * One product of an 8084 quote request: market sign and product code.
 */
public class RequestVo8084 {
	private int marketSign;
	private String productid;

	public int getMarketSign() {
		return marketSign;
	}

	public void setMarketSign(int marketSign) {
		this.marketSign = marketSign;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}
}
