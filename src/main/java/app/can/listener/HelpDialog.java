/*
 * Builds a cancelable dialog titled with the help string whose built-in message and picture start
 * hidden. Callers fill it through addText and addImage, and checkbox clicks are ignored.
 */
package app.can.listener;

import android.content.Context;
import android.view.View;

import app.dialog.MessagePictureDialog;

import com.renvenix.x431.diag.R;

/**
 * 帮助 Dialog
 */
public final class HelpDialog extends MessagePictureDialog {

    public HelpDialog(Context context) {
        super(context);
        setTitle(R.string.help);
        this.setCancelable(true);
        messageText.setVisibility(View.GONE);
        pictureView.setVisibility(View.GONE);
    }

    @Override
    public final void onCheckBoxButtonClicked(int which, boolean isChecked) {
    }

}
