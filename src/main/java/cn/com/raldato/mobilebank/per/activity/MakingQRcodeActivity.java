/*
 * Shows a wealth-product card built from a JSON intent extra and lets the user save or share it as
 * an image. getLayoutId captures the JSON, initViews looks up the views, and initData fills the
 * text fields, loads the "code6" product list into a RecyclerView, and renders ShareUrl as a QR
 * code. The save button snapshots saveLayout into the static qrBitmap, writes it as a JPEG under
 * external storage, and registers it with MediaStore. The share button opens a bottom popup whose
 * two entries send qrBitmap to WeChat as a chat message or a timeline post, capturing it first if
 * no snapshot exists.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.adapter.ProcharterAdapter;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakingQRcodeActivity extends BaseActivity {
	
	private TitleBarView titleBar;
	private TextView riskText;
	private TextView recommendText;
	private TextView financeNameText;
	private TextView financeCodeText;
	private TextView anticipateRateText;
	private TextView limitTimeText;
	private TextView minAmountText;
	private TextView recommendReasonText;
	private TextView financeTypeText;
	private ImageView qrImage;
	private LinearLayout saveLayout;
	private LinearLayout productShowLayout;
	private RecyclerView productList;
	private  LinearLayout titleBarLayout;
	private Button saveButton;
	private Button shareButton;
	private String shareUrl;
	private String serialNo;
	String json;
	private ProcharterAdapter productAdapter;
	/**
	 * Shared by saveImageToAlbum and shareToWeChat; initData resets it so that a card left over
	 * from an earlier screen is not shared.
	 */
	private static Bitmap qrBitmap = null;
	
	
	
	@Override
	protected int getLayoutId() {
		// The JSON extra is read here so that initData can use it.
		json=getIntent().getStringExtra("json");
		Logger2.error("MakingQRcodeActivity", json);
		return R.layout.marling_qrcode_layout;
	}

	@Override
	protected void initViews() {
		titleBarLayout=(LinearLayout)findViewById(R.id.title_bar_layout);
		saveLayout=(LinearLayout)findViewById(R.id.ll_makeqr_save);
		riskText=(TextView)findViewById(R.id.tv_finance_risk);
		recommendText=(TextView)findViewById(R.id.tv_recmend);
		financeNameText=(TextView)findViewById(R.id.tv_finance_name);
		financeCodeText=(TextView)findViewById(R.id.tv_finance_code);
		anticipateRateText=(TextView)findViewById(R.id.tv_finance_anticipateRate);
		limitTimeText=(TextView)findViewById(R.id.tv_finance_lmtTime);
		minAmountText=(TextView)findViewById(R.id.tv_finance_indiApplMinAmnt);
		productShowLayout=(LinearLayout)findViewById(R.id.ll_product_show);
		productList=(RecyclerView)findViewById(R.id.rv_finance_list);
		recommendReasonText=(TextView)findViewById(R.id.tv_finance_recoment);
		financeTypeText=(TextView)findViewById(R.id.tv_finance_type);
		qrImage=(ImageView)findViewById(R.id.iv_finance_qr);
		saveButton=(Button)findViewById(R.id.btn_save);
		shareButton=(Button)findViewById(R.id.btn_share);
		
	}

	@Override
	protected void initData() {
		qrBitmap = null;
		titleBar  = new TitleBarView(new WeakReference(this));
		titleBarLayout.addView(titleBar.inflateTitle());
		titleBar.setTitle("理财产品详情");
		titleBar.setRightButton(null, null);
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBar.setLeftButtonAction(new FinishClickListener(this));
		MeasuringLinearLayoutManager mLayoutManager = new MeasuringLinearLayoutManager(this);
		productList.setNestedScrollingEnabled(false);
		productList.setLayoutManager(mLayoutManager);
		try {
			// With a null or empty extra, initData logs and returns before the QR image and the
			// save and share listeners are set, so those buttons do nothing.
			if(json!=null && json.length()>0){
		JSONObject jsonObject=new JSONObject(json);
		// getString and getJSONArray throw JSONException for a missing key; the catch below then
		// skips the remaining fields, and the QR step still runs with whatever shareUrl holds.
		financeNameText.setText(jsonObject.getString("Finance_allname"));
		financeCodeText.setText(jsonObject.getString("Finance_no"));
		limitTimeText.setText(jsonObject.getString("Finance_lmtTime"));
		anticipateRateText.setText(jsonObject.getString("Finance_anticipateRate"));
		minAmountText.setText(jsonObject.getString("Finance_indiMinAmnt"));
		riskText.setText(jsonObject.getString("Finance_riskLevle"));
		recommendText.setText(jsonObject.getString("PersonName")+"向您推荐示例银行优质产品：");
		recommendReasonText.setText("推荐理由:"+jsonObject.getString("ShareReason"));
		shareUrl=jsonObject.getString("ShareUrl");
		serialNo=jsonObject.getString("SerialNo");
		// Either FinanceShowType "5" or Finance_incomeType "0" selects the net-value label; every
		// other combination gets the expected-yield label.
		if(jsonObject.getString("FinanceShowType").equals("5")||jsonObject.getString("Finance_incomeType").equals("0")){
			financeTypeText.setText("净值类");
		}else{
			financeTypeText.setText("预期收益率");
		}
		JSONArray jsonArray=jsonObject.getJSONArray("code6");
		Logger2.warn("MakingQRcodeActivity", jsonArray.toString());
		
		// An empty "code6" array hides the whole related-products section instead of showing an
		// empty list.
		if(jsonArray.length()==0){
			productShowLayout.setVisibility(View.GONE);
		}else{
			productShowLayout.setVisibility(View.VISIBLE);
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObjectArray= jsonArray.getJSONObject(i);
				ProductItem item = new ProductItem();
				 // The check is a text search of the whole item's JSON; when it does not match,
				 // proUrl is set to "" rather than left null.
				 if(jsonObjectArray.toString().contains("ProUrl")){
					 item.proUrl = jsonObjectArray.getString("ProUrl"); 
				 }else{
					 item.proUrl = "";
				 }
				 item.detail = jsonObjectArray.getString("Detail");
				 item.introduction = jsonObjectArray.getString("Introduct");
				 products.add(item);
				
			}
			// The adapter is created only once all items have been parsed, so a JSONException in
			// the loop leaves the list without an adapter.
			productAdapter = new ProcharterAdapter(products,this);
			productList.setAdapter(productAdapter);
		}
		
	}else{
		Logger2.error("json is null");
		return;
	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A null or empty shareUrl makes createQRCodeBitmap return null, which leaves the
		// ImageView empty.
		Bitmap bitmap=createQRCodeBitmap(shareUrl,"");
		qrImage.setImageBitmap(bitmap);
		
		saveButton.setOnClickListener(new SaveClickListener());
		shareButton.setOnClickListener(new ShareClickListener());
	}
	
	@Override
	protected void initListeners() {

	}
	
	
	/**
	 * Encodes url as a 120x120 UTF-8 QR matrix, crops it to the dark modules' bounding box, and
	 * converts it to a bitmap with opaque black modules on a transparent background. title is not
	 * used. It returns null for empty input, and also when ZXing or bitmap creation throws,
	 * because the exception is caught.
	 */
	private Bitmap createQRCodeBitmap(String url, String title) {
		Bitmap bitmap = null;
		try {
			QRCodeWriter writer = new QRCodeWriter();
			// 把输入的文本转为二维码
			if (url != null && !"".equals(url) && url.length() >= 1) {
				Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
				hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
				BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, 120, 120, hst);

				// 裁掉二维码四周的空白
				int[] box = matrix.getEnclosingRectangle();
				int resWidth = box[2] + 1;
				int resHeight = box[3] + 1;
				BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
				resMatrix.clear();				
				for (int i = 0; i < resWidth; i++) {
					for (int j = 0; j < resHeight; j++) {
						if (matrix.get(box[0] + i, box[1] + j))
							resMatrix.set(i, j);
					}
				}

				int width = resMatrix.getWidth();
				int height = resMatrix.getHeight();
				int[] pixels = new int[width * height];

				for (int x = 0; x < width; x++) {
					for (int y = 0; y < height; y++) {
						if (resMatrix.get(y, x)) {
							// 0xff000000 is opaque black; 0x00ffffff has alpha 0, so light modules
							// show whatever lies behind the ImageView.
							pixels[x * width + y] = 0xff000000;
						} else {
							pixels[x * width + y] = 0x00ffffff;
						}
					}
				}
				bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;

	}
	
	/*
	 * 重写measure，让RecyclerView按子项自适应高度
	 */
	public class MeasuringLinearLayoutManager extends LinearLayoutManager {
		private final String tag = MeasuringLinearLayoutManager.class.getSimpleName();
		private  int[] childSize = new  int[2];

		public MeasuringLinearLayoutManager (Context context) {
			super(context);
		}

		/**
		 * Reports a size equal to the summed size of all items, so the list lays out at full
		 * content height instead of scrolling, which fits with nested scrolling being disabled in
		 * initData. Under an EXACTLY spec the given size wins; AT_MOST and UNSPECIFIED keep the
		 * computed content size.
		 */
		@Override
		public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

			final int widthMode = View.MeasureSpec.getMode(widthSpec);
			final int heightMode = View.MeasureSpec.getMode(heightSpec);
			final int widthSize = View.MeasureSpec.getSize(widthSpec);
			final int heightSize = View.MeasureSpec.getSize(heightSpec);
			 String log = "onMeasure called. " +
					 "\nwidthMode " + widthMode +
					 " \nheightMode " + heightMode +
					 " \nwidthSize " + widthSize +
					 " \nheightSize " + heightSize +
					 " \ngetItemCount() " + getItemCount();
			 Logger2.error(tag,log);
			int width = 0;
			int height = 0;
			// Vertical example: three items, each 100 px tall with 0 margins, give height 300, and
			// the width is taken from item 0. Horizontal orientation swaps the roles of the two
			// axes.
			for (int i = 0; i < getItemCount(); i++) {
				measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

				// horizontal: widths add up; vertical: heights add up
				if (getOrientation() == HORIZONTAL) {
					width = width + childSize[0];
					if (i == 0) {
						height = childSize[1];
					}
				}
				else {
					height = height + childSize[1];
					if (i == 0) {
						width = childSize[0];
					}
				}

			}
			// Only EXACTLY changes the result; the other modes fall through with no effect.
			switch (widthMode) {
				case View.MeasureSpec.EXACTLY:
					width = widthSize;
				case View.MeasureSpec.AT_MOST:
				case View.MeasureSpec.UNSPECIFIED:
			}

			switch (heightMode) {
				case View.MeasureSpec.EXACTLY:
					height = heightSize;
				case View.MeasureSpec.AT_MOST:
				case View.MeasureSpec.UNSPECIFIED:
			}

			setMeasuredDimension(width, height);
		}

		/**
		 * Takes the view for a position from the recycler, measures it against the parent's
		 * padding and its own layout params, writes width and height including margins into
		 * dimensions, then returns the view to the recycler. A failure is printed and leaves
		 * dimensions as they were.
		 */
		private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] dimensions) {
			try {
				final View view = recycler.getViewForPosition(position);
				if (view != null) {
					final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

					final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
					final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);

					view.measure(childWidthSpec, childHeightSpec);

					// measured size including margins
					dimensions[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
					dimensions[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

					recycler.recycleView(view);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Filled by initData and handed to ProcharterAdapter; it is only appended to, never cleared.
	 */
	protected  List<ProductItem> products = new ArrayList<ProductItem>();
	public class ProductItem{
		 public String proUrl;
		 public String detail;
		 public String introduction;
	}
	
	PopupWindow sharePopup;
	/**
	 * Builds a new full-width popup on each call; its three entries dismiss it, share to a WeChat
	 * chat, or share to the WeChat timeline.
	 */
	final void showSharePopup(){
	
		View view = LayoutInflater.from(this).inflate(R.layout.qr_share_wx, null, false);
		TextView friends = (TextView) view.findViewById(R.id.qr_share_friend);
		TextView friend = (TextView) view.findViewById(R.id.qr_share_friendsss);
		TextView cancle = (TextView) view.findViewById(R.id.qr_cancle);
		
		cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sharePopup!=null && sharePopup.isShowing()) {
					sharePopup.dismiss();
				}
			}
		});
		friends.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareToWeChat("WXSceneSession");
				
			}
		});
		friend.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareToWeChat("WXSceneTimeline");
			}
		});
		
		sharePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Being focusable, together with the background drawable, lets a touch outside the popup
		// or the back key dismiss it.
		sharePopup.setFocusable(true);
		// 设置允许在外点击消失
		sharePopup.setBackgroundDrawable(new ColorDrawable(0xff0000ff));
		sharePopup.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
			}
		});
		if(sharePopup!=null && !sharePopup.isShowing()){
			sharePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**
	 * scene must be "WXSceneSession" or "WXSceneTimeline"; any other string leaves req.scene
	 * unassigned. If WeChat is not installed, an alert is shown on the UI thread and nothing is
	 * sent. Any exception, including from the snapshot, is printed and the share is dropped.
	 */
	final void shareToWeChat(String scene) {
		
		try {
			IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
			api.registerApp("YOUR_WECHAT_APP_ID");
			if(!api.isWXAppInstalled()){
				
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						String message="请先安装微信";
						AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
						Dialog quodDialog = dialog.setMessage(message)
								.setTitle("").setPositiveButton("确认", 
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
											}
										}).create();
						quodDialog.show();
					}
				});
				return;
				
				
			}
			// 后台截图分享
			if(qrBitmap==null) {
				// qrBitmap is static; initData clears it and it is only captured here when it is null.
				// saveImageToAlbum always recaptures it, so a share sends this screen's card. A layout
				// with zero width or height makes createBitmap throw, which is caught below.
				qrBitmap = Bitmap.createBitmap(saveLayout.getWidth(), saveLayout.getHeight(), Config.ARGB_8888);
				Canvas canvas = new Canvas(qrBitmap);
				saveLayout.draw(canvas);
				canvas.save();
			}
			WXImageObject imgObj = new WXImageObject(qrBitmap);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			
			//---------随便设置一些文本
			msg.description = "分享的文字 todo";
			msg.title = "分享的文字 todo";
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the request's transaction string.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			if (scene.equals("WXSceneSession"))
				req.scene = SendMessageToWX.Req.WXSceneSession;
			else if (scene.equals("WXSceneTimeline"))
				req.scene = SendMessageToWX.Req.WXSceneTimeline;

			api.sendReq(req);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Gives each saved file a timestamp name in the pattern yyyy-MM-dd-HH-mm-ss, so saves made in
	 * different seconds do not overwrite each other.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	
	long createTime = System.currentTimeMillis();
	
	final void saveImageToAlbum(){
		// The card is recaptured on every save, which also refreshes the bitmap used by later
		// shares; a zero-sized layout makes createBitmap throw, and that exception is not caught
		// here.
		qrBitmap = Bitmap.createBitmap(saveLayout.getWidth(), saveLayout.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(qrBitmap);
		saveLayout.draw(canvas);
		canvas.save();
		
		
		// The folder is created with mkdir, which makes only the last directory level, directly
		// under the external storage root.
		File file = new File(Environment.getExternalStorageDirectory(), "examplebank");
		// 自动创建文件夹
		if (!file.exists())
			file.mkdir();
		String filename = "examplebank" + dateFormat.format(new Date())
				+ ".jpg";
		File f = new File(file, filename);
		OutputStream os;
		try {
			// If opening or writing the file throws IOException, the method returns before
			// MediaStore insertion and the scan broadcast.
			os = new FileOutputStream(f);
			qrBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			Toast.makeText(this, "在相册保存成功", Toast.LENGTH_SHORT).show();
			os.flush();
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		try {
			// insertImage adds a MediaStore entry from the saved file; the broadcast afterwards
			// asks the media scanner to index the file itself.
			MediaStore.Images.Media.insertImage(getContentResolver(),
					f.getAbsolutePath(), filename, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// 最后通知图库更新
		sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
						+ f.getAbsolutePath())));
		
	}
	
	private class SaveClickListener implements OnClickListener{
		
		@Override
		public void onClick(View v) {
			saveImageToAlbum();
		}
	}
	private class ShareClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			showSharePopup();
		}
	}
}
