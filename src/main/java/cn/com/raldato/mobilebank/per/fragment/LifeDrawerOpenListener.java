/*
 * Opens the right drawer of the host activity from LifeFragment. For a user who is not logged in,
 * it also switches MainActivity to its logged-out header.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.session.UserSession;

class LifeDrawerOpenListener implements View.OnClickListener {
    final LifeFragment fragment;
    LifeDrawerOpenListener(LifeFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        RelativeLayout relativeLayout = (RelativeLayout)fragment.getActivity().findViewById(R.id.right_drawer);
        ((DrawerLayout)fragment.getActivity().findViewById(R.id.drawer_layout)).openDrawer(relativeLayout);
        // Here the cast uses fragment.context, which must therefore be a MainActivity whenever the
        // user is logged out.
        if (!UserSession.getInstance().isLoggedIn())
            ((MainActivity)fragment.context).showLoggedOutHeader();
    }
}
