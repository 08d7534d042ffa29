/*
 * Holds a static map from package id to classification string. isClassInPackage is true when that
 * string contains classify as a substring, so value "A,B" matches "B". It is false for an empty
 * map, an empty id, or a missing or empty value.
 */
package com.renvenix.x431pro.utils;

import android.text.TextUtils;

import app.util2.CoreUtils;

import java.util.HashMap;

/**
 * 软件包ID与其分类的对应关系。
 */
public final class RenteBexClassifier {
    public static HashMap packageClasses = new HashMap<>();

    public static boolean isClassInPackage(String rentebexId, String classify) {
        CoreUtils.logDebug("yhx", "isContainTheClas.rentebexId=" + rentebexId + "," + "classify=" + classify);
        if (!packageClasses.isEmpty() && !TextUtils.isEmpty(rentebexId)) {
            String value = (String) packageClasses.get(rentebexId);
            CoreUtils.logDebug("yhx", "isContainTheClas.value=" + value);
            return null != value && !value.isEmpty() && value.contains(classify);
        }
        return false;
    }

}
