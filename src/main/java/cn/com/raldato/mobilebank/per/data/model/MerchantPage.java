package cn.com.raldato.mobilebank.per.data.model;

/** 商户列表的一页 */
public class MerchantPage extends MerchantListPage {
}
