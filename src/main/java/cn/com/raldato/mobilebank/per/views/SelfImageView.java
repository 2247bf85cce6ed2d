/*
 * An ImageView subclass that only adds three public fields, all starting at zero; both
 * constructors end in the ImageView constructor, and the two-argument one passes style 0.
 */
package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义ImageView，继承自ImageView，带有边框颜色、边框宽度和透明度三个属性，初始值均为0
 */
public class SelfImageView extends ImageView{
	
	public int borderColor = 0;
	
	public int borderWidth = 0;
	
	public float alpha = 0.0f;

	public SelfImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SelfImageView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

}
