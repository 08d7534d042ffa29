/*
 * Runs a four-step automatic VIN screen (connect, read VIN, diagnose, save data) inside a
 * ViewPager whose other page offers barcode scanning or manual input. onActivityCreated binds the
 * step widgets, registers the fragment with commandSender and starts diagnosis at once when the
 * bundle's flag is 1. Device connection results come into onDeviceConnected, which drives step 1
 * through updateStepState. Flow-chart updates come into onFlowChartReceived, which maps points 0
 * to 2 onto steps 2 to 4 and replies with command "93". A scanner result comes back through
 * handleActivityResult, which stores the VIN, moves the pager and starts diagnosis; all of these
 * callbacks depend on onActivityCreated having bound the widget fields.
 */
package app.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.TokenNameMapper;
import android.os.InstallerSourceResolver;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.bean.BasicFlowChartBean;
import com.renvenix.diagnosemodule.bean.BasicFlowChartData;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.SmallEcologyDiagActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diag.DiagnoseFlowManager;
import app.keyboard.DeviceInfoFragment;
import app.diagnose.report.ViewPagerAdapter;
import app.util2.CoreUtils;
import callback.AutoSearchListener;
import result.ActivityResultHandler;
import command.CommandSender;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;

public class AutoWriteVinFragment extends BaseFragment implements AutoSearchListener, ActivityResultHandler {
    /**
     * Becomes true on the first successful connection and stays true. A later success is ignored,
     * and onActivityCreated replays step 1 from it.
     */
    public boolean connected = false;
    public ViewPager viewPager = null;
    public View viewPage;
    public View viewRoot;
    public ImageView connecterIcon; //连接图标
    public ImageView readVinIcon; //read vin icon
    public ImageView autoDiagIcon; //诊断图标
    public ImageView autoSaveIcon; //存数据
    public ImageView allowStep1Icon; //连接步骤large图标
    public ImageView allowStep2Icon; //连接读VIN码图标
    public ImageView allowStep3Icon; //读VIN码诊断图标
    public ProgressBar step1Progress; //连接状态
    public ProgressBar step2Progress; //读VIN码状态
    public ProgressBar step3Progress; //诊断状态
    public ProgressBar step4Progress; //操作存数据状态
    public TextView step1Text;
    public TextView step2Text;
    public TextView step3Text;
    public TextView step4Text;
    public TextView title2;
    public TextView title3;
    public TextView title4;
    public TextView messageTip; //提示文字

    /**
     * This is the host activity cast in onAttach. onDestroyView removes the auto-search listener
     * registered on it.
     */
    public CommandSender parentCallback = null;

    /** 当前显示的界面的下标 */
    public int position = DEFAULT_INDEX;
    /**
     * Read from the fragment bundle. The value 1 makes onActivityCreated start diagnosis right
     * away; a missing key reads as 0.
     */
    public int flag = 0;
    /**
     * onActivityCreated replaces it with the fragment bundle when one exists. It supplies
     * serialNum and softpackageid to startDiagnose and is passed on to DeviceInfoFragment.
     */
    public Bundle bundle = new Bundle();
    /**
     * Page index for which getTitle returns the VIN-input title; any other index gets the
     * flow-chart title.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set only by onKeyDown and never cleared here. While it is set, every flow-chart update first
     * sends "93" with byte 0x00 and then still sends the usual 0xFF reply.
     */
    public boolean backPressed = false;

    @Override
    public final long getTimeout() {
        return 0;
    }

