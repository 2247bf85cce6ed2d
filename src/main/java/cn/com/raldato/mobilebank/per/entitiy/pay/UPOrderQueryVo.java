/*
 * Holds order details fetched after a user scans a QR code. These are the payment serial number,
 * order type, payment valid time, merchant category, id, name and terminal, and the settlement
 * account. It also keeps the receiving and transfer institutions, amount and currency, payee
 * comments, invoice status, and a response code and message. Each field sits beside its own
 * accessors rather than at the top, and all are Strings that default to null.
 */
package cn.com.raldato.mobilebank.per.entitiy.pay;

import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;

/**
 * 用户扫描二维码后，获取订单信息  
 * 
 */

public class UPOrderQueryVo extends BaseEntity {

	private String TxnNo;	//支付交易流水号
	public String getTxnNo() {
		return TxnNo;
	}
	public void setTxnNo(String txnNo) {
		TxnNo = txnNo;
	}
	
	/**
	 * OrderType is stored as raw text; which values permit changing the amount is decided by
	 * callers, not here.
	 */
	private String OrderType;		//是否可以修改付款金额
	public String getOrderType() {
		return OrderType;
	}
	public void setOrderType(String orderType) {
		OrderType = orderType;
	}
	
	//支付有效时间
	private String PaymentValidTime;
	
	public String getPaymentValidTime() {
		return PaymentValidTime;
	}
	public void setPaymentValidTime(String paymentValidTime) {
		PaymentValidTime = paymentValidTime;
	}
	//商户类别码
	private String MerCatCode;
	
	public String getMerCatCode() {
		return MerCatCode;
	}
	public void setMerCatCode(String merCatCode) {
		MerCatCode = merCatCode;
	}
	
	//商户号
	private String Id;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	
	//商户名称
	private String Name;
	
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	
	//终端号
	private String TermId;
	
	public String getTermId() {
		return TermId;
	}
	public void setTermId(String termId) {
		TermId = termId;
	}

	//结算账号
	private String AccNo;
	public String getAccNo() {
		return AccNo;
	}
	public void setAccNo(String accNo) {
		AccNo = accNo;
	}
	
	//入账机构代码
	private String SubId;
	public String getSubId() {
		return SubId;
	}
	public void setSubId(String subId) {
		SubId = subId;
	}
	
	//入账机构名称
	private String SubName;
	public String getSubName() {
		return SubName;
	}
	public void setSubName(String subName) {
		SubName = subName;
	}
	
	//转接机构代码
	private String AcqCode;
	public String getAcqCode() {
		return AcqCode;
	}
	public void setAcqCode(String acqCode) {
		AcqCode = acqCode;
	}
	
	//交易金额
	private String TxnAmt;
	public String getTxnAmt() {
		return TxnAmt;
	}
	public void setTxnAmt(String txnAmt) {
		TxnAmt = txnAmt;
	}
	
	//交易币种
	private String CurrencyCode;
	public String getCurrencyCode() {
		return CurrencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		CurrencyCode = currencyCode;
	}
	
	//收款方备注
	private String PayeeComments;
	public String getPayeeComments() {
		return PayeeComments;
	}
	public void setPayeeComments(String payeeComments) {
		PayeeComments = payeeComments;
	}
	
	//是否可以开发票
	private String InvoiceSt;
	public String getInvoiceSt() {
		return InvoiceSt;
	}
	public void setInvoiceSt(String invoiceSt) {
		InvoiceSt = invoiceSt;
	}
	
	/**
	 * RespCode and RespMsg report the query's own result and are declared apart from the order
	 * fields they accompany.
	 */
	private String RespCode;
	private String RespMsg;
	
	
	
	public String getRespCode() {
		return RespCode;
	}
	public void setRespCode(String respCode) {
		RespCode = respCode;
	}
	public String getRespMsg() {
		return RespMsg;
	}
	public void setRespMsg(String respMsg) {
		RespMsg = respMsg;
	}
	
}
