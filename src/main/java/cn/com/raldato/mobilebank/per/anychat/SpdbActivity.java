package cn.com.raldato.mobilebank.per.anychat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cn.com.raldato.mobilebank.per.R;

/**
 * 输入业务流水号后开始上传照片
 */
public class SpdbActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spdb);
		findViewById(R.id.SITSBtn).setOnClickListener(new SpdbActivityClickListener(this));
	}

	void startUpload() {
		Intent intent = new Intent(this, FileUploadActivity.class);
		intent.putExtra("serialNo", ((EditText) findViewById(R.id.editText1)).getText().toString());
		startActivity(intent);
	}
}
