/*
 * Background version check for the user settings screen. It fills the placeholders of the
 * VersionCheck URL with device and app details, fetches and parses the status XML, and records in
 * isChecking whether that worked. Results reach the activity through uiHandler: code 6 or 7 when a
 * notice with isEnabled false comes back, code 4 otherwise. Before sending 6 or 7 it stores the
 * notice title and date on the activity and creates subPanel on the UI thread if it is missing.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Message;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.StatusHandler;
import cn.com.raldato.mobilebank.per.xml.model.Notice;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

class VersionCheckTask implements Runnable
{

    final UserSetActivity activity;

    VersionCheckTask(UserSetActivity userSetActivity)
    {
        activity = userSetActivity;
    }

    public void run()
    {
        Notice notice;
        notice = null;
        try
        {
            String url = UrlConfig.getUrl("VersionCheck");
            // MobileType is always "2"; the other placeholders fall back to "" when their source
            // is null, so a null appVersion turns both @Version and @APP_VERSION into empty
            // strings.
            url = url.replace("@MobileType", "2");
            String appVersion = AppConfig.appVersion;
            url = url.replace("@Version", appVersion == null ? "" : appVersion);
            url = url.replace("@MAC", ScreenUtils.getMacAddress(activity.context) == null ? "" : ScreenUtils.getMacAddress(activity.context));
            // The device digest is the SHA-1 hex of the device info; each ScreenUtils helper here
            // is called twice, once for the null test and once for the value.
            url = url.replace("@Devicedigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(activity.context)) == null ? "" : Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(activity.context)));
            url = url.replace("@OS", ScreenUtils.getOsVersion(activity.context) == null ? "" : "android" + ScreenUtils.getOsVersion(activity.context));
            url = url.replace("@DeviceName", ScreenUtils.getDeviceName(activity.context) == null ? "" : ScreenUtils.getDeviceName(activity.context));
            url = url.replace("@APP_VERSION", appVersion == null ? "" : appVersion);
            // Filled with "cmcc" only when AppConfig.isCmcc is set, otherwise with an empty
            // string.
            url = url.replace("@CMCC_Flag", AppConfig.isCmcc ? "cmcc" : "");
            url = url.replace("@imei", ScreenUtils.getImei(activity.context) == null ? "" : ScreenUtils.getImei(activity.context));
            HttpXmlLoader loader = new HttpXmlLoader(url, new StatusHandler());
            notice = (Notice) loader.execute();
            // Set true only after execute returns without throwing; any exception, including one
            // while building the URL, sets it false.
            activity.isChecking = true;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            activity.isChecking = false;
        }
        if (activity.isChecking)
        {
            // A null notice, or one with isEnabled true, goes to code 4 like a failed fetch.
            if (notice != null && !notice.isEnabled())
            {
                String id;
                id = notice.getMessageId();
                activity.pendingTitle = notice.getTitle();
                // pendingUrl takes the notice's getDate value.
                activity.pendingUrl = notice.getDate();
                if (activity.subPanel == null)
                {
                    // The builder is created on the UI thread; an existing subPanel is reused.
                    activity.activity3.runOnUiThread(new UserSetCreateViewTask(this));
                }
                // A messageId of "2" or "3" sends code 6; any other value, including null, sends
                // code 7.
                if (id != null && (id.equals("2") || id.equals("3")))
                {
                    Message msg = new Message();
                    msg.what = 6;
                    activity.uiHandler.sendMessage(msg);
                } else
                {
                    Message msg = new Message();
                    msg.what = 7;
                    activity.uiHandler.sendMessage(msg);
                }
                // The loading dialog is dismissed here only on the 6 and 7 path; the code 4
                // branches do not touch it.
                activity.loadingDialog.dismiss();
            } else
            {
                Message msg = new Message();
                msg.what = 4;
                activity.uiHandler.sendMessage(msg);
            }
        } else
        {
            // Reached when the fetch failed, and reported with the same code 4 as a missing or
            // enabled notice.
            Message msg = new Message();
            msg.what = 4;
            activity.uiHandler.sendMessage(msg);
        }
    }
}
