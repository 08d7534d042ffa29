/*
 * Feeds a list of SoftwareItem rows to a ListView, inflating one row layout per item. Each row
 * shows the name, current and new software and hardware versions, supplier code, part number, and
 * an update state with an optional progress bar. Rows are reused through a ViewHolder kept in the
 * view's tag. Each bind attaches a fresh EcuItemCheckListener, which writes the check state back
 * into the item and reaches the host dialog through the callback field. The status field decides
 * whether the check boxes can be changed.
 */
package app.ecu.update;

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

import chery.report.SoftwareItem;

public final class EcuUpdateAdapter extends BaseAdapter {
    /**
     * EcuItemCheckListener casts the stored callback to EcuUpgradeDialog, so any other
     * implementation fails there with a ClassCastException.
     */
    public interface Callback {
        void onEcuItemClick(int position);
    }

    public final class ViewHolder {
        public CheckBox checkBox;
        public TextView nameView;
        public TextView curSoftVersionView;
        public TextView newSoftVersionView;
        public TextView curHardVersionView;
        public TextView newHardVersionView;
        public TextView supplierView;
        public TextView pnView;
        public TextView stateView;
        public ProgressBar progressBar;
    }

    public Context context;
    /**
     * getCount and getItem read this list with no null check, so it must be set before the list is
     * shown.
     */
    public List<SoftwareItem> items;
    public Callback callback;
    // Non-zero disables the item check boxes
    public int status;

