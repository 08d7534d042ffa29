/*
 * Callback interface with one method, execute, which takes no arguments and returns nothing.
 */
package com.renvenix.x431pro.activity;

public interface MergeReportInfo {
    void execute();
}
