/*
 * UI-thread step posted by FundBalanceCallback for the fund tab. It formats fundTotalAmount and
 * shows all but its last two characters in fundTotalValue and those two in fundTotalValue1. It
 * then replaces the loading spinner with the values.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

import cn.com.raldato.mobilebank.per.utils.MoneyUtils;

class FundBalanceRunnable implements Runnable {
    final FundBalanceCallback callback;

    FundBalanceRunnable(FundBalanceCallback callback) {
        this.callback=callback;
    }

    @Override
    public void run() {
        int length = MoneyUtils.formatAmount(callback.fragment.fundTotalAmount).length();
        // Eight or more formatted characters shrink the two text sizes to 14 and 12.
        if (length >= 8) {
            callback.fragment.fundTotalValue.setTextSize(14);
            callback.fragment.fundTotalValue1.setTextSize(12);
        }
        try {
            callback.fragment.fundTotalValue.setText(MoneyUtils.formatAmount(callback.fragment.fundTotalAmount).substring(0, length - 2));
            callback.fragment.fundTotalValue1.setText(MoneyUtils.formatAmount(callback.fragment.fundTotalAmount).substring(length - 2, length));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        callback.fragment.fundLoadingImage.clearAnimation();
        callback.fragment.fundLoadingLayout.setVisibility(View.GONE);
        callback.fragment.fundLinearLayout.setVisibility(View.VISIBLE);
    }
}
