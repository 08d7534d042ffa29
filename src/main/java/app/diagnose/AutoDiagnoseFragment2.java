/*
 * Runs the automatic diagnosis screen, which goes through three steps: a connection step, reading
 * the VIN and decoding it. It shows progress, success or failure for each step.
 * onCreateFragmentView builds the pager and chooses compact mode, and refreshLayout then inflates
 * one of several step layouts into that pager, so it depends on the pager already existing. The
 * step callbacks updateTitleMenu, updateVinState and setProgressVisible redraw either a row of
 * spinners and icons or, in compact mode, a graduated bar that progressHandler moves forward. They
 * also record inherited flags, which updateStepStates replays after each re-inflation. When the
 * VIN can't be read, onVinFailed shows either a panel of manual choices or a dialog that routes on
 * diagnoseMode, and onDiagnoseReady ends the flow.
 */
package app.diagnose;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.bean.CarIcon;
import app.crypto.MD5Algorithm;
import app.device2.DeviceModelUtils;
import app.diag.HealthCheckManager;
import app.diag.DiagnoseFlowManager;
import app.diagnose.report.ViewPagerAdapter;
import app.vin.VinCarInfoVerifyFragment;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import prefs.PreferenceStore;
import app.meltetia.DialogShower;
import app.meltetia.SoftIdFilter;
import app.rentebex.SoftDatabase;
import text.StringFormatter;
import com.renvenix.x431pro.utils.StringUtils;
import app.util2.CoreUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AdasManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.CatlBmsReportUtils;
import com.renvenix.x431pro.widget.progress.ProgressbarGraduation;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Most of the state read here is inherited: vinLocked, resumedFlag, vinSetFlag, pendingFlag,
 * autoSearchFlag, diagnoseMode, packageId and exitConfirmed. The fields declared below are view
 * references plus the selection-panel and progress-bar state.
 */
public class AutoDiagnoseFragment2 extends BaseAiDiagnoseFragment {

    /**
     * Starting value of progressValue, on the 0 to 100 scale that refreshLayout gives the compact
     * bar.
     */
    public static final int DEFAULT_STEP = 0;

    /**
     * Icon for the first step in the spinner layouts. On large screens its LayoutParams object is
     * also handed to carImage and vinImage.
     */
    public ImageView connecterImage = null;

    /**
     * Icon for the third step. updateVinState switches it from its grey image to the decode image
     * once the VIN read succeeds.
     */
    public ImageView carImage = null;

    /**
     * Icon for the second step. refreshLayout sets a grey variant per product, and updateTitleMenu
     * switches it to the read image when step one succeeds.
     */
    public ImageView vinImage = null;
    public ViewPager viewPager = null;
    public View startView = null;
    public View selectView = null;
    /**
     * Records whether the selection panel has replaced the start view. refreshLayout uses it to
     * restore the panel after re-inflation, and onVinCleared uses it to know it must swap the
     * views back.
     */
    public boolean isSelectShown = false;
    public View rootView = null;
    public ImageView allowStep1Image;
    public ImageView allowStep2Image;
    public ProgressBar progressStep1 = null;
    public ProgressBar progressStepVin = null;
    public ProgressBar progressStep2 = null;
    public TextView tvStep1Text = null;
    public TextView tvStep2Text = null;

    public TextView tvMessageTip = null;

    public TextView tvStepReadVin;

    /**
     * Set from GDApplication.isMm5 in onCreateFragmentView. Every step method branches on it to
     * choose between the graduated-bar views and the spinner views.
     */
    public boolean isCompactMode = false;

