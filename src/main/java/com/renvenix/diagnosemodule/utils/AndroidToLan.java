package com.renvenix.diagnosemodule.utils;

public class AndroidToLan {
    public static void toLan(String string) {
    }
}
