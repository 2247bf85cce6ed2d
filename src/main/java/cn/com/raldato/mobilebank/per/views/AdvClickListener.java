/*
 * Handles a click on one slide of an advertising carousel. It looks up the advert at this
 * listener's position in the owning slide show's advList. Depending on the slide show's type
 * string, it opens the advert's target in a web fragment, in a separate activity or on the login
 * screen, or it posts an EventBus event. All click-time state comes from owner.slideShowView
 * (activity, type, advList, pageFlag), and the listener itself holds only its slide index.
 */
package cn.com.raldato.mobilebank.per.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.com.raldato.mobilebank.config.StringUtils2;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;
import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.entitiy.ADVEvenBean;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.fragment.LinkOutWebFragment;
import cn.com.raldato.mobilebank.per.fragment.WebFragment;
import cn.com.raldato.mobilebank.per.session.UserSession;

import de.greenrobot.event.EventBus;

/**
 * 
 * 类描述：每个轮播的点击事件监听器
 */
class AdvClickListener implements View.OnClickListener {

	/**
	 * Slide index; advList is read only at click time, so this index is bounds-checked there
	 * rather than here.
	 */
	final int position;
	/** 外部类ADVSlideShowView.AdvSlideHolder.this 的引用  */
	final ADVSlideShowView.AdvSlideHolder owner;

	/**
	 * Stores the holder whose slideShowView supplies all click-time state, together with the slide
	 * index.
	 */
	AdvClickListener(ADVSlideShowView.AdvSlideHolder holder, int positon) {
		this.owner = holder;
		this.position = positon;
	}

