/*
 * Holds one decoded 0x808A reply for the observers of a decode: a code, a count, a position, a raw
 * byte block, a set of int values and three int arrays. Every accessor is a plain get or set.
 * Bytes and arrays are stored and returned as the same references, so a caller that changes them
 * changes the holder as well.
 */
package com.raldato.invest.model;

public class Data808A extends BaseData {
    /**
     * Until they are set, the ints read as 0, isStatic as false, and the code, bytes and arrays as
     * null.
     */
    private String code;
    private int num;
    private int cjtime;
    /**
     * The raw bytes are held exactly as handed in, with no copy made.
     */
    private byte[] klineData;
    private int position;
    private int kpj;
    private int zg;
    private int zd;
    private int zx;
    private int decLen;
    private int cp;
    /**
     * This flag is read through isStatic() and written through setStatic(), not through
     * getIsStatic/setIsStatic.
     */
    private boolean isStatic;
    private int zfTag;
    public int getZfTag() {
		return zfTag;
	}
	public void setZfTag(int zfTag) {
		this.zfTag = zfTag;
	}
	private int cjl, cje;
    /**
     * None of these arrays is created in this class. Each getter returns null until its setter
     * runs, and after that it returns the caller's own array.
     */
    private int[] priceArray,cjlArray,cjeArray;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getCjtime() {
        return cjtime;
    }

    public void setCjtime(int cjtime) {
        this.cjtime = cjtime;
    }

    public byte[] getKlineData() {
        return klineData;
    }

    public void setKlineData(byte[] linedata) {
        this.klineData = linedata;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getKpj() {
        return kpj;
    }

    public void setKpj(int kpj) {
        this.kpj = kpj;
    }

    public int getZg() {
        return zg;
    }

    public int getCjl() {
        return cjl;
    }

    public void setCjl(int cjl) {
        this.cjl = cjl;
    }

    public int getCje() {
        return cje;
    }

    public void setCje(int cje) {
        this.cje = cje;
    }

    public void setZg(int zg) {
        this.zg = zg;
    }

    public int getZd() {
        return zd;
    }

    public void setZd(int zd) {
        this.zd = zd;
    }

    public int getZx() {
        return zx;
    }

    public void setZx(int zx) {
        this.zx = zx;
    }

    public int getDecLen() {
        return decLen;
    }

    public void setDecLen(int decLen) {
        this.decLen = decLen;
    }

    public int getCp() {
        return cp;
    }

    public void setCp(int cp) {
        this.cp = cp;
    }

    public boolean isStatic() {
        return isStatic;
    }

    public void setStatic(boolean isStatic) {
        this.isStatic = isStatic;
    }

    public int[] getPriceArray() {
        return priceArray;
    }

    public void setPriceArray(int[] priceArray) {
        this.priceArray = priceArray;
    }

    public int[] getCjlArray() {
        return cjlArray;
    }

    public void setCjlArray(int[] cjlArray) {
        this.cjlArray = cjlArray;
    }

    public int[] getCjeArray() {
        return cjeArray;
    }

    public void setCjeArray(int[] cjeArray) {
        this.cjeArray = cjeArray;
    }
}
