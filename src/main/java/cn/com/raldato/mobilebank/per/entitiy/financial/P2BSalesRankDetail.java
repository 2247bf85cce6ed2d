/*
 * Carries one P2B project row of a sales ranking as plain strings with matching getters and
 * setters. No accessor parses or checks a value, so AmountBegin, AmountBal, the expected rate, the
 * duration and the times reach callers exactly as set, and callers must convert them.
 */
package cn.com.raldato.mobilebank.per.entitiy.financial;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

/**
 *
 * @Description:P2B销售排行list实体类
 */
public class P2BSalesRankDetail extends BaseVo {
	/**
	 * All fields start null; each setter assigns straight to the capitalised field, which works
	 * without this because the parameter name differs only in case.
	 */
	private String ProjectName;//:"项目名称",
	private String ProjectId;//":"516",
	private String ProjectCode;//":"201411-01",
	private String InterestRateExpect;//":"14",
	private String InvestDuration;//":"49",
	private String AmountBegin;//":"1000.00",
	private String ProjectBegintime;//":"2014-11-17 00:00:00",
	private String ProjectEndtime;//":"2014-11-17 00:00:00",
	private String BorrowerType;//":"3",	1：引荐 2：供应链 3：线上 4：线下',
	/**
	 * AmountBal is kept apart from AmountBegin, and neither is computed from the other here.
	 */
	private String AmountBal;//":"1000.00",
	private String Channel;//渠道标志
	private String ProjectStatus1;//":"1",项目状态  "1-销售中( 销售开始)\n   2-计息中（交易完成）\n 3-已到期（收益分配结束）\n 5-流标结束"
	/**
	 * The meaning of a CollectStatus code depends on whether collection is fixed or open, and this
	 * class has no field recording that mode, so 0 or 1 alone does not say which.
	 */
	private String CollectStatus;//募集状态 N 定期募集 0:认购期 1:募集期 2:募集完成(截标) Y 开放式募集 0:认购期 1：募集期
	/**
	 * Separate from ProjectBegintime, so setting one leaves the other unchanged.
	 */
	private String ShowBeginTime;//开始时间,
	
	
	public String getShowBeginTime() {
		return ShowBeginTime;
	}
	public void setShowBeginTime(String showBeginTime) {
		ShowBeginTime = showBeginTime;
	}
	public String getProjectStatus1() {
		return ProjectStatus1;
	}
	public void setProjectStatus1(String projectStatus1) {
		ProjectStatus1 = projectStatus1;
	}
	public String getCollectStatus() {
		return CollectStatus;
	}
	public void setCollectStatus(String collectStatus) {
		CollectStatus = collectStatus;
	}
	public String getProjectName() {
		return ProjectName;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}
	public String getProjectId() {
		return ProjectId;
	}
	public void setProjectId(String projectId) {
		ProjectId = projectId;
	}
	public String getProjectCode() {
		return ProjectCode;
	}
	public void setProjectCode(String projectCode) {
		ProjectCode = projectCode;
	}
	public String getInterestRateExpect() {
		return InterestRateExpect;
	}
	public void setInterestRateExpect(String interestRateExpect) {
		InterestRateExpect = interestRateExpect;
	}
	public String getInvestDuration() {
		return InvestDuration;
	}
	public void setInvestDuration(String investDuration) {
		InvestDuration = investDuration;
	}
	public String getAmountBegin() {
		return AmountBegin;
	}
	public void setAmountBegin(String amountBegin) {
		AmountBegin = amountBegin;
	}
	public String getProjectBegintime() {
		return ProjectBegintime;
	}
	public void setProjectBegintime(String projectBegintime) {
		ProjectBegintime = projectBegintime;
	}
	public String getProjectEndtime() {
		return ProjectEndtime;
	}
	public void setProjectEndtime(String projectEndtime) {
		ProjectEndtime = projectEndtime;
	}
	public String getBorrowerType() {
		return BorrowerType;
	}
	public void setBorrowerType(String borrowerType) {
		BorrowerType = borrowerType;
	}
	public String getAmountBal() {
		return AmountBal;
	}
	public void setAmountBal(String amountBal) {
		AmountBal = amountBal;
	}
	public String getChannel() {
		return Channel;
	}
	public void setChannel(String channel) {
		Channel = channel;
	}
}
