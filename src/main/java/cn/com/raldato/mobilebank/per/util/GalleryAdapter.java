package cn.com.raldato.mobilebank.per.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 每个收款账户一张二维码
 */
public class GalleryAdapter extends BaseAdapter {

	private Context context;
	private Bitmap[] bitmaps;
	private List accounts;

	public GalleryAdapter(Context context, Bitmap[] bitmaps, List accounts) {
		this.context = context;
		this.bitmaps = bitmaps;
		this.accounts = accounts;
	}

	public int getCount() {
		return bitmaps == null ? 0 : bitmaps.length;
	}

	public Object getItem(int position) {
		return bitmaps[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setImageBitmap(bitmaps[position]);
		return image;
	}
}
