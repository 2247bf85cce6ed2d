/*
 * Takes the parsed total assets answer and fills the fragment. It stores the raw and formatted
 * income and expense totals, splits each formatted total into a main part and its last two
 * characters, and may start the count-up animation. It then builds the two asset lists with an
 * optional credit card row and stores them in the fragment's assetsInfo. The raw totals set here
 * are what AnimationHandler's code 1000 passes to the animated numbers.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.bank.AssetsBeanFirst;
import cn.com.raldato.mobilebank.per.entitiy.bank.TotalAssetsInfo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.MoneyUtils;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

class TotalAssetsCallback extends ResponseCallback<TotalAssetsInfo> {
    final IndexFragmentNew fragment;

    TotalAssetsCallback(IndexFragmentNew fragment, Class cls) {
        super(cls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TotalAssetsInfo ti) {
        if (ti != null) {
            if (ti.getTotalIn() != null) {
                // A total is overwritten only when present, so a missing total keeps the
                // fragment's previous value.
                fragment.formattedTotalIn = ti.getTotalIn() == null ? "--" : MoneyUtils.formatAmount(ti
                        .getTotalIn());
                fragment.totalInAmount = ti.getTotalIn() == null ? "--" : ti.getTotalIn();
            }
            if (ti.getTotalOut() != null) {
                fragment.formattedTotalOut = ti.getTotalOut() == null ? "--" : MoneyUtils
                        .formatAmount(ti.getTotalOut());
                fragment.totalOutAmount = ti.getTotalOut() == null ? "--" : ti.getTotalOut();
            }

            try {
                // The last two characters go to their own view: "1,234.56" (length 8) splits into
                // "1,234." and "56". A string shorter than 2 throws. That throw is caught below
                // and skips the rest of the setText calls.
                fragment.totalInValue.setText(fragment.formattedTotalIn.substring(0, fragment.formattedTotalIn.length()
                        - 2));
                fragment.totalIn1Value.setText(fragment.formattedTotalIn.substring(fragment.formattedTotalIn.length() - 2,
                        fragment.formattedTotalIn.length()));

                fragment.totalOutValue.setText(fragment.formattedTotalOut.substring(0, fragment.formattedTotalOut.length()
                        - 2));
                fragment.totalOut1Value.setText(fragment.formattedTotalOut.substring(fragment.formattedTotalOut.length()
                        - 2, fragment.formattedTotalOut.length()));

            } catch (IndexOutOfBoundsException ie) {
                ie.printStackTrace();
            }
            // The count-up uses the longer formatted length, so both totals run over the same
            // number of digits.
            int length = fragment.formattedTotalIn.length() > fragment.formattedTotalOut.length() ? fragment.formattedTotalIn
                    .length() : fragment.formattedTotalOut.length();
            // The count-up animation starts only when "is_hide_count" is true and "loginType" is
            // "0".
            if (PreferenceHelper.getBoolean(
                    "is_hide_count", false) && TextUtils.equals(PreferenceHelper
                    .getString("loginType"), "0")) {
                fragment.new CountUpThread(length, 1000).start();

            }

            // New lists take the server entries, so the credit row added below does not change
            // ti's own lists.
            List<AssetsBeanFirst> ass1 = new ArrayList<>();
            List<AssetsBeanFirst> ass2 = new ArrayList<>();

            if (ti.getList1() != null) {
                ass1.addAll(ti.getList1());
            }
            if (ti.getList2() != null) {
                ass2.addAll(ti.getList2());
            }
            // Credit flag "1" adds a cash-side "XYK" row with the credit total, or "" if none,
            // currency "01" and an empty amount.
            if (TextUtils.equals(ti.getCreditFlag(), "1")) {
                AssetsBeanFirst ass = new AssetsBeanFirst();
                ass.setAcctBalance(ti.getCreditTotalValue() == null ? "" : ti
                        .getCreditTotalValue());
                ass.setBusinessType_Cash("XYK");
                ass.setCurrencyNo("01");
                ass.setAmount("");
                ass1.add(ass);

            }
            // Flag "0" adds the same row on the loan side, typed "XYK1".
            if (TextUtils.equals(ti.getCreditFlag(), "0")) {
                AssetsBeanFirst ass = new AssetsBeanFirst();
                ass.setAcctBalance(ti.getCreditTotalValue() == null ? "" : ti
                        .getCreditTotalValue());
                ass.setBusinessType_Loan("XYK1");
                ass.setCurrencyNo("01");
                ass.setAmount("");
                ass2.add(ass);
            }
            // Flag "2" adds a loan-side row with balance "--" and amount "XYK2"; any other flag
            // adds no credit row.
            if (TextUtils.equals(ti.getCreditFlag(), "2")) {
                AssetsBeanFirst ass = new AssetsBeanFirst();
                ass.setAcctBalance("--");
                ass.setBusinessType_Loan("XYK1");
                ass.setCurrencyNo("01");
                ass.setAmount("XYK2");
                ass2.add(ass);
            }
            // Only the two lists of the shared assetsInfo are replaced; its other fields keep
            // their values.
            fragment.assetsInfo.setList1(ass1);

            fragment.assetsInfo.setList2(ass2);
        }

    }

    @Override
    public void onFailure(String code, String message) {
        // A failure, code "005" included, changes no fragment field or view.
        if (code.equals("005")) {

        }
    }
}
