package cn.com.raldato.mobilebank.per.model;

/**
 * A community (village): id, name, address, coordinates and the index letter it sorts under.
 */
public class CommunityInfo {
	private String villId;
	private String villName;
	private String villAddress;
	private String villX;
	private String villY;
	private String sortLetter;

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

	public String getVillX() {
		return villX;
	}

	public void setVillX(String villX) {
		this.villX = villX;
	}

	public String getVillY() {
		return villY;
	}

	public void setVillY(String villY) {
		this.villY = villY;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}
}
