/*
 * Lists ways to reach the bank. The title's left button closes the screen, and the customer
 * service, SMS and WeChat bank layouts start a phone call, an SMS composer or an in-app web view.
 * Views are found in initViews and their click listeners are attached in initData, so initData
 * depends on initViews having run first.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;

public class ConnectBankActivity extends BaseActivity
  implements android.view.View.OnClickListener
{
  private Button backButton;
  private Context context = null;
  private LinearLayout serviceLayout;
  private LinearLayout onelineLayout;
  private LinearLayout weixinLayout;
  private LinearLayout smsLayout;

  @Override
  protected int getLayoutId()
  {
    return R.layout.connect_bank_layout;
  }

  @Override
  protected void initViews() {
    this.context = this;
    this.backButton = ((Button)findViewById(R.id.title_left_button));

    this.backButton.setOnClickListener(new ConnectBankCloseListener(this));

    this.serviceLayout = ((LinearLayout)findViewById(R.id.customer_service));
    this.onelineLayout = ((LinearLayout)findViewById(R.id.oneline_smart));
    this.weixinLayout = ((LinearLayout)findViewById(R.id.weixin_bank));
    this.smsLayout = ((LinearLayout)findViewById(R.id.short_message_bank));
  }

  @Override
  protected void initData()
  {
    this.serviceLayout.setOnClickListener(this);
    this.onelineLayout.setOnClickListener(this);
    this.weixinLayout.setOnClickListener(this);
    this.smsLayout.setOnClickListener(this);
  }

  @Override
  protected void initListeners()
  {
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId()) {
    case R.id.customer_service:
      // ACTION_CALL places the call directly rather than opening the dialer, and the platform
      // allows that only with the CALL_PHONE permission.
      Intent callIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:5550100"));
      startActivity(callIntent);
      break;
    case R.id.short_message_bank:
      Uri uri = Uri.parse("smsto:5550100");
      Intent it = new Intent("android.intent.action.SENDTO", uri);
      // "sms_body" pre-fills the message text in the composer.
      it.putExtra("sms_body", "你好，示例银行新版客户端！");
      startActivity(it);
      break;
    case R.id.weixin_bank:
      // The "@APPVERSION" placeholder in the configured URL is replaced with the app version
      // before loading.
      String url = UrlConfig.getSecureUrl("SHARE_WECHAT").replace("@APPVERSION", AppConfig.APP_VERSION);
      openWebPage("微信银行", url);
    }
  }

  public void openWebPage(String title, String url)
  {
    // ComWebviewActivity loads a page only when "url" is present, so it is set here. That activity
    // reads "url" and "title", and "indexweb" is passed along with them.
    Intent intentComWeb = new Intent(this.context, ComWebviewActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    bundle.putString("title", title);
    bundle.putString("indexweb", "true");
    intentComWeb.putExtras(bundle);
    this.context.startActivity(intentComWeb);
  }
}
