/*
 * Holds one footprint record as twelve string fields. It is built either all at once through the
 * full constructor, or empty through the no-argument constructor and then filled by setters.
 */
package cn.com.raldato.mobilebank.per.entitiy;

/**
 * 足迹查询
 */
public class MyFootprintInfo {
	private String Jnlno;
	private String TransName;
	private String TransDate;
	private String TransTime;
	private String Amount;
	private String MobileNo;
	private String Ipaddr;
	private String Jnlstatus;
	private String TransAcctNo;
	private String LoginPlatform;
	private String ImageType;
	private String ChTransname;
	
	/**
	 * All twelve parameters are Strings, so two swapped arguments still compile. Each argument
	 * lands in the field at the same position, from jnlno through chTransname, so the call order
	 * must match that list.
	 */
	public MyFootprintInfo(String jnlno, String transName, String transDate,
			String transTime, String amount, String mobileNo, String ipaddr,
			String jnlstatus, String transAcctNo, String loginPlatform,
			String imageType, String chTransname) {
		super();
		Jnlno = jnlno;
		TransName = transName;
		TransDate = transDate;
		TransTime = transTime;
		Amount = amount;
		MobileNo = mobileNo;
		Ipaddr = ipaddr;
		Jnlstatus = jnlstatus;
		TransAcctNo = transAcctNo;
		LoginPlatform = loginPlatform;
		ImageType = imageType;
		ChTransname = chTransname;
	}
	
	/**
	 * Leaves every field null, so each getter returns null until the matching setter runs.
	 */
	public MyFootprintInfo()
	{
		
	}
	
	public String getJnlno() {
		return Jnlno;
	}
	public void setJnlno(String jnlno) {
		Jnlno = jnlno;
	}
	public String getTransName() {
		return TransName;
	}
	public void setTransName(String transName) {
		TransName = transName;
	}
	public String getTransDate() {
		return TransDate;
	}
	public void setTransDate(String transDate) {
		TransDate = transDate;
	}
	public String getTransTime() {
		return TransTime;
	}
	public void setTransTime(String transTime) {
		TransTime = transTime;
	}
	/**
	 * Amount is kept as text and never parsed here; formatting and arithmetic are up to the
	 * caller.
	 */
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getMobileNo() {
		return MobileNo;
	}
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}
	public String getIpaddr() {
		return Ipaddr;
	}
	public void setIpaddr(String ipaddr) {
		Ipaddr = ipaddr;
	}
	public String getJnlstatus() {
		return Jnlstatus;
	}
	public void setJnlstatus(String jnlstatus) {
		Jnlstatus = jnlstatus;
	}
	public String getTransAcctNo() {
		return TransAcctNo;
	}
	public void setTransAcctNo(String transAcctNo) {
		TransAcctNo = transAcctNo;
	}
	public String getLoginPlatform() {
		return LoginPlatform;
	}
	public void setLoginPlatform(String loginPlatform) {
		LoginPlatform = loginPlatform;
	}
	/**
	 * ImageType is stored as plain text with no mapping to any image in this class.
	 */
	public String getImageType() {
		return ImageType;
	}
	public void setImageType(String imageType) {
		ImageType = imageType;
	}
	public String getChTransname() {
		return ChTransname;
	}
	public void setChTransname(String chTransname) {
		ChTransname = chTransname;
	}
	
	
}
