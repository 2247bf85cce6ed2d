/*
 * Shows one client manager per rotation tick and then advances a wrapping index, so repeated ticks
 * cycle through managerList. It acts only on code 4642, the code CommunityDetailTimerTask sends,
 * and only while managerList has entries. The manager views are animated in with leftInAnimation
 * after their texts change.
 */
package cn.com.raldato.mobilebank.per.community;

import android.os.Handler;
import android.os.Message;

class CommunityDetailRotateHandler extends Handler {

    CommunityDetailRotateHandler(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if(this.activity.managerList != null && this.activity.managerList.size() > 0 && message.what == 4642) {
            // lastManagerIndex records the entry about to be shown, before managerIndex moves on.
            this.activity.lastManagerIndex = this.activity.managerIndex;
            String managerDesc = "";
            if(this.activity.managerList.get(this.activity.managerIndex).get("CbDescribe").toString() == null) {
                managerDesc = "客户经理";
            } else {
                managerDesc = this.activity.managerList.get(this.activity.managerIndex).get("CbDescribe").toString();
            }

            // A blank description falls back to the same "客户经理" label used by
            // CommunityDetailHandler.
            if(managerDesc != null && managerDesc.trim().equals("")) {
                managerDesc = "客户经理";
            }

            this.activity.managerNameText.setText(this.activity.managerList.get(this.activity.managerIndex).get("CbName").toString() == null?"":this.activity.managerList.get(this.activity.managerIndex).get("CbName").toString());
            this.activity.managerDescText.setText(managerDesc);
            this.activity.managerPhoneText.setText(this.activity.managerList.get(this.activity.managerIndex).get("CbPhone").toString() == null?"":this.activity.managerList.get(this.activity.managerIndex).get("CbPhone").toString());
            this.activity.managerLayout.startAnimation(this.activity.leftInAnimation);
            // 轮到下一位客户经理，到末尾后从头开始
            this.activity.managerIndex++;
            if(this.activity.managerIndex >= this.activity.managerList.size()) {
                this.activity.managerIndex = 0;
            }
        }

    }

    final CommunityDetailActivity activity;
}
