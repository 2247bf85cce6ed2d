/*
 * Switches an activity into or out of translucent mode by reflectively calling non-public Activity
 * methods; each helper catches every Throwable and returns quietly, leaving the activity unchanged
 * when a call fails.
 */
package com.raldato.invest.widget.slideretrun;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * @Description: 透明activity适配
 */
public class Utils {

    private Utils() {

    }

    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable t) {
        }
    }

    /**
     * 透明activity适配
     */
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // No break: if several nested classes match, the last one in the array wins.
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod(
                    "convertToTranslucent",
                    translucentConversionListenerClazz
            );
            method.setAccessible(true);
            // Wrapping null in an array makes invoke pass one null listener argument, not a null
            // argument list.
            method.invoke(activity, new Object[]{null});
        } catch (Throwable t) {
        }
    }

}
