/*
 * Response callback for the credit card list request. It stores the returned loop result on the
 * CreditCardListFragment and reports the outcome to the fragment's handler as a message code: 1002
 * for a non-empty list, 4 for an empty list or failure code 000063, and 7 for any other failure.
 * Every path also dismisses the loading dialog.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.FCardListBean;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class CreditCardListCallback extends ResponseCallback<FCardListBean> {

    final CreditCardListFragment fragment ;
    Message message = new Message() ;
    Bundle bundle  = new Bundle() ;
    int resultCode = 0 ;
    CreditCardListCallback(CreditCardListFragment fragment,Class clazz){
        super(clazz) ;
        this.fragment = fragment ;
    }

    @Override
    public void onSuccess(FCardListBean responseBean) {
        // items is assigned before the check, so an empty or null result still replaces any
        // earlier list.
        fragment.items = responseBean.getLoopResult();
        if (fragment.items != null && fragment.items.size() > 0) {
            // Only a non-empty response is handed to the static FCardListBean.setFcardlistbean.
            FCardListBean.setFcardlistbean(responseBean);
            resultCode = 1002 ;
        } else {
            resultCode = 4 ;
        }
        message.what = resultCode;
        fragment.handler.sendMessage(message);
        MBApplication.instance.dismissLoadingDialog(fragment.context);
    }



    @Override
    public void onFailure(String code, String msg) {
        // Code 000063 is treated like an empty list and produces no toast; every other code first
        // shows the server message as a long toast.
        if(TextUtils.equals(code,"000063")){
            bundle.putString("msg", msg);
            resultCode = 4 ;
            message.what = resultCode;
            fragment.handler.sendMessage(message);
        }else{
            ToastUtil.showLong(fragment.context, msg);
            bundle.putString("msg", msg);
            resultCode = 7 ;
            message.what = resultCode;
            fragment.handler.sendMessage(message);
        }
        MBApplication.instance.dismissLoadingDialog(fragment.context);
    }
}
