/*
 * Shows a fixed checklist of fourteen vehicle appearance items, each row holding a title and a
 * radio group, and sends the answers as JSON over the broadcast client. onCreateFragmentView
 * inflates the layout and finds the list and Next button. onActivityCreated then builds the
 * titles, attaches StatusAdapter and creates a fresh report bean. Each radio change in the adapter
 * writes "0" or "1" into the report field that matches the row's position. On Next, device fields
 * from preferences are added, the bean is serialized with Gson and sent, and
 * AppearanceResultFragment replaces this one.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.socket2.BroadcastClient;
import app.util2.CoreUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.NoScrollerListView;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import prefs.PreferenceStore;
import appearance.AppearanceReportBean;

public class AppearanceCheckFragment extends BaseFragment {
    /**
     * Assigned in onCreateFragmentView. onActivityCreated dereferences it, so that method must
     * already have run.
     */
    public NoScrollerListView listView;
    public Button nextButton;
    /**
     * Shared by two writers: the adapter's radio listeners fill the status fields, and the Next
     * handler adds device fields and sends it. onActivityCreated replaces it with a new bean each
     * time it runs.
     */
    public AppearanceReportBean appearanceReport;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.appearance_check);

        // The order matters: a title's index here is the position that saveStatus maps to a report
        // field. For example, the tenth title is at position 9 and sets setHasOBDSystem.
        List<String> items = new ArrayList<String>();

        items.add(getString(R.string.mechanicsStatus));
        items.add(getString(R.string.epcdStatus));
        items.add(getString(R.string.burnOilOrSmokeStatus));
        items.add(getString(R.string.cvsStatus));
        items.add(getString(R.string.fscsStatus));
        items.add(getString(R.string.vehiclesInstrumentStatus));
        items.add(getString(R.string.mechanicalFaults));
        items.add(getString(R.string.VIAndESstatus));
        items.add(getString(R.string.liquidLeakageStatus));
        items.add(getString(R.string.hasOBDSystem));
        items.add(getString(R.string.tirePressureStatus));
        items.add(getString(R.string.tireStatus));
        items.add(getString(R.string.accessoryStatus));
        items.add(getString(R.string.isInterrupted));

        StatusAdapter adapter = new StatusAdapter(mContext, items);
        listView.setAdapter(adapter);

        // Created before any row can be toggled. saveStatus also recreates it if it is ever null.
        appearanceReport = new AppearanceReportBean();

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The plate and serial number are read when Next is pressed, so the values in
                // PreferenceStore at that moment are the ones sent.
                appearanceReport.setLicensePlate(PreferenceStore.getInstance(mContext).getString("vehicle_license_plate"));
                appearanceReport.setType(14);
                appearanceReport.setMessage("uploadAppearanceResult");
                appearanceReport.setSerial_num(PreferenceStore.getInstance(mContext).getString("serialNo"));
                // Serialized after all setters, so the JSON carries the device fields together
                // with every status that the rows have written so far.
                String appearanceCheckJson = new Gson().toJson(appearanceReport);
                CoreUtils.logDebug("qdm", "appearanceCheckJson=" + appearanceCheckJson);
                // The message is sent first, and only then is this fragment replaced by
                // AppearanceResultFragment, which is looked up by its class name.
                BroadcastClient.getInstance().sendMessage(appearanceCheckJson);
                replaceFragment(AppearanceResultFragment.class.getName());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Binds one title and one radio group per checklist entry. Each row's chosen radio id is kept
     * in checkedIds, keyed by position, so that recycled row views show the right choice. Changes
     * are pushed into the outer fragment's report through saveStatus.
     */
    public final class StatusAdapter extends BaseAdapter {
        public Context context;
        public List<String> items;
        /**
         * Maps a row position to its checked radio id. A position with no entry is shown with rb1
         * checked.
         */
        private final SparseIntArray checkedIds = new SparseIntArray();

        public StatusAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The list is fixed, so the position also serves as the id.
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View holder pattern: only a new row inflates the layout and looks up its views. A
            // recycled row reuses the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.appearance_listitem, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.check_title);
                holder.radioGroup = (RadioGroup) convertView.findViewById(R.id.radiogroup);
                RadioButton rb1 = (RadioButton) convertView.findViewById(R.id.rb1);
                RadioButton rb2 = (RadioButton) convertView.findViewById(R.id.rb2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String item = items.get(position);
            holder.titleView.setText(item);
            // The row's last choice (rb1 by default) is checked while no listener is attached, so
            // this is not recorded through any listener. Each bind replaces the listener so the captured position
            // matches the row now shown.
            holder.radioGroup.setOnCheckedChangeListener(null);
            holder.radioGroup.check(checkedIds.get(position, R.id.rb1));
            holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Stored before saving, so a later rebind of this position restores the same
                    // button.
                    checkedIds.put(position, checkedId);
                    // rb1 maps to "0" and rb2 maps to "1". Any other id is still kept in
                    // checkedIds but writes nothing to the report.
                    switch (checkedId) {
                        case R.id.rb1:
                            saveStatus(StatusAdapter.this, position, "0");
                            break;
                        case R.id.rb2:
                            saveStatus(StatusAdapter.this, position, "1");
                            break;

                        default:
                            break;
                    }
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                }
            });
            return convertView;
        }

        /**
         * Gives saveStatus access to the enclosing fragment, which owns the report.
         */
        private AppearanceCheckFragment outerFragment() {
            return AppearanceCheckFragment.this;
        }

        /**
         * Writes content into the report field for position. Positions follow the title order
         * built in onActivityCreated, so position 3 with "1" calls setCvsStatus("1"). Positions
         * outside 0 to 13 change nothing.
         */
        public void saveStatus(StatusAdapter status, int position, String content) {
            // Recreates the report if it has been cleared, so a radio change never writes into
            // null.
            if (status.outerFragment().appearanceReport == null) {
                status.outerFragment().appearanceReport = new AppearanceReportBean();
            }
            switch (position) {
                case 0:
                    status.outerFragment().appearanceReport.setMechanicsStatus(content);
                    break;
                case 1:
                    status.outerFragment().appearanceReport.setEpcdStatus(content);
                    break;

                case 2:
                    status.outerFragment().appearanceReport.setBurnOilOrSmokeStatus(content);
                    break;
                case 3:
                    status.outerFragment().appearanceReport.setCvsStatus(content);
                    break;

                case 4:
                    status.outerFragment().appearanceReport.setFscsStatus(content);
                    break;
                case 5:
                    status.outerFragment().appearanceReport.setVehiclesInstrumentStatus(content);
                    break;

                case 6:
                    status.outerFragment().appearanceReport.setMechanicalFaults(content);
                    break;
                case 7:
                    status.outerFragment().appearanceReport.setVIAndESstatus(content);
                    break;

                case 8:
                    status.outerFragment().appearanceReport.setLiquidLeakageStatus(content);
                    break;
                case 9:
                    status.outerFragment().appearanceReport.setHasOBDSystem(content);
                    break;
                case 10:
                    status.outerFragment().appearanceReport.setTirePressureStatus(content);
                    break;

                case 11:
                    status.outerFragment().appearanceReport.setTireStatus(content);
                    break;
                case 12:
                    status.outerFragment().appearanceReport.setAccessoryStatus(content);
                    break;
                case 13:
                    status.outerFragment().appearanceReport.setIsInterrupted(content);
                    break;

                default:
                    break;
            }
        }

        /**
         * One per row view, stored through setTag so findViewById runs only when the row is
         * inflated.
         */
        public final class ViewHolder {
            public TextView titleView;
            public RadioGroup radioGroup;
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        // Inflated without a container. The list and the Next button are looked up here so that
        // onActivityCreated can configure them.
        View contentView = inflater.inflate(R.layout.appearance_check, null);
        listView = (NoScrollerListView) contentView.findViewById(R.id.listview);

        nextButton = (Button) contentView.findViewById(R.id.btn_next);
        return contentView;
    }

}
