package cn.com.raldato.mobilebank.per.data.model;

/** 网点列表或网点详情的应答 */
public class ListResult extends DataPage {
}
