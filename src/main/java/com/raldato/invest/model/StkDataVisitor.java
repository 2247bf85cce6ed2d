/*
 * Turns the raw integer quotes of one instrument into decimal values for display. It pairs a
 * static record (reference prices and the server digit count) with a dynamic record (latest, open,
 * high and low prices, plus the prices and turnovers depth arrays). Each price or volume getter
 * scales its integer through formatToDouble using the static record's server digit count, and
 * needs both records to be present. Each getter stores its result in a field and returns that
 * field, which keeps its default (0, or 2 for flags) when a needed record is null. Change, mark
 * and percent values measure the latest price against a reference chosen by getCloseOrZJSPrice.
 */
package com.raldato.invest.model;

import com.raldato.invest.model.vo.DynaData808B;
import com.raldato.invest.model.vo.StaticData808B;

public class StkDataVisitor {

	/**
	 * Both records are set only by the constructor, so a visitor built with a null record returns
	 * defaults for its whole life.
	 */
	private StaticData808B mStaticData808B;
	private DynaData808B mDynaData808B;
	private double upLimitPrice, downLimitPrice, balancePrice;
	private double newPrice, closePrice, highPrice, lowPrice;
	private double buyOrderPriceVal, buyOrderVolumeVal, sellOrderPriceVal,
			sellOrderVolumeVal, changPercentVal;
	private double changValue;
	// 当前成交量
	private double tradeVolume;
	// 当前成交额
	private double tradePrice;
	// 持仓量
	private double openInterest;
	private double openPrice;
	// 银行买价
	private double bankBuyPrice;
	// 银行卖价
	private double bankSellPrice;
	// 成交笔数
	private double tradeWeight;
	//涨跌标志
	private int changeMark;
	//委托价格升跌标识
	private int buyOrderPriceUpDnFlag,sellOrderPriceUpDnFlag;
	

	/**
	 * Turnovers slot 11 holds the trade count; the field keeps its previous value when the array
	 * has 11 or fewer entries.
	 */
	public double getTradeWeight() {
		if(mDynaData808B!=null&&mStaticData808B!=null){
			if(mDynaData808B.getTurnovers().length>11){
				tradeWeight = formatToDouble(mDynaData808B.getTurnovers()[11], mStaticData808B.getServerDigit());
			}
		}
		return tradeWeight;
	}

	/**
	 * Reads prices slot 1, the same slot getBuyOrderPriceVal reads for index 0.
	 */
	public double getBankBuyPrice() {
		if(mDynaData808B!=null&&mStaticData808B!=null){
			if(mDynaData808B.getPrices()!=null){
				if(mDynaData808B.getPrices().length>=(1+1)){
					bankBuyPrice = formatToDouble(mDynaData808B.getPrices()[1], mStaticData808B.getServerDigit());
				}	
			}
		}
		return bankBuyPrice;
	}

	/**
	 * Reads prices slot 2, the same slot getBuyOrderPriceVal reads for index 1.
	 */
	public double getBankSellPrice() {
		if(mDynaData808B!=null&&mStaticData808B!=null){
			if(mDynaData808B.getPrices()!=null){
				if(mDynaData808B.getPrices().length>=2+1){
					bankSellPrice = formatToDouble(mDynaData808B.getPrices()[2], mStaticData808B.getServerDigit());
				}
			}	
		}
		return bankSellPrice;
	}

	public double getOpenPrice() {
		if(mDynaData808B!=null&&mStaticData808B!=null){
			openPrice = formatToDouble(
					mDynaData808B.getOpen(), mStaticData808B.getServerDigit());
		}
		return openPrice;
	}

//	 持仓量
	public double getOpenInterest() {
		// Turnovers slot 0 holds open interest, and buy-side depth volumes start at slot 1.
		if(mDynaData808B!=null&&mStaticData808B!=null){
			if(mDynaData808B.getTurnovers().length>=0+1){
				openInterest = formatToDouble(mDynaData808B.getTurnovers()[0], mStaticData808B.getServerDigit());
			}
		}
		return openInterest;
	}

	public double getTradePrice() {
		if(mDynaData808B!=null&&mStaticData808B!=null){
			tradePrice = formatToDouble(
					mDynaData808B.getTradePrice(), mStaticData808B.getServerDigit());
		}
		return tradePrice;
	}

//	 当前成交量
	public double getTradeVolume() {
		if(mDynaData808B!=null&&mStaticData808B!=null){
			tradeVolume = formatToDouble(
					mDynaData808B.getTradeVolumn(), mStaticData808B.getServerDigit());
		}
		return tradeVolume;
	}

	public double getLowPrice() {
		if(mDynaData808B!=null&&mStaticData808B!=null){
			lowPrice = formatToDouble(mDynaData808B.getLow(), mStaticData808B.getServerDigit());
		}
		return lowPrice;
	}

