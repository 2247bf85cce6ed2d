/*
 * Minimal list entry pairing a credit card number with its card class. Both fields start null and
 * change only through their setters.
 */
package cn.com.raldato.mobilebank.per.entitiy;

/**
 * Description 信用卡列表
 */
public class CreditCardItem {
	// 信用卡卡号
	private String CreditCardNo;
	/**
	 * 信用卡卡号
	 * @return
	 */
	public String getCreditCardNo() {
		return CreditCardNo;
	}
	public void setCreditCardNo(String creditCardNo) {
		CreditCardNo = creditCardNo;
	}
	// 卡类
	private String CardClass;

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
}
