package cn.com.raldato.mobilebank.per.data.model;

/** 省份及其城市 */
public class Province extends DataItem {
	private java.util.List cities = new java.util.ArrayList();
	public java.util.List getCities() { return cities; }
}
