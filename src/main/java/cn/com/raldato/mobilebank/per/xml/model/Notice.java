package cn.com.raldato.mobilebank.per.xml.model;

/**
 * 版本检查/公告应答（StatusHandler）：status、message、url（存为 date）、loading（存为 imgUrl）
 */
public class Notice extends BaseResponse {

	private String date;
	private String imgUrl;
	/** 已处理（已提示）过为 true */
	private boolean enabled;

	/** 公告类型即 status 的值 */
	public String getMessageId() {
		return getSuccess();
	}

	public String getTitle() {
		return getMessage();
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
