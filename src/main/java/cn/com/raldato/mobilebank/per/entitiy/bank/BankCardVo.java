/*
 * Holds one card entry for display: logo, background and card-type values, names, up to two amount
 * lines with their labels, the holder and card number, and the book account type fields. It also
 * carries three flags and references to a CommonCardList, WxtListBean or CreditCard object.
 * Instances compare by bankCardType through compareTo, so sorting a list of them orders cards by
 * that int ascending. Fields are set through the 21-argument constructor or the setters, and
 * nothing here derives one field from another.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;
import cn.com.raldato.mobilebank.per.entitiy.login.CommonCardList;
import cn.com.raldato.mobilebank.per.entitiy.login.CreditCard;
import cn.com.raldato.mobilebank.per.entitiy.login.WxtListBean;

/**
 * Ordering uses bankCardType alone, so two cards of equal type compare as 0 even when every other
 * field differs. List.sort and Collections.sort are stable, so such cards keep their existing
 * relative order.
 */
public class BankCardVo extends BaseVo implements Comparable<BankCardVo> {

    /**
     * Starts true, unlike the other two flags, so an instance from the no-argument constructor
     * reports isSupportOpen() as true until setSupportOpen(false) is called.
     */
    private boolean isSupportOpen = true;
    private boolean isXWFinancial = false;
    private boolean isNullDepositCardFlag = false;
    /**
     * None of these three references is required, and each is null until assigned; which one is
     * set is left to the caller.
     */
    private CommonCardList commonCardList;
    private WxtListBean wxtListBean;
    private CreditCard creditCard;
    /**
     * 银行卡logo的前景图
     */
    private int bankCardLogoIconId;
    /**
     * 银行卡logo的背景图
     */
    private int bankCardLogoBgId;

    /**
     * 银行卡背景图
     */
    private int bankCardBgId;

    /**
     * 银行卡的名称
     */
    private String bankCardName;

    /**
     * 银行卡的类型，用于排序
     */
    private int bankCardType;

    /**
     * 银行卡的类型名称
     */
    private String bankCardTypeName;

    /**
     * 账户金额
     */
    private String bankCardMoney;
    /**
     * 第二行账户金额
     */
    private String bankCardMoney2;
    /**
     * 账户金额名称
     */
    private String bankCardMoneyName;
    /**
     * 第二行账户金额名称
     */
    private String bankCardMoneyName2;

    /**
     * 银行卡持有人
     */
    private String bankCardUserName;

    /**
     * 银行卡号
     */
    private String bankCardNumberl;

    /**
     * Capitalised BookAcctType and BookAcctTypeName sit next to the lower-case acctType; their
     * setters assign without this. because each parameter starts with a lower-case letter.
     */
    private String BookAcctType;
    private String BookAcctTypeName;
    private String acctType;

    /**
     * Leaves the ints at 0, the strings and references null, isSupportOpen true and the other two
     * flags false.
     */
    public BankCardVo() {

    }

    /**
     * Takes twenty-one positional arguments in field declaration order, with runs of adjacent ints
     * and Strings, so swapped values of the same type compile unnoticed.
     */
    public BankCardVo(boolean isSupportOpen, boolean isXWFinancial, boolean isNullDepositCardFlag, CommonCardList commonCardList, WxtListBean wxtListBean, CreditCard creditCard, int bankCardLogoIconId, int bankCardLogoBgId, int bankCardBgId, String bankCardName, int bankCardType, String bankCardTypeName, String bankCardMoney, String bankCardMoney2, String bankCardMoneyName, String bankCardMoneyName2, String bankCardUserName, String bankCardNumberl, String BookAcctType, String BookAcctTypeName, String acctType) {
        this.isSupportOpen = isSupportOpen;
        this.isXWFinancial = isXWFinancial;
        this.isNullDepositCardFlag = isNullDepositCardFlag;
        this.commonCardList = commonCardList;
        this.wxtListBean = wxtListBean;
        this.creditCard = creditCard;
        this.bankCardLogoIconId = bankCardLogoIconId;
        this.bankCardLogoBgId = bankCardLogoBgId;
        this.bankCardBgId = bankCardBgId;
        this.bankCardName = bankCardName;
        this.bankCardType = bankCardType;
        this.bankCardTypeName = bankCardTypeName;
        this.bankCardMoney = bankCardMoney;
        this.bankCardMoney2 = bankCardMoney2;
        this.bankCardMoneyName = bankCardMoneyName;
        this.bankCardMoneyName2 = bankCardMoneyName2;
        this.bankCardUserName = bankCardUserName;
        this.bankCardNumberl = bankCardNumberl;
        this.BookAcctType = BookAcctType;
        this.BookAcctTypeName = BookAcctTypeName;
        this.acctType = acctType;
    }

