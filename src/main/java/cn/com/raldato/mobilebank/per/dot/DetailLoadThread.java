/*
 * Thread that downloads a branch's detail XML and reports the result to the fragment's loadHandler
 * as a message code. It puts the branch number into a URL template and parses with
 * BranchDetailHandler, or for bankType "2" uses the ATM URL with AtmNodeHandler, then stores the
 * DetailResponse on the fragment.
 */
package cn.com.raldato.mobilebank.per.dot;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.xml.AtmNodeHandler;
import cn.com.raldato.mobilebank.per.xml.BranchDetailHandler;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse;

/**
 * 加载线程
 */
class DetailLoadThread extends Thread {
	final NodeItemDetailFragment	owner;

	DetailLoadThread(NodeItemDetailFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		try {
			String url = UrlConfig.getUrl("BANKRESERV_DETAIL_URL").replace(
					"@branchNo", owner.branchNo);
			HttpXmlLoader loader = new HttpXmlLoader(
					url, new BranchDetailHandler());
			// 若是ATM则走ATM的接口
			if (owner.bankType.equals("2")) {
				url = UrlConfig.getUrl("BANKRESERV_ATMDETAIL_URL").replace(
						"@branchNo", owner.branchNo);
				loader = new HttpXmlLoader(url,
						new AtmNodeHandler());
			}
			// 加载
			owner.branchService = (DetailResponse) loader.execute();

			// Code 1 means a non-null, successful response; a null or unsuccessful one sends 3.
			if (owner.branchService != null && owner.branchService.isSuccess()) {
				if (owner.branchService.isSuccess()) {
					// 加载成功
					owner.loadHandler
							.sendEmptyMessage(1);
				} else {
					// 加载失败
					owner.loadHandler
							.sendEmptyMessage(2);
				}
			} else {
				// 加载失败
				owner.loadHandler
						.sendEmptyMessage(3);
			}
		} catch (Exception e) {
			// Any exception while building the URL or loading also sends 3, so the handler sees a
			// single failure code.
			owner.loadHandler
					.sendEmptyMessage(3);
			e.printStackTrace();
		}
	}
}
