/*
 * Holds one product's live quote twice over: as raw integers (open, high, low, latest, change,
 * volume, trade price, buy and sell spreads) and as display strings, plus reference-held arrays
 * for turnovers, bargains, colors and price levels. Identity rests on proCode and ten display
 * strings: equals and hashCode both read that same set and ignore sproName, the integers and the
 * arrays. getFieldNameByCid maps a column id to the name of one of the eleven display string
 * fields. getCopy and clone are two copy routes with different reach.
 */
package com.raldato.invest.model.vo;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Serializable with no declared serialVersionUID, so this annotation silences that warning;
 * Cloneable lets super.clone() in clone succeed instead of throwing CloneNotSupportedException.
 */
@SuppressWarnings("serial")
public class DynaData808B implements Serializable, Cloneable {//动态数据

    private int marketSign; // 交易类别
    private String        proCode;// 交易编码
    private int foreignExchange;// 外汇
    private int tradeTime;// 成交时间
    private int open;// 今开
    private int high;// 最高
    private int low;//最低
    private int newPirce;// 最新
    private int zhangdie;// 涨跌
    private int tradeVolumn;// 成交量
    private int tradePrice;// 成交价
    private int buyDifPrice;//买差价
    private int saleDifPrice;//卖差价
    /**
     * turnovers, bargains and colors are kept by reference in the constructor, setters, getCopy
     * and clone, so writing one element changes it for every copy holding the same array.
     */
    private int[] turnovers;//成交额
    private int[] bargains;//成交笔数
    private int   proKind;//产品类别
    private String sproName;//产品名称
    private String snewPrice;//最新价
    private String szhangFu;//涨幅
    private String szhangDie;//涨跌
    private String sbankBuy;//买入
    private String sbankSale;//卖出
    private String shigh;//最高
    private String slow;//		最低
    private String sOpen;		//今开	open
    private String sLast;			//昨收	last
    private String sVolumn;			//总量	volumn
    private int[] colors;
    /**
     * Set only by the full constructor or setLoanable; the default constructor leaves it false.
     */
    private boolean loanable;
    /**
     * Neither changed flag is a constructor argument, so both start false and getCopy drops them
     * back to false; clone keeps their current values.
     */
    private boolean isBuyPriceChanged;
    private boolean isSalePriceChanged;

    /**
     * The two limit prices and prices are outside the constructor too: getCopy returns them as 0,
     * 0 and null, while clone carries them over.
     */
    private int upLimitPrice;       //涨停价格
    private int downLimitPrice;     //跌停价格
    private int[] prices;           //买卖档位价格

    /**
     * Leaves every int at 0 and every String and array at null; until the display strings are set,
     * getCopy throws NullPointerException from new String(null), and equals does too when this
     * object is the argument.
     */
    public DynaData808B() {
    }

    /**
     * Stores each argument as given with no checks; arrays are not copied, and the changed flags,
     * limit prices and prices keep their defaults.
     */
    public DynaData808B(int marketSign, String proCode, int foreignExchange,
                        int tradeTime, int open, int high, int low,
                        int newPirce, int zhangdie, int tradeVolumn, int tradePrice,
                        int buyDifPrice, int saleDifPrice, int[] turnovers,
                        int[] bargains, int proKind, String sproName, String snewPrice,
                        String szhangFu, String szhangDie, String sbankBuy,
                        String sbankSale, String shigh, String slow, String sOpen,
                        String sLast, String sVolumn, int[] colors, boolean loanable) {
        this.marketSign = marketSign;
        this.proCode = proCode;
        this.foreignExchange = foreignExchange;
        this.tradeTime = tradeTime;
        this.open = open;
        this.high = high;
        this.low = low;
        this.newPirce = newPirce;
        this.zhangdie = zhangdie;
        this.tradeVolumn = tradeVolumn;
        this.tradePrice = tradePrice;
        this.buyDifPrice = buyDifPrice;
        this.saleDifPrice = saleDifPrice;
        this.turnovers = turnovers;
        this.bargains = bargains;
        this.proKind = proKind;
        this.sproName = sproName;
        this.snewPrice = snewPrice;
        this.szhangFu = szhangFu;
        this.szhangDie = szhangDie;
        this.sbankBuy = sbankBuy;
        this.sbankSale = sbankSale;
        this.shigh = shigh;
        this.slow = slow;
        this.sOpen = sOpen;
        this.sLast = sLast;
        this.sVolumn = sVolumn;
        this.colors = colors;
        this.loanable = loanable;
    }

