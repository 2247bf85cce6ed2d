package cn.com.raldato.mobilebank.per.model;

/**
 * A nearby village, with its branch notice and distance.
 */
public class CommunityItemImpl extends CommunityInfo {
	private String bkNoticeInfo;
	private String range;

	public String getBkNoticeInfo() {
		return bkNoticeInfo;
	}

	public void setBkNoticeInfo(String bkNoticeInfo) {
		this.bkNoticeInfo = bkNoticeInfo;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}
}
