/*
 * Handles picking a card in the card popup. Tapping the already checked card again does nothing.
 * Otherwise it checks the new card, updates the card label and balance, records the card as
 * selectedCard and posts Message 2001.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.event.Message;
import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardVo;

import de.greenrobot.event.EventBus;

class SignCardSelectListener implements AdapterView.OnItemClickListener {
	final SNPayActivity activity;
	SignCardSelectListener(SNPayActivity a) { activity = a; }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SignCardVo cardVo = activity.cardList.get(position);
		if (cardVo.isCheck()) {
		} else {
			// Cards are matched by number, so every entry that shares that number is checked and
			// all the others are cleared.
			for (SignCardVo bean : activity.cardList) {
				if (cardVo.getCardNo().equals(bean.getCardNo())) {
					bean.setCheck(true);
				} else {
					bean.setCheck(false);
				}
			}
			activity.cardPopup.refresh();
			// Type "U" shows the credit label and hides the balance; a number ending in 1234 reads
			// "**** 1234".
			if ("U".equals(cardVo.getCardType())) {
				activity.cardNoText.setText("信用卡 **** " + cardVo.getCardNo().substring(cardVo.getCardNo().length() - 4));
				activity.cardLimitText.setVisibility(View.GONE);
			} else {
				activity.cardNoText.setText("借记卡 **** " + cardVo.getCardNo().substring(cardVo.getCardNo().length() - 4));
				activity.cardLimitText.setVisibility(View.VISIBLE);
				activity.cardLimitText.setText("可用余额 :" + cardVo.getBalance() + "元");
			}
			activity.selectedCard = cardVo;
			EventBus.getDefault().post(new Message(2001));
		}

	}
}
