package cn.com.raldato.mobilebank.per.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helper. A host is an Activity or a support Fragment.
 */
public class EasyPermissions {

	/** The dialog shown last (rationale or settings); DismissDialogClickListener closes it. */
	static AlertDialog dialog;

	public interface PermissionCallbacks {
		void onPermissionsGranted(int requestCode, List<String> perms);

		void onPermissionsDenied(int requestCode, List<String> perms);
	}

	public static boolean hasPermissions(Context context, String... perms) {
		for (String perm : perms) {
			if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Asks for the permissions. Where the system advises it, the rationale is shown first: OK asks,
	 * cancel reports the permissions as denied.
	 */
	public static void requestPermissions(Object host, String rationale, int requestCode, String... perms) {
		boolean showRationale = false;
		for (String perm : perms) {
			showRationale = showRationale || shouldShowRationale(host, perm);
		}
		if (showRationale) {
			dialog = new AlertDialog.Builder(getActivity(host)).setMessage(rationale)
					.setPositiveButton(android.R.string.ok, new RetryPermissionsClickListener(host, perms, requestCode))
					.setNegativeButton(android.R.string.cancel,
							host instanceof PermissionCallbacks
									? new DeniedPermissionsClickListener((PermissionCallbacks) host, requestCode, perms)
									: new DismissDialogClickListener())
					.create();
			dialog.show();
		} else {
			requestPermissions(host, perms, requestCode);
		}
	}

	/** Asks the system directly. */
	static void requestPermissions(Object host, String[] perms, int requestCode) {
		if (host instanceof Activity) {
			((Activity) host).requestPermissions(perms, requestCode);
		} else {
			((Fragment) host).requestPermissions(perms, requestCode);
		}
	}

	/**
	 * Hands the result to the callbacks; when everything was granted, also runs the receiver's
	 * methods annotated with this request code.
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
			Object receiver) {
		List<String> granted = new ArrayList<String>();
		List<String> denied = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			(grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
		}
		if (receiver instanceof PermissionCallbacks) {
			if (!granted.isEmpty()) {
				((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
			}
			if (!denied.isEmpty()) {
				((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
			}
		}
		if (!granted.isEmpty() && denied.isEmpty()) {
			runAnnotatedMethods(receiver, requestCode);
		}
	}

	/**
	 * When one of the denied permissions may no longer be asked for, shows a dialog with the
	 * rationale whose positive button opens the app's settings. Returns whether it was shown.
	 */
	public static boolean checkDeniedPermissionsNeverAskAgain(Object host, String rationale, int positiveButton,
			int negativeButton, List<String> deniedPerms) {
		for (String perm : deniedPerms) {
			if (!shouldShowRationale(host, perm)) {
				final Activity activity = getActivity(host);
				dialog = new AlertDialog.Builder(activity).setMessage(rationale)
						.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface d, int which) {
								activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
										Uri.fromParts("package", activity.getPackageName(), null)));
							}
						}).setNegativeButton(negativeButton, new DismissDialogClickListener()).create();
				dialog.show();
				return true;
			}
		}
		return false;
	}

	public static boolean showSettingsDialog(Object host, String rationale, int positiveButton, int negativeButton,
			List<String> deniedPerms) {
		return checkDeniedPermissionsNeverAskAgain(host, rationale, positiveButton, negativeButton, deniedPerms);
	}

	public static boolean showRationale(Object host, String rationale, int positiveButton, int negativeButton,
			List<String> deniedPerms) {
		return checkDeniedPermissionsNeverAskAgain(host, rationale, positiveButton, negativeButton, deniedPerms);
	}

	public static boolean showPermissionDeniedDialog(Object host, String rationale, int positiveButton,
			int negativeButton, List<String> deniedPerms) {
		return checkDeniedPermissionsNeverAskAgain(host, rationale, positiveButton, negativeButton, deniedPerms);
	}

	private static boolean shouldShowRationale(Object host, String perm) {
		if (host instanceof Activity) {
			return ((Activity) host).shouldShowRequestPermissionRationale(perm);
		}
		return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
	}

	private static Activity getActivity(Object host) {
		return host instanceof Activity ? (Activity) host : ((Fragment) host).getActivity();
	}

	private static void runAnnotatedMethods(Object receiver, int requestCode) {
		for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				AfterPermissionGranted after = method.getAnnotation(AfterPermissionGranted.class);
				PermissionRequestCode code = method.getAnnotation(PermissionRequestCode.class);
				if ((after != null && after.value() == requestCode)
						|| (code != null && code.requestCode() == requestCode)) {
					try {
						method.setAccessible(true);
						method.invoke(receiver);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
	}
}
