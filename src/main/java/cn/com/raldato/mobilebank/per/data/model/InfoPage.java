package cn.com.raldato.mobilebank.per.data.model;

/** 资讯列表的一页 */
public class InfoPage extends DataPage {
}
