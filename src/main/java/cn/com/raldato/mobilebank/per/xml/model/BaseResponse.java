package cn.com.raldato.mobilebank.per.xml.model;

/**
 * 应答数据基类，BaseHandler 从 status、message、pageNo、totalCount、totalPageCount 填入
 */
public class BaseResponse {

	/** status 原文，"1" 为成功 */
	private String success;
	private String message;
	private String count;
	private String total;
	private String page;

	public boolean isSuccess() {
		return success != null && success.trim().equals("1");
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setPage(String page) {
		this.page = page;
	}
}
