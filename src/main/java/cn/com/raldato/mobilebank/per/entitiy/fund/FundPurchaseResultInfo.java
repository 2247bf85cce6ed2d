/*
 * Gathers the result of a fund purchase: day count, serial, fund and trade names, buymoney, the
 * three strings gotoJJSY, gotoCCXQ and gotoSPCX, and a list of FundHotFinanceInfo entries. Every
 * field except the list is a string, so buymoney is text and must be parsed before any arithmetic.
 */
package cn.com.raldato.mobilebank.per.entitiy.fund;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

import java.util.ArrayList;

public class FundPurchaseResultInfo extends BaseVo {
	
	//*****************************以下为基金购买结果的相关信息*************************************
	private String day;//天数
	private String serial;
	private String fundname;
	private String tradename;
	private String buymoney;


	private String   gotoJJSY;	
	private String   gotoCCXQ;	
	private String   gotoSPCX;


	/**
	 * Typed as ArrayList rather than List, so the constructor and setter accept only that class or
	 * its subclasses.
	 */
	private ArrayList<FundHotFinanceInfo>   HotFinance;//热卖理财的信息
	

	/**
	 * Sets all nine fields; hotFinance is stored as the same ArrayList reference, so changes the
	 * caller makes to it afterwards show through getHotFinance.
	 */
	public FundPurchaseResultInfo(String day, String serial, String fundname,
			String tradename, String buymoney, 
			String gotoJJSY, String gotoCCXQ, String gotoSPCX,
			ArrayList<FundHotFinanceInfo> hotFinance) {
		this.day = day;
		this.serial = serial;
		this.fundname = fundname;
		this.tradename = tradename;
		this.buymoney = buymoney;

		this.gotoJJSY = gotoJJSY;
		this.gotoCCXQ = gotoCCXQ;
		this.gotoSPCX = gotoSPCX;
		HotFinance = hotFinance;
	}

	/**
	 * Leaves every field null, including HotFinance, so getHotFinance must be null-checked before
	 * iterating.
	 */
	public FundPurchaseResultInfo() {

	}
	
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getSerial() {
		return serial;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	public String getFundname() {
		return fundname;
	}
	public void setFundname(String fundname) {
		this.fundname = fundname;
	}
	public String getTradename() {
		return tradename;
	}
	public void setTradename(String tradename) {
		this.tradename = tradename;
	}
	public String getBuymoney() {
		return buymoney;
	}
	public void setBuymoney(String buymoney) {
		this.buymoney = buymoney;
	}

	public String getGotoJJSY() {
		return gotoJJSY;
	}
	public void setGotoJJSY(String gotoJJSY) {
		this.gotoJJSY = gotoJJSY;
	}
	
	public String getGotoCCXQ() {
		return gotoCCXQ;
	}
	public void setGotoCCXQ(String gotoCCXQ) {
		this.gotoCCXQ = gotoCCXQ;
	}
	
	public String getGotoSPCX() {
		return gotoSPCX;
	}
	public void setGotoSPCX(String gotoSPCX) {
		this.gotoSPCX = gotoSPCX;
	}
	
	public ArrayList<FundHotFinanceInfo> getHotFinance() {
		return HotFinance;
	}
	public void setHotFinance(ArrayList<FundHotFinanceInfo> hotFinance) {
		HotFinance = hotFinance;
	}
	
}
