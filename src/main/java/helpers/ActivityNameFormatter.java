package helpers;

import android.util.SparseArray;

import com.renvenix.x431pro.module.tool.model.ToolBaseDataInfo;

// Stands in for the shrinker-outlined step of ToolLauncher's tool table.
public final class ActivityNameFormatter {

    private ActivityNameFormatter() {}

    /** Stores entry under key and returns a fresh entry with the given icon and title. */
    public static ToolBaseDataInfo putAndCreate(SparseArray<ToolBaseDataInfo> tools, int key, ToolBaseDataInfo entry,
            int imageResId, int titleResId) {
        tools.put(key, entry);
        ToolBaseDataInfo next = new ToolBaseDataInfo();
        next.setImageResid(imageResId);
        next.setTitleResid(titleResId);
        return next;
    }
}
