/*
 * Feeds a list of statement rows followed by one trailing "view more" footer row. getView recycles
 * row views through StatementViewHolder and switches between the row layout and the footer layout
 * by position. The footer's close and more controls post empty messages to the Handler passed in
 * (what 1 for close, 0 for more) through CloseClickListener and MoreClickListener, which read the
 * package-visible handler field.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;

import java.util.ArrayList;
import java.util.List;

public class AccountStatementAdapter extends BaseAdapter {

	/**
	 * Filled with five fixed entries in the constructor; only its size matters to getCount and
	 * getView, so the list shows five rows plus the footer.
	 */
	private List<String> items = new ArrayList<String>();

	private Context context;
	
	/**
	 * Package-visible so the footer click listeners can reach it; a null handler makes both footer
	 * taps do nothing.
	 */
	Handler handler;

	public AccountStatementAdapter(Context context, Handler handler) {
		items.add("111");
		items.add("111");
		items.add("111");
		items.add("111");
		items.add("111");
		this.context = context;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// One extra slot for the footer: 5 items give 6 rows, and position 5 is the footer.
		return items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StatementViewHolder statementViewHolder = null;
		if (convertView == null) {
			statementViewHolder = new StatementViewHolder();
			convertView = View.inflate(context, R.layout.bank_card_account_statement_item, null);
			statementViewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_bank_card_account_statement_item);
			statementViewHolder.moreLayout = (LinearLayout) convertView.findViewById(R.id.ll_bank_card_account_statement_item_more);
			statementViewHolder.closeLayout = (LinearLayout) convertView.findViewById(R.id.ll_bank_card_close);
			statementViewHolder.moreText = (TextView) convertView.findViewById(R.id.tv_bank_card_account_statement_more);
			statementViewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_bank_card_account_statement_item_icon);
			statementViewHolder.name = (TextView) convertView.findViewById(R.id.tv_bank_card_account_statement_item_name);
			statementViewHolder.date = (TextView) convertView.findViewById(R.id.tv_bank_card_account_statement_item_date);
			statementViewHolder.money = (TextView) convertView.findViewById(R.id.tv_bank_card_account_statement_item_money);
			statementViewHolder.remainingMoney = (TextView) convertView.findViewById(R.id.tv_bank_card_account_statement_item_remaining_money);
			convertView.setTag(statementViewHolder);
		} else {
			statementViewHolder = (StatementViewHolder) convertView.getTag();
		}
		// Both branches set both visibilities because a recycled view may come from either kind of
		// row; without the reset a former footer would keep showing its more layout.
		if (position == items.size()) {
			// 最后一项显示查看更多的图标
			statementViewHolder.itemLayout.setVisibility(View.GONE);
			statementViewHolder.moreLayout.setVisibility(View.VISIBLE);
			// New listeners are attached each time the footer binds, replacing any earlier ones on
			// a reused view.
			statementViewHolder.closeLayout.setOnClickListener(new CloseClickListener(this));
			statementViewHolder.moreText.setOnClickListener(new MoreClickListener(this));
		} else {
			statementViewHolder.itemLayout.setVisibility(View.VISIBLE);
			statementViewHolder.moreLayout.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	static class StatementViewHolder {
		TextView moreText;
		ImageView icon;
		LinearLayout closeLayout;
		LinearLayout moreLayout;
		RelativeLayout itemLayout;
		TextView name;
		TextView date;
		TextView money;
		TextView remainingMoney;
	}

}
