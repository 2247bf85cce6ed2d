/*
 * Image view that clips its drawing to the view bounds with rounded top corners and square bottom
 * corners, building the clip path again on each draw. All three constructors take the top radius
 * from DensityUtil.dpToPx(context, 8).
 */
package com.raldato.tradingcommunity.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.raldato.tradingcommunity.library.util.DensityUtil;

public class RoundedImageView extends ImageView {

    /**
     * Eight values, an x and a y radius per corner, clockwise from top left. It is filled by
     * every constructor.
     */
    private float[] cornerRadii;

    public RoundedImageView(Context context) {
        super(context);
        initCornerRadii(context);
    }

    /**
     * Shared by the one- and three-argument constructors; the two-argument constructor builds the
     * same array inline.
     */
    private void initCornerRadii(Context context) {
        float r = DensityUtil.dpToPx(context, 8);
        cornerRadii = new float[]{r, r, r, r, 0, 0, 0, 0};
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadii = new float[]{
                DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context, 8),//左上角的x、y方向的半径
                DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context, 8),//右上角的x、y方向的半径
                0,0,//右下角的
                0, 0, //左下角的
        };
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCornerRadii(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();

        // The rect covers the whole view, so the rounding follows the view bounds and not the
        // bounds of the image inside it.
        path.addRoundRect(new RectF(0, 0, w, h), cornerRadii, Path.Direction.CW);
        // The clip has to be set before super.onDraw so the image is drawn inside it.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
