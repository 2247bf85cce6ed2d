/*
 * Provides the screen for editing frequently used functions, with a title bar, a draggable paged
 * grid, a tab strip, a second ViewPager and a dot page indicator. initListeners builds the title
 * bar, shows a loading dialog and starts RegularFunctionLoadTask on a new thread. Menu data lives
 * in a static, lazily created MenuDataHolder that any code can reach through getFunctionData until
 * onDestroy clears it. Back asks whether to save, and saveFunctions runs MenuSaveTask on its own
 * thread.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.adapter.CompileFunctionAwaitAddViewPageAdapter;
import cn.com.raldato.mobilebank.per.adapter.RegularFunctionAdapter;
import cn.com.raldato.mobilebank.per.login.MenuDataHolder;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.widget.SPDBDraggableGridViewPager;
import cn.com.raldato.mobilebank.per.widget.SPDBPagerSlidingTabStrip;

import java.lang.ref.WeakReference;

public class RegularFunctionActivity extends BaseActivity {

    /**
     * Side of each indicator dot in pixels, from 4dp; also the gap between dots.
     */
    private int dotSize;
    SPDBPagerSlidingTabStrip indicatorTabStrip;
    SPDBDraggableGridViewPager gridViewPager;
    ViewPager regularViewPager;
    int pageIndex;
    int pageTotal;
    private LinearLayout dotIndicatorLayout;
    private LinearLayout titleBarLayout;

    RegularFunctionAdapter gridAdapter;

    CompileFunctionAwaitAddViewPageAdapter pageAdapter;

    /** 顶部波浪 */
    ImageView waveImage;
    /** 顶部标题栏 */
    private TitleBarView titleBar;

    private CustomDialog2 confirmDialog;

    private CustomDialog2.AlertDialogBuilder dialogBuilder;

    private WeakReference<Context> activityRef;
    private LoadingDialog loadingDialog;

    Handler uiHandler = new MenuMessageHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regular_function;
    }

    @Override
    protected void initViews() {
        activityRef = new WeakReference<Context>(this);
        // The loading dialog shares the same WeakReference used for the title bar.
        loadingDialog = new LoadingDialog(activityRef);
        dotSize = ScreenUtils.dipToPx(this, 4);
        waveImage = (ImageView) findViewById(R.id.iv_wave);
        dotIndicatorLayout = (LinearLayout) findViewById(R.id.ll_dot_indicator);
        gridViewPager = (SPDBDraggableGridViewPager) findViewById(R.id.draggable_grid_view_pager);
        indicatorTabStrip = (SPDBPagerSlidingTabStrip) findViewById(R.id.spdb_psts_indicator_regular_function);
        regularViewPager = (ViewPager) findViewById(R.id.vp_regular_function);
        titleBarLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
    }

    @Override
    protected void initListeners() {
        titleBar = new TitleBarView(activityRef);
        titleBarLayout.addView(titleBar.inflateTitle());
        titleBar.setTitle("常用功能编辑");
        titleBar.setTitleTextColor(0xFF000000);
        titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        titleBar.setRightButton(null, "完成");
        titleBar.setRightAction(new RegularFunctionActionClickListener(this));
        titleBar.setLeftButtonAction(new RegularFunctionSecondClickListener(this));

        // Shown before the load thread starts; hideLoading dismisses it.
        this.showLoading("处理中...");

        // Loading runs off the main thread, so it must not touch views directly.
        Thread at = new Thread(new RegularFunctionLoadTask(this));
        at.start();
    }

    public void showLoading(String tips) {
        this.loadingDialog.setTipText(tips);
        this.loadingDialog.show();
    }

    public void hideLoading() {
        this.loadingDialog.dismiss();
    }

    /**
     * Static, so it outlives any one instance until clearFunctionData runs.
     */
    static MenuDataHolder functionDataHolder;

    public static MenuDataHolder getFunctionData() {
        // Created on first access and then reused; the check is not synchronized.
        if (functionDataHolder == null) {
            functionDataHolder = new MenuDataHolder();
        }

        return functionDataHolder;
    }

    public static void clearFunctionData() {
        functionDataHolder = null;
    }

    @Override
    protected void initData() {
        // Draws the indicator with the first page selected.
        updateRegularButtonState(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }

        // Clearing the static holder makes the next visit build fresh data.
        clearFunctionData();
        ScreenUtils.recycle(pageAdapter);

        ScreenUtils.recycle((Object) gridViewPager);
        ScreenUtils.recycle((Object) regularViewPager);
        ScreenUtils.recycle((Object) indicatorTabStrip);
        ScreenUtils.recycleImage(waveImage);

        ScreenUtils.recycle(titleBarLayout);
        ScreenUtils.recycle(titleBar);
        ScreenUtils.recycle(dotIndicatorLayout);
        ScreenUtils.recycle(confirmDialog);
        ScreenUtils.recycle(dialogBuilder);
    }

    void updateRegularButtonState(int pos) {
        dotIndicatorLayout.removeAllViews();
        // -1 leaves the indicator empty. Example: 3 pages and pos 1 give gray, blue, gray, each
        // dotSize square with a dotSize left margin from the second dot on; a pos outside 0..cnt-1
        // makes every dot gray.
        if (pos != -1) {
            int cnt = gridViewPager.getPageCount();
            for (int i = 0; i < cnt; i++) {
                View iv = new View(this);
                if (pos == i) {
                    iv.setBackgroundResource(R.drawable.shape_point_bule);
                } else {
                    iv.setBackgroundResource(R.drawable.shape_point_gray);
                }

                LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(dotSize, dotSize);
                if (i > 0) {
                    pms.leftMargin = dotSize;
                }
                iv.setLayoutParams(pms);
                dotIndicatorLayout.addView(iv);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and always asks about saving, so it never closes the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 先提示是否需要保存
            showSaveConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void showSaveConfirmDialog(){
        // The "保存" (save) button is wired to LogoutDialogListener and the "不保存" (don't save)
        // button to ExitDialogListener.
        dialogBuilder = new CustomDialog2.AlertDialogBuilder(activity);
        dialogBuilder.setTitle("提示").
                setMessage("您还未保存操作,是否需要保存？").
                setPositiveButton("保存", new LogoutDialogListener(this)).
                setNegativeButton("不保存", new ExitDialogListener(this)).
                setButtonTextColor(0xFF888888);
        confirmDialog = dialogBuilder.create();
        confirmDialog.show();
    }

    public void saveFunctions(){
        // Each call starts a new thread, so repeated calls can run saves at the same time.
        Thread thread = new Thread(new MenuSaveTask(this));
        thread.start();
    }

}
