/*
 * Carries one product's area details as a serializable value object: business kind, product code
 * and name, and the codes and names of the current and next period areas. Every field is a String
 * with a plain getter and setter and no checks, so unset fields read as null.
 */
package com.raldato.invest.model.vo;

import java.io.Serializable;

public class AccountProNStructInfo implements Serializable {

	// 业务种类
	private String bussKind;
	// 虚拟交易所产品代码
	private String vcyExgPdCode;
	// 标准产品名称
	private String pdName;
	// 当前期商品/资讯区字段
	private String crnPrdArNo;
	// 当前期商品/资讯区期限结束日
	private String arEndDt;
	// 下一期商品/资讯区字段
	private String nxtPrdArNo;
	// 当前期商品/资讯区名称
	private String crnPrdCmdtyArNm;
	// 下一期商品/资讯区名称
	private String nxtPrdCmdtyArNm;

	public String getBussKind() {
		return bussKind;
	}

	public void setBussKind(String bussKind) {
		this.bussKind = bussKind;
	}

	public String getVcyExgPdCode() {
		return vcyExgPdCode;
	}

	public void setVcyExgPdCode(String vcyExgPdCode) {
		this.vcyExgPdCode = vcyExgPdCode;
	}

	public String getPdName() {
		return pdName;
	}

	public void setPdName(String pdName) {
		this.pdName = pdName;
	}

	public String getCrnPrdArNo() {
		return crnPrdArNo;
	}

	public void setCrnPrdArNo(String crnPrdArNo) {
		this.crnPrdArNo = crnPrdArNo;
	}

	/**
	 * The end date is kept as raw text; no format is parsed or enforced here, so any comparison or
	 * date arithmetic is left to callers.
	 */
	public String getArEndDt() {
		return arEndDt;
	}

	public void setArEndDt(String arEndDt) {
		this.arEndDt = arEndDt;
	}

	public String getNxtPrdArNo() {
		return nxtPrdArNo;
	}

	public void setNxtPrdArNo(String nxtPrdArNo) {
		this.nxtPrdArNo = nxtPrdArNo;
	}

	public String getCrnPrdCmdtyArNm() {
		return crnPrdCmdtyArNm;
	}

	public void setCrnPrdCmdtyArNm(String crnPrdCmdtyArNm) {
		this.crnPrdCmdtyArNm = crnPrdCmdtyArNm;
	}

	public String getNxtPrdCmdtyArNm() {
		return nxtPrdCmdtyArNm;
	}

	public void setNxtPrdCmdtyArNm(String nxtPrdCmdtyArNm) {
		this.nxtPrdCmdtyArNm = nxtPrdCmdtyArNm;
	}

}
