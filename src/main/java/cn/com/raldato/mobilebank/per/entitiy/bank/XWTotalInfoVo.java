/*
 * Carries two summary totals, a list of detail rows and the usual response status fields. It can
 * be built empty and filled through setters, or filled at once through the eight-argument
 * constructor. The nested LoopResult type follows the same two ways of construction for each row.
 * All amounts, balances and rates are strings, so no arithmetic or format check happens here.
 * toString prints every field, and through the list it prints each row's own toString.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

import java.util.List;

/**
 * 征信查询总额
 *
 */
public class XWTotalInfoVo extends BaseVo{
	private String TotalOut;//征信总支出
	private String TotalIn;//征信总收入
	/**
	 * The field has the same name as the nested type. Java reads the name as the type inside
	 * List<LoopResult> and as the field in expressions, so both uses compile.
	 */
	private List<LoopResult> LoopResult;//列表详细
	private String ResponseCode;//响应代码
	private String STATUS;//00：查询没有信息
	private String TransSeqNo;//核心客户号
	private String ResponseMsg;//中文共享信息
	private String TransName;//查询选项 
	
	public XWTotalInfoVo(){
		
	}
	
	/**
	 * Stores the list reference as passed, without copying it. Later changes to the caller's list
	 * show up here, and a null list is kept and printed as null.
	 */
	public XWTotalInfoVo(String totalOut,String totalIn,List<LoopResult> loopResult,
			String responseCode,String sTATUS,String transSeqNo,
			String responseMsg,String transName){
		this.TotalOut=totalOut;
		this.TotalIn=totalIn;
		this.LoopResult=loopResult;
		this.ResponseCode=responseCode;
		this.STATUS=sTATUS;
		this.TransSeqNo=transSeqNo;
		this.ResponseMsg=responseMsg;
		this.TransName=transName;
	}
	
	public String getTotalOut() {
		return TotalOut;
	}
	/**
	 * The parameter name differs from the field, but the value is stored in TotalOut; the setter
	 * below likewise stores its argument in TotalIn.
	 */
	public void setTotalOut(String totalCount) {
		TotalOut = totalCount;
	}
	public String getTotalIn() {
		return TotalIn;
	}
	public void setTotalIn(String totalCredit) {
		TotalIn = totalCredit;
	}
	
	/**
	 * Returns the stored list itself, so adding or removing rows through the result changes this
	 * object.
	 */
	public List<LoopResult> getLoopResult() {
		return LoopResult;
	}

	public void setLoopResult(List<LoopResult> loopResult) {
		LoopResult = loopResult;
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
	@Override
	public String toString() {
		return "XWTotalInfoVo [TotalOut=" + TotalOut + ", TotalIn=" + TotalIn
				+ ", LoopResult=" + LoopResult + ", ResponseCode="
				+ ResponseCode + ", STATUS=" + STATUS + ", TransSeqNo="
				+ TransSeqNo + ", ResponseMsg=" + ResponseMsg + ", TransName="
				+ TransName + "]";
	}
	
	/**
	 * LoopResult is an inner class, not a static one, so each row needs an enclosing
	 * XWTotalInfoVo. Outside this class it is created as total.new LoopResult(), and every row
	 * keeps a reference to that outer object.
	 */
	public class LoopResult{
		private String Amount;
		private String Type;
		private String BusinessType;
		private String Balance;
		private String Currency;
		private String OperationType;
		private String Rate;
		
		public LoopResult(){
			
		}
		
		/**
		 * Takes seven positional String arguments in the order amount, type, businessType,
		 * balance, currency, operationType, rate. A swap still compiles and stores values in the
		 * wrong fields.
		 */
		public LoopResult(String amount,String type,String businessType,String balance,
				String currency,String operationType,String rate){
			this.Amount=amount;
			this.Type=type;
			this.BusinessType=businessType;
			this.Balance=balance;
			this.Currency=currency;
			this.OperationType=operationType;
			this.Rate=rate;
		}

		public String getAmount() {
			return Amount;
		}

		public void setAmount(String amount) {
			Amount = amount;
		}

		public String getType() {
			return Type;
		}

		public void setType(String type) {
			Type = type;
		}

		public String getBusinessType() {
			return BusinessType;
		}

		public void setBusinessType(String businessType) {
			BusinessType = businessType;
		}

		public String getBalance() {
			return Balance;
		}

		public void setBalance(String balance) {
			Balance = balance;
		}

		public String getCurrency() {
			return Currency;
		}

		public void setCurrency(String currency) {
			Currency = currency;
		}

		public String getOperationType() {
			return OperationType;
		}

		public void setOperationType(String operationType) {
			OperationType = operationType;
		}

		public String getRate() {
			return Rate;
		}

		public void setRate(String rate) {
			Rate = rate;
		}

		/**
		 * The outer toString calls this for each element when it joins the list into its text.
		 * With a standard list such as ArrayList, two rows print as LoopResult=[LoopResult [...],
		 * LoopResult [...]].
		 */
		@Override
		public String toString() {
			return "LoopResult [Amount=" + Amount + ", Type=" + Type
					+ ", BusinessType=" + BusinessType + ", Balance=" + Balance
					+ ", Currency=" + Currency + ", OperationType="
					+ OperationType + ", Rate=" + Rate + "]";
		}
	}
}
