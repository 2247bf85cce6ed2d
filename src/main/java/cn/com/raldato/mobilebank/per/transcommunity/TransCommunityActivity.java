/*
 * Demo screen for exercising the community service by hand. Two handlers call login and loginOut
 * on the service from CommunityServiceHolder, using callbacks that declare no methods. A third
 * handler loads two remote images into the layout's ImageViews through FinalBitmap. Each handler
 * takes a View, the signature that layout onClick attributes require.
 */
package cn.com.raldato.mobilebank.per.transcommunity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import net.tsz.afinal.FinalBitmap;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.utils.ImageLoadConfig;

/**
 * 交易社区demo
 */
public class TransCommunityActivity extends Activity {

	Context context;
	private ImageView imageView1, imageView2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_trans_community);
		imageView1 = (ImageView) this.findViewById(R.id.iv_test_oo);
		imageView2 = (ImageView) this.findViewById(R.id.iv_test_oo2);
	}

	public void button1(View v) {// 登入
		CommunityServiceHolder.getInstance().getService()
				.login(context, false, new TransCommunityLoginCallback(this));
	}

	public void button2(View v) {// 登出
		CommunityServiceHolder.getInstance()
				.getService()
				.loginOut(context, "1121", new TransCommunityResultCallback(this));
	}

	public void button3(View v) {// 测试加载图片
		FinalBitmap finalBitmap = createCommunityService();
		String icon = "https://203.0.113.10/pmclient/mpage/pmclient-data/cssStyles/theme/images/01/zzhk.png";
		String icon2 = "https://203.0.113.10/pmclient/appNew/15/androidDownload.jsp";
		finalBitmap.display(imageView1, icon);
		finalBitmap.display(imageView2, icon2);
	}

	/**
	 * Creates a FinalBitmap for this activity and passes it an ImageLoadConfig through its a
	 * method; a fresh instance is built on every button3 press.
	 */
	private FinalBitmap createCommunityService(){
		FinalBitmap finalBitmap = FinalBitmap.create(TransCommunityActivity.this);
		ImageLoadConfig imageConfig = new ImageLoadConfig();
		finalBitmap.a(imageConfig);
		return finalBitmap;
	}
}