    public EcuUpdateAdapter(Context ctx, List<SoftwareItem> data, Callback callback) {
        this.context = ctx;
        this.items = data;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so an item's id changes when rows are inserted or
        // removed above it.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SoftwareItem info = this.items.get(position);
        ViewHolder vh;
        // A row is inflated only when no recycled view is passed in; otherwise the holder cached
        // in the tag is reused.
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflating with a null parent drops the layout params from the XML, so the next line
            // sets match-parent width and wrap-content height in code.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.dialog_ecu_update_version_item_cowin, null, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            vh.checkBox = ((CheckBox) convertView.findViewById(R.id.cbox_item));
            vh.nameView = ((TextView) convertView.findViewById(R.id.tv_ecu_name));
            vh.curSoftVersionView = ((TextView) convertView.findViewById(R.id.tv_ecu_soft_current_version));
            vh.newSoftVersionView = ((TextView) convertView.findViewById(R.id.tv_ecu_soft_new_version));
            vh.curHardVersionView = ((TextView) convertView.findViewById(R.id.tv_ecu_hard_current_version));
            vh.newHardVersionView = ((TextView) convertView.findViewById(R.id.tv_ecu_hard_new_version));
            vh.supplierView = ((TextView) convertView.findViewById(R.id.tv_supplier_code));
            vh.pnView = ((TextView) convertView.findViewById(R.id.tv_ecu_pn));
            vh.stateView = ((TextView) convertView.findViewById(R.id.tv_update_state));
            vh.progressBar = ((ProgressBar) convertView.findViewById(R.id.pb_update_progress));

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The old listener is removed before setChecked. Otherwise, restoring this item's state on
        // a recycled box would fire the listener of the item bound to it before.
        vh.checkBox.setOnCheckedChangeListener(null);
        vh.checkBox.setChecked(info.isChecked());
        vh.checkBox.setEnabled(true);
        if (status != 0) {
            vh.checkBox.setEnabled(false);
        } else {
            vh.checkBox.setEnabled(true);
        }
        vh.checkBox.setOnCheckedChangeListener(new EcuItemCheckListener(this, info));
        // The state code picks the label and the bar. States 2 and 8 show getUpdatePercent both
        // after the label and as bar progress; 45 gives the label followed by "45%". State 3 sets
        // only the text. State 12 and unlisted codes change neither, so a recycled row keeps the
        // label and bar of the item it showed before.
        switch (info.getState()) {
            case 0:
                vh.progressBar.setVisibility(View.GONE);
                vh.stateView.setText(R.string.onlineprogramming_ecu_update_state_initial);
                break;
            case 1:
                vh.stateView.setText(R.string.onlineprogramming_ecu_update_state_wait_downlaod);
                vh.progressBar.setVisibility(View.VISIBLE);
                vh.progressBar.setProgress(0);
                break;
            case 2:
                // The bar is made visible again here because states 0, 4 to 6, 10, 11 and 13 to 15
                // set it to GONE.
                if (vh.progressBar.getVisibility() == View.GONE) {
                    vh.progressBar.setVisibility(View.VISIBLE);
                }

                vh.stateView.setText(this.context.getString(R.string.onlineprogramming_ecu_update_state_downlaoding) + info.getUpdatePercent() + "%");
                vh.progressBar.setProgress(info.getUpdatePercent());
                break;
            case 3:
                vh.stateView.setText(R.string.onlineprogramming_ecu_update_state_downlaod_successful);
                break;
            case 4:
                vh.stateView.setText(R.string.onlineprogramming_ecu_update_state_unzip);
                vh.progressBar.setVisibility(View.GONE);
                break;
            case 5:
                vh.stateView.setText(R.string.onlineprogramming_ecu_update_state_unzip_success);
                vh.progressBar.setVisibility(View.GONE);
                break;
            case 6:
                vh.stateView.setText(R.string.onlineprogramming_ecu_update_state_unzip_failed);
                vh.progressBar.setVisibility(View.GONE);
                break;
            case 7:
                vh.stateView.setText(R.string.onlineprogramming_ecu_update_state_wait_flash);
                vh.progressBar.setVisibility(View.VISIBLE);
                vh.progressBar.setProgress(0);
                break;
            case 8:
                if (vh.progressBar.getVisibility() == View.GONE) {
                    vh.progressBar.setVisibility(View.VISIBLE);
                }

                vh.stateView.setText(this.context.getString(R.string.onlineprogramming_ecu_update_state_in_flash) + info.getUpdatePercent() + "%");
                vh.progressBar.setProgress(info.getUpdatePercent());
                break;
            case 9:
                vh.stateView.setText(R.string.onlineprogramming_ecu_update_state_wait_flash_successful);
                // A finished flash fills the bar to 100 instead of hiding it.
                vh.progressBar.setProgress(100);
                if (vh.progressBar.getVisibility() == View.GONE) {
                    vh.progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case 10:
                vh.stateView.setText(R.string.onlineprogramming_ecu_update_state_downlaod_failed);
                vh.progressBar.setVisibility(View.GONE);
                break;
            case 11:
                vh.stateView.setText(R.string.onlineprogramming_ecu_update_state_wait_flash_failed);
                vh.progressBar.setVisibility(View.GONE);
                break;
            case 13:
                vh.stateView.setText(R.string.chery_vds_in_check);
                vh.progressBar.setVisibility(View.GONE);
                break;
            case 14:
                vh.stateView.setText(R.string.chery_vds_check_failed);
                vh.progressBar.setVisibility(View.GONE);
                break;
            case 15:
                vh.stateView.setText(R.string.cowin_soft_verify_success);
                vh.progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The name and versions are set on every bind, so a recycled row never shows another
        // item's values.
        vh.nameView.setText(info.getName());
        vh.curSoftVersionView.setText(info.getCurSoftwareVersion());
        vh.newSoftVersionView.setText(info.getSoftwareVersion());
        vh.curHardVersionView.setText(info.getCurHardwareVersion());
        vh.newHardVersionView.setText(info.getHardwareVersion());
        // An empty or null supplier code or part number is shown as "/".
        vh.supplierView.setText(TextUtils.isEmpty(info.getSupplierCode()) ? "/" : info.getSupplierCode());
        vh.pnView.setText(!TextUtils.isEmpty(info.getPn()) ? info.getPn() : "/");

        return convertView;
    }
}
