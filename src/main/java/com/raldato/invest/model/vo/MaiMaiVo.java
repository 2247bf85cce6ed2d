package com.raldato.invest.model.vo;

/**
 * One bid or ask level as shown: price text and its colour.
 */
public class MaiMaiVo {
	private String price;
	private int color;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
