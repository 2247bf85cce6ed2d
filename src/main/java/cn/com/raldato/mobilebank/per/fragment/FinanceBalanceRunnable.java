/*
 * UI-thread step that FundBalanceCallback posts for the finance tab. It splits the formatted
 * financeTotalAmount into a main part and its last two characters, then swaps the loading view for
 * the result.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

import cn.com.raldato.mobilebank.per.utils.MoneyUtils;

class FinanceBalanceRunnable implements Runnable {
    final FundBalanceCallback callback;

    FinanceBalanceRunnable(FundBalanceCallback callback) {
        this.callback=callback;
    }

    @Override
    public void run() {
        int length = MoneyUtils.formatAmount(callback.fragment.financeTotalAmount).length();
        // Eight or more formatted characters shrink the fonts to 14 and 12; a length of 8 puts six
        // characters in financeAmount and two in financeAmount1.
        if (length >= 8) {
            callback.fragment.financeAmount.setTextSize(14);
            callback.fragment.financeAmount1.setTextSize(12);
        }
        try {
            callback.fragment.financeAmount.setText(MoneyUtils.formatAmount(callback.fragment.financeTotalAmount).substring(0, length - 2));
            callback.fragment.financeAmount1.setText(MoneyUtils.formatAmount(callback.fragment.financeTotalAmount).substring(length - 2, length));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        callback.fragment.financeLoadingImage.clearAnimation();
        callback.fragment.financeLoadingLayout.setVisibility(View.GONE);
        callback.fragment.financeLinearLayout.setVisibility(View.VISIBLE);
    }
}