    public View stepView1;
    public View stepView2;
    public View stepView3;
    public TextView tvStep1;
    public TextView tvStep2;
    public TextView tvStep3;
    public TextView tvShowStep;
    public ImageView step1Image;
    public ImageView step2Image;
    public ImageView step3Image;
    public ProgressbarGraduation progressGraduation;
    /**
     * Current bar value. It only ever goes up: the ticker adds one at a time, and updateStepView
     * raises it to a step's floor.
     */
    public int progressValue = DEFAULT_STEP;
    /**
     * Ceiling the ticker climbs to. It starts at 36, step one raises it to 76 and step two to 92,
     * so the bar creeps ahead of each confirmed step without passing the next. From 0, reaching 36
     * takes 36 ticks, which is 18 seconds at 500 ms per tick.
     */
    public int progressMax = 36;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates a container that holds only the pager. refreshLayout adds the step layouts to
        // it later.
        final View view = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.pager);

        // A theme background takes priority. Only when it doesn't apply does dark style on a
        // non-large screen reveal the bottom margin view.
        if (GDApplication.isThemeBackgroundStyle || DeviceModelUtils.isThemeBackgroundDevice()) {
            setBackGround(R.attr.some_page_of_background_theme);
        } else if (GDApplication.isDarkStyle && !GDApplication.isLargeScreen) {
            view.findViewById(R.id.view_bottom_margin).setVisibility(View.VISIBLE);
        }

        // refreshLayout branches on this flag and dereferences viewPager, so it must run after
        // this method.
        isCompactMode = GDApplication.isMm5;
        return view;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Initializes the MD5Algorithm singleton with the host activity as soon as the fragment is
        // attached, before any view exists.
        MD5Algorithm.getInstance().init(getActivity());
    }

    @Override
    public void refreshLayout() {
        if (isCompactMode) {
            // In multi-window, the multi-window compact layout is used only when the window takes
            // under 60 percent. At 60 or more, the full compact layout is used.
            if (isMultiWindow && windowPercent < 60) {
                rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_auto_diagnose_mm5_multi, null);
            } else {
                rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_auto_diagnose_mm5, null);
            }
            // Each refresh builds a new adapter from a new list and rootView and replaces the old
            // one. The view fields below are then re-bound to the newly inflated tree.
            ArrayList<View> viewList = new ArrayList<>();
            ViewPagerAdapter viewPagerAdapter = android.os.TokenNameMapper.addViewToList(viewList, rootView, viewList);
            viewPager.setAdapter(viewPagerAdapter);
            stepView1 = rootView.findViewById(R.id.view_step_1);
            stepView2 = rootView.findViewById(R.id.view_step_2);
            stepView3 = rootView.findViewById(R.id.view_step_3);
            tvStep1 = (TextView) rootView.findViewById(R.id.tv_step_1);
            tvStep2 = (TextView) rootView.findViewById(R.id.tv_step_2);
            tvStep3 = (TextView) rootView.findViewById(R.id.tv_step_3);
            tvShowStep = (TextView) rootView.findViewById(R.id.tv_show_step);
            step1Image = (ImageView) rootView.findViewById(R.id.image_step_1);
            step2Image = (ImageView) rootView.findViewById(R.id.image_step_2);
            step3Image = (ImageView) rootView.findViewById(R.id.image_step_3);
            tvMessageTip = (TextView) rootView.findViewById(R.id.tv_message_tip);
            progressGraduation = (ProgressbarGraduation) rootView.findViewById(com.renvenix.location.R.id.progressbar);
            // Bar range is 0 to 100 with no labels. The step floors 36, 76 and 100 passed to
            // updateStepView are points on this scale.
            progressGraduation.setProgressMax(100);
            progressGraduation.setProgressMin(0);
            progressGraduation.setLabelCount(0);
            progressGraduation.setLabelTextSize(26);
            progressGraduation.setLabelTextColor(mContext.getResources().getColor(com.calleza.cybersdk.R.color.black));
            progressGraduation.setColor(AppUtils.getAttrColor(mContext, R.attr.down_loading_color));
            progressGraduation.setmRadius(getActivity().getResources().getDimension(com.renvenix.location.R.dimen.dp_8));
            // Clearing pending ticks before posting keeps a single ticker chain. Without it, a
            // second refreshLayout would start a second self-reposting chain, and the bar would
            // move two units every 500 ms.
            progressHandler.removeMessages(1);
            progressHandler.sendEmptyMessage(1);
            GifImageView pictureImage = (GifImageView) rootView.findViewById(R.id.gif_view);
            pictureImage.setImageResource(AppUtils.getAttrResId(mContext, R.attr.ai_demo_car_gif));
            // Replays the recorded step results onto the new compact views. Returning here means
            // the download check at the end of the method runs only for the spinner layouts.
            updateStepStates();
            return;
        } else {
            // Layout priority is the Audatex-new layout first, then the multi-window layout, then
            // the default one.
            if (AppUtils.isAudatexNew(mContext)) {
                rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_auto_diagnose_audatexnew, null);
            } else if (isMultiWindow) {
                rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_auto_diagnose_multi, null);
            } else {
                rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_auto_diagnose, null);
            }
            if ((GDApplication.isDarkStyle && !GDApplication.isLargeScreen)) {
                rootView.setBackgroundResource(R.color.color_1B1B1B);
            }
            connecterImage = (ImageView) rootView.findViewById(R.id.image_connecter);
            carImage = (ImageView) rootView.findViewById(R.id.image_auto_car);
            allowStep1Image = (ImageView) rootView.findViewById(R.id.image_allow_step1);
            allowStep2Image = (ImageView) rootView.findViewById(R.id.image_allow_step2);
            vinImage = (ImageView) rootView.findViewById(R.id.image_read_vin);
            progressStep1 = (ProgressBar) rootView.findViewById(R.id.progressbar_step1);
            progressStepVin = (ProgressBar) rootView.findViewById(R.id.progressbar_step_vin);
            progressStep2 = (ProgressBar) rootView.findViewById(R.id.progressbar_step2);
            tvStep1Text = (TextView) rootView.findViewById(com.belvorix.adas.R.id.tv_step1);
            tvStep2Text = (TextView) rootView.findViewById(com.belvorix.adas.R.id.tv_step2);
            tvStepReadVin = (TextView) rootView.findViewById(R.id.tv_step_read_vin);
            tvMessageTip = (TextView) rootView.findViewById(R.id.tv_message_tip);
            // Only some of these layouts contain the selection panel, so all panel setup sits
            // behind this null check.
            selectView = rootView.findViewById(R.id.view_select);
            if (selectView != null) {
                startView = rootView.findViewById(R.id.view_start);
                // When exitConfirmed is set, the plate entry is relabelled as a scan tip. It stays
                // visible only if HD_AUTOSEARCH appears in the cached software ids for the stored
                // serial number, either as written or after StringUtils.formatPackageId.
                if (exitConfirmed) {
                    ((TextView) selectView.findViewById(R.id.tv_take_plate)).setText(R.string.hd_scan_tip);
                    List<String> sharedPreference = SoftIdFilter.getCachedSoftIds(PreferenceStore.getInstance(mContext).getString("serialNo"), "_Ids");
                    boolean b = sharedPreference.contains("HD_AUTOSEARCH") || sharedPreference.contains(StringUtils.formatPackageId("HD_AUTOSEARCH"));
                    CoreUtils.logInfo("jdoe", StringFormatter.concat("是否配置了HD_AUTOSEARCH：", b));
                    selectView.findViewById(R.id.layout_plate).setVisibility(b ? View.VISIBLE : View.GONE);
                }
                selectView.findViewById(R.id.view_icon_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // AppUtils.isFastClick(1000) filters out rapid repeat taps, so a double
                        // tap doesn't open two dialogs.
                        if (AppUtils.isFastClick(1000)) {
                            return;
                        }
                        // The second argument is 3 on heavy-duty builds and 2 otherwise.
                        showExitConfirm(R.string.change_to_local_diagnose, GDApplication.isHeavyDuty ? 3 : 2);
                    }
                });
                selectView.findViewById(R.id.view_icon_vin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.isFastClick(1000)) {
                            return;
                        }
                        // Sets the auto-diagnose flag on DiagnoseFlowManager before the VIN dialog
                        // opens.
                        DiagnoseFlowManager.getInstance().setAutoDiagnose(true);
                        showVinInputDialog();
                    }
                });
                selectView.findViewById(R.id.view_icon_plate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.isFastClick(1000)) {
                            return;
                        }
                        // With exitConfirmed, a plate tap diagnoses with the HD_AUTOSEARCH
                        // package. packageId and packageAreaId are stored before prepareDiagnose
                        // or checkSoftwareUpdate runs. If the software isn't downloaded, an update
                        // check runs instead of the diagnosis.
                        if (exitConfirmed) {
                            packageId = "HD_AUTOSEARCH";
                            CarIcon carIcon = SoftDatabase.getInstance(mContext).querySoft(packageId);
                            packageAreaId = carIcon.areaId;
                            if (carIcon.isDownloaded) {
                                prepareDiagnose(false);
                            } else {
                                checkSoftwareUpdate();
                            }
                        } else {
                            openPlateScanner();
                        }
                    }
                });
                // Restores the panel state from before re-inflation, because the new layout starts
                // with the start view showing.
                if (isSelectShown) {
                    startView.setVisibility(View.GONE);
                    selectView.setVisibility(View.VISIBLE);
                }
                // This runs after the exitConfirmed block, so isPlateHidden hides the plate entry
                // even when HD_AUTOSEARCH made it visible.
                if (AppUtils.isPlateHidden(mContext)) {
                    View plateView = selectView.findViewById(R.id.layout_plate);
                    if (plateView != null) {
                        plateView.setVisibility(View.GONE);
                    }
                }
            }
            if ((GDApplication.isDarkStyle && !GDApplication.isLargeScreen)) {
                android.os.TokenNameMapper.setTextColorRes(mContext, R.color.color_999999, tvMessageTip);
            }
            // White-text devices recolor every TextView child of the title and info rows, and the
            // tip. Children that are not TextViews are skipped.
            if (DeviceModelUtils.isWhiteTextStyle(mContext)) {
                TableRow titleTable = (TableRow) rootView.findViewById(R.id.view_title_tb);
                if (titleTable != null) {
                    for (int i = 0; i < titleTable.getChildCount(); i++) {
                        View child = titleTable.getChildAt(i);
                        if (child instanceof TextView) {
                            TextView textView = (TextView) child;
                            android.os.TokenNameMapper.setTextColorRes(mContext, com.calleza.cybersdk.R.color.white, textView);
                        }
                    }
                }
                TableRow contentTable = (TableRow) rootView.findViewById(R.id.view_info_tb);
                if (contentTable != null) {
                    for (int i = 0; i < contentTable.getChildCount(); i++) {
                        View child = contentTable.getChildAt(i);
                        if (child instanceof TextView) {
                            TextView textView = (TextView) child;
                            android.os.TokenNameMapper.setTextColorRes(mContext, com.calleza.cybersdk.R.color.white, textView);
                        }
                    }
                }
                android.os.TokenNameMapper.setTextColorRes(mContext, com.calleza.cybersdk.R.color.white, tvMessageTip);
            }
            // Large screens are sized in raw pixels: 200 px icons with 260 px spinners on
            // small-screen models, and 280 with 350 otherwise. The three icons share one
            // LayoutParams instance, as do the three spinners, so changing one object later
            // resizes all three views.
            if (GDApplication.isLargeScreen) {
                int connecterSize, progressSize;
                if (DeviceModelUtils.isSmallScreen()) {
                    connecterSize = 200;
                    progressSize = 260;
                } else {
                    connecterSize = 280;
                    progressSize = 350;
                }
                FrameLayout.LayoutParams connecterParams = (FrameLayout.LayoutParams) connecterImage.getLayoutParams();
                connecterParams.width = connecterSize;
                connecterParams.height = connecterSize;
                connecterImage.setLayoutParams(connecterParams);
                carImage.setLayoutParams(connecterParams);
                vinImage.setLayoutParams(connecterParams);
                FrameLayout.LayoutParams progressParams = (FrameLayout.LayoutParams) progressStep1.getLayoutParams();
                progressParams.width = progressSize;
                progressParams.height = progressSize;
                progressStep1.setLayoutParams(progressParams);
                progressStepVin.setLayoutParams(progressParams);
                progressStep2.setLayoutParams(progressParams);
            }
            if (GDApplication.isHdPro) {
                vinImage.setImageResource(R.drawable.vin_scan_step2_grey_hdpro);
            } else if (AppUtils.isDlProduct()) {
                vinImage.setImageResource(R.drawable.vin_scan_step2_grey_dl);
            }
            ArrayList<View> viewList = new ArrayList<>();
            ViewPagerAdapter viewPagerAdapter = android.os.TokenNameMapper.addViewToList(viewList, rootView, viewList);
            viewPager.setAdapter(viewPagerAdapter);
            if (GDApplication.isThemeImageStyle || GDApplication.isDarkStyle || GDApplication.isThemeBackgroundStyle) {
                connecterImage.setImageResource(AppUtils.getAttrResId(mContext, R.attr.vin_scan_connect_vin));
                progressStep1.setIndeterminateDrawable(mContext.getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.vin_scan_progress)));
                progressStepVin.setIndeterminateDrawable(mContext.getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.vin_scan_progress)));
                progressStep2.setIndeterminateDrawable(mContext.getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.vin_scan_progress)));
            }
            // Order matters here. HdPro replaces the spinner drawables set just above. The RED
            // preference, which defaults to an empty string, applies the theme spinner even when
            // no theme flag matched above.
            if (GDApplication.isHdPro) {
                progressStep1.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.drawable_progress_rotate_hdpro));
                progressStepVin.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.drawable_progress_rotate_hdpro));
                progressStep2.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.drawable_progress_rotate_hdpro));
            } else if ("RED".equals(PreferenceStore.getInstance(mContext).getString("red_ai_progrees", ""))) {
                progressStep1.setIndeterminateDrawable(mContext.getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.vin_scan_progress)));
                progressStepVin.setIndeterminateDrawable(mContext.getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.vin_scan_progress)));
                progressStep2.setIndeterminateDrawable(mContext.getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.vin_scan_progress)));
            }
            // Autool runs last, so its step images and white text override the theme and product
            // choices made above.
            if (GDApplication.isAutool) {
                vinImage.setImageResource(R.drawable.vin_scan_step2_grey_autool);
                carImage.setImageResource(R.drawable.vin_scan_step3_grey_autool);
                int textColor = mContext.getResources().getColor(com.calleza.cybersdk.R.color.white);
                tvStep1Text.setTextColor(textColor);
                tvStepReadVin.setTextColor(textColor);
                tvStep2Text.setTextColor(textColor);
                TableRow titleTable = (TableRow) rootView.findViewById(R.id.view_title_tb);
                if (titleTable != null) {
                    for (int i = 0; i < titleTable.getChildCount(); i++) {
                        View child = titleTable.getChildAt(i);
                        if (child instanceof TextView) {
                            TextView textView = (TextView) child;
                            textView.setTextColor(textColor);
                        }
                    }
                }
            }
        }
        // Replays the recorded step results onto the spinner views that were just bound.
        updateStepStates();
        // For diagnoseMode 91, when step three is recorded and this package's formatted id is the
        // one DiagnoseFlowManager is already downloading, the screen re-attaches to that download.
        // It resets isLoadingDone and shows the loading dialog, and no download call is made here.
        if (vinSetFlag && diagnoseMode == 91 && StringUtils.formatPackageId(packageId).equals(DiagnoseFlowManager.getInstance().downloadingSoftId)) {
            CoreUtils.logInfo("XEE", android.os.ResourceHelper.appendTwoAndBuild(android.os.StringBuilderHelper.newBuilder("AI正在下载:"), packageId, "不再新开下载线程"));
            DiagnoseFlowManager.getInstance().isLoadingDone = false;
            DiagnoseFlowManager.getInstance().showLoadingDialog(new RegisterUtils(this),true);
        }
    }

    /**
     * Replays the results recorded by the callbacks: updateVinState sets resumedFlag and
     * pendingFlag, and setProgressVisible sets vinSetFlag and autoSearchFlag, while vinLocked is
     * only read here. Three cases are possible: step one alone; steps one and two with the saved
     * VIN result; or all three, with step two redrawn as success. If none of these flags is set,
     * nothing is redrawn.
     */
    public final void updateStepStates() {
        if (vinLocked && !resumedFlag) {
            updateTitleMenu(true);
        } else if (vinLocked && resumedFlag && !vinSetFlag) {
            updateTitleMenu(true);
            updateVinState(pendingFlag);
        } else if (vinSetFlag) {
            updateTitleMenu(true);
            updateVinState(true);
            setProgressVisible(autoSearchFlag);
        }
    }

    @Override
    public final void inOrOutWindow(boolean isMultiWindow) {
        super.inOrOutWindow(isMultiWindow);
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
    public void onDestroy() {
        // The ticker re-posts itself, so its messages are removed before the fragment is
        // destroyed. Otherwise the handler keeps touching progressGraduation afterwards.
        progressHandler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public void updateTitleMenu(boolean connected) {
        if (isCompactMode) {
            // Raises the floor to at least 36 and lets the ticker run on to 76. Starting at 36,
            // that takes 40 ticks, which is 20 seconds.
            progressMax = 36+40;
            updateStepView(stepView1, tvStep1, step1Image, 1, 36, connected);
        } else {
            // The spinner views are bound only by refreshLayout. Before that, this call returns
            // without drawing anything.
            if (progressStep1 == null) {
                return;
            }
            progressStep1.setVisibility(View.INVISIBLE);
            if (connected) {
                tvStep1Text.setText(R.string.success);
                tvMessageTip.setVisibility(View.INVISIBLE);
                // Landscape or multi-window uses the horizontal "_h" arrow, otherwise the vertical
                // "_v" one. getIdentifier returns 0 when the app package has no drawable with that
                // name, and then a theme attribute or the default arrow is used.
                if ((StringUtils.isLandscape(mContext) || isMultiWindow)) {
                    int resId = mContext.getResources().getIdentifier("vin_scan_arrow_special_h", "drawable", mContext.getPackageName());
                    if (resId == 0) {
                        if (GDApplication.isThemeImageStyle || GDApplication.isThemeBackgroundStyle || GDApplication.isDarkStyle || AppUtils.isAudatexNew(mContext)) {
                            allowStep1Image.setImageResource(AppUtils.getAttrResId(mContext, R.attr.vin_scan_allow_normal_h));
                        } else {
                            allowStep1Image.setImageResource(R.drawable.vin_scan_allow_normal_h);
                        }
                    } else {
                        allowStep1Image.setImageResource(resId);
                    }
                } else {
                    int resId = mContext.getResources().getIdentifier("vin_scan_arrow_special_v", "drawable", mContext.getPackageName());
                    if (resId == 0) {
                        if (GDApplication.isThemeImageStyle || GDApplication.isThemeBackgroundStyle || GDApplication.isDarkStyle || AppUtils.isAudatexNew(mContext)) {
                            allowStep1Image.setImageResource(AppUtils.getAttrResId(mContext, R.attr.vin_scan_allow_normal_v));
                        } else {
                            allowStep1Image.setImageResource(R.drawable.vin_scan_allow_normal_v);
                        }
                    } else {
                        allowStep1Image.setImageResource(resId);
                    }
                }
                // Shows the VIN spinner and the lit step-two icon, so step two appears to be
                // running.
                progressStepVin.setVisibility(View.VISIBLE);
                if (GDApplication.isThemeImageStyle || GDApplication.isThemeBackgroundStyle || GDApplication.isDarkStyle || AppUtils.isAudatexNew(mContext) || GDApplication.isHdPro) {
                    vinImage.setImageResource(AppUtils.getAttrResId(mContext, R.attr.vin_scan_read_vin));
                } else {
                    vinImage.setImageResource(R.drawable.vin_scan_step2_normal);
                }
                tvStepReadVin.setVisibility(View.VISIBLE);
            } else {
                // On failure the text turns red, the tip is hidden, and the VIN spinner stays
                // hidden.
                tvStep1Text.setText(R.string.failed);
                android.os.TokenNameMapper.setTextColorRes(mContext, R.color.red_500, tvStep1Text);
                tvMessageTip.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setProgressVisible(boolean s) {
        // Callbacks can arrive after the fragment has detached. In that case nothing is recorded
        // or drawn.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // The result is recorded before the view checks, so updateStepStates can replay it on
        // views inflated later.
        vinSetFlag = true;
        autoSearchFlag = s;
        if (isCompactMode) {
            // Stops the ticker and jumps the bar to 100 whether s is true or false. Only the
            // colors and icon show the outcome.
            progressHandler.removeMessages(1);
            updateStepView(stepView3, tvStep3, step3Image, 3, 100, s);
        } else {
            if (progressStep2 == null) {
                return;
            }
            progressStep2.setVisibility(View.INVISIBLE);
            if (!s) {
                tvStep2Text.setText(R.string.failed);
                android.os.TokenNameMapper.setTextColorRes(mContext, R.color.red_500, tvStep2Text);
            } else {
                tvStep2Text.setVisibility(View.VISIBLE);
                tvStep2Text.setText(R.string.success);
            }
        }
    }

    @Override
    public void updateVinState(boolean s) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // The result is recorded before the view checks. updateStepStates passes pendingFlag back
        // in after a re-inflation.
        resumedFlag = true;
        pendingFlag = s;
        if (isCompactMode) {
            // Sets the ceiling to 92 and the floor to 76. The ticker then climbs 16 ticks, which
            // is 8 seconds, and waits for step three.
            progressMax = 92;
            updateStepView(stepView2, tvStep2, step2Image, 2, 76, s);
        } else {
            if (tvStepReadVin == null) {
                return;
            }
            // On success, step two finishes: its spinner is hidden, the step-three spinner, arrow
            // and icon are shown, and the step-three label is revealed.
            if (s) {
                tvStepReadVin.setTextColor(AppUtils.getAttrColor(getActivity(), R.attr.theme_TextColor));
                tvStepReadVin.setText(R.string.success);
                progressStepVin.setVisibility(View.INVISIBLE);
                progressStep2.setVisibility(View.VISIBLE);
                if ((StringUtils.isLandscape(mContext) || isMultiWindow)) {
                    int resId = mContext.getResources().getIdentifier("vin_scan_arrow_special_h", "drawable", mContext.getPackageName());
                    if (resId == 0) {
                        // Image-style themes recolor the VIN text with setting_normal_text_color,
                        // replacing the theme_TextColor set above.
                        if (GDApplication.isThemeImageStyle) {
                            tvStepReadVin.setTextColor(AppUtils.getAttrColor(getActivity(), R.attr.setting_normal_text_color));
                            allowStep2Image.setImageResource(AppUtils.getAttrResId(mContext, R.attr.vin_scan_allow_normal_h));
                        } else if (GDApplication.isThemeBackgroundStyle || GDApplication.isDarkStyle || AppUtils.isAudatexNew(mContext)) {
                            allowStep2Image.setImageResource(AppUtils.getAttrResId(mContext, R.attr.vin_scan_allow_normal_h));
                        } else {
                            allowStep2Image.setImageResource(R.drawable.vin_scan_allow_normal_h);
                        }
                    } else {
                        allowStep2Image.setImageResource(resId);
                    }
                } else {
                    int resId = mContext.getResources().getIdentifier("vin_scan_arrow_special_v", "drawable", mContext.getPackageName());
                    if (resId == 0) {
                        if (GDApplication.isThemeImageStyle) {
                            tvStepReadVin.setTextColor(AppUtils.getAttrColor(getActivity(), R.attr.setting_normal_text_color));
                            allowStep2Image.setImageResource(AppUtils.getAttrResId(mContext, R.attr.vin_scan_allow_normal_v));
                        } else if (GDApplication.isThemeBackgroundStyle || GDApplication.isDarkStyle || AppUtils.isAudatexNew(mContext)) {
                            allowStep2Image.setImageResource(AppUtils.getAttrResId(mContext, R.attr.vin_scan_allow_normal_v));
                        } else {
                            allowStep2Image.setImageResource(R.drawable.vin_scan_allow_normal_v);
                        }
                    } else {
                        allowStep2Image.setImageResource(resId);
                    }
                }
                if (GDApplication.isThemeImageStyle || GDApplication.isThemeBackgroundStyle || GDApplication.isDarkStyle || AppUtils.isAudatexNew(mContext) || GDApplication.isHdPro) {
                    carImage.setImageResource(AppUtils.getAttrResId(mContext, R.attr.vin_scan_decode_vin));
                } else {
                    carImage.setImageResource(R.drawable.vin_scan_step3_normal);
                }
                tvStep2Text.setVisibility(View.VISIBLE);
            } else {
                progressStepVin.setVisibility(View.INVISIBLE);
                tvStepReadVin.setVisibility(View.VISIBLE);
                tvStepReadVin.setText(R.string.failed);
                android.os.TokenNameMapper.setTextColorRes(mContext, R.color.red_500, tvStepReadVin);
                // On failure in auto-detect mode outside hdMode, the manual selection panel
                // replaces the start view and the swap is remembered in isSelectShown.
                if (autoDetectMode && selectView != null && !hdMode) {
                    startView.setVisibility(View.GONE);
                    selectView.setVisibility(View.VISIBLE);
                    isSelectShown = true;
                }
            }
        }
    }

    @Override
    public void onVinCleared() {
        // Undoes the swap made on VIN failure, but only if the panel is showing.
        if (isSelectShown && selectView != null) {
            isSelectShown = false;
            startView.setVisibility(View.VISIBLE);
            selectView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVinFailed() {
        // diagnoseMode 10 skips both the panel and the dialog: it opens the ADAS screen and goes
        // back.
        if (diagnoseMode == 10) {
            AdasManager.openAdasFragment(this);
            fragmentCallback.goBack();
            return;
        }
        // Clears vinSetFlag so a later updateStepStates no longer replays step three. It also
        // resets the step-two label to the reading text and the normal color.
        if (autoDetectMode && selectView != null) {
            vinSetFlag = false;
            startView.setVisibility(View.GONE);
            selectView.setVisibility(View.VISIBLE);
            isSelectShown = true;
            tvStep2Text.setText(R.string.reading);
            tvStep2Text.setTextColor(AppUtils.getAttrColor(getActivity(), R.attr.setting_normal_text_color));
        } else {
            final MessageDialog dialog = new MessageDialog(getActivity(), R.string.dialog_title_default, R.string.not_support_auto_diagnose, false);
            dialog.setConfirmButton(R.string.btn_confirm, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Modes 80 and 90 clear the diagnose state and VIN, then replace this fragment
                    // with the VIN verification screen, with msvin_mode set to 1.
                    if (diagnoseMode == 80 || diagnoseMode == 90) {
                        DiagnoseFlowManager.getInstance().clearDiagMode();
                        DiagnoseFlowManager.getInstance().selectVersionBundle = null;
                        DiagnoseFlowManager.getInstance().vin = "";
                        Bundle bundle = android.os.GeneralHelper.createBundle("msvin_mode", 1);
                        deleteAndAddFragment(VinCarInfoVerifyFragment.class.getName(), bundle);
                    } else if (diagnoseMode == 93) {
                        CatlBmsReportUtils.getInstance(mContext).resetBatteryRecord();
                        CatlBmsReportUtils.getInstance(mContext).batteryRecord.setVin(vin);
                        CatlBmsReportUtils.getInstance(mContext).batteryRecord.setCarBrand(carBrand + carModel);
                        MainActivity.isInDiagnose = false;
                        DiagnoseFlowManager.getInstance().clearDiagMode();
                        DiagnoseFlowManager.getInstance().selectVersionBundle = null;
                        BaseDialog dialog = new MessageDialog(mContext, R.string.common_title_tips, R.string.catl_bms_tips_before_enter, true);
                        dialog.setConfirmButton(com.renvenix.location.R.string.confirm, true, new CatlBmsConfirmListener(AutoDiagnoseFragment2.this));
                        dialog.show();
                    } else {
                        // Mode 91 sets exitMode to 1 first, because onDiagnoseReady passes
                        // exitMode to the exit dialog.
                        if (diagnoseMode == 91) {
                            exitMode = 1;
                        }
                        onDiagnoseReady(false);
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void showMessageTip(String msg) {
        // Returns when the fragment is detached. It also skips silently when the layout has no tip
        // view.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (tvMessageTip != null) {
            tvMessageTip.setVisibility(View.VISIBLE);
            tvMessageTip.setText(msg);
        }
    }

    @Override
    public final String speechGotoModel(String string) {
        String message = string;
        // Matches a spoken phrase against localized labels, ignoring case. It returns an empty
        // string when the phrase triggered an action, and the input unchanged otherwise, for
        // example when the phrase matches none of the four labels.
        if (string.equalsIgnoreCase(mContext.getString(R.string.message_closed))) {
            exitWithMode(0);
            message = "";
        } else if (string.equalsIgnoreCase(mContext.getString(com.zenmeno.core.R.string.personal_infomation_local_diagnose))) {
            exitWithMode(4);
            message = "";
        } else if (string.equalsIgnoreCase(mContext.getString(R.string.input_vin))) {
            DiagnoseFlowManager.getInstance().setAutoDiagnose(true);
            showVinInputDialog();
            message = "";
        } else if (string.equalsIgnoreCase(mContext.getString(R.string.diagnose_car_scanning))) {
            openPlateScanner();
            message = "";
        }
        return message;
    }

    @Override
    public void onDiagnoseReady(boolean isDbcData) {
        // Listeners are removed first so no further callbacks reach this fragment while it exits.
        fragmentCallback.registerListener(null);
        fragmentCallback.setAutoSearchListener(null);
        DiagnoseFlowManager.getInstance().selectVersionBundle = null;
        // Mode 30 opens the health-check page and leaves the diagnose mode uncleared. Every other
        // mode clears it.
        if (diagnoseMode == 30) {
            HealthCheckManager.instance.openXWalkPage(getActivity());
        } else {
            DiagnoseFlowManager.getInstance().clearDiagMode();
            // Modes 50, 60 and 70 finish with result code 5 and an empty string instead of showing
            // the exit dialog.
            if (diagnoseMode != 50 &&
                    diagnoseMode != 60 &&
                    diagnoseMode != 70) {
                // After DBC data, the exit dialog is delayed by 1000 ms. The activity is looked up
                // when the delayed task runs, not when it is posted.
                if (isDbcData) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DialogShower.showExitDialog(getActivity(), exitMode);
                        }
                    }, 1000);
                } else {
                    DialogShower.showExitDialog(getActivity(), exitMode);
                }
            } else {
                DiagnoseFlowManager.getInstance().finishWithResult(5, "");
            }
        }
    }

    /**
     * Sets the compact bar and one step tile. The tile turns green with a check when s is true,
     * and red text and a fail icon are used otherwise. Only steps 1 and 2 change the heading text.
     */
    public final void updateStepView(View view, TextView tv, ImageView iconView, int step, int progress, boolean s) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        switch (step) {
            case 1:
                tvShowStep.setText(mContext.getString(R.string.reading_vin));
                break;
            case 2:
                tvShowStep.setText(mContext.getString(R.string.decoding_vin));
                break;
            default:
                break;
        }
        // Acts as a max so the bar never goes backwards. If the ticker has reached 40 when step
        // one arrives with 36, the bar stays at 40.
        progressValue = progressValue < progress ? progress : progressValue;
        progressGraduation.setProgress(progressValue);
        view.setBackgroundResource(s ? R.drawable.rectangle_round_green : R.drawable.rectangle_round_grey_bk);
        tv.setTextColor(mContext.getResources().getColor(s ? R.color.color_green_077831 : R.color.red_500));
        iconView.setBackgroundResource(s ? R.drawable.check_sucess_mm5 : R.drawable.check_faild_mm5);
    }

    // Advances the graduated progress bar by one every 500 ms until progressMax is reached.
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Once progressMax is reached, the tick leaves the bar unchanged.
                if (progressValue < progressMax) {
                    progressValue = progressValue + 1;
                    progressGraduation.setProgress(progressValue);
                }
                // The message is re-posted every 500 ms even once progressValue reaches
                // progressMax, so the loop never ends on its own. Only removeMessages(1) in
                // setProgressVisible or onDestroy stops it. Until then, each raise of progressMax makes the bar
                // start climbing again.
                progressHandler.sendEmptyMessageDelayed(1, 500);
            }
            super.handleMessage(msg);
        }
    };

}
