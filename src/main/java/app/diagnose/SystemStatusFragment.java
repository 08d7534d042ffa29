/*
 * Shows a collapsible side panel listing the status of each vehicle system, with one group
 * highlighted. onAttach copies the arguments into statusList, onCreateFragmentView inflates the
 * panel and wires its open and close icons, and onActivityCreated attaches the adapter over that
 * same list. refreshSystemStatus later refills the shared list in place and updates the
 * highlighted group. setPanelVisible switches between the wide list and a narrow close strip by
 * changing the container weight and broadcasting the visibility.
 */
package app.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;

import broadcast.LocalBroadcast;
import app.diagnose.report.SystemStatusAdapter;

public class SystemStatusFragment extends BaseFragment {
    /**
     * Shared with the adapter: setStatusList clears and refills this same instance, so the adapter
     * sees new data after notifyDataSetChanged.
     */
    public ArrayList<BasicSystemStatusBean> statusList = new ArrayList<>();
    public SystemStatusAdapter statusAdapter ;
    public ExpandableListView systemList;
    /**
     * Group index to highlight; -1 or any index outside the list means no highlight.
     */
    public int selectedIndex;
    public View closeLayout;
    /**
     * When true, group clicks expand normally; when false, a group click only opens the panel.
     */
    public boolean listEnabled;
    public View contentContainer;
    public Point panelSize = new Point(0, 0);
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        this.statusAdapter = new SystemStatusAdapter(getActivity(), this.statusList);
        this.systemList.setAdapter(this.statusAdapter);
        this.systemList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (SystemStatusFragment.this.listEnabled) {
                    // Returning false lets ExpandableListView do its default expand or collapse;
                    // returning true consumes the click.
                    return false;
                }
                SystemStatusFragment.setPanelVisible(SystemStatusFragment.this, true);
                return true;
            }
        });
        // The highlight is applied only for an index from 0 to size-1; for example, index 3 with
        // three systems is ignored.
        if (!(this.selectedIndex == -1 || this.selectedIndex >= this.statusList.size() || this.selectedIndex < 0)) {
            this.statusAdapter.selectedGroup = this.selectedIndex;
            this.statusAdapter.notifyDataSetChanged();
        }
        this.closeLayout.setOnTouchListener(new CloseLayoutTouchListener(this));
        commandSender.setCurrentFragment(this);
        resetBottomRightMenu();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key, code 4, is handled; any other key returns false without reaching the
        // base class.
        if (keyCode != 4) {
            return false;
        }
        if (!this.active) {
            return super.onKeyDown(keyCode, event);
        }
        // While active, back sends index result -1 with an empty payload and consumes the key.
        commandSender.sendIndexResult(-1, new byte[0]);
        return true;
    }

    public static void setPanelVisible(SystemStatusFragment ref, boolean show) {
        // Other views learn the new visibility through the "left_system_status_view_visible" local
        // broadcast before the layout changes.
        Intent intent = new Intent("left_system_status_view_visible");
        intent.putExtra("visible", show);
        LocalBroadcast.getInstance(ref.getActivity()).sendBroadcast(intent);

        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) ref.contentContainer.getLayoutParams();

        // Shown: the container weight is 3.5 and the list is visible. Hidden: the weight is 0.25,
        // the list is gone and only the close strip is visible.
        if (show) {
            layout.weight = 3.5F;
            ref.closeLayout.setVisibility(View.GONE);
            ref.systemList.setVisibility(View.VISIBLE);
        } else {
            layout.weight = 0.25F;
            ref.closeLayout.setVisibility(View.VISIBLE);
            ref.systemList.setVisibility(View.GONE);
        }
    }

    /**
     * Each element is cast to BasicSystemStatusBean, so an element of any other type throws
     * ClassCastException while the list is only partly filled.
     */
    public final void setStatusList(ArrayList<BasicBean> dataList) {
        this.statusList.clear();
        Iterator<BasicBean> it = dataList.iterator();
        while (it.hasNext()) {
            this.statusList.add((BasicSystemStatusBean) it.next());
       }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.listEnabled = bundle.getBoolean("enable");
            this.selectedIndex = bundle.getInt("index");
            ArrayList<BasicBean> data = (ArrayList) bundle.getSerializable("data");
            if (data != null) {
                setStatusList(data);
            }
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the panel's container is found in the activity and starts
        // expanded at weight 3.5.
        View contentView = inflater.inflate(R.layout.layout_left_system_list, (ViewGroup) null);
        this.systemList = (ExpandableListView) contentView.findViewById(R.id.systemStateCodeList);
        this.contentContainer = getActivity().findViewById(R.id.layout_fragment_left_contanier);
        ((LinearLayout.LayoutParams) this.contentContainer.getLayoutParams()).weight = 3.5F;
        contentView.findViewById(R.id.left_view_system_icon_close).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                setPanelVisible(SystemStatusFragment.this, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.closeLayout = contentView.findViewById(R.id.left_view_close_layout);
        // The close strip starts hidden to match the expanded starting state.
        this.closeLayout.setVisibility(View.GONE);
        contentView.findViewById(R.id.left_view_system_icon_open).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                setPanelVisible(SystemStatusFragment.this, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return contentView;
    }

    @Override 
    public final void refreshSystemStatus(boolean enable, int index, ArrayList<BasicBean> dataList) {
        // A null list leaves everything unchanged. Otherwise the index and enable flag are
        // replaced even if the index is out of range; the adapter then gets -1 instead, for
        // example when index 5 arrives with three systems.
        if (dataList != null) {
            this.selectedIndex = index;
            this.listEnabled = enable;
            setStatusList(dataList);
            this.statusAdapter.statusList = this.statusList;
            this.statusAdapter.selectedGroup = index >= 0 && index < this.statusList.size() ? index : -1;
            this.statusAdapter.notifyDataSetChanged();
        }
    }
}
