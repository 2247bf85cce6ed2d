/*
 * Holds one balance row: status, currency number and type, saving type, and available and total
 * balance, all strings. BankCardBalance keeps a list of these, and with a standard java.util list
 * its toString prints each row through this class's toString.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

public class BankCardBalanceList extends BaseVo {

    private String Status;
    private String CurrencyNo;
    private String SavingType;
    private String CanUseBalance;
    private String Balance;
    private String CurrencyType;

    public BankCardBalanceList() {
    }

    /**
     * Parameters are lower-case and all six are Strings, so the arguments must follow status,
     * currencyNo, savingType, canUseBalance, balance, currencyType exactly; a swap compiles
     * unnoticed.
     */
    public BankCardBalanceList(String status, String currencyNo, String savingType, String canUseBalance, String balance, String currencyType) {
        this.Status = status;
        this.CurrencyNo = currencyNo;
        this.SavingType = savingType;
        this.CanUseBalance = canUseBalance;
        this.Balance = balance;
        this.CurrencyType = currencyType;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getCurrencyNo() {
        return CurrencyNo;
    }

    public void setCurrencyNo(String CurrencyNo) {
        this.CurrencyNo = CurrencyNo;
    }

    public String getSavingType() {
        return SavingType;
    }

    public void setSavingType(String SavingType) {
        this.SavingType = SavingType;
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

    public String getCurrencyType() {
        return CurrencyType;
    }

    public void setCurrencyType(String CurrencyType) {
        this.CurrencyType = CurrencyType;
    }

    /**
     * Concatenates each field in declaration order, printing null for unset ones. For example,
     * with only Status set to "x" the result is "BankCardBalanceList [Status=x, CurrencyNo=null,
     * SavingType=null, CanUseBalance=null, Balance=null, CurrencyType=null]".
     */
    @Override
    public String toString() {
        return "BankCardBalanceList [" +
                "Status=" + Status +
                ", CurrencyNo=" + CurrencyNo +
                ", SavingType=" + SavingType +
                ", CanUseBalance=" + CanUseBalance +
                ", Balance=" + Balance +
                ", CurrencyType=" + CurrencyType +
                "]";
    }
}
