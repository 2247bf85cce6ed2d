/*
 * Lists favourite merchants with a title, a formatted description and an image, backed by
 * FavoriteController. loadItems reads every stored merchant, and reload turns the newest batch in
 * pendingItems into row maps added to items. onItemSelected opens the merchant detail screen with
 * all merchant fields in the extras and the favourite flag set. saveFavorite and saveAllFavorites
 * pass merchants to the controller's update and then call resetList.
 */
package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.common.DeviceUtil;
import cn.com.raldato.mobilebank.per.common.ImageLoader;
import cn.com.raldato.mobilebank.per.data.model.MerchantInfo;
import cn.com.raldato.mobilebank.per.storage.favorite.FavoriteController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商户信息列表
 * 在默认的简单列表之上 增加了图片和信息描述
 *
 */
public class FavoriteListMerchantInfoActivity extends FavoriteListBaseActivity {
	
	@Override
	public final void saveAllFavorites() {
		FavoriteController favoriteController = new FavoriteController(context);
		@SuppressWarnings("unchecked")
		List<MerchantInfo> toRemove = (List<MerchantInfo>) pendingItems.get(pendingItems.size() - 1); 
		for (MerchantInfo merchantInfo : toRemove) {
			favoriteController.update(merchantInfo);
		}
		resetList();
	}
	
	@Override
	public final void saveFavorite(int position) {
		@SuppressWarnings("unchecked")
		MerchantInfo merchantInfo = ((List<MerchantInfo>)pendingItems.get(0)).get(position);
		FavoriteController favoriteController = new FavoriteController(this);
		favoriteController.update(merchantInfo);
		resetList();
	}
	
	@Override
	public final Object loadItems() {
		FavoriteController favoriteController = new FavoriteController(this);
		List<MerchantInfo> favoriteMessages = favoriteController.loadAll();
		return favoriteMessages;		
	}
	
	@Override
	public final void onItemSelected(int i) {
		@SuppressWarnings("unchecked")
		MerchantInfo merchantInfo = ((List<MerchantInfo>)pendingItems.get(0)).get(i);
		// The detail screen is started by action name; every field is passed as a string,
		// including coordinates and distance.
		Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.merchant.nearby.detail");
		Bundle b = new Bundle();
		
		b.putString("BUSINESS_ID", merchantInfo.getBusinessId());
		b.putString("BUSINESS_NAME", merchantInfo.getBusinessName());
		b.putString("IMG_URL", merchantInfo.getImgUrl());
		b.putString("DETAIL", merchantInfo.getDetail());
		b.putString("REWARD_DETAIL", merchantInfo.getRewardDetail());
		b.putString("ACTIVITY", merchantInfo.getActivity());
		b.putString("PERIOD", merchantInfo.getPeriod());
		b.putString("FST_AREA", merchantInfo.getFstArea());
		b.putString("SEC_AREA", merchantInfo.getSecArea());
		b.putString("SHOP_NAME", merchantInfo.getShopName());
		b.putString("PHONE", merchantInfo.getPhone());
		b.putString("ADDRESS", merchantInfo.getAddress());
		b.putString("POS_X", merchantInfo.getPosX());
		b.putString("POS_Y", merchantInfo.getPosY());
		b.putString("DISTANCE", merchantInfo.getDistance());
		
		// Marks the detail screen as opened from favourites.
		b.putBoolean("is_favorite", true);		
		
		intent.putExtras(b);
		startActivity(intent);
	}
	
	@Override
	public final void reload() {
		/** 如果没有数据被加载进来，那么什么都不要做 */
		if(!(pendingItems == null || pendingItems.size() <= 0)) {
			// ImageLoader.init runs before any image is fetched in this pass.
			ImageLoader.init();
			
			/** 把加载进来的数据转入真正显示出来的列表中 */
			@SuppressWarnings("unchecked")
			List<MerchantInfo> datas = (List<MerchantInfo>) pendingItems.get(pendingItems.size() - 1); 
			for(MerchantInfo merchantInfo : datas) { //data
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("title", merchantInfo.getBusinessName());
				item.put("subtitle", DeviceUtil.formatText(merchantInfo.getDetail()));
				try {
					// A null bitmap or any exception while loading falls back to the "none"
					// drawable, so every row has an image and one bad URL does not stop the loop.
					Bitmap img = ImageLoader.loadBitmap(context, merchantInfo.getImgUrl());
					if (img == null)
						item.put("img", BitmapFactory.decodeResource(context.getResources(), R.drawable.none));
					else
						item.put("img", img);					
				} catch(Exception e) {
					Log.e(className, String.valueOf(e.getMessage()));
					item.put("img", BitmapFactory.decodeResource(context.getResources(), R.drawable.none));
				}
				// Rows are appended, so existing entries in items stay unless they are cleared
				// elsewhere.
				items.add(item);					
			}
		}
	}
	
	@Override
	public final String getDialogMessage() {
		return getResources().getString(R.string.merchant_list_loading);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.merchant_nearby_list;
	}

	@Override
	public final int getListViewId() {
		return R.id.merchant_nearby_listview;
	}

	@Override
	public final int getItemLayoutId() {
		return R.layout.listview_with_image_subtitle_item;
	}

	@Override
	public final String[] getFromKeys() {
		// The three keys pair by index with getToIds: title, subtitle and img go to R.id.title,
		// R.id.subtitle and R.id.image.
		return new String[] {"title", "subtitle", "img"};
	}

	@Override
	public final int[] getToIds() {
		return new int[] {R.id.title, R.id.subtitle, R.id.image};
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.activityList.add(this);
		LinearLayout leftlayout = (LinearLayout) findViewById(R.id.LinearLayout01);
		// This layout is cleared after the parent has built the screen.
		leftlayout.removeAllViews();	
	}
	
}
