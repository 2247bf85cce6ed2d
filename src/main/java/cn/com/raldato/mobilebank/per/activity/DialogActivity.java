/*
 * Shows one message dialog on its own screen, taking the text from the msgInfo extra. The screen
 * closes at once when the extras bundle or that key is absent. The dialog's OK button gets a
 * DialogExitListener built with this activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;

/** 单独在一个界面中弹框 */

public class DialogActivity extends Activity {
    private CustomDialog2.AlertDialogBuilder dialogBuilder;
    private CustomDialog2 dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_self);

        Bundle bundle = getIntent().getExtras();
        // The key is checked first because getString on a missing key returns null, which would
        // leave the dialog with no message.
        if (bundle == null || !bundle.containsKey("msgInfo")) {
            dialogBuilder = null;
            finish();
            return;
        }

        if (dialogBuilder == null) {
            dialogBuilder = new CustomDialog2.AlertDialogBuilder(this);
            dialogBuilder.setTitle("星河示例金融机构")
                    .setMessage(bundle.getString("msgInfo"))
                    .setPositiveButton("确定", new DialogExitListener(this));

            dialog = dialogBuilder.create();
            dialog.show();
        } else {
            dialogBuilder = null;
            finish();
        }

    }

}
