/*
 * Opens the detail screen for the branch shown in the popup. It picks the first site in
 * fragment.branches whose address equals fragment.keyword, ignoring case. If nothing matches,
 * index stays 0 and the first branch is used. Code, name and address are always passed. Mode 0
 * adds the fragment's branchTypeCode and puts the site's distance under CityName. Other modes send
 * an empty CityName, bankType "1" and the site's sort key. Nothing happens when branches is null.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.raldato.mobilebank.per.xml.model.DetailResponse;

/**
 * 气泡点击监听器。
 * <p>
 * 气泡主体被点击，跳转至对应网点详情页。
 * </p>
 */
class PopupClickListener implements View.OnClickListener {
    final MapMarkerPopup popup;

    PopupClickListener(MapMarkerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int index = 0;
        if (popup.fragment.branches != null) {
            for (DetailResponse.Site detailItem : popup.fragment.branches) {
                if (detailItem.getAddress().equalsIgnoreCase(
                        popup.fragment.keyword)) {
                    index = popup.fragment.branches.indexOf(detailItem);
                    break;
                }
            }
            intent = new Intent(popup.fragment.context,
                    NodeDetailBaseActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("BranchNo",
                    popup.fragment.branches.get(index).getCode());
            bundle.putString("BranchName",
                    popup.fragment.branches.get(index).getName());
            bundle.putString("BranchAddress",
                    popup.fragment.branches.get(index).getAddress());
            if (popup.fragment.mode == 0) {
                bundle.putString("bankType", popup.fragment.branchTypeCode);
                bundle.putString("CityName",
                        popup.fragment.branches.get(index).getDistance());
            } else {
                bundle.putString("CityName", "");
                bundle.putString("bankType", "1");
                bundle.putString("OrderMenuCode",
                        popup.fragment.branches.get(index).getSortKey());
            }
            // pos_x carries the site's latitude and pos_y its longitude.
            bundle.putString("pos_x",
                    popup.fragment.branches.get(index).getLat());
            bundle.putString("pos_y",
                    popup.fragment.branches.get(index).getLng());
            intent.putExtras(bundle);
            popup.fragment.startActivity(intent);
        }
    }
}
