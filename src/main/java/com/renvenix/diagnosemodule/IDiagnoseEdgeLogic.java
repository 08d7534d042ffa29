package com.renvenix.diagnosemodule;

import android.content.Context;

/**
 * One check in the chain run before a diagnosis starts; each link reports through the callback
 * and names the next link.
 */
public interface IDiagnoseEdgeLogic {
    void diagnoseInit(Context context, DiagnoseEdgeParameters parameters, IDiagnoseEdgeLogicCallback callback);

    void diagnoseStart();

    void startFailedAction();

    int getSortNo();

    boolean isForbidden();

    boolean isNeedBreak();

    IDiagnoseEdgeLogic next();

    void setNext(IDiagnoseEdgeLogic next);
}
