/*
 * Implements a header bar that inflates a fixed layout of left, title, more, right, refresh
 * ("qian"), decision-text and two arrow views into this RelativeLayout, and lets a screen drive it
 * through a TitleCreator. create and refresh ask the creator to fill a shared TitleObjects, then
 * split its style bitmask into one nibble per slot to pick each slot's look, and finally hand the
 * header back through getTitle. Taps arrive in onClick, keyed by each view's Integer tag. A "more"
 * tap in pop-menu style or a title tap in button style opens one shared PopupWindow holding a grid
 * or a list. Other taps go to the per-page sub-listener first and then to the header-wide listener
 * unless consumed.
 */
package com.raldato.invest.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldato.invest.R;
import com.raldato.invest.adapter.PopupGridAdpater;
import com.raldato.invest.adapter.PopupListAdpater;

/**
 * <code>CustomHeaderMinute</code> 是项目中自定义Activity头部控件<br>
 * 具体使用方式参照项目中使用的地方.
 */
public class CustomHeaderMinute extends RelativeLayout implements View.OnClickListener {
	/**
	 * Holds the inflated grid popup used for the "more" menu: its root layout, the arrow image
	 * above the grid, and the grid itself; the fields are filled by the outer constructor or by
	 * iniMorePop.
	 */
	class PopupGridView {
		public PopupGridView() {
		}

		PopupGridAdpater mAdapter;
		ImageView mArrow;
		GridView mGridView;
		LinearLayout mRootView;

		/**
		 * Right-aligns the popup content and sets the arrow's right margin so its centre sits
		 * under the anchor's centre. For example, a header 720 px wide, an anchor hit rect centred
		 * at x=680 and an arrow 20 px wide give a margin of 720-680-10=30. The hit rect is in the
		 * anchor's parent coordinates, so the result lines up only when that parent spans the
		 * header's width.
		 */
		void setAnchor(View anchorView) {
			mRootView.setGravity(Gravity.RIGHT);

			anchorView.getHitRect(mHitRect);
			// The arrow has not been laid out before the popup is first shown, so it is measured
			// here on demand to get a non-zero width for the margin.
			if (mArrow.getMeasuredWidth() == 0) {
				measureChild(mArrow, Integer.MAX_VALUE, Integer.MAX_VALUE);
			}
			int rightMargin = CustomHeaderMinute.this.getWidth() - mHitRect.centerX()
					- mArrow.getMeasuredWidth() / 2;
			((LinearLayout.LayoutParams) mArrow.getLayoutParams()).rightMargin = rightMargin;
			mRootView.requestLayout();
		}

		/**
		 * Same as the one-argument version, but the caller supplies the width the margin is
		 * measured from; showMorePop passes the header's own width, so both give the same margin
		 * there.
		 */
		void setAnchor(View anchorView,int width) {
			mRootView.setGravity(Gravity.RIGHT);

			anchorView.getHitRect(mHitRect);
			if (mArrow.getMeasuredWidth() == 0) {
				measureChild(mArrow, Integer.MAX_VALUE, Integer.MAX_VALUE);
			}
			int rightMargin = width- mHitRect.centerX()
					- mArrow.getMeasuredWidth() / 2;
			((LinearLayout.LayoutParams) mArrow.getLayoutParams()).rightMargin = rightMargin;
			mRootView.requestLayout();
		}

		/**
		 * 3 dp converted to pixels for the current density (6 px at density 2); showMorePop uses
		 * it as a negative y offset so the popup overlaps the header slightly.
		 */
		final int OFFSET_X = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3,
				CustomHeaderMinute.this.getResources().getDisplayMetrics());

		/**
		 * Centres the content and clears any margin left by setAnchor, so the arrow sits in the
		 * middle of the popup.
		 */
		void setInCenter() {
			mRootView.setGravity(Gravity.CENTER_HORIZONTAL);
			((LinearLayout.LayoutParams) mArrow.getLayoutParams()).rightMargin = 0;
			mRootView.requestLayout();
		}

