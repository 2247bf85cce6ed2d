/*
 * Describes one menu item as string properties with getter and setter pairs, plus a boolean
 * push-message flag, and serves as the element type of the list in MenuListVo. Every string field
 * except login_flag starts as the empty string, so a fresh instance returns "" rather than null
 * from those getters; login_flag starts null and isPushNews false. Values such as is_show and
 * is_hot are kept as strings, so any check on them is a string comparison rather than a boolean
 * test.
 */
package cn.com.raldato.mobilebank.per.entitiy.func;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

public class MenuVo extends BaseVo {

	private static final long serialVersionUID = 7759500222202742611L;

	private String menu_id = "";

	private String status = "";

	private String expand3 = "";

	private String expand2 = "";

	private String menu_url = "";

	private String expand1 = "";

	private String label_id = "";

	private String menu_name = "";

	private String menu_vip = "";

	private String is_show = "";

	private String menu_acct_type = "";

	private String update_time = "";

	private String menu_icon = "";

	private String is_hot = "";

	private String menu_sec = "";

	private String is_important = "";
	//排序
	private String sort = "";
	//登录标志
	private String login_flag;
	//支持类型
	private String support_type="";
	
	//是否有推送消息标志
	private boolean isPushNews;

	/**
	 * The field carries the is prefix, so the bean property derived from isPushNews and
	 * setPushNews is named pushNews.
	 */
	public boolean isPushNews() {
		return isPushNews;
	}

	public void setPushNews(boolean isPushNews) {
		this.isPushNews = isPushNews;
	}

	public String getMenu_id() {
		return menu_id;
	}

	public void setMenu_id(String menu_id) {
		this.menu_id = menu_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getExpand3() {
		return expand3;
	}

	public void setExpand3(String expand3) {
		this.expand3 = expand3;
	}

	public String getExpand2() {
		return expand2;
	}

	public void setExpand2(String expand2) {
		this.expand2 = expand2;
	}

	public String getMenu_url() {
		return menu_url;
	}

	public void setMenu_url(String menu_url) {
		this.menu_url = menu_url;
	}

	public String getExpand1() {
		return expand1;
	}

	public void setExpand1(String expand1) {
		this.expand1 = expand1;
	}

	public String getLabel_id() {
		return label_id;
	}

	public void setLabel_id(String label_id) {
		this.label_id = label_id;
	}

	public String getMenu_name() {
		return menu_name;
	}

	public void setMenu_name(String menu_name) {
		this.menu_name = menu_name;
	}

	public String getMenu_vip() {
		return menu_vip;
	}

	public void setMenu_vip(String menu_vip) {
		this.menu_vip = menu_vip;
	}

	public String getIs_show() {
		return is_show;
	}

	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}

	public String getMenu_acct_type() {
		return menu_acct_type;
	}

	public void setMenu_acct_type(String menu_acct_type) {
		this.menu_acct_type = menu_acct_type;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getMenu_icon() {
		return menu_icon;
	}

	public void setMenu_icon(String menu_icon) {
		this.menu_icon = menu_icon;
	}

	public String getIs_hot() {
		return is_hot;
	}

	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}

	public String getMenu_sec() {
		return menu_sec;
	}

	public void setMenu_sec(String menu_sec) {
		this.menu_sec = menu_sec;
	}

	public String getIs_important() {
		return is_important;
	}

	public void setIs_important(String is_important) {
		this.is_important = is_important;
	}

	/**
	 * Static, so the serialVersionUID constant can be read without an instance; it returns the
	 * same value on every call.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getLogin_flag() {
		return login_flag;
	}

	public void setLogin_flag(String login_flag) {
		this.login_flag = login_flag;
	}

	public String getSupport_type() {
		return support_type;
	}

	public void setSupport_type(String support_type) {
		this.support_type = support_type;
	}

	/**
	 * Prints only menu_id, menu_name, menu_vip and is_show, so two items that differ in any other
	 * field, such as menu_url or sort, give identical text; a null in any of these four appears as
	 * the word null.
	 */
	@Override
	public String toString() {
		return "MenuVo [menu_id=" + menu_id + ", menu_name=" + menu_name
				+ ", menu_vip=" + menu_vip + ", is_show=" + is_show + "]";
	}

}