	/**
	 * Nothing happens for an unknown type, an empty list, an out-of-range position or a target
	 * that StringUtils2.isValidUrl rejects; the network toast appears only when advList is null.
	 */
	@Override
	public void onClick(View v) {
		// Begun before the type is known and left uncommitted on every path that does not replace
		// a fragment, including sliding_block; the activity must be a FragmentActivity or the cast
		// throws.
		FragmentTransaction fragmentTransaction = ((FragmentActivity) owner.slideShowView.activity).getSupportFragmentManager().beginTransaction();// 得到FragmentTransaction
		LinkOutWebFragment lowebFragment = new LinkOutWebFragment();
		Bundle lobundle = new Bundle();
		// Set before branching, so every fragment or activity started below receives it.
		lobundle.putBoolean("teHuiShangHu", true);

		// type is compared by calling equals on the field, so it must not be null.
		if (owner.slideShowView.type.equals("index")) {// 启动首页广告(此处是特惠)
			// 判断广告是否从网络加载,如果存在则跳转,否则提示请求错误
			if (owner.slideShowView.advList != null) {
				// Guards get(position) against an index past the end of the list.
				if (owner.slideShowView.advList.size() > 0 && position < owner.slideShowView.advList.size()) {// 若有广告
					String clicktarget = owner.slideShowView.advList.get(position).getAdvUrl();// 得到响应页面的链接
					if (StringUtils2.isValidUrl(clicktarget)) {// 判断是否为有效链接
						// Only targets with no http anywhere in them get a scheme prefixed; a
						// target starting with https is left alone because it contains http.
						if (!clicktarget.contains("http")) {
							clicktarget = "http://" + clicktarget;// 得到真实的链接
						}
						lobundle.putString("title", "详细信息");
						lobundle.putString("url", clicktarget);
						// Any pageFlag other than 1, 2 or 3 leaves advflag unset.
						if (owner.slideShowView.pageFlag == 1) {// 个人端首页的广告
							lobundle.putString("advflag", "perindex");
						} else if (owner.slideShowView.pageFlag == 2) {// 网金首页的广告
							lobundle.putString("advflag", "netindex");
						} else if (owner.slideShowView.pageFlag == 3) {// 小微首页的广告
							lobundle.putString("advflag", "xwindex");
						}
						lowebFragment.setArguments(lobundle);
						// Replaces the content of nearby_contant and records it on the back stack,
						// so Back undoes the replace.
						fragmentTransaction.replace(R.id.nearby_contant, lowebFragment,AppConfig.FRAGMENT_TAG);
						fragmentTransaction.addToBackStack(null);
						fragmentTransaction.commit();
					}
				}

			} else {
				// Reached only when advList is null, which the code treats as the adverts not
				// having loaded.
				Toast.makeText(owner.slideShowView.activity, "无法获取此资源,请检查网络连接!", Toast.LENGTH_LONG).show();
			}
		} else if (owner.slideShowView.type.equals("life")) {// 生活
			// 判断广告是否从网络加载,如果存在则跳转,否则提示请求错误
			if (owner.slideShowView.advList != null) {
				if (owner.slideShowView.advList.size() > 0 && position < owner.slideShowView.advList.size()) {// 若有广告
					String clicktarget = owner.slideShowView.advList.get(position).getAdvUrl();// 得到响应页面的链接
					String lifeTitle = owner.slideShowView.advList.get(position).getTitle();// 得到标题
					if (StringUtils2.isValidUrl(clicktarget)) {// 判断是否为有效链接
						if (!clicktarget.contains("http")) {
							clicktarget = "http://" + clicktarget;// 得到真实的链接
						}
						// Unlike the index branch, this shows the advert's own title and fixes
						// advflag to lifefound.
						lobundle.putString("title", lifeTitle);
						lobundle.putString("advflag", "lifefound");
						lobundle.putString("url", clicktarget);
						lowebFragment.setArguments(lobundle);
						// life places the page in index_container, while index and found use
						// nearby_contant.
						fragmentTransaction.replace(R.id.index_container, lowebFragment,AppConfig.FRAGMENT_TAG);
						fragmentTransaction.addToBackStack(null);
						fragmentTransaction.commit();
					}
				}

			} else {
				Toast.makeText(owner.slideShowView.activity, "无法获取此资源,请检查网络连接!", Toast.LENGTH_LONG).show();
			}
		} else if (owner.slideShowView.type.equals("found")) {// 发现
			// 判断广告是否从网络加载,如果存在则跳转,否则提示请求错误
			if (owner.slideShowView.advList != null) {
				if (owner.slideShowView.advList.size() > 0 && position < owner.slideShowView.advList.size()) {// 若有广告
					String clicktarget = owner.slideShowView.advList.get(position).getAdvUrl();// 得到响应页面的链接
					String lifeTitle = owner.slideShowView.advList.get(position).getTitle();// 得到标题
					if (StringUtils2.isValidUrl(clicktarget)) {// 判断是否为有效链接
						if (!clicktarget.contains("http")) {
							clicktarget = "http://" + clicktarget;// 得到真实的链接
						}
						lobundle.putString("title", lifeTitle);
						lobundle.putString("advflag", "lifefound");
						lobundle.putString("url", clicktarget);
						lowebFragment.setArguments(lobundle);
						// Same arguments as the life branch; only the container differs.
						fragmentTransaction.replace(R.id.nearby_contant, lowebFragment,AppConfig.FRAGMENT_TAG);
						fragmentTransaction.addToBackStack(null);
						fragmentTransaction.commit();
					}
				}

			} else {
				Toast.makeText(owner.slideShowView.activity, "无法获取此资源,请检查网络连接!", Toast.LENGTH_LONG).show();
			}
		} else if (owner.slideShowView.type.equals("profit") || owner.slideShowView.type.equals("favourable") || owner.slideShowView.type.equals("adv_favourable_left") || owner.slideShowView.type.equals("adv_favourable_right")) {// 理财
			// 判断广告是否从网络加载,如果存在则跳转,否则提示请求错误
			if (owner.slideShowView.advList != null) {
				if (owner.slideShowView.advList.size() > 0 && position < owner.slideShowView.advList.size()) {// 若有广告
					String clicktarget = owner.slideShowView.advList.get(position).getAdvUrl();// 得到响应页面的链接
					String lifeTitle = owner.slideShowView.advList.get(position).getTitle();// 得到标题
					// Used only by the login path, where it goes into the MenuVo.
					String advSupportType=owner.slideShowView.advList.get(position).getSupportType();
					if (StringUtils2.isValidUrl(clicktarget)) {// 判断是否为有效链接
						// Checked before the local and www tests; the event is posted only if
						// isValidUrl also accepted this string, and no page is opened.
						if (TextUtils.equals("ZHIXIAOCAIFU", clicktarget)) {
							EventBus.getDefault().post(new ADVEvenBean("ZHIXIAOCAIFU"));
						} else if (clicktarget.contains("local")) {//互动广告
                            // The pipe is escaped because split takes a regex; for
                            // local|page?login_flag=1 the part page?login_flag=1 is appended to
                            // AppConfig.LOCAL_URL_PREFIX, and with no pipe the target stays whole.
                            String[] urlArray = clicktarget.split("\\|");
                            if(urlArray.length>1){
                            	clicktarget= AppConfig.LOCAL_URL_PREFIX + urlArray[1];//得到真实的链接
                            }

                			boolean flag = clicktarget.contains("login_flag=1");
                			// The non-short-circuit & evaluates both sides; the login screen is
                			// shown only to a logged-out user when the target carries
                			// login_flag=1.
                			if (!UserSession.getInstance().isLoggedIn() & flag) {
                				// 转到登录界面
                				Intent loginIntent = new Intent(owner.slideShowView.activity, LoginActivity.class);
                				Bundle loginBundle = new Bundle();
                				MenuVo menuVo = new MenuVo();
                				menuVo.setMenu_name(lifeTitle);
                				// The menu gets the unprefixed second part, or the whole target
                				// when there was no pipe, along with title and support type, and
                				// is handed to LoginActivity.
                				menuVo.setMenu_url(urlArray.length > 1 ? urlArray[1] : clicktarget);
                				menuVo.setSupport_type(advSupportType);
                				loginBundle.putSerializable("menu", menuVo);
                				loginIntent.putExtras(loginBundle);
                				owner.slideShowView.activity.startActivity(loginIntent);
                			} else {
                				// Logged-in users, and any target without the marker, get a
                				// WebFragment instead of LinkOutWebFragment.
                				WebFragment webFragment = new WebFragment();
                				lobundle.putString("title", lifeTitle);
                				// Placeholders are replaced only when both appear; a target with
                				// just one keeps it unreplaced.
                				if(clicktarget.contains("@osType")&&clicktarget.contains("@appVersion")){
                					lobundle.putString("url", clicktarget.replace("@osType", "android").replace("@appVersion", AppConfig.APP_VERSION));
                				} else {
                					lobundle.putString("url", clicktarget);
                				}
                				lobundle.putString("localUrl", "true");
                				webFragment.setArguments(lobundle);
                				// Uses its own tag and back-stack name, webfragment, instead of
                				// AppConfig.FRAGMENT_TAG.
                				fragmentTransaction.replace(R.id.index_container,webFragment,"webfragment");
                				fragmentTransaction.addToBackStack("webfragment");
                				fragmentTransaction.commit();
                			}
                        }else if(clicktarget.contains("www")){//外网地址
                        	// A target containing both local and www never reaches here, because
                        	// the local test runs first; no http prefix is added on this path.
                        	String[] urlArray = clicktarget.split("\\|");
                            String mUrl=clicktarget;
							if(urlArray.length>1){
								mUrl=urlArray[1];//得到真实的链接
							}
							lobundle.putString("title", lifeTitle);
							lobundle.putString("localUrl", "true");
							lobundle.putString("url", mUrl);
							lowebFragment.setArguments(lobundle);
							fragmentTransaction.replace(R.id.index_container, lowebFragment,AppConfig.FRAGMENT_TAG);
							fragmentTransaction.addToBackStack(null);
							fragmentTransaction.commit();
                        } else {
							// Any other valid target is opened exactly as given, with no scheme
							// prefixed.
							lobundle.putString("title", lifeTitle);
							lobundle.putString("localUrl", "true");
							lobundle.putString("url", clicktarget);
							lowebFragment.setArguments(lobundle);
							fragmentTransaction.replace(R.id.index_container, lowebFragment,AppConfig.FRAGMENT_TAG);
							fragmentTransaction.addToBackStack(null);
							fragmentTransaction.commit();
						}
					}
				}

			} else {
				Toast.makeText(owner.slideShowView.activity, "无法获取此资源,请检查网络连接!", Toast.LENGTH_LONG).show();
			}
		} else if (owner.slideShowView.type.equals("sliding_block")) {// 滑块
			// 判断广告是否从网络加载,如果存在则跳转,否则提示请求错误
			if (owner.slideShowView.advList != null) {
				if (owner.slideShowView.advList.size() > 0 && position < owner.slideShowView.advList.size()) {// 若有广告
					String clicktarget = owner.slideShowView.advList.get(position).getAdvUrl();// 得到响应页面的链接
					String lifeTitle = owner.slideShowView.advList.get(position).getTitle();// 得到标题
					if (StringUtils2.isValidUrl(clicktarget)) {// 判断是否为有效链接
						if (!clicktarget.contains("http")) {
							clicktarget = "http://" + clicktarget;// 得到真实的链接
						}
						lobundle.putString("title", lifeTitle);
						lobundle.putString("url", clicktarget);
						lobundle.putString("advflag", "lifefound");
						// sliding_block starts ComWebviewActivity with the bundle as extras
						// instead of replacing a fragment.
						Intent intent = new Intent(owner.slideShowView.activity,ComWebviewActivity.class);
						intent.putExtras(lobundle);
						owner.slideShowView.activity.startActivity(intent);;
					}
				}

			} else {
				Toast.makeText(owner.slideShowView.activity, "无法获取此资源,请检查网络连接!", Toast.LENGTH_LONG).show();
			}
		}
	}
	
}
