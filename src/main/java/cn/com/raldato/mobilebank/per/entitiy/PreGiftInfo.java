/*
 * Describes one redeemable gift as eight string fields, created empty by the no-argument
 * constructor and filled by setters. Points, fee and picture size all stay as text.
 */
package cn.com.raldato.mobilebank.per.entitiy;

/**
 * Description 兑换礼品信息
 */
public class PreGiftInfo {
	// 礼品代码
	private String GiftId;
	// 礼品名称
	private String GiftName;
	// 所需积分
	private String GiftPoint;
	// 所需人民币
	private String GiftFee;
	// 礼品简介
	private String GiftBrief;
	// 图片名称
	private String GiftFileName;
	// 文件大小
	private String PicSize;
	// 图片内容
	private String PicCodes;
	
	public PreGiftInfo() {
	}

	/**
	 * 礼品代码
	 * @return
	 */
	public String getGiftId() {
		return GiftId;
	}

	public void setGiftId(String giftId) {
		GiftId = giftId;
	}

	/**
	 * 礼品名称
	 * @return
	 */
	public String getGiftName() {
		return GiftName;
	}

	public void setGiftName(String giftName) {
		GiftName = giftName;
	}

	/**
	 * 所需积分
	 * @return
	 */
	public String getGiftPoint() {
		return GiftPoint;
	}

	/**
	 * GiftPoint and GiftFee are separate text values; nothing here relates the two or parses
	 * either one.
	 */
	public void setGiftPoint(String giftPoint) {
		GiftPoint = giftPoint;
	}

	/**
	 * 所需人民币
	 * @return
	 */
	public String getGiftFee() {
		return GiftFee;
	}

	public void setGiftFee(String giftFee) {
		GiftFee = giftFee;
	}

	/**
	 * 礼品简介
	 * @return
	 */
	public String getGiftBrief() {
		return GiftBrief;
	}

	public void setGiftBrief(String giftBrief) {
		GiftBrief = giftBrief;
	}

	/**
	 * 图片名称
	 * @return
	 */
	public String getGiftFileName() {
		return GiftFileName;
	}

	public void setGiftFileName(String giftFileName) {
		GiftFileName = giftFileName;
	}

	/**
	 * 文件大小
	 * @return
	 */
	public String getPicSize() {
		return PicSize;
	}

	/**
	 * PicSize is text and is never checked against the length of PicCodes.
	 */
	public void setPicSize(String picSize) {
		PicSize = picSize;
	}

	/**
	 * 图片内容
	 * @return
	 */
	public String getPicCodes() {
		// Returns the picture content string exactly as set; any conversion into an image happens
		// outside this class.
		return PicCodes;
	}

	public void setPicCodes(String picCodes) {
		PicCodes = picCodes;
	}
}
