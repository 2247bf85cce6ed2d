/*
 * Holds sixteen string values for one card balance reply. These are separate RMB and US balances,
 * minimum amounts and repaid amounts, plus the available amount, due and bill days, payee account,
 * the last statement amount, and the Lcy statement, repaid and symbol fields. Every value is a
 * String passed straight through its setter and getter, so no parsing, rounding or currency
 * handling happens here.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

public class BankBlueCardBalance extends BaseVo{

    /**
     * RMB and US values sit in parallel fields, each currency with its own balance, minimum and
     * repaid amounts, rather than in a list keyed by currency.
     */
    private String RMBBalance;
    private String AvailableAmt;
    /**
     * Dates are kept as the text received; no date type or format is applied.
     */
    private String DueDate;
    private String BillDay;
    private String PayeeAcctNo;
    private String RMBMinRetAmt;
    private String USBalance;
    private String RMBRetedAmt;
    private String USMinRetAmt;
    private String USRetedAmt;
    /**
     * Kept and returned as is; this class gives it no meaning.
     */
    private String BEIY40;
    private String LastStmtAmt;
    /**
     * The Symb fields are stored apart from the amount fields, so reading an amount never includes
     * them.
     */
    private String LcyCrnStmtAmtSymb;
    private String LcyRepydAmt;
    private String LcyLastStmtAmt;
    private String LcyLastStmtAmtSymb;

    /**
     * Getters and setters appear in a different order from the fields. JavaBeans introspection
     * derives property names from the methods, giving payeeAcctNo here, while names such as
     * getRMBBalance keep their capitals because the first two letters are upper case.
     */
    public String getPayeeAcctNo() {
        return PayeeAcctNo;
    }

    public void setPayeeAcctNo(String PayeeAcctNo) {
        this.PayeeAcctNo = PayeeAcctNo;
    }

    public String getBillDay() {
        return BillDay;
    }

    public void setBillDay(String BillDay) {
        this.BillDay = BillDay;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String DueDate) {
        this.DueDate = DueDate;
    }

    public String getAvailableAmt() {
        return AvailableAmt;
    }

    public void setAvailableAmt(String AvailableAmt) {
        this.AvailableAmt = AvailableAmt;
    }


    public String getRMBBalance() {
        return RMBBalance;
    }

    public void setRMBBalance(String RMBBalance) {
        this.RMBBalance = RMBBalance;
    }

    public String getRMBMinRetAmt() {
        return RMBMinRetAmt;
    }

    public void setRMBMinRetAmt(String RMBMinRetAmt) {
        this.RMBMinRetAmt = RMBMinRetAmt;
    }

    public String getRMBRetedAmt() {
        return RMBRetedAmt;
    }

    public void setRMBRetedAmt(String RMBRetedAmt) {
        this.RMBRetedAmt = RMBRetedAmt;
    }

    public String getUSBalance() {
        return USBalance;
    }

    public void setUSBalance(String USBalance) {
        this.USBalance = USBalance;
    }

    public String getUSMinRetAmt() {
        return USMinRetAmt;
    }

    public void setUSMinRetAmt(String USMinRetAmt) {
        this.USMinRetAmt = USMinRetAmt;
    }

    public String getUSRetedAmt() {
        return USRetedAmt;
    }

    public void setUSRetedAmt(String USRetedAmt) {
        this.USRetedAmt = USRetedAmt;
    }

    public String getBEIY40() {
        return BEIY40;
    }

    public void setBEIY40(String BEIY40) {
        this.BEIY40 = BEIY40;
    }

    public String getLastStmtAmt() {
        return LastStmtAmt;
    }

    public void setLastStmtAmt(String LastStmtAmt) {
        this.LastStmtAmt = LastStmtAmt;
    }

    public String getLcyCrnStmtAmtSymb() {
        return LcyCrnStmtAmtSymb;
    }

    public void setLcyCrnStmtAmtSymb(String LcyCrnStmtAmtSymb) {
        this.LcyCrnStmtAmtSymb = LcyCrnStmtAmtSymb;
    }

    public String getLcyRepydAmt() {
        return LcyRepydAmt;
    }

    public void setLcyRepydAmt(String LcyRepydAmt) {
        this.LcyRepydAmt = LcyRepydAmt;
    }

    public String getLcyLastStmtAmt() {
        return LcyLastStmtAmt;
    }

    public void setLcyLastStmtAmt(String LcyLastStmtAmt) {
        this.LcyLastStmtAmt = LcyLastStmtAmt;
    }

    public String getLcyLastStmtAmtSymb() {
        return LcyLastStmtAmtSymb;
    }

    public void setLcyLastStmtAmtSymb(String LcyLastStmtAmtSymb) {
        this.LcyLastStmtAmtSymb = LcyLastStmtAmtSymb;
    }
}
