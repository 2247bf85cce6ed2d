package cn.com.raldato.mobilebank.per.data.model;

/** 皮肤列表的应答 */
public class SkinListResponse extends DataPage {
}
