package cn.com.raldato.mobilebank.per.entitiy.banner;

/**
 * 广告轮播条目：链接、图片地址、标题、支持类型
 */
public class AdvBean {
	private String advUrl;
	private String imageUrl;
	private String title;
	private String supportType;

	public String getAdvUrl() {
		return advUrl;
	}

	public void setAdvUrl(String advUrl) {
		this.advUrl = advUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSupportType() {
		return supportType;
	}

	public void setSupportType(String supportType) {
		this.supportType = supportType;
	}
}
