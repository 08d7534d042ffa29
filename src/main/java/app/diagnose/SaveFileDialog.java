/*
 * Asks the user for a file name and writes the held content text into a .txt file under the report
 * save directory.
 */
package app.diagnose;

import android.content.Context;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;

import java.io.File;

import app.dialog.InputDialog;
import files.FileUtils2;

public final class SaveFileDialog extends InputDialog {

    public final ReportConfig config;
    public final String content;

    public SaveFileDialog(ReportConfig config, Context context, String content) {
        super(context);
        this.config = config;
        this.content = content;
    }

    @Override
    public final void onConfirm(String inputText) {
    }

    @Override
    public final void onSubmit(String inputText) {
        File file = new File(config.saveDir);
        // Creates the directory and any missing parents before writing.
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name "log" becomes saveDir/log.txt. A toast confirms success; a failed write shows
        // nothing.
        if (FileUtils2.writeStringToFile(content, config.saveDir + "/" + inputText + ".txt")) {
            NToast.shortToast(context, R.string.can_receive_send_tips_save_successed);
        }


    }
}
