/*
 * Opens the hosting activity's right-hand drawer on click and prepares its contents. If no user
 * session is logged in, it switches MainActivity to its logged-out header. It then shows or hides
 * three of the fragment's menu layouts according to the stored loginType.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class BankDrawerClickListener implements View.OnClickListener {
    final BankFragment fragment;

    BankDrawerClickListener(BankFragment _ref) {
        fragment = _ref;
    }

    @Override
    public void onClick(View view) {
        // The drawer and its layout are looked up through getActivity() on every click, so the
        // fragment must be attached when the click arrives.
        RelativeLayout mRightDrawer = (RelativeLayout) fragment.getActivity().findViewById(R.id.right_drawer);
        DrawerLayout mDrawer = (DrawerLayout) fragment.getActivity()
                .findViewById(R.id.drawer_layout);

        mDrawer.openDrawer(mRightDrawer);
        // The cast inside this branch requires fragment.activity to be a MainActivity.
        if (!UserSession.getInstance().isLoggedIn()) {
            ((MainActivity) fragment.activity).showLoggedOutHeader();
        }
        // A loginType of "0", also the default when none is stored, shows the privilege, scan and
        // pay entries. Any other value sets them to GONE, so they take no space in the drawer.
        if (PreferenceHelper.getStringOrDefault("loginType", "0").equals("0")) {
            fragment.myPrivilegeLayout.setVisibility(View.VISIBLE);
            fragment.pufaScanLayout.setVisibility(View.VISIBLE);
            fragment.payLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.myPrivilegeLayout.setVisibility(View.GONE);
            fragment.pufaScanLayout.setVisibility(View.GONE);
            fragment.payLayout.setVisibility(View.GONE);
        }
    }
}
