/*
 * Sets up the W&R indicator's settings screen with one parameter. getView supplies the bounds, key
 * and default and names the layout, and getTip returns HTML help. onProgressChanged copies min
 * plus progress into the single text field and applies the scheme's slider drawables.
 */
package com.raldato.invest.view.sub;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.raldato.invest.R;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import com.raldato.invest.widget.CustomHeader;

public class SettingWr extends BaseSettingIndicate implements SeekBar.OnSeekBarChangeListener, CustomHeader.OnChildClickedListener, CustomHeader.TitleCreator {
    private SPDBKLineSchemer kLineSchemer;

    @Override
    protected int getView()
    {
        // The single parameter WR1 runs 1 to 999 with default 14.
        min = new int[]{ 1 };
        max = new int[]{ 999 };
        keys = new String[]{ "WR1" };
        def = new int[]{ 14 };
        return R.layout.setting_wr;
    }

    @Override
    protected String getTip()
    {
        return "<p>威廉指标</p>"
                + "<p>用法：</p>"
                + "<p>1.低于20，超买，即将见顶，应及时卖出。</p>"
                + "<p>2.高于80，超卖，即将见底，应伺机买进。</p>";
    }

    @Override
    public boolean OnChildClick(View view)
    {
        // Clicks are delegated to dealClick, and the method returns true unconditionally.
        dealClick(view);
        return true;
    }

    @Override
    protected void initelse()
    {

    }

    @Override
    public void createTitleObj(Context context, CustomHeader.TitleObjects outObj)
    {
        outObj.style = 16680;
        // Unlike the class name, the displayed title uses "W&R".
        outObj.mTitle = "W&R" + getResources().getString(R.string.indicate_title);
        outObj.mRightStr = "恢复默认";
    }

    @Override
    public void getTitle(CustomHeader title)
    {
        this.title = title;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        kLineSchemer = new SPDBKLineSchemer(this.getBaseContext());
        switch (seekBar.getId())
        {
            case R.id.sb1:
                // Progress 13 displays 1 + 13 = 14, the default.
                ets[0].setText(String.valueOf(min[0] + progress));
                seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
                seekBar.setThumb(kLineSchemer.change_seekbar_them);
                seekBar.setPadding(50, 0, 60, 0);
                break;
            default:
                // Any other slider id is restyled but has no text field to update.
                seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
                seekBar.setThumb(kLineSchemer.change_seekbar_them);
                seekBar.setPadding(50, 0, 60, 0);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
