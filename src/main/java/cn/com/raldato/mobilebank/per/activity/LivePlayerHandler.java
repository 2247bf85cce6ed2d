/*
 * Turns playback status codes into feedback on LiveEncoderActivity, with msg.what picking the
 * case. Connection, failure, end and audio codes show short toasts. The buffer and end-of-stream
 * codes only print a line to standard output. Codes not listed reach the empty default and do
 * nothing.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 消息处理
 * 
 */
@SuppressLint("HandlerLeak")
class LivePlayerHandler extends Handler {
	
	private final LiveEncoderActivity activity;

	LivePlayerHandler(LiveEncoderActivity activity) {
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1000:
            // Codes 1000, 1001, 1002, 1005 and 1004 report the connection and playback state in a
            // toast.
            Toast.makeText(activity, "正在连接视频", Toast.LENGTH_SHORT).show();
            break;
            case 1001:
  	        Toast.makeText(activity, "视频连接成功", Toast.LENGTH_SHORT).show();
  	        break;
            case 1002:
  	        Toast.makeText(activity, "视频连接失败", Toast.LENGTH_SHORT).show();
  	        break;
            case 1005:
  	        Toast.makeText(activity, "网络异常,播放中断", Toast.LENGTH_SHORT).show();
  	        break;
            case 1004:
  	        Toast.makeText(activity, "视频播放结束", Toast.LENGTH_SHORT).show();
  	        break;
            case 1100:
  	        // Codes 1100 to 1103 print to standard output and show the user nothing.
  	        System.out.println("NetStream.Buffer.Empty");
  	        break;
            case 1101:
  	        System.out.println("NetStream.Buffer.Buffering");
  	        break;
            case 1102:
  	        System.out.println("NetStream.Buffer.Full");
  	    	break;
            case 1103:
  	    	System.out.println("Stream EOF");
  	    	break;
            case 1007:
  	        // Codes 1007 and 1009 report audio problems in a toast.
  	        Toast.makeText(activity, "音频数据未找到", Toast.LENGTH_SHORT).show();
  	        break;
            case 1009:
  	        Toast.makeText(activity, "无法打开音频解码器", Toast.LENGTH_SHORT).show();
  	        break;
            case 1104:
  	    	// Code 1104 carries its text in the message bundle under the key "msg".
  	    	Bundle bundle = msg.getData();
  	    	String speed = bundle.getString("msg");
  	    	speed.split("x");
  	    	break;
		    // Any other code is ignored.
		    default:
		    	break;

		}

    }
}
