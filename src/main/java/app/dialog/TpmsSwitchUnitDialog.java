/*
 * Dialog for choosing ID-format, temperature and pressure units. It uses two spinners: the title
 * spinner picks which setting to change, and the unit spinner lists the choices for it. Each
 * constructor stores the initial selections and one of four callbacks, clearing the others, then
 * calls initView. initView inflates the layout, and initSpinnerData fills the lists and makes each
 * title change refill the unit spinner. On confirm, onClick writes the chosen indices into the
 * fragment behind the callback, refreshes it, may send a unit command over Bluetooth, and saves
 * the choices in preferences.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import bluetooth.BluetoothConnection;
import app.diagnose.GunUnitCallback;
import app.diagnose.PressureGunUnitCallback;
import app.diagnose.SyteVexUnitCallback;
import prefs.PreferenceStore;
import app.tpms2.TpmsTsapFragment;
import app.tpms3.TpmsManager;

import java.util.ArrayList;

public final class TpmsSwitchUnitDialog extends BaseDialog {
    /**
     * Inflated in initView and handed to BaseDialog through getContentView; null until initView
     * runs.
     */
    public View contentView = null;

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // The flag comes from a boolean resource read in initView. When it is set, a configuration
        // change reapplies the width and rebuilds both spinners on the existing content view.
        if (this.resetSizeOnConfig) {
            applyDialogSize();
            // The item lists are already built and kept. This call only re-finds the spinners,
            // gives them new adapters and reselects titleSelection.
            initSpinnerData();
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    /**
     * Initial indices from the constructor. titleSelection picks the title row; the others
     * preselect the unit spinner when fillUnitSpinner shows the matching list.
     */
    public int titleSelection;
    public int idFormatSelection;
    public int pressureSelection;
    public int temperatureSelection;
    public int pressureUnitSelection;
    public Context context;

    /**
     * Each constructor sets just one of these four callbacks. onClick applies the confirmed choice
     * through each one that is non-null.
     */
    public PressureGunUnitCallback.Callback pressureCallback;
    public GunUnitCallback.Callback gunCallback;
    public SyteVexUnitCallback.Callback tpmsCallback;
    public TpmsTsapFragment.DialogCallback tsapCallback;
    /**
     * Item lists built lazily by initSpinnerData and reused on later calls.
     */
    public ArrayList<String> titleItems;
    public ArrayList<String> idFormatItems;
    public ArrayList<String> pressureUnitItems;
    public ArrayList<String> temperatureUnitItems;
    public Spinner titleSpinner;
    public Spinner unitSpinner;
    public boolean resetSizeOnConfig = false;
    /**
     * useMetric is true only with the TSAP constructor and switches the title list to three rows:
     * active ID, temperature, pressure. titleFromInput, also set only there, shrinks the list to
     * the active-ID row alone.
     */
    public boolean useMetric = false;
    public boolean titleFromInput = false;

    /**
     * Replaces the unit spinner's adapter with one over the given list and preselects index i, an
     * index into that list. For example, 0 or 1 for the two-entry ID and temperature lists.
     */
    public final void fillUnitSpinner(ArrayList<String> arrayList, int i) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this.context, R.layout.layout_report_spinner_checked_view, arrayList);
        this.unitSpinner.setAdapter(arrayAdapter);
        this.unitSpinner.setSelection(i);
        // The drop-down layout is set after setAdapter. The adapter reads it only when it builds
        // drop-down rows, so it still takes effect.
        arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_tpms_item);
    }

    @Override
    public final View getContentView() {
        return this.contentView;
    }

    public final void initSpinnerData() {
        // Resource ids for the hex and decimal ID-format labels, the two entries of idFormatItems.
        int i = R.string.tpms_id_hex;
        int i2 = R.string.tpms_id_dec;
        // Each list is built only while it is still null, so later calls after a configuration
        // change keep the same lists.
        if (this.titleItems == null) {
            this.titleItems = new ArrayList<>();
            // With titleFromInput the title list holds only the active-ID row, so the title
            // spinner offers one choice and onClick sees position 0.
            if (this.titleFromInput) {
                this.titleItems.add(this.context.getString(R.string.tsap_active_id));
            } else {
                // Metric mode yields three rows (active ID, temperature, pressure). Otherwise
                // there are four rows, with the OBD read row at position 1. The listener's
                // position switch and onClick both depend on this order.
                if (this.useMetric) {
                    this.titleItems.add(this.context.getString(R.string.tsap_active_id));
                } else {
                    this.titleItems.add(this.context.getString(R.string.tpms_active_id));
                    this.titleItems.add(this.context.getString(R.string.tpms_obd_read));
                }
                this.titleItems.add(this.context.getString(R.string.tpms_temperature));
                this.titleItems.add(this.context.getString(R.string.tpms_pressure));
            }
        }
        if (this.idFormatItems == null) {
            this.idFormatItems = new ArrayList<>();
            this.idFormatItems.add(this.context.getString(i));
            this.idFormatItems.add(this.context.getString(i2));
        }
        if (this.pressureUnitItems == null) {
            this.pressureUnitItems = new ArrayList<>();
            // Index order matters. The confirmed unit index is stored, and for device commands it
            // is sent as "0" plus index+1, so kPa goes out as "01", Psi as "02" and Bar as "03".
            this.pressureUnitItems.add("kPa");
            this.pressureUnitItems.add("Psi");
            this.pressureUnitItems.add("Bar");
        }
        if (this.temperatureUnitItems == null) {
            this.temperatureUnitItems = new ArrayList<>();
            // Same scheme for temperature: ℃ is index 0 and ℉ is index 1.
            this.temperatureUnitItems.add("℃");
            this.temperatureUnitItems.add("℉");
        }
        // The spinners are looked up on each call inside contentView, which initView inflates
        // before calling this.
        this.titleSpinner = (Spinner) this.contentView.findViewById(R.id.switch_unit_title);
        this.unitSpinner = (Spinner) this.contentView.findViewById(R.id.switch_unit);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this.context, R.layout.layout_report_spinner_checked_view, this.titleItems);
        this.titleSpinner.setAdapter(arrayAdapter);
        // The title spinner starts at the constructor's titleSelection. The unit spinner gets its
        // list only through the listener below, via fillUnitSpinner.
        this.titleSpinner.setSelection(this.titleSelection);
        arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_tpms_item);
        this.titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // Maps a title row to a unit list and a starting index. Row 0 is always the ID
                // format (hex/dec). In metric mode, rows 1 and 2 are temperature and pressure.
                // Otherwise, row 1 shows the ID-format list preselected at pressureSelection, row
                // 2 temperature and row 3 pressure. Example: in non-metric mode, position 2 shows
                // ℃/℉ starting at temperatureSelection.
                switch (position) {
                    case 0: {
                        fillUnitSpinner(idFormatItems, idFormatSelection);
                        break;
                    }
                    case 1: {
                        if (!useMetric) {
                            fillUnitSpinner(idFormatItems, pressureSelection);
                        } else {
                            fillUnitSpinner(temperatureUnitItems, temperatureSelection);
                        }
                        break;
                    }
                    case 2: {
                        if (!useMetric) {
                            fillUnitSpinner(temperatureUnitItems, temperatureSelection);
                        } else {
                            fillUnitSpinner(pressureUnitItems, pressureUnitSelection);
                        }
                        break;
                    }
                    case 3: {
                        fillUnitSpinner(pressureUnitItems, pressureUnitSelection);
                        break;
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }

        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // button2 is the cancel path; it only closes the dialog.
        switch (view.getId()) {
            case R.id.button1: {
                // The title position picks which setting changes. The unit position is the new
                // value, an index into the list the unit spinner showed.
                int selectedItemPosition = this.titleSpinner.getSelectedItemPosition();
                int selectedItemPosition2 = this.unitSpinner.getSelectedItemPosition();
                // TSAP path: the title row decides which fragment index gets the unit position,
                // and the fragment refreshes the table for its current page.
                if (this.tsapCallback != null) {
                    TpmsTsapFragment tpmsTsapFragment = this.tsapCallback.getFragment();
                    tpmsTsapFragment.unitIndex = selectedItemPosition;
                    // Rows follow the metric title list: 0 ID format, 1 temperature, 2 pressure.
                    switch (selectedItemPosition) {
                        case 0:
                            tpmsTsapFragment.selectedId = selectedItemPosition2;
                            // The ID format affects every page. Page 0 redraws the tire table;
                            // page 1 redraws the program or copy-via-OBD table, depending on the
                            // selected menu item's title; page 2 redraws the sensor table. Other
                            // pages are left as they are.
                            switch (tpmsTsapFragment.pageIndex) {
                                case 0:
                                    tpmsTsapFragment.refreshTireTable(false);
                                    break;
                                case 1:
                                    // The menu item is matched by comparing its title string with
                                    // the localized resource strings, so neither table refreshes
                                    // if the title matches neither.
                                    String titleRes = tpmsTsapFragment.menuItems.get(tpmsTsapFragment.menuIndex).getTitleRes();
                                    if (titleRes.equals(tpmsTsapFragment.getString(R.string.tsap_function_copy_set))) {
                                        tpmsTsapFragment.refreshProgramTable(false);
                                    } else if (titleRes.equals(tpmsTsapFragment.getString(R.string.tsap_function_copy_via_obd))) {
                                        tpmsTsapFragment.refreshCopyViaObdTable(false);
                                    }
                                    break;
                                case 2:
                                    tpmsTsapFragment.refreshSensorTable(false);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 1:
                            tpmsTsapFragment.tempUnitIndex = selectedItemPosition2;
                            // Temperature and pressure units redraw only the tire table, and only
                            // on page 0. Other pages are not refreshed here.
                            if (tpmsTsapFragment.pageIndex == 0) {
                                tpmsTsapFragment.refreshTireTable(false);
                            }
                            break;
                        case 2:
                            tpmsTsapFragment.pressureUnitIndex = selectedItemPosition2;
                            if (tpmsTsapFragment.pageIndex == 0) {
                                tpmsTsapFragment.refreshTireTable(false);
                            }
                            break;
                        default:
                            break;
                    }
                    // Saves the three TSAP indices as one underscore-separated string: ID format,
                    // then temperature, then pressure. For example, hex, ℉ and Bar give "0_1_2".
                    String str = tpmsTsapFragment.selectedId + "_" + tpmsTsapFragment.tempUnitIndex + "_" + tpmsTsapFragment.pressureUnitIndex;
                    PreferenceStore preferenceStore = PreferenceStore.getInstance(tpmsTsapFragment.mContext);
                    preferenceStore.putString("tpms_tsap_unit", str);
                }
                // Pressure-gun path: row 0 is ID format, 1 the pressure value, 2 temperature, 3
                // pressure unit, matching the four-row non-metric title list. Each row updates its
                // fragment field and refreshes the unit views.
                if (this.pressureCallback != null) {
                    PressureGunUnitCallback pressureFragment = this.pressureCallback.getFragment();
                    pressureFragment.titleIndex = selectedItemPosition;
                    if (selectedItemPosition == 0) {
                        pressureFragment.idFormatValue = selectedItemPosition2;
                        pressureFragment.refreshUnitViews();
                        // A command goes out only when device commands are enabled app-wide and
                        // the fragment has a Bluetooth connection. The views are refreshed either
                        // way.
                        if (GDApplication.isDeviceCommandEnabled()) {
                            BluetoothConnection connection = pressureFragment.connection;
                            if (connection != null) {
                                connection.setCommandStatus(false);
                                TpmsManager tpmsManager = pressureFragment.manager;
                                BluetoothConnection bluetoothConnection = pressureFragment.connection;
                                // Command 01 carries the ID format as a two-character string of
                                // "0" plus index+1: hex (0) sends "01", decimal (1) sends "02".
                                tpmsManager.sendFormattedCommand(bluetoothConnection, "01", "0" + (pressureFragment.idFormatValue + 1));
                            }
                        }
                    } else if (selectedItemPosition == 1) {
                        // The pressure-value row changes only the views; no device command is sent
                        // for it.
                        pressureFragment.pressureValue = selectedItemPosition2;
                        pressureFragment.refreshUnitViews();
                    } else if (selectedItemPosition == 2) {
                        pressureFragment.temperatureValue = selectedItemPosition2;
                        pressureFragment.refreshUnitViews();
                        if (GDApplication.isDeviceCommandEnabled()) {
                            BluetoothConnection connection = pressureFragment.connection;
                            if (connection != null) {
                                connection.setCommandStatus(false);
                                TpmsManager tpmsManager2 = pressureFragment.manager;
                                BluetoothConnection bluetoothConnection2 = pressureFragment.connection;
                                // Command 03 carries the temperature unit: ℃ (0) sends "01", ℉ (1)
                                // sends "02".
                                tpmsManager2.sendFormattedCommand(bluetoothConnection2, "03", "0" + (pressureFragment.temperatureValue + 1));
                            }
                        }
                    } else if (selectedItemPosition == 3) {
                        pressureFragment.pressureUnitValue = selectedItemPosition2;
                        pressureFragment.refreshUnitViews();
                        if (GDApplication.isDeviceCommandEnabled()) {
                            BluetoothConnection connection = pressureFragment.connection;
                            if (connection != null) {
                                connection.setCommandStatus(false);
                                TpmsManager tpmsManager3 = pressureFragment.manager;
                                BluetoothConnection bluetoothConnection3 = pressureFragment.connection;
                                // Command 02 carries the pressure unit: kPa sends "01", Psi "02",
                                // Bar "03".
                                tpmsManager3.sendFormattedCommand(bluetoothConnection3, "02", "0" + (pressureFragment.pressureUnitValue + 1));
                            }
                        }
                    }
                    // Saves all four indices under tpms_gun_unit as
                    // idFormat_pressure_temperature_pressureUnit. For example, "1_0_0_2" means
                    // decimal ID, first pressure option, ℃ and Bar.
                    String str2 = pressureFragment.idFormatValue + "_" + pressureFragment.pressureValue + "_" + pressureFragment.temperatureValue + "_" + pressureFragment.pressureUnitValue;
                    PreferenceStore preferenceStore2 = PreferenceStore.getInstance(pressureFragment.mContext);
                    preferenceStore2.putString("tpms_gun_unit", str2);
                }
                // The gun path repeats the pressure-gun steps and commands on a GunUnitCallback
                // fragment. It writes the same preference key, so the last confirmation on either
                // screen overwrites the other's saved units.
                if (this.gunCallback != null) {
                    GunUnitCallback gunFragment = this.gunCallback.getFragment();
                    gunFragment.titleIndex = selectedItemPosition;
                    if (selectedItemPosition == 0) {
                        gunFragment.idFormatValue = selectedItemPosition2;
                        gunFragment.refreshUnitViews();
                        if (GDApplication.isDeviceCommandEnabled()) {
                            BluetoothConnection connection = gunFragment.connection;
                            if (connection != null) {
                                connection.setCommandStatus(false);
                                TpmsManager tpmsManager4 = gunFragment.manager;
                                BluetoothConnection bluetoothConnection4 = gunFragment.connection;
                                tpmsManager4.sendFormattedCommand(bluetoothConnection4, "01", "0" + (gunFragment.idFormatValue + 1));
                            }
                        }
                    } else if (selectedItemPosition == 1) {
                        gunFragment.pressureValue = selectedItemPosition2;
                        gunFragment.refreshUnitViews();
                    } else if (selectedItemPosition == 2) {
                        gunFragment.temperatureValue = selectedItemPosition2;
                        gunFragment.refreshUnitViews();
                        if (GDApplication.isDeviceCommandEnabled()) {
                            BluetoothConnection connection = gunFragment.connection;
                            if (connection != null) {
                                connection.setCommandStatus(false);
                                TpmsManager tpmsManager5 = gunFragment.manager;
                                BluetoothConnection bluetoothConnection5 = gunFragment.connection;
                                tpmsManager5.sendFormattedCommand(bluetoothConnection5, "03", "0" + (gunFragment.temperatureValue + 1));
                            }
                        }
                    } else if (selectedItemPosition == 3) {
                        gunFragment.pressureUnitValue = selectedItemPosition2;
                        gunFragment.refreshUnitViews();
                        if (GDApplication.isDeviceCommandEnabled()) {
                            BluetoothConnection connection = gunFragment.connection;
                            if (connection != null) {
                                connection.setCommandStatus(false);
                                TpmsManager tpmsManager6 = gunFragment.manager;
                                BluetoothConnection bluetoothConnection6 = gunFragment.connection;
                                tpmsManager6.sendFormattedCommand(bluetoothConnection6, "02", "0" + (gunFragment.pressureUnitValue + 1));
                            }
                        }
                    }
                    String str3 = gunFragment.idFormatValue + "_" + gunFragment.pressureValue + "_" + gunFragment.temperatureValue + "_" + gunFragment.pressureUnitValue;
                    PreferenceStore preferenceStore3 = PreferenceStore.getInstance(gunFragment.mContext);
                    preferenceStore3.putString("tpms_gun_unit", str3);
                }
                // Same row handling, commands and preference key again, applied to the
                // SyteVexUnitCallback fragment.
                if (this.tpmsCallback != null) {
                    SyteVexUnitCallback tpmsFragment = this.tpmsCallback.getFragment();
                    tpmsFragment.titleIndex = selectedItemPosition;
                    if (selectedItemPosition == 0) {
                        tpmsFragment.idFormatValue = selectedItemPosition2;
                        tpmsFragment.refreshUnitViews();
                        if (GDApplication.isDeviceCommandEnabled()) {
                            BluetoothConnection connection = tpmsFragment.connection;
                            if (connection != null) {
                                connection.setCommandStatus(false);
                                TpmsManager tpmsManager7 = tpmsFragment.manager;
                                BluetoothConnection bluetoothConnection7 = tpmsFragment.connection;
                                tpmsManager7.sendFormattedCommand(bluetoothConnection7, "01", "0" + (tpmsFragment.idFormatValue + 1));
                            }
                        }
                    } else if (selectedItemPosition == 1) {
                        tpmsFragment.pressureValue = selectedItemPosition2;
                        tpmsFragment.refreshUnitViews();
                    } else if (selectedItemPosition == 2) {
                        tpmsFragment.temperatureValue = selectedItemPosition2;
                        tpmsFragment.refreshUnitViews();
                        if (GDApplication.isDeviceCommandEnabled()) {
                            BluetoothConnection connection = tpmsFragment.connection;
                            if (connection != null) {
                                connection.setCommandStatus(false);
                                TpmsManager tpmsManager8 = tpmsFragment.manager;
                                BluetoothConnection bluetoothConnection8 = tpmsFragment.connection;
                                tpmsManager8.sendFormattedCommand(bluetoothConnection8, "03", "0" + (tpmsFragment.temperatureValue + 1));
                            }
                        }
                    } else if (selectedItemPosition == 3) {
                        tpmsFragment.pressureUnitValue = selectedItemPosition2;
                        tpmsFragment.refreshUnitViews();
                        if (GDApplication.isDeviceCommandEnabled()) {
                            BluetoothConnection connection = tpmsFragment.connection;
                            if (connection != null) {
                                connection.setCommandStatus(false);
                                TpmsManager tpmsManager9 = tpmsFragment.manager;
                                BluetoothConnection bluetoothConnection9 = tpmsFragment.connection;
                                tpmsManager9.sendFormattedCommand(bluetoothConnection9, "02", "0" + (tpmsFragment.pressureUnitValue + 1));
                            }
                        }
                    }
                    String str4 = tpmsFragment.idFormatValue + "_" + tpmsFragment.pressureValue + "_" + tpmsFragment.temperatureValue + "_" + tpmsFragment.pressureUnitValue;
                    PreferenceStore preferenceStore4 = PreferenceStore.getInstance(tpmsFragment.mContext);
                    preferenceStore4.putString("tpms_gun_unit", str4);
                }
            }
            // confirming also closes the dialog
            case R.id.button2:
                super.dismiss();
                break;
            default:
                break;
        }
        // Tracking runs for every button, after the dialog has already closed when button1 or
        // button2 was pressed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Builds the dialog body: title, inflated layout, and two visible buttons labelled Cancel and
     * Confirm in a two-button layout. Optional sizing and spinner setup follow. context must
     * already be set, since inflation and every string lookup use it.
     */
    public final void initView() {
        setTitle(R.string.tpms_switch_unit);
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.layout_tpms_switch_unit, null);
        // 0 is View.VISIBLE.
        this.confirmButton.setVisibility(0);
        this.cancelButton.setVisibility(0);
        this.cancelButton.setText(R.string.common_cancel);
        this.confirmButton.setText(R.string.common_confirm);
        setButtonsLayout(2);
        // Read from a boolean resource, so whether the dialog sizes itself can differ per device
        // configuration. The same flag gates resizing in onConfigurationChanged.
        this.resetSizeOnConfig = this.context.getResources().getBoolean(R.bool.is_reset_tpms_dialog_size);
        if (this.resetSizeOnConfig) {
            applyDialogSize();
        }
        // Runs last because it looks up the spinners inside the content view inflated above.
        initSpinnerData();
    }

    /**
     * TSAP constructor: takes the title row, ID-format, temperature and pressure-unit selections,
     * and sets metric mode. pressureSelection stays 0 because the three-row list never reads it.
     * initView runs last so every field is set before the spinners read them.
     */
    public TpmsSwitchUnitDialog(Context context2, int i, int i2, int i3, int i4, boolean z, TpmsTsapFragment.DialogCallback emptyDialogCallback) {
        super(context2);
        this.pressureCallback = null;
        this.tpmsCallback = null;
        this.gunCallback = null;
        this.pressureSelection = 0;
        this.resetSizeOnConfig = false;
        this.context = context2;
        this.titleSelection = i;
        this.idFormatSelection = i2;
        this.temperatureSelection = i3;
        this.pressureUnitSelection = i4;
        this.tsapCallback = emptyDialogCallback;
        this.titleFromInput = z;
        // Forces the three-row title list whatever the other arguments are.
        this.useMetric = true;
        initView();
    }

    /**
     * Gun constructor: five selections in the order title row, ID format, pressure value,
     * temperature, pressure unit, in non-metric mode with the four-row list.
     */
    public TpmsSwitchUnitDialog(Context context2, int i, int i2, int i3, int i4, int i5, GunUnitCallback.Callback callback) {
        super(context2);
        this.pressureCallback = null;
        this.tpmsCallback = null;
        this.tsapCallback = null;
        this.resetSizeOnConfig = false;
        this.useMetric = false;
        this.titleFromInput = false;
        this.context = context2;
        this.titleSelection = i;
        this.idFormatSelection = i2;
        this.pressureSelection = i3;
        this.temperatureSelection = i4;
        this.pressureUnitSelection = i5;
        this.gunCallback = callback;
        initView();
    }

    /**
     * Same argument order as the gun constructor, for a SyteVexUnitCallback.
     */
    public TpmsSwitchUnitDialog(Context context2, int i, int i2, int i3, int i4, int i5, SyteVexUnitCallback.Callback callback) {
        super(context2);
        this.pressureCallback = null;
        this.gunCallback = null;
        this.tsapCallback = null;
        this.resetSizeOnConfig = false;
        this.useMetric = false;
        this.titleFromInput = false;
        this.context = context2;
        this.titleSelection = i;
        this.idFormatSelection = i2;
        this.pressureSelection = i3;
        this.temperatureSelection = i4;
        this.pressureUnitSelection = i5;
        this.tpmsCallback = callback;
        initView();
    }

    /**
     * Same argument order again, for a PressureGunUnitCallback. Overload resolution picks the
     * constructor by the callback's static type.
     */
    public TpmsSwitchUnitDialog(Context context2, int i, int i2, int i3, int i4, int i5, PressureGunUnitCallback.Callback callback) {
        super(context2);
        this.gunCallback = null;
        this.tpmsCallback = null;
        this.tsapCallback = null;
        this.resetSizeOnConfig = false;
        this.useMetric = false;
        this.titleFromInput = false;
        this.context = context2;
        this.titleSelection = i;
        this.idFormatSelection = i2;
        this.pressureSelection = i3;
        this.temperatureSelection = i4;
        this.pressureUnitSelection = i5;
        this.pressureCallback = callback;
        initView();
    }

    @Override
    public final void applyDialogSize() {
        // Width is the screen width in pixels times the fraction in R.dimen.dialog_width_percent.
        // For example, a 1080-pixel screen with a fraction of 0.8 gives an 864-pixel dialog.
        int i = getContext().getResources().getDisplayMetrics().widthPixels;
        Window window = getWindow();
        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        TypedValue typedValue = new TypedValue();
        getContext().getResources().getValue(R.dimen.dialog_width_percent, typedValue, true);
        attributes.width = (int) (((float) i) * typedValue.getFloat());
        // -2 is WRAP_CONTENT, so the height follows the content.
        attributes.height = -2;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }
}
