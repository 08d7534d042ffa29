package com.renvenix.diagnosemodule.bean.MelroLinData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicMelroLinConditionDataStreamBean extends BasicBean {
}
