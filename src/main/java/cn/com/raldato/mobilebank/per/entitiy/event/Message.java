/*
 * Pairs an int type code with an optional payload object, so code that receives a Message decides
 * what happened by comparing getType with the constants here. Codes in the 1000s cover ID card
 * image upload, image compression and identity status queries, and codes in the 2000s cover QR
 * code and payment steps. The identity status success and failure codes are 1012 and 1011, so
 * match them by name and not by offset from the request code.
 */
package cn.com.raldato.mobilebank.per.entitiy.event;

public class Message {
	/**
	 * Set only by a constructor, since there is no setter; only the payload can change later.
	 */
	private int type;
	private Object object;
	
	// 上传身份证正面
	public static final int UPLOAD_ID_CARD_FRONT = 1001;
	// 上传身份证背面
	public static final int UPLOAD_ID_CARD_BACK = 1002;
	// 上传身份证正面成功
	public static final int UPLOAD_ID_CARD_FRONT_SUCCESS = 1003;
	// 上传身份证正面失败
	public static final int UPLOAD_ID_CARD_FRONT_FAILURE = 1004;
	
	// 上传身份证背面成功
	public static final int UPLOAD_ID_CARD_BACK_SUCCESS = 1005;
	// 上传身份证背面失败
	public static final int UPLOAD_ID_CARD_BACK_FAILURE = 1006;
	
	// 压缩图片
	public static final int COMPRESS_IMAGE = 1007;
	// 压缩图片成功
	public static final int COMPRESS_IMAGE_SUCCESS = 1008;
	// 压缩图片失败
	public static final int COMPRESS_IMAGE_FAILURE = 1009;
	
	// 查询身份识别认证状态
	public static final int QUERY_IDENTIFIED_STATUS = 1010;
	// 查询身份识别认证状态成功
	public static final int QUERY_IDENTIFIED_STATUS_SUCCESS = 1012;
	// 查询身份识别认证状态失败
	public static final int QUERY_IDENTIFIED_STATUS_FAILURE = 1011;
	
	// 获取新的二维码
	public static final int GET_NEW_CODE = 2001;
	// 获取新的二维码成功
	public static final int GET_NEW_CODE_SUCCESS = 2002;
	// 获取新的二维码失败
	public static final int GET_NEW_CODE_FAILURE = 2003;
	// 轮询查询付款状态
	public static final int POLL_QUERY_PAY_STATUS = 2004;
	// 扫码付款
	public static final int SCAN_PAY = 2005;
	// 轮询扫码付款状态
	public static final int POLL_QUERY_SCAN_PAY_STATUS = 2006;
	// 使用二维码进行付款
	public static final int QR_PAY = 2007;
	// 查询付款结果
	public static final int QUERY_PAY_RESULT = 2008;
	// 关闭密码输入键盘
	public static final int CLOASE_PASSWORD_KEYPAD = 2009;
	// 输入付款金额
	public static final int PAY_AMOUNT_INPUT = 2010;
	
	/**
	 * Leaves type at 0, which equals none of the constants, and leaves object null.
	 */
	public Message() {}
	
	public Message(int type){
		this.type = type;
	}	

	public Message(int type , Object object){
		this.type = type ;
		this.object = object ;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return the object
	 */
	public Object getObject() {
		return object;
	}


	/**
	 * @param object the object to set
	 */
	public void setObject(Object object) {
		this.object = object;
	}
}