	public double getHighPrice() {
		if(mDynaData808B!=null&&mStaticData808B!=null){
			highPrice = formatToDouble(mDynaData808B.getHigh(), mStaticData808B.getServerDigit());
		}
		return highPrice;
	}

	public StkDataVisitor(StaticData808B staticData, DynaData808B dynaData) {
		this.mStaticData808B = staticData;
		this.mDynaData808B = dynaData;
	}

	public StaticData808B getStaticData808B() {
		return mStaticData808B;
	}

	public DynaData808B getDynaData808B() {
		return mDynaData808B;
	}

	public double getUpLimitPrice() {
		if(mDynaData808B==null||mStaticData808B==null){
			return upLimitPrice;
		}
		upLimitPrice = formatToDouble(mDynaData808B.getUpLimitPrice(), mStaticData808B.getServerDigit());
		return upLimitPrice;
	}
	
	public double getDownLimitPrice() {
		if(mDynaData808B==null||mStaticData808B==null){
			return downLimitPrice;
		}
		downLimitPrice = formatToDouble(mDynaData808B.getDownLimitPrice(), mStaticData808B.getServerDigit());
		return downLimitPrice;
	}

	/**
	 * Returns 0 when the latest price is above the reference from getCloseOrZJSPrice, 1 when it is
	 * below, and 2 when they are equal or the latest price is 0; for example, latest 1050 against
	 * reference 1000 gives 0. The mark is reset to 2 first, so no earlier mark carries over.
	 */
	public int getChangeMark() {
		changeMark = 2;
		if(mDynaData808B==null||mStaticData808B==null||mDynaData808B.getNewPirce()==0){
			return changeMark;
		}
		int change = mDynaData808B.getNewPirce()-getCloseOrZJSPrice();
		if(change>0){
			changeMark=0;
		}else if(change<0){
			changeMark=1;
		}else{
			changeMark=2;
		}
		return changeMark;
	}

	/**
	 * Subtracts the raw integers before scaling, so with 2 digits, latest 1050 and reference 1000
	 * give 50 and then 0.5. Unlike getChangeMark, the field is not reset, so a zero latest price
	 * returns the last computed value.
	 */
	public double getChangValue(){
		if(mDynaData808B==null||mStaticData808B==null||mDynaData808B.getNewPirce()==0){
			return changValue;
		}
		changValue = formatToDouble(mDynaData808B.getNewPirce()-getCloseOrZJSPrice(), mStaticData808B.getServerDigit());
		return changValue;
	}
	
	// 涨跌幅（收）
	public double getChangPercentVal() {
		// The result is a plain ratio of raw integers, neither scaled by digits nor multiplied by
		// 100: latest 1050 against reference 1000 gives 0.05. A zero reference leaves the result
		// at 0, so there is no division by zero.
		changPercentVal = 0;
		if(mDynaData808B==null || mStaticData808B==null || mDynaData808B.getNewPirce()==0){
			 return changPercentVal;
		}
		int closePrice = getCloseOrZJSPrice();
		if(closePrice!=0){
			changPercentVal = (mDynaData808B.getNewPirce()-closePrice)/(double)closePrice;
		}
		return changPercentVal;
	}

	/**
	 * Picks the reference price: static prices slot 0 first, then the static last price if that is
	 * 0, then the dynamic open if that is also 0. It uses both records without checking, so
	 * callers must test them for null first.
	 */
	private int getCloseOrZJSPrice(){
		int zjsOrclose = 0;
		int[] prices = mStaticData808B.getPrices();
		if(prices.length>0){
			//优先取静态数据的prices[0]，为0则取LastPrice，仍为0则取8B中的开盘价
			zjsOrclose = prices[0];
		}
		if(zjsOrclose==0){
			if(mStaticData808B.getLastPrice()!=0){
				zjsOrclose = mStaticData808B.getLastPrice();
			}else{
				zjsOrclose = mDynaData808B.getOpen();
			}
		}
		return zjsOrclose;
	}
	
	// 查看盘口深度,委托价
	public double getBuyOrderPriceVal(int index) {
		// Buy depth prices start at slot 1, so index 0 reads prices[1]; an index at or past the
		// array end returns 0 instead of throwing.
		buyOrderPriceVal = 0;
		if(mDynaData808B==null||mStaticData808B==null){
			return buyOrderPriceVal;
		}
		if(index+1<mDynaData808B.getPrices().length){
			buyOrderPriceVal = formatToDouble(mDynaData808B.getPrices()[index + 1], mStaticData808B.getServerDigit());
		}
		return buyOrderPriceVal;
	}

	
//	买单委托价格升跌标志：委托价与LastPrice比较
	public int getBuyOrderPriceUpDnFlag(int index) {
		// Compares the raw price at slot index+1 with the static last price only, not with the
		// fallback reference; 0 means above, 1 below, and 2 equal or out of range.
		buyOrderPriceUpDnFlag = 2;
		if(mDynaData808B==null||mStaticData808B==null){
			return buyOrderPriceUpDnFlag;
		}	
		if(index+1<mDynaData808B.getPrices().length){
			int change = (mDynaData808B.getPrices()[index + 1] - mStaticData808B.getLastPrice());
			if(change>0){
				buyOrderPriceUpDnFlag=0;
			}else if(change<0){
				buyOrderPriceUpDnFlag=1;
			}else{
				buyOrderPriceUpDnFlag=2;
			}
		}
		return buyOrderPriceUpDnFlag;
	}
	
