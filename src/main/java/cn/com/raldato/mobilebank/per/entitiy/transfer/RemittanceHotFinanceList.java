/*
 * Holds a response made of six string header values and a list of item records, each item a
 * RemittanceHotFinanceInfo with its own string fields. setList stores the caller's ArrayList
 * itself and getList hands back that same object. Adding to or clearing that list after either
 * call therefore changes what this object holds. Every field, the list included, is null until
 * set, so a reader must handle a null list as well as an empty one.
 */
package cn.com.raldato.mobilebank.per.entitiy.transfer;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

import java.util.ArrayList;

/**
 * 汇款热门理财返回体
 */
public class RemittanceHotFinanceList extends BaseVo {

	private String JSESSIONID;
	private String ResponseCode;
	private String STATUS;
	private String TransSeqNo;
	private String ResponseMsg;
	private String TransName;
	
	/**
	 * Declared as the concrete ArrayList, so setList accepts only an ArrayList or a subclass; any
	 * other List type will not compile as its argument.
	 */
	private ArrayList<RemittanceHotFinanceInfo> List;
	
	public String getJSESSIONID() {
		return JSESSIONID;
	}
	public void setJSESSIONID(String jSESSIONID) {
		JSESSIONID = jSESSIONID;
	}
	public String getResponseCode() {
		return ResponseCode;
	}
	public void setResponseCode(String responseCode) {
		ResponseCode = responseCode;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public String getTransSeqNo() {
		return TransSeqNo;
	}
	public void setTransSeqNo(String transSeqNo) {
		TransSeqNo = transSeqNo;
	}
	public String getResponseMsg() {
		return ResponseMsg;
	}
	public void setResponseMsg(String responseMsg) {
		ResponseMsg = responseMsg;
	}
	public String getTransName() {
		return TransName;
	}
	public void setTransName(String transName) {
		TransName = transName;
	}
	public ArrayList<RemittanceHotFinanceInfo> getList() {
		return List;
	}
	public void setList(ArrayList<RemittanceHotFinanceInfo> list) {
		this.List = list;
	}

	/**
	 * This is a non-static inner class, so each instance holds a hidden reference to the
	 * RemittanceHotFinanceList that created it. Code outside the outer class must therefore build
	 * one as outer.new RemittanceHotFinanceInfo().
	 */
	public class RemittanceHotFinanceInfo{

		/**
		 * All thirteen fields are strings that start as null. Number-like values such as
		 * Finance_Nav pass through as text, with no parsing or range check here.
		 */
		private String Finance_no;
		private String FinanceType;
		private String Finance_shortname;
		private String Finance_incomeType;
		private String Finance_buylimitmoney;
		private String Finance_liquidity_flag;
		private String Finance_limittime;
		private String Finance_shenlimitmoney;
		private String Finance_anticipate;
		private String Finance_Nav;
		private String Finance_ipo_enddate;
		private String Flag;
		private String Remark1;


		public String getFinance_incomeType() {
			return Finance_incomeType;
		}

		public void setFinance_incomeType(String finance_incomeType) {
			Finance_incomeType = finance_incomeType;
		}

		public String getFinance_no() {
			return Finance_no;
		}

		public void setFinance_no(String finance_no) {
			Finance_no = finance_no;
		}

		public String getFlag() {
			return Flag;
		}

		public void setFlag(String flag) {
			this.Flag = flag;
		}

		public String getFinanceType() {
			return FinanceType;
		}
		public void setFinanceType(String financeType) {
			FinanceType = financeType;
		}
		public String getFinance_anticipate() {
			return Finance_anticipate;
		}
		public void setFinance_anticipate(String finance_anticipate) {
			Finance_anticipate = finance_anticipate;
		}
		public String getFinance_shortname() {
			return Finance_shortname;
		}
		public void setFinance_shortname(String finance_shortname) {
			Finance_shortname = finance_shortname;
		}
		public String getFinance_liquidity_flag() {
			return Finance_liquidity_flag;
		}
		public void setFinance_liquidity_flag(String finance_liquidity_flag) {
			Finance_liquidity_flag = finance_liquidity_flag;
		}
		public String getFinance_shenlimitmoney() {
			return Finance_shenlimitmoney;
		}
		public void setFinance_shenlimitmoney(String finance_shenlimitmoney) {
			Finance_shenlimitmoney = finance_shenlimitmoney;
		}
		/**
		 * The capital N is kept, so JavaBeans sees the property finance_Nav, and this getter and
		 * its setter must be renamed together to stay one property.
		 */
		public String getFinance_Nav() {
			return Finance_Nav;
		}
		public void setFinance_Nav(String finance_Nav) {
			this.Finance_Nav = finance_Nav;
		}
		public String getRemark1() {
			return Remark1;
		}
		public void setRemark1(String remark1) {
			this.Remark1 = remark1;
		}
		public String getFinance_buylimitmoney() {
			return Finance_buylimitmoney;
		}
		public void setFinance_buylimitmoney(String finance_buylimitmoney) {
			Finance_buylimitmoney = finance_buylimitmoney;
		}
		public String getFinance_limittime() {
			return Finance_limittime;
		}
		public void setFinance_limittime(String finance_limittime) {
			Finance_limittime = finance_limittime;
		}
		public String getFinance_ipo_enddate() {
			return Finance_ipo_enddate;
		}
		public void setFinance_ipo_enddate(String finance_ipo_enddate) {
			Finance_ipo_enddate = finance_ipo_enddate;
		}
	}
}
