/*
 * Asks the user to confirm clearing the DTC search history; on confirmation it empties the stored
 * comma-separated history, drops the fragment's codes and list rows, and disables the clear
 * control.
 */
package com.renvenix.x431pro.activity.DTCLibrary;

import app.dialog.ConfirmDialog;

import prefs.PreferenceStore;

public final class ClearHistoryDialog extends ConfirmDialog {
    public final DtcHistoryFragment fragment;

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        PreferenceStore.getInstance(this.fragment.getActivity()).putString("history_search_code", "");
        DtcHistoryFragment dtcHistoryFragment = this.fragment;
        dtcHistoryFragment.searchCodes = null;
        CodeListAdapter codeListAdapter = dtcHistoryFragment.adapter;
        codeListAdapter.items = null;
        codeListAdapter.notifyDataSetChanged();
        // Tablets use the fragment's bottom bar button 0 as the clear control, while phones use
        // the layout's own bottom text.
        if (com.renvenix.x431pro.utils.StringUtils.isPad(this.fragment.getActivity())) {
            this.fragment.resetBottomRightEnable(0, false);
        } else {
            this.fragment.bottomText.setEnabled(false);
        }
    }

    public ClearHistoryDialog(DtcHistoryFragment dtcHistoryFragment) {
        this.fragment = dtcHistoryFragment;
    }
}
