package cn.com.raldato.mobilebank.per.anychat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 视频认证前上传照片：每个照片位可拍照或从相册选择，提交后进入视频
 */
public class FileUploadActivity extends BaseActivity {

	int viewid;
	int uploadType;
	private String serialNo;
	private final Map<Integer, Bitmap> pictures = new LinkedHashMap<Integer, Bitmap>();
	private Handler handler = new Handler();

	@Override
	protected int getLayoutId() {
		return R.layout.fileupload;
	}

	@Override
	protected void initViews() {
		serialNo = getIntent().getStringExtra("serialNo");
		findViewById(R.id.image1).setOnClickListener(new PicUploadClickListener(this));
		findViewById(R.id.image2).setOnClickListener(new PicUploadClickListener(this));
		findViewById(R.id.mainUIbottomBuildMsg).setOnClickListener(new PicUploadButtonListener(this));
		findViewById(R.id.btn_close).setOnClickListener(v -> finish());
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}

	public void clickPicUpLoad(View view) {
		if (view.getId() == R.id.mainUIbottomBuildMsg) {
			upload();
			return;
		}
		new AlertDialog.Builder(this).setTitle(R.string.selectfile)
				.setItems(new String[] { "拍照", "从相册选择" }, new UploadChoiceListener(this, view)).show();
	}

	void requestPermissionsCAMERA() {
		if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
		} else {
			EasyPermissions.requestPermissions(this, "拍照需要使用相机", 1, Manifest.permission.CAMERA);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (grantResults.length > 0 && grantResults[0] == 0) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
		}
	}

	void choiseImg(View view) {
		viewid = view.getId();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap bmp = null;
		try {
			if (requestCode == 1) {
				bmp = (Bitmap) data.getExtras().get("data");
			} else {
				try (InputStream in = getContentResolver().openInputStream(data.getData())) {
					bmp = BitmapFactory.decodeStream(in);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bmp != null) {
			pictures.put(viewid, bmp);
			((ImageView) findViewById(viewid)).setImageBitmap(bmp);
		}
	}

	private void upload() {
		if (pictures.size() < 2) {
			Toast.makeText(this, "请先选择需要上传的照片", Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread(() -> {
			String error = null;
			int index = 1;
			try {
				for (int id : new int[] { R.id.image1, R.id.image2 }) {
					Bitmap bmp = pictures.get(id);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
					HttpPost post = new HttpPost(UrlConfig.getSecureUrl("IDCARDPIC_UPLOAD") + "?flag=" + (index++)
							+ "&serialNo=" + serialNo);
					post.setEntity(new ByteArrayEntity(out.toByteArray()));
					post.addHeader("Content-Type", "multipart/form-data");
					JSONObject r = new JSONObject(EntityUtils.toString(
							HttpClientProvider.getInstance(this).getHttpClient().execute(post).getEntity(), "UTF-8"));
					if (!"1".equals(r.optString("STATUS"))) {
						error = r.optString("MSG", "上传失败,请重试!");
						break;
					}
				}
			} catch (Exception e) {
				error = "网络连接超时,请重试!";
			}
			String msg = error;
			handler.post(() -> {
				if (msg != null) {
					Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(this, VideoActivity.class);
					intent.putExtra("serialNo", serialNo);
					startActivity(intent);
					finish();
				}
			});
		}).start();
	}
}
