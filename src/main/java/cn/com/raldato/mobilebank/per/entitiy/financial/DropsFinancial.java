/*
 * Describes one workflow entry together with its adviser's code, name, phone and branch, all held
 * as strings with plain accessors.
 */
package cn.com.raldato.mobilebank.per.entitiy.financial;

public class DropsFinancial {
	/**
	 * Every field starts as an empty string rather than null, so a getter returns "" for any value
	 * never set; a setter given null still stores null.
	 */
	private String PcsInstncId = "" ;//工作流编号
	private String CreateTimep = "" ;//创建时间
	private String MGRCODE = "" ;//理财师工号
	private String MGRNAME = "" ;//理财师姓名
	private String MGRTEL = "" ;//理财师手机号
	private String MGRBRANCHNAME = "" ;//理财师所在机构名称
	private String STATUS = "" ;//当前工作流状态
	
	
	public String getMGRCODE() {
		return MGRCODE;
	}
	public void setMGRCODE(String mGRCODE) {
		MGRCODE = mGRCODE;
	}
	public String getMGRNAME() {
		return MGRNAME;
	}
	public void setMGRNAME(String mGRNAME) {
		MGRNAME = mGRNAME;
	}
	public String getMGRTEL() {
		return MGRTEL;
	}
	public void setMGRTEL(String mGRTEL) {
		MGRTEL = mGRTEL;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String status) {
		STATUS = status;
	}
	public String getPcsInstncId() {
		return PcsInstncId;
	}
	public void setPcsInstncId(String pcsInstncId) {
		PcsInstncId = pcsInstncId;
	}
	public String getCreateTimep() {
		return CreateTimep;
	}
	public void setCreateTimep(String createTimep) {
		CreateTimep = createTimep;
	}
	public String getMGRBRANCHNAME() {
		return MGRBRANCHNAME;
	}
	public void setMGRBRANCHNAME(String mGRBRANCHNAME) {
		MGRBRANCHNAME = mGRBRANCHNAME;
	}

}
