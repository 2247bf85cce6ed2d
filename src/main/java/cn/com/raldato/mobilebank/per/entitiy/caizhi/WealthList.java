/*
 * Carries one day's ranking summary for wealth products: a date, an income ranking, an investment
 * count, the top-gaining, losing and most-watched products, and a read marker. It is a plain
 * holder with an implicit empty constructor and a getter and setter for each field. The accessors
 * come in a different order from the fields. Nothing is computed, checked or printed here, and
 * there is no toString of its own.
 */
package cn.com.raldato.mobilebank.per.entitiy.caizhi;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

/**
 * 理财销量排行榜实体类
 *
 */
public class WealthList extends BaseVo{
	/**
	 * If instances are serialized, Java compares this number between writer and reader. Changing
	 * it makes previously written forms unreadable.
	 */
	private static final long serialVersionUID = 234476541L;
	
	
	private String DataDate;//数据更新日期
	private String IncomeRankInScale;//当日理财收益规模排行
	/**
	 * Counts and amounts in this class, such as this one and LossProdTotalAmunt, are strings. A
	 * caller that sums them must parse each one and handle a null or non-numeric value.
	 */
	private String InvestNumber;//当日投资笔数.
	private String FirstGainProdtName;//第一大收益产品（当日）
	private String FirstGainProdEarns;//第一大收益（当日）
	private String MostLiquidProdName;//最大币种类别（当日）
	private String LossProdName;//亏损产品名称
	private String LossProdTotalAmunt;//亏损产品总额
	private String MostFocusProdName;//当日最关注的理财产品
	private String MostFocusTransNumber;//理财产品的交易次数
	private String MostFocusProdType;//理财产品的分类
	/**
	 * The read marker is kept as text, not as a boolean, so no set of allowed values is enforced
	 * here. An object whose setter was never called returns null from getIsRead.
	 */
	private String IsRead;//是否读取
	
	
	public String getIncomeRankInScale() {
		return IncomeRankInScale;
	}

	public void setIncomeRankInScale(String incomeRankInScale) {
		IncomeRankInScale = incomeRankInScale;
	}

	public String getFirstGainProdtName() {
		return FirstGainProdtName;
	}

	public void setFirstGainProdtName(String firstGainProdtName) {
		FirstGainProdtName = firstGainProdtName;
	}

	public String getFirstGainProdEarns() {
		return FirstGainProdEarns;
	}

	public void setFirstGainProdEarns(String firstGainProdEarns) {
		FirstGainProdEarns = firstGainProdEarns;
	}

	public String getMostLiquidProdName() {
		return MostLiquidProdName;
	}

	public void setMostLiquidProdName(String mostLiquidProdName) {
		MostLiquidProdName = mostLiquidProdName;
	}

	public String getLossProdName() {
		return LossProdName;
	}

	public void setLossProdName(String lossProdName) {
		LossProdName = lossProdName;
	}

	public String getLossProdTotalAmunt() {
		return LossProdTotalAmunt;
	}

	public void setLossProdTotalAmunt(String lossProdTotalAmunt) {
		LossProdTotalAmunt = lossProdTotalAmunt;
	}

	public String getMostFocusProdName() {
		return MostFocusProdName;
	}

	public void setMostFocusProdName(String mostFocusProdName) {
		MostFocusProdName = mostFocusProdName;
	}

	public String getMostFocusTransNumber() {
		return MostFocusTransNumber;
	}

	public void setMostFocusTransNumber(String mostFocusTransNumber) {
		MostFocusTransNumber = mostFocusTransNumber;
	}
	
	public String getMostFocusProdType() {
		return MostFocusProdType;
	}

	public void setMostFocusProdType(String mostFocusProdType) {
		MostFocusProdType = mostFocusProdType;
	}

	public String getInvestNumber() {
		return InvestNumber;
	}

	public void setInvestNumber(String investNumber) {
		InvestNumber = investNumber;
	}

	public String getDataDate() {
		return DataDate;
	}

	public void setDataDate(String dataDate) {
		DataDate = dataDate;
	}

	public String getIsRead() {
		return IsRead;
	}

	public void setIsRead(String isRead) {
		IsRead = isRead;
	}

	
}
