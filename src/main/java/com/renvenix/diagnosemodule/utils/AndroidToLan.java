package com.renvenix.diagnosemodule.utils;

import java.util.Locale;

public class AndroidToLan {
    public static String toLan(String lang) {
        if (lang == null) {
            return "";
        }
        String upper = lang.toUpperCase(java.util.Locale.ENGLISH);
        switch (upper) {
            case "ZH":
            case "ZH-CN":
                return "CN";
            case "ZH-TW":
            case "ZH-HK":
                return "HK";
            case "JA":
                return "JP";
            case "KO":
                return "KR";
            case "SV":
                return "SE";
            case "CS":
                return "CZ";
            case "DA":
                return "DK";
            case "EL":
                return "GR";
            default:
                return upper;
        }
    }
}
