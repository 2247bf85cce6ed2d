/*
 * Draws a price header as a custom Android view, in a portrait or a landscape layout. Callers push
 * integer prices and a decimal length through the setters. Each onDraw turns them into display
 * strings and decides whether the current price is up, down or flat against a reference price. It
 * then hands off to paintPort or paintLand, depending on the orientation set by setOrentation. In
 * landscape it also draws left and right arrows whose hit rectangles onTouchEvent checks,
 * forwarding taps to an OnClickListener as a direction. The formatted strings stay in fields, so
 * the getters return what the last draw produced.
 */
package com.raldato.invest.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raldato.invest.Globe;
import com.raldato.invest.R;
import com.raldato.invest.model.Spreads;
import com.raldato.invest.util.Arith;
import com.raldato.invest.util.BaseFuction;
import com.raldato.invest.util.Drawer;
import com.raldato.invest.util.Rectangle;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;

import java.util.regex.Pattern;

public class TlineTitle extends View {
    private String curPriceText;
    private String closePriceText;
    private String changeText;
    private String changePercentText;
    private String mStockCode = "";
    /**
     * Fallback reference price: onDraw copies it into mCloPrice whenever the close price is still
     * 0.
     */
    private int mKpj;
    /**
     * Once onDraw applies this value it overwrites mCloPrice, so it stays the reference until the
     * close price is set again.
     */
    private int zjsPrice = 0;

    private String mStockName = "";
    private int mStockType = 0;
    private int market = 0;
    private int mCurPrice = 0;
    private int mCloPrice = 0;
    private int mDecLen = 0;
    private int[] mData = new int[2];
    private Bitmap mLeftPict = null;
    private Bitmap mRightPict = null;
    /**
     * Pixel width of each landscape arrow column; the pressed highlight and both touch rectangles
     * use it.
     */
    private int arrowImageWith = 0;
    private Drawable mUpPict1 = null;
    private Drawable mDownPict1 = null;
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    OnClickListener mCallback = null;
    private Rectangle mLeftPict_rec;

    private int mWidth;
    private int mHeight;

    /**
     * Set on ACTION_DOWN over an arrow, and cleared by paintLand after one highlighted frame or by
     * ACTION_CANCEL.
     */
    private boolean mLeftPict_pressed;
    private boolean mRightPict_pressed;
    private Rectangle mRightPict_rec;

    private int xRight;

    private boolean mPicVis = true;
    private boolean mIsLand;

    private boolean isKline = false;

    /**
     * The constructor calls changeColorStyle after these field initializers have run, so these
     * literal colours are replaced before any drawing happens.
     */
    private int colorBlue = 0xff58ab2e;
    private int colorRed = 0xffc5000e;
    private int colorGray = 0xffd7d7d7;

    private int colorBlue_zx;
    private int colorRed_zx;
    private int colorGray_zx;

    private int BgGray = 0xffd7d7d7;
    /**
     * Direction of the last drawn price: 1 above the reference, 2 below, 3 equal or unknown. Both
     * paint methods choose pictures and colours from it.
     */
    private int isUp = 3;
    private BitmapDrawable mFlatPict = null;
    /**
     * Format pattern for the displayed price and change; setSpreads rebuilds it from the digit
     * count, so "3" makes it "%.3f".
     */
    private String mUIDigit = "%.2f";
    private Integer mUIDigitI = 2;
    private float scale = 1.43f;// 涨跌幅箭头缩放倍数
    /**
     * Number of decimals the change text is padded to in onDraw; setSpreads keeps it in step with
     * mUIDigit.
     */
    private int digit = 2;

    private Resources r;
    private int mPriceSize;
    private int mIncSize;
    /**
     * Font size for the portrait change texts; paintPort lowers it when they do not fit, and only
     * initData resets it.
     */
    private int mMinSize;
    private int mMinSize2;
    private int mLargeSize;

    private Spreads spreads;
    private int larrow_icbc;
    private int textcolor;

    private int mMinHeight;
    private int mMinWidth;

    /**
     * Picture resource ids taken from the colour scheme; the constructor decodes them once, so
     * later calls to changeColorStyle do not change the pictures.
     */
    private int minute_down;
    private int minute_up;

