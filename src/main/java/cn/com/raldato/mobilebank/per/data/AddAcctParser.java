package cn.com.raldato.mobilebank.per.data;

import cn.com.raldato.mobilebank.per.data.model.AccountInfo;
import cn.com.raldato.mobilebank.per.data.model.AcctInfo;

/** 新增收款账户(act074) */
public class AddAcctParser extends XmlPageParser {

	public AddAcctParser() {
		super(AccountInfo.class, AcctInfo.class);
	}
}
