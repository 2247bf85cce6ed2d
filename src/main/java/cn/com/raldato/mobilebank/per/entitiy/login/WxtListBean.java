/*
 * Describes one entry of the WXT account list that LoginBean holds in WXTLIST: account number,
 * name, type, branch, card type and status, currency, and balances. All values are strings as
 * received, so callers must parse amounts and compare codes with equals. Getters return null for
 * any field that was never set.
 */
package cn.com.raldato.mobilebank.per.entitiy.login;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

public class WxtListBean extends BaseVo{
	private static final long serialVersionUID = 98765432L;
	

	private String AcctType;//AcctType――账户类别
	private String AcctNo;//AcctNo——账号
	private String BranchId;//BranchId――所属营业行
	private String    OverdraftStatus   ;//OverdraftStatus ―是否签订透支协议
	private String CheckStatus;//CheckStatus――核查状态
	private String  AcctName      ;//AcctName账户名称
	private String OtherSysFlag;//OtherSysFlag――是否电子账户
	
	private String CardType;//CardType ――待定新增 AcctKind(卡类型)（待定）
	/**
	 * CurrencyType and Currency are separate fields set independently; nothing keeps them in
	 * agreement.
	 */
	private String CurrencyType;//CurrencyType（账户币种）--移动开发次卡币种，所以新增
	//02：美元现钞；01：美元钞汇 4:港币元
	private String WisdomCardStatus;//（待定）CardStatus（卡状态）-- 0:正常 1:不正常（未开通、挂失、销卡）
	/**
	 * Both balances are text, so compare or add them only after parsing, and expect null when they
	 * were never set.
	 */
	private String CanUseBalance;
	private String Currency;
	private String Balance;
	
	private String AcctKind;
	public String getAcctKind() {
		return AcctKind;
	}
	/**
	 * The parameter has the field's name, so this is needed here; a bare AcctKind = AcctKind would
	 * leave the field unchanged.
	 */
	public void setAcctKind(String AcctKind) {
		this.AcctKind = AcctKind;
	}
	private String DeptId;
	public String getDeptId() {
		return DeptId;
	}
	public void setDeptId(String DeptId) {
		this.DeptId = DeptId;
	}
	private String NickName;
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String NickName) {
		this.NickName = NickName;
	}
	private String CardClass;
	public String getCardClass() {
		return CardClass;
	}
	public void setCardClass(String CardClass) {
		this.CardClass = CardClass;
	}
	
	public String getCurrencyType() {
		return CurrencyType;
	}
	public void setCurrencyType(String currencyType) {
		CurrencyType = currencyType;
	}
	public String getWisdomCardStatus() {
		return WisdomCardStatus;
	}
	public void setWisdomCardStatus(String wisdomCardStatus) {
		WisdomCardStatus = wisdomCardStatus;
	}
	public String getAcctNo() {
		return AcctNo;
	}
	public void setAcctNo(String acctNo) {
		AcctNo = acctNo;
	}
	public String getAcctType() {
		return AcctType;
	}
	public void setAcctType(String acctType) {
		AcctType = acctType;
	}
	public String getBranchId() {
		return BranchId;
	}
	public void setBranchId(String branchId) {
		BranchId = branchId;
	}
	public String getOverdraftStatus() {
		return OverdraftStatus;
	}
	public void setOverdraftStatus(String overdraftStatus) {
		OverdraftStatus = overdraftStatus;
	}
	public String getCheckStatus() {
		return CheckStatus;
	}
	public void setCheckStatus(String checkStatus) {
		CheckStatus = checkStatus;
	}
	public String getAcctName() {
		return AcctName;
	}
	public void setAcctName(String acctName) {
		AcctName = acctName;
	}
	public String getOtherSysFlag() {
		return OtherSysFlag;
	}
	public void setOtherSysFlag(String otherSysFlag) {
		OtherSysFlag = otherSysFlag;
	}
	public String getCardType() {
		return CardType;
	}
	public void setCardType(String cardType) {
		CardType = cardType;
	}
	public String getCanUseBalance() {
		return CanUseBalance;
	}
	public void setCanUseBalance(String canUseBalance) {
		CanUseBalance = canUseBalance;
	}
	public String getCurrency() {
		return Currency;
	}
	public void setCurrency(String currency) {
		Currency = currency;
	}
	public String getBalance() {
		return Balance;
	}
	public void setBalance(String balance) {
		Balance = balance;
	}

}
