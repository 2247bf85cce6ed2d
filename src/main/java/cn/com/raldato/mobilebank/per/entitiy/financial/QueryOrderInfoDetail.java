package cn.com.raldato.mobilebank.per.entitiy.financial;

/**
 * QueryOrderInfo 的应答: 订单的任务号、抢单状态、广播人数及接单理财经理.
 */
public class QueryOrderInfoDetail {
	private String TaskId;//任务号
	private String BroadcastFlag;//抢单状态
	private String BroadcastNum;//已广播的理财经理人数
	private String MgrTel;//理财经理电话
	private String MgrName;//理财经理姓名

	public String getTaskId() {
		return TaskId;
	}

	public String getBroadcastFlag() {
		return BroadcastFlag;
	}

	public String getBroadcastNum() {
		return BroadcastNum;
	}

	public String getMgrTel() {
		return MgrTel;
	}

	public String getMgrName() {
		return MgrName;
	}
}
