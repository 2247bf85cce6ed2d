/*
 * Hosts the cloud card application flow. initViews clears the fragment back stack and shows an
 * ApplyCloudCardFragment with "cloudpay" set to true. A back press finishes the activity once the
 * back stack holds one entry or none.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.cloudpayment.ApplyCloudCardFragment;
import cn.com.raldato.mobilebank.per.log.Logger2;

public class CloudPayActivity extends BaseActivity {
  private Context context = null;

  @Override
  protected int getLayoutId() {
    return R.layout.cloud_pay_layout;
  }

  @Override
  protected void initViews()
  {
    this.context = this;
    Bundle bundle = new Bundle();
    bundle.putBoolean("cloudpay", true);

    FragmentManager fm = getSupportFragmentManager();

    FragmentTransaction ft = fm.beginTransaction();
    // Flag 1 is POP_BACK_STACK_INCLUSIVE, and with a null name it pops every entry. The pop is
    // queued, so the count checked next may still include those entries.
    fm.popBackStack(null, 1);

    if (fm.getBackStackEntryCount() > 0) {
      fm.popBackStackImmediate();
    }

    ApplyCloudCardFragment fragment = new ApplyCloudCardFragment();
    fragment.setArguments(bundle);

    // The fragment is replaced without addToBackStack, so it adds no back-stack entry of its own.
    ft.replace(R.id.index_container, fragment, "CloudCardListFragment");

    ft.commit();
  }

  @Override
  protected void initData()
  {
  }

  @Override
  protected void initListeners()
  {
  }

  @Override
  public void onBackPressed()
  {
    Logger2.info("onBackPressed", "数量:" + getSupportFragmentManager().getBackStackEntryCount());
    if (getSupportFragmentManager().getBackStackEntryCount() <= 1)
      finish();
    else
      super.onBackPressed();
  }
}
