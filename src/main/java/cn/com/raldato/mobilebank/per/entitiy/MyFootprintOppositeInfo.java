/*
 * Pairs an int image id with a trade name for one footprint entry. The only constructor requires
 * both, so there is no empty instance.
 */
package cn.com.raldato.mobilebank.per.entitiy;

/**
 * 足迹查询
 *
 */
public class MyFootprintOppositeInfo {
	private int     imgId;
	private String  tradeName;
	
	
	
	public MyFootprintOppositeInfo(int imgId, String tradeName) {
		super();
		this.imgId = imgId;
		this.tradeName = tradeName;
	}
	public int getImgId() {
		return imgId;
	}
	public void setImgId(int imgId) {
		this.imgId = imgId;
	}
	public String getTradeName() {
		return tradeName;
	}
	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}

	
	
}
