/*
 * Calls super for each of four lifecycle callbacks (create, start, stop, destroy), then passes the
 * callback to every registered LifecycleListener in the order they were added. Listeners register
 * and unregister through add and remove methods. NoOpLifecycleListener implements every callback
 * with an empty body, so a subclass can override only the ones it needs.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 将生命周期回调分发给已注册的监听器
 */

public class MonitoredActivity extends Activity {

    /**
     * A listener must not add or remove listeners from inside a callback, because the for-each
     * loops over this ArrayList would then throw ConcurrentModificationException.
     */
    private final ArrayList<LifecycleListener> listeners = new ArrayList<>();

    /**
     * A listener already in the list (by equals) is not added again, so it gets each callback only
     * once.
     */
    public void addLifecycleListener(LifecycleListener listener) {
        if(listeners.contains(listener)){
            return;
        }
        listeners.add(listener);
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    /**
     * 回调方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only listeners registered before super.onCreate returns receive onHostCreate.
        for (LifecycleListener listener : listeners){
            listener.onHostCreate(this);
        }
    }
    /**
     * 回调方法 Destroy
     */
    @Override
    protected  void onDestroy(){
        super.onDestroy();
        for(LifecycleListener listener : listeners){
            listener.onHostDestroy(this);
        }
    }
    /**
     * 回调方法 Starts
     */
    @Override
    protected void onStart(){
        super.onStart();
        for(LifecycleListener listener : listeners){
            listener.onHostStart(this);
        }
    }
    /**
     * 回调方法 Stops
     */
    @Override
    protected void onStop(){
        super.onStop();
        for(LifecycleListener listener : listeners){
            listener.onHostStop(this);
        }
    }

    /**
     * 监听状态
     */

    public interface LifecycleListener{
        void onHostCreate(MonitoredActivity activity);

        void onHostDestroy(MonitoredActivity activity);

        void onHostStart(MonitoredActivity activity);

        void onHostStop(MonitoredActivity activity);
    }

    public static class  NoOpLifecycleListener implements LifecycleListener{

        @Override
        public void onHostCreate(MonitoredActivity activity) {
        }

        @Override
        public void onHostDestroy(MonitoredActivity activity) {

        }

        @Override
        public void onHostStart(MonitoredActivity activity) {

        }

        @Override
        public void onHostStop(MonitoredActivity activity) {

        }
    }
}
