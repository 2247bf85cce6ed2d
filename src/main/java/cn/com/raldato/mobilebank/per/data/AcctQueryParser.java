package cn.com.raldato.mobilebank.per.data;

import cn.com.raldato.mobilebank.per.data.model.AcctQueryResponse;
import cn.com.raldato.mobilebank.per.data.model.AcctInfo;

/** 收款账户查询(act073) */
public class AcctQueryParser extends XmlPageParser {

	public AcctQueryParser() {
		super(AcctQueryResponse.class, AcctInfo.class);
	}
}
