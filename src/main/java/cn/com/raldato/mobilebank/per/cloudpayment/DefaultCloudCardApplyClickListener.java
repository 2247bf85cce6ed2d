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
        // -1 means nothing is chosen. Otherwise the default payment settings open first, and
        // selectedIndex must be a valid index into cards.
        if (fragment.selectedIndex == -1) {
            Toast.makeText(fragment.context, "请选择绑定银行卡", Toast.LENGTH_LONG)
                    .show();
        } else {
            fragment.openDefaultPaymentSettings();
            fragment.changePriorityCard((CPSPaymentCard) fragment.cards.get(fragment.selectedIndex));
        }
    }
}
