package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

/**
 * Click listener that saves the clipped image on a background thread.
 */
class ClipShareClickListener implements View.OnClickListener {

    final ClipActivity activity;

    private boolean started;

    ClipShareClickListener(ClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clipping and saving run off the UI thread; only the first click starts a thread.
        if (started) {
            return;
        }
        started = true;
        new Thread(new ClipSaveTask(this)).start();
    }

}
