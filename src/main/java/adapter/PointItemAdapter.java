package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import model.PointItem;
import wallet.WalletBackupFragment;

/** Rows of the wallet backup instructions: each step's text (and detail line, when it has one) under its picture. */
public class PointItemAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<PointItem> dataList;
    public WalletBackupFragment fragment;

    public PointItemAdapter(Context context, ArrayList<PointItem> dataList) {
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
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PointItem item = dataList.get(position);
        TextView contentView = (TextView) convertView.findViewById(android.R.id.text1);
        contentView.setText(item.getContent());
        contentView.setCompoundDrawablesWithIntrinsicBounds(0, item.getImageRes(), 0, 0);
        TextView detailView = (TextView) convertView.findViewById(android.R.id.text2);
        detailView.setText(item.getDetail());
        detailView.setVisibility(TextUtils.isEmpty(item.getDetail()) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
