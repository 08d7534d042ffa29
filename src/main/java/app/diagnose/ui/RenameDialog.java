/*
 * Input dialog that renames a favorites data file. A valid new name is checked against existing
 * files, then the file is renamed on disk and the owner's list entry and adapter are updated.
 * Confirming only closes the dialog.
 */
package app.diagnose.ui;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.FavoriteUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.dialog.InputDialog;
import files.FileUtils2;
import toast.ToastUtils;

import java.io.File;

public final class RenameDialog extends InputDialog {

	public final MessageDialog activity;
	public final String extension;
	public final int position;

	/**
	 * The extension is fixed to ".DAT". subDir is the current file's name without extension under
	 * the favorites path.
	 */
	public RenameDialog(MessageDialog activity, Context context, String title, String filename, String subDir, int position) {
		super(context, title, filename);
		this.activity = activity;
		this.extension = ".DAT";
		this.subDir = subDir;
		this.position = position;
	}

	public final String subDir;

	@Override
	public void onConfirm(String text) {
		dismiss();
	}

	@Override
	public void onSubmit(String text) {
		if (!StringUtils.isEmpty(text) && StringUtils.isValidName(text)) {
			// The target is checked directly under the favorites folder with the ".DAT" extension.
			File file = new File(FavoriteUtils.FAVORITES_PATH + text + extension);
			// An existing target keeps the dialog open with a duplicate-name hint, so another name
			// can be tried.
			if (!file.exists()) {
				File outFile = new File(android.os.StringBuilderHelper.newBuilder(FavoriteUtils.FAVORITES_PATH).append(subDir).append(extension).toString());
				if (FileUtils2.renameFile(outFile, android.os.StringBuilderHelper.newBuilder(text).append(extension).toString())) {
					// Only the entry at position changes, and only after the rename on disk
					// succeeds; the dialog closes either way.
					activity.fileList.get(position).setFilename(text);
					activity.adapter.notifyDataSetChanged();
					ToastUtils.showText(context, activity.getResources().getString(R.string.rename_success));
				} else {
					ToastUtils.showText(context, activity.getResources().getString(R.string.rename_fail));
				}
				dismiss();
			} else {
				ToastUtils.showHint(context, activity.getString(R.string.duplicate_rename));
			}
		} else {
			ToastUtils.showHint(context, activity.getString(R.string.invalid_rename));
		}
	}
}
