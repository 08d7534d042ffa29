package drawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.IMReadinessDetailFragment;

import java.util.ArrayList;
import java.util.List;

import app.cert.DiagnoseStatusHelper;
import app.diagnose.BaseFragment;

/** The side panel of the I/M readiness page: each monitor of the page with its state. */
public class ReadinessDrawerFragment extends BaseFragment {
    public ListView monitorList;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        monitorList = new ListView(inflater.getContext());
        return monitorList;
    }

    @Override
    public void onResume() {
        super.onResume();
        Fragment page = getActivity().getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        List<String> rows = new ArrayList<>();
        if (page instanceof IMReadinessDetailFragment) {
            for (BasicAITHDIMData monitor : DiagnoseStatusHelper.transformNodeDataList(getActivity(),
                    ((IMReadinessDetailFragment) page).summaryItems)) {
                rows.add(monitor.getTitle() + "  " + DiagnoseStatusHelper.getStatusText(getActivity(), monitor));
            }
        }
        monitorList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
