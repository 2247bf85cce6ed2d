/*
 * Draws and edits a crop frame laid over an image view. init must run first: it stores the image
 * matrix, the editable frame in image coordinates (imageRect) and the image bounds (boundsRect).
 * It then maps the frame into view pixels as cropRect. getHandleAt turns a touch point into a hit
 * code, and moveHandle takes that code with a drag delta, scales it from view to image units, and
 * calls moveBy or resize. Both of those clamp the frame to the bounds, refresh cropRect and
 * invalidate the view. draw shades everything outside the frame, strokes its outline and places
 * the drag indicators.
 */
package cn.com.raldato.mobilebank.per.views;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;

public class CropOverlay {
    private RectF boundsRect;
    /**
     * The frame in view pixels, derived from imageRect through imageMatrix. init, moveBy, resize
     * and updateCropRect reassign it, so a value set directly is lost on the next edit.
     */
    public Rect cropRect;
    /**
     * Width over height of the frame as given to init; resize keeps it while fixedAspect is on.
     */
    private float aspectRatio;
    private boolean fixedAspect = false;
    private final Paint outsidePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint insidePaint = new Paint();
    private Drawable widthIndicator;
    private Drawable heightIndicator;
    private Drawable autoCropIndicator;
    /**
     * The frame in image coordinates. Edits change this rectangle, and getImageRect reports it.
     */
    public RectF imageRect;
    private DragMode mode = DragMode.None;
    public boolean visible;
    private boolean circle = false;
    View view;
    /**
     * A copy of the matrix given to init. After changing it, call updateCropRect so that cropRect
     * follows.
     */
    public Matrix imageMatrix;
    /**
     * While set, draw paints nothing at all.
     */
    public boolean frozen;

    public enum DragMode { None, Move, Grow }

    public CropOverlay(View v){
        this.view = v;
    }

    private void loadDrawables() {
        Resources resources = view.getResources();
        widthIndicator = resources.getDrawable(R.drawable.camera_crop_width);
        heightIndicator = resources.getDrawable(R.drawable.camera_crop_height);
        autoCropIndicator = resources.getDrawable(R.drawable.indicator_autocrop);
    }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    public void draw(Canvas canvas) {
        if(frozen)return;
        canvas.save();
        Rect viewDrawingRect = new Rect();
        view.getDrawingRect(viewDrawingRect);
        final Path clipPath = new Path();
        if (this.isVisible()) {
            if (this.circle) {
                float w = cropRect.width(), h = cropRect.height();
                clipPath.addCircle(cropRect.left + w / 2, cropRect.top + h / 2, w / 2, Path.Direction.CW);
                borderPaint.setColor(0xffef04d6);
            } else {
                clipPath.addRect(new RectF(this.cropRect), Path.Direction.CW);
                borderPaint.setColor(0xffff8a00);
            }
            try {
                // DIFFERENCE removes the frame from the clip, so the drawRect below shades only
                // the area around it. Any exception is logged and drawing goes on without that
                // clip.
                canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            canvas.drawRect(viewDrawingRect, this.isVisible() ? outsidePaint : insidePaint);
            // restore lifts the clip before the border is drawn. Without it, the inner half of the
            // stroke, which straddles the path, would be cut off.
            canvas.restore();
            canvas.drawPath(clipPath, borderPaint);

            // The indicators are hidden while the whole frame is being moved.
            if(this.mode != DragMode.Move){
                if (circle) {
                    int autoCropWidth = autoCropIndicator.getIntrinsicWidth();
                    int autoCropHeight = autoCropIndicator.getIntrinsicHeight();

                    // r is each axis offset of the point at 45 degrees on the circle. For a frame
                    // 200 px wide, 100*cos(pi/4)≈70.7 rounds to 71, so the indicator is centred 71
                    // px right of the centre and 71 px above it.
                    int r = (int) Math.round(cropRect.width() / 2.0 * Math.cos(Math.PI / 4));
                    int cx = cropRect.left + cropRect.width() / 2 + r - autoCropWidth / 2;
                    int cy = cropRect.top + cropRect.height() / 2 - r - autoCropHeight / 2;

                    autoCropIndicator.setBounds(cx, cy, cx + autoCropIndicator.getIntrinsicWidth(), cy + autoCropIndicator.getIntrinsicHeight());
                    autoCropIndicator.draw(canvas);
                } else {
                    // Small fixed nudges to the edge positions used for the four indicators. Each
                    // indicator is centred on the midpoint of its side.
                    final int left = cropRect.left + 1;
                    final int right = cropRect.right + 1;
                    final int top = cropRect.top + 4;
                    final int bottom = cropRect.bottom + 3;
                    int widthWidth = widthIndicator.getIntrinsicWidth() / 2;
                    int widthHeight = widthIndicator.getIntrinsicHeight() / 2;
                    int heightHeight = heightIndicator.getIntrinsicHeight() / 2;
                    int heightWidth = heightIndicator.getIntrinsicWidth() / 2;
                    int centerx = cropRect.left + (cropRect.right - cropRect.left) / 2;
                    int centery = cropRect.top + (cropRect.bottom - cropRect.top) / 2;
                    widthIndicator.setBounds(left - widthWidth, centery - widthHeight, left + widthWidth, centery + widthHeight);
                    widthIndicator.draw(canvas);
                    widthIndicator.setBounds(right - widthWidth, centery - widthHeight, right + widthWidth, centery + widthHeight);
                    widthIndicator.draw(canvas);
                    heightIndicator.setBounds(centerx - heightWidth, top - heightHeight, centerx + heightWidth, top + heightHeight);
                    heightIndicator.draw(canvas);
                    heightIndicator.setBounds(centerx - heightWidth, bottom - heightHeight, centerx + heightWidth, bottom + heightHeight);
                    heightIndicator.draw(canvas);
                }
            }
        }
    }

    public void setMode(DragMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            view.invalidate();
        }
    }

