/*
 * Shows a list of file paths as rows, each with a checkbox and the file's name. selectedPaths is
 * the state shared with FileCheckListener, which edits it as boxes are ticked. onBindViewHolder
 * reads selectedPaths to restore each row's tick. A row tap goes to FileItemClickListener, which
 * reads items and callback to open the tapped path.
 */
package com.renvenix.x431pro.activity.storage.manager;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileChooseAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The full paths shown, one per row, indexed by adapter position.
     */
    public ArrayList items = new ArrayList();
    public int layoutId;
    public FileSelectCallback callback;

    /**
     * Paths whose checkboxes are ticked. This list survives rebinding and setData.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();

    public interface FileSelectCallback {
    }

    /**
     * Replaces every row with the given paths and redraws. selectedPaths is left as it was.
     */
    public final void setData(List<String> list) {
        this.items.clear();
        this.items.addAll(list);
        Log.d("devA", "data size " + list.size());
        notifyDataSetChanged();
    }

    /**
     * Copies the list rather than keeping it, so later changes to the caller's list do not reach
     * the adapter.
     */
    public FileChooseAdapter(List list, Context context) {
        this.items.clear();
        this.items.addAll(list);
        this.context = context;
        this.layoutId = R.layout.item_filechoose_file;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FileViewHolder(LayoutInflater.from(this.context).inflate(this.layoutId, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        boolean z;
        FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
        String str = (String) this.items.get(i);
        // The item is checked when its path is among the selected paths
        Iterator<String> it = this.selectedPaths.iterator();
        // Uses a linear scan with trim on each stored entry. For example, a stored "/a/b.txt "
        // still matches the row "/a/b.txt".
        while (true) {
            if (!it.hasNext()) {
                z = false;
                break;
            } else if (it.next().trim().equals(str)) {
                z = true;
                break;
            }
        }
        // Rows are recycled, so a fresh listener bound to this row's path is attached on every
        // bind.
        fileViewHolder.checkBox.setOnCheckedChangeListener(new FileCheckListener(this, str));
        fileViewHolder.checkBox.setChecked(z);
        // Shows only the part after the last slash, so "/sdcard/logs/a.txt" shows as "a.txt". With
        // no slash, lastIndexOf returns -1 and the whole path is shown.
        fileViewHolder.nameView.setText(str.substring(str.lastIndexOf("/") + 1));
        // The position is captured now and read back from items when the row is tapped.
        fileViewHolder.rootLayout.setOnClickListener(new FileItemClickListener(this, fileViewHolder, i));
    }

    public final class FileViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView nameView;
        public LinearLayout rootLayout;

        public FileViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tvFileDir);
            this.rootLayout = (LinearLayout) view.findViewById(R.id.rootLayout);
            this.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        }
    }
}
