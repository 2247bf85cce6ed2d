/*
 * Carries a finance account number, an amount and a HasFinance flag, all as Strings. The flag is
 * text rather than a boolean, so callers must compare its string value, and it is null when unset.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

/**
 * 理财资产查询
 */

public class QueryFinanceBean {

    private String FinanceAcctNo;
    private String FinanceAmount;
    private String HasFinance;

    public String getHasFinance() {
        return HasFinance;
    }

    public void setHasFinance(String hasFinance) {
        HasFinance = hasFinance;
    }

    public String getFinanceAmount() {
        return FinanceAmount;
    }

    public void setFinanceAmount(String financeAmount) {
        FinanceAmount = financeAmount;
    }

    public String getFinanceAcctNo() {
        return FinanceAcctNo;
    }

    public void setFinanceAcctNo(String financeAcctNo) {
        FinanceAcctNo = financeAcctNo;
    }
}
