/*
 * Groups four parts of an OBD check result, each held by reference with a plain getter and setter.
 * Any part may be null until set, and toString prints each one through its own toString, showing
 * null for missing parts. Getters return the stored objects themselves, so callers who edit them
 * change this record.
 */
package com.renvenix.x431pro.module.diagnose.model;

public class OBDCheckInfo {
    private OBDFaultIndicatorStatus obdFaultIndicatorStatus;
    private DiagnosticRedinessStatus diagnosticRedinessStatus;
    private OBDCheckOtherInfo otherInfo;
    /**
     * Held only as a reference here; none of its members are read in this class.
     */
    private DiagnoseResult diagnoseResult;

    @Override
    public String toString() {
        return "OBDCheckInfo{" +
            "obdFaultIndicatorStatus=" + obdFaultIndicatorStatus +
            ", diagnosticRedinessStatus=" + diagnosticRedinessStatus +
            ", otherInfo=" + otherInfo +
            ", diagnoseResult=" + diagnoseResult +
            '}';
    }

    public OBDFaultIndicatorStatus getObdFaultIndicatorStatus() {
        return obdFaultIndicatorStatus;
    }

    public DiagnosticRedinessStatus getDiagnosticRedinessStatus() {
        return diagnosticRedinessStatus;
    }

    public OBDCheckOtherInfo getOtherInfo() {
        return otherInfo;
    }

    public DiagnoseResult getDiagnoseResult() {
        return diagnoseResult;
    }

    public void setObdFaultIndicatorStatus(OBDFaultIndicatorStatus obdFaultIndicatorStatus) {
        this.obdFaultIndicatorStatus = obdFaultIndicatorStatus;
    }

    public void setDiagnosticRedinessStatus(DiagnosticRedinessStatus diagnosticRedinessStatus) {
        this.diagnosticRedinessStatus = diagnosticRedinessStatus;
    }

    public void setOtherInfo(OBDCheckOtherInfo otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setDiagnoseResult(DiagnoseResult diagnoseResult) {
        this.diagnoseResult = diagnoseResult;
    }
}
