/*
 * Hosts a nearby screen: it puts a SpdbFoundFragment into the nearby_contant container and asks
 * for fine location permission. showFragment clears the back stack before it replaces the
 * container's fragment, so the container holds one fragment at a time. Permission results from the
 * system are forwarded to EasyPermissions with this activity as the callback for grants and
 * denials.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.easypermissions.AfterPermissionGranted;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;
import cn.com.raldato.mobilebank.per.fragment.IndexFragmentNew;
import cn.com.raldato.mobilebank.per.nearby.SpdbFoundFragment;

import java.util.List;

public class NearByActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.nearby_activity_layout;
    }

    @Override
    protected void initViews() {
        showFragment(new SpdbFoundFragment(), "nearby_dot");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        requestLocationPermission();
    }

    public void showFragment(Fragment f, String tag) {
        //清空回退栈
        fragmentManager = getSupportFragmentManager();
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, and with a null name it pops every
        // entry, but the pop is queued rather than done at once.
        fragmentManager.popBackStack(null, 1);
        //回退栈仍有记录时立即弹出栈顶
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
        // 开启Fragment事物
        FragmentTransaction fts = fragmentManager.beginTransaction();
        // A null argument falls back to IndexFragmentNew instead of reaching replace.
        if (f == null) {
            f = new IndexFragmentNew();
        }
        // The transaction is not added to the back stack, so a later pop does not undo it.
        fts.replace(R.id.nearby_contant, f, tag);
        fts.commit();

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Hands the denied permissions to EasyPermissions with the location rationale text and the
        // settings and cancel button labels.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permissions_access_fine_location),
                R.string.permissions_setting, R.string.cancel, perms);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        // Passing this activity lets EasyPermissions route the result to the PermissionCallbacks
        // methods above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Request code 5 matches the 5 passed to requestPermissions below, tying the annotation to
     * that request; when the permission is already held nothing is requested.
     */
    @AfterPermissionGranted(5)
    private void requestLocationPermission() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_access_fine_location), 5, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }
}
