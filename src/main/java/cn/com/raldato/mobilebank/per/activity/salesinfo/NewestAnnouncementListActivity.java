/*
 * Shows the announcement list. It reuses the paging, row mapping and title bar of
 * NewsAnnouncementInfoListActivity and changes only the list URL, loading text, title and the
 * detail launch. openDetail maps a flat row position onto the loaded pages and starts the detail
 * screen with the announcement type.
 */
package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.InfoDetailBaseActivity;
import cn.com.raldato.mobilebank.per.common.DeviceUtil;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.model.InfoItem;
import cn.com.raldato.mobilebank.per.data.model.InfoPage;

import java.util.Iterator;

/**
 * 本行公告列表
 */
public class NewestAnnouncementListActivity extends NewsAnnouncementInfoListActivity {

	@Override
	public final String getListUrl() {
		// Every "@mobileMac" in the configured URL is replaced by the result of
		// DeviceUtil.getMacAddress(context); String.replace throws NullPointerException if that
		// result is null.
		return UrlConfig.getUrl("NEWS_ANOUNCEMENT_LIST_URL").replace("@mobileMac",
				DeviceUtil.getMacAddress(context));
	}

	@Override
	public final void openDetail(int which) {
		InfoItem item = null;

		// which 是数据在List中的位置
		int index = which + 1;// which从0开始，数据是显示从1开始。

		// 循环判断出所要显示的是第几页的item
		int pageStartItemIndex = 0;
		Iterator iterator = pages.iterator();
		while (iterator.hasNext()) {
			InfoPage page = (InfoPage) iterator.next();
			// Example: with two pages of 10 rows and which = 12, index is 13. The first page fails
			// (13 > 10) and the start becomes 10. The second page matches and get(13 - 10 - 1) =
			// get(2) picks its third row.
			if (index <= pageStartItemIndex + page.getItems().size()) {
				item = (InfoItem) page.getItems().get(index - pageStartItemIndex - 1);
				break;
			}
			pageStartItemIndex += page.getItems().size();
		}

		Intent favIntent = new Intent("cn.com.raldato.mobilebank.per.action.salesinfodetail");
		Bundle myBundle = new Bundle();
		myBundle.putString(InfoDetailBaseActivity.topBarTitleKey,
				(String) this.getResources().getText(R.string.newest_announcements));
		myBundle.putString(InfoDetailBaseActivity.messageIdKey, item.getMessageId());
		myBundle.putString(InfoDetailBaseActivity.messageTitleKey, item.getTitle());
		myBundle.putString(InfoDetailBaseActivity.messageDateKey, item.getDate());
		myBundle.putString(InfoDetailBaseActivity.messageDetailKey, item.getDetail());
		myBundle.putString(InfoDetailBaseActivity.imgUrlKey, item.getImageUrl());
		myBundle.putString(InfoDetailBaseActivity.beginDateKey, item.getBeginDate());
		myBundle.putString(InfoDetailBaseActivity.endDateKey, item.getEndDate());
		// ANNOUNCEMENT_TYPE makes the detail screen add its announcement button and leave out the
		// share button.
		myBundle.putInt("info_type", InfoItem.ANNOUNCEMENT_TYPE);
		favIntent.putExtras(myBundle);
		startActivity(favIntent);
	}
	@Override
	public final String getLoadingText() {
		return (String) getResources().getText(R.string.newesetannouncement_list_loading);
	}
	@Override
	public final String getTitleText() {
		return (String) getResources().getText(R.string.newest_announcements);
	}
}
