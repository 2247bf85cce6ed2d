/*
 * Completion listener for a ScanCodeFragment MediaPlayer. Its callback acts only on the player
 * passed in and leaves the fragment untouched.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.media.MediaPlayer;

class ScanCodeBeepCompletionListener implements MediaPlayer.OnCompletionListener {
    
    final ScanCodeFragment scanCodeFragment;
    
    ScanCodeBeepCompletionListener(ScanCodeFragment fragment) {
        this.scanCodeFragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // rewind so the sound can be played again
        player.seekTo(0);
    }
}