    public int getZjsPrice() {
        return zjsPrice;
    }

    public void setZjsPrice(int zjsPrice) {
        this.zjsPrice = zjsPrice;
    }

    public int getMarket() {
        return market;
    }

    public void setMarket(int market) {
        this.market = market;
    }

    public interface OnClickListener {
        public void goToNextStock(int direction);
    }

    public TlineTitle(Context context) {
        this(context, null);
    }

    public TlineTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * changeColorStyle must run first, because the resource ids it loads (larrow_icbc,
     * minute_down, minute_up) are decoded a few lines later.
     */
    public TlineTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        changeColorStyle();
        r = context.getResources();
        mPriceSize = r.getDimensionPixelSize(R.dimen.tlinePrice);
        mIncSize = r.getDimensionPixelSize(R.dimen.tlineInc);
        mMinSize = r.getDimensionPixelSize(R.dimen.tlineMin);
        mMinSize2 = r.getDimensionPixelSize(R.dimen.tlineMins);
        mLargeSize = r.getDimensionPixelSize(R.dimen.font24);

        mMinHeight = r.getDimensionPixelSize(R.dimen.tlineMinHeight);
        mMinWidth = r.getDimensionPixelSize(R.dimen.tlineMinWidth);
        Bitmap larrow_icbcb = BitmapFactory.decodeResource(r, larrow_icbc);
        mLeftPict = Bitmap.createBitmap(larrow_icbcb);
        // The right arrow is derived from the left bitmap by BaseFuction.Bitmap_Trancelate with
        // 180.
        mRightPict = BaseFuction.Bitmap_Trancelate(mLeftPict, 180);
        // mUpPict1 comes from minute_down and mDownPict1 from minute_up; paintPort draws mUpPict1
        // for a falling price and mDownPict1 for a rising one.
        mUpPict1 = BaseFuction.createDrawable(getResources(), minute_down);
        arrowImageWith = r.getDimensionPixelSize(R.dimen.dip40);
        mDownPict1 = BaseFuction.createDrawable(getResources(), minute_up);

        // The flat background is a solid BgGray bitmap of the up picture's minimum size, so all
        // three states have the same height. mFlatPict and mFlatDrawable both wrap this one
        // bitmap.
        mFlatPictBit = Bitmap.createBitmap(mUpPict1.getMinimumWidth(), mUpPict1.getMinimumHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasTemp = new Canvas(mFlatPictBit);
        canvasTemp.drawColor(BgGray);

        mFlatPict = new BitmapDrawable(mFlatPictBit);
        spaceOff = r.getDimensionPixelOffset(R.dimen.dip9);

        mFlatDrawable = new BitmapDrawable(mFlatPictBit);
        setBackgroundResource(R.color.transparent);
    }

    public void setIsKline(boolean kline) {
        isKline = kline;
    }

    /**
     * Sets the reference price and the decimal length that onDraw formats against.
     */
    public void setPrice(String stockCode, int stockType, int closePrc, int decLen) {
        mStockType = stockType;
        mCloPrice = closePrc;
        mDecLen = decLen;
    }

    public void setCurPrice(int nowPrc) {
        mCurPrice = nowPrc;
    }

    public void setClosePrice(int closePrc, int len) {
        mCloPrice = closePrc;
        mDecLen = len;
    }

    public void setData(int nVol, int nAmount) {
        mData[0] = nVol;
        mData[1] = nAmount;
    }

