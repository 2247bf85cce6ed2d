package cn.com.raldato.mobilebank.per.xml.model;

import cn.com.raldato.mobilebank.per.xml.model.promo.PromoItem;
import java.util.ArrayList;
import java.util.List;

/**
 * 促销信息列表（PromoListHandler）
 */
public class PromoList extends BaseResponse {

	private List<PromoItem> promos = new ArrayList<PromoItem>();

	public List<PromoItem> getPromos() {
		return promos;
	}

	public void addPromo(PromoItem promo) {
		promos.add(promo);
	}
}
