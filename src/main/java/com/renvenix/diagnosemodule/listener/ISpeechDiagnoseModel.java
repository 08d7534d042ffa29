/*
 * Contract that turns a command string into a command result.
 */
package com.renvenix.diagnosemodule.listener;

import com.renvenix.diagnosemodule.model.BaseSpeechCmdResult;

public interface ISpeechDiagnoseModel {

    BaseSpeechCmdResult speechDiagnoseModelCmd(String str);

}
