// Stand-in for the OliveApp liveness view SDK's CircleImageView (step hint animation; shows the frames in turn).
package com.oliveapp.face.livenessdetectionviewsdk.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class CircleImageView extends ImageView implements Runnable {
	private List<Integer> frames = new ArrayList<Integer>();
	private int frameMillis = 1000;
	private int index;
	private boolean running;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void updateAnimation(List<Integer> frames, int frameMillis) {
		this.frames = frames;
		this.frameMillis = frameMillis;
		index = 0;
	}

	public void start() {
		running = true;
		run();
	}

	public void stop() {
		running = false;
		removeCallbacks(this);
	}

	@Override
	public void run() {
		if (running && !frames.isEmpty()) {
			setImageResource(frames.get(index++ % frames.size()));
			postDelayed(this, frameMillis);
		}
	}
}
