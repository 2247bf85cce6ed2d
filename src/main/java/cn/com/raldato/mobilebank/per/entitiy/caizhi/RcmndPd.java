/*
 * Describes one recommended product as a set of text fields with a getter and setter for each;
 * InvestmentAnalysis keeps these objects in its list. Nothing is validated or parsed, so rates,
 * ratios and the time field are carried exactly as received, including null. The only constructor
 * is the implicit empty one, so every field starts null until its setter runs.
 */
package cn.com.raldato.mobilebank.per.entitiy.caizhi;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

/**
 * 
 * 投资产品分析推送产品列表的实体类
 * 
 */
public class RcmndPd extends BaseVo {

	/**
	 * If instances are serialized, Java compares this number between writer and reader. Changing
	 * it makes previously written forms unreadable.
	 */
	private static final long serialVersionUID = 4354321L;

	private String RcmndPdId;
	private String RcmndPdName;
	private String RcmndPdType;
	/**
	 * Kept as text: a value such as 4.5 must be parsed by the caller, and a non-numeric string
	 * fails only at that point.
	 */
	private String ExceptPdPfRate;
	private String PdRiskLevel;
	private String PdFluidity;
	private String DataTime;
	/**
	 * Also kept as text with no range enforced, so a percentage-like value and a fraction are both
	 * accepted unchanged.
	 */
	private String RcmndPdRatio;
	private String ProductClass;
	private String FinanceSelectType;
	private String Currency;//币种
	private String CashRemitFlag;
	public String getRcmndPdId() {
		return RcmndPdId;
	}
	public void setRcmndPdId(String rcmndPdId) {
		RcmndPdId = rcmndPdId;
	}
	public String getRcmndPdName() {
		return RcmndPdName;
	}
	public void setRcmndPdName(String rcmndPdName) {
		RcmndPdName = rcmndPdName;
	}
	public String getRcmndPdType() {
		return RcmndPdType;
	}
	public void setRcmndPdType(String rcmndPdType) {
		RcmndPdType = rcmndPdType;
	}
	public String getExceptPdPfRate() {
		return ExceptPdPfRate;
	}
	public void setExceptPdPfRate(String exceptPdPfRate) {
		ExceptPdPfRate = exceptPdPfRate;
	}
	public String getPdRiskLevel() {
		return PdRiskLevel;
	}
	public void setPdRiskLevel(String pdRiskLevel) {
		PdRiskLevel = pdRiskLevel;
	}
	public String getPdFluidity() {
		return PdFluidity;
	}
	public void setPdFluidity(String pdFluidity) {
		PdFluidity = pdFluidity;
	}
	public String getDataTime() {
		return DataTime;
	}
	public void setDataTime(String dataTime) {
		DataTime = dataTime;
	}
	public String getRcmndPdRatio() {
		return RcmndPdRatio;
	}
	public void setRcmndPdRatio(String rcmndPdRatio) {
		RcmndPdRatio = rcmndPdRatio;
	}
	public String getProductClass() {
		return ProductClass;
	}
	public void setProductClass(String productClass) {
		ProductClass = productClass;
	}
	public String getFinanceSelectType() {
		return FinanceSelectType;
	}
	public void setFinanceSelectType(String financeSelectType) {
		FinanceSelectType = financeSelectType;
	}
	public String getCurrency() {
		return Currency;
	}
	public void setCurrency(String currency) {
		Currency = currency;
	}
	public String getCashRemitFlag() {
		return CashRemitFlag;
	}
	public void setCashRemitFlag(String cashRemitFlag) {
		CashRemitFlag = cashRemitFlag;
	}
}
