package cn.com.raldato.mobilebank.per.data.model;

/** 产品介绍卡片: 图片资源名 */
public class ProductBean extends DataItem {
	public ProductBean() {
	}
	public ProductBean(String name) {
		setImageUrl(name);
	}
}
