package compat;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Android 8.0 work-around: a translucent or floating activity may not ask for a fixed orientation.
 */
public final class Base64Utils {

    private Base64Utils() {}

    public static boolean isTranslucentOrFloating(Activity activity) {
        try {
            int[] styleable = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            TypedArray array = activity.obtainStyledAttributes(styleable);
            try {
                Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                method.setAccessible(true);
                return (Boolean) method.invoke(null, array);
            } finally {
                array.recycle();
            }
        } catch (Exception e) {
            return false;
        }
    }

    /** Clears the requested orientation; true when it could be changed. */
    public static boolean fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ((ActivityInfo) field.get(activity)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
