package cn.com.raldato.mobilebank.per.model;

/**
 * Village detail: the village and the id and notice of its community branch.
 */
public class CommunityInfo2 {
	private String villId;
	private String villName;
	private String villAddress;
	private String bkNoticeInfo;
	private String bkId;

	public String getVillId() {
		return villId;
	}

	public void setVillId(String villId) {
		this.villId = villId;
	}

	public String getVillName() {
		return villName;
	}

	public void setVillName(String villName) {
		this.villName = villName;
	}

	public String getVillAddress() {
		return villAddress;
	}

	public void setVillAddress(String villAddress) {
		this.villAddress = villAddress;
	}

	public String getBkNoticeInfo() {
		return bkNoticeInfo;
	}

	public void setBkNoticeInfo(String bkNoticeInfo) {
		this.bkNoticeInfo = bkNoticeInfo;
	}

	public String getBkId() {
		return bkId;
	}

	public void setBkId(String bkId) {
		this.bkId = bkId;
	}
}
