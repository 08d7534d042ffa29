package com.renvenix.diagnosemodule;

public class DiagnoseBusiness {
}
