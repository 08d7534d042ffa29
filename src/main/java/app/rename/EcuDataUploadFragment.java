/*
 * Shows a three-page tab pager for a user's ECU data: page 0 lists records fetched page by page
 * from EcuDataManager with pull-to-refresh and a text filter, page 1 uploads a picked file either
 * natively or through a web view, and page 2 hosts a second web view. onCreateFragmentView must
 * run first, because onActivityCreated looks up every widget in the three pages it inflated and
 * then starts the first fetch. Server replies arrive in searchCallback, which updates the adapter
 * and the paging state (pageNumber, firstPage) that requestData reads for the next fetch.
 * currentPage, set on page changes, decides where key presses and activity results are routed.
 */
package app.rename;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.FilePathResolver;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.WebViewHelper;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import android.webkit.WebView;

import app.dialog.LoadingDialog;
import app.device2.KeyListenerHost;
import app.device2.LoginHelper;
import app.datarecord.ConditionData;
import app.datarecord.ConditionResponse;
import app.datarecord.DataRecordAdapter;
import app.datarecord.EcuDataManager;
import app.upgrade.ui.BatteryPagerAdapter;
import app.util2.CoreUtils;
import result.ActivityResultHandler;
import result.FragmentHost;
import naming.ActivityNameFormatter;
import prefs.PreferenceStore;
import common.DensityUtils;
import toast.ToastUtils;
import com.renvenix.x431pro.utils.StringUtils;
import app.transfer.DownloadManager2;

import java.io.File;
import java.util.ArrayList;

