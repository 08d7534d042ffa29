package app.diagnose;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.DialogManager;

import java.util.ArrayList;

/**
 * The health check's fault codes (faultCodeList, as the check found them). Its clear button asks
 * first; on yes the check's data go up (ClearFaultCodeCallback) and the list is shown again.
 */
public class FaultCodeFragment extends BaseFragment {
    public static ArrayList<BasicFaultCodeBean> faultCodeList = new ArrayList<>();
    public RefreshHandler handler;
    public ArrayAdapter<String> adapter;

    /** Shows the list again on refresh(). */
    public static final class RefreshHandler extends Handler {
        public final FaultCodeFragment owner;

        public RefreshHandler(FaultCodeFragment owner) {
            super(Looper.getMainLooper());
            this.owner = owner;
        }

        public void refresh(int what) {
            sendEmptyMessage(what);
        }

        @Override
        public void handleMessage(Message message) {
            if (owner.isAdded()) {
                owner.showFaultCodes();
            }
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_health_fault_code, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new RefreshHandler(this);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) mContentView.findViewById(R.id.lv_fault_code)).setAdapter(adapter);
        mContentView.findViewById(R.id.btn_clear_code).setOnClickListener(v ->
                DialogManager.getInstance().showYesNoDialog(mContext, R.string.btn_clear_code, new ClearFaultCodeCallback(this)));
        showFaultCodes();
    }

    public void showFaultCodes() {
        adapter.clear();
        for (BasicFaultCodeBean code : faultCodeList) {
            adapter.add(code.getTitle() + "  " + code.getContext() + "  " + code.getStatus());
        }
    }
}
