/*
 * Receives the push SDK's broadcasts and branches on the integer action extra. Message payloads
 * are parsed into NewsInfoBean, saved through NewsInfoDao and shown as a system notification whose
 * tap is sent to NotificationReceiver. A client-id broadcast stores the id and binds the stored
 * alias, and feedback-result broadcasts are only logged. The static notificationCount gives each
 * notification its own id and PendingIntent.
 */
package cn.com.raldato.mobilebank.per.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.db.NewsInfoDao;
import cn.com.raldato.mobilebank.per.entitiy.news.NewsInfoBean;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.push.GetuiPushHelper;

import com.igexin.sdk.PushManager;

/**
 * 个推广播
 */
public class PushDemoReceiver extends BroadcastReceiver {

    /**
     * Offset added to a fixed base for both the notification id and the PendingIntent request
     * code. Being static, it keeps counting across receiver instances in one process and starts
     * again at 0 in a new process.
     */
    private static int notificationCount = 0;

    public PushDemoReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Logger2.info("GetuiSdkDemo", "onReceive() bundle=" + bundle);
        Logger2.info("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {

        // 推送消息
        case 10001:
            // 获取透传(payload)数据
            byte[] payload = bundle.getByteArray("payload");
            String clientid = bundle.getString("taskid");
            String messageid = bundle.getString("messageid");
            // Reports receipt back to the push service with the task and message ids before the
            // payload is handled; the outcome is only printed.
            boolean result = PushManager.getInstance().sendFeedbackMessage(context, clientid, messageid, 90001);
            System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

            if (payload != null) {
                String data = new String(payload);

                Logger2.info("GetuiSdkDemo", "receiver payload : " + data);
                NewsInfoBean infoBean = NewsInfoDao.getInstance().createBean4Json(data);
                Logger2.info("GetuiSdkDemo", "receiver payload = " + data);

                if (infoBean != null) {
                    // A bean is stored and shown only when it has an INFO_ID, IS_SENSITIVE is not
                    // "1" and INFO_TYPE is not "2". For example, a bean with INFO_TYPE "2" is
                    // logged and dropped without touching the database.
                    if (infoBean.getINFO_ID() != null && !("1".equals(infoBean.getIS_SENSITIVE())) && !("2".equals(infoBean.getINFO_TYPE()))) {
                        NewsInfoDao.getInstance().addNews(infoBean);
                        showNotification(context, "示例金融", infoBean.getINFO_TITLE(), infoBean.getINFO_TEXT(), infoBean);
                    } else {
                        Logger2.warn("GetuiSdkDemo", "" + infoBean.getINFO_ID() + "  IS_SENSITIVE: " + infoBean.getIS_SENSITIVE() + " 限制不显示消息,限制不显示资讯");
                    }
                } else {
                    Logger2.warn("GetuiSdkDemo", "限制不显示消息=>" + data);
                }
            }

            break;

        case 10002:
            // 获取ClientID(CID)
            String cid = bundle.getString("clientid");
            Logger2.warn("GetuiSdkDemo", "GetuiSdkDemo cid = " + cid);
            // The client id is saved under push_news_cid. Then the alias stored under
            // PUSH_NEWS_ALIAS, or demobank when none is stored, is bound.
            PreferenceHelper.putString("push_news_cid", cid);
            GetuiPushHelper.getInstance().bindAlias2(context, PreferenceHelper.getStringOrDefault("PUSH_NEWS_ALIAS", "demobank"), false);

            break;

        // 第三方回执结果
        case 10006:
            String appid = bundle.getString("appid");
            String taskid = bundle.getString("taskid");
            String actionid = bundle.getString("actionid");
            String feedbackResult = bundle.getString("result");
            long timestamp = bundle.getLong("timestamp");

            Logger2.info("GetuiSdkDemo", "appid = " + appid);
            Logger2.info("GetuiSdkDemo", "taskid = " + taskid);
            Logger2.info("GetuiSdkDemo", "actionid = " + actionid);
            Logger2.info("GetuiSdkDemo", "result = " + feedbackResult);
            Logger2.info("GetuiSdkDemo", "timestamp = " + timestamp);
            break;

        default:
            break;
        }
    }

    /**
     * 显示通知
     */
    public void showNotification(Context context, String tickerText, String contentTitle, String contentText, NewsInfoBean bean) {
        int drawable = R.drawable.ic_launcher;
        Logger2.warn("GetuiSdkDemo", "is has bean ->" + (bean == null ? " false" : "true"));

        // 设置notification的各种属性
        Notification notification = new Notification(drawable, tickerText, System.currentTimeMillis());
        // Sets the small icon, title and timestamp here; the body text is set only after the bean
        // check below may replace it.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setAutoCancel(true).setContentTitle(contentTitle).setSmallIcon(drawable)
                .setWhen(System.currentTimeMillis()).setOngoing(false);
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        PendingIntent pd = null;

        if (bean != null) {
            // A bean with INFO_TYPE "2" shown while no user is logged in gets a generic
            // tap-for-details text instead of its own body.
            if (("2".equals(bean.getINFO_TYPE())) && !(UserSession.getInstance().isLoggedIn())) {
                contentText = "点击查看详情";
            }
            Intent intent = new Intent(context, NotificationReceiver.class);
            intent.putExtra("data_str_type", bean);
            intent.putExtra("open_type", "2");

            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code, so the changing offset keeps earlier notifications pointing at their
            // own beans. With the counter at 3, the request code and the notification id are both
            // the base plus 3.
            pd = PendingIntent.getBroadcast(context, notificationCount + 2131296287, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pd);
        }
        // 设置通知栏显示内容
        mBuilder.setContentText(contentText);

        Notification mNotification = mBuilder.getNotification();

        // 发动通知
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationCount + 2131296287, mNotification);
        // Incremented after notify so the next notification does not replace this one.
        notificationCount++;
    }

}
