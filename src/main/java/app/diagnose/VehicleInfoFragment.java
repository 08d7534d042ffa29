/*
 * Shows the vehicle identified during diagnosis (VIN, series, model, year and engine details) and
 * lets the user start or leave diagnosis. refreshView reads the current report from
 * DiagnoseFlowManager and picks a layout from demo mode, device flags and multi-window size. It
 * installs that layout as the only page of the ViewPager created in onCreateFragmentView, and runs
 * on resume, on configuration change and on multi-window change. The diagnose button, a spoken
 * diagnose command and the back key all send command "82" through commandSender, differing only in
 * the last payload byte. getHistoryText reads back the text views that refreshView filled.
 */
package app.diagnose;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.common.CarInfo;
import app.device2.DeviceModelUtils;
import app.diag.DiagnoseFlowManager;
import app.diagnose.report.ViewPagerAdapter;
import session.SessionManager;
import app.speech.AiuiUtil;
import com.renvenix.x431pro.utils.StringUtils;
import app.util2.CoreUtils;
import diag.menu.DiagSpeechCmdResult;
import report.upload.CarVersionTask;

import java.util.ArrayList;

public class VehicleInfoFragment extends BaseFragment {
    //从诊断返回信息
    public String vin = "";
    public String carSeries = "";
    public String model = "";
    public String year = "";
    /**
     * engine, displacement, cylinders and camshaft start as null and are set only when a current
     * report exists.
     */
    public String engine;
    public String displacement;
    public String cylinders;
    public String camshaft;
    /**
     * Rebuilt by refreshView from displacement, cylinders and camshaft.
     */
    public String engineSize = "";
    public static final int DEFAULT_STATE = 0;
    public TextView brandView;

    public TextView modelView;

    public TextView yearView;
    public TextView vinView;
    /**
     * Found only in non-demo layouts and stays null until one has been shown; getHistoryText
     * checks it before use.
     */
    public TextView diagInfoView;
    public TextView engineView;
    public TextView engineSizeView;
    public ViewPager pager = null;
    /**
     * Starts true and is recomputed on every refreshView from the demo-mode setting, then forced
     * false on Matco builds.
     */
    public boolean isDemo = true;

    public View diagnoseButton;
    /**
     * Taken from the current report and passed to the version request.
     */
    public String packageId;

    @Override
    public final String getHistoryText() {
        StringBuilder sbd = new StringBuilder();
        sbd.append(mContext.getResources().getString(R.string.Historical_records_title_txt));
        sbd.append("\n");
        // Demo mode and Max devices list make, model and year in that order; every other case
        // lists year first. The text views must already exist, so this relies on refreshView
        // having run.
        if (isDemo || GDApplication.isMaxDevice()) {
            sbd.append(getResources().getString(R.string.Historical_records_make_txt));
            sbd.append(brandView.getText().toString());
            sbd.append("\n");
            sbd.append(getResources().getString(R.string.Historical_records_model_txt));
            sbd.append(modelView.getText().toString());
            sbd.append("\n");
            sbd.append(getResources().getString(R.string.Historical_records_year_txt));
            sbd.append(yearView.getText().toString());
        } else {
            sbd.append(getResources().getString(R.string.Historical_records_year_txt));
            sbd.append(yearView.getText().toString());
            sbd.append("\n");
            sbd.append(getResources().getString(R.string.Historical_records_make_txt));
            sbd.append(brandView.getText().toString());
            sbd.append("\n");
            sbd.append(getResources().getString(R.string.Historical_records_model_txt));
            sbd.append(modelView.getText().toString());
        }
        sbd.append("\n");

        // Engine lines are included only when both engine views were found in a layout.
        if (engineView != null && engineSizeView != null) {
            sbd.append(getResources().getString(R.string.engine_model));
            sbd.append(engineView.getText().toString());
            sbd.append("\n");

            sbd.append(getResources().getString(R.string.engine_size));
            sbd.append(engineSizeView.getText().toString());
            sbd.append("\n");
        }

        sbd.append(getResources().getString(R.string.Historical_records_vin_txt));
        sbd.append(vinView.getText().toString());
        sbd.append("\n\n\n");
        // Software information is appended only outside demo mode, and only if the layout had a
        // diagnosis info view.
        if (!isDemo && diagInfoView != null) {
            sbd.append(getResources().getString(R.string.software_information));
            sbd.append("\n");
            sbd.append(diagInfoView.getText().toString());
            sbd.append("\n");
        }
        return sbd.toString();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A ClassCastException from attaching the session is rethrown with a message naming the
        // activity.
        try {
            SessionManager.getInstance().attachActivity(this.getActivity());
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement FragmentCallback.OnMenuOnClickListener");
        }
    }