    @Override
    public final void onAutoCodeResult(String json) {

    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public final void onAutoSearchVin(String step, String message) {
    }

    /**
     * Point i updates step i+2, and its title gets a "2.", "3." or "4." prefix. Status 1 lights
     * the step icon and the incoming arrow and shows its spinner. Status 2 hides the spinner and
     * shows success. Any other status changes only the title, and points after index 2 are
     * ignored. Example: points [status 2, status 1] mark read-VIN as successful and start the
     * diagnose spinner.
     */
    @Override
    public final void onFlowChartReceived(BasicFlowChartBean flowChartBean) {
        flowChartBean.getArrBtn();
        ArrayList<BasicFlowChartData> flowChartDatas = flowChartBean.getArrFlowPoint();
        if(backPressed){
            commandSender.sendCommand("93", new byte[]{(byte) 0x00});
        }

        // The list size is read once, so the loop covers the points present when the update
        // arrived.
        for (int i = 0, count = flowChartDatas.size(); i < count; i++) {
            BasicFlowChartData flowChartData = flowChartDatas.get(i);
            int status = flowChartData.getStatus();//1 连接中 2成功
            if (i == 0) {
                title2.setText("2." + flowChartData.getTitle());
                if (status == 1) {
                    readVinIcon.setImageResource(R.drawable.vin_scan_step2_normal);
                    allowStep1Icon.setImageResource(R.drawable.vin_scan_allow_normal_h);
                    step2Progress.setVisibility(View.VISIBLE);
                    step2Text.setVisibility(View.VISIBLE);
                    CoreUtils.logInfo("quinn", "writh vin");
                } else if (status == 2) {
                    step2Progress.setVisibility(View.GONE);
                    step2Text.setText(R.string.success);
                }
            }

            if (i == 1) {
                title3.setText("3." + flowChartData.getTitle());
                if (status == 1) {
                    // The read-VIN spinner is hidden here too, so it does not keep spinning when
                    // diagnosis starts in an update that had no status-2 entry for point 0.
                    step2Progress.setVisibility(View.GONE);
                    step3Text.setVisibility(View.VISIBLE);
                    autoDiagIcon.setImageResource(R.drawable.vin_diag_step3_normal);
                    allowStep2Icon.setImageResource(R.drawable.vin_scan_allow_normal_h);
                    step3Progress.setVisibility(View.VISIBLE);
                    CoreUtils.logInfo("quinn", "diag");
                } else if (status == 2) {
                    step3Progress.setVisibility(View.GONE);
                    step3Text.setText(R.string.success);
                }
            }

            if (i == 2) {
                title4.setText("4." + flowChartData.getTitle());
                if (status == 1) {
                    step4Text.setVisibility(View.VISIBLE);
                    autoSaveIcon.setImageResource(R.drawable.vin_save_step4_normal);
                    allowStep3Icon.setImageResource(R.drawable.vin_scan_allow_normal_h);
                    step4Progress.setVisibility(View.VISIBLE);
                    CoreUtils.logInfo("quinn", "save data");
                } else if (status == 2) {
                    step4Progress.setVisibility(View.GONE);
                    step4Text.setText(R.string.success);
                    // Success of the save step shows for 3000 ms before the swap to
                    // DiagnoseResultFragment, without holding the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                deleteAndAddFragment(DiagnoseResultFragment.class.getName(), null);
                            }
                        }
                    }, 1000 * 3);
                }

            }
        }
        // This reply is sent after every update, even one with no points.
        commandSender.sendCommand("93", new byte[]{(byte) 0xFF});

    }

    /**
     * On failure it removes any pending 8448 timeout message and clears the diagnose mode and the
     * selected version bundle. It also detaches commandSender's listener and UI callback so no
     * further device events reach this fragment, then runs ChannelSettings2 after 1000 ms.
     */
    @Override
    public final void onDeviceConnected(boolean result) {
        CoreUtils.logInfo("quinn", "AutoWriteVinDiagnoseFragment   connectDevice");
        if (connected && result) {
            return;
        }
        if (result) {
            connected = true; //连接成功
        } else {
            timeoutHandler.removeMessages(8448);
            DiagnoseFlowManager.getInstance().clearDiagMode();
            DiagnoseFlowManager.getInstance().selectVersionBundle = null;
            commandSender.setListener(null);
            commandSender.setUiCallback(null);
            //延迟1s
            new Handler().postDelayed(new ChannelSettings2(this), 1000);
        }
        // The field is passed, not result. A first failure therefore shows the failed state, and a
        // first success shows step 1 as done.
        updateStepState(connected);
    }

    @Override
    public final void onAutoSearchStart() {

    }

    @Override
    public final void onReadVinResult(boolean visibility) {
    }

    @Override
    public final String getTitle() {
        int strResId = position == DEFAULT_INDEX
                ? R.string.vin_input : R.string.flow_chart_fragment_title;
        return getString(strResId);
    }

    /**
     * Registers this fragment as the host's auto-search listener so search callbacks reach it.
     * onDestroyView undoes this.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement CommandSender throws ClassCastException,
            // which is logged and leaves parentCallback null.
            parentCallback = (CommandSender) activity;
            if (parentCallback != null) {
                parentCallback.setAutoSearchListener(this);
            }
        } catch (Exception e) {
            CoreUtils.logError("XEE", InstallerSourceResolver.appendExceptionMessage(e,
                    new StringBuilder("BaseDiagnoseFragment infaceFragmentParent Error:")));
        }
    }

    /**
     * Turns off auto-diagnose and drops this fragment as UI callback and auto-search listener, so
     * device events after the view is gone are not delivered here.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        DiagnoseFlowManager.getInstance().setAutoDiagnose(false);
        if (commandSender != null) {
            commandSender.setUiCallback(null);
        }
        if (parentCallback != null) {
            parentCallback.setAutoSearchListener(null);
        }
        DiagnoseFlowManager.getInstance();
    }

    /**
     * 没收到时提示超时
     */
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) {
                return;
            }
            if (msg.what == 8448 && "AUTOSEARCH_TIME_OUT".equals(msg.obj.toString())) {
                if (DiagnoseFlowManager.getInstance().isCurrentDiag(DiagnoseFlowManager.remoteFragmentName)) {
                    return;
                }
                if (MainActivity.diagActive) {
                    DiagnoseFlowManager.getInstance().setDiagBusy();
                }
            }
        }

    };

    @Override
    public final void showMessageTip(String text) {
        messageTip.setVisibility(View.VISIBLE);
        messageTip.setText(text);
    }

    /**
     * Only the pager shell is inflated here. Both pages are built in onActivityCreated, once the
     * activity exists.
     */
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keys missing from the bundle read as 0, so position falls back to page 0 and flag to 0.
        Bundle bundle = getBundle();
        if (bundle != null) {
            this.bundle = bundle;
            position = bundle.getInt("position");
            flag = bundle.getInt("flag");
        }
        if (flag == 1) {
            AppUtils.startDiagnose(getActivity(), bundle.getString("serialNum"),
                    bundle.getString("softpackageid"));
        }
        // The fragment is registered as UI callback and handler before the widgets below are
        // looked up.
        commandSender.setUiCallback(this);
        commandSender.registerHandler(this);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        viewRoot = inflater.inflate(R.layout.auto_write_vin_fragment, null);

        allowStep1Icon = (ImageView) viewRoot.findViewById(R.id.image_allow_step1);
        allowStep2Icon = (ImageView) viewRoot.findViewById(R.id.image_allow_step2);
        allowStep3Icon = (ImageView) viewRoot.findViewById(R.id.image_allow_step3);
        connecterIcon = (ImageView) viewRoot.findViewById(R.id.image_connecter);
        readVinIcon = (ImageView) viewRoot.findViewById(R.id.image_read_vin);
        autoDiagIcon = (ImageView) viewRoot.findViewById(R.id.image_auto_diag);
        autoSaveIcon = (ImageView) viewRoot.findViewById(R.id.image_auto_save_data);

        step1Progress = (ProgressBar) viewRoot.findViewById(R.id.progressbar_step1);
        step2Progress = (ProgressBar) viewRoot.findViewById(R.id.progressbar_step2);
        step3Progress = (ProgressBar) viewRoot.findViewById(R.id.progressbar_step3);
        step4Progress = (ProgressBar) viewRoot.findViewById(R.id.progressbar_step4);

        step1Text = (TextView) viewRoot.findViewById(com.belvorix.adas.R.id.tv_step1);
        step2Text = (TextView) viewRoot.findViewById(com.belvorix.adas.R.id.tv_step2);
        step3Text = (TextView) viewRoot.findViewById(R.id.tv_step3);
        step4Text = (TextView) viewRoot.findViewById(R.id.tv_step4);

        title2 = (TextView) viewRoot.findViewById(R.id.title2);
        title3 = (TextView) viewRoot.findViewById(R.id.title3);
        title4 = (TextView) viewRoot.findViewById(R.id.title4);

        messageTip = (TextView) viewRoot.findViewById(R.id.tv_message_tip);

        viewPage = inflater.inflate(R.layout.vinscan_viewpage, null);
        viewPage.findViewById(R.id.img_vinscan_obd).setOnClickListener(clickListener);
        viewPage.findViewById(R.id.img_vinscan_input).setOnClickListener(clickListener);

        // The adapter is built from the scan-choice page and the step-progress root.
        // handleActivityResult switches to item 1 after a scan, and setCurrentItem restores the
        // saved page.
        ArrayList<View> viewList = new ArrayList<>();
        viewList.add(viewPage);
        ViewPagerAdapter adapter = TokenNameMapper.addViewToList(viewList, viewRoot, viewList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);

        // With the theme enabled, the connect icon and all four spinners take their drawables from
        // theme attributes instead of fixed resources.
        if (GDApplication.themeEnabled) {
            connecterIcon.setImageResource(AppUtils.getAttrResId(mContext, R.attr.vin_scan_connect_vin));
            step1Progress.setIndeterminateDrawable(mContext.getResources().getDrawable((AppUtils.getAttrResId(mContext, R.attr.vin_scan_progress))));
            step2Progress.setIndeterminateDrawable(mContext.getResources().getDrawable((AppUtils.getAttrResId(mContext, R.attr.vin_scan_progress))));
            step3Progress.setIndeterminateDrawable(mContext.getResources().getDrawable((AppUtils.getAttrResId(mContext, R.attr.vin_scan_progress))));
            step4Progress.setIndeterminateDrawable(mContext.getResources().getDrawable((AppUtils.getAttrResId(mContext, R.attr.vin_scan_progress))));
        }

        // A success that came in before this point is replayed, because onDeviceConnected returns
        // early on a repeated success.
        if (connected) {
            updateStepState(connected);
        }
    }

    /**
     * 自动诊断界面按钮监听
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_vinscan_input:
                    if (AppUtils.shouldBlockAction(mContext)) {
                        break;
                    }
                    if (!AppUtils.checkCanOperate(getActivity())) {
                        break;
                    }
                    DiagnoseFlowManager.getInstance().currentFragment = DeviceInfoFragment.class.getName();
                    deleteAndAddFragment(DeviceInfoFragment.class.getName(), bundle, true);
                    break;
                case R.id.img_vinscan_obd:
                    if (!NetworkUtils.isNetworkAvailable()) {
                        break;
                    }
                    if (AppUtils.shouldBlockAction(mContext)) {
                        break;
                    }
                    if (!AppUtils.checkCanOperate(getActivity())) {
                        break;
                    }
                    // Request code 18 is matched in handleActivityResult. If no scanner can be
                    // launched, a message dialog is shown instead.
                    if (!StringUtils.launchScanner(getActivity(), 18, 0)) {
                        AppUtils.showMessageDialog(getActivity(), getActivity().getString(R.string.vin_scanapk), null);
                        break;
                    }
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Acts only when the activity is embedded in a MainActivity parent. It destroys this child
     * activity by its simple class name, then shows the small-ecology diagnose activity or the
     * home screen.
     */
    public final void exitToMainScreen() {
        if (getActivity() != null && getActivity().getParent() != null
                && getActivity().getParent() instanceof MainActivity) {
            MainActivity parentActivity = (MainActivity) getActivity().getParent();
            parentActivity.getLocalActivityManager().destroyActivity(getActivity().getClass().getSimpleName(), true);
            if (AppUtils.isSmallEcology(mContext)) {
                parentActivity.showActivity(SmallEcologyDiagActivity.class.getName());
            } else {
                parentActivity.showHome();
            }
        }
    }
    /**
     * To update connect, readVin, diagnose,SH state when step done
     */
    public final void updateStepState(boolean result) {
        // INVISIBLE rather than GONE keeps the spinner's space, so the step layout does not shift
        // when the result text appears.
        if (result) {
            step1Progress.setVisibility(View.INVISIBLE);
            step1Text.setText(R.string.success);
            messageTip.setVisibility(View.INVISIBLE);
            if (StringUtils.isHorizontal(mContext)) {
                if (!GDApplication.themeEnabled) {
                    allowStep1Icon.setImageResource(R.drawable.vin_scan_allow_normal_h);
                } else {
                    allowStep1Icon.setImageResource(AppUtils.getAttrResId(mContext, R.attr.vin_scan_allow_normal_h));
                }
            } else {
                if (!GDApplication.themeEnabled) {
                    allowStep1Icon.setImageResource(R.drawable.vin_scan_allow_normal_v);
                } else {
                    allowStep1Icon.setImageResource(AppUtils.getAttrResId(mContext, R.attr.vin_scan_allow_normal_v));
                }
            }
            step2Progress.setVisibility(View.VISIBLE);
            // The read-VIN icon uses the theme attribute when either theme flag is set, while the
            // arrow above checks themeEnabled alone.
            if (!GDApplication.themeEnabled && !GDApplication.altThemeEnabled) {
                readVinIcon.setImageResource(R.drawable.vin_scan_step2_normal);
            } else {
                readVinIcon.setImageResource(AppUtils.getAttrResId(mContext, R.attr.vin_scan_read_vin));
            }
            step2Text.setVisibility(View.VISIBLE);
        } else {
            // On failure the failed text turns red and the message tip is shown. Step 2 is left
            // untouched.
            step1Progress.setVisibility(View.INVISIBLE);
            step1Text.setText(R.string.failed);
            TokenNameMapper.setTextColorRes(mContext, R.color.red_500, step1Text);
            messageTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back is consumed and only recorded. The effect shows on the next flow-chart update, which
     * sends the 0x00 command; other keys go to the superclass.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onResume() {
        super.onResume();
        this.getTitle();
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent result) {
        // clearDiagInfo runs for every successful scan result, even when it carries no extras.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = result.getExtras();
            DiagnoseFlowManager.getInstance().clearDiagInfo();
            if (bundle != null) {
                // The "result" extra becomes the shared VIN. Diagnosis then starts with
                // identifiers from the field bundle, because the local bundle here only holds the
                // scan extras.
                DiagnoseConstants.VIN_CODE = bundle.getString("result");
                CoreUtils.logInfo("quinn","REQUESTCODE_SCAN_VIN   vin:" + DiagnoseConstants.VIN_CODE);
                viewPager.setCurrentItem(1);
                getTitle();
                AppUtils.startDiagnose(getActivity(), this.bundle.getString("serialNum")
                        , this.bundle.getString("softpackageid"));
            }
        }

    }
}
