/*
 * Holds one menu function entry as plain string and boolean properties with getter and setter
 * pairs, and nests further entries of the same type in listmap, so a set of instances can form a
 * tree. Most string fields start as the empty string rather than null, while MENU_LOGIN and NEW
 * start at "0", MENU_BASICS_STATUS at "1", both flags at false and listmap at null. The setters
 * store whatever they are given without checks, so passing null replaces the empty default.
 */
package cn.com.raldato.mobilebank.per.entitiy.func;

import java.util.List;

public class FunctionVo {

	/**
	 * Starts at "0" rather than empty, so a fresh instance already reports that value before
	 * setMENU_LOGIN is called.
	 */
	private String MENU_LOGIN = "0";
	// 最新动态
	private String NEW = "0";
	// 基本状态权限
	private String MENU_BASICS_STATUS = "1";
	// 是否下载
	private boolean isDownLoad = false;
	// 分类
	private String MENU_CLASSIFY = "";
	// 是否选中
	private boolean isSelect = false;

	private String FILE_ADDR = "";

	private String MENU_ABTYPE = "";

	private String MENU_IMG = "";

	private String MENU_LEVEL = "";

	private String MENU_NAME = "";

	private String MENU_NO = "";

	private String MENU_PAR_NO = "";

	private String MENU_SORT = "";

	private String MENU_STATUS = "";

	private String MENU_TYPE = "";

	private String MENU_URL = "";

	private String MENU_DESC = "";

	/**
	 * Child entries of this same type; null until setListmap runs, so callers must test for null
	 * before iterating, and the list is kept by reference, so later changes to it show through
	 * getListmap.
	 */
	private List<FunctionVo> listmap = null;

	public String getMENU_ABTYPE() {
		return MENU_ABTYPE;
	}

	public void setMENU_ABTYPE(String menuAbtype) {
		MENU_ABTYPE = menuAbtype;
	}

	public String getMENU_IMG() {
		return MENU_IMG;
	}

	public void setMENU_IMG(String menuImg) {
		MENU_IMG = menuImg;
	}

	public String getMENU_LEVEL() {
		return MENU_LEVEL;
	}

	public void setMENU_LEVEL(String menuLevel) {
		MENU_LEVEL = menuLevel;
	}

	public String getMENU_NAME() {
		return MENU_NAME;
	}

	public void setMENU_NAME(String menuName) {
		MENU_NAME = menuName;
	}

	public String getMENU_NO() {
		return MENU_NO;
	}

	public void setMENU_NO(String menuNo) {
		MENU_NO = menuNo;
	}

	public String getMENU_PAR_NO() {
		return MENU_PAR_NO;
	}

	public void setMENU_PAR_NO(String menuParNo) {
		MENU_PAR_NO = menuParNo;
	}

	public String getMENU_SORT() {
		return MENU_SORT;
	}

	public void setMENU_SORT(String menuSort) {
		MENU_SORT = menuSort;
	}

	public String getMENU_STATUS() {
		return MENU_STATUS;
	}

	public void setMENU_STATUS(String menuStatus) {
		MENU_STATUS = menuStatus;
	}

	public String getMENU_TYPE() {
		return MENU_TYPE;
	}

	public void setMENU_TYPE(String menuType) {
		MENU_TYPE = menuType;
	}

	public String getMENU_URL() {
		return MENU_URL;
	}

	public void setMENU_URL(String menuUrl) {
		MENU_URL = menuUrl;
	}

	public String getMENU_DESC() {
		return MENU_DESC;
	}

	public void setMENU_DESC(String menuDesc) {
		MENU_DESC = menuDesc;
	}

	/**
	 * With the field named isSelect, the accessors are isSelect and setSelect, so bean-based tools
	 * see the property as select rather than isSelect.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getFILE_ADDR() {
		return FILE_ADDR;
	}

	public void setFILE_ADDR(String fileAddr) {
		FILE_ADDR = fileAddr;
	}

	public String getMENU_LOGIN() {
		return MENU_LOGIN;
	}

	public void setMENU_LOGIN(String menuLogin) {
		MENU_LOGIN = menuLogin;
	}

	public String getNEW() {
		return NEW;
	}

	public void setNEW(String newFlag) {
		NEW = newFlag;
	}

	public String getMENU_BASICS_STATUS() {
		return MENU_BASICS_STATUS;
	}

	public void setMENU_BASICS_STATUS(String menuBasicsStatus) {
		MENU_BASICS_STATUS = menuBasicsStatus;
	}

	public List<FunctionVo> getListmap() {
		return listmap;
	}

	public void setListmap(List<FunctionVo> listmap) {
		this.listmap = listmap;
	}

	/**
	 * Same naming pattern as isSelect: tools see the property as downLoad.
	 */
	public boolean isDownLoad() {
		return isDownLoad;
	}

	public void setDownLoad(boolean isDownLoad) {
		this.isDownLoad = isDownLoad;
	}

	public String getMENU_CLASSIFY() {
		return MENU_CLASSIFY;
	}

	public void setMENU_CLASSIFY(String menuClassify) {
		MENU_CLASSIFY = menuClassify;
	}

}
