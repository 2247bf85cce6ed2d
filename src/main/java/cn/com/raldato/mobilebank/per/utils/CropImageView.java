package cn.com.raldato.mobilebank.per.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.com.raldato.mobilebank.per.activity.ImageViewTouchBase;
import cn.com.raldato.mobilebank.per.views.CropOverlay;

import java.util.ArrayList;

/**
 * 显示待裁剪图片及其裁剪框, 拖动裁剪框移动或改变大小.
 */
public class CropImageView extends ImageViewTouchBase {

	final ArrayList<CropOverlay> highlightViews = new ArrayList<CropOverlay>();
	private CropOverlay motionHighlight;
	private int motionEdge;
	private float lastX, lastY;

	public CropImageView(Context context) {
		super(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void addHighlightView(CropOverlay highlight) {
		highlightViews.add(highlight);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (CropOverlay h : highlightViews) {
			h.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			for (CropOverlay h : highlightViews) {
				int edge = h.getHandleAt(event.getX(), event.getY());
				if (edge != 1) {
					motionEdge = edge;
					motionHighlight = h;
					lastX = event.getX();
					lastY = event.getY();
					h.setMode(edge == 0x20 ? CropOverlay.DragMode.Move : CropOverlay.DragMode.Grow);
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (motionHighlight != null) {
				motionHighlight.moveHandle(motionEdge, event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (motionHighlight != null) {
				motionHighlight.setMode(CropOverlay.DragMode.None);
			}
			motionHighlight = null;
			break;
		}
		return true;
	}
}