    public void setCode(String cStockName, String cStockCode) {
        mStockName = cStockName;
        mStockCode = cStockCode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // For MARKETSG, a nonzero zjsPrice replaces the close price as the reference for every
        // change figure drawn below.
        if (market == Globe.MARKETSG) {
            if (zjsPrice != 0) {
                mCloPrice = zjsPrice;
            }
        }
        // With no close price, the value from setKpjPrice becomes the reference and a missing
        // decimal length defaults to 5. These writes go into the fields, so the fallback carries
        // into later draws.
        if (mCloPrice == 0) {
            if (mDecLen == 0)
                mDecLen = 5;
            mCloPrice = mKpj;
        }
        int xxx = mCurPrice - mCloPrice;
        if (xxx > 0) {
            isUp = 1;
        } else if (xxx < 0) {
            isUp = 2;
        } else {
            isUp = 3;
        }
        // Drawer.formatPrice gives "--" or a number string. A number is reparsed and reformatted
        // with mUIDigit, so "12.5" under "%.3f" becomes "12.500".
        curPriceText = Drawer.formatPrice(mCurPrice, mDecLen);
        if (!curPriceText.equals("--")) {
            Double valueOne = Double.valueOf(curPriceText);
            curPriceText = String.format(mUIDigit, valueOne);
        }
        closePriceText = Drawer.formatPrice(mCloPrice, mDecLen);
        if (!closePriceText.equals("--")) {
            Double valueOne1 = Double.valueOf(closePriceText);
            closePriceText = String.format(mUIDigit, valueOne1);
        }
        // If either price cannot be formatted, both change texts become "--" and the state is
        // forced to flat, so both paint methods use grey.
        if (closePriceText.equals("--") || curPriceText.equals("--")) {
            changePercentText = "--";
            changeText = "--";
            isUp = 3;
        } else {
            Double curFrom = Double.valueOf(curPriceText);
            Double to = Double.valueOf(closePriceText);
            double zf = (curFrom - to) / to.doubleValue() * 100;
            changePercentText = getZfValueNew(mCurPrice, mCloPrice);
            Double a = Double.parseDouble(Drawer.format((mCurPrice - mCloPrice), mDecLen));
            changeText = String.format(mUIDigit, a);
            // Pads the change by counting the characters after the dot: "1.5" with digit 2 gives
            // len 1 and lens 1, so one zero is appended, giving "1.50".
            int len = changeText.length() - (changeText.indexOf(".") + 1);
            int lens = digit - len;

            if (lens > 0) {
                for (int i = 0; i < lens; i++) {
                    changeText += "0";
                }
            }
        }
        canvas.restore();
        // A plus sign is removed by cutting off the first character, so rises show unsigned while
        // falls keep their minus.
        if (changePercentText.contains("+")) {
            changePercentText = changePercentText.substring(1, changePercentText.length());
        }

        if (changeText.contains("+")) {
            changeText = changeText.substring(1, changeText.length());
        }

        if (mIsLand) {
            paintLand(canvas);
        } else {
            paintPort(canvas);
        }
    }

    /**
     * Returns the percent change of curFrom against to, with two decimals and a percent sign, or
     * "--" when to is 0. Both values go through Drawer.format with mDecLen before Arith.div
     * divides them with scale 2.
     */
    public String getZfValueNew(int curFrom, int to) {
        String zf = "--";
        if (to != 0) {
            Double a = Double.parseDouble(Drawer.format((curFrom - to), mDecLen));
            Double b = Double.parseDouble(Drawer.format(to, mDecLen));
            double zfz = Arith.div(a * 100, b, 2);
            zf = String.format("%.2f", zfz) + "%";
            // A negative difference that still formats as "0.00%" gets a leading minus, so the
            // direction stays visible.
            if (curFrom - to < 0 && zf.equals("0.00%")) {
                zf = "-" + zf;
            }
        }

        return zf;
    }

    /**
     * Cuts s to at most two digits after the dot: "12.3456" gives "12.34", and "12.3" stays
     * "12.3". With no dot, or nothing after it, the last character is dropped instead, so "123"
     * and "12." both give "12".
     */
    public String getPointFor2(String s) {
        String ds = s;
        int point = s.indexOf(".");
        if (point != -1 && s.length() >= point + 2) {
            ds = s.substring(0, Math.min(s.length(), point + 2 + 1));
        } else {
            ds = s.substring(0, s.length() - 1);
        }
        return ds;
    }

