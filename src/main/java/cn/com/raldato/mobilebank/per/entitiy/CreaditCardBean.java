/*
 * Plain holder for one credit card's details as strings, filled and read through getters and
 * setters. Every field starts as an empty string, so a getter returns "" rather than null until
 * its setter runs. Nothing is validated or converted, so amounts and statuses stay in whatever
 * text form the caller supplied.
 */
package cn.com.raldato.mobilebank.per.entitiy;

/**
 * Description 信用卡信息
 */
public class CreaditCardBean {
	// 分行号
	private String DeptId = "";
	// 卡昵称
	private String NickName = "";
	// 卡号
	private String AcctNo = "";
	// 卡类型
	private String CardClass = "";
	// 可溢缴款
	private String WisdomCardStatus = "";
	// 透支状态
	private String OverdraftStatus = "";
	// 开户机构
	private String BranchId = "";
	// 币种
	private String CurrencyType = "";
	// 账号类型
	private String AcctType = "";
	// 消费限额状态
	private String CheckStatus = "";
	// 卡产品名称
	private String CardClazzNm = "";
	// 客户名称
	private String AcctName = "";
	// 自助柜员机开通情况
	private String OtherSysFlag = "";
	// 卡状态
	private String CardType = "";
	// 可用额度
	private String CanUseBalance = "";
	// 本期帐单总额
	private String Balance = "";
	// 币种
	private String Currency = "";
	// 信用卡积分
	private String PackageContent1 = "";
	
	/**
	 * 分行号
	 * @return
	 */
	public String getDeptId() {
		return DeptId;
	}
	public void setDeptId(String deptId) {
		// Setters store the argument as given. Passing null replaces the empty-string default, so
		// a later getter can return null.
		DeptId = deptId;
	}
	/**
	 * 卡昵称
	 * @return
	 */
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	/**
	 * 卡号
	 * @return
	 */
	public String getAcctNo() {
		// The card number is held as text, so it keeps exactly the characters it was set with,
		// including any leading zeros.
		return AcctNo;
	}
	public void setAcctNo(String acctNo) {
		AcctNo = acctNo;
	}
	/**
	 * 卡类型
	 * @return
	 */
	public String getCardClass() {
		return CardClass;
	}
	public void setCardClass(String cardClass) {
		CardClass = cardClass;
	}
	/**
	 * 可溢缴款
	 * @return
	 */
	public String getWisdomCardStatus() {
		return WisdomCardStatus;
	}
	public void setWisdomCardStatus(String wisdomCardStatus) {
		WisdomCardStatus = wisdomCardStatus;
	}
	/**
	 * 透支状态
	 * @return
	 */
	public String getOverdraftStatus() {
		return OverdraftStatus;
	}
	public void setOverdraftStatus(String overdraftStatus) {
		OverdraftStatus = overdraftStatus;
	}
	/**
	 * 开户机构
	 * @return
	 */
	public String getBranchId() {
		return BranchId;
	}
	public void setBranchId(String branchId) {
		BranchId = branchId;
	}
	/**
	 * 币种
	 * @return
	 */
	public String getCurrencyType() {
		// CurrencyType and Currency are separate fields despite sharing a label; setting one
		// leaves the other unchanged.
		return CurrencyType;
	}
	public void setCurrencyType(String currencyType) {
		CurrencyType = currencyType;
	}
	/**
	 * 账号类型
	 * @return
	 */
	public String getAcctType() {
		return AcctType;
	}
	public void setAcctType(String acctType) {
		AcctType = acctType;
	}
	/**
	 * 消费限额状态
	 * @return
	 */
	public String getCheckStatus() {
		return CheckStatus;
	}
	public void setCheckStatus(String checkStatus) {
		CheckStatus = checkStatus;
	}
	/**
	 * 卡产品名称
	 * @return
	 */
	public String getCardClazzNm() {
		return CardClazzNm;
	}
	public void setCardClazzNm(String cardClazzNm) {
		CardClazzNm = cardClazzNm;
	}
	/**
	 * 客户名称
	 * @return
	 */
	public String getAcctName() {
		return AcctName;
	}
	public void setAcctName(String acctName) {
		AcctName = acctName;
	}
	/**
	 * 自助柜员机开通情况
	 * @return
	 */
	public String getOtherSysFlag() {
		return OtherSysFlag;
	}
	public void setOtherSysFlag(String otherSysFlag) {
		OtherSysFlag = otherSysFlag;
	}
	/**
	 * 卡状态
	 * @return
	 */
	public String getCardType() {
		return CardType;
	}
	public void setCardType(String cardType) {
		CardType = cardType;
	}
	/**
	 * 可用额度
	 * @return
	 */
	public String getCanUseBalance() {
		// The available limit is kept as text, so callers that compare or sum it must parse it
		// themselves.
		return CanUseBalance;
	}
	public void setCanUseBalance(String canUseBalance) {
		CanUseBalance = canUseBalance;
	}
	/**
	 * 本期帐单总额
	 * @return
	 */
	public String getBalance() {
		// Balance is also text and independent of CanUseBalance; neither is derived from the other
		// here.
		return Balance;
	}
	public void setBalance(String balance) {
		Balance = balance;
	}
	/**
	 * 币种
	 * @return
	 */
	public String getCurrency() {
		// Returns Currency, not CurrencyType; make sure you read the field that the writer
		// actually filled.
		return Currency;
	}
	public void setCurrency(String currency) {
		Currency = currency;
	}
	/**
	 * 信用卡积分
	 * @return
	 */
	public String getPackageContent1() {
		// Points are stored in PackageContent1; only the comment, not the field name, says so.
		return PackageContent1;
	}
	public void setPackageContent1(String packageContent1) {
		PackageContent1 = packageContent1;
	}
 
}
