/*
 * Saves fixed text as a .txt file in the message view's table directory, using the name the user
 * types in the dialog. onSubmit builds the file path and reports success with a toast.
 */
package app.can.listener;

import android.content.Context;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerDditMessageView;

import app.dialog.InputDialog;
import files.FileUtils2;

import java.io.File;

public final class CanDataSaveDialog extends InputDialog {
    /**
     * Holds the text to write, fixed when the dialog is built and separate from the string passed
     * to onSubmit.
     */
    public final String content;
    public final CanAnalyzerDditMessageView messageView2;
    public CanDataSaveDialog(CanAnalyzerDditMessageView messageView, Context context, String content) {
        super(context);

        this.messageView2 = messageView;
        this.content = content;
    }

    @Override
    public final void onConfirm(String content) {

    }

    @Override
    public final void onSubmit(String input) {
        File dir = new File(messageView2.tablePath);
        // Creates the directory first so the file's parent exists before the write. For example,
        // the input log1 writes to tablePath + "/log1.txt".
        if (!dir.exists()) { dir.mkdirs(); }
        boolean success = FileUtils2.writeStringToFile(content,
                messageView2.tablePath+"/"+input+".txt"
        );

        // The toast shows only when the write returns true. A failed write shows no message.
        if (success) {
            NToast.shortToast(context, R.string.can_receive_send_tips_save_successed);
        }
    }
}
