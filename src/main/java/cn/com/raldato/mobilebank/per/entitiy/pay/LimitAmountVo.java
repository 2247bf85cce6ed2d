/*
 * Holds the minimum and maximum amounts allowed for a scan-code transaction, each kept as a whole
 * number.
 */
package cn.com.raldato.mobilebank.per.entitiy.pay;

import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;

/**
 * 扫码交易限额信息
 * 
 */

public class LimitAmountVo extends BaseEntity {

	/**
	 * Both limits are primitive ints, so an unset limit reads as 0 rather than null.
	 */
	private int QRCodeMin; //扫码交易最小限额
	private int QRCodeMax; //扫码交易最大限额
	
	
	public int getQRCodeMax() {
		return QRCodeMax;
	}
	public void setQRCodeMax(int qRCodeMax) {
		QRCodeMax = qRCodeMax;
	}
	public int getQRCodeMin() {
		return QRCodeMin;
	}
	public void setQRCodeMin(int qRCodeMin) {
		QRCodeMin = qRCodeMin;
	}
	
	
}
