/*
 * Posted to the UI thread by DeleteAccountRunnable when the delete request produced no parsed
 * reply; it shows a fixed failure toast.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.widget.Toast;

class ShowDeleteFailedRunnable
  implements Runnable
{
  final DeleteAccountRunnable owner;

  ShowDeleteFailedRunnable(DeleteAccountRunnable owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    Toast.makeText(this.owner.owner.fragment.activity, "删除失败！", Toast.LENGTH_LONG).show();
  }
}
