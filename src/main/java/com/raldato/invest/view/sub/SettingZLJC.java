/*
 * Sets up the ZLJC indicator's settings screen with two parameters. getView assigns the arrays and
 * names the layout, getTip builds a multi-paragraph HTML help string, and createTitleObj fills in
 * the header. onProgressChanged writes min plus progress for sliders sb1 and sb2. As with
 * SettingVOL, the overridden callbacks must come from BaseSettingIndicate or an interface it
 * implements.
 */
package com.raldato.invest.view.sub;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.raldato.invest.R;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import com.raldato.invest.widget.CustomHeader;

public class SettingZLJC extends BaseSettingIndicate
{
    private SPDBKLineSchemer kLineSchemer;

    @Override
    protected int getView()
    {
        // ZLJC1 and ZLJC2 both run 1 to 300, with defaults 12 and 26.
        min = new int[]{ 1, 1 };
        max = new int[]{ 300, 300 };
        keys = new String[]{ "ZLJC1", "ZLJC2" };
        def = new int[]{ 12, 26 };
        return R.layout.setting_zljc;
    }

    @Override
    protected String getTip()
    {
        // Each numbered usage rule is wrapped in its own paragraph tag and concatenated into one
        // string.
        return "<p>主力进出</p>" + "<p>" + "用法：</p>"
                + "<p>" + "1.黑线为短期主力运作轨迹，黄线为中期主力运作轨迹，红线为长期主力运作轨迹。</p>"
                + "<p>" + "2.主力进出指标的黑线向上突破黄线、红线且三线向上发散，表示主力有效控盘，可逢底介入，持股待涨。</p>"
                + "<p>" + "3.主力进出指标的黑线上涨过快远离黄、红线，出现较大乖离，表示短线获利筹码较多，宜注意控制风险，可适当卖出。</p>"
                + "<p>" + "4.当黑线回落至黄、红线处受支撑时，而黄红线发散向上，表示上升趋势未改，前期价格回落仅是途中的回调，可适量跟进。</p>"
                + "<p>" + "5.主力进出三线“死亡交叉”，盘口呈空头排列，投资者宜尽快出局。</p>"
                + "<p>" + "6.主力进出三线相近并平行向下时，表明主力尚未进场或正在出货，此时不宜介入。</p>"
                + "<p>" + "7.主力进出是一种趋势指标，但趋势改变信号有时会出现滞后现象，此时就要用主力买卖指标加以配合使用。</p>";
    }

    @Override
    public boolean OnChildClick(View view)
    {
        // Header clicks go to dealClick, and the method returns true.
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
        outObj.style = 16680;
        // The header title is "ZLJC" plus the indicate_title string.
        outObj.mTitle = "ZLJC" + getResources().getString(R.string.indicate_title);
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
                // Progress 11 displays 1 + 11 = 12, the ZLJC1 default.
                ets[0].setText(String.valueOf(min[0] + progress));
                seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
                seekBar.setThumb(kLineSchemer.change_seekbar_them);
                seekBar.setPadding(50, 0, 60, 0);
                break;
            case R.id.sb2:
                // Progress 25 displays 26, the ZLJC2 default.
                ets[1].setText(String.valueOf(min[1] + progress));
                seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
                seekBar.setThumb(kLineSchemer.change_seekbar_them);
                seekBar.setPadding(50, 0, 60, 0);
                break;
            // sb3 and sb4 are matched and ignored, so they are not restyled, unlike unknown ids.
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
