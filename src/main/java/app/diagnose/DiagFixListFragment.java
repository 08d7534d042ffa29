/*
 * Shows the fix-lookup buttons for one diagnostic trouble code and starts the matching lookup when
 * a button is tapped or named by voice. onCreateFragmentView inflates the layout and binds the
 * button fields. onActivityCreated then reads the fault details from the arguments, sets each
 * button's visibility from feature and vehicle checks, and attaches click handlers that pass those
 * details on. speechCMD maps a spoken command to a button and triggers it through performClick, so
 * voice and touch run the same handler and the same analytics tracking. The fault fields are
 * written once in onActivityCreated and read later by every handler.
 */
package app.diagnose;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.codeassist2.CodeAssistView;
import app.diag.DiagnoseFlowManager;
import app.diag.VehicleTypeChecker;
import app.speech.AiuiUtil;
import app.util2.CoreUtils;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.LaunchAiUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import diag.menu.DiagSpeechCmdResult;
import diagnose.predictafix.PredictaFixHelper;
import motor.MotorManager;
import share.ShareUtils;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;

public class DiagFixListFragment extends BaseFragment {
    public View rootView;
    public LinearLayout btnOeFix;
    public LinearLayout btnHdFix;
    public LinearLayout btnRoxieFix;
    public LinearLayout btnAllDataFix;
    public LinearLayout btnPredictaFix;
    public LinearLayout btnCodeAssistFix;
    public LinearLayout btnDirectHit;

    public LinearLayout btnGoogleFix;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Fault details shared by all click handlers; they stay null when neither arguments nor
     * getBundle supply a bundle.
     */
    public String systemId,carBrand,dtcCode,sysName,dtcContent,dtcStatus;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        baseDrawerViewUtils.setTitle(mContext.getString(R.string.motor_setting_title2));

