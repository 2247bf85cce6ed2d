/*
 * Runnable that asks the server about a newer app version and reports the result to
 * UserSetActivity through its uiHandler. It fills the VersionCheck URL template with device and
 * app details, loads and parses the XML reply into a Notice, and records in isChecking whether
 * that worked. Message 5 is always sent first. After it comes 1, 2 or 3 taken from the notice's
 * message id, or 4 when the request threw or no usable notice came back; any other id dismisses
 * the loading dialog directly. It also sets pendingTitle and pendingUrl, which
 * UpdateMessageHandler uses later.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Message;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.StatusHandler;
import cn.com.raldato.mobilebank.per.xml.model.Notice;

class VersionCheckTask2 implements Runnable {
	final UserSetActivity activity;

	VersionCheckTask2(UserSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Notice notice = null;

		try {
			// Each placeholder is replaced in turn. A null from a device lookup becomes an empty
			// string, so replace never gets a null value.
			String mobileType = "@MobileType";
			String versionCheck = UrlConfig.getUrl("VersionCheck");
			versionCheck = versionCheck.replace(mobileType, "2");
			String appVersion = AppConfig.appVersion;
			if (appVersion == null) {
				appVersion = "";
			}
			versionCheck = versionCheck.replace("@Version", appVersion);
			String mac = ScreenUtils
					.getMacAddress(activity.context) == null ? ""
					: ScreenUtils.getMacAddress(activity.context);
			String tmpUrl2 = versionCheck.replace("@MAC", mac);
			String devicedigest = Sha1Util
					.sha1Hex(ScreenUtils.getDeviceSerial(activity.context)) == null ? ""
					: Sha1Util
					.sha1Hex(ScreenUtils.getDeviceSerial(activity.context));
			String tmpUrl3 = tmpUrl2.replace("@Devicedigest", devicedigest);
			String tmpOsVersion = ScreenUtils
					.getOsVersion(activity.context) == null ? ""
					: "android"
					+ ScreenUtils.getOsVersion(activity.context);
			String urString = tmpUrl3.replace("@OS", tmpOsVersion);
			String tmpDeviceName = ScreenUtils
					.getDeviceName(activity.context) == null ? ""
					: ScreenUtils.getDeviceName(activity.context);

			String urlString2 = urString.replace("@DeviceName", tmpDeviceName);
			// @APP_VERSION is a second placeholder for the same app version, filled after
			// @Version.
			urlString2 = urlString2
					.replace("@APP_VERSION", appVersion);
			String cmccTag = "@CMCC_Flag";
			// With cmccFlag set, @CMCC_Flag becomes cmcc; otherwise it is removed.
			if(AppConfig.cmccFlag)
				urlString2 = urlString2.replace(cmccTag, "cmcc");
			else
				urlString2 = urlString2.replace(cmccTag, "");

			// 设备串号 imei
			String imei = "@imei";
			String deviceSerial = ScreenUtils
					.getImei(activity.context) == null ? ""
					: ScreenUtils.getImei(activity.context);
			urlString2 = urlString2.replace(imei, deviceSerial);

			HttpXmlLoader loader = new HttpXmlLoader(
					urlString2, new StatusHandler());
			// The result is cast to Notice; any exception here, including a failed cast, goes to
			// the catch, which clears isChecking.
			notice = (Notice) loader.execute();

			// isChecking records whether the request finished without throwing, and it picks the
			// branch below.
			activity.isChecking = true;

		} catch (Exception e) {
			e.printStackTrace();
			activity.isChecking = false;
		} finally {
			// Message 5 is posted on both paths, so the loading dialog is dismissed before any
			// outcome message is handled on the same handler.
			Message msg = new Message();
			msg.what = 5;
			activity.uiHandler.sendMessage(msg);
		}

		if (activity.isChecking) {
			// Only a notice whose enabled flag is false is acted on, and it is marked enabled at
			// the end of this block.
			if ((notice != null) && (!notice.isEnabled())) {
				String id = notice.getMessageId();
				activity.pendingTitle = notice.getTitle();
				// pendingUrl is taken from the notice's date field.
				activity.pendingUrl = notice.getDate();

				// When the builder is missing, it is created on the UI thread through
				// UpdateDialogInitTask.
				if (activity.subPanel == null) {
					activity.activity3.runOnUiThread(new UpdateDialogInitTask(this));
				}
				// Message id 1, 2 or 3 is forwarded as the same what code; for example, id "2"
				// sends what 2, which shows the optional-update dialog.
				if ((id != null) && (id.equals("1"))) {
					Message msg = new Message();
					msg.what = 1;
					activity.uiHandler.sendMessage(msg);

				} else if ((id != null) && (id.equals("2"))) {
					Message msg = new Message();
					msg.what = 2;
					activity.uiHandler.sendMessage(msg);

				} else if ((id != null) && (id.equals("3"))) {
					Message msg = new Message();
					msg.what = 3;
					activity.uiHandler.sendMessage(msg);

				} else {
					// Any other id, null included, dismisses the loading dialog here without
					// sending a message.
					activity.loadingDialog.dismiss();
				}
				notice.setEnabled(true);
			} else {
				// A null notice, or one already enabled, is reported with code 4, the same as a
				// failed request.
				Message msg = new Message();
				msg.what = 4;
				activity.uiHandler.sendMessage(msg);

			}
		} else {
			Message msg = new Message();
			msg.what = 4;
			activity.uiHandler.sendMessage(msg);

		}
	}

}
