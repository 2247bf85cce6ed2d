/*
 * Shows a bottom-anchored AlertDialog that lists phone numbers. showDialog inflates phone_dialog
 * and adds one row per number from createPhoneItem, plus a cancel row from createCancelItem. It
 * then shows the dialog and sets that filled layout as the window's content. Row clicks go to
 * PhoneClickListener with this view and the number, or to CancelClickListener with the dialog. The
 * context must be an Activity.
 */
package cn.com.raldato.mobilebank.per.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;

import java.util.List;

/**
 * 以底部對話框列出電話號碼的View
 */

public class PhoneTextView extends View {
    Context context = null;
    private TextView phoneLabel = null;
    private View itemView;
    private List<String> phones;

    public PhoneTextView(Context context, List<String> phones) {
        super(context);
        this.context = context;
        this.phones = phones;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void showDialog() {
        View phoneListView = ((Activity) context).getLayoutInflater().inflate(R.layout.phone_dialog, null);
        LinearLayout phoneListLayout = (LinearLayout) phoneListView.findViewById(R.id.phone_layout_item);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // With a null or empty list no rows are added, not even cancel, yet the dialog still shows
        // and closes on an outside touch.
        if (phones != null && phones.size() > 0) {
            for (String phone : phones) {
                View itemView = createPhoneItem(phone);
                phoneListLayout.addView(itemView);
            }
            View cancleView = createCancelItem(alertDialog);
            phoneListLayout.addView(cancleView);

        }
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setView(((Activity) context).getLayoutInflater().inflate(R.layout.phone_dialog, null));
        alertDialog.show();
        // Gravity, animations and content are set on the window after show(); the final
        // setContentView replaces the dialog's content with the filled phoneListView.
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setWindowAnimations(R.style.view_enter_exit_animation);
        alertDialog.getWindow().setContentView(phoneListView);

    }

    public View createPhoneItem(String phoneNumber) {
        // Each call inflates a fresh row; the itemView and phoneLabel fields end up holding
        // whichever row was built last.
        itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.node_phone_list_item, null);
        phoneLabel = (TextView) itemView.findViewById(R.id.node_phone);
        phoneLabel.setText(phoneNumber);
        phoneLabel.setOnClickListener(new PhoneClickListener(this, phoneNumber));
        return itemView;
    }

    public View createCancelItem(final AlertDialog alertDialog) {
        itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.node_phone_list_item, null);
        phoneLabel = (TextView) itemView.findViewById(R.id.node_phone);
        LinearLayout phoneLayout = (LinearLayout) itemView.findViewById(R.id.node_phone_layout);
        phoneLabel.setBackgroundResource(R.drawable.phone_cancel_bg);
        phoneLabel.setText("取消");
        phoneLabel.setTextSize(18);
        // Converts 10 dp to pixels with rounding; for example, at density 3.0 the value is 30.5,
        // which truncates to 30.
        int paddingInt = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        phoneLayout.setPadding(paddingInt, paddingInt, paddingInt, paddingInt);
        phoneLabel.setOnClickListener(new CancelClickListener(this, alertDialog));
        return itemView;
    }
}
