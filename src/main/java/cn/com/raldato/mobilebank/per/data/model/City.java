package cn.com.raldato.mobilebank.per.data.model;

/** 城市 */
public class City extends DataItem {
}
