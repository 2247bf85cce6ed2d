/*
 * Lets the user choose or shoot up to three identity-card photos (front, back, and one holding the
 * card), previews them, and uploads the ones the server still needs. Flags from the launching
 * intent decide which slots are open: "0" marks a photo as already on file and locks its slot.
 * Tapping a slot stores its number in pickType and opens a picker. onActivityResult decodes and
 * downsizes the returned image, checks its size, and keeps it in that slot's Bitmap field.
 * Submitting starts a worker thread that posts the photos one after another, the last one carrying
 * an end marker, and reports each result back through the main-thread handler and messageHandler.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.login.IdCardBackEven;
import cn.com.raldato.mobilebank.per.popup.SelectPicPopup;
import cn.com.raldato.mobilebank.per.utils.FileUtils;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  身份证照片上传
 */
public class IdCardPhotoActivity extends BaseActivity {

	/**
	 * Handed to the loading dialog and the title bar in place of a direct reference to the
	 * activity.
	 */
	private WeakReference<Context> activityRef;
	
	public LoadingDialog uploadHelper;
	private TitleBarView titleBar;
	
	private LinearLayout upLayout;//身份证正面照layout
	private LinearLayout backLayout;	//身份证反面照
	private LinearLayout andperLayout;	//手持身份证照
	private LinearLayout submitBtnLayout;  //提交审核按钮
	
	private ImageView upPreview;	//身份证正面照预览
	private ImageView backPreview; //身份证反面照预览
	private ImageView andperPreview; //手持身份证照预览
	
	private ImageView upStatus;		//身份证正面照上传状态
	private ImageView backStatus;		//身份证反面照上传状态
	private ImageView andperStatus;		//手持身份证照上传状态
	
	private PopupWindow popupWindow;
	
	/**
	 * Holds the decoded, downsized photo for each slot. Each stays null until the user picks one,
	 * and submitPics checks them before any upload starts.
	 */
	private Bitmap upBitmap;
	private Bitmap backBitmap;
	private Bitmap andperBitmap;
	
	Context context;
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper. Worker threads post all UI work through it.
	 */
	private Handler handler = new Handler();
	/**
	 * Must be set before the picker opens, because onActivityResult uses it to choose which slot
	 * receives the image. Any other value drops the image silently.
	 */
	private int pickType = 0;  //选择照片类型  ：1-->身份证正面照 ，2-->身份证反面照 ，3-->手持身份证照
	/**
	 * Built once when the class loads, so takePhoto and the camera branch of onActivityResult use
	 * the same file under external storage. Later captures overwrite that file.
	 */
	public static String photoFileName = new DateFormat().format("yyyyMMdd_hhmmss",
			Calendar.getInstance(Locale.CHINA))+".jpg";
	public static String lastPicPath="";
	
	/**
	 * Filled from the intent extras. "0" means the photo is already uploaded and "1" means it is
	 * still required. When the intent carries no extras, the flags stay empty and every slot stays
	 * pickable.
	 */
	private String upStatusFlag = "";  //正面照上传 状态标识
	private String backStatusFlag = "";  //反面上传 状态标识
	private String andperStatusFlag = ""; //手持身份证照上传状态标识 
	
	String successAlert;
	
	boolean finished = false;
	/**
	 * Set on the main thread in showProgress and cleared by the worker in its finally block. Being
	 * volatile makes the worker's write visible to onDestroy, which skips recycling while an
	 * upload may still be encoding the bitmaps.
	 */
	private volatile boolean uploading = false;
	
	/**
	 * Receives the what=1111 messages that sendPicStatus sends after each photo is accepted.
	 */
	private Handler messageHandler = new PicStatusHandler(this);
	/**
	 * Created lazily on the first upload and reused for every later request from this activity
	 * instance.
	 */
	private HttpClient httpClient = null;
	CustomDialog2 picPicker;
	CustomDialog2.AlertDialogBuilder picPickerListener;
	@Override
	protected int getLayoutId() {
		return R.layout.idcard_pic_layout;
	}

