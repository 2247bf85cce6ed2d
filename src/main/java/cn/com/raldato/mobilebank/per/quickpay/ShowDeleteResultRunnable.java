/*
 * Posted by DeleteAccountRunnable when the server replied but isSuccess was false; it shows the
 * reply's own message from accountHolder.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.widget.Toast;

class ShowDeleteResultRunnable
  implements Runnable
{
  final DeleteAccountRunnable owner;

  ShowDeleteResultRunnable(DeleteAccountRunnable owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    Toast.makeText(this.owner.owner.fragment.activity, this.owner.owner.fragment.accountHolder.getMessage(), Toast.LENGTH_LONG).show();
  }
}
