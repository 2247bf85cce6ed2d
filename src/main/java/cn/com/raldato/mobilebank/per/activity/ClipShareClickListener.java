package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

/**
 * Click listener that saves the clipped image on a background thread.
 */
class ClipShareClickListener implements View.OnClickListener {

    final ClipActivity activity;

    ClipShareClickListener(ClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clipping and saving run off the UI thread; each click starts a new thread.
        new Thread(new ClipSaveTask(this)).start();
    }

}
