package com.renvenix.diagnosemodule;

import com.renvenix.x431pro.activity.diagnose.assist.EasyDiagnoseEncryptionAuthenticatedEdgeLogic;

public interface IDiagnoseEdgeLogicCallback {
    void diagnoseStartSuccessfully(EasyDiagnoseEncryptionAuthenticatedEdgeLogic arg0, IDiagnoseEdgeLogic arg1);

    void diagnoseStartFailed(EasyDiagnoseEncryptionAuthenticatedEdgeLogic arg0, Object arg1);
}
