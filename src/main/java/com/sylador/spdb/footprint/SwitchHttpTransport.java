/*
 * Sends POST requests without a body on its own bounded pool, configured from the
 * SWITCH_THREADPOOL settings, and hands each response to an HttpCallback. As in HttpTransport, the
 * settings are read once when the class initializes, a full queue drops the request before it is
 * queued, and DiscardPolicy drops anything rejected later. The callback runs on the worker thread
 * before the response body is drained, so it must read any content it needs inside callback.
 */
package com.sylador.spdb.footprint;

import android.util.Log;

import com.sylador.spdb.footprint.app.ApplicationContext;
import com.sylador.spdb.footprint.base.Dict;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SwitchHttpTransport {

    private static Map<String,Object> threadPoolSettings = ApplicationContext.getData(Dict.SWITCH_THREADPOOL,Map.class);
    private static Integer blockingQueueSize = (Integer)threadPoolSettings.get(Dict.SWITCH_BLOCKINGQUEUE_SIZE);

    private static BlockingQueue<Runnable> blockingQueue = new ArrayBlockingQueue<Runnable>(blockingQueueSize);

    private static ThreadPoolExecutor executor = new ThreadPoolExecutor((Integer)threadPoolSettings.get(Dict.SWITCH_THREADPOOL_COREPOOLSIZE),
            (Integer)threadPoolSettings.get(Dict.SWITCH_THREADPOOL_MAXIMUMPOOLSIZE),
            (Integer)threadPoolSettings.get(Dict.SWITCH_THREADPOOL_KEEPALIVETIME),
            (TimeUnit)threadPoolSettings.get(Dict.SWITCH_THREADPOOL_TIMEUNIT),
            blockingQueue, new ThreadPoolExecutor.DiscardPolicy());

    public static void doTransport(final String url,final HttpCallback callback) {
        // With a queue of blockingQueueSize waiting tasks, the request is dropped here and the
        // callback is never called.
        if(blockingQueue.size() != blockingQueueSize) {
            if (Dict.DEBUG) {
                Log.e("CsiiWatcher", "请求地址：" + url);
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    HttpPost httpPost = new HttpPost(url);
                    HttpClient httpClient = HttpClientHelper.getHttpsClient();
                    try {
                        HttpResponse response = httpClient.execute(httpPost);
                        HttpEntity resEntity = response.getEntity();
                        // Runs before consumeContent, so the entity is still readable; if the
                        // callback throws, the remaining steps are skipped and the exception is
                        // printed.
                        callback.callback(response);
                        if (resEntity != null) {
                            resEntity.consumeContent();
                        }
                        // Releases the connections of the client obtained for this request.
                        httpClient.getConnectionManager().shutdown();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        }
    }
}
