/*
 * An ImageView that, once text is set, drops its image and draws one or two centred lines of text.
 * It can also draw an arrow bitmap at the right edge, an orange boxed "融" mark at the top left,
 * and a red circle holding a count. The setters store strings and flags. When setText(String, int)
 * has set titleText, onMeasure stops deferring to ImageView: it shrinks the font and splits an
 * overlong title into two lines. measurePoint then computes the baselines and circle centre that
 * onDraw reads, so the paints and points are shared state between measuring and drawing.
 */
package com.raldato.invest.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.raldato.invest.R;
import com.raldato.invest.util.colorChemer.SPDBNavigationSchemer;

/**
 * 支持写字的ImageView
 *
 */
@SuppressLint("DrawAllocation")
public class WriteableImageView extends ImageView {
	/**
	 * Sizes in dp; they are converted to pixels through dp2Px wherever they are used.
	 */
	public static final int TEXT_BIG = 24;
	public static final int TEXT_MID = 16;
	public static final int TEXT_SMALL = 12;
	public static final int CIRCLE_RADIUS = 8;
	public static final int TEXT_DIVIDER = 2;
	public static final int ARROW_SIZE = 10;
	/**融*/
	public static final int FLAG_RONG = 1;
	/**下拉箭头*/
	public static final int FLAG_ARROW = 1 << 1;

	int mNormalSize;
	/**
	 * Pixel width of mNormalTitle at the initial font size; onMeasure shrinks the font while the
	 * title is wider than this.
	 */
	int mNormalLenth;
	int mTextSize;
	/**
	 * mStr is the main line, mSubStr the second line, and mSubFirstStr the leading part when
	 * onMeasure splits an overlong title across two lines.
	 */
	String mStr;
	String mSubStr;
	String mSubFirstStr;
	boolean hasArrow = false;
	boolean hasRong = false;
	boolean hasText;
	boolean hasCount;
	Context mContext;
	String mCountStr;
	Point mTextPoint;
	Point mCountPoint;
	Paint mTextPaint;
	Paint mSubTextPaint;
	Point mCirclePoint;
	Paint mCirclePaint;
	Paint mCountPaint;
	Bitmap mArrow;
	Rect mArrowSrcRect;
	Rect mArrowDstRect;
	Paint mArrowPaint;
	/**
	 * Only measured, never drawn.
	 */
	String mNormalTitle ="人民币账户北美原油1412";
	private int mTxtColor;
	/**
	 * Right padding in dip, taken from the raw XML value.
	 */
	private Float paddingR = null;
	/**
	 * Set by setText(String, int); adds 15dp to the measured width.
	 */
	private boolean isTextBt = false;
	
	public WriteableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Reads the unresolved attribute string, so a "dip" suffix is still present to be parsed.
		String paddingRightValue = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingRight");
		if(paddingRightValue!=null && paddingRightValue.indexOf("dip") >= 0){
			// A raw attribute of a number followed by "dip", such as "12dip", gives 12.0.
			paddingR = Float.valueOf(paddingRightValue.substring(0, paddingRightValue.indexOf("dip")));
		}else if(paddingRightValue!=null && !"".equals(paddingRightValue)){
			// Pixels or a dimension reference: the padding the view resolved, in dip.
			paddingR = getPaddingRight() / getResources().getDisplayMetrics().density;
		}else{
			paddingR = new Float(0);
		}
		
		mContext = context;
		// Starting pixel size of the main text; mTextSize starts at 16dp instead and is what
		// setTexts reapplies.
		mNormalSize = mContext.getResources().getDimensionPixelSize(R.dimen.font20);
		mTextPaint = new Paint();
		mTextPaint.setStyle(Style.FILL_AND_STROKE);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextAlign(Align.CENTER);
		mTextPaint.setTextSize(mNormalSize);
		mTextSize = dp2Px(TEXT_MID);
		mNormalLenth = (int) mTextPaint.measureText(mNormalTitle);

		mSubTextPaint = new Paint();
		mSubTextPaint.setStyle(Style.FILL_AND_STROKE);
		mSubTextPaint.setAntiAlias(true);
		mSubTextPaint.setColor(Color.WHITE);
		mSubTextPaint.setTextAlign(Align.CENTER);
		mSubTextPaint.setTextSize(dp2Px(TEXT_MID));
		mSubTextPaint.setTextSize(mNormalSize);
		
