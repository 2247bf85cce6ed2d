package cn.com.raldato.mobilebank.per.entitiy.finance;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

import java.util.ArrayList;

/**
 * 
 * @ClassName: FinancePurchaseResultInfo
 * @Description: 理财购买成功页面实体类
 */

public class FinancePurchaseResultInfo extends BaseVo {
	/**
	 * "0" covers fixed-term or one-time-confirmation products and "1" covers net-value products.
	 * No other value is mapped here.
	 */
	private String finFlag;	// 0：定期产品或一次性确认， 1：净值产品
	private String firstName;// 客户姓名
	private String serial;// 流水号
	/**
	 * Dates are kept as text in whatever format arrives. Nothing here parses or checks them.
	 */
	private String InEDate;	// 到期退出日期
	private String FIncomeRate;	// 收益率
	private String IncSDate;	// 起息日
	private String PEDate;	// 购买日期
	private String finname;		// 产品名称
	private String tradename;	// 支付账户简称
	/**
	 * The amount in yuan stays text, so parsing, rounding and formatting are left to the caller.
	 */
	private String buymoney;	// 购买金额：元
	private String otherFin;	// 查看其他金融交易记录文字说明
	private String goMyPosition;	// 我的投资文字说明
	private String gobuyfinanceinfo;	// 购买理财文字说明
	private String fenxiang;	// 产品分享接口
	/**
	 * faccrualType, fshowRate and srateRemark are not parameters of the full constructor. Objects
	 * built with it keep these three null until their setters run.
	 */
	private String faccrualType;// 产品分红方式
	private String fshowRate;// 产品客户收益率

	private String srateRemark;// 显示文案

	
	/**
	 * May be null when not supplied. Both the constructor and the setter keep the caller's list
	 * itself, so later changes to that list show through here.
	 */
	private ArrayList<FinanceHotInfo> HotFinance;	 // 热门理财

	/**
	 * Every field, including HotFinance, starts null.
	 */
	public FinancePurchaseResultInfo() {
		super();
	}

	
	/**
	 * @param finFlag
	 * @param firstName
	 * @param serial
	 * @param InEDate
	 * @param FIncomeRate
	 * @param IncSDate
	 * @param PEDate
	 * @param finname
	 * @param tradename
	 * @param buymoney
	 * @param otherFin
	 * @param goMyPosition
	 * @param gobuyfinanceinfo
	 * @param fenxiang
	 * @param HotFinance
	 */
	public FinancePurchaseResultInfo(String finFlag, String firstName,
			String serial, String InEDate, String FIncomeRate, String IncSDate,
			String PEDate, String finname, String tradename, String buymoney,
			String otherFin, String goMyPosition, String gobuyfinanceinfo,
			String fenxiang, ArrayList<FinanceHotInfo> HotFinance) {
		// Takes fourteen Strings and then the list, assigned strictly by position. Two text
		// arguments in the wrong order compile without complaint.
		super();
		this.finFlag = finFlag;
		this.firstName = firstName;
		this.serial = serial;
		this.InEDate = InEDate;
		this.FIncomeRate = FIncomeRate;
		this.IncSDate = IncSDate;
		this.PEDate = PEDate;
		this.finname = finname;
		this.tradename = tradename;
		this.buymoney = buymoney;
		this.otherFin = otherFin;
		this.goMyPosition = goMyPosition;
		this.gobuyfinanceinfo = gobuyfinanceinfo;
		this.fenxiang = fenxiang;
		this.HotFinance = HotFinance;
	}

	
	/**   
	 * 获取 finFlag 的值   
	 * @return finFlag  
	 */
	public String getFinFlag() {
		return finFlag;
	}
	
	/**   
	 * @设置 finFlag 的值   
	 * @param finFlag   
	 */
	public void setFinFlag(String finFlag) {
		this.finFlag = finFlag;
	}


	
	/**   
	 * 获取 firstName 的值   
	 * @return firstName  
	 */
	public String getFirstName() {
		return firstName;
	}
	
	/**   
	 * @设置 firstName 的值   
	 * @param firstName   
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}


	
	/**   
	 * 获取 serial 的值   
	 * @return serial  
	 */
	public String getSerial() {
		return serial;
	}
	
	/**   
	 * @设置 serial 的值   
	 * @param serial   
	 */
	public void setSerial(String serial) {
		this.serial = serial;
	}


	
	/**   
	 * 获取 InEDate 的值   
	 * @return InEDate  
	 */
	public String getInEDate() {
		return InEDate;
	}
	
	/**   
	 * @设置 InEDate 的值   
	 * @param InEDate   
	 */
	public void setInEDate(String InEDate) {
		this.InEDate = InEDate;
	}


	
	/**   
	 * 获取 FIncomeRate 的值   
	 * @return FIncomeRate  
	 */
	public String getFIncomeRate() {
		return FIncomeRate;
	}
	
