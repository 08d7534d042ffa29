package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.FavoriteUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The favourite playback videos kept in FavoriteUtils.FAVORITES_PATH, one ".DAT" file each, listed
 * by file name; a long press renames one (RenameDialog renames the file and its entry of fileList,
 * then refreshes the list). No first-commit file opens this page.
 */
public class MessageDialog extends BaseFragment {
    public List<FavoriteUtils.FavoriteVideo> fileList = new ArrayList<>();
    public BaseAdapter adapter;
    public ListView listView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(mContext);
        adapter = new ArrayAdapter<FavoriteUtils.FavoriteVideo>(mContext, android.R.layout.simple_list_item_1, fileList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((android.widget.TextView) row).setText(getItem(position).getmFilename());
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String name = fileList.get(position).getmFilename();
                new RenameDialog(MessageDialog.this, mContext, getString(R.string.custom_file_name), name, name, position)
                        .showWithCancel(false);
                return true;
            }
        });
        loadFavorites();
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.favorites);
    }

    /** Reads every favourite file of the folder; a file that can't be read is left out. */
    public final void loadFavorites() {
        fileList.clear();
        File[] files = new File(FavoriteUtils.FAVORITES_PATH).listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.getName().endsWith(".DAT")) {
                    continue;
                }
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    FavoriteUtils.FavoriteVideo favorite = (FavoriteUtils.FavoriteVideo) in.readObject();
                    // The list names each favourite by its file, which a rename may have changed.
                    String name = file.getName();
                    favorite.setFilename(name.substring(0, name.length() - ".DAT".length()));
                    fileList.add(favorite);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
