/*
 * Carries a menu list result: a list of MenuVo entries plus update time, response message, status
 * and force-update strings, and declares a fixed serialVersionUID.
 */
package cn.com.raldato.mobilebank.per.entitiy.func;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

import java.util.List;

public class MenuListVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	//更新时间
	private String updateTime;
	
	//响应信息
	private String ResponseMsg = "";
	//状态
	private String STATUS = "";
	
	//是否强制升级
	private String forceUpdate;

	/**
	 * Null until setList runs, like updateTime and forceUpdate, whereas ResponseMsg and STATUS
	 * start as empty strings; the list is stored and returned by reference, not copied.
	 */
	private List<MenuVo> list = null;

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public List<MenuVo> getList() {
		return list;
	}

	public void setList(List<MenuVo> list) {
		this.list = list;
	}

	public String getResponseMsg() {
		return ResponseMsg;
	}

	public void setResponseMsg(String responseMsg) {
		ResponseMsg = responseMsg;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String status) {
		STATUS = status;
	}

	public String getForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(String forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

}
