package cn.com.raldato.mobilebank.per.data.model;

/** 地图模式的商户列表一页 */
public class MerchantListPage extends DataPage {
}
