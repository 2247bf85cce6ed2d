/*
 * Wraps a list of CreditCard objects; the one-argument constructor and the setter keep the
 * caller's list reference, not a copy, so later changes to that list show through getAcctList.
 */
package cn.com.raldato.mobilebank.per.entitiy.login;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

import java.util.List;

/**
 * 
 * 信用卡列表
 *
 */
public class CreditCardList extends BaseVo{
	
	/**
	 * 信用卡列表
	 */
	private List<CreditCard> AcctList;
	public CreditCardList(){}
	public CreditCardList(List<CreditCard> acctList) {
		this.AcctList = acctList;
	}
	public List<CreditCard> getAcctList() {
		return AcctList;
	}
	public void setAcctList(List<CreditCard> acctList) {
		this.AcctList = acctList;
	}
	@Override
	public String toString() {
		return "CreditCardList [AcctList=" + AcctList + "]";
	}
}
