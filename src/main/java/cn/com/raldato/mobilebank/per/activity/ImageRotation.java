/*
 * Holds a bitmap with a rotation angle in degrees, and derives the matrix and on-screen size
 * needed to draw it rotated about its centre.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageRotation {
	private Bitmap bitmap;
	private int rotation;

	public ImageRotation(Bitmap bitmap) {
		this.bitmap = bitmap;
		rotation = 0;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getRotation() {
		return rotation;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * 返回一个用于图像旋转的 rotation matrix. 图像围绕其中心旋转.
	 *
	 * @return rotation matrix
	 */
	public Matrix getRotationMatrix() {
		Matrix matrix = new Matrix();
		if (rotation != 0) {
			// 按图片中心旋转
			matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
			matrix.postRotate(rotation);
			matrix.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
		}
		return matrix;
	}

	/**
	 * Odd quarter turns swap the axes: 90 gives 1 and 270 gives 3, both true; 180 gives 2, false;
	 * 45 gives 0, so angles that are not right angles count as unrotated.
	 */
	public boolean isRotated90() {
		return (rotation / 90) % 2 != 0;
	}

	public int getDisplayHeight() {
		return isRotated90() ? bitmap.getWidth() : bitmap.getHeight();
	}

	public int getDisplayWidth() {
		return isRotated90() ? bitmap.getHeight() : bitmap.getWidth();
	}
}
