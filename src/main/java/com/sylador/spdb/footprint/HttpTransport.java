/*
 * Posts serialized events to a server on a bounded background thread pool. Pool and queue sizes
 * come from the THREADPOOL settings map in ApplicationContext and are read once when the class
 * initializes, so that map must be stored before the class is first used. doTransport serializes
 * the event to JSON on the caller's thread, then queues a task that sends it as a UTF-8 body
 * through the HTTPS client and drains the response.
 */
package com.sylador.spdb.footprint;

import android.util.Log;

import com.sylador.spdb.footprint.app.ApplicationContext;
import com.sylador.spdb.footprint.base.Dict;
import com.sylador.spdb.footprint.entity.EventObject;
import com.sylador.spdb.footprint.fastjson.JSON;
import com.sylador.spdb.footprint.fastjson.serializer.SerializerFeature;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpTransport {

    private static Map<String,Object> threadPoolSettings = ApplicationContext.getData(Dict.THREADPOOL,Map.class);
    /**
     * Static fields initialize in textual order, so the settings map and size are read before the
     * queue and executor that use them.
     */
    private static Integer blockingQueueSize = (Integer)threadPoolSettings.get(Dict.BLOCKINGQUEUE_SIZE);

    private static BlockingQueue<Runnable> blockingQueue = new ArrayBlockingQueue<Runnable>(blockingQueueSize);

    private static ThreadPoolExecutor executor = new ThreadPoolExecutor((Integer)threadPoolSettings.get(Dict.THREADPOOL_COREPOOLSIZE),
            (Integer)threadPoolSettings.get(Dict.THREADPOOL_MAXIMUMPOOLSIZE),
            (Integer)threadPoolSettings.get(Dict.THREADPOOL_KEEPALIVETIME),
            (TimeUnit)threadPoolSettings.get(Dict.THREADPOOL_TIMEUNIT),
            blockingQueue, new ThreadPoolExecutor.DiscardPolicy());

    public static String getJsonData(EventObject eventObject){
        String jsonString = JSON.toJSONString(eventObject,
                SerializerFeature.WriteMapNullValue);
        return jsonString;
    }

    public static void doTransport(final String url,final EventObject eventObject) {
        // A full queue drops the event before serialization: with a size of 100 and 100 tasks
        // waiting, nothing is built or queued.
        if(blockingQueue.size() != blockingQueueSize) {
            final String jsonData = getJsonData(eventObject);
            if (Dict.DEBUG) {
                Log.e("CsiiWatcher", "请求地址：" + url);
                Log.e("CsiiWatcher", "请求数据：" + jsonData);
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    HttpPost httpPost = new HttpPost(url);
                    HttpClient httpClient = HttpClientHelper.getHttpsClient();
                    try {
                        httpPost.setEntity(new StringEntity(jsonData, "UTF-8"));
                        HttpResponse response = httpClient.execute(httpPost);
                        if (Dict.DEBUG) {
                            Log.e("CsiiWatcher", "响应码：" + response.getStatusLine());
                        }
                        HttpEntity resEntity = response.getEntity();
                        if (resEntity != null) {
                            // Reading out the body lets the client release or reuse the
                            // connection.
                            resEntity.consumeContent();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        }
    }
}
