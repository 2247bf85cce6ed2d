/*
 * Shows one info item's detail. onCreate clears the title bar container and adds a bar with a back
 * button. When the intent carries extras, it copies the title, id, dates, image URL, detail text
 * and type from them into infoDetail. It then relabels the back button and the date line according
 * to that type. The handler field is built at construction with this activity.
 */
package cn.com.raldato.mobilebank.per.activity.productinfo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.InfoDetailBaseActivity;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.data.model.InfoItem;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

/**
 * @description 信息模块详情
 */

public class ExclusiveSalesInfoDetailActivity extends InfoDetailBaseActivity{

	Context context = this;
	private InfoItem infoDetail = new InfoItem();
	// 实例化句柄
	private Handler handler = new ExclusiveSalesInfoDetailHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将当前页面添加到公共的页面集合中
		Main.activities.add(this);	
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.title_bar_layout);
		// Clears the title bar container so that only the bar created here is shown in it.
		layout.removeAllViews();
		TitleBarView titleBarView = new TitleBarView(this);
		layout.addView(titleBarView.getView());
		titleBarView.setLeftButton(R.drawable.titlebtn2word, "返回");
		titleBarView.setTitle(getResources().getString(R.string.detail_content));
		titleBarView.setLeftClickListener(new ExclusiveSalesInfoBackClickListener(this));


		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			infoDetail.setTitle(extras.getString(InfoDetailBaseActivity.messageTitleKey));
			infoDetail.setId(extras.getString(InfoDetailBaseActivity.messageIdKey));
			infoDetail.setDate(extras.getString(InfoDetailBaseActivity.messageDateKey));
			infoDetail.setImgUrl(extras.getString(InfoDetailBaseActivity.imgUrlKey));
			infoDetail.setDetail(extras.getString(InfoDetailBaseActivity.messageDetailKey));
			infoDetail.setBeginDate(extras.getString(InfoDetailBaseActivity.beginDateKey));
			infoDetail.setEndDate(extras.getString(InfoDetailBaseActivity.endDateKey));
			// Bundle.getInt returns 0 when info_type is absent, so the type then falls back to 0.
			infoDetail.setType(extras.getInt("info_type"));
			// The latest and important types switch the back button to the titleleftbtn4word
			// drawable with their category name. Other types keep the plain back label.
			if(InfoItem.TYPE_LATEST == infoDetail.getType()) {
				titleBarView.setLeftButton(R.drawable.titleleftbtn4word, "最新公告");
			}
			if(InfoItem.TYPE_IMPORTANT == infoDetail.getType()) {
				titleBarView.setLeftButton(R.drawable.titleleftbtn4word, "重要通知");
			}
			// 存在时间范围,或日期
			TextView dateTv = (TextView) this.findViewById(R.id.infolist_detail_date_textview);
			// The date-range type shows start and end dates, and every other type shows the single
			// publish date. The date line is only filled when extras exist.
			if(infoDetail.getType() == InfoItem.TYPE_DATE_RANGE) {
				dateTv.setText("起始日期：" + infoDetail.getBeginDate() + " 截止日期：" + infoDetail.getEndDate());
			} else {
				dateTv.setText("发布日期：" + infoDetail.getDate());
			}
		}
	}
}
