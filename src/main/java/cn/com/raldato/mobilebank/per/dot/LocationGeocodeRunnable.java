/*
 * Background task that turns the current position into a city name and passes it on. When location
 * is disabled it sends empty message 0 to loadHandler and stops. Otherwise it builds a
 * reverse-geocode GET URL from fragment.tencentLocation, or from fixed fallback coordinates if
 * that is null. On a status "0" reply it writes the city into fragment.searchName and sends what=1
 * to queryHandler. Each failure becomes a message posted to queryHandler as a ToastRunnable, and
 * the loading dialog is dismissed on exit.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯地图逆向地理编码搜索任务。
 * <p>
 * 使用经纬度通过腾讯地图 API 获取对应城市名称，
 * 获取到城市后通过 Handler 刷新网点数据，出错时通过 ToastRunnable 提示。
 * </p>
 */
class LocationGeocodeRunnable implements Runnable {
    final NodeSearchFragment fragment;

    LocationGeocodeRunnable(NodeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("UseValueOf")
    @Override
    public void run() {
        String responseUrl;
        // Stays null on success; a non-null value at the finally block produces a toast.
        String errorMsg = null;
        if (fragment.httpClient == null) {
            fragment.httpClient = HttpClientProvider.getInstance(
                    (Context) fragment.activity).getHttpClient();
        }
        try {
            // Returning here still runs the finally block, which dismisses the dialog but posts no
            // toast because errorMsg is still null.
            if (!MBApplication.isLocationEnabled(fragment.activity)) {
                fragment.loadHandler.sendEmptyMessage(0);
                return;
            }
            // Fallback values, used only when tencentLocation is null.
            double longitude = 121.416614D;
            double latitude = 31.215901D;
            if (fragment.tencentLocation != null) {
                longitude = fragment.tencentLocation.getLongitude();
                latitude = fragment.tencentLocation.getLatitude();
            }
            // Latitude comes first, e.g. latitude 31.2 and longitude 121.4 give "31.2,121.4",
            // which is then encoded to "31.2%2C121.4".
            String location = latitude + "," + longitude;
            String oauthKey = "YOUR_TENCENT_MAP_KEY";
            oauthKey = URLEncoder.encode(oauthKey, "UTF-8");
            location = URLEncoder.encode(location, "UTF-8");
            String get_poi = URLEncoder.encode("1", "UTF-8");
            // Placeholders are replaced with values that were already URL-encoded, so the inserted
            // text needs no further escaping.
            responseUrl = NodeSearchFragment.geocoderUrl + "?location=@location&key=@key&get_poi=@poi";
            responseUrl = responseUrl.replace("@location", location);
            responseUrl = responseUrl.replace("@key", oauthKey);
            responseUrl = responseUrl.replace("@poi", get_poi);
            // 日志中隐去 key
            System.out.println("----------------------->>>>>" + responseUrl.replace(oauthKey, "***"));
            HttpGet httpGet = new HttpGet(responseUrl);

            // A 6000 ms socket timeout is set on the shared client's params, so it also applies to
            // later requests made through the same client.
            fragment.httpClient.getParams().setParameter("http.socket.timeout",
                    new Integer(6000));
            HttpResponse response = fragment.httpClient.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                responseUrl = EntityUtils.toString(response
                        .getEntity());
                JSONObject jsonobj = new JSONObject(responseUrl);

                String errorCodeNode = jsonobj.getString("status");
                // Only status "0" is read further, and result.address_component.city becomes the
                // search name.
                if (errorCodeNode.equals("0")) {
                    JSONObject jsonobjs = new JSONObject(
                            jsonobj.getString("result"));
                    JSONObject jsonGeoObjs = new JSONObject(
                            jsonobjs.getString("address_component"));
                    fragment.searchName = jsonGeoObjs.getString("city");
                    System.out.println("---------------------------------->>>>>" + fragment.searchName);
                    Message msg = new Message();
                    msg.what = 1;
                    // what=1 tells queryHandler that searchName now holds the located city.
                    fragment.queryHandler.sendMessage(msg);
                } else {
                    errorMsg = "请求失败,数据解析错误!";
                }
            } else {
                if (response.getEntity() != null) {
                    response.getEntity().consumeContent();
                }
                errorMsg = "请求失败,远程服务器回复数据错误!";
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorMsg = "系统登录通信协议异常,请稍后重试!";
        } catch (IOException e) {
            e.printStackTrace();
            errorMsg = "系统登录通信异常,请稍后重试!";
        } catch (JSONException e) {
            e.printStackTrace();
            errorMsg = "服务器数据返回错误,请重试!";
        } finally {
            // Dismissed only when a dialog exists.
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.dismiss();
            }
            if (errorMsg != null) {
                // Posted to queryHandler so the toast runs on that handler's thread rather than on
                // this background thread.
                fragment.queryHandler.post(new ToastRunnable(this, errorMsg));
            }
        }
    }
}
