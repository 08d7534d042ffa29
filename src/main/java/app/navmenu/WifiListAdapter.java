/*
 * Shows Wi-Fi networks in a RecyclerView as two sections, "my networks" then "other networks",
 * each preceded by a header row that is present even when its section is empty. The two setters
 * replace a section's contents and rebind everything. getItemCount, getItemViewType and
 * onBindViewHolder share one position layout: a header at 0, myNetworks at 1..size, a second
 * header at myNetworks.size()+1, then otherNetworks. Each bind attaches a FilterSettings listener
 * to the row and a WifiInfoClickListener to its info icon, which forwards the item to
 * onClickWifiInfo.
 */
package app.navmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.renvenix.x431pro.utils.FilterSettings;
import com.belvorix.adas.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import kotlin.Unit;

import app.device.WifiCredentials;

public final class WifiListAdapter extends RecyclerView.Adapter<ViewHolder> {
    public static final int STABLE;
    /**
     * Stored without a null check, unlike onClickWifiInfo.
     */
    public final Function1<WifiCredentials, Unit> onItemClick;
    public final Function1<WifiCredentials, Unit> onClickWifiInfo;
    /**
     * Raw lists owned by the adapter; the setters copy element references into them, so later
     * changes to a caller's list are not seen until a setter runs again.
     */
    public final ArrayList myNetworks;
    public final ArrayList otherNetworks;
    /**
     * View type ids 1 and 2; onCreateViewHolder treats every type other than headerViewType as a
     * network row.
     */
    public final int headerViewType;
    public final int itemViewType;

    /**
     * Needs a tv_name view in the header layout; the not-null check throws if the lookup returns
     * null.
     */
    public final class HeaderViewHolder extends ViewHolder {
        public final TextView title;

        public HeaderViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_name)");
            this.title = (TextView) findViewById;
        }
    }

    /**
     * Binds four views by id; the field named lockIcon holds iv_wifi_info and signalIcon holds
     * iv_wifi_signal, and onBindViewHolder uses them by these ids.
     */
    public final class WifiViewHolder extends ViewHolder {
        public final TextView name;
        public final ImageView lockIcon;
        public final ImageView checkBox;
        public final ImageView signalIcon;

        public WifiViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_name)");
            this.name = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.iv_wifi_info);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.iv_wifi_info)");
            this.lockIcon = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.iv_checkbox);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.iv_checkbox)");
            this.checkBox = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.iv_wifi_signal);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.iv_wifi_signal)");
            this.signalIcon = (ImageView) findViewById4;
        }
    }

    public WifiListAdapter(Function1<? super WifiCredentials, Unit> onItemClick, Function1<? super WifiCredentials, Unit> onClickWifiInfo) {
        Intrinsics.checkNotNullParameter(onClickWifiInfo, "onClickWifiInfo");
        this.onItemClick = (Function1<WifiCredentials, Unit>) onItemClick;
        this.onClickWifiInfo = (Function1<WifiCredentials, Unit>) onClickWifiInfo;
        this.myNetworks = new ArrayList();
        this.otherNetworks = new ArrayList();
        this.headerViewType = 1;
        this.itemViewType = 2;
    }

    /**
     * A full notifyDataSetChanged is used because the second header's position shifts with the
     * size of myNetworks.
     */
    public final void setMyNetworks(List<WifiCredentials> myNetworks) {
        this.myNetworks.clear();
        this.myNetworks.addAll(myNetworks);
        notifyDataSetChanged();
    }

    public final void setOtherNetworks(List<WifiCredentials> otherNetworks) {
        this.otherNetworks.clear();
        this.otherNetworks.addAll(otherNetworks);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // The +2 counts the two header rows, so two empty lists still give a count of 2: headers
        // at positions 0 and 1.
        return this.otherNetworks.size() + this.myNetworks.size() + 2;
    }

    // Position 0 and the position right after "my networks" are section headers
    @Override
    public final int getItemViewType(int position) {
        // With 3 of my networks, headers sit at 0 and 4.
        return (position == 0 || position == this.myNetworks.size() + 1) ? this.headerViewType : this.itemViewType;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Only two header positions exist, so any header that is not at position 0 gets the
            // other-network title.
            String string = headerViewHolder.title.getContext().getString(position == 0 ? R.string.adas_my_network : R.string.adas_other_network);
            headerViewHolder.title.setText(string);
        } else if (holder instanceof WifiViewHolder) {
            WifiViewHolder wifiViewHolder = (WifiViewHolder) holder;
            // Example with 3 of my networks and 2 others (7 rows): positions 1–3 map to myNetworks
            // 0–2; positions 5 and 6 map to otherNetworks 5−3−2=0 and 1. Position 4 is the header
            // and never reaches this branch.
            WifiCredentials item = position <= this.myNetworks.size() ? (WifiCredentials) this.myNetworks.get(position - 1) : (WifiCredentials) this.otherNetworks.get((position - this.myNetworks.size()) - 2);
            wifiViewHolder.name.setText(item.SSID);
            wifiViewHolder.name.setTextColor(ContextCompat.getColor(wifiViewHolder.itemView.getContext(), item.checked ? R.color.adas_red2 : R.color.adas_text_color_33));
            // 0 is VISIBLE and 4 is INVISIBLE, so the checkbox keeps its space when hidden; the
            // info icon below uses GONE (8) and takes no space.
            wifiViewHolder.checkBox.setVisibility(item.checked ? 0 : 4);
            wifiViewHolder.signalIcon.setImageResource(item.checked ? R.drawable.adas_icon_wifi_lock_red : R.drawable.adas_icon_wifi_lock_black);
            // The signal strength is passed as the drawable's level on top of the red or black
            // image chosen by the checked state.
            wifiViewHolder.signalIcon.setImageLevel(item.wifiSignal);
            wifiViewHolder.lockIcon.setVisibility(item.checked ? 0 : 8);
            // Listeners are rebuilt on every bind because holders are recycled, and a listener
            // from an earlier bind would still carry the previous item.
            wifiViewHolder.itemView.setOnClickListener(new FilterSettings(item, this, 1));
            wifiViewHolder.lockIcon.setOnClickListener(new WifiInfoClickListener(this, item));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (viewType == this.headerViewType) {
            LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
            View inflate = from.inflate(R.layout.adas_item_device_wifi_title, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf\u2026, false\n                )");
            return new HeaderViewHolder(inflate);
        } else {
            LayoutInflater from2 = LayoutInflater.from(viewGroup.getContext());
            View inflate2 = from2.inflate(R.layout.adas_item_device_wifi, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate2, "from(parent.context).inf\u2026, false\n                )");
            return new WifiViewHolder(inflate2);
        }
    }

    static {
        STABLE = 0;
    }
}
