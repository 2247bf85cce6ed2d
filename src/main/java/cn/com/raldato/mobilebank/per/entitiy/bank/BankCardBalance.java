/*
 * Holds one balance reply for an account: the session id, the account number and type, the
 * response code, status and message, and the transaction sequence number and name. It also holds a
 * currency, the available and total balance, and a list of BankCardBalanceList rows. It can be
 * built empty or filled in one constructor call, and toString renders every field, nested rows
 * included, on one line.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

import java.util.List;

public class BankCardBalance extends BaseVo {

    private String JSESSIONID;
    private String AcctNo;
    private String ResponseCode;
    private String TransSeqNo;
    private String STATUS;
    private String ResponseMsg;
    private String AcctType;
    private String CurrencyType;
    private String TransName;
    private String CurrencyNo;
    private String CanUseBalance;
    private String Balance;
    /**
     * The field shares the name of its type; Java reads the name as the type in declarations and
     * as this field in expressions.
     */
    private List<BankCardBalanceList> List;

    /**
     * Leaves every field null.
     */
    public BankCardBalance() {
        super();
    }

    /**
     * Takes thirteen positional arguments, twelve of them Strings, so swapped strings compile
     * silently. The list comes twelfth, before Balance, unlike the field order. Its type is
     * written in full as java.util.List, the same type the field uses.
     */
    public BankCardBalance(String JSESSIONID, String AcctNo, String ResponseCode, String TransSeqNo, String STATUS, String ResponseMsg, String AcctType, String CurrencyType, String TransName, String CurrencyNo, String CanUseBalance, java.util.List<BankCardBalanceList> list, String Balance) {
        super();
        this.JSESSIONID = JSESSIONID;
        this.AcctNo = AcctNo;
        this.ResponseCode = ResponseCode;
        this.TransSeqNo = TransSeqNo;
        this.STATUS = STATUS;
        this.ResponseMsg = ResponseMsg;
        this.AcctType = AcctType;
        this.CurrencyType = CurrencyType;
        this.TransName = TransName;
        this.CurrencyNo = CurrencyNo;
        this.CanUseBalance = CanUseBalance;
        // No this. is needed because the parameter is the lower-case list while the field is List;
        // the reference is stored, not copied.
        List = list;
        this.Balance = Balance;
    }

    public String getJSESSIONID() {
        return JSESSIONID;
    }

    public void setJSESSIONID(String JSESSIONID) {
        this.JSESSIONID = JSESSIONID;
    }

    public String getAcctNo() {
        return AcctNo;
    }

    public void setAcctNo(String AcctNo) {
        this.AcctNo = AcctNo;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String ResponseCode) {
        this.ResponseCode = ResponseCode;
    }

    public String getTransSeqNo() {
        return TransSeqNo;
    }

    public void setTransSeqNo(String TransSeqNo) {
        this.TransSeqNo = TransSeqNo;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getResponseMsg() {
        return ResponseMsg;
    }

    public void setResponseMsg(String ResponseMsg) {
        this.ResponseMsg = ResponseMsg;
    }

    public String getAcctType() {
        return AcctType;
    }

    public void setAcctType(String AcctType) {
        this.AcctType = AcctType;
    }

    public String getCurrencyType() {
        return CurrencyType;
    }

    public void setCurrencyType(String CurrencyType) {
        this.CurrencyType = CurrencyType;
    }

    public String getTransName() {
        return TransName;
    }

    public void setTransName(String TransName) {
        this.TransName = TransName;
    }

    public String getCurrencyNo() {
        return CurrencyNo;
    }

    public void setCurrencyNo(String CurrencyNo) {
        this.CurrencyNo = CurrencyNo;
    }

    public String getCanUseBalance() {
        return CanUseBalance;
    }

    public void setCanUseBalance(String CanUseBalance) {
        this.CanUseBalance = CanUseBalance;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String Balance) {
        this.Balance = Balance;
    }

    public List<BankCardBalanceList> getList() {
        return List;
    }

    public void setList(List<BankCardBalanceList> List) {
        this.List = List;
    }

    /**
     * Builds the text by concatenation, so an unset field prints as null; with nothing set the
     * result is "BankCardBalance [JSESSIONID=null, AcctNo=null, ..., List=null, Balance=null]".
     * The list part uses the list's own toString, which for standard java.util lists prints each
     * row through BankCardBalanceList.toString, giving List=[BankCardBalanceList [Status=...,
     * ...]].
     */
    @Override
    public String toString() {
        return "BankCardBalance [" +
                "JSESSIONID=" + JSESSIONID +
                ", AcctNo=" + AcctNo +
                ", ResponseCode=" + ResponseCode +
                ", TransSeqNo=" + TransSeqNo +
                ", STATUS=" + STATUS +
                ", ResponseMsg=" + ResponseMsg +
                ", AcctType=" + AcctType +
                ", CurrencyType=" + CurrencyType +
                ", TransName=" + TransName +
                ", CurrencyNo=" + CurrencyNo +
                ", CanUseBalance=" + CanUseBalance +
                ", List=" + List +
                ", Balance=" + Balance +
                "]";
    }
}
