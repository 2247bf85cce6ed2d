/*
 * Rebuilds the page's title bar from a JSON description: it replaces the container's content with
 * a newly inflated title view, sets the title, then configures the left button, right button and
 * background in that order. Known function names map to native handlers or icons, and others run
 * as JavaScript. Any JSON error stops the remaining steps and is only printed.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.callback.JsClickListener;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

class UpdateTitleBarTask implements Runnable {
    final SysClientJsImpl client;
    final JSONObject json;

    UpdateTitleBarTask(SysClientJsImpl client, JSONObject json) {
        this.client = client;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // Visibility follows the client's titleBarShown flag, not the JSON, and the bar is
            // rebuilt even when hidden.
            if (client.titleBarShown)
                client.containerLayout.setVisibility(View.VISIBLE);
            else
                client.containerLayout.setVisibility(View.GONE);

            // Removing the old views first leaves exactly one title bar in the container, and the
            // client's titleBar field points to the new one.
            client.containerLayout.removeAllViewsInLayout();
            client.titleBar = new TitleBarView(new WeakReference<>(client.activity));
            client.containerLayout.addView(client.titleBar.inflateTitle());
            // A missing title throws here, leaving the freshly added bar with no buttons or
            // background configured.
            client.titleBar.setTitle(json.getString("title"));

            if (json.has("leftButton")) {
                JSONObject leftButton = json.getJSONObject("leftButton");
                // If exist is false, or leftButton is absent, the left button is cleared with
                // nulls.
                boolean leftButIsExit = leftButton.getBoolean("exist");

                if (leftButIsExit) {
                    JSONObject leftButtonJson = json.getJSONObject("leftButton");

                    // goToCoHome() pops a fragment, gotoHome() pops or finishes by activity type,
                    // gotoMenu() and registerBack() finish, goCoMenu() and androidJson() use their
                    // own listeners; any other func runs as script. The first four use the back
                    // drawable, the rest spdb_title_back_img.
                    if ("goToCoHome()".equals(leftButtonJson.getString("func"))) {
                        client.titleBar.setLeftButtonAction(new PopBackStackClickListener(this));
                        client.titleBar.setBackgroundResource(R.drawable.back);
                    } else if ("gotoHome()".equals(leftButtonJson.getString("func"))) {
                        client.titleBar.setLeftButtonAction(new BackOrFinishClickListener(this));
                        client.titleBar.setBackgroundResource(R.drawable.back);
                    } else if ("gotoMenu()".equals(leftButtonJson.getString("func"))) {
                        client.titleBar.setLeftButtonAction(new FinishActivityClickListener(this));
                        client.titleBar.setBackgroundResource(R.drawable.back);
                    } else if ("registerBack()".equals(leftButtonJson.getString("func"))) {
                        client.titleBar.setLeftButtonAction(new CloseActivityClickListener(this));
                        client.titleBar.setBackgroundResource(R.drawable.back);
                    } else if ("goCoMenu()".equals(leftButtonJson.getString("func"))) {
                        client.titleBar.setLeftButtonAction(new ToMainClickListener(this));
                        client.titleBar.setBackgroundResource(R.drawable.spdb_title_back_img);
                    } else if ("androidJson()".equals(leftButtonJson.getString("func"))) {
                        client.titleBar.setLeftButtonAction(new OtherPageClickListener(this));
                        client.titleBar.setBackgroundResource(R.drawable.spdb_title_back_img);
                    } else {
                        client.titleBar.setLeftButtonAction(new JsClickListener(
                                client.webView, client.activity, leftButtonJson.getString("func")));
                        client.titleBar.setBackgroundResource(R.drawable.spdb_title_back_img);
                    }

                    // The three listed names show the back icon with an empty label; any other
                    // name is shown as text beside the icon.
                    if (leftButtonJson.getString("name").equals("返回") ||
                            leftButtonJson.getString("name").equals("移动银行") ||
                            leftButtonJson.getString("name").equals("移动办公室")) {
                        client.titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
                    } else {
                        client.titleBar.setLeftButton(R.drawable.spdb_title_back_img, leftButtonJson.getString("name"));
                    }
                } else {
                    client.titleBar.setLeftButton(null, null);
                }
            } else {
                client.titleBar.setLeftButton(null, null);
            }
            if (json.has("rightButton")) {
                // The same exist rule applies: false or a missing rightButton clears the right
                // button.
                if (json.getJSONObject("rightButton").getBoolean("exist")) {

                    JSONObject rightJson = json.getJSONObject("rightButton");
                    String name = rightJson.getString("name");
                    // CEHUA replaces the client's titleBar with the one from wealthListener
                    // without configuring a right button, so the background step below styles that
                    // bar instead; with no listener the right button is left as inflated.
                    if (TextUtils.equals(name, "CEHUA")) {
                        if (client.wealthListener != null)
                            client.titleBar = client.wealthListener.getTitleBar();
                    }
                    else if (TextUtils.equals(name, "otherWayZZHK()")) {
                        // These three names give icon-only buttons using the add, add_register and
                        // add_counter drawables, still running func as script; any other name
                        // becomes a text button, and every branch hides the red dot.
                        client.titleBar.setRightAction(new JsClickListener(client.webView,
                                client.activity, rightJson.getString("func")));
                        client.titleBar.setRightButton(R.drawable.add, "");
                        client.titleBar.setRedDotGone();
                    } else if (TextUtils.equals(name, "toRegisterBook()")) {
                        client.titleBar.setRightAction(new JsClickListener(client.webView,
                                client.activity, rightJson.getString("func")));
                        client.titleBar.setRightButton(R.drawable.add_register, "");
                        client.titleBar.setRedDotGone();
                    } else if (TextUtils.equals(name, "cgjrCalculator()")) {
                        client.titleBar.setRightAction(new JsClickListener(client.webView,
                                client.activity, rightJson.getString("func")));
                        client.titleBar.setRightButton(R.drawable.add_counter, "");
                        client.titleBar.setRedDotGone();
                    } else {
                        client.titleBar.setRightAction(new JsClickListener(client.webView,
                                client.activity, rightJson.getString("func")));
                        client.titleBar.setRightButton(null, name);
                        client.titleBar.setRedDotGone();
                    }
                } else {
                    client.titleBar.setRightButton(null, null);
                }
            } else {
                client.titleBar.setRightButton(null, null);
            }
            if(json.has("backGround")){
                // backGround "2" selects the alternate background with a white title and white
                // back icon, and any other value the standard colour, black title and normal icon;
                // both reset the left button's label to empty, overriding any name set above.
                if (TextUtils.equals("2", json.getString("backGround"))) {
                    client.titleBar.setTitleBg(R.drawable.spdb_bank_remittance_title_bg2);
                    client.titleBar.setTitle(json.getString("title"), Color.WHITE);
                    client.titleBar.setLeftButton(R.drawable.spdb_title_back_img_white, "");
                }else {
                    client.titleBar.setTitleBg(R.color.title_bar_bg);
                    client.titleBar.setTitle(json.getString("title"), Color.BLACK);
                    client.titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
                }
            }else{
                // Without backGround only the background colour changes, so the left label and
                // title colour keep their values from above.
                client.titleBar.setTitleBg(R.color.title_bar_bg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
