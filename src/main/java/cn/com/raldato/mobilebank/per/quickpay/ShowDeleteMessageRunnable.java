/*
 * Posted by DeleteAccountRunnable after a successful delete; it shows the server message from
 * accountHolder, which was checked non-null before posting.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.widget.Toast;

class ShowDeleteMessageRunnable
  implements Runnable
{
  final DeleteAccountRunnable owner;

  ShowDeleteMessageRunnable(DeleteAccountRunnable owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    Toast.makeText(this.owner.owner.fragment.activity, this.owner.owner.fragment.accountHolder.getMessage(), Toast.LENGTH_LONG).show();
  }
}
