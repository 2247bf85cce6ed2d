/*
 * Runs the add-account request off the UI thread. It builds the URL and request from the confirm
 * activity and stores the parsed response in the activity's response field. It then classifies the
 * outcome as status 1, 2 or 3 and sends that status, plus any server message, to the activity's
 * handler.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.os.Bundle;
import android.os.Message;

import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.model.SimpleResponse;

class QuickpassPayAddRequestTask implements Runnable {
    final QuickpassPayAddComfrimActivity activity;
    // 1 = success, 2 = no data, 3 = failure
    int status;
    /**
     * One Message per task instance: it is created in the constructor and sent once at the end of
     * run.
     */
    Message reply;

    QuickpassPayAddRequestTask(QuickpassPayAddComfrimActivity activity) {
        this.activity = activity;
        this.status = 0;
        this.reply = new Message();
    }

    public void run() {
        try {
            String url = this.activity.buildRequestUrl();
            HttpXmlLoader loader = new HttpXmlLoader(url, this.activity.createRequest());
            this.activity.response = (SimpleResponse) loader.execute();
            if (this.activity.response != null) {
                if (this.activity.response.isSuccess()) {
                    this.status = 1;
                } else if ("无相关数据".equals(this.activity.response.getMessage().trim())) {
                    this.status = 2;
                } else {
                    this.status = 3;
                }
                Bundle data = new Bundle();
                data.putString("message", this.activity.response.getMessage());
                this.reply.setData(data);
            } else {
                this.status = 3;
            }
        } catch (Exception e) {
            this.status = 3;
            e.printStackTrace();
        }
        // The status is set on every path, including exceptions, so the handler always gets a
        // reply.
        this.reply.what = this.status;
        this.activity.handler.sendMessage(this.reply);
    }
}
