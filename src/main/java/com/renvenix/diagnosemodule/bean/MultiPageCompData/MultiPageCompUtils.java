package com.renvenix.diagnosemodule.bean.MultiPageCompData;

public class MultiPageCompUtils {
}