	/**   
	 * @设置 FIncomeRate 的值   
	 * @param FIncomeRate   
	 */
	public void setFIncomeRate(String FIncomeRate) {
		this.FIncomeRate = FIncomeRate;
	}


	
	/**   
	 * 获取 IncSDate 的值   
	 * @return IncSDate  
	 */
	public String getIncSDate() {
		return IncSDate;
	}
	
	/**   
	 * @设置 IncSDate 的值   
	 * @param IncSDate   
	 */
	public void setIncSDate(String IncSDate) {
		this.IncSDate = IncSDate;
	}


	
	/**   
	 * 获取 PEDate 的值   
	 * @return PEDate  
	 */
	public String getPEDate() {
		return PEDate;
	}
	
	/**   
	 * @设置 PEDate 的值   
	 * @param PEDate   
	 */
	public void setPEDate(String PEDate) {
		this.PEDate = PEDate;
	}


	
	/**   
	 * 获取 finname 的值   
	 * @return finname  
	 */
	public String getFinname() {
		return finname;
	}
	
	/**   
	 * @设置 finname 的值   
	 * @param finname   
	 */
	public void setFinname(String finname) {
		this.finname = finname;
	}


	
	/**   
	 * 获取 tradename 的值   
	 * @return tradename  
	 */
	public String getTradename() {
		return tradename;
	}
	
	/**   
	 * @设置 tradename 的值   
	 * @param tradename   
	 */
	public void setTradename(String tradename) {
		this.tradename = tradename;
	}


	
	/**   
	 * 获取 buymoney 的值   
	 * @return buymoney  
	 */
	public String getBuymoney() {
		return buymoney;
	}
	
	/**   
	 * @设置 buymoney 的值   
	 * @param buymoney   
	 */
	public void setBuymoney(String buymoney) {
		this.buymoney = buymoney;
	}


	
	/**   
	 * 获取 otherFin 的值   
	 * @return otherFin  
	 */
	public String getOtherFin() {
		return otherFin;
	}
	
	/**   
	 * @设置 otherFin 的值   
	 * @param otherFin   
	 */
	public void setOtherFin(String otherFin) {
		this.otherFin = otherFin;
	}


	
	/**   
	 * 获取 goMyPosition 的值   
	 * @return goMyPosition  
	 */
	public String getGoMyPosition() {
		return goMyPosition;
	}
	
	/**   
	 * @设置 goMyPosition 的值   
	 * @param goMyPosition   
	 */
	public void setGoMyPosition(String goMyPosition) {
		this.goMyPosition = goMyPosition;
	}


	
	/**   
	 * 获取 gobuyfinanceinfo 的值   
	 * @return gobuyfinanceinfo  
	 */
	public String getGobuyfinanceinfo() {
		return gobuyfinanceinfo;
	}
	
	/**   
	 * @设置 gobuyfinanceinfo 的值   
	 * @param gobuyfinanceinfo   
	 */
	public void setGobuyfinanceinfo(String gobuyfinanceinfo) {
		this.gobuyfinanceinfo = gobuyfinanceinfo;
	}


	
	/**   
	 * 获取 fenxiang 的值   
	 * @return fenxiang  
	 */
	public String getFenxiang() {
		return fenxiang;
	}
	
	/**   
	 * @设置 fenxiang 的值   
	 * @param fenxiang   
	 */
	public void setFenxiang(String fenxiang) {
		this.fenxiang = fenxiang;
	}


	
	/**   
	 * 获取 HotFinance 的值   
	 * @return HotFinance  
	 */
	public ArrayList<FinanceHotInfo> getHotFinance() {
		return HotFinance;
	}
	
	/**   
	 * @设置 HotFinance 的值   
	 * @param HotFinance   
	 */
	public void setHotFinance(ArrayList<FinanceHotInfo> HotFinance) {
		// Keeps the given list reference as is, with no copy and no null check.
		this.HotFinance = HotFinance;
	}

	/**   
	 * 获取faccrualType的值   
	 * @return faccrualType  
	 */
	public String getFaccrualType() {
		return faccrualType;
	}


	/**   
	 * @param faccrualType 要设置的faccrualType   
	 */
	public void setFaccrualType(String faccrualType) {
		this.faccrualType = faccrualType;
	}


	/**   
	 * 获取fshowRate的值   
	 * @return fshowRate  
	 */
	public String getFshowRate() {
		return fshowRate;
	}


	/**   
	 * @param fshowRate 要设置的fshowRate   
	 */
	public void setFshowRate(String fshowRate) {
		this.fshowRate = fshowRate;
	}


	/**
	 * 获取srateRemark的值   
	 * @return srateRemark  
	 */
	public String getSrateRemark() {
		return srateRemark;
	}


	/**   
	 * @param srateRemark 要设置的srateRemark   
	 */
	public void setSrateRemark(String srateRemark) {
		this.srateRemark = srateRemark;
	}

}
