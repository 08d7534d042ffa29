/*
 * Process-wide holder for two listeners: a dialog show/dismiss callback and a speech diagnose
 * model. Callers register them through the setters, then other code either fires dialog events
 * through onDialogShow and onDialogDismiss or reads the model back with its getter. Events fired
 * while no callback is registered are dropped.
 */
package com.renvenix.diagnosemodule.model;

import com.renvenix.diagnosemodule.listener.DialogShowDismissCallback;
import com.renvenix.diagnosemodule.listener.ISpeechDiagnoseModel;

import java.util.List;

public class SpeechDiagModuleUtils {

    private static SpeechDiagModuleUtils instance;
    private DialogShowDismissCallback dialogShowDismissCallback;
    private ISpeechDiagnoseModel iSpeechDiagnoseModel = null;

    /**
     * Creates the instance on the first call and returns that same instance afterwards; there is
     * no locking around the null check.
     */
    public static SpeechDiagModuleUtils getInstance() {
        if (instance == null) {
            instance = new SpeechDiagModuleUtils();
        }
        return instance;
    }

    public DialogShowDismissCallback getDialogShowDismissCallback() {
        return dialogShowDismissCallback;
    }

    public ISpeechDiagnoseModel getiSpeechDiagnoseModel() {
        return iSpeechDiagnoseModel;
    }

    /**
     * Does nothing when no callback has been registered.
     */
    public void onDialogDismiss(String fragmentTag) {
        if (dialogShowDismissCallback != null) {
            dialogShowDismissCallback.dismiss(fragmentTag);
        }
    }

    /**
     * Passes the list on unchanged as the callback's second argument.
     */
    public void onDialogShow(String fragmentTag, List<String> fragmentData) {
        if (dialogShowDismissCallback != null) {
            dialogShowDismissCallback.show(fragmentTag, fragmentData);
        }
    }

    /**
     * Replaces any earlier callback; passing null turns dialog events off.
     */
    public void setDialogShowDismissCallback(DialogShowDismissCallback dialogShowDismissCallback) {
        this.dialogShowDismissCallback = dialogShowDismissCallback;
    }

    public void setiSpeechDiagnoseModel(ISpeechDiagnoseModel iSpeechDiagnoseModel) {
        this.iSpeechDiagnoseModel = iSpeechDiagnoseModel;
    }

}
