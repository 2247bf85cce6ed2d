/*
 * Click listener that closes the contacts screen by finishing its activity on tap.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class ContactsCloseListener implements View.OnClickListener {

    final ContactsActivity activity;

    ContactsCloseListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
