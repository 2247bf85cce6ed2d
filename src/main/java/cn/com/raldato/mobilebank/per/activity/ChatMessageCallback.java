/*
 * Handles a message-poll reply from the chat server. Result codes are checked first: "9992" marks
 * the agent disconnected and stops both the posted poll runnable and the poll timer, and "9991"
 * stops the runnable and asks for login. A message equal to "<M><CLOSE>" ends the chat with "1".
 * Any other message that is not the text "null" is split on "<M>", and each segment is dispatched
 * by the first control tag it contains.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

import org.json.JSONObject;

class ChatMessageCallback extends ResponseCallback<String> {
    final OnlineCustomerServiceActivity activity;

    ChatMessageCallback(OnlineCustomerServiceActivity activity, Class<String> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        String fromId;
        Logger2.error("TAG", "消息提示：" + str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.has("fromId")) {
                fromId = jsonObject.getString("fromId");
            } else {
                // An empty fromId still prefixes the lines shown below, so those lines start with
                // ":".
                fromId = "";
            }
            if (jsonObject.has("resCode") && TextUtils.equals(jsonObject.getString("resCode"), "9992")) {
                this.activity.isAgentConnected = false;
                if (this.activity.uiHandler != null) {
                    this.activity.uiHandler.removeCallbacks(this.activity.pollRunnable);
                }
                if (this.activity.pollTimer != null) {
                    this.activity.pollTimer.cancel();
                    this.activity.pollTimer.purge();
                    this.activity.pollTimer = null;
                }
            } else if (jsonObject.has("resCode") && TextUtils.equals(jsonObject.getString("resCode"), "9991")) {
                if (this.activity.uiHandler != null) {
                    this.activity.uiHandler.removeCallbacks(this.activity.pollRunnable);
                }
                this.activity.showLoginDialog();
            } else if (jsonObject.has("message") && TextUtils.equals(jsonObject.getString("message"), "<M><CLOSE>")) {
                if (this.activity.uiHandler != null) {
                    this.activity.uiHandler.removeCallbacks(this.activity.pollRunnable);
                }
                this.activity.endChat("1");
                if (this.activity.pollTimer != null) {
                    this.activity.pollTimer.cancel();
                    this.activity.pollTimer.purge();
                    this.activity.pollTimer = null;
                }
            } else if (jsonObject.has("message") && jsonObject.getString("message") != null
                    && !TextUtils.equals(jsonObject.getString("message").trim(), "null")) {
                String message = jsonObject.getString("message");
                if (message != null) {
                    try {
                        // the message holds "<M>"-separated segments, each possibly carrying a control tag
                        String[] msgArray = message.split("<M>");
                        int i = 0;
                        while (i < msgArray.length) {
                            String segment = msgArray[i];
                            // A segment holding several tags is handled only by the first check
                            // that matches, so reordering these branches changes what is shown.
                            if (segment.contains("<PASS_EVENTID>")) {
                                // Splitting on double quotes leaves each quoted value at an odd
                                // index, so parts[3] is the second quoted value and parts[7] the
                                // fourth. With fewer than two quoted values, parts[3] throws and
                                // the catch below stops the loop.
                                String[] parts = segment.split("\"");

                                String detail = "";
                                if (parts.length >= 8)
                                    detail = parts[7];
                                this.activity.showImageMessage(parts[3], detail, "0");
                                i++;
                            } else if (segment.contains("<SCREENSHOTS>")) {
                                // The text between the first and second ">" becomes the image
                                // reference: "<SCREENSHOTS>pic01" splits into "<SCREENSHOTS" and
                                // "pic01", giving "pic01". The "1" flag sets it apart from the
                                // event image above, which passes "0".
                                this.activity.showImageMessage(segment.split(">")[1], "", "1");
                                i++;
                            } else if (segment.contains("<ACK_RESPONSE>")) {
                                // Acknowledgement segments produce no output.
                                i++;
                            } else if (segment.contains("<ACCEPT>")) {
                                // The tag is replaced by a fixed label, and only the text before
                                // the first "#" is announced. A segment without "#" yields one
                                // part and is skipped silently.
                                String accepted = segment.replaceAll("<ACCEPT>", "客服").replaceAll("<M>", "");
                                String[] parts = accepted.split("#");
                                if (!(parts == null || parts.length <= 1)) {
                                    this.activity.showWelcome(parts[0] + "已加入会话！");
                                    i++;
                                } else {
                                    i++;
                                }
                            } else if (segment.contains("<SYS>")) {
                                this.activity.showWelcome(fromId + ":" + segment.replaceAll("<SYS>", "").replaceAll("<M>", " "));
                                i++;
                            } else if (segment.contains("<CLOSE>")) {
                                this.activity.endChat("0");
                                i++;
                            } else if (segment.contains("<TRANSCHAT>")) {
                                // A segment such as "<TRANSCHAT>,8001,42" sets customerId to
                                // "8001" and chatId to "42", so a later "<TRANS>" segment stores
                                // 42. Fewer than three comma parts throws and ends the loop.
                                String[] parts = segment.split(",");
                                this.activity.showWelcome("正在转接对话给坐席" + parts[1]);
                                this.activity.customerId = parts[1];
                                this.activity.chatId = parts[2];
                                i++;
                            } else if (segment.contains("<TRANS>")) {
                                Logger2.error("TAG", "CHAT_ID-->" + this.activity.chatId + "--->" + this.activity.customerId);
                                // The chat id set by an earlier transfer segment is stored through
                                // setPendingUrl, just as when the queue first connects.
                                MBApplication.getInstance().setPendingUrl(this.activity.chatId);
                                this.activity.showWelcome("对话转接完成");
                                i++;
                            } else if (TextUtils.isEmpty(segment.trim())) {
                                i++;
                            } else {
                                this.activity.showWelcome(fromId + ":" + segment);
                                i++;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
    }
}
