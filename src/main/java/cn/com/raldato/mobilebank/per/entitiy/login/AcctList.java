/*
 * Carries the details of a single account as seventeen private String fields, including number,
 * holder name, branches, status and freeze flags, currency and balances, each reachable only
 * through its own getter and setter. Nothing is validated, converted or defaulted: every field is
 * null until its setter runs, and each getter returns exactly what was stored. The field names
 * match CommonCardList one for one, and DeviceBindBean holds a list of these objects.
 */
package cn.com.raldato.mobilebank.per.entitiy.login;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

/**
 * Each accessor pair below touches only its own field, so the order of setter calls never matters
 * and a partly filled object is legal.
 */
public class AcctList extends BaseVo{ 
	
	/**
	 * Fixed version number; it affects Java serialization only if BaseVo implements Serializable,
	 * and changing it makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 2L;
	/**
	 * 卡类型
	 */
	private String AcctKind;

	/**
	 * 归属机构
	 */
	private String DeptId;

	/**
	 * 卡自定义名
	 */
	private String NickName;

	/**
	 * 产品代码
	 */
	private String CardClass;

	/**
	 * 账号
	 */
	private String AcctNo;

	/**
	 * 账户状态
	 */
	private String WisdomCardStatus;

	/**
	 * 账户科目代码 
	 */
	private String AcctType;

	/**
	 * 账户币种    
	 */
	private String CurrencyType;


	/**
	 * 开户机构
	 */
	private String BranchId;

	/**
	 * 透支性质
	 */
	private String OverdraftStatus;

	/**
	 * 是否冻结
	 */
	private String CheckStatus;


	/**
	 *户名   
	 */
	private String AcctName;

	/**
	 * 其他系统标志
	 */
	private String OtherSysFlag;

	/**
	 * 卡类型
	 */
	private String CardType;

	/**
	 * 可用余额
	 */
	private String CanUseBalance;

	/**
	 * 币种
	 */
	private String Currency;

	/**
	 * 余额
	 */
	private String Balance;

	/**
	 * AcctKind and CardType both carry the card-type comment yet are independent fields, so a
	 * caller that sets one does not fill the other.
	 */
	public String getAcctKind() {
		return AcctKind;
	}

	public void setAcctKind(String acctKind) {
		AcctKind = acctKind;
	}

	public String getDeptId() {
		return DeptId;
	}

	public void setDeptId(String deptId) {
		DeptId = deptId;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getCardClass() {
		return CardClass;
	}

	public void setCardClass(String cardClass) {
		CardClass = cardClass;
	}

	public String getAcctNo() {
		return AcctNo;
	}

	public void setAcctNo(String acctNo) {
		AcctNo = acctNo;
	}

	public String getWisdomCardStatus() {
		return WisdomCardStatus;
	}

	public void setWisdomCardStatus(String wisdomCardStatus) {
		WisdomCardStatus = wisdomCardStatus;
	}

	public String getAcctType() {
		return AcctType;
	}

	public void setAcctType(String acctType) {
		AcctType = acctType;
	}

	/**
	 * CurrencyType and Currency are likewise separate; reading one never falls back to the other
	 * when it is null.
	 */
	public String getCurrencyType() {
		return CurrencyType;
	}

	public void setCurrencyType(String currencyType) {
		CurrencyType = currencyType;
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

	/**
	 * Balances are kept as text, so digits, decimal point or sign arrive and leave unchanged and
	 * any arithmetic must parse them first, for example "1000.50" stays the string "1000.50".
	 */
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
