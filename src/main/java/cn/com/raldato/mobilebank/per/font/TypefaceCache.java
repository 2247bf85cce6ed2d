/*
 * Loads font files from the app's assets and applies them across a view tree, through one shared
 * instance. applyFont fetches the typeface from a map keyed by asset path that holds soft
 * references. A typeface is reused while memory allows and is re-created from the asset once the
 * garbage collector has cleared it. The typeface is then pushed down the hierarchy: each TextView
 * found gets it with its current style kept, and each ViewGroup is walked recursively.
 */
package cn.com.raldato.mobilebank.per.font;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Typeface缓存 (字体缓存类)
 * <note>
 * 动态加载字体
 * </note>
 */
public class TypefaceCache {
	private final static String TAG = TypefaceCache.class.getSimpleName();
	/**
	 * Created lazily by getInstance; the second null check inside the class lock stops two threads
	 * that both saw null from building two instances.
	 */
	private static TypefaceCache instance = null;
	public static Typeface DEFAULT_TYPEFACE = Typeface.DEFAULT;//默认字体
	//Map,<String,SoftReference<Typeface>>
	@SuppressWarnings("rawtypes")
	private Map cache = null;  

	/**
	 * 构造函数
	 * <note>
	 * 初始化map
	 * </note>
	 */
	@SuppressWarnings("rawtypes")
	private TypefaceCache() {
		// Values are wrapped in SoftReference so cached fonts can be reclaimed under memory
		// pressure; loadTypeface treats a cleared reference the same as a missing key.
		this.cache = new HashMap<String,SoftReference<Typeface>>();
	}
	/**
	 * 获取实例
	 */
	public static TypefaceCache getInstance(){
		if(instance == null) {
			synchronized (TypefaceCache.class) {
				if(instance == null){
					instance = new TypefaceCache();
				}
			}
		}
		return instance;
	}
	/**
	 * 设置字体
	 * @param view 视图
	 * @param resourceName 资源名
	 */
	public void applyFont(final View view, final String resourceName) {
		applyTypeface(view, loadTypeface(view.getContext(), resourceName));
	}
	/**
	 * 应用字体
	 * <note>
	 * 文本视图直接设置字体并保留原有样式，视图组则递归设置其子视图
	 * </note>
	 * @param view
	 * @param typeface
	 */
	private void applyTypeface(View view , Typeface typeface){
		if(view == null || typeface == null)
			return;

        if(view instanceof TextView) {
            TextView textView = (TextView) view;
            // The view's old style (for example bold) is passed along so only the face changes; a
            // view with no typeface gets NORMAL.
            textView.setTypeface(typeface, 
            		textView.getTypeface() != null ? textView.getTypeface().getStyle() : Typeface.NORMAL);
        }
        else if (view instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) view;
            for(int i=0; i<viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                applyTypeface(child, typeface);
            }
        }
	}
	
	/**
	 * 加载字体
	 * <note>
	 * 检查map是否存在指定信息，不存在则创建，存在则取出当前已有字体
	 * </note>
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Typeface loadTypeface(final Context context, final String resourceName) {
		SoftReference<Typeface> typefaceRef = (SoftReference<Typeface>) this.cache.get(resourceName);
		Typeface typeface = null;
		if(typefaceRef != null) {
			typeface = typefaceRef.get();
			if(typeface != null)
				return typeface;
		}		
		// Reached on a cache miss or a cleared reference; the put below replaces any stale entry
		// under the same asset path.
		typeface = Typeface.createFromAsset(context.getAssets(), resourceName);
		typefaceRef = new SoftReference<Typeface>(typeface);
		this.cache.put(resourceName, typefaceRef);
		return typeface;
	}
}
