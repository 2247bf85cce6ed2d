package cn.com.raldato.mobilebank.per.data.model;

/** 优惠券列表的一页 */
public class CouponPage extends DataPage {
}
