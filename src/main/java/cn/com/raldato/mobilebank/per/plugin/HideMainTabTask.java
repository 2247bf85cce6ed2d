/*
 * Hides the main_radio tab bar with a slide-out animation and clears the margins of
 * index_container so the content fills the freed space. It acts only when the tab bar exists and
 * is visible. A second run after hiding only reloads the animation into the owner's animation
 * field.
 */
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
        LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.index_container);
        RadioGroup radioGroup = (RadioGroup) activity.findViewById(R.id.main_radio);
        owner.animation = AnimationUtils.loadAnimation(activity, R.anim.push_buttom_out_webview);
        if (radioGroup != null && radioGroup.getVisibility() == View.VISIBLE) {
            // Hide the bottom tab bar and let the content take its space
            radioGroup.startAnimation(owner.animation);
            radioGroup.setVisibility(View.GONE);
            // getLayoutParams() is typed as ViewGroup.LayoutParams, so this copy keeps only the
            // width and height before the margins are set to zero.
            android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(linearLayout.getLayoutParams());
            layoutParams.setMargins(0, 0, 0, 0);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.requestLayout();
        }
    }

    final SysClientJsImpl owner;
}
