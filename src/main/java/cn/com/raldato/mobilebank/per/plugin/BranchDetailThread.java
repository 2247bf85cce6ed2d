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
            String s = UrlConfig.getUrl("BANKRESERV_DETAIL_URL");
           //带上网点号查询网点
            BranchDetailHandler branchdetailhandler = new BranchDetailHandler();
            HttpXmlLoader httpxmlloader = new HttpXmlLoader(
                    s.replace("@branchNo", impl.routeValue),
                    branchdetailhandler);
            impl.dialogHolder = (DetailResponse) httpxmlloader.execute();
            if (impl.dialogHolder == null || !impl.dialogHolder.isSuccess())
                impl.resultHandler.sendEmptyMessage(3);
            else if (impl.dialogHolder.isSuccess())
                impl.resultHandler.sendEmptyMessage(1);
            else
                impl.resultHandler.sendEmptyMessage(2);
        } catch (Exception exception) {
            impl.resultHandler.sendEmptyMessage(3);
            exception.printStackTrace();
        }
    }
}