        // Arguments take precedence, and getBundle is consulted only when no arguments were set.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getBundle();
        }

        if (bundle != null) {
            // A missing key yields an empty string rather than null, so trim never sees null; for
            // example a stored " P0300 " becomes "P0300".
            systemId = bundle.getString("systemID","").trim();
            carBrand = bundle.getString("carBrand","").trim();
            dtcCode = bundle.getString("dtcCode","").trim();
            sysName = bundle.getString("sysName","").trim();
            dtcContent = bundle.getString("dtc_content","").trim();
            dtcStatus = bundle.getString("dtc_status","").trim();
            CoreUtils.logInfo("fixlist",
                    "DiagFixListFragment carBrand："+carBrand  +" systemID："+
                            systemId +" sysName："+sysName +" dtcCode："+dtcCode +" dtc_content："+dtcContent
                            +" dtc_status："+dtcStatus);
        }

        // With no current report the package id falls back to an empty string before the
        // heavy-duty check.
        String packageId = DiagnoseFlowManager.getInstance().getCurrentReport() != null
                ? StringUtils.normalize(DiagnoseFlowManager.getInstance().getCurrentReport().getPackageId()) : "";
        boolean isHdVersion = VehicleTypeChecker.isHeavyDutyVehicle(mContext, packageId);
        // Either restricted mode forces the standard layout, so the heavy-duty button is hidden
        // whatever the vehicle is.
        if (MainActivity.isRestrictedMode || MainActivity.isSecondaryRestrictedMode) {
            isHdVersion = false;
        }
        // Each button is shown or hidden by its own check, so any mix of buttons, including none,
        // can be visible.
        btnCodeAssistFix.setVisibility(CodeAssistView.getInstance(mContext).isSupportedCode(dtcCode) ? View.VISIBLE : View.GONE);
        btnDirectHit.setVisibility(!GDApplication.isDirectHitEnabled() ? View.GONE : View.VISIBLE);
        // The OE button needs isHdVersion false and the HD button needs it true, so at most one of
        // the two is visible; for example a heavy-duty vehicle in restricted mode gets isHdVersion
        // false, and OE shows if canUseFix allows it.
        btnOeFix.setVisibility((MotorManager.getInstance().canUseFix(mContext, dtcCode) && !isHdVersion) ? View.VISIBLE : View.GONE);
        btnHdFix.setVisibility(isHdVersion ? View.VISIBLE : View.GONE);
        btnPredictaFix.setVisibility(PredictaFixHelper.getInstance(mContext).isSupportedVehicle() ? View.VISIBLE : View.GONE);
        // The search button is hidden whenever DiagnoseConstants.IS_SET_NO_DTC is set.
        btnGoogleFix.setVisibility(DiagnoseConstants.IS_SET_NO_DTC ? View.GONE : View.VISIBLE);
        // These two buttons are gated by feature keys checked through AppUtils.isFunctionEnabled.
        btnAllDataFix.setVisibility(AppUtils.isFunctionEnabled(getActivity(), "", "All_Data") ? View.VISIBLE : View.GONE);
        btnRoxieFix.setVisibility(AppUtils.isFunctionEnabled(getActivity(), "", "Ask_Roxie") ? View.VISIBLE : View.GONE);
        // OE Fix
        btnOeFix.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Starts the motor flow with the fixed code 4897 and the current fault code, then
                // records the click.
                MotorManager.getInstance().startMotorFlow(getActivity(), 4897, dtcCode);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // HD Fix
        btnHdFix.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MotorManager.getInstance().openHeavyDutyWeb(getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        // Ask Roxie: opens the AI page with the current fault code as vehicle info
        btnRoxieFix.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Wraps the current system and its single fault into the one-element list that
                // buildVehicleInfo takes.
                ArrayList<BasicSystemStatusBean> data = new ArrayList<>();
                BasicSystemStatusBean statusBean = new BasicSystemStatusBean();
                statusBean.setSystemID(systemId);
                statusBean.setSystemName(sysName);
                ArrayList<BasicFaultCodeBean> faultList = new ArrayList<>();

                BasicFaultCodeBean faultCodeBean = new BasicFaultCodeBean();
                faultCodeBean.setTitle(dtcCode);
                faultCodeBean.setContext(dtcContent);
                faultCodeBean.setStatus(dtcStatus);
                faultList.add(faultCodeBean);
                statusBean.setSystemFaultCodeBean(faultList);
                data.add(statusBean);
                // Only the {vehicle_info} placeholder is replaced in this method; the other braced
                // placeholders reach openWebPage unchanged.
                String content = "https://ai-assist.example/#/pages/usa/index?app_id={app_id}&sn={sn}&token=YOUR_TOKEN&user_id={user_id}&user_name={user_name}&email={email}&mobile={mobile}&bg_color={bg_color}&timestamp={nonce}&sign={sign}&from={from}&logintype=1&launld={launId}&access_token=&vehicle_info={vehicle_info}";
                String vehicleInfo = LaunchAiUtil.buildVehicleInfo(data, mContext);
                content = content.replace("{vehicle_info}", vehicleInfo);
                LaunchAiUtil.openWebPage(mContext, content, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // AllData: disabled, the click is only tracked
        btnAllDataFix.setEnabled(false);
        // The button is disabled, so speechCMD's isEnabled check never lets the voice command
        // click it either.
        btnAllDataFix.setOnClickListener(new ClickTrackListener());

        // Predicta Fix
        btnPredictaFix.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Hands all four fault fields to the helper together with the fixed code 4897.
                PredictaFixHelper.getInstance(mContext).lookupWhenReady(mContext, 4897,
                        sysName, dtcCode, dtcContent, dtcStatus);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Code Assist
        btnCodeAssistFix.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Launches code assist from the hosting activity with the fault code and its
                // description text.
                CodeAssistView.getInstance(mContext).startWithVin(
                        getActivity(),
                        4897,
                        dtcCode,
                        dtcContent
                );
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Direct Hit
        btnDirectHit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Same entry object as code assist, but only the fault code is passed.
                CodeAssistView.getInstance(mContext).startDirectHit(getActivity(),
                        4897, dtcCode);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Google search for brand and fault code
        btnGoogleFix.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The query is the brand and the code joined by one space; for example brand
                // "Acme" and code "P0171" search for "Acme P0171".
                ShareUtils.searchOnline(getActivity(), carBrand + " " + dtcCode);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });



    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The button fields set here are read in onActivityCreated, so they must be bound before
        // it runs; attachToRoot is false because the returned view is attached by the caller.
        rootView = inflater.inflate(R.layout.diag_fix_list_view, container, false);
        btnOeFix = rootView.findViewById(R.id.btn_oe_fix);
        btnHdFix = rootView.findViewById(R.id.btn_hd_fix);
        btnRoxieFix = rootView.findViewById(R.id.btn_roxie_fix);
        btnAllDataFix = rootView.findViewById(R.id.btn_all_data_fix);
        btnPredictaFix = rootView.findViewById(R.id.btn_predicta_fix);
        btnCodeAssistFix = rootView.findViewById(R.id.btn_code_assist_fix);
        btnDirectHit = rootView.findViewById(R.id.btn_direct_hit);
        btnGoogleFix = rootView.findViewById(R.id.btn_google_fix);
        // Hides the right-hand container of the drawer layout for this page.
        baseDrawerViewUtils.rightContainer.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public final DiagSpeechCmdResult speechCMD(String cmd) {
        CoreUtils.logDebug("speech", "DiagFixListFragment speechCMD:" + cmd);

        // The result is preset to 0 and returned unchanged whenever a button is clicked by voice.
        DiagSpeechCmdResult result = new DiagSpeechCmdResult();
        result.setResult(0);
        // The else-if chain stops at the first phrase that matches; if that button is hidden or
        // disabled, no later phrase is tried and the command falls through to the base class.
        if (AiuiUtil.isEqualNormalized(mContext.getString(R.string.oe_fix), cmd) ||
                AiuiUtil.isSimilarWithLength(mContext.getString(R.string.oe_fix), cmd, 1)) {
            if (btnOeFix.getVisibility() == View.VISIBLE && btnOeFix.isEnabled()) {
                btnOeFix.performClick();
                return result;
            }
        } else if (AiuiUtil.isEqualNormalized(mContext.getString(R.string.hd_fix), cmd) ||
                AiuiUtil.isSimilarWithLength(mContext.getString(R.string.hd_fix), cmd, 1)) {
            if (btnHdFix.getVisibility() == View.VISIBLE && btnHdFix.isEnabled()) {
                btnHdFix.performClick();
                return result;
            }
        } else if (AiuiUtil.isEqualNormalized(mContext.getString(R.string.launch_ai_ask_roxie), cmd) ||
                AiuiUtil.isSimilar(mContext.getString(R.string.launch_ai_ask_roxie), cmd)) {
            if (btnRoxieFix.getVisibility() == View.VISIBLE && btnRoxieFix.isEnabled()) {
                btnRoxieFix.performClick();
                return result;
            }
        } else if (AiuiUtil.isEqualNormalized("Alldata", cmd)) {
            if (btnAllDataFix.getVisibility() == View.VISIBLE && btnAllDataFix.isEnabled()) {
                btnAllDataFix.performClick();
                return result;
            }
        } else if (AiuiUtil.isEqualNormalized(mContext.getString(R.string.predicta_fix), cmd) ||
                AiuiUtil.isSimilar(mContext.getString(R.string.predicta_fix), cmd)) {
            if (btnPredictaFix.getVisibility() == View.VISIBLE && btnPredictaFix.isEnabled()) {
                btnPredictaFix.performClick();
                return result;
            }
        } else if (AiuiUtil.isEqualNormalized(mContext.getString(R.string.code_assist), cmd) ||
                AiuiUtil.isSimilar(mContext.getString(R.string.code_assist), cmd)) {
            if (btnCodeAssistFix.getVisibility() == View.VISIBLE && btnCodeAssistFix.isEnabled()) {
                btnCodeAssistFix.performClick();
                return result;
            }
        } else if (AiuiUtil.isEqualNormalized(mContext.getString(R.string.matco_google_search), cmd) ||
                AiuiUtil.isSimilar(mContext.getString(R.string.matco_google_search), cmd)) {
            if (btnGoogleFix.getVisibility() == View.VISIBLE && btnGoogleFix.isEnabled()) {
                btnGoogleFix.performClick();
                return result;
            }
        } else if (AiuiUtil.isEqualNormalized(mContext.getString(R.string.direct_hit), cmd) ||
                AiuiUtil.isSimilar(mContext.getString(R.string.direct_hit), cmd)) {
            if (btnDirectHit.getVisibility() == View.VISIBLE && btnDirectHit.isEnabled()) {
                btnDirectHit.performClick();
                return result;
            }
        }

        // Reached when no phrase matched or the matched button could not be clicked.
        return super.speechCMD(cmd);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Logs teardown under the "fixlist" tag after the base cleanup has run.
        CoreUtils.logInfo("fixlist","DiagFixListFragmenton onDestroy");
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs every key press under the "fixlist" tag; the base class still decides whether the
        // key is consumed.
        CoreUtils.logInfo("fixlist","DiagFixListFragmenton onKeyDown");

        return super.onKeyDown(keyCode, event);
    }

}
