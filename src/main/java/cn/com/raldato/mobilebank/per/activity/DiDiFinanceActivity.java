/*
 * Hosts the CallFinancialManager fragment and asks for fine-location and phone-call permissions.
 * The fragment is placed when the views are set up. The permission request goes through
 * EasyPermissions with request code 7, and it runs only when either permission is missing.
 * Platform permission results are forwarded to EasyPermissions, which reports back through the two
 * callbacks. A grant does nothing, and a denial opens a dialog that points the user to the app's
 * settings.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;
import cn.com.raldato.mobilebank.per.fragment.CallFinancialManager;

import java.util.List;

public class DiDiFinanceActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_didi_finance_layout;
    }

    @Override
    protected void initViews() {
        showCallFinancialFragment();
    }

    @Override
    protected void initData() {
        requestCallPermissions();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * replace removes any fragment already in didi_content before adding a fresh
     * CallFinancialManager. commit schedules the change rather than running it at once.
     */
    private void showCallFinancialFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        CallFinancialManager callFinancialManager = null;
        if (null == callFinancialManager) {
            callFinancialManager = new CallFinancialManager();
        }
        transaction.replace(R.id.didi_content, callFinancialManager);
        transaction.commit();

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        EasyPermissions.showSettingsDialog(this, getString(R.string.permissions_access_fine_location_and_call_phone), R.string.permissions_setting, R.string.cancel, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    // request location and call permissions if not yet granted
    private void requestCallPermissions() {
        // The two permissions are checked together; if either is missing, the whole array is
        // passed to the request.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE};
        if (!EasyPermissions.hasPermissions(DiDiFinanceActivity.this, perms)) {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permissions_access_fine_location_and_call_phone),
                    7,
                    perms);
        }

    }
}
