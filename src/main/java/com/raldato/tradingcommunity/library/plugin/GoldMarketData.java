/*
 * Plain holder for one precious-metal quote, with every price kept as a String.
 * MarketPlugin.combineData builds one per matching product code through the no-argument
 * constructor and setters. It puts the product code into name and leaves the bank prices, code and
 * type unset. It then hands the list to OnMarketUpdateListener. The two filled constructors let
 * other callers set all fields, or only the quote figures, at once.
 */
package com.raldato.tradingcommunity.library.plugin;

public class GoldMarketData {
    private String bankBuyPrice;// 银行买入价
    private String bankSellPrice;// 银行卖出价
    private String changeRange;// 涨跌幅
    private String code;// 代码
    private String fallingPrice;// 跌停板
    private String latestPrice;// 最新
    private String name;// 名称
    private String raiseOrFall;// 涨跌
    private String raisingPrice;// 涨停板
    /**
     * Kind of quote with no meaning given here; it is 0 unless passed to the full constructor or
     * to setType.
     */
    private int type;

    public GoldMarketData() {

    }

    /**
     * Quote-figures form: the bank buy and sell prices and code stay null, and type stays 0.
     */
    public GoldMarketData(String changeRange, String fallingPrice, String latestPrice, String name,
                          String raiseOrFall, String raisingPrice) {
        this.changeRange = changeRange;
        this.fallingPrice = fallingPrice;
        this.latestPrice = latestPrice;
        this.name = name;
        this.raiseOrFall = raiseOrFall;
        this.raisingPrice = raisingPrice;
    }

    /**
     * Sets every field; the arguments follow the field declaration order. Swapping two String
     * arguments still compiles but stores the values in the wrong fields.
     */
    public GoldMarketData(String bankBuyPrice, String bankSellPrice, String changeRange, String code, String fallingPrice, String latestPrice, String name, String raiseOrFall, String raisingPrice, int type) {
        this.bankBuyPrice = bankBuyPrice;
        this.bankSellPrice = bankSellPrice;
        this.changeRange = changeRange;
        this.code = code;
        this.fallingPrice = fallingPrice;
        this.latestPrice = latestPrice;
        this.name = name;
        this.raiseOrFall = raiseOrFall;
        this.raisingPrice = raisingPrice;
        this.type = type;
    }

    public String getBankBuyPrice() {
        return bankBuyPrice;
    }

    public void setBankBuyPrice(String bankBuyPrice) {
        this.bankBuyPrice = bankBuyPrice;
    }

    public String getBankSellPrice() {
        return bankSellPrice;
    }

    public void setBankSellPrice(String bankSellPrice) {
        this.bankSellPrice = bankSellPrice;
    }

    /**
     * When built by MarketPlugin this holds the product code, not a display name.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChangeRange() {
        return changeRange;
    }

    public void setChangeRange(String changeRange) {
        this.changeRange = changeRange;
    }

    public String getFallingPrice() {
        return fallingPrice;
    }

    public void setFallingPrice(String fallingPrice) {
        this.fallingPrice = fallingPrice;
    }

    public String getLatestPrice() {
        return latestPrice;
    }

    public void setLatestPrice(String latestPrice) {
        this.latestPrice = latestPrice;
    }

    public String getRaiseOrFall() {
        return raiseOrFall;
    }

    public void setRaiseOrFall(String raiseOrFall) {
        this.raiseOrFall = raiseOrFall;
    }

    public String getRaisingPrice() {
        return raisingPrice;
    }

    public void setRaisingPrice(String raisingPrice) {
        this.raisingPrice = raisingPrice;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Fields print in a different order from their declaration, and unset String fields print as
     * the text null.
     */
    @Override
    public String toString() {
        return "GoldMarketData{" +
                "bankBuyPrice='" + bankBuyPrice + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", latestPrice='" + latestPrice + '\'' +
                ", changeRange='" + changeRange + '\'' +
                ", fallingPrice='" + fallingPrice + '\'' +
                ", raisingPrice='" + raisingPrice + '\'' +
                ", raiseOrFall='" + raiseOrFall + '\'' +
                ", bankSellPrice='" + bankSellPrice + '\'' +
                ", type=" + type +
                '}';
    }
}
