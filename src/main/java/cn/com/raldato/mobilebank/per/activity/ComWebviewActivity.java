/*
 * Shows a web page inside a WebFragment. initListeners reads the "url" and "title" extras. Only
 * when "url" is present does it replace the container with a fragment carrying both, plus "comweb"
 * set to "true".
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.fragment.WebFragment;

public class ComWebviewActivity extends BaseActivity {
  private String title = "";
  private String url = "";
  private WebFragment webFragment = null;
  private Context context = null;

  @Override
  protected int getLayoutId()
  {
    return R.layout.spdb_comwebview_layout;
  }

  @Override
  protected void initViews()
  {
    this.context = this;
  }

  @Override
  protected void initData()
  {
  }

  @Override
  protected void initListeners()
  {
    Bundle extra = getIntent().getExtras();
    if ((extra != null) && (extra.containsKey("url"))) {
      // "title" may be absent; getString then returns null and the fragment receives a null title.
      this.title = extra.getString("title");
      this.url = extra.getString("url");
      showWebFragment();
    }
  }

  public void showWebFragment() {
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    this.webFragment = new WebFragment();
    Bundle data = new Bundle();
    data.putString("title", this.title);
    data.putString("url", this.url);
    data.putString("comweb", "true");
    this.webFragment.setArguments(data);

    // The fragment is tagged with AppConfig.WEB_FRAGMENT_TAG and not added to the back stack, so
    // each call swaps in a new fragment instead of stacking one.
    ft.replace(R.id.webview_container, this.webFragment, AppConfig.WEB_FRAGMENT_TAG);

    ft.commit();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean rslt;
    // Back always closes the activity, and the event is consumed here rather than passed on.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      rslt = true;
    } else {
      rslt = super.onKeyDown(keyCode, event);
    }
    return rslt;
  }
}
