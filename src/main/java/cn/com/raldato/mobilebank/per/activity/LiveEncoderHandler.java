/*
 * Turns status codes sent while publishing video into toasts and button icons on
 * LiveEncoderActivity; msg.what picks the case, and codes outside the switch do nothing. The
 * publish-success code also starts playback from the configured live URL and sets the activity's
 * stopped flag to true. The publish-ended code sets the flag back to false. The mic and camera
 * codes come in pairs: each swaps the matching button's background to the off or on icon and names
 * the change in a toast.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.facever.FaceVerLivenessActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.nodemedia.LivePlayer;

/**
 * 消息处理
 * 
 */
@SuppressLint("HandlerLeak")
class LiveEncoderHandler extends Handler {
	
	private final LiveEncoderActivity activity;

	LiveEncoderHandler(LiveEncoderActivity activity) {
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
		    case 2000:
		        // Codes 2000, 2002, 2005 and 2004 produce toasts, and 2004 also clears the stopped
		        // flag.
		        Toast.makeText(activity, "正在发布视频", Toast.LENGTH_SHORT).show();
		    	break;
		    case 2001:
		        Toast.makeText(activity, "视频发布成功", Toast.LENGTH_SHORT).show();
		        // The liveness detector configuration is initialised before playback starts.
		        FaceVerLivenessActivity.initDetectorConfig();
		        // The "@chatId" placeholder in AppConfig.LIVE_PLAY_URL is replaced by the
		        // activity's chatId; for example, a chatId of 42 puts "42" where the placeholder
		        // stood.
		        LivePlayer.startPlay(AppConfig.LIVE_PLAY_URL.replace("@chatId", activity.chatId), "http://pageUrl.com", "htt://swfurl.com");
		        Logger2.verbose("faceverfi------url", AppConfig.LIVE_PLAY_URL.replace("@chatId", activity.chatId));
		        // Only this case and 2004 change stopped: success sets it to true, and the
		        // publish-ended code sets it to false.
		        activity.stopped = true;
		        break;
		    case 2002:
		        Toast.makeText(activity, "视频发布失败", Toast.LENGTH_SHORT).show();
		        break;
		    case 2005:
		        Toast.makeText(activity, "网络异常,发布中断", Toast.LENGTH_SHORT).show();
		        break;
		    case 2004:
		        Toast.makeText(activity, "视频发布结束", Toast.LENGTH_SHORT).show();
		        activity.stopped = false;
		        break;
		    case 2100:
		        // Codes 2100 and 2101 toggle the mic icon, and 2102 and 2103 toggle the camera
		        // icon.
		        activity.micButton.setBackgroundResource(R.drawable.ic_mic_off);
		        Toast.makeText(activity, "麦克风静音", Toast.LENGTH_SHORT).show();
		        break;
		    case 2101:
		        activity.micButton.setBackgroundResource(R.drawable.ic_mic_on);
		        Toast.makeText(activity, "麦克风恢复", Toast.LENGTH_SHORT).show();
		        break;
		    case 2102:
		        activity.camButton.setBackgroundResource(R.drawable.ic_cam_off);
		        Toast.makeText(activity, "摄像头传输关闭", Toast.LENGTH_SHORT).show();
		        break;
		    case 2103:
		        activity.camButton.setBackgroundResource(R.drawable.ic_cam_on);
		        Toast.makeText(activity, "摄像头传输打开", Toast.LENGTH_SHORT).show();
		        break;
		}

    }
}
