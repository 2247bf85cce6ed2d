/*
 * Holds one product's spread record as a plain bean, with no logic besides get/set pairs and
 * toString. The kind and online status are ints; the code, name, two pricing standards, quote and
 * spread digits, start and end date and time, deal price date and two eight-value rate series are
 * strings. Setters store values as given, nulls included, with no checks. toString puts together a
 * one-line text for logging.
 */
package com.raldato.invest.model;

/**
 * 点差数据
 *
 */
public class Spreads {
	
	/**
	 * Stays 0, like OnLine, until set, while every String field starts as null.
	 */
	private int ProKind;		//产品类别
	private String ProdCode;	//产品代码
	private String ProdName;	//产品名称
	private String CsRate1;		//计价标准1
	private String CsRate2;		//计价标准2
	/**
	 * Kept as text, so a caller must parse it before using it as a digit count.
	 */
	private String UIDigit;		//报价小数位
	private String RateDigit;	//点差小数位
	/**
	 * Stored as a bare int; this class gives its values no meaning.
	 */
	private int OnLine;			//在线状态
	/**
	 * These five date and time strings have getters and setters but are left out of toString.
	 */
	private String EndTime;
	private String EndDate;
	private String DealPriceDate;
	private String StartTime;
	private String StartDate;
	/**
	 * Rateb through Rateb7 form one series of eight values, stored separately with no array or
	 * index access.
	 */
	private String Rateb;
	private String Rateb1;
	private String Rateb2;
	private String Rateb3;
	private String Rateb4;
	private String Rateb5;
	private String Rateb6;
	private String Rateb7;
	private String Rateq;

	/**
	 * Rateq1 through Rateq7 follow Rateq as the second eight-value series, built the same way as
	 * the Rateb set.
	 */
	private String Rateq1;
	private String Rateq2;
	private String Rateq3;
	private String Rateq4;
	private String Rateq5;
	private String Rateq6;
	private String Rateq7;

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getDealPriceDate() {
		return DealPriceDate;
	}

	public void setDealPriceDate(String dealPriceDate) {
		DealPriceDate = dealPriceDate;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public int getProKind() {
		return ProKind;
	}

	public void setProKind(int proKind) {
		ProKind = proKind;
	}

	public String getProdCode() {
		return ProdCode;
	}

	public void setProdCode(String prodCode) {
		ProdCode = prodCode;
	}

	public String getProdName() {
		return ProdName;
	}

	public void setProdName(String prodName) {
		ProdName = prodName;
	}

	/**
	 * 计价标准1
	 */
	public String getCsRate1() {
		return CsRate1;
	}

	public void setCsRate1(String csRate1) {
		CsRate1 = csRate1;
	}

	/**
	 * 报价小数位
	 */
	public String getUIDigit() {
		return UIDigit;
	}

	public void setUIDigit(String uIDigit) {
		UIDigit = uIDigit;
	}
	/**
	 * 点差小数位
	 */
	public String getRateDigit() {
		return RateDigit;
	}

	public void setRateDigit(String rateDigit) {
		RateDigit = rateDigit;
	}

	/**
	 * 计价标准2
	 */
	public String getCsRate2() {
		return CsRate2;
	}

	public void setCsRate2(String csRate2) {
		CsRate2 = csRate2;
	}

	/**
	 * Returns the stored int unchanged, 0 if never set.
	 */
	public int getOnLine() {
		return OnLine;
	}

	public void setOnLine(int onLine) {
		OnLine = onLine;
	}

	/**
	 * Returns the string exactly as stored; no number is parsed from it.
	 */
	public String getRateb() {
		return Rateb;
	}

	public void setRateb(String rateb) {
		Rateb = rateb;
	}

	public String getRateb1() {
		return Rateb1;
	}

	public void setRateb1(String rateb1) {
		Rateb1 = rateb1;
	}

	public String getRateb2() {
		return Rateb2;
	}

	public void setRateb2(String rateb2) {
		Rateb2 = rateb2;
	}

	public String getRateb3() {
		return Rateb3;
	}

	public void setRateb3(String rateb3) {
		Rateb3 = rateb3;
	}

	public String getRateb4() {
		return Rateb4;
	}

	public void setRateb4(String rateb4) {
		Rateb4 = rateb4;
	}

	public String getRateb5() {
		return Rateb5;
	}

	public void setRateb5(String rateb5) {
		Rateb5 = rateb5;
	}

	public String getRateb6() {
		return Rateb6;
	}

	public void setRateb6(String rateb6) {
		Rateb6 = rateb6;
	}

	public String getRateb7() {
		return Rateb7;
	}

	public void setRateb7(String rateb7) {
		Rateb7 = rateb7;
	}

	public String getRateq() {
		return Rateq;
	}

	public void setRateq(String rateq) {
		Rateq = rateq;
	}

	public String getRateq1() {
		return Rateq1;
	}

	public void setRateq1(String rateq1) {
		Rateq1 = rateq1;
	}

	public String getRateq2() {
		return Rateq2;
	}

	public void setRateq2(String rateq2) {
		Rateq2 = rateq2;
	}

	public String getRateq3() {
		return Rateq3;
	}

	public void setRateq3(String rateq3) {
		Rateq3 = rateq3;
	}

	public String getRateq4() {
		return Rateq4;
	}

	public void setRateq4(String rateq4) {
		Rateq4 = rateq4;
	}

	public String getRateq5() {
		return Rateq5;
	}

	public void setRateq5(String rateq5) {
		Rateq5 = rateq5;
	}

	public String getRateq6() {
		return Rateq6;
	}

	public void setRateq6(String rateq6) {
		Rateq6 = rateq6;
	}

	public String getRateq7() {
		return Rateq7;
	}

	public void setRateq7(String rateq7) {
		Rateq7 = rateq7;
	}

	@Override
	public String toString() {
		// Labels the code and name fields in two scripts and prints null fields as "null"; the
		// date and time fields do not appear.
		return "Spreads [ProKind=" + ProKind + ", \u4ea7\u54c1\u4ee3\u7801/ProdCode="
				+ ProdCode + ", /\u4ea7\u54c1\u540d\u79f0ProdName=" + ProdName + ", CsRate1="
				+ CsRate1 + ", UIDigit=" + UIDigit + ", RateDigit="
				+ RateDigit + ", CsRate2=" + CsRate2 + ", OnLine=" + OnLine
				+ ", Rateb=" + Rateb + ", Rateb1=" + Rateb1 + ", Rateb2="
				+ Rateb2 + ", Rateb3=" + Rateb3 + ", Rateb4=" + Rateb4
				+ ", Rateb5=" + Rateb5 + ", Rateb6=" + Rateb6 + ", Rateb7="
				+ Rateb7 + ", Rateq=" + Rateq + ", Rateq1=" + Rateq1
				+ ", Rateq2=" + Rateq2 + ", Rateq3=" + Rateq3 + ", Rateq4="
				+ Rateq4 + ", Rateq5=" + Rateq5 + ", Rateq6=" + Rateq6
				+ ", Rateq7=" + Rateq7 + "]";
	}

	
}
