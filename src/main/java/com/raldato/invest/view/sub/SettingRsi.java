/*
 * Sets up the RSI indicator's settings screen on top of BaseSettingIndicate. getView fills the
 * inherited min, max, keys and def arrays for three period parameters and names the layout, getTip
 * supplies HTML help text, and createTitleObj fills in the header. Slider moves arrive in
 * onProgressChanged, which writes min plus the progress into the matching text field and restyles
 * the slider. Header child clicks go to the inherited dealClick.
 */
package com.raldato.invest.view.sub;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.raldato.invest.R;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import com.raldato.invest.widget.CustomHeader;

public class SettingRsi extends BaseSettingIndicate implements SeekBar.OnSeekBarChangeListener, CustomHeader.OnChildClickedListener, CustomHeader.TitleCreator {
    /**
     * Colour scheme that supplies the slider's progress and thumb drawables; a new instance
     * replaces it on every progress callback.
     */
    private SPDBKLineSchemer kLineSchemer;

    @Override
    protected int getView()
    {
        // These are parallel arrays indexed by parameter: index 0 is RSI1, bounded 2 to 100 with
        // default 6. They are assigned here as a side effect, so they stay unset until getView has
        // been called.
        min = new int[]{ 2, 2, 2 };
        max = new int[]{ 100, 100, 100 };
        keys = new String[]{ "RSI1", "RSI2", "RSI3" };
        def = new int[]{ 6, 12, 24 };
        return R.layout.setting_rsi;
    }

    @Override
    protected String getTip()
    {
        // Help text is a sequence of HTML paragraphs describing how the indicator is read.
        return "<p>相对强弱指标</p>"
                + "<p>用法：</p>"
                + "<p>1.短期RSI向上突破长期RSI，买进信号；反之，卖出信号。</p>"
                + "<p>2.盘整时，RSI一底比一底高，多头势强，后市可能续涨；反之，是卖出信号。</p>";
    }

    @Override
    public boolean OnChildClick(View view)
    {
        // Every header child click is passed to the inherited dealClick, and the method returns
        // true whatever dealClick does.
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
        // The title is "RSI" followed by the shared indicate_title string, and the right-hand
        // header button carries a restore-default label.
        outObj.style = 16680;
        outObj.mTitle = "RSI" + getResources().getString(R.string.indicate_title);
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
        // The scheme is rebuilt from the base context on each progress change, so the drawables
        // applied below always come from a fresh instance.
        kLineSchemer = new SPDBKLineSchemer(this.getBaseContext());
        switch (seekBar.getId())
        {
            case R.id.sb1:
                // The field shows the offset from the minimum rather than the raw progress:
                // progress 4 with min[0] of 2 displays 6, which is the RSI1 default. The padding
                // is 50 px on the left and 60 px on the right.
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
            case R.id.sb4:
                ets[3].setText(String.valueOf(min[3] + progress));
                seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
                seekBar.setThumb(kLineSchemer.change_seekbar_them);
                seekBar.setPadding(50, 0, 60, 0);
                break;
            default:
                // A slider with an unlisted id is restyled only, and no text field changes.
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
