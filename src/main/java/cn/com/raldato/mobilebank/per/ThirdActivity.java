/*
 * Shows the user's unread promotions and notices one at a time. onCreate fetches the info page
 * from UrlConfig.infoUrl with the device MAC filled in, saves the raw XML under SETTING_INFOS, and
 * copies each item whose id is absent from its read-list preferences into a map in items. It
 * finishes if the request fails, the page is empty, nothing is unread or anything throws.
 * currentIndex is shared by the next and previous listeners, updateView and openDetail; opening an
 * item's detail records it as read so later launches skip it.
 */
package cn.com.raldato.mobilebank.per;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.activity.InfoDetailBaseActivity;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.config.StringUtils;
import cn.com.raldato.mobilebank.per.data.DefaultInfoDataSource;
import cn.com.raldato.mobilebank.per.data.ServiceRequest;
import cn.com.raldato.mobilebank.per.data.model.InfoItem;
import cn.com.raldato.mobilebank.per.data.model.InfoPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThirdActivity extends Activity {

	/**
	 * Last title and detail handed to the share intent, kept static.
	 */
	public static String shareTitle = "";
	public static String shareContent = "";

	private Button skipButton;
	private Button upButton;
	private Button nextButton;
	private Button shareButton;
	private TextView titleView;

	private Map currentItem;

	/**
	 * Static and reassigned to whichever read-list file the current item type uses.
	 */
	private static SharedPreferences prefs = null;
	private static Context appContext = null;
	/**
	 * Names of the two preferences files used as read lists: an id present as a key means read.
	 */
	private String promoReadKey = "IS_REED_YOUHUIKUAIXUN";
	private String yesValue = "YES";
	private String noValue = "NO";
	private String noticeYesValue = "YES_GONGGAO";
	private String noticeReadKey = "IS_REED_GONGGAO";

	int currentIndex = 0;

	InfoItem infoItem = new InfoItem();
	List items = new ArrayList();
	private InfoPage infoList = null;

	private int itemCount = 0;

	private boolean isUnread = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.activities.add(this);
		setContentView(R.layout.lifeservice_todayrecommended2);
		appContext = this;

		skipButton = (Button) findViewById(R.id.skip);
		upButton = (Button) findViewById(R.id.btn_up);
		nextButton = (Button) findViewById(R.id.btn_next);
		shareButton = (Button) findViewById(R.id.btn_fengx);
		titleView = (TextView) findViewById(R.id.item_subtitle);
		skipButton.setOnClickListener(new SkipClickListener(this));
		titleView.setOnClickListener(new TitleClickListener(this));
		try {
			// 读取所有优惠快讯
			String infoUrl = UrlConfig.infoUrl.replace("@mobileMac",
					StringUtils.getMacAddress(appContext));

			ServiceRequest req = new ServiceRequest(infoUrl,
					new DefaultInfoDataSource());
			Object result = req.getResult();
			if (!req.isSuccess()) {
				finish();
			} else {
				infoList = (InfoPage) result;
				SharedPreferences perferences2 = getSharedPreferences(
						"SETTING_INFOS", Context.MODE_PRIVATE);
				perferences2.edit().putString("NEW_NOTICE_XML", req.getXml())
						.commit();
				if (infoList == null || infoList.getItems().size() <= 0) {
					finish();
				} else {
					if (infoList != null && infoList.getItems().size() > 0) {
						// Type 2 items are checked against the promo read list, every other type
						// against the notice read list.
						for (InfoItem item : (List<InfoItem>) infoList
								.getItems()) {
							if (item.getType() == 2) {
								prefs = getSharedPreferences(promoReadKey,
										Context.MODE_PRIVATE);
								String temp = prefs
										.getString(item.getId(), null) == null ? yesValue
										: noValue;
								// An id missing from the promo file yields "YES", meaning unread;
								// a stored id yields "NO".
								isUnread = temp.equals("YES") ? true : false;
							} else {
								prefs = getSharedPreferences(noticeReadKey,
										Context.MODE_PRIVATE);
								String temp = prefs
										.getString(item.getId(), null) == null ? noticeYesValue
										: noValue;
								isUnread = temp.equals(noticeYesValue) ? true
										: false;
							}
							if (isUnread) {
								currentItem = new HashMap();
								currentItem.put("title", item.getTitle());
								// imageResource holds the item id, the same as messageId.
								currentItem.put("imageResource", item.getId());
								currentItem.put("messageId", item.getId());
								currentItem.put("messageDate", item.getDate());
								currentItem.put("messageDetail",
										item.getDetail());
								currentItem.put("imageUrl",
										item.getImageUrl());
								currentItem.put("beginDate",
										item.getBeginDate());
								currentItem.put("endDate", item.getEndDate());
								// Stored as a boxed value; later checks use equals(2) and
								// equals(3), which match only an Integer of that value.
								currentItem.put("infoType", item.getType());
								items.add(currentItem);
							}
						}
					}
					if (items.size() <= 0) {
						finish();
					} else {
						// itemCount is fixed here and bounds navigation in updateView.
						itemCount = items.size();
						// Navigation and share listeners are attached only when at least one
						// unread item exists.
						nextButton.setOnClickListener(new NextClickListener(
								this));
						upButton.setOnClickListener(new PrevClickListener(this));
						updateView();
						shareButton.setOnClickListener(new ShareClickListener(
								this));
					}
				}
			}
		} catch (Exception e) {
			finish();
		}
	}

	/**
	 * Shows the current title underlined and sets button visibility from currentIndex: with 3
	 * items at index 2, next is hidden and previous shown. Share is hidden for type 3 items.
	 * Hiding next at the end and previous at the start is what keeps currentIndex inside items.
	 */
	public final void updateView() {
		titleView.setText(((Map) items.get(currentIndex)).get("title")
				.toString());
		titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		if ((itemCount - 1) > currentIndex) {
			nextButton.setVisibility(Button.VISIBLE);
		} else {
			nextButton.setVisibility(Button.INVISIBLE);
		}
		if (currentIndex > 0) {
			upButton.setVisibility(Button.VISIBLE);
		} else {
			upButton.setVisibility(Button.INVISIBLE);
		}
		if (((Map) items.get(currentIndex)).get("infoType").equals(3)) {
			shareButton.setVisibility(Button.INVISIBLE);
		} else {
			shareButton.setVisibility(Button.VISIBLE);
		}
	}

	/**
	 * Opens the detail screen through an implicit action, passing the current item's fields as
	 * strings plus an info_type of TYPE_PROMO for type 2 or TYPE_NOTICE otherwise, and marks the
	 * item read in the matching file.
	 */
	public final void openDetail() {
		Intent intent = new Intent(
				"cn.com.raldato.mobilebank.per.action.salesinfodetail");
		Bundle bundle = new Bundle();
		bundle.putString(
				InfoDetailBaseActivity.topBarTitleKey,
				getTypeLabel());
		bundle.putString(InfoDetailBaseActivity.messageIdKey,
				((Map) items.get(currentIndex)).get("messageId").toString());
		bundle.putString(InfoDetailBaseActivity.messageTitleKey,
				((Map) items.get(currentIndex)).get("title").toString());
		bundle.putString(InfoDetailBaseActivity.messageDateKey,
				((Map) items.get(currentIndex)).get("messageDate").toString());
		bundle.putString(InfoDetailBaseActivity.messageDetailKey,
				((Map) items.get(currentIndex)).get("messageDetail").toString());
		bundle.putString(InfoDetailBaseActivity.imgUrlKey,
				((Map) items.get(currentIndex)).get("imageUrl").toString());
		bundle.putString(InfoDetailBaseActivity.beginDateKey,
				((Map) items.get(currentIndex)).get("beginDate").toString());
		bundle.putString(InfoDetailBaseActivity.endDateKey,
				((Map) items.get(currentIndex)).get("endDate").toString());
		if (((Map) items.get(currentIndex)).get("infoType").equals(2)) {
			prefs = getSharedPreferences(promoReadKey, Context.MODE_PRIVATE);
			bundle.putInt("info_type", InfoItem.TYPE_PROMO);
		} else {
			prefs = getSharedPreferences(noticeReadKey, Context.MODE_PRIVATE);
			bundle.putInt("info_type", InfoItem.TYPE_NOTICE);
		}
		String messageId = ((Map) items.get(currentIndex)).get("messageId")
				.toString();
		// Only the key's presence matters to onCreate; the value is the id again.
		prefs.edit().putString(messageId, messageId).commit();
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Type 2 gets the sales_news label, any other type newest_announcements.
	 */
	public final String getTypeLabel() {
		return ((Map) items.get(currentIndex)).get("infoType").equals(
				2) ? (String) getResources().getText(
				R.string.sales_news) : (String) getResources().getText(
				R.string.newest_announcements);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Returning from the detail or share screen closes this one.
		finish();
	}

	/** 跳过: 关闭快讯页 */
	static class SkipClickListener implements View.OnClickListener {
		final ThirdActivity activity;

		SkipClickListener(ThirdActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			activity.finish();
		}
	}

	/** 点标题打开详情 */
	static class TitleClickListener implements View.OnClickListener {
		final ThirdActivity activity;

		TitleClickListener(ThirdActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			activity.openDetail();
		}
	}

	/** 下一条 */
	static class NextClickListener implements View.OnClickListener {
		final ThirdActivity activity;

		NextClickListener(ThirdActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			// No bounds check here; updateView hides this button at the last item.
			activity.currentIndex++;
			activity.updateView();
		}
	}

	/** 上一条 */
	static class PrevClickListener implements View.OnClickListener {
		final ThirdActivity activity;

		PrevClickListener(ThirdActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			// Likewise relies on the previous button being hidden at index 0.
			activity.currentIndex--;
			activity.updateView();
		}
	}

	/** 分享当前快讯 */
	static class ShareClickListener implements View.OnClickListener {
		final ThirdActivity activity;

		ShareClickListener(ThirdActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			Map item = (Map) activity.items.get(activity.currentIndex);
			// String.valueOf turns a missing field into the text "null" rather than throwing.
			ThirdActivity.shareTitle = String.valueOf(item.get("title"));
			ThirdActivity.shareContent = String.valueOf(item.get("messageDetail"));
			Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, ThirdActivity.shareTitle);
			// Subject is the title, the body is title and detail on separate lines, and the
			// chooser is titled with the type label.
			intent.putExtra(Intent.EXTRA_TEXT, ThirdActivity.shareTitle + "\n" + ThirdActivity.shareContent);
			activity.startActivity(Intent.createChooser(intent, activity.getTypeLabel()));
		}
	}
}
