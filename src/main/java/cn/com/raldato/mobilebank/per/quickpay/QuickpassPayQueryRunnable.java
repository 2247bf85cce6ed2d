/*
 * Queries categories for one account in the background. It puts the encrypted account id into the
 * activity's search URL and loads a CategoryList. On success it appends the list to the activity's
 * results and opens the transfer page from its first category. The status (1 success, 2 no data, 3
 * failure) and any server message go to the activity's resultHandler.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;

import cn.com.raldato.mobilebank.per.util.AesCipher;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.model.CategoryList;

class QuickpassPayQueryRunnable implements Runnable {
    final QuickpassPaySelectActivity activity;
    final String accountId;

    QuickpassPayQueryRunnable(QuickpassPaySelectActivity activity, String accountId) {
        this.activity = activity;
        this.accountId = accountId;
    }

    public void run() {
        // 1 = success, 2 = no data, 3 = failure
        int status;
        Message reply = new Message();
        try {
            // Holding the activity's lock serialises use of results and request with other code
            // that synchronizes on the activity, including overlapping runs of this task.
            synchronized (this.activity) {
            // The "@id" placeholder in the search URL is replaced by the account id after
            // AesCipher encrypts it.
            String url = this.activity.buildSearchUrl().replace("@id", AesCipher.encrypt(this.accountId));
            HttpXmlLoader loader = new HttpXmlLoader(url, this.activity.createRequest());
            // results is created lazily and kept across runs, so each successful query appends one
            // more entry.
            if (this.activity.results == null) {
                this.activity.results = new ArrayList<>();
            }
            this.activity.request = (CategoryList) loader.execute();
            if (this.activity.request != null) {
                if (this.activity.request.isSuccess()) {
                    this.activity.results.add(this.activity.request);
                    if (this.activity.results == null || this.activity.results.size() <= 0) {
                        status = 1;
                    } else {
                        // Reads the entry just added. An empty category list throws here, and the
                        // run then reports status 3.
                        CategoryList.Category category = ((CategoryList) this.activity.results.get(this.activity.results.size() - 1)).getCategories().get(0);
                        String code = category.getSummary();
                        String title = category.getDetail();
                        String prompt = category.getIcon();
                        String deprNo = category.getUrl();
                        String entrance = category.getKind();
                        String icon = category.getIconUrl();
                        // Passes six category fields straight through to the transfer page, in the
                        // order openTransferPage expects them.
                        this.activity.openTransferPage(code, title, prompt, deprNo, entrance, icon);
                        status = 1;
                    }
                } else if ("无相关数据".equals(this.activity.request.getMessage().trim())) {
                    status = 2;
                } else {
                    status = 3;
                }
                Bundle data = new Bundle();
                data.putString("message", this.activity.request.getMessage());
                reply.setData(data);
            } else {
                status = 3;
            }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 3;
        }
        // A Message is sent on every path, so resultHandler always learns the outcome.
        reply.what = status;
        this.activity.resultHandler.sendMessage(reply);
    }
}
