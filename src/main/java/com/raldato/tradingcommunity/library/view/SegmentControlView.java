/*
 * Horizontal row of equal-width text tabs built from a texts attribute split on '|', with at most
 * one tab selected and drawn on a RoundRectDrawable filled with the selected color. initAttributes
 * reads the styled attributes and adds one TextView per label, each tagged with its index; taps
 * reach onClick and code calls reach setSelectedIndex, and both reset every tab to the plain look,
 * style the chosen tab and notify the listener. setText rebuilds the tabs and clears the
 * selection. The one-argument constructor skips initAttributes, so it sets up no tabs, colors or
 * background drawable.
 */
package com.raldato.tradingcommunity.library.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;

/**
 * 一个支持多标签的标签切换控件
 */

public class SegmentControlView extends LinearLayout implements View.OnClickListener{

    //当前选择的下标
    private int selectedIndex = -1;
    /**
     * Null when the attribute is absent; the order matches both the child order and each tab's
     * tag.
     */
    private String[] texts;
    private int textSize;
    private int cornerRadius;
    /**
     * Full gap between neighboring tabs, split in half on each side of it.
     */
    private int horizonGap;
    private int normalColor;
    private int selectedColor;
    private int textColorNormal;
    private int textColorSelected;
    private RoundRectDrawable backgroundDrawable;
    private OnSegmentControlClickListener listener;
    private int boundWidth = 1;

    /**
     * Fallback colors used when the matching attributes are not set.
     */
    private int defaultSelectedColor = 0xFF00ACEE;
    private int defaultNormalColor = Color.WHITE;
    //文本默认颜色
    private int defaultTextSelectedColor = Color.WHITE;
    private int defaultTextNormalColor = 0xFF666666;


    public SegmentControlView(Context context) {
        super(context);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SegmentControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SegmentControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener){
        this.listener = listener;
    }

    public OnSegmentControlClickListener getOnSegmentControlClickListener(){
        return listener;
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    /**
     * Expects texts to be non-null and index to be -1 or a valid tab index; -1 clears the
     * selection without calling the listener.
     */
    public void setSelectedIndex(int index){
        if (index != selectedIndex){
            selectedIndex = index;
            // Child i is the tab for texts[i], since addTextViews adds them in that order.
            for (int i = 0; i < texts.length; i ++){
                getChildAt(i).setBackgroundResource(R.drawable.bg_text_direction);
                ((TextView) getChildAt(i)).setTextColor(textColorNormal);
            }
            if (selectedIndex != -1){
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                    getChildAt(selectedIndex).setBackgroundDrawable(backgroundDrawable);
                }else{
                    getChildAt(selectedIndex).setBackground(backgroundDrawable);
                }
                ((TextView) getChildAt(selectedIndex)).setTextColor(textColorSelected);
                // The listener also fires for selections made in code, but not when the index is
                // unchanged or -1.
                if (listener != null){
                    listener.onSegmentSelected(this, selectedIndex);
                }
            }
        }
    }

    /**
     * Overrides View.isSelected to mean that some tab is chosen, not the view's own selected
     * state.
     */
    @Override
    public boolean isSelected(){
        return selectedIndex != -1;
    }

