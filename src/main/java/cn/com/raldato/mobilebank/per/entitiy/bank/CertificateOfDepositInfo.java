/*
 * Holds one time-deposit account: an account number, an account type and a list of deposit
 * entries. Each entry records a sequence number, saving type, currency, balance, amount, term,
 * interest and due dates, status and opening date. Every value, including amounts and dates, is
 * kept as a String, so any parsing or arithmetic is left to the callers. Entries belong to an
 * inner class, so each one is tied to an enclosing CertificateOfDepositInfo object.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

import java.util.ArrayList;

/**
 * 单位定期
 */

public class CertificateOfDepositInfo extends BaseVo {
    private String AcctNo;
    private String AcctType;
    /**
     * The constructor, getList and setList store and return this list reference as is, so later
     * changes a caller makes to the list are seen through this object; the field stays null until
     * one of them sets it.
     */
    private ArrayList<CertificateOfDepositBalance> List;

    /**
     * Leaves every field null, for callers that fill the object through the setters.
     */
    public CertificateOfDepositInfo(){

    }

    public CertificateOfDepositInfo(String acctNo, String acctType, ArrayList<CertificateOfDepositBalance> list) {
        AcctNo = acctNo;
        AcctType = acctType;
        List = list;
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

    public ArrayList<CertificateOfDepositBalance> getList() {
        return List;
    }

    public void setList(ArrayList<CertificateOfDepositBalance> list) {
        List = list;
    }

    /**
     * Because this is a non-static inner class, each instance keeps a reference to the enclosing
     * object, and code outside the class has to create one as outer.new
     * CertificateOfDepositBalance().
     */
    public class CertificateOfDepositBalance{

        private String SeqNo;
        private String SavingType;
        private String CurrencyNo;
        private String CurrencyType;
        /**
         * Balance and Amount are separate text values, and nothing here keeps any relation between
         * them.
         */
        private String Balance;
        private String Amount;
        private String DepPeriod;
        private String InterestDate;
        private String DueDate;
        private String Status;
        private String AcctOpenDate;

        public CertificateOfDepositBalance(){

        }

        /**
         * Arguments are assigned in declaration order. All eleven are Strings, so swapping two
         * neighbours such as interestDate and dueDate still compiles and only shows up in the
         * data; keep the order in step with the fields when adding one.
         */
        public CertificateOfDepositBalance(String seqNo, String savingType, String currencyNo, String currencyType, String balance, String amount, String depPeriod, String interestDate, String dueDate, String status, String acctOpenDate) {
            SeqNo = seqNo;
            SavingType = savingType;
            CurrencyNo = currencyNo;
            CurrencyType = currencyType;
            Balance = balance;
            Amount = amount;
            DepPeriod = depPeriod;
            InterestDate = interestDate;
            DueDate = dueDate;
            Status = status;
            AcctOpenDate = acctOpenDate;
        }

        public String getSeqNo() {
            return SeqNo;
        }

        public void setSeqNo(String seqNo) {
            SeqNo = seqNo;
        }

        public String getSavingType() {
            return SavingType;
        }

        public void setSavingType(String savingType) {
            SavingType = savingType;
        }

        public String getCurrencyNo() {
            return CurrencyNo;
        }

        public void setCurrencyNo(String currencyNo) {
            CurrencyNo = currencyNo;
        }

        public String getCurrencyType() {
            return CurrencyType;
        }

        public void setCurrencyType(String currencyType) {
            CurrencyType = currencyType;
        }

        public String getBalance() {
            return Balance;
        }

        public void setBalance(String balance) {
            Balance = balance;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public String getDepPeriod() {
            return DepPeriod;
        }

        public void setDepPeriod(String depPeriod) {
            DepPeriod = depPeriod;
        }

        public String getInterestDate() {
            return InterestDate;
        }

        public void setInterestDate(String interestDate) {
            InterestDate = interestDate;
        }

        public String getDueDate() {
            return DueDate;
        }

        public void setDueDate(String dueDate) {
            DueDate = dueDate;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getAcctOpenDate() {
            return AcctOpenDate;
        }

        public void setAcctOpenDate(String acctOpenDate) {
            AcctOpenDate = acctOpenDate;
        }
    }
}
