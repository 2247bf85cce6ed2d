/*
 * Supplies a LinearLayout as the pull-to-refresh content of PullToRefreshBase and fixes the pull
 * direction to vertical. createRefreshableView delegates to createLinearLayout, the overridable
 * hook that builds the layout from the given attributes and gives it the fixed id
 * R.id.linearlayout. The single-letter overrides return constants: a() always returns true and b()
 * always returns false, whatever the layout holds.
 */
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 类描述：可以实现LinearLayout的下拉刷新
 */
public class PullToRefreshLinearLayout extends PullToRefreshBase {
    /**
     * 方法描述:返回内容视图
     */
    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        // The refreshable content is the LinearLayout built by createLinearLayout(context, attrs),
        // so XML attributes reach that layout.
        return createLinearLayout(context, attrs);
    }

    /**
     * 构造方法
     */
    public PullToRefreshLinearLayout(Context context) {
        super(context);
    }

    /**
     * 构造方法
     */
    public PullToRefreshLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 方法描述:返回下拉刷新方向
     */
    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        // Declared final, so subclasses cannot switch the pull to horizontal.
        return Orientation.VERTICAL;
    }

    /**
     * 方法描述:创建LinearLayout对象，并实例化
     */
    protected LinearLayout createLinearLayout(Context context, AttributeSet attrs) {
        LinearLayout layout = new LinearLayout(context, attrs);
        // A fixed id lets findViewById locate the content view.
        layout.setId(R.id.linearlayout);
        return layout;
    }

    @Override
    protected boolean a() {
        LinearLayout ll = (LinearLayout) getRefreshableView();
        return true;
    }

    @Override
    protected boolean b() {
        LinearLayout ll = (LinearLayout) getRefreshableView();
        return false;
    }

}
