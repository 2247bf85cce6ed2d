/*
 * Builds the top-level favorites menu: four fixed rows, each with an icon bitmap and a title from
 * string resources, shown through a SimpleAdapter. Row order follows the two arrays, and clicks go
 * to SalesTypeClickListener with that row position.
 */
package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.ListViewBinder;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* 收藏夹
 * 一级页面	
 */
public class FavoriteActivity extends Activity { 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.activityList.add(this);
		setContentView(R.layout.salesinfo_favorite);
		//自定义标题栏
		LinearLayout titleBarLayout = (LinearLayout) findViewById(R.id.title_bar_layout);		
		TitleBarView titleBar = new TitleBarView(this);
		titleBarLayout.addView(titleBar.getView());
		// Both side texts are cleared, leaving only the title.
		titleBar.setLeftText((String) null);
		titleBar.setRightText((String) null);
		titleBar.setTitle(getResources().getString(R.string.favorite_folder));
		ListView listView = (ListView) findViewById(R.id.ListView01);		
		
		Resources res = getResources();
		//分配图标
		int[] iconRes = {R.drawable.tuijian,//今日推荐
				         R.drawable.kuaixun,//销售快讯
				         R.drawable.gonggao,//最新公告
				         R.drawable.shanghu //特约商户
				};
		//读取文本
		String[] titles = {
        				 res.getString(R.string.today_recommended)	 ,//今日推荐	
        				 res.getString(R.string.sales_news)			 ,//销售快讯	
        				 res.getString(R.string.newest_announcements),//最新公告	
				         res.getString(R.string.sales_merchant)		  //特约商户	
				};
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		// The bound of 4 must match the length of both arrays; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 4; i++) {
			//HashMap是ArrayList的泛型的值类型
			Map<String, Object> map = new HashMap<String, Object>();
			// Icons are decoded to Bitmap up front, one per row.
			map.put("icon", BitmapFactory.decodeResource(getResources(), iconRes[i]));
			map.put("title", titles[i]);
			data.add(map);					
		}
		
		//实例化一个适配器
		SimpleAdapter adapter = new SimpleAdapter(
				this, 
				data, 
				R.layout.salesinfo_favorite_list_item,//List项视图
				new String[]{"icon","title"},//映射字段
				new int[]{R.id.icon_imageview,R.id.title_textview}//映射字段所对应的组件id
				);
		// SimpleAdapter's default binding treats a non-Integer value bound to an ImageView as a
		// URI string, so showing these Bitmap icons depends on the binder set here.
		adapter.setViewBinder(new ListViewBinder());
		listView.setAdapter(adapter);
		
		//添加点击
		listView.setOnItemClickListener(new SalesTypeClickListener(this));
	}
}
