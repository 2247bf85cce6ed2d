/*
 * Shows a hint overlay that points at an item whose top and left position come from intent extras.
 * A square marker, a quarter of the screen width on each side, is placed at that spot. A bubble is
 * laid out with its arrow at the bottom when the item is in the lower half of the screen and at
 * the top otherwise, and is anchored to the left or right side depending on which half the item is
 * in. The hint text is coloured over fixed character ranges. Every key press is consumed and
 * shakes the close button.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.views.bubble.ArrowPosition;
import cn.com.raldato.mobilebank.per.views.bubble.BubbleLayout;

/**
 * 功能：银行功能项提示弹出层
 */

public class BankItemFunctionHintActivity extends BaseActivity {

    private LinearLayout bottomLayout;
    private RelativeLayout rootLayout;
    private BubbleLayout bubbleLayout;
    private RelativeLayout contentLayout;
    private ImageView closeButton;
    private TextView hintText;
    private Animation shakeAnimation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_item_function_hint;
    }

    @Override
    protected void initViews() {

        bottomLayout = (LinearLayout) findViewById(R.id.ll_bank_hint_bottom);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_bank_item_function_hint);
        bubbleLayout = (BubbleLayout) findViewById(R.id.bl_bank_item_hint_bottom_content);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_bank_item_hint_content);
        closeButton = (ImageView) findViewById(R.id.iv_bank_item_hint_close);
        hintText = (TextView) findViewById(R.id.tv_bank_hint_text);
    }

    @Override
    protected void initData() {

        // The close button is the only view given a click listener here.
        closeButton.setOnClickListener(new ItemHintFinishClickListener(this));
    }

    @Override
    protected void initListeners() {
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

        // Colours characters 0–6 gray, 6–15 black, 15–21 red and the rest black; the layout text
        // must be at least 21 characters long, or setSpan throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(hintText.getText().toString());
        ForegroundColorSpan grayHint = new ForegroundColorSpan(Color.GRAY);
        ForegroundColorSpan redHint = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan blackHint = new ForegroundColorSpan(Color.BLACK);
        builder.setSpan(grayHint, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(blackHint, 6, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(redHint, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), 21, hintText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintText.setText(builder);

        // Both extras default to 0, which puts the marker at the top-left and takes the top-arrow,
        // left-side branch below.
        int hintMarginTop = getIntent().getIntExtra("hint_MarginTop", 0);
        int hintMarginLeft = getIntent().getIntExtra("hint_MarginLeft", 0);
        // On a 1080x1920 screen, xfactor is 270, yfactor is 960 and xcenterFactor is 540; the
        // marker is 270 by 270 pixels.
        int xfactor = ScreenUtils.getScreenWidth(this) / 4;
        int yfactor = ScreenUtils.getScreenHeight(this) / 2;
        int xcenterFactor = ScreenUtils.getScreenWidth(this) / 2;
        int corneroffset = ScreenUtils.dip2px(this, 5f);
        int bottomOffset = ScreenUtils.dip2px(this, 200f);
        int arrowPadding;

        RelativeLayout.LayoutParams params_bottom = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        params_bottom.width = xfactor;
        params_bottom.height = xfactor;
        params_bottom.setMargins(hintMarginLeft, hintMarginTop, 0, 0);
        bottomLayout.setLayoutParams(params_bottom);

        RelativeLayout.LayoutParams bubbleParams = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
        RelativeLayout.LayoutParams closeParam = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        RelativeLayout.LayoutParams hintParam = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();

        // Items below the vertical middle (for example a top of 1200 on a 1920-pixel screen) get a
        // bottom arrow, with the content placed 125dp above the item's top.
        if (hintMarginTop > yfactor) {
            bubbleLayout.setArrowPosition(ArrowPosition.BOTTOM);
            bubbleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (hintMarginLeft >= xcenterFactor) {
                // Right half: the arrow offset is measured from the 200dp value; at density 3 it
                // is 600 - 135 = 465 pixels.
                arrowPadding = bottomOffset - xfactor / 2;
                hintParam.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ll_bank_hint_bottom);
                hintParam.setMargins(0, hintMarginTop - ScreenUtils.dip2px(this, 125f), corneroffset, 0);
                closeParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                bubbleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                // Left half: the arrow sits half a marker width in, less two corner offsets; at
                // density 3 it is 135 - 30 = 105 pixels.
                arrowPadding = xfactor / 2 - 2 * corneroffset;
                hintParam.addRule(RelativeLayout.ALIGN_LEFT, R.id.ll_bank_hint_bottom);
                hintParam.setMargins(0, hintMarginTop - ScreenUtils.dip2px(this, 125f), 0, 0);
                closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                bubbleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        } else {
            bubbleLayout.setArrowPosition(ArrowPosition.TOP);
            bubbleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // In the top-arrow case the content goes below the marker, and the close button moves
            // to the bottom of the bubble.
            hintParam.addRule(RelativeLayout.BELOW, R.id.ll_bank_hint_bottom);
            if (hintMarginLeft >= xcenterFactor) {
                arrowPadding = bottomOffset - xfactor / 2;
                hintParam.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ll_bank_hint_bottom);
                hintParam.setMargins(0, corneroffset, corneroffset, 0);
                closeParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                closeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bubbleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                arrowPadding = xfactor / 2 - 2 * corneroffset;
                hintParam.addRule(RelativeLayout.ALIGN_LEFT, R.id.ll_bank_hint_bottom);
                hintParam.setMargins(0, corneroffset, 0, 0);
                closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                closeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bubbleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        }
        // The parameters are applied only after every rule has been added, so each view gets its
        // complete set of rules at once.
        closeButton.setLayoutParams(closeParam);
        contentLayout.setLayoutParams(hintParam);
        bubbleLayout.setArrowOffset(arrowPadding);
        bubbleLayout.setLayoutParams(bubbleParams);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, including back, so no key closes this screen; the only
        // response is the shake on the close button.
        if (shakeAnimation != null && closeButton != null) {
            closeButton.startAnimation(shakeAnimation);
        }
        return true;
    }
}
