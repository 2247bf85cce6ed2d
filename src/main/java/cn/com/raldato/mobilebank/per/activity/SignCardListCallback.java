/*
 * Fills PayDetailActivity's signCards from the signed-card reply. The list is cleared, each card's
 * balance is reformatted, and only cards with status "1" are kept. The kept card whose serialNo is
 * "1" is checked, shown as credit or debit with its last four digits, and made the selected
 * signCard. A null reply or list changes nothing, status "5" or failure code "005" goes to the
 * session timeout screen, and other failures show a toast.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;
import android.view.View;

import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardListVo;
import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.MoneyUtils;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class SignCardListCallback extends ResponseCallback<SignCardListVo> {

    private final PayDetailActivity activity;

    SignCardListCallback(PayDetailActivity activity, Class<SignCardListVo> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SignCardListVo response) {
        if (response != null && response.getList() != null) {
            // The status check comes after the list null test, so a timeout reply without a list
            // is ignored.
            if ("5".equals(response.getSTATUS())) {
                activity.showSessionTimeout();
                return;
            }
            activity.signCards.clear();
            for (SignCardVo vo : response.getList()) {
                // Balances are reformatted for every card, including cards later dropped because
                // their status is not "1".
                vo.setBalance(MoneyUtils.formatAmountWide(vo.getBalance()));
                if ("1".equals(vo.getStatus())) {
                    // If several cards have serialNo "1", each is checked, and the last one
                    // becomes signCard and fills the text views.
                    if ("1".equals(vo.getSerialNo())) {
                        vo.setCheck(true);
                        if ("U".equals(vo.getCardType())) { // 信用卡
                            activity.cardNoTextView.setText("信用卡  **** " + vo.getCardNo().substring(vo.getCardNo().length() - 4));
                            activity.cardLimitTextView.setVisibility(View.GONE);
                        } else {
                            activity.cardNoTextView.setText("借记卡  **** " + vo.getCardNo().substring(vo.getCardNo().length() - 4));
                            activity.cardLimitTextView.setVisibility(View.GONE);
                            activity.cardLimitTextView.setText("可用余额：" + vo.getBalance() + "元");
                        }
                        activity.signCard = vo;
                    } else {
                        vo.setCheck(false);
                    }
                    activity.signCards.add(vo);
                }
            }
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        if (TextUtils.equals(code, "005")) {
            activity.showSessionTimeout();
        } else {
            ToastUtil.showSingleToast(activity, msg);
        }
    }
}
