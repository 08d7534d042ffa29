/*
 * A list adapter that shows ChannelInfo rows, each a channel number and a band text, in two
 * columns. createViewHolder inflates the row layout into a ChannelViewHolder that caches both
 * TextViews, and bindViewHolder casts the item at the index to ChannelInfo and fills them.
 */
package app.wifi.config;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.util.List;

import adapter.BaseListAdapter;

public final class WifiChannelAdapter extends BaseListAdapter
{

    public WifiChannelAdapter(Context context, List<ChannelInfo> infos) {
        super(context, infos);
    }

    @Override
    public final ViewHolder createViewHolder(ViewGroup parent) {
        View view = inflate(R.layout.item_wifi_channel_list, parent);
        ViewHolder viewHolder = new ChannelViewHolder(view);
        return viewHolder;
    }

    @Override
    public final void bindViewHolder(ViewHolder viewHolder, int index) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) viewHolder;
        // The cast requires the list given to the constructor to hold only ChannelInfo items.
        ChannelInfo channelInfo = (ChannelInfo) getItem(index);

        // Formatted as a decimal in the default locale; channel 6 shows as "6".
        channelViewHolder.channelView.setText(String.format("%d", channelInfo.channel));
        channelViewHolder.bandView.setText(channelInfo.band);
    }

    public final class ChannelViewHolder extends ViewHolder
    {
        public TextView channelView;
        public TextView bandView;

        public ChannelViewHolder(View itemView) {
            super(itemView);

            channelView = (TextView) itemView.findViewById(R.id.tv_wifi_channel_list_channel_col);
            bandView = (TextView) itemView.findViewById(R.id.tv_wifi_channel_list_band_col);
        }
    }

    /**
     * 频道信息
     * 用于显示
     */
    public final static class ChannelInfo
    {
        /**
         * Plain holder: the channel is shown as a decimal and the band text as given.
         */
        public int channel;
        public String band;

        public ChannelInfo(int channel, String band) {
            this.channel = channel;
            this.band = band;
        }
    }
}
