/*
 * Builds a navigation header bar whose left, title, more, right and extra slots are all set from
 * one bitmask style. A caller passes a TitleCreator to create or refresh: the creator fills a
 * TitleObjects, refresh picks each slot's look from its own hex digit of style, and then hands the
 * header back through getTitle. Clicks on the tagged child views go through onClick, which opens
 * the title list popup or the more grid popup when one is set up, and otherwise forwards the click
 * to the per-title listener and then to the header listener. Two static counters, shared by every
 * instance, throttle refresh clicks on the more button. The colour scheme must be loaded before
 * refresh runs, and the constructor does this.
 */
package com.raldato.invest.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldato.invest.R;
import com.raldato.invest.adapter.PopupGridAdpater;
import com.raldato.invest.adapter.PopupListAdpater;
import com.raldato.invest.application.SPDBConfiguration;
import com.raldato.invest.util.Functions;
import com.raldato.invest.util.colorChemer.SPDBNavigationSchemer;

public class CustomHeader extends RelativeLayout implements OnClickListener {
    /**
     * Callback for child clicks. In onClick, a true return from the per-title listener marks the
     * click as handled, so the header-wide listener is not called.
     */
    public interface OnChildClickedListener {
        boolean OnChildClick(View v);
    }

    /**
     * View tag values that onClick reads to tell which child was clicked. The two arrow views are
     * tagged with MINUTE_ARROW and MINUTE_ARROW_RIGHT instead of one of these ids.
     */
    public static final int LEFT_ID = 0x0;

    public static final int TITLE_ID = 0x1;
    public static final int MORE_ID = 0x2;
    public static final int RIGHT_ID = 0x3;
    public static final int QIAN_ID = 0x4;
    public static final int DECISION_ID = 0x5;

    /**
     * Style flags, one hex digit per slot: left 0xf, title 0xf0, more 0xf00, right 0xf000, extra
     * 0xf0000. Within a digit only one flag may be set. For example, LEFT_TEXT | LEFT_IMAGE gives
     * 0x6, which matches no case and falls to the default branch.
     */
    public static final int LEFT_NONE = 0x00001;
    public static final int LEFT_TEXT = 0x00002;
    public static final int LEFT_IMAGE = 0x00004;

    public static final int LEFT_BACK = 0x00008;

    public static final int TITLE_LOGO = 0x00010;
    public static final int TITLE_STRING = 0x00020;
    public static final int TITLE_BTN = 0x00040;
    public static final int TITLE_SCROLL_BTN = 0x00080;

    public static final int MORE_NONE = 0x00100;
    public static final int MORE_POP_MENU = 0x00200;
    public static final int MORE_TEXT = 0x00400;
    public static final int MORE_IMAGE = 0x00800;

    public static final int RIGHT_NONE = 0x01000;
    public static final int RIGHT_IMGAE = 0x02000;
    public static final int RIGHT_TEXT = 0x04000;

    public static final int QIAN_NONE = 0x10000;

    public static final int DECISION_VISIBLE = 0x20000;

    public static final int MINUTE_ARROW = 0x40000;
    public static final int MINUTE_ARROW_RIGHT = 0x80000;

    /**
     * Shared by every header instance. isrefresh is 1 from showProgress or refresh() until
     * hideProgress or Stoprefresh. intime is set to 1 by refresh() or a popup-menu click, and is
     * cleared only by the delayed background threads in onClick.
     */
    public static int isrefresh = 0;
    public static int intime = 0;


    /**
     * Configuration record that a TitleCreator fills. Only the fields that match the chosen style
     * bits are read by refresh.
     */
    public static class TitleObjects {
        public int style;

        public String mTitle;
        public String mLeftStr = null;
        public Drawable mLeftDrawable;
        public String mRightStr = null;
        public Drawable mRightDrawable = null;

        public String mMoreStr = null;
        public BaseAdapter mPopListAdapter = null;
        public OnItemClickListener mListListener = null;

