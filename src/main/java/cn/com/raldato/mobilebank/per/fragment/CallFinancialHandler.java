/*
 * Turns numeric message codes posted to this handler into user feedback for the
 * call-a-financial-manager flow, using the manager's context for toasts and its dialog helpers.
 * Codes 1, 2 and 3 show error toasts and 8 a pending-order toast; 6 re-queries order info by the
 * first order's process-instance id; 7 shows the default call dialog; 1010 picks a dialog from the
 * message's data bundle or the first order's status. Codes not listed do nothing.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class CallFinancialHandler extends Handler {

	CallFinancialHandler(CallFinancialManager callFinancialManager) {

		this.callFinancialManager = callFinancialManager;
	}
	
	public void handleMessage(Message message) {

		if (message.what == 3) {
			
			Toast.makeText(callFinancialManager.context, "加载失败", Toast.LENGTH_LONG).show();
		} else if (message.what == 3) {
			
			Toast.makeText(callFinancialManager.context, "数据加载失败,远程服务器回复数据错误!", Toast.LENGTH_LONG).show();
		} else if (message.what == 2) {
			
			Toast.makeText(callFinancialManager.context, "系统通信协议异常", Toast.LENGTH_LONG).show();
		} else if (message.what == 1) {
			
			Toast.makeText(callFinancialManager.context, "数据解析失败", Toast.LENGTH_LONG).show();
		} else if (message.what == 6) {
			
			// Requires orderList to hold at least one order, since get(0) throws on an empty list.
			String pcsinstnceid = callFinancialManager.orderList.get(0).getPcsInstncId();
			callFinancialManager.queryOrderInfo(pcsinstnceid);
		} else if (message.what == 1010) {

			// Missing bundle values become empty strings, so equals never sees null and an absent
			// "mgrName" leaves the name blank in the dialog text.
			String getReminder = ((message.getData().getString("mgrflag") == null) ? "" : message.getData().getString("mgrflag"));
			String getMobile = ((message.getData().getString("mgsphone") == null) ? "" : message.getData().getString("mgsphone"));
			String getMngrName = ((message.getData().getString("mgrName") == null) ? "" : message.getData().getString("mgrName"));
			
			// A "mgrflag" of "1" uses the bundle's manager name and phone and ignores the order
			// status; any other value, including a missing one, falls through to the first order's
			// STATUS.
			if (getReminder.equals("1")) {

				callFinancialManager.showDialog((new StringBuilder("尊敬的客户，您的专属理财经理")).append(getMngrName).append("将尽快为您服务，联系电话").append(getMobile).append(",您也可随时联系").toString());

			} else {

				String status = callFinancialManager.orderList.get(0).getSTATUS();

				// TextUtils.equals accepts a null status, so status "0" or "5" shows the waiting
				// message, "1" shows the accepting manager's name and phone, and null or any other
				// value shows the default call dialog.
				if (TextUtils.equals(status, "0") || TextUtils.equals(status, "5")) {
					

					callFinancialManager.showDialog("您已呼叫理财经理，请耐心等待，理财经理接单后会主动与您联系");

				} else if (status != null && status.equals("1")) {
					

					// A null name or phone becomes an empty string before it is appended.
					String mngrname = callFinancialManager.orderList.get(0).getMGRNAME() == null ? "" : callFinancialManager.orderList.get(0).getMGRNAME();
					String mngrtel = callFinancialManager.orderList.get(0).getMGRTEL() == null ? "" : callFinancialManager.orderList.get(0).getMGRTEL();

					callFinancialManager.showDialog((new StringBuilder("尊敬的客户，")).append(mngrname).append("理财经理已接单为您服务，电话").append(mngrtel).toString());

				} else {
					
					callFinancialManager.showDefaultCallDialog();
				}
			}

		} else if(message.what == 8){

			Toast.makeText(callFinancialManager.context, "已有待处理订单", Toast.LENGTH_LONG).show();
		} else if(message.what == 7){

			callFinancialManager.showDefaultCallDialog();
		}
	}
	
	final CallFinancialManager callFinancialManager;
}