    @SuppressWarnings("ResourceType")
    private void initAttributes(AttributeSet attrs){
        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SegmentViewControl);
        String textContent = typedArray.getString(R.styleable.SegmentViewControl_texts);
        if (textContent != null){
            // split takes a regular expression, so the pipe is escaped; "Buy|Sell|Hold" gives
            // three tabs, and trailing empty labels are dropped, so "A|B|" gives two.
            texts = textContent.split("\\|");
        }
        // Read as a plain integer and passed to TextView.setTextSize, which treats it as sp.
        textSize = typedArray.getInt(R.styleable.SegmentViewControl_textSizeValue, 15);
        // The default radius is 5 dp converted to pixels for this display.
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.SegmentViewControl_cornerRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics()));
        // The default of 8 is in raw pixels, not dp.
        horizonGap = typedArray.getDimensionPixelSize(R.styleable.SegmentViewControl_horizonGap, 8);
        normalColor = typedArray.getColor(R.styleable.SegmentViewControl_normalColor, defaultNormalColor);
        selectedColor = typedArray.getColor(R.styleable.SegmentViewControl_selectedColor, defaultSelectedColor);
        textColorNormal = typedArray.getColor(R.styleable.SegmentViewControl_textColorNormal, defaultTextNormalColor);
        textColorSelected = typedArray.getColor(R.styleable.SegmentViewControl_textColorSelected, defaultTextSelectedColor);
        boundWidth = typedArray.getDimensionPixelSize(R.styleable.SegmentViewControl_boundWidth, boundWidth);
        typedArray.recycle();
        // One drawable is shared by whichever tab is selected; a new selection moves it to that
        // tab.
        backgroundDrawable = new RoundRectDrawable(cornerRadius, false);
        backgroundDrawable.setFillColor(selectedColor);
        addTextViews();
    }

    private void addTextViews(){
        if (texts != null){
            for (int i = 0; i < texts.length; i ++) {
                TextView textView = new TextView(getContext());
                textView.setText(texts[i]);
                textView.setTextSize(textSize);
                // Every tab has the same weight of 1, so the tabs split the row into equal widths.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
                // The first tab gets only a right margin, the last only a left one and middle tabs
                // both, so the tabs sit flush with the edges. Example: a horizonGap of 8 puts 4 +
                // 4 = 8 px between neighbors.
                if (i == 0){
                    layoutParams.setMargins(0, 0, horizonGap / 2, 0);
                } else if (i == texts.length - 1){
                    layoutParams.setMargins(horizonGap / 2, 0, 0, 0);
                }else{
                    layoutParams.setMargins(horizonGap / 2, 0, horizonGap / 2, 0);
                }
                textView.setLayoutParams(layoutParams);
                // onClick reads this tag to find the tapped tab's index.
                textView.setTag(i);
                textView.setBackgroundResource(R.drawable.bg_text_direction);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(textColorNormal);
                if (i == selectedIndex) {
                    // setBackgroundDrawable is used below API 16 and setBackground from 16 on.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                        textView.setBackgroundDrawable(backgroundDrawable);
                    }else{
                        textView.setBackground(backgroundDrawable);
                    }
                    textView.setTextColor(textColorSelected);
                }
                textView.setOnClickListener(this);
                addView(textView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected does nothing.
        if (selectedIndex != (Integer) v.getTag()){
            selectedIndex = (Integer) v.getTag();
            for (int i = 0; i < texts.length; i ++){
                getChildAt(i).setBackgroundResource(R.drawable.bg_text_direction);
                ((TextView) getChildAt(i)).setTextColor(textColorNormal);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                getChildAt(selectedIndex).setBackgroundDrawable(backgroundDrawable);
            }else{
                getChildAt(selectedIndex).setBackground(backgroundDrawable);
            }
            ((TextView) getChildAt(selectedIndex)).setTextColor(textColorSelected);
            if (listener != null){
                // Called after every tab has been restyled, with the index taken from the tapped
                // view's tag.
                listener.onSegmentSelected(this, (Integer) v.getTag());
            }
        }
    }

    public void setText(String... text){
        removeAllViews();
        // Cleared before rebuilding because the old index may not exist among the new labels.
        selectedIndex = -1;
        this.texts = text;
        // With a null array no tabs are added and texts stays null; an empty argument list gives
        // no tabs.
        if (texts != null) {
            addTextViews();
        }
    }

    /**
     * Only valid while a tab is selected; with selectedIndex at -1 the array access throws.
     */
    public String getSelectedText(){
        return texts[selectedIndex];
    }

    /**
     * Receives this control and the newly selected index after the tabs have been restyled.
     */
    public interface OnSegmentControlClickListener{
        public void onSegmentSelected(View view, int index);
    }
}
