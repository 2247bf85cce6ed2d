package cn.com.raldato.mobilebank.per.anychat;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.com.raldato.mobilebank.per.R;

import com.bairuitech.anychat.AnyChatCoreSDK;

/**
 * 视频认证会话：本地与坐席画面，话筒、摄像头、切换摄像头和挂断
 */
public class VideoActivity extends Activity {

	AnyChatCoreSDK anychatSDK;
	int userID;
	View mOtherView;
	boolean mFirstGetVideoBitrate = false;
	boolean mFirstGetAudioBitrate = false;
	boolean bSelfVideoOpened = false;
	Handler handler = new Handler();
	Runnable runnable = new UserStatePoller(this);
	ImageButton mBtnSpeakCtrl;
	ImageButton mBtnCameraCtrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_session);
		anychatSDK = new AnyChatCoreSDK();
		userID = getIntent().getIntExtra("UserID", 0);
		mOtherView = findViewById(R.id.surface_remote);
		mBtnSpeakCtrl = (ImageButton) findViewById(R.id.btn_speakControl);
		mBtnCameraCtrl = (ImageButton) findViewById(R.id.btn_cameraControl);
		View.OnClickListener listener = new VideoControlClickListener(this);
		mBtnSpeakCtrl.setOnClickListener(listener);
		mBtnCameraCtrl.setOnClickListener(listener);
		findViewById(R.id.ImgSwichVideo).setOnClickListener(listener);
		findViewById(R.id.endCall).setOnClickListener(listener);
		anychatSDK.UserCameraControl(-1, 1);
		anychatSDK.UserSpeakControl(-1, 1);
		bSelfVideoOpened = true;
		handler.postDelayed(runnable, 200);
	}

	void exitVideoDialog() {
		new AlertDialog.Builder(this).setMessage("确定结束视频吗?")
				.setPositiveButton("确定", new DestroyActivityListener(this))
				.setNegativeButton("取消", new DialogCancelListener(this)).show();
	}

	void destroyCurActivity() {
		handler.removeCallbacks(runnable);
		anychatSDK.UserCameraControl(-1, 0);
		anychatSDK.UserSpeakControl(-1, 0);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitVideoDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(runnable);
		anychatSDK.UserCameraControl(-1, 0);
		anychatSDK.UserSpeakControl(-1, 0);
		super.onDestroy();
	}
}
