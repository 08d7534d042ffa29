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

/** Sample data stream page: the data stream recordings kept on the device. */
public class DiagSelectFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.sample_datastream);
        List<String> names = new ArrayList<>();
        File[] files = new File(StorageUtils.getRecordPath()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        ListView list = new ListView(mContext);
        list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
        return list;
    }
}
