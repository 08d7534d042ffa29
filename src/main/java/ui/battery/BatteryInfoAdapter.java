/*
 * BaseAdapter that renders battery info beans as rows of name, value and icon, colored by each
 * bean's rang_sta and marked for max and min beans. The constructor resolves the inflater and the
 * four colors once. getView inflates battery_vol_temp_item only when no recycled view is offered
 * and caches the child views in a ViewHolder tag. setItems swaps the list and calls
 * notifyDataSetChanged so the list redraws.
 */
package ui.battery;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.battery.view.BatteryInfoView;
import app.diagnose.AppSettings;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;

public final class BatteryInfoAdapter extends BaseAdapter {

    /**
     * This field is public and replaced by setItems. getCount and getView index it directly, so a
     * null list throws on the next redraw.
     */
    public ArrayList<FunctionBatteryInfoBean> items;
    public final LayoutInflater inflater;
    public final int orangeColor;
    public final int whiteColor;
    public final int blackColor;
    public final int themeTextColor;
    public final AppSettings settings;

    public BatteryInfoAdapter(Context context,
                              ArrayList<FunctionBatteryInfoBean> items,
                              AppSettings settings) {
        super();
        this.items = items;
        this.settings = settings;
        this.inflater = LayoutInflater.from(context);
        this.orangeColor = context.getResources().getColor(R.color.orange_503);
        this.whiteColor = context.getResources().getColor(com.calleza.cybersdk.R.color.white);
        this.blackColor = context.getResources().getColor(com.calleza.cybersdk.R.color.black);
        // This color comes from a theme attribute, so the normal name color follows the current
        // theme; the other three colors are fixed resources.
        this.themeTextColor = AppUtils.getThemeColor(context, R.attr.theme_TextColor);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null instead of throwing, but a negative position still
        // reaches items.get and throws.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setItems(ArrayList<FunctionBatteryInfoBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.battery_vol_temp_item, null);
            viewHolder.nameView = convertView.findViewById(R.id.tv_battery_name);
            viewHolder.valueView = convertView.findViewById(R.id.tv_battery_value);
            viewHolder.iconView = convertView.findViewById(R.id.image_battery_icon);

            // Scaling is applied only when a row is inflated, so a recycled view keeps the text
            // size it was created with.
            if (settings.isTextScaled()) {
                viewHolder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, BatteryInfoView.titleTextSizeSmall);
                viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, BatteryInfoView.titleTextSizeSmall);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FunctionBatteryInfoBean bean = items.get(position);
        viewHolder.nameView.setText(bean.getName());
        viewHolder.valueView.setText(bean.getValueAndUnit(settings.imperialUnit));
        // A rang_sta of 0 picks battery_write_bg, the theme name color and black value text. Any
        // other value picks battery_yellow_bg, orange and white.
        viewHolder.iconView.setImageResource(bean.getRang_sta() == 0 ? R.drawable.battery_write_bg : R.drawable.battery_yellow_bg);
        viewHolder.nameView.setTextColor(bean.getRang_sta() == 0 ? themeTextColor : orangeColor);
        viewHolder.valueView.setTextColor(bean.getRang_sta() == 0 ? blackColor : whiteColor);

        // The max and min checks override only the icon and value color, so the name color still
        // follows rang_sta. Max is checked first, so a bean flagged as both shows as max.
        if (bean.isMAXBean()) {
            viewHolder.iconView.setImageResource(R.drawable.battery_red2_bg);
            viewHolder.valueView.setTextColor(whiteColor);
        } else if (bean.isMinBean()) {
            viewHolder.iconView.setImageResource(R.drawable.battery_blue_bg);
            viewHolder.valueView.setTextColor(whiteColor);
        }
        return convertView;
    }

    public static final class ViewHolder {
        public TextView nameView;
        public TextView valueView;
        public ImageView iconView;
    }
}
