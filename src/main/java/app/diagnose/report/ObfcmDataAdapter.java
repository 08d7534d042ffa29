/*
 * Lists data-stream readings from a DataStreamResult in a RecyclerView: a title row at position 0
 * followed by one name/value row per DataStreamItem. Position i greater than 0 shows
 * dataList.get(i - 1). A null result gives no rows at all, while an empty data list gives the
 * title row alone.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

import model.DataStreamItem;
import model.DataStreamResult;

import java.util.List;

/**
 * 数据流诊断结果
 */
public final class ObfcmDataAdapter extends ReportBaseAdapter {
    public Context context;
    /**
     * Stays null when the constructor receives a null result.
     */
    public List<DataStreamItem> dataList;


    public ObfcmDataAdapter(Context context, DataStreamResult dataStreamResult) {
        this.context = context;
        if (dataStreamResult != null) {
            dataList = dataStreamResult.getData();
        }
    }

    public int getItemCount() {
        // Example: three items give four rows, and position 2 shows dataList.get(1).
        return dataList == null ? 0 : 1 + dataList.size();
    }

    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;

    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        switch (getItemViewType(i)) {
            case 0:
            // The title row needs no binding, since its text is set in the holder's constructor.
            default:
                break;
            case 1:
                DataStreamItem dataStreamItem = dataList.get(i - 1);
                // The cast holds because onCreateViewHolder builds an ObfcmNodeViewHolder for
                // every type-1 row.
                ObfcmNodeViewHolder obfcmNodeViewHolder = (ObfcmNodeViewHolder) viewHolder;
                obfcmNodeViewHolder.nameView.setText(dataStreamItem.getDsname());
                obfcmNodeViewHolder.valueView.setText(dataStreamItem.getValue());
                break;
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 0:
                return new ObfcmTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_obfcm_data_title, viewGroup, false));
            case 1:
                return new ObfcmNodeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_obfcm_data_node, viewGroup, false));
            default:
                return null;
        }

    }

    public final class ObfcmTitleViewHolder extends ReportBaseHolder {
        public TextView titleView;

        public ObfcmTitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            TextView nameView = view.findViewById(R.id.tv_name);
            TextView valueView = view.findViewById(R.id.tv_value);
            // Set once at creation and not changed on bind.
            titleView.setText(context.getString(R.string.data_stream_diag_result));
        }
    }

    public final class ObfcmNodeViewHolder extends ReportBaseHolder {
        public TextView nameView;
        public TextView valueView;

        public ObfcmNodeViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            valueView = view.findViewById(R.id.tv_value);
        }
    }
}
