/*
 * Groups a birth-month flag string with a list of PreGiftInfo gifts. Both start null until set,
 * and getList returns the stored list itself.
 */
package cn.com.raldato.mobilebank.per.entitiy;

import java.util.List;

public class PreGiftRedumption { 
	private String IsInBirthMonth;
	private List<PreGiftInfo> List;
	
	public PreGiftRedumption() {
	}
	
	/**
	 * 生日月标志
	 * @return
	 */
	public String getIsInBirthMonth() {
		return IsInBirthMonth;
	}
	public void setIsInBirthMonth(String isInBirthMonth) {
		IsInBirthMonth = isInBirthMonth;
	}
	
	/**
	 * 礼品列表
	 * @return
	 */
	public List<PreGiftInfo> getList() {
		return List;
	}
	public void setList(List<PreGiftInfo> list) {
		List = list;
	}  
}
