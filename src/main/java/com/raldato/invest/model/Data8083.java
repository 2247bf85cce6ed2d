/*
 * Holds one 0x8083 decode: the request's minimum position, its stock code and a table of four ints
 * per record. The table is stored and returned by reference.
 */
package com.raldato.invest.model;

public class Data8083 extends BaseData {
	private int minpostion;
	private int[][] temp;
	private String mStockCode;
	public int getMinpostion() {
		return minpostion;
	}
	public void setMinpostion(int minpostion) {
		this.minpostion = minpostion;
	}
	public int[][] getTemp() {
		return temp;
	}
	public String getmStockCode() {
		return mStockCode;
	}
	public void setmStockCode(String mStockCode) {
		this.mStockCode = mStockCode;
	}
	public void setTemp(int[][] temp) {
		this.temp = temp;
	}
}
