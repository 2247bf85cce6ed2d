/*
 * Wraps the list of signed cards returned for QR payment; the list is stored as given and may be
 * null.
 */
package cn.com.raldato.mobilebank.per.entitiy.pay;

import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;

import java.util.List;

/**
 * 二维码支付查询卡列表 list
 * 
 */

public class SignCardListVo extends BaseEntity {

	 private List<SignCardVo> List;

	public List<SignCardVo> getList() {
		return List;
	}

	public void setList(List<SignCardVo> list) {
		List = list;
	}

	
}
