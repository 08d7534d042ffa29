package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

public class FunctionBatteryGroupDSValueBean {
}
