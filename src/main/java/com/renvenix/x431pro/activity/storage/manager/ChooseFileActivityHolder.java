/*
 * Wraps a ChooseFileActivity so that the file adapter can reach it through its selection callback.
 */
package com.renvenix.x431pro.activity.storage.manager;

public final class ChooseFileActivityHolder implements FileChooseAdapter.FileSelectCallback {
    public final ChooseFileActivity activity;

    public ChooseFileActivityHolder(ChooseFileActivity activity) {
        this.activity = activity;
    }
}
