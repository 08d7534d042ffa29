package com.renvenix.x431pro.activity.data;

import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.AppPaths;

import java.io.File;

import app.device2.AreaUpdater;
import files.FileUtils2;

/**
 * Backup page of "manage software data": copies the app's data folder (renvenix/&lt;product&gt; under the storage
 * root, the folder a restore fills) to the same place on the USB drive, where the restore looks for it.
 */
public class BackupFolderActivity extends BaseActivity {
    public TextView stateText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateText = new TextView(this);
        setContentView(stateText);
        setTitle(R.string.backup_restore);
        String usbPath = AreaUpdater.getUsbPath(this);
        final File source = new File(AppPaths.getStorageRoot(), "renvenix" + File.separator + AppPaths.productName);
        if (usbPath.isEmpty()) {
            stateText.setText(R.string.no_upan);
            return;
        }
        if (!source.isDirectory()) {
            stateText.setText(R.string.no_backup_record);
            return;
        }
        final File target = new File(usbPath, "renvenix" + File.separator + AppPaths.productName);
        stateText.setText(R.string.copying_file);
        new Thread(() -> {
            boolean copied = copyFolder(source, target);
            runOnUiThread(() -> stateText.setText(copied ? R.string.copy_file_end : R.string.copy_discontinue));
        }).start();
    }

    private static boolean copyFolder(File source, File target) {
        File[] children = source.listFiles();
        if (children == null || !(target.isDirectory() || target.mkdirs())) {
            return false;
        }
        for (File child : children) {
            File copy = new File(target, child.getName());
            if (!(child.isDirectory() ? copyFolder(child, copy) : FileUtils2.copyFile(child, copy))) {
                return false;
            }
        }
        return true;
    }
}
