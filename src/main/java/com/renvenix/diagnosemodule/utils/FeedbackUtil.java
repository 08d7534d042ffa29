package com.renvenix.diagnosemodule.utils;

public class FeedbackUtil {
    private static String menuListType;

    public static String getMenuListType() {
        return menuListType;
    }
}
