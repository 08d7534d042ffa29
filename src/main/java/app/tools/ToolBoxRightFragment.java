/*
 * Shows a picture of one diagnostic tool and a start button that opens that tool. The tool is
 * chosen by the string toolboxtype in the fragment's bundle. refreshToolImage runs in
 * onActivityCreated and again in every onResume; it picks the picture and sets one boolean mode
 * flag. onClick then reads those flags to choose either a fixed ToolLauncher code or a
 * HomePagePresenter action. The mode flags are the only state passed between the two methods. A
 * spoken command that matches the visible button label clicks the button, and any other command
 * goes to the base fragment.
 */
package app.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.util2.CoreUtils;
import app.device2.DeviceModelUtils;
import diag.menu.DiagSpeechCmdResult;
import app.speech.AiuiUtil;

public class ToolBoxRightFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned in onCreateFragmentView. speechCMD reads its label and calls performClick on it.
     */
    public Button startButton;
    /**
     * Assigned in onCreateFragmentView. refreshToolImage sets its drawable, so it must be non-null
     * whenever a refresh runs.
     */
    public ImageView imageView;
    /**
     * 电池检测界面
     */
    public boolean batteryMode;
    /**
     * 示波器界面
     */
    public boolean vedioScopeMode;
    /**
     * 示波表1代模式
     */
    public boolean scopeBox1Mode;
    /**
     * 示波表2代模式
     */
    public boolean scopeBox2Mode;
    /**
     * Xprog3
     */
    public boolean xprog3Mode;
    /**
     * 传感器模拟器
     */
    public boolean sensorSimulatorMode;

    /**
     * 万用表
     */
    public boolean multimeter2ChannelMode;
    /**
     * 万用表S2代
     */
    public boolean multimeterS2Mode;
    /**
     * 胎压技师棒
     */
    public boolean tsgunMode;
    /**
     * 示波表2通道模式
     */
    public boolean scopeBox2ChannelMode;
    /**
     * These mode flags have no doc comments. refreshToolImage sets them for the types x613,
     * tread_master, tsap6, vedioScope828plus and vedioScope828.
     */
    public boolean x613Mode;
    public boolean treadMasterMode;
    public boolean tsap6Mode;
    public boolean vedioScope828PlusMode;
    public boolean vedioScope828Mode;


    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clicks on the start button come to this fragment's onClick.
        View view = inflater.inflate(R.layout.toolbox_right_layout, container, false);
        startButton = (Button) view.findViewById(R.id.btn_startnow);
        startButton.setOnClickListener(this);
        imageView = (ImageView) view.findViewById(R.id.image_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // refreshToolImage dereferences imageView, which must already be assigned by
        // onCreateFragmentView when this runs.
        refreshToolImage();
    }

    /**
     * Maps the bundle's toolboxtype string to a picture and a mode flag. Each test is written as
     * constant.equals(toolBoxType), so a null type matches no branch and does not throw. The type
     * strings all differ, so at most one branch runs. An unknown or null type sets no flag and
     * leaves the image as it was, and a later start click then launches nothing.
     */
    public void refreshToolImage() {
        batteryMode = false;
        vedioScopeMode = false;
        scopeBox1Mode = false;
        scopeBox2Mode = false;
        xprog3Mode = false;
        sensorSimulatorMode = false;
        multimeterS2Mode = false;
        tsgunMode = false;
        scopeBox2ChannelMode = false;
        multimeter2ChannelMode = false;
        x613Mode = false;
        treadMasterMode = false;
        tsap6Mode = false;
        // The type is read again from the bundle on every call, not cached between refreshes.
        String toolBoxType = getBundle().getString("toolboxtype");

        CoreUtils.logDebug("dev", "ToolBoxRightFragment.initViews enter.toolboxtype=" + toolBoxType);

        // On Et devices the battery, video scope and tsap6 types show their own pictures instead
        // of the defaults.
        if ("analyzeBattery".equals(toolBoxType)) {
            if (DeviceModelUtils.isEtDevice()) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_et2900));
            } else {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_analyze_battery));
            }
            batteryMode = true;
        } else if ("vedioScope".equals(toolBoxType)) {
            if (DeviceModelUtils.isEtDevice()) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_et3292));
            } else {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_vedioscope));
            }
            vedioScopeMode = true;
        } else if ("o1-2scopebox".equals(toolBoxType)) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_o1_2scopebox));
            scopeBox1Mode = true;
        } else if ("o2-2scopebox".equals(toolBoxType)) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_o2_2scopebox));
            scopeBox2Mode = true;
        } else if ("xprog3".equals(toolBoxType)) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_prog3));
            xprog3Mode = true;
        } else if ("SensorSimulator".equals(toolBoxType)) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_sensor));
            sensorSimulatorMode = true;
        } else if ("Multimeter_S2_2".equals(toolBoxType)) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_sensor));
            multimeterS2Mode = true;
        } else if ("tsgun".equals(toolBoxType)) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_tsgun));
            tsgunMode = true;
        } else if ("scopebox_2chanel".equals(toolBoxType)) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_oscilloscope_multimeter_newenery));
            scopeBox2ChannelMode = true;
        } else if ("multimeter_2chanel".equals(toolBoxType)) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_oscilloscope_multimeter_newenery));
            multimeter2ChannelMode = true;
        } else if ("x613".equals(toolBoxType)) {
            // The euro build gets its own x613 picture, and every other build gets the default
            // one.
            if (AppUtils.isEuroVersion(mContext)) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.toolbox_right_page_x613_icon_euro));
            } else {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.toolbox_right_page_x613_icon));
            }
            x613Mode = true;
        }else if ("tread_master".equals(toolBoxType)) {
            treadMasterMode = true;
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.toolbox_detect_tread_master));
        }else if ("tsap6".equals(toolBoxType)) {
            // Starts from the default picture and overrides it in order. On an Et device
            // img_et3550 is used even when GDApplication.isMatco is true, because the Et check
            // comes first; img_tsap_matco is used only when the device is not Et and isMatco is
            // true.
            int resource =  R.drawable.img_tsap;
            if (DeviceModelUtils.isEtDevice()) {
                resource = R.drawable.img_et3550;
            } else if (GDApplication.isMatco) {
                resource = R.drawable.img_tsap_matco;
            }
            imageView.setImageDrawable(getResources().getDrawable(resource));
            tsap6Mode = true;
        } else if("vedioScope828plus".equals(toolBoxType)){
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.vsp828plus_large));
            vedioScope828PlusMode = true;
        } else if ("vedioScope828".equals(toolBoxType)) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.vsp828_large));
            vedioScope828Mode = true;
        }
    }

    @Override
    public String getFragmentTitle() {
        // The page has an empty title.
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the refresh again on every resume, so the picture and flags follow the bundle's
        // current type each time the page returns. On first display it runs right after the call
        // from onActivityCreated.
        refreshToolImage();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Flags are checked in a fixed order and the first true one decides. With no flag set the
     * click does nothing. The xprog3, tsgun and tsap6 types go through HomePagePresenter, and
     * every other type passes a fixed code to ToolLauncher with mContext.
     */
    @Override
    public void onClick(View v) {
        // A click that NetworkUtils.isFastDoubleClick(300L) reports as a fast double click is
        // dropped before any launch.
        if (NetworkUtils.isFastDoubleClick(300L)) {
            return;
        }
        if (v.getId() == R.id.btn_startnow) {

            if (this.batteryMode) {
                ToolLauncher.getInstance().launchTool(mContext, 50331648);
            } else if (this.vedioScopeMode) {
                // The video scope sends a different code on Et devices. The non-Et code is the
                // same one the vedioScope828 branch sends.
                if (DeviceModelUtils.isEtDevice()) {
                    ToolLauncher.getInstance().launchTool(mContext, 81920);
                } else {
                    ToolLauncher.getInstance().launchTool(mContext, 524288);
                }
            } else if (this.scopeBox1Mode) {
                ToolLauncher.getInstance().launchTool(mContext, 25165824);
            } else if (this.scopeBox2Mode) {
                ToolLauncher.getInstance().launchTool(mContext, Integer.MIN_VALUE);
            } else if (this.xprog3Mode) {
                // These tools open through HomePagePresenter instead of ToolLauncher. That requires
                // the host activity to be a BaseActivity, or the cast throws.
                new HomePagePresenter((BaseActivity) getActivity()).openImmoProgrammer();
            } else if (this.sensorSimulatorMode) {
                ToolLauncher.getInstance().launchTool(mContext, 201326592);
            } else if (this.multimeterS2Mode) {
                ToolLauncher.getInstance().launchTool(mContext, 12582912);
            } else if (this.tsgunMode) {
                new HomePagePresenter((BaseActivity) getActivity()).launchMainPage();
            } else if (this.scopeBox2ChannelMode) {
                ToolLauncher.getInstance().launchTool(mContext, -1073741824);
            } else if (this.multimeter2ChannelMode) {
                ToolLauncher.getInstance().launchTool(mContext, 1610612736);
            } else if (this.x613Mode){
                ToolLauncher.getInstance().launchTool(mContext, 640);
            } else if (this.treadMasterMode){
                ToolLauncher.getInstance().launchTool(mContext, 160);
            } else if (this.tsap6Mode){
                HomePagePresenter actions = new HomePagePresenter((BaseActivity) getActivity());
                // openTpmsDiagnosis receives the presenter's own activity field and the argument
                // 2.
                actions.openTpmsDiagnosis(actions.activity, 2);
            }else if (this.vedioScope828PlusMode){
                ToolLauncher.getInstance().launchTool(mContext, 163840);
            }else if (this.vedioScope828Mode){
                ToolLauncher.getInstance().launchTool(mContext, 524288);
            }
        }

    }

    @Override
    public DiagSpeechCmdResult speechCMD(String cmd) {
        // The result built with 0 is returned when the start button takes the command.
        DiagSpeechCmdResult result = android.os.StringBuilderHelper.createSpeechCmdResult(0);
        // Matches only when the button is visible and AiuiUtil judges its label similar to cmd.
        // performClick goes through onClick, so spoken starts also pass the fast-click guard and
        // follow the current mode flags.
        if (AiuiUtil.isVisible(startButton) && AiuiUtil.isSimilar(startButton.getText().toString(), cmd)) {
            startButton.performClick();
        } else {
            result = super.speechCMD(cmd);
        }
        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
