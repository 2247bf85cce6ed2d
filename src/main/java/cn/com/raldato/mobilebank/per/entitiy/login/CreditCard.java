/*
 * Models one credit card record as twenty-nine private String fields covering identity and status
 * codes, holder data, limits, balances with separate sign fields, and billing information. Objects
 * are built either empty through the no-argument constructor and filled by setters, or in one step
 * by the long constructor, which fills every field except BookAcctType. Accessors store and return
 * values unchanged, and toString reports only a chosen subset. CreditCardList holds a list of
 * these objects, and its own toString relies on the one defined here.
 */
package cn.com.raldato.mobilebank.per.entitiy.login;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

/**
 * 信用卡
 * 
 */
public class CreditCard extends BaseVo{
	/**
	*账户类型
	*/
	private String BookAcctType;
	/**
	 * 信用卡卡号
	 */
	private String CardNo;
	/**
	* 付款方式
	*/
	private String CardClass;
	/**
	 * 信用卡付款方式
	 */
	private String CardType;
	/**
	 * 附卡标识
	 */
	private String JointSign;
	/**
	 * 账户系统冻结码 
	 */
	private String AcctSystemBlockCode;
	/**
	 * 账户手工冻结码
	 */
	private String AcctManualBlockCode;
	/**
	 * 卡冻结代码
	 */
	private String CardBlockCode;
	/**
	 * 客户冻结代码
	 */
	private String CustomerBlockCode;
	/**
	 * 客户姓名
	 */
	private String Name;
	/**
	 * 性别
	 */
	private String Sex;
	/**
	 * 人民币金额、外币金额标识
	 */
	private String CardFlag;
    /**
     * 外币币种
     */
	private String ForeignCurrencyType;
	/**
	 * 身份证号码
	 */
	private String IdNo;
	/**
	 * 手机号码
	 */
	private String MobileNo;
    /**
     * 可用额度
     */
	private String AvailableLimit;
	/**
	 * 人民币余额
	 */
	private String Balance;
	/**
	 * 余额符号处理
	 */
	private String BalanceSign;
	/**
	 * 外币余额
	 */
	private String BalanceUSD;
	
	/**
	 * 外币余额符号处理
	 */
	private String BalanceUSDSign;
	/**
	 * 帐单日（最后还款日期）
	 */
	private String BillDate;
	/**
	 * 现金可用额度
	 */
	private String CashAvailableLimit;
	/**
	 * 信用额度 
	 */
	private String CreditLimit;
	/**
     * IC卡标志位
     */
    private String ICFlag;
	/**
	 * 第二币种帐户 可用额度
	 */
	private String SecondCurrencyAvailableLimit;
	/**
	 * 第二币种帐户 信用额度
	 */
	private String SecondCurrencyCreditLimit;
	/**
	 * 所属分行
	 */
	private String BranchId;
	/**
	 * 分期付款可用额度
	 */
	private String InstallmentsAvailableLimit;
	/**
	 * 自定义名称
	 */
	private String CardName;
	
