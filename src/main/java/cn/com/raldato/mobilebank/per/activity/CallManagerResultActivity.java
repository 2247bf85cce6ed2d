/*
 * Runs the result page of a financial order process. It reads the process instance id from the
 * intent and builds a title bar with a back button and a cancel-order action. After listener setup
 * it shows a loading dialog and schedules a retry task four seconds later. Three request methods
 * post JSON to the secure transaction URL, each with the instance id and a TransId, and hand the
 * reply to a typed callback. Cancelling goes through a confirmation dialog and ends in a success
 * dialog.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.financial.QueryOrderInfoDetail;
import cn.com.raldato.mobilebank.per.entitiy.financial.StopOrder;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;

import org.apache.http.client.HttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class CallManagerResultActivity extends BaseActivity implements View.OnClickListener {
  Context context;
  private HttpClient httpClient = null;
  public LoadingDialog loadingDialog = null;
  private WeakReference<Context> contextRef;
  CustomDialog2.AlertDialogBuilder dialog3;
  String taskId = null;
  TextView resultText = null;
  private String pcsInstanceId;
  /**
   * Created with the activity, so it is bound to the looper of the thread that constructs it;
   * updateResultUi posts through it.
   */
  Handler uiHandler = new CallManagerResultHandler(this);

  @Override
  protected int getLayoutId() {
    return R.layout.financial_call_result;
  }

  @Override
  protected void initViews() {
    this.context = this;
    this.contextRef = new WeakReference<>(this);

    // Stays null if the launching intent lacks "PcsInstncId"; all three requests send whatever is
    // held here.
    this.pcsInstanceId = getIntent().getStringExtra("PcsInstncId");
    TitleBarView titleBarView = new TitleBarView(this.contextRef);
    LinearLayout titleLayout = (LinearLayout)findViewById(R.id.title_bar_layout);
    this.resultText = ((TextView)findViewById(R.id.call_resoult_txt));

    // The inflated title view is attached before its buttons are set up.
    titleLayout.addView(titleBarView.inflateTitle());

    titleBarView.setLeftButton(R.drawable.spdb_title_back_img, "");
    titleBarView.setLeftButtonAction(new CallResultFinishClickListener(this));
    titleBarView.setRightButton("", "取消订单");
    titleBarView.setRightAction(new CallResultClickListener(this));
  }

  @Override
  protected void initData()
  {
  }

  @Override
  protected void initListeners()
  {
    showLoading();

    Handler handler = new Handler();
    // A fresh Handler on the current thread runs the retry task once, 4000 ms after the loading
    // dialog appears.
    handler.postDelayed(new CallManagerResultRetryTask(this), 4000L);
  }

  final void requestQueryOrderInfo()
  {
    try {
      JSONObject object = new JSONObject();
      object.put("PcsInstncId", this.pcsInstanceId);
      object.put("TransId", "QueryOrderInfo");

      // The body is {"PcsInstncId": id, "TransId": "QueryOrderInfo"}, and the reply goes to
      // OrderDetailCallback typed as QueryOrderInfoDetail. A JSONException from put is only
      // logged, and then no request is sent.
      HttpRequester.sendRequest(HttpClientProvider.getHttpClient((Context) this.activity), this.activity, UrlConfig.getSecureUrl("TRANSACTION_URL"), object.toString(), new OrderDetailCallback(this, QueryOrderInfoDetail.class));
    }
    catch (JSONException e) {
      e.printStackTrace();
    }

  }

  final void requestSubmitTask()
  {
    try {
      JSONObject object = new JSONObject();
      object.put("TaskId", this.taskId);
      object.put("PcsInstncId", this.pcsInstanceId);
      object.put("TransId", "SubmitTask");
      // Uses the same endpoint as the query and adds TaskId; the reply is typed as a plain String.
      HttpRequester.sendRequest(HttpClientProvider.getHttpClient((Context) this.activity), this.activity, UrlConfig.getSecureUrl("TRANSACTION_URL"), object.toString(), new CallManagerResultCallback(this, String.class));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  protected void requestStopOrder() {
    // Only this request shows the loading dialog itself before sending.
    showLoading();
    try {
      JSONObject object = new JSONObject();
      object.put("PcsInstncId", this.pcsInstanceId);
      object.put("TransId", "StopOrder");
      HttpRequester.sendRequest(HttpClientProvider.getHttpClient((Context) this.activity), this.activity, UrlConfig.getSecureUrl("TRANSACTION_URL"), object.toString(), new StopOrderCallback(this, StopOrder.class));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  protected void showLoading() {
    // The dialog is built once and reused, so repeated calls re-show the same instance.
    if (this.loadingDialog == null) {
      this.loadingDialog = new LoadingDialog(this.contextRef);
      this.loadingDialog.setTipText("正在加载数据,请稍候...");
    }
    this.loadingDialog.show();
  }

  @Override
  public void onClick(View v)
  {
  }

  final void showCancelSuccessDialog()
  {
    CustomDialog2.AlertDialogBuilder builder = new CustomDialog2.AlertDialogBuilder(this);
    builder.setMessage("该订单已成功取消");

    builder.setTitle("系统提示");
    // A null negative button leaves only the confirm button, which dismisses and finishes through
    // DismissAndFinishListener.
    builder.setNegativeButton(null, null);
    builder.setPositiveButton("确定", new DismissAndFinishListener(this));
    builder.create().show();
  }

  final void showCancelConfirmDialog()
  {
    CustomDialog2.AlertDialogBuilder builder = new CustomDialog2.AlertDialogBuilder(this);
    builder.setMessage("尊敬的用户您是否确认取消该订单？");

    builder.setTitle("系统提示");
    builder.setNegativeButton("取消", new DialogDismissListener(this));
    // Confirming hands off to ResultConfirmListener, while the negative button only dismisses.
    builder.setPositiveButton("确定", new ResultConfirmListener(this));
    builder.create().show();
  }

  public void updateResultUi()
  {
    this.uiHandler.post(new SessionTimeoutTask3(this));
  }
}
