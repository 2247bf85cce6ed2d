package cn.com.raldato.mobilebank.per.data.model;

/** 城市/省份列表 */
public class CityResult extends DataPage {
}
