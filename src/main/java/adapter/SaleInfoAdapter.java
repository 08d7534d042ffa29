package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import user.UserInfo;

/**
 * The after-sales form's salesperson spinner: one row per salesperson, showing the user name.
 */
public class SaleInfoAdapter extends BaseAdapter {

    private final List<UserInfo> saleInfoList;

    public SaleInfoAdapter(List<UserInfo> saleInfoList) {
        this.saleInfoList = saleInfoList;
    }

    @Override
    public int getCount() {
        return saleInfoList == null ? 0 : saleInfoList.size();
    }

    @Override
    public UserInfo getItem(int position) {
        return saleInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(getItem(position).getUser_name());
        return view;
    }
}
