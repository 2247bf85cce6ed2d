package cn.com.raldato.mobilebank.per.data.model;

/** 手机支付商户列表的一页 */
public class MerchantPage2 extends DataPage {
}
