package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;

/**
 * The systems a full scan of the vehicle software has named so far (systemNames, each once, as
 * app.diag.VehicleInfoCallback.setSysName adds them), as a list. No first-commit file opens it.
 */
public class VirtualSoftFragment extends BaseFragment {
    public static ArrayList<String> systemNames = new ArrayList<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.tv_system_list);
        ListView list = new ListView(mContext);
        list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, systemNames));
        return list;
    }
}
