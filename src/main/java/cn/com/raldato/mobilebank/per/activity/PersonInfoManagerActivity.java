/*
 * Runs the personal-info screen: it shows the user's name and cached avatar, and routes taps to
 * the address web page, the nickname screen or an avatar picker. The avatar flow runs through
 * request codes in onActivityResult. Code 0 is a gallery pick and code 1 a camera shot; both
 * launch CropImage with code 2, whose square result is shown and written to the avatar cache. The
 * static imageFileName, set in loadHeadImage from Md5Util.md5Hex of the session email, names both
 * the camera output file and the cached avatar, so loadHeadImage must run before any picker opens.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.SPDBbaseActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.easypermissions.AfterPermissionGranted;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.popup.SelectPicNewPopup;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.util.Md5Util;
import cn.com.raldato.mobilebank.per.utils.BitmapUtils2;
import cn.com.raldato.mobilebank.per.utils.CropImage;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

import java.io.File;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PersonInfoManagerActivity extends SPDBbaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    
	private Button titleLeftButton;
	private LinearLayout myAddressLayout,usersHeadPicsLayout;
	private Activity activity;
	private TextView usersNameText;
	
	private LinearLayout usersSetUpLayout;
	
	public static String imageFileName; 
	private LinearLayout personUserDetailLayout;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_info_manage);
		// loadHeadImage posts through this field, so it has to be set before initViews runs;
		// initViews assigns it again anyway.
		this.activity = this;
		this.initViews();
		// initData is empty; click listeners are bound only after initViews has found the layouts,
		// since bindClickListeners dereferences them.
		this.initData();
		this.bindClickListeners();
		Logger2.info("onBackPressed","数量:"+getSupportFragmentManager().getBackStackEntryCount());
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets the Calligraphy library apply its custom fonts to views
		// inflated by this activity.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
	
	ImageView circleImageView;
	
	protected void initViews(){
		
		this.activity = this;
		
		titleLeftButton = (Button)findViewById(R.id.title_left_button);
		myAddressLayout = (LinearLayout) findViewById(R.id.my_address);		
		usersHeadPicsLayout = (LinearLayout) findViewById(R.id.users_head_pics);
		usersNameText=(TextView)findViewById(R.id.users_name);
		usersNameText.setText(UserSession.getInstance().getReturnMessage());
		usersSetUpLayout=(LinearLayout)findViewById(R.id.users_set_up);
		
		personUserDetailLayout=(LinearLayout)findViewById(R.id.person_user_detail);
		
		circleImageView = (ImageView) findViewById(R.id.circle_imageview);
		
		titleLeftButton.setOnClickListener(new BackClickListener2(this));
		
		loadHeadImage();
	}
	
	private void loadHeadImage() {
		try {
			// The empty-string prefix turns a null email into the text "null", so md5Hex never
			// receives null. The resulting .jpg name is reused by the camera and crop steps.
			imageFileName=Md5Util.md5Hex("" + UserSession.getInstance().getEmail())+ ".jpg";
			File cacheDir = MBApplication.instance.getCacheDir();
			// Avatars live in a HEAD folder under the app cache directory, created on first use;
			// case 2 of onActivityResult writes to the same folder.
			File pathsd = new File(cacheDir, "HEAD"); // 新建存放在指定分区的文件夹
			if (!pathsd.exists()) {
				pathsd.mkdirs();
			}
			// Only a non-null decoded bitmap schedules AvatarUpdateRunnable2 on the UI thread; any
			// exception here is caught and printed so screen setup continues.
			headBitmap =BitmapUtils2.decodeFile(pathsd.getPath()+ "/" + imageFileName);
			if (headBitmap != null) { 
				activity.runOnUiThread(new AvatarUpdateRunnable2(this));
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	Bitmap headBitmap = null;
	SelectPicNewPopup headPhotoPopup = null;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the decoded avatar to free its pixel memory once the screen is gone, then drops
		// the reference.
		if (headBitmap != null) {
			headBitmap.recycle();
			headBitmap = null;
		}
	}
	
	protected void bindClickListeners(){
		myAddressLayout.setOnClickListener(this);
		usersHeadPicsLayout.setOnClickListener(this);
		usersSetUpLayout.setOnClickListener(this);
	}
	protected void initData(){
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_address:
			// The @APPVERSION token in the configured URL is replaced with AppConfig.appVersion
			// before the page opens in the web view screen.
			String url = UrlConfig.getSecureUrl("CONNECT_ADDRESS").replace("@APPVERSION", AppConfig.appVersion);
			openWebPage("收货地址管理", url);
			break;
		case R.id.users_head_pics:
			showHeadPicPopup();
			break;
		case R.id.users_set_up:
			Intent intent_savename=new Intent(PersonInfoManagerActivity.this,SaveUserNickNameActivity.class);
			activity.startActivity(intent_savename);
			break;
		default:
			break;
		}
	}

	private void showHeadPicPopup() {
		// A new popup is built on each tap; the field keeps the latest one so openGallery and
		// openCamera can dismiss it.
		headPhotoPopup = new SelectPicNewPopup(activity, new HeadPicPopupListener(this));
		headPhotoPopup.showAtLocation(personUserDetailLayout, Gravity.BOTTOM // 设置layout在PopupWindow中显示的位置
				| Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	public void openWebPage(String title, String url){
		Intent intent = new Intent(activity, ComWebviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		// indexweb is passed as the string "true", not a boolean, alongside the page url and
		// title.
		bundle.putString("indexweb", "true");
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	public void openGallery() {
		if (headPhotoPopup != null) {
			headPhotoPopup.dismiss();
		}

		// Without both permissions the check starts a request and returns false, so nothing
		// launches. onPermissionsGranted takes no action, so the user has to choose the source
		// again after granting.
		if (checkCameraPermissions()) {

			checkCameraPermissions();
			Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
			// setAction replaces ACTION_PICK, so the intent actually sent is ACTION_GET_CONTENT
			// for any image type.
			intent.setAction(Intent.ACTION_GET_CONTENT);
			
			startActivityForResult(intent, 0);
		}
	}
	
	public void openCamera() {
		if (headPhotoPopup != null) {
			headPhotoPopup.dismiss();
		}

		if (checkCameraPermissions()) {

			checkCameraPermissions();
			// 调用系统的拍照功能
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra("orientation", 0);
			//设置存储路径
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), imageFileName)));
			
			Logger2.info("TAG", Uri.fromFile(new File(Environment .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), imageFileName)));
			// Request code 1 tells onActivityResult that the photo was written to imageFileName in
			// the public Downloads folder, which case 1 reads back.
			startActivityForResult(intent, 1);
		}
	}	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//不管是拍照还是选择图片每次都到截图界面
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0: 
				if (data != null) {
					// The picked image's Uri is handed to CropImage unchanged; a null result
					// intent shows a failure toast instead.
					Uri originalUri = data.getData(); 
					try {
					        Intent cropIntent = new Intent();
							cropIntent.setClass(this, CropImage.class);	
					        
							cropIntent.setDataAndType(originalUri, "image/*");
					        //Crop the image
					        cropIntent.putExtra("crop", "true"); 
					        // Both crop requests ask for a 1:1 region scaled to 150 by 150 pixels
					        // and returned as a bitmap, which case 2 reads from the "data" extra.
					        cropIntent.putExtra("aspectX", 1);
					        cropIntent.putExtra("aspectY", 1);
					        cropIntent.putExtra("outputX", 150);
					        cropIntent.putExtra("outputY", 150);
					        cropIntent.putExtra("scale", true);
					        cropIntent.putExtra("scaleUpIfNeeded", true);
					        cropIntent.putExtra("BWPhoto", false);
					        //Bitmap return
					        startActivityForResult(cropIntent,2);
					   }
					catch(Exception ex) {
						ex.printStackTrace();
					}
				} else {
					ToastUtil.showShort(activity, "图片选取失败");
				}
				break;
			case 1:// 从摄像头取
			    try{	           
					// The photo path is rebuilt from the same Downloads folder and imageFileName
					// that openCamera passed as the output target.
					Uri imgUri =Uri.parse(Environment .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
									+ "/"+ imageFileName);
					Intent cropIntent = new Intent();
					cropIntent.setClass(this, CropImage.class);	
			        
					cropIntent.setDataAndType(imgUri, "image/*");
			        //Crop the image
			        cropIntent.putExtra("crop", "true"); 
			        cropIntent.putExtra("aspectX", 1);
			        cropIntent.putExtra("aspectY", 1);
			        cropIntent.putExtra("outputX", 150);
			        cropIntent.putExtra("outputY", 150);
			        cropIntent.putExtra("scale", true);
			        cropIntent.putExtra("scaleUpIfNeeded", true);
			        cropIntent.putExtra("BWPhoto", false);
			        //Bitmap return
			        startActivityForResult(cropIntent,2);
	            }
	            catch(Exception ex) {
					ex.printStackTrace();
	            }
				break;
			case 2:
				// Without a "data" bitmap nothing changes. Otherwise the bitmap is shown at once,
				// then saved over the cached avatar that loadHeadImage reads on the next visit.
				if (data != null && data.getParcelableExtra("data") != null) {
					circleImageView.setImageBitmap((Bitmap) data.getParcelableExtra("data"));	//显示图片
					
					File cacheDir = MBApplication.instance.getCacheDir();
					File pathsd = new File(cacheDir, "HEAD"); // 新建存放在指定分区的文件夹
					if (!pathsd.exists()) {
						pathsd.mkdirs();
					}
					
					saveHeadBitmap((Bitmap) data.getParcelableExtra("data"),pathsd.getPath()+ "/" + imageFileName);	//保存图片
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Returns false for a null bitmap without touching the file; otherwise returns whatever
	 * BitmapUtils2.saveBitmap reports.
	 */
	public boolean saveHeadBitmap(Bitmap bitmap, String fileName) {
		if (bitmap != null) {
			return BitmapUtils2.saveBitmap(bitmap, fileName);
		}
		
		return false;
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> listPermission) {
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> listPermission) {
		// Hands the denied list to EasyPermissions together with the rationale text and the
		// settings and cancel button labels, for the case where asking again is blocked.
		EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permissions_call_phone), R.string.permissions_setting, R.string.cancel, listPermission);
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
		// After super runs, the raw results are forwarded to EasyPermissions, which calls back
		// onPermissionsGranted or onPermissionsDenied on this activity.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		// 交给EasyPermissions处理授权结果
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);	
	}
	
	@AfterPermissionGranted(8)
	private Boolean checkCameraPermissions() {		
    	Boolean b = false;
    	String permissions[] = new String[] {
    			Manifest.permission.CAMERA,
    			Manifest.permission.WRITE_EXTERNAL_STORAGE,
    	};
    	// Request code 8 matches the AfterPermissionGranted annotation; the result is true only
    	// when camera and external-storage write are both already held.
    	if (EasyPermissions.hasPermissions(activity, permissions)) {
    		b = true;
    	} else {
    		EasyPermissions.requestPermissions(this, getString(R.string.permissions_call_phone), 8, permissions);		
    	}
    	return b;
	}
}
