package app.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.diag.DiagnoseFlowManager;
import app.diag.HealthCheckManager;

/**
 * The partner edition's health check start: its connect button (ConnectClickListener) clears the last
 * diagnosis and, online and signed in, opens the health check page on the report of hostContext
 * (the "report_url" argument).
 */
public class DensoHealthFragment extends BaseFragment {
    public String hostContext;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_denso_health, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hostContext = getArguments() == null ? null : getArguments().getString("report_url");
        ((TextView) mContentView.findViewById(R.id.tv_report_url)).setText(hostContext);
        mContentView.findViewById(R.id.btn_connect).setOnClickListener(new ConnectClickListener(this));
    }

    public void prepareConnect() {
        HealthCheckManager.obtainInstance(mContext).refreshTimestamp();
        DiagnoseFlowManager.getInstance().clearDiagInfo();
        DiagnoseFlowManager.getInstance().clearDiagMode();
    }
}
