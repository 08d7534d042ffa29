package app.base;

import android.content.Context;

import java.util.List;

import app.model3.MutiItemViewBean;
import app.util2.CoreUtils;

/** Base of the left-menu lists of the settings, personal and report screens: the entries shown for a context. */
public abstract class BaseMenuProvider {

    /** Debug-only entries (such as the app log collector) are listed. */
    public static boolean debugEnabled = CoreUtils.debugEnabled;

    public abstract List<MutiItemViewBean> getMenuItems(Context context);
}
