/*
 * Opens the host activity's right drawer and fills its header for the current login type. A
 * logged-out user gets MainActivity's logged-out header. Then loginType "0" shows the
 * mobile-banking welcome with the privilege, scan and pay rows, and any other value shows the
 * direct-bank welcome with those rows hidden.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.session.UserSession;

class WealthDrawerClickListener implements View.OnClickListener {
    final WealthFragment fragment;
    WealthDrawerClickListener(WealthFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        // Both views are looked up in the activity's layout, not the fragment's, so the activity
        // must contain right_drawer and drawer_layout.
        RelativeLayout layout = (RelativeLayout) fragment.getActivity().findViewById(R.id.right_drawer);
        DrawerLayout drawerLayout = (DrawerLayout) fragment.getActivity().findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(layout);
        if (!UserSession.getInstance().isLoggedIn()) {
            ((MainActivity) fragment.activity).showLoggedOutHeader();
        }
        // TextUtils.equals treats a null loginType as not equal to "0", so null falls through to
        // the direct-bank layout.
        if (TextUtils.equals(fragment.loginType, "0")) {
            fragment.gradeView.setText("欢迎使用浦发手机银行");
            fragment.privilegeLayout.setVisibility(View.VISIBLE);
            fragment.scanLayout.setVisibility(View.VISIBLE);
            fragment.payLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.gradeView.setText("欢迎使用浦发直销银行");
            fragment.privilegeLayout.setVisibility(View.GONE);
            fragment.scanLayout.setVisibility(View.GONE);
            fragment.payLayout.setVisibility(View.GONE);
        }
    }
}
