/*
 * Dispatches on msg.what for the call-manager result screen: 1001 submits the request, 1002 fills
 * resultText from the message bundle, 1003 shows the cancel success dialog, and 7 shows a short
 * failure toast. Any other code is ignored.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CallManagerResultHandler extends Handler {

    final CallManagerResultActivity activity;

    CallManagerResultHandler(CallManagerResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            activity.requestSubmitTask();
        } else if (msg.what == 1002) {
            // Missing bundle strings become empty strings, so the text is never built with null,
            // and a missing mgrflag falls to the else branch.
            String MGRFlag = msg.getData().getString("mgrflag") == null ? ""
                    : msg.getData().getString("mgrflag");
            String MGRPhone = msg.getData().getString("mgsphone") == null ? ""
                    : msg.getData().getString("mgsphone");
            String broadNum = msg.getData().getString("broadcastNum") == null ? ""
                    : msg.getData().getString("broadcastNum");
            String MGRName = msg.getData().getString("mgrName") == null ? ""
                    : msg.getData().getString("mgrName");

            // Only the flag "1" shows the single assigned manager's name and phone; any other
            // value reports how many managers were notified.
            if (MGRFlag.equals("1")) {
                activity.resultText.setText("尊敬的客户，您的专属理财经理" + MGRName
                        + "将尽快为您服务，联系电话" + MGRPhone + ",您可以随时联系");
            } else {
                activity.resultText.setText("已通知" + broadNum+"位理财经理，无需继续等待，理财经理接单后会主动与您联系");
            }
        } else if(msg.what == 1003){
            activity.showCancelSuccessDialog();
        } else if (msg.what == 7) {
            Toast.makeText(activity.getApplicationContext(), "交易失败",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
