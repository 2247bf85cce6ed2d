package cn.com.raldato.mobilebank.per.model;

/**
 * A discount of a merchant near a community branch.
 */
public class DiscountBean {
	private String disId;
	private String disName;
	private String disDescribe;
	private String disImage;
	private String disType;
	private String disFavorAbleBeginDate;
	private String disFavorAbleEndDate;
	private String disDetailIntroduce;
	private String range;
	private String disPhone;
	private String disAddress;
	private String villBankX;
	private String villBankY;
	private String disSaleRule;

	public String getDisId() {
		return disId;
	}

	public void setDisId(String disId) {
		this.disId = disId;
	}

	public String getDisName() {
		return disName;
	}

	public void setDisName(String disName) {
		this.disName = disName;
	}

	public String getDisDescribe() {
		return disDescribe;
	}

	public void setDisDescribe(String disDescribe) {
		this.disDescribe = disDescribe;
	}

	public String getDisImage() {
		return disImage;
	}

	public void setDisImage(String disImage) {
		this.disImage = disImage;
	}

	public String getDisType() {
		return disType;
	}

	public void setDisType(String disType) {
		this.disType = disType;
	}

	public String getDisFavorAbleBeginDate() {
		return disFavorAbleBeginDate;
	}

	public void setDisFavorAbleBeginDate(String disFavorAbleBeginDate) {
		this.disFavorAbleBeginDate = disFavorAbleBeginDate;
	}

	public String getDisFavorAbleEndDate() {
		return disFavorAbleEndDate;
	}

	public void setDisFavorAbleEndDate(String disFavorAbleEndDate) {
		this.disFavorAbleEndDate = disFavorAbleEndDate;
	}

	public String getDisDetailIntroduce() {
		return disDetailIntroduce;
	}

	public void setDisDetailIntroduce(String disDetailIntroduce) {
		this.disDetailIntroduce = disDetailIntroduce;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getDisPhone() {
		return disPhone;
	}

	public void setDisPhone(String disPhone) {
		this.disPhone = disPhone;
	}

	public String getDisAddress() {
		return disAddress;
	}

	public void setDisAddress(String disAddress) {
		this.disAddress = disAddress;
	}

	public String getVillBankX() {
		return villBankX;
	}

	public void setVillBankX(String villBankX) {
		this.villBankX = villBankX;
	}

	public String getVillBankY() {
		return villBankY;
	}

	public void setVillBankY(String villBankY) {
		this.villBankY = villBankY;
	}

	public String getDisSaleRule() {
		return disSaleRule;
	}

	public void setDisSaleRule(String disSaleRule) {
		this.disSaleRule = disSaleRule;
	}
}
