/*
 * Closes PersonInfoManagerActivity when the view is clicked, returning to the screen beneath it in
 * the back stack.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

    private final PersonInfoManagerActivity activity;

    BackClickListener2(PersonInfoManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
