package com.talviren.zbar;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final PayQrCodeActivity activity;

	PlaybackCompletionListener(PayQrCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// Rewinds so that the next scan plays the beep from the start.
		mediaPlayer.seekTo(0);
	}
}
