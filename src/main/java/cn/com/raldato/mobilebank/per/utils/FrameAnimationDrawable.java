/*
 * Turns a GIF stream into animation frames through GifDecoder, keeping each frame's delay as its
 * duration, and tracks its own current frame index. advanceFrame moves that index and notifies the
 * listener, while AnimatedImageSpan and FrameTicker read getCurrentFrame and getCurrentDuration
 * instead of starting the AnimationDrawable itself.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class FrameAnimationDrawable extends AnimationDrawable {
    private FrameListener listener;
    private int frameIndex = 0;

    public FrameAnimationDrawable(InputStream inputStream, FrameListener listener) {
        this.listener = listener;

        GifDecoder gifDecoder = new GifDecoder();
        gifDecoder.read(inputStream);

        int count = gifDecoder.getFrameCount();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = gifDecoder.getFrame(i);

            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            // Each frame carries its own bounds, which AnimatedImageSpan reads to size and place
            // the image.
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

            this.addFrame(drawable, gifDecoder.getDelay(i));

            if (i == 0) {
                setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    public void advanceFrame() {
        // increase the frame index
        frameIndex = (frameIndex + 1) % getNumberOfFrames();
        if (listener != null)
            listener.onFrameChanged();
    }

    public int getCurrentDuration() {
        return getDuration(frameIndex);
    }

    public Drawable getCurrentFrame() {
        return getFrame(frameIndex);
    }

    public interface FrameListener {
        public void onFrameChanged();
    }
}
