package cn.com.raldato.mobilebank.per.data.model;

/** 资讯: 优惠快讯、公告、约惠资讯 */
public class InfoItem extends DataItem {
	public String getBeginDate() { return get("beginDate"); }
	public void setBeginDate(String v) { set("beginDate", v); }
	public String getEndDate() { return get("endDate"); }
	public void setEndDate(String v) { set("endDate", v); }
	public static final int SALES_NEWS_TYPE = 1, TYPE_ANNOUNCEMENT = 2, ANNOUNCEMENT_TYPE = TYPE_ANNOUNCEMENT, TYPE_LATEST = TYPE_ANNOUNCEMENT,
			IMPORTANT_NOTICE_TYPE = 3, TYPE_IMPORTANT = IMPORTANT_NOTICE_TYPE, TYPE_DATE_RANGE = 4,
			TYPE_PROMO = SALES_NEWS_TYPE, TYPE_NOTICE = TYPE_ANNOUNCEMENT;
	public int getType() { try { return Integer.parseInt(get("type")); } catch (Exception e) { return 0; } }
	/** 公告列表(act012)的正文元素名为 content */
	public String getDetail() { return get("detail") != null ? get("detail") : get("content"); }
	public void setType(int type) { set("type", String.valueOf(type)); }
}
