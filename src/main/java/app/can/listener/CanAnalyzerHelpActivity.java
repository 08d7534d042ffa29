/*
 * Runs the CAN analyzer screen as a fragment that works through its title-bar help button and a
 * set of dialogs. onActivityCreated picks the euro or standard help icon and registers the
 * fragment as the activity's marker callback. rightTitleClickEvent then opens the help dialog when
 * the tapped menu carries either icon. The quit, not-connected and download-tool dialogs share one
 * confirm path: finish or dismiss in a standalone build, otherwise stop and release
 * DiagnoseFlowManager and show DialogShower. The static DiagnoseConstants.isCanAnalyzer flag marks
 * that the fragment is live.
 */
package app.can.listener;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import transport.BroadcastSender;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.diag.DiagnoseFlowManager;
import app.meltetia.DialogShower;
import common.DensityUtils;
import prefs.PreferenceStore;
import device.ConnectManager;
import app.deviceinfo.DeviceInfoManager;
import diagnose.DiagnoseManager;
import tpms.TpmsPathUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.location.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CanAnalyzerHelpActivity extends BaseFragment implements BaseActivity.MarkerCallback {
    /**
     * Always 0, because it is final and assigned once in the static block; each confirm listener
     * reads it into a local before branching.
     */
    public static final int defaultTab;

    static {
        defaultTab = 0;
    }

    /**
     * 诊断软件序列号
     */
    public String serialNumber;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null gives the fragment no content view of its own; everything it shows goes
        // through the title bar and dialogs.
        return null;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If any one of the six euro checks is true, the euro help icon is used; the standard icon
        // needs all six false. rightTitleClickEvent accepts exactly these two drawables, so a new
        // icon must be added in both places.
        if (!(AppUtils.isEuroPro()) && !AppUtils.isEuroDevice(mContext) && !AppUtils.isEuroTab() && !AppUtils.isEuroLink() && !GDApplication.isEuropro5 && !AppUtils.isEuroMini()) {
            resetTitleRightMenu(new int[]{com.zenmeno.core.R.drawable.select_right_top_btn_help_message});
        } else {
            resetTitleRightMenu(new int[]{com.zenmeno.core.R.drawable.select_right_top_btn_help_message_euro});
        }
        // Registering as markerCallback lets the host activity call back into this fragment. The
        // null check skips this when the fragment is detached, and the cast requires the host to
        // be a BaseActivity.
        if (null != getActivity()) {
            ((BaseActivity) getActivity()).markerCallback = this;
        }
    }

    public void refresh() {}


    @Override
    public void onResume() {
        super.onResume();
        // The flag is set on every resume but cleared only in onDestroy, so it stays true while
        // the fragment is paused or covered.
        DiagnoseConstants.isCanAnalyzer = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DiagnoseConstants.isCanAnalyzer = false;
    }


    @Override
    public void rightTitleClickEvent(int id, View vt) {
        super.rightTitleClickEvent(id, vt);
        // The instanceof check skips views with no Integer under view_tag_menu, where the unboxing
        // cast would throw.
        if (vt.getTag(com.renvenix.x431.diag.R.id.view_tag_menu) instanceof Integer) {
            int resId = (Integer) vt.getTag(com.renvenix.x431.diag.R.id.view_tag_menu);
            if (resId == com.zenmeno.core.R.drawable.select_right_top_btn_help_message || resId == com.zenmeno.core.R.drawable.select_right_top_btn_help_message_euro) {
                showHelpDialog();
            }
        }
    }

    /**
     * 帮助
     */
    public final void showHelpDialog() {
        // The dialog starts with its own message and picture hidden, so everything it shows is
        // what the add calls below insert, in call order.
        HelpDialog helpDialog = new HelpDialog(mContext);
        helpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        helpDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = helpDialog.getWindow().getAttributes();
        // Width is the screen width minus dp_80 on each side; for a 1280 px screen with dp_80 at
        // 160 px, it is 1280 - 320 = 960 px.
        params.width = DensityUtils.getScreenSize()[0] - (getResources().getDimensionPixelOffset(R.dimen.dp_80) * 2);
        params.gravity = Gravity.CENTER;
        helpDialog.getWindow().setAttributes(params);
        helpDialog.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_30);
        // Content order is text one, picture one, text two, picture two, then the closing text.
        // The first two texts are grey 0xFF616161 and the last is green 0xFF1BAB30. Each element
        // gets its own LayoutParams with a dp_30 left indent, and every element after the first
        // adds a dp_5 top gap.
        helpDialog.addText(getString(com.renvenix.x431.diag.R.string.can_analyzer_help_message_one), 0xFF616161, textParams);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imgParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_30);
        imgParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        imgParams.gravity = Gravity.START;
        helpDialog.addImage(com.renvenix.x431.diag.R.drawable.can_analyzer_help_pic_one, imgParams);

        LinearLayout.LayoutParams textTwoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textTwoParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_30);
        textTwoParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        helpDialog.addText(getString(com.renvenix.x431.diag.R.string.can_analyzer_help_message_two), 0xFF616161, textTwoParams);
        LinearLayout.LayoutParams imgTwoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imgTwoParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_30);
        imgTwoParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        imgTwoParams.gravity = Gravity.START;
        helpDialog.addImage(com.renvenix.x431.diag.R.drawable.can_analyzer_help_pic_two, imgTwoParams);

        LinearLayout.LayoutParams textThreeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textThreeParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_30);
        textThreeParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        helpDialog.addText(getString(com.renvenix.x431.diag.R.string.can_analyzer_help_message), 0xFF1BAB30, textThreeParams);
        helpDialog.show();
    }

    /**
     * 退出CAN分析仪
     */
    public final void showQuitDialog() {
        String msg = mContext.getString(com.renvenix.x431.diag.R.string.can_analyzer_is_quit);
        BaseDialog quitDialog = new MessageDialog(getActivity(), msg);
        // Cancel passes no listener, so it only closes the dialog.
        quitDialog.setNegativeButton(com.renvenix.x431.diag.R.string.common_cancel, true, null);
        quitDialog.setPositiveButton(com.renvenix.x431.diag.R.string.common_confirm, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Confirm leaves the analyzer. A standalone build finishes the activity; otherwise
                // the diagnose flow is stopped, then released, before DialogShower.show runs on
                // the activity.
                int tab = defaultTab;
                if (AppUtils.isStandalone(mContext)) {
                    getActivity().finish();
                } else {
                    DiagnoseFlowManager.getInstance().stop();
                    DiagnoseFlowManager.getInstance().release();
                    DialogShower.show(getActivity());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The buttons are forced visible only in study-diagnosis mode; otherwise their visibility
        // is whatever MessageDialog sets.
        if (DiagnoseConstants.isStudyDiag) {
            quitDialog.setButtonsVisibility(View.VISIBLE);
        }
        quitDialog.show();
    }

    /**
     * 校验CAN分析仪连接状态，未连接时提示连接CAN分析仪
     *
     * @return 弹出提示弹窗时返回true，否则返回false
     */
    public final boolean checkCanAnalyzerConnection() {
        // Returns true only when getConnectState gives 0 for the saved serial, after showing a
        // non-cancelable prompt; any other state returns false with no dialog. When
        // BroadcastSender.check passes, connect is called and the serial is set disabled first, so
        // both calls come before the state read.
        String saveSnName = PreferenceStore.getInstance(mContext).getString("serialNo");
        if (BroadcastSender.check(mContext, saveSnName)) {
            ConnectManager.getInstance().connect(saveSnName, true, 1, null);
            ConnectManager.getInstance().setEnabled(saveSnName, false);
        }
        int canConnectState = DiagnoseManager.getInstance().getConnectState(false, mContext, saveSnName);
        if (canConnectState == 0) {
            MessageDialog dialog = new MessageDialog(mContext);
            dialog.setCancelable(false);
            dialog.showMessage(mContext.getString(com.renvenix.x431.diag.R.string.common_title_tips),
                    mContext.getString(com.renvenix.x431.diag.R.string.can_analyzer_blue_tip),
                    mContext.getString(R.string.confirm),
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            int tab = defaultTab;
                            // Unlike the quit and download dialogs, a standalone build only
                            // dismisses this prompt and keeps the activity open.
                            if (AppUtils.isStandalone(mContext)) {
                                dialog.dismiss();
                            } else {
                                DiagnoseFlowManager.getInstance().stop();
                                DiagnoseFlowManager.getInstance().release();
                                DialogShower.show(getActivity());
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
            return true;
        }
        return false;
    }

    /**
     * 加载序列号
     */
    public void loadSerialNumber() {
        // Both calls read the same serialNo preference; the TPMS path gets the stored value
        // directly, not the serialNumber returned by the lookup.
        serialNumber = DeviceInfoManager.getInstance(StorageUtils.getRootPath()).getSerialNumber(
                PreferenceStore.getInstance(mContext).getString("serialNo"));

        //设置现在软件的sn
        TpmsPathUtils.setSerialNo(mContext, PreferenceStore.getInstance(mContext).getString("serialNo"));
    }


    /**
     * 下载CAN工具的提示
     */
    public final void showDownloadCanToolDialog() {
        // Only a confirm button is set, and its handler leaves the analyzer the same way the quit
        // dialog's confirm does.
        BaseDialog downloadCanToolDialog = new MessageDialog(getActivity(), com.renvenix.x431.diag.R.string.common_title_tips,
                com.renvenix.x431.diag.R.string.can_analyzer_need_download_can_tool_tips, false);
        downloadCanToolDialog.setPositiveButton(com.renvenix.x431.diag.R.string.common_confirm, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int tab = defaultTab;
                if (AppUtils.isStandalone(mContext)) {
                    getActivity().finish();
                } else {
                    DiagnoseFlowManager.getInstance().stop();
                    DiagnoseFlowManager.getInstance().release();
                    DialogShower.show(getActivity());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        downloadCanToolDialog.show();
    }
}
