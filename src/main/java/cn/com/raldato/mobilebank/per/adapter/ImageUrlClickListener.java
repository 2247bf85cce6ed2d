/*
 * Launches ImageDetailActivity like ImageClickListener, but the images extra is a screenshot URL
 * built by the adapter rather than message content. Position and size are read from the image view
 * at click time.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.com.raldato.mobilebank.per.activity.ImageDetailActivity;

class ImageUrlClickListener implements View.OnClickListener {
	final ChatMessageAdapter owner;
	final String url;
	final ImageView image;

	ImageUrlClickListener(ChatMessageAdapter owner, String url, ImageView image) {
		super();
		this.image = image;
		this.url = url;
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent detailDialog = new Intent(owner.activity, ImageDetailActivity.class);
		detailDialog.putExtra("images", url);

		int[] location = new int[2];
		// Fills location with the view's x then y on screen, in pixels.
		image.getLocationOnScreen(location);
		detailDialog.putExtra("locationX", location[0]);
		detailDialog.putExtra("locationY", location[1]);
		detailDialog.putExtra("width", image.getWidth());
		detailDialog.putExtra("height", image.getHeight());
		owner.activity.startActivity(detailDialog);
		owner.activity.overridePendingTransition(0, 0);
	}

}
