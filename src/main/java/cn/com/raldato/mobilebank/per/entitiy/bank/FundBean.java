/*
 * Carries one fund account number and its total value, both as Strings; unlike most neighbouring
 * types it does not extend BaseVo.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

/**
 * 基金账户余额查询
 */

public class FundBean {

    private String FundTotalValue;
    private String FundAcctNo;

    public String getFundTotalValue() {
        return FundTotalValue;
    }

    public void setFundTotalValue(String fundTotalValue) {
        FundTotalValue = fundTotalValue;
    }

    public String getFundAcctNo() {
        return FundAcctNo;
    }

    public void setFundAcctNo(String fundAcctNo) {
        FundAcctNo = fundAcctNo;
    }
}
