/*
 * Holds the fund sales ranking list, normally through one shared instance.
 */
package cn.com.raldato.mobilebank.per.entitiy.financial;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

import java.util.List;

/**
 * @Description:基金销售排行实体类
 */
public class FundSalesRankInfo extends BaseVo{
	
	private List<FundSalesRankDetail> List;	//报文详情
	private static FundSalesRankInfo fundsalesrankinfo = null;
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards, so a list
	 * set by one caller is seen by all; objects made with new stay separate.
	 */
	public static FundSalesRankInfo getInstances(){
		if(fundsalesrankinfo == null){
			fundsalesrankinfo = new FundSalesRankInfo();
		}
		return fundsalesrankinfo;
	}
	
	/**   
	 * @return List  
	 */
	public List<FundSalesRankDetail> getList() {
		return List;
	}

	
	/**   
	 * @设置 List 的值   
	 * @param List   
	 */
	public void setList(List<FundSalesRankDetail> List) {
		this.List = List;
	}

	
	
}
