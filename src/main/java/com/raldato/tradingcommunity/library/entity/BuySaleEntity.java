/*
 * Immutable holder for one buy and sale quote, with the amount and price for each side, stored as
 * the strings passed in and exposed only through getters.
 */
package com.raldato.tradingcommunity.library.entity;

public class BuySaleEntity {
    private String buyAmount;
    private String buyPrice;
    private String saleAmount;
    private String salePrice;

    public BuySaleEntity(String buyAmount,String buyPrice,String saleAmount,String salePrice){
        this.buyAmount = buyAmount;
        this.buyPrice = buyPrice;
        this.saleAmount = saleAmount;
        this.salePrice = salePrice;
    }

    public String getBuyAmount() {
        return buyAmount;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public String getSalePrice() {
        return salePrice;
    }

    @Override
    public String toString() {
        // Prints buy amount, sale amount, sale price, then buy price; the trailing newline puts
        // each entity on its own line when a list of them is printed.
        return "BuySaleEntity{" +
                "buyAmount='" + buyAmount + '\'' +
                ", saleAmount='" + saleAmount + '\'' +
                ", salePrice='" + salePrice + '\'' +
                ", buyPrice='" + buyPrice + '\'' +
                '}'+'\n';
    }
}
