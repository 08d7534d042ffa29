/*
 * Runs a tire-pressure sensor screen with four tabs: read/relearn, program, diagnose and
 * troubleshoot. It sits on top of the shared Eu10WifiController, which holds the vehicle
 * selection, the ECU id list, the fault codes and a handler that runs each request task after 500
 * ms. A tab click swaps one of four inflated page views into frameFunction, rebinds the shared
 * widget fields through bindPageViews, builds a function grid and redraws a table or tip panel for
 * the selected grid item. User actions call sendCommand with command 2 from trigger or inspect
 * actions, 3 to program, 4 to fetch relearn text or 1 on cancel. Device status goes through
 * handleResponse, and readActionResult drops any result whose CMD differs from pendingCmd before
 * storing it in one of three per-tire bean lists and redrawing. selectedTire is the one-based tire
 * that every command and table highlight uses, and a unit change rebuilds the whole fragment.
 */
package app.tpms2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LcButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.utils.MeasureObject;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.adapter.GridAdapter;
import app.ble.BleUuids;
import toast.ToastUtils;
import config.ConfigStore;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.TpmsSwitchUnitDialog;
import app.diagnose.BaseFragment;
import diagnose.ModelMenuFragment;
import prefs.PreferenceStore;

import app.tpms3.Eu10WifiController;
import app.tpms3.NotePatterns;
import app.tpms3.ReadActionsTask;
import app.tpms3.RequestSensorListTask;
import app.tpms3.SendActionsTask;
import app.tpms3.SetProgramSensorTask;
import app.tpms4.TpmsMenuItem;
import app.tpms4.TpmsTsapActivationBean;
import app.tpms4.TpmsTsapActivationResultBean;
import app.tpms4.TpmsTsapProgramSensor;
import app.tpms4.TpmsTsapYearBean;
import app.tpms.SensorSelectDialog;
import app.diag.DiagnoseFlowManager;
import app.diag.MeasureObjectFactory;
import app.tools.ToolLauncher;
import app.device2.AppConfig;
import app.device2.DeviceModelUtils;
import app.orderpay.Analytics;
import app.manual.ManualHelper;
import app.util2.CoreUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TpmsTsapFragment extends BaseFragment implements Eu10WifiController.DataListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * The six tire TextViews without the 1 suffix (this one, tvTireSpare, tvTireInner,
     * tvTireLeftFront, tvTireRightFront and tvTireRightBack) are selection markers: selectTire and
     * highlightTire hide all six and then show at most one. bindPageViews fetches them again from
     * the current page, so they always belong to the page bound last.
     */
    public TextView tvTireLeftBack;
    public TableLayout tableDtc;
    public TextView tvTireSpare;
    public LcButton btnProgramChange;
    public TextView tvTireInner;
    public LcButton btnConfirm;
    /**
     * The views with the 1 suffix are the tap targets on the car image. bindPageViews attaches
     * listeners only to the positions the current tireCount has, and onClick maps each target to a
     * one-based tire number.
     */
    public TextView tvTireLeftFront1;
    public LcButton btnBack;
    public TextView tvTireRightFront1;
    public LcButton btnReadSensors;
    public TextView tvTireRightBack1;
    public LcButton btnContinue;
    public TextView tvTireLeftBack1;
    public LcButton btnProgramSensor;
    public TextView tvTireSpare1;
    public LcButton btnCopySensor;
    public TextView tvTireInner1;
    public LcButton btnReturn;
    public TextView tvProgramSensor;
    public LcButton btnClearCode;
    public GridView gridFunction;
    public LcButton btnReadCode;
    public ScrollView scrollTable;
    public LinearLayout llReadSensors;
    public TableLayout tableTpms;
    public TextView tvProgramLine;
    public LinearLayout layoutFunction;
    public TextView tvProgramText;
    public TextView tvRelearnTitle;
    public RelativeLayout rlProgramBottom;
    public TextView tvRelearnSubTitle;
    public TextView tvRelearnTip;
    public ScrollView scrollTextTip;
    public RelativeLayout rlImageText;
    /**
     * Number of tires, copied from Eu10WifiController.retryCount in onActivityCreated. It sizes
     * the three bean lists and picks the car layout: 1, 2 and 6 have their own layouts, and every
     * other value uses the four/five layout.
     */
    public int tireCount;
    public TextView tvImageText;
    /**
     * Copied from Eu10WifiController.vehicleType. Value 10 swaps positions 2 and 4, so tire 2 gets
     * the lr label and the tvTireLeftBack marker, and tire 4 the rf label and the tvTireRightFront
     * marker. Value 2, when the controller has extra menus, sends the back key to the wheel menu.
     */
    public int vehicleType;
    public ImageView ivConnectObd;
    /**
     * Two display names for sensor ids, hex at index 0 and dec at index 1. selectedId indexes this
     * list, and convertId compares the chosen entry with the tpms_id_dec string to decide whether
     * to convert.
     */
    public ArrayList<String> idFormats;
    public ImageView ivCreateSensor;
    /**
     * Header labels kPa, Psi and Bar, indexed by pressureUnitIndex. Index 0 shows the device's
     * pressure text unchanged, and the other indexes convert it in refreshTireTable.
     */
    public ArrayList<String> pressureUnits;
    public LinearLayout llCopySensor;
    /**
     * Celsius and Fahrenheit signs indexed by tempUnitIndex; index 0 shows the device temperature
     * unchanged.
     */
    public ArrayList<String> tempUnits;
    public LinearLayout llEnterId;
    /**
     * Spinner entries for the manual-create id input. Position 0 stands for hex and 1 for decimal,
     * matching the hexIdMode flag.
     */
    public ArrayList<String> hexDecOptions;
    public TextView tvEnterIdTitle;
    /**
     * Maps a one-based tire number to its label text. It is filled once in onActivityCreated from
     * tireCount and vehicleType, and tables look it up with i + 1, so a number without a key gives
     * a null label.
     */
    public SparseArray<String> tireLabels;
    public TextView tvEnterId;
    public SparseArray<String> tireLabelsExtra;
    public LinearLayout layoutLeft;
    /**
     * Unit converters keyed by unit label, such as Bar or the Fahrenheit sign, created by
     * MeasureObjectFactory. convertId and refreshTireTable create them again if the field is null.
     * A unit without an entry leaves its table cell empty.
     */
    public HashMap<String, MeasureObject> measureObjects;
    public IconButton btnReadRelearn;
    public IconButton btnProgram;
    public IconButton btnDiagnose;
    public RelativeLayout rlProgress;
    public IconButton btnTroubleShoot;
    /**
     * Kept so that the header icon opens at most one unit dialog and recreateFragment can dismiss
     * it before the rebuild.
     */
    public TpmsSwitchUnitDialog switchUnitDialog;
    public FrameLayout frameFunction;
    /**
     * The single progress MessageDialog. showLoadingDialog reuses it while the field is non-null,
     * and each dismiss path sets the field back to null so the next call builds a new one.
     */
    public MessageDialog loadingDialog;
    /**
     * Cached manual relearn text from a command 4 result. While it is empty, refreshReadView
     * requests the text again each time the manual relearn item is shown.
     */
    public String helpText;
    /**
     * Grid items of the program page. Each program flow is chosen by comparing the title of the
     * item at menuIndex with a resource string. When the list is null or empty, opening the
     * program tab requests the sensor list instead of drawing the grid.
     */
    public ArrayList<TpmsMenuItem> menuItems;
    /**
     * Programmable sensors parsed from the device list. requestSensorList reuses them while the
     * list is non-empty and reads again when it is null or empty.
     */
    public List<TpmsTsapProgramSensor> sensorProgramList;
    public GridAdapter gridAdapter;
    public List<TpmsTsapProgramSensor> sensorCopyList;
    public View viewCarOne;
    public SensorSelectDialog sensorDialog;
    public View viewCarTwo;
    public LinearLayout llProgramComplete;
    public View viewCarFourFive;
    public TextView tvCompleteId;
    public FrameLayout reportContainer;
    public View viewCarSix;
    public ProgressBar progressBar;
    /**
     * Child fragment created anew in each initReadPage call. Its items field is the same
     * tiresRelearn list object, and showReport hands that list to its adapter again to redraw it.
     */
    public ReportFragment reportFragment;
    public ImageView ivCar;
    public TextView tvProgressPercent;
    /**
     * Three tip texts (this one, tipCopySensor and tipOperateDevice) built when the program tab
     * opens. Each is formatted with a device name chosen by device model and brand.
     */
    public String tipCreateSensor;
    public ImageView ivSensorActive;
    public TextView tvProgressFail;
    public String tipCopySensor;
    public RelativeLayout rlTires;
    public LinearLayout llManualCreate;
    public String tipOperateDevice;
    public TextView tvTireLeftFront;
    public Spinner hexDecSpinner;
    public TextView tvTireRightFront;
    public EditText manualIdInput;
    public TextView tvTireRightBack;
    public ScrollView scrollDtc;
    /**
     * The four tab pages in the order relearn, program, diagnose, troubleshoot. pageIndex indexes
     * this list, and each page is inflated once, then swapped in and out of frameFunction.
     */
    public ArrayList<View> pageViews = new ArrayList<>();
    /**
     * Per-tire results, one bean per tire with positions 1 through tireCount. tiresRelearn holds
     * the results of command 2, tiresProgram holds command 3 results for the copy-set flow, and
     * tiresCopyViaObd holds those for the copy-via-OBD flow. The update methods copy fields into
     * the bean with the same position, so after onActivityCreated the list objects and their order
     * stay the same.
     */
    public ArrayList<TpmsTsapActivationBean> tiresRelearn;
    public ArrayList<TpmsTsapActivationBean> tiresProgram;
    public ArrayList<TpmsTsapActivationBean> tiresCopyViaObd;
    /**
     * Current tab: 0 relearn, 1 program, 2 diagnose, 3 troubleshoot. Most refresh and response
     * branches are keyed on it.
     */
    public int pageIndex;
    /**
     * Selected item in the current tab's grid; each tab switch resets it to 0.
     */
    public int menuIndex;
    /**
     * One-based tire that commands address in their TL field and that tables highlight as row
     * selectedTire - 1.
     */
    public int selectedTire;
    /**
     * Index into idFormats; 0 shows ids exactly as received.
     */
    public int selectedId;
    public int pressureUnitIndex;
    public int tempUnitIndex;
    /**
     * Pressure choice set by the three pressure callbacks of the unit dialog (0, 1 or 2). It only
     * seeds the dialog and skips a rebuild when the same choice is made again.
     */
    public int unitIndex;
    /**
     * Formatters for converted values: intFormat for temperature (rounding toward zero is set just
     * before use), oneDecimalFormat for Psi, and twoDecimalFormat for the other pressures and for
     * decimal ids.
     */
    public DecimalFormat intFormat;
    public DecimalFormat oneDecimalFormat;
    public DecimalFormat twoDecimalFormat;
    /**
     * Last non-cancel command sent. readActionResult ignores any result whose CMD differs from it,
     * and the failure codes in handleResponse use value 3 to store into the program list instead
     * of the relearn list.
     */
    public int pendingCmd;
    /**
     * True while a program-page flow is shown: a tire tap then only moves the marker through
     * highlightTire. When false, the tap goes through selectTire, which also redraws the current
     * table.
     */
    public boolean tireSelectable;
    /**
     * Set on response code 72 and cleared before each sensor list request from the program tab or
     * the change button.
     */
    public boolean sensorListRequested;
    public int dialogStyle;
    /**
     * Set when a standalone program finishes. The next Return press consumes it in advanceTire to
     * move to the next tire.
     */
    public boolean tireDone;
    /**
     * Whether manual ids are typed as hex. When false, the program button converts the decimal
     * text before sending it.
     */
    public boolean hexIdMode;
    /**
     * Copied from AppConfig.SUBTITLE and written to the subtitle view on each refresh.
     */
    public String defaultSubtitle;
    /**
     * True from the first progress response (code 96) until a completion or an error. While it is
     * set, the back key sends a cancel command before leaving.
     */
    public boolean programRunning;
    /**
     * Passed to TpmsSwitchUnitDialog. Each unit choice rebuilds the fragment so that every table
     * is drawn with the new units.
     */
    public DialogCallback dialogCallback;
    /**
     * Passed to SensorSelectDialog so the dialog can program a tire or choose a programmable
     * sensor through this fragment.
     */
    public PageCallback pageCallback;

    /**
     * Sets the defaults of a fresh instance: tire 1 selected, hex ids, the first unit of each kind
     * and no pending command. The arguments and the stored unit preference read in onAttach can
     * then override the id and unit indexes.
     */
    public TpmsTsapFragment() {
        new ArrayList<>();
        tiresRelearn = new ArrayList<>();
        tiresProgram = new ArrayList<>();
        tiresCopyViaObd = new ArrayList<>();
        pageIndex = 0;
        menuIndex = 0;
        selectedTire = 1;
        selectedId = 0;
        pressureUnitIndex = 0;
        tempUnitIndex = 0;
        unitIndex = 0;
        intFormat = new DecimalFormat("0");
        oneDecimalFormat = new DecimalFormat("0.#");
        twoDecimalFormat = new DecimalFormat("0.##");
        pendingCmd = 0;
        tireSelectable = false;
        sensorListRequested = false;
        dialogStyle = 0;
        tireDone = false;
        hexIdMode = true;
        defaultSubtitle = "";
        programRunning = false;
        dialogCallback = new DialogCallback() {
            // Each pressure choice rebuilds only when it differs from unitIndex. The new instance
            // is created before unitIndex is assigned, and its bundle carries only selectedId,
            // pressureUnitIndex and tempUnitIndex, so the rebuilt fragment starts again with
            // unitIndex 0.
            @Override
            public void isKgCm2() {
                if (unitIndex != 0) {
                    recreateFragment();
                }
                unitIndex = 0;
            }

            @Override
            public void isPsi() {
                if (unitIndex != 1) {
                    recreateFragment();
                }
                unitIndex = 1;
            }

            @Override
            public void isKPa() {
                if (unitIndex != 2) {
                    recreateFragment();
                }
                unitIndex = 2;
            }

            // Temperature choices store the new index first, because recreateFragment copies it
            // into the bundle. They rebuild the fragment every time, even when the unit does not
            // change.
            @Override
            public void celsius() {
                tempUnitIndex = 0;
                recreateFragment();
            }

            @Override
            public void fahrenheit() {
                tempUnitIndex = 1;
                recreateFragment();
            }

            @Override
            public TpmsTsapFragment getFragment() {
                return TpmsTsapFragment.this;
            }
        };
        pageCallback = new PageCallback() {
            @Override
            public TpmsTsapFragment getFragment() {
                return TpmsTsapFragment.this;
            }

            // Closes the progress dialog and clears the field so that showLoadingDialog builds a
            // new one next time. loadingDialog must be non-null when the sensor dialog calls this.
            @Override
            public void dismissDialog() {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            // Programs the selected tire with the id chosen in the dialog, the same path as the
            // program button: a progress message, then command 3 with the id sent as CID.
            @Override
            public void sendCommand(String sensorId) {
                showLoadingDialog(R.string.tsap_preparing_program_tip);
                TpmsTsapFragment.this.sendCommand(3, sensorId);
            }

            // Forwards the dialog's sensor choice to the static helper, which tells the device
            // which programmable sensor to use.
            @Override
            public void sendProgramRequest(String sensorId, int sourceType) {
                TpmsTsapFragment.sendProgramRequest(TpmsTsapFragment.this, sensorId, sourceType);
            }
        };
    }

    /**
     * Switches the relearn page to the report view. For four or five tires the car image becomes
     * the light one; the tire overlay and the table are hidden, and the ReportFragment receives
     * the current tiresRelearn list. Its adapter is updated only when it already exists. index is
     * the grid item to highlight: the grid's last item passes its own position and the inspect
     * icon passes 3.
     */
    public static void showReport(TpmsTsapFragment fragment, int index) {
        if (fragment.tireCount == 4 || fragment.tireCount == 5) {
            fragment.ivCar.setBackgroundResource(R.drawable.tpms_car_img_tsap_light);
        }
        fragment.rlTires.setVisibility(View.GONE);
        fragment.scrollTable.setVisibility(View.GONE);
        fragment.reportContainer.setVisibility(View.VISIBLE);
        ReportFragment report = fragment.reportFragment;
        report.items = fragment.tiresRelearn;
        BaseQuickAdapter adapter = report.adapter;
        if (adapter != null) {
            adapter.setNewData(fragment.tiresRelearn);
        }
        fragment.gridAdapter.setSelectedIndex(index);
    }

    /**
     * Tells the device which programmable sensor to use. The JSON holds PUID, plus PSSI unless
     * sensorIndex is -1: puid "A1" with index 2 gives {"PUID":"A1","PSSI":2}, while -1 gives
     * {"PUID":"A1"}. The task runs on the controller's handler after 500 ms, and its answer goes
     * to a SensorEmptyHandler bound to this fragment. A JSON error is only logged.
     */
    public static void sendProgramRequest(TpmsTsapFragment fragment, String puid, int sensorIndex) {
        LoadingDialog.showLoadingRes(fragment.mContext, R.string.please_wait);
        Eu10WifiController manager = Eu10WifiController.getInstance(fragment.getActivity());
        SensorEmptyHandler handler = new SensorEmptyHandler(fragment);
        try {
            JSONObject object = new JSONObject();
            object.put("PUID", puid);
            if (sensorIndex != -1) {
                object.put("PSSI", sensorIndex);
            }
            manager.handler.postDelayed(new SetProgramSensorTask(manager, object, handler), 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("currentId")) {
                selectedId = bundle.getInt("currentId");
            }

            if (bundle.containsKey("currentPre")) {
                pressureUnitIndex = bundle.getInt("currentPre");
            }

            if (bundle.containsKey("currentTemp")) {
                tempUnitIndex = bundle.getInt("currentTemp");
            }
        }

        String recordJson = PreferenceStore.getInstance(mContext).getString("tpms_tsap_unit");
        if (!TextUtils.isEmpty(recordJson)) {
            String[] units = recordJson.split("_");
            if (units.length == 3) {
                selectedId = Integer.parseInt(units[0]);
                tempUnitIndex = Integer.parseInt(units[1]);
                pressureUnitIndex = Integer.parseInt(units[2]);
            }
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tpms_tsap_function, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(new int[]{0});
        this.setTitle(R.string.tsap_iconbtn_read_relearn);
        // Registers for onDataUpdated calls, and onDestroyView clears the registration. The field
        // is static, so only the fragment that registered last receives updates.
        Eu10WifiController.dataListener = this;
        defaultSubtitle = AppConfig.SUBTITLE;
        layoutLeft = mContentView.findViewById(R.id.layout_left);
        if (DeviceModelUtils.isSpecialDevice()) {
            layoutLeft.setBackgroundResource(0);
        }

        this.btnReadRelearn = mContentView.findViewById(R.id.btn_tsap_read_relearn);
        this.btnProgram = mContentView.findViewById(R.id.btn_tsap_program);
        this.btnDiagnose = mContentView.findViewById(R.id.btn_tsap_diagnose);
        this.btnTroubleShoot = mContentView.findViewById(R.id.btn_tsap_troubel_shoot);
        this.btnReadRelearn.setOnClickListener(this);
        btnProgram.setOnClickListener(this);
        btnDiagnose.setOnClickListener(this);
        btnTroubleShoot.setOnClickListener(this);
        pageIndex = 0;
        LayoutInflater mLayoutInflater = this.getActivity().getLayoutInflater();
        View v1 = mLayoutInflater.inflate(R.layout.tpms_tsap_function_relearn, null);
        View v2 = mLayoutInflater.inflate(R.layout.tpms_tsap_function_program, null);
        View v3 = mLayoutInflater.inflate(R.layout.tpms_tsap_function_diagnose, null);
        View v4 = mLayoutInflater.inflate(R.layout.tpms_tsap_function_layout_trouble_shoot, null);
        pageViews.add(v1);
        pageViews.add(v2);
        pageViews.add(v3);
        pageViews.add(v4);
        TextView tvTollFree = v4.findViewById(R.id.toll_free);
        TextView tvTel = v4.findViewById(R.id.tel);
        TextView tvEmail = v4.findViewById(R.id.email);
        TextView contactName = v4.findViewById(R.id.contact_name);

        // For the partner brand the contact JSON has tel and email keys; they go into the
        // toll-free and tel views, and the email view is hidden. Otherwise toll_free, tel and
        // email are formatted into their three views. A blank configured string falls back to the
        // built-in JSON, and a parse error is logged with the views left unchanged.
        try {
            if (GDApplication.isPartnerBrand()) {
                contactName.setText(R.string.matco_contact_service);
                tvEmail.setVisibility(View.GONE);
                String contactJSON = ConfigStore.getInstance(mContext).getString("tsap_contact_support_matco");
                if (StringUtils.isBlank(contactJSON)) {
                    contactJSON = "{\n" +
                            "  \"tel\": \"800-555-0101\",\n" +
                            "  \"email\": \"support@partner.example\"\n" +
                            "}";
                }
                JSONObject data = new JSONObject(contactJSON);
                tvTollFree.setText(data.optString("tel"));
                tvTel.setText(data.optString("email"));
            } else {
                String contactJSON = ConfigStore.getInstance(mContext).getString("tsap_contact_support");
                if (StringUtils.isBlank(contactJSON)) {
                    contactJSON = "{\n" +
                            "  \"toll_free\": \"1-800-555-0102\",\n" +
                            "  \"tel\": \"555-555-0103\",\n" +
                            "  \"email\": \"support@vendor.example\"\n" +
                            "}";
                }
                JSONObject data = new JSONObject(contactJSON);
                tvTollFree.setText(mContext.getResources().getString(R.string.toll_free_format, data.optString("toll_free")));
                tvTel.setText(mContext.getResources().getString(R.string.tel_format, data.optString("tel")));
                tvEmail.setText(data.optString("email"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        View ivUserManual = v4.findViewById(R.id.tsap_manual);
        ivUserManual.setOnClickListener(this);
        View ivQuickStart = v4.findViewById(R.id.tsap_quick_start);
        ivQuickStart.setOnClickListener(this);
        View ivVideo = v4.findViewById(R.id.tsap_video);
        ivVideo.setOnClickListener(this);
        v4.findViewById(R.id.btn_tech).setOnClickListener(this);
        ImageView ivUserManualIcon = v4.findViewById(R.id.iv_tsap_user_manual);
        ImageView ivQuickStartIcon = v4.findViewById(R.id.iv_tsap_quick_start);
        if (GDApplication.isPartnerBrand()) {
            ivUserManual.setBackgroundResource(R.drawable.share_tsap_muti_bg_matco);
            ivQuickStart.setBackgroundResource(R.drawable.share_tsap_muti_bg_matco);
            ivUserManualIcon.setBackgroundResource(R.drawable.icon_tsap_user_manual_matco);
            ivQuickStartIcon.setBackgroundResource(R.drawable.icon_tsap_quick_start_matco);
            ivVideo.setVisibility(View.GONE);
        }

        // The video entry is hidden for every brand here, not only in the partner-brand branch
        // above.
        ivVideo.setVisibility(View.GONE);
        frameFunction = mContentView.findViewById(R.id.frame_function);
        frameFunction.removeAllViews();
        frameFunction.addView(pageViews.get(pageIndex));
        // Vehicle shape comes from static controller fields that are set during vehicle selection;
        // tireCount drives every later loop and layout choice.
        tireCount = Eu10WifiController.retryCount;
        vehicleType = Eu10WifiController.vehicleType;
        viewCarOne = mLayoutInflater.inflate(R.layout.tpms_tsap_car_one, null);
        viewCarTwo = mLayoutInflater.inflate(R.layout.tpms_tsap_car_two, null);
        viewCarFourFive = mLayoutInflater.inflate(R.layout.tpms_tsap_car_four_five, null);
        viewCarSix = mLayoutInflater.inflate(R.layout.tpms_tsap_car_six, null);
        // Ids read for earlier tires are forgotten, so the duplicate check in readActionResult and
        // the BID list in sendCommand start empty for this screen.
        if (Eu10WifiController.resultMaps != null && Eu10WifiController.resultMaps.size() > 0) {
            Eu10WifiController.resultMaps.clear();
        }

        // Labels are built once per instance. Two examples: tireCount 6 with another vehicleType
        // gives 1 lf, 2 rf, 3 rr, 4 ir, 5 lr, 6 il; tireCount 4 with vehicleType 10 gives 1 lf, 2
        // lr, 3 rr, 4 rf. For counts of three or more other than 6, keys 1 to 4 are filled, and
        // key 5 is added only for 5.
        if (tireLabels == null) {
            tireLabels = new SparseArray<>();
            if (tireCount == 1) {
                android.os.TextFormatHelper.putString(mContext, R.string.tpms_tsap_tires_ft, tireLabels, 1);
            } else if (tireCount == 2) {
                android.os.TextFormatHelper.putString(mContext, R.string.tpms_tsap_tires_ft, tireLabels, 1);
                android.os.TextFormatHelper.putString(mContext, R.string.tpms_tsap_tires_rt, tireLabels, 2);
            } else if (vehicleType == 10) {
                android.os.TextFormatHelper.putString(mContext, R.string.tpms_tsap_tires_lf, tireLabels, 1);
                android.os.TextFormatHelper.putString(mContext, R.string.tpms_tsap_tires_lr, tireLabels, 2);
                android.os.TextFormatHelper.putString(mContext, R.string.tpms_tsap_tires_rr, tireLabels, 3);
                android.os.TextFormatHelper.putString(mContext, R.string.tpms_tsap_tires_rf, tireLabels, 4);
            } else {
                android.os.TextFormatHelper.putString(mContext, R.string.tpms_tsap_tires_lf, tireLabels, 1);
                android.os.TextFormatHelper.putString(mContext, R.string.tpms_tsap_tires_rf, tireLabels, 2);
                android.os.TextFormatHelper.putString(mContext, R.string.tpms_tsap_tires_rr, tireLabels, 3);
                if (tireCount < 6) {
                    android.os.TextFormatHelper.putString(mContext, R.string.tpms_tsap_tires_lr, tireLabels, 4);
                    if (tireCount == 5) {
                        android.os.TextFormatHelper.putString(mContext, R.string.tpms_tsap_tires_sp, tireLabels, 5);
                    }
                } else {
                    android.os.TextFormatHelper.putString(mContext, R.string.tpms_tsap_tires_ir, tireLabels, 4);
                    android.os.TextFormatHelper.putString(mContext, R.string.tpms_tsap_tires_lr, tireLabels, 5);
                    android.os.TextFormatHelper.putString(mContext, R.string.tpms_tsap_tires_il, tireLabels, 6);
                }
            }
        }

        if (tireLabelsExtra == null) {
            tireLabelsExtra = new SparseArray<>();
        }

        // The order of the id formats fixes the meaning of selectedId: index 0 is hex and index 1
        // is dec.
        if (idFormats == null) {
            idFormats = new ArrayList<>();
            com.baidu.location.b.OutlinedHelpers.addString(mContext, R.string.tpms_id_hex, idFormats);
            com.baidu.location.b.OutlinedHelpers.addString(mContext, R.string.tpms_id_dec, idFormats);
        }

        if (pressureUnits == null) {
            pressureUnits = new ArrayList<>();
            pressureUnits.add("kPa");
            pressureUnits.add("Psi");
            pressureUnits.add("Bar");
        }

        if (tempUnits == null) {
            tempUnits = new ArrayList<>();
            tempUnits.add("\u2103");
            tempUnits.add("\u2109");
        }

        if (hexDecOptions == null) {
            hexDecOptions = new ArrayList<>();
            com.baidu.location.b.OutlinedHelpers.addString(mContext, R.string.tsap_hexadecimal, hexDecOptions);
            com.baidu.location.b.OutlinedHelpers.addString(mContext, R.string.tsap_decimal, hexDecOptions);
        }

        // Converters are created fresh. Each of the three bean lists is emptied and refilled with
        // one bean per tire numbered from 1, so bean positions match the tireLabels keys and
        // selectedTire values.
        measureObjects = MeasureObjectFactory.create();
        int i;
        if (tiresRelearn.size() > 0) {
            tiresRelearn.clear();
        }

        for (i = 0; i < tireCount; ++i) {
            TpmsTsapActivationBean bean = new TpmsTsapActivationBean();
            bean.setTirePosition(i + 1);
            tiresRelearn.add(bean);
        }

        if (tiresProgram.size() > 0) {
            tiresProgram.clear();
        }

        for (i = 0; i < tireCount; ++i) {
            TpmsTsapActivationBean bean = new TpmsTsapActivationBean();
            bean.setTirePosition(i + 1);
            tiresProgram.add(bean);
        }

        if (tiresCopyViaObd.size() > 0) {
            tiresCopyViaObd.clear();
        }

        for (i = 0; i < tireCount; ++i) {
            TpmsTsapActivationBean bean = new TpmsTsapActivationBean();
            bean.setTirePosition(i + 1);
            tiresCopyViaObd.add(bean);
        }

        // The relearn tab starts active. pageIndex was set to 0 above, so initReadPage binds and
        // draws page 0.
        resetTabState();
        btnReadRelearn.setActivated(true);
        initReadPage();
        // Registers this fragment with the shared command sender, which onKeyDown also uses to end
        // the session.
        commandSender.setCurrentFragment(this);
    }

    /**
     * Clears the activated state of all four tab buttons. Every tab switch calls it before
     * activating the chosen tab.
     */
    public final void resetTabState() {
        btnReadRelearn.setActivated(false);
        btnProgram.setActivated(false);
        btnDiagnose.setActivated(false);
        btnTroubleShoot.setActivated(false);
    }

    /**
     * Points the shared view fields at the page chosen by pageIndex, since each page layout has
     * its own copy of the same ids. Call it after pageIndex changes and before any refresh, or the
     * fields keep pointing at the previous page. It also hides the table and the function panel,
     * so the refresh that follows decides what is shown.
     */
    public final void bindPageViews() {
        // The car views are shared by all pages, so each is detached from its previous parent
        // before being added here; adding a View that still has a parent throws
        // IllegalStateException.
        FrameLayout frameTpmsTsapCar = pageViews.get(pageIndex).findViewById(R.id.frame_tpms_tsap_car);
        if (frameTpmsTsapCar != null) {
            frameTpmsTsapCar.removeAllViews();
            if (tireCount == 1) {
                this.detachView(viewCarOne);
                frameTpmsTsapCar.addView(viewCarOne);
            } else if (tireCount == 2) {
                this.detachView(viewCarTwo);
                frameTpmsTsapCar.addView(viewCarTwo);
            } else if (tireCount == 6) {
                this.detachView(viewCarSix);
                frameTpmsTsapCar.addView(viewCarSix);
            } else {
                this.detachView(viewCarFourFive);
                frameTpmsTsapCar.addView(viewCarFourFive);
            }
        }

        ivCar = pageViews.get(pageIndex).findViewById(R.id.iv_tpms_tsap_car);
        rlTires = pageViews.get(pageIndex).findViewById(R.id.rl_tsap_tires);
        tvTireLeftFront = pageViews.get(pageIndex).findViewById(R.id.tv_tires_lf);
        tvTireRightFront = pageViews.get(pageIndex).findViewById(R.id.tv_tires_rf);
        tvTireRightBack = pageViews.get(pageIndex).findViewById(R.id.tv_tires_rb);
        tvTireLeftBack = pageViews.get(pageIndex).findViewById(R.id.tv_tires_lb);
        tvTireSpare = pageViews.get(pageIndex).findViewById(R.id.tv_tires_st);
        tvTireInner = pageViews.get(pageIndex).findViewById(R.id.tv_tires_il);
        tvTireLeftFront1 = pageViews.get(pageIndex).findViewById(R.id.tv_tires_lf1);
        tvTireRightFront1 = pageViews.get(pageIndex).findViewById(R.id.tv_tires_rf1);
        tvTireRightBack1 = pageViews.get(pageIndex).findViewById(R.id.tv_tires_rb1);
        tvTireLeftBack1 = pageViews.get(pageIndex).findViewById(R.id.tv_tires_lb1);
        tvTireSpare1 = pageViews.get(pageIndex).findViewById(R.id.tv_tires_st1);
        tvTireInner1 = pageViews.get(pageIndex).findViewById(R.id.tv_tires_il1);
        ivSensorActive = pageViews.get(pageIndex).findViewById(R.id.iv_tsap_sensor_active);
        // Only tap targets that exist for this count get listeners: one for a single tire, two for
        // two tires, and for other counts four, plus the spare at five and the spare and inner
        // targets at six.
        if (tireCount == 1) {
            tvTireLeftFront1.setOnClickListener(this);
        } else if (tireCount == 2) {
            tvTireLeftFront1.setOnClickListener(this);
            tvTireRightFront1.setOnClickListener(this);
        } else {
            tvTireLeftFront1.setOnClickListener(this);
            tvTireRightFront1.setOnClickListener(this);
            tvTireRightBack1.setOnClickListener(this);
            tvTireLeftBack1.setOnClickListener(this);
            if (tireCount == 5) {
                tvTireSpare1.setOnClickListener(this);
            }

            if (tireCount == 6) {
                tvTireSpare1.setOnClickListener(this);
                tvTireInner1.setOnClickListener(this);
            }
        }

        ivSensorActive.setOnClickListener(this);
        gridFunction = pageViews.get(pageIndex).findViewById(R.id.gridview_function);
        scrollTable = pageViews.get(pageIndex).findViewById(R.id.layout_table_tpms_tsap);
        tableTpms = pageViews.get(pageIndex).findViewById(R.id.table_tpms_tsap);
        scrollTable.setVisibility(View.GONE);
        layoutFunction = pageViews.get(pageIndex).findViewById(R.id.tsap_function_layout);
        layoutFunction.setVisibility(View.GONE);
        tvRelearnTitle = pageViews.get(pageIndex).findViewById(R.id.tv_relearn_title);
        tvRelearnSubTitle = pageViews.get(pageIndex).findViewById(R.id.tv_relearn_sub_title);
        scrollTextTip = pageViews.get(pageIndex).findViewById(R.id.scrollview_text_tip);
        tvRelearnTip = pageViews.get(pageIndex).findViewById(R.id.tv_relearn_tip);
        rlImageText = pageViews.get(pageIndex).findViewById(R.id.rl_image_text);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        int tire;
        String sensorId = "";
        switch (v.getId()) {
            case R.id.btn_tech:
                ToolLauncher.getInstance().launchTool(this.getActivity(), 4);
                break;
            // The sensor icon and the copy button both trigger a read of the selected tire:
            // command 2 with no id, behind the triggering message.
            case R.id.iv_tsap_sensor_active:
            case R.id.btn_tsap_copy_sensor:
                this.showLoadingDialog(R.string.tsap_triggering_tip);
                this.sendCommand(2, "");
                break;
            case R.id.tv_tires_il1:
                if (this.tireSelectable) {
                    this.highlightTire(6);
                } else {
                    this.selectTire(true, 6);
                }
                break;
            case R.id.tv_tires_lb1:
                // With vehicleType 10 the left-back tap target is tire 2 and the right-front
                // target is tire 4, matching the swapped labels.
                tire = vehicleType == 10 ? 2 : 4;
                if (this.tireSelectable) {
                    this.highlightTire(tire);
                } else {
                    this.selectTire(true, tire);
                }
                break;
            case R.id.tv_tires_lf1:
                if (this.tireSelectable) {
                    this.highlightTire(1);
                } else {
                    this.selectTire(true, 1);
                }
                break;
            case R.id.tv_tires_rb1:
                if (this.tireSelectable) {
                    this.highlightTire(3);
                } else {
                    this.selectTire(true, 3);
                }
                break;
            case R.id.tv_tires_rf1:
                tire = vehicleType == 10 ? 4 : 2;
                if (this.tireSelectable) {
                    this.highlightTire(tire);
                } else {
                    this.selectTire(true, tire);
                }
                break;
            case R.id.tv_tires_st1:
                if (this.tireSelectable) {
                    this.highlightTire(5);
                } else {
                    this.selectTire(true, 5);
                }
                break;
            // Back steps one panel back. On the relearn page it goes from the image panel to the
            // tip text. On the program page it goes from the entered-id panel to the copy or
            // manual-create input, chosen by the current item's title.
            case R.id.btn_tsap_back:
                if (this.pageIndex == 0) {
                    this.scrollTextTip.setVisibility(View.VISIBLE);
                    this.rlImageText.setVisibility(View.GONE);
                    this.llReadSensors.setVisibility(View.VISIBLE);
                    this.btnBack.setVisibility(View.GONE);
                } else if (this.pageIndex == 1) {
                    String titleRes = this.menuItems.get(this.menuIndex).getTitleRes();
                    if (titleRes.equals(this.getString(R.string.tsap_function_copy_sensor))) {
                        this.hideAllPanels();
                        this.rlImageText.setVisibility(View.VISIBLE);
                        this.tvImageText.setText(this.tipCopySensor);
                        this.llCopySensor.setVisibility(View.VISIBLE);
                        this.btnCopySensor.setVisibility(View.VISIBLE);
                    } else if (titleRes.equals(this.getString(R.string.tsap_function_manual_create))) {
                        this.hideAllPanels();
                        this.llManualCreate.setVisibility(View.VISIBLE);
                        this.btnContinue.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.btn_tsap_clear_code:
                this.sendDiagnoseIntent(4);
                break;
            // Confirm and read-sensors both go back to grid item 0, the tire table.
            case R.id.btn_tsap_confirm:
            case R.id.btn_tsap_read_sensors:
                this.menuIndex = 0;
                this.gridAdapter.setSelectedIndex(0);
                this.refreshReadView();
                break;
            // Continue takes two presses on the relearn and diagnose pages. The first press shows
            // the image panel, and the second, made while the image panel is visible, launches the
            // diagnose flow with function 1 or 2. On the program page it confirms a manually typed
            // id, or for copy via OBD launches function 2.
            case R.id.btn_tsap_continue:
                if (this.pageIndex == 0) {
                    if (this.rlImageText.getVisibility() != View.GONE) {
                        this.sendDiagnoseIntent(1);
                    } else {
                        this.scrollTextTip.setVisibility(View.GONE);
                        this.rlImageText.setVisibility(View.VISIBLE);
                        this.llReadSensors.setVisibility(View.GONE);
                        this.btnBack.setVisibility(View.VISIBLE);
                    }
                } else if (this.pageIndex == 1) {
                    String titleRes = this.menuItems.get(this.menuIndex).getTitleRes();
                    if (titleRes.equals(this.getString(R.string.tsap_function_manual_create))) {
                        String inputId = this.manualIdInput.getText().toString();
                        // An empty id leaves the input panel in place and shows the input tip.
                        if (TextUtils.isEmpty(inputId)) {
                            ToastUtils.showToast(this.mContext, R.string.tsap_input_sensor_id_tip);
                            break;
                        }

                        this.hideAllPanels();
                        this.rlImageText.setVisibility(View.VISIBLE);
                        this.llEnterId.setVisibility(View.VISIBLE);
                        this.tvEnterIdTitle.setText(R.string.tsap_entered_id);
                        this.tvEnterId.setText(inputId);
                        this.ivCreateSensor.setVisibility(View.VISIBLE);
                        this.btnProgramSensor.setVisibility(View.VISIBLE);
                        this.btnBack.setVisibility(View.VISIBLE);
                    } else if (titleRes.equals(this.getString(R.string.tsap_function_copy_via_obd))) {
                        this.sendDiagnoseIntent(2);
                    }
                } else if (this.pageIndex == 2) {
                    if (this.rlImageText.getVisibility() != View.GONE) {
                        this.sendDiagnoseIntent(2);
                    } else {
                        this.scrollTextTip.setVisibility(View.GONE);
                        this.rlImageText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // The diagnose and program tabs do nothing while the controller marks the vehicle as
            // not supported.
            case R.id.btn_tsap_diagnose:
                if (Eu10WifiController.notSupported) {
                    break;
                }

                this.setTitle(R.string.tsap_iconbtn_diagnose);
                this.resetTabState();
                this.btnDiagnose.setActivated(true);
                this.pageIndex = 2;
                this.frameFunction.removeAllViews();
                this.frameFunction.addView(this.pageViews.get(this.pageIndex));
                this.bindPageViews();
                // Views that only the diagnose page has are fetched after bindPageViews has bound
                // the shared ones.
                this.scrollDtc = this.pageViews.get(this.pageIndex).findViewById(R.id.scrollview_dtc);
                this.tableDtc = this.pageViews.get(this.pageIndex).findViewById(R.id.table_dtc);
                this.btnContinue = this.pageViews.get(this.pageIndex).findViewById(R.id.btn_tsap_continue);
                this.btnClearCode = this.pageViews.get(this.pageIndex).findViewById(R.id.btn_tsap_clear_code);
                this.btnReadCode = this.pageViews.get(this.pageIndex).findViewById(R.id.btn_tsap_read_code);
                this.btnContinue.setOnClickListener(this);
                this.btnClearCode.setOnClickListener(this);
                this.btnReadCode.setOnClickListener(this);
                this.menuIndex = 0;
                this.setupSensorGrid(Eu10WifiController.menuItemsForPage(this.pageIndex));
                this.refreshDtcView();
                break;
            case R.id.btn_tsap_program:
                if (Eu10WifiController.notSupported) {
                    break;
                }

                this.setTitle(R.string.tsap_iconbtn_program);
                this.resetTabState();
                this.btnProgram.setActivated(true);
                this.pageIndex = 1;
                this.frameFunction.removeAllViews();
                this.frameFunction.addView(this.pageViews.get(this.pageIndex));
                this.bindPageViews();
                this.tvProgramSensor = this.pageViews.get(this.pageIndex).findViewById(R.id.tv_program_sensor);
                this.btnProgramChange = this.pageViews.get(this.pageIndex).findViewById(R.id.btn_tsap_program_change);
                this.btnProgramChange.setOnClickListener(this);
                this.tvImageText = this.pageViews.get(this.pageIndex).findViewById(R.id.tv_image_text);
                this.ivConnectObd = this.pageViews.get(this.pageIndex).findViewById(R.id.iv_image_text_connect_obd);
                this.ivCreateSensor = this.pageViews.get(this.pageIndex).findViewById(R.id.iv_image_text_create_sensor);
                this.llCopySensor = this.pageViews.get(this.pageIndex).findViewById(R.id.ll_image_text_copy_sensor);
                this.llEnterId = this.pageViews.get(this.pageIndex).findViewById(R.id.ll_image_text_enterid);
                this.tvEnterIdTitle = this.pageViews.get(this.pageIndex).findViewById(R.id.tv_image_text_enterid_title);
                this.tvEnterId = this.pageViews.get(this.pageIndex).findViewById(R.id.tv_image_text_enterid);
                if (GDApplication.isPartnerBrand()) {
                    ImageView ivCopyLeft = this.pageViews.get(this.pageIndex).findViewById(R.id.iv_image_text_copy_sensor_left);
                    ImageView ivCopyRight = this.pageViews.get(this.pageIndex).findViewById(R.id.iv_image_text_copy_sensor_right);
                    ivCopyLeft.setBackgroundResource(R.drawable.tpms_tsap_copy_sensor_left_matco);
                    ivCopyRight.setBackgroundResource(R.drawable.tpms_tsap_copy_sensor_right_matco);
                    this.ivCreateSensor.setBackgroundResource(R.drawable.tpms_tsap_create_sensor_matco);
                }

                this.rlProgress = this.pageViews.get(this.pageIndex).findViewById(R.id.rl_progress_program);
                this.llProgramComplete = this.pageViews.get(this.pageIndex).findViewById(R.id.ll_program_complete);
                this.tvCompleteId = this.pageViews.get(this.pageIndex).findViewById(R.id.tv_program_complete_sensor_id);
                this.progressBar = this.pageViews.get(this.pageIndex).findViewById(R.id.progressbar_program);
                this.tvProgressPercent = this.pageViews.get(this.pageIndex).findViewById(R.id.tv_progress_program_percentage);
                this.tvProgressFail = this.pageViews.get(this.pageIndex).findViewById(R.id.tv_progress_program_fail);
                this.llManualCreate = this.pageViews.get(this.pageIndex).findViewById(R.id.ll_program_manual_create);
                this.hexDecSpinner = this.pageViews.get(this.pageIndex).findViewById(R.id.spinner_hex_dec);
                this.manualIdInput = this.pageViews.get(this.pageIndex).findViewById(R.id.edit_manual_create_id);
                KeyboardView keyboardView = this.pageViews.get(this.pageIndex).findViewById(R.id.keyboard_view);
                // The id-format spinner is set up only while menuItems is null or empty. Its
                // initial selection is 0 for hex mode and 1 for decimal.
                if (this.menuItems == null || this.menuItems.size() == 0) {
                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this.mContext, R.layout.layout_tsap_spinner_checked_view, hexDecOptions);
                    this.hexDecSpinner.setAdapter(spinnerAdapter);
                    this.hexDecSpinner.setSelection(!hexIdMode ? 1 : 0);
                    spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_tsap_item);
                    this.hexDecSpinner.setOnItemSelectedListener(new InputModeSpinnerListener(this));
                }

                this.tvProgramText = this.pageViews.get(this.pageIndex).findViewById(R.id.tv_program_text);
                this.tvProgramLine = this.pageViews.get(this.pageIndex).findViewById(R.id.tv_program_line);
                this.rlProgramBottom = this.pageViews.get(this.pageIndex).findViewById(R.id.rl_program_bottom_button);
                this.btnBack = this.pageViews.get(this.pageIndex).findViewById(R.id.btn_tsap_back);
                this.btnContinue = this.pageViews.get(this.pageIndex).findViewById(R.id.btn_tsap_continue);
                this.btnProgramSensor = this.pageViews.get(this.pageIndex).findViewById(R.id.btn_tsap_program_sensor);
                this.btnReturn = this.pageViews.get(this.pageIndex).findViewById(R.id.btn_tsap_return);
                this.btnCopySensor = this.pageViews.get(this.pageIndex).findViewById(R.id.btn_tsap_copy_sensor);
                this.btnBack.setOnClickListener(this);
                this.btnContinue.setOnClickListener(this);
                this.btnProgramSensor.setOnClickListener(this);
                this.btnReturn.setOnClickListener(this);
                this.btnCopySensor.setOnClickListener(this);
                // The three tips are formatted with the device name of the special device, the
                // partner brand or the default, in that order of precedence.
                if (DeviceModelUtils.isSpecialDevice()) {
                    this.tipCreateSensor = this.getString(R.string.tsap_create_sensor_tip, this.getString(R.string.et3550));
                    this.tipCopySensor = this.getString(R.string.tsap_copy_sensor_tip, this.getString(R.string.et3550));
                    this.tipOperateDevice = this.getString(R.string.tsap_operate_on_device_tip, this.getString(R.string.et3550));
                } else if (GDApplication.isPartnerBrand()) {
                    this.tipCreateSensor = this.getString(R.string.tsap_create_sensor_tip, this.getString(R.string.tpms_tool));
                    this.tipCopySensor = this.getString(R.string.tsap_copy_sensor_tip, this.getString(R.string.tpms_tool));
                    this.tipOperateDevice = this.getString(R.string.tsap_operate_on_device_tip, this.getString(R.string.tpms_tool));
                } else {
                    this.tipCreateSensor = this.getString(R.string.tsap_create_sensor_tip, this.getString(R.string.tsap6));
                    this.tipCopySensor = this.getString(R.string.tsap_copy_sensor_tip, this.getString(R.string.tsap6));
                    this.tipOperateDevice = this.getString(R.string.tsap_operate_on_device_tip, this.getString(R.string.tsap6));
                }

                this.menuIndex = 0;
                // When menu items are known, the grid is drawn right away. Otherwise the tire
                // overlay is hidden and the programmable sensor list is requested; the answer
                // either uses the vendor sensor directly or opens the selection dialog.
                if (this.menuItems != null && this.menuItems.size() > 0) {
                    this.setupSensorGrid(this.menuItems);
                    this.refreshCopyView();
                } else {
                    if (tireCount == 4) {
                        this.ivCar.setBackgroundResource(R.drawable.tpms_car_img_tsap_light);
                    } else if (tireCount == 5) {
                        this.ivCar.setBackgroundResource(R.drawable.tpms_car_img_tsap_light);
                    }

                    this.rlTires.setVisibility(View.GONE);
                    this.sensorListRequested = false;
                    this.requestSensorList();
                }
                break;
            // Change asks for the sensor list again; a cached non-empty list reopens the dialog
            // without a device read.
            case R.id.btn_tsap_program_change:
                this.sensorListRequested = false;
                this.requestSensorList();
                break;
            // Program sends command 3 for the selected tire. Create sensor sends no id, copy
            // sensor sends the id shown in tvEnterId, and manual create sends the typed id,
            // converted first in decimal mode. Any other item sends nothing.
            case R.id.btn_tsap_program_sensor:
                if (this.pageIndex != 1) {
                    break;
                }

                String programTitle = this.menuItems.get(this.menuIndex).getTitleRes();
                if (programTitle.equals(this.getString(R.string.tsap_function_create_sensor))) {
                    // a new sensor is created without a source id
                } else if (programTitle.equals(this.getString(R.string.tsap_function_copy_sensor))) {
                    sensorId = this.tvEnterId.getText().toString();
                } else if (programTitle.equals(this.getString(R.string.tsap_function_manual_create))) {
                    sensorId = this.tvEnterId.getText().toString();
                    if (!hexIdMode) {
                        // Decimal input becomes eight upper-case hex digits. For example,
                        // "305419896" becomes "12345678" and "255" becomes "000000FF". The text
                        // must parse as a long; anything else shows the input tip instead.
                        try {
                            sensorId = String.format("%08X", Long.parseLong(sensorId));
                        } catch (NumberFormatException e) {
                            ToastUtils.showToast(this.mContext, R.string.tsap_input_sensor_id_tip);
                            break;
                        }
                    }
                } else {
                    break;
                }

                showLoadingDialog(R.string.tsap_preparing_program_tip);
                sendCommand(3, sensorId);
                break;
            case R.id.btn_tsap_read_code:
                this.sendDiagnoseIntent(3);
                break;
            case R.id.btn_tsap_read_relearn:
                this.setTitle(R.string.tsap_iconbtn_read_relearn);
                this.resetTabState();
                this.btnReadRelearn.setActivated(true);
                this.pageIndex = 0;
                this.frameFunction.removeAllViews();
                this.frameFunction.addView(this.pageViews.get(this.pageIndex));
                this.initReadPage();
                break;
            // Return restores the input panel of the current flow; then advanceTire moves on only
            // if the previous program finished.
            case R.id.btn_tsap_return:
                if (this.pageIndex != 1) {
                    break;
                }

                String returnTitle = this.menuItems.get(this.menuIndex).getTitleRes();
                if (returnTitle.equals(this.getString(R.string.tsap_function_create_sensor))) {
                    this.hideAllPanels();
                    this.rlImageText.setVisibility(View.VISIBLE);
                    this.tvImageText.setText(this.tipCreateSensor);
                    this.ivCreateSensor.setVisibility(View.VISIBLE);
                    this.btnProgramSensor.setVisibility(View.VISIBLE);
                } else if (returnTitle.equals(this.getString(R.string.tsap_function_copy_sensor))) {
                    this.hideAllPanels();
                    this.rlImageText.setVisibility(View.VISIBLE);
                    this.tvImageText.setText(this.tipCopySensor);
                    this.llCopySensor.setVisibility(View.VISIBLE);
                    this.btnCopySensor.setVisibility(View.VISIBLE);
                } else if (returnTitle.equals(this.getString(R.string.tsap_function_manual_create))) {
                    this.hideAllPanels();
                    this.llManualCreate.setVisibility(View.VISIBLE);
                    this.btnContinue.setVisibility(View.VISIBLE);
                } else {
                    break;
                }

                this.advanceTire();
                break;
            case R.id.btn_tsap_troubel_shoot:
                this.setTitle(R.string.tsap_iconbtn_troubel_shoot);
                this.resetTabState();
                this.btnTroubleShoot.setActivated(true);
                this.pageIndex = 3;
                this.frameFunction.removeAllViews();
                this.frameFunction.addView(this.pageViews.get(this.pageIndex));
                break;
            // Each manual opens a file chosen by name prefix in the preferred viewer and logs an
            // analytics event naming the document.
            case R.id.tsap_manual:
                ManualHelper.openWithPreferredViewer(this.getActivity(), "tsap_user_manual_", this.getString(R.string.help_user_manual));
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getAppName(mContext), "TSAP User Manual");
                break;
            case R.id.tsap_quick_start:
                ManualHelper.openWithPreferredViewer(this.getActivity(), "tsap_quick_start_guide_", this.getString(R.string.help_quick_start));
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getAppName(mContext), "TSAP Quick Start Guide");
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            if (programRunning) {
                sendCommand(1, "");
            }

            ArrayList<BasicMenuBean> extraMenuList = Eu10WifiController.extraMenuList;
            ArrayList<BasicMenuBean> funcMenuList = Eu10WifiController.yearMenuList;
            Bundle bundle;
            // Both menus open through ModelMenuFragment with the same bundle keys and differ only
            // in menu list, title and controller mode.
            if (vehicleType == 2 && extraMenuList != null && extraMenuList.size() > 0) {
                bundle = new Bundle();
                bundle.putSerializable("MenuList", extraMenuList);
                bundle.putString("MenuType", "-1");
                bundle.putInt("FirstItem", 0);
                bundle.putInt("FirstItemForDiag", 0);
                bundle.putString("MenuTitle", mContext.getString(R.string.tsap_select_wheels_title));
                bundle.putString("MenuHelp", "");
                Eu10WifiController.setMode(3);
                Eu10WifiController.updateCurrentPath();
                this.deleteAndAddFragment(ModelMenuFragment.class.getName(), bundle);
            } else if (funcMenuList != null && funcMenuList.size() > 0) {
                bundle = new Bundle();
                bundle.putSerializable("MenuList", funcMenuList);
                bundle.putString("MenuType", "-1");
                bundle.putInt("FirstItem", 0);
                bundle.putInt("FirstItemForDiag", 0);
                bundle.putString("MenuTitle", mContext.getString(R.string.tsap_select_year_title));
                bundle.putString("MenuHelp", "");
                Eu10WifiController.setMode(2);
                Eu10WifiController.updateCurrentPath();
                this.deleteAndAddFragment(ModelMenuFragment.class.getName(), bundle);
            } else {
                commandSender.finishDiagnose(0);
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Rebinds the relearn page and puts a fresh ReportFragment into its container.
     * commitAllowingStateLoss lets this run even after state is saved. The grid then starts at
     * item 0, or at item 1 when the vehicle is not supported, and refreshReadView draws that item.
     */
    public final void initReadPage() {
        this.bindPageViews();
        this.tvImageText = this.pageViews.get(this.pageIndex).findViewById(R.id.tv_image_text);
        this.ivConnectObd = this.pageViews.get(this.pageIndex).findViewById(R.id.iv_image_text_connect_obd);
        this.btnConfirm = this.pageViews.get(this.pageIndex).findViewById(R.id.btn_tsap_confirm);
        this.btnBack = this.pageViews.get(this.pageIndex).findViewById(R.id.btn_tsap_back);
        this.llReadSensors = this.pageViews.get(this.pageIndex).findViewById(R.id.ll_tsap_read_sensors);
        this.btnReadSensors = this.pageViews.get(this.pageIndex).findViewById(R.id.btn_tsap_read_sensors);
        this.btnContinue = this.pageViews.get(this.pageIndex).findViewById(R.id.btn_tsap_continue);
        this.btnConfirm.setOnClickListener(this);
        this.btnBack.setOnClickListener(this);
        this.btnReadSensors.setOnClickListener(this);
        this.btnContinue.setOnClickListener(this);
        this.reportContainer = this.pageViews.get(this.pageIndex).findViewById(R.id.report_container);
        this.reportFragment = new ReportFragment();
        this.reportFragment.items = this.tiresRelearn;
        BaseQuickAdapter adapter = this.reportFragment.adapter;
        if (adapter != null) {
            adapter.setNewData(this.tiresRelearn);
        }
        FragmentManager fragmentManager = this.getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.report_container, this.reportFragment, null);
        fragmentTransaction.commitAllowingStateLoss();
        this.setupSensorGrid(Eu10WifiController.menuItemsForPage(this.pageIndex));
        if (Eu10WifiController.notSupported) {
            this.menuIndex = 1;
            this.gridAdapter.setSelectedIndex(1);
        } else {
            this.menuIndex = 0;
        }

        this.refreshReadView();
    }

    /**
     * Builds the grid for the current page with 4 columns on pages 0 and 2 and 3 on page 1; other
     * pages keep the current count. A new GridAdapter replaces the old one each time, and taps on
     * unsupported items are only tracked.
     */
    public final void setupSensorGrid(ArrayList<TpmsMenuItem> items) {
        if (this.pageIndex != 0 && this.pageIndex != 2) {
            if (this.pageIndex == 1) {
                this.gridFunction.setNumColumns(3);
            }
        } else {
            this.gridFunction.setNumColumns(4);
        }

        this.gridAdapter = new GridAdapter(this.mContext, items, this.pageIndex);
        this.gridFunction.setAdapter(this.gridAdapter);
        this.gridFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!items.get(position).isSupport()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }

                // On the relearn page the last item opens the report without changing menuIndex;
                // on the diagnose page the last item starts the voltage activity. Any other item
                // sets menuIndex, highlights it and redraws the page.
                if (pageIndex == 0) {
                    if (position == items.size() - 1) {
                        TpmsTsapFragment.showReport(TpmsTsapFragment.this, position);
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }

                    reportContainer.setVisibility(View.GONE);
                    menuIndex = position;
                    gridAdapter.setSelectedIndex(position);
                    refreshReadView();
                } else if (pageIndex == 1) {
                    menuIndex = position;
                    gridAdapter.setSelectedIndex(position);
                    refreshCopyView();
                } else if (pageIndex == 2) {
                    if (position == items.size() - 1) {
                        Intent intent = new Intent(mContext, VehicleVoltageActivity.class);
                        mContext.startActivity(intent);
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }

                    menuIndex = position;
                    gridAdapter.setSelectedIndex(position);
                    refreshDtcView();
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Redraws the relearn page for menuIndex. It first hides every panel and selects the current
     * tire again, which also redraws the tire table. Item 0 then shows the tire table, item 1 the
     * manual relearn text, and item 2 the OBD relearn text with Continue. Item 1 sends command 4
     * only while helpText is empty, and item 2 enables Continue only when isAllTiresReady is true.
     */
    public final void refreshReadView() {
        if (tireCount == 4) {
            this.ivCar.setBackgroundResource(R.drawable.tpms_car_img_tsap_light);
        } else if (tireCount == 5) {
            this.ivCar.setBackgroundResource(R.drawable.tpms_car_img_tsap_light);
        }

        this.rlTires.setVisibility(View.GONE);
        this.scrollTextTip.setVisibility(View.GONE);
        this.rlImageText.setVisibility(View.GONE);
        this.btnConfirm.setVisibility(View.GONE);
        this.btnBack.setVisibility(View.GONE);
        this.llReadSensors.setVisibility(View.GONE);
        this.btnContinue.setVisibility(View.GONE);
        this.reportContainer.setVisibility(View.GONE);
        this.tvRelearnSubTitle.setText(this.defaultSubtitle);
        this.tireSelectable = false;
        // tireSelectable was just cleared, so this selectTire also redraws the tire table for page
        // 0.
        this.selectTire(true, this.selectedTire);
        if (this.menuIndex == 0) {
            // One or two tires show the sensor button, while four or five put back the normal car
            // image.
            if (tireCount != 1 && tireCount != 2) {
                if (tireCount == 4) {
                    this.ivCar.setBackgroundResource(R.drawable.tpms_car_img_tsap);
                } else if (tireCount == 5) {
                    this.ivCar.setBackgroundResource(R.drawable.tpms_car_img_tsap);
                }
            } else {
                this.ivSensorActive.setVisibility(View.VISIBLE);
            }

            this.rlTires.setVisibility(View.VISIBLE);
            this.ivSensorActive.setEnabled(true);
            this.scrollTable.setVisibility(View.VISIBLE);
            this.layoutFunction.setVisibility(View.GONE);
            this.refreshTireTable(false);
        } else if (this.menuIndex == 1) {
            this.scrollTable.setVisibility(View.GONE);
            this.layoutFunction.setVisibility(View.VISIBLE);
            this.tvRelearnTitle.setText(R.string.tsap_manual_relearn_title);
            this.scrollTextTip.setVisibility(View.VISIBLE);
            this.btnConfirm.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(helpText)) {
                this.tvRelearnTip.setText("");
                showLoadingDialog(R.string.common_loading_tips);
                sendCommand(4, "");
            } else {
                this.tvRelearnTip.setText(helpText);
            }

            if (Eu10WifiController.notSupported) {
                btnConfirm.setEnabled(false);
            }
        } else if (this.menuIndex == 2) {
            this.scrollTable.setVisibility(View.GONE);
            this.layoutFunction.setVisibility(View.VISIBLE);
            this.tvRelearnTitle.setText(R.string.tsap_obdii_relearn_title);
            this.scrollTextTip.setVisibility(View.VISIBLE);
            this.llReadSensors.setVisibility(View.VISIBLE);
            this.btnContinue.setVisibility(View.VISIBLE);
            boolean state = this.isAllTiresReady();
            if (state) {
                this.btnContinue.setEnabled(true);
            } else {
                this.btnContinue.setEnabled(false);
            }

            this.tvRelearnTip.setText(R.string.tsap_obdii_relearn_content);
        }

    }

    /**
     * Draws the program page for the current item; each flow hides the other panels and shows its
     * own. Create sensor shows the image panel with the program button. Copy sensor, copy set and
     * manual create show the operate-on-device tip. Copy via OBD shows the ECU id table when the
     * controller already has ids, and the connect-OBD panel otherwise.
     */
    public final void refreshCopyView() {
        if (tireCount == 1 || tireCount == 2) {
            this.ivSensorActive.setVisibility(View.INVISIBLE);
        } else if (tireCount == 4) {
            this.ivCar.setBackgroundResource(R.drawable.tpms_car_img_tsap);
        } else if (tireCount == 5) {
            this.ivCar.setBackgroundResource(R.drawable.tpms_car_img_tsap);
        }

        this.rlTires.setVisibility(View.VISIBLE);
        // Tire taps in these flows only move the marker, because tireSelectable is set.
        this.tireSelectable = true;
        this.highlightTire(this.selectedTire);

        TpmsMenuItem item = this.menuItems.get(this.menuIndex);
        String titleRes = item.getTitleRes();
        if (titleRes.equals(this.getString(R.string.tsap_function_create_sensor))) {
            this.scrollTable.setVisibility(View.GONE);
            this.layoutFunction.setVisibility(View.VISIBLE);
            this.tvRelearnTitle.setText(R.string.tsap_function_create_sensor);
            this.tvRelearnSubTitle.setText(this.defaultSubtitle);
            this.hideAllPanels();
            this.rlImageText.setVisibility(View.VISIBLE);
            this.tvImageText.setText(this.tipCreateSensor);
            this.ivCreateSensor.setVisibility(View.VISIBLE);
            this.btnProgramSensor.setVisibility(View.VISIBLE);
            this.tvProgramLine.setVisibility(View.VISIBLE);
            this.rlProgramBottom.setVisibility(View.VISIBLE);
        } else if (titleRes.equals(this.getString(R.string.tsap_function_copy_sensor))) {
            this.scrollTable.setVisibility(View.GONE);
            this.layoutFunction.setVisibility(View.VISIBLE);
            this.tvRelearnTitle.setText(R.string.tsap_function_copy_sensor);
            this.tvRelearnSubTitle.setText(this.defaultSubtitle);
            this.hideAllPanels();
            this.tvProgramText.setVisibility(View.VISIBLE);
            this.tvProgramText.setText(this.tipOperateDevice);
            this.tvProgramLine.setVisibility(View.GONE);
            this.rlProgramBottom.setVisibility(View.GONE);
        } else if (titleRes.equals(this.getString(R.string.tsap_function_copy_set))) {
            this.scrollTable.setVisibility(View.GONE);
            this.layoutFunction.setVisibility(View.VISIBLE);
            this.tvRelearnTitle.setText(R.string.tsap_function_copy_set);
            this.tvRelearnSubTitle.setText(this.defaultSubtitle);
            this.hideAllPanels();
            this.tvProgramText.setVisibility(View.VISIBLE);
            this.tvProgramText.setText(this.tipOperateDevice);
            this.tvProgramLine.setVisibility(View.GONE);
            this.rlProgramBottom.setVisibility(View.GONE);
        } else if (titleRes.equals(this.getString(R.string.tsap_function_manual_create))) {
            this.scrollTable.setVisibility(View.GONE);
            this.layoutFunction.setVisibility(View.VISIBLE);
            this.tvRelearnTitle.setText(R.string.tsap_function_manual_create);
            this.tvRelearnSubTitle.setText(this.defaultSubtitle);
            this.hideAllPanels();
            this.tvProgramText.setVisibility(View.VISIBLE);
            this.tvProgramText.setText(this.tipOperateDevice);
            this.tvProgramLine.setVisibility(View.GONE);
            this.rlProgramBottom.setVisibility(View.GONE);
        } else if (titleRes.equals(this.getString(R.string.tsap_function_create_batch))) {
            this.scrollTable.setVisibility(View.GONE);
            this.layoutFunction.setVisibility(View.VISIBLE);
            this.tvRelearnTitle.setText(R.string.tsap_function_create_batch);
            this.tvRelearnSubTitle.setText(this.defaultSubtitle);
        } else if (titleRes.equals(this.getString(R.string.tsap_function_copy_via_obd))) {
            if (Eu10WifiController.getInstance(this.getActivity()).idMenuList.size() != 0) {
                this.layoutFunction.setVisibility(View.GONE);
                this.refreshCopyViaObdTable(false);
            } else {
                this.scrollTable.setVisibility(View.GONE);
                this.layoutFunction.setVisibility(View.VISIBLE);
                this.tvRelearnTitle.setText(R.string.tsap_function_copy_via_obd);
                this.tvRelearnSubTitle.setText(this.defaultSubtitle);
                this.hideAllPanels();
                this.rlImageText.setVisibility(View.VISIBLE);
                this.tvImageText.setText(R.string.tsap_connect_obd_tip);
                this.ivConnectObd.setVisibility(View.VISIBLE);
                this.btnContinue.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Rebuilds the copy-via-OBD table: a header, then one row per id in the controller's
     * idMenuList with the label, the ECU id, the new id from tiresCopyViaObd and a program button.
     * Labels and beans are read at the same index as the ECU list, so that list must not be longer
     * than tireCount.
     */
    public final void refreshCopyViaObdTable(boolean autoSwitch) {
        this.tireSelectable = false;
        if (tireCount == 1 || tireCount == 2) {
            this.ivSensorActive.setVisibility(View.INVISIBLE);
        } else if (tireCount == 4) {
            this.ivCar.setBackgroundResource(R.drawable.tpms_car_img_tsap);
        } else if (tireCount == 5) {
            this.ivCar.setBackgroundResource(R.drawable.tpms_car_img_tsap);
        }

        this.rlTires.setVisibility(View.VISIBLE);
        this.highlightTire(this.selectedTire);
        this.scrollTable.setVisibility(View.VISIBLE);
        if (this.tableTpms != null) {
            this.tableTpms.removeAllViews();
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(-1, -2);
            this.addTableHeader(layoutParams, 2);
            ArrayList<BasicMenuBean> sensorList = Eu10WifiController.getInstance(this.getActivity()).idMenuList;
            if (sensorList.size() > 0) {
                boolean nextTire = false;

                for (int i = 0; i < sensorList.size(); ++i) {
                    TableRow tableRow = new TableRow(this.mContext);
                    tableRow.setDividerDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.table_h_divider_tsap));
                    tableRow.setShowDividers(2);
                    tableRow.setGravity(17);
                    // The selected row is highlighted, and the last bean row uses a drawable with
                    // rounded bottom corners.
                    if (i == this.selectedTire - 1) {
                        if (i == this.tiresRelearn.size() - 1) {
                            tableRow.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.tpms_table_bottom_select_tsap));
                        } else {
                            tableRow.setBackgroundColor(AppUtils.getThemeColor(this.mContext, R.attr.tsap_table_select_color));
                        }
                    }

                    String tirePos = this.tireLabels.get(i + 1);
                    TpmsTsapActivationBean bean = this.tiresCopyViaObd.get(i);

                    for (int j = 0; j < 4; ++j) {
                        TextView textView;
                        if (j == 3) {
                            ImageView imageView = new ImageView(this.mContext);
                            this.bindProgramAction(imageView, i, 2);
                            tableRow.addView(imageView, layoutParams);
                        } else {
                            textView = this.createTextCell(false);
                            if (j == 0) {
                                textView.setText(tirePos);
                                this.styleCell(textView, i);
                            } else if (j == 1) {
                                textView.setText(this.convertId(sensorList.get(i).getId()));
                            } else if (j == 2) {
                                // State 1 with a result shows the new id in green, and state -1
                                // leaves the cell blank. Other states show a message: the bean's
                                // own error for 0, the result's EMSG for 2 and a fixed text for 4,
                                // with a generic unknown text for other states or when those texts
                                // are empty.
                                int state = bean.getSTAT();
                                if (state == 1 && bean.getRES() != null) {
                                    if (i == this.selectedTire - 1) {
                                        nextTire = true;
                                    }

                                    textView.setText(this.convertId(bean.getRES().getSID()));
                                    textView.setTextColor(ContextCompat.getColor(this.mContext, R.color.color_537C64));
                                } else if (state != -1) {
                                    String resultMessage = this.mContext.getString(R.string.tsap_tpms_action_result_unknown);
                                    if (state == 0) {
                                        if (!TextUtils.isEmpty(bean.getErrMessage())) {
                                            resultMessage = bean.getErrMessage();
                                        }
                                    } else if (state == 2) {
                                        TpmsTsapActivationResultBean result = bean.getRES();
                                        if (result != null && !TextUtils.isEmpty(result.getEMSG())) {
                                            resultMessage = result.getEMSG();
                                        }
                                    } else if (state == 4) {
                                        resultMessage = this.mContext.getString(R.string.tsap_tpms_action_result99);
                                    }

                                    textView.setText(resultMessage);
                                    // A failure in any row after the selected successful row
                                    // clears the flag, so the automatic advance happens only when
                                    // no later row failed.
                                    nextTire = false;
                                }
                            }

                            tableRow.addView(textView, layoutParams);
                        }
                    }

                    // The row index is copied to an effectively final local for the listener;
                    // selectTire(false, i) turns it into tire i + 1.
                    int tableRowIndex = i;
                    tableRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            TpmsTsapFragment.this.selectTire(false, tableRowIndex);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    this.tableTpms.addView(tableRow);
                }

                // When readActionResult asks for autoSwitch, a successful selected tire moves the
                // selection on: with tireCount 4, selectedTire 2 becomes 3, and selectTire redraws
                // 500 ms later. The last tire never advances.
                if (autoSwitch && nextTire && this.selectedTire < tireCount) {
                    ++this.selectedTire;
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            TpmsTsapFragment.this.selectTire(true, TpmsTsapFragment.this.selectedTire);
                        }
                    }, 500L);
                }
            }
        }

    }

    /**
     * Draws the diagnose page. Item 0 is the TPMS id check: it shows the sensor table when the
     * controller has ECU ids, and a tip with Continue otherwise. Item 1 is the trouble-code view
     * with read and clear buttons: it shows the code table when hasDtc is true, and a tip
     * otherwise.
     */
    public final void refreshDtcView() {
        if (tireCount == 4) {
            this.ivCar.setBackgroundResource(R.drawable.tpms_car_img_tsap_light);
        } else if (tireCount == 5) {
            this.ivCar.setBackgroundResource(R.drawable.tpms_car_img_tsap_light);
        }

        this.rlTires.setVisibility(View.GONE);
        this.scrollTable.setVisibility(View.GONE);
        this.tvRelearnTitle.setText(this.menuIndex == 1 ? R.string.tsap_function_dtc : R.string.tsap_function_tpms_id_check);
        this.tvRelearnSubTitle.setText(this.defaultSubtitle);
        this.rlImageText.setVisibility(View.GONE);
        this.scrollDtc.setVisibility(View.GONE);
        this.btnContinue.setVisibility(View.GONE);
        this.tireSelectable = false;
        if (this.menuIndex == 0) {
            this.btnClearCode.setVisibility(View.GONE);
            this.btnReadCode.setVisibility(View.GONE);
            if (Eu10WifiController.getInstance(this.getActivity()).idMenuList.size() != 0) {
                this.layoutFunction.setVisibility(View.GONE);
                this.scrollTextTip.setVisibility(View.GONE);
                this.refreshSensorTable(false);
            } else {
                this.layoutFunction.setVisibility(View.VISIBLE);
                this.scrollTextTip.setVisibility(View.VISIBLE);
                this.tvRelearnTip.setText(R.string.tsap_tpms_id_check_tip);
                this.btnContinue.setVisibility(View.VISIBLE);
            }
        } else if (this.menuIndex == 1) {
            this.layoutFunction.setVisibility(View.VISIBLE);
            this.btnClearCode.setVisibility(View.VISIBLE);
            this.btnReadCode.setVisibility(View.VISIBLE);
            if (Eu10WifiController.getInstance(this.getActivity()).hasDtc) {
                this.scrollTextTip.setVisibility(View.GONE);
                this.scrollDtc.setVisibility(View.VISIBLE);
                this.refreshFaultTable();
            } else {
                this.scrollTextTip.setVisibility(View.VISIBLE);
                this.tvRelearnTip.setText(R.string.tsap_tpms_dtc_tip);
            }
        }

    }

    /**
     * Rebuilds the relearn table from tiresRelearn: a header with the unit-switch icon and six
     * titles, then one row per tire. A state -1 row is empty apart from the label and inspect
     * icon. State 1 with a result shows id, pressure, temperature, frequency and battery, and any
     * other state shows a red row with a single message cell.
     */
    public final void refreshTireTable(boolean autoSwitch) {
        if (this.tableTpms != null) {
            this.tableTpms.removeAllViews();
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(-1, -2);
            TableRow tableRow = new TableRow(this.mContext);
            tableRow.setDividerDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.table_h_divider_tsap));
            tableRow.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.shape_topleft_radius_tsap));
            tableRow.setShowDividers(2);
            tableRow.setGravity(17);
            ImageView ivSwitch = new ImageView(this.mContext);
            ivSwitch.setImageResource(AppUtils.getThemeResourceId(this.mContext, R.attr.img_tsap_switch_unit));
            ivSwitch.setOnClickListener(new CreateDialogClickListener(this));
            tableRow.addView(ivSwitch, layoutParams);

            // Header cells carry their column number as a tag, and the pressure and temperature
            // titles follow the chosen unit indexes.
            for (int i = 1; i < 7; ++i) {
                TextView cell = this.createTextCell(true);
                cell.setTag(i);
                switch (i) {
                    case 1:
                        cell.setText(this.mContext.getResources().getString(R.string.tsap_active_id));
                        break;
                    case 2:
                        cell.setText(pressureUnits.get(pressureUnitIndex));
                        break;
                    case 3:
                        cell.setText(tempUnits.get(tempUnitIndex));
                        break;
                    case 4:
                        cell.setText(this.mContext.getResources().getString(R.string.tpms_MHz));
                        break;
                    case 5:
                        cell.setText(this.mContext.getResources().getString(R.string.tsap_battery_status));
                        break;
                    case 6:
                        cell.setText(this.mContext.getResources().getString(R.string.tsap_inspect));
                        break;
                    default:
                        break;
                }

                tableRow.addView(cell, layoutParams);
            }

            this.tableTpms.addView(tableRow);
            boolean nextTire = false;

            for (int i = 0; i < this.tiresRelearn.size(); ++i) {
                TableRow tableRow1 = new TableRow(this.mContext);
                tableRow1.setDividerDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.table_h_divider_tsap));
                tableRow1.setShowDividers(2);
                tableRow1.setGravity(17);
                if (i == this.selectedTire - 1) {
                    if (i == this.tiresRelearn.size() - 1) {
                        tableRow1.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.tpms_table_bottom_select_tsap));
                    } else {
                        tableRow1.setBackgroundColor(AppUtils.getThemeColor(this.mContext, R.attr.tsap_table_select_color));
                    }
                }

                String tirePos = this.tireLabels.get(i + 1);
                TpmsTsapActivationBean bean = this.tiresRelearn.get(i);
                int state = bean.getSTAT();
                int col;
                TextView textView;
                ImageView imageView;
                if (state == -1) {
                    for (col = 0; col < 7; ++col) {
                        if (col == 6) {
                            imageView = new ImageView(this.mContext);
                            this.bindInspectIcon(imageView, i);
                            tableRow1.addView(imageView, layoutParams);
                        } else {
                            textView = this.createTextCell(false);
                            if (col == 0) {
                                textView.setText(tirePos);
                                this.styleCell(textView, i);
                            }

                            tableRow1.addView(textView, layoutParams);
                        }
                    }
                } else if (state == 1 && bean.getRES() != null) {
                    if (i == this.selectedTire - 1) {
                        nextTire = true;
                    }

                    for (col = 0; col < 7; ++col) {
                        if (col == 6) {
                            imageView = new ImageView(this.mContext);
                            this.bindInspectIcon(imageView, i);
                            tableRow1.addView(imageView, layoutParams);
                        } else {
                            textView = this.createTextCell(false);
                            if (col == 0) {
                                textView.setText(tirePos);
                                this.styleCell(textView, i);
                            } else {
                                TpmsTsapActivationResultBean result = bean.getRES();
                                String content = "";
                                if (this.measureObjects == null) {
                                    this.measureObjects = MeasureObjectFactory.create();
                                }

                                try {
                                    NumberFormat format;
                                    MeasureObject object;
                                    String unit;
                                    double value;
                                    // Id column: index 0 shows the id as received. The dec format
                                    // parses the id as hex, so "1A" is shown as "26". Any other
                                    // format leaves the cell empty.
                                    if (col == 1) {
                                        if (this.selectedId == 0) {
                                            content = result.getSID();
                                        } else if (idFormats.get(this.selectedId).equals(this.mContext.getResources().getString(R.string.tpms_id_dec))) {
                                            content = this.twoDecimalFormat.format(Long.parseLong(result.getSID(), 16));
                                        }
                                    } else if (col == 2) {
                                        // Pressure: index 0 shows SPRS unchanged. Psi divides the
                                        // value by 6.92 and keeps one decimal, so "300" gives
                                        // 43.35… and is shown as "43.4". Other units go through
                                        // their converter with up to two decimals, and a zero
                                        // result is shown as "0". A unit without a converter entry
                                        // leaves the cell empty.
                                        if (this.pressureUnitIndex == 0) {
                                            content = result.getSPRS();
                                        } else {
                                            unit = pressureUnits.get(this.pressureUnitIndex);
                                            if (this.measureObjects.containsKey(unit)) {
                                                if (unit.equals("Psi")) {
                                                    value = Double.parseDouble(result.getSPRS()) / 6.92D;
                                                    content = this.oneDecimalFormat.format(value);
                                                } else {
                                                    object = this.measureObjects.get(unit);
                                                    value = object.toValue(result.getSPRS());
                                                    format = this.twoDecimalFormat;
                                                    if (value == 0.0D) {
                                                        content = "0";
                                                    } else {
                                                        content = format.format(value);
                                                    }
                                                }
                                            }
                                        }
                                    } else if (col == 3) {
                                        // Temperature: an empty STMP shows a placeholder text.
                                        // Otherwise index 0 shows it unchanged, and the other
                                        // index converts and rounds toward zero, so 98.6 is shown
                                        // as "98".
                                        if (TextUtils.isEmpty(result.getSTMP())) {
                                            content = this.getString(R.string.system_code_compare_null);
                                        } else if (this.tempUnitIndex == 0) {
                                            content = result.getSTMP();
                                        } else {
                                            unit = tempUnits.get(this.tempUnitIndex);
                                            if (this.measureObjects.containsKey(unit)) {
                                                object = this.measureObjects.get(unit);
                                                value = object.toValue(result.getSTMP());
                                                this.intFormat.setRoundingMode(RoundingMode.DOWN);
                                                if (value == 0.0D) {
                                                    content = "0";
                                                } else {
                                                    content = this.intFormat.format(value);
                                                }
                                            }
                                        }
                                    } else if (col == 4) {
                                        content = result.getSFRQ();
                                    } else if (col == 5) {
                                        content = result.getSBAT();
                                    }
                                } catch (Exception e) {
                                    CoreUtils.logErrorTag("MeasureConversionBean", android.os.InstallerSourceResolver.appendExceptionMessage(e, android.os.StringBuilderHelper.newBuilder("")));
                                }

                                textView.setText(content);
                            }

                            tableRow1.addView(textView, layoutParams);
                        }
                    }
                } else {
                    String resultMessage = this.mContext.getString(R.string.tsap_tpms_action_result_unknown);
                    if (state == 0) {
                        if (!TextUtils.isEmpty(bean.getErrMessage())) {
                            resultMessage = bean.getErrMessage();
                        }
                    } else if (state == 2) {
                        TpmsTsapActivationResultBean result = bean.getRES();
                        if (result != null && !TextUtils.isEmpty(result.getEMSG())) {
                            resultMessage = result.getEMSG();
                        }
                    } else if (state == 4) {
                        resultMessage = this.mContext.getString(R.string.tsap_tpms_action_result99);
                    }

                    // A failure row paints the whole row in the failed colour. The message cell
                    // gets zero width and weight 1, so it fills the rest of the row instead of a
                    // single column.
                    for (int j = 0; j < 2; ++j) {
                        tableRow1.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.table_item_failed));
                        textView = this.createTextCell(false);
                        textView.setTextColor(ContextCompat.getColor(this.mContext, com.renvenix.location.R.color.red));
                        if (j == 0) {
                            textView.setText(tirePos);
                            this.styleCell(textView, i);
                            tableRow1.addView(textView, layoutParams);
                        } else if (j == 1) {
                            TableRow.LayoutParams lp = new TableRow.LayoutParams(0, -2, 1.0F);
                            textView.setText(resultMessage);
                            tableRow1.addView(textView, lp);
                        }
                    }
                }

                int tableRowIndex = i;
                tableRow1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        TpmsTsapFragment.this.selectTire(false, tableRowIndex);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                this.tableTpms.addView(tableRow1);
            }

            // Same automatic advance as in the other tables; a failed row here does not clear the
            // flag.
            if (autoSwitch && nextTire && this.selectedTire < tireCount) {
                ++this.selectedTire;
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        TpmsTsapFragment.this.selectTire(true, TpmsTsapFragment.this.selectedTire);
                    }
                }, 500L);
            }
        }

    }

    /**
     * Rebuilds the TPMS id check table: one row per ECU id with the label, the ECU id, a narrow
     * match icon (weight 0.1), the id read from the tire and an inspect button. The match icon and
     * the green colour of the read id both come from isTireMatched, which compares the two ids at
     * the same index.
     */
    public final void refreshSensorTable(boolean autoSwitch) {
        if (tireCount == 1 || tireCount == 2) {
            this.ivSensorActive.setVisibility(View.INVISIBLE);
        } else if (tireCount == 4) {
            this.ivCar.setBackgroundResource(R.drawable.tpms_car_img_tsap);
        } else if (tireCount == 5) {
            this.ivCar.setBackgroundResource(R.drawable.tpms_car_img_tsap);
        }

        this.rlTires.setVisibility(View.VISIBLE);
        this.highlightTire(this.selectedTire);
        this.scrollTable.setVisibility(View.VISIBLE);
        if (this.tableTpms != null) {
            this.tableTpms.removeAllViews();
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(-1, -2);
            TableRow.LayoutParams layoutParams1 = new TableRow.LayoutParams(0, -2, 0.1F);
            TableRow tableRow = new TableRow(this.mContext);
            tableRow.setDividerDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.table_h_divider_tsap));
            tableRow.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.shape_topleft_radius_tsap));
            tableRow.setShowDividers(2);
            tableRow.setGravity(17);
            ImageView ivSwitch = new ImageView(this.mContext);
            ivSwitch.setImageResource(AppUtils.getThemeResourceId(this.mContext, R.attr.img_tsap_switch_unit));
            ivSwitch.setOnClickListener(new OpenDialogClickListener(this));
            tableRow.addView(ivSwitch, layoutParams);

            int i;
            for (i = 1; i < 5; ++i) {
                TextView cell = this.createTextCell(true);
                cell.setTag(i);
                switch (i) {
                    case 1:
                        cell.setText(this.mContext.getResources().getString(R.string.tsap_ECU_id));
                        break;
                    case 2:
                        cell.setText("");
                        break;
                    case 3:
                        cell.setText(this.mContext.getResources().getString(R.string.tsap_Read_id));
                        break;
                    case 4:
                        cell.setText(this.mContext.getResources().getString(R.string.tsap_Read));
                        break;
                    default:
                        break;
                }

                if (i == 2) {
                    tableRow.addView(cell, layoutParams1);
                } else {
                    tableRow.addView(cell, layoutParams);
                }
            }

            this.tableTpms.addView(tableRow);
            ArrayList<BasicMenuBean> sensorList = Eu10WifiController.getInstance(this.getActivity()).idMenuList;
            if (sensorList.size() > 0) {
                boolean nextTire = false;

                for (i = 0; i < sensorList.size(); ++i) {
                    TableRow tableRow1 = new TableRow(this.mContext);
                    tableRow1.setDividerDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.table_h_divider_tsap));
                    tableRow1.setShowDividers(2);
                    tableRow1.setGravity(17);
                    if (i == this.selectedTire - 1) {
                        if (i == this.tiresRelearn.size() - 1) {
                            tableRow1.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.tpms_table_bottom_select_tsap));
                        } else {
                            tableRow1.setBackgroundColor(AppUtils.getThemeColor(this.mContext, R.attr.tsap_table_select_color));
                        }
                    }

                    String tirePos = this.tireLabels.get(i + 1);

                    for (int j = 0; j < 5; ++j) {
                        TextView textView;
                        if (j == 2) {
                            ImageView ivTire = new ImageView(this.mContext);
                            if (GDApplication.isPartnerBrand()) {
                                if (isTireMatched(sensorList, i)) {
                                    ivTire.setImageResource(R.drawable.tpms_tsap_consistent_matco);
                                } else {
                                    ivTire.setImageResource(R.drawable.tpms_tsap_inconsistent_matco);
                                }
                            } else if (isTireMatched(sensorList, i)) {
                                ivTire.setImageResource(R.drawable.tpms_tsap_consistent);
                            } else {
                                ivTire.setImageResource(R.drawable.tpms_tsap_inconsistent);
                            }

                            tableRow1.addView(ivTire, layoutParams1);
                        } else if (j == 4) {
                            ImageView ivAction = new ImageView(this.mContext);
                            this.bindInspectAction(ivAction, i);
                            tableRow1.addView(ivAction, layoutParams);
                        } else {
                            textView = this.createTextCell(false);
                            if (j == 0) {
                                textView.setText(tirePos);
                                this.styleCell(textView, i);
                            } else if (j == 1) {
                                String content = this.convertId(sensorList.get(i).getId());
                                textView.setText(content);
                                textView.setTextColor(ContextCompat.getColor(this.mContext, R.color.color_537C64));
                            } else if (j == 3) {
                                // The read id comes from tiresRelearn at the same index as the ECU
                                // row; a state -1 bean leaves the cell blank.
                                TpmsTsapActivationBean bean = this.tiresRelearn.get(i);
                                int state = bean.getSTAT();
                                if (state == 1 && bean.getRES() != null) {
                                    if (i == this.selectedTire - 1) {
                                        nextTire = true;
                                    }

                                    textView.setText(this.convertId(bean.getRES().getSID()));
                                    if (isTireMatched(sensorList, i)) {
                                        textView.setTextColor(ContextCompat.getColor(this.mContext, R.color.color_537C64));
                                    }
                                } else if (state != -1) {
                                    String resultMessage = this.mContext.getString(R.string.tsap_tpms_action_result_unknown);
                                    if (state == 0) {
                                        if (!TextUtils.isEmpty(bean.getErrMessage())) {
                                            resultMessage = bean.getErrMessage();
                                        }
                                    } else if (state == 2) {
                                        TpmsTsapActivationResultBean result = bean.getRES();
                                        if (result != null && !TextUtils.isEmpty(result.getEMSG())) {
                                            resultMessage = result.getEMSG();
                                        }
                                    } else if (state == 4) {
                                        resultMessage = this.mContext.getString(R.string.tsap_tpms_action_result99);
                                    }

                                    textView.setText(resultMessage);
                                }
                            }

                            tableRow1.addView(textView, layoutParams);
                        }
                    }

                    int tableRowIndex = i;
                    tableRow1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            TpmsTsapFragment.this.selectTire(false, tableRowIndex);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    this.tableTpms.addView(tableRow1);
                }

                if (autoSwitch && nextTire && this.selectedTire < tireCount) {
                    ++this.selectedTire;
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            TpmsTsapFragment.this.selectTire(true, TpmsTsapFragment.this.selectedTire);
                        }
                    }, 500L);
                }
            }
        }

    }

    /**
     * Rebuilds the copy-set table from tiresRelearn and tiresProgram side by side: the label, the
     * original id from the read, an inspect button to read again, the new id from programming and
     * a program button. nextTire is set by a success in either id column of the selected row and
     * cleared by a program failure in any later row.
     */
    public final void refreshProgramTable(boolean autoSwitch) {
        if (this.tableTpms != null) {
            this.tableTpms.removeAllViews();
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(-1, -2);
            this.addTableHeader(layoutParams, 1);
            boolean nextTire = false;

            for (int i = 0; i < this.tiresRelearn.size(); ++i) {
                TableRow tableRow = new TableRow(this.mContext);
                tableRow.setDividerDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.table_h_divider_tsap));
                tableRow.setShowDividers(2);
                tableRow.setGravity(17);
                if (i == this.selectedTire - 1) {
                    if (i == this.tiresRelearn.size() - 1) {
                        tableRow.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.tpms_table_bottom_select_tsap));
                    } else {
                        tableRow.setBackgroundColor(AppUtils.getThemeColor(this.mContext, R.attr.tsap_table_select_color));
                    }
                }

                String tirePos = this.tireLabels.get(i + 1);
                TpmsTsapActivationBean bean1 = this.tiresRelearn.get(i);
                TpmsTsapActivationBean bean2 = this.tiresProgram.get(i);

                for (int j = 0; j < 5; ++j) {
                    TextView textView;
                    if (j == 2) {
                        ImageView ivInspect = new ImageView(this.mContext);
                        this.bindInspectAction(ivInspect, i);
                        tableRow.addView(ivInspect, layoutParams);
                    } else if (j == 4) {
                        ImageView ivAction = new ImageView(this.mContext);
                        this.bindProgramAction(ivAction, i, 1);
                        tableRow.addView(ivAction, layoutParams);
                    } else {
                        textView = this.createTextCell(false);
                        if (j == 0) {
                            textView.setText(tirePos);
                            this.styleCell(textView, i);
                        } else if (j == 1) {
                            int state = bean1.getSTAT();
                            if (state == 1 && bean1.getRES() != null) {
                                if (i == this.selectedTire - 1) {
                                    nextTire = true;
                                }

                                textView.setText(this.convertId(bean1.getRES().getSID()));
                            } else if (state != -1) {
                                String resultMessage = this.mContext.getString(R.string.tsap_tpms_action_result_unknown);
                                if (state == 0) {
                                    if (!TextUtils.isEmpty(bean1.getErrMessage())) {
                                        resultMessage = bean1.getErrMessage();
                                    }
                                } else if (state == 2) {
                                    TpmsTsapActivationResultBean result = bean1.getRES();
                                    if (result != null && !TextUtils.isEmpty(result.getEMSG())) {
                                        resultMessage = result.getEMSG();
                                    }
                                } else if (state == 4) {
                                    resultMessage = this.mContext.getString(R.string.tsap_tpms_action_result99);
                                }

                                textView.setText(resultMessage);
                            }
                        } else if (j == 3) {
                            int state = bean2.getSTAT();
                            if (state == 1 && bean2.getRES() != null) {
                                if (i == this.selectedTire - 1) {
                                    nextTire = true;
                                }

                                textView.setText(this.convertId(bean2.getRES().getSID()));
                                textView.setTextColor(ContextCompat.getColor(this.mContext, R.color.color_537C64));
                            } else if (state != -1) {
                                String resultMessage = this.mContext.getString(R.string.tsap_tpms_action_result_unknown);
                                if (state == 0) {
                                    if (!TextUtils.isEmpty(bean2.getErrMessage())) {
                                        resultMessage = bean2.getErrMessage();
                                    }
                                } else if (state == 2) {
                                    TpmsTsapActivationResultBean result2 = bean2.getRES();
                                    if (result2 != null && !TextUtils.isEmpty(result2.getEMSG())) {
                                        resultMessage = result2.getEMSG();
                                    }
                                } else if (state == 4) {
                                    resultMessage = this.mContext.getString(R.string.tsap_tpms_action_result99);
                                }

                                textView.setText(resultMessage);
                                nextTire = false;
                            }
                        }

                        tableRow.addView(textView, layoutParams);
                    }
                }

                int tableRowIndex = i;
                tableRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        TpmsTsapFragment.this.selectTire(false, tableRowIndex);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                this.tableTpms.addView(tableRow);
            }

            if (autoSwitch && nextTire && this.selectedTire < tireCount) {
                ++this.selectedTire;
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        TpmsTsapFragment.this.selectTire(true, TpmsTsapFragment.this.selectedTire);
                    }
                }, 500L);
            }
        }

    }

    /**
     * Rebuilds the trouble-code table from the controller's faultCodes: a header with title, value
     * and status, then one row per code. An empty list gives a single row of three none
     * placeholders.
     */
    public final void refreshFaultTable() {
        if (this.tableDtc != null) {
            this.tableDtc.removeAllViews();
            TableRow.LayoutParams lp = new TableRow.LayoutParams(-1, -2);
            TableRow tableRow = new TableRow(this.mContext);
            tableRow.setDividerDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.table_h_divider_tsap));
            tableRow.setShowDividers(2);
            tableRow.setGravity(17);

            int i;
            TextView cell;
            for (i = 1; i < 4; ++i) {
                cell = this.createFaultCell(true);
                cell.setTag(i);
                if (i == 1) {
                    cell.setText(this.mContext.getResources().getString(R.string.tv_fault_title));
                } else if (i == 2) {
                    cell.setText(this.mContext.getResources().getString(R.string.tv_fault_value));
                } else if (i == 3) {
                    cell.setText(this.mContext.getResources().getString(R.string.tv_fault_statue));
                }

                tableRow.addView(cell, lp);
            }

            this.tableDtc.addView(tableRow);
            ArrayList<BasicFaultCodeBean> faultCodeBeanList = Eu10WifiController.getInstance(this.getActivity()).faultCodes;
            if (faultCodeBeanList.size() > 0) {
                for (i = 0; i < faultCodeBeanList.size(); ++i) {
                    tableRow = new TableRow(this.mContext);
                    tableRow.setDividerDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.table_h_divider_tsap));
                    tableRow.setShowDividers(2);
                    tableRow.setGravity(17);
                    BasicFaultCodeBean faultCodeBean = faultCodeBeanList.get(i);

                    for (int j = 0; j < 3; ++j) {
                        cell = this.createFaultCell(false);
                        if (j == 0) {
                            cell.setText(faultCodeBean.getTitle());
                        } else if (j == 1) {
                            cell.setText(faultCodeBean.getContext());
                        } else if (j == 2) {
                            cell.setText(faultCodeBean.getStatus());
                        }

                        tableRow.addView(cell, lp);
                    }

                    this.tableDtc.addView(tableRow);
                }
            } else {
                tableRow = new TableRow(this.mContext);
                tableRow.setDividerDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.table_h_divider_tsap));
                tableRow.setShowDividers(2);
                tableRow.setGravity(17);

                for (i = 0; i < 3; ++i) {
                    cell = this.createFaultCell(false);
                    cell.setText(R.string.personal_infomation_none);
                    tableRow.addView(cell, lp);
                }

                this.tableDtc.addView(tableRow);
            }
        }

    }

    /**
     * Adds the header row shared by the program tables: the unit icon, then four titles for menu 1
     * (copy set) or three for menu 2 (copy via OBD). Any other value gives only the icon.
     */
    public final void addTableHeader(TableRow.LayoutParams layoutParams, int menu) {
        TableRow tableRow = new TableRow(this.mContext);
        tableRow.setDividerDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.table_h_divider_tsap));
        tableRow.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.shape_topleft_radius_tsap));
        tableRow.setShowDividers(2);
        tableRow.setGravity(17);
        ImageView ivSwitch = new ImageView(this.mContext);
        ivSwitch.setImageResource(AppUtils.getThemeResourceId(this.mContext, R.attr.img_tsap_switch_unit));
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the unit dialog only if none is showing, seeded with the current indexes
                // and dialogCallback.
                if (switchUnitDialog == null || !switchUnitDialog.isShowing()) {
                    switchUnitDialog = new TpmsSwitchUnitDialog(mContext, unitIndex, selectedId, tempUnitIndex, pressureUnitIndex, true, dialogCallback);
                    switchUnitDialog.show();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tableRow.addView(ivSwitch, layoutParams);
        int i;
        TextView cell;
        if (menu == 1) {
            for (i = 1; i < 5; ++i) {
                cell = this.createTextCell(true);
                cell.setTag(i);
                switch (i) {
                    case 1:
                        cell.setText(this.mContext.getResources().getString(R.string.tsap_original_sensor_id));
                        break;
                    case 2:
                        cell.setText(this.mContext.getResources().getString(R.string.copy_string));
                        break;
                    case 3:
                        cell.setText(this.mContext.getResources().getString(R.string.tsap_new_sensor_id));
                        break;
                    case 4:
                        cell.setText(this.mContext.getResources().getString(R.string.tsap_iconbtn_program));
                        break;
                    default:
                        break;
                }

                tableRow.addView(cell, layoutParams);
            }
        } else if (menu == 2) {
            for (i = 1; i < 4; ++i) {
                cell = this.createTextCell(true);
                cell.setTag(i);
                if (i == 1) {
                    cell.setText(this.mContext.getResources().getString(R.string.tsap_original_sensor_id));
                } else if (i == 2) {
                    cell.setText(this.mContext.getResources().getString(R.string.tsap_new_sensor_id));
                } else if (i == 3) {
                    cell.setText(this.mContext.getResources().getString(R.string.tsap_iconbtn_program));
                }

                tableRow.addView(cell, layoutParams);
            }
        }

        this.tableTpms.addView(tableRow);
    }

    /**
     * Builds a standard table cell: scaled text, a minimum height, white text for headers and the
     * theme text colour otherwise, at most two lines, centred.
     */
    public final TextView createTextCell(boolean isHeader) {
        TextView cell = new TextView(this.mContext);
        cell.setTextSize(NetworkUtils.getScaledTextSize(this.mContext, R.dimen.common_text_size));
        int minHeight = (int) this.mContext.getResources().getDimension(com.renvenix.location.R.dimen.dp_60);
        cell.setMinHeight(minHeight);
        cell.setTextColor(isHeader ? ContextCompat.getColor(this.mContext, com.calleza.cybersdk.R.color.white) : AppUtils.getThemeColor(this.mContext, R.attr.matco_text_color));
        cell.setMaxLines(2);
        cell.setGravity(17);
        return cell;
    }

    /**
     * Builds a trouble-code cell: a lower minimum height, grey header text, darker grey body text,
     * and no line limit.
     */
    public final TextView createFaultCell(boolean isHeader) {
        TextView cell = new TextView(this.mContext);
        cell.setTextSize(NetworkUtils.getScaledTextSize(this.mContext, R.dimen.common_text_size));
        int minHeight = (int) this.mContext.getResources().getDimension(com.chad.library.R.dimen.dp_40);
        cell.setMinHeight(minHeight);
        cell.setTextColor(isHeader ? ContextCompat.getColor(this.mContext, R.color.color_CFCFCF) : ContextCompat.getColor(this.mContext, R.color.black_666666));
        cell.setGravity(17);
        return cell;
    }

    /**
     * Formats a sensor id for display. selectedId 0 returns it unchanged. With the dec format the
     * id is parsed as hex and printed in decimal, so "FF" becomes "255". Any other format, or an
     * id that is not valid hex, returns an empty string, and a parse error is logged.
     */
    public final String convertId(String id) {
        if (this.measureObjects == null) {
            this.measureObjects = MeasureObjectFactory.create();
        }

        if (this.selectedId == 0) {
            return id;
        } else {
            try {
                if (this.idFormats.get(this.selectedId).equals(this.mContext.getResources().getString(R.string.tpms_id_dec))) {
                    return this.twoDecimalFormat.format(Long.parseLong(id, 16));
                }
            } catch (Exception e) {
                CoreUtils.logErrorTag("MeasureConversionBean", android.os.InstallerSourceResolver.appendExceptionMessage(e, android.os.StringBuilderHelper.newBuilder("")));
            }

            return "";
        }
    }

    /**
     * Moves the selection to a tire and redraws the table of the current view. With forward true
     * the index is already a tire number. The marker shown follows vehicleType, as in onClick. An
     * index outside 1 to 6 hides every marker and leaves selectedTire unchanged, but the table is
     * still redrawn.
     */
    public final void selectTire(boolean forward, int index) {
        this.tvTireLeftFront.setVisibility(View.GONE);
        this.tvTireRightFront.setVisibility(View.GONE);
        this.tvTireRightBack.setVisibility(View.GONE);
        this.tvTireLeftBack.setVisibility(View.GONE);
        this.tvTireSpare.setVisibility(View.GONE);
        this.tvTireInner.setVisibility(View.GONE);
        // row clicks pass a zero-based index
        if (!forward) {
            ++index;
        }

        switch (index) {
            case 1:
                this.selectedTire = 1;
                this.tvTireLeftFront.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.selectedTire = 2;
                if (vehicleType == 10) {
                    this.tvTireLeftBack.setVisibility(View.VISIBLE);
                } else {
                    this.tvTireRightFront.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                this.selectedTire = 3;
                this.tvTireRightBack.setVisibility(View.VISIBLE);
                break;
            case 4:
                this.selectedTire = 4;
                if (vehicleType == 10) {
                    this.tvTireRightFront.setVisibility(View.VISIBLE);
                } else {
                    this.tvTireLeftBack.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                this.selectedTire = 5;
                this.tvTireSpare.setVisibility(View.VISIBLE);
                break;
            case 6:
                this.selectedTire = 6;
                this.tvTireInner.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // On the program page only copy set and copy via OBD have tables, so other items redraw
        // nothing.
        if (this.pageIndex == 0) {
            this.refreshTireTable(false);
        } else if (this.pageIndex == 1) {
            TpmsMenuItem item = this.menuItems.get(this.menuIndex);
            String titleRes = item.getTitleRes();
            if (titleRes.equals(this.getString(R.string.tsap_function_copy_set))) {
                this.refreshProgramTable(false);
            } else if (titleRes.equals(this.getString(R.string.tsap_function_copy_via_obd))) {
                this.refreshCopyViaObdTable(false);
            }
        } else if (this.pageIndex == 2) {
            this.refreshSensorTable(false);
        }

    }

    /**
     * Marker-only form of selectTire, for flows where choosing a tire must not redraw a table. It
     * also disables the sensor button. An index outside 1 to 6 returns with all markers hidden and
     * selectedTire unchanged.
     */
    public final void highlightTire(int index) {
        this.tvTireLeftFront.setVisibility(View.GONE);
        this.tvTireRightFront.setVisibility(View.GONE);
        this.tvTireRightBack.setVisibility(View.GONE);
        this.tvTireLeftBack.setVisibility(View.GONE);
        this.tvTireSpare.setVisibility(View.GONE);
        this.tvTireInner.setVisibility(View.GONE);
        this.ivSensorActive.setEnabled(false);
        TextView tireView;
        switch (index) {
            case 1:
                this.selectedTire = 1;
                tireView = this.tvTireLeftFront;
                break;
            case 2:
                this.selectedTire = 2;
                tireView = vehicleType == 10 ? this.tvTireLeftBack : this.tvTireRightFront;
                break;
            case 3:
                this.selectedTire = 3;
                tireView = this.tvTireRightBack;
                break;
            case 4:
                this.selectedTire = 4;
                tireView = vehicleType == 10 ? this.tvTireRightFront : this.tvTireLeftBack;
                break;
            case 5:
                this.selectedTire = 5;
                tireView = this.tvTireSpare;
                break;
            case 6:
                this.selectedTire = 6;
                tireView = this.tvTireInner;
                break;
            default:
                return;
        }

        tireView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses up tireDone: after a finished program, Return moves to the next tire and wraps from the
     * last tire to the first, so with tireCount 4 tire 4 goes to tire 1. Without tireDone it does
     * nothing.
     */
    public final void advanceTire() {
        if (this.tireDone) {
            this.tireDone = false;
            if (this.selectedTire < tireCount) {
                ++this.selectedTire;
            } else {
                this.selectedTire = 1;
            }

            this.highlightTire(this.selectedTire);
        }

    }

    /**
     * Replaces this fragment in the container with a new instance, so every view is rebuilt with
     * the current id and unit indexes passed as arguments. A stored preference read in onAttach
     * still overrides them. The commit allows state loss so it can run from configuration
     * callbacks.
     */
    public final void recreateFragment() {
        if (this.switchUnitDialog != null && this.switchUnitDialog.isShowing()) {
            this.switchUnitDialog.dismiss();
        }

        Fragment fragment = new TpmsTsapFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentId", this.selectedId);
        bundle.putInt("currentPre", this.pressureUnitIndex);
        bundle.putInt("currentTemp", this.tempUnitIndex);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = this.getFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout_fragment_contanier, fragment, null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        recreateFragment();
    }

    @Override
    public final void onMultiWindowChange(int mode, int state) {
        super.onMultiWindowChange(mode, state);
        if (mode == 33 || mode == 50) {
            recreateFragment();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Eu10WifiController manager = Eu10WifiController.getInstance((Activity) this.mContext);
        manager.hasDtc = false;
        manager.idMenuList.clear();
        manager.faultCodes.clear();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Eu10WifiController.dataListener = null;
    }

    /**
     * Shows one progress dialog, or changes the message of the dialog already shown. Its cancel
     * button sends command 1 and dismisses. Command 1 leaves pendingCmd unchanged, so a late
     * result of the cancelled command still passes the filter in readActionResult.
     */
    public final void showLoadingDialog(int resId) {
        if (this.loadingDialog == null) {
            this.loadingDialog = new MessageDialog(this.mContext, R.string.dialog_title_default, resId, false);
            this.loadingDialog.setCancelButton(R.string.btn_canlce, false, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    TpmsTsapFragment.this.sendCommand(1, "");
                    TpmsTsapFragment.this.loadingDialog.dismiss();
                    TpmsTsapFragment.this.loadingDialog = null;
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (this.loadingDialog.titleView != null) {
                this.loadingDialog.titleView.setVisibility(View.VISIBLE);
            }

            this.loadingDialog.show();
        } else {
            this.loadingDialog.setMessageRes(resId);
        }

    }

    /**
     * Closes and forgets the dialog only if it is showing; a dialog that exists but is hidden
     * stays referenced, and the next showLoadingDialog only changes its message.
     */
    public final void dismissLoading() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }

    }

    /**
     * Handles one status JSON from the device, keyed by its RET value; a missing RET gives -1 and
     * is ignored. Some codes change the progress message, some also fetch the action result, two
     * start another read, and the failure codes build a state-0 bean for the selected tire and
     * store it where the current view reads it. Empty input is ignored, and malformed JSON is
     * rethrown as an unchecked exception.
     */
    public final void handleResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(json);
            int code = object.optInt("RET", -1);
            TpmsTsapActivationBean bean = new TpmsTsapActivationBean();
            switch (code) {
                // Code 72 marks the list as requested and reads the programmable sensor list
                // through SensorListParser.
                case 72:
                    CoreUtils.logDebug("TpmsTsap", "Prog Sensor Sub List is required");
                    this.sensorListRequested = true;
                    LoadingDialog.showLoadingRes(this.mContext, R.string.tsap_reading_prog_sensor_list);
                    Eu10WifiController.getInstance(this.getActivity()).readData(BleUuids.UUID_PROGRAMME_SENSOR_LIST, new SensorListParser(this));
                    break;
                // Code 73 reads the sensor activity data through FunctionListParser.
                case 73:
                    CoreUtils.logDebug("TpmsTsap", "Set Prog Sensor is done");
                    LoadingDialog.showLoading(this.mContext);
                    Eu10WifiController.getInstance(this.getActivity()).readData(BleUuids.UUID_PROGRAMME_SENSOR_ACTIVITY, new FunctionListParser(this));
                    break;
                // Code 96 reports progress: the PRGS percentage, defaulting to 0, is shown, and
                // the program is marked running so that back cancels it.
                case 96:
                    this.dismissLoading();
                    this.programRunning = true;
                    int percentage = object.optInt("PRGS", 0);
                    this.showProgress(percentage);
                    break;
                // Codes 97 and 113 only change the dialog text; 98, 102 and 114 also fetch the
                // action result.
                case 97:
                    this.showLoadingDialog(R.string.tsap_tpms_action_result97);
                    break;
                case 98:
                    this.showLoadingDialog(R.string.tsap_tpms_action_result98);
                    this.readActionResult();
                    break;
                // Code 99 stores the failure where the current view reads it. On the relearn page
                // this happens only when item 0 is shown, and on the diagnose page it goes to the
                // sensor table. On the program page, copy set stores it in tiresProgram when the
                // pending command is 3 and in tiresRelearn otherwise; copy via OBD uses its own
                // list, and other items show the error panel.
                case 99:
                    this.dismissLoading();
                    bean.setSTAT(0);
                    bean.setTirePosition(this.selectedTire);
                    bean.setErrMessage(this.getString(R.string.tsap_tpms_action_result99));
                    if ((this.pageIndex == 0 && this.menuIndex == 0) || this.pageIndex == 2) {
                        this.updateTireRelearn(bean);
                        if (this.pageIndex == 2) {
                            this.refreshSensorTable(false);
                        } else {
                            this.refreshTireTable(false);
                        }
                    } else if (this.pageIndex == 1) {
                        String titleRes = this.menuItems.get(this.menuIndex).getTitleRes();
                        if (titleRes.equals(this.getString(R.string.tsap_function_copy_set))) {
                            if (this.pendingCmd == 3) {
                                this.updateTireProgram(bean);
                                this.refreshProgramTable(false);
                            } else {
                                this.updateTireRelearn(bean);
                                this.refreshProgramTable(false);
                            }
                        } else if (titleRes.equals(this.getString(R.string.tsap_function_copy_via_obd))) {
                            this.updateTireCopyViaObd(bean);
                            this.refreshCopyViaObdTable(false);
                        } else {
                            this.updateTireRelearn(bean);
                            this.showError(this.getString(R.string.tsap_tpms_action_result99));
                        }
                    }
                    break;
                // Codes 100 and 101 route like 99, except that on the relearn page any item
                // updates the tire table, and other program items get no handling.
                case 100:
                    this.dismissLoading();
                    bean.setSTAT(0);
                    bean.setTirePosition(this.selectedTire);
                    bean.setErrMessage(this.getString(R.string.tsap_tpms_action_result100));
                    if (this.pageIndex == 0 || this.pageIndex == 2) {
                        this.updateTireRelearn(bean);
                        if (this.pageIndex == 2) {
                            this.refreshSensorTable(false);
                        } else {
                            this.refreshTireTable(false);
                        }
                    } else if (this.pageIndex == 1) {
                        String titleRes = this.menuItems.get(this.menuIndex).getTitleRes();
                        if (titleRes.equals(this.getString(R.string.tsap_function_copy_set))) {
                            if (this.pendingCmd == 3) {
                                this.updateTireProgram(bean);
                                this.refreshProgramTable(false);
                            } else {
                                this.updateTireRelearn(bean);
                                this.refreshProgramTable(false);
                            }
                        } else if (titleRes.equals(this.getString(R.string.tsap_function_copy_via_obd))) {
                            this.updateTireCopyViaObd(bean);
                            this.refreshCopyViaObdTable(false);
                        }
                    }
                    break;
                case 101:
                    this.dismissLoading();
                    bean.setSTAT(0);
                    bean.setTirePosition(this.selectedTire);
                    bean.setErrMessage(this.getString(R.string.tsap_tpms_action_result101));
                    if (this.pageIndex == 0 || this.pageIndex == 2) {
                        this.updateTireRelearn(bean);
                        if (this.pageIndex == 2) {
                            this.refreshSensorTable(false);
                        } else {
                            this.refreshTireTable(false);
                        }
                    } else if (this.pageIndex == 1) {
                        String titleRes = this.menuItems.get(this.menuIndex).getTitleRes();
                        if (titleRes.equals(this.getString(R.string.tsap_function_copy_set))) {
                            if (this.pendingCmd == 3) {
                                this.updateTireProgram(bean);
                                this.refreshProgramTable(false);
                            } else {
                                this.updateTireRelearn(bean);
                                this.refreshProgramTable(false);
                            }
                        } else if (titleRes.equals(this.getString(R.string.tsap_function_copy_via_obd))) {
                            this.updateTireCopyViaObd(bean);
                            this.refreshCopyViaObdTable(false);
                        }
                    }
                    break;
                case 102:
                    this.showLoadingDialog(R.string.tsap_tpms_action_result102);
                    this.readActionResult();
                    break;
                // Code 112 stores a generic unknown failure with the same routing as code 100.
                case 112:
                    this.dismissLoading();
                    bean.setSTAT(0);
                    bean.setTirePosition(this.selectedTire);
                    bean.setErrMessage(this.getString(R.string.tsap_tpms_action_result_unknown));
                    if (this.pageIndex != 0 && this.pageIndex != 2) {
                        if (this.pageIndex == 1) {
                            String titleRes = this.menuItems.get(this.menuIndex).getTitleRes();
                            if (titleRes.equals(this.getString(R.string.tsap_function_copy_set))) {
                                if (this.pendingCmd == 3) {
                                    this.updateTireProgram(bean);
                                    this.refreshProgramTable(false);
                                } else {
                                    this.updateTireRelearn(bean);
                                    this.refreshProgramTable(false);
                                }
                            } else if (titleRes.equals(this.getString(R.string.tsap_function_copy_via_obd))) {
                                this.updateTireCopyViaObd(bean);
                                this.refreshCopyViaObdTable(false);
                            }
                        }
                    } else {
                        this.updateTireRelearn(bean);
                        if (this.pageIndex == 2) {
                            this.refreshSensorTable(false);
                        } else {
                            this.refreshTireTable(false);
                        }
                    }
                    break;
                case 113:
                    this.showLoadingDialog(R.string.tsap_tpms_action_result113);
                    break;
                case 114:
                    this.showLoadingDialog(R.string.tsap_tpms_action_result114);
                    this.readActionResult();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Reads the outcome of the last command after 500 ms and applies it. A failure with a message
     * is shown as a toast, unparsable data gives a JSON toast, and a result whose CMD differs from
     * pendingCmd is dropped. Command 4 fills the manual relearn text, command 3 stores a program
     * result or shows the completion or error panel, and command 2 stores a read id after a
     * duplicate check.
     */
    public final void readActionResult() {
        Eu10WifiController manager = Eu10WifiController.getInstance(this.getActivity());
        Eu10WifiController.ConnectCallback callback = new Eu10WifiController.ConnectCallback() {
            @Override
            public final void onReadResult(boolean success, String data, String error) {
                TpmsTsapFragment fragment = TpmsTsapFragment.this;
                fragment.dismissLoading();
                // A failed read without an error text goes on and tries to parse the data.
                if (!success && !TextUtils.isEmpty(error)) {
                    ToastUtils.showToastText(fragment.mContext, error);
                    return;
                }

                TpmsTsapActivationBean bean = Eu10WifiController.parseActivationBean(data);
                if (bean == null) {
                    ToastUtils.showToast(fragment.mContext, R.string.json_exception);
                    return;
                }

                if (bean.getCMD() != fragment.pendingCmd) {
                    return;
                }

                int state = bean.getSTAT();
                int cmd = fragment.pendingCmd;
                if (cmd == 4) {
                    if (bean.getRES() != null) {
                        TpmsTsapActivationResultBean result = bean.getRES();
                        String tip;
                        if (state == 1) {
                            String manualText = result.getTXTMAN();
                            Pattern pattern = NotePatterns.pattern;
                            if (manualText != null && !manualText.isEmpty()) {
                                // one line per step found by the pattern
                                String text = manualText.replaceAll(" +", " ");
                                Matcher matcher = pattern.matcher(text);
                                ArrayList<String> lines = new ArrayList<>();
                                // Text before the first match and between matches becomes one
                                // trimmed line each. With matches at offsets 6 and 15 in 22
                                // characters, the lines are characters 0–6, 6–15 and 15–22. Empty
                                // pieces are dropped, and each line ends with a newline.
                                int lastStart = 0;
                                while (matcher.find()) {
                                    int start = matcher.start();
                                    if (start > lastStart) {
                                        String line = text.substring(lastStart, start).trim();
                                        if (!line.isEmpty()) {
                                            lines.add(line);
                                        }
                                    }
                                    lastStart = matcher.start();
                                }

                                if (lastStart < text.length()) {
                                    String line = text.substring(lastStart).trim();
                                    if (!line.isEmpty()) {
                                        lines.add(line);
                                    }
                                }

                                StringBuilder builder = new StringBuilder();
                                for (String line : lines) {
                                    builder.append(line);
                                    builder.append("\n");
                                }
                                tip = builder.toString();
                            } else {
                                tip = "";
                            }
                            // Only a successful text is cached, so a failed fetch is retried the
                            // next time item 1 is shown.
                            fragment.helpText = tip;
                        } else if (state == 2) {
                            tip = result.getEMSG();
                        } else {
                            tip = "";
                        }

                        // A non-empty tip replaces the shown text; otherwise the tip view is
                        // cleared.
                        if (!TextUtils.isEmpty(tip)) {
                            fragment.tvRelearnTip.setText(tip);
                            return;
                        }
                        fragment.tvRelearnTip.setText("");
                    }
                    return;
                }

                if (cmd == 3) {
                    if (bean.getRES() == null) {
                        return;
                    }

                    TpmsTsapActivationResultBean result = bean.getRES();
                    String titleRes = fragment.menuItems.get(fragment.menuIndex).getTitleRes();
                    // Copy set and copy via OBD store the result under the selected tire in their
                    // own lists, whatever its state, and redraw with autoSwitch so that a success
                    // moves to the next tire.
                    if (titleRes.equals(fragment.getString(R.string.tsap_function_copy_set))) {
                        bean.setTirePosition(fragment.selectedTire);
                        fragment.updateTireProgram(bean);
                        fragment.refreshProgramTable(true);
                        return;
                    }

                    if (titleRes.equals(fragment.getString(R.string.tsap_function_copy_via_obd))) {
                        bean.setTirePosition(fragment.selectedTire);
                        fragment.updateTireCopyViaObd(bean);
                        fragment.refreshCopyViaObdTable(true);
                        return;
                    }

                    // For other program items, a success shows 100 %, enables Return and Change
                    // again, shows the new id and sets tireDone so that Return advances; state 2
                    // shows the error text.
                    if (state == 1) {
                        String sid = result.getSID();
                        fragment.showProgress(100);
                        fragment.btnReturn.setEnabled(true);
                        fragment.btnProgramChange.setEnabled(true);
                        fragment.llProgramComplete.setVisibility(View.VISIBLE);
                        fragment.tvCompleteId.setText(sid);
                        fragment.tireDone = true;
                        fragment.programRunning = false;
                        return;
                    }

                    if (state == 2) {
                        fragment.showError(result.getEMSG());
                    }
                    return;
                }

                if (cmd != 2) {
                    return;
                }

                int page = fragment.pageIndex;
                // Program-page items other than copy set use a read as the copy source. A
                // non-empty id is shown in the entered-id panel, ready for the program button, and
                // state 2 is shown as a toast.
                if (page != 0 && page != 2 && (page != 1 || !fragment.menuItems.get(fragment.menuIndex).getTitleRes()
                        .equals(fragment.getString(R.string.tsap_function_copy_set)))) {
                    if (fragment.pageIndex == 1 && bean.getRES() != null) {
                        TpmsTsapActivationResultBean result = bean.getRES();
                        if (state == 1) {
                            String sid = result.getSID();
                            if (!TextUtils.isEmpty(sid)) {
                                fragment.hideAllPanels();
                                fragment.rlImageText.setVisibility(View.VISIBLE);
                                fragment.tvImageText.setText(fragment.tipCreateSensor);
                                fragment.llEnterId.setVisibility(View.VISIBLE);
                                fragment.tvEnterIdTitle.setText(R.string.tsap_copied_id);
                                fragment.tvEnterId.setText(sid);
                                fragment.ivCreateSensor.setVisibility(View.VISIBLE);
                                fragment.btnProgramSensor.setVisibility(View.VISIBLE);
                                fragment.btnBack.setVisibility(View.VISIBLE);
                            }
                            return;
                        }

                        if (state == 2) {
                            ToastUtils.showToastText(fragment.mContext, result.getEMSG());
                            return;
                        }
                    }
                    return;
                }

                String sid;
                boolean accepted;
                if (bean.getRES() != null && !TextUtils.isEmpty(sid = bean.getRES().getSID())) {
                    // a sensor id already read for another tire is rejected as a duplicate
                    ArrayList<HashMap<Integer, String>> readIds = Eu10WifiController.resultMaps;
                    boolean isNew;
                    // Each stored map holds one tire-to-id pair. An id not found anywhere is new
                    // and accepted. Found under the selected tire, it is accepted without being
                    // stored again; found under another tire, it is rejected. When several maps
                    // match, the last one decides, and a result without an id skips the check.
                    if (readIds != null && readIds.size() > 0) {
                        isNew = true;
                        accepted = true;
                        for (int i = 0; i < readIds.size(); i++) {
                            HashMap<Integer, String> map = readIds.get(i);
                            for (Integer position : map.keySet()) {
                                if (!sid.equals(map.get(position))) {
                                    continue;
                                }
                                if (position.intValue() == fragment.selectedTire) {
                                    isNew = false;
                                    accepted = true;
                                } else {
                                    isNew = false;
                                    accepted = false;
                                }
                                break;
                            }
                        }
                    } else {
                        isNew = true;
                        accepted = true;
                    }

                    // A new id is remembered for later duplicate checks and is sent as part of BID
                    // with the next command 2.
                    if (isNew) {
                        HashMap<Integer, String> map = new HashMap<>();
                        map.put(fragment.selectedTire, sid);
                        readIds.add(map);
                        Eu10WifiController.resultMaps = readIds;
                    }
                } else {
                    accepted = true;
                }

                // An accepted result goes into tiresRelearn, and the current page's table is
                // redrawn with autoSwitch so that the next tire becomes selected.
                if (accepted) {
                    bean.setTirePosition(fragment.selectedTire);
                    fragment.updateTireRelearn(bean);
                    int currentPage = fragment.pageIndex;
                    if (currentPage == 0) {
                        fragment.refreshTireTable(true);
                    } else if (currentPage == 1) {
                        fragment.refreshProgramTable(true);
                    } else if (currentPage == 2) {
                        fragment.refreshSensorTable(true);
                    }
                    return;
                }

                ToastUtils.showToast(fragment.mContext, R.string.tsap_tpms_action_result_duplicate);
            }

            @Override
            public final void onConnectResult(boolean success, String data) {
            }

            @Override
            public final void onStatusChanged(boolean success) {
            }
        };
        manager.handler.postDelayed(new ReadActionsTask(manager, callback), 500L);
    }

    /**
     * Builds one command for the selected tire and queues it on the controller's handler after 500
     * ms. Command 2 on tire 3 with one stored id gives
     * {"UTM":…,"CMD":2,"PARA":{"TL":3,"BID":[id]}}. Command 3 carries TL, plus CID when an id is
     * given, and commands 1 and 4 have no PARA. The callback reports only a failed write, with a
     * toast and the dialog closed.
     */
    public final void sendCommand(int cmd, String sensorId) {
        if (cmd != 1) {
            // Cancel (1) keeps pendingCmd, so the result filter and the failure routing still
            // refer to the command in progress.
            this.pendingCmd = cmd;
        }

        Eu10WifiController manager = Eu10WifiController.getInstance(this.getActivity());
        int tire = this.selectedTire;
        Eu10WifiController.ConnectCallback callback = new Eu10WifiController.ConnectCallback() {
            @Override
            public final void onStatusChanged(boolean success) {
                if (!success) {
                    ToastUtils.showToastText(TpmsTsapFragment.this.mContext, "write tpms action fail");
                    TpmsTsapFragment.this.dismissLoading();
                }
            }

            @Override
            public final void onConnectResult(boolean success, String data) {
            }

            @Override
            public final void onReadResult(boolean success, String data, String error) {
            }
        };
        try {
            JSONObject object = new JSONObject();
            // UTM is the current time in whole seconds, as a string; 12345 ms gives "12".
            object.put("UTM", String.valueOf(System.currentTimeMillis() / 1000L));
            object.put("CMD", cmd);
            if (cmd == 2) {
                JSONObject para = new JSONObject();
                para.put("TL", tire);
                ArrayList<HashMap<Integer, String>> readIds = Eu10WifiController.resultMaps;
                if (readIds != null && readIds.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < Eu10WifiController.resultMaps.size(); i++) {
                        HashMap<Integer, String> map = Eu10WifiController.resultMaps.get(i);
                        for (Integer position : map.keySet()) {
                            array.put(map.get(position));
                        }
                    }
                    para.put("BID", array);
                }
                object.put("PARA", para);
            } else if (cmd == 3) {
                JSONObject para = new JSONObject();
                para.put("TL", tire);
                if (!TextUtils.isEmpty(sensorId)) {
                    para.put("CID", sensorId);
                }
                object.put("PARA", para);
            }
            CoreUtils.logErrorTag("TpmsTsap", "writeDataCA08--object.toString()=" + object.toString());
            manager.handler.postDelayed(new SendActionsTask(manager, object, callback), 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the diagnose flow for the given function after storing vehicle data as JSON in
     * Eu10WifiController.vehicleDataJson. The JSON holds the make, model and year names and ids,
     * the vehicle type, the function, the part number of the matching year, and the position, sid
     * and sfrq of each tire from tiresRelearn, with empty strings for unread values. If building
     * the JSON throws, the field keeps its previous value, but the flow still starts.
     */
    public final void sendDiagnoseIntent(int function) {
        ArrayList<TpmsTsapActivationBean> tires = this.tiresRelearn;
        try {
            JSONObject object = new JSONObject();
            object.put("make", Eu10WifiController.makeName);
            object.put("model", Eu10WifiController.modelName);
            object.put("year", Eu10WifiController.yearName);
            object.put("mmk", Eu10WifiController.makeId);
            object.put("mmd", Eu10WifiController.modelId);
            object.put("myr", Eu10WifiController.yearId);
            object.put("vtyp", Eu10WifiController.vehicleType);
            object.put("function", function);
            String partNumber = "";
            // The part number comes from the first history item whose id parses to yearId; when
            // none matches it stays empty.
            for (int i = 0; i < Eu10WifiController.historyList.size(); i++) {
                TpmsTsapYearBean item = (TpmsTsapYearBean) Eu10WifiController.historyList.get(i);
                if (Integer.parseInt(item.getId()) == Eu10WifiController.yearId) {
                    partNumber = item.getTOEPN();
                    break;
                }
            }
            object.put("toepn", partNumber);
            JSONArray array = new JSONArray();
            for (int i = 0; i < tires.size(); i++) {
                TpmsTsapActivationBean bean = tires.get(i);
                JSONObject tireObject = new JSONObject();
                tireObject.put("position", i + 1);
                if (bean.getRES() != null && !TextUtils.isEmpty(bean.getRES().getSID())) {
                    tireObject.put("sid", bean.getRES().getSID());
                } else {
                    tireObject.put("sid", "");
                }
                if (bean.getRES() != null && !TextUtils.isEmpty(bean.getRES().getSFRQ())) {
                    tireObject.put("sfrq", bean.getRES().getSFRQ());
                } else {
                    tireObject.put("sfrq", "");
                }
                array.put(tireObject);
            }
            object.put("tireid", array);
            Eu10WifiController.vehicleDataJson = object.toString();
            CoreUtils.logDebug("TpmsTsap", "tpmsTsapVehicleData=" + Eu10WifiController.vehicleDataJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.putExtra("diagnose_flag", "TPMSTSAP_DIAG");
        intent.putExtra("diagnose_mode", 6);
        DiagnoseFlowManager.getInstance().startDiagnose(intent);
    }

    /**
     * True when every tire has a successful read with a result, so 4 tires with 3 read gives
     * false. An empty list counts as ready.
     */
    public final boolean isAllTiresReady() {
        int count = 0;

        for (int i = 0; i < this.tiresRelearn.size(); ++i) {
            TpmsTsapActivationBean bean = this.tiresRelearn.get(i);
            if (bean.getSTAT() == 1 && bean.getRES() != null) {
                ++count;
            }
        }

        return count == this.tiresRelearn.size();
    }

    /**
     * Hides every program-page panel and button so the caller can show only its own. The program
     * page's views must be bound first, which happens when the program tab opens.
     */
    public final void hideAllPanels() {
        this.scrollTextTip.setVisibility(View.GONE);
        this.rlImageText.setVisibility(View.GONE);
        this.ivConnectObd.setVisibility(View.GONE);
        this.ivCreateSensor.setVisibility(View.GONE);
        this.llCopySensor.setVisibility(View.GONE);
        this.llEnterId.setVisibility(View.GONE);
        this.rlProgress.setVisibility(View.GONE);
        this.llProgramComplete.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.tvProgressPercent.setVisibility(View.GONE);
        this.tvProgressFail.setVisibility(View.GONE);
        this.llManualCreate.setVisibility(View.GONE);
        this.btnBack.setVisibility(View.GONE);
        this.btnProgramSensor.setVisibility(View.GONE);
        this.btnCopySensor.setVisibility(View.GONE);
        this.btnReturn.setVisibility(View.GONE);
        this.btnContinue.setVisibility(View.GONE);
        this.tvProgramText.setVisibility(View.GONE);
    }

    /**
     * Shows the cached list when there is one; otherwise reads the list after 500 ms. The answer's
     * PSLS array becomes TpmsTsapProgramSensor objects, and the first one whose name contains the
     * vendor marker moves to the front. That sensor is then used directly, or the selection dialog
     * opens.
     */
    public final void requestSensorList() {
        if (sensorProgramList != null && sensorProgramList.size() > 0) {
            showSensorDialog(sensorProgramList, false);
            return;
        }

        LoadingDialog.showLoadingRes(this.mContext, R.string.tsap_reading_prog_sensor_list);
        Eu10WifiController manager = Eu10WifiController.getInstance(this.getActivity());
        Eu10WifiController.ConnectCallback callback = new Eu10WifiController.ConnectCallback() {
            @Override
            public final void onReadResult(boolean success, String data, String error) {
                LoadingDialog.dismissLoading(TpmsTsapFragment.this.mContext);
                if (!success) {
                    ToastUtils.showToastText(TpmsTsapFragment.this.mContext, error);
                    return;
                }

                ArrayList<TpmsTsapProgramSensor> sensorList;
                try {
                    sensorList = new ArrayList<>();
                    JSONObject object = new JSONObject(data);
                    if (object.has("PSLS")) {
                        JSONArray array = object.optJSONArray("PSLS");
                        if (array != null && array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.optJSONObject(i);
                                TpmsTsapProgramSensor sensor = new TpmsTsapProgramSensor();
                                sensor.setPUID(item.optString("PUID"));
                                sensor.setPOR(item.optInt("POR"));
                                sensor.setPNM(item.optString("PNM"));
                                if (item.has("PGOR")) {
                                    sensor.setPGOR(item.optInt("PGOR"));
                                }
                                if (item.has("PGNM")) {
                                    sensor.setPGNM(item.optString("PGNM"));
                                }
                                sensorList.add(sensor);
                            }
                        }
                    }

                    // the vendor's own sensor is listed first
                    if (sensorList.size() > 0) {
                        for (int i = 0; i < sensorList.size(); i++) {
                            if (sensorList.get(i).getPNM().contains("Vendor Sensor")) {
                                sensorList.add(0, sensorList.remove(i));
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse error discards the list, so a JSON toast is shown and the next
                    // request reads again.
                    sensorList = null;
                }

                TpmsTsapFragment.this.sensorProgramList = sensorList;
                List<TpmsTsapProgramSensor> programList = TpmsTsapFragment.this.sensorProgramList;
                if (programList == null) {
                    ToastUtils.showToast(TpmsTsapFragment.this.mContext, R.string.json_exception);
                    return;
                }

                // A vendor sensor at the front is used without asking. Its name after a single
                // colon is shown, so "Vendor Sensor:X1" shows "X1" while a name with two colons
                // stays whole, and its PUID is sent without PSSI. An empty list shows a tip, and
                // because it is empty it is read again next time.
                if (programList.size() > 0) {
                    if (TpmsTsapFragment.this.sensorProgramList.get(0).getPNM().contains("Vendor Sensor")) {
                        TpmsTsapProgramSensor sensor = TpmsTsapFragment.this.sensorProgramList.get(0);
                        String name = sensor.getPNM();
                        if (name.contains(":")) {
                            String[] parts = name.split(":");
                            if (parts.length == 2) {
                                name = parts[1];
                            }
                        }
                        TpmsTsapFragment.this.tvProgramSensor.setText(name);
                        TpmsTsapFragment.sendProgramRequest(TpmsTsapFragment.this, sensor.getPUID(), -1);
                    } else {
                        TpmsTsapFragment.this.showSensorDialog(TpmsTsapFragment.this.sensorProgramList, false);
                    }
                } else {
                    ToastUtils.showToast(TpmsTsapFragment.this.mContext, R.string.tsap_sensor_list_empty);
                }
            }

            @Override
            public final void onStatusChanged(boolean success) {
                LoadingDialog.dismissLoading(TpmsTsapFragment.this.mContext);
            }

            @Override
            public final void onConnectResult(boolean success, String data) {
            }
        };
        manager.handler.postDelayed(new RequestSensorListTask(manager, callback), 500L);
    }

    /**
     * Opens the selection dialog unless one is already showing; each time a new dialog is built
     * with pageCallback for its actions.
     */
    public final void showSensorDialog(List<TpmsTsapProgramSensor> sensorList, boolean availableVehicle) {
        if (this.sensorDialog == null || !this.sensorDialog.isShowing()) {
            this.sensorDialog = new SensorSelectDialog(this.mContext, sensorList, availableVehicle, this.dialogStyle, pageCallback);
            this.sensorDialog.show();
        }
    }

    /**
     * Sets up the program button of a table row. With operateType 1 (copy set) it stays disabled
     * until every tire has been read; otherwise only the selected row is enabled. A tap selects
     * the row again, takes the id from the tire's read (type 1) or from the ECU list at that index
     * (type 2), and sends command 3 with it. If no id is found, nothing is sent.
     */
    public final void bindProgramAction(ImageView ivAction, final int tireIndex, final int operateType) {
        ivAction.setImageResource(R.drawable.select_tpms_tsap_program);
        View.OnClickListener listener = null;
        if (operateType == 1 && !this.isAllTiresReady()) {
            ivAction.setEnabled(false);
            ivAction.setOnClickListener(null);
        } else {
            if (tireIndex == this.selectedTire - 1) {
                ivAction.setEnabled(true);
                listener = new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        TpmsTsapFragment.this.selectTire(false, tireIndex);
                        String sensorId = "";
                        if (operateType == 1) {
                            TpmsTsapActivationBean bean = TpmsTsapFragment.this.tiresRelearn.get(tireIndex);
                            if (bean.getSTAT() == 1 && bean.getRES() != null) {
                                sensorId = bean.getRES().getSID();
                            }
                        } else {
                            ArrayList<BasicMenuBean> sensorList = Eu10WifiController.getInstance(TpmsTsapFragment.this.getActivity()).idMenuList;
                            if (sensorList.size() > 0) {
                                sensorId = sensorList.get(tireIndex).getId();
                            }
                        }

                        if (!TextUtils.isEmpty(sensorId)) {
                            TpmsTsapFragment.this.showLoadingDialog(R.string.tsap_preparing_program_tip);
                            TpmsTsapFragment.this.sendCommand(3, sensorId);
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                };
            } else {
                ivAction.setEnabled(false);
            }

            ivAction.setOnClickListener(listener);
        }

    }

    /**
     * Enables the read button only on the selected row; a tap selects the tire again and sends
     * command 2 behind the triggering message.
     */
    public final void bindInspectAction(ImageView ivInspect, final int tireIndex) {
        ivInspect.setImageResource(AppUtils.getThemeResourceId(this.mContext, R.attr.img_tsap_read_select));
        if (tireIndex == this.selectedTire - 1) {
            ivInspect.setEnabled(true);
            ivInspect.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    TpmsTsapFragment.this.selectTire(false, tireIndex);
                    TpmsTsapFragment.this.showLoadingDialog(R.string.tsap_triggering_tip);
                    TpmsTsapFragment.this.sendCommand(2, "");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            ivInspect.setEnabled(false);
            ivInspect.setOnClickListener(null);
        }

    }

    /**
     * Inspect icon of the relearn table: the selected row gets the highlighted image and opens the
     * report with grid item 3 highlighted, while other rows get the plain image and no listener.
     */
    public final void bindInspectIcon(ImageView ivInspect, final int tireIndex) {
        View.OnClickListener listener = null;
        if (tireIndex == this.selectedTire - 1) {
            ivInspect.setImageResource(AppUtils.getThemeResourceId(this.mContext, R.attr.img_tsap_inspect_select));
            listener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    TpmsTsapFragment.showReport(TpmsTsapFragment.this, 3);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
        } else {
            ivInspect.setImageResource(R.drawable.tpms_tsap_inspect);
        }

        ivInspect.setOnClickListener(listener);
    }

    /**
     * Removes a shared view from its current parent so that it can be added to another page.
     */
    public final void detachView(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

    }

    /**
     * Colours a label cell by whether it is selected. The last tire row uses a bottom-rounded
     * drawable so that the table corner stays rounded.
     */
    public final void styleCell(TextView cell, int index) {
        cell.setTextColor(ContextCompat.getColor(this.mContext, com.calleza.cybersdk.R.color.white));
        if (index == this.selectedTire - 1) {
            if (index == tireCount - 1) {
                cell.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.tpms_table_bottom_select_tsap_tire));
            } else {
                cell.setBackgroundColor(AppUtils.getThemeColor(this.mContext, R.attr.matco_text_color));
            }
        } else if (index == tireCount - 1) {
            cell.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.tpms_table_bottom_normal_tsap_tire));
        } else {
            cell.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.color_B5B4B4));
        }

    }

    @Override
    public final void onDataUpdated() {
        if (this.pageIndex == 1) {
            this.layoutFunction.setVisibility(View.GONE);
            this.refreshCopyViaObdTable(false);
        } else if (this.pageIndex == 2) {
            if (this.menuIndex == 0) {
                this.layoutFunction.setVisibility(View.GONE);
                this.scrollTextTip.setVisibility(View.GONE);
                this.refreshSensorTable(false);
            } else if (this.menuIndex == 1) {
                this.scrollTextTip.setVisibility(View.GONE);
                this.scrollDtc.setVisibility(View.VISIBLE);
                this.refreshFaultTable();
            }
        }

    }

    /**
     * Copies UTM, CMD, STAT, RES and the error message into the entry with the same tire position,
     * keeping the entry object. A position with no entry changes nothing.
     */
    public final void updateTireRelearn(TpmsTsapActivationBean bean) {
        for (int i = 0; i < this.tiresRelearn.size(); ++i) {
            if (bean.getTirePosition() == this.tiresRelearn.get(i).getTirePosition()) {
                this.tiresRelearn.get(i).setUTM(bean.getUTM());
                this.tiresRelearn.get(i).setCMD(bean.getCMD());
                this.tiresRelearn.get(i).setSTAT(bean.getSTAT());
                this.tiresRelearn.get(i).setRES(bean.getRES());
                this.tiresRelearn.get(i).setErrMessage(bean.getErrMessage());
            }
        }

    }

    /**
     * Same copy as updateTireRelearn, into the program list used by the copy-set table.
     */
    public final void updateTireProgram(TpmsTsapActivationBean bean) {
        for (int i = 0; i < this.tiresProgram.size(); ++i) {
            if (bean.getTirePosition() == this.tiresProgram.get(i).getTirePosition()) {
                this.tiresProgram.get(i).setUTM(bean.getUTM());
                this.tiresProgram.get(i).setCMD(bean.getCMD());
                this.tiresProgram.get(i).setSTAT(bean.getSTAT());
                this.tiresProgram.get(i).setRES(bean.getRES());
                this.tiresProgram.get(i).setErrMessage(bean.getErrMessage());
            }
        }

    }

    /**
     * Same copy as updateTireRelearn, into the list used by the copy-via-OBD table.
     */
    public final void updateTireCopyViaObd(TpmsTsapActivationBean bean) {
        for (int i = 0; i < this.tiresCopyViaObd.size(); ++i) {
            if (bean.getTirePosition() == this.tiresCopyViaObd.get(i).getTirePosition()) {
                this.tiresCopyViaObd.get(i).setUTM(bean.getUTM());
                this.tiresCopyViaObd.get(i).setCMD(bean.getCMD());
                this.tiresCopyViaObd.get(i).setSTAT(bean.getSTAT());
                this.tiresCopyViaObd.get(i).setRES(bean.getRES());
                this.tiresCopyViaObd.get(i).setErrMessage(bean.getErrMessage());
            }
        }

    }

    /**
     * Shows the program error panel with the message, enables Return and Change again and ends the
     * running state.
     */
    public final void showError(String errMessage) {
        this.hideAllPanels();
        this.rlProgress.setVisibility(View.VISIBLE);
        this.tvProgressFail.setVisibility(View.VISIBLE);
        this.tvProgressFail.setText(errMessage);
        this.btnReturn.setVisibility(View.VISIBLE);
        this.btnReturn.setEnabled(true);
        this.btnProgramChange.setEnabled(true);
        this.programRunning = false;
    }

    /**
     * Shows the progress bar at the given percentage, so 42 shows "42%". Return and Change stay
     * disabled until a completion or an error enables them.
     */
    public final void showProgress(int percentage) {
        this.hideAllPanels();
        this.rlProgress.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.tvProgressPercent.setVisibility(View.VISIBLE);
        this.progressBar.setProgress(percentage);
        this.tvProgressPercent.setText(percentage + "%");
        this.btnReturn.setVisibility(View.VISIBLE);
        this.btnReturn.setEnabled(false);
        this.btnProgramChange.setEnabled(false);
    }

    @Override
    public final String getFragmentTitle() {
        int resId;
        if (DeviceModelUtils.isSpecialDevice()) {
            resId = R.string.et3550;
        } else {
            resId = GDApplication.isPartnerTpms ? R.string.tsap_tpms_matco : R.string.tsap6_tpms;
        }

        return this.getString(resId);
    }

    /**
     * True when the tire at this zero-based index has a read id equal to the ECU id at the same
     * index, ignoring case, so "ab12" matches "AB12". An empty read id, or an index past the end
     * of either list, gives false.
     */
    public final boolean isTireMatched(ArrayList<BasicMenuBean> sensorList, int position) {
        if (sensorList.size() > position && this.tiresRelearn.size() > position) {
            String sensorId;
            if (this.tiresRelearn.get(position).getRES() != null && !TextUtils.isEmpty(this.tiresRelearn.get(position).getRES().getSID())) {
                sensorId = this.tiresRelearn.get(position).getRES().getSID();
            } else {
                sensorId = "";
            }

            return sensorId.equalsIgnoreCase(sensorList.get(position).getId()) && !TextUtils.isEmpty(sensorId);
        } else {
            return false;
        }
    }

    /**
     * Callbacks from the unit dialog, one per pressure or temperature choice, each rebuilding the
     * fragment as implemented above.
     */
    public interface DialogCallback {
        void isKgCm2();

        void isPsi();

        void isKPa();

        void celsius();

        void fahrenheit();

        /** The fragment the unit dialog acts on. */
        TpmsTsapFragment getFragment();
    }

    /**
     * Actions that the sensor selection dialog performs through this fragment: closing the
     * progress dialog, programming a tire and choosing a programmable sensor.
     */
    public interface PageCallback {
        /** The fragment the dialogs act on. */
        TpmsTsapFragment getFragment();

        void dismissDialog();

        void sendCommand(String sensorId);

        void sendProgramRequest(String sensorId, int tire);
    }
}
