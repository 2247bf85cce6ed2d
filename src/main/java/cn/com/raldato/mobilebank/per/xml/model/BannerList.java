package cn.com.raldato.mobilebank.per.xml.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告条列表（BannerListHandler）
 */
public class BannerList extends BaseResponse {

	private List<Banner> banners = new ArrayList<Banner>();

	public List<Banner> getBanners() {
		return banners;
	}

	public void addBanner(Banner banner) {
		banners.add(banner);
	}

	public static class Banner {
		private String infoType;
		private String addUrl;
		private String imgUrl;
		private String title;

		public String getInfoType() {
			return infoType;
		}

		public void setInfoType(String infoType) {
			this.infoType = infoType;
		}

		public String getAddUrl() {
			return addUrl;
		}

		public void setAddUrl(String addUrl) {
			this.addUrl = addUrl;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
