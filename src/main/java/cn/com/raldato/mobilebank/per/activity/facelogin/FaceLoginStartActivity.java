/*
 * Shows a start screen whose button asks for camera permission and, once the permission is held,
 * opens FaceLoginVerLivenessActivity and finishes itself. A click goes through
 * StartButtonClickListener to requestCameraPermission. If the permission is missing, it is
 * requested with request code 1, and the system's answer is forwarded to EasyPermissions. The
 * @AfterPermissionGranted(1) tag marks requestCameraPermission to be run again for that request
 * code.
 */
package cn.com.raldato.mobilebank.per.activity.facelogin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.easypermissions.AfterPermissionGranted;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;

import java.util.List;

public class FaceLoginStartActivity extends Activity implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = FaceLoginStartActivity.class.getSimpleName();

    private Button startButton;
    private View.OnClickListener clickListener = new StartButtonClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and button are looked up by name at run time with getIdentifier, which
        // returns 0 when a name is not found, rather than through R constants.
        setContentView(getResources().getIdentifier("activity_sample_start", "layout", getPackageName()));
        startButton = (Button) findViewById(getResources().getIdentifier(
                "oliveappStartLivenessButton", "id", getPackageName()));
        startButton.setOnClickListener(clickListener);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Hands the denied perms to EasyPermissions together with the camera rationale and the
        // settings and cancel labels, for the case where the user chose never to ask again.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permissions_rc_camera_perm),
                R.string.permissions_setting,
                R.string.cancel, perms);
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Both the first click and a later grant arrive here; the 1 in the annotation must match the
     * request code passed to requestPermissions below.
     */
    @AfterPermissionGranted(1)
    final void requestCameraPermission() {
        String[] all_groups = {Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(this, all_groups)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_rc_camera_perm),
                    1,
                    all_groups);
        } else {
            startActivity(new Intent(FaceLoginStartActivity.this,
                    FaceLoginVerLivenessActivity.class));
            // Finishing removes the start screen, so backing out of verification does not return
            // to it.
            this.finish();
        }
    }

}
