package com.renvenix.diagnosemodule.bean.MelroLinData;

public class BasicMelroLinConditionDataStreamBean {
}
