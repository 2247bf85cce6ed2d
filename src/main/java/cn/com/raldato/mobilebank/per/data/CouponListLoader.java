package cn.com.raldato.mobilebank.per.data;

import cn.com.raldato.mobilebank.per.data.model.CouponPage;
import cn.com.raldato.mobilebank.per.data.model.CouponItem;

/** 优惠券列表(act062/act064) */
public class CouponListLoader extends XmlPageParser {

	public CouponListLoader() {
		super(CouponPage.class, CouponItem.class);
	}
}