    /**
     * Uses the column id to pick a display string field and returns that field's name, spelled as
     * declared. Ids 0 to 10 cover sproName through sVolumn in declaration order; for example cid 6
     * gives "shigh" and cid 10 gives "sVolumn".
     */
    public static String getFieldNameByCid(int cid) {
        // This starting value is the fallback: any id outside 0..10, such as -1 or 11, falls to
        // default and returns "sproName", the same as cid 0.
        String sFieldName = "sproName";
        switch (cid) {
            case 0:
                sFieldName = "sproName";
                break;
            case 1:
                sFieldName = "snewPrice";
                break;
            case 2:
                sFieldName = "szhangFu";
                break;
            case 3:
                sFieldName = "szhangDie";
                break;
            case 4:
                sFieldName = "sbankBuy";
                break;
            case 5:
                sFieldName = "sbankSale";
                break;
            case 6:
                sFieldName = "shigh";
                break;
            case 7:
                sFieldName = "slow";
                break;
            case 8:
                sFieldName = "sOpen";
                break;
            case 9:
                sFieldName = "sLast";
                break;
            case 10:
                sFieldName = "sVolumn";
                break;

            default:
                break;
        }
        return sFieldName;
    }

    /**
     * Builds a new object through the full constructor, wrapping each display string in new String
     * so the copy holds distinct String objects with equal text. Every one of those eleven strings
     * must be non-null or new String throws NullPointerException. The three arrays are shared, not
     * copied.
     */
    public DynaData808B getCopy() {
        return new DynaData808B(this.marketSign, this.proCode, this.foreignExchange, this.tradeTime,
                this.open, this.high, this.low, this.newPirce, this.zhangdie,
                this.tradeVolumn, this.tradePrice, this.buyDifPrice,
                this.saleDifPrice, this.turnovers, this.bargains, this.proKind, new String(this.sproName),
                new String(this.snewPrice), new String(this.szhangFu), new String(this.szhangDie),
                new String(this.sbankBuy), new String(this.sbankSale), new String(this.shigh),
                new String(this.slow), new String(this.sOpen), new String(this.sLast),
                new String(this.sVolumn), this.colors, this.loanable);
    }

