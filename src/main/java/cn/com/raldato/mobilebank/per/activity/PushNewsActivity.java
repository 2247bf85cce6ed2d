/*
 * Shows push messages in one container, either as a list or as a single message's content, and
 * opens the links a message carries. onCreate and onNewIntent read open_type and an optional
 * serialized message and pass them to showNews. showNews chooses between a login redirect, the
 * content fragment and the list fragment. The NewsView methods read, update and delete stored
 * messages through NewsInfoDao, scoped to the logged-in customer when there is one. The
 * showingNewsList flag and the fragment back-stack count together decide what Back does. When the
 * launch intent set CLOSED_WEB_RELOAD, an event is posted on destroy.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.SPDBbaseActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.callback.NewsView;
import cn.com.raldato.mobilebank.config.StringUtils2;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.db.NewsInfoDao;
import cn.com.raldato.mobilebank.per.entitiy.PushNewsBackEven;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.entitiy.news.NewsInfoBean;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.fragment.LinkOutWebFragment;
import cn.com.raldato.mobilebank.per.fragment.PushNewsContentFragment;
import cn.com.raldato.mobilebank.per.fragment.PushNewsListFragment;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;
import cn.com.raldato.mobilebank.per.views.CustomDialog;
import cn.com.raldato.mobilebank.per.views.CustomDialog.AlertDialogBuilder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PushNewsActivity extends SPDBbaseActivity implements NewsView {

	private NewsInfoDao newsDao;
	/**
	 * Set true once the list fragment is shown and never reset here; onBackPressed uses it to
	 * choose between showing the list and popping the stack.
	 */
	private boolean showingNewsList = false;
	private AlertDialogBuilder alertBuilder;
	private CustomDialog alertDialog;
	/**
	 * Read only in onCreate; onNewIntent does not update it.
	 */
	private boolean reloadWebOnClose = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_news);
		// In this branch newsDao is left unset and no message is shown, only a dialog that cannot
		// be cancelled.
		if (MBApplication.isPaused) {
			showCancelableDialog(null, "请切换到手机账户或直销账户查看推送消息", null, new PushNewsFinishDialogListener(this),
					false);
		} else {
			newsDao = NewsInfoDao.getInstance();
			String openType = getIntent().getStringExtra("open_type");
			reloadWebOnClose = getIntent().getBooleanExtra("CLOSED_WEB_RELOAD", false);
			NewsInfoBean bean = null;
			// Only open_type "2" carries a message object. Any other type, or a payload that is
			// not a NewsInfoBean, leaves bean null.
			if ("2".equals(openType)) {
				Object object = getIntent().getSerializableExtra("data_str_type");
				if (object instanceof NewsInfoBean) {
					bean = (NewsInfoBean) object;
				}
			}
			showNews(openType, bean);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Same parsing as onCreate, but without the paused check and without re-reading
		// CLOSED_WEB_RELOAD.
		super.onNewIntent(intent);
		String openType = intent.getStringExtra("open_type");
		NewsInfoBean bean = null;
		if ("2".equals(openType)) {
			Object object = intent.getSerializableExtra("data_str_type");
			if (object instanceof NewsInfoBean) {
				bean = (NewsInfoBean) object;
			}
		}
		showNews(openType, bean);
	}

	@Override
	public void showAlert(String title, String url) {
		// An empty url does nothing. Otherwise placeholders are filled in first, so
		// "...?v=@appVersion" gets AppConfig.APP_VERSION before support_type is parsed.
		if (!StringUtils2.isEmpty(url)) {
			if (StringUtils2.isEmpty(title)) {
				title = getResources().getString(R.string.push_news_title);
			}
			if (url.contains("@osType")) {
				url = url.replace("@osType", "android");
			}
			if (url.contains("@appVersion")) {
				url = url.replace("@appVersion", AppConfig.APP_VERSION);
			}
			// Reads the support_type query parameter, "1" when it is absent or empty
			String supportType = "1";
			if(url.contains("?") && url.contains("support_type")){
				int index = url.indexOf('?');
				if(index > 0){
					int supportIndex = url.indexOf("support_type", index);
					if(supportIndex > 0){
						int eqIndex = url.indexOf("=", supportIndex);
						if(eqIndex > 0){
							// The search starts at the '?', and a '?' at index 0 counts as absent.
							// For "a?x=1&support_type=2&y=3" the value is "2". For
							// "a?support_type=" the substring is empty and supportType stays "1".
							int andIndex = url.indexOf("&", eqIndex);
							String value;
							if(andIndex > 0){
								value = url.substring(eqIndex+1,andIndex);
							}else{
								value = url.substring(eqIndex+1);
							}
							if(value != null && value.length() > 0){
								supportType = value.trim();
							}
						}
					}
				}
			}
			Logger2.warn("PushNewsActivity", "url = " + url);
			Logger2.warn("PushNewsActivity", "supportType = " + supportType);
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			LinkOutWebFragment linkOutWebFragment = new LinkOutWebFragment();
			Bundle bundle = new Bundle();
			if (StringUtils2.isNotEmpty(url)) {
				// For "local|home?login_flag=1", menuUrl becomes "home?login_flag=1" and url
				// becomes AppConfig.LOCAL_URL_PREFIX plus that part. With no '|', both keep the
				// whole url. Only url, not menuUrl, is then checked for login_flag=1.
				if (url.contains("local")) {
					String[] localUrls = url.split("\\|");

					String menuUrl = localUrls.length > 1 ? localUrls[1] : url;
					if (localUrls.length > 1) {
						url = AppConfig.LOCAL_URL_PREFIX + localUrls[1];
					}

					// A flagged url sends a logged-out user to LoginActivity, with the same menu
					// bundle as the other paths. In all three paths this activity is not finished.
					if (url.contains("login_flag=1")) {
						if (UserSession.getInstance().isLoggedIn()) {
							Intent intent = new Intent(PushNewsActivity.this, MainActivity.class);
							MenuVo menuVo = new MenuVo();
							menuVo.setMenu_name(title);
							menuVo.setMenu_url(menuUrl);
							menuVo.setSupport_type(supportType);
							menuVo.setPushNews(true);
							bundle.putSerializable("menu", menuVo);
							bundle.putString("loginfrom", "news");
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							Intent intent = new Intent(PushNewsActivity.this, LoginActivity.class);
							MenuVo menuVo = new MenuVo();
							menuVo.setMenu_name(title);
							menuVo.setMenu_url(menuUrl);
							menuVo.setSupport_type(supportType);
							menuVo.setPushNews(true);
							bundle.putSerializable("menu", menuVo);
							bundle.putString("loginfrom", "news");
							intent.putExtras(bundle);
							startActivity(intent);
						}
					} else {
						Intent intent = new Intent(PushNewsActivity.this, MainActivity.class);
						MenuVo menuVo = new MenuVo();
						menuVo.setMenu_name(title);
						menuVo.setMenu_url(menuUrl);
						menuVo.setSupport_type(supportType);
						menuVo.setPushNews(true);
						bundle.putSerializable("menu", menuVo);
						bundle.putString("loginfrom", "news");
						intent.putExtras(bundle);
						startActivity(intent);
					}

				} else if (url.contains("www")) {
					String[] localUrls = url.split("\\|");

					if (localUrls.length > 1) {
						url = localUrls[1];

					}
					bundle.putString("title", title);
					bundle.putString("localUrl","true");
					bundle.putString("url", url);
					linkOutWebFragment.setArguments(bundle);
					transaction.replace(R.id.index_container, linkOutWebFragment, AppConfig.LINK_OUT_FRAGMENT_TAG);
					transaction.addToBackStack(null); 
					transaction.commit();
				} else {
					bundle.putString("title", title);
					bundle.putString("localUrl","true");
					bundle.putString("url", url);
					linkOutWebFragment.setArguments(bundle);
					transaction.replace(R.id.index_container, linkOutWebFragment, AppConfig.LINK_OUT_FRAGMENT_TAG);
					transaction.addToBackStack(null); 
					transaction.commit();
				}
			}
		}
	}

	@Override
	public List<NewsInfoBean> getNewsList(int pageIndex, String box, int rowsOfPerPage) {
		if (UserSession.getInstance().isLoggedIn()) {
			return newsDao.selectNewsByCustNo(UserSession.getInstance().getCustomerNo(), pageIndex, box,
					rowsOfPerPage);
		} else {
			return newsDao.selectNormalNews(pageIndex, box, rowsOfPerPage);
		}
	}

	@Override
	public void onNewsClick(NewsInfoBean news) {
		// Writes the clicked message back through the DAO and only logs the returned count.
		long updateNews = newsDao.updateNews(news);
		Logger2.error("PushNewsActivity", updateNews);
	}

	@Override
	public void showMessage(String message) {
		
		// Treats the argument as a message id and deletes that message from the store.
		long num = newsDao.delNewsById(message);
		Logger2.error("PushNewsActivity", num);
	
	}

	@Override
	public void refresh() {
		// Marks messages with read status "1", for the session's customer when logged in and with
		// a null customer number otherwise.
		if (UserSession.getInstance().isLoggedIn()) {
			newsDao.updateNewsListReadStatus(UserSession.getInstance().getCustomerNo(), "1");
		} else {
			newsDao.updateNewsListReadStatus(null, "1");
		}
	}

	@Override
	public void showConfirmDialog(String titleType, String message, String confirmText, final DialogInterface.OnClickListener confirm,
			String cancelText, final DialogInterface.OnClickListener cancel) {
		// Empty title or button texts fall back to fixed defaults. Each call overwrites both
		// fields, so onDestroy dismisses only the most recent dialog.
		alertBuilder = new AlertDialogBuilder(this);
		String title = StringUtils2.isEmpty(titleType) ? "提示" : titleType;
		String cancelStr = StringUtils2.isEmpty(cancelText) ? "取消" : cancelText;
		String confirmStr = StringUtils2.isEmpty(confirmText) ? "确定" : confirmText;
		alertBuilder.setTitle(title).setMessage(message).setNegativeButton(cancelStr, cancel).setPositiveButton(confirmStr, confirm);
		alertDialog = alertBuilder.create();
		alertDialog.setCancelable(true);
		alertDialog.show();
	}

	public void showCancelableDialog(String titleType, String message, String confirmText, final DialogInterface.OnClickListener confirm,
			boolean isCancelable) {
		alertBuilder = new AlertDialogBuilder(this);
		String title = StringUtils2.isEmpty(titleType) ? "提示" : titleType;
		String confirmStr = StringUtils2.isEmpty(confirmText) ? "确定" : confirmText;
		alertBuilder.setTitle(title).setMessage(message).setPositiveButton(confirmStr, confirm);
		alertDialog = alertBuilder.create();
		alertDialog.setCancelable(isCancelable);
		alertDialog.show();
	}

	@Override
	public void hideLoading() {
		// Behaves exactly like a Back press.
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// The event is posted before super.onDestroy and only when CLOSED_WEB_RELOAD was true at
		// creation.
		if (reloadWebOnClose) {
			PushNewsBackEven ev = new PushNewsBackEven();
			EventBus.getDefault().post(ev);
		}
		super.onDestroy();
		ScreenUtils.dismiss(alertBuilder);
		ScreenUtils.dismiss(alertDialog);
	}

	@Override
	public void onBackPressed() {
		Logger2.warn("PushNewsActivity", "fragmentCount : " + getBackStackCount());
		// With no back-stack entries the activity finishes. If the list has not been shown yet,
		// for example when only a content fragment opened from a push is on top, the list replaces
		// it and the stack is cleared. Once the list has been shown, the top entry is popped
		// instead.
		if (getBackStackCount() <= 0) {
			finish();
		} else {
			if (!showingNewsList) {
				showNews("1", null);
			} else {
				popFragmentAsync();
			}
		}
	}

	@Override
	public void showNews(String open_type, NewsInfoBean data) {
		// A message of INFO_TYPE "2" with no login opens login and finishes this activity. A
		// message with a non-empty CUST_NO that differs from the session's falls back to the list.
		// Otherwise the content fragment is added with animation and a back-stack entry.
		if ("2".equals(open_type) && data != null) {
			if ("2".equals(data.getINFO_TYPE()) && !UserSession.getInstance().isLoggedIn()) {
				openLoginForNews(data);
				finish();
			} else if (!StringUtils2.isEmpty(data.getCUST_NO()) && !data.getCUST_NO().equals(UserSession.getInstance().getCustomerNo())) {
				showNews("1", null);
			} else {
				Bundle bd = new Bundle();
				bd.putSerializable("data_str_type", data);
				BaseFragment fragment = new PushNewsContentFragment();
				fragment.setArguments(bd);
				addFragment(fragment, true, true);
			}
		} else {
			// Type "2" without a usable message shows a toast but still falls through to the list,
			// which is shown with the back stack cleared.
			if (null == data && "2".equals(open_type)) {
				ToastUtil.showShort(this, "数据异常");
			}
			PushNewsListFragment pushNewsListFragment = new PushNewsListFragment();
			replaceFragment(pushNewsListFragment, false, false);
			showingNewsList = true;
		}

	}

	private void openLoginForNews(NewsInfoBean data) {
		// Forwards the message, open_type "2" and a PushNewsList marker to LoginActivity.
		Intent intent = new Intent(PushNewsActivity.this, LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("PushNewsList", "true");
		bundle.putSerializable("data_str_type", data);
		bundle.putString("open_type", "2");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void replaceFragment(BaseFragment fragment, boolean needBackStack, boolean needAnimation) {
		// Hides the visible fragment, then replaces the container's content. Without a back stack,
		// clearBackStack queues a pop of every entry before this commit. commitAllowingStateLoss
		// lets the commit run after state is saved, and any exception is printed and swallowed.
		try {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				if (needAnimation) {
					transaction.setCustomAnimations(R.anim.keyboard_in, R.anim.keyboard_out, R.anim.keyboard_in,
							R.anim.keyboard_out);
				}
				Fragment visibleFragment = getVisibleFragment();
				if (null != visibleFragment) {
					transaction.hide(visibleFragment);
				}
				transaction.replace(R.id.index_container, fragment);
				if (needBackStack) {
					transaction.addToBackStack(null);
				} else {
					clearBackStack();
				}
				transaction.commitAllowingStateLoss();
				Logger2.error("test", R.id.index_container + "   replace ,fragmentCount() = " + getBackStackCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addFragment(BaseFragment fragment, boolean needBackStack, boolean needAnimation) {
		// Skips a fragment the manager already holds. Otherwise the fragment is added over the
		// hidden visible one, so both remain in the manager.
		if (!containsFragment(fragment)) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (needAnimation) {
				transaction.setCustomAnimations(R.anim.keyboard_in, R.anim.keyboard_out, R.anim.keyboard_in,
						R.anim.keyboard_out);
			}
			Fragment visibleFragment = getVisibleFragment();
			if (null != visibleFragment) {
				transaction.hide(visibleFragment);
			}
			transaction.add(R.id.index_container, fragment);
			if (needBackStack) {
				transaction.addToBackStack(null);
			} else {
				clearBackStack();
			}
			transaction.commitAllowingStateLoss();
			Logger2.error("test", R.id.index_container + "   add ,fragmentCount() = " + getBackStackCount());
		}
	}

	public int getBackStackCount() {
		return getSupportFragmentManager().getBackStackEntryCount();
	}

	public void popFragmentAsync() {
		// Does nothing on an empty stack. Otherwise PushNewsPopBackStackTask is passed to
		// runOnUiThread, which runs it immediately when already on the UI thread.
		if (getBackStackCount() > 0) {
			runOnUiThread(new PushNewsPopBackStackTask(this));
		}
	}

	public void clearBackStack() {
		// A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The pop is asynchronous, so
		// getBackStackCount can still report the old count right after this call.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	public Fragment getVisibleFragment() {
		List<Fragment> list = null;
		FragmentManager fm = getSupportFragmentManager();
		list = fm.getFragments();
		if (null == list)
			return null;
		// Scans from the end of the list, so the last listed visible fragment is returned. Null
		// entries are skipped.
		for (int i = list.size() - 1; i >= 0; i--) {
			Fragment fragment = list.get(i);
			if (null != fragment && fragment.isVisible()) {
				return fragment;
			}
		}
		return null;
	}

	public boolean containsFragment(BaseFragment fragment) {
		List<Fragment> list = null;
		FragmentManager fm = getSupportFragmentManager();
		list = fm.getFragments();
		if (null == list)
			return false;

		// Fragment equality is identity, so only the same instance matches; the new fragments that
		// showNews creates are never contained beforehand.
		return list.contains(fragment);
	}

}