		mBoardlinePaint = new Paint();
		mBoardlinePaint.setStyle(Style.STROKE);
		mBoardlinePaint.setAntiAlias(true);
		mBoardlinePaint.setColor(0xFFFF9C00);
		mBoardlinePaint.setTextSize((float) (dp2Px(TEXT_MID) / 1.2));

		mCountPaint = new Paint();
		mCountPaint.setStyle(Style.FILL_AND_STROKE);
		mCountPaint.setAntiAlias(true);
		mCountPaint.setColor(Color.WHITE);
		mCountPaint.setTextAlign(Align.CENTER);
		mCountPaint.setTextSize(dp2Px(TEXT_SMALL));

		mCirclePaint = new Paint();
		mCirclePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mCirclePaint.setColor(0xFFFF0000);
		
		mTextPoint = new Point();
		mCountPoint = new Point();
		mCirclePoint = new Point();
		
		// The source rect covers the whole bitmap; the destination rect is recomputed on each draw
		// from the view size.
		mArrow = BitmapFactory.decodeResource(getResources(), R.drawable.drop_down_arrow);
		mArrowPaint = new Paint();
		mArrowPaint.setAntiAlias(true);
		mArrowSrcRect = new Rect(0, 0, mArrow.getWidth(), mArrow.getHeight());
		mArrowDstRect = new Rect(0, 0, 0, 0);
		
