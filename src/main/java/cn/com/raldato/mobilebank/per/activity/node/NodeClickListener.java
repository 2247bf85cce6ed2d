package cn.com.raldato.mobilebank.per.activity.node;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.R;

/**
 * 网点详情中各区域的点击: 地址看地图, 营业时间/交通展开, 预约排号
 */
class NodeClickListener implements View.OnClickListener {

	private NodeDetailActivity activity;
	private Context context;

	NodeClickListener(NodeDetailActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bank_address_layout: {
			Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.webmap");
			Bundle bundle = new Bundle();
			try {
				bundle.putDouble("posX", Double.parseDouble(activity.posX));
				bundle.putDouble("posY", Double.parseDouble(activity.posY));
			} catch (Exception e) {
			}
			bundle.putString("title", activity.branchName);
			intent.putExtras(bundle);
			context.startActivity(intent);
			break;
		}
		case R.id.businessLayout:
			activity.rotateBusinessImage(activity.businessImage);
			activity.showAnchoredText(activity.businessImage, activity.businessTime);
			break;
		case R.id.transportLayout:
			activity.rotateTransportImage(activity.transportImage);
			activity.showAnchoredText(activity.transportImage, activity.branchData.getBranchInfo().get("Traffic"));
			break;
		default: {
			Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.commonwebview");
			intent.putExtra("webUrl", UrlConfig.getSecureUrl("AppointmentInput_URL") + "?BranchNo=" + activity.branchNo);
			intent.putExtra("title", "预约排号");
			context.startActivity(intent);
		}
		}
	}
}
