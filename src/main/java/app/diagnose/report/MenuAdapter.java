/*
 * Lists diagnostic menu entries, one view per BasicMenuBean, and shows each title, translated when
 * titleMap has a non-empty entry for it. Entries whose help flag is "1" get a help button whose
 * click sends a help request through commandSender, built from the row position and menuIndex and
 * shaped by protocolVersion. The constructor sets only the list, context and layout choice;
 * commandSender, protocolVersion, menuIndex and titleMap are public fields that the owner sets
 * directly.
 */
package app.diagnose.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import command.CommandSender;

/**
 * 菜单列表适配器
 *
 */
public final class MenuAdapter extends BaseAdapter {
    public ArrayList<BasicMenuBean> menuItems;

    public LayoutInflater inflater;
    public Context context;
    public String protocolVersion;
    public CommandSender commandSender;
    public int menuIndex;
    public SerializableMap titleMap;
    /**
     * The alternate layout is used only when the application flag is on and car-icon backgrounds
     * are off; the choice is fixed at construction.
     */
    public boolean useMmLayout = false;
    /**
     * Points to the holder of the row most recently built; each help click uses the position
     * captured by its own listener, not this field.
     */
    public MenuViewHolder holder = null;


    public MenuAdapter(ArrayList<BasicMenuBean> menuItems, Context context) {
        super();
        this.menuItems = menuItems;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        useMmLayout = GDApplication.altMenuLayout && !NetworkUtils.useCarIconBg();
    }


    @Override
    public final int getCount() {

        // The list is read directly on each call, so it must not be null.
        return menuItems.size();
    }

    @Override
    public final Object getItem(int position) {

        return menuItems.get(position);
    }

    @Override
    public final long getItemId(int position) {

        return position;
    }


    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // New rows inflate the layout and set their background once; recycled rows reuse the
        // tagged holder, so the background choice is not made again.
        if (convertView == null) {
            holder = new MenuViewHolder();

            int layoutId = useMmLayout ? R.layout.item_gridlist_menu_mm5 : R.layout.item_gridlist_menu;
            convertView = this.inflater.inflate(layoutId, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.helpButton = (ImageView) convertView.findViewById(R.id.helpbt);
            // The first match wins: car-icon background, then the gradient with white title text,
            // then the throttle background.
            if(NetworkUtils.useCarIconBg()){
                convertView.findViewById(R.id.caricon).setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.car_icon_bg));
            }else if(GDApplication.gradientMenuBg){
                convertView.findViewById(R.id.caricon).setBackgroundResource(R.drawable.gradient_bg_autool);
                android.os.TokenNameMapper.setTextColorRes(context, R.color.white, (TextView) convertView.findViewById(R.id.title));
            }else if (AppUtils.useThrottleMenuBg()) {
                convertView.findViewById(R.id.caricon).setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.throttle_caricon_bg_new_one));
            }
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        if(AppUtils.isWhiteTitleTheme(context) || AppUtils.isWhiteTextTheme(context)) {
            android.os.TokenNameMapper.setTextColorRes(context, R.color.white, holder.titleView);
        }

        // Only the exact string "1" shows the button; any other value hides it, so a recycled row
        // does not keep an earlier row's button.
        if ("1".equals(menuItems.get(position).getHasHelp())) {
            holder.helpButton.setVisibility(View.VISIBLE);
            holder.helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The payload is "1", then the encoded position, then the encoded menuIndex;
                    // protocolVersion picks the command code, and each send passes 3.
                    String data = android.os.StringBuilderHelper.newBuilder("1").append(ByteHexHelper.intToTwoHexString(position)).append(ByteHexHelper.intToTwoHexString(menuIndex)).toString();
                    // protocolVersion must be set before a click, because a switch on a null
                    // String throws; an unknown version sends nothing but still records the click.
                    switch (protocolVersion) {
                        case "330":
                            commandSender.sendCommand("78", data, 3);
                            break;
                        case "340":
                            commandSender.sendCommand("77", data, 3);
                            break;
                        case "350":
                            // Version 350 uses "01" as the prefix and appends an encoded 0 after
                            // menuIndex.
                            data = android.os.StringBuilderHelper.newBuilder("01")
                                    .append(ByteHexHelper.intToTwoHexString(position))
                                    .append(ByteHexHelper.intToTwoHexString(menuIndex))
                                    .append(ByteHexHelper.intToTwoHexString(0))
                                    .toString();
                            commandSender.sendCommand("85", data, 3);
                            break;
                        default:
                            break;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            if (holder.helpButton != null) {
                holder.helpButton.setVisibility(View.GONE);
            }
        }

        String value = menuItems.get(position).getTitle();
        // A non-empty translation replaces the raw title; a missing or empty one falls back to the
        // title itself.
        if (titleMap != null && titleMap.getMap() != null) {
            String trans = titleMap.getMap().get(value);
            if (!TextUtils.isEmpty(trans)) {
                holder.titleView.setText(trans);
                return convertView;
            }
        }
        holder.titleView.setText(value);
        return convertView;
    }

    public final class MenuViewHolder {
        public TextView titleView;
        public ImageView helpButton;
    }


}
