/*
 * Groups a query type and a BTS total value with two lists: List1 holds FundBean fund balances and
 * List2 holds QueryFinanceBean finance holdings. Both lists are stored and returned by reference
 * and stay null until set, so callers should check them before iterating.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

import java.util.List;

public class QueryFundAndBTSBalance {

    private String BTSTotalValue;
    private String QueryType;
    private List<FundBean> List1;
    private List<QueryFinanceBean> List2;

    public String getQueryType() {
        return QueryType;
    }

    public void setQueryType(String queryType) {
        QueryType = queryType;
    }

    public String getBTSTotalValue() {
        return BTSTotalValue;
    }

    public void setBTSTotalValue(String BTSTotalValue) {
        this.BTSTotalValue = BTSTotalValue;
    }

    public List<FundBean> getList1() {
        return List1;
    }

    public void setList1(List<FundBean> List1) {
        this.List1 = List1;
    }

    public List<QueryFinanceBean> getList2() {
        return List2;
    }

    public void setList2(List<QueryFinanceBean> List2) {
        this.List2 = List2;
    }


}