    @Override
    public final void onSetupDone() {

    }

    public final void refreshView() {
        CarInfo report = DiagnoseFlowManager.getInstance().getCurrentReport();

        // With no current report the previous field values are kept; on first display these are
        // empty strings or null.
        if (report != null) {
            vin = report.getVin();
            model = report.getModel();
            carSeries = report.getCar_series();
            year = report.getYear();
            engine = report.getEngine();
            displacement = report.getDisplacement();
            cylinders = report.getCylinders();
            camshaft = report.getCamshaft();
            packageId = report.getPackageId();
        }

        View mView;
        isDemo = AppUtils.isDemoMode();


        // Matco builds never use the demo layout, even when demo mode is on.
        if (GDApplication.isMatco) {
            isDemo = false;
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        if (isDemo) {
            setTitle(R.string.Historical_records_title_txt);
            // Demo layouts hide the repair-record and quick-diagnose buttons; on Pax23 their
            // parent containers are hidden instead.
            if (!GDApplication.isPax23) {
                mView = inflater.inflate(R.layout.fragment_vehicles_info, null);
                mView.findViewById(R.id.btn_repair_record).setVisibility(View.GONE);
                mView.findViewById(R.id.btn_quick_diagnose).setVisibility(View.GONE);
            } else {
                mView = inflater.inflate(R.layout.fragment_vehicles_info_pax23, null);
                ((View) mView.findViewById(R.id.btn_repair_record).getParent()).setVisibility(View.GONE);
                ((View) mView.findViewById(R.id.btn_quick_diagnose).getParent()).setVisibility(View.GONE);
            }
        } else if (GDApplication.isMaxDevice()) {
            setTitle(GDApplication.isMaxHd ? R.string.max_vin_hd_result : R.string.max_vin_result);
            // 读车架号布局
            int rid = R.layout.fragment_vehicles_info_matco;
            // Mm5 uses its own layout, with a multi-window variant.
            if (GDApplication.isMaxMm5) {// max mm5
                rid = isMultiWindow ? R.layout.fragment_vehicles_info_mm5_multi : R.layout.fragment_vehicles_info_mm5;
            }
            mView = inflater.inflate(rid, null);
            engineView = (TextView) mView.findViewById(R.id.tv_engine_info);
            engineSizeView = (TextView) mView.findViewById(R.id.tv_engine_size_info);
            diagInfoView = (TextView) mView.findViewById(R.id.tv_diag_info);
            diagInfoView.setMovementMethod(new ScrollingMovementMethod());
            diagnoseButton = mView.findViewById(R.id.btn_diagnose);
            LinearLayout btnLayout = (LinearLayout) diagnoseButton.getParent();
            btnLayout.setGravity(Gravity.CENTER);
            if (GDApplication.isMaxMm5) {
                // The drawable is looked up by name. getIdentifier gives 0 when it is absent, and
                // the button then keeps its layout background.
                int id_caricon_bg_selector = mContext.getResources().getIdentifier("matco2023_caricon_bg_selector",
                        "drawable", mContext.getPackageName());
                if (id_caricon_bg_selector != 0 && diagnoseButton != null) {
                    diagnoseButton.setBackgroundResource(id_caricon_bg_selector);
                }
                mView.findViewById(R.id.btn_repair_record).setVisibility(View.INVISIBLE);
                mView.findViewById(R.id.btn_quick_diagnose).setVisibility(View.INVISIBLE);
            } else {
                // Outside the simple layout, the two extra buttons are hidden two container levels
                // up. On small screens the diagnose image shrinks to 150 by 150 pixels.
                if (!GDApplication.isMaxSimpleLayout) {
                    ((View) mView.findViewById(R.id.btn_repair_record).getParent().getParent())
                            .setVisibility(View.GONE);
                    ((View) mView.findViewById(R.id.btn_quick_diagnose).getParent().getParent())
                            .setVisibility(View.GONE);
                    if (NetworkUtils.isSmallScreen()) {
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(150, 150);
                        mView.findViewById(R.id.image_diagnose).setLayoutParams(lp);
                    }
                } else {
                    ((View) mView.findViewById(R.id.btn_repair_record).getParent()).setVisibility(View.GONE);
                    ((View) mView.findViewById(R.id.btn_quick_diagnose).getParent()).setVisibility(View.GONE);
                }
            }
        } else {
            setTitle(R.string.intelligent_recognition_result);
            // 读车架号布局
            int carInfoLayout = R.layout.fragment_vehicles_info_us;
            // ET, throttle and default layouts each switch to a compact variant when multi-window
            // takes less than 60 percent. At 50 percent an ET device gets
            // fragment_vehicles_info_et_multi; at 70 percent it gets
            // fragment_vehicles_info_demo_et.
            if (DeviceModelUtils.isEtDevice()) {
                carInfoLayout = R.layout.fragment_vehicles_info_demo_et;
                if (isMultiWindow && windowPercent < 60) {
                    carInfoLayout = R.layout.fragment_vehicles_info_et_multi;
                }
            } else if (GDApplication.isThrottle) {// 油门诊断
                carInfoLayout = R.layout.fragment_vehicles_info_throttle;
                if (isMultiWindow && windowPercent < 60) {
                    carInfoLayout = R.layout.fragment_vehicles_info_throttle_multi;
                }
            } else if (isMultiWindow && windowPercent < 60) {
                carInfoLayout = R.layout.fragment_vehicles_info_us_multiwindow;
            }

            mView = inflater.inflate(carInfoLayout, null);
            mView.findViewById(R.id.btn_repair_record).setVisibility(View.GONE);
            mView.findViewById(R.id.btn_quick_diagnose).setVisibility(View.GONE);
            diagInfoView = (TextView) mView.findViewById(R.id.tv_diag_info);
            diagInfoView.setMovementMethod(new ScrollingMovementMethod());
            engineView = (TextView) mView.findViewById(R.id.tv_engine_info);
            engineSizeView = (TextView) mView.findViewById(R.id.tv_engine_size_info);

        }
        // Every layout chosen above must contain these views and btn_diagnose, since they are used
        // without null checks.
        vinView = (TextView) mView.findViewById(R.id.tv_vin_info);
        brandView = (TextView) mView.findViewById(R.id.tv_brand_info);
        modelView = (TextView) mView.findViewById(R.id.tv_mode_info);
        yearView = (TextView) mView.findViewById(R.id.tv_year_info);
        diagnoseButton = mView.findViewById(R.id.btn_diagnose);
        diagnoseButton.setOnClickListener(this);

        // useHomePageItemBg takes precedence, and either flag replaces the background set for Mm5
        // above.
        if (GDApplication.useHomePageItemBg) {
            diagnoseButton
                    .setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.home_page_item_bg));
        } else if (GDApplication.useHomepageItemBackground) {
            diagnoseButton
                    .setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.backgroud_homepage_item));
        }
        ArrayList<View> viewList = new ArrayList<View>();
        viewList.add(mView);
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(viewList);
        // Each refresh installs a new adapter holding only the freshly inflated page.
        pager.setAdapter(pagerAdapter);

        // Version information is requested only outside demo, remote diagnose and remote assist
        // modes; the result arrives through CarInfoCallback.
        if (!isDemo && !MainActivity.isRemoteDiagnose && !MainActivity.isRemoteAssist) {
            CarVersionTask versionTask = new CarVersionTask(mContext);
            versionTask.requestVersionInfo(packageId, new CarInfoCallback(this));

        }
        vinView.setText(vin);
        brandView.setText(carSeries);
        if (!isDemo) {
            vinView.setText(vin);
        }
        modelView.setText(model);
        yearView.setText(year);
        // A missing engine name is shown as an empty string.
        if (null != engineView) {
            if (StringUtils.isEmpty(engine)) {
                engine = "";
            }
            engineView.setText(engine);
        }
        if (null != engineSizeView) {
            // Joins displacement, cylinders and camshaft with single spaces and skips empty parts.
            // "2.0", "4" and "DOHC" give "2.0 4 DOHC", and a missing cylinder count gives "2.0
            // DOHC". Displacement alone leaves a trailing space.
            engineSize = "";
            if (!StringUtils.isEmpty(displacement)) {
                StringBuilder sb = new StringBuilder();
                sb.append(engineSize);
                sb.append(displacement);
                sb.append(" ");
                engineSize = sb.toString();
            }
            if (!StringUtils.isEmpty(cylinders)) {
                StringBuilder sb = new StringBuilder();
                sb.append(engineSize);
                sb.append(cylinders);
                sb.append(" ");
                engineSize = sb.toString();
            }
            if (!StringUtils.isEmpty(camshaft)) {
                StringBuilder sb = new StringBuilder();
                sb.append(engineSize);
                sb.append(camshaft);
                engineSize = sb.toString();
            }
            engineSizeView.setText(engineSize);
        }

    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater,
                                           ViewGroup container,
                                           Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.layout_viewpager, container, false);
        pager = (ViewPager) v.findViewById(R.id.pager);
        // Pax23 shows an extra bottom margin under the pager.
        if (GDApplication.isPax23) {
            v.findViewById(R.id.view_bottom_margin).setVisibility(View.VISIBLE);
        }
        return v;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // During remote diagnose or assist with diagnose status 1, an empty DiagCallback is
        // installed on the flow manager; onDestroy clears it.
        if ((MainActivity.isRemoteDiagnose || MainActivity.isRemoteAssist)
                && DiagnoseFlowManager.getInstance().getDiagRunningInfo().getDiagnoseStatue() == 1) {
            DiagnoseFlowManager.getInstance().diagCallback = new DiagnoseFlowManager.DiagCallback() {
            };
        }
        // Sets this fragment as the command sender's current fragment when a sender exists.
        if (commandSender != null) {
            commandSender.setCurrentFragment(this);
        }
        // Keeps the bottom menu hidden on this screen.
        setBottomMenuVisibility(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the whole view on every resume, so the current report is reread each time.
        refreshView();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change also rebuilds the view, so the matching layout variant is chosen
        // again.
        refreshView();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared unconditionally, whichever callback is installed at that moment.
        DiagnoseFlowManager.getInstance().diagCallback = null;
    }

    @Override
    public void onClick(View v) {
        // Only the diagnose button is handled; other clicks do nothing.
        if (v.getId() == R.id.btn_diagnose) {
            // Same command as the spoken "diagnose" match. commandSender is not null-checked
            // here.
            commandSender.sendCommand("82", new byte[]{0, 0, 1, 2});
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // On key-down, back sends a payload ending in 1 instead of 2 and consumes the
                // event. All other keys return false without reaching the base class.
                commandSender.sendCommand("82", new byte[]{0, 0, 1, 1});
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onMultiWindowChange(int isMultiWindow, int windowPercent) {
        // The parameters are not read; refreshView uses the fragment's own isMultiWindow and
        // windowPercent fields.
        refreshView();
    }

    @Override
    public final DiagSpeechCmdResult speechCMD(String cmd) {
        CoreUtils.logDebug("dahuang", "DemoVehiclesInfoFragment speechCMD:" + cmd + " btn:" + mContext.getString(R.string.tab_menu_diagnose));
        DiagSpeechCmdResult diagSpeechCmdResult = new DiagSpeechCmdResult();
        // Matches an exact normalized or similar "diagnose" phrase, or a phrase similar to the
        // traditional diagnose text. A match sends the same command as the button and returns
        // result 0.
        if (AiuiUtil.isEqualNormalized(mContext.getString(R.string.tab_menu_diagnose), cmd)
                || AiuiUtil.isSimilar(mContext.getString(R.string.tab_menu_diagnose), cmd)
                || AiuiUtil.isSimilar(mContext.getString(R.string.text_tradition_diagnose), cmd)) {

            commandSender.sendCommand("82", new byte[]{0, 0, 1, 2});
            diagSpeechCmdResult.setResult(0);
            return diagSpeechCmdResult;
        } else {
            return super.speechCMD(cmd);
        }

    }
}
