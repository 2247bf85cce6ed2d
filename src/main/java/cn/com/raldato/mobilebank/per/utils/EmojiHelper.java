package cn.com.raldato.mobilebank.per.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：在文字中以 [名称] 表示，显示时换成 assets/p/ 下的图片
 */
public class EmojiHelper {

	private static final Map<String, String> table = new TreeMap<String, String>(new EmojiTable());
	private static final Pattern TAG = Pattern.compile("\\[([^\\[\\]]+)\\]");

	/** 表情资源名（如 p/_000.png）对应的 [名称] 文本，带图片 */
	public static CharSequence createEmoji(Context context, String name) {
		String text = "[" + table.get(name) + "]";
		SpannableString span = new SpannableString(text);
		Bitmap bmp = load(context, name);
		if (bmp != null) {
			span.setSpan(new ImageSpan(context, bmp), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	public static void insertEmoji(EditText editText, CharSequence emoji) {
		int start = Math.max(editText.getSelectionStart(), 0);
		editText.getText().insert(start, emoji);
	}

	/** 删除光标前的一个表情或一个字 */
	public static void deleteEmoji(EditText editText) {
		Editable text = editText.getText();
		int end = Math.max(editText.getSelectionStart(), 0);
		if (end == 0) {
			return;
		}
		int start = end - 1;
		if (text.charAt(start) == ']' && text.toString().lastIndexOf('[', start) >= 0) {
			int open = text.toString().lastIndexOf('[', start);
			if (table.containsValue(text.subSequence(open + 1, start).toString())) {
				start = open;
			}
		}
		text.delete(start, end);
	}

	/** 把文字中的 [名称] 换成表情图片 */
	public static CharSequence convertEmoji(Context context, TextView textView, String content) {
		if (content == null) {
			return "";
		}
		SpannableString span = new SpannableString(content);
		Matcher m = TAG.matcher(content);
		while (m.find()) {
			for (Map.Entry<String, String> e : table.entrySet()) {
				Bitmap bmp = e.getValue().equals(m.group(1)) ? load(context, e.getKey()) : null;
				if (bmp != null) {
					span.setSpan(new ImageSpan(context, bmp), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return span;
	}

	/** 表情面板：每格一张图和它的资源名，最后一格为删除键 p/_del */
	public static void setupGrid(final GridView grid, EditText editText) {
		final Context context = grid.getContext();
		final List<String> names = new ArrayList<String>(table.keySet());
		names.add("p/_del.png");
		grid.setAdapter(new BaseAdapter() {
			public int getCount() { return names.size(); }
			public Object getItem(int position) { return names.get(position); }
			public long getItemId(int position) { return position; }
			public View getView(int position, View convertView, ViewGroup parent) {
				LinearLayout item = new LinearLayout(context);
				ImageView image = new ImageView(context);
				image.setImageBitmap(load(context, names.get(position)));
				TextView name = new TextView(context);
				name.setText(names.get(position));
				name.setVisibility(View.GONE);
				item.addView(image);
				item.addView(name);
				return item;
			}
		});
		grid.setOnItemClickListener(new EmojiClickListener(editText, context));
	}

	private static Bitmap load(Context context, String name) {
		try (InputStream in = context.getAssets().open(name)) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}
}
