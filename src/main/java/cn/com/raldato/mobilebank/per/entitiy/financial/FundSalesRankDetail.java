package cn.com.raldato.mobilebank.per.entitiy.financial;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

/**
 * @Description:基金销售排行list实体类
 */
public class FundSalesRankDetail extends BaseVo {
	/**
	 * All values are text as received. FundNav and FundIncreaseDay are not parsed, so sign and
	 * number formatting stay with the caller. There is no constructor, so every field starts null.
	 */
	private String FundNo;				//基金产品编号
	private String FundName;			//基金产品名称
	private String FundType;			//基金类型 
	private String FundNav;				//净值
	private String FundIncreaseDay;		//日涨幅
	
	
	/**   
	 * @return fundNo  
	 */
	public String getFundNo() {
		return FundNo;
	}

	
	/**   
	 * @设置 fundNo 的值   
	 * @param fundNo   
	 */
	public void setFundNo(String fundNo) {
		this.FundNo = fundNo;
	}

	
	
	/**   
	 * @return fundName  
	 */
	public String getFundName() {
		return FundName;
	}

	
	/**   
	 * @设置 fundName 的值   
	 * @param fundName   
	 */
	public void setFundName(String fundName) {
		this.FundName = fundName;
	}

	
	
	/**   
	 * @return fundType  
	 */
	public String getFundType() {
		return FundType;
	}

	
	/**   
	 * @设置 fundType 的值   
	 * @param fundType   
	 */
	public void setFundType(String fundType) {
		this.FundType = fundType;
	}

	
	
	/**   
	 * @return fundNav  
	 */
	public String getFundNav() {
		return FundNav;
	}

	
	/**   
	 * @设置 fundNav 的值   
	 * @param fundNav   
	 */
	public void setFundNav(String fundNav) {
		this.FundNav = fundNav;
	}

	
	
	/**   
	 * @return fundIncreaseDay  
	 */
	public String getFundIncreaseDay() {
		return FundIncreaseDay;
	}

	
	/**   
	 * @设置 fundIncreaseDay 的值   
	 * @param fundIncreaseDay   
	 */
	public void setFundIncreaseDay(String fundIncreaseDay) {
		this.FundIncreaseDay = fundIncreaseDay;
	}

	
}
