package com.renvenix.x431pro.module.diagnose.model;

/** One row of the ADAS result report: the title row (type 1, no data) or one DEM value row (type 0). */
public class ADASDemDataWrap {
    private final int type;
    private final ADASResultInfo.DemData demData;

    public ADASDemDataWrap(int type, ADASResultInfo.DemData demData) {
        this.type = type;
        this.demData = demData;
    }

    public ADASResultInfo.DemData getDemData() {
        return demData;
    }
}
