package cn.com.raldato.mobilebank.per.activity.finance.assistant;

import cn.com.raldato.mobilebank.per.data.model.DataItem;

/**
 * 利率表的一项: 代码(存款/贷款种类)与年利率(%)
 */
public class RateEntry extends DataItem {

	public String getRate() {
		return get("rate");
	}
}
