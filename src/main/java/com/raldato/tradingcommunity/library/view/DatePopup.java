/*
 * A full-screen popup with a start-date field and an end-date field, prefilled with the day thirty
 * days back and today. Tapping either field opens a DatePickerDialog whose DateSetListener writes
 * the chosen day back into that same field. Callers read both fields as text through getStartDate
 * and getEndDate. toggle shows the popup below an anchor or dismisses it, and on API 24 the
 * showAsDropDown override first shrinks the height to the space under the anchor.
 */
package com.raldato.tradingcommunity.library.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.util.AppUtils;

import java.util.Calendar;
import java.util.Date;

public class DatePopup extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private View popupView;
    private TextView startDateView, endDateView;

    public DatePopup(Activity activity) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.layout_popup_datepicker, null);

        startDateView = popupView.findViewById(R.id.tv_start_date);
        endDateView = popupView.findViewById(R.id.tv_end_date);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);

        // The default start is today moved back 30 days, formatted by AppUtils in the same way as
        // the end field's current date.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DATE, -30);
        startDateView.setText(AppUtils.formatDate(c.getTime()));
        endDateView.setText(AppUtils.getCurrentDate());

        // Width and height come from the default display, so the popup covers the whole screen
        // unless showAsDropDown shrinks it later.
        int w = activity.getWindowManager().getDefaultDisplay()
                .getWidth();
        int h = activity.getWindowManager().getDefaultDisplay()
                .getHeight();
        this.setContentView(popupView);
        this.setWidth(w);
        this.setHeight(h);
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.setClippingEnabled(false);
        this.update();
        this.setAnimationStyle(R.style.PopupDateView);
    }


    public void toggle(View anchor) {
        if (!isShowing()) {
            showAsDropDown(anchor);
        } else {
            dismiss();
        }
    }

    public String getStartDate(){
        return AppUtils.getViewText(startDateView);
    }

    public String getEndDate(){
        return AppUtils.getViewText(endDateView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_start_date) {
            showDatePicker(startDateView);
        } else if (id == R.id.tv_end_date) {
            showDatePicker(endDateView);
        }
    }

    /**
     * 显示日期选择框
     */
    public void showDatePicker(TextView v) {
        // The dialog opens on a fixed day, 30 days back for the start field and today for the end
        // field, not on the text the field currently shows.
        Calendar c = Calendar.getInstance();
        if (v.getId() == R.id.tv_start_date) {
            c = Calendar.getInstance();
            c.setTime(new Date());
            c.add(Calendar.DATE, -30);
        } else if (v.getId() == R.id.tv_end_date) {
            c = Calendar.getInstance();
        }
        // Passing the field to DateSetListener routes the picked date back into that same
        // TextView.
        DatePickerDialog dialog = new DatePickerDialog(
                new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog), new DateSetListener(this, v),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 the height is limited to the space below the anchor
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // For example, a 1920-pixel-high display with the anchor's visible bottom at 300 gives
            // a popup height of 1620.
            int height = anchor.getResources().getDisplayMetrics().heightPixels
                    - visibleFrame.bottom;

            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