	/**
	 * BookAcctType is reachable only through this setter and getter; neither constructor assigns
	 * it, so it reads null unless set explicitly.
	 */
	public String getBookAcctType() {
		return BookAcctType;
	}
	public void setBookAcctType(String bookAcctType) {
		BookAcctType = bookAcctType;
	}
	public String getCardNo() {
		return CardNo;
	}
	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}
	public String getCardClass() {
		return CardClass;
	}
	public void setCardClass(String cardClass) {
		CardClass = cardClass;
	}
	public String getCardType() {
		return CardType;
	}
	public void setCardType(String cardType) {
		CardType = cardType;
	}
	public String getJointSign() {
		return JointSign;
	}
	public void setJointSign(String jointSign) {
		JointSign = jointSign;
	}
	/**
	 * Four separate freeze codes exist (account system, account manual, card and customer);
	 * nothing here combines them into one status, so each is read on its own.
	 */
	public String getAcctSystemBlockCode() {
		return AcctSystemBlockCode;
	}
	public void setAcctSystemBlockCode(String acctSystemBlockCode) {
		AcctSystemBlockCode = acctSystemBlockCode;
	}
	public String getAcctManualBlockCode() {
		return AcctManualBlockCode;
	}
	public void setAcctManualBlockCode(String acctManualBlockCode) {
		AcctManualBlockCode = acctManualBlockCode;
	}
	public String getCardBlockCode() {
		return CardBlockCode;
	}
	public void setCardBlockCode(String cardBlockCode) {
		CardBlockCode = cardBlockCode;
	}
	public String getCustomerBlockCode() {
		return CustomerBlockCode;
	}
	public void setCustomerBlockCode(String customerBlockCode) {
		CustomerBlockCode = customerBlockCode;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getCardFlag() {
		return CardFlag;
	}
	public void setCardFlag(String cardFlag) {
		CardFlag = cardFlag;
	}
	public String getForeignCurrencyType() {
		return ForeignCurrencyType;
	}
	public void setForeignCurrencyType(String foreignCurrencyType) {
		ForeignCurrencyType = foreignCurrencyType;
	}
	public String getIdNo() {
		return IdNo;
	}
	public void setIdNo(String idNo) {
		IdNo = idNo;
	}
	public String getMobileNo() {
		return MobileNo;
	}
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}
	public String getAvailableLimit() {
		return AvailableLimit;
	}
	public void setAvailableLimit(String availableLimit) {
		AvailableLimit = availableLimit;
	}
	/**
	 * Balance and its sign are stored in two fields, as are BalanceUSD and BalanceUSDSign; no
	 * method joins a balance with its sign, so a caller that needs a signed amount must combine
	 * the pair itself.
	 */
	public String getBalance() {
		return Balance;
	}
	public void setBalance(String balance) {
		Balance = balance;
	}
	public String getBalanceSign() {
		return BalanceSign;
	}
	public void setBalanceSign(String balanceSign) {
		BalanceSign = balanceSign;
	}
	public String getBalanceUSD() {
		return BalanceUSD;
	}
	public void setBalanceUSD(String balanceUSD) {
		BalanceUSD = balanceUSD;
	}
	public String getBalanceUSDSign() {
		return BalanceUSDSign;
	}
	public void setBalanceUSDSign(String balanceUSDSign) {
		BalanceUSDSign = balanceUSDSign;
	}
	/**
	 * BillDate is a plain string; no date parsing or format check happens here.
	 */
	public String getBillDate() {
		return BillDate;
	}
	public void setBillDate(String billDate) {
		BillDate = billDate;
	}
	public String getCashAvailableLimit() {
		return CashAvailableLimit;
	}
	public void setCashAvailableLimit(String cashAvailableLimit) {
		CashAvailableLimit = cashAvailableLimit;
	}
	public String getCreditLimit() {
		return CreditLimit;
	}
	public void setCreditLimit(String creditLimit) {
		CreditLimit = creditLimit;
	}
	public String getICFlag() {
		return ICFlag;
	}
	public void setICFlag(String iCFlag) {
		ICFlag = iCFlag;
	}
	/**
	 * The second-currency limits are independent of AvailableLimit and CreditLimit; setting one
	 * pair leaves the other untouched.
	 */
	public String getSecondCurrencyAvailableLimit() {
		return SecondCurrencyAvailableLimit;
	}
	public void setSecondCurrencyAvailableLimit(String secondCurrencyAvailableLimit) {
		SecondCurrencyAvailableLimit = secondCurrencyAvailableLimit;
	}
	public String getSecondCurrencyCreditLimit() {
		return SecondCurrencyCreditLimit;
	}
	public void setSecondCurrencyCreditLimit(String secondCurrencyCreditLimit) {
		SecondCurrencyCreditLimit = secondCurrencyCreditLimit;
	}
	public String getBranchId() {
		return BranchId;
	}
	public void setBranchId(String branchId) {
		BranchId = branchId;
	}
	public String getInstallmentsAvailableLimit() {
		return InstallmentsAvailableLimit;
	}
	public void setInstallmentsAvailableLimit(String installmentsAvailableLimit) {
		InstallmentsAvailableLimit = installmentsAvailableLimit;
	}
	public String getCardName() {
		return CardName;
	}
	public void setCardName(String cardName) {
		CardName = cardName;
	}
	/**
	 * Copies twenty-eight arguments into the matching fields in declaration order, skipping
	 * BookAcctType. Because every parameter is a String, passing two values in the wrong order
	 * compiles and silently swaps them, for instance giving balance where balanceSign is expected,
	 * so keep the order in step when adding or removing a field. No argument is checked, so a null
	 * is stored as null.
	 */
	public CreditCard(String cardNo, String cardClass, String cardType, String jointSign, String acctSystemBlockCode, String acctManualBlockCode, String cardBlockCode, String customerBlockCode,
			String name, String sex, String cardFlag, String foreignCurrencyType, String idNo, String mobileNo, String availableLimit, String balance, String balanceSign, String balanceUSD, String balanceUSDSign, String billDate, String cashAvailableLimit, String creditLimit, String iCFlag, String secondCurrencyAvailableLimit,
			String secondCurrencyCreditLimit, String branchId, String installmentsAvailableLimit, String cardName) {
		this.CardNo = cardNo;
		this.CardClass = cardClass;
		this.CardType = cardType;
		this.JointSign = jointSign;
		this.AcctSystemBlockCode = acctSystemBlockCode;
		this.AcctManualBlockCode = acctManualBlockCode;
		this.CardBlockCode = cardBlockCode;
		this.CustomerBlockCode = customerBlockCode;
		this.Name = name;
		this.Sex = sex;
		this.CardFlag = cardFlag;
		this.ForeignCurrencyType = foreignCurrencyType;
		this.IdNo = idNo;
		this.MobileNo = mobileNo;
		this.AvailableLimit = availableLimit;
		this.Balance = balance;
		this.BalanceSign = balanceSign;
		this.BalanceUSD = balanceUSD;
		this.BalanceUSDSign = balanceUSDSign;
		this.BillDate = billDate;
		this.CashAvailableLimit = cashAvailableLimit;
		this.CreditLimit = creditLimit;
		this.ICFlag = iCFlag;
		this.SecondCurrencyAvailableLimit = secondCurrencyAvailableLimit;
		this.SecondCurrencyCreditLimit = secondCurrencyCreditLimit;
		this.BranchId = branchId;
		this.InstallmentsAvailableLimit = installmentsAvailableLimit;
		this.CardName = cardName;
	} 
	/**
	 * Leaves every field null so the object can be filled by setters alone; this is the only way
	 * to start from an empty card.
	 */
	public CreditCard() {}
	/**
	 * Prints six fields only, CardNo, CardType, Name, MobileNo, Balance and CardName, in that
	 * order; an empty object gives "CreditCard [CardNo=null, CardType=null, Name=null,
	 * MobileNo=null, Balance=null, CardName=null]". Fields added to the class do not appear here
	 * unless appended to this string, and the card number and mobile number appear in full
	 * whenever the object is logged or concatenated.
	 */
	@Override
	public String toString() {
		return "CreditCard [CardNo=" + CardNo + ", CardType=" + CardType + ", Name=" + Name + ", MobileNo=" + MobileNo + ", " + "Balance=" + Balance + ", " + "CardName=" + CardName+"]";
	} 
}
