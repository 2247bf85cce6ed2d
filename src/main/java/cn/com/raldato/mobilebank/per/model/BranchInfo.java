package cn.com.raldato.mobilebank.per.model;

/**
 * A community branch: name, village, address, notice, phone and coordinates.
 */
public class BranchInfo {
	private String bkName;
	private String villId;
	private String bkAddr;
	private String bkNoticeInfo;
	private String bkPhone;
	private String posX;
	private String posY;

	public String getBkName() {
		return bkName;
	}

	public void setBkName(String bkName) {
		this.bkName = bkName;
	}

	public String getVillId() {
		return villId;
	}

	public void setVillId(String villId) {
		this.villId = villId;
	}

	public String getBkAddr() {
		return bkAddr;
	}

	public void setBkAddr(String bkAddr) {
		this.bkAddr = bkAddr;
	}

	public String getBkNoticeInfo() {
		return bkNoticeInfo;
	}

	public void setBkNoticeInfo(String bkNoticeInfo) {
		this.bkNoticeInfo = bkNoticeInfo;
	}

	public String getBkPhone() {
		return bkPhone;
	}

	public void setBkPhone(String bkPhone) {
		this.bkPhone = bkPhone;
	}

	public String getPosX() {
		return posX;
	}

	public void setPosX(String posX) {
		this.posX = posX;
	}

	public String getPosY() {
		return posY;
	}

	public void setPosY(String posY) {
		this.posY = posY;
	}
}
