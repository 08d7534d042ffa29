package com.renvenix.x431pro.activity.storage.manager;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.filechooser.ChooseFileConfirmListener;

/**
 * Picks files: lists the entries of a folder (the app's storage root first) with a check box each;
 * tapping an unchecked entry opens it (a folder lists its entries, a file shows its name), and
 * confirming returns the checked paths as "SELECTPATH" with result code 3.
 */
public class ChooseFileActivity extends Activity {
    public FileChooseAdapter fileAdapter;
    public TextView selectedFileView;
    public String currentPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        selectedFileView = new TextView(this);
        root.addView(selectedFileView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new FileChooseAdapter(new ArrayList<String>(), this);
        fileAdapter.callback = new ChooseFileActivityHolder(this);
        list.setAdapter(fileAdapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button confirm = new Button(this);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(new ChooseFileConfirmListener(this));
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        currentPath = StorageUtils.getRootPath();
        loadPath(currentPath);
    }

    public void loadPath(String path) {
        File file = new File(path);
        if (!file.isDirectory()) {
            selectedFileView.setText(file.getName());
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        File[] entries = file.listFiles();
        if (entries != null) {
            Arrays.sort(entries);
            for (File entry : entries) {
                paths.add(entry.getPath());
            }
        }
        fileAdapter.setData(paths);
    }
}
