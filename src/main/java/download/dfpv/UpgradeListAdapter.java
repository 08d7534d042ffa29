package download.dfpv;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.util.List;

import model.DownloadInfo;

/** The ECU files of the DFPV upgrade list, one row each: its check box, system, version and upgrade state. */
public final class UpgradeListAdapter extends BaseAdapter {
    /** The upgrade dialog, told of each check (ItemCheckListener). */
    public interface SelectionListener {
    }

    public final class ViewHolder {
        public CheckBox checkBox;
        public TextView nameView;
        public TextView versionView;
        public TextView stateView;
        public ProgressBar progressBar;
    }

    public Context context;
    public List<DownloadInfo> items;
    public SelectionListener selectionListener;
    /** 0 before the upgrade, 2 while the files download, 8 while they flash, 9 once the flash ended; only 0 lets rows be checked. */
    public int status;

    public UpgradeListAdapter(Context context, List<DownloadInfo> items, SelectionListener selectionListener) {
        this.context = context;
        this.items = items;
        this.selectionListener = selectionListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadInfo info = items.get(position);
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_ecu_update_version_item_cowin, null, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            vh.checkBox = convertView.findViewById(R.id.cbox_item);
            vh.nameView = convertView.findViewById(R.id.tv_ecu_name);
            vh.versionView = convertView.findViewById(R.id.tv_ecu_soft_new_version);
            vh.stateView = convertView.findViewById(R.id.tv_update_state);
            vh.progressBar = convertView.findViewById(R.id.pb_update_progress);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.checkBox.setOnCheckedChangeListener(null);
        vh.checkBox.setChecked(info.isChecked());
        // A file with no version has nothing to upgrade to
        vh.checkBox.setEnabled(status == 0 && !TextUtils.isEmpty(info.getVercode()));
        vh.checkBox.setOnCheckedChangeListener(new ItemCheckListener(this, info));
        vh.nameView.setText(info.getSysName());
        vh.versionView.setText(info.getVercode());
        vh.progressBar.setVisibility(View.GONE);
        switch (info.getState()) {
            case 1:
                vh.stateView.setText(R.string.onlineprogramming_ecu_update_state_wait_downlaod);
                break;
            case 2:
                vh.stateView.setText(context.getString(R.string.onlineprogramming_ecu_update_state_downlaoding) + info.getUpdatePercent() + "%");
                vh.progressBar.setVisibility(View.VISIBLE);
                vh.progressBar.setProgress(info.getUpdatePercent());
                break;
            case 3:
                vh.stateView.setText(R.string.onlineprogramming_ecu_update_state_downlaod_successful);
                break;
            case 5:
                vh.stateView.setText(R.string.onlineprogramming_ecu_update_state_unzip_success);
                break;
            case 6:
                vh.stateView.setText(R.string.onlineprogramming_ecu_update_state_unzip_failed);
                break;
            case 7:
                vh.stateView.setText(R.string.onlineprogramming_ecu_update_state_wait_flash);
                break;
            case 10:
                vh.stateView.setText(R.string.onlineprogramming_ecu_update_state_downlaod_failed);
                break;
            default:
                vh.stateView.setText(R.string.onlineprogramming_ecu_update_state_initial);
                break;
        }
        return convertView;
    }
}
