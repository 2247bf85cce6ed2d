/*
 * Reads a JSON string with the keys "data" and "callback", encrypts the data with DesCbcCipher and
 * calls the named JavaScript function in the owner's web view, passing the result as one
 * single-quoted string. Null input does nothing. A missing key or a cipher failure jumps to the
 * catch, so the callback is not called.
 */
package cn.com.raldato.mobilebank.per.plugin;

import org.json.JSONObject;

import cn.com.raldato.mobilebank.per.util.DesCbcCipher;

class DecodeDataCallbackTask implements Runnable {
    DecodeDataCallbackTask(SysClientJsImpl owner, String data) {
        super();
        this.owner = owner;
        this.data = data;
    }

    public void run() {
        if (data != null)
            try {
                JSONObject jsonObject = new JSONObject(data);
                DesCbcCipher desCbcCipher = new DesCbcCipher();
                String desData = "";
                String datas = jsonObject.getString("data");
                // Comma-separated values are encrypted one by one and joined again
                if (datas.indexOf(",") != -1) {
                    // split drops trailing empty strings, so "a,b," yields two parts and the
                    // result is enc(a),enc(b) with no trailing comma.
                    String vector[] = datas.split(",");
                    for (int index = 0; index < vector.length; index++) {
                        desData = desData + desCbcCipher.encrypt(vector[index]);
                        if (index != vector.length - 1)
                            desData = desData + ",";
                    }
                } else {
                    desData = desCbcCipher.encrypt(datas);
                }
                String callbackString = jsonObject.getString("callback");
                owner.webView.loadUrl((new StringBuilder()).append("javascript:").append(callbackString).append("('").append(desData).append("')").toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    final SysClientJsImpl owner;
    final String data;
}
