package countrylist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.Locale;

import net.renvotor.ApiResponse;
import common.EventBus;

/**
 * Rows of the country and region list: each country by its display name, the one of selectedCode
 * marked. A tap hands the chosen Locale on as event 10066329 and closes the picker.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryHolder> {

    public final Context context;
    /** The Locales shown, as the list's filter leaves them. */
    public ArrayList countries = new ArrayList();
    public String selectedCode;

    public CountryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CountryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryHolder((TextView) LayoutInflater.from(context).inflate(R.layout.country_display_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CountryHolder holder, int position) {
        final Locale locale = (Locale) countries.get(position);
        holder.name.setText(locale.getDisplayCountry());
        boolean selected = locale.getCountry().equalsIgnoreCase(selectedCode);
        holder.name.setActivated(selected);
        holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? R.drawable.adas_ic_checked : 0, 0);
        holder.name.setOnClickListener(v -> {
            selectedCode = locale.getCountry();
            EventBus.of(ApiResponse.class).post(10066329, locale);
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return countries == null ? 0 : countries.size();
    }

    public static class CountryHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public CountryHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
