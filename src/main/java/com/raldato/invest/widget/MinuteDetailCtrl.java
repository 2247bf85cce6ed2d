/*
 * Draws a one-line strip of label/value pairs inside a border. Labels come from the
 * minutectrl_label string array, and values and their colours come from setText. Each draw shrinks
 * the font from the base size in steps of 2 until all pairs fit, then spreads the leftover width
 * as gaps. In landscape mode, set by setOrentation, only three quarters of the width is used.
 * onSizeChanged supplies the width and height that onDraw relies on.
 */
package com.raldato.invest.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.raldato.invest.R;
import com.raldato.invest.util.BaseFuction;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;

import java.util.ArrayList;

/**
 * 分时明细
 */
public class MinuteDetailCtrl extends View {

    private DisplayMetrics mDisplayMetrics;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Label i pairs with mText item i and mColor item i, so the array must have at least as many
     * entries as mText.
     */
    private String[] mStrs = null;
    private ArrayList<String> mText = new ArrayList<String>();

    private boolean mIsLand;
    private int textcolor;
    private int MBcolor;
    /**
     * 宽度
     */
    private int mWidth;
    /**
     * 高度
     */
    private int mHeight;
    private int mTextSize;
    private int mBaseTextSize;
    private int mMinHeight;

    private ArrayList<Integer> mColor = null;
    private Object windowManager;


    public MinuteDetailCtrl(Context context) {
        this(context, null);
    }

    public MinuteDetailCtrl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinuteDetailCtrl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        SPDBKLineSchemer scheme = new SPDBKLineSchemer(context);
        windowManager = context.getSystemService(Context.WINDOW_SERVICE);
        mDisplayMetrics = new DisplayMetrics();
        ((WindowManager) windowManager).getDefaultDisplay().getMetrics(mDisplayMetrics);
        setBackgroundColor(scheme.moveLineBgColor);
        textcolor = scheme.moveLineTextColor;
        MBcolor = scheme.moveLineMBColor;

        Resources res = context.getResources();
        mMinHeight = res.getDimensionPixelSize(R.dimen.dip35);
        mTextSize = res.getDimensionPixelSize(R.dimen.subMenuFontWidth);
        mBaseTextSize = mTextSize;
        mStrs = res.getStringArray(R.array.minutectrl_label);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // BaseFuction.mPaint is a shared paint reached through its class, so every style the
        // border needs is set again here before drawing.
        BaseFuction.mPaint.setAntiAlias(true);
        BaseFuction.mPaint.setColor(MBcolor);
        BaseFuction.mPaint.setStyle(Paint.Style.STROKE);
        BaseFuction.mPaint.setStrokeWidth(3);
        canvas.drawRect(0, 0, getWidth(), getHeight(), BaseFuction.mPaint);

        // 缩小字号直到所有标签和内容能放下
        int swidth = mWidth - mText.size() * 2 * 2;
        // swidth reserves 4 px per pair. A label's width is estimated as its character count times
        // the text size. Example: width 600 with 3 pairs gives 588; if size 30 totals 620, the
        // loop tries 28, and if that totals 580 it exits with 26.
        int stext = 0;
        // mTextSize restarts from the base size on every draw, so the font grows back when the
        // text gets shorter.
        mTextSize = mBaseTextSize;
        do {
            stext = 0;
            for (int i = 0; i < mText.size(); i++) {
                if (mText != null) {
                    stext += mTextSize * mStrs[i].length()
                            + BaseFuction.stringWidthWithSize(mText.get(i), mTextSize);
                }
            }
            mTextSize -= 2;
        } while (stext > swidth);
        // Undoes the last decrement so the size matches the one the final stext was measured at,
        // 28 in the example above.
        mTextSize += 2;

        int tempGap;
        // Landscape divides three quarters of the width minus the text over 2n gaps, floored at 0
        // and guarded against n = 0. Portrait divides the leftover over 2n+1 gaps, e.g. (600 -
        // 580) / 7 = 2.
        if (mIsLand) {
            tempGap = Math.max(0, mWidth * 3 / 4 - stext) / Math.max(1, mText.size() * 2);
        } else {
            tempGap = (mWidth - stext) / (mText.size() * 2 + 1);
        }
        int mY = (mHeight - mTextSize) / 2;
        mPaint.setTextSize(mTextSize);
        int mTextLeft = tempGap;
        // Each pair is drawn as label, half a gap, value, then a full gap before the next label.
        // With an empty mText only the border is drawn and mColor is never read.
        for (int i = 0; i < mText.size(); i++) {
            mPaint.setColor(textcolor);
            BaseFuction.drawStringWithP(mStrs[i], mTextLeft, mY, Paint.Align.LEFT,
                    canvas, mPaint);
            int mTextLength = mTextLeft + (mStrs[i].length() * mTextSize + tempGap / 2);
            mPaint.setColor(mColor.get(i));
            BaseFuction.drawStringWithP(mText.get(i), mTextLength, mY, Paint.Align.LEFT, canvas,
                    mPaint);
            mTextLeft = mTextLength + (BaseFuction.stringWidthWithSize(mText.get(i), mTextSize) + tempGap);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int actualHeight = heightSize;
        // Unless the height is exact, it is capped at dip35, and is dip35 when unspecified. Width
        // always takes the spec size.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            actualHeight = mMinHeight;
        } else if (heightMode != MeasureSpec.EXACTLY) {
            actualHeight = Math.min(mMinHeight, actualHeight);
        }
        setMeasuredDimension(widthSize, actualHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    /**
     * The lists are kept by reference and no redraw is requested here, so callers must invalidate
     * afterwards; color needs an entry for each text item.
     */
    public void setText(ArrayList<String> text, ArrayList<Integer> color) {
        mText = text;
        mColor = color;
    }

    /**
     * Tag 1 selects the landscape spacing and any other value selects portrait; the change shows
     * on the next draw.
     */
    public void setOrentation(int mTag) {
        ((WindowManager) windowManager).getDefaultDisplay().getMetrics(mDisplayMetrics);
        if (mTag == 1) {
            mIsLand = true;
        } else {
            mIsLand = false;
        }
    }
}
