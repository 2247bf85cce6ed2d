/*
 * Opens IdCardPhotoActivity with three photo status extras read from the activity's checkUserBean,
 * which CheckUserCallback fills from the CheckUserU reply.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import android.text.TextUtils;

/**
 * 打开身份证照片采集页面，未返回的照片状态按 "1" 处理
 */
class IdCardPhotoListener implements DialogInterface.OnClickListener{

	final LoginActivity activity;
	
	IdCardPhotoListener(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, IdCardPhotoActivity.class);//身份证照片
		Bundle bundle = new Bundle();
		// Each flag falls back to "1" when it is null or empty. For example, a FrontFlag of "0"
		// with an empty ReverseFlag gives uppic_status "0" and backpic_status "1".
		bundle.putString("uppic_status", TextUtils.isEmpty(activity.checkUserBean.getFrontFlag()) ? "1" : activity.checkUserBean.getFrontFlag());
		bundle.putString("backpic_status", TextUtils.isEmpty(activity.checkUserBean.getReverseFlag()) ? "1" : activity.checkUserBean.getReverseFlag());
		bundle.putString("andperpic_status", TextUtils.isEmpty(activity.checkUserBean.getInhandFlag()) ? "1" : activity.checkUserBean.getInhandFlag());
		intent.putExtras(bundle);
		activity.activity.startActivity(intent);
	}
}
