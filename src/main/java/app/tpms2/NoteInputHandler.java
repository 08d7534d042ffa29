/*
 * Input dialog that saves submitted text as the note on ReportFragment's current item and redraws
 * that row; confirming does nothing, and submitting without a current item does nothing.
 */
package app.tpms2;

import android.content.Context;

import app.dialog.InputDialog;

public final class NoteInputHandler extends InputDialog {
    public final ReportFragment owner;

    public NoteInputHandler(ReportFragment owner, Context context, String title, String content) {
        super(context, title, content);
        this.owner = owner;
    }

    @Override
    public void onConfirm(String input) {
    }

    @Override
    public void onSubmit(String input) {
        if (owner.currentItem != null) {
            owner.currentItem.getRES().setReportNote(input);
            // The +1 skips the header view at adapter position 0.
            owner.adapter.notifyItemChanged(owner.itemPosition + 1);
        }
    }
}
