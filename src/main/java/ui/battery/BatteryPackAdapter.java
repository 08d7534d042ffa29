package ui.battery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

import app.diagnose.AppSettings;

/**
 * The battery page's pack list: a row an item of the pack with its value in the unit setting's unit.
 */
public final class BatteryPackAdapter extends BaseAdapter {
    public ArrayList<FunctionBatteryInfoBean> items;
    public final LayoutInflater inflater;
    public final AppSettings settings;

    public BatteryPackAdapter(Context context, ArrayList<FunctionBatteryInfoBean> items, AppSettings settings) {
        this.items = items;
        this.settings = settings;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.battery_title_item, parent, false);
        }
        FunctionBatteryInfoBean bean = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title_item_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_title_item_info)).setText(bean.getValueAndUnit(settings.imperialUnit));
        return convertView;
    }
}
