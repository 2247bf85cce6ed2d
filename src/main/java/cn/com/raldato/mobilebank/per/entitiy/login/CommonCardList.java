/*
 * Describes one entry of a commonly used card list with the same seventeen String field names as
 * AcctList, each behind a getter and setter that store and return the value unchanged. The two
 * classes share no code, so a field added to one is not present in the other unless added there
 * too. DeviceBindBean keeps a list of these objects in its COMMONCARDLIST property.
 */
package cn.com.raldato.mobilebank.per.entitiy.login;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

public class CommonCardList extends BaseVo{
	
	/**
	 * Serialization version distinct from AcctList's; it matters only if BaseVo is Serializable,
	 * and altering it stops instances serialized before the change from being read back.
	 */
	private static final long serialVersionUID = 23242342321L;
	/**
	 * 卡类型
	 */
	private String AcctKind;
	
	/**
	 * 自定义名称
	 */
	private String NickName;

	/**
	 * 产品代码
	 */
	private String CardClass;

	/**
	 * 归属机构
	 */
	private String DeptId;

	/**
	 * 账号
	 */
	private String AcctNo;

	/**
	 * 账户类型
	 */
	private String AcctType;

	/**
	 * 账户状态
	 */
	private String WisdomCardStatus;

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
	 * 户名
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
	 * AcctKind and CardType are documented alike but stored apart; filling one leaves the other
	 * null.
	 */
	public String getAcctKind() {
		return AcctKind;
	}

	public void setAcctKind(String acctKind) {
		AcctKind = acctKind;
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

	public String getDeptId() {
		return DeptId;
	}

	public void setDeptId(String deptId) {
		DeptId = deptId;
	}

	public String getAcctNo() {
		return AcctNo;
	}

	/**
	 * The account number is held as text, so leading zeros survive, e.g. "0012" is not shortened
	 * to "12".
	 */
	public void setAcctNo(String acctNo) {
		AcctNo = acctNo;
	}

	public String getAcctType() {
		return AcctType;
	}

	public void setAcctType(String acctType) {
		AcctType = acctType;
	}

	public String getWisdomCardStatus() {
		return WisdomCardStatus;
	}

	public void setWisdomCardStatus(String wisdomCardStatus) {
		WisdomCardStatus = wisdomCardStatus;
	}

	/**
	 * CurrencyType and Currency are also two unrelated slots with no fallback between them.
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
	 * Available balance and balance are text values kept as given; "0.00" and "0" stay different
	 * strings, so compare them numerically only after parsing.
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
