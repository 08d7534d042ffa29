package com.renvenix.diagnosemodule.bean.MultiPageCompData;

public class BasicPageBean {

    public static class PageModule {
    }
}
