/*
 * Shows a grid of program sensors in a dialog with confirm and cancel buttons and lets the user
 * pick one. Grid taps, handled by GridItemClickListener, update selectedIndex and the adapter's
 * highlight. Confirm then hands the chosen position to the TSAP fragment through its PageCallback,
 * which sets the sensor label on the fragment and sends a program request before the dialog
 * closes. The subSensor flag switches the title, the starting selection and whether cells show
 * PSNM or a trimmed PNM.
 */
package app.tpms;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.BaseDialog;

import app.util2.CoreUtils;

import common.DensityUtils;

import java.util.List;

import app.tpms2.TpmsTsapFragment;

import app.tpms4.TpmsTsapProgramSensor;

public final class SensorSelectDialog extends BaseDialog {
    public TpmsTsapFragment.PageCallback callback;
    public Context hostContext;
    public GridView gridView;
    public View contentView = null;
    public SensorAdapter sensorAdapter = null;
    /**
     * Position that confirm acts on. Only the non-sub-sensor constructor path copies the caller's
     * index here, so sub-sensor dialogs start at 0.
     */
    public int selectedIndex = 0;
    public boolean subSensor;
    public List<TpmsTsapProgramSensor> sensors;

    public SensorSelectDialog(Context context, List<TpmsTsapProgramSensor> list, boolean z, int i, TpmsTsapFragment.PageCallback callback) {
        super(context);
        this.hostContext = context;
        this.sensors = list;
        this.subSensor = z;
        this.callback = callback;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_tsap_gridview, (ViewGroup) null);
        if (this.subSensor) {
            setTitle(R.string.tsap_select_sub_sensor_title);
        } else {
            setTitle(R.string.tsap_select_sensor_title);
            this.selectedIndex = i;
        }
        this.confirmButton.setVisibility(View.VISIBLE);
        this.cancelButton.setVisibility(View.VISIBLE);
        this.cancelButton.setText(R.string.common_cancel);
        this.confirmButton.setText(R.string.common_confirm);
        setButtonCount(2);
        setCancelable(false);
        // Sizes the window before the grid is bound; the same sizing runs again on configuration
        // changes.
        adjustWindowSize();
        this.gridView = (GridView) this.contentView.findViewById(R.id.gridview_tsap);
        SensorAdapter adapter = new SensorAdapter(this.sensors);
        this.sensorAdapter = adapter;
        // The highlight must match selectedIndex before the grid first draws, or the caller's
        // preselected sensor would not show as activated.
        adapter.selectedPosition = this.selectedIndex;
        this.sensorAdapter.notifyDataSetChanged();
        this.gridView.setAdapter(this.sensorAdapter);
        this.gridView.setOnItemClickListener(new GridItemClickListener(this));
    }

    @Override
    public final View getCustomView() {
        return this.contentView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int position;
        switch (view.getId()) {
            case R.id.button1:
                // With no callback, confirm only closes the dialog and the selection is dropped.
                if (this.callback != null) {
                    position = this.selectedIndex;
                    TpmsTsapFragment.PageCallback pageCallback = this.callback;
                    CoreUtils.logDebug("jdoe", android.os.LogTextHelper.concatInt("选择的传感器position=", position));
                    // sensorListRequested decides which fragment list the index goes into. Because
                    // position comes from this dialog's grid, that list must have an entry at that
                    // position, or List.get throws IndexOutOfBoundsException.
                    if (pageCallback.getFragment().sensorListRequested) {
                        TpmsTsapProgramSensor instance = pageCallback.getFragment().sensorCopyList.get(position);
                        String psnm = instance.getPSNM();
                        pageCallback.getFragment().tvProgramSensor.setText(psnm);
                        // The PSSI of the chosen entry goes with its PUID here, while the other
                        // branch sends -1 in that place.
                        TpmsTsapFragment.sendProgramRequest(pageCallback.getFragment(), instance.getPUID(), instance.getPSSI());
                        dismiss();
                        break;
                    } else {
                        // The index is also stored on the fragment as dialogStyle before the
                        // request goes out.
                        pageCallback.getFragment().dialogStyle = position;
                        TpmsTsapProgramSensor programSensor = pageCallback.getFragment().sensorProgramList.get(position);
                        String pnm = programSensor.getPNM();
                        // Show only the part after the colon for names like "prefix:name"
                        if (pnm.contains(":")) {
                            String[] split = pnm.split(":");
                            // Only an exact two-part split is trimmed. "A:B" becomes "B", while
                            // "A:B:C" gives three parts and stays whole. "A:" yields one part,
                            // because split drops trailing empty strings, so it also stays as is.
                            if (split.length == 2) {
                                pnm = split[1];
                            }
                        }
                        pageCallback.getFragment().tvProgramSensor.setText(pnm);
                        TpmsTsapFragment.sendProgramRequest(pageCallback.getFragment(), programSensor.getPUID(), -1);
                        dismiss();
                        break;
                    }
                } else {
                    dismiss();
                    break;
                }
            case R.id.button2:
                dismiss();
                break;
        }
        // Every button path breaks rather than returns, so each click reaches this tracking call
        // once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onConfigChanged(Configuration configuration) {
        adjustWindowSize();
    }

    /**
     * Sets the width to 60 percent of the display width in pixels, with wrap-content height and
     * centered gravity; a 1280 px display gives 768 px.
     */
    @Override
    public final void adjustWindowSize() {
        int i = getContext().getResources().getDisplayMetrics().widthPixels;
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(17);
        attributes.width = (int) (((float) i) * 0.6f);
        attributes.height = -2;
        attributes.gravity = 17;
        window.setAttributes(attributes);
    }

    /**
     * Maps a percentage code to a width fraction: 33 gives 0.33, 50 gives 0.45 and 100 gives 0.6,
     * while 67 or any other value gives 0.5.
     */
    @Override
    public final double getWidthRatio(int i) {
        if (i == 33) {
            return 0.33d;
        }
        if (i == 50) {
            return 0.45d;
        }
        if (i != 67 && i == 100) {
            return 0.6d;
        }
        return 0.5d;
    }

    /**
     * Unlike adjustWindowSize, this takes the width from DensityUtils when the host context is an
     * Activity and leaves the height as it is. With a 1920 px screen and code 50, the window
     * becomes 864 px wide.
     */
    @Override
    public final void adjustWidth(int i) {
        double widthRatio = getWidthRatio(i);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        Context ownerContext = this.hostContext;
        if (ownerContext != null && (ownerContext instanceof Activity)) {
            screenWidth = DensityUtils.getScreenSize((Activity) ownerContext)[0];
        }
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(17);
        attributes.width = (int) (((double) screenWidth) * widthRatio);
        attributes.gravity = 17;
        window.setAttributes(attributes);
    }

    /**
     * Binds each sensor to a cell and marks the row at selectedPosition as activated.
     */
    public final class SensorAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public int selectedPosition = 0;
        public List<TpmsTsapProgramSensor> sensors;

        @Override
        public final Object getItem(int i) {
            return this.sensors.get(i);
        }

        @Override
        public final long getItemId(int i) {
            return (long) i;
        }

        public SensorAdapter(List<TpmsTsapProgramSensor> list) {
            this.sensors = list;
            this.inflater = LayoutInflater.from(SensorSelectDialog.this.hostContext);
        }

        @Override
        public final int getCount() {
            List<TpmsTsapProgramSensor> list = this.sensors;
            // A null list shows an empty grid instead of failing.
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            SensorViewHolder sensorViewHolder;
            // Recycled cells keep their holder in the view tag, so findViewById runs only when a
            // cell is first inflated.
            if (view == null) {
                sensorViewHolder = new SensorViewHolder();
                view = this.inflater.inflate(R.layout.item_tpms_tsap_sensor, (ViewGroup) null);
                sensorViewHolder.nameText = (TextView) view.findViewById(R.id.tv_tsap_sensor_name);
                sensorViewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_tsap_sensor);
                view.setTag(sensorViewHolder);
            } else {
                sensorViewHolder = (SensorViewHolder) view.getTag();
            }
            TpmsTsapProgramSensor instance = this.sensors.get(i);
            String name = "";
            // Sub-sensor mode shows PSNM unchanged. Otherwise PNM is trimmed by the same two-part
            // colon rule the confirm handler uses, so the label set on confirm matches the cell.
            if (SensorSelectDialog.this.subSensor) {
                name = instance.getPSNM();
            } else {
                String pnm = instance.getPNM();
                if (pnm.contains(":")) {
                    String[] split = pnm.split(":");
                    if (split.length == 2) {
                        pnm = split[1];
                    }
                }
                name = pnm;
            }
            sensorViewHolder.nameText.setText(name);
            // Each cell fills the column width and is 65 dp tall, converted to pixels for the host
            // context.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, (int) NetworkUtils.dp2px(65.0f, SensorSelectDialog.this.hostContext));
            sensorViewHolder.itemLayout.setLayoutParams(layoutParams);
            sensorViewHolder.itemLayout.setGravity(17);
            // Both states are set explicitly because a recycled cell may carry the activated flag
            // from another row.
            if (this.selectedPosition == i) {
                sensorViewHolder.itemLayout.setActivated(true);
            } else {
                sensorViewHolder.itemLayout.setActivated(false);
            }
            return view;
        }
    }

    public final class SensorViewHolder {
        public RelativeLayout itemLayout;
        public TextView nameText;
    }
}
