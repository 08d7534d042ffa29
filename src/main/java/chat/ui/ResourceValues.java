/*
 * Reads numeric resources through GDApplication.appContext. Any exception is logged under the tag
 * XmlParam, and a fixed fallback is returned instead of an error.
 */
package chat.ui;

import android.util.Log;

import com.renvenix.x431pro.activity.GDApplication;

public final class ResourceValues
{
    /**
     * 读取Double类型的xml参数
     */
    public static double getDoubleResource(int resId)
    {
        try
        {
            // A missing id and non-numeric text both end in the catch below; for example, the text
            // 2.5 returns 2.5.
            return Double.parseDouble(GDApplication.appContext.getResources().getString(resId));
        }
        catch (Exception e)
        {
            Log.e("XmlParam", android.os.StringBuilderHelper.newBuilder("getDoubleXML:").append(e.getMessage()).toString());
        }
        // Reached only after an exception, and then the result is 10.
        return 10;
    }

    /**
     * 读取Integer类型的xml参数
     */
    public static int getIntResource(int resId)
    {
        try
        {
            // Catching Exception also covers a null appContext or a missing resource id.
            return GDApplication.appContext.getResources().getInteger(resId);
        }
        catch (Exception e)
        {
            Log.e("XmlParam", android.os.StringBuilderHelper.newBuilder("getDoubleXML:").append(e.getMessage()).toString());
        }
        // Reached only after an exception, and then the result is 5.
        return 5;
    }
}
