package app.diagnose.ui;

import android.widget.BaseAdapter;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.FavoriteUtils;

import java.util.List;

/**
 * A list page of the favourite playback videos kept in FavoriteUtils.FAVORITES_PATH: RenameDialog
 * renames a favourite's file and its entry of fileList, and refreshes the list's adapter. No
 * first-commit file shows such a page or opens one.
 */
public abstract class MessageDialog extends BaseFragment {
    public List<FavoriteUtils.FavoriteVideo> fileList;
    public BaseAdapter adapter;
}
