/*
 * Watches layout changes in the main activity and treats a shift of the bottom edge by more than a
 * third of the screen height as the soft keyboard opening or closing. On opening it sets the
 * global bottomBarLocked and moveDisabled flags, removes the index container's bottom margin and
 * hides the main radio bar. On closing it reverses each of those steps.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

/**
 * Soft keyboard layout listener
 */
class SoftKeyboardLayoutListener implements View.OnLayoutChangeListener {

    final MainActivity activity;

    SoftKeyboardLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v,
                               int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Changes where either bottom is 0 are ignored. The third uses integer division: on a 1920
        // px screen the threshold is 640, so a bottom moving from 1800 to 1000 (800) counts as
        // opening, while a shift of exactly 640 does nothing.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > ScreenUtils.getScreenHeight(activity.activityContext) / 3) {
            Logger2.verbose(activity.logTag, "监听到软键盘弹出");
            AppConfig.bottomBarLocked = AppConfig.moveDisabled = true;
            RadioGroup mainRadio = (RadioGroup) activity.findViewById(R.id.main_radio);
            LinearLayout indexContainer = (LinearLayout) activity.findViewById(R.id.index_container);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indexContainer.getLayoutParams();
            // The margin is cleared in the same step that hides the radio bar below the container.
            layoutParams.bottomMargin = 0;
            indexContainer.setLayoutParams(layoutParams);

            mainRadio.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > ScreenUtils.getScreenHeight(activity.activityContext) / 3) {
            Logger2.verbose(activity.logTag, "监听到软键盘关闭");
            AppConfig.bottomBarLocked = AppConfig.moveDisabled = false;
            RadioGroup mainRadio = (RadioGroup) activity.findViewById(R.id.main_radio);
            LinearLayout indexContainer = (LinearLayout) activity.findViewById(R.id.index_container);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) indexContainer.getLayoutParams();
            // The margin goes back to 55 dp converted to pixels, for example 110 px at a density
            // of 2. This must match the open-state layout for the two branches to undo each other.
            linearParams.bottomMargin = ScreenUtils.dpToPx(activity.activityContext, 55f);
            indexContainer.setLayoutParams(linearParams);
            indexContainer.requestLayout();
            mainRadio.setVisibility(View.VISIBLE);
        }
    }

}
