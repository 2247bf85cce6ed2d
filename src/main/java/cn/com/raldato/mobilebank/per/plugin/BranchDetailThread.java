/*
 * Background thread that loads one branch's detail through HttpXmlLoader and reports to
 * impl.resultHandler with a message code: 1 when the parsed DetailResponse reports success, and 3
 * when it is null, unsuccessful, or any exception is thrown.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.xml.BranchDetailHandler;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse;

/**加载子线程处理 网点明细*/
class BranchDetailThread extends Thread {

    final SysClientJsImpl  impl;

    BranchDetailThread(SysClientJsImpl impl) {
        this.impl = impl;
    }

    @Override
	public void run() {
        try {
            String urlTemplate = UrlConfig.getUrl("BANKRESERV_DETAIL_URL");
           //带上网点号查询网点
            BranchDetailHandler branchDetailHandler = new BranchDetailHandler();
            // A null impl.routeValue makes replace throw, and the catch turns that into code 3.
            HttpXmlLoader httpXmlLoader = new HttpXmlLoader(
                    urlTemplate.replace("@branchNo", impl.routeValue),
                    branchDetailHandler);
            // The response is stored on the shared impl before any message goes out, so the
            // receiver of code 1 can read it.
            impl.dialogHolder = (DetailResponse) httpXmlLoader.execute();
            if (impl.dialogHolder == null || !impl.dialogHolder.isSuccess())
                impl.resultHandler.sendEmptyMessage(3);
            else if (impl.dialogHolder.isSuccess())
                impl.resultHandler.sendEmptyMessage(1);
            else
                impl.resultHandler.sendEmptyMessage(2);
        } catch (Exception e) {
            impl.resultHandler.sendEmptyMessage(3);
            e.printStackTrace();
        }
    }
}
