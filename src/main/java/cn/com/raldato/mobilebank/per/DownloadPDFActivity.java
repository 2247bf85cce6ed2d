/*
 * Shows a downloaded PDF through another app: onCreate joins the pdfUrl and pdfName extras into a
 * path, asks FileDownloader for a viewing intent and starts it. If starting fails, a dialog tells
 * the user where the file was saved and suggests installing a PDF reader; its button closes the
 * screen.
 */
package cn.com.raldato.mobilebank.per;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.com.raldato.mobilebank.per.activity.BBarActivity;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.utils.FileDownloader;

/**
 * 
 * try to view downloaded pdf file ,if error ,prompt user.
 */
public class DownloadPDFActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.activities.add(this);
		Bundle bundle=getIntent().getExtras();
		String url=bundle.getString("pdfUrl");
		String name=bundle.getString("pdfName");
		// pdfUrl is taken as the directory, so the path is url + "/" + name.
		Intent intent=new FileDownloader(this).createViewPdfIntent(url+"/"+name);
		try {
			startActivity(intent);
		} catch (Exception e) {
			// Clears the shared BBarActivity.backPressed flag before the dialog shows.
			BBarActivity.backPressed=false;
			AlertDialog.Builder builder = new AlertDialog.Builder(this); 
			builder.setMessage(name+"已下载到"+url+"目录下，由于您尚未安装PDF阅读软件(如：Adobe Reader安卓版,Documents To Go)，建议您先到应用市场下载并安装！"); 
			builder.setTitle("系统提示");
			
		    builder.setNegativeButton("确定",new DialogOkListener(
					DownloadPDFActivity.this));
		    
		    builder.show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:

			finish();

			break;

		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onRestart(){
		super.onRestart();
		// Coming back from the viewer restarts this activity, and it closes at once rather than
		// staying on the stack.
		finish();
	}

	static class DialogOkListener implements android.content.DialogInterface.OnClickListener {
		private final DownloadPDFActivity activity;

		DialogOkListener(DownloadPDFActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			activity.finish();
		}
	}
}
