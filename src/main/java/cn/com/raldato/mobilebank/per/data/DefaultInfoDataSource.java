package cn.com.raldato.mobilebank.per.data;

import cn.com.raldato.mobilebank.per.data.model.InfoPage;
import cn.com.raldato.mobilebank.per.data.model.InfoItem;

/** 资讯列表(act008/act009/act101) */
public class DefaultInfoDataSource extends XmlPageParser {

	public DefaultInfoDataSource() {
		super(InfoPage.class, InfoItem.class);
	}
}
