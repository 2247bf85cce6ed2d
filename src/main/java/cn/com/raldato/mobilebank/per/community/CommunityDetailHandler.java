/*
 * Runs a three-step detail load on the UI thread. Code 1 shows the village's name and address and
 * requests its branch. Code 6 shows the branch and requests the village's client managers. Code 7
 * shows the current manager, starts rotation when there are several, and swaps in a recommendation
 * fragment. Each step reads data that CommunityDetailActivity has stored in communityInfo,
 * branchInfo or managerList before the message arrives. Codes 2 and 3 show the same failure toast,
 * and no other code has any effect.
 */
package cn.com.raldato.mobilebank.per.community;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CommunityDetailHandler extends Handler {

    CommunityDetailHandler(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if(message.what == 1) {
            // A null address becomes an empty string before display.
            this.activity.communityAddressText.setText(this.activity.communityInfo.getVillAddress() == null?"":this.activity.communityInfo.getVillAddress());
            // Every question mark is stripped from the village name. A null name shows as empty
            // text.
            this.activity.communityNameText.setText(this.activity.communityInfo.getVillName() == null?"":this.activity.communityInfo.getVillName().replace("?", ""));
            // The branch request is keyed by the village's BkId and uses the branch-detail
            // transaction id.
            this.activity.loadCommunity(this.activity.communityInfo.getBkId(), "MbankBranchInfoDetailQuery");
        } else if(message.what == 6) {
            String branchName = this.activity.branchInfo.getBkName() == null?"":this.activity.branchInfo.getBkName();
            // Only the first occurrence of the fixed text is removed from the branch name,
            // wherever it appears.
            branchName = branchName.replaceFirst("示例金融", "");
            this.activity.branchNameText.setText(branchName);
            this.activity.branchAddressText.setText(this.activity.branchInfo.getBkAddr() == null?"":this.activity.branchInfo.getBkAddr());
            // The manager request is keyed by VillId, not BkId.
            this.activity.loadCommunity(this.activity.communityInfo.getVillId(), "MbankVillageClientManagerQuery");
        } else if(message.what == 7) {
            // fillManagerMaps runs before managerList is read, so the checks below see whatever it
            // built.
            this.activity.fillManagerMaps();
            if(this.activity.managerList != null && this.activity.managerList.size() > 0) {
                String managerDesc;
                if(this.activity.managerList.get(this.activity.managerIndex).get("CbDescribe").toString() == null) {
                    managerDesc = "客户经理";
                } else {
                    managerDesc = this.activity.managerList.get(this.activity.managerIndex).get("CbDescribe").toString();
                }

                // A description that is blank after trimming, for example "  ", is replaced by the
                // default label "客户经理".
                if(managerDesc != null && managerDesc.trim().equals("")) {
                    managerDesc = "客户经理";
                }

                // Name, description and phone all come from the map at managerIndex, the same
                // index that CommunityDetailRotateHandler advances.
                this.activity.managerNameText.setText(this.activity.managerList.get(this.activity.managerIndex).get("CbName").toString() == null?"":this.activity.managerList.get(this.activity.managerIndex).get("CbName").toString());

                this.activity.managerDescText.setText(managerDesc);
                this.activity.managerPhoneText.setText(this.activity.managerList.get(this.activity.managerIndex).get("CbPhone").toString() == null?"":this.activity.managerList.get(this.activity.managerIndex).get("CbPhone").toString());

                // 多位客户经理时每5秒轮播一次
                if(this.activity.managerList.size() > 1) {
                    // With a zero delay the first tick fires at once, then every 5000 ms. A single
                    // manager is shown once and no timer is started.
                    this.activity.managerTimer.schedule(this.activity.managerSwitchTask, 0L, 5000L);
                }
            }

            // The recommendation fragment is shown even when there are no managers. It receives
            // only the village id.
            CommunityRecommendFragment fragment = new CommunityRecommendFragment();
            Bundle bundle = new Bundle();
            bundle.putString("VillId", this.activity.communityInfo.getVillId());
            fragment.setArguments(bundle);
            this.activity.switchFragment(fragment);
        } else if(message.what == 2) {
            // Both failure codes show this same generic toast.
            Toast.makeText(this.activity.context, "加载失败", Toast.LENGTH_LONG).show();
        } else if(message.what == 3) {
            Toast.makeText(this.activity.context, "加载失败", Toast.LENGTH_LONG).show();
        } else if(message.what == 3) {
            Toast.makeText(this.activity.context, "数据加载失败,远程服务器回复数据错误!", Toast.LENGTH_LONG).show();
        } else if(message.what == 2) {
            Toast.makeText(this.activity.context, "系统通信协议异常", Toast.LENGTH_LONG).show();
        } else if(message.what == 1) {
            Toast.makeText(this.activity.context, "数据解析失败", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The activity whose views and loaded data every branch reads and updates.
     */
    final CommunityDetailActivity activity;
}
