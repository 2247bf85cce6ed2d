/*
 * Carries a stock's name, code, sign, product kind, type and loanable flag, and lets Android pass
 * it between components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in the same order, since a Parcel is read back strictly in sequence. Each constructor
 * sets a different subset, leaving the rest at null, 0 or false.
 */
package com.raldato.invest.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 股票基本信息
 */
public class StockVo implements Parcelable {


    String    mName;// 名称
    String    mCode;// 交易编码
    String    mSign;// 交易类型 
    String    mProKind;      //产品类别
    int       mType;// 类型
    boolean   mLoanable;//产品是否可申购

    /**
     * Leaves mSign and mProKind null; Parcel.writeString accepts null and readString returns it,
     * so such an object still round-trips.
     */
    public StockVo(String name, String code, int type,boolean loanable) {
        this.mName = name;
        this.mCode = code;
        this.mType = type;
        this.mLoanable=loanable;

    }
    /**
     * Leaves mType at 0 and mLoanable at false.
     */
    public StockVo(String name, String code, String sign, String prokind) {
        this.mName = name;
        this.mCode = code;
        this.mSign = sign;
        this.mProKind=prokind;
    }
    public StockVo(String name, String code, int type,boolean loanable,String sign, String prokind) {
        this.mName = name;
        this.mCode = code;
        this.mType = type;
        this.mLoanable=loanable;
        this.mSign = sign;
        this.mProKind=prokind;
    }



    public String getName() {
        return mName;
    }

    public String getCode() {
        return mCode;
    }
    public String getSign() {
        return mSign;
    }
    public String getProKind() {
        return mProKind;
    }
    public int getType() {
        return mType;
    }
    public boolean getLoanable(){
        return mLoanable;
    }


    //以下的代码，是为了在Activity之间传递与接收数据
    public int describeContents() {
        // Returns 0 because the parcel carries only strings, an int and a boolean array, with no
        // file descriptors.
        return 0;
    }

    /**
     * Writes name, code, type, loanable, sign, proKind; createFromParcel reads in exactly this
     * order, so reordering either side shifts every later value.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mCode);
        dest.writeInt(mType);
        // The boolean goes out as a one-element array, read back at createFromParcel into a
        // pre-sized array of length 1.
        dest.writeBooleanArray(new boolean[] {mLoanable});
        dest.writeString(mSign);
        dest.writeString(mProKind);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild StockVo objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<StockVo> CREATOR
            = new Parcelable.Creator<StockVo>() {
        public StockVo[] newArray(int size) {
            return new StockVo[size];
        }

        public StockVo createFromParcel(Parcel source) {
            String name = source.readString();
            String code = source.readString();
            int type = source.readInt();
            boolean[] loanableArray = new boolean[1] ;
            source.readBooleanArray(loanableArray);
            String sign = source.readString();
            String proKind = source.readString();

            // Uses the six-argument constructor so every written field, including sign and
            // proKind, is restored.
            return new StockVo(name,code,type,loanableArray[0] , sign , proKind);
        }
    };
}
