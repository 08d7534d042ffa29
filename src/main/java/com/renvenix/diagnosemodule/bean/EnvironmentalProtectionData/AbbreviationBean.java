package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

public class AbbreviationBean {
}
