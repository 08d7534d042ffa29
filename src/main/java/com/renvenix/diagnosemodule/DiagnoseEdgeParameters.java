package com.renvenix.diagnosemodule;

public class DiagnoseEdgeParameters {
}
