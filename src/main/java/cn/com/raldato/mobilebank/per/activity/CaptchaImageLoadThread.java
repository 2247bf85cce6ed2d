/*
 * Background thread that downloads the login captcha image, decodes it at reduced size into the
 * login activity's cachedBitmap, and posts a CaptchaImageShowRunnable to the activity's handler to
 * display it. The network call and the decoding run on this thread, and only the display step goes
 * through the handler. The login activity is reached through the RefreshRunnable passed in, so
 * that runnable's loginActivity must be set before start.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

/**
 * Captcha image download thread
 */
class CaptchaImageLoadThread extends Thread {

    final LoginActivity.RefreshRunnable loader;

    CaptchaImageLoadThread(LoginActivity.RefreshRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        InputStream in = null;
        try {
            String url = UrlConfig.getSecureUrl("ImageCoder");
            HttpGet httpGet = new HttpGet(url);
            HttpResponse httpResponse = HttpClientProvider.getInstance((Context) loader.loginActivity.activity)
                    .getHttpClient().execute(httpGet);
            HttpEntity entity = httpResponse.getEntity();
            in = new ByteArrayInputStream(EntityUtils.toByteArray(entity));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The sample size comes from ScreenUtils for a 40f target. A result of 2 decodes every
            // second pixel in each dimension, which gives a quarter of the pixels.
            options.inSampleSize = ScreenUtils.calculateSampleSize(
                    loader.loginActivity, 40f);
            loader.loginActivity.cachedBitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null for bytes it cannot decode. In that case nothing is posted
            // and cachedBitmap stays null.
            if (loader.loginActivity.cachedBitmap != null) {
                loader.loginActivity.cachedBitmap.setDensity(1);
                loader.loginActivity.handler.post(new CaptchaImageShowRunnable(this));
            }
        } catch (IOException e) {
            // Only IOException is caught. It clears the bitmap, and nothing is posted, so the view
            // keeps whatever image it showed before.
            loader.loginActivity.cachedBitmap = null;
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