    /**
     * Draws a coloured box holding the current price, then the 涨跌 and 涨幅 labels stacked to its
     * right with their values. It relies on onDraw having filled the texts and isUp, and on
     * onSizeChanged having set mWidth and mHeight.
     */
    public void paintPort(Canvas canvas) {
        int color = Drawer.getColor3(mCurPrice, mCloPrice);
        mPaint.setColor(color);
        mPaint.setFakeBoldText(true);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // 升 降 平
        int y = (mHeight - mUpPict1.getMinimumHeight()) / 2;
        int pW = BaseFuction.stringWidthWithSize(curPriceText, mPriceSize);
        // The box is 1.43 times the price width plus spaceOff. With pW 100 and spaceOff 12 it is
        // 155 px wide, and the price starts at 0.3 of that, 46 px.
        int x = (int) (pW * scale) + spaceOff;
        int xu;
        int ty;
        if (isUp == 2) {
            mUpPict1.setBounds(0, y, x, y + mUpPict1.getMinimumHeight());
            mUpPict1.draw(canvas);
            xu = (mUpPict1.getMinimumWidth() - pW) / 2;
            ty = (mUpPict1.getMinimumHeight() - mPriceSize) / 2;
        } else if (isUp == 1) {
            mDownPict1.setBounds(0, y, x, y + mDownPict1.getMinimumHeight());
            mDownPict1.draw(canvas);
            xu = (mDownPict1.getMinimumWidth() - pW) / 2;
            ty = (mDownPict1.getMinimumHeight() - mPriceSize) / 2;
        } else if (curPriceText.equals("--")) {
            BaseFuction.drawBitmap(mFlatPictBit, 0, y, canvas);
            xu = (mFlatPictBit.getWidth() - pW) / 2;
            ty = (mFlatPictBit.getHeight() - mPriceSize) / 2;
        } else {
            // A flat but valid price gets a tighter box, only pW plus spaceOff wide, with the text
            // starting at half of spaceOff.
            x = pW + spaceOff;
            y = (mHeight - mFlatPictBit.getHeight()) / 2;
            mFlatDrawable.setBounds(0, y, x, y + mFlatPictBit.getHeight());
            mFlatDrawable.draw(canvas);
            xu = (x - pW) / 2;
            ty = (mFlatPictBit.getHeight() - mPriceSize) / 2;
        }
        // 最新价
        mPaint.setTextSize(mPriceSize);
        mPaint.setColor(Color.WHITE);
        if (!curPriceText.equals("--")) {
            if (isUp != 3) {
                BaseFuction.drawStringWithP(curPriceText, (int) (x * 0.3), y + ty, Paint.Align.LEFT, canvas, mPaint);

            } else {
                BaseFuction.drawStringWithP(curPriceText, spaceOff / 2, y + ty, Paint.Align.LEFT, canvas, mPaint);
            }
        } else {
            BaseFuction.drawStringWithP(curPriceText, xu, y + ty, Paint.Align.LEFT, canvas, mPaint);
        }
        mPaint.setColor(textcolor);
        mPaint.setTextSize(mMinSize);
        mPaint.setFakeBoldText(false);
        mPaint.setTypeface(Typeface.DEFAULT);
        int zf = BaseFuction.stringWidthWithSize(changePercentText, mMinSize);
        int zd = BaseFuction.stringWidthWithSize(changeText, mMinSize);
        // Only the wider of the two values counts, because they are drawn one above the other in
        // one column.
        zf = zf <= zd ? zd : zf;
        int w1 = zf + BaseFuction.stringWidthWithSize("涨跌", mMinSize);
        // shrink the font until the change texts fit beside the price
        while (w1 > mWidth - x - spaceOff * 2 && mMinSize > 1) {
            mMinSize--;
            zf = BaseFuction.stringWidthWithSize(changePercentText, mMinSize);
            zd = BaseFuction.stringWidthWithSize(changeText, mMinSize);
            zf = zf <= zd ? zd : zf;
            w1 = zf + BaseFuction.stringWidthWithSize("涨跌", mMinSize);
        }
        // w1 becomes the leftover width, and the column is centred in it when half of it exceeds
        // spaceOff. With mWidth 600, x 155, spaceOff 12 and a 200 px column, w1 is 233 and the
        // column starts at 271.
        w1 = mWidth - w1 - spaceOff - x;
        x = w1 / 2 > spaceOff ? w1 / 2 + x : x + spaceOff;
        // In the "--" case the column sits just right of the unscaled grey bitmap instead.
        if (curPriceText.equals("--") && isUp == 3) {
            x = mFlatPictBit.getWidth() + spaceOff;
        }
        mPaint.setTextSize(mMinSize);
        w1 = BaseFuction.stringWidthWithSize("涨跌", mMinSize);
        // zf is reused as the label's text height, so the two rows are offset by half a text
        // height from the box's top and bottom edges.
        zf = BaseFuction.stringWidthHeightSize("涨跌", mMinSize);
        BaseFuction.drawStringWithP("涨跌", x, y - zf / 2, Paint.Align.LEFT, canvas, mPaint);
        BaseFuction.drawStringWithP("涨幅", x, y + mUpPict1.getMinimumHeight() - zf / 2, Paint.Align.LEFT, canvas, mPaint);
        x = x + spaceOff + w1;
        if (isUp == 1) {
            mPaint.setColor(colorRed);
        } else if (isUp == 2) {
            mPaint.setColor(colorBlue);
        }
        if (changePercentText.equals("--") || isUp == 3) {
            mPaint.setColor(colorGray);
        }
        BaseFuction.drawStringWithP(changeText, x, y - zf / 2, Paint.Align.LEFT, canvas, mPaint);
        BaseFuction.drawStringWithP(changePercentText, x, y + mUpPict1.getMinimumHeight() - zf / 2, Paint.Align.LEFT, canvas, mPaint);
    }

