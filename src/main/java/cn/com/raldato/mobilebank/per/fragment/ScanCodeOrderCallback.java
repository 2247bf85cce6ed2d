/*
 * Handles the order query response after a scan, and each outcome first dismisses the loading
 * dialog. A respCode of "00" opens PayDetailActivity with the order. Every other outcome, except a
 * session timeout, shows a toast and finishes the activity.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.activity.PayDetailActivity;
import cn.com.raldato.mobilebank.per.entitiy.pay.UPOrderQueryVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class ScanCodeOrderCallback extends ResponseCallback<UPOrderQueryVo> {

    final ScanCodeFragment scanCodeFragment;
    
    ScanCodeOrderCallback(ScanCodeFragment fragment, Class clazz) {
        super(clazz);
        this.scanCodeFragment = fragment;
    }

    @Override
    public void onFailure(String code, String msg) {
        scanCodeFragment.loadingDialog.dismiss();
        // Failure code "005" shows the session timeout dialog instead, and the activity stays
        // open.
        if (TextUtils.equals(code, "005")) {
            scanCodeFragment.showSessionTimeoutDialog();
        } else {
            ToastUtil.showSingleToast(scanCodeFragment.getContext(), msg);
            scanCodeFragment.getActivity().finish();
        }
    }

    @Override
    public void onSuccess(UPOrderQueryVo vo) {
        scanCodeFragment.loadingDialog.dismiss();
        if (vo != null) {
            if ("00".equals(vo.getRespCode())) {
                Intent intent = new Intent(scanCodeFragment.activity, PayDetailActivity.class);
                // The whole UPOrderQueryVo travels as the OrderDetail extra.
                intent.putExtra("OrderDetail", vo);
                scanCodeFragment.startActivity(intent);
                scanCodeFragment.activity.finish();
            } else {
                ToastUtil.showSingleToast(scanCodeFragment.getActivity(), vo.getRespMsg());
                scanCodeFragment.getActivity().finish();
            }
        } else {
            // A null result counts as a parse failure.
            ToastUtil.showSingleToast(scanCodeFragment.getActivity(), "解析失败，请重新扫描");
            scanCodeFragment.getActivity().finish();
        }
    }
}
