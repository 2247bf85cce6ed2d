/*
 * A portrait camera screen that scans codes with the ZBar ImageScanner. onCreate opens the camera,
 * sets up the scanner, adds a CameraPreview to the cameraPreview frame, and starts the preview
 * with the preview and autofocus callbacks. It also prepares a quiet beep when the ringer is in
 * normal mode. The callback objects receive the activity and share its package-private fields
 * (camera, scanner, handler, player, decoding flag) and the static helpers stopDecoding and
 * playBeepAndVibrate. onPause releases the camera and onResume opens it again with a new preview.
 */
package com.talviren.zbar;

import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.utils.FileUtils;

import java.io.IOException;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;

/**
 * This class controls the entire flow and state of the app for scanning the
 * code
 * 
 */
public class CameraTestActivity extends YTActivity {

	/**
	 * Stays null if the camera could not be opened in onCreate, which also stops onResume from
	 * retrying.
	 */
	private CameraPreview preview;

	Camera camera;
	ImageScanner scanner;
	Handler handler;

	MediaPlayer mediaPlayer;
	boolean soundEnabled = true;

	boolean decoding = true;

	Runnable autoFocusTask = new AutoFocusRunnable(this);

	static {
		// The native iconv library is loaded once, when the class is loaded, before any scanner is
		// created.
		System.loadLibrary("iconv");
	}

	/**
	 * 调用摄像头
	 */
	private static Camera openCamera() {
		Camera camera = null;
		try {
			// Any failure to open the camera yields null, which the callers check.
			camera = Camera.open();
		} catch (Exception e) {

		}
		return camera;
	}

	/**
	 * Stops decoding; always returns false.
	 */
	static boolean stopDecoding(CameraTestActivity activity) {
		activity.decoding = false;
		return false;
	}

	/**
	 * Plays the beep sound if enabled and vibrates.
	 */
	static void playBeepAndVibrate(CameraTestActivity activity) {
		// The beep needs both the ringer check and a prepared player; the 200 ms vibration happens
		// either way.
		if (activity.soundEnabled && activity.mediaPlayer != null) {
			activity.mediaPlayer.start();
		}
		((Vibrator) activity.getSystemService(VIBRATOR_SERVICE)).vibrate(200L);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zbar_capture);

		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		handler = new Handler();

		camera = openCamera();
		if (camera == null) {
			Toast.makeText(this, "打开相机失败，请重试！", Toast.LENGTH_SHORT).show();
			// Returning here leaves the scanner, preview and player unset.
			return;
		}
		scanner = new ImageScanner();
		// A density of 3 makes ZBar scan every third pixel row and column, trading accuracy for
		// speed.
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);

		preview = new CameraPreview(this, camera, previewCallback,
				autoFocusCallback);
		FrameLayout layout = (FrameLayout) findViewById(R.id.cameraPreview);
		layout.addView(preview);

		camera.setPreviewCallback(previewCallback);
		camera.startPreview();
		decoding = true;

		camera.autoFocus(autoFocusCallback);

		// Check the ringer status to see if the success tone should be played.

		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent or vibrate mode turns the beep off for this activity.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			soundEnabled = false;
		}

		if (soundEnabled && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.1f, 0.1f);
				// On an IO failure the descriptor is closed and the player is released and
				// cleared, so playBeepAndVibrate skips the beep.
				mediaPlayer.prepare();
			} catch (IOException e) {
				FileUtils.closeQuietly(file);
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Field initializers run when the activity is constructed, so this callback exists before
	 * onCreate passes it on.
	 */
	private Camera.PreviewCallback previewCallback = new PreviewFrameCallback(
			this);

	Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);

	@Override
	public void onPause() {
		super.onPause();

		if (camera != null) {
			decoding = false;
			// The preview callback is detached before stopping and releasing, and camera is
			// cleared so onResume knows to reopen it.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			preview.surfaceDestroyed(null);
			camera = null;
		}
		this.onStop();
		this.onDestroy();
	}

	/**
	 * A camera released at pause is opened again, with a new preview in place of the old one.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (camera == null && preview != null) {
			camera = openCamera();
			if (camera == null) {
				Toast.makeText(this, "打开相机失败，请重试！", Toast.LENGTH_SHORT).show();
				return;
			}
			FrameLayout layout = (FrameLayout) findViewById(R.id.cameraPreview);
			// The old preview is bound to the released camera, so it is swapped out for one on the
			// new camera.
			layout.removeView(preview);
			preview = new CameraPreview(this, camera, previewCallback,
					autoFocusCallback);
			layout.addView(preview);

			camera.setPreviewCallback(previewCallback);
			camera.startPreview();
			decoding = true;

			camera.autoFocus(autoFocusCallback);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 多媒体播放完成事件
	 */
	private final MediaPlayer.OnCompletionListener completionListener = new CompletionListener(
			this);

}
