/*
 * Backs a list of signed cards, drawing each as a masked number with a credit or debit label and a
 * check mark when the card is selected. Each row keeps its views in a CreditCardHolder stored as
 * the view tag, so lookups by id happen once per inflated row. getItem and getCard both index
 * straight into the list given at construction.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardVo;

import java.util.List;

public class CreditCardAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Context context;
	private List<SignCardVo> cards;

	@Override
	public Object getItem(int position) {
		return getCard(position);
	}

	public CreditCardAdapter(Context context, List<SignCardVo> cardList) {
		this.context = context;
		this.cards = cardList;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {

		// A null list counts as zero rows, so getCard is never reached for it.
		return (cards != null ? cards.size() : 0);
	}

	public SignCardVo getCard(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		CreditCardHolder holder;
		if (view == null) {
			holder = new CreditCardHolder();
			view = inflater.inflate(R.layout.credit_card_item_layout, null);
			holder.cardNoText = (TextView) view.findViewById(R.id.tv_card_no);
			holder.limitText = (TextView) view.findViewById(R.id.tv_card_limit);
			holder.checkIcon = (ImageView) view.findViewById(R.id.img_selected);
			holder.limitLayout = (LinearLayout) view.findViewById(R.id.ll_amount_limit);
			view.setTag(holder);
		} else {
			holder = (CreditCardHolder) view.getTag();
		}

		SignCardVo card = getCard(position);
		// Type "U" gets the 信用卡 label; every other type, including null, gets 借记卡 and has its
		// balance written into the limit row, which stays hidden.
		if("U".equals(card.getCardType())){
			// Keeps the last four characters, so "6222021234567890" shows as "信用卡 **** 7890"; a
			// number shorter than four characters throws StringIndexOutOfBoundsException.
			holder.cardNoText.setText("信用卡 **** " + card.getCardNo().substring(card.getCardNo().length() - 4));
			holder.limitLayout.setVisibility(View.GONE);
		}else {
			holder.cardNoText.setText("借记卡 **** " + card.getCardNo().substring(card.getCardNo().length() - 4));
			holder.limitLayout.setVisibility(View.GONE);
			holder.limitText.setText(card.getBalance());
		}


		// Both branches set visibility, so a recycled row never keeps the previous card's check
		// mark.
		if (card.isCheck()) {
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.checkIcon.setVisibility(View.GONE);
		}
		return view;
	}


	private static class CreditCardHolder {
		private TextView cardNoText;
		private TextView limitText;
		private ImageView checkIcon;
		private LinearLayout limitLayout;
	}


}
