/*
 * Click handler on the finance result page that reads the srate remark from the activity's result
 * info and shows it in the activity's lines popup.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

/**
 * 理财结果页 srateRemark 说明点击监听器实现
 */
class SrateRemarkClickListener implements View.OnClickListener {
    
    final FinanceResultPageActivity activity;
    
    SrateRemarkClickListener(FinanceResultPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        String srateRemark = this.activity.resultInfo.getSrateRemark();
        this.activity.showLinesPopup(srateRemark);
    }
}
