/*
 * Shows a guide overlay with a left and a right bubble hint, revealed according to an integer from
 * the launching intent. initViews binds every view and reads that integer into guideType. initData
 * hands taps on the whole content area to GuideCloseListener. initListeners gives the right-hand
 * layout fixed dimensions, then sets the visibility of both layouts and their bubbles, so it
 * expects the views and guideType from initViews to be in place before it runs.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.views.bubble.BubbleLayout;

/**
 * 还款页面默认帮助盒子
 */
public class RemittanceGuideActivity extends BaseActivity {
    /** 左侧箭头帮助Layout */
    private RelativeLayout topLayout;
    /** 左侧箭头帮助 内容1 */
    private TextView topTextOne;
    /** 左侧箭头帮助 内容2 */
    private TextView topTextTwo;
    /** 左侧箭头帮助内容 背景*/
    private BubbleLayout topBubble;
    /** 右侧箭头帮助Layout */
    private LinearLayout bottomLayout;
    /** 右侧箭头帮助内容 内容1 */
    private TextView bottomTextOne;
    /** 右侧箭头帮助内容 内容2 */
    private TextView bottomTextTwo;
    /** 右侧箭头帮助内容 背景*/
    private BubbleLayout bottomBubble;
    /** 帮助内容区域 */
    private RelativeLayout contentLayout;
    /** 1: 只显示左侧内容；2：只显示右侧内容；3：左右都显示；其他：都不显示 */
    private int guideType;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_remittance_guide;
    }

    @Override
    protected void initViews() {
        topLayout = (RelativeLayout) findViewById(R.id.rl_guide_top);
        topBubble = (BubbleLayout) findViewById(R.id.bl_guide_top_content);
        topTextOne = (TextView) findViewById(R.id.tv_guide_top_1);
        topTextTwo = (TextView) findViewById(R.id.tv_guide_top_2);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_guide_bottom);
        bottomBubble = (BubbleLayout) findViewById(R.id.bl_guide_bottom_content);
        bottomTextOne = (TextView) findViewById(R.id.tv_guide_bottom_1);
        bottomTextTwo = (TextView) findViewById(R.id.tv_guide_bottom_2);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_remittance_guide_content);
        // A missing "isTransferCode" extra yields 1, so without it only the left hint is shown;
        // any value other than 1, 2 or 3 hides both hints.
        guideType = getIntent().getIntExtra("isTransferCode", 1);
    }

    @Override
    protected void initData() {
        // Taps anywhere in the content area go to GuideCloseListener, which is given this
        // activity.
        contentLayout.setOnClickListener(new GuideCloseListener(this));
    }

    @Override
    protected void initListeners() {
        int topHeight = ScreenUtils.dipToPx(activity, 120.0F);
        // Width is 45% of the screen width, rounded by adding 0.5 before the int cast: a 1080 px
        // wide screen gives 486.0 + 0.5 = 486.5, truncated to 486.
        int topWidth = (int) (ScreenUtils.getScreenWidth(activity) * 0.45 + 0.5);
        int topLeftMargin = ScreenUtils.dipToPx(activity, 46.0F);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(topWidth,topHeight);
        // The margin is applied on the top edge only, and these params replace whatever the layout
        // file gave the right-hand layout; the left-hand layout keeps its layout-file size.
        topParams.setMargins(0,topLeftMargin,0,0);
        bottomLayout.setLayoutParams(topParams);
        // Each layout and its bubble are toggled together, and INVISIBLE is used instead of GONE,
        // so a hidden hint still takes up its space and the other hint does not shift.
        if (guideType == 1){//只显示左侧
            topLayout.setVisibility(View.VISIBLE);
            topBubble.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
            bottomBubble.setVisibility(View.INVISIBLE);
        }else if (guideType == 2){//只显示右侧
            topLayout.setVisibility(View.INVISIBLE);
            topBubble.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            bottomBubble.setVisibility(View.VISIBLE);
        } else if (guideType == 3){//显示左右
            topLayout.setVisibility(View.VISIBLE);
            topBubble.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            bottomBubble.setVisibility(View.VISIBLE);
        }else{//全不显示
            topLayout.setVisibility(View.INVISIBLE);
            topBubble.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
            bottomBubble.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key straight to the superclass, so key handling is the same as in
        // BaseActivity.
        return super.onKeyDown(keyCode,event);
    }
}
