package com.renvenix.x431pro.utils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

/** Checks made before a diagnose request is sent. */
public final class DiagnoseRequestTask {

    private DiagnoseRequestTask() {
    }

    /** Whether the running diagnosis is a study (demo) one. */
    public static boolean checkStudyDiag() {
        return DiagnoseConstants.isStudyDiag;
    }
}
