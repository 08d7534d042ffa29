package com.renvenix.diagnosemodule;

/**
 * Result of one link of the pre-diagnosis chain, with the link to continue with (null to stop).
 */
public interface IDiagnoseEdgeLogicCallback {
    void diagnoseStartSuccessfully(IDiagnoseEdgeLogic current, IDiagnoseEdgeLogic next);

    void diagnoseStartFailed(IDiagnoseEdgeLogic current, IDiagnoseEdgeLogic next);
}
