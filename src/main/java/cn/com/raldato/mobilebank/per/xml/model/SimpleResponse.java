package cn.com.raldato.mobilebank.per.xml.model;

/**
 * 简单应答：状态、信息和一个数据值（ResultHandler 填入 id）
 */
public class SimpleResponse extends BaseResponse {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
