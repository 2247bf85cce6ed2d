package cn.com.raldato.mobilebank.per.entitiy;

/**
 * 广告点击事件（EventBus），msgID 说明点击的是哪一类广告
 */
public class ADVEvenBean {

	private String msgID;

	public ADVEvenBean(String msgID) {
		this.msgID = msgID;
	}

	public String getMsgID() {
		return msgID;
	}
}
