package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import model.CountryCode;

/** Lists countries with their calling codes for a spinner. */
public class CountryCodeAdapter extends BaseAdapter {

    private final Context context;
    private final List<CountryCode> countries;

    public CountryCodeAdapter(Context context, List<CountryCode> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries == null ? 0 : countries.size();
    }

    @Override
    public CountryCode getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false));
        CountryCode country = getItem(position);
        view.setText(country.getName() + " (" + country.getCode() + ")");
        return view;
    }
}
