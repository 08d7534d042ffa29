/*
 * Works out the numeric ID range of one Android resource type from a generated R inner class,
 * using reflection. resolveIdRange reads the int value of the class's public field at index 1 and
 * keeps the first four hex digits as the type prefix. It returns the range from prefix0000 to
 * prefixffff, or null for an empty name or any exception. For example, 0x7f0a0012 gives the prefix
 * 7f0a and the range 2131361792 to 2131427327. The constructor runs it for the string, drawable
 * and layout classes and discards the results.
 */
package galdavio;

import android.content.Context;
import android.view.LayoutInflater;

import java.lang.reflect.Field;

import com.renvenix.x431pro.utils.StringUtils;

public final class ResourceIdRangeResolver {

    public Context context;

    /**
     * @param className 如 com.renvenix.x431.diag.R$string 等
     */
    public final int[] resolveIdRange(String className) {
        if (StringUtils.isEmpty(className)) return null;
        try {
            Class<?> rClass = Class.forName(className);
            // Index 1 is read, not 0; a class with fewer than two public fields throws and yields
            // null.
            Field field = rClass.getFields()[1];
            androidx.appcompat.widget.DebugLogHelper.logDebug(ResourceIdRangeResolver.class.getSimpleName() + "firstField", "name=" + field.getName());
            Object obj = field.get(rClass);
            int id = (int) obj;
            String idHex = Integer.toHexString(id);
            String prefix = idHex.substring(0,4); //每种资源类型的前4位都相同
            String minValue = prefix + "0000";//每种资源类型从此区间内需要分配资源id
            String maxValue = prefix + "ffff";
            androidx.appcompat.widget.DebugLogHelper.logDebug(ResourceIdRangeResolver.class.getSimpleName() + "typeMinMax", "minValue=" + minValue + " maxValue=" + maxValue);
            return new int[]{Integer.parseInt(minValue, 16), Integer.parseInt(maxValue, 16)};
        } catch (Exception e) {
            androidx.appcompat.widget.DebugLogHelper.logDebug(ResourceIdRangeResolver.class.getSimpleName() + "typeMinMax", "exception=" + e.toString());
            return null;
        }
    }

    public ResourceIdRangeResolver(Context context) {
        this.context = context;
        context.getResources();
        LayoutInflater.from(context);
        resolveIdRange("com.renvenix.x431.diag.R$string");
        resolveIdRange("com.renvenix.x431.diag.R$drawable");
        resolveIdRange("com.renvenix.x431.diag.R$layout");
    }
}
