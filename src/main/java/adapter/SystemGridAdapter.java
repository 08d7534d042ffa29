package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

/** The ADAS page's grid of systems with their scan state; a tap reports the system. */
public class SystemGridAdapter extends BaseAdapter {
    public interface OnItemSelectListener {
        void onItemSelect(BasicSysListTopSystemInfoBean bean);
    }

    public final Context context;
    public ArrayList<BasicSysListTopSystemInfoBean> dataList;
    public OnItemSelectListener onItemSelectListener;

    public SystemGridAdapter(Context context, ArrayList<BasicSysListTopSystemInfoBean> dataList) {
        this.context = context;
        this.dataList = dataList;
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
        final BasicSysListTopSystemInfoBean bean = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_system_name)).setText(bean.getSystemName());
        ((TextView) convertView.findViewById(R.id.tv_system_state)).setText(SystemScanAdapter.stateText(context, bean));
        convertView.setOnClickListener(view -> {
            if (onItemSelectListener != null) {
                onItemSelectListener.onItemSelect(bean);
            }
        });
        return convertView;
    }
}
