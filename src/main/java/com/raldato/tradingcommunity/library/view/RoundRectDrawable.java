/*
 * A drawable that fills, and can also stroke, a rectangle with four rounded corners. setBounds
 * rebuilds the outline path from the current corner radii and inset, and draw paints that path.
 * setBounds must therefore run before draw, and radius changes show only after the next setBounds.
 */
package com.raldato.tradingcommunity.library.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundRectDrawable extends Drawable {

    private int boundLeft, boundTop, boundRight, boundBottom;

    private Path path;
    private int fillColor;
    private final Paint paint;
    /**
     * Stroke width. When insetPath is set, half of this value also shrinks the path on each side,
     * keeping the stroke inside the bounds.
     */
    private int inset = 0;
    private int topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;

    private int strokeColor = Color.CYAN;
    private final boolean insetPath;


    public RoundRectDrawable(int cornerRadius, boolean inset) {
        setCornerRadius(cornerRadius);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.insetPath = inset;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public void setCornerRadius(int radius) {
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        boundLeft = left;
        boundTop = top;
        boundRight = right;
        boundBottom = bottom;

        int _left = left, _top = top, _right = right, _bottom = bottom;

        if (insetPath) {
            _left += inset / 2;
            _top += inset / 2;
            _right -= inset / 2;
            _bottom -= inset / 2;
        }

        // The path runs clockwise from the top edge. With bounds 0,0,100,50 and a radius of 10, it
        // goes from (10,0) to (90,0), arcs through the 80,0 to 100,20 box to (100,10), and
        // continues the same way around each corner.
        path = new Path();
        path.moveTo(_left + topLeftRadius, _top);
        path.lineTo(_right - topRightRadius, _top);
        path.arcTo(new RectF(_right - topRightRadius * 2, _top, _right, _top + topRightRadius * 2), -90, 90);
        path.lineTo(_right, _bottom - bottomRightRadius);
        path.arcTo(new RectF(_right - bottomRightRadius * 2, _bottom - bottomRightRadius * 2, _right, _bottom), 0, 90);
        path.lineTo(_left + bottomLeftRadius, _bottom);
        path.arcTo(new RectF(_left, _bottom - bottomLeftRadius * 2, _left + bottomLeftRadius * 2, _bottom), 90, 90);
        path.lineTo(_left, _top + topLeftRadius);
        path.arcTo(new RectF(_left, _top, _left + topLeftRadius * 2, _top + topLeftRadius * 2), 180, 90);

        path.close();
    }

    public void draw(Canvas canvas) {

        //填充
        if (fillColor != 0) {
            // A fill colour of 0 is fully transparent, so it skips the fill pass.
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
        }

        //画边
        if (inset > 0) {
            // The stroke pass runs only for a positive inset; the same Paint is reused, so its
            // style and colour are reset for each pass.
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.MITER);
            paint.setStrokeWidth(inset);
            canvas.drawPath(path, paint);
        }

    }

    public void setAlpha(int alpha) {
    }

    public void setColorFilter(ColorFilter cf) {
    }

    public int getOpacity() {
        // TRANSLUCENT because the rounded corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

}
