package cn.com.raldato.mobilebank.per.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.common.ImageLoader;

public class InfoDetailBaseActivity extends YTActivity {
	public static String topBarTitleKey = "TOP_BAR_TITLE";
	public static String messageIdKey = "MESSAGE_ID";
	public static String messageTitleKey = "MESSAGE_TITLE";
	public static String messageDateKey = "MESSAGE_DATE";
	public static String messageDetailKey = "MESSAGE_DETAIL";
	public static String imgUrlKey = "IMG_URL";
	public static String beginDateKey = "BEGIN_DATE";
	public static String endDateKey = "END_DATE";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.infolist_detail_with_image);
 		Main.activities.add(this);
		try {
			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null) {
				TextView textView = (TextView) this.findViewById(R.id.infolist_detail_title_textview);
				textView.setText(bundle.getString(messageTitleKey));
				textView = (TextView) this.findViewById(R.id.infolist_detail_date_textview);
				textView.setText(bundle.getString(messageDateKey));
				textView = (TextView) this.findViewById(R.id.infolist_detail_detail_textview);
				textView.setText(bundle.getString(messageDetailKey));
				String imgUrl = bundle.getString(imgUrlKey);
				if(imgUrl != null && imgUrl.trim().length() > 0) {
					ImageView imgView = (ImageView) this.findViewById(R.id.infolist_detail_imageview);
					ImageLoader.getInstance();
					imgView.setImageBitmap(ImageLoader.loadBitmap(this, imgUrl));
				}
			}			
		} catch (Exception e) {
			Log.e("InfoDetailBaseActivity", "Failed to show info detail", e);
		}
 
	}
}
