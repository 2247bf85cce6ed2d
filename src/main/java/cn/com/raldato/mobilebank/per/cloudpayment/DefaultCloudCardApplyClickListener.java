package cn.com.raldato.mobilebank.per.cloudpayment;

import android.view.View;
import android.widget.Toast;

import com.gieseckedevrient.android.hceclient.CPSPaymentCard;

/**
 * 设置首选卡的点击事件
 */
class DefaultCloudCardApplyClickListener implements View.OnClickListener {

    final DefaultCloudCardFragment fragment ;
    DefaultCloudCardApplyClickListener(DefaultCloudCardFragment fragment){
        this.fragment = fragment ;
    }


    @Override
    public void onClick(View view) {
        // -1, or an index with no card behind it, means nothing is chosen. Otherwise the default
        // payment settings open first.
        if (fragment.selectedIndex == -1 || fragment.cards == null
                || fragment.selectedIndex >= fragment.cards.size()) {
            Toast.makeText(fragment.context, "请选择绑定银行卡", Toast.LENGTH_LONG)
                    .show();
        } else {
            fragment.openDefaultPaymentSettings();
            fragment.changePriorityCard((CPSPaymentCard) fragment.cards.get(fragment.selectedIndex));
        }
    }
}