    /**
     * mFlatDrawable wraps the grey bitmap so paintPort can stretch it to the flat box width.
     * spaceOff is the dip9 dimension in pixels and is the gap used throughout paintPort.
     */
    private Drawable mFlatDrawable;
    private Bitmap mFlatPictBit;
    private int spaceOff;

    /**
     * Draws, from left to right, the left arrow, the stock name, the right arrow, a coloured box
     * with 最新 and the price, and then the change and the percent change. Each x is the previous
     * one plus a text width and a fixed pixel gap, so the right arrow moves with the name's width.
     */
    public void paintLand(Canvas canvas) {
        canvas.save();
        int y = (mHeight - mLeftPict.getHeight()) / 2;
        // A pressed arrow gets a light background for one frame only: the flag is cleared and a
        // redraw is queued, so the next frame shows it unpressed.
        if (mLeftPict_pressed) {
            mPaint.setColor(Color.parseColor("#FFebebeb"));
            canvas.drawRect(0, 0, arrowImageWith, mHeight, mPaint);
            mLeftPict_pressed = !mLeftPict_pressed;
            this.invalidate();
        }
        BaseFuction.drawBitmap(mLeftPict, (arrowImageWith - mLeftPict.getWidth()) / 2, y, canvas);
        canvas.restore();
        // 设置标题

        mPaint.setTextSize(mIncSize);
        mPaint.setColor(textcolor);
        mPaint.setFakeBoldText(false);
        int zf = BaseFuction.stringWidthHeightSize(mStockName, mIncSize);
        int x = arrowImageWith + 10;
        int xx = 0;
        int h = 0;
        // Names longer than 8 characters are split after the eighth into two lines, and the wider
        // line decides where the right arrow goes.
        if (mStockName.length() > 8) {
            String name = mStockName.substring(0, 8);
            String name1 = mStockName.substring(8, mStockName.length());
            h = (mHeight - zf * 2) / 2;
            BaseFuction.drawStringWithP(name, x, h - 5, Paint.Align.LEFT, canvas, mPaint);
            BaseFuction.drawStringWithP(name1, x, h + zf + 10 - 5, Paint.Align.LEFT, canvas, mPaint);
            int wds = BaseFuction.stringWidthWithSize(name, mIncSize);
            int wds2 = BaseFuction.stringWidthWithSize(name1, mIncSize);
            xx = wds > wds2 ? wds : wds2;
        } else {
            h = (mHeight - zf) / 2;

            BaseFuction.drawStringWithP(mStockName, x, h - 5, Paint.Align.LEFT, canvas, mPaint);
            xx = BaseFuction.stringWidthWithSize(mStockName, mIncSize);
        }
        x = x + xx + 10;
        zf = BaseFuction.stringWidthWithSize("最新", mIncSize);
        int w = BaseFuction.stringWidthWithSize(curPriceText, mIncSize);
        xRight = x + (arrowImageWith - mLeftPict.getWidth()) / 2;
        if (mRightPict_pressed) {
            mPaint.setColor(Color.parseColor("#FFebebeb"));
            canvas.drawRect(x, 0, x + arrowImageWith, mHeight, mPaint);
            mRightPict_pressed = !mRightPict_pressed;
            this.invalidate();
        }
        BaseFuction.drawBitmap(mRightPict, xRight, y, canvas);
        // The right hit rectangle is created only here, so it stays null until the first landscape
        // draw; onTouchEvent checks for that.
        mRightPict_rec = new Rectangle(x, 0, arrowImageWith, mHeight);
        x += arrowImageWith;
        x += 20;
        int a = BaseFuction.stringWidthHeightSize("最新", mIncSize);
        y = (mHeight - a) / 2;
        // The 最新 box takes its colour from isUp using the _zx scheme colours; its width covers the
        // label, the price and 30 px of padding.
        if (isUp == 1) {
            BaseFuction.fillRect(x, y - 10, zf + w + 30, a + 30, colorRed_zx, canvas);
        } else if (isUp == 2) {
            BaseFuction.fillRect(x, y - 10, zf + w + 30, a + 30, colorBlue_zx, canvas);
        } else if (isUp == 3) {
            BaseFuction.fillRect(x, y - 10, zf + w + 30, a + 30, colorGray_zx, canvas);
        }
        mPaint.setColor(Color.WHITE);
        BaseFuction.drawStringWithP("最新", x + 10, y, Paint.Align.LEFT, canvas, mPaint);
        x += zf;
        BaseFuction.drawStringWithP(curPriceText, x + 20, y, Paint.Align.LEFT, canvas, mPaint);
        x += BaseFuction.stringWidthWithSize(curPriceText, mIncSize);
        x += 20;
        if (isUp == 1) {
            mPaint.setColor(colorRed);
        } else if (isUp == 2) {
            mPaint.setColor(colorBlue);
        } else if (isUp == 3) {
            mPaint.setColor(colorGray);
        }

        BaseFuction.drawStringWithP(changeText, x + 30, y, Paint.Align.LEFT, canvas, mPaint);
        x += 30;
        a = BaseFuction.stringWidthWithSize(changeText, mIncSize);
        x += a;

        BaseFuction.drawStringWithP(changePercentText, x + 45, y, Paint.Align.LEFT, canvas, mPaint);
        x += 45;
        x += BaseFuction.stringWidthWithSize(changePercentText, mIncSize);
        x += 15;
        // When the landscape row overflows, the font shrinks by 2 px and a redraw is queued, so
        // this repeats once per frame until the row fits or the font is at most 2 px. mIncSize is
        // never restored, not even by initData.
        if (x > mWidth && mIncSize > 2) {
            mIncSize -= 2;
            invalidate();
        }
    }

