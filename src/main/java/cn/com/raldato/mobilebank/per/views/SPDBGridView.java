package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/***
 * 放在ScrollView/ViewPager中的GridView: 按全部内容的高度显示, 不自己滚动
 * 
 */
public class SPDBGridView extends GridView {

	public SPDBGridView(Context context) {
		super(context);
	}

	public SPDBGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SPDBGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