        public Drawable mMoreDrawable = null;
        public PopupGridAdpater mPopGridAdpater = null;
        public OnItemClickListener mGridListener = null;

        public Drawable mTitleDrawable;//TITLE_LOGO

        public OnChildClickedListener mListener = null;

        public boolean isTitleChangedAuto = false;
        public boolean mHasRong = false;

        public String mDecisionStr;
    }

    /**
     * Kept across refresh calls, so fields from an earlier createTitleObj survive unless the
     * creator overwrites them. create replaces it with a fresh instance.
     */
    private TitleObjects obj = null;

    private SPDBNavigationSchemer cs;

    public TitleObjects getTitleObj() {
        return obj;
    }

    /**
     * createTitleObj is called first to fill the record, and getTitle is called last, after every
     * slot has been applied.
     */
    public interface TitleCreator {
        public void createTitleObj(Context context, TitleObjects objStore);

        public void getTitle(CustomHeader mCustomHeader);
    }

    public void create(Context context, TitleCreator create) {
        obj = new TitleObjects();
        refresh(context, create, false);
    }

    /**
     * Trace of style = LEFT_BACK | TITLE_STRING | RIGHT_TEXT = 0x4028: left 0x8 is the back image,
     * title 0x20 is the string, more 0x0 is hidden by default, right 0x4000 is text, extra 0x0
     * hides the extra icon and decision view.
     */
    public void refresh(Context context, TitleCreator create, boolean force) {
        if (obj == null) {
            obj = new TitleObjects();
        }
        // The creator must run before the masks below, because it sets obj.style.
        create.createTitleObj(context, obj);
        mLeftStyle = obj.style & 0xf;
        switch (mLeftStyle) {
            case LEFT_TEXT:
                mLeft.setVisibility(View.VISIBLE);
                mLeft.setText(obj.mLeftStr, 0);

                // mLeftStr must be non-null for LEFT_TEXT. Text equal to this literal gets the
                // scheme's menu drawable as background, and any other text gets the button
                // background.
                if (obj.mLeftStr.equals("返回")) {
                    mLeft.setBackgroundDrawable(mLeftDrawable);
                } else {
                    mLeft.setBackgroundDrawable(sBtnBGComplete);
                }
                break;

            case LEFT_IMAGE: {
                mLeft.setVisibility(View.VISIBLE);
                mLeft.clearText();
                mLeft.setScaleType(ScaleType.CENTER);
                // A null drawable in the record falls back to the scheme drawable loaded in
                // changeColorStyle.
                Drawable rst = obj.mLeftDrawable == null ? mLeftDrawable : obj.mLeftDrawable;
                mLeft.setImageDrawable(rst);
            }
            break;

            case LEFT_BACK:
                mLeft.setVisibility(View.VISIBLE);
                mLeft.clearText();
                mLeft.setScaleType(ScaleType.CENTER);
                mLeft.setImageDrawable(mLeftBackDrawable);
                break;

            case LEFT_NONE:
            default:
                mLeft.setVisibility(View.GONE);
                break;

        }

        mTitleStyle = obj.style & 0xf0;
        switch (mTitleStyle) {
            case TITLE_STRING:
                mTitle.setVisibility(View.VISIBLE);
                // cs must already be set, which the constructor ensures through changeColorStyle.
                // Title colour is applied only here, so a later changeColorStyle takes effect on
                // the next refresh.
                mTitle.setText(obj.mTitle, obj.mHasRong ? 1 : 0);
                mTitle.setTextColor(cs.NavigationFont);
                break;

            case TITLE_BTN:
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setText(obj.mTitle, 2);
                // When the adapter or listener is null, initTitlePop clears mTitlePop, so onClick
                // sends title clicks to the listeners instead of a popup.
                initTitlePop(obj.mPopListAdapter, obj.mListListener);
                isTitileChangedAuto = obj.isTitleChangedAuto;
                break;

            case TITLE_SCROLL_BTN:
                mTitle.setVisibility(View.INVISIBLE);
                break;
            // Any title digit not matched above, including 0, shows the logo drawable.
            case TITLE_LOGO:
            default:
                mTitle.setVisibility(View.VISIBLE);
                mTitle.clearText();
                mTitle.setImageDrawable(obj.mTitleDrawable);
        }

        mMoreStyle = obj.style & 0xf00;
        switch (mMoreStyle) {
            case MORE_IMAGE: {
                mMore.setVisibility(View.VISIBLE);
                refesh_bg.setVisibility(View.VISIBLE);
                mMore.clearText();
                mMore.setScaleType(ScaleType.CENTER);
                mMore.setImageDrawable(obj.mMoreDrawable);
            }
            break;

            case MORE_TEXT:
                mMore.setVisibility(View.VISIBLE);
                refesh_bg.setVisibility(View.VISIBLE);
                mMore.setText(obj.mMoreStr, 0);
                break;

            case MORE_POP_MENU:
                mMore.setVisibility(View.VISIBLE);
                refesh_bg.setVisibility(View.VISIBLE);
                mMore.clearText();
                // When no grid menu can be built, the more button instead shows the refresh icon
                // at a fixed 10dp square; dpToPx(10) is 20px at density 2.
                if (!iniMorePop(obj.mPopGridAdpater, obj.mGridListener)) {
                    mMore.setImageDrawable(mRefreshDrawable);
                    LayoutParams params = new LayoutParams(dpToPx(10), dpToPx(10));
                    mMore.setLayoutParams(params);
                }
                break;
            case MORE_NONE:
            default:
                mMore.setVisibility(View.GONE);
                refesh_bg.setVisibility(View.GONE);

                break;

        }
        mRightStyle = obj.style & 0xf000;
        switch (mRightStyle) {
            case RIGHT_IMGAE: {
                // Right image slot is a fixed 50dp wide and pinned to the parent's right edge. The
                // text variant below wraps its content.
                LayoutParams params = new LayoutParams(Functions.dip2px(getContext(), 50), LayoutParams.MATCH_PARENT);
                params.addRule(ALIGN_PARENT_RIGHT);
                mRight.setLayoutParams(params);
                mRight.setVisibility(View.VISIBLE);
                mRight.clearText();
                mRight.setScaleType(ScaleType.CENTER);
                Drawable rst = obj.mRightDrawable == null ? mRightDrawable : obj.mRightDrawable;
                mRight.setImageDrawable(rst);
            }
            break;

            case RIGHT_TEXT: {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                params.addRule(ALIGN_PARENT_RIGHT);
                mRight.setLayoutParams(params);
                mRight.setVisibility(View.VISIBLE);
                mRight.setText(obj.mRightStr, 0);
                mRight.setTextColor(cs.NavigationFontRight);
            }
            break;

            case RIGHT_NONE:
            default:
                mRight.setVisibility(View.GONE);
        }

        // This branch runs after the title switch, so QIAN_NONE overrides any title visibility set
        // above by hiding mTitle.
        int qianStyle = obj.style & 0xf0000;
        if (qianStyle == QIAN_NONE) {
            mQian.setVisibility(View.VISIBLE);
            mQian.setImageDrawable(getResources().getDrawable(R.drawable.icon_refresh));
            mTitle.setVisibility(View.GONE);
            mTitleLeft.setVisibility(View.VISIBLE);
            mDecisionTv.setVisibility(View.GONE);
        } else if (qianStyle == MINUTE_ARROW) {
            img_leftArrow.setVisibility(View.VISIBLE);
            img_rightArrow.setVisibility(View.VISIBLE);
        } else {
            mQian.setVisibility(View.GONE);
            mTitleLeft.setVisibility(View.GONE);
            if (qianStyle == DECISION_VISIBLE) {
                mDecisionTv.setVisibility(View.VISIBLE);
                mDecisionTv.setText(obj.mDecisionStr);
            } else {
                mDecisionTv.setVisibility(View.GONE);
            }
        }
        // Replaced on every refresh, so a creator that leaves mListener null removes the earlier
        // per-title listener.
        mSubListener = obj.mListener;
        create.getTitle(this);
    }

