package cn.com.raldato.mobilebank.per.data.model;

/** 优惠券条形码及商户信息 */
public class BarcodeResult extends DataPage {

	public String getBarcode() { return get("barcode"); }
	public String getShopName() { return get("shopName"); }
	public String getSaleInfo() { return get("saleInfo"); }
	public String getPeriod() { return get("period"); }
}
