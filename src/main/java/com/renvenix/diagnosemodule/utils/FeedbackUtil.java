package com.renvenix.diagnosemodule.utils;

import com.renvenix.diagnosemodule.bean.BasicAutoDiagnoseBean;

/**
 * Frame types of the replies the screens send back to the engine.
 */
public class FeedbackUtil {
    /** Reply to a menu list carries the menu UI type. */
    public static String getMenuListType() {
        return BasicAutoDiagnoseBean.TYPE_MENU;
    }
}
