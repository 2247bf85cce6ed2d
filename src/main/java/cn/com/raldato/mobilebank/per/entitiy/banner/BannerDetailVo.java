/*
 * Plain holder for one banner entry: picture detail, file address and id, target link and source.
 * It has an implicit empty constructor and a getter and setter for each field.
 */
package cn.com.raldato.mobilebank.per.entitiy.banner;

/**
 * banner图详情
 *
 */
public class BannerDetailVo {
	private String BANNER_PIC;//banner详情
	private String FILE_ADDR;//图片地址
	private String FILE_ID;//图片id
	/**
	 * The link and the address are stored as plain strings. Nothing here checks that they are well
	 * formed.
	 */
	private String PIC_ADD;//banner图跳转链接
	private String PIC_FROM;//banner图来源明细
	
	public String getBANNER_PIC() {
		return BANNER_PIC;
	}
	public void setBANNER_PIC(String bANNER_PIC) {
		BANNER_PIC = bANNER_PIC;
	}
	public String getFILE_ADDR() {
		return FILE_ADDR;
	}
	public void setFILE_ADDR(String fILE_ADDR) {
		FILE_ADDR = fILE_ADDR;
	}
	public String getFILE_ID() {
		return FILE_ID;
	}
	public void setFILE_ID(String fILE_ID) {
		FILE_ID = fILE_ID;
	}
	public String getPIC_ADD() {
		return PIC_ADD;
	}
	public void setPIC_ADD(String pIC_ADD) {
		PIC_ADD = pIC_ADD;
	}
	public String getPIC_FROM() {
		return PIC_FROM;
	}
	public void setPIC_FROM(String pIC_FROM) {
		PIC_FROM = pIC_FROM;
	}	
}
