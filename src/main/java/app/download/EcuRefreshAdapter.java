package app.download;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import app.upgrade.BottomBarListener;
import com.renvenix.x431.diag.R;
import ecu.DownloadItem;

/**
 * The ECUs of the ECU refresh page: one check row per ECU with its name, the software on the car and the package's
 * version, the state of its package and its progress. A row's click (EcuItemClickListener) chooses it.
 */
public final class EcuRefreshAdapter extends BaseAdapter {
    public final Context context;
    public List<DownloadItem> dataList = new ArrayList<>();
    public EcuRefreshFragment fragment;

    public EcuRefreshAdapter(Context context, BottomBarListener listener) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox row = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        // The list takes the clicks: a row is chosen by EcuItemClickListener.
        row.setClickable(false);
        row.setFocusable(false);
        DownloadItem item = dataList.get(position);
        DownloadItem.OfflineEcuPackage ecuPackage = item.getOfflineEcuPackage();
        row.setText(item.getEcuName() + "  " + item.getCurrentswVersion() + " -> "
                + (ecuPackage == null ? "" : ecuPackage.getVersion()) + "  " + context.getString(stateText(item))
                + (item.getState() == 1 || item.getState() == 6 ? "  " + item.getProgress() + "%" : ""));
        row.setChecked(item.isCheck());
        return row;
    }

    private static int stateText(DownloadItem item) {
        switch (item.getState()) {
            case 1:
                return R.string.onlineprogramming_ecu_update_state_downlaoding;
            case 2:
                return R.string.onlineprogramming_ecu_update_state_downlaod_successful;
            case 3:
                return R.string.onlineprogramming_ecu_update_state_downlaod_failed;
            case 4:
                return R.string.onlineprogramming_ecu_update_state_unzip_success;
            case 5:
                return R.string.onlineprogramming_ecu_update_state_unzip_failed;
            case 6:
                return item.isDownload() ? R.string.onlineprogramming_ecu_update_state_in_flash
                        : R.string.onlineprogramming_ecu_update_state_unzip;
            case 7:
                return item.isDownload() ? R.string.onlineprogramming_ecu_update_state_wait_flash_successful
                        : R.string.sd_no_storage_space;
            default:
                return item.isDownload() ? R.string.onlineprogramming_ecu_update_state_wait_flash
                        : R.string.onlineprogramming_ecu_update_state_wait_downlaod;
        }
    }
}
