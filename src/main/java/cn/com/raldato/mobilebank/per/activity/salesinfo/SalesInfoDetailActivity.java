/*
 * Shows one sales-news or announcement item passed in through intent extras under the keys of
 * InfoDetailBaseActivity. onCreate replaces the title bar with one that has a back button and
 * copies the extras into an InfoItem. It then prints the item's begin and end dates and adds extra
 * left buttons based on the item type and the is_favorite flag. For items not opened from
 * favorites, a share listener receives the whole extras bundle.
 */
package cn.com.raldato.mobilebank.per.activity.salesinfo;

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

public class SalesInfoDetailActivity extends InfoDetailBaseActivity {
    /**
     * These are static, so every instance in the process shares them.
     */
    public static String titleText = "";
    public static String detailText = "";
    Context context = this;
    private InfoItem item = new InfoItem();
    private Handler handler = new DetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Main.activities.add(this);

        LinearLayout titlelarout = (LinearLayout) findViewById(R.id.title_bar_layout);
        // Any views already in the title bar container are cleared, so only the new TitleBarView
        // shows.
        titlelarout.removeAllViews();
        TitleBarView tbv = new TitleBarView(this);
        titlelarout.addView(tbv.getView());
        tbv.addLeftButton(R.drawable.titleleftbtn4word, "返回");
        tbv.setTitle(getResources().getString(R.string.detail_content));
        tbv.setLeftListener(new BackClickListener(this));
        Bundle extras = this.getIntent().getExtras();
        // Without extras, the screen keeps just the title bar and an empty InfoItem.
        if (extras != null) {
            this.item.setTitle(extras.getString(InfoDetailBaseActivity.messageTitleKey));
            this.item.setMessageId(extras.getString(InfoDetailBaseActivity.messageIdKey));
            this.item.setDate(extras.getString(InfoDetailBaseActivity.messageDateKey));
            this.item.setImageUrl(extras.getString(InfoDetailBaseActivity.imgUrlKey));
            this.item.setDetail(extras.getString(InfoDetailBaseActivity.messageDetailKey));

            this.item.setBeginDate(extras.getString(InfoDetailBaseActivity.beginDateKey));
            this.item.setEndDate(extras.getString(InfoDetailBaseActivity.endDateKey));
            // getInt returns 0 when "info_type" is missing, so the type checks below compare
            // against 0.
            this.item.setType(extras.getInt("info_type"));

            if (InfoItem.ANNOUNCEMENT_TYPE == this.item.getType()) {
                tbv.addLeftButton(R.drawable.titleleftbtn4word, "本行公告");
            }

            if (InfoItem.IMPORTANT_NOTICE_TYPE == this.item.getType()) {
                tbv.addLeftButton(R.drawable.titleleftbtn4word, "重要通知");
            }

            final TextView title = (TextView) findViewById(R.id.infolist_detail_date_textview);
            // A missing date is printed as the text "null" through string concatenation.
            title.setText(
                    "起始日期：" + this.item.getBeginDate() + " " + "截止日期：" + this.item.getEndDate());

            // getBoolean defaults to false, so only callers that put is_favorite as true, such as
            // the favorites list, get the favorites layout.
            boolean isFav = extras.getBoolean("is_favorite");
            if (isFav) {
                tbv.setRightText((String) null);
                tbv.addLeftButton(R.drawable.titleleftbtn4word, "我的收藏夹");
            } else {
                // Announcements get no share button, but the right listener below is still set for
                // every non-favorite item.
                if (InfoItem.ANNOUNCEMENT_TYPE == this.item.getType()) {
                } else {
                    tbv.addRightButton(R.drawable.titlebtn2word, "微博分享");
                }
                tbv.setRightListener(new ShareClickListener(this, extras));
            }
        }
    }
}
