/*
 * Handles a chat reply that carries history or a robot answer. If resCode is not "0000", "9991"
 * asks for login and any other code shows the server message. On success, the "message" field is
 * itself a JSON string. Unless "from" is "1", its "list" entries become question and answer
 * LocalMsg items that are appended to localMessages and shown. When "from" is "1", the nested
 * "rebotContext" string supplies the related questions, standard question and response for
 * showRobotAnswer. A network failure shows a long toast.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.online.LocalMsg;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HistoryCallback extends ResponseCallback<String> {
    final OnlineCustomerServiceActivity activity;

    HistoryCallback(OnlineCustomerServiceActivity activity, Class<String> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        try {
            // When the robot context lacks the matching keys, relatedQuestions stays null and the
            // two strings stay empty, and they are passed to showRobotAnswer that way.
            JSONArray relatedQuestions = null;
            JSONObject jsonObject = new JSONObject(str);
            String standardQuestion = "";
            String responseMessage = "";
            if (jsonObject != null) {
                if (!jsonObject.has("resCode") || !TextUtils.equals(jsonObject.getString("resCode"), "0000")) {
                    if (jsonObject.has("resCode") && TextUtils.equals(jsonObject.getString("resCode"), "9991")) {
                        this.activity.showLoginDialog();
                    } else {
                        this.activity.showWelcome(jsonObject.getString("message"));
                    }
                } else {
                    JSONObject messageObject;
                    if (jsonObject.has("message")) {
                        // The value arrives as a string holding JSON, so it is parsed a second
                        // time; invalid JSON here throws and is printed below.
                        messageObject = new JSONObject(jsonObject.getString("message"));
                    } else {
                        messageObject = null;
                    }
                    if (messageObject != null) {
                        if (!jsonObject.has("from") || !TextUtils.equals(jsonObject.getString("from"), "1")) {
                            // The list path runs only when messageObject has a "list" key, and
                            // the array itself is read from messageObject.
                            if (messageObject.has("list")) {
                                JSONArray jsonArray = messageObject.getJSONArray("list");
                                ArrayList<LocalMsg> arrayList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each list item yields a LocalMsg even if it has neither key;
                                    // in that case neither setter is called.
                                    LocalMsg localMsg = new LocalMsg();
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    if (item.has("answer")) {
                                        localMsg.setAnswer(item.getString("answer"));
                                    }
                                    if (item.has("question")) {
                                        localMsg.setQuestion(item.getString("question"));
                                    }
                                    arrayList.add(localMsg);
                                }
                                // The same batch is appended to the activity's store and passed to
                                // showReceiverList, so both see it in server order.
                                this.activity.localMessages.addAll(arrayList);
                                this.activity.showReceiverList(arrayList);
                            }
                        } else {
                            String from = jsonObject.getString("from");
                            JSONObject robotContext;
                            if (messageObject.has("rebotContext")) {
                                robotContext = new JSONObject(messageObject.getString("rebotContext"));
                            } else {
                                robotContext = null;
                            }
                            if (robotContext != null) {
                                if (robotContext.has("relativeQList")) {
                                    relatedQuestions = robotContext.getJSONArray("relativeQList");
                                }
                                if (robotContext.has("standardQustion")) {
                                    standardQuestion = robotContext.getString("standardQustion");
                                }
                                if (robotContext.has("responseMessage")) {
                                    responseMessage = robotContext.getString("responseMessage");
                                }
                                // This is reached only when rebotContext is present, and the from
                                // value passed here is always "1".
                                this.activity.showRobotAnswer(relatedQuestions, standardQuestion, responseMessage, from);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        ToastUtil.showLong(this.activity, "网络异常，请检查网络后重新再试。");
    }
}
