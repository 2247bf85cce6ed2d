package cn.com.raldato.mobilebank.per.activity.node;

import android.os.Message;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.ServiceRequest;
import cn.com.raldato.mobilebank.per.data.XmlPageParser;
import cn.com.raldato.mobilebank.per.data.model.AtmTerminal;
import cn.com.raldato.mobilebank.per.data.model.BranchInfo;
import cn.com.raldato.mobilebank.per.data.model.ListResult;

/**
 * 取网点详情(act059)或自助网点的设备(act060), 结果交给详情页的handler
 */
class LoadNodeThread extends Thread {

	private NodeDetailActivity activity;

	LoadNodeThread(NodeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean bank = "1".equals(activity.bankType);
		String url = UrlConfig.getUrl(bank ? "BANKRESERV_DETAIL_URL" : "BANKRESERV_ATMDETAIL_URL").replace("@branchNo",
				activity.branchNo);
		ListResult result = (ListResult) new ServiceRequest(url, new XmlPageParser(ListResult.class,
				bank ? BranchInfo.class : AtmTerminal.class)).execute();
		Message msg = activity.handler.obtainMessage(result == null ? 3 : result.isSuccess() ? 1 : 2, result);
		activity.handler.sendMessage(msg);
	}
}
