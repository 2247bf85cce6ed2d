package cn.com.raldato.mobilebank.per.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.fund.FundHotFinanceInfo;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;

/**
 * 基金结果页热门基金项点击监听器实现
 */
class FundItemClickListener implements AdapterView.OnItemClickListener {
    
    final FundResultPageActivity activity;
    
    FundItemClickListener(FundResultPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Stores the bridge on the activity, though the call below fetches the instance again.
        this.activity.jsClient = SysClientJsImpl.getInstance();
        FundHotFinanceInfo hotFinanceInfo =
                this.activity.hotFinanceList.get(position);
        // The fund number goes into the script as a quoted string. Position must index hotFinanceList,
        // and the page closes afterwards.
        SysClientJsImpl.getInstance().webView.loadUrl("javascript:gotoJJXQ('"
                + hotFinanceInfo.getFundNo() + "')");
        // 关闭页面
        this.activity.finish();
    }
}
