/*
 * Pops the top entry off the hosting activity's support fragment back stack when the view is
 * clicked, which returns to the previous fragment in that stack.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;

class BackStackClickListener implements View.OnClickListener {
    final NodeFromWindowSearchListFragment fragment;

    BackStackClickListener(final NodeFromWindowSearchListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View view) {
        fragment.activity.getSupportFragmentManager().popBackStack();
    }
}
