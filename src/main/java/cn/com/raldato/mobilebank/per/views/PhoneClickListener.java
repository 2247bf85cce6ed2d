package cn.com.raldato.mobilebank.per.views;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 电话列表的一行：拨打该号码
 */
class PhoneClickListener implements View.OnClickListener {
    final PhoneTextView view;
    final String phoneNumber;

    PhoneClickListener(PhoneTextView view, String phoneNumber) {
        this.view = view;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        view.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }
}
