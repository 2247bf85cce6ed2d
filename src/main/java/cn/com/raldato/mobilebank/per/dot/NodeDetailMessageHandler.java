/*
 * Turns the result codes that NodeDetailRequestThread posts into UI updates on the branch detail
 * fragment and starts the next request in the chain. Code 6 shows the branch name and address,
 * then asks for the client manager list. Code 7 shows one manager, rotates them when there are
 * several and embeds a CommunityRecommendFragment. Codes 2 and 3 show a failure toast.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.community.CommunityRecommendFragment;

// 响应处理
class NodeDetailMessageHandler extends Handler {

    final NodeItemDetailFragment fragment;

    NodeDetailMessageHandler(final NodeItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(final Message msg) {
        if (msg.what != 1) {
            if (msg.what == 6) {
				// 展示网点信息并加载客户经理信息
                String nodeName = fragment.dataCache.getBkName() == null ? "" : fragment.dataCache.getBkName();
                // Only the first occurrence of that text is removed from the name. A null name has
                // already become "".
                nodeName = nodeName.replaceFirst("样例机构", "");
                fragment.branchNameView.setText(nodeName);
                fragment.branchAddressView.setText(fragment.dataCache.getBkAddr() == null ? "" : fragment.dataCache.getBkAddr());
                // The village id comes from dataLoader, which NodeDetailRequestThread fills from a
                // MbankAmbitusCommunityInfo reply, so that reply must arrive first. The manager
                // query answers with code 7.
                fragment.requestData(fragment.dataLoader.getVillId(), "MbankVillageClientManagerQuery");

            } else if (msg.what == 7) {
				// 展示客户经理并加载网点推荐
                fragment.buildContactList();
                // The manager shown is the entry at fragment.pageIndex, so pageIndex must be a
                // valid index into contactData.
                if (fragment.contactData != null && fragment.contactData.size() > 0) {
                    String desc = fragment.contactData.get(fragment.pageIndex).get("CbDescribe").toString() == null ? "客户经理" : fragment.contactData.get(fragment.pageIndex).get("CbDescribe").toString();

                    // A blank or whitespace-only description falls back to the generic client
                    // manager label.
                    if (desc != null && desc.trim().equals("")) {
                        desc = "客户经理";
                    }
                    fragment.managerName.setText(fragment.contactData.get(fragment.pageIndex).get("CbName").toString() == null ? "" : fragment.contactData.get(fragment.pageIndex).get("CbName").toString());
                    fragment.managerDescription.setText(desc);
                    fragment.managerPhone.setText(fragment.contactData.get(fragment.pageIndex).get("CbPhone").toString() == null ? "" : fragment.contactData.get(fragment.pageIndex).get("CbPhone").toString());
                    // With three managers, for example, refreshTask runs at once and then every
                    // 5000 ms. With one manager nothing is scheduled.
                    if (fragment.contactData.size() > 1) {
						// 定时器,每5秒切换一次
                        fragment.timer.schedule(fragment.refreshTask, 0, 5000);
                    }
                }
                // The recommendation fragment is added even when no manager was found, using the
                // branch number, coordinates and search scope stored on the fragment.
                Fragment recommendFragment = new CommunityRecommendFragment();
                Bundle bundle = new Bundle();
                bundle.putString("VillId", fragment.branchNo);
                bundle.putString("VillX", fragment.posX);
                bundle.putString("VillY", fragment.posY);
                bundle.putInt("SearchScope", fragment.searchScope);
                recommendFragment.setArguments(bundle);
                fragment.showCommunityFragment(recommendFragment);
                
            } else if (msg.what == 2) {
                Toast.makeText(fragment.activity, "加载失败", Toast.LENGTH_LONG).show();
            } else if (msg.what == 3) {
                Toast.makeText(fragment.activity, "加载失败", Toast.LENGTH_LONG).show();
            } else if (msg.what == 3) {
                Toast.makeText(fragment.activity, "数据加载失败,远程服务器回复数据错误!", Toast.LENGTH_LONG).show();
            } else if (msg.what == 2) {
                Toast.makeText(fragment.activity, "系统通信协议异常", Toast.LENGTH_LONG).show();
            } else if (msg.what == 1) {
                Toast.makeText(fragment.activity, "数据解析失败", Toast.LENGTH_LONG).show();
            }
        }
    }
}
