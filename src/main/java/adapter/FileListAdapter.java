package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The attached files of a form, a row each (file name); with showDelete a tap on a row removes it.
 */
public class FileListAdapter extends BaseAdapter {

    public final Context context;
    public boolean showDelete;
    private List<String> paths = new ArrayList<>();

    public FileListAdapter(Context context) {
        this.context = context;
    }

    /** Shows data, the caller's own list: a row removed here leaves it too. */
    public void setData(List<String> data) {
        paths = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setText(new File(paths.get(position)).getName());
        row.setOnClickListener(showDelete ? v -> {
            paths.remove(position);
            notifyDataSetChanged();
        } : null);
        return row;
    }
}
