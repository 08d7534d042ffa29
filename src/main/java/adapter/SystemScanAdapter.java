package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

/** The ADAS page's list of systems in a scan: each name and, with showStatus, its scan state. */
public class SystemScanAdapter extends BaseAdapter {
    public final Context context;
    public ArrayList<BasicSystemStatusBean> dataList;
    public int scanStatus;
    public boolean showStatus = true;
    /** Row of the system being scanned now, for the page to scroll to. */
    public int currentPosition;

    public SystemScanAdapter(Context context, ArrayList<BasicSystemStatusBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /** Scanning, normal, abnormal with its fault count, or nothing before the scan reaches it. */
    public static String stateText(Context context, BasicSystemStatusBean bean) {
        if (!(bean instanceof BasicSysListTopSystemInfoBean)) {
            return "";
        }
        BasicSysListTopSystemInfoBean system = (BasicSysListTopSystemInfoBean) bean;
        if (system.isScanning()) {
            return context.getString(R.string.diagnose_car_scanning);
        }
        switch (system.getScanStatus()) {
            case BasicSysListTopSystemInfoBean.STATUS_FINISH_NORMAL:
                return context.getString(R.string.adas_state_normal);
            case BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL:
                int count = bean.getSystemFaultCodeBean() == null ? 0 : bean.getSystemFaultCodeBean().size();
                return context.getString(R.string.adas_state_abnormal) + " ( "
                        + context.getString(R.string.Historical_records_DTC_Num_txt) + " " + count + " )";
            case BasicSysListTopSystemInfoBean.STATUS_NOT_SCAN:
                return "";
            default:
                return context.getString(R.string.scan_completed);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                BasicSystemStatusBean bean = dataList.get(i);
                if (bean instanceof BasicSysListTopSystemInfoBean && ((BasicSysListTopSystemInfoBean) bean).isScanning()) {
                    currentPosition = i;
                    break;
                }
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_system_name, parent, false);
        }
        BasicSystemStatusBean bean = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_system_name)).setText(bean.getSystemName());
        TextView state = convertView.findViewById(R.id.tv_system_state);
        state.setVisibility(showStatus ? View.VISIBLE : View.GONE);
        state.setText(stateText(context, bean));
        return convertView;
    }
}