    /**
     * True when str contains only ASCII digits. The pattern also accepts the empty string, so ""
     * gives true while "1.5" and "-1" give false. The pattern is compiled again on every call.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int act = event.getAction();
        int curX = (int) event.getX();
        int curY = (int) event.getY();
        switch (act) {
        case MotionEvent.ACTION_DOWN:
            if (mIsLand) {
                if (mLeftPict_rec != null && mLeftPict_rec.contains(curX, curY)) {
                    mLeftPict_pressed = true;
                    invalidate();
                    if (mCallback != null) {
                        // When a listener is set, the parent is asked not to intercept the rest of
                        // the gesture, so a scrolling container cannot take over the tap.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                } else if (mRightPict_rec != null && mRightPict_rec.contains(curX, curY)) {
                    mRightPict_pressed = true;
                    invalidate();
                    if (mCallback != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
            }
            // ACTION_DOWN is always consumed, even outside the arrows and in portrait, so the view
            // keeps receiving the later events of the gesture.
            return true;
        case MotionEvent.ACTION_UP:
            if (mIsLand) {
                if (mLeftPict_rec != null && mLeftPict_rec.contains(curX, curY)) {
                    if (mCallback != null) {
                        // The callback runs 100 ms later through the view's message queue, not
                        // inside touch dispatch.
                        TlineTitle.this.postDelayed(new Runnable() {
                            public void run() {
                                mCallback.goToNextStock(1);
                            }
                        }, 100);
                    }
                } else if (mRightPict_rec != null && mRightPict_rec.contains(curX, curY)) {
                    if (mCallback != null) {
                        TlineTitle.this.postDelayed(new Runnable() {
                            public void run() {
                                mCallback.goToNextStock(0);
                            }
                        }, 100);
                    }
                }
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            // On cancel the parent may intercept again, and both pressed flags are cleared so no
            // highlight is drawn.
            getParent().requestDisallowInterceptTouchEvent(false);
            mLeftPict_pressed = false;
            mRightPict_pressed = false;
            break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int wMeasureSpec, int hMeasureSpec) {
        int wSpecSize = MeasureSpec.getSize(wMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(hMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(hMeasureSpec);
        int d = hSpecSize;
        if (hSpecMode != MeasureSpec.EXACTLY) {
            d = Math.min(mMinHeight, hSpecSize);
        }
        setMeasuredDimension(hSpecMode != MeasureSpec.EXACTLY ? Math.min(mMinWidth, wSpecSize) : wSpecSize, d);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        mWidth = w;
        mHeight = h;
        mLeftPict_rec = new Rectangle(0, 0, arrowImageWith, mHeight);
    }

    public void setCallback(OnClickListener callback) {
        mCallback = callback;
    }

    public void setPicVis(boolean vis) {
        mPicVis = vis;
    }

    /**
     * Clears the prices, the decimal length, mData and mKpj, and restores the portrait change font
     * size that paintPort may have shrunk.
     */
    public void initData(Context ctx) {
        mCurPrice = 0;
        mCloPrice = 0;
        mDecLen = 0;
        mData = new int[2];
        mKpj = 0;
        Resources r = ctx.getResources();
        mMinSize = r.getDimensionPixelSize(R.dimen.tlineMin);
    }

