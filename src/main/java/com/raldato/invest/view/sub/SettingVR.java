/*
 * Sets up the VR indicator's settings screen, which has a single parameter. getView assigns
 * one-element bound, key and default arrays and names the layout. onProgressChanged updates the
 * lone text field from slider sb1. Header clicks and title creation follow the same pattern as the
 * other indicator screens.
 */
package com.raldato.invest.view.sub;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.raldato.invest.R;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import com.raldato.invest.widget.CustomHeader;

public class SettingVR extends BaseSettingIndicate implements SeekBar.OnSeekBarChangeListener, CustomHeader.OnChildClickedListener, CustomHeader.TitleCreator {
    private SPDBKLineSchemer kLineSchemer;

    @Override
    protected int getView()
    {
        // The arrays have one element each, so only index 0 exists: VR1 runs 5 to 300 with default
        // 26.
        min = new int[]{ 5 };
        max = new int[]{ 300 };
        keys = new String[]{ "VR1" };
        def = new int[]{ 26 };
        return R.layout.setting_vr;
    }

    @Override
    protected String getTip()
    {
        // Help text is HTML paragraphs listing value zones for the indicator.
        return "<p>成交量比率</p>"
                + "<p>用法：</p>"
                + "<p>1.低价区域：40-70为可买进区域。</p>"
                + "<p>2.安全区域: 80-150为正常分布区域。</p>"
                + "<p>3.获利区域：160-450应考虑获利了结。</p>"
                + "<p>4.警戒区域：450以上价格已过高。</p>";
    }

    @Override
    public boolean OnChildClick(View view)
    {
        // Header child clicks go to dealClick, and the method always returns true.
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
        outObj.mTitle = "VR" + getResources().getString(R.string.indicate_title);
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
                // Progress 21 displays 5 + 21 = 26, the VR1 default.
                ets[0].setText(String.valueOf(min[0] + progress));
                seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
                seekBar.setThumb(kLineSchemer.change_seekbar_them);
                seekBar.setPadding(50, 0, 60, 0);
                break;
            // sb2 to sb4 do nothing at all, whereas an unknown id still gets restyled in the
            // default branch.
            case R.id.sb2:
                break;
            case R.id.sb3:
                break;
            case R.id.sb4:
                break;
            default:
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