		mRong = BitmapFactory.decodeResource(getResources(), R.drawable.drop_down_arrow);
		mRongPaint = new Paint();
		mRongPaint.setAntiAlias(true);
		mRongSrcRect = new Rect(0, 0, mRong.getWidth(), mRong.getHeight());
		mRongDstRect = new Rect(0, 0, 0, 0);
	}

	/**
	 * Keeps mTextSize in step so that later setText and setTexts calls keep this size;
	 * requestLayout triggers a remeasure.
	 */
	public void setTextSize(int size){
		mNormalSize = size;
		mTextPaint.setTextSize(mNormalSize);
		mSubTextPaint.setTextSize(mNormalSize);
		mTextSize = size;
		requestLayout();
	}
	
	public void setText(String text, boolean hasArrow){
		// For example, "A\nB\nC" splits only at the first newline, giving the lines "A" and
		// "B\nC".
		if (TextUtils.isEmpty(text)){
			text = "" ;
		}
		
		if(text.contains("\n")){
			setTexts(hasArrow, text.substring(0, text.indexOf("\n")), text.substring(text.indexOf("\n") + 1));
		} else {
			setTextSize(mTextSize);
			mStr = text;
			mSubStr = null;
			mSubFirstStr = null;
			// Computes the baseline from the current size so that the text is placed correctly
			// before the next layout pass.
			measurePoint(getWidth(), getHeight());
			setImageBitmap(null);
			hasText = true;
			this.hasArrow = hasArrow;
		}
		
	}
	String titleText;
	private SPDBNavigationSchemer cs = new SPDBNavigationSchemer(getContext());
	
	private Paint mBoardlinePaint;
	
	/**
	 * The flags are bits; for example, 3 sets both hasRong and hasArrow. titleText keeps the raw
	 * text, or the part before the newline, and a non-null titleText switches onMeasure to text
	 * measuring. A null text leaves titleText null, so onMeasure falls back to ImageView.
	 */
	public void setText(String text, int flags){
		isTextBt = true;
		hasRong = (flags & FLAG_RONG) == FLAG_RONG;
		hasArrow = (flags & FLAG_ARROW) == FLAG_ARROW;
		titleText = text;
		if (TextUtils.isEmpty(text)){
			text = "" ;
		}
		if(text.contains("\n")){
			String maintitle = text.substring(0, text.indexOf("\n"));
			String subtitle = text.substring(text.indexOf("\n") + 1);
			titleText = maintitle;
			setTexts(hasArrow, maintitle, subtitle);
		} else {
			setTextSize(mNormalSize);
			mStr = text;
			mSubStr = null;
			mSubFirstStr = null;
			measurePoint(getWidth(), getHeight());
			setImageBitmap(null);
			hasText = true;
		}
		
	}
	
	public void setTexts(boolean withArrow, String first, String second){
		setTextSize(mTextSize);
		mStr = first;
		// Positions are recomputed only when a non-empty first line replaces a state with no
		// second line; otherwise the new second line waits for the next measure or size change.
		if (!TextUtils.isEmpty(mStr) && TextUtils.isEmpty(mSubStr)){
			mSubStr = second;
			measurePoint(getWidth(), getHeight());
		} else {
			mSubStr = second;
		}
		
		setImageBitmap(null);
		hasText = true;
		hasArrow = withArrow;
	}

	public void setText(int resId, boolean withArrow){
		// Goes through the flags overload, so it also sets isTextBt and clears hasRong.
		setText(mContext.getString(resId), withArrow? FLAG_ARROW : 0);
	}
	
	public void setTextColor(int color){
		// Until this is called the colour is the int default 0, which is fully transparent.
		mTxtColor = color;
		invalidate();
	}
	
	public void clearText(){
		// titleText is not cleared, so onMeasure keeps measuring the old title.
		hasText = false;
		isTextBt = false;
		requestLayout();
	}

	/**
	 * 设置红色气泡中显示的计数
	 * @param countStr
	 * */
	public void setCount(String countStr){
		// A null count becomes an empty string so that onDraw always has text to draw; nothing is
		// invalidated here, so the bubble appears on the next draw.
		if(countStr == null)
			mCountStr = "";
		else 
			mCountStr = countStr;
		hasCount = true;
	}
	
	public void clearCount(){
		hasCount = false;
	}
	
	/**
	 * Each pass resets the font to mNormalSize and restarts from the unsplit title, so shrinking
	 * does not compound across passes.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mTextPaint.setTextSize(mNormalSize);
		if(titleText!=null) mStr=titleText;
		if(titleText==null){
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}else {
			int wspecmode = MeasureSpec.getMode(widthMeasureSpec);
			int wmax = MeasureSpec.getSize(widthMeasureSpec);
			int hspecmode = MeasureSpec.getMode(heightMeasureSpec);
			int hmax = MeasureSpec.getSize(heightMeasureSpec);
			
			int mainwidth = (int)mTextPaint.measureText(mStr);
			// For AT_MOST or UNSPECIFIED widths, the width becomes the text width capped by the
			// spec size.
			if(wspecmode != MeasureSpec.EXACTLY)
				wmax = Math.min(mainwidth, wmax);
			int mainlen = mStr.length();
			if(mainwidth > mNormalLenth){  //动态调整字体
				int textSize = (int) mTextPaint.getTextSize();
				// Steps the size down by 1px until the title fits the reference width, is no wider
				// than twice the available width, and two lines plus 2dp fit the height. For
				// example, with hmax 40 at density 2, the size must fall to 18 (18*2+4 = 40).
				while(mainwidth > mNormalLenth || mainwidth > wmax * 2 || (textSize * 2 + dp2Px(2)) > hmax){
					mTextPaint.setTextSize(--textSize);
					mainwidth = (int) mTextPaint.measureText(mStr);
				}
			}
			// After the loop, the prefix of len-2 characters is the longest one that fit. For
			// example, with 10px characters, wmax 35 and 6 characters, the loop stops at len 5,
			// leaving 3 characters on each line.
			if(mainwidth > wmax){ //超长拆分
				int len = 1;
				String s;
				int w = (int)mTextPaint.measureText(mStr.substring(0, len));
				while(w <= wmax && len < mainlen){
					s = mStr.substring(0, len);
					w = (int)mTextPaint.measureText(s);
					len++;
				}
				if(len > 2){
					mSubFirstStr = titleText.substring(0, len - 2);
					mSubStr = titleText.substring(len - 2, mainlen);
				}
			} 
			if(mSubStr != null){
				int mWidth = (int) mTextPaint.measureText(mSubStr);
				
				if(mWidth > wmax){
					// Divides the size by 1.1, truncated, until the wider of the two lines fits.
					while(mWidth > wmax){
						mTextPaint.setTextSize((int)(mTextPaint.getTextSize() / 1.1));
						int mainWidth = (int) mTextPaint.measureText(mStr);
						if(!TextUtils.isEmpty(mSubStr)){
							mWidth = Math.max(mainWidth, (int) mTextPaint.measureText(mSubStr));
						}
					}
				}
			}
			int tmphmax = hmax;
			// An unfixed height becomes one line, or two lines plus 2dp, but never less than the
			// spec size.
			if(hspecmode != MeasureSpec.EXACTLY){
				hmax = (int) mTextPaint.getTextSize();
				hmax = TextUtils.isEmpty(mSubStr) ? hmax : (hmax + (int)mTextPaint.getTextSize() + dp2Px(TEXT_DIVIDER));
				hmax = Math.max(hmax, tmphmax);
			}
			setMeasuredDimension(wmax + dp2Px(isTextBt ? 15 : 0), hmax);
			measurePoint(wmax, hmax);
			
		}
	}
	
	/**
	 * Truncates; for example, 16dp at density 1.5 gives 24px.
	 */
	private int dp2Px(int dpValue){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
				mContext.getResources().getDisplayMetrics());
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		measurePoint(w, h);
	}
	
	private void measurePoint(int w, int h){
		// A single line centres its glyph box vertically; ascent is negative, so subtracting half
		// of descent plus ascent moves the baseline down.
		if(TextUtils.isEmpty(mSubStr)) {
			mTextPoint.x = w / 2;
			mTextPoint.y = (int) (h / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2);
		} else {
			mTextPoint.x = w/2;
			int sumHeight = (int) (mTextPaint.getTextSize() + mSubTextPaint.getTextSize());
			// Two lines centre a block made of both paint sizes plus 2dp, with the first baseline
			// at the block top minus the ascent.
			mTextPoint.y = (int) ((h - sumHeight - dp2Px(TEXT_DIVIDER)) / 2 - mTextPaint.ascent());
		}
		// The count bubble is centred at three quarters of the width and one quarter of the
		// height, and its text baseline is centred on it.
		mCirclePoint.x = w / 4 * 3;
		mCirclePoint.y = h / 4;
		mCountPoint.x = mCirclePoint.x;
		mCountPoint.y = (int) (mCirclePoint.y + (-mCountPaint.descent() - mCountPaint.ascent()) / 2);
	}
	
	Bitmap mRong;
	Rect mRongSrcRect;
	Rect mRongDstRect;
	Paint mRongPaint;
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (hasText){
			cs.ReadConfig(getContext());
			mTextPaint.setColor(mTxtColor);
			// When onMeasure split the title, only the leading part goes on the first line.
			if (TextUtils.isEmpty(mSubFirstStr)){
				canvas.drawText(mStr, mTextPoint.x, mTextPoint.y, mTextPaint);
			} else {
				canvas.drawText(mSubFirstStr, mTextPoint.x, mTextPoint.y, mTextPaint);
			}
			if(!TextUtils.isEmpty(mSubStr)){
				// The second baseline sits one text size plus 2dp below the first.
				int subY = (int) (mTextPoint.y + mTextPaint.getTextSize() + dp2Px(TEXT_DIVIDER));
				canvas.drawText(mSubStr, mTextPoint.x, subY, mTextPaint);
			}
			if (hasArrow){
				// ARROW_SIZE/10 is 1, so the inset is 1dp. For example, at density 2 in a 100x60
				// view, the square (80,20,100,40) shrinks to (84,22,100,38).
				int dpOffset = dp2Px(ARROW_SIZE/10);
				int arrowSize = dp2Px(ARROW_SIZE);
				mArrowDstRect.set(getWidth() - arrowSize, (getHeight() - arrowSize) / 2, getWidth(), (getHeight() + arrowSize) / 2);
				Rect arrowRect = new Rect(mArrowDstRect.left + dpOffset * 2, 
						mArrowDstRect.top + dpOffset, 
						mArrowDstRect.right, 
						mArrowDstRect.bottom - dpOffset);
				canvas.drawBitmap(mArrow, mArrowSrcRect, arrowRect, mArrowPaint);
			}
			
			if(hasRong){ 
				// Draws "融" centred in a square at the top left, with sides equal to the sub-paint
				// text size, then restores that paint's white colour and size so that later draws
				// are unchanged.
				mSubTextPaint.setColor(0xFFFF9C00);
			     float size = mSubTextPaint.getTextSize();
			     mRongDstRect.set(0, 0, (int) size, (int) size);
			     mBoardlinePaint.setTextSize(size-4);
			     mSubTextPaint.setTextSize(size - 4);
			     canvas.drawText("融", mRongDstRect.left + mRongDstRect.width()/ 2, mRongDstRect.bottom - 3, mSubTextPaint);
			     canvas.drawRect(mRongDstRect, mBoardlinePaint);
			     mSubTextPaint.setColor(Color.WHITE);
			     mSubTextPaint.setTextSize(size);
			
			}
			
		}
		if (hasCount){
			// Drawn after the text so that the bubble sits on top of it.
			canvas.drawCircle(mCirclePoint.x, mCirclePoint.y, dp2Px(CIRCLE_RADIUS), mCirclePaint);
			canvas.drawText(mCountStr, mCountPoint.x, mCountPoint.y, mCountPaint);
		}
	}

}
