package cn.com.raldato.mobilebank.per.entitiy.finance;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

/**
 * @ClassName: FinanceHotInfo
 * @Description: 热门理财实体类
 */

public class FinanceHotInfo extends BaseVo {
	/**
	 * Every field is text as received. FinanceType keeps codes such as "01" or "02" as strings,
	 * not numbers.
	 */
	private String FinanceType;	// 热门理财类型：01-定活类；02-净值类
	private String Finance_shortname;	// 热门理财产品名称
	private String Finance_anticipate;	// 热门理财预期收益率
	private String Finance_limittime;	// 热门理财投资期限
	/**
	 * Field names keep their mixed case and underscores, and the accessor names follow them (e.g.
	 * getFinance_no). Renaming a field therefore changes the public methods.
	 */
	private String Finance_no;			// 热门理财产品编号
	
	/**
	 * Every field stays null until set, so callers must handle null before display.
	 */
	public FinanceHotInfo() {
		super();
	}

	
	/**
	 * @param financeType
	 * @param financeShortname
	 * @param financeAnticipate
	 * @param financeLimittime
	 * @param financeNo
	 */
	public FinanceHotInfo(String financeType, String financeShortname, String financeAnticipate, String financeLimittime,
						  String financeNo) {
		// All five parameters are Strings taken in field order. Swapping two of them still
		// compiles and silently stores values in the wrong fields.
		super();
		this.FinanceType = financeType;
		this.Finance_shortname = financeShortname;
		this.Finance_anticipate = financeAnticipate;
		this.Finance_limittime = financeLimittime;
		this.Finance_no = financeNo;
	}

	
	/**   
	 * 获取 Finance_no 的值   
	 * @return Finance_no  
	 */
	public String getFinance_no() {
		return Finance_no;
	}
	
	/**   
	 * @设置 Finance_no 的值   
	 * @param Finance_no   
	 */
	public void setFinance_no(String Finance_no) {
		this.Finance_no = Finance_no;
	}


	
	/**   
	 * 获取 FinanceType 的值   
	 * @return FinanceType  
	 */
	public String getFinanceType() {
		return FinanceType;
	}
	
	/**   
	 * @设置 FinanceType 的值   
	 * @param FinanceType   
	 */
	public void setFinanceType(String FinanceType) {
		this.FinanceType = FinanceType;
	}


	
	/**   
	 * 获取 Finance_shortname 的值   
	 * @return Finance_shortname  
	 */
	public String getFinance_shortname() {
		return Finance_shortname;
	}
	
	/**   
	 * @设置 Finance_shortname 的值   
	 * @param Finance_shortname   
	 */
	public void setFinance_shortname(String Finance_shortname) {
		this.Finance_shortname = Finance_shortname;
	}


	
	/**   
	 * 获取 Finance_anticipate 的值   
	 * @return Finance_anticipate  
	 */
	public String getFinance_anticipate() {
		return Finance_anticipate;
	}
	
	/**   
	 * @设置 Finance_anticipate 的值   
	 * @param Finance_anticipate   
	 */
	public void setFinance_anticipate(String Finance_anticipate) {
		this.Finance_anticipate = Finance_anticipate;
	}


	
	/**   
	 * 获取 Finance_limittime 的值   
	 * @return Finance_limittime  
	 */
	public String getFinance_limittime() {
		return Finance_limittime;
	}
	
	/**   
	 * @设置 Finance_limittime 的值   
	 * @param Finance_limittime   
	 */
	public void setFinance_limittime(String Finance_limittime) {
		this.Finance_limittime = Finance_limittime;
	}
	

}
