package com.renvenix.diagnosemodule;

public interface IDiagnoseEdgeLogic {
    int getSortNo();
}
