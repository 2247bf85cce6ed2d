package cn.com.raldato.mobilebank.per.entitiy.online;

/**
 * 机器人返回信息实体
 * 
 */
public class RebotContext {
	/**
	 * Plain holder with no annotations. Every field is a String and null until set, so any mapping
	 * must match these names as spelled, standardQustion included.
	 */
	private String postUrl;
	/**
	 * Kept as one String, not a list. Splitting it into entries does not happen here.
	 */
	private String relativeQList;
	private String messageType;// 消息类型
	private String clazz;
	private String recommendType;
	private String standardQustion;
	private String requestMessage;// 标准询问的信息
	private String requestNo;// Q-A 编号
	private String responseMessage;// 服务器返回的信息
	private String channelType;
	/**
	 * responseId and requestNo are separate fields, and nothing here links one to the other.
	 */
	private String responseId;
	private String businessType;
	private String userId;
	/**
	 * adFlag and adMessage are set independently, and neither setter checks the other.
	 */
	private String adFlag;
	private String adMessage;

	/**
	 * @return the postUrl
	 */
	public String getPostUrl() {
		return postUrl;
	}

	/**
	 * @param postUrl
	 *            the postUrl to set
	 */
	public void setPostUrl(String postUrl) {
		this.postUrl = postUrl;
	}

	/**
	 * @return the relativeQList
	 */
	public String getRelativeQList() {
		return relativeQList;
	}

	/**
	 * @param relativeQList
	 *            the relativeQList to set
	 */
	public void setRelativeQList(String relativeQList) {
		this.relativeQList = relativeQList;
	}

	/**
	 * @return the messageType
	 */
	public String getMessageType() {
		return messageType;
	}

	/**
	 * @param messageType
	 *            the messageType to set
	 */
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	/**
	 * @return the clazz
	 */
	public String getClazz() {
		return clazz;
	}

	/**
	 * @param clazz
	 *            the clazz to set
	 */
	public void setClazz(String clazz) {
		this.clazz = clazz;
	}

	/**
	 * @return the recommendType
	 */
	public String getRecommendType() {
		return recommendType;
	}

	/**
	 * @param recommendType
	 *            the recommendType to set
	 */
	public void setRecommendType(String recommendType) {
		this.recommendType = recommendType;
	}

	/**
	 * @return the standardQustion
	 */
	public String getStandardQustion() {
		return standardQustion;
	}

	/**
	 * @param standardQustion
	 *            the standardQustion to set
	 */
	public void setStandardQustion(String standardQustion) {
		this.standardQustion = standardQustion;
	}

	/**
	 * @return the requestMessage
	 */
	public String getRequestMessage() {
		return requestMessage;
	}

	/**
	 * @param requestMessage
	 *            the requestMessage to set
	 */
	public void setRequestMessage(String requestMessage) {
		this.requestMessage = requestMessage;
	}

	/**
	 * @return the requestNo
	 */
	public String getRequestNo() {
		return requestNo;
	}

	/**
	 * @param requestNo
	 *            the requestNo to set
	 */
	public void setRequestNo(String requestNo) {
		this.requestNo = requestNo;
	}

	/**
	 * @return the responseMessage
	 */
	public String getResponseMessage() {
		return responseMessage;
	}

	/**
	 * @param responseMessage
	 *            the responseMessage to set
	 */
	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	/**
	 * @return the channelType
	 */
	public String getChannelType() {
		return channelType;
	}

	/**
	 * @param channelType
	 *            the channelType to set
	 */
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	/**
	 * @return the responseId
	 */
	public String getResponseId() {
		return responseId;
	}

	/**
	 * @param responseId
	 *            the responseId to set
	 */
	public void setResponseId(String responseId) {
		this.responseId = responseId;
	}

	/**
	 * @return the businessType
	 */
	public String getBusinessType() {
		return businessType;
	}

	/**
	 * @param businessType
	 *            the businessType to set
	 */
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the adFlag
	 */
	public String getAdFlag() {
		return adFlag;
	}

	/**
	 * @param adFlag
	 *            the adFlag to set
	 */
	public void setAdFlag(String adFlag) {
		this.adFlag = adFlag;
	}

	/**
	 * @return the adMessage
	 */
	public String getAdMessage() {
		return adMessage;
	}

	/**
	 * @param adMessage
	 *            the adMessage to set
	 */
	public void setAdMessage(String adMessage) {
		this.adMessage = adMessage;
	}
}
