/*
 * Callback contract a dialog host implements to learn when tagged dialogs appear or close.
 */
package com.renvenix.diagnosemodule.listener;

import java.util.List;

public interface DialogShowDismissCallback {


    void dismiss(String fragmentTag);

    void show(String fragmentTag, List<String> baseSpeechCmdResults);

}
