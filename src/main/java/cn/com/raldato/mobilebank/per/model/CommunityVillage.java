package cn.com.raldato.mobilebank.per.model;

/**
 * A village of a city list, with its city and distance.
 */
public class CommunityVillage extends CommunityInfo {
	private String villCityId;
	private String range;

	public String getVillCityId() {
		return villCityId;
	}

	public void setVillCityId(String villCityId) {
		this.villCityId = villCityId;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}
}
