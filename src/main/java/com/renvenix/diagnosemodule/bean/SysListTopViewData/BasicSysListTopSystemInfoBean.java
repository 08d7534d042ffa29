package com.renvenix.diagnosemodule.bean.SysListTopViewData;

public class BasicSysListTopSystemInfoBean {
}
