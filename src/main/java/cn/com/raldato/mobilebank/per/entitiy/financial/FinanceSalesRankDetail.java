package cn.com.raldato.mobilebank.per.entitiy.financial;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

/**
 * @Description:理财销售排行list实体类
 */
public class FinanceSalesRankDetail extends BaseVo {
	/**
	 * The type code stays text, "01" for the fixed-deposit kind and "02" for the net-value kind.
	 * Compare it as a string, since "1" would not match.
	 */
	private String FinanceType;			//理财类型 01-定存类（月月惠）；02-净值类（），
	private String Finance_no;			//理财产品编号
	private String Finance_shortname;	//理财产品简称
	private String Finance_anticipate;	//预期收益率
	/**
	 * Earnings per ten thousand units, kept as text.
	 */
	private String Finance_Nav;			//万份收益
	private String Finance_limittime;	//理财期限
	/**
	 * Both the minimum purchase and the redemption share are text. Nothing here converts them or
	 * checks their range.
	 */
	private String Finance_buylimitmoney;//起购金额
	private String Finance_shenlimitmoney;//赎回份额
	/**
	 * "1" means the product can be redeemed in real time, and "2" means it can be terminated
	 * early. Any other value is stored unchecked.
	 */
	private String Finance_liquidity_flag;//流动性标识：1-可以实时赎回；2-可以提前终止
	private String Finance_incomeType;	// 类型--金、战、莲
	/**
	 * Reads "success" when the message was well formed and "fail" otherwise. The other fields mean
	 * little when this is "fail".
	 */
	private String Flag;				//报文是否格式正确 - 成功： success   失败 ：fail
	/**   
	 * @return FinaceType  
	 */
	public String getFinanceType() {
		// There is no constructor, so every field is null until a setter runs.
		return FinanceType;
		
	}
	
	/**   
	 * @设置 FinaceType 的值   
	 * @param FinaceType   
	 */
	public void setFinanceType(String FinanceType) {
		this.FinanceType = FinanceType;
	}

	
	
	/**   
	 * @return Finance_no  
	 */
	public String getFinance_no() {
		return Finance_no;
	}

	
	
	/**   
	 * @return Finance_liquidity_flag  
	 */
	public String getFinance_liquidity_flag() {
		return Finance_liquidity_flag;
	}

	
	/**   
	 * @设置 Finance_liquidity_flag 的值   
	 * @param Finance_liquidity_flag   
	 */
	public void setFinance_liquidity_flag(String Finance_liquidity_flag) {
		this.Finance_liquidity_flag = Finance_liquidity_flag;
	}

	/**
	 * @return Finance_incomeType
	 */
	
	public String getFinance_incomeType() {
		return Finance_incomeType;
	}

	
	/**   
	 * @设置 Finance_incomeType 的值   
	 * @param Finance_incomeType   
	 */
	public void setFinance_incomeType(String Finance_incomeType) {
		this.Finance_incomeType = Finance_incomeType;
	}
	
	
	/**   
	 * @设置 Finance_no 的值   
	 * @param Finance_no   
	 */
	public void setFinance_no(String Finance_no) {
		this.Finance_no = Finance_no;
	}

	
	
	/**   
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
	 * @return Finance_Nav  
	 */
	public String getFinance_Nav() {
		return Finance_Nav;
	}

	
	/**   
	 * @设置 Finance_Nav 的值   
	 * @param Finance_Nav   
	 */
	public void setFinance_Nav(String Finance_Nav) {
		this.Finance_Nav = Finance_Nav;
	}

	
	
	/**   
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

	
	
	/**   
	 * @return Finance_buylimitmoney  
	 */
	public String getFinance_buylimitmoney() {
		return Finance_buylimitmoney;
	}

	
	/**   
	 * @设置 Finance_buylimitmoney 的值   
	 * @param Finance_buylimitmoney   
	 */
	public void setFinance_buylimitmoney(String Finance_buylimitmoney) {
		this.Finance_buylimitmoney = Finance_buylimitmoney;
	}

	
	
	/**   
	 * @return Finance_shenlimitmoney  
	 */
	public String getFinance_shenlimitmoney() {
		return Finance_shenlimitmoney;
	}

	
	/**   
	 * @设置 Finance_shenlimitmoney 的值   
	 * @param Finance_shenlimitmoney   
	 */
	public void setFinance_shenlimitmoney(String Finance_shenlimitmoney) {
		this.Finance_shenlimitmoney = Finance_shenlimitmoney;
	}

	
	
	/**   
	 * @return Flag  
	 */
	public String getFlag() {
		return Flag;
	}

	
	/**   
	 * @设置 Flag 的值   
	 * @param Flag   
	 */
	public void setFlag(String Flag) {
		this.Flag = Flag;
	}

}
