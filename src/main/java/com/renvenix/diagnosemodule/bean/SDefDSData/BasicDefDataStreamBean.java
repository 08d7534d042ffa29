package com.renvenix.diagnosemodule.bean.SDefDSData;

public class BasicDefDataStreamBean {
}
