package com.renvenix.diagnosemodule.bean;

public class BasicVWCodeWindowBean {

    public static class BasicBitData {
    }
}
