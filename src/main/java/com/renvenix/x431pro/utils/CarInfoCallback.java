package com.renvenix.x431pro.utils;

import diagnose.SampleFlowResultHandler;

/**
 * Callback types of the vehicle data requests run off the main thread.
 */
public final class CarInfoCallback {

    /**
     * Receives what SampleDataFlowTask reads: the sample data-stream list of the vehicle's system,
     * or a negative code.
     */
    public interface SampleFlowCallback extends SampleFlowResultHandler {
    }
}
