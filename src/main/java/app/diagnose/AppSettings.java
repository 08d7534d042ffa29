package app.diagnose;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.GraphDSUtl;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import app.battery.BatteryTestRecord;
import app.battery.UploadTask;
import app.battery.view.BatteryInfoHelper;
import app.battery.view.BatteryInfoView;
import app.dialog.MultiInputDialog;
import toast.ToastUtils;

/**
 * The battery page of a diagnosis: the battery data the vehicle software sends (its battery group request, UI type
 * 0x04) shown by BatteryInfoView: the title rows, the cells as grids or bar charts by voltage and temperature, the
 * groups or the pack list; the values the software sends after it (0x0421) refresh it. Its dynamic analysis records
 * the values between start and stop (BatteryRecorder), names the report and uploads the record (UploadTask); the
 * reference voltage sets the range the cells are checked against.
 */
public class AppSettings extends BaseFragment {
    /** The unit setting: values convert to the imperial units when it is 1. */
    public boolean imperialUnit;
    /** The layout BatteryInfoView shows now (0 groups, 6 voltage and temperature, 1 pack), -1 before the first. */
    public int currentViewType = -1;
    public BatteryInfoView infoView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_battery_info, container, false);
        imperialUnit = AppUtils.getMeasureUnit(mContext) == 1;
        infoView = new BatteryInfoView(getActivity(), inflater, this);
        infoView.helper = new BatteryInfoHelper(infoView);
        infoView.titleItemContainer = (LinearLayout) view.findViewById(R.id.ll_battery_title_items);
        infoView.firstGroupPanel = view.findViewById(R.id.layout_first_group_panel);
        infoView.contentContainer = (LinearLayout) view.findViewById(R.id.ll_battery_content);
        infoView.footerView = view.findViewById(R.id.layout_battery_footer);
        infoView.recordingIndicator = view.findViewById(R.id.view_battery_recording);
        infoView.recordTimer = (Chronometer) view.findViewById(R.id.chronometer_battery_record);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        commandSender.setCurrentFragment(this);
        setBottomMenuVisibility(true);
        initBottomView(new String[0], R.string.reference_v, R.string.dynamic_analysis);
        try {
            JSONObject page = new JSONObject(getArguments().getString("data", "{}"));
            setTitle(page.optString("title"));
            FuncMultiProgressUtil util = FuncMultiProgressUtil.getInstance();
            infoView.helper.showBatteryData(util.parseInfoData(page.optJSONArray("info")), util.parseBatteryData(page));
        } catch (JSONException e) {
            throw new IllegalArgumentException("battery page of the vehicle software is not JSON", e);
        }
        // The values of the page's items follow as the software reads them.
        FuncMultiProgressUtil.getInstance().feedBackBatteryDSIndexsJson("0x0421", infoView.batteryIndexArray);
    }

    /** The values the software read (0x0421). */
    public void onBatteryValues(JSONObject values) {
        if (active) {
            infoView.handleBatteryData(FuncMultiProgressUtil.getInstance().parseBatteryGroupDSValue(values), 0);
        }
    }

    public void setCurrentViewType(int viewType) {
        currentViewType = viewType;
    }

    /** A screen narrower than a tablet's: the title rows take the smaller sizes. */
    public boolean isSmallScreen() {
        return !StringUtils.isTablet(mContext);
    }

    /** The cells' text takes the title rows' smaller size where those are made smaller. */
    public boolean isTextScaled() {
        return isSmallScreen() || GDApplication.isCompactScreen;
    }

    @Override
    public void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);
        String label = getBottomRightViewText(index);
        if (getString(R.string.reference_v).equals(label)) {
            // The range the cells' voltages are checked against; an empty field keeps what is set.
            List<String> hints = Arrays.asList(infoView.minStandardValue, infoView.maxStandardValue);
            new MultiInputDialog(mContext, label, hints, null, values -> {
                infoView.minStandardValue = values.get(0).trim();
                infoView.maxStandardValue = values.get(1).trim();
                infoView.specialInfo.setStandarMaxMinValue(infoView.maxStandardValue, infoView.minStandardValue);
            }).show();
        } else if (infoView.recording) {
            infoView.stopRecord(true);
        } else {
            resetBottomRightViewText(1, getString(R.string.dynamic_analysis_stop));
            infoView.startRecord();
        }
    }

    /** The report of the dynamic analysis is named: the record goes up with its analysis. */
    @Override
    public void onSelectReportFormatBack() {
        if (infoView.chartHelper == null) {
            return;
        }
        BatteryTestRecord record = infoView.chartHelper.batteryRecord;
        // Outside the BMS report the recorder keeps no snapshots in the record; the last one goes with it.
        if (record.getBattery().isEmpty() && infoView.currentRecord != null) {
            record.getBattery().add(infoView.currentRecord);
        }
        JsonObject content = new Gson().toJsonTree(record).getAsJsonObject();
        if (infoView.analysisResult != null) {
            content.add("analysis", JsonParser.parseString(infoView.analysisResult.toString()));
        }
        new UploadTask(mContext).startUpload(content.toString(), (success, message) ->
                ToastUtils.show(mContext, TextUtils.isEmpty(message) ? getString(success ? R.string.send_sucess : R.string.commit_error) : message));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GraphDSUtl.getInstance().retJson2DiagnoseWithCode("0x04", "0x00", 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        commandSender.setCurrentFragment(null);
        if (remote.AppSettings.getInstance().listener == infoView.remoteCMDFunction) {
            remote.AppSettings.getInstance().listener = null;
        }
        super.onDestroyView();
    }
}
