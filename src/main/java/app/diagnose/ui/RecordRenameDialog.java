/*
 * An input dialog that either saves or discards the owner's temporary record. onSubmit checks the
 * typed name, copies the temporary file into the record folder as the name plus ".x431", and
 * reports the result. onConfirm deletes the temporary file and reports that the record was not
 * saved. Both clear the owner's renameDialog reference and dismiss the dialog.
 */
package app.diagnose.ui;

import android.content.Context;

import app.dialog.InputDialog;
import toast.ToastUtils;
import com.renvenix.diagnosemodule.utils.CopyFile;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;

import java.io.File;

public final class RecordRenameDialog extends InputDialog {
    public final app.diagnose.ui.VehicleVoltageFragment owner;

    @Override
    public void onSubmit(String input) {
        // An invalid or duplicate name returns early with a toast and leaves the dialog open for
        // another try.
        if (StringUtils.isEmpty(input) || !StringUtils.isValidFileName(input)) {
            ToastUtils.toastMessage(context, owner.getString(R.string.invalid_rename));
            return;
        }
        // For example, the input "run1" becomes "run1.x431" in the record folder.
        final String new_file_name = android.os.StringConcatHelper.concat(input, ".x431");
        final String destination_filepath = StorageUtils.getRecordPath() + new_file_name;
        if (android.os.ComposeModifierHelpers.fileExists(destination_filepath)) {
            ToastUtils.toastMessage(context, owner.getString(R.string.duplicate_rename));
            return;
        }

        int result = CopyFile.CopySdcardFile(StorageUtils.getTempRecordPath() + owner.recordFileName, destination_filepath);
        // The temp file is deleted only if the copy succeeded. A copy result of 0 means
        // success.
        File file_temp = new File(StorageUtils.getTempRecordPath() + owner.recordFileName);
        if (result == 0 && file_temp.exists()) {
            file_temp.delete();
        }
        String tip = new_file_name;
        // On diesel builds the toast shows the name without ".x431", for example "run1".
        if (AppUtils.isDiesel()) {
            if (new_file_name.endsWith(".x431")) {
                tip = new_file_name.replace(".x431", "");
            }
        }
        // A failed copy still closes the dialog, showing the copy-failure message.
        ToastUtils.toastMessage(owner.getActivity(), result == 0 ? owner.getString(R.string.datastream_record_rec_success) + "\n" + tip : owner.getString(R.string.datastream_record_rec_fail_for_copy)
                + "\n" + tip);
        owner.renameDialog = null;
        this.dismiss();
    }

    @Override
    public void onConfirm(String input) {
        File file_temp = new File(StorageUtils.getTempRecordPath() + owner.recordFileName);
        if (file_temp.exists()) {
            file_temp.delete();
        }
        String tip = owner.recordFileName;
        if (AppUtils.isDiesel()) {
            if (tip.endsWith(".x431")) {
                tip = tip.replace(".x431", "");
            }
        }
        ToastUtils.toastMessage(owner.getActivity(), owner.getString(R.string.datastream_record_rec_fail) + "\n" + tip);
        owner.renameDialog = null;
        this.dismiss();
        afterCancel();
    }

    public RecordRenameDialog(app.diagnose.ui.VehicleVoltageFragment owner, final Context context, final String title, final String message) {
        super(context, title, message);
        this.owner = owner;
    }
}
