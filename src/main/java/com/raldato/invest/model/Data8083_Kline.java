/*
 * Holds the K-line bytes and record count produced by Decoder_8083_Kline, along with the request's
 * stock code. The byte array is kept by reference and stays null when no records arrive.
 */
package com.raldato.invest.model;

public class Data8083_Kline extends BaseData {

    private byte[] klineData;
    private int num;
    private String mStockCode;

    public byte[] getKlineData() {
        return klineData;
    }

    public void setKlineData(byte[] klinedata) {
        this.klineData = klinedata;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getmStockCode() {
        return mStockCode;
    }

    public void setmStockCode(String mStockCode) {
        this.mStockCode = mStockCode;
    }
}
