package cn.com.raldato.mobilebank.per.data.model;

/** 新增收款账户的应答 */
public class AccountInfo extends DataPage {
}
