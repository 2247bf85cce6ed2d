/*
 * Keeps one process-wide list of live activities, in creation order, so any screen can find,
 * finish or unwind the others. Activities are appended by push and dropped by removeActivity. The
 * finishing loops work from the end of the list, so the most recent activity goes first. exitApp
 * finishes everything, tears down the application context and ends the process.
 */
package cn.com.raldato.mobilebank.per;

import android.app.Activity;

import com.sylador.spdb.footprint.app.ApplicationContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义Activity栈
 *
 */
public class ActivityStack {

    // all created Activities
    // 栈(这里用数组实现，便于查询)
    public List<Activity> activities = new ArrayList<Activity>();

    // single instance of this class
    public static ActivityStack INSTANCE = new ActivityStack();

    // singleton
    private ActivityStack() {
    }

    // return single instance of this class
    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    // push
    public void push(Activity value) {
        // There is no duplicate check, so pushing the same activity twice leaves two entries.
        activities.add(value);
    }


    public void removeActivity(Activity activity) {
        if (activity != null) {
            // List.remove drops only the first matching entry.
            activities.remove(activity);
            activity.finish();
        }


    }

    public void exitApp() {
        this.finishAll();
        ApplicationContext.onDestroy();
        // System.exit ends the process, so no code after an exitApp call in a caller runs.
        System.exit(0);
    }

    public void finishAllButRoot() {
        // Each pass finishes the last entry, which removes it from the list, so the loop stops
        // with only the root at index 0 left.
        while (activities.size() > 1) {
            this.finishActivity(activities.get(activities.size() - 1));
        }
    }

    public void finishAll() {
        while (activities.size() > 0) {
            this.finishActivity(activities.get(activities.size() - 1));
        }
    }

    public Activity findByClassName(String name) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // This is a substring match on the fully qualified class name, so "Login" matches any
            // activity whose class name contains it. The first match in push order wins, and the
            // method returns null if nothing matches.
            if (activity.getClass().getName().indexOf(name) >= 0)
                return activity;
        }
        return null;
    }

    public Activity findByClass(Class clazz) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // This needs the exact runtime class, so an instance of a subclass of clazz does not
            // match.
            if (activity.getClass().equals(clazz))
                return activity;
        }
        return null;
    }

    // finish given activity
    public void finishActivity(Activity activity) {
        removeActivity(activity);
        activity.finish();
    }
}
