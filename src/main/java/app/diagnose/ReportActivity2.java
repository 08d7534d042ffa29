package app.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.diagnose.report.SystemStatusCodeListAdapter;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.widget.MyViewPager;

import java.util.ArrayList;

/**
 * Stands in for the fault report page of a scan: the systems it is handed ("systemList") on two
 * tabs, with faults and without; a picked fault code opens the fault code tools or a web search.
 * Its content is what the first-commit SystemStatusCodeListAdapter and FaultNormalRadioListener show;
 * no first-commit file opens it.
 */
public class ReportActivity2 extends SysListTopFragment {
    public interface PageSwitcher {
        void showPage(int page);
    }

    public final int[] selectedFaultPosition = {-1, -1};
    public final ArrayList<Integer> selectedSystems = new ArrayList<>();
    /** The live diagnosis this report belongs to; empty for a saved report, whose systems cannot be entered. */
    public String stateHolder = "";
    /** The systems with fault codes: the first tab, whose rows the group positions index. */
    public final ArrayList<BasicSysListTopSystemInfoBean> faultSystems = new ArrayList<>();
    public boolean searchEnabled;
    public MyViewPager viewPager;
    public final PageSwitcher pageSwitcher = page -> viewPager.setCurrentItem(page);

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().getSerializable("systemList") instanceof ArrayList) {
            systemInfoList = (ArrayList<BasicSysListTopSystemInfoBean>) getArguments().getSerializable("systemList");
        }
        stateHolder = commandSender == null ? "" : commandSender.getDiagnoseInfo().getCarSoftName();
        final ArrayList<BasicSysListTopSystemInfoBean> normal = new ArrayList<>();
        faultSystems.clear();
        for (BasicSysListTopSystemInfoBean info : systemInfoList) {
            (info.getSystemFaultCodeBean() != null && !info.getSystemFaultCodeBean().isEmpty() ? faultSystems : normal).add(info);
        }
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        RadioGroup tabs = new RadioGroup(mContext);
        tabs.setOrientation(RadioGroup.HORIZONTAL);
        tabs.addView(tab(R.id.rb_fault, getString(R.string.fault_code)));
        tabs.addView(tab(R.id.rb_normal, getString(R.string.system_code_compare_no_fault_code)));
        tabs.check(R.id.rb_fault);
        tabs.setOnCheckedChangeListener(new FaultNormalRadioListener(this));
        root.addView(tabs);
        viewPager = new MyViewPager(mContext);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup parent, int position) {
                ExpandableListView list = new ExpandableListView(mContext);
                SystemStatusCodeListAdapter adapter = new SystemStatusCodeListAdapter(mContext, position == 0 ? faultSystems : normal, 1, (BaseActivity) getActivity());
                adapter.diagnoseFragment = ReportActivity2.this;
                list.setAdapter(adapter);
                parent.addView(list);
                return list;
            }

            @Override
            public void destroyItem(ViewGroup parent, int position, Object object) {
                parent.removeView((View) object);
            }
        });
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private RadioButton tab(int id, String text) {
        RadioButton button = new RadioButton(mContext);
        button.setId(id);
        button.setText(text);
        return button;
    }

    public void updateSearchState(boolean enabled) {
        searchEnabled = enabled;
    }

    /** Enters the system with this number in the live diagnosis. */
    public void selectGroup(int currentNum) {
        for (BasicSysListTopSystemInfoBean info : systemInfoList) {
            if (info.getCurrentNum() == currentNum) {
                sendSelectSystem(info.getSystemID());
                return;
            }
        }
    }

    public void performChildAction(int group, int child, int action) {
        performFaultAction(faultSystems.get(group).getSystemID(), child, action, true);
    }

    /** Bottom button 2 searches the picked fault code on the web. */
    @Override
    public void rightBottomClickEvent(int index, View view) {
        if (index == 2 && searchEnabled && selectedFaultPosition[0] >= 0) {
            openFaultSearch(faultSystems.get(selectedFaultPosition[0]).getSystemID(), selectedFaultPosition[1]);
        } else {
            super.rightBottomClickEvent(index, view);
        }
    }
}
