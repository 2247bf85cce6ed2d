/*
 * Holds a flat, mutable set of string values (payer, card, merchant, transaction and return
 * fields) on top of what it inherits from BaseEntity. Each field is read and written only through
 * its own getter and setter pair. No value is validated, trimmed or converted, so whatever one
 * caller stores is exactly what the next caller reads. No method depends on another or on call
 * order, and nothing is synchronized, so one instance shared across threads needs outside
 * coordination.
 */
package cn.com.raldato.mobilebank.per.entitiy.pay;

import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;

public class UPRepeatQueryVo extends BaseEntity {

    /**
     * The amount is kept as raw text: "100.00" and "10000" are both stored as given, and neither
     * unit nor decimal format is checked, so any arithmetic must parse it where it is used.
     */
    public String getTransAmount() {
        return TransAmount;
    }
    public void setTransAmount(String transAmount) {
        this.TransAmount = transAmount;
    }
    // 币种
    public String getCurrency() {
        return Currency;
    }
    public void setCurrency(String currency) {
        this.Currency = currency;
    }
    // 付款人帐号
    public String getPayerAcct() {
        return PayerAcct;
    }
    public void setPayerAcct(String payerAcct) {
        this.PayerAcct = payerAcct;
    }
    // 银联服务请求流水号
    public String getTransSeq() {
        return TransSeq;
    }
    public void setTransSeq(String transSeq) {
        this.TransSeq = transSeq;
    }

    /**
     * These declarations follow the accessors that use them, which Java allows anywhere in a class
     * body. Every one of them except NoticeTime is null until its setter runs, so a reader must
     * expect null from any other getter.
     */
    private String PayerAcct;
    private String PayerName;
    private String PayerBankInfo;
    private String DeptCode;
    private String AcctType;
    private String IdType;
    private String IdNo;
    private String CVN2;
    /**
     * The four-character layout noted here is not enforced: the setter accepts a value of any
     * length or form.
     */
    private String CardValidTIme;   //yymm
    private String CardAttr;
    private String VoucherNum;
    private String MobileNo;
    private String MercCode;
    private String MercType;
    private String MercName;
    private String AcqCode;
    private String TermId;
    private String UpReserved;
    private String ReqReserved;
    private String PayStatus;
    private String TransType;
    private String TransSeq;
    private String ReturnCode;
    private String ReturnMsg;
    private String ClearKey;
    /**
     * Starts as "" rather than null, so getNoticeTime returns an empty string on a fresh object,
     * but passing null to setNoticeTime still stores null.
     */
    private String NoticeTime = "";
    private String ComInfoF3;
    private String ComInfoF0;
    private String ClearDate;
    private String ComInfoF25;
    private String ComInfoF37;
    private String ComInfoF60;
    private String OrgReturnCode;
    private String OrgReturnMsg;
    private String TransAmount;
    private String Currency;
    private String OrgTransAmount;
    private String ProjectName;
    private String OffStAmt;
    private String ProjectType;



    public String getPayerName() {
        return PayerName;
    }
    public void setPayerName(String payerName) {
        this.PayerName = payerName;
    }
    public String getPayerBankInfo() {
        return PayerBankInfo;
    }
    public void setPayerBankInfo(String payerBankInfo) {
        this.PayerBankInfo = payerBankInfo;
    }
    public String getDeptCode() {
        return DeptCode;
    }
    public void setDeptCode(String deptCode) {
        this.DeptCode = deptCode;
    }
    public String getAcctType() {
        return AcctType;
    }
    public void setAcctType(String acctType) {
        this.AcctType = acctType;
    }
    public String getIdType() {
        return IdType;
    }
    public void setIdType(String idType) {
        this.IdType = idType;
    }
    public String getIdNo() {
        return IdNo;
    }
    public void setIdNo(String idNo) {
        this.IdNo = idNo;
    }
    /**
     * JavaBeans decapitalization leaves a name whose first two letters are capitals unchanged, so
     * this pair forms the property CVN2, not cVN2.
     */
    public String getCVN2() {
        return CVN2;
    }
    public void setCVN2(String cVN2) {
        this.CVN2 = cVN2;
    }
    public String getCardValidTIme() {
        return CardValidTIme;
    }
    public void setCardValidTIme(String cardValidTIme) {
        this.CardValidTIme = cardValidTIme;
    }
    public String getCardAttr() {
        return CardAttr;
    }
    public void setCardAttr(String cardAttr) {
        this.CardAttr = cardAttr;
    }

