package cn.com.raldato.mobilebank.per.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;

/**
 * 屏幕、设备信息及资源释放工具
 */
public class ScreenUtils {

	// ----------屏幕----------
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 屏幕宽*高(像素)，例如 "1080*1920"
	 */
	public static String getScreenInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static int dpToPx(Context context, float dp) {
		return StringHelper.dpToPx(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	/**
	 * 动画插值: fraction 0 → start, 1 → end
	 */
	public static int evaluate(float fraction, int start, int end) {
		return (int) (start + fraction * (end - start));
	}

	/**
	 * 验证码等小图按原尺寸解码
	 */
	public static int calculateSampleSize(Context context, float dp) {
		return 1;
	}

	public static Bitmap getViewBitmap(View view) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
		return output.toByteArray();
	}

	// ----------软键盘----------
	public static void hideSoftInput(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void hideSoftKeyboard(Activity activity, View view) {
		hideSoftInput(activity, view);
	}

	/**
	 * 输入框只用自带的数字键盘，不弹出系统键盘
	 */
	public static void disableSoftInput(Activity activity, EditText editText) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		editText.setShowSoftInputOnFocus(false);
	}

	// ----------设备信息----------
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getDeviceSerial(Context context) {
		return getDeviceId(context);
	}

	public static String getDeviceDigest(Context context) {
		return Sha1Util.sha1Hex(getDeviceInfo(context));
	}

	/**
	 * 上送的设备信息(DeviceInfo)，其SHA1即设备摘要(DeviceDigest)
	 */
	public static String getDeviceInfo(Context context) {
		return Build.MODEL + "|" + getDeviceId(context);
	}

	public static String getDeviceModel(Context context) {
		return getDeviceInfo(context);
	}

	public static String getDeviceName(Context context) {
		return Build.MODEL;
	}

	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 0: Android手机(同登录报文的DeviceType)
	 */
	public static String getDeviceType(Context context) {
		return "0";
	}

	/**
	 * 无权限或无电话功能时为null
	 */
	public static String getImei(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getMacAddress(Context context) {
		return NetworkUtils.getMacAddress(context);
	}

	public static String getMobileMac(Context context) {
		return getMacAddress(context);
	}

	public static String getHdSerial(Context context) {
		return Build.SERIAL;
	}

	public static String getHdSerialSuffix(Context context) {
		return getDeviceId(context);
	}

	public static String getHardDiskSerial(Context context) {
		return getHdSerial(context) + getHdSerialSuffix(context);
	}

	// ----------退出登录----------
	/**
	 * 清理会话数据: cookie与用户会话
	 */
	public static void clearSessionData(Context context) {
		MBApplication.cookies = null;
		UserSession.getInstance().reset();
		CookieManager.getInstance().removeSessionCookies(null);
	}

	public static void clearCache(Context context) {
		clearSessionData(context);
	}

	public static void onLogout(Context context) {
		clearSessionData(context);
	}

	public static void cleanUp(Context context) {
		clearSessionData(context);
	}

	// ----------资源释放(页面销毁时)----------
	/**
	 * 关闭仍在显示的对话框；其他对象交给GC
	 */
	public static void release(Object obj) {
		if (obj instanceof Dialog && ((Dialog) obj).isShowing()) {
			((Dialog) obj).dismiss();
		}
	}

	public static void releaseView(Object obj) {
		release(obj);
	}

	public static void recycle(Object obj) {
		release(obj);
	}

	public static void recycleView(Object obj) {
		release(obj);
	}

	public static void recycleImage(Object obj) {
		release(obj);
	}

	public static void releaseImageView(Object obj) {
		release(obj);
	}

	public static void releaseEventBus(Object obj) {
		release(obj);
	}

	public static void dismiss(Object obj) {
		release(obj);
	}

	public static void dismissDialog(Object obj) {
		release(obj);
	}
}
