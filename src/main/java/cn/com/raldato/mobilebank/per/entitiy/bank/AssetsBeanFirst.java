/*
 * Holds six string values for one asset row: BusinessType with its _Cash and _Loan companions, a
 * currency number, an account balance and an amount.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

public class AssetsBeanFirst extends BaseVo {

    /**
     * Field names start with a capital letter, and each setter uses this. because its parameter
     * has exactly the field's name.
     */
    private String BusinessType;
    private String BusinessType_Cash;
    private String BusinessType_Loan;
    private String CurrencyNo;
    /**
     * Balance and amount stay as strings, so any arithmetic or formatting needs the caller to
     * parse them; a null here passes through unchanged.
     */
    private String AcctBalance;
    private String Amount;

    public String getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(String BusinessType) {
        this.BusinessType = BusinessType;
    }

    public String getBusinessType_Cash() {
        return BusinessType_Cash;
    }

    public void setBusinessType_Cash(String BusinessType_Cash) {
        this.BusinessType_Cash = BusinessType_Cash;
    }

    public String getBusinessType_Loan() {
        return BusinessType_Loan;
    }

    public void setBusinessType_Loan(String BusinessType_Loan) {
        this.BusinessType_Loan = BusinessType_Loan;
    }

    public String getCurrencyNo() {
        return CurrencyNo;
    }

    public void setCurrencyNo(String CurrencyNo) {
        this.CurrencyNo = CurrencyNo;
    }

    public String getAcctBalance() {
        return AcctBalance;
    }

    public void setAcctBalance(String AcctBalance) {
        this.AcctBalance = AcctBalance;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }
}
