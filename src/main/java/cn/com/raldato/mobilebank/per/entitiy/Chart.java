/*
 * Holds one bar's position and size and draws it on a Canvas, with a bitmap above it. Callers set
 * x, total_y, h and w before drawing.
 */
package cn.com.raldato.mobilebank.per.entitiy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Chart {
	
	 private float x;  //矩形左上角的X坐标  
	 private float total_y; //矩形所在画布的Y方向
	 private float h;  //矩形的高度  
	 private float w;  //矩形的宽度 
	public float getW() {
		return w;
	}
	public void setW(float w) {
		this.w = w;
	}
	public float getH() {
		return h;
	}
	public void setH(float h) {
		this.h = h;
	}
	public float getTotal_y() {
		return total_y;
	}
	public void setTotal_y(float total_y) {
		this.total_y = total_y;
	}
	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
	}
	 
	 //绘制图形 
	 public void drawSelf(Canvas canvas,Paint paint,float w,float max){
		float bottom = total_y - 1;  //让它比坐标轴高一像素 
		 // The parameter w is a divisor, while the field this.w is the bar width. For example,
		 // total_y=800, h=60, max=40 and w=10 give top = 800-100*(60-20)/10 = 400. A w of 0 gives
		 // an infinite or NaN float.
		 float top=total_y-total_y/8*(h-(max-max/2))/w;  
	    //绘制矩形  
    	canvas.drawRect(x, top, x+this.w, bottom, paint);  
	} 
   //绘制矩形上方的图片 
	 public void drawText(Canvas canvas, Paint paint, Bitmap image, float w, float max)
	 {
		//图片的绘制位置  
	    float left = x-this.w/3;  
		// Uses the bar's top, lifted by the image height plus 5 pixels; left sits a third of the
		// bar width before x.
		float top=total_y-total_y/8*(h-(max-max/2))/w -image.getHeight() - 5;  // 图片总是显示在矩形之上 
	    canvas.drawBitmap(image, left, top, paint);  
	 }
	 
    
}
