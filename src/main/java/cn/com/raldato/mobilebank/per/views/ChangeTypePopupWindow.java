/*
 * A drop-down popup that lets the user pick between a per row and a net row, each showing a check
 * image. The constructor inflates the layout and wires both rows and an overlay view to this
 * class's onClick. showWithState sets the check images and stores the caller's flag in
 * netSelected, then anchors the popup. onClick reads that flag to decide whether to call the
 * OnSelectListener, and every click on a row or the overlay dismisses the popup.
 */
package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.utils.RecentlyUsedUtils;

public class ChangeTypePopupWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * Receives 0 for the per row and 1 for the net row. It is set through setOnSelectListener and
	 * may stay null, in which case clicks only swap the images and dismiss.
	 */
	public interface OnSelectListener { 
		public abstract void onSelected(int idx);
	}

	private OnSelectListener listener;

	private View perChangeOverlay; 
	private LinearLayout perChangeLayout;
	private LinearLayout netChangeLayout;
	private ImageView perCheckImage;
	private ImageView netCheckImage; 
	private TextView perTextView;
	private TextView netTextView;
	private View popupView;
	/**
	 * Holds the flag given to showWithState; true checks the per image on show. onClick calls the
	 * listener for the per row only when this is false, and for the net row only when it is true.
	 */
	private boolean netSelected;
	private Context context;
	protected final int offset = 10; 
	private Rect rect = new Rect();
	private final int[] location = new int[2];
	private int position = 0;
	
	public ChangeTypePopupWindow(Context context, int layout_width, int layout_height) { 
		super(context); 
		this.context = context; 
		this.setFocusable(true); 
		this.setTouchable(true); 
		this.setOutsideTouchable(true); 
		this.setWidth(layout_width); 
		this.setHeight(layout_height);  
		// On older Android releases a PopupWindow dismisses on an outside touch or back only when
		// it has a background, so an empty drawable is set.
		this.setBackgroundDrawable(new BitmapDrawable());
		popupView = View.inflate(this.context, R.layout.popup_window_per_change, null);
		Log.i("TAG", (popupView == null)+"");
		setContentView(popupView);
		initViews();
		// Zero for both specs is MeasureSpec.UNSPECIFIED, so the content gets its natural measured
		// size.
		popupView.measure(0, 0);
		setAnimationStyle(R.style.per_change_popwin_anim_style); 
	}
 
	private void initViews() { 
		View contentView = this.getContentView();
		
		perChangeLayout = (LinearLayout) contentView.findViewById(R.id.ll_popup_window_per_change); 
		netChangeLayout = (LinearLayout) contentView.findViewById(R.id.ll_popup_window_net_change); 
		perCheckImage = (ImageView) contentView.findViewById(R.id.iv_popup_window_per_change); 
		netCheckImage = (ImageView) contentView.findViewById(R.id.iv_popup_window_net_change); 
		perTextView = (TextView) contentView.findViewById(R.id.tv_popup_window_per_change); 
		netTextView = (TextView) contentView.findViewById(R.id.tv_popup_window_net_change); 
		perChangeOverlay = contentView.findViewById(R.id.view_popup_per_change); 
		
		perTextView.getPaint().setFakeBoldText(true);
		netTextView.getPaint().setFakeBoldText(true);
		
		perChangeLayout.setOnClickListener(this); 
		netChangeLayout.setOnClickListener(this); 
		perChangeOverlay.setOnClickListener(this); 
	} 
	
	public void showWithState(View parent, boolean visible){
		this.netSelected = visible;
		if (visible) {
			perCheckImage.setImageResource(R.drawable.spdb_change_checkbox_checked);
			netCheckImage.setImageResource(R.drawable.spdb_change_checkbox_normal);
		}else {
			perCheckImage.setImageResource(R.drawable.spdb_change_checkbox_normal);
			netCheckImage.setImageResource(R.drawable.spdb_change_checkbox_checked);
		} 
		this.showAsDropDown(parent);
	}
	
	@Override
	public void showAsDropDown(View anchor)
    {
        super.showAsDropDown(anchor);
    }
	
	/**   
     * 设置选择监听器   
     */   
    public void setOnSelectListener(OnSelectListener listener)   
    {   
        this.listener = listener;   
    }   
    
	@Override
	public void onClick(View v) { 
		
		switch(v.getId()){
		case R.id.view_popup_per_change: 
			dismiss();
			break;
		case R.id.ll_popup_window_per_change:
			perCheckImage.setImageResource(R.drawable.spdb_change_checkbox_checked);
			netCheckImage.setImageResource(R.drawable.spdb_change_checkbox_normal);
			// Example: after showWithState(anchor, false), a tap here calls onSelected(0); after
			// showWithState(anchor, true) it only swaps the images and dismisses.
			if (listener != null && !netSelected) { 
				listener.onSelected(0);
			} 
			dismiss();
			break;
		case R.id.ll_popup_window_net_change:
			perCheckImage.setImageResource(R.drawable.spdb_change_checkbox_normal);
			netCheckImage.setImageResource(R.drawable.spdb_change_checkbox_checked);
			if (listener != null && netSelected) { 
				listener.onSelected(1);
			} 
			// The net row also records a recently-used entry with these fixed values before
			// dismissing.
			RecentlyUsedUtils.recordRecentlyUsed("MBZY03", "直销银行");
			dismiss();
			break;
		}
	}

}
