package com.talviren.zbar;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final CameraTestActivity activity;

	CompletionListener(CameraTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// Rewinds so that the next code plays the beep from the start.
		mediaPlayer.seekTo(0);
	}
}
