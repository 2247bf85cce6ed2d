/*
 * Runs off the UI thread to turn the fragment's current position into a city name through a
 * reverse-geocoding HTTP GET, and stores that city in the fragment's keyword. It reuses the
 * fragment's shared httpClient and creates it on first use. It reports through the fragment's
 * handlers: mainHandler gets empty message 0 when location is off, and dataHandler gets what 1
 * once a city is stored. Each checked failure dismisses the loading dialog and posts a
 * CityGeocodeErrorToast with its own message, while any other Throwable dismisses the dialog and
 * is rethrown.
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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class CityGeocodeTask implements Runnable {

	final FoundNodeNearbyListFragment fragment;

	CityGeocodeTask(FoundNodeNearbyListFragment foundNodeNearbyListFragment) {
		super();
		this.fragment = foundNodeNearbyListFragment;
	}

	@Override
	@SuppressLint({"UseValueOf"})
	public void run() {
		String errorMessage = null;
		// The client is kept on the fragment so later tasks such as NearbyNodeQueryTask reuse it
		// instead of building another.
		if (this.fragment.httpClient == null) {
			this.fragment.httpClient = HttpClientProvider
					.getInstance((Context) this.fragment.activity).getHttpClient();
		}
		try {
			// With location services off no request is made; message 0 goes to mainHandler and the
			// dialog is closed.
			if (!MBApplication.isLocationEnabled(this.fragment.activity)) {
				this.fragment.mainHandler.sendEmptyMessage(0);
				if (this.fragment.loadingDialog != null) {
					this.fragment.loadingDialog.dismiss();
				}
				if (null != null) {
					this.fragment.dataHandler.post(new CityGeocodeErrorToast(this, null));
				}
			} else {
				// Default position used when no current location is known
				double longitude = 121.416614d;
				double latitude = 31.215901d;
				if (this.fragment.currentLocation != null) {
					longitude = this.fragment.currentLocation.getLongitude();
					latitude = this.fragment.currentLocation.getLatitude();
				}
				// Latitude comes first in the joined string, e.g. "31.215901,121.416614" for the
				// default point.
				String location = latitude + "," + longitude;
				String encodedKey = URLEncoder.encode("YOUR_MAP_API_KEY",
						"UTF-8");
				String encodedLocation = URLEncoder.encode(location, "UTF-8");
				String encodedPoi = URLEncoder.encode("1", "UTF-8");
				// Logs the same URL as the request below, but with the key replaced by *** so it
				// never reaches stdout.
				System.out
						.println("----------------------->>>>>" + NodeSearchFragment.geocoderUrl + "?location=@location&key=@key&get_poi=@poi"
								.replace("@location", encodedLocation)
								.replace("@key", "***")
								.replace("@poi", encodedPoi));
				// Each placeholder is replaced with its URL-encoded value, and get_poi is set to
				// 1.
				HttpGet httpGet = new HttpGet(NodeSearchFragment.geocoderUrl + "?location=@location&key=@key&get_poi=@poi"
						.replace("@location", encodedLocation)
						.replace("@key", encodedKey)
						.replace("@poi", encodedPoi));
				// Sets a 6000 ms socket read timeout on the shared client, so later requests made
				// with that client get it too.
				this.fragment.httpClient.getParams().setParameter("http.socket.timeout", new Integer(6000));
				HttpResponse response = this.fragment.httpClient.execute(httpGet);
				int statusCode=response.getStatusLine().getStatusCode();
				String status;
				if (statusCode == 200) {
					String responseText = EntityUtils.toString(response.getEntity());
					JSONObject json = new JSONObject(responseText);
					status=json.getString("status");
					// "0" is the only accepted status. The city is read from
					// result.address_component.city, and each level is fetched as a string and
					// parsed again.
					if (status.equals("0")) {
						json = new JSONObject(json.getString("result"));
						this.fragment.keyword = new JSONObject(json.getString("address_component")).getString("city");
						System.out.println("---------------------------------->>>>>" + this.fragment.keyword);
						Message message = new Message();
						// RefreshHandler treats what 1 as the cue to call loadByKeyword, which can
						// then use the keyword just stored.
						message.what = 1;
						this.fragment.dataHandler.sendMessage(message);
						if (this.fragment.loadingDialog != null) {
							this.fragment.loadingDialog.dismiss();
						}
						if (null != null) {
							this.fragment.dataHandler.post(new CityGeocodeErrorToast(this, null));
						}
					} else {
						errorMessage = "请求失败,数据解析错误!";
						if (this.fragment.loadingDialog != null) {
							this.fragment.loadingDialog.dismiss();
						}
						if (errorMessage != null) {
							this.fragment.dataHandler.post(new CityGeocodeErrorToast(this, errorMessage));
						}
					}
				} else {
					// Consuming the body of a non-200 reply releases the connection so the shared
					// client can reuse it.
					if (response.getEntity() != null) {
						response.getEntity().consumeContent();
					}
					errorMessage = "请求失败,远程服务器回复数据错误!";
					if (this.fragment.loadingDialog != null) {
						this.fragment.loadingDialog.dismiss();
					}
					if (errorMessage != null) {
						this.fragment.dataHandler.post(new CityGeocodeErrorToast(this, errorMessage));
					}
				}
			}
		} catch (ClientProtocolException e) {
			errorMessage = "系统登录通信协议异常,请稍后重试!";
			e.printStackTrace();
			if (this.fragment.loadingDialog != null) {
				this.fragment.loadingDialog.dismiss();
			}
			if (errorMessage != null) {
				this.fragment.dataHandler.post(new CityGeocodeErrorToast(this, errorMessage));
			}
		} catch (IOException e) {
			errorMessage = "系统登录通信异常,请稍后重试!";
			e.printStackTrace();
			if (this.fragment.loadingDialog != null) {
				this.fragment.loadingDialog.dismiss();
			}
			if (errorMessage != null) {
				this.fragment.dataHandler.post(new CityGeocodeErrorToast(this, errorMessage));
			}
		} catch (JSONException e) {
			errorMessage = "服务器数据返回错误,请重试!";
			e.printStackTrace();
			if (this.fragment.loadingDialog != null) {
				this.fragment.loadingDialog.dismiss();
			}
			if (errorMessage != null) {
				this.fragment.dataHandler.post(new CityGeocodeErrorToast(this, errorMessage));
			}
		} catch (Throwable th) {
			if (this.fragment.loadingDialog != null) {
				this.fragment.loadingDialog.dismiss();
			}
			throw th;
		}
	}
}
