/*
 * Holds one hot-selling finance product as five strings, set either all at once through the
 * five-argument constructor or one by one after the no-argument one.
 */
package cn.com.raldato.mobilebank.per.entitiy.fund;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

public class FundHotFinanceInfo extends BaseVo {
//热卖理财: "FundType", "FundName", "FundNav", "FundIncreaseDay", "FundNo"

	private String FundType ;	
	private String FundName ;	
	private String FundNav ;	
	private String FundIncreaseDay;	
	private String FundNo;
	/**
	 * Parameters come in the same order as the field comment above: FundType, FundName, FundNav,
	 * FundIncreaseDay, FundNo; since all five are String, swapping two still compiles.
	 */
	public FundHotFinanceInfo(String fundType, String fundName, String fundNav,
			String fundIncreaseDay, String fundNo) {
		FundType = fundType;
		FundName = fundName;
		FundNav = fundNav;
		FundIncreaseDay = fundIncreaseDay;
		FundNo = fundNo;
	}


	/**
	 * Leaves all five fields null.
	 */
	public FundHotFinanceInfo() {
		
	}
	
	public String getFundType() {
		return FundType;
	}
	public void setFundType(String fundType) {
		FundType = fundType;
	}
	public String getFundName() {
		return FundName;
	}
	public void setFundName(String fundName) {
		FundName = fundName;
	}
	public String getFundNav() {
		return FundNav;
	}
	public void setFundNav(String fundNav) {
		FundNav = fundNav;
	}
	public String getFundIncreaseDay() {
		return FundIncreaseDay;
	}
	public void setFundIncreaseDay(String fundIncreaseDay) {
		FundIncreaseDay = fundIncreaseDay;
	}
	public String getFundNo() {
		return FundNo;
	}
	public void setFundNo(String fundNo) {
		FundNo = fundNo;
	}
	
}
