/*
 * Shows a product detail page and relies on DetailBaseActivity.onCreate having set a content view
 * that contains title_bar_layout. It adds a title bar titled with the detail_content string, a
 * right button handled by DetailRightButtonListener, and a left button labelled "产品列表" handled by
 * DetailLeftButtonListener.
 */
package cn.com.raldato.mobilebank.per.activity.productinfo;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.DetailBaseActivity;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

/**
 * @ClassName: ProductDetailActivity
 * @Description: 产品详情界面
 */

public class ProductDetailActivity extends DetailBaseActivity {

    private final String logTag = "activity.productinfo.ProductDetailActivity";

    // 标题、副标题、logo图标
    private TextView titleText = null;
    private TextView subtitleText = null;
    private ImageView iconView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Main.activityList.add(this);

        LinearLayout titlelayout = (LinearLayout) findViewById(R.id.title_bar_layout);
        TitleBarView titleBar = new TitleBarView(this);
        titlelayout.addView(titleBar.getView());
        titleBar.setTitle(getResources().getString(R.string.detail_content));
        // Both button listeners receive this activity, so their click handling can act on this
        // screen.
        titleBar.setRightButtonListener(new DetailRightButtonListener(this));
        titleBar.setLeftButton(R.drawable.titleleftbtn4word, "产品列表");
        titleBar.setLeftButtonListener(new DetailLeftButtonListener(this));
    }
}
