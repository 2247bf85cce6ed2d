/*
 * Reacts to a tap in the card selection list of PayDetailActivity: marks the tapped card as
 * checked and the rest as unchecked, closes the popup, shows the card's type and last four digits,
 * stores it as signCard and reloads its details through loadSignCardInfo.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardVo;

class CardSelectListener implements AdapterView.OnItemClickListener {

    private final PayDetailActivity activity;

    CardSelectListener(PayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SignCardVo selectedCard = activity.signCards.get(position);
        for (SignCardVo card : activity.signCards) {
            // Cards are matched by card number, not position, so every entry that shares the
            // tapped card's number ends up checked.
            if (selectedCard.getCardNo().equals(card.getCardNo())) {
                card.setCheck(true);
            } else {
                card.setCheck(false);
            }
        }
        activity.cardSelectPopup.dismiss();
        if ("U".equals(selectedCard.getCardType())) { // 信用卡
            // substring(length - 4) needs a card number of at least four characters; for example
            // "12345678" is shown as "**** 5678" after the card type.
            activity.cardNoTextView.setText("信用卡  **** " + selectedCard.getCardNo().substring(selectedCard.getCardNo().length() - 4));
            activity.cardLimitTextView.setVisibility(View.GONE);
        } else {
            activity.cardNoTextView.setText("借记卡  **** " + selectedCard.getCardNo().substring(selectedCard.getCardNo().length() - 4));
            activity.cardLimitTextView.setVisibility(View.GONE);
            activity.cardLimitTextView.setText("可用余额 :" + selectedCard.getBalance() + "元");
        }
        activity.signCard = selectedCard;
        activity.loadSignCardInfo();
    }
}
