/*
 * Shows a bar chart of fund income over five days and switches between an annualised-yield tab and
 * a per-ten-thousand-share income tab. onCreate reads date, week and year string arrays plus a tab
 * flag from the intent, normalises the first five entries, and takes each series' maximum as a
 * percentage. showChart then builds a fresh ChartView from those values and swaps it into the
 * chart area. updateTabs restyles the two tab buttons and the description. Clicks on the buttons
 * or on the underlined intro link route through onClick.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.ActivityStack;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.SPDBbaseActivity;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.views.ChartView;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;

public class ChartBarActivity extends SPDBbaseActivity
  implements android.view.View.OnClickListener
{
  private LinearLayout chartArea;
  private ChartView chartView;
  private int screenWidth;
  private int chartHeight;
  private float annuRate;
  private float wfRate;
  private String[] years;
  private String[] weeks;
  private String[] dates;
  private String flag;
  private Button annuButton;//年化收益
  private Button wfButton;//万份收益
  private TitleBarView titleBar;
  private TextView descView;
  private TextView introView;
  private Handler handler = new Handler();


  WeakReference<Context> contextRef;
  /**
   * Text shown by the intro dialog when the underlined link is tapped.
   */
  private String descriptionText="“普发宝”关联的货币基金在节假日同样产生并发放收益.目前示例资管日日盈D份额的节假日收益和前一交易日合并显示,例如:周五万分收益包含周五周六周日三天的收益;汇添富货币D仅能显示交易日的万分收益,节假日万分收益目前无法显示,需至汇添富官方网站查询.";

  AlertDialog.Builder dialogBuilder;
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    ActivityStack.getInstance().push(this);
    setContentView(R.layout.chartbar_layout);


 
    initScreenSize();
    contextRef = new WeakReference<Context>(this);
    Bundle extras = getIntent().getExtras();
    // Without extras the screen closes at once; with extras, the arrays and the flag must all be
    // present, because the loop below and showChart use them unchecked.
    if (extras != null) {
      this.dates = extras.getStringArray("dates");
      this.weeks = extras.getStringArray("weeks");
      this.years = extras.getStringArray("years");
      this.flag = extras.getString("flag");
    } else {
      Toast.makeText(this, "数据加载失败！", Toast.LENGTH_LONG).show();
      finish();
      return;
    }
    // Needs at least five entries in each array and date strings of at least eight characters; for
    // example "12345678" becomes "56/78". Missing, empty or "--" yields become "0.00000" so that
    // parseFloat below does not fail on them.
    for (int i = 0; i < 5; i++) {
      this.dates[i] = (this.dates[i].substring(4, 6) + "/" + this.dates[i].substring(6, 8));
      if ((this.weeks[i] == null) || (this.weeks[i].equals("--")) || (this.weeks[i] == "--") || (this.weeks[i] == "") || (this.weeks[i].equals("")))
      {
        this.weeks[i] = "0.00000";
      }if ((this.years[i] == null) || (this.years[i].equals("--")) || (this.years[i] == "--") || (this.years[i] == "") || (this.years[i].equals("")))
      {
        this.years[i] = "0.00000";
      }
    }

    // annuRate is the maximum taken from weeks and wfRate the maximum from years; both are passed
    // to every ChartView built in showChart.
    this.annuRate = ChartView.getMaxValue(toPercentValues(joinValues(this.weeks)));
    this.wfRate = ChartView.getMaxValue(toPercentValues(joinValues(this.years)));

    LinearLayout titleLayout = (LinearLayout)findViewById(R.id.title_bar_layout);
    titleBar = new TitleBarView(contextRef);
    titleLayout.addView(titleBar.inflateTitle());
    titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
    titleBar.setLeftButtonAction(new ChartBarBackListener(this));
    titleBar.setTitle(getResources().getString(R.string.title_spdb_pfb));


    this.chartArea = ((LinearLayout)findViewById(R.id.chartArea));
    this.annuButton = ((Button)findViewById(R.id.anunincome_Chart));
    this.wfButton = ((Button)findViewById(R.id.wfincome_Chart));
    this.descView =  ((TextView)findViewById(R.id.income_Desc));
    this.introView=((TextView) findViewById(R.id.income_intro_detail));
    // setFlags replaces the paint's whole flag set with the underline flag alone.
    this.introView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    this.introView.setOnClickListener(ChartBarActivity.this);
    this.introView.setText(contextRef.get().getResources().getString(R.string.intro_detail_string));

    this.annuButton.setOnClickListener(this);
    this.wfButton.setOnClickListener(this);
    showChart(this.flag);
  }

  private void initScreenSize()
  {
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    this.screenWidth = dm.widthPixels;
    // Chart height is the full display height minus the status bar, in pixels.
    this.chartHeight = (dm.heightPixels - ScreenUtils.getStatusBarHeight(this));
  }

  public void showChart(String flag)
  {
    this.descView.setMovementMethod(ScrollingMovementMethod.getInstance());
    updateTabs(flag);

    // Gives type 1 for flag "1" and 2 otherwise; a null flag throws here, because flag.equals is
    // called on it.
    int type = flag.equals("1") ? 1 : flag == "1" ? 1 : 2;
    this.descView.setVisibility(View.VISIBLE);
    this.descView.setTextColor(Color.GRAY);

    this.chartView = new ChartView(this, this.annuRate, this.wfRate, this.dates, toPercentValues(this.weeks), toPercentValues(this.years), this.chartHeight, this.screenWidth, type);


    // Each call builds a new ChartView and replaces whatever the area held before.
    this.chartArea.removeAllViews();
    this.chartArea.addView(this.chartView);
  }

  public void updateTabs(String index)
  {
    // "1" selects the annualised tab and hides the intro link; any other value selects the
    // per-share tab and shows the link.
    if ((index.equals("1")) || (index == "1")) {
      this.introView.setVisibility(View.GONE);
      this.descView.setText(getResources().getString(R.string.annuincome_desc));
      this.annuButton.setTextColor(getResources().getColor(R.color.white));
      this.wfButton.setTextColor(getResources().getColor(R.color.pufablue));
      this.annuButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.income_mage01_s));
      this.wfButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.income_mage02_n));
    }
    else
    {
      this.introView.setVisibility(View.VISIBLE);
      this.annuButton.setTextColor(getResources().getColor(R.color.pufablue));
      this.wfButton.setTextColor(getResources().getColor(R.color.white));
      this.annuButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.income_mage01_n));
      this.wfButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.income_mage02_s));
      this.descView.setText(getResources().getString(R.string.wfincome_desc));
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.anunincome_Chart:
      updateTabs("1");
      showChart("1");
      break;
    case R.id.wfincome_Chart:
      updateTabs("2");
      showChart("2");
      break;
    case R.id.income_intro_detail:

        showIntroDialog(descriptionText);
      break;
    }
  }

  private float[] toPercentValues(String[] values)
  {
    int len = values.length;
    float[] pageValues = new float[len];

    for (int i = 0; i < len; i++) {
      // Rounds to four decimals and then scales to a percentage: "0.034567" gives 345.67, which
      // rounds to 346, then 0.0346, then about 3.46. Entries past the fifth were not normalised,
      // so a non-numeric one throws NumberFormatException.
      pageValues[i] = Math.round(Float.parseFloat(values[i]) * 10000.0F) / 10000.0F * 100.0F;
    }
    return pageValues;
  }

  /**
   * Joins with ":" and splits again, and String.split drops trailing empty strings. So
   * {"1.2","3.4"} becomes "1.2:3.4:" and then {"1.2","3.4"}, while an entry holding ":" is split
   * into several.
   */
  private String[] joinValues(String[] old) {
    StringBuffer newStr = new StringBuffer();
    for (int i = 0; i < old.length; i++) {
      newStr.append(old[i] + ":");
    }
    return newStr.toString().split(":");
  }

  @Override
  protected void onDestroy()
  {
    // The chartView reference is dropped before the base teardown runs.
    this.chartView = null;
    super.onDestroy();
  }

  public void showIntroDialog(final String introText)
  {
    // The dialog is built in a task posted to the activity's Handler rather than inline.
    handler.post(new ChartBarRevenueDialogTask(this,introText));
  }

}
