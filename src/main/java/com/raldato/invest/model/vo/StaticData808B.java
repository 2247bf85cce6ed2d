/*
 * Holds one product's static details: code, name, market sign, foreign exchange value, server
 * decimal digits, previous close, units for turnover and bargain counts, and arrays of prices,
 * bargains and turnovers. It also holds two account structure objects and a flag for newly added
 * products. Every member is a field with a plain getter and setter; nothing is computed or
 * checked. Several field names match those in DynaData808B.
 */
package com.raldato.invest.model.vo;

import java.io.Serializable;

/**
 * Serializable, so serializing an instance also writes the two account structure objects when they
 * are non-null; their classes must then be Serializable or writing throws
 * NotSerializableException.
 */
public class StaticData808B implements Serializable {//静态数据
    /**
     * The three arrays are stored and returned by reference, so callers share them with this
     * object.
     */
    private int[] prices;
    private int[] bargains;
    private int[] turnovers;
    private String tradeUnit;
    private int marketSign; // 交易类别
    private String proCode;		// 交易编码
    private String   proName;			// 产品名称
    private int foreignExchange;// 外汇
    private int serverDigit;	// 服务器小数位数
    private int lastPrice;		// 昨收价
    private int turnoverUnit ;//成交额单位
    private int bargainUnit;//成交笔数单位
    /**
     * Starts false; its accessors drop the "is" prefix, as in isNewAddProduct and
     * setNewAddProduct.
     */
    private boolean isNewAddProduct;//是否是最新添加的产品
    /**
     * Both account structure fields start null; their accessors drop the m prefix from the field
     * names.
     */
    private AccountProMStructInfo mAccountProMStructInfo;
    private AccountProNStructInfo mAccountProNStructInfo;

    public int getTurnoverUnit() {
        return turnoverUnit;
    }

    public void setTurnoverUnit(int turnoverUnit) {
        this.turnoverUnit = turnoverUnit;
    }

    public int[] getTurnovers() {
        return turnovers;
    }

    public void setTurnovers(int[] turnovers) {
        this.turnovers = turnovers;
    }

    public int getBargainUnit() {
        return bargainUnit;
    }

    public void setBargainUnit(int bargainUnit) {
        this.bargainUnit = bargainUnit;
    }

    public int[] getBargains() {
        return bargains;
    }

    public void setBargains(int[] bargains) {
        this.bargains = bargains;
    }

    public int[] getPrices() {
        return prices;
    }

    public void setPrices(int[] prices) {
        this.prices = prices;
    }

    public String getTradeUnit() {
        return tradeUnit;
    }

    public void setTradeUnit(String tradeUnit) {
        this.tradeUnit = tradeUnit;
    }

    public int getMarketSign() {
        return marketSign;
    }

    public void setMarketSign(int marketSign) {
        this.marketSign = marketSign;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public int getForeignExchange() {
        return foreignExchange;
    }

    public void setForeignExchange(int foreignExchange) {
        this.foreignExchange = foreignExchange;
    }

    public int getServerDigit() {
        return serverDigit;
    }

    public void setServerDigit(int serverDigit) {
        this.serverDigit = serverDigit;
    }

    public int getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(int lastPrice) {
        this.lastPrice = lastPrice;
    }

    public boolean isNewAddProduct() {
        return isNewAddProduct;
    }

    public void setNewAddProduct(boolean isNewAddProduct) {
        this.isNewAddProduct = isNewAddProduct;
    }

    public AccountProMStructInfo getAccountProMStructInfo() {
        return mAccountProMStructInfo;
    }

    public void setAccountProMStructInfo(AccountProMStructInfo mAccountProMStructInfo) {
        this.mAccountProMStructInfo = mAccountProMStructInfo;
    }

    public AccountProNStructInfo getAccountProNStructInfo() {
        return mAccountProNStructInfo;
    }

    public void setAccountProNStructInfo(AccountProNStructInfo mAccountProNStructInfo) {
        this.mAccountProNStructInfo = mAccountProNStructInfo;
    }

}
