package adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import checkinfo.CarCheckInfo;

/** Lists the stored vehicle check records: check time, car name and VIN. */
public class CheckHistoryAdapter extends BaseAdapter {

    public final Context context;
    public List<CarCheckInfo> dataList;

    public CheckHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public CarCheckInfo getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        CarCheckInfo info = getItem(position);
        Long time = info.getCheckTime();
        ((TextView) view.findViewById(android.R.id.text1)).setText(
                (time == null ? "" : DateFormat.format("yyyy-MM-dd HH:mm", time) + "  ")
                        + (info.getCarName() == null ? "" : info.getCarName()));
        ((TextView) view.findViewById(android.R.id.text2)).setText(info.getCarVin() == null ? "" : info.getCarVin());
        return view;
    }
}
