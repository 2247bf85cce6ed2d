package cn.com.raldato.mobilebank.per.data;

import cn.com.raldato.mobilebank.per.data.model.MerchantPage;
import cn.com.raldato.mobilebank.per.data.model.MerchantInfo;

/** 特惠商户/医院列表(act013/act014/act017/act018/act053) */
public class MerchantDataSource extends XmlPageParser {

	public MerchantDataSource() {
		super(MerchantPage.class, MerchantInfo.class);
	}
}
