/*
 * Item click handler for the hot-finance list: it takes the entry at the clicked position and
 * calls goTradeInfo in the shared bridge's web view. With no bridge instance nothing happens and
 * the page stays open.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.finance.FinanceHotInfo;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;

/**
 * 理财结果页热门理财项点击监听器实现
 */
class FinanceItemClickListener implements AdapterView.OnItemClickListener {
    
    final FinanceResultPageActivity activity;
    
    FinanceItemClickListener(FinanceResultPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 接口变量
        this.activity.jsBridge = SysClientJsImpl.getInstance();
        if (this.activity.jsBridge != null) {
            // 跳转页面
            FinanceHotInfo hotFinance =
                    this.activity.hotFinances.get(position);
            // The values go in unquoted, so finance_no 1001 and type 2 produce
            // javascript:goTradeInfo(1001,2), and the script reads them as literals.
            this.activity.jsBridge.webView.loadUrl("javascript:goTradeInfo("
                    + hotFinance.getFinance_no() + ","
                    + hotFinance.getFinanceType() + ")");
            // 关闭页面
            this.activity.finish();
        }
    }
}
