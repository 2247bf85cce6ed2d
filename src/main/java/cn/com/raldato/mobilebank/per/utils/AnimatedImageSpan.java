/*
 * Shows an animated image inside text: the constructor posts a FrameTicker that keeps advancing
 * the FrameAnimationDrawable, while getSize and draw use whichever frame is current at that
 * moment.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.DynamicDrawableSpan;

public class AnimatedImageSpan extends DynamicDrawableSpan {
	 /**
	  * Package-private so FrameTicker can reach it; it must be a FrameAnimationDrawable, since
	  * getDrawable and FrameTicker both cast it.
	  */
	 Drawable drawable;
	 
	 public AnimatedImageSpan(Drawable gifDrawable) {
	  drawable = gifDrawable;
	  
	  // use of handler to keep ticking frames at appropriated rate
	  Handler handler = new Handler();
	  // A no-argument Handler uses the constructing thread's Looper, so the span must be built on
	  // a thread that has one.
	  handler.post(new FrameTicker(this, handler));
	 }
	 
	 @Override
	 public Drawable getDrawable() {
	  return ((FrameAnimationDrawable)drawable).getCurrentFrame();
	 }
	 
	 @Override
	 public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
	  Drawable d = getDrawable();
	  Rect rect = d.getBounds();
	  
	  if (fm != null) {
	   // The image sits entirely above the baseline: ascent becomes minus the frame height and
	   // descent is zero.
	   fm.ascent = -rect.bottom;
	   fm.descent = 0;

	   fm.top = fm.ascent;
	   fm.bottom = 0;
	  }
	  
	  return rect.right;
	 }
	 
	 @Override
	 public void draw(Canvas canvas, CharSequence text, int start, int end,
	   float x, int top, int y, int bottom, Paint paint) {
	  Drawable b = getDrawable();
	  canvas.save();
	  
	  // Puts the frame's bottom on the line bottom, e.g. bottom 100 and frame height 40 give 60;
	  // baseline alignment lifts it further by the font descent.
	  int transY = bottom - b.getBounds().bottom;
	  if (mVerticalAlignment == ALIGN_BASELINE)
	  transY -= paint.getFontMetricsInt().descent;

	  canvas.translate(x, transY);
	  b.draw(canvas);
	  canvas.restore();
	 }
}