		/**
		 * Reused for each setAnchor call so no Rect is allocated per tap.
		 */
		final Rect mHitRect = new Rect();
	}

	/**
	 * List-based counterpart used for the title popup. showTitlePop only calls setInCenter, so its
	 * arrow is always centred there.
	 */
	class PopupListView {
		ListView mListView;
		ImageView mArrow;
		LinearLayout mRootView;

		/**
		 * 3 dp in pixels, subtracted from the popup's y position in showTitlePop.
		 */
		int OFFSET_X = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3,
				CustomHeaderMinute.this.getResources().getDisplayMetrics());
		final Rect mHitRect = new Rect();

		public PopupListView() {
		}

		void setAnchor(View anchorView) {
			mRootView.setGravity(Gravity.RIGHT);
			anchorView.getHitRect(mHitRect);
			if (mArrow.getMeasuredWidth() == 0) {
				measureChild(mArrow, Integer.MAX_VALUE, Integer.MAX_VALUE);
			}
			int rightMargin = CustomHeaderMinute.this.getWidth() - mHitRect.centerX()
					- mArrow.getMeasuredWidth() / 2;
			((LinearLayout.LayoutParams) mArrow.getLayoutParams()).rightMargin = rightMargin;
			mRootView.requestLayout();
		}

		void setInCenter() {
			mRootView.setGravity(Gravity.CENTER_HORIZONTAL);
			((LinearLayout.LayoutParams) mArrow.getLayoutParams()).rightMargin = 0;
			mRootView.requestLayout();
		}
	}

	/**
	 * Supplied by a screen to create and refresh: createTitleObj fills the TitleObjects before the
	 * header applies it, and getTitle is called afterwards with the finished header.
	 */
	public interface TitleCreator {
		public abstract void createTitleObj(Context context, TitleObjects to);

		public abstract void getTitle(CustomHeaderMinute customheader);
	}

	/**
	 * Configuration consumed by refresh. style is an OR of the header flag constants, at most one
	 * per nibble group; the other fields are read only by the slot style that uses them.
	 */
	public static class TitleObjects {
		public Drawable mTitleDrawable;
		public String mTitle;
		public String mDecisionStr;

		public int style;
		public String mLeftStr;
		public String mRightStr;
		public Drawable mRightDrawable;
		public String mMoreStr;
		public Drawable mMoreDrawable;
		public BaseAdapter mPopListAdapter;
		public AdapterView.OnItemClickListener mListListener;
		public PopupGridAdpater mPopGridAdpater;
		public AdapterView.OnItemClickListener mGridListener;
		public OnChildClickedListener mListener;
		public boolean isTitleChangedAuto;
		public boolean mHasRong;

		public void setfalgisTrend(int trend) {
			isTrend = trend;
		}

		private int isTrend;

		/**
		 * Leaves style at 0. A fresh object therefore hides the left, more, right, refresh and
		 * decision views and shows the title as an image from mTitleDrawable, which is also null
		 * here.
		 */
		public TitleObjects() {
			mLeftStr = null;
			mRightStr = null;
			mRightDrawable = null;
			mMoreStr = null;
			mPopListAdapter = null;
			mListListener = null;
			mMoreDrawable = null;
			mPopGridAdpater = null;
			mGridListener = null;
			mListener = null;
			isTitleChangedAuto = false;
			mHasRong = false;
		}
	}

	/**
	 * Returning true from OnChildClick marks the tap as handled, so the header-wide listener is
	 * not called for it.
	 */
	public interface OnChildClickedListener {
		/**
		 * @param v
		 *            点击的View
		 * @return 是否处理了.true不再通知上层Activity
		 */
		public abstract boolean OnChildClick(View v);
	}

	boolean isMinute = false;

	String mDecisionText = "编辑";
	/**
	 * 当前股票代码
	 */
	String stockCode;

	public void setIsMinute(boolean isMinute) {
		this.isMinute = isMinute;

	}

	/**
	 * 设置当前股票代码
	 */
	public void setStockCode(String code) {
		stockCode = code;
	}

	// 按钮的类型，可以并列
	public static final int LEFT_NONE = 0x01;
	/**
	 * Each group takes one hex nibble: left 0xf, title 0xf0, more 0xf00, right 0xf000, and
	 * QIAN_NONE/DECISION_VISIBLE/MINUTE_ARROW in 0xf0000. refresh compares each masked nibble for
	 * equality, so two flags from one group (LEFT_TEXT|LEFT_BACK = 0xa) match no case and fall to
	 * the default branch.
	 */
	public static final int LEFT_TEXT = 0x02;
	public static final int LEFT_IMAGE = 0x04;
	public static final int LEFT_BACK = 0x08;
	public static final int TITLE_LOGO = 0x10;
	public static final int TITLE_STRING = 0x20;
	public static final int TITLE_BTN = 0x40;
	public static final int TITLE_SCROLL_BTN = 0x80;
	public static final int MORE_NONE = 0x100;
	public static final int MORE_POP_MENU = 0x200;
	public static final int MORE_TEXT = 0x400;
	public static final int MORE_IMAGE = 0x800;
	public static final int RIGHT_NONE = 0x1000;
	public static final int RIGHT_IMGAE = 0x2000;
	public static final int RIGHT_TEXT = 0x4000;
	public static final int QIAN_NONE = 0x10000;
	public static final int DECISION_VISIBLE = 0x20000;
	public static final int MINUTE_ARROW = 0x40000;
	public static final int MINUTE_ARROW_RIGHT = 0x80000;

	/**
	 * Tags set on the header's views; onClick reads them back as Integer. The arrow views use the
	 * MINUTE_ARROW flag values as tags instead, which do not collide with 0 to 5.
	 */
	public static final int LEFT_ID = 0;
	public static final int TITLE_ID = 1;
	public static final int MORE_ID = 2;
	public static final int RIGHT_ID = 3;
	public static final int QIAN_ID = 4;
	public static final int DECISION_ID = 5;
	
	WriteableImageView mLeft, mTitle, mMore, mRight;
	WriteableImageView mQian;
	TextView mTitleLeft;
	TextView mDecisionTv;
	
	ImageView img_leftArrow, img_rightArrow;
	
	ViewGroup refesh_bg;
	ProgressBar mProgress;
	/**
	 * Masked style nibbles cached by the last refresh; onClick and setRightText read them to
	 * decide behaviour.
	 */
	int mLeftStyle;
	int mTitleStyle;
	int mMoreStyle;
	int mRightStyle;
	String mTitleText;
	String mMoreText;
	String mRightText;
	String mLeftText;
	Drawable mLeftBackDrawable;
	Drawable mClearDrawable;
	Drawable mRefreshDrawable;
	Drawable mRightDrawable;
	/**
	 * One window is shared by both popups, so showing either first dismisses whatever is open.
	 */
	PopupWindow mPopupWindow;
	Context mContext;
	AttributeSet mAttrs;
	PopupGridView mMorePop;
	PopupListView mTitlePop;
	/**
	 * mListener is set through setOnHeaderButtonClickListener and survives refreshes; mSubListener
	 * is replaced from TitleObjects on every refresh and may become null.
	 */
	OnChildClickedListener mListener;
	OnChildClickedListener mSubListener;

	Drawable mLogoDrawable;

	Drawable sBtnBGComplete;

	/**
	 * Inflates the header layout into this view, finds each child, gives it its tag and routes its
	 * clicks to onClick. It also loads the default drawables and builds the shared popup and both
	 * popup holders before any configuration is applied.
	 */
	public CustomHeaderMinute(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ui_custom_header_3, this);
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

		mLeft.setTag(LEFT_ID);
		mTitle.setTag(TITLE_ID);
		mMore.setTag(MORE_ID);
		mRight.setTag(RIGHT_ID);
		mQian.setTag(QIAN_ID);
		mDecisionTv.setTag(DECISION_ID);
		
		img_leftArrow.setTag(MINUTE_ARROW);
		img_rightArrow.setTag(MINUTE_ARROW_RIGHT);
		
		img_leftArrow.setOnClickListener(this);
		img_rightArrow.setOnClickListener(this);
		
		mLeft.setOnClickListener(this);
		mTitle.setOnClickListener(this);
		mMore.setOnClickListener(this);
		mRight.setOnClickListener(this);
		mQian.setOnClickListener(this);
		mDecisionTv.setOnClickListener(this);
		
		mTitle.setTextSize(context.getResources().getDimensionPixelSize(
				R.dimen.font_small));
		mLeft.setTextSize(context.getResources().getDimensionPixelSize(
				R.dimen.font_small));
		mMore.setTextSize(context.getResources().getDimensionPixelSize(
				R.dimen.font_small));
		mRight.setTextSize(context.getResources().getDimensionPixelSize(
				R.dimen.font_small));

		mLeftBackDrawable = getResources().getDrawable(R.drawable.back);
		mLeftText = getResources().getString(R.string.back);

		sBtnBGComplete = getResources().getDrawable(R.drawable.button_bg_1);
		mRefreshDrawable = getResources().getDrawable(R.drawable.icon_refresh);
		mClearDrawable = getResources().getDrawable(R.drawable.icon_del_up);
		mRightDrawable = getResources().getDrawable(R.drawable.search_up);

		leftArrowDrawable = getResources().getDrawable(R.drawable.arrow_left_minute);
		img_leftArrow.setImageDrawable(leftArrowDrawable);
		
		
		
		// Starts non-focusable with a transparent background; the show methods switch focus on
		// just before displaying.
		mPopupWindow = new PopupWindow(context);
		mPopupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(false);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		mContext = context;
		mAttrs = attrs;

		// Built eagerly so the null checks in onClick pass before any init call; initTitlePop and
		// iniMorePop set these holders to null when given no adapter or listener.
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
	
	}

	/**
	 * Every view that registers this listener carries an Integer tag, which the casts rely on.
	 * Popup cases are consumed and never reach either listener. Any other tap, e.g. the right
	 * button (tag 3), goes to mSubListener first and reaches mListener only if that returned false
	 * or was absent.
	 */
	public void onClick(View v) {
		boolean consumed = false;

		// mMoreStyle equals MORE_POP_MENU only after a refresh whose more nibble was exactly that
		// flag.
		if (((Integer) v.getTag()) == MORE_ID && mMoreStyle == MORE_POP_MENU
				&& mMorePop != null) {

			showMorePop(v);
			consumed = true;
		} else if (((Integer) v.getTag()) == TITLE_ID
				&& mTitleStyle == TITLE_BTN && mTitlePop != null

		) {

			showTitlePop(v);
			consumed = true;
		} else {
			if (mSubListener != null) {

				// 先交给页面设置的子监听处理
				consumed = mSubListener.OnChildClick(v);
			}
		}

		if (mListener != null && !consumed) {
			mListener.OnChildClick(v);
		}
	}

	public void showProgress() {
		mProgress.setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		mProgress.setVisibility(View.GONE);
	}

	/**
	 * 显示右上角-更多 列表
	 * 
	 * @param v
	 */
	private void showMorePop(View v) {
		// The open popup is dismissed before the empty check, so tapping an empty menu still
		// closes whatever was showing.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		if (mMorePop.mGridView.getCount() == 0) {
			return;
		}
		// Passing the header width measures the arrow margin from the header's right edge.
		mMorePop.setAnchor(v, CustomHeaderMinute.this.getWidth());
		mPopupWindow.setContentView(mMorePop.mRootView);
		mPopupWindow.setWindowLayoutMode(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);

		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// Drops the grid below the tapped view, pulled up by OFFSET_X so the arrow overlaps the
		// header edge.
		mPopupWindow.showAsDropDown(v, 0, -mMorePop.OFFSET_X);
		mPopupWindow.update();
	}

	/**
	 * 显示标题-列表
	 * 
	 * @param v
	 */
	private void showTitlePop(View v) {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		if (mTitlePop.mListView.getCount() == 0) {
			return;
		}
		// The title list is always centred on screen. Its y is the anchor's top on screen plus its
		// height minus OFFSET_X, e.g. 50+96-6=140 px at density 2.
		mTitlePop.setInCenter();
		mPopupWindow.setContentView(mTitlePop.mRootView);
		mPopupWindow.setWindowLayoutMode(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// 在正中
		mPopupWindow.showAtLocation(this, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
				0, location[1] + v.getHeight() - mTitlePop.OFFSET_X);
		mPopupWindow.update();
	}

	/**
	 * 显示title列表
	 */
	public void showPop() {
		// Simulates a title tap. The list opens only when mTitleStyle is TITLE_BTN and mTitlePop
		// is non-null; otherwise the title view is passed on to the listeners as an ordinary tap.
		onClick(mTitle);
	}

	/**
	 * 初始化TitlePop
	 * 
	 * @return true 是一个列表
	 */
	private boolean initTitlePop(BaseAdapter adapter,
			AdapterView.OnItemClickListener l) {
		// Needs both an adapter and a listener; otherwise the holder is set to null, which
		// disables the title popup until a later call rebuilds it. The wrapped listener dismisses
		// the window before forwarding the tap.
		if (adapter != null && l != null) {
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
			mTitlePop.mListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							mPopupWindow.dismiss();
							l.onItemClick(parent, view, position, id);
						}
					});
			// 超过6项 高度固定
			if (adapter != null && adapter.getCount() > 6) {
				View item = adapter.getView(0, null, mTitlePop.mListView);
				// measure(0, 0) passes UNSPECIFIED specs, so the item reports its natural height.
				item.measure(0, 0);
				int height = item.getMeasuredHeight() * 6;
				ViewGroup.LayoutParams params = mTitlePop.mListView
						.getLayoutParams();
				params.height = height + mTitlePop.mListView.getDividerHeight()
						* 6 + 20;
				mTitlePop.mListView.setLayoutParams(params);
			}
			return true;
		} else {
			mTitlePop = null;
		}
		return false;
	}
	
	/**
	 * 利用列表初始化
	 * 
	 * @param rid
	 * @param titlestr
	 * @param l
	 */
	public void initListMenu(int[] rid, String[] titlestr,
			AdapterView.OnItemClickListener l) {
		// Sets the title style directly without a refresh, so the title view's text and visibility
		// stay as the last refresh left them.
		mTitleStyle = TITLE_BTN;
		initTitlePop(new PopupListAdpater(getContext(), rid, titlestr), l);
	}

	/**
	 * 初始化GridPop
	 * 
	 * @return true 是一个列表
	 */
	private boolean iniMorePop(PopupGridAdpater adapter,
			final AdapterView.OnItemClickListener l) {
		// Same pattern as initTitlePop for the grid: a missing adapter or listener sets mMorePop
		// to null and returns false, and item taps dismiss the window before forwarding.
		if (adapter != null && l != null) {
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
			mMorePop.mGridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							mPopupWindow.dismiss();
							l.onItemClick(parent, view, position, id);
						}

					});
			if (mMorePop.mGridView.getAdapter() != null && l != null) {
				return true;
			}
		} else {
			mMorePop = null;
		}
		return false;
	}

	/**
	 * 
	 * 利用格子视图菜单
	 * 
	 * @param rids
	 *            , int[] images
	 * @param str
	 *            ,
	 */
	public void initGridMenu(int[] rids, int[] images, String[] str,
			AdapterView.OnItemClickListener l) {
		// Does not set mMoreStyle, so the grid opens on tap only if a refresh already selected
		// MORE_POP_MENU.
		iniMorePop(new PopupGridAdpater(getContext(), rids, images, str), l);
	}

	/**
	 * Kept across refreshes: create replaces it with defaults, while refresh reuses it, so a
	 * creator sees the values it set last time.
	 */
	private TitleObjects obj = null;

	public TitleObjects getTitleObj() {
		return obj;
	}

	public void create(Context context, TitleCreator creator) {
		obj = new TitleObjects();
		refresh(context, creator, false);
	}

	public void refresh(Context context, TitleCreator creator, boolean bShowTitle) {
		if (obj == null) {
			obj = new TitleObjects();
		}

		creator.createTitleObj(context, obj);

		// For example, style 0x2128 (LEFT_BACK|TITLE_STRING|MORE_NONE|RIGHT_IMGAE) gives left 0x8
		// (back icon), title 0x20 (text), more 0x100 (default branch, hidden) and right 0x2000
		// (image).
		mLeftStyle = obj.style & 0xf;
		switch (mLeftStyle) {
		case LEFT_TEXT:
			mLeft.setVisibility(View.VISIBLE);
			mLeft.setText(obj.mLeftStr, 0);
			// LEFT_TEXT requires a non-null mLeftStr. Any text other than the literal back string
			// also gets the button background.
			if (!obj.mLeftStr.equals("返回")) {
				mLeft.setBackgroundDrawable(sBtnBGComplete);
			}
			break;
		case LEFT_BACK:
			mLeft.setVisibility(View.VISIBLE);
			mLeft.clearText();
			mLeft.setScaleType(ImageView.ScaleType.CENTER);
			mLeft.setImageDrawable(mLeftBackDrawable);
			break;
		case LEFT_IMAGE:
			mLeft.setVisibility(View.VISIBLE);
			mLeft.clearText();
			mLeft.setScaleType(ImageView.ScaleType.CENTER);
			break;
		default:
			mLeft.setVisibility(View.GONE);
			break;
		}

		mTitleStyle = obj.style & 0xf0;
		switch (mTitleStyle) {
		case TITLE_STRING:
			mTitle.setVisibility(View.VISIBLE);
			mTitle.setText(obj.mTitle, obj.mHasRong ? 1 : 0);
			break;
		case TITLE_SCROLL_BTN:
			// INVISIBLE rather than GONE, so the title still takes its space in the layout.
			mTitle.setVisibility(View.INVISIBLE);
			break;
		case TITLE_BTN:
			mTitle.setVisibility(View.VISIBLE);
			mTitle.setText(obj.mTitle, 2);
			// A missing adapter or listener here nulls mTitlePop, so later title taps fall through
			// to the listeners.
			initTitlePop(obj.mPopListAdapter, obj.mListListener);
			
			isTitileChangedAuto = obj.isTitleChangedAuto;
			
			break;
		// Also taken for a zero title nibble, which shows mTitleDrawable as the title image.
		default:
			mTitle.setVisibility(View.VISIBLE);
			mTitle.clearText();
			mTitle.setImageDrawable(obj.mTitleDrawable);
			break;
		}

		mMoreStyle = obj.style & 0xf00;
		switch (mMoreStyle) {
		case MORE_TEXT:
			mMore.setVisibility(View.VISIBLE);
			refesh_bg.setVisibility(View.VISIBLE);
			mMore.setText(obj.mMoreStr, 0);
			break;
		case MORE_IMAGE:
			mMore.setVisibility(View.VISIBLE);
			refesh_bg.setVisibility(View.VISIBLE);
			mMore.clearText();
			mMore.setScaleType(ImageView.ScaleType.CENTER);
			mMore.setImageDrawable(obj.mMoreDrawable);
			break;
		case MORE_POP_MENU:
			mMore.setVisibility(View.VISIBLE);
			refesh_bg.setVisibility(View.VISIBLE);
			mMore.clearText();
			// When the grid cannot be set up, the more button shows the refresh icon at 10 dp
			// square (30 px at density 3). The new params replace those from the layout, dropping
			// any rules they carried.
			if (!iniMorePop(obj.mPopGridAdpater, obj.mGridListener)) {
				mMore.setImageDrawable(mRefreshDrawable);
				LayoutParams lp =new LayoutParams(dpToPx(10), dpToPx(10));
				
				mMore.setLayoutParams(lp);
			}
			break;
		default:
			mMore.setVisibility(View.GONE);
			refesh_bg.setVisibility(View.GONE);
			break;
		}

		mRightStyle = obj.style & 0xf000;
		switch (mRightStyle) {
		case RIGHT_IMGAE:
			mRight.setVisibility(View.VISIBLE);
			mRight.clearText();
			mRight.setScaleType(ImageView.ScaleType.CENTER);
			// Falls back to the default right drawable loaded in the constructor when the creator
			// gave none.
			mRight.setImageDrawable((obj.mRightDrawable == null) ? mRightDrawable
					: obj.mRightDrawable);
			break;
		case RIGHT_TEXT:
			mRight.setVisibility(View.VISIBLE);
			mRight.setText(obj.mRightStr, 0);
			break;
		default:
			mRight.setVisibility(View.GONE);
			break;
		}

		// QIAN_NONE 时显示刷新按钮和左侧标题，隐藏中间标题
		if ((obj.style & 0xf0000) == QIAN_NONE) {
			mQian.setVisibility(View.VISIBLE);
			Drawable flushDrawable = getResources().getDrawable(
					R.drawable.icon_refresh);
			mQian.setImageDrawable(flushDrawable);
			mTitle.setVisibility(View.GONE);
			
			mTitleLeft.setVisibility(View.VISIBLE);
			
			mDecisionTv.setVisibility(View.GONE);
			
		} else if ((obj.style & 0xf0000) == MINUTE_ARROW) {
			// 显示左右切换箭头
			img_leftArrow.setVisibility(View.VISIBLE);
			img_rightArrow.setVisibility(View.VISIBLE);
			
		} else {
			mQian.setVisibility(View.GONE);
			mTitleLeft.setVisibility(View.GONE);
			
			if ((obj.style & 0xf0000) == DECISION_VISIBLE) {
				mDecisionTv.setVisibility(View.VISIBLE);
				mDecisionTv.setText(obj.mDecisionStr);
			} else {
				mDecisionTv.setVisibility(View.GONE);
			}
		}

		// Replaced on every refresh, so a creator that sets no listener clears the previous page's
		// one.
		mSubListener = obj.mListener;

		// Runs last so the creator sees the header fully configured.
		creator.getTitle(this);
	}

	/**
	 * @param listener
	 */
	public void setOnHeaderButtonClickListener(OnChildClickedListener listener) {
		mListener = listener;
	}

	/**
	 * 设置对应的标题文字
	 * 
	 * @param titleId
	 */
	public void setTitle(int titleId) {
		mTitle.setText(titleId, false);
	}

	public void setTitle(String str) {
		mTitle.setText(str, 0);
	}

	public void setTitle(String str, boolean isScroll) {
		if (isScroll) {
			mTitle.setText(str, 2);
		} else {
			mTitle.setText(str, 0);
		}
	}

	/**
	 * 设置对应的按钮标题文字
	 * 
	 * @param titleId
	 */
	public void setRightText(int titleId) {
		// Ignored unless the last refresh chose RIGHT_TEXT, so text is never forced onto an image
		// button.
		if (mRightStyle == RIGHT_TEXT) {
			mRight.setText(titleId, false);
		}
	}

	public void setRightText(String text) {
		if (mRightStyle == RIGHT_TEXT) {
			mRight.setText(text, 0);
		}
	}

	/**
	 * 自动上下切换
	 */
	boolean isTitileChangedAuto = false;

	/**
	 * 
	 * @set the left item by ID
	 */
	public void setLeftText(int titleId) {

		// Writes to the decision text view, not to mLeft.
		mDecisionTv.setText(mContext.getString(titleId));

	}

	private Drawable leftArrowDrawable;


	public void setLeftText(String text) {
		mDecisionTv.setText(text);

	}

	/**
	 * Adds 0.5 before truncating to round to the nearest pixel, e.g. 10 dp at density 1.75 gives
	 * 17.5+0.5, which becomes 18.
	 */
	protected int dpToPx(int dp) {
		return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	/**
	 * Flashes the pressed colour behind the more area for 600 ms, then resets it to transparent.
	 * Each call posts its own reset.
	 */
	public void refresh() {
		refesh_bg.setBackgroundResource(R.color.header_button_bg_press);
		refesh_bg.postDelayed(new Runnable() {
			@Override
			public void run() {
				refesh_bg.setBackgroundResource(R.color.transparent);
			}
		}, 600);
	}

	public void Stoprefresh() {

	}

	/**
	 * Recolours the left-title and decision texts and the background, and reloads both arrow
	 * drawables. The title view is only invalidated here.
	 */
	public void changeColorStyle() {

		mTitleLeft.setTextColor(getResources().getColor(R.color.icbccs_NavigationFont1));
		mDecisionTv.setTextColor(getResources().getColor(R.color.icbccs_NavigationFont1));
		mTitle.invalidate();
		setBackgroundColor(getResources().getColor(R.color.icbccs_NavigationBg1));

		img_leftArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left_minute));
		img_rightArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right_minute));
		

	}

	/**
	 * Returns the more button, which can serve as an anchor for outside popups.
	 */
	public View getParentView() {
		return mMore;
	}
	
	/**
	 * INVISIBLE keeps the arrows' space, so the title does not shift when they are hidden or shown
	 * again.
	 */
	public void hideArrow() {
		img_leftArrow.setVisibility(View.INVISIBLE);
		img_rightArrow.setVisibility(View.INVISIBLE);
		
		invalidate();
	}
	
	public void showArrow() {
		img_leftArrow.setVisibility(View.VISIBLE);
		img_rightArrow.setVisibility(View.VISIBLE);

		invalidate();
	}
}
