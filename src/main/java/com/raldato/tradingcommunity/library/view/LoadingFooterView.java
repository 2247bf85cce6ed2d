/*
 * Builds a centered footer row in code, a progress indicator held in a SimpleViewSwitcher followed
 * by a status label, and switches it between a loading, a hidden and a finished look through
 * setState. Both public constructors run initViews, which creates the two children that setText
 * and setState write to. The view gives itself RecyclerView layout params, so it is meant to be
 * added as a list item.
 */
package com.raldato.tradingcommunity.library.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;

/**
 * 底部加载更多的控件
 */
public class LoadingFooterView extends LinearLayout {

    /**
     * Only its visibility is changed after setup: setState hides it for state 2 and shows it again
     * for state 0.
     */
    private SimpleViewSwitcher progressSwitcher;// 用来显示ProgressBar的ViewSwitcher
    private TextView loadingText;// 显示"正在加载..."的View

    /**
     * 构造函数
     */
    public LoadingFooterView(Context context) {
        super(context);
        initViews();
    }

    /**
     * 构造函数
     */
    public LoadingFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 初始化界面
     */
    public void initViews() {
        setGravity(Gravity.CENTER);// 居中对齐
        // Top padding comes from footer_padding and bottom padding from textandiconmargin, the
        // same dimension used below as the gap between indicator and label.
        setPadding(0,  (int) getResources().getDimension(R.dimen.footer_padding),0,  (int) getResources().getDimension(R.dimen.textandiconmargin));// 设置填充的大小

        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // MATCH_PARENT width lets the footer span the list width as an item, and the centered
        // gravity keeps both children in the middle.
        setLayoutParams(lp);
        // 创建圆圈大小的ProgressBar
        progressSwitcher = new SimpleViewSwitcher(getContext());
        progressSwitcher.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //圆形进度条
        View proBar = LayoutInflater.from(getContext()).inflate(R.layout.view_progressbar, null);
        // The progress layout is inflated with a null parent, so any layout_ attributes on its
        // root in the XML are not applied.
        progressSwitcher.setView(proBar);
        addView(progressSwitcher);// 添加圆圈大小的ProgressBar

        loadingText = new TextView(getContext());
        // Placeholder text; each handled setState call replaces it with a string resource.
        loadingText.setText("正在加载...");
        loadingText.setTextSize(15);
        loadingText.setTextColor(Color.parseColor("#636363"));
        LayoutParams lps = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 左边距
        lps.setMargins( (int) getResources().getDimension(R.dimen.textandiconmargin), 0, 0, 0);
        loadingText.setLayoutParams(lps);
        addView(loadingText);// 添加显示"正在加载..."的View
    }

    /**
     * Changes only the label text; the next setState call overwrites it for all three handled
     * states.
     */
    public void setText(String text){
        loadingText.setText(text);
    }

    /**
     * 提供给外部调用的设置状态的方法
     */
    public void setState(int status) {
        // Codes other than 0, 1 and 2 change nothing.
        switch (status) {
            case 0:// 正在加载中
                // 设置ProgressBar可见
                progressSwitcher.setVisibility(VISIBLE);
                loadingText.setText(getContext().getText(R.string.listview_loading));
                loadingText.setTextColor(Color.parseColor("#636363"));
                // 设置本View(FooterView)可见
                setVisibility(VISIBLE);
                break;
            case 1:// 普通状态
                // State 1 resets text and color before hiding, so a later state 0 starts from the
                // loading look; it leaves the progress switcher's visibility as it was.
                loadingText.setText(getContext().getText(R.string.listview_loading));
                loadingText.setTextColor(Color.parseColor("#636363"));
                // 设置自己不可见
                setVisibility(GONE);
                break;
            case 2:// 加载全部完成
                // 设置提示语
                loadingText.setText(getContext().getText(R.string.nomore_loading));
                // State 2 hides the progress switcher, and only state 0 makes it visible again.
                loadingText.setTextColor(Color.parseColor("#e95a54"));
                // 隐藏ProgressBar
                progressSwitcher.setVisibility(GONE);
                // 设置本View(FooterView)可见
                setVisibility(VISIBLE);
                break;
        }
    }
}