    public void setIsMinute(boolean ismunite) {
        isMinute = ismunite;
    }

    public void setStockCode(String code) {
        stockCode = code;
    }

    public void setOnHeaderButtonClickListener(OnChildClickedListener listener) {
        mListener = listener;
    }


    public void setTitle(int id) {
        // The int overload passes false where the String overloads pass a numeric mode. The
        // numeric modes match those in refresh: 2 is the TITLE_BTN mode and 0 the plain one.
        mTitle.setText(id, false);
    }

    public void setTitle(String str) {
        mTitle.setText(str, 0);
    }

    public void setTitle(String str, boolean isbold) {
        if (isbold) {
            mTitle.setText(str, 2);
        } else {
            mTitle.setText(str, 0);
        }
    }

    public void setRightText(int id) {
        // Ignored unless the current right style is text, so it has no effect before refresh or
        // when the right slot is an image.
        if (mRightStyle == RIGHT_TEXT)
            mRight.setText(id, false);
    }

    public void setRightText(String str) {
        if (mRightStyle == RIGHT_TEXT)
            mRight.setText(str, 0);
    }

    public void setLeftText(int id) {
        // Writes to the decision text view, not to the left button.
        mDecisionTv.setText(mContext.getString(id));
    }

    public void setLeftText(String str) {

        mDecisionTv.setText(str);

    }


