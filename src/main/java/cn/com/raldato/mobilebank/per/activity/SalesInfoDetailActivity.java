/*
 * Shows one promotional message passed in by Intent extras: title, start and end dates, detail
 * text and an optional image. initViews builds a title bar with back and share actions,
 * initListeners copies the extras into fields, and initData fills the views from those fields.
 * Missing values show as blank text.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.common.ImageLoader;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;

public class SalesInfoDetailActivity extends BaseActivity {
	
	/**
	 * Extra keys a caller uses to fill the Bundle read in initListeners.
	 */
	public static String topBarTitleKey = "TOP_BAR_TITLE";
	public static String messageIdKey = "MESSAGE_ID";
	public static String messageTitleKey = "MESSAGE_TITLE";
	public static String messageDateKey = "MESSAGE_DATE";
	public static String messageDetailKey = "MESSAGE_DETAIL";
	public static String imgUrlKey = "IMG_URL";
	public static String beginDateKey = "BEGIN_DATE";
	public static String endDateKey = "END_DATE";
	
	private WeakReference<Context> contextRef;
	private TextView titleText;
	private TextView dateText;
	private TextView detailText;
	private ImageView imageView;
	private String messageId;
	private String messageTitle;
	private String messageDate;
	String messageDetail;
	private String imgUrl;
	private String beginDate;
	private String endDate;

	@Override
	protected int getLayoutId() {
		return R.layout.infolist_detail_with_image;
	}

	@Override
	protected void initViews() {
		// The title bar receives the activity only through this weak reference.
		contextRef = new WeakReference<Context>(this);
		LinearLayout layout = (LinearLayout) findViewById(R.id.title_bar_layout);
		// Any existing children of the title bar layout are removed before the TitleBarView is
		// added.
		layout.removeAllViews();
		TitleBarView view = new TitleBarView(contextRef);
		layout.addView(view.inflateTitle());
		view.setLeftButton(R.drawable.spdb_title_back_img, "");
		view.setTitle(getResources().getString(R.string.sales_info_deatal));
		view.setLeftButtonAction(new SalesInfoBackListener(this));
		view.setRightButton("", "分享");
		view.setRightAction(new SalesInfoShareListener(this));
		
		titleText = (TextView) findViewById(R.id.infolist_detail_title_textview);
		dateText = (TextView) findViewById(R.id.infolist_detail_date_textview);
		detailText = (TextView) findViewById(R.id.infolist_detail_detail_textview);
		imageView = (ImageView) findViewById(R.id.infolist_detail_imageview);
	}

	@Override
	protected void initListeners() {
		// 获取跳转过来的Bundle对象
		Bundle bundle = getIntent().getExtras();
		// With no extras every field stays null, so initData shows blank text and no image.
		if (bundle != null) {
			bundle.getString(topBarTitleKey); 
			messageId = bundle.getString(messageIdKey); 
			messageTitle = bundle.getString(messageTitleKey); 
			messageDate = bundle.getString(messageDateKey);
			messageDetail = bundle.getString(messageDetailKey);
			imgUrl = bundle.getString(imgUrlKey); 
			beginDate = bundle.getString(beginDateKey);
			endDate = bundle.getString(endDateKey);
		}
	}

	@Override
	protected void initData() {
		if(messageTitle != null){
			titleText.setText(messageTitle);
		}else{
			titleText.setText("");
		}
		// The date line appears only when both dates are present; otherwise it is set to spaces.
		if(beginDate != null && endDate != null){
			dateText.setText("起始日期:"+beginDate+"    结束日期:"+endDate);
		}else{
			dateText.setText("   ");
		}
		if(messageDetail != null){
			detailText.setText(messageDetail);
		}else{
			detailText.setText("");
		}
		// Blank or whitespace-only URLs skip loading; a load failure is printed and leaves the
		// image view unchanged.
		if(imgUrl != null && imgUrl.trim().length() > 0){
			try {
				Bitmap wifiBitmap = ImageLoader.getInstance().load(this, imgUrl);
				imageView.setImageBitmap(wifiBitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

}
