/*
 * Offers four ways to share a text, which comes from the launching Intent's extras along with an
 * optional image reference, a title and a sender name. onCreate fills the title bar and wires the
 * four share buttons to onClick, which picks the target by view id. The two WeChat paths build a
 * SendMessageToWX request, creating and registering a fresh IWXAPI in wxApi each time; they differ
 * in scene and in whether an image is sent. The two Weibo paths open a share page in a browser,
 * with the text in its title parameter.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.SPDBbaseActivity;
import cn.com.raldato.mobilebank.per.common.ImageLoader;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

public class CouponsShare extends SPDBbaseActivity implements View.OnClickListener {
	/**
	 * 分享文本内容
	 */
	private String message;
	/**
	 * Reference passed to ImageLoader when an image is shared.
	 */
	private String image;
	/**
	 * Name of the screen that opened this one; it decides whether the first WeChat button shares
	 * an image or text.
	 */
	private String from;
	private RelativeLayout weixinButton;
	private RelativeLayout weixinFriendsButton;
	private RelativeLayout tencentButton;
	private RelativeLayout sinaButton;
	private WeakReference<Context> contextRef;
	/**
	 * IWXAPI 是第三方app和微信通信的openApi接口
	 */
	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.couponshare);
		contextRef = new WeakReference<Context>(this);
		// getExtras() is used directly, so this screen expects to be started with extras.
		Bundle bundle = this.getIntent().getExtras();
		message = bundle.getString("message");
		image = bundle.getString("image");
		from = bundle.getString("from");
		String activityTitle = null;
		// Without a title extra, the page is titled 分享好友.
		if (bundle.containsKey("title")) {
			activityTitle = bundle.getString("title");
		} else {
			activityTitle = "分享好友";
		}
		if (bundle.containsKey("from")) {
			if (bundle.getString("from").equals("NodeDetailActivity")) {
				bundle.getString("posX");
				bundle.getString("posY");
			}
		}

		LinearLayout titleBar = (LinearLayout) findViewById(R.id.weibotitle);
		titleBar.removeAllViews();
		TitleBarView titleView = new TitleBarView(contextRef);
		titleBar.addView(titleView.inflateTitle());
		titleView.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleView.setTitle(activityTitle);
		titleView.setLeftButtonAction(new CouponsShareCloseListener(CouponsShare.this));
		weixinButton = (RelativeLayout) findViewById(R.id.share_weixin);
		weixinButton.setOnClickListener(this);
		sinaButton = (RelativeLayout) findViewById(R.id.share_sina);
		sinaButton.setOnClickListener(this);
		tencentButton = (RelativeLayout) findViewById(R.id.share_tencent);
		tencentButton.setOnClickListener(this);
		weixinFriendsButton = (RelativeLayout) findViewById(R.id.share_weixin_q);
		weixinFriendsButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_weixin:
			try {
				// Putting the constant first in equals makes a missing from extra fall through to
				// the text share instead of throwing.
				if ("CouponsNearbyDetailActivity".equals(from)) {
					shareImageToWeixin(contextRef.get(), message, image);
				} else {
					shareTextToWeixin(contextRef.get(), message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.share_weixin_q:
			// The timeline button always shares text, whatever from says.
			shareTextToWeixinTimeline(contextRef.get(), message);
			break;
		case R.id.share_sina:
			shareToSina(message);
			break;
		case R.id.share_tencent:
			shareToTencent(message);
			break;
		}
	}

	/**
	 * 向微信发送文本
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            文本内容
	 */
	private void shareTextToWeixin(Context context, String text) {
		/**
		 * 创建微信api实例，第二个参数即为前面所申请的appId,
		 * 第三个参数,为true时，将会将后台app的签名验证，不信任则 会阻止app的后续执行代码
		 */
		try {
			wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
			/**
			 * 将appId注册到微信
			 */
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
			// 初始化一个WXTextObject对象
			WXTextObject textObj = new WXTextObject();
			textObj.text = text;
			// 用WXTextObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = text;

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());// transaction字段用于唯一标识一个请求
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			// 调用api接口发送数据到微信
			wxApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 向微信朋友圈发送文本
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            文本内容
	 */
	private void shareTextToWeixinTimeline(Context context, String text) {
		/**
		 * 创建微信api实例，第二个参数即为前面所申请的appId,
		 * 第三个参数,为true时，将会将后台app的签名验证，不信任则 会阻止app的后续执行代码
		 */
		try {
			wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
			/**
			 * 将appId注册到微信
			 */
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
			// 初始化一个WXTextObject对象
			WXTextObject textObj = new WXTextObject();
			textObj.text = text;

			// 用WXTextObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = text;

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());// transaction字段用于唯一标识一个请求
			req.message = msg;
			// Only the scene differs from shareTextToWeixin: the request goes to the timeline
			// instead of a chat.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			// 调用api接口发送数据到微信
			wxApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分享图片到微信好友
	 */
	public void shareImageToWeixin(Context context, String text, String postion) {
		/**
		 * 创建微信api实例，第二个参数即为前面所申请的appId, 第三个参数,为true时，将会将后台app的签名验证，不信任则
		 * 会阻止app的后续执行代码
		 */
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		/**
		 * 将appId注册到微信
		 */
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// 初始化一个WXImageObject对象
		try {
			// Any failure while loading or scaling the image is caught below, so nothing is sent;
			// creating and registering the API above sits outside that try.
			Bitmap bitmap = ImageLoader.getInstance().loadBitmap(this, postion);
			WXImageObject imgObj = new WXImageObject(bitmap);

			// 初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			// 用WXImageObject对象初始化一个WXMediaMessage对象
			msg.mediaObject = imgObj;
			// The message carries the full image plus a 150 by 150 JPEG thumbnail; the scaled copy
			// is recycled inside bitmapToBytes once it is compressed.
			Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);// bitmap is now 150*150
			msg.thumbData = bitmapToBytes(thumb, true);

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = createTransactionId("img");// transaction字段用于唯一标识一个请求
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			// 调用api接口发送数据到微信
			wxApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 生成请求的唯一标识
	private String createTransactionId(String type) {
		// Prefixes the current millisecond clock with the type, so img and 12345 give img12345; a
		// null type gives the bare number.
		if (type == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return type + System.currentTimeMillis();
		}

	}

	/**
	 * Compresses to JPEG at quality 100. Recycling happens after compress has written every byte
	 * to the stream, so the returned array is unaffected. Setting source to null clears only the
	 * local parameter.
	 */
	public static byte[] bitmapToBytes(Bitmap source, boolean isRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		source.compress(CompressFormat.JPEG, 100, output);
		if (isRecycle) {
			source.recycle();
			source = null;
		}
		byte[] content = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * 分享到新浪微博
	 */
	private boolean shareToSina(String content) {
		// Uri.encode percent-escapes the text, so spaces, ampersands and Chinese characters stay
		// inside the title parameter.
		String url = "http://v.t.sina.com.cn/share/share.php?title=" + Uri.encode(content);
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
		// Returns true in every case; startActivity throws ActivityNotFoundException if no app
		// handles the view intent.
		return true;
	}

	/**
	 * 分享到腾讯微博
	 */
	private boolean shareToTencent(String content) {
		// Same pattern as shareToSina, aimed at the Tencent Weibo share page.
		String url = "http://share.v.t.qq.com/index.php?c=share&a=index&title=" + Uri.encode(content);
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
		return true;
	}
}
