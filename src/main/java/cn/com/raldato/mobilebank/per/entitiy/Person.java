package cn.com.raldato.mobilebank.per.entitiy;

/**
 * 联系人：姓名和手机号
 */
public class Person {
	private String disPlayName;
	private String phoneNumber;

	public String getDisPlayName() {
		return disPlayName;
	}

	public void setDisPlayName(String disPlayName) {
		this.disPlayName = disPlayName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
