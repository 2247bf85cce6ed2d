/*
 * Fills one advert row from the JSON reply to an advert-info request, putting the content and
 * title into the row's text views and making taps on the content or image open the advert. The
 * title and address are stored in fields on the adapter, which all rows share. Each row's click
 * listener therefore writes its own captured values back before AdvertClickListener reads those
 * fields.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared by every advert row. onSuccess writes the title and address onto the adapter, and each
 * row writes its own values back before handling a click.
 */
class AdvertCallback extends ResponseCallback<String> {
	final ChatMessageAdapter owner;
	final TextView contentView;
	final TextView titleView;
	final String advId;
	final ImageView advImageView;

	AdvertCallback(ChatMessageAdapter owner, Class<String> argClass, TextView contentView, TextView titleView,
			String advId, ImageView advImageView) {
		super(argClass);
		this.owner = owner;
		this.contentView = contentView;
		this.titleView = titleView;
		this.advId = advId;
		this.advImageView = advImageView;

	}

	@Override
	public void onSuccess(String data) {
		try {
			JSONObject obj = new JSONObject(data);
			owner.advTitle = obj.getString("title");
			owner.advAddress = obj.getString("address");
			// Captured locally so this row's click still uses its own values after another row's
			// reply overwrites the adapter fields.
			final String title = owner.advTitle;
			final String address = owner.advAddress;
			contentView.setText(obj.getString("content").trim());
			titleView.setText(title);
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					owner.advTitle = title;
					owner.advAddress = address;
					new AdvertClickListener(AdvertCallback.this).onClick(v);
				}
			};
			contentView.setOnClickListener(listener);
			advImageView.setOnClickListener(listener);
		} catch (JSONException e) {
			// A missing key throws here, so the views set before it keep their values and no click
			// listener is attached.
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(String statusCode, String error) {
	}
}
