/*
 * Shows a wealth ranking prompt dialog on impl's activity when the "WEALTH_IS_SHOW" preference is
 * "false" or absent. It inflates a custom layout, sizes its container to 80% of the screen width,
 * shows an AlertDialog with that view, and fills in the title and message. It then hands the
 * dialog to three listeners: the close icon, the don't-show-again button and the view-now button.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.app.AlertDialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

class ShowWealthDialogTask implements Runnable {

    final SysClientJsImpl  impl;

    ShowWealthDialogTask(SysClientJsImpl impl) {
       this.impl = impl;
    }

    @Override
	public void run() {
        String temp = PreferenceHelper.getStringOrDefault("WEALTH_IS_SHOW", "false");
        // Any stored value other than exactly "false" skips the dialog entirely.
        if (temp.equals("false")) {
            // 第一步：获取布局管理器LayoutInflater
            LayoutInflater myLayoutInflater = impl.activity
                    .getLayoutInflater();
            Display display = impl.activity.getWindowManager()
                    .getDefaultDisplay();
            display.getWidth();
            display.getHeight();
            // 第二步：inflate布局获取View
            View myDialogView = myLayoutInflater.inflate(
                    R.layout.wealthlist_dialog_layout, null);

            // dialog宽度为屏幕宽度的80%
            int dialogWidth = (int) ((ScreenUtils.getScreenWidth(impl.activity))
                    * 0.80 + 0.5f);

            // The computed width is set on the inner container found in the inflated view.
            myDialogView.findViewById(R.id.ll_spdb_dialog)
                    .setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The dialog is shown first and setContentView comes after it. That way the custom
            // view replaces the content the AlertDialog installs when it is created on show.
            AlertDialog myDialog = new AlertDialog.Builder(impl.activity)
                    .create();
            // 第三步：展示dialog
            myDialog.show();
            // 第四步：将布局文件设置给dialog
            myDialog.setContentView(myDialogView);
            // 第五步：setCancelable()
            myDialog.setCancelable(true);
            // 第六步：完成其他代码
            myDialog.setCanceledOnTouchOutside(true);

            // 初始化提示框布局中的相关控件并赋值
            TextView title = (TextView) myDialogView
                    .findViewById(R.id.title);
            TextView message = (TextView) myDialogView
                    .findViewById(R.id.message);

            title.setText("提示");
            message.setText("财智机器人发现您有一份新鲜出炉的财富榜单，收益排名、财富偏好一目了然，不要惊讶我为何这么懂你哦！");
            // 初始化提示框布局两个按钮并赋值
            Button negative = (Button) myDialogView
                    .findViewById(R.id.negativeButton);
            Button positive = (Button) myDialogView
                    .findViewById(R.id.positiveButton);
            negative.setText("不再提示");
            positive.setText("立即查看");
            // All three listeners receive this task and the same dialog instance.
            myDialogView.findViewById(R.id.dialog_close).setOnClickListener(
                    new WealthHideDialogListener(this,myDialog));
            // 设置“不再提示”按钮的监听
            negative.setOnClickListener(new WealthShowDialogListener(this,myDialog));
            // 设置“立即查看”按钮的监听
            positive.setOnClickListener(new WealthRankClickListener(this,myDialog));
        }

    }
}