    /**
     * Two quotes are equal when proCode matches (null-tolerant) and the ten other display strings
     * match, even if their raw integers, sproName or arrays differ. Apart from proCode, each
     * comparison calls equals on the argument's string, so those strings must be non-null in the
     * argument.
     */
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && obj instanceof DynaData808B) {
            DynaData808B dc = (DynaData808B) obj;

            // First group: product code, bank buy, bank sell, high, low and latest price strings.
            if ((dc.getProCode() == null ? this.getProCode() == null : dc.getProCode().equals(this.getProCode()))
                    && dc.getSbankBuy().equals(this.getSbankBuy())
                    && dc.getSbankSale().equals(this.getSbankSale()) && dc.getShigh().equals(this.getShigh())
                    && dc.getSlow().equals(this.getSlow()) && dc.getSnewPrice().equals(this.getSnewPrice()))
            {
                // Second group: change, change percent, high again, open, previous close and
                // volume strings; result turns true only if both groups pass.
                if (dc.getSzhangDie().equals(this.getSzhangDie())
                        && dc.getSzhangFu().equals(this.getSzhangFu()) && dc.getShigh().equals(this.getShigh())
                        && dc.getsOpen().equals(this.getsOpen()) && dc.getsLast().equals(this.getsLast())
                        && dc.getsVolumn().equals(this.getsVolumn()))
                {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Hashes proCode and the same ten strings equals compares, so equal objects always give equal
     * hashes; Arrays.hashCode counts a null element as 0, so null fields here do not throw.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[] {proCode, sbankBuy, sbankSale, shigh, slow, snewPrice,
                szhangDie, szhangFu, sOpen, sLast, sVolumn});
    }

    /**
     * Lists the fields in declaration order through slow, then colors and loanable; sOpen, sLast,
     * sVolumn, the changed flags, limit prices and prices are not printed.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("DynaData808B [marketSign=");
        sb.append(marketSign);
        sb.append(", proCode=");
        sb.append(proCode);
        sb.append(", foreignExchange=");
        sb.append(foreignExchange);
        sb.append(", tradeTime=");
        sb.append(tradeTime);
        sb.append(", open=");
        sb.append(open);
        sb.append(", high=");
        sb.append(high);
        sb.append(", low=");
        sb.append(low);
        sb.append(", newPirce=");
        sb.append(newPirce);
        sb.append(", zhangdie=");
        sb.append(zhangdie);
        sb.append(", tradeVolumn=");
        sb.append(tradeVolumn);
        sb.append(", tradePrice=");
        sb.append(tradePrice);
        sb.append(", buyDifPrice=");
        sb.append(buyDifPrice);
        sb.append(", saleDifPrice=");
        sb.append(saleDifPrice);
        sb.append(", turnovers=");
        // Arrays.toString prints "null" for a null array rather than throwing.
        sb.append(Arrays.toString(turnovers));
        sb.append(", bargains=");
        sb.append(Arrays.toString(bargains));
        sb.append(", proKind=");
        sb.append(proKind);
        sb.append(", sproName=");
        sb.append(sproName);
        sb.append(", snewPrice=");
        sb.append(snewPrice);
        sb.append(", szhangFu=");
        sb.append(szhangFu);
        sb.append(", szhangDie=");
        sb.append(szhangDie);
        sb.append(", sbankBuy=");
        sb.append(sbankBuy);
        sb.append(", sbankSale=");
        sb.append(sbankSale);
        sb.append(", shigh=");
        sb.append(shigh);
        sb.append(", slow=");
        sb.append(slow);
        sb.append(", colors=");
        sb.append( Arrays.toString( colors ) );
        sb.append(", loanable=");
        sb.append( loanable );
        sb.append("]");
        return sb.toString();
    }

    public int[] getColors() {
        return colors;
    }

    /**
     * Stores the caller's array itself, so later changes to it by the caller show through
     * getColors.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public boolean isLoanable() {
        return loanable;
    }

    public void setLoanable(boolean loanable) {
        this.loanable = loanable;
    }

    public int getProKind() {
        return proKind;
    }

    public void setProKind(int proKind) {
        this.proKind = proKind;
    }

    public String getShigh() {
        return shigh;
    }

    public void setShigh(String shigh) {
        this.shigh = shigh;
    }

    public String getSlow() {
        return slow;
    }

    public void setSlow(String slow) {
        this.slow = slow;
    }

    public String getSbankSale() {
        return sbankSale;
    }

    public void setSbankSale(String sbankSale) {
        this.sbankSale = sbankSale;
    }

    public String getSbankBuy() {
        return sbankBuy;
    }

    public void setSbankBuy(String sbankBuy) {
        this.sbankBuy = sbankBuy;
    }

    public String getSzhangDie() {
        return szhangDie;
    }

    public void setSzhangDie(String szhangDie) {
        this.szhangDie = szhangDie;
    }

    public String getSproName() {
        return sproName;
    }

    public void setSproName(String sproName) {
        this.sproName = sproName;
    }

    public String getSzhangFu() {
        return szhangFu;
    }

    public void setSzhangFu(String szhangFu) {
        this.szhangFu = szhangFu;
    }

    public String getSnewPrice() {
        return snewPrice;
    }

    public void setSnewPrice(String snewPrice) {
        this.snewPrice = snewPrice;
    }

    public int getMarketSign() {
        return marketSign;
    }

    public void setMarketSign(int marketSign) {
        this.marketSign = marketSign;
    }

    /**
     * Returns the live array, not a copy; writes to it change this object.
     */
    public int[] getTurnovers() {
        return turnovers;
    }

    public void setTurnovers(int[] turnovers) {
        this.turnovers = turnovers;
    }

    public int[] getBargains() {
        return bargains;
    }

    public void setBargains(int[] bargains) {
        this.bargains = bargains;
    }

    public int getBuyDifPrice() {
        return buyDifPrice;
    }

    public void setBuyDifPrice(int buyDifPrice) {
        this.buyDifPrice = buyDifPrice;
    }

    public int getSaleDifPrice() {
        return saleDifPrice;
    }

    public void setSaleDifPrice(int saleDifPrice) {
        this.saleDifPrice = saleDifPrice;
    }

    public int getZhangdie() {
        return zhangdie;
    }

    public void setZhangdie(int zhangdie) {
        this.zhangdie = zhangdie;
    }

    public int getTradeVolumn() {
        return tradeVolumn;
    }

    public void setTradeVolumn(int tradeVolumn) {
        this.tradeVolumn = tradeVolumn;
    }

    public int getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(int tradePrice) {
        this.tradePrice = tradePrice;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public int getHigh() {
        return high;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public int getLow() {
        return low;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public int getNewPirce() {
        return newPirce;
    }

    public void setNewPirce(int newPirce) {
        this.newPirce = newPirce;
    }

    public int getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(int tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getsOpen() {
        return sOpen;
    }

    public void setsOpen(String sOpen) {
        this.sOpen = sOpen;
    }

    public String getsLast() {
        return sLast;
    }

    public void setsLast(String sLast) {
        this.sLast = sLast;
    }

    public String getsVolumn() {
        return sVolumn;
    }

    public void setsVolumn(String sVolumn) {
        this.sVolumn = sVolumn;
    }

    public int getForeignExchange() {
        return foreignExchange;
    }

    public void setForeignExchange(int foreignExchange) {
        this.foreignExchange = foreignExchange;
    }

    public boolean isBuyPriceChanged() {
        return isBuyPriceChanged;
    }

    public void setBuyPriceChanged(boolean isBuyPriceChanged) {
        this.isBuyPriceChanged = isBuyPriceChanged;
    }

    public boolean isSalePriceChanged() {
        return isSalePriceChanged;
    }

    public void setSalePriceChanged(boolean isSalePriceChanged) {
        this.isSalePriceChanged = isSalePriceChanged;
    }

    public int getUpLimitPrice() {
        return upLimitPrice;
    }

    public void setUpLimitPrice(int upLimitPrice) {
        this.upLimitPrice = upLimitPrice;
    }

    public int getDownLimitPrice() {
        return downLimitPrice;
    }

    public void setDownLimitPrice(int downLimitPrice) {
        this.downLimitPrice = downLimitPrice;
    }

    public int[] getPrices() {
        return prices;
    }

    public void setPrices(int[] prices) {
        this.prices = prices;
    }

    /**
     * Object.clone makes a shallow field-by-field copy: unlike getCopy it keeps the changed flags,
     * limit prices and prices, and it shares every String and array with the original rather than
     * wrapping the strings.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
