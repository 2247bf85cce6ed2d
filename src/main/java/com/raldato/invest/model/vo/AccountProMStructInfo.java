/*
 * Holds one account product record as a serializable value object. It covers product and business
 * kind codes with their names, the settlement currency, a commodity or information area code and
 * name, and three amounts. It only stores and returns what callers set; no field is checked,
 * defaulted or derived. Unset fields read as null for strings and 0.0 for amounts.
 */
package com.raldato.invest.model.vo;

import java.io.Serializable;

public class AccountProMStructInfo implements Serializable {

	// 产品编码
	private String productNo;
	// 产品名称
	private String productName;
	// 业务种类
	private String bussKind;
	// 业务种类名称
	private String bussKindNm;
	// 货币
	private String setlCcy;
	// 商品/资讯区字段
	private String cmdtyArNo;
	// 商品/资讯区名称
	private String cmdtyArNm;
	// 本期转入金额
	private double dMoveCrTranAmt;
	// 本期转出金额
	private double dMoveDbTranAmt;
	// 万份收益
	private double dUntIncrAmt;

	public String getProductNo() {
		return productNo;
	}

	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getBussKind() {
		return bussKind;
	}

	public void setBussKind(String bussKind) {
		this.bussKind = bussKind;
	}

	public String getBussKindNm() {
		return bussKindNm;
	}

	public void setBussKindNm(String bussKindNm) {
		this.bussKindNm = bussKindNm;
	}

	public String getSetlCcy() {
		return setlCcy;
	}

	public void setSetlCcy(String setlCcy) {
		this.setlCcy = setlCcy;
	}

	public String getCmdtyArNo() {
		return cmdtyArNo;
	}

	public void setCmdtyArNo(String cmdtyArNo) {
		this.cmdtyArNo = cmdtyArNo;
	}

	public String getCmdtyArNm() {
		return cmdtyArNm;
	}

	public void setCmdtyArNm(String cmdtyArNm) {
		this.cmdtyArNm = cmdtyArNm;
	}

	/**
	 * Amounts are stored in double exactly as given, with no rounding or scaling here. The
	 * accessors keep the field's lowercase d right after get and set.
	 */
	public double getdMoveCrTranAmt() {
		return dMoveCrTranAmt;
	}

	public void setdMoveCrTranAmt(double dMoveCrTranAmt) {
		this.dMoveCrTranAmt = dMoveCrTranAmt;
	}

	public double getdMoveDbTranAmt() {
		return dMoveDbTranAmt;
	}

	public void setdMoveDbTranAmt(double dMoveDbTranAmt) {
		this.dMoveDbTranAmt = dMoveDbTranAmt;
	}

	public double getdUntIncrAmt() {
		return dUntIncrAmt;
	}

	public void setdUntIncrAmt(double dUntIncrAmt) {
		this.dUntIncrAmt = dUntIncrAmt;
	}
	
}
