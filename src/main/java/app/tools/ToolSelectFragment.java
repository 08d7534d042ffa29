package app.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * The tool-choice page of the battery tools: the battery equalizer (launch code 1280) and the
 * battery charge and discharge machine (2560), each started through ToolLauncher.
 */
public class ToolSelectFragment extends BaseFragment {
    /** Read by ClickHandler's TPMS option before it opens the TPMS diagnosis. */
    public static int UNSET;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tool_select, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContentView.findViewById(R.id.tool_battery_equalizer).setOnClickListener(new ToolOptionClickListener(this));
        mContentView.findViewById(R.id.tool_charge_discharge).setOnClickListener(new ToolOptionClickListener2(this));
    }
}
