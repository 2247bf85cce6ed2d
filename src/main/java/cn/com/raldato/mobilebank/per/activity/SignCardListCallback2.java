/*
 * Rebuilds QRCodePayActivity's signCardList from a card list response, then restarts the refresh
 * timer. Only cards with status 1 are kept, and their balances are reformatted by MoneyUtils. The
 * card with serialNo 1 is checked, shown with its masked number and stored as signCard; the rest
 * are unchecked. A failure with code 005 shows the session timeout dialog, and any other failure
 * shows a toast with the message.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;
import android.view.View;

import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardListVo;
import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.MoneyUtils;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class SignCardListCallback2 extends ResponseCallback<SignCardListVo> {

	final QRCodePayActivity activity;

	SignCardListCallback2(QRCodePayActivity activity, Class<SignCardListVo> cls) {
		super(cls);
		this.activity = activity;
	}

	@Override
	public void onSuccess(SignCardListVo result) {
		if (result != null) {
			// The list is cleared first, so each response replaces the cards rather than appending
			// to them. If no kept card has serialNo 1, signCard keeps its earlier value.
			activity.signCardList.clear();
			for (SignCardVo signCardVo : result.getList()) {
				if ("1".equals(signCardVo.getStatus())) {
					signCardVo.setBalance(MoneyUtils.formatAmountWide(signCardVo.getBalance()));
					if ("1".equals(signCardVo.getSerialNo())) {
						signCardVo.setCheck(true);
						if ("U".equals(signCardVo.getCardType())) {
							activity.cardNoText.setText("信用卡 **** " + signCardVo.getCardNo().substring(signCardVo.getCardNo().length() - 4));
							activity.cardLimitText.setVisibility(View.GONE);
						} else {
							activity.cardNoText.setText("借记卡 **** " + signCardVo.getCardNo().substring(signCardVo.getCardNo().length() - 4));
							activity.cardLimitText.setVisibility(View.GONE);
							activity.cardLimitText.setText("可用余额 :" + signCardVo.getBalance() + "元");
						}
						activity.signCard = signCardVo;
					} else {
						signCardVo.setCheck(false);
					}
					activity.signCardList.add(signCardVo);
				}
			}
			activity.restartRefreshTimer();
		}
	}

	@Override
	public void onFailure(String code, String message) {
		if (TextUtils.equals(code, "005")) {
			activity.showSessionTimeoutDialog();
		} else {
			ToastUtil.showSingleToast(activity, message);
		}
	}
}
