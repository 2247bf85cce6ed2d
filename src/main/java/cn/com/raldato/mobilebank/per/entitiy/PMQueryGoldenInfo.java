/*
 * Serializable result of a points balance query, with four string fields that start null and are
 * read and written only through plain getters and setters.
 */
package cn.com.raldato.mobilebank.per.entitiy;

import java.io.Serializable;

/**
 * Description 积分慧金额查询结果信息
 */
public class PMQueryGoldenInfo implements Serializable {

    // 主金额账号/金额账号
    private String MasterId;

    // 积分数
    private String Balance;

    // 可用积分数
    private String CanUseBalance;

    // 预计次年到期积分慧金
    private String NextYearBalance;

    public String getMasterId() {
        return MasterId;
    }

    public void setMasterId(String masterId) {
        MasterId = masterId;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    /**
     * Available points and total points are stored separately; nothing here keeps CanUseBalance at
     * or below Balance.
     */
    public String getCanUseBalance() {
        return CanUseBalance;
    }

    public void setCanUseBalance(String canUseBalance) {
        CanUseBalance = canUseBalance;
    }

    public String getNextYearBalance() {
        return NextYearBalance;
    }

    public void setNextYearBalance(String nextYearBalance) {
        NextYearBalance = nextYearBalance;
    }
}
