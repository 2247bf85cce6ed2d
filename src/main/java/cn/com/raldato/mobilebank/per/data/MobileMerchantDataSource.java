package cn.com.raldato.mobilebank.per.data;

import cn.com.raldato.mobilebank.per.data.model.MerchantPage2;
import cn.com.raldato.mobilebank.per.data.model.MerchantItem;

/** 手机支付商户列表(act052) */
public class MobileMerchantDataSource extends XmlPageParser {

	public MobileMerchantDataSource() {
		super(MerchantPage2.class, MerchantItem.class);
	}
}
