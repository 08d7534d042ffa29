package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * File picker dialog: lists file names under a title; a tap loads the file and closes the dialog,
 * a long press deletes the file after confirmation.
 */
public abstract class FileAsyncTask extends BaseDialog {
    private final List<String> fileNames = new ArrayList<>();
    private final ArrayAdapter<String> fileAdapter;

    public FileAsyncTask(Context context, String title) {
        super(context);
        setTitle(title);
        fileAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fileNames);
    }

    /** Reads the chosen file; the name is relative to the subclass's folder. */
    public abstract void loadFile(String fileName);

    public abstract void deleteFile(String fileName);

    public void showFileList(List<String> names) {
        fileNames.clear();
        fileNames.addAll(names);
        fileAdapter.notifyDataSetChanged();
        show();
    }

    @Override
    public View createView() {
        ListView listView = new ListView(context);
        listView.setAdapter(fileAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                loadFile(fileNames.get(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final String name = fileNames.get(position);
                MessageDialog confirm = new MessageDialog(context, name);
                confirm.setNegativeButton(com.renvenix.x431.diag.R.string.common_cancel, true, null);
                confirm.setPositiveButton(com.renvenix.x431.diag.R.string.common_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteFile(name);
                        fileNames.remove(name);
                        fileAdapter.notifyDataSetChanged();
                    }
                });
                confirm.show();
                return true;
            }
        });
        return listView;
    }
}
