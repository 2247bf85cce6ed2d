/*
 * Holds the details of one voucher-type national debt holding: account, purchase balance, payment
 * year, term, due date, interest rate, voucher count and number, and status. All eleven values are
 * Strings. They are either passed to the full constructor or set one by one after the empty
 * constructor. No field is checked or converted here, so numbers such as the rate stay in whatever
 * text form the caller supplied.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

/**
 * 个人凭证式国债详情
 */

public class NationalDebtInfo extends BaseVo {
    private String AcctNo;
    private String BuyAcctBalance;
    private String PayYear;
    private String NationalDebtTime;
    private String BuyTimeInfo;
    private String DepPeriod;
    private String DueDate;
    /**
     * Kept as text, so a caller that compares or computes with the rate has to parse it first; a
     * null or non-numeric value is not caught here.
     */
    private String InterestRate;
    private String VoucherCount;
    private String VoucherNo;
    private String NationalDebtStatus;

    /**
     * Parameters follow the field order. Since all are Strings, a swapped pair such as dueDate and
     * interestRate still compiles, so keep the order when adding fields.
     */
    public NationalDebtInfo(String acctNo, String buyAcctBalance, String payYear, String nationalDebtTime, String buyTimeInfo, String depPeriod, String dueDate, String interestRate, String voucherCount, String voucherNo, String nationalDebtStatus) {
        AcctNo = acctNo;
        BuyAcctBalance = buyAcctBalance;
        PayYear = payYear;
        NationalDebtTime = nationalDebtTime;
        BuyTimeInfo = buyTimeInfo;
        DepPeriod = depPeriod;
        DueDate = dueDate;
        InterestRate = interestRate;
        VoucherCount = voucherCount;
        VoucherNo = voucherNo;
        NationalDebtStatus = nationalDebtStatus;
    }

    /**
     * Leaves all fields null; callers using this form must fill what they need through the
     * setters.
     */
    public NationalDebtInfo(){

    }

    public String getAcctNo() {
        return AcctNo;
    }

    public void setAcctNo(String acctNo) {
        AcctNo = acctNo;
    }

    public String getBuyAcctBalance() {
        return BuyAcctBalance;
    }

    public void setBuyAcctBalance(String buyAcctBalance) {
        BuyAcctBalance = buyAcctBalance;
    }

    public String getPayYear() {
        return PayYear;
    }

    public void setPayYear(String payYear) {
        PayYear = payYear;
    }

    public String getNationalDebtTime() {
        return NationalDebtTime;
    }

    public void setNationalDebtTime(String nationalDebtTime) {
        NationalDebtTime = nationalDebtTime;
    }

    public String getBuyTimeInfo() {
        return BuyTimeInfo;
    }

    public void setBuyTimeInfo(String buyTimeInfo) {
        BuyTimeInfo = buyTimeInfo;
    }

    public String getDepPeriod() {
        return DepPeriod;
    }

    public void setDepPeriod(String depPeriod) {
        DepPeriod = depPeriod;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public String getInterestRate() {
        return InterestRate;
    }

    public void setInterestRate(String interestRate) {
        InterestRate = interestRate;
    }

    public String getVoucherCount() {
        return VoucherCount;
    }

    public void setVoucherCount(String voucherCount) {
        VoucherCount = voucherCount;
    }

    public String getVoucherNo() {
        return VoucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        VoucherNo = voucherNo;
    }

    public String getNationalDebtStatus() {
        return NationalDebtStatus;
    }

    public void setNationalDebtStatus(String nationalDebtStatus) {
        NationalDebtStatus = nationalDebtStatus;
    }
}
