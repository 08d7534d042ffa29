package com.renvenix.diagnosemodule;

public interface IDiagnoseEdgeLogicCallback {
}