    /**
     * Returns MOVE, OUTSIDE, or edge bits combined with OUTSIDE. The point is tested in view
     * pixels with a 20 px tolerance.
     */
    public int getHandleAt(float x, float y) {
        int edge = Edge.MOVE;

        float padding = 20;
        Rect r = mapToView();
        if (circle) {
            float distanceX = x - r.centerX();
            float distanceY = y - r.centerY();
            // Near the outline, the circle picks the one edge whose axis dominates. On a 200 px
            // circle, a point 5 px right of the centre and 98 px above it gives a distance of 98.
            // Since |98-100|<=20 and |dy|>|dx|, the result is TOP.
            int distance = (int) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
            int radius = cropRect.width() / 2;
            if (Math.abs(distance - radius) <= padding) {
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    edge = distanceY < 0 ? Edge.TOP : Edge.BOTTOM;
                } else {
                    edge = distanceX < 0 ? Edge.LEFT : Edge.RIGHT;
                }
            } else if (distance >= radius) {
                // Outside the circle beyond the band, the result is OUTSIDE. Inside the band's
                // inner edge it stays MOVE.
                edge = Edge.OUTSIDE;
            }
        } else {
            // These ranges let hits reach 20 px past the ends of each edge, so corners register.
            boolean verticalCheck = y >= r.top - padding && y < r.bottom + padding;
            boolean horizCheck = x >= r.left - padding && x < r.right + padding;

            // grow starts at OUTSIDE (1) and collects edge bits. Near the top-left corner it
            // becomes 1|2|8 = 11.
            int grow = Edge.OUTSIDE;
            if ((Math.abs(r.left - x) < padding) && verticalCheck) {
                grow |= Edge.LEFT;
            }
            if ((Math.abs(r.right - x) < padding) && verticalCheck) {
                grow |= Edge.RIGHT;
            }
            if ((Math.abs(r.top - y) < padding) && horizCheck) {
                grow |= Edge.TOP;
            }
            if ((Math.abs(r.bottom - y) < padding) && horizCheck) {
                grow |= Edge.BOTTOM;
            }
            // no edge hit: inside the rect means move, otherwise outside
            if (grow != Edge.OUTSIDE || !r.contains((int) x, (int) y)) {
                edge = grow;
            }
        }
        return edge;
    }

    /**
     * x and y are drag deltas in view pixels. Each is scaled to image units by the ratio of
     * imageRect to its mapped view size.
     */
    public void moveHandle(int handle, float x, float y) {
        Rect r = mapToView();
        switch (handle) {
            // Only the bare OUTSIDE code is ignored. Edge codes also carry the OUTSIDE bit, so
            // they fall through to default.
            case Edge.OUTSIDE:
                break;
            case Edge.MOVE:
                moveBy(
                        (x * (imageRect.width() / r.width())),
                        (y * (imageRect.height() / r.height()))
                );
                break;
            default:
                // Deltas on an axis the handle has no bit for are zeroed. Left and top deltas are
                // negated so that dragging outward grows the frame: a left-edge drag of -10
                // becomes +10 per side at a 1:1 scale.
                float dx = (handle & Edge.LEFT_RIGHT) == 0 ? 0 : x;
                float dy = (handle & Edge.TOP_BOTTOM) == 0 ? 0 : y;
                resize(handle,
                        (dx * (imageRect.width() / r.width())) * ((handle & Edge.LEFT) != 0 ? -1 : 1),
                        (dy * (imageRect.height() / r.height())) * ((handle & Edge.TOP) != 0 ? -1 : 1)
                        );
        }
    }

    /**
     * Shifts the frame, then pushes it back inside boundsRect from the left and top, then from the
     * right and bottom. If the frame is larger than the bounds, the second push decides where it
     * lands.
     */
    void moveBy(float dx, float dy) {
        Rect before = new Rect(cropRect);

        imageRect.offset(dx, dy);
        imageRect.offset(
                Math.max(0, boundsRect.left - imageRect.left),
                Math.max(0, boundsRect.top - imageRect.top)
        );
        imageRect.offset(
                Math.min(0, boundsRect.right - imageRect.right),
                Math.min(0, boundsRect.bottom - imageRect.bottom)
        );

        this.cropRect = mapToView();
        // Only the union of the old and new frames is repainted. It is grown by 10 px on each side
        // to cover drawing just past the frame edges.
        before.union(this.cropRect);
        before.inset(-10, -10);
        view.invalidate(before);
    }

    /**
     * dx and dy are growth per side, so the frame changes symmetrically about its centre. With a
     * fixed aspect both axes change. Otherwise only one axis changes per call: horizontal if the
     * handle has a left or right bit, otherwise vertical.
     */
    void resize(int handle, float dx, float dy) {
        if (fixedAspect) {
            if (dx != 0) {
                // dx wins when both are set. With an aspect of 2.0, a dx of 10 gives a dy of 5.
                dy = dx / aspectRatio;
            } else if (dy != 0) {
                dx = dy * aspectRatio;
            }
        }
        RectF r = new RectF(imageRect);

        // Growth is capped so the frame is no wider or taller than the bounds. Shrinking is
        // limited only by the minimum size below.
        if ((dx > 0 && r.width() + 2 * dx > boundsRect.width())) {
            dx = (boundsRect.width() - r.width()) / 2;
        }
        if (dy > 0 && r.height() + 2 * dy > boundsRect.height()) {
            dy = (boundsRect.height() - r.height()) / 2;
        }

        if (fixedAspect) {
            r.set(r.left - dx, r.top - dy, r.right + dx, r.bottom + dy);
        } else if ((handle & Edge.LEFT_RIGHT) != 0) {
            r.set(r.left - dx, r.top, r.right + dx, r.bottom);
        } else if ((handle & Edge.TOP_BOTTOM) != 0) {
            r.set(r.left, r.top - dy, r.right, r.bottom + dy);
        }

        // A frame narrower than 25 image units is widened evenly back to 25. With a fixed aspect
        // the height floor follows the ratio, e.g. 12.5 for an aspect of 2.0.
        float minWidth = 25F, minHeight = 25F;

        if (r.width() < minWidth) {
            float w = (minWidth - r.width()) / 2;
            r.inset(-w, 0);
        }
        if (fixedAspect) {
            minHeight = 25F / aspectRatio;
        }
        if (r.height() < minHeight) {
            float h = (minHeight - r.height()) / 2;
            r.inset(0, -h);
        }
        // A frame that spills past the bounds is shifted back, not shrunk. The left and top checks
        // come first.
        if (r.left < boundsRect.left) {
            r.offset(boundsRect.left - r.left, 0);
        } else if (r.right > boundsRect.right) {
            r.offset(-(r.right - boundsRect.right), 0);
        }
        if (r.top < boundsRect.top) {
            r.offset(0, boundsRect.top - r.top);
        } else if (r.bottom > boundsRect.bottom) {
            r.offset(0, -(r.bottom - boundsRect.bottom));
        }

        imageRect.set(r);
        this.cropRect = mapToView();
        view.invalidate();
    }

    /**
     * The cast truncates each side toward zero, so 10.7 becomes 10.
     */
    public Rect getImageRect() {
        return new Rect((int) imageRect.left, (int) imageRect.top, (int) imageRect.right, (int) imageRect.bottom);
    }

    /**
     * Rounds the mapped corners to whole pixels. imageMatrix and imageRect must already be set by
     * init.
     */
    private Rect mapToView() {
        RectF r = new RectF(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
        imageMatrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    public void updateCropRect(){
        this.cropRect = mapToView();
    }



    /**
     * The parameter imageRect becomes the bounds, and cropRect becomes the editable frame. The
     * frame is kept by reference, so edits also change the caller's RectF. A circle forces a fixed
     * aspect.
     */
    public void init(Matrix imageMatrix, Rect imageRect, RectF cropRect, boolean circle, boolean fixedAspect) {
        fixedAspect = circle || fixedAspect;
        this.imageMatrix = new Matrix(imageMatrix);
        this.imageRect = cropRect;
        this.boundsRect = new RectF(imageRect);
        this.fixedAspect = fixedAspect;
        this.circle = circle;
        // The aspect comes from the starting frame, e.g. 300 by 150 gives 2.0.
        this.aspectRatio = this.imageRect.width() / this.imageRect.height();

        this.cropRect = mapToView();

        outsidePaint.setARGB(125, 50, 50, 50);
        insidePaint.setARGB(125, 50, 50, 50);

        borderPaint.setStrokeWidth(3);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        this.mode = DragMode.None;
        // The indicator drawables are loaded only here, so draw relies on init having run.
        loadDrawables();
    }

    // Hit codes returned by getHandleAt and taken by moveHandle
    static class Edge {
        static final private int LEFT = 2;
        static final private int TOP = 8;
        static final private int RIGHT = 4;
        static final private int BOTTOM = 16;
        static final int LEFT_RIGHT = LEFT | RIGHT;
        static final int TOP_BOTTOM = TOP | BOTTOM;
        /**
         * MOVE and OUTSIDE use bits apart from the four edge bits (2, 4, 8, 16), so they never
         * clash with edge combinations.
         */
        static final int MOVE = 0x20;
        static final int OUTSIDE = 1;
    }
}
