package cn.com.raldato.mobilebank.per.plugin;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.com.raldato.mobilebank.per.R;

class HideMainTabTask implements Runnable {
    HideMainTabTask(SysClientJsImpl owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        Activity activity = owner.activity;
        LinearLayout linearlayout = (LinearLayout) activity.findViewById(R.id.index_container);
        RadioGroup radiogroup = (RadioGroup) activity.findViewById(R.id.main_radio);
        owner.animation = AnimationUtils.loadAnimation(activity, R.anim.push_buttom_out_webview);
        if (radiogroup != null && radiogroup.getVisibility() == View.VISIBLE) {
            // Hide the bottom tab bar and let the content take its space
            radiogroup.startAnimation(owner.animation);
            radiogroup.setVisibility(View.GONE);
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(linearlayout.getLayoutParams());
            layoutparams.setMargins(0, 0, 0, 0);
            linearlayout.setLayoutParams(layoutparams);
            linearlayout.requestLayout();
        }
    }

    final SysClientJsImpl owner;
}
