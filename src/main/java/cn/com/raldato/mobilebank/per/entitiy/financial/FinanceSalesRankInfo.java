/*
 * Holds the finance sales ranking list, normally through one shared instance.
 */
package cn.com.raldato.mobilebank.per.entitiy.financial;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

import java.util.List;

/**
 * @Description:理财销售排行实体类
 */
public class FinanceSalesRankInfo extends BaseVo{
	
	private List<FinanceSalesRankDetail> List;	//报文详情
	private static FinanceSalesRankInfo financesalesrankinfo = null;
	
	/**
	 * Builds the instance on the first call and returns that same object afterwards, so a list set
	 * by one caller is seen by all; objects made with new stay separate.
	 */
	public static FinanceSalesRankInfo getInstances(){
		if(financesalesrankinfo == null){
			financesalesrankinfo = new FinanceSalesRankInfo();
		}
		return financesalesrankinfo;
	}
	/**   
	 * @return List  
	 */
	public List<FinanceSalesRankDetail> getList() {
		return List;
	}

	
	/**   
	 * @设置 List 的值   
	 * @param List   
	 */
	public void setList(List<FinanceSalesRankDetail> List) {
		this.List = List;
	}

	
}
