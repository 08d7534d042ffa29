/*
 * Builds the data transfer screen: two lists with the same four rows, one for sending data to the
 * server and one for fetching it to the device. Each list has its own click listener that acts on
 * the row position. onCreateFragmentView creates the view binding that onActivityCreated then
 * fills. onActivityCreated also takes the transfer view model from the host DataTransferActivity
 * and observes its used-space value. Each onResume shows a loading dialog and asks the view model
 * to load the used space, and the observer closes the dialog when the value arrives.
 * showConfirmDialog is the shared confirm step the listeners call before a one-key upload or
 * download.
 */
package datatransfer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.other.ui.view.DataTransferActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.cloud2.CloudFileViewModel;
import databinding.DataTransferSelectBinding;
import diag.DiagHelper;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.device2.ThemeUtils;
import prefs.PreferenceStore;
import app.security.SecurityHelper;

import common.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 程序功能：数据传输界面，内含两个列表: 上传至服务器, 下载至设备 <br>
 */
public class DataTransferFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * 服务器与设备之间传输相关
     */
    public CloudFileViewModel transferManager;
    /**
     * Set in onCreateFragmentView, before onActivityCreated and updatePadding read it.
     */
    public DataTransferSelectBinding binding;
    /**
     * Created in onActivityCreated; FirstItemClickListener reads the remaining space through it on
     * an io thread.
     */
    public DiagHelper diagHelper;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.data_transfer);
        diagHelper = new DiagHelper(mContext);
        // 当前连接的设备序列号
        TextView textView = mContentView.findViewById(R.id.tv_spinner_serialNo);
        // Shows the stored serial number of the connected device; if it is empty, the text view
        // keeps whatever the layout gives it.
        String currentSN = PreferenceStore.getInstance(mContext)
                .getString("serialNo");
        if (!StringUtils.isEmpty(currentSN)) {
            textView.setText(currentSN);
        }
        // 功能界面,上传至服务器
        List<TransferItem> first = new ArrayList<>();
        // Row order matters: FirstItemClickListener acts on positions 0 to 3, so inserting or
        // reordering rows changes what each row does.
        first.add(new TransferItem(R.string.report_theme_tail,
                AppUtils.getAttrResource(mContext, R.attr.selector_report_matco)));
        first.add(new TransferItem(R.string.data_stream,
                AppUtils.getAttrResource(mContext, R.attr.selector_datastream_matco)));
        first.add(new TransferItem(R.string.favor_picture,
                AppUtils.getAttrResource(mContext, R.attr.selector_picture_matco)));
        first.add(new TransferItem(R.string.check_server_file_txt,
                AppUtils.getAttrResource(mContext, R.attr.selector_file_matco)));

        TransferItemAdapter adapter1 = new TransferItemAdapter(first);
        binding.firstList.setAdapter(adapter1);
        binding.firstList.setOnItemClickListener(new FirstItemClickListener(this));
        // 功能界面,下载至设备
        List<TransferItem> second = new ArrayList<>();
        // Same four rows as the first list; SecondItemClickListener also acts on position, so this
        // order must be kept too.
        second.add(new TransferItem(R.string.report_theme_tail,
                AppUtils.getAttrResource(mContext, R.attr.selector_report_matco)));
        second.add(new TransferItem(R.string.data_stream,
                AppUtils.getAttrResource(mContext, R.attr.selector_datastream_matco)));
        second.add(new TransferItem(R.string.favor_picture,
                AppUtils.getAttrResource(mContext, R.attr.selector_picture_matco)));
        second.add(new TransferItem(R.string.check_server_file_txt,
                AppUtils.getAttrResource(mContext, R.attr.selector_file_matco)));
        TransferItemAdapter adapter2 = new TransferItemAdapter(second);
        binding.secondList.setAdapter(adapter2);
        binding.secondList.setOnItemClickListener(new SecondItemClickListener(this));
        // 收到结果后关闭加载框
        transferManager = ((DataTransferActivity) requireActivity()).viewModel;
        // The observer is tied to the fragment's view lifecycle. The value must parse
        // as a long: a null or non-numeric value throws before the loading dialog shown in
        // onResume is dismissed.
        transferManager.getUsedSpace().observe(getViewLifecycleOwner(), s -> {
            Long.parseLong(s);
            LoadingDialog.dismissLoading(mContext);
        });
        // Applies padding for the current window size now; onMultiWindowChange reapplies it later.
        updatePadding();
    }

    /**
     * 列表项：标题与图标资源
     */
    public static final class TransferItem {
        /**
         * Both values are resource ids: a string for the title and a drawable for the icon, which
         * the caller resolves from a theme attribute.
         */
        public TransferItem(int titleRes, int iconRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }

        public int titleRes;
        public int iconRes;
    }

    public final class TransferItemAdapter extends BaseAdapter {
        /**
         * Shared across getView calls and reassigned at the start of each one, so it only
         * describes the row being bound at that moment.
         */
        public ViewHolder holder;
        public List<TransferItem> items;

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int arg0) {
            return items.get(arg0);
        }

        @Override
        public final long getItemId(int arg0) {
            // Ids are the row positions, so the row at position 2 has id 2.
            return arg0;
        }

        public TransferItemAdapter(List<TransferItem> items1) {
            // The list is kept as given, so the adapter reads the caller's list on every count and
            // bind.
            items = items1;
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DensityUtils.vehicleGrid(80.0F),
                    DensityUtils.vehicleGrid(80.0F));
            params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        /**
         * 列表项视图持有者
         */
        public final class ViewHolder {
            public TextView textView;
            public ImageView iconView;
            public LinearLayout itemLayout;
        }

        @SuppressLint("NewApi")
        @Override
        public final View getView(int position, View convertView,
                                  ViewGroup parent) {
            // Inflates and looks up child views only for a new row; a recycled row brings its
            // holder back through the view tag set here.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.data_transfer_item, null);
                holder.textView = convertView.findViewById(androidx.room.R.id.text);
                holder.iconView = convertView.findViewById(androidx.room.R.id.icon);
                holder.itemLayout = convertView.findViewById(R.id.item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String buidModel;
            // When the system property ro.product.cust.enable is exactly "1", the custom model
            // property names the device; otherwise Build.MODEL does.
            if ("1".equals(SecurityHelper
                    .getSystemProperty("ro.product.cust.enable"))) {
                buidModel = SecurityHelper
                        .getSystemProperty("ro.product.cust.model");
            } else {
                buidModel = Build.MODEL;
            }
            // On P7-01 or P8-01 models a fixed selector background is used unless the theme type
            // is 15. Theme type 15 and all other models take the themed homepage item background.
            if (buidModel.contains("P7-01") || buidModel.contains("P8-01")) {
                int type = ThemeUtils.getThemeType(mContext);
                if (type != 15) {
                    holder.itemLayout.setBackgroundResource(R.drawable.caricon_bg_le_selector);
                } else {
                    holder.itemLayout.setBackgroundResource(AppUtils.getAttrResource(mContext, R.attr.backgroud_homepage_item));
                }
            } else {
                holder.itemLayout.setBackgroundResource(AppUtils.getAttrResource(mContext, R.attr.backgroud_homepage_item));
            }
            TransferItem item = items.get(position);
            // On tablets the title is forced to black; elsewhere the layout's colour stands.
            if (AppUtils.isPad(mContext)) {
                holder.textView.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.black));
            }
            holder.textView.setText(getString(item.titleRes));
            holder.iconView.setBackgroundResource(item.iconRes);
            return convertView;
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the loading dialog and the used-space request repeat each time
        // the screen returns. The observer set up in onActivityCreated dismisses the dialog.
        super.onResume();
        LoadingDialog.showLoadingMessage(mContext, getString(com.renvenix.location.R.string.string_loading));
        transferManager.loadUsedSpace(mContext);
        setBottomMenuVisibility(false);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
        // Inflated with attachToRoot false, so the returned root is not yet added to the
        // container.
        binding = DataTransferSelectBinding.bind(
                arg0.inflate(R.layout.data_transfer_select_layout, arg1, false));
        return binding.getRoot();
    }

    /**
     * 确认窗口
     *
     * @param type 1/2 上传报告/数据流, 3/4 下载报告/数据流
     */
    public static void showConfirmDialog(DataTransferFragment fragment, int type) {
        // Stays null for a type outside 1 to 4, so no message text is chosen for the dialog.
        String content1 = null;
        switch (type) {
            case 1:
                content1 = fragment.mContext.getString(R.string.is_onkey_upload_report);
                break;
            case 2:
                content1 = fragment.mContext.getString(R.string.is_onkey_upload_datastream);
                break;
            case 3:
                content1 = fragment.mContext.getString(R.string.is_onkey_download_report);
                break;
            case 4:
                content1 = fragment.mContext.getString(R.string.is_onkey_download_datastream);
                break;
        }
        MessageDialog messageDialog1 = new MessageDialog(fragment.mContext,
                fragment.mContext.getString(R.string.common_title_tips), content1, false);
        messageDialog1.setButtonStyle(2);
        // The positive button runs ConfirmClickListener with the same type, which starts the
        // matching upload or download; the negative button only dismisses.
        messageDialog1.setPositiveButton(com.renvenix.location.R.string.yes, true, new ConfirmClickListener(fragment, type));
        messageDialog1.setNegativeButton(R.string.Cancel, false, new DismissClickListener(messageDialog1));
        messageDialog1.show();
    }

    public final void updatePadding() {
        // windowPercent is inherited state. At 33, 50 or 67 percent the content has no padding,
        // and at 100 it gets the horizontal margin on both sides. Any other value leaves the
        // current padding untouched.
        switch (windowPercent) {
            case 33:
            case 50:
            case 67:
                binding.contentLayout.setPadding(0, 0, 0, 0);
                break;
            case 100:
                // getDimension returns pixels as a float, and the cast drops the fraction, so
                // 24.75 px becomes 24.
                int margin = (int) mContext.getResources().getDimension(R.dimen.datatransfer_marginHorizontal);
                binding.contentLayout.setPadding(margin, 0, margin, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        List<String> result = bundle.getStringArrayList("files");
                        if (result != null) {
                            result = bundle.getStringArrayList("files");
                        }
                    }
                    break;
                case 2:
                    break;
                default:
                    return;
            }
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                List<String> pathList = bundle.getStringArrayList("pics");
                if (pathList != null) {
                    ArrayList<File> images = new ArrayList<>();
                    for (int i = 0; i < pathList.size(); i++) {
                        images.add(new File(pathList.get(i)));
                    }
                }
            }
        }
    }

    @Override
    public final void onMultiWindowChange(int leftPercent, int rightPercent) {
        // Ignores the two percentages passed in; updatePadding re-reads windowPercent instead.
        updatePadding();
    }

}
