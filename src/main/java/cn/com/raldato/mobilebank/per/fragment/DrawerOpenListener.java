/*
 * Opens the right-hand drawer of the host activity from the index page. It then adapts the
 * drawer's contents to the session state and to the stored login type.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class DrawerOpenListener implements View.OnClickListener {
    final IndexFragmentNew fragment;
    DrawerOpenListener(IndexFragmentNew fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        RelativeLayout relativeLayout = (RelativeLayout)fragment.getActivity().findViewById(R.id.right_drawer);
        ((DrawerLayout)fragment.getActivity().findViewById(R.id.drawer_layout)).openDrawer(relativeLayout);
        // Logged-out users get MainActivity's logged-out header; the cast requires
        // fragment.activity to be a MainActivity.
        if (!UserSession.getInstance().isLoggedIn())
            ((MainActivity)fragment.activity).showLoggedOutHeader();
        // A missing loginType counts as "0", which shows the privilege, scan and mobile-pay rows
        // with the first welcome text. Any other value hides all three rows and uses the second
        // text.
        if (PreferenceHelper.getStringOrDefault("loginType", "0").equals("0")) {
            fragment.slideGrade.setText("欢迎使用示例手机银行");
            fragment.myPrivilegeLayout.setVisibility(View.VISIBLE);
            fragment.scanLayout.setVisibility(View.VISIBLE);
            fragment.mobilePayLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.slideGrade.setText("欢迎使用示例直销银行");
            fragment.myPrivilegeLayout.setVisibility(View.GONE);
            fragment.scanLayout.setVisibility(View.GONE);
            fragment.mobilePayLayout.setVisibility(View.GONE);
        }
    }
}
