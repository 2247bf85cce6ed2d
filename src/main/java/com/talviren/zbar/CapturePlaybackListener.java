/*
 * Rewinds the media player to position zero when a clip finishes, so the next start plays it from
 * the beginning.
 */
package com.talviren.zbar;

import android.media.MediaPlayer;

class CapturePlaybackListener implements MediaPlayer.OnCompletionListener {
	final CaptureFragment fragment;
	
	CapturePlaybackListener(CaptureFragment newFragment) {
		this.fragment = newFragment;
	}
	
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
