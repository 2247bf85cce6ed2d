/*
 * Wraps DropsFinancial entries with a total count held as a string and set separately, so it need
 * not match the list size.
 */
package cn.com.raldato.mobilebank.per.entitiy.financial;

import java.util.List;

public class DropsFinancialInfo {
	private String TotalCnt;//总数
	private List<DropsFinancial> List;//理财师信息list
	
	
	public String getTotalCnt() {
		return TotalCnt;
	}
	public void setTotalCnt(String totalCnt) {
		TotalCnt = totalCnt;
	}

	public List<DropsFinancial> getList() {
		return List;
	}
	public void setList(List<DropsFinancial> list) {
		List = list;
	}
}
