package cn.com.raldato.mobilebank.per.data.model;

/** 收款账户查询的应答 */
public class AcctQueryResponse extends DataPage {
}
