package cn.com.raldato.mobilebank.per.data;

import cn.com.raldato.mobilebank.per.data.model.BarcodeResult;
import cn.com.raldato.mobilebank.per.data.model.CouponItem;

/** 优惠券条形码(act063) */
public class ResultParser extends XmlPageParser {

	public ResultParser() {
		super(BarcodeResult.class, CouponItem.class);
	}
}
