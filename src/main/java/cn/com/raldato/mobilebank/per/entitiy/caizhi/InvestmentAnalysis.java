/*
 * Holds one investment-analysis result: a client risk level, index values for the client and for
 * recommended products, a valuation, a recommendation reason and a list of RcmndPd products.
 * Besides plain getters and setters, it keeps one shared instance in a static field. getInstances
 * reaches that instance and setAnalysis replaces it, so code using that path reads and writes the
 * same object. Objects made with new are separate and become the shared one only when passed to
 * setAnalysis.
 */
package cn.com.raldato.mobilebank.per.entitiy.caizhi;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

import java.util.ArrayList;

/**
 * 投资产品分析实体类
 * 
 * @package cn.com.raldato.mobilebank.per.entitiy
 */
public class InvestmentAnalysis extends BaseVo {
	/**
	 * If instances are serialized, Java compares this number between writer and reader. Changing
	 * it makes previously written forms unreadable.
	 */
	private static final long serialVersionUID = 10201L;

	/**
	 * The field is static, so the whole class shares it. It starts null, is filled by the first
	 * getInstances call and stays until setAnalysis replaces it.
	 */
	private static  InvestmentAnalysis Analysis = null;
	
	/**
	 * Creates the instance lazily. The first call finds null and builds a new object, and a second
	 * call returns that same object. After setAnalysis(null), the next call builds a fresh, empty
	 * object and earlier values are no longer reachable here.
	 */
	public static InvestmentAnalysis getInstances(){
		if(Analysis == null){
			Analysis = new InvestmentAnalysis();
		}
		return Analysis;
	}
	
	/**
	 * MasterId 子客户ID
	 */
	private String MasterId;
	/**
	 * ClientRiskLevel 子客户风险等级
	 */
	private String ClientRiskLevel;
	/**
	 * FinanceIndex 理财指数
	 */
	private String FinanceIndex;
	/**
	 * ProfitIndex 收益性指数
	 */
	private String ProfitIndex;
	/**
	 * SecurityIndex 安全性指数
	 */
	private String SecurityIndex;
	/**
	 * FluidityIndex 流动性指数
	 */
	private String FluidityIndex;
	/**
	 * CustomerRatio 资产占比
	 */
	private String CustomerRatio;
	/**
	 * IProfitIndex 推荐产品的收益性指数
	 */
	private String IProfitIndex;
	/**
	 * ISecurityIndex 推荐产品的安全性指数
	 */
	private String ISecurityIndex;
	/**
	 * IFluidityIndex 推荐产品的流动性指数
	 */
	private String IFluidityIndex;
	/**
	 * Valuation 预估资金价值
	 */
	private String Valuation;
	/**
	 * RcmndReason 推荐原因
	 */
	private String RcmndReason;
	/**
	 * DataTime  数据更新时间
	 */
	private String DataTime;
	/**
	 * ManagerId 管理人ID
	 */
	private String ManagerId;
	/**
	 * 发送推送标志
	 */
	private String PushOrNot;

	/**
	 * List   推荐理财产品集合
	 */
	
	private ArrayList<RcmndPd> List;
	
	public String getMasterId() {
		return MasterId;
	}
	public void setMasterId(String masterId) {
		MasterId = masterId;
	}
	public String getClientRiskLevel() {
		return ClientRiskLevel;
	}
	public void setClientRiskLevel(String clientRiskLevel) {
		ClientRiskLevel = clientRiskLevel;
	}
	public String getFinanceIndex() {
		return FinanceIndex;
	}
	public void setFinanceIndex(String financeIndex) {
		FinanceIndex = financeIndex;
	}
	public String getProfitIndex() {
		return ProfitIndex;
	}
	public void setProfitIndex(String profitIndex) {
		ProfitIndex = profitIndex;
	}
	public String getSecurityIndex() {
		return SecurityIndex;
	}
	public void setSecurityIndex(String securityIndex) {
		SecurityIndex = securityIndex;
	}
	public String getFluidityIndex() {
		return FluidityIndex;
	}
	public void setFluidityIndex(String fluidityIndex) {
		FluidityIndex = fluidityIndex;
	}
	public String getCustomerRatio() {
		return CustomerRatio;
	}
	public void setCustomerRatio(String customerRatio) {
		CustomerRatio = customerRatio;
	}
	public String getIProfitIndex() {
		return IProfitIndex;
	}
	public void setIProfitIndex(String iProfitIndex) {
		IProfitIndex = iProfitIndex;
	}
	public String getISecurityIndex() {
		return ISecurityIndex;
	}
	public void setISecurityIndex(String iSecurityIndex) {
		ISecurityIndex = iSecurityIndex;
	}
	public String getIFluidityIndex() {
		return IFluidityIndex;
	}
	public void setIFluidityIndex(String iFluidityIndex) {
		IFluidityIndex = iFluidityIndex;
	}
	public String getValuation() {
		return Valuation;
	}
	public void setValuation(String valuation) {
		Valuation = valuation;
	}
	public String getRcmndReason() {
		return RcmndReason;
	}
	public void setRcmndReason(String rcmndReason) {
		RcmndReason = rcmndReason;
	}
	public String getDataTime() {
		return DataTime;
	}
	public void setDataTime(String dataTime) {
		DataTime = dataTime;
	}
	public String getManagerId() {
		return ManagerId;
	}
	public void setManagerId(String managerId) {
		ManagerId = managerId;
	}
	public String getPushOrNot() {
		return PushOrNot;
	}
	public void setPushOrNot(String pushOrNot) {
		PushOrNot = pushOrNot;
	}

	/**
	 * The type is declared as ArrayList, so callers must pass that concrete type. The stored list
	 * is returned as is, not copied.
	 */
	public ArrayList<RcmndPd> getList() {
		return List;
	}
	public void setList(ArrayList<RcmndPd> list) {
		List = list;
	}
	/**
	 * These instance methods work on the static field. a.getAnalysis() returns the shared object
	 * whatever a is, and a.setAnalysis(b) changes what every later getInstances call returns.
	 */
	public InvestmentAnalysis getAnalysis() {
		return Analysis;
	}
	public void setAnalysis(InvestmentAnalysis analysis) {
		Analysis = analysis;
	}

}
