/*
 * Opens ImageDetailActivity for a sent chat image, passing the message content (a local file path
 * in the adapter's sent-image rows) as images. It also passes the thumbnail's on-screen position
 * and size, read at click time. The default activity transition is turned off.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.com.raldato.mobilebank.per.activity.ImageDetailActivity;
import cn.com.raldato.mobilebank.per.entitiy.Msg;

class ImageClickListener implements View.OnClickListener {
	final ChatMessageAdapter owner;
	final Msg msg;
	final ImageView image;

	ImageClickListener(ChatMessageAdapter owner, Msg msg, ImageView image) {
		super();
		this.image = image;
		this.msg = msg;
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent detailDialog = new Intent(owner.activity, ImageDetailActivity.class);
		detailDialog.putExtra("images", msg.getContent());

		int[] location = new int[2];
		image.getLocationOnScreen(location);
		detailDialog.putExtra("locationX", location[0]);
		detailDialog.putExtra("locationY", location[1]);
		detailDialog.putExtra("width", image.getWidth());
		detailDialog.putExtra("height", image.getHeight());
		owner.activity.startActivity(detailDialog);
		// Must follow startActivity to turn off the default animation.
		owner.activity.overridePendingTransition(0, 0);
	}
}
