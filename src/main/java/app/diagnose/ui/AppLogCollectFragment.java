package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** App log collection page: the log files the app has written, with their sizes. */
public class AppLogCollectFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.text_app_log_collect_manager);
        List<String> rows = new ArrayList<>();
        File[] files = new File(StorageUtils.getLogPath()).listFiles();
        if (files != null) {
            for (File file : files) {
                rows.add(file.getName() + "  (" + file.length() / 1024 + " KB)");
            }
        }
        ListView list = new ListView(mContext);
        list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows));
        return list;
    }
}
