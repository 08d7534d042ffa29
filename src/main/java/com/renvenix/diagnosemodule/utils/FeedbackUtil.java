package com.renvenix.diagnosemodule.utils;

public class FeedbackUtil {
    public static String menuListType;

    public static String getMenuListType() {
        return menuListType;
    }
}
