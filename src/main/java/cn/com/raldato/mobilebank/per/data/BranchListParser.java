package cn.com.raldato.mobilebank.per.data;

import cn.com.raldato.mobilebank.per.data.model.BranchListResult;
import cn.com.raldato.mobilebank.per.data.model.BranchInfo;

/** 网点列表(act057/act058)与网点详情 */
public class BranchListParser extends XmlPageParser {

	public BranchListParser() {
		super(BranchListResult.class, BranchInfo.class);
	}
}
