/*
 * Shows a data stream result as a flat RecyclerView list in which each text entry becomes a header
 * row followed by one row per data stream bean it holds. The constructor builds this flat list
 * once, tagging rows with view type 1 for text and 0 for beans. getItemViewType reads that tag,
 * onCreateViewHolder inflates the matching layout, and the view holder looks up only the views its
 * layout has. Binding fills header rows with the mark and message, and bean rows with name, unit,
 * value and a completed or check status.
 */
package diag.datastream;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.Iterator;

import adas.TxtListBean;
import json.JsonUtils2;

public final class DataStreamAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList items;
    public DataStreamAdapter(Context context, TxtListBean dataStream) {
        this.context = context;
        // A null source, a null list or an empty list leaves items null, which getItemCount
        // reports as zero rows.
        if (dataStream != null && dataStream.getArrTxtList() != null && !dataStream.getArrTxtList().isEmpty()) {
            items = new ArrayList();
            Iterator<TxtListBean.TxtItem> iterator = dataStream.getArrTxtList().iterator();
            while (iterator.hasNext()) {
                DataStreamAdapter.DataStreamItem item = new DataStreamAdapter.DataStreamItem();
                item.viewType = 1;
                item.textItem = iterator.next();
                items.add(item);
                // Beans are appended right after their header, so order is kept: text entry A with
                // three beans and entry B with none give five rows, namely A, its three beans,
                // then B.
                if (item.textItem.getArrDs() != null && !item.textItem.getArrDs().isEmpty()) {
                    Iterator<BasicDataStreamBean> inner = item.textItem.getArrDs().iterator();
                    while (inner.hasNext()) {
                        DataStreamAdapter.DataStreamItem di = new DataStreamAdapter.DataStreamItem();
                        di.viewType = 0;
                        di.bean = inner.next();
                        items.add(di);
                    }
                }
            }
        }
    }
    @Override
    public final int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }
    @Override
    public final int getItemViewType(int pos) {
        return ((DataStreamAdapter.DataStreamItem) items.get(pos)).viewType;
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_gdtx_data_stream_bean, parent, false);
                holder = new DataStreamAdapter.DataStreamViewHolder(view, viewType);
                break;
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_gdtx_data_stream_txt, parent, false);
                holder = new DataStreamAdapter.DataStreamViewHolder(view, viewType);
                break;
            }
            // The constructor produces only types 0 and 1, so other types do not occur for items
            // built here.
            default: {
                holder = null;
                break;
            }
        }
        return holder;
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int pos) {
        DataStreamViewHolder holder = (DataStreamViewHolder) rawHolder;
        DataStreamItem item = (DataStreamItem) items.get(pos);
        // The type is read again from the row so the branch matches the layout the holder was
        // inflated with.
        int viewType = getItemViewType(pos);
        if (viewType == 1) {
            TxtListBean.TxtItem txt = item.textItem;
            holder.markView.setText(txt.getMsg_mark());
            holder.msgView.setText(txt.getMsg_txt());
        } else if (viewType == 0) {
            BasicDataStreamBean bean = item.bean;
            holder.nameView.setText(bean.getTitle());
            holder.unitView.setText(bean.getUnit());
            // An empty value clears the value view's text.
            if (!JsonUtils2.isEmpty(bean.getValue())) {
                holder.valueView.setText(bean.getValue());
            } else {
                holder.valueView.setText("");
            }
            // Boolean.parseBoolean yields true only for the text true in any letter case, so null
            // or any other status string shows the orange check state.
            if (Boolean.parseBoolean(bean.getValuestatus())) {
                holder.statusIcon.setImageResource(R.drawable.feedback_processed);
                holder.statusView.setText(R.string.already_completed);
                holder.statusView.setTextColor(context.getResources().getColor(R.color.text_blue));
            } else {
                holder.statusIcon.setImageResource(R.drawable.share_fail);
                holder.statusView.setText(R.string.data_stream_check);
                holder.statusView.setTextColor(context.getResources().getColor(R.color.matco_main_color_orange));
            }
        }
    }
    /**
     * One flattened row: textItem is set for type 1 and bean for type 0.
     */
    public final class DataStreamItem {
        public BasicDataStreamBean bean;
        public TxtListBean.TxtItem textItem;
        public int viewType;
    }
    public final class DataStreamViewHolder extends RecyclerView.ViewHolder {
        public TextView markView;
        public TextView msgView;
        public TextView nameView;
        public ImageView statusIcon;
        public TextView statusView;
        public TextView unitView;
        public TextView valueView;
        /**
         * Views of the other type stay null, so a holder must only be bound to rows of the type it
         * was created with, which RecyclerView ensures by matching view types.
         */
        public DataStreamViewHolder(View view, int viewType) {
            super(view);
            if (viewType == 1) {
                markView = view.findViewById(R.id.tv_mark);
                msgView = view.findViewById(R.id.tv_msg_txt);
            } else if (viewType == 0) {
                nameView = view.findViewById(R.id.tv_ds_name);
                valueView = view.findViewById(R.id.tv_ds_value);
                unitView = view.findViewById(R.id.tv_ds_unit);
                statusView = view.findViewById(R.id.tv_ds_status);
                statusIcon = view.findViewById(R.id.iv_ds_status);
            }
        }
    }
}
