package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.newsmodel.ProductNews;

/**
 * The product news page's grid: a cell a document, showing its name.
 */
public final class ProductNewsAdapter extends BaseAdapter {
    public final ArrayList<ProductNews> newsList;
    public final LayoutInflater inflater;

    public ProductNewsAdapter(Context context, ArrayList<ProductNews> newsList) {
        this.newsList = newsList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(newsList.get(position).getName());
        return convertView;
    }
}
