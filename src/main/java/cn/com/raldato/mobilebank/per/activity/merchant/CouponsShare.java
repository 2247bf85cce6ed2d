/*
 * Lets the user share text to WeChat or to web share pages, or share an image to WeChat when
 * opened from coupon details. onCreate reads the message, image and from extras, builds the title
 * bar and registers this activity as the click listener of the five share buttons. onClick then
 * dispatches on the clicked view's id. The WeChat branch sends through the Tencent SDK, while the
 * other four open a browser intent whose URL carries the URL-encoded share text.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class CouponsShare extends Activity implements View.OnClickListener {
    
	private RelativeLayout tencentButton;

	private RelativeLayout sinaButton;

	private RelativeLayout wangyiButton;

	private RelativeLayout kaixinButton;

	private RelativeLayout weixinButton;

	/**
	 * Text sent by every target except WeChat image sharing; taken from the message extra.
	 */
	private String shareText;

	private String imageUrl;

	/**
	 * Value of the from extra; only CouponsNearbyDetailActivity switches WeChat sharing from text
	 * to image.
	 */
	private String source;
	private static Map pendingShares = new HashMap();
	
	private Context context;
	private IWXAPI wxApi;

	// Encodes the bitmap as JPEG bytes and recycles it
	private static byte[] compressBitmap(Bitmap bitmapSource) {
		// Quality 100 keeps full JPEG quality; the input bitmap is recycled, so callers must pass
		// one they no longer need, as the scaled thumbnail here is.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmapSource.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		bitmapSource.recycle();
		byte[] result = stream.toByteArray();
		// A failure while closing is only logged; the bytes were already copied into result, so
		// they are returned either way.
		try {
			stream.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
	}

	@Override
	public void onClick(View v) {
		Uri uriUrl;
		Intent intent;
		// Each case returns on its own; an id outside the five share buttons falls to default and
		// does nothing.
		switch (v.getId()) {
		case R.id.share_weixin:
			try {
			if ("CouponsNearbyDetailActivity".equals(this.source)) {
				String imgPatch = this.imageUrl;
				// A new API object is created and registered with the app id on every click,
				// before any request is sent.
				this.wxApi = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", true);
				this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
				try {
					cn.com.raldato.mobilebank.per.common.ImageLoader.getInstance();
					final Bitmap bmpScale = cn.com.raldato.mobilebank.per.common.ImageLoader.loadBitmap(this, imgPatch);
					WXImageObject wxImageObject = new WXImageObject(bmpScale);
					WXMediaMessage mpMsg = new WXMediaMessage();
					mpMsg.mediaObject = wxImageObject;
					// The thumbnail is a 150x150 copy of the loaded image, JPEG-encoded by
					// compressBitmap.
					mpMsg.thumbData = compressBitmap(Bitmap.createScaledBitmap(bmpScale, 150, 150, true));
					SendMessageToWX.Req mpReq = new SendMessageToWX.Req();
					// Image transactions prefix the time in milliseconds with img, while the text
					// branch uses the bare time.
					mpReq.transaction = "img" + System.currentTimeMillis();
					mpReq.message = mpMsg;
					mpReq.scene = 0;
					this.wxApi.sendReq(mpReq);
					return;
				} catch (Exception e2) {
					e2.printStackTrace();
					return;
				}
			}
			// Any other source, including a missing from extra, shares shareText as plain text,
			// used as both the object text and the description.
			String fuText = this.shareText;
			try {
				this.wxApi = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", true);
				this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
				WXTextObject textObj = new WXTextObject();
				textObj.text = fuText;
				WXMediaMessage mpMsg2 = new WXMediaMessage();
				mpMsg2.mediaObject = textObj;
				mpMsg2.description = fuText;
				SendMessageToWX.Req mpReq2 = new SendMessageToWX.Req();
				mpReq2.transaction = String.valueOf(System.currentTimeMillis());
				mpReq2.message = mpMsg2;
				mpReq2.scene = 0;
				this.wxApi.sendReq(mpReq2);
				return;
			} catch (Exception e3) {
				e3.printStackTrace();
				return;
			}
			} catch (Exception exception) {
				exception.printStackTrace();
				return;
			}

		case R.id.share_sina:
			String fuText2 = this.shareText;
			System.out.println("theFenxiangText:" + fuText2);
			// Uri.encode percent-escapes the text so it survives as a query value; for example, a
			// space becomes %20.
			Uri uriUrl2 = Uri.parse("http://v.t.sina.com.cn/share/share.php?title=" + Uri.encode(fuText2));
			intent = new Intent("android.intent.action.VIEW", uriUrl2);
			startActivity(intent);
			return;
		case R.id.share_tencent:
			uriUrl = Uri.parse("http://share.v.t.qq.com/index.php?c=share&a=index&title=" + Uri.encode(this.shareText));
			intent = new Intent("android.intent.action.VIEW", uriUrl);
			startActivity(intent);
			return;
		case R.id.share_wangyi:
			uriUrl = Uri.parse("http://t.163.com/article/user/checkLogin.do?link=http://news.163.com/&info=" + Uri.encode(this.shareText));
			intent = new Intent("android.intent.action.VIEW", uriUrl);
			startActivity(intent);
			return;
		case R.id.share_kaixin:
			uriUrl = Uri.parse("http://www.kaixin001.com/repaste/share.php?rtitle=" + Uri.encode(this.shareText));
			intent = new Intent("android.intent.action.VIEW", uriUrl);
			startActivity(intent);
			return;
		default:
			return;
		}
	}

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		Main.activityList.add(this);
		setContentView(R.layout.couponshare);
		this.context = this;
		Bundle bundle = getIntent().getExtras();
		// getExtras must be non-null here; absent keys just leave the fields null.
		this.shareText = bundle.getString("message");
		this.imageUrl = bundle.getString("image");
		this.source = bundle.getString("from");
		String titleStr = "微博分享";
		// Only the presence of the title key matters; its value is never read.
		if (bundle.containsKey("title")) {
			titleStr = "网点信息分享";
		}
		if (bundle.containsKey("from")
				&& "NodeDetailActivity".equals(bundle.getString("from"))) {
			bundle.getString("posX");
			bundle.getString("posY");
		}
		LinearLayout ll_upwarp = (LinearLayout) findViewById(R.id.weibotitle);
		ll_upwarp.removeAllViews();
		TitleBarView titleBar = new TitleBarView(this);
		ll_upwarp.addView(titleBar.getView());
		titleBar.setLeftButton(R.drawable.titleleftbtn4word, "返回");
		titleBar.setTitle(titleStr);
		titleBar.setLeftListener(new ShareBackListener(this));
		// All five buttons share this activity as listener, and onClick tells them apart by view
		// id.
		this.weixinButton = (RelativeLayout) findViewById(R.id.share_weixin);
		this.weixinButton.setOnClickListener(this);
		this.sinaButton = (RelativeLayout) findViewById(R.id.share_sina);
		this.sinaButton.setOnClickListener(this);
		this.tencentButton = (RelativeLayout) findViewById(R.id.share_tencent);
		this.tencentButton.setOnClickListener(this);
		this.wangyiButton = (RelativeLayout) findViewById(R.id.share_wangyi);
		this.wangyiButton.setOnClickListener(this);
		this.kaixinButton = (RelativeLayout) findViewById(R.id.share_kaixin);
		this.kaixinButton.setOnClickListener(this);
	}
}
