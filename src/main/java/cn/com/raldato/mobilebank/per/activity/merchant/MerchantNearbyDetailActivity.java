/*
 * Shows one merchant's details from the extras that list screens send, such as
 * MedicineNearbyListActivity.openDetail. onCreate fills the name, image, detail, offer, period,
 * phone and address views. It also parses the coordinates into posX and posY and copies the extras
 * into the merchant object that the click listeners read later. Tapping the map area opens a web
 * map marker at the merchant's coordinates, and tapping the phone row opens the dialer. With
 * CouponFlag set, the right button opens the map action with a coupon tag.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.common.ImageLoader;
import cn.com.raldato.mobilebank.per.data.model.MerchantInfo;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

public class MerchantNearbyDetailActivity extends YTActivity
{

	/**
	 * Numbers split from the PHONE extra on ";"; the dial listener uses only the first.
	 */
	String[] phones;
	/**
	 * Longitude and latitude parsed from POS_X and POS_Y; they stay 0.0 if parsing fails before
	 * they are set.
	 */
	double posX;
	double posY;
	private TextView phoneView = null;
	/**
	 * Filled from the extras in onCreate and read by the map and coupon listeners.
	 */
	MerchantInfo merchant = new MerchantInfo();
	Context context = this;
	

	/**
	 * Any message closes the progress dialog.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			closeProgressDialog();
		}
	};

	private OnClickListener mapClickListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			StringBuffer sb = new StringBuffer("http://api.map.baidu.com/");
			sb.append("marker");
			// Location is written latitude first, so posY comes before posX; posX 116.4 and posY
			// 39.9 give location=39.9,116.4.
			sb.append("?location=").append(posY).append(",").append(posX);
			sb.append("&title=").append(merchant.getShopName());
			sb.append("&content=").append(merchant.getDetail());
			sb.append("&output=html");
			sb.append("&src=YOUR_COMPANY|YOUR_APP");
			// ACTION_VIEW lets an installed browser or map app open the marker page.
			Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
			context.startActivity(it);

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.merchant_nearby_detail);
		Main.activities.add(this);
		phoneView = (TextView) findViewById(R.id.merchantPhone);

		LinearLayout titleLayout = (LinearLayout) this
				.findViewById(R.id.title_bar_layout);
		TitleBarView titleBar = new TitleBarView(this);
		titleLayout.addView(titleBar.getView());

		titleBar.setLeftButton(R.drawable.titleleftbtn4word, "商户列表");
		titleBar.setLeftButtonListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				MerchantNearbyDetailActivity.this.finish();
			}
		});
		// Extras must be present here, as getBoolean is called without a null check; a missing
		// CouponFlag reads as false and clears the right button text.
		if (getIntent().getExtras().getBoolean("CouponFlag"))
		{
			titleBar.setRightButton(R.drawable.titlebtn4word_n, "优惠券");
			titleBar.setRightButtonListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					// The coupon button hands over the business id with tag coupon, then finishes
					// this screen.
					String tag = "coupon";
					Bundle bundle = new Bundle();
					bundle.putString("BUSINESS_ID", merchant.getBusinessId());
					bundle.putString("tag", tag);

					Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.merchant.nearby.map");
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			});
		}
		else
		{
			titleBar.setRightButtonText((String) null);
		}
		((LinearLayout) findViewById(R.id.mapImage)).setOnClickListener(mapClickListener);
		titleBar.setTitle(this.getResources().getString(R.string.merchant_info));

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null)
		{
			TextView textView = (TextView) findViewById(R.id.BUSINESS_NAME);
			textView.setText(bundle.getString("SHOP_NAME"));
			ImageView imageView = (ImageView) findViewById(R.id.merchantImageView);
			try{
			ImageLoader.init();
			Bitmap bitmap = ImageLoader.loadBitmap(this, bundle
					.getString("IMG_URL"));
			imageView.setImageBitmap(bitmap);
			}catch(Exception e){
				e.printStackTrace();
			}
			textView = (TextView) findViewById(R.id.detailTextView);
			textView.setText(bundle.getString("DETAIL"));
		}
		bundle = this.getIntent().getExtras();
		if (bundle != null)
		{
			TextView infoTextView = (TextView) findViewById(R.id.ACTIVITY);
			String rewardDetail = bundle.getString("REWARD_DETAIL");
			String activity = bundle.getString("ACTIVITY");

			// ACTIVITY must be non-null. A non-blank value is wrapped in parentheses after the
			// reward detail, so "A" and "B" show as "A(B)", while a blank one is appended as it
			// is.
			if (!activity.trim().equals(""))
			{
				activity = "(" + activity + ")";
			}

			infoTextView.setText(rewardDetail + activity);
			infoTextView = (TextView) findViewById(R.id.BUSINESS_DATE);
			infoTextView.setText(bundle.getString("PERIOD"));
		}
		bundle = this.getIntent().getExtras();
		if (bundle != null)
		{
			String phoneString = bundle.getString("PHONE");
			// PHONE must be non-null; "111;222" is shown whole while only "111" is dialed.
			phones = phoneString.split(";");
			phoneView.setText(phoneString);

			LinearLayout phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);
			phoneLayout.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					// Dials the first number split from the PHONE extra, placed after "tel:".
					Intent dial = new Intent(
							Intent.ACTION_DIAL, Uri
									.parse("tel:"
											+ phones[0]));
					startActivity(dial);
				}
			});

			((TextView) findViewById(R.id.ADDRESS)).setText(bundle.getString("ADDRESS"));
		}
		bundle = this.getIntent().getExtras();
		if (bundle != null)
		{
			try
			{
				// Parsing stops at the first missing or non-numeric value, fields not yet set stay
				// at 0.0, and the exception is only printed.
				posX = Double.parseDouble(bundle.getString("POS_X"));
				posY = Double.parseDouble(bundle.getString("POS_Y"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// The raw strings are stored even when parsing failed.
			merchant.setPosX(bundle.getString("POS_X"));
			merchant.setPosY(bundle.getString("POS_Y"));
			merchant.setBusinessId(bundle.getString("BUSINESS_ID"));
			// openDetail in MedicineNearbyListActivity sends no BUSINESS_NAME or CITYNAME, so from
			// there these stay null.
			merchant.setBusinessName(bundle.getString("BUSINESS_NAME"));
			merchant.setImgUrl(bundle.getString("IMG_URL"));
			merchant.setDetail(bundle.getString("DETAIL"));
			merchant.setRewardDetail(bundle.getString("REWARD_DETAIL"));
			merchant.setActivity(bundle.getString("ACTIVITY"));
			merchant.setPeriod(bundle.getString("PERIOD"));
			merchant.setFstArea(bundle.getString("FST_AREA"));
			merchant.setSecArea(bundle.getString("SEC_AREA"));
			merchant.setShopName(bundle.getString("SHOP_NAME"));
			merchant.setPhone(bundle.getString("PHONE"));
			merchant.setAddress(bundle.getString("ADDRESS"));
			merchant.setDistance(bundle.getString("DISTANCE"));
			merchant.setCityName(bundle.getString("CITYNAME"));
			// From the favorites list the left button is relabeled; its listener still just
			// finishes.
			if (bundle.getBoolean("is_favorite")){
				titleBar.setLeftButton(R.drawable.titleleftbtn5word, "我的收藏夹");
			}
		}

	}

	/**
	 * Removes the managed dialog with id 0 from the activity's saved dialogs.
	 */
	void closeProgressDialog() {
		removeDialog(0);
	}
}
