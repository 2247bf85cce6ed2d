/*
 * Turns CreditCardListCallback's result codes into UI changes on the CreditCardListFragment. Codes
 * 4, 7 and 1002 fill the list view from cardList and attach a next-button listener. Code 1122
 * updates the selected row, and code 1 shows a toast. The three list codes differ only in whether
 * buildCardList runs first and which of the three bind listeners is attached.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CreditCardListHandler extends Handler {

    final CreditCardListFragment fragment ;
    CreditCardListHandler(CreditCardListFragment fragment){
        this.fragment = fragment ;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        // message stays empty unless the data carries a "message" string, and only code 1 uses it.
        String message = "";
        if(data!=null){
            message = data.getString("message");
            data.getString("msg");
        }
        switch (msg.what) {
            case 1122:
                // Without a "currentPos" key, the current selection is left unchanged.
                if(data!=null&&data.containsKey("currentPos")){
                    fragment.selectedIndex = data.getInt("currentPos");
                }
                break;
            case 4:
                fragment.loadCommonCards();
                // With no cards, neither the adapter nor the next-button listener is replaced, so
                // the earlier ones stay in place.
                if (fragment.cardList.size() > 0) {
                    fragment.adapter = fragment.new CreditCardAdapter(
                            fragment.activity, fragment.cardList);
                    fragment.listView.setAdapter(fragment.adapter);
                    // 用户选择银行卡，进入申请
                    fragment.nextButton.setOnClickListener(new CreditCardBindRetryListener(this));
                }
                break;
            case 7:
                fragment.loadCommonCards();
                if (fragment.cardList.size() > 0) {
                    fragment.adapter = fragment.new CreditCardAdapter(
                            fragment.activity, fragment.cardList);
                    fragment.listView.setAdapter(fragment.adapter);
                    // 用户选择银行卡，进入申请
                    fragment.nextButton.setOnClickListener(new CreditCardBindConfirmListener(this));
                }
                break;
            case 1:
                Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show();
                break;
            case 1002:
                // Only code 1002 calls buildCardList, and only when items holds entries; codes 4
                // and 7 go straight to loadCommonCards.
                if((fragment.items!=null) && (fragment.items.size() > 0)){
                    fragment.buildCardList();
                }
                fragment.loadCommonCards();
                if (fragment.cardList.size() > 0) {
                    fragment.adapter = fragment.new CreditCardAdapter(
                            fragment.activity, fragment.cardList);
                    fragment.listView.setAdapter(fragment.adapter);
                    // 用户选择银行卡，进入申请
                    fragment.nextButton.setOnClickListener(new CreditCardBindClickListener(this));
                }
                break;

            default:
                break;
        }
    }
}
