package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

public class EP_FreezeBean {
}
