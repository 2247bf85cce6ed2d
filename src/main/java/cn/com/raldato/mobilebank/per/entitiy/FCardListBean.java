/*
 * Response holder for a credit card list, also kept as one shared static instance. getInstances
 * creates that instance on its first call and returns it after that. setFcardlistbean can replace
 * it or set it to null, after which getInstances builds a fresh empty one. getFcardlistbean just
 * returns whatever is stored, possibly null.
 */
package cn.com.raldato.mobilebank.per.entitiy;

import java.util.List;

/**
 * Description 信用卡列表信息
 */
public class FCardListBean {
	private static FCardListBean fcardlistbean;

	public static FCardListBean getFcardlistbean() {
		return fcardlistbean;
	}

	public static void setFcardlistbean(FCardListBean fcardlistbean) {
		FCardListBean.fcardlistbean = fcardlistbean;
	}

	// 根据输入的证件类型加密后的密文
	private String CardIdNo;
	// 卡类
	private String CardClass;
	//返回记录条数
	private String TotalCount;
	//信用卡列表
	private List<CreditCardItem> LoopResult;
	
	public static FCardListBean getInstances() {
		if(fcardlistbean == null) {
			fcardlistbean = new FCardListBean();
		}
		return fcardlistbean;
	}
	/**
	 * 根据输入的证件类型加密后的密文
	 * @return
	 */
	public String getCardIdNo() {
		return CardIdNo;
	}


	public void setCardIdNo(String cardIdNo) {
		CardIdNo = cardIdNo;
	}


	/**
	 * 卡类
	 * @return
	 */
	public String getCardClass() {
		return CardClass;
	}


	public void setCardClass(String cardClass) {
		CardClass = cardClass;
	}


	/**
	 * 返回记录条数
	 * @return
	 */
	public String getTotalCount() {
		return TotalCount;
	}


	/**
	 * TotalCount is text and is never checked against the size of LoopResult.
	 */
	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}

	/**
	 * 信用卡列表
	 * @return
	 */
	public List<CreditCardItem> getLoopResult() {
		return LoopResult;
	}


	public void setLoopResult(List<CreditCardItem> loopResult) {
		LoopResult = loopResult;
	}
}
