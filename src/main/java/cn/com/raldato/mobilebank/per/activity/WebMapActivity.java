/*
 * Shows a map inside a web view loaded from the bundled WebMap.html asset, handing it the screen
 * size and the location as a query string. The launching intent must carry extras with posX, posY
 * and title. The query is also kept in the public static mapParams, which holds the string built
 * by the latest instance. The back button of the web container finishes the activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.views.MapWebView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

public class WebMapActivity extends Activity {

	private MapWebView webContainer = null;
	
	public static String mapParams = "";
	
	private LinearLayout contentLayout = null;

	private String className = null;
	
	private Context context = null;
	
	private LoadingDialog dialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.activities.add(this);
		
		className  = this.getClass().getName();
		Log.i(className, "onCreate start");
		
		context = this;
		setContentView(R.layout.webmap);
		contentLayout = (LinearLayout)this.findViewById(R.id.contentlayout);
		this.webContainer = new MapWebView(this, this);
		contentLayout.addView(this.webContainer.getView());

		this.webContainer.setBackButton("返回",new WebMapBackListener(this));
		
		Display display = getWindowManager().getDefaultDisplay();
		double displayHeight = display.getHeight();
		double displayWidth = display.getWidth();
		
		Bundle bundle = this.getIntent().getExtras();
		
		// The order is width, height, posX, posY, joined by '&' without names, and doubles print
		// with a decimal point. For example, a 480x800 screen at 121.5, 31.2 gives
		// "480.0&800.0&121.5&31.2".
		String[] params = new String[4];
		String posX = bundle.getDouble("posX") + "";
		String posY = bundle.getDouble("posY") + "";
		params[0] = displayWidth + "";
		params[1] = displayHeight + "";
		params[2] = posX ;
		params[3] = posY ;
		
		mapParams = params[0] + "&" + params[1] +"&" + params[2] +"&" +params[3];
		
		String webTitle = bundle.getString("title");
		String webUrl = "file:///android_asset/WebMap/WebMap.html";
		// The parameters are appended after '?' to the asset URL, and the title comes from the
		// extras.
		this.webContainer.load(webUrl + "?" + mapParams,webTitle);
		Log.i(className, "onCreate end");
	}

	static class WebMapBackListener implements android.view.View.OnClickListener {
		private final WebMapActivity activity;

		WebMapBackListener(WebMapActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.view.View v) {
			activity.finish();
		}
	}
}
