/*
 * Feeds the Bluetooth device list into a ListView, one row per entry of the list it was given.
 * getView reuses recycled rows through a ViewHolder kept in the row tag and fills in the name,
 * address, status and paired text. It then colours the row in three passes: by paired or connected
 * state, then by tpmsMode, then by showConnectPrompt. Later passes override earlier ones, so the
 * connect prompt wins over everything.
 */
package bluetooth;

import android.content.Context;
import android.graphics.Color;
import android.os.TokenNameMapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import bt.BluetoothDeviceInfo;
import prefs.PreferenceStore;

import java.util.ArrayList;

public final class DeviceListAdapter extends BaseAdapter {
    /**
     * Holds whichever row getView handled last; it only means something inside a getView call.
     */
    public ViewHolder holder = null;
    /**
     * Shared with the owner, which adds entries and then calls notifyDataSetChanged; counts and
     * items are read straight from it.
     */
    public ArrayList<BluetoothDeviceInfo> devices;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Read once when the adapter is constructed, so a later style change affects only adapters
     * created afterwards.
     */
    public boolean useTheme = GDApplication.useNewStyle;
    public boolean tpmsMode = false;
    public boolean showConnectPrompt = false;

    public DeviceListAdapter(ArrayList<BluetoothDeviceInfo> devices, Context context) {
        this.devices = devices;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.devices.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.devices.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and themed; a recycled row keeps the colours it was given
        // when it was built and last drawn.
        if (convertView == null) {
            this.holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_bluetooth, null);

            this.holder.statusImage = (ImageView) convertView.findViewById(R.id.bluetootn_status_img);
            this.holder.nameView = (TextView) convertView.findViewById(R.id.bluetooth_name);
            this.holder.addressView = (TextView) convertView.findViewById(R.id.bluetooth_address);
            this.holder.pairView = (TextView) convertView.findViewById(R.id.bluetooth_pair_status);
            this.holder.connView = (TextView) convertView.findViewById(R.id.bluetooth_conn_status);
            // The dark style also sets the name colour and uses a different address colour; the
            // pair and status texts get the white resource in both styles.
            if (this.useTheme) {
                if (GDApplication.useDarkStyle) {
                    TokenNameMapper.setTextColorRes(this.context, com.calleza.cybersdk.R.color.white, this.holder.nameView);
                    this.holder.addressView.setTextColor(this.context.getResources().getColor(R.color.color_c2c2c2));
                    TokenNameMapper.setTextColorRes(this.context, com.calleza.cybersdk.R.color.white, this.holder.pairView);
                    TokenNameMapper.setTextColorRes(this.context, com.calleza.cybersdk.R.color.white, this.holder.connView);
                } else {
                    this.holder.addressView.setTextColor(this.context.getResources().getColor(R.color.color_999999));
                    TokenNameMapper.setTextColorRes(this.context, com.calleza.cybersdk.R.color.white, this.holder.pairView);
                    TokenNameMapper.setTextColorRes(this.context, com.calleza.cybersdk.R.color.white, this.holder.connView);
                }
            }
            // Captured after theming, so tpmsMode can put this themed status colour back on the
            // connected row after a recycled row was painted red.
            this.holder.connColors = this.holder.connView.getTextColors();
            convertView.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) convertView.getTag();
        }
        this.holder.nameView.setText(this.devices.get(position).name);
        this.holder.addressView.setText(this.devices.get(position).address);
        this.holder.connView.setText(this.devices.get(position).status);
        // A paired entry shows the paired label, any other the unpaired one.
        this.holder.pairView.setText(this.devices.get(position).paired
                ? com.renvenix.location.R.string.tv_paired : com.renvenix.location.R.string.tv_unpair);

        // 配对｜连接状态
        if (!this.devices.get(position).paired && !this.devices.get(position).connected) {
            this.holder.nameView.setTextColor(
                    convertView.getContext().getResources().getColor(R.color.basedialog_main_text_color));
            this.holder.statusImage.setImageResource(R.drawable.icon_bluetooth_disable);
        } else {
            this.holder.nameView.setTextColor(Color.RED);
            this.holder.statusImage.setImageResource(R.drawable.icon_bluetooth_blue);
        }
        // Only the row whose name matches the stored SyteVexSerialNo (ignoring case) shows
        // connected in blue. With no stored serial, every row shows the red connect prompt.
        if (this.tpmsMode) {
            String name = PreferenceStore.getInstance(this.context).getString("SyteVexSerialNo");
            // The row's name must be non-null here, since equalsIgnoreCase is called on it.
            if (!TextUtils.isEmpty(name) && this.devices.get(position).name.equalsIgnoreCase(name)) {
                this.holder.connView.setText(com.renvenix.location.R.string.bluetooth_connected);
                this.holder.connView.setTextColor(this.holder.connColors);
                this.holder.nameView
                        .setTextColor(convertView.getContext().getResources().getColor(R.color.text_blue));
                this.holder.statusImage.setImageResource(R.drawable.icon_bluetooth_blue);
            } else {
                this.holder.connView.setText(R.string.bluetooth_click_connect);
                this.holder.connView.setTextColor(Color.RED);
                this.holder.nameView.setTextColor(
                        Color.RED);
            }
        }
        // Checked last, so it also replaces the tpmsMode connected styling and every row shows the
        // red click-to-connect prompt.
        if (this.showConnectPrompt) {
            this.holder.connView.setText(R.string.bluetooth_click_connect);
            this.holder.connView.setTextColor(Color.RED);
            this.holder.nameView.setTextColor(
                    Color.RED);
        }
        return convertView;
    }

    /**
     * Views of one row, looked up once at inflation and stored as the row's tag.
     */
    public final class ViewHolder {
        public TextView addressView;
        public TextView nameView;
        public TextView pairView;
        public ImageView statusImage;
        public TextView connView;
        public android.content.res.ColorStateList connColors;
    }

}
