/*
 * Renders chat messages as list rows: each message's type string and direction choose a view type,
 * a layout and a fill branch. getItemView creates a row only when no recycled view is given. It
 * finds child views through ViewHolder's per-row cache kept in the view's tag, then fills the row
 * by type. Related-answer lists are nested ListViews sized by fitListViewHeight. Image rows of id
 * TYPE_IMAGE_RECE load a screenshot by URL and request advert info, and AdvertCallback stores the
 * reply's title and address on this adapter for the click listener. Taps on answers and on the
 * connect link go to the two listener interfaces passed in.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.Msg;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.util.DesCipher;
import cn.com.raldato.mobilebank.per.util.Md5Util;
import cn.com.raldato.mobilebank.per.utils.BitmapUtils2;
import cn.com.raldato.mobilebank.per.utils.EmojiHelper;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ImageLoadConfig;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.views.CircleImageView;

import com.brinevik.http.RequestParams;

import net.tsz.afinal.FinalBitmap;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatMessageAdapter extends ClickableListAdapter<Msg> {
	/**
	 * Static, so every instance shares it; it starts as a timestamp name made when the class
	 * loads, and loadHeadImage replaces it with a hash-based name.
	 */
	public static String photoFileName = new DateFormat().format("yyyyMMdd_hhmmss",
			Calendar.getInstance(Locale.CHINA)) + ".jpg";
	/**
	 * View-type ids; getViewTypeCount returns 12, so any id from 0 to 11 is accepted by the
	 * framework.
	 */
	private final int TYPE_TEXT_SENT = 0;
	private final int TYPE_TEXT_RECE = 1;
	private final int TYPE_IMAGE_SENT = 2;
	private final int TYPE_IMAGE_RECE = 3;
	private final int TYPE_LOCATION_SENT = 4;
	private final int TYPE_LOCATION_RECE = 5;
	private final int TYPE_VOICE_SENT = 6;
	private final int TYPE_VOICE_RECE = 7;
	private final int TYPE_MUSIC = 8;
	private final int TYPE_LIST = 9;
	private final int TYPE_TEXT_UNCHECKED = 10;
	private final int TYPE_SCREENSHOT = 11;
	private FinalBitmap imageLoader;
	private TextClickListener textClickListener;
	private Bitmap headBitmap;
	/**
	 * activity, advTitle and advAddress are package-visible so that AdvertCallback and the click
	 * listeners in this package can read and write them.
	 */
	Activity activity;
	String advTitle;
	String advAddress;
	ChatActionListener actionListener;

	public ChatMessageAdapter(Context context, List<Msg> chatMessages, ChatActionListener actionListener,
			TextClickListener textListener) {
		super(context, chatMessages);
		this.context = context;
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException here.
		activity = (Activity) context;
		imageLoader = FinalBitmap.create(context);
		imageLoader.a(new ImageLoadConfig());
		this.actionListener = actionListener;
		this.textClickListener = textListener;
	}

	/**
	 * 各种状态下的布局
	 */
	@Override
	public int getItemViewType(int position) {
		// isComing 0 gives TYPE_TEXT_SENT for text, but TYPE_IMAGE_RECE, TYPE_LOCATION_RECE and
		// TYPE_VOICE_RECE for the other directed types, so the mapping runs opposite to text.
		Msg mMessage = items.get(position);
		int mIsComing = mMessage.getIsComing();
		String mType = mMessage.getType();
		// Any unlisted type keeps -1, which is AdapterView.ITEM_VIEW_TYPE_IGNORE; examples are
		// msg_type_text_welcome, MSG_TYPE_ITEMLIST and type_receiver_list, so the list does not
		// recycle those rows.
		int itemViewType = -1;

		if (mType.equals("msg_type_text")) {
			if (mIsComing == 0) {
				itemViewType = TYPE_TEXT_SENT;
			} else {
				itemViewType = TYPE_TEXT_RECE;
			}
		} else if (mType.equals("msg_type_img")) {
			if (mIsComing == 0) {
				itemViewType = TYPE_IMAGE_RECE;
			} else {
				itemViewType = TYPE_IMAGE_SENT;
			}
		} else if (mType.equals("msg_type_img_screenshot")) {
			itemViewType = TYPE_SCREENSHOT;
		} else if (mType.equals("msg_type_location")) {
			if (mIsComing == 0) {
				itemViewType = TYPE_LOCATION_RECE;
			} else {
				itemViewType = TYPE_LOCATION_SENT;
			}
		} else if (mType.equals("msg_type_voice")) {
			if (mIsComing == 0) {
				itemViewType = TYPE_VOICE_RECE;
			} else {
				itemViewType = TYPE_VOICE_SENT;
			}
		} else if (mType.equals("msg_type_music")) {
			itemViewType = TYPE_MUSIC;
		} else if (mType.equals("msg_type_list")) {
			itemViewType = TYPE_LIST;
		} else if (mType.equals("msg_type_text_unchecked")) {
			itemViewType = TYPE_TEXT_UNCHECKED;
		}
		return itemViewType;
	}

	@Override
	public int getViewTypeCount() {
		// Must stay above the largest id that getItemViewType returns, which is 11.
		return 12;
	}

	/**
	 * 创建布局 请使用ViewHolder优化listview
	 */
	private View createItemView(Msg mMessage, int position) {
		View convertView = null;
		String mType = mMessage.getType();
		
		// A text row with id TYPE_TEXT_SENT gets item_chat_text_rece and any other text row gets
		// item_chat_text_sent; getItemView chooses its fill branch from the same ids, so the two
		// must change together.
		if (mType.equals("msg_type_text")) {
			if (getItemViewType(position) == TYPE_TEXT_SENT) {
				convertView = inflateLayout(R.layout.item_chat_text_rece);
			} else {
				convertView = inflateLayout(R.layout.item_chat_text_sent);
			}
		} else if (mType.equals("msg_type_img")) {
			if (getItemViewType(position) == TYPE_IMAGE_RECE) {
				convertView = inflateLayout(R.layout.item_chat_image_rece);
			} else {
				convertView = inflateLayout(R.layout.item_chat_image_sent);
			}
		} else if (mType.equals("msg_type_text_welcome")) {
			convertView = inflateLayout(R.layout.item_chat_text_rece_welcome);
		} else if (mType.equals("MSG_TYPE_ITEMLIST")) {
			convertView = inflateLayout(R.layout.item_chat_text_item_layout);
		} else if (mType.equals("msg_type_text_unchecked")) {
			convertView = inflateLayout(R.layout.item_rebot_text_rece);
		} else if (mType.equals("msg_type_img_screenshot")) {
			convertView = inflateLayout(R.layout.item_chat_image_rece_sreen_shot);
		} else if (mType.equals("type_receiver_list")) {
			convertView = inflateLayout(R.layout.local_chat_type_receiver_list);
		}
		// A type not matched above returns null here.
		return convertView;
	}

	private View inflateLayout(int layoutResource) {
		// Inflated without a parent, so the layout_ attributes on the layout file's root view are
		// not applied.
		return inflater.inflate(layoutResource, null);
	}

	/**
	 * 每个convert view都会调用此方法，获得当前所需要的view样式
	 */
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// A row is built only when convertView is null; a recycled view arrives with the previous
		// row's text, visibility and listeners still set.
		Msg mMessage = items.get(position);
		String mType = mMessage.getType();
		if (convertView == null) {
			convertView = createItemView(mMessage, position);
		}
		
		//显示头像
		CircleImageView view = ViewHolder.findCachedView(convertView, R.id.head_view);
		//时间
		TextView chatTime = ViewHolder.findCachedView(convertView, R.id.chat_time);
		// Every layout reaching this point must contain chat_time, because the result is used
		// without a null check.
		chatTime.setText(mMessage.getDate());
		
		
		if (mType.equals("msg_type_text")) {
			TextView textView = ViewHolder.findCachedView(convertView, R.id.tv_text);
			// Rows of id TYPE_TEXT_RECE show the content with emoji converted plus the user's head
			// image; the other text rows build question-plus-answer text with a related-answer
			// list.
			if (getItemViewType(position) == TYPE_TEXT_RECE) {
				textView.setText(EmojiHelper.convertEmoji(context, textView, mMessage.getContent()));
				loadHeadImage(view);
				
			} else {
				// The answer check runs last and decides visibility: a question "Q" with a blank
				// answer builds "Q\n" but still ends GONE.
				String text = "";
				
				//标准问题
				if (mMessage.getStandardQustion() != null
						&& !TextUtils.equals(mMessage.getStandardQustion().trim(), "")) {
					textView.setVisibility(View.VISIBLE);
					text = mMessage.getStandardQustion() + "\n";
				} else {
					textView.setVisibility(View.GONE);
				}
				
				//答案
				if (mMessage.getResponseMessage() != null
						&& !TextUtils.equals(mMessage.getResponseMessage().trim(), "")) {
					textView.setVisibility(View.VISIBLE);
					text = text  + mMessage.getResponseMessage();
				} else {
					textView.setVisibility(View.GONE);
				}
				
				// Text is replaced only when the view is visible, so a hidden view keeps what a
				// recycled row left in it.
				if (textView.getVisibility() == View.VISIBLE) {
					textView.setText(text);
					
				}

				//标题 相关回答：
				TextView chatTitleView = ViewHolder.findCachedView(convertView, R.id.list_head_name);
				TextView connctTextView = ViewHolder.findCachedView(convertView, R.id.connect_online_person);
				connctTextView.setOnClickListener(new ConnectClickHandler());
				// The last six characters of the connect text are coloured and underlined; that
				// text must have at least six characters or setSpan throws.
				SpannableString msp = new SpannableString(connctTextView.getText());
				int len = connctTextView.getText().length();
				msp.setSpan(new ForegroundColorSpan(Color.parseColor("#0066CC")), len - 6, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new UnderlineSpan(), len - 6, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				connctTextView.setText(msp);
				//相关回答列表
				ListView relativeListView = ViewHolder.findCachedView(convertView, R.id.relativeqlist);
				
				List<String> list = mMessage.getList_msg();
				
				//如果回答是 ““，一个不显示
				if (null != list && list.size() > 0) {
					relativeListView.setVisibility(View.VISIBLE);
					chatTitleView.setVisibility(View.VISIBLE);
					AnswerListAdapter answerListAdapter = new AnswerListAdapter(list);
					
					android.view.ViewGroup.LayoutParams params = relativeListView.getLayoutParams();
					
					relativeListView.setAdapter(answerListAdapter);
					// Must run after setAdapter, since it measures rows through the list's current
					// adapter.
					fitListViewHeight(relativeListView);
				}else {
					relativeListView.setVisibility(View.GONE);
					chatTitleView.setVisibility(View.GONE);
				}
				
			}

		} else if (mType.equals("msg_type_img")) {
			// The message content serves both as the screenshot imageId and as the advertisement
			// id sent by loadAdvertInfo; advFlowId is passed on for the click log.
			if (getItemViewType(position) == TYPE_IMAGE_RECE) {
				TextView tvName = ViewHolder.findCachedView(convertView, R.id.tv_text_title);
				ImageView image = ViewHolder.findCachedView(convertView, R.id.online_adv_img);
				TextView content = ViewHolder.findCachedView(convertView, R.id.tv_text_content);
				String id = mMessage.getContent();
				String imageFrom = mMessage.getImageFrom();
				String advertiseId = mMessage.getAdvFlowId();
				// _t holds the current time in milliseconds, so each bind builds a different URL.
				String url = UrlConfig.getBaseUrl() + "?" + "cmd=getScreenShot" + "&imageId=" + id + "&imageFrom="
						+ imageFrom + "&" + "_t=" + new Date().getTime();
				// The constructor sets imageLoader; this rebuilds it with the same config only if
				// it has become null.
				if (imageLoader == null) {
					imageLoader = createImageLoader();
				}
				imageLoader.display(image, url);
				// Sends a request on every bind; AdvertCallback fills the title and content views
				// given here from the reply.
				loadAdvertInfo(id, tvName, content, image, advertiseId);
			} else {
				// The content is a local file path; a null decode leaves a recycled image view
				// with its previous bitmap and listener, and a layout without online_sent_image
				// makes this row return null.
				ImageView image = ViewHolder.findCachedView(convertView, R.id.online_sent_image);
				Logger2.error("TAG", "qq+" + mMessage.getContent());
				Bitmap bitmap = BitmapUtils2.decodeFile(mMessage.getContent());
				if (image != null) {
					if (bitmap != null) {
						image.setImageBitmap(bitmap);
						image.setOnClickListener(new ImageClickListener(this, mMessage, image));
					}
				} else {
					convertView = null;
				}
			}
		} else if (mType.equals("msg_type_text_welcome")) {
			TextView mTextView = ViewHolder.findCachedView(convertView, R.id.tv_text);
			mTextView.setText(EmojiHelper.convertEmoji(context, mTextView, mMessage.getContent()));

		} else if (mType.equals("msg_type_img_screenshot")) {
			ImageView image = ViewHolder.findCachedView(convertView, R.id.online_adv_img);
			String id = mMessage.getContent();
			// Screenshot rows use imageFrom 0, and tapping the image opens the same URL in the
			// detail screen.
			String url = UrlConfig.getBaseUrl() + "?" + "cmd=getScreenShot" + "&imageId=" + id + "&imageFrom=" + 0
					+ "&" + "_t=" + new Date().getTime();
			image.setOnClickListener(new ImageUrlClickListener(this, url, image));
			if (imageLoader == null) {
				imageLoader = createImageLoader();
			}
			Logger2.error("TTT", "IMG_URL=" + url);
			imageLoader.display(image, url);
		} else if (mType.equals("MSG_TYPE_ITEMLIST")) {
			ListView itemList = ViewHolder.findCachedView(convertView, R.id.item_click_response_list);
			// A null or empty list leaves the nested list exactly as a recycled row left it.
			if (mMessage.getList_msg() != null && mMessage.getList_msg().size() > 0) {
				AnswerListAdapter answerListAdapter = new AnswerListAdapter(mMessage.getList_msg());
				itemList.setAdapter(answerListAdapter);
				fitListViewHeight(itemList);
			}

		} else if (mType.equals("msg_type_text_unchecked")) {
			ListView relative = ViewHolder.findCachedView(convertView, R.id.relative_answer_list);
			TextView question = ViewHolder.findCachedView(convertView, R.id.tv_question);
			TextView answer = ViewHolder.findCachedView(convertView, R.id.tv_answer);
			// The question and answer are shown even when their text is null or empty.
			question.setText(mMessage.getStandardQustion());
			answer.setText(mMessage.getResponseMessage());
			question.setVisibility(View.VISIBLE);
			answer.setVisibility(View.VISIBLE);
			List<String> list = mMessage.getList_msg();
			if (null != list && list.size() > 0) {
				relative.setVisibility(View.VISIBLE);
				AnswerListAdapter answerListAdapter = new AnswerListAdapter(list);
				android.view.ViewGroup.LayoutParams params = relative.getLayoutParams();
				relative.setAdapter(answerListAdapter);
				fitListViewHeight(relative);
			} else {
				relative.setVisibility(View.GONE);
			}
		} else if (mType.equals("type_receiver_list")) {
			TextView chatTitle = ViewHolder.findCachedView(convertView, R.id.list_head_name);
			ListView list = ViewHolder.findCachedView(convertView, R.id.local_relative_list);
			// Only the title's visibility changes here; the nested list stays visible with no
			// items.
			if (mMessage.getList_msg() != null && mMessage.getList_msg().size() > 0) {
				chatTitle.setVisibility(View.VISIBLE);
				AnswerListAdapter answerListAdapter = new AnswerListAdapter(mMessage.getList_msg());
				android.view.ViewGroup.LayoutParams params = list.getLayoutParams();
				list.setAdapter(answerListAdapter);
				fitListViewHeight(list);
			} else {
				chatTitle.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * 动态改变listview的高度，使其显示全部列表项
	 */
	public void fitListViewHeight(ListView listView) {
		// Builds each item through getView with no recycled view and measures it at most the
		// list's width, or the screen width before layout. It then sums the heights and adds one
		// divider between each pair. Example: three 40px items with a 2px divider give 120 + 2 × 2
		// = 124.
		ListAdapter albumListAdapter = listView.getAdapter();
		if (null != albumListAdapter) {
			int totalHeight = 0;
			for (int i = 0; i < albumListAdapter.getCount(); i++) {
				View listItem = albumListAdapter.getView(i, null, listView);
				int widthLimit = listView.getWidth() > 0 ? listView.getWidth() : listView.getResources().getDisplayMetrics().widthPixels;
				// A height spec of 0 is MeasureSpec.UNSPECIFIED, so each item reports its natural
				// height.
				listItem.measure(View.MeasureSpec.makeMeasureSpec(widthLimit, View.MeasureSpec.AT_MOST), 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (albumListAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		// With every row reported disabled, the ListView fires no item clicks or selection; taps
		// are handled only by listeners set on child views.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * 加载用户头像
	 */
	private void loadHeadImage(CircleImageView view) {
		try {
			// The file name is the MD5 hex of the session email, else of the decrypted MasterId
			// preference; with neither, the previous static photoFileName is used.
			if (UserSession.getInstance().getEmail() != null) {
				photoFileName = Md5Util.md5Hex("" + UserSession.getInstance().getEmail()) + ".jpg";
			} else {
				String phoneNo = PreferenceHelper.getString("MasterId");
				if (phoneNo != null) {
					photoFileName = Md5Util.md5Hex("" + DesCipher.getInstance().decryptString(phoneNo)) + ".jpg";
				}
			}

			File cacheDir = MBApplication.instance.getCacheDir();
			File head_dir = new File(cacheDir, "HEAD");
			// The HEAD folder under the app cache directory is created on first use.
			if (!head_dir.exists()) {
				head_dir.mkdirs();
			}
			String head_path = head_dir.getPath() + "/" + photoFileName;

			File headFile = new File(head_path);
			// Without a cached head file the view is left unchanged.
			if (!headFile.exists()) {
				return;
			}
			headBitmap = decodeSampledBitmap(head_path, 400, 500);
			if (headBitmap == null) {
				return;
			}

			if (headBitmap != null) {
				view.setImageBitmap(headBitmap);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The field is cleared rather than recycled, so the bitmap already set on the view
			// stays usable; it stays set only if it was recycled.
			if (headBitmap != null) {
				if (!headBitmap.isRecycled()) {
					headBitmap = null;
				}

			}

		}
	}

	/**
	 * Two passes: the first reads only the bounds, and the second decodes with inSampleSize set to
	 * the larger of width/reqWidth and height/reqHeight, truncated. The result is then scaled to
	 * exactly reqWidth × reqHeight, ignoring aspect ratio. Example: 1200×1000 with 400×500 gives
	 * ratios 3.0 and 2.0, so sample size 3 decodes 400×333, which is stretched to 400×500.
	 */
	public Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		BitmapFactory.decodeFile(path, options);

		// Calculate inSampleSize
		int width = options.outWidth;
		int height = options.outHeight;
		float inSampleSize = 0.0f;
		float inSampleSizeHeight = 0.0f;

		// An image within both limits leaves both ratios at 0; BitmapFactory treats sample sizes
		// of 1 or less as 1, so it decodes at full size.
		if (width > reqWidth || height > reqHeight) {
			inSampleSize = (float) width / (float) reqWidth;
			inSampleSizeHeight = (float) height / (float) reqHeight;
		}

		options.inJustDecodeBounds = false;
		options.inSampleSize = (int) Math.max(inSampleSize, inSampleSizeHeight);
		Bitmap smapBMP = BitmapFactory.decodeFile(path, options);
		WeakReference<Bitmap> reference = new WeakReference<Bitmap>(smapBMP);
		Bitmap bitMap = reference.get();

		// If the file cannot be decoded, bitMap is null and createScaledBitmap throws;
		// loadHeadImage catches that.
		Bitmap smapThumb = Bitmap.createScaledBitmap(bitMap, reqWidth, reqHeight, true);

		return smapThumb;

	}

	private void loadAdvertInfo(String advertiseId, TextView tvName, TextView tvContent, ImageView image,
			String advFlowId) {
		// Sends cmd=getAdvertisementInfo as a form-encoded body to the base URL, with nadveId set
		// to the advertiseId argument and _t set to the current milliseconds.
		RequestParams params = new RequestParams();
		params.put("cmd", "getAdvertisementInfo");
		params.put("nadveId", advertiseId);
		params.put("_t", new Date().getTime());
		String url = UrlConfig.getBaseUrl();
		HttpRequester.send(HttpClientProvider.getClient(activity, false), activity, url, params.toString(),
				"application/x-www-form-urlencoded", new AdvertCallback(this, String.class, tvContent, tvName,
						advFlowId, image));
	}

	private FinalBitmap createImageLoader() {
		FinalBitmap mImageFetcher = FinalBitmap.create(context);
		mImageFetcher.a(new ImageLoadConfig());
		return mImageFetcher;
	}

	void pushAdvertLog(String advId) {
		// Reports a tap on advert advId with cmd=pushAdvertisementLog; ResultCallback receives the
		// reply.
		RequestParams params = new RequestParams();
		params.put("cmd", "pushAdvertisementLog");
		params.put("nid", advId);
		params.put("_t", new Date().getTime());
		String url = UrlConfig.getBaseUrl();
		HttpRequester.send(HttpClientProvider.getClient(activity, false), activity, url, params.toString(),
				"application/x-www-form-urlencoded", new ResultCallback(this, String.class));
	}

	public interface ChatActionListener {

		public void onConnectClick();
	}

	public interface TextClickListener {
		public void onTextClick(TextView tv);
	}

	class ConnectClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// actionListener is not null-checked, so rows with a connect link need a non-null
			// listener from the constructor.
			actionListener.onConnectClick();

		}
	}

	class TextClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// With a null textClickListener, taps on answers do nothing.
			if (textClickListener != null) {
				textClickListener.onTextClick((TextView) v);
			}

		}
	}

	/**
	 * Caches child views in a SparseArray stored as the row's tag and keyed by view id, so
	 * findViewById runs once per id per row. The row's tag must not be used for anything else, and
	 * a view that is not found is stored as null and searched again on the next call.
	 */
	public static class ViewHolder {
		@SuppressWarnings("unchecked")
		public static <T extends View> T findCachedView(View convertView, int viewId) {
			SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();

			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				convertView.setTag(viewHolder);
			}
			View cachedView = viewHolder.get(viewId);
			if (cachedView == null) {
				cachedView = convertView.findViewById(viewId);
				viewHolder.put(viewId, cachedView);
			}
			return (T) cachedView;
		}
	}

	/**
	 * 回答列表适配器
	 */
	public class AnswerListAdapter extends BaseAdapter {
		private List<String> list_msg;

		public AnswerListAdapter(List<String> list_msg) {
			this.list_msg = list_msg;
		}

		@Override
		public int getCount() {
			return list_msg.size();
		}

		@Override
		public Object getItem(int position) {
			return list_msg.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AnswerViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new AnswerViewHolder();
				convertView = inflater.inflate(R.layout.anwser_list, null);
				viewHolder.answerView = (TextView) convertView.findViewById(R.id.online_list_item);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (AnswerViewHolder) convertView.getTag();
			}
			String str = list_msg.get(position);
			// The busy message is black with its last two characters coloured and underlined, and
			// any other answer uses deepbule; both branches set the colour because the row may be
			// recycled.
			if (TextUtils.equals(str, context.getResources().getString(R.string.customer_service_is_busy))) {
				viewHolder.answerView.setTextColor(0xff000000);
				SpannableString msp = new SpannableString(str);
				int len = str.length();
				msp.setSpan(new ForegroundColorSpan(Color.parseColor("#0066CC")), len - 2, len,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new UnderlineSpan(), len - 2, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.answerView.setText(msp);
			} else {
				viewHolder.answerView.setTextColor(context.getResources().getColor(R.color.deepbule));
				viewHolder.answerView.setText(list_msg.get(position));
			}

			// Each tap passes the answer's TextView to textClickListener.
			viewHolder.answerView.setOnClickListener(new TextClickHandler());

			return convertView;
		}
	}

	private class AnswerViewHolder {
		private TextView answerView;
	}
}
