package cn.com.raldato.mobilebank.per.entitiy;

import java.util.List;

/**
 * 在线客服聊天消息：type 为 msg_type_text / msg_type_img / msg_type_img_screenshot / msg_type_text_welcome /
 * msg_type_text_unchecked / MSG_TYPE_ITEMLIST / type_receiver_list；isComing 0 为对方发来，1 为本人发出
 */
public class Msg {
	private String type;
	private int isComing;
	private String content;
	private String date;
	private String imageFrom;
	private String advFlowId;
	private String standardQustion;
	private String responseMessage;
	private List<String> list_msg;

	public Msg(String type, int isComing, String content, String date) {
		this.type = type;
		this.isComing = isComing;
		this.content = content;
		this.date = date;
	}

	public String getType() { return type; }
	public int getIsComing() { return isComing; }
	public String getContent() { return content; }
	public String getDate() { return date; }
	public String getImageFrom() { return imageFrom; }
	public void setImageFrom(String imageFrom) { this.imageFrom = imageFrom; }
	public String getAdvFlowId() { return advFlowId; }
	public void setAdvFlowId(String advFlowId) { this.advFlowId = advFlowId; }
	public String getStandardQustion() { return standardQustion; }
	public void setStandardQustion(String standardQustion) { this.standardQustion = standardQustion; }
	public String getResponseMessage() { return responseMessage; }
	public void setResponseMessage(String responseMessage) { this.responseMessage = responseMessage; }
	public List<String> getList_msg() { return list_msg; }
	public void setList_msg(List<String> list_msg) { this.list_msg = list_msg; }
}