	// 查看盘口深度,委托量
	public double getBuyOrderVolumeVal(int index) {
		// Reads the volume at turnovers slot index+1 and scales it by the same server digit count
		// as the prices.
		buyOrderVolumeVal = 0;
		if(mDynaData808B==null||mStaticData808B==null){
			return buyOrderVolumeVal;
		}
		if(index+1<mDynaData808B.getTurnovers().length){
			buyOrderVolumeVal = formatToDouble(mDynaData808B.getTurnovers()[index + 1], mStaticData808B.getServerDigit());
		}
		return buyOrderVolumeVal;
	}

	// 查看盘口深度,委托价
	public double getSellOrderPriceVal(int index) {
		// Sell depth starts at slot 6, so index 0 reads prices[6]; out-of-range indexes return 0.
		sellOrderPriceVal = 0;
		if(mDynaData808B==null||mStaticData808B==null){
			return sellOrderPriceVal;
		}
		if(index+6<mDynaData808B.getPrices().length){
			sellOrderPriceVal = formatToDouble(mDynaData808B.getPrices()[index + 6], mStaticData808B.getServerDigit());
		}
		return sellOrderPriceVal;
	}
	
	// 查看盘口深度,委托量
	public double getSellOrderVolumeVal(int index) {
		// Follows the sell price layout and reads turnovers slot index+6.
		sellOrderVolumeVal = 0;
		if(mDynaData808B==null||mStaticData808B==null){
			return sellOrderVolumeVal;
		}
		if(index+6<mDynaData808B.getTurnovers().length){
			sellOrderVolumeVal = formatToDouble(mDynaData808B.getTurnovers()[index + 6], mStaticData808B.getServerDigit());
		}
		return sellOrderVolumeVal;
	}

//	卖单委托价格升跌标志：委托价与LastPrice比较
	public int getSellOrderPriceUpDnFlag(int index) {
		// Makes the same comparison as the buy flag, but on prices[index+6].
		sellOrderPriceUpDnFlag = 2;
		if(mDynaData808B==null||mStaticData808B==null){
			return sellOrderPriceUpDnFlag;
		}
		if(index+6<mDynaData808B.getPrices().length){
			int change = (mDynaData808B.getPrices()[index + 6] - mStaticData808B.getLastPrice());
			if(change>0){
				sellOrderPriceUpDnFlag=0;
			}else if(change<0){
				sellOrderPriceUpDnFlag=1;
			}else{
				sellOrderPriceUpDnFlag=2;
			}
		}
		return sellOrderPriceUpDnFlag;
	}

	// 最新价
	public double getNewPrice() {
		if(mDynaData808B==null||mStaticData808B==null){
			return newPrice;
		}
		newPrice = formatToDouble(mDynaData808B.getNewPirce(), mStaticData808B.getServerDigit());
		return newPrice;
	}

	/**
	 * Scales the static last price and needs only the static record, whereas getBalancePrice
	 * scales static prices slot 0.
	 */
	public double getClosePrice() {
		if(mStaticData808B==null){
			return closePrice;
		}
		closePrice = formatToDouble(mStaticData808B.getLastPrice(), mStaticData808B.getServerDigit());
		return closePrice;
	}
	
	public double getBalancePrice() {
		if(mStaticData808B==null){
			return balancePrice ;
		}
		if(mStaticData808B.getPrices().length>0){
			balancePrice = formatToDouble(mStaticData808B.getPrices()[0], mStaticData808B.getServerDigit());
		}
		return balancePrice;
	}
	

	// 按小数位数digit将整数v还原为小数
	public double formatToDouble(int v, int digit) {
		// Builds the decimal as text, so the result is the double nearest the exact decimal
		// string; for example, 12345 with 2 digits becomes "123.45".
		String s = String.valueOf(Math.abs(v));
		// Pads with zeros until at least one digit sits before the point: 5 with 2 digits becomes
		// "005".
		while (s.length() <= digit) {
			s = "0" + s;
		}
		// The sign is added after padding so it stays in front: -5 with 2 digits gives "-005",
		// which splits into "-0" and "05" and parses as -0.05.
		if (v < 0) {
			s = "-" + s;
		}
		// With no decimal digits, the padded text parses directly as a whole number.
		if (digit == 0) {
			return Double.valueOf(s);
		}
		String intPart = s.substring(0, s.length() - digit);
		String decPart = s.substring(s.length() - digit);
		s = intPart + "." + decPart;
		return Double.valueOf(s);
	}

}