public class EcuDataUploadFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ActivityResultHandler, KeyListenerHost.KeyListener {
    /**
     * Message code posted to resultHandler to end the list's pull-to-refresh animation.
     */
    private static final int REFRESH_COMPLETE = 18;
    /**
     * Local path of the file picked for native upload, resolved in handleActivityResult; it is
     * empty when the web helper has no path resolver.
     */
    public String filePath;
    public DataRecordAdapter dataAdapter;
    public DialogManager dialogHelper;
    //在线查询数据
    public EcuDataManager dataClient;
    public FragmentHost parentCallback;
    public KeyListenerHost menuCallback = null;
    public View resultView;
    public Button uploadButton, searchButton;
    public ImageView deleteFileView;
    public ClearEditText conditionInput;
    public TextView fileResultView;
    public PullToRefreshListView listView;
    public ViewPager viewPager = null;
    public PagerSlidingTabStrip tabStrip;
    public ArrayList<View> pageViews = new ArrayList<>();
    /**
     * 当前处在第几页
     */
    public int currentPage = 0;
    public String userId = "";
    /**
     * Set when the "hd_use_web_upload_ecu" config value is non-empty; it shows the web view
     * instead of the native picker on page 1 and sends page-1 activity results straight to
     * uploadWebHelper.
     */
    public boolean useWebUpload = false;
    /**
     * Set in onAttach when the arguments hold the "remoteSelectFlag" key; it changes the adapter's
     * last constructor flag and makes onKeyDown ask for confirmation before leaving.
     */
    public boolean remoteSelect = false;
    /**
     * 我的数据界面是否在第一页
     */
    public boolean firstPage = true;
    /**
     * Records behind the list; after a fetch it refers to the adapter's own items list, so
     * changing it changes what the adapter holds.
     */
    public ArrayList<ConditionData> results = new ArrayList<>();
    /**
     * Next server page to fetch, derived from the loaded item count on the assumption of 50 items
     * per page.
     */
    public int pageNumber = 1;
    /**
     * Handles server replies by type: 1 is an upload result, 2 a page of list data, 8 only logs on
     * success, and any other type is ignored.
     */
    public EcuDataManager.ResultCallback searchCallback = new EcuDataManager.ResultCallback() {
        @Override
        public void onResult(int type, boolean succ, String data) {
            // Replies can arrive after the fragment is detached, when mContext and the views can
            // no longer be used.
            if (!isAdded()) {
                return;
            }
            switch (type) {
                case 1:
                    LoadingDialog.dismissLoading(mContext);
                    if (succ) {
                        // On success, confirming the dialog resets the upload page and switches
                        // the pager back to the list page.
                        dialogHelper.showOkDialog(mContext, mContext.getString(R.string.tbox_upload_success), new DialogManager.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                clearUploadResult(EcuDataUploadFragment.this);
                                viewPager.setCurrentItem(0);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        dialogHelper.showOkDialog(mContext, mContext.getString(R.string.tbox_upload_fail), null);
                    }
                    break;
                case 2:
                    LoadingDialog.dismissLoading(mContext);
                    resultHandler.sendEmptyMessage(REFRESH_COMPLETE);
                    if (succ) {
                        // The filter text is read now so the new page can be narrowed by the same
                        // text the user has typed.
                        String input = conditionInput.getText().toString().trim();
                        try {
                            Gson gson = new Gson();
                            ConditionResponse res = gson.fromJson(data, ConditionResponse.class);
                            LoadingDialog.dismissLoading(mContext);
                            if (res != null) {
                                // Response code 800 only adds a toast; the data below is still
                                // processed.
                                if (res.getCode() == 800) {
                                    ToastUtils.showResToast(mContext, R.string.onlineprograming_tip_need_buy_no_mall);
                                }
                            }
                            resultHandler.sendEmptyMessage(REFRESH_COMPLETE);
                            if (res != null && res.getData() != null
                                    && res.getData().size() > 0) {
                                // A first-page load replaces the adapter's items; later pages are
                                // appended, and the second argument tells the adapter whether a
                                // filter text is present.
                                if (firstPage) {
                                    dataAdapter.setItems(new ArrayList<>(res.getData()));
                                } else {
                                    dataAdapter.addItems(new ArrayList<>(res.getData()), !TextUtils.isEmpty(input));
                                }
                                results = dataAdapter.items;
                                // Integer division gives the next page: 30 items give 30/50+1 = 1,
                                // 100 items give 2+1 = 3, and 120 items also give 3.
                                pageNumber = results.size() / 50 + 1;
                                CoreUtils.logInfo("jdoe", "我的数据在线查询结果个数:" + results.size());
                                CoreUtils.logInfo("jdoe", "我的数据在线查询结果当前页:" + pageNumber);
                                // Narrows the shown rows to those matching the typed filter text.
                                if (!TextUtils.isEmpty(input) && results.size() > 0) {
                                    filterResults(EcuDataUploadFragment.this, input, results, dataAdapter);
                                }
                            } else {
                                // A reply with a missing or empty data array empties the list,
                                // which is also the adapter's list, even when earlier pages were
                                // loaded.
                                results.clear();
                                dataAdapter.setItems(results);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a JSON parse failure; an empty list resets paging so the
                        // next fetch starts again at page 1 and replaces the list.
                        if (results.size() > 0) {
                            firstPage = false;
                        } else {
                            pageNumber = 1;
                            firstPage = true;
                        }
                    }
                    break;
                case 8:
                    if (succ) {
                        CoreUtils.logInfo("jdoe", "修改成功");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    public WebViewHelper uploadWebHelper, friendWebHelper;
    public boolean fileSizeOk = false;
    /**
     * Bound to the looper of the thread that created the fragment, so refresh completion can be
     * posted immediately or with a delay from the callbacks.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            switch (what) {
                case REFRESH_COMPLETE:
                    // listView is only assigned in onActivityCreated, so a message that arrives
                    // earlier does nothing.
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps only the records whose isFitInput accepts the text and makes them the adapter's items;
     * if nothing matches, the list shows no rows.
     */
    public static void filterResults(EcuDataUploadFragment fragment, String input,
                                     ArrayList<ConditionData> results2, DataRecordAdapter dataRecordAdapter) {
        ArrayList<ConditionData> filteredResults = new ArrayList<>();
        for (ConditionData data : results2) {
            if (data.isFitInput(input)) {
                filteredResults.add(data);
            }
        }
        dataRecordAdapter.setItems(filteredResults);
        CoreUtils.logInfo("jdoe", android.os.TextHelper.appendListSize(filteredResults, android.os.TextHelper.concatThreeBuilder("已有数据输入条件:", input, " 查询到:")));
    }

    @Override
    public long getTimeout() {
        return 0;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        CoreUtils.logInfo("jdoe", android.os.StringBuilderHelper.newBuilder("--------ecu------handleActivityResult---------:").append(currentPage).toString());
        switch (currentPage) {
            case 1:
                if (useWebUpload) {
                    uploadWebHelper.onActivityResult(requestCode, resultCode, data);
                } else {
                    // Only request code 4097 with RESULT_OK is handled; any other code or result
                    // falls through and hides the result view.
                    if (requestCode == 4097) {
                        if (resultCode == Activity.RESULT_OK) {
                            WebViewHelper helper = uploadWebHelper;
                            Uri uri = data.getData();
                            FilePathResolver resolver = helper.pathResolver;
                            // The path comes from the upload web helper's resolver even on the
                            // native path; without a resolver it is empty, and the existence check
                            // below fails.
                            filePath = resolver != null ? resolver.getPath(helper.context, uri) : "";
                            CoreUtils.logInfo("jdoe", android.os.StringBuilderHelper.newBuilder("path:").append(filePath).toString());
                            File file = new File(filePath);
                            // The tag keeps the bare file name and is set even when the file does
                            // not exist.
                            fileResultView.setTag(file.getName());
                            if (file.exists()) {
                                try {
                                    long length = DeviceUtils.getFileSize(file);
                                    //20MB
                                    fileSizeOk = length / (1024 * 1024d) < 20;
                                    fileResultView.setTextColor(fileSizeOk ? mContext.getResources().getColor(com.calleza.cybersdk.R.color.black)
                                            : mContext.getResources().getColor(R.color.red_500));
                                    // An oversized file is still shown, in red and with upload
                                    // disabled, so the user can see which file was rejected.
                                    String displayFileSize = DeviceUtils.formatFileSize(length);
                                    fileResultView.setText(file.getName() + " (" + displayFileSize + ")");
                                    uploadButton.setEnabled(fileSizeOk);
                                    resultView.setVisibility(View.VISIBLE);
                                    // Returning skips the hide below; every other path (cancelled
                                    // picker, missing file, size error) ends with the result view
                                    // hidden.
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        resultView.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 2:
                friendWebHelper.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches pageNumber only when the device is online and logged in; otherwise it dismisses the
     * loading dialog and ends the refresh after 500 ms so the pull-down does not keep spinning.
     */
    public void requestData() {
        boolean canLoad = true;
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            LoadingDialog.dismissLoading(mContext);
            resultHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 500);
            // The network toast is skipped whenever StringUtils.isRepeatedCall(2000L, 4743)
            // returns true.
            if (!StringUtils.isRepeatedCall(2000L, 4743)) {
                ToastUtils.showTextToast(mContext, mContext.getString(R.string.network));
            }
            canLoad = false;
        } else if (!LoginHelper.requireLogin(mContext, 1)) {
            LoadingDialog.dismissLoading(mContext);
            resultHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 500);
            canLoad = false;
        }
        if (!canLoad) {
            return;
        }
        dataClient.fetchUserEcuData(pageNumber);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any non-empty config value enables web upload; nothing here clears the flag again.
        if (!TextUtils.isEmpty(NetworkUtils.getConfigValue(mContext, "hd_use_web_upload_ecu", ""))) {
            useWebUpload = true;
        }
        dialogHelper = new DialogManager();
        userId = PreferenceStore.getInstance(mContext).getString("user_id");
        dataClient = new EcuDataManager(mContext, searchCallback);
        conditionInput = (ClearEditText) pageViews.get(0).findViewById(R.id.edit_condition_input);
        listView = (PullToRefreshListView) pageViews.get(0).findViewById(R.id.list_PullToRefreshListView);
        searchButton = (Button) pageViews.get(0).findViewById(R.id.btn_condition_search);
        conditionInput = (ClearEditText) pageViews.get(0).findViewById(R.id.edit_condition_input);
        // remoteSelect, set earlier in onAttach, decides the adapter's last constructor flag.
        dataAdapter = remoteSelect ?
                new DataRecordAdapter(mContext, results, true, true) :
                new DataRecordAdapter(mContext, results, true, false);
        // The adapter shares this client, and through it the same searchCallback.
        dataAdapter.serverApi = dataClient;
        listView.setAdapter(dataAdapter);
        listView.setOnRefreshListener(new EcuDataRefreshListener(this));
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        searchButton.setOnClickListener(new ConditionSearchClickListener(this));
        conditionInput.addTextChangedListener(new ConditionInputWatcher(this));
        resultView = pageViews.get(1).findViewById(R.id.view_result);
        deleteFileView = (ImageView) pageViews.get(1).findViewById(R.id.image_delete_file);
        uploadButton = (Button) pageViews.get(1).findViewById(R.id.btn_upload);
        // Upload stays disabled until a file under the size limit is picked.
        uploadButton.setEnabled(false);
        fileResultView = (TextView) pageViews.get(1).findViewById(R.id.tv_file_result);
        // Only one of the web view and the native upload view is visible, chosen by useWebUpload.
        pageViews.get(1).findViewById(R.id.view_web_view).setVisibility(useWebUpload ? View.VISIBLE : View.GONE);
        pageViews.get(1).findViewById(R.id.view_my_upload_view).setVisibility(useWebUpload ? View.GONE : View.VISIBLE);
        pageViews.get(1).findViewById(R.id.btn_add_file).setOnClickListener(new AddFileClickListener(this));
        ((TextView) pageViews.get(1).findViewById(R.id.tv_file_tip)).setText(mContext.getString(R.string.hd_upload_file_tip, 1, "<20MB"));
        ((TextView) pageViews.get(1).findViewById(R.id.tv_pc_url)).setText(NetworkUtils.getConfigValue(mContext, "hd_pc_upload_url", "https://portal.example/hd_pro_data_upload/#/pc"));
        ImageView generatedQrCodeView = (ImageView) pageViews.get(1).findViewById(R.id.iv_generated_qr_code);
        // The QR code encodes the configured mobile address plus user parameters built with true;
        // the two web helpers below build them with false.
        String rqUrl = NetworkUtils.getConfigValue(mContext, "hd_upload_qr_url", "https://portal.example/hd_pro_data_upload/#/mobile?") + DataRecordAdapter.buildUserParams(mContext, true);
        CoreUtils.logInfo("jdoe", android.os.StringConcatHelper.concat("rqUrl:", rqUrl));
        // Side of the square QR bitmap in pixels, reduced to 238 on small screens.
        int qrCodeSize = 250;
        if (GDApplication.smallScreen) {
            qrCodeSize = 238;
        }
        generatedQrCodeView.setBackground(new BitmapDrawable(mContext.getResources(), DeviceUtils.createQrCodeBitmap(rqUrl, qrCodeSize, qrCodeSize, null)));
        uploadButton.setOnClickListener(new UploadFileClickListener(this));
        deleteFileView.setOnClickListener(new DeleteFileClickListener(this));
        uploadWebHelper = new WebViewHelper(EcuDataUploadFragment.this);
        uploadWebHelper.useFragmentResult = true;
        uploadWebHelper.init((WebView) (pageViews.get(1).findViewById(R.id.webview)), (ProgressBar) pageViews.get(1).findViewById(R.id.webview_progressbar));
        uploadWebHelper.loadUrl(NetworkUtils.getConfigValue(mContext, "hd_ecu_data_upload", "https://portal.example/hd_pro_data_upload/#/upload?") + DataRecordAdapter.buildUserParams(mContext, false), "");
        friendWebHelper = new WebViewHelper(EcuDataUploadFragment.this);
        friendWebHelper.useFragmentResult = true;
        friendWebHelper.init((com.tencent.smtt.sdk.WebView) (pageViews.get(2).findViewById(R.id.webview)), (ProgressBar) pageViews.get(2).findViewById(R.id.webview_progressbar));
        friendWebHelper.loadUrl(NetworkUtils.getConfigValue(mContext, "hd_ecu_add_friend_data", "https://portal.example/hd_pro_data_upload/#/add_friend_data?") + DataRecordAdapter.buildUserParams(mContext, false), "");
        // First list load, run last so that the client, adapter and listeners already exist.
        requestData();
    }

    /**
     * Returns the upload page to its state before a file was picked: empty text and tag, hidden
     * result view, upload disabled.
     */
    public static void clearUploadResult(EcuDataUploadFragment fragment) {
        fragment.fileResultView.setText("");
        fragment.fileResultView.setTag("");
        fragment.resultView.setVisibility(View.INVISIBLE);
        fragment.uploadButton.setEnabled(false);
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof KeyListenerHost) {
            try {
                menuCallback = (KeyListenerHost) activity;
                menuCallback.setKeyListener(this);
            } catch (ClassCastException e) {
                throw new ClassCastException(ActivityNameFormatter.build(activity, new StringBuilder(),
                        " must implement FragmentCallback.OnMenuOnClickListener"));
            }
        }
        if (activity instanceof FragmentHost) {
            try {
                parentCallback = (FragmentHost) activity;
                parentCallback.setActivityResultHandler(this);
            } catch (Exception e) {
                CoreUtils.logErrorTag("XEE", android.os.InstallerSourceResolver.appendExceptionMessage(e, android.os.StringBuilderHelper.newBuilder("BaseDiagnoseFragment infaceFragmentParent Error:")));
            }
        }
        // Falls back to getBundle() when there are no arguments; only the key's presence matters,
        // not its value.
        Bundle bundle = getArguments() != null ? getArguments() : getBundle();
        if (bundle != null && bundle.containsKey("remoteSelectFlag")) {
            remoteSelect = true;
        }
    }

    /**
     * Restarting at page 1 with firstPage set makes the next reply replace the list instead of
     * appending to it.
     */
    public void resetAndReload() {
        pageNumber = 1;
        firstPage = true;
        requestData();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_tab_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabStrip = ((PagerSlidingTabStrip) view.findViewById(R.id.tabs));
        tabStrip.setCustomize(1);
        tabStrip.setShouldExpand(false);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setSelectedTab(0);
        tabStrip.setIndicatorHeight(0);
        tabStrip.setIsdividerPaddingShow(false);
        // Converts the large text dimension from pixels to sp for the tab strip.
        int tabTextSize = DensityUtils.pxToSp(getActivity(), getResources().getDimension(R.dimen.textsize_large_M));
        tabStrip.setTextSize(tabTextSize);

        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
        pageViews.add(mLayoutInflater.inflate(R.layout.layout_ecu_data_list, null));
        pageViews.add(mLayoutInflater.inflate(R.layout.layout_ecu_upload_data, null));
        pageViews.add(mLayoutInflater.inflate(R.layout.layout_denso_xwalk_activity, null));
        BatteryPagerAdapter myPagerAdapter = new BatteryPagerAdapter(pageViews,
                getString(R.string.my_data), getString(R.string.upload_data), getString(R.string.add_friend_data));
        viewPager.setAdapter(myPagerAdapter);
        tabStrip.setViewPager(viewPager);
        // Selects the tab for currentPage, which is 0 unless it was changed before the view was
        // created.
        tabStrip.setSelectedTab(currentPage);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (menuCallback != null) {
            menuCallback.setKeyListener(null);
        }
        if (parentCallback != null) {
            parentCallback.setActivityResultHandler(null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // Recorded for onKeyDown and handleActivityResult; returning to the list page reloads it
        // from page 1.
        currentPage = index;
        if (index == 0) {
            resetAndReload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CoreUtils.logInfo("jdoe", android.os.StringBuilderHelper.newBuilder("onKeyDown mCurrenPage:").append(currentPage).toString());
        switch (currentPage) {
            case 1:
                if (uploadWebHelper.onKeyDown(keyCode, event)) {
                    return true;
                }
                break;
            case 2:
                if (friendWebHelper.onKeyDown(keyCode, event)) {
                    return true;
                }
                break;
            default:
                break;
        }
        if (remoteSelect) {
            dialogHelper.showConfirmDialogWithMessage(
                    mContext,
                    mContext.getString(com.zenmeno.core.R.string.ecu_tip_5),
                    new DialogManager.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // Confirming calls DownloadManager2 with these fixed arguments and
                            // then finishes the activity.
                            DownloadManager2.getInstance(mContext).execute(-2, "",
                                    "", 0);
                            getActivity().finish();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 when the stored user id differs from the one last read, so the list
        // follows the stored user.
        if (!userId.equals(PreferenceStore.getInstance(mContext).getString("user_id"))) {
            userId = PreferenceStore.getInstance(mContext).getString("user_id");
            resetAndReload();
        }
    }

}
