/*
 * Pairs a status string with the list of BannerDetailVo entries. The list is stored and returned
 * by reference and stays null until set.
 */
package cn.com.raldato.mobilebank.per.entitiy.banner;

import java.util.List;

/**
 * banner图实体
 *
 */
public class BannerVo {
	private String STATUS;//状态
	private List<BannerDetailVo> list;//banner详情列表
	
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public List<BannerDetailVo> getList() {
		return list;
	}
	public void setList(List<BannerDetailVo> list) {
		this.list = list;
	}
	
	
}
