package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import model.CardItem;

/** Rows of the Renault connection cards (number and uses left) or of their use history (VIN), each with its time. */
public class CardListAdapter extends BaseAdapter {
    public final Context context;
    public ArrayList<CardItem> dataList;
    public final boolean pointCards;

    public CardListAdapter(Context context, ArrayList<CardItem> dataList, boolean pointCards) {
        this.context = context;
        this.dataList = dataList;
        this.pointCards = pointCards;
    }

    /** Adds the next page below the rows already shown. */
    public void appendData(ArrayList<CardItem> page) {
        dataList.addAll(page);
        notifyDataSetChanged();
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
        CardItem item = dataList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(pointCards
                ? item.getCardNo() + "  (" + item.getRemainTimes() + ")" : item.getVin());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getCreateTime());
        return convertView;
    }
}