    public String getMobileNo() {
        return MobileNo;
    }
    public void setMobileNo(String mobileNo) {
        this.MobileNo = mobileNo;
    }
    public String getMercCode() {
        return MercCode;
    }
    public void setMercCode(String mercCode) {
        this.MercCode = mercCode;
    }
    public String getMercType() {
        return MercType;
    }
    public void setMercType(String mercType) {
        this.MercType = mercType;
    }
    public String getMercName() {
        return MercName;
    }
    public void setMercName(String mercName) {
        this.MercName = mercName;
    }
    public String getAcqCode() {
        return AcqCode;
    }
    public void setAcqCode(String acqCode) {
        this.AcqCode = acqCode;
    }
    public String getTermId() {
        return TermId;
    }
    public void setTermId(String termId) {
        this.TermId = termId;
    }
    public String getReqReserved() {
        return ReqReserved;
    }
    public void setReqReserved(String reqReserved) {
        this.ReqReserved = reqReserved;
    }
    public String getVoucherNum() {
        return VoucherNum;
    }
    public void setVoucherNum(String voucherNum) {
        this.VoucherNum = voucherNum;
    }

    public String getUpReserved() {
        return UpReserved;
    }
    public void setUpReserved(String upReserved) {
        this.UpReserved = upReserved;
    }



    public String getPayStatus() {
        return PayStatus;
    }
    public void setPayStatus(String payStatus) {
        this.PayStatus = payStatus;
    }



    public String getClearKey() {
        return ClearKey;
    }
    public void setClearKey(String clearKey) {
        this.ClearKey = clearKey;
    }
    public String getComInfoF3() {
        return ComInfoF3;
    }
    public void setComInfoF3(String comInfoF3) {
        this.ComInfoF3 = comInfoF3;
    }
    public String getComInfoF0() {
        return ComInfoF0;
    }
    public void setComInfoF0(String comInfoF0) {
        this.ComInfoF0 = comInfoF0;
    }
    public String getClearDate() {
        return ClearDate;
    }
    public void setClearDate(String clearDate) {
        this.ClearDate = clearDate;
    }
    public String getComInfoF25() {
        return ComInfoF25;
    }
    public void setComInfoF25(String comInfoF25) {
        this.ComInfoF25 = comInfoF25;
    }
    public String getComInfoF37() {
        return ComInfoF37;
    }
    public void setComInfoF37(String comInfoF37) {
        this.ComInfoF37 = comInfoF37;
    }
    public String getComInfoF60() {
        return ComInfoF60;
    }
    public void setComInfoF60(String comInfoF60) {
        this.ComInfoF60 = comInfoF60;
    }
    /**
     * ReturnCode and ReturnMsg are set independently, so changing the code leaves any earlier
     * message in place.
     */
    public String getReturnCode() {
        return ReturnCode;
    }
    public void setReturnCode(String returnCode) {
        this.ReturnCode = returnCode;
    }
    public String getReturnMsg() {
        return ReturnMsg;
    }
    public void setReturnMsg(String returnMsg) {
        this.ReturnMsg = returnMsg;
    }
    /**
     * This pair is stored apart from ReturnCode and ReturnMsg, and setting either pair never
     * touches the other.
     */
    public String getOrgReturnCode() {
        return OrgReturnCode;
    }
    public void setOrgReturnCode(String orgReturnCode) {
        this.OrgReturnCode = orgReturnCode;
    }
    public String getOrgReturnMsg() {
        return OrgReturnMsg;
    }
    public void setOrgReturnMsg(String orgReturnMsg) {
        this.OrgReturnMsg = orgReturnMsg;
    }

    public String getOrgTransAmount() {
        return OrgTransAmount;
    }
    public void setOrgTransAmount(String orgTransAmount) {
        this.OrgTransAmount = orgTransAmount;
    }



    public String getTransType() {
        return TransType;
    }
    public void setTransType(String transType) {
        this.TransType = transType;
    }
    public String getNoticeTime() {
        return NoticeTime;
    }
    public void setNoticeTime(String noticeTime) {
        this.NoticeTime = noticeTime;
    }

    public String getProjectName() {
        return ProjectName;
    }
    /**
     * The parameter has the field's exact name and hides it inside this method, so the this.
     * prefix is what makes the assignment reach the field. Without it, the parameter would be
     * assigned to itself and ProjectName would not change.
     */
    public void setProjectName(String ProjectName) {
        this.ProjectName = ProjectName;
    }

    public String getOffStAmt() {
        return OffStAmt;
    }

    /**
     * Java names are case-sensitive, so the bare OffStAmt refers to the field, not to the
     * parameter offStAmt, and no this. prefix is needed; setProjectType works the same way.
     */
    public void setOffStAmt(String offStAmt) {
        OffStAmt = offStAmt;
    }

    public String getProjectType() {
        return ProjectType;
    }

    public void setProjectType(String projectType) {
        ProjectType = projectType;
    }
}
