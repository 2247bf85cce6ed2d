package cn.com.raldato.mobilebank.per.model;

/**
 * A village found by name, with its branch notice.
 */
public class NoticeCommunityInfo extends CommunityInfo {
	private String noticeInfo;

	public String getNoticeInfo() {
		return noticeInfo;
	}

	public void setNoticeInfo(String noticeInfo) {
		this.noticeInfo = noticeInfo;
	}
}