    /**
     * Adds 0.5 before truncating, so the result is rounded. For example, 10dp at density 1.5 gives
     * 15.5, which becomes 15px.
     */
    protected int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    WriteableImageView mLeft;
    WriteableImageView mTitle;
    WriteableImageView mMore;
    WriteableImageView mRight;

    ProgressBar mProgress;
    WriteableImageView mQian;
    TextView mTitleLeft, mDecisionTv;
    boolean isMinute = false;
    String stockCode;
    Context mContext;
    AttributeSet mAttrs;

    Drawable mLeftDrawable;
    Drawable mLogoDrawable;
    Drawable mRightDrawable;
    Drawable mLeftBackDrawable;
    Drawable mRefreshDrawable;
    Drawable mClearDrawable;
    int mLeftStyle;
    int mTitleStyle;
    int mRightStyle;
    int mMoreStyle;
    String mTitleText;
    String mLeftText;
    /**
     * Default decision text. refresh replaces the shown text with obj.mDecisionStr when
     * DECISION_VISIBLE is set.
     */
    String mRightText, mDecisionText = "编辑";
    String mMoreText;
    ImageView img_leftArrow;
    ImageView img_rightArrow;
    /**
     * One popup window shared by both the title list and the more grid. Each show method dismisses
     * it first and swaps in its own content view.
     */
    PopupWindow mPopupWindow;
    OnChildClickedListener mListener;
    OnChildClickedListener mSubListener;
    /**
     * Copied from TitleObjects in the TITLE_BTN case.
     */
    boolean isTitileChangedAuto;