    public String getBookAcctType() {
        return BookAcctType;
    }

    public void setBookAcctType(String bookAcctType) {
        BookAcctType = bookAcctType;
    }

    public String getBookAcctTypeName() {
        return BookAcctTypeName;
    }

    public void setBookAcctTypeName(String bookAcctTypeName) {
        BookAcctTypeName = bookAcctTypeName;
    }

    public String getAcctType() {
        return acctType;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    /**
     * JavaBeans introspection names this property supportOpen, taken from isSupportOpen() and
     * setSupportOpen rather than from the field; the same rule gives XWFinancial and
     * nullDepositCardFlag for the other two flags.
     */
    public boolean isSupportOpen() {
        return isSupportOpen;
    }

    public void setSupportOpen(boolean supportOpen) {
        isSupportOpen = supportOpen;
    }

    public boolean isXWFinancial() {
        return isXWFinancial;
    }

    public String getBankCardMoney2() {
        return bankCardMoney2;
    }

    public void setBankCardMoney2(String bankCardMoney2) {
        this.bankCardMoney2 = bankCardMoney2;
    }

    public String getBankCardMoneyName() {
        return bankCardMoneyName;
    }

    public void setBankCardMoneyName(String bankCardMoneyName) {
        this.bankCardMoneyName = bankCardMoneyName;
    }

    public String getBankCardMoneyName2() {
        return bankCardMoneyName2;
    }

    public void setBankCardMoneyName2(String bankCardMoneyName2) {
        this.bankCardMoneyName2 = bankCardMoneyName2;
    }

    public void setXWFinancial(boolean XWFinancial) {
        isXWFinancial = XWFinancial;
    }

    public CommonCardList getCommonCardList() {
        return commonCardList;
    }

    public void setCommonCardList(CommonCardList commonCardList) {
        this.commonCardList = commonCardList;
    }

    public WxtListBean getWxtListBean() {
        return wxtListBean;
    }

    public void setWxtListBean(WxtListBean wxtListBean) {
        this.wxtListBean = wxtListBean;
    }

    public int getBankCardLogoIconId() {
        return bankCardLogoIconId;
    }

    public void setBankCardLogoIconId(int bankCardLogoIconId) {
        this.bankCardLogoIconId = bankCardLogoIconId;
    }

    public int getBankCardLogoBgId() {
        return bankCardLogoBgId;
    }

    public void setBankCardLogoBgId(int bankCardLogoBgId) {
        this.bankCardLogoBgId = bankCardLogoBgId;
    }

    public int getBankCardBgId() {
        return bankCardBgId;
    }

    public void setBankCardBgId(int bankCardBgId) {
        this.bankCardBgId = bankCardBgId;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    public int getBankCardType() {
        return bankCardType;
    }

    public void setBankCardType(int bankCardType) {
        this.bankCardType = bankCardType;
    }

    public String getBankCardTypeName() {
        return bankCardTypeName;
    }

    public void setBankCardTypeName(String bankCardTypeName) {
        this.bankCardTypeName = bankCardTypeName;
    }

    public String getBankCardMoney() {
        return bankCardMoney;
    }

    public void setBankCardMoney(String bankCardMoney) {
        this.bankCardMoney = bankCardMoney;
    }

    public String getBankCardUserName() {
        return bankCardUserName;
    }

    public void setBankCardUserName(String bankCardUserName) {
        this.bankCardUserName = bankCardUserName;
    }

    public String getBankCardNumberl() {
        return bankCardNumberl;
    }

    public void setBankCardNumberl(String bankCardNumberl) {
        this.bankCardNumberl = bankCardNumberl;
    }

    public boolean isNullDepositCardFlag() {
        return isNullDepositCardFlag;
    }

    public void setNullDepositCardFlag(boolean nullDepositCardFlag) {
        isNullDepositCardFlag = nullDepositCardFlag;
    }

    /**
     * Returns this card's type minus the other card's type: a card of type 1 against one of type 3
     * gives -2, so type 1 sorts first. The sign is correct only while the difference fits in an
     * int, as it does for small type codes. Passing null throws NullPointerException at
     * another.getBankCardType().
     */
    @Override
    public int compareTo(BankCardVo another) {
        return this.getBankCardType() - another.getBankCardType();
    }
}