    /**
     * 1 selects landscape and any other value portrait; postInvalidate queues the redraw, so this
     * may be called off the UI thread.
     */
    public void setOrentation(int orentation) {
        if (orentation == 1) {
            mIsLand = true;
        } else {
            mIsLand = false;
        }
        postInvalidate();
    }

    /**
     * The digit count comes from spreads.getUIDigit(), which must parse as an integer or
     * Integer.valueOf throws NumberFormatException. A null spreads keeps the previous format.
     */
    public void setSpreads(Spreads spreads) {
        this.spreads = spreads;
        if (spreads != null) {
            digit = Integer.valueOf(spreads.getUIDigit());
            mUIDigit = "%." + Integer.valueOf(spreads.getUIDigit()) + "f";
            mUIDigitI = Integer.valueOf(spreads.getUIDigit());
        }
    }

    public void setKpjPrice(int kpj) {
        mKpj = kpj;
    }

    /**
     * Copies the colours and picture resource ids from SPDBKLineSchemer. New colours apply on the
     * next draw, but the pictures are decoded only in the constructor.
     */
    public void changeColorStyle() {
        new SPDBKLineSchemer(getContext());
        SPDBKLineSchemer schemer = new SPDBKLineSchemer(getContext());
        colorBlue = schemer.priceDownColor;
        colorRed = schemer.priceUpColor;
        colorGray = schemer.priceNormalColor;
        textcolor = schemer.klineTextColor;
        larrow_icbc = schemer.larrow_icbc;
        colorBlue_zx = schemer.colorBlue_zx;
        colorRed_zx = schemer.colorRed_zx;
        colorGray_zx = schemer.colorGray_zx;
        minute_down = schemer.minute_down;
        minute_up = schemer.minute_up;
        BgGray = schemer.minute_pin;
    }

    /**
     * These getters return the texts from the last onDraw, with any leading plus removed; before
     * the first draw they are null.
     */
    public String getZF() {
        return changePercentText;
    }

    public String getZD() {
        return changeText;
    }

    public String getCurPrice() {
        return curPriceText;
    }
}