    public CustomHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the header layout directly into this view, so every findViewById below searches
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.ui_custom_header_2,
                this);

        mLeft = (WriteableImageView) findViewById(R.id.head_left);
        mTitle = (WriteableImageView) findViewById(R.id.head_title);
        mMore = (WriteableImageView) findViewById(R.id.head_more);
        mRight = (WriteableImageView) findViewById(R.id.head_right);
        mProgress = (ProgressBar) findViewById(R.id.head_progress);
        mQian = (WriteableImageView) findViewById(R.id.shu_qian);
        mTitleLeft = (TextView) findViewById(R.id.title_dzh);
        mDecisionTv = (TextView) findViewById(R.id.market_decision_tv);
        img_leftArrow = (ImageView) findViewById(R.id.left_arrow_minute);
        img_rightArrow = (ImageView) findViewById(R.id.right_arrow_minute);
        refesh_bg = (ViewGroup) findViewById(R.id.refesh_bg);
        miaobian = findViewById(R.id.miaobian);


        // Every clickable child gets an Integer tag, because onClick unboxes v.getTag() without a
        // null check.
        mLeft.setTag(Integer.valueOf(LEFT_ID));
        mTitle.setTag(Integer.valueOf(TITLE_ID));
        mMore.setTag(Integer.valueOf(MORE_ID));
        mRight.setTag(Integer.valueOf(RIGHT_ID));
        mQian.setTag(Integer.valueOf(QIAN_ID));
        mDecisionTv.setTag(Integer.valueOf(DECISION_ID));
        img_leftArrow.setTag(Integer.valueOf(MINUTE_ARROW));
        img_rightArrow.setTag(Integer.valueOf(MINUTE_ARROW_RIGHT));
        img_leftArrow.setOnClickListener(this);
        img_rightArrow.setOnClickListener(this);
        mLeft.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mRight.setOnClickListener(this);
        mQian.setOnClickListener(this);
        mDecisionTv.setOnClickListener(this);

        // Dimension values are read as pixel sizes and passed to setTextSize.
        mTitle.setTextSize(context.getResources().getDimensionPixelSize(
                R.dimen.header_title));
        mLeft.setTextSize(context.getResources().getDimensionPixelSize(
                R.dimen.font_small));
        mMore.setTextSize(context.getResources().getDimensionPixelSize(
                R.dimen.font_small));
        mRight.setTextSize(context.getResources().getDimensionPixelSize(
                R.dimen.font18));

        mLeftBackDrawable = getResources().getDrawable(R.drawable.back);
        mLeftText = getResources().getString(R.string.back);

        sBtnBGComplete = getResources().getDrawable(R.drawable.button_bg_1);
        mRefreshDrawable = getResources().getDrawable(R.drawable.icon_refresh);
        mClearDrawable = getResources().getDrawable(R.drawable.icon_del_up);
        mRightDrawable = getResources().getDrawable(R.drawable.search_up);

        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        // Starts non-focusable. The show methods set it focusable just before showing, so a shown
        // popup takes focus.
        mPopupWindow.setFocusable(false);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mContext = context;
        mAttrs = attrs;

        // Both popups are built at construction, so onClick finds them non-null until a failed
        // init call clears them.
        mMorePop = new PopupGridView();
        mMorePop.mRootView = (LinearLayout) inflate(getContext(),
                R.layout.ui_popup_grid, null);
        mMorePop.mArrow = (ImageView) mMorePop.mRootView
                .findViewById(R.id.gv_arrow);
        mMorePop.mGridView = (GridView) mMorePop.mRootView
                .findViewById(R.id.gv_popup);

        mTitlePop = new PopupListView();
        mTitlePop.mRootView = (LinearLayout) inflate(getContext(),
                R.layout.ui_popup_list, null);
        mTitlePop.mArrow = (ImageView) mTitlePop.mRootView
                .findViewById(R.id.lv_arrow);
        mTitlePop.mListView = (ListView) mTitlePop.mRootView
                .findViewById(R.id.lv_popup);
        // Loads the colour scheme into cs and the scheme-dependent left drawable. refresh reads
        // both, so this must stay the last constructor step.
        changeColorStyle();
    }

    @Override
    public void onClick(View v) {
        boolean b = false;
        // The grid popup opens only when its menu was set up. If the refresh lock is free, this
        // click also sets intime and marks the click handled. If the lock is held, b stays false
        // and the header listener still receives the click.
        if (((Integer) v.getTag()).intValue() == MORE_ID && mMoreStyle == MORE_POP_MENU && mMorePop != null) {
            showMorePop(v);
            if (CustomHeader.isrefresh == 0 && intime == 0) {
                intime = 1;
                // reset the refresh lock after 30 seconds without blocking the UI thread
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(30000);
                            intime = 0;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                b = true;
            }

        } else if (((Integer) v.getTag()).intValue() == TITLE_ID
                && mTitleStyle == TITLE_BTN && mTitlePop != null) {
            showTitlePop(v);
            b = true;
        } else {
            // Without a grid popup, a more-button click reaches the per-title listener only when
            // neither lock is set. The click is then always treated as handled, so the header
            // listener never sees it.
            if (mSubListener != null) {
                if (((Integer) v.getTag()).intValue() == MORE_ID) {
                    if (CustomHeader.isrefresh == 0 && intime == 0) {
                        mSubListener.OnChildClick(v);
                        Thread th = new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // Clears intime after the configured number of seconds. This
                                    // branch does not set intime itself, so the lock it clears
                                    // must have been set elsewhere, for example by refresh().
                                    Thread.sleep(SPDBConfiguration.refreshLimit_y * 1000);
                                    intime = 0;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        th.start();
                    }
                    b = true;
                } else {
                    b = mSubListener.OnChildClick(v);
                }
            }
        }
        // Falls back to the header listener only when nothing above reported the click as handled.
        if (mListener != null && !b) {
            mListener.OnChildClick(v);
        }
    }

    public void showProgress() {
        // Sets the shared flag, which blocks more-button refresh clicks on every header until
        // hideProgress.
        CustomHeader.isrefresh = 1;
        mProgress.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.rotate_refesh);
        mMore.startAnimation(operatingAnim);
    }

    public void hideProgress() {
        CustomHeader.isrefresh = 0;
        mProgress.setVisibility(View.GONE);
        mMore.clearAnimation();
    }

    private void showMorePop(View anchor) {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // An empty grid shows nothing. A click still counts toward the refresh lock in onClick.
        if (mMorePop.mGridView.getCount() != 0) {
            mMorePop.setAnchor(anchor, getWidth());
            mPopupWindow.setContentView(mMorePop.mRootView);
            mPopupWindow.setWindowLayoutMode(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            int[] tmp = new int[2];
            anchor.getLocationOnScreen(tmp);

            // Drops below the anchor, pulled up by the 3dp offset so the arrow meets the button.
            mPopupWindow.showAsDropDown(anchor, 0, -mMorePop.OFFSET_X);
            mPopupWindow.update();
        }
    }

    private void showTitlePop(View anchor) {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (mTitlePop.mListView.getCount() != 0) {
            mTitlePop.setInCenter();
            mPopupWindow.setContentView(mTitlePop.mRootView);
            mPopupWindow.setWindowLayoutMode(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            int location[] = new int[2];
            anchor.getLocationOnScreen(location);
            // Centred horizontally. y is the anchor's screen top plus its height minus the offset;
            // for example 50 + 96 - 6 = 140 at density 2.
            mPopupWindow.showAtLocation(this, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] + anchor.getHeight() - mTitlePop.OFFSET_X);
            mPopupWindow.update();
        }
    }

    /**
     * Simulates a title tap, so the title list opens only when the title style is TITLE_BTN and
     * its popup exists.
     */
    public void showPop() {
        onClick(mTitle);
    }

    class PopupGridView {

        /**
         * 3dp converted to pixels and truncated, for example 9 at density 3. It is subtracted from
         * the popup's vertical position.
         */
        int OFFSET_X = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
                        .getDisplayMetrics());

        PopupGridAdpater mAdapter;
        LinearLayout mRootView;
        ImageView mArrow;
        GridView mGridView;
        Rect mHitRect = new Rect();

        /**
         * Sets the arrow's right margin so the arrow is centred under the anchor. This overload
         * uses the header's width. The arrow is measured here only if it has no measured width
         * yet.
         */
        void setAnchor(View anchor) {
            mRootView.setGravity(Gravity.RIGHT);
            anchor.getHitRect(mHitRect);
            if (mArrow.getMeasuredWidth() == 0)
                measureChild(mArrow, Integer.MAX_VALUE,
                        Integer.MAX_VALUE);

            int mRightMargin = getWidth() - mHitRect.centerX()
                    - mArrow.getMeasuredWidth() / 2;

            ((LinearLayout.LayoutParams) mArrow.getLayoutParams()).rightMargin = mRightMargin;
            mRootView.requestLayout();
        }

        void setAnchor(View anchor, int width) {
            mRootView.setGravity(Gravity.RIGHT);
            anchor.getHitRect(mHitRect);
            if (mArrow.getMeasuredWidth() == 0)
                measureChild(mArrow, Integer.MAX_VALUE,
                        Integer.MAX_VALUE);

            // For example, width 1080, an anchor hit rect of 960 to 1080 (centre 1020) and a 30px
            // arrow give 1080 - 1020 - 15 = 45.
            int mRightMargin = width - mHitRect.centerX()
                    - mArrow.getMeasuredWidth() / 2;

            ((LinearLayout.LayoutParams) mArrow.getLayoutParams()).rightMargin = mRightMargin;
            mRootView.requestLayout();
        }

        /**
         * Centres the content and clears any margin left by an earlier setAnchor.
         */
        void setInCenter() {
            mRootView.setGravity(Gravity.CENTER_HORIZONTAL);
            ((LinearLayout.LayoutParams) mArrow.getLayoutParams()).rightMargin = 0;
            mRootView.requestLayout();
        }
    }

    class PopupListView {

        int OFFSET_X = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
                        .getDisplayMetrics());

        LinearLayout mRootView;
        ImageView mArrow;
        ListView mListView;
        Rect mHitRect = new Rect();

        /**
         * Same arrow alignment as the grid popup, measured against the header's own width.
         */
        void setAnchor(View anchor) {
            mRootView.setGravity(Gravity.RIGHT);
            anchor.getHitRect(mHitRect);
            if (mArrow.getMeasuredWidth() == 0)
                measureChild(mArrow, Integer.MAX_VALUE,
                        Integer.MAX_VALUE);

            int mRightMargin = getWidth() - mHitRect.centerX()
                    - mArrow.getMeasuredWidth() / 2;

            ((LinearLayout.LayoutParams) mArrow.getLayoutParams()).rightMargin = mRightMargin;
            mRootView.requestLayout();
        }

        void setInCenter() {
            mRootView.setGravity(Gravity.CENTER_HORIZONTAL);
            ((LinearLayout.LayoutParams) mArrow.getLayoutParams()).rightMargin = 0;
            mRootView.requestLayout();
        }
    }

    PopupGridView mMorePop;
    PopupListView mTitlePop;

    private boolean initTitlePop(BaseAdapter adapter,
                                 AdapterView.OnItemClickListener listener) {
        // Both the adapter and the listener are needed. Otherwise the popup is dropped and false
        // is returned, which disables the title popup in onClick.
        if (adapter != null && listener != null) {
            if (mTitlePop == null) {
                mTitlePop = new PopupListView();
                mTitlePop.mRootView = (LinearLayout) inflate(getContext(),
                        R.layout.ui_popup_list, null);
                mTitlePop.mArrow = (ImageView) mTitlePop.mRootView
                        .findViewById(R.id.lv_arrow);
                mTitlePop.mListView = (ListView) mTitlePop.mRootView
                        .findViewById(R.id.lv_popup);
            }
            mTitlePop.mListView.setAdapter(adapter);
            // Dismisses the shared window before passing the selection to the caller's listener.
            mTitlePop.mListView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    mPopupWindow.dismiss();
                    listener.onItemClick(parent, view, position, id);
                }
            });

            if (adapter != null) {
                // Lists longer than six items are capped at six rows tall. The height is the first
                // item's measured height times 6, plus 6 dividers, plus 20px; for example 40px
                // rows and 1px dividers give 240 + 6 + 20 = 266. Shorter lists keep their layout
                // height.
                int count_show = 6;
                if (adapter.getCount() > count_show) {
                    View listItem = adapter.getView(0, null, mTitlePop.mListView);
                    listItem.measure(0, 0);
                    int totalHeight = listItem.getMeasuredHeight() * count_show;
                    ViewGroup.LayoutParams params = mTitlePop.mListView
                            .getLayoutParams();
                    params.height = totalHeight
                            + (mTitlePop.mListView.getDividerHeight() * (count_show))
                            + 20;
                    mTitlePop.mListView.setLayoutParams(params);
                }
            }
            return true;
        }
        mTitlePop = null;
        return false;
    }

    public void initListMenu(int menuIDs[], String menuStrs[],
                             AdapterView.OnItemClickListener listener) {
        // Switches onClick to the popup path without changing what the title view shows, which
        // refresh controls.
        mTitleStyle = TITLE_BTN;
        initTitlePop(new PopupListAdpater(getContext(), menuIDs, menuStrs),
                listener);
    }

    private boolean iniMorePop(PopupGridAdpater adapter,
                               AdapterView.OnItemClickListener listener) {
        // Returns true once an adapter and listener are attached. A false return sets mMorePop to
        // null, and refresh then shows the refresh icon in the more slot.
        if (adapter != null && listener != null) {
            if (mMorePop == null) {
                mMorePop = new PopupGridView();
                mMorePop.mRootView = (LinearLayout) inflate(getContext(),
                        R.layout.ui_popup_grid, null);
                mMorePop.mArrow = (ImageView) mMorePop.mRootView
                        .findViewById(R.id.gv_arrow);
                mMorePop.mGridView = (GridView) mMorePop.mRootView
                        .findViewById(R.id.gv_popup);
            }
            mMorePop.mGridView.setAdapter(adapter);
            mMorePop.mGridView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    mPopupWindow.dismiss();
                    listener.onItemClick(parent, view, position, id);
                }
            });
            return mMorePop.mGridView.getAdapter() != null && listener != null;
        }
        mMorePop = null;
        return false;
    }

    public void initGridMenu(int[] morebtnIDs, int[] morebtnIDsImg,
                             String[] morebtnStrs, OnItemClickListener listener) {
        // Unlike initListMenu, this does not change mMoreStyle, so the grid opens only if the last
        // refresh used MORE_POP_MENU.
        iniMorePop(new PopupGridAdpater(getContext(), morebtnIDs,
                morebtnIDsImg, morebtnStrs), listener);
    }

    ViewGroup refesh_bg;
    private View miaobian;
    Drawable sBtnBGComplete;

    public void refresh() {
        // Starts only when both locks are free. It then sets both locks, spins the more button and
        // flashes its pressed background for 500 ms.
        if (CustomHeader.isrefresh == 0 && intime == 0) {
            intime = 1;
            CustomHeader.isrefresh = 1;
            Animation operatingAnim = AnimationUtils.loadAnimation(
                    getContext(), R.anim.rotate_refesh);

            mMore.startAnimation(operatingAnim);

            refesh_bg
                    .setBackgroundResource(R.color.header_button_bg_press);
            refesh_bg.postDelayed(new Runnable() {

                @Override
                public void run() {
                    refesh_bg
                            .setBackgroundResource(R.color.transparent);
                }
            }, 500);
        }
    }

    /**
     * Clears only the progress flag. intime stays set until one of the delayed threads in onClick
     * resets it.
     */
    public void Stoprefresh() {
        CustomHeader.isrefresh = 0;
        mMore.clearAnimation();
    }

    /**
     * Replaces the scheme and reapplies the colours held outside refresh. Title and right text
     * colours, and the left drawables already assigned, change only on the next refresh.
     */
    public void changeColorStyle() {
        cs = new SPDBNavigationSchemer(getContext());
        mTitleLeft.setTextColor(cs.NavigationFont);
        mDecisionTv.setTextColor(cs.NavigationFont);
        mTitle.invalidate();
        setBackgroundColor(cs.NavigationBg);
        miaobian.setBackgroundColor(cs.NavigationMb);
        mLeftDrawable = getResources().getDrawable(cs.icon_menu_up);
    }

    public void setRightButtonEnable(boolean enable) {
        mRight.setEnabled(enable);
    }
}
