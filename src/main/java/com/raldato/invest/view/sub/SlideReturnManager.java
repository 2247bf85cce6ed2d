/*
 * Abstract FragmentActivity base that adds a swipe-to-return gesture through
 * SwipeBackActivityHelper. onCreate creates the helper and the navigation colour scheme and then
 * calls the subclass's init, and onPostCreate completes the helper's setup. View lookups that miss
 * fall back to the helper's views.
 */
package com.raldato.invest.view.sub;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.raldato.invest.util.colorChemer.SPDBNavigationSchemer;
import com.raldato.invest.widget.slideretrun.SwipeBackActivityBase;
import com.raldato.invest.widget.slideretrun.SwipeBackActivityHelper;
import com.raldato.invest.widget.slideretrun.SwipeBackLayout;
import com.raldato.invest.widget.slideretrun.Utils;

public abstract class SlideReturnManager extends FragmentActivity implements SwipeBackActivityBase {
    /**
     * Created in onCreate before init runs, so subclasses can use it inside init.
     */
    protected SPDBNavigationSchemer cs;
    private SwipeBackActivityHelper mHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        mHelper.getSwipeBackLayout().setEdgeTrackingEnabled(1);
        cs = new SPDBNavigationSchemer(this.getBaseContext());
        init();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // The null check covers lookups that happen before onCreate has assigned mHelper.
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // This needs onCreate to have run, because mHelper is only assigned there.
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The activity is made translucent first, and only then does the layout scroll it off to
        // finish.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * Called once at the end of onCreate, after the helper and the colour scheme exist.
     */
    public abstract void init();

}
