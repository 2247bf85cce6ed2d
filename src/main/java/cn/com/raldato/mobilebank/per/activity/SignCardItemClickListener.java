/*
 * Handles a tap on a signed card in the pay option list; tapping a card that is already checked
 * does nothing. Otherwise, cards with the same number are checked and all others unchecked, and
 * the popup is refreshed. The masked number is shown, the card is stored as signCard,
 * requestSignCardRemove is called, and a 2001 message is posted.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.event.Message;
import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardVo;

import de.greenrobot.event.EventBus;

class SignCardItemClickListener implements AdapterView.OnItemClickListener {

	final QRCodePayActivity activity;

	SignCardItemClickListener(QRCodePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SignCardVo signCardVo = activity.signCardList.get(position);
		if (!signCardVo.isCheck()) {
			for (SignCardVo card : activity.signCardList) {
				if (signCardVo.getCardNo().equals(card.getCardNo())) {
					card.setCheck(true);
				} else {
					card.setCheck(false);
				}
			}
			activity.payOptionPopup.refresh();
			if ("U".equals(signCardVo.getCardType())) {
				// Only the last four characters are shown, so a number ending 1234 displays as
				// **** 1234; a number shorter than four characters makes substring throw.
				activity.cardNoText.setText("信用卡 **** " + signCardVo.getCardNo().substring(signCardVo.getCardNo().length() - 4));
				activity.cardLimitText.setVisibility(View.GONE);
			} else {
				activity.cardNoText.setText("借记卡 **** " + signCardVo.getCardNo().substring(signCardVo.getCardNo().length() - 4));
				activity.cardLimitText.setVisibility(View.GONE);
				activity.cardLimitText.setText("可用余额 :" + signCardVo.getBalance() + "元");
			}
			activity.signCard = signCardVo;
			activity.requestSignCardRemove();
			EventBus.getDefault().post(new Message(2001));
		}
	}
}
