/*
 * Shows a tip dialog for one message while the message view walks through its list, and turns the
 * chosen button into the next step of that walk. Button 1 keeps the message at position, button 3
 * skips it, and both resume collectSelected at the following index.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;

import app.dialog.CarTipDialog;

import java.util.List;

public final class MessageInputDialog extends CarTipDialog {
    public final List selectedItems;
    public final CanAnalyzerDditMessageView messageView;
    public final int position;

    public MessageInputDialog(CanAnalyzerDditMessageView messageView, Context context, String title1, String button1, String message, List selectedItems, int position) {
        super(context, title1, button1, false);
        this.messageView = messageView;
        this.selectedItems = selectedItems;
        this.position = position;
        contentView.setText(message);
    }

    @Override // app.dialog.CarTipDialog
    public final void onActionSelected(int buttonIndex, boolean isSystemApp) {
        CanAnalyzerDditMessageView canAnalyzerDditMessageView = this.messageView;
        // The flag first takes isSystemApp; button 2 then forces it back to false and does not
        // resume the walk, and any other index keeps the flag and stops the walk.
        canAnalyzerDditMessageView.suppressIdTypeError = isSystemApp;
        if (buttonIndex == 2) {
            canAnalyzerDditMessageView.suppressIdTypeError = false;
        } else if (buttonIndex == 1) {
            selectedItems.add(canAnalyzerDditMessageView.adapter.messages.get(position));
            this.messageView.collectSelected(selectedItems, position + 1);
        } else if (buttonIndex == 3) {
            this.messageView.collectSelected(selectedItems, position + 1);
        }
    }
}
