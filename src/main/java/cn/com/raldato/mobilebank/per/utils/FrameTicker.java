/*
 * Advances the span's frame, then reposts itself after the new frame's duration, so each frame
 * stays on screen for its own delay.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.os.Handler;

class FrameTicker implements Runnable {
 final AnimatedImageSpan span;
 final Handler handler;
 
 FrameTicker(AnimatedImageSpan owner,Handler handler) {
  span = owner;
  this.handler = handler;
 }
 
 @Override
 public void run() {
  ((FrameAnimationDrawable)span.drawable).advanceFrame();
  handler.postDelayed(this, ((FrameAnimationDrawable)span.drawable).getCurrentDuration());
 }
}
