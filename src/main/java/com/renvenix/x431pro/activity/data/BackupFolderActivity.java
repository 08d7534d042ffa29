package com.renvenix.x431pro.activity.data;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Backup page of "manage software data": the data folders under the app's storage root that a backup copies. */
public class BackupFolderActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> folders = new ArrayList<>();
        File[] files = new File(StorageUtils.getRootPath()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    folders.add(file.getName());
                }
            }
        }
        if (folders.isEmpty()) {
            folders.add(getString(R.string.no_backup_record));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, folders));
        setContentView(list);
        setTitle(R.string.backup_restore);
    }
}