	@Override
	protected void initViews() {
		context = this;
		// Reset each time the views are built, so that finish posts the back event unless the flag
		// is set again later.
		finished = false;
		activityRef = new WeakReference<Context>(this);
		uploadHelper = new LoadingDialog(activityRef);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			upStatusFlag = bundle.getString("uppic_status");
			backStatusFlag = bundle.getString("backpic_status");
			andperStatusFlag = bundle.getString("andperpic_status");
			successAlert = bundle.getString("successAlert");
		}
		// The flags are read above before bindViews runs, because bindViews picks each slot's icon
		// and click handling from them.
		initTitleBar();
		bindViews();
		
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
		
	}

	/**********************************************************
	* @name      : initTitleBar
	* @function  : 加载标题栏布局，设置二级标题
	* @param     : 无
	* @return    : 无
	***********************************************************/
	private void initTitleBar() {
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.title_bar_layout);
        this.titleBar = new TitleBarView(this.activityRef);
        layout.addView(this.titleBar.inflateTitle());
        this.titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        this.titleBar.setLeftButtonAction(new IdCardPhotoCloseListener(this));
        this.titleBar.setTitle(this.getResources().getString(R.string.netacc_picpage_title));
	}
	
	private void bindViews(){
		upStatus = (ImageView)this.findViewById(R.id.up_upload_status);
		backStatus = (ImageView)this.findViewById(R.id.back_upload_status);
		andperStatus = (ImageView)this.findViewById(R.id.andper_upload_status);
		upPreview = (ImageView)this.findViewById(R.id.idcard_up_preview);
		backPreview = (ImageView)this.findViewById(R.id.idcard_back_preview);
		andperPreview = (ImageView)this.findViewById(R.id.idcard_andper_preview);
		upLayout = (LinearLayout)this.findViewById(R.id.idcard_pic_up);
		backLayout = (LinearLayout)this.findViewById(R.id.idcard_pic_back);
		andperLayout = (LinearLayout)this.findViewById(R.id.idcard_pic_andper);
		submitBtnLayout  = (LinearLayout)this.findViewById(R.id.pic_submit_btn);
		// A slot flagged "0" gets the done icon and no click listener, so it cannot be picked
		// again. Any other value, including an empty flag, makes the slot pickable.
		if(upStatusFlag.equals("0")){//该照片已上传
			upStatus.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.upload_ok));
			upLayout.setClickable(false);
		}else{
			upLayout.setOnClickListener(new PhotoClickListener());
			upStatus.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.upload_add));
		}
		
		if(backStatusFlag.equals("0")){//该照片已上传
			backStatus.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.upload_ok));
			backLayout.setClickable(false);
		}else{
			backLayout.setOnClickListener(new PhotoClickListener());
			backStatus.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.upload_add));
		}
		
		if(andperStatusFlag.equals("0")){//该照片已上传
			andperLayout.setClickable(false);
			andperStatus.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.upload_ok));
		}else{
			andperLayout.setOnClickListener(new PhotoClickListener());
			andperStatus.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.upload_add));
		} 
		//如果任一项照片没有完成上传，则添加提交审核按钮
		if(!(andperStatusFlag.equals("0") && upStatusFlag.equals("0") && backStatusFlag.equals("0"))){
			// Registered only while at least one flag is not "0". Without the listener, the button
			// ignores taps.
			submitBtnLayout.setOnClickListener(new PhotoClickListener());
		}
	}
	
	//选择图片点击事件监听
	private class PhotoClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) { 
			// One listener class serves all four views, so the branch is chosen by the clicked
			// view's id. The numbers 1 to 3 passed on become pickType.
			switch(view.getId()){
			case R.id.pic_submit_btn:   //提交审核按钮
				submitPics();
				break;
			case R.id.idcard_pic_up:  //身份证正面照
				showPickMenu(1);
				break;
			case R.id.idcard_pic_back:  //身份反面照
				showPickMenu(2);
				break;
			case R.id.idcard_pic_andper:  //手持身份证照
				showPickMenu(3);
				break;
			default:
				break;
			}
			
		}
	}
	
	//展示照片选择对话框
	private void showPickMenu(int type){
		// Saved before the popup opens, because the result arrives later in onActivityResult with
		// no other sign of which slot was chosen.
		pickType = type;
		// A new popup is built on each tap and kept in popupWindow so that pickFromGallery and
		// takePhoto can dismiss it. Both therefore depend on showPickMenu having run first.
		popupWindow = new SelectPicPopup(this, new IdCardPhotoChoiceListener(this));
		popupWindow.showAtLocation((View) IdCardPhotoActivity.this.findViewById(R.id.idcard_pid_lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	//通过点击相册展示照片
		public void pickFromGallery() {
			popupWindow.dismiss();
			Intent intent = new Intent();
			intent.setType("image/*");// 选择图片
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// Request code 0 tells onActivityResult that this is a gallery result carrying a
			// content Uri.
			startActivityForResult(intent, 0);
		}

		//通过点击相机展示照片
		public void takePhoto() {
			popupWindow.dismiss();
	         //调用系统相机
	        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
	        intent.putExtra("orientation", 0);
	        //指定照相保存路径
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri 
	                .fromFile(new File(Environment.getExternalStorageDirectory(), 
	                		photoFileName)));
	        // Because EXTRA_OUTPUT is set, the camera writes the full image to that file. Request
	        // code 1 tells onActivityResult to read the image back from the same path rather than
	        // from the returned intent.
	        startActivityForResult(intent, 1);
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			//图片缩放尺寸及大小上限（字节）
			int reqWidth = 800;
			int reqHeight = 480;
			// Encoded size limit in bytes. An image whose quality-100 JPEG is this long or longer
			// is rejected with a toast, and the slot keeps its previous picture.
			double curCompressByte = 1.1037642105263157E06;
			super.onActivityResult(requestCode, resultCode, data);
			try {
				Bitmap compressBitmap = null;

				// A cancelled pick or shot returns here with nothing changed. This return sits
				// inside the try, so it never shows the failure toast.
				if (resultCode != RESULT_OK) return;
				switch (requestCode) {
				case 0:{ //相册
					if(data == null){
						Toast.makeText(context, "图片选取失败!请重新选择.", Toast.LENGTH_LONG).show();
					}else{
						//缩放高宽800,480
						Uri uri = data.getData(); 
						if(uri != null){
							// Gallery images are bounded to 800 by 480 through decodeScaledUri.
							// That method only subsamples, so the result can still be larger than
							// the bounds.
							compressBitmap = decodeScaledUri(uri, reqWidth, reqHeight);
							// The JPEG is encoded only to measure its length; the bytes are then
							// discarded. The Bitmap is kept and is encoded again when it is
							// uploaded.
							byte[] temp = compressToBytes(compressBitmap);
							if (temp.length < curCompressByte) {
								if (pickType == 1){ //设置身份证正面bitmap
									upBitmap = compressBitmap;
									upPreview.setBackgroundDrawable(new BitmapDrawable(compressBitmap));
								}
								else if (pickType == 2){ //设置身份证反面bitmap
									backBitmap = compressBitmap;
									backPreview.setBackgroundDrawable(new BitmapDrawable(compressBitmap));
								}
								else if (pickType == 3){ //设置手持身份证bitmap
									andperBitmap = compressBitmap;
									andperPreview.setBackgroundDrawable(new BitmapDrawable(compressBitmap));
								}
							} else{
								Toast.makeText(context, "图片过大，请选择5M以内图片", Toast.LENGTH_LONG).show();
							}
						}
					}
				}
					break;
				case 1: {//相机
					String path = Environment.getExternalStorageDirectory() + "/" + photoFileName;
					// Camera shots use an 800 by 600 bound through decodeScaledFile. Unlike the
					// gallery path, that method also rescales to fit exactly.
					compressBitmap = decodeScaledFile(path, reqWidth, 600);
					byte[] temp = compressToBytes(compressBitmap);
					if (temp.length < curCompressByte) {
						if (pickType == 1){ //设置身份证正面bitmap
							upBitmap = compressBitmap;
							upPreview.setBackgroundDrawable(new BitmapDrawable(compressBitmap));
						}
						else if (pickType == 2){ //设置身份证反面bitmap
							backBitmap = compressBitmap;
							backPreview.setBackgroundDrawable(new BitmapDrawable(compressBitmap));
						}
						else if (pickType == 3) { //设置手持身份证bitmap
							andperBitmap = compressBitmap;
							andperPreview.setBackgroundDrawable(new BitmapDrawable(compressBitmap));
						}
					} else{
						Toast.makeText(context, "图片过大，请选择5M以内图片", Toast.LENGTH_LONG).show();
					}
				}
					break;
				}
			} catch (Exception e) {
				// Any decode failure ends in the same retry toast. This includes a missing file,
				// or a null Bitmap from an undecodable stream reaching compressToBytes.
				e.printStackTrace();
				Toast.makeText(context, "图片选取失败!请重新选择.", Toast.LENGTH_LONG).show();
			}
		}
		
		/**
		 * 存储图片到相册
		 * @param bitmap
		 */
		public void saveToGallery(Bitmap bitmap) {
			// The image is inserted into the media store before the SD card check. The toast and
			// early return below therefore skip only the rescan broadcast.
			MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "myPhoto", "");
			if(!isSdCardMounted()){
				Toast.makeText(context, "sdcard 不存在!", Toast.LENGTH_LONG).show();
				return;
			}
			
			// Before KitKat, a media-mounted broadcast for external storage prompts the media
			// scanner to rescan, so the new picture appears in gallery apps.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { 
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()))); 
			}
			
		}
		
		/**
		 * @description 返回sdcard状态是否存在
		 */
		private boolean isSdCardMounted() {
			return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		}
		
		/**
		 * 根据路径获得图片文件，同时按照参数指定的高宽进行图片缩放。
		 * @param filePath
		 * @param reqWidth	最大宽度限制
		 * @param reqHeight 高度限制
		 * @return
		 */
		public Bitmap decodeScaledFile(String filePath, int reqWidth, int reqHeight) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This first pass reads only the dimensions into options, so no pixel memory is
			// allocated.
			options.inJustDecodeBounds = true;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap bmp;
			BitmapFactory.decodeFile(filePath, options);
			// 计算采样倍数，使得宽高不超过最大值。
			int height = options.outHeight;
			int width = options.outWidth;
			// Stays 0 when the image already fits, which the decoder treats as no subsampling.
			int inSampleSize = 0;	//分割倍数
			// Both ratios are truncated to whole numbers. For a 3264 by 2448 shot and an 800 by
			// 600 bound, each ratio is 4, so the image decodes at about 816 by 612.
			if (width > reqWidth || height > reqHeight) {
				int widthRatio = (int) ((float) width / (float) reqWidth);
				int heightRatio = (int) ((float) height / (float) reqHeight);
				inSampleSize = Math.max(widthRatio, heightRatio);
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = inSampleSize;
			
			Bitmap sourceBitmap = BitmapFactory.decodeFile(filePath, options);
			// The scale is capped at 1, so small images are never enlarged. Continuing the
			// example, min(800/816, 600/612) is about 0.98, which gives 800 by 600 after rounding.
			float scale = Math.min(1f, Math.min((float) reqWidth / sourceBitmap.getWidth(), (float) reqHeight / sourceBitmap.getHeight()));
			bmp = Bitmap.createScaledBitmap(new WeakReference<Bitmap>(sourceBitmap).get(), Math.round(sourceBitmap.getWidth() * scale), Math.round(sourceBitmap.getHeight() * scale), true);
			return bmp;
		}
		
		/**
		 * 按比例缩放
		 * 
		 * @param uri
		 *            原图片的地址
		 * @param newWidth
		 *            压缩后的宽度
		 * @param newHeight
		 *            压缩后的高度
		 * @return
		 * @throws FileNotFoundException
		 */
		private Bitmap decodeScaledUri(Uri uri, int newWidth, int newHeight) throws FileNotFoundException {
			Bitmap bitmap = null;
			// 解析原始图片时.先取得其解析的宽和高
			int width;
			int height;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The content stream is opened twice, once for bounds and once for pixels, because the
			// first decode consumes it. Each stream is closed in its own finally.
			InputStream boundsStream = getContentResolver().openInputStream(uri);
			try {
				BitmapFactory.decodeStream(boundsStream, null, options);
			} finally {
				FileUtils.closeQuietly(boundsStream);
			}
			options.inJustDecodeBounds = false;
			width = options.outWidth;
			height = options.outHeight;
			// The longer side sets the factor. A 1920 by 1080 landscape image gives 1920/800 = 2,
			// and a 1080 by 1920 portrait gives 1920/480 = 4. A 1000 by 700 image gives 1, so it
			// decodes at full size.
			int inSampleSize = 1;
			if (width >= height && width > newWidth) {
				inSampleSize = options.outWidth / newWidth;
			} else if (width < height && height > newHeight) {
				inSampleSize = options.outHeight / newHeight;
			}
			if (inSampleSize <= 0) {
				inSampleSize = 1;
			}
			options.inSampleSize = inSampleSize;

			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;
			InputStream imageStream = getContentResolver().openInputStream(uri);
			try {
				bitmap = BitmapFactory.decodeStream(imageStream, null, options);
			} finally {
				FileUtils.closeQuietly(imageStream);
			}

			return bitmap;
		}
		
		private void showProgress() {
			// Raised before the worker thread starts, so onDestroy will not recycle bitmaps the
			// worker is about to encode.
			uploading = true;
			handler.post(new ShowLoadingTask(this));
		}
		
		//提交审核方法
		private void submitPics(){
			// This check rejects only when no photo at all is chosen. Each branch below matches
			// one exact flag triple, where "1" means that slot must be sent. It then checks that
			// every photo the triple needs is present. A triple with other values matches no
			// branch, and the tap does nothing.
			if (upBitmap == null && backBitmap==null && andperBitmap==null) {
				Toast.makeText(context, "请完成所需上传的所有照片的选择后，再提交审核", Toast.LENGTH_LONG).show();	
			} else if(upStatusFlag.equals("1")&&backStatusFlag.equals("0")&&andperStatusFlag.equals("0")){//仅上传正面
					if (upBitmap != null) {
						showProgress();
						// Type codes "1", "2" and "3" go to the server as the flag parameter. They
						// are also the keys that updateStatusIcon understands.
						new Thread(new UploadSingleTask("1", upBitmap)).start();
					} else {
						Toast.makeText(context, "请完成所需上传的所有照片的选择后，再提交审核.", Toast.LENGTH_LONG).show();
					}
			}else if(upStatusFlag.equals("0")&&backStatusFlag.equals("1")&&andperStatusFlag.equals("0")){//仅上传反面
				if (backBitmap != null) {
					showProgress();
					new Thread(new UploadSingleTask("2", backBitmap)).start();
				} else {
					Toast.makeText(context, "请完成所需上传的所有照片的选择后，再提交审核.", Toast.LENGTH_LONG).show();
				}
			}else if(upStatusFlag.equals("0")&&backStatusFlag.equals("0")&&andperStatusFlag.equals("1")){//仅上传手持
				if (andperBitmap != null) {
					showProgress();
					new Thread(new UploadSingleTask("3", andperBitmap)).start();
				} else {
					Toast.makeText(context, "请完成所需上传的所有照片的选择后，再提交审核.", Toast.LENGTH_LONG).show();
				}
			}else if(upStatusFlag.equals("1")&&backStatusFlag.equals("1")&&andperStatusFlag.equals("0")){//上传正面、反面
				// With two photos, the first goes through uploadPic. The second goes through
				// uploadPicEnd, and only after the first is accepted.
				if(upBitmap != null && backBitmap != null){
					showProgress();
					new Thread(new UploadTwoTask("1", "2", upBitmap, backBitmap)).start();
				}else{
					Toast.makeText(context, "请完成所需上传的所有照片的选择后，再提交审核", Toast.LENGTH_LONG).show();
				}
			}else if(upStatusFlag.equals("1")&&backStatusFlag.equals("0")&&andperStatusFlag.equals("1")){//上传正面、手持
				
				if(upBitmap != null && andperBitmap != null){
					showProgress();
					new Thread(new UploadTwoTask("1", "3", upBitmap, andperBitmap)).start();
				}else{
					Toast.makeText(context, "请完成所需上传的所有照片的选择后，再提交审核", Toast.LENGTH_LONG).show();
				}
			}else if(upStatusFlag.equals("0")&&backStatusFlag.equals("1")&&andperStatusFlag.equals("1")){//上传反面、手持
				
				if(andperBitmap != null && backBitmap != null){
					showProgress();
					new Thread(new UploadTwoTask("2", "3", backBitmap, andperBitmap)).start();
				}else{
					Toast.makeText(context, "请完成所需上传的所有照片的选择后，再提交审核", Toast.LENGTH_LONG).show();
				}
			}else if(upStatusFlag.equals("1")&&backStatusFlag.equals("1")&&andperStatusFlag.equals("1")){//上传了正面、反面、手持
				
				if(upBitmap != null && backBitmap != null&&andperBitmap!=null){
					showProgress();
					new Thread(new UploadAllTask("1", "2","3", upBitmap, backBitmap, andperBitmap)).start();
				}else{
					Toast.makeText(context, "请完成所需上传的所有照片的选择后，再提交审核", Toast.LENGTH_LONG).show();
				}
			}
				
		}
		
		
		//更新上传状态图标
		final void updateStatusIcon(String key){
			// The keys match the type codes used in submitPics; an unknown key changes nothing.
			// This method touches views, so it must run on the main thread.
			if(key.equals("1")){
				upStatus.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.upload_ok));
			}else if(key.equals("2")){
				backStatus.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.upload_ok));
			}else if(key.equals("3")){
				andperStatus.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.upload_ok));
			}
		}
		
		private void sendPicStatus(String type) {
			// The what value 1111 and the picstatus key carry the accepted photo's type code. This
			// is called from worker threads, and the message is handled on messageHandler's
			// thread.
			Message msg = new Message();
			msg.what = 1111;
			Bundle data = new Bundle();
			data.putString("picstatus", type);
			msg.setData(data);
			messageHandler.sendMessage(msg);
		}

		/**
		 * 将图片压缩为JPEG字节数组
		 * @param image
		 * @return
		 */
		public byte[] compressToBytes(Bitmap image) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Quality 100 gives the largest JPEG. The same call sizes the picture in
			// onActivityResult and produces the upload body, so both use the same encoding.
			image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte curByte[]  = baos.toByteArray();
			try {
				baos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return curByte;
		}
	
		
		/**
		 * 上传一张照片（正面 反面 手持）
		 * @param params
		 * @return
		 */
		public HttpResponse uploadPic(String params, Bitmap bitmap){
			// Builds the client on first use and stores it in the shared field, so later uploads
			// from this activity reuse it.
			if(httpClient==null)
				httpClient = HttpClientProvider.getNewHttpClient(this).getHttpClient();
			HttpResponse responses = null;
			try {
				
				// flag carries the photo's type code. This variant has no isEnd, so it is used for
				// every photo except the last one of a submission.
				final HttpPost post = new HttpPost(UrlConfig.getSecureUrl("IDCARDPIC_UPLOAD")+"?flag="+params);
				final int timeoutConnection = 60 * 1000;
				// The 60-second read timeout is set on the shared client's parameters, so it
				// applies to every request sent through that client.
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT,
						new Integer(timeoutConnection));
				// The body is the raw JPEG bytes, encoded from the Bitmap at this point.
				post.setEntity(new ByteArrayEntity(compressToBytes(bitmap)));
				post.addHeader("Content-Type", "multipart/form-data");
				// Network and protocol failures are printed and leave the result null. The upload
				// tasks report a null result as a timeout toast.
				responses = httpClient.execute(post);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return responses;
		}
		
		/**
		 * 上传最后一张照片
		 * @param params
		 * @return
		 */
		public HttpResponse uploadPicEnd(String params, Bitmap bitmap){
			if(httpClient==null)
				httpClient = HttpClientProvider.getNewHttpClient(this).getHttpClient();
			HttpResponse responses = null;
			try {
				
				// Same request as uploadPic plus isEnd=true, which marks the final photo of the
				// submission. The tasks call it last whether they send one, two or three photos.
				final HttpPost post = new HttpPost(UrlConfig.getSecureUrl("IDCARDPIC_UPLOAD")+"?flag="+params+"&isEnd=true");
				final int timeoutConnection = 60 * 1000;
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT,
						new Integer(timeoutConnection));
				post.setEntity(new ByteArrayEntity(compressToBytes(bitmap)));
				post.addHeader("Content-Type", "multipart/form-data");
				responses = httpClient.execute(post);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return responses;
		}
		
		public void onSessionExpired() {
			// These three callbacks run on worker threads, so they only post tasks to the
			// main-thread handler.
			handler.post(new SessionTimeoutTask2(this));
		}

		public void showToast(String message) {
			handler.post(new ErrorDialogTask(this, 
					message));
		}

		public void onAllUploaded() {
			handler.post(new UploadSuccessTask2(this));
		}
		
		
		/**
		 * Uploads the front, back and handheld photos strictly in that order. Each step starts
		 * only after the previous reply has HTTP 200 and STATUS "1". A failure stops the chain,
		 * and photos already accepted stay accepted.
		 */
		class UploadAllTask implements Runnable{
			final IdCardPhotoActivity activity = IdCardPhotoActivity.this;
			String upType, backType,andperType;
			/**
			 * These fields shadow the activity's own bitmap fields, so the task uses the bitmaps
			 * passed in when it was created.
			 */
			Bitmap upBitmap,backBitmap,andperBitmap;
			
			public UploadAllTask(String upType, String backType,String andperType, Bitmap upBitmap, Bitmap backBitmap,Bitmap andperBitmap){
				this.upType = upType;
				this.backType = backType;
				this.andperType = andperType;
				this.upBitmap = upBitmap;
				this.backBitmap = backBitmap;
				this.andperBitmap = andperBitmap;
			}
			
			@Override
			public void run() {
				HttpResponse responses = null;
				InputStream instream = null;
				String msg = null;
				String errMsg = null;
				try {
					if(httpClient==null)
						httpClient = HttpClientProvider.getNewHttpClient(context).getHttpClient();
					responses = uploadPic(upType, upBitmap);
					if (responses!=null) {
						int statusCode = responses.getStatusLine().getStatusCode();
						// A non-200 reply sets msg, which the finally block shows as a toast, and
						// the remaining photos are not sent.
						if (statusCode!=200) {
							msg = "上传失败,远程服务器回复数据错误!错误号:" + statusCode;
						} else {
							String str = EntityUtils.toString(responses.getEntity());
							JSONObject json = new JSONObject(str);
							String status = json.getString("STATUS");
							// STATUS "1" means accepted: the icon update is sent and the next
							// photo goes out. "005" means the session expired. Any other value
							// ends with a generic retry message.
							if (status.equals("1")){ //返回成功
								sendPicStatus(upType);
								responses = uploadPic(backType,backBitmap);
								if (responses!=null) {
									statusCode = responses.getStatusLine().getStatusCode();
									if (statusCode!=200) {
										msg = "上传失败,远程服务器回复数据错误!错误号:" + statusCode;
									} else {
										str = EntityUtils.toString(responses.getEntity());
										json = new JSONObject(str);
										status = json.getString("STATUS");
										if (status.equals("1")){ //返回成功
											sendPicStatus(backType);
											responses = uploadPicEnd(andperType,andperBitmap);
											if (responses!=null) {
												statusCode = responses.getStatusLine().getStatusCode();
												if (statusCode != 200) {
													msg = "上传失败,远程服务器回复数据错误!错误号:" + statusCode;
												} else {
													str = EntityUtils.toString(responses.getEntity());
													json = new JSONObject(str);
													status = json.getString("STATUS");
													// For the last photo, a rejection shows the server's
													// own MSG text instead of the generic retry message.
													if (status.equals("1")){
														sendPicStatus(andperType);
														onAllUploaded();
													} else if(status.equals("005")) {
														onSessionExpired();
													} else{
														String serverMsg = json.getString("MSG");
														showToast(serverMsg);
													}
												}
											} else {
												showToast("网络连接超时,请重试!");
											}
										} else if(status.equals("005")) { //返回Session超时标识
											onSessionExpired();
										} else{ //返回非成功非Session超时
											msg = "上传失败!请重试!";
										}
									}
								} else {
									showToast("网络连接超时,请重试!");
								}
							} else if(status.equals("005")) { //返回Session超时标识
								onSessionExpired();
							} else{ //返回非成功非Session超时
								msg = "上传失败!请重试!";
							}
						}
					} else {
						showToast("网络连接超时,请重试!");
					}
				} catch (IOException e) {
					// Any exception, including a missing STATUS or MSG key in the reply, ends with
					// the same retry message.
					errMsg = "图片上传失败,请重新上传";
					e.printStackTrace();
				} catch (JSONException e) {
					errMsg = "图片上传失败,请重新上传";
					e.printStackTrace();
				} catch (Exception e) {
					errMsg = "图片上传失败,请重新上传";
					e.printStackTrace();
				}finally {
					// The finally block always clears uploading and posts the loading dismissal
					// before any toast, whichever path the chain took.
					uploading = false;
					handler.post(new DismissLoadingTaskD(this));
					if (instream != null) {
						try {
							instream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (errMsg!=null) {
						
						handler.post(new ToastTaskD(this, 
								errMsg));
					}
					if (msg != null) {
						
						handler.post(new ToastTaskD(this, 
								msg));
					}
				}
				
			}
		}
		
		/**
		 * Runs the same chain as UploadAllTask for two photos. The first goes through uploadPic,
		 * and the second through uploadPicEnd once the first is accepted.
		 */
		class UploadTwoTask implements Runnable {
			final IdCardPhotoActivity activity = IdCardPhotoActivity.this;
			String _type1, _type2;
			Bitmap _file1, _file2;
			
			public UploadTwoTask(String type1, String type2, Bitmap file1, Bitmap file2){
				_type1 = type1;
				_type2 = type2;
				_file1 = file1;
				_file2 = file2;
			}
			
			@Override
			public void run() {
				HttpResponse responses = null;
				InputStream instream = null;
				String msg = null;
				String errMsg = null;
				try {
					responses = uploadPic(_type1, _file1);
					if (responses!=null) {
						int statusCode = responses.getStatusLine().getStatusCode();
						if (statusCode!=200) {
							msg = "上传失败,远程服务器回复数据错误!错误号:" + statusCode;
						} else {
							String str = EntityUtils.toString(responses.getEntity());
							JSONObject json = new JSONObject(str);
							String status = json.getString("STATUS");
							if (status.equals("1")){ //返回成功
								sendPicStatus(_type1);
								responses = uploadPicEnd(_type2,_file2);
								if (responses!=null) {
									statusCode = responses.getStatusLine().getStatusCode();
									if (statusCode != 200) {
										msg = "上传失败,远程服务器回复数据错误!错误号:" + statusCode;
									} else {
										str = EntityUtils.toString(responses.getEntity());
										json = new JSONObject(str);
										status = json.getString("STATUS");
										if (status.equals("1")){
											sendPicStatus(_type2);
											onAllUploaded();
										} else if(status.equals("005")) {
											onSessionExpired();
										} else{
											String serverMsg = json.getString("MSG");
											showToast(serverMsg);
										}
									}
								} else {
									showToast("网络连接超时,请重试!");
								}
							} else if(status.equals("005")) { //返回Session超时标识
								onSessionExpired();
							} else{ //返回非成功非Session超时
								msg = "上传失败!请重试!";
							}
						}
					} else {
						showToast("网络连接超时,请重试!");
					}
				} catch (IOException e) {
					errMsg = "图片上传失败,请重新上传";
					e.printStackTrace();
				} catch (JSONException e) {
					errMsg = "图片上传失败,请重新上传";
					e.printStackTrace();
				} catch (Exception e) {
					errMsg = "图片上传失败,请重新上传";
					e.printStackTrace();
				}finally {
					uploading = false;
					handler.post(new DismissLoadingTaskC(this));
					if (instream != null) {
						try {
							instream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (errMsg!=null) {
						
						handler.post(new ToastTaskC(this, 
								errMsg));
					}
					if (msg != null) {
						
						handler.post(new ToastTaskC(this, 
								msg));
					}
				}
				
			}
		}
		
		/**
		 * Sends one photo directly through uploadPicEnd, since it is both the first and the last.
		 * On STATUS "1", it reports the type and then the all-uploaded callback.
		 */
		class UploadSingleTask implements Runnable {
			final IdCardPhotoActivity activity = IdCardPhotoActivity.this;
			String _type;
			Bitmap _file;
			
			public UploadSingleTask(String type, Bitmap file){
				_type = type;
				_file = file;
			}
			
			@Override
			public void run() {
				HttpResponse responses = null;
				String msg = null;
				String errMsg = null;
				try {
					// No intermediate step exists here, so every outcome is decided by this single
					// reply.
					responses = uploadPicEnd(_type,_file);
					if (responses!=null) {
						int statusCode = responses.getStatusLine().getStatusCode();
						if (statusCode != 200) {
							msg = "登录失败,远程服务器回复数据错误!错误号:" + statusCode;
						} else {
							String str = EntityUtils.toString(responses.getEntity());
							JSONObject json = new JSONObject(str);
							String status = json.getString("STATUS");
							if (status.equals("1")) {
								sendPicStatus(_type);
								onAllUploaded();
							} else if(status.equals("005")) {
								onSessionExpired();
							} else{
								String serverMsg = json.getString("MSG");
								showToast(serverMsg);
							}
						}
					} else {
						showToast("网络连接超时,请重试!");
					}
				} catch (IOException e) {
					errMsg = "图片上传失败,请重新上传";
					e.printStackTrace();
				} catch (JSONException e) {
					errMsg = "图片上传失败,请重新上传";
					e.printStackTrace();
				} catch (Exception e) {
					errMsg = "图片上传失败,请重新上传";
					e.printStackTrace();
				}finally {
					uploading = false;
					handler.post(new DismissLoadingTaskB(this));
					if (errMsg!=null) {
						
						handler.post(new ToastTaskB(this, 
								errMsg));
					}
					if (msg != null) {
						
						handler.post(new ToastTaskB(this, 
								msg));
					}
				}
				
			}
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key finishes the activity directly and consumes the key event, so the
			// overridden finish below still posts the back event.
			if ((keyCode == KeyEvent.KEYCODE_BACK)) {
				try {
					this.finish();	
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return super.onKeyDown(keyCode, event);
		}
		
		@Override
		public void onDestroy(){
			// Bitmaps are recycled only when no upload is running, since a worker may still be
			// encoding them. During an upload they are left for the garbage collector.
			if(upBitmap!=null && !uploading){
				upBitmap.recycle();
			}
			
			if(backBitmap!=null && !uploading){
				backBitmap.recycle();
			}
			if(andperBitmap!=null && !uploading){
				andperBitmap.recycle();
			}
			super.onDestroy();
		}
		
		@Override
		public void finish(){
			// The back event is posted unless finished has been set. Code that sets the flag first
			// can therefore close the page without notifying subscribers.
			if(!finished){
				EventBus.getDefault().post(new IdCardBackEven());
			}
			super.finish();
		}

}
