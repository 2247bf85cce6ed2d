/*
 * Shows one coupon's details from the intent extras that CouponsNearbyListActivity.onItemClick2
 * fills: shop name, sale info, image, address, phone list, period and rule. A COUPONTYPE of "2"
 * adds a "use coupon" button to the title bar. The extras are also copied into couponItem, and the
 * coordinates are parsed into longitude and latitude. The listener objects built with this
 * activity work from those fields.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.common.ImageLoader;
import cn.com.raldato.mobilebank.per.data.model.CouponItem;
import cn.com.raldato.mobilebank.per.views.PhoneListDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.util.Arrays;

public class CouponsNearbyDetailActivity extends YTActivity {

	/**
	 * Parsed from the POSX extra; it stays 0.0 if parsing fails.
	 */
	double longitude;
	double latitude;

	private LinearLayout phoneLayout = null;

	/**
	 * Mirrors the intent extras so listeners can reach the coupon as one object.
	 */
	CouponItem couponItem = new CouponItem();

	Context context = this;
	/**
	 * Built at field initialisation with this activity and attached to the map image in onCreate.
	 */
	private View.OnClickListener mapClickListener = new MapClickListener(this);

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.coupons_nearby_detail);
		Main.activities.add(this);
		phoneLayout = (LinearLayout) findViewById(R.id.CouponsPhone);

		// 设置title
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
		TitleBarView titleBar = new TitleBarView(this);
		linearLayout.addView(titleBar.getView());
		titleBar.setLeftButton(R.drawable.titleleftbtn4word, "优惠券列表");
		titleBar.setLeftClickListener(new BackListener(this));

		// The comparison ignores case, so "2" is the only value that shows the use-coupon button;
		// any other type clears the right side.
		if (getIntent().getExtras().getString("COUPONTYPE")
				.equalsIgnoreCase("2")) {
			titleBar.setRightButton(R.drawable.titlebtn4word_n, "使用优惠券");
			titleBar.setRightClickListener(new UseCouponListener(this));
		} else {
			titleBar.setRightText(null);
		}

		ImageView mapView = (ImageView) findViewById(R.id.CouponMapImage);
		mapView.setOnClickListener(mapClickListener);

		titleBar.setTitle(getResources().getString(R.string.coupons_info));
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			TextView saleInfo = (TextView) findViewById(R.id.COUPONS_SALEINFO);
			TextView shopName = (TextView) findViewById(R.id.Coupons_Name);
			saleInfo.setText(bundle.getString("SALEINFO"));
			// The leading spaces indent the shop name in its text view.
			shopName.setText("  " + bundle.getString("SHOPNAME"));
			ImageView iv = (ImageView) findViewById(R.id.CouponsImageView);
			// A failed image load is caught and printed so the rest of the screen still fills; the
			// image view then stays empty.
			try {
				ImageLoader.init();
				String imgUrlPath = bundle.getString("IMGURL");

				Bitmap cBitmap = ImageLoader.loadBitmap(this, imgUrlPath);
				iv.setImageBitmap(cBitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
			TextView address = (TextView) findViewById(R.id.Coupons_Address);
			address.setText(" " + bundle.getString("ADDRESS"));
		}

		Bundle detailExtras = this.getIntent().getExtras();

		if (detailExtras != null) {
			String phoneSource = detailExtras.getString("PHONE");

			// PHONE holds numbers separated by ";", so "123;456" gives two entries. A string of
			// only separators such as ";" splits to an empty array, and then no click listener is
			// set.
			String[] phoneList = phoneSource.split(";");

			if (phoneList.length > 0) {

				// One dialog is built here and shown again on every click. It is final so the
				// anonymous listener can capture it.
				final PhoneListDialog phoneDialog = new PhoneListDialog(this,
						Arrays.asList(phoneList));
				// The phone list dialog opens when the phone layout is clicked.
				phoneLayout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						phoneDialog.show();
					}
				});
			}
			TextView periodText = (TextView) findViewById(R.id.COUPONS_DATE);
			periodText.setText(detailExtras.getString("PERIOD"));
			TextView saleRuleText = (TextView) findViewById(R.id.COUPONS_SALERULE);
			saleRuleText.setText(detailExtras.getString("SALERULE"));
		}

		Bundle couponExtras = this.getIntent().getExtras();

		if (couponExtras != null) {
			try {
				// POSX is longitude and POSY latitude, as in the list screen's URL. A missing POSX
				// makes parseDouble throw, and the exception is caught. If only POSY fails,
				// longitude keeps its parsed value.
				longitude = Double.parseDouble(couponExtras.getString("POSX"));
				latitude = Double.parseDouble(couponExtras.getString("POSY"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			couponItem.setCouponId(couponExtras.getString("COUPONID"));
			couponItem.setShopName(couponExtras.getString("SHOPNAME"));
			couponItem.setAddress(couponExtras.getString("ADDRESS"));
			couponItem.setSaleInfo(couponExtras.getString("SALEINFO"));
			couponItem.setCityName(couponExtras.getString("CITYNAME"));
			couponItem.setSaleRule(couponExtras.getString("SALERULE"));
			couponItem.setPosX(couponExtras.getString("POSX"));
			couponItem.setPosY(couponExtras.getString("POSY"));
			couponItem.setDistance(couponExtras.getString("DISTANCE"));
			couponItem.setImgUrl(couponExtras.getString("IMGURL"));
			couponItem.setPhone(couponExtras.getString("PHONE"));
			couponItem.setPeriod(couponExtras.getString("PERIOD"));
		}

		Button useButton = (Button) findViewById(R.id.use_coupons_button);
		useButton.setOnClickListener(new UseButtonListener(this));

	}

}
