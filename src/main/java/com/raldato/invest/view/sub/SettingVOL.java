/*
 * Sets up the VOL indicator's settings screen with three period parameters, using the same
 * base-class flow as the other indicator screens. getView assigns the bounds, keys and defaults
 * and names the layout. onProgressChanged mirrors each of the first three sliders into its text
 * field as min plus progress. The @Override annotations on the header callbacks show that
 * BaseSettingIndicate, or an interface it implements, declares them, even though this class lists
 * no interfaces itself.
 */
package com.raldato.invest.view.sub;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.raldato.invest.R;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import com.raldato.invest.widget.CustomHeader;

public class SettingVOL extends BaseSettingIndicate
{
    /**
     * Colour scheme for slider drawables, recreated on each progress change.
     */
    private SPDBKLineSchemer kLineSchemer;

    @Override
    protected int getView()
    {
        // Each parameter has its own range: VOL1 runs 1 to 10 with default 5, VOL2 runs 5 to 30
        // with default 10, and VOL3 runs 10 to 60 with default 20.
        min = new int[]{ 1, 5, 10 };
        max = new int[]{ 10, 30, 60 };
        keys = new String[]{ "VOL1", "VOL2", "VOL3" };
        def = new int[]{ 5, 10, 20 };
        return R.layout.setting_vol;
    }

    @Override
    protected String getTip()
    {
        return "<p>成交量</p>"
                + "<p>原理：</p>"
                + "<p>成交量是指合约的成交总手，在形态上用一根立式的柱子来表示。左面的坐标值与柱子的横向对应处，就是当日当时的成交总手。如当天收盘价高于当天均价，成交柱呈红色；反之，成交柱呈绿色。</p>";
    }

    @Override
    public boolean OnChildClick(View view)
    {
        // All header child clicks are handed to dealClick, and the method reports true.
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
        // The header title is "VOL" plus the indicate_title string, with a restore-default label
        // on the right.
        outObj.style = 16680;
        outObj.mTitle = "VOL" + getResources().getString(R.string.indicate_title);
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
                // The shown value is min plus the progress. For sb3, progress 10 gives 10 + 10 =
                // 20, which is the VOL3 default.
                ets[0].setText(String.valueOf(min[0] + progress));
                seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
                seekBar.setThumb(kLineSchemer.change_seekbar_them);
                seekBar.setPadding(50, 0, 60, 0);
                break;
            case R.id.sb2:
                ets[1].setText(String.valueOf(min[1] + progress));
                seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
                seekBar.setThumb(kLineSchemer.change_seekbar_them);
                seekBar.setPadding(50, 0, 60, 0);
                break;
            case R.id.sb3:
                ets[2].setText(String.valueOf(min[2] + progress));
                seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
                seekBar.setThumb(kLineSchemer.change_seekbar_them);
                seekBar.setPadding(50, 0, 60, 0);
                break;
            // sb4 is matched but left untouched: it gets no text update and, unlike the default
            // branch, no restyle.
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
