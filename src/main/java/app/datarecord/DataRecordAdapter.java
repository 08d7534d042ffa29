/*
 * Backs a list of saved ECU data records. Each row shows a number, name, date and remark, and when
 * buttons are enabled it also offers share, delete, rename, remote-select and download actions.
 * Row state lives in the ConditionData items themselves (the check flag and the downloaded flag),
 * so the adapter changes the items and then calls notifyDataSetChanged to redraw. The downloaded
 * flag comes from whether the file at serverApi.buildEcuFilePath exists, and it is recomputed
 * after downloads, deletes, renames and list changes. Delete and rename change the local file and
 * the list first, then post a signed request through serverApi.
 */
package app.datarecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.NetworkUtils;

import callback.ResultCallback;

import prefs.PreferenceStore;

import app.util2.CoreUtils;

import dialog.ConfirmClickListener;
import app.dialog.SubmitClickListener;

import app.transfer.DownloadManager2;

import app.device2.LoginHelper;

import app.http.RequestParams;

import common.SignUtil;
import toast.ToastUtils;

import app.diagnose.web.ContactDealerFragment;

import java.io.File;
import java.util.ArrayList;

public final class DataRecordAdapter extends BaseAdapter {
    public static final int DEFAULT_INDEX = 0;
    /**
     * When true, each newly inflated row shows its remote-select button; it is set from the
     * constructor's remoteSelect argument.
     */
    public boolean remoteSelectEnabled = false;
    public ArrayList<ConditionData> items;
    /**
     * One dialog manager is shared by every row, so the delete handler dismisses whatever it is
     * showing before it opens a new confirmation.
     */
    public DialogManager messageDialog;
    public int disabledTextColor;
    public int enabledTextColor;
    /**
     * Builds local file paths, downloads files and posts server requests; the constructor does not
     * set it, so it must be assigned before any status refresh or button action.
     */
    public EcuDataManager serverApi;
    public boolean showButtons;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Holds the row bound most recently and is overwritten on every getView call; RenameDialog
     * reads its nameText.
     */
    public ViewHolder holder;


    /**
     * Runs when a download finishes, whatever the result code, and rescans local files so the
     * finished row switches to the downloaded state.
     */
    public ResultCallback downloadCallback = new ResultCallback() {
        @Override
        public void onResult(int arg0, Object arg1) {
            CoreUtils.logInfo("tester", "下载结束 code:" + arg0 + " object:" + arg1);
            refreshDownloadStatus();
        }
    };

    /**
     * Shared by all download buttons; the row's item is read from the button tag set in getView. A
     * disabled item gets an invalid-data dialog instead of a download.
     */
    public View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (serverApi != null) {
                ConditionData item = (ConditionData) view.getTag();
                if (item.isEnable() == true) {
                    serverApi.download(item.getDown_load_url(), serverApi.buildEcuFilePath(item), downloadCallback);
                } else {
                    messageDialog.showOkDialog(context, context.getString(R.string.invalid_data), null);
                }
            }
        }

    };

    /**
     * Builds the user query string that is appended to the share page URL. Account, user id, app
     * id, serial number, theme (0 when unset) and the lowercased language are always added. token
     * is added only when non-empty, and access_token only when non-empty and isReserveCar is
     * false.
     */
    public static String buildUserParams(Context context, boolean isReserveCar) {
        RequestParams params = new RequestParams(null);
        params.put("account", PreferenceStore.getStore(context).getString("login_username"));
        params.put("user_id", PreferenceStore.getStore(context).getString("user_id"));
        params.put("app_id", "YOUR_APP_ID");
        String token = LoginHelper.getToken();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        params.put("serial_number", PreferenceStore.getStore(context).getString("serialNo"));
        params.putInt("theme", PreferenceStore.getStore(context).getInt("web_theme_color", 0));
        params.put("land", AppUtils.getLand().toLowerCase());
        String accessToken = LoginHelper.getAccessToken2();
        if (!TextUtils.isEmpty(accessToken) && !isReserveCar) {
            params.put("access_token", accessToken);
        }

        return params.build();
    }

    /**
     * Appends a further page of records. An empty list takes the whole page. Otherwise only
     * records whose numeric id is below the current last id are appended, which keeps ids
     * descending. Example: items [10, 8] and page [7, 9, 5] give [10, 8, 7, 5], because 9 is
     * compared with 7. Ids must parse as a long, or NumberFormatException is thrown.
     */
    public final void addItems(ArrayList<ConditionData> mdArrayList, boolean hasMore2) {
        if (items.size() == 0) {
            items.addAll(mdArrayList);
        } else {
            boolean needMore = false;
            for (int i = 0; i < mdArrayList.size(); i++) {
                // compare against the current last item, which grows as items are appended
                ConditionData item = items.get(items.size() - 1);
                if (Long.parseLong(mdArrayList.get(i).getId()) < Long.parseLong((item).getId())) {
                    items.add(mdArrayList.get(i));
                    needMore = true;
                }
            }
            // Nothing was appended although more was expected, so it shows a toast and returns
            // before clearChecks, leaving checks and the display unchanged.
            if (!needMore && hasMore2) {
                ToastUtils.showToast(context, R.string.no_more_data);
                return;
            }
        }

        // Resets selections and redraws after items were added.
        clearChecks();
    }

    public DataRecordAdapter(Context context, ArrayList<ConditionData> items, boolean showButtons,
                             boolean remoteSelect) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.showButtons = showButtons;
        if (showButtons && serverApi != null) {
            refreshDownloadStatus();
        }
        this.enabledTextColor = context.getResources().getColor(com.calleza.cybersdk.R.color.white);
        this.disabledTextColor = context.getResources().getColor(R.color.grey_400);
        this.messageDialog = new DialogManager();
        this.remoteSelectEnabled = remoteSelect;
    }

    /**
     * Returns the index of the first checked item, or -1 when no item is checked or the list is
     * null.
     */
    public final int findCheckedIndex() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isCheck()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Marks each item as downloaded exactly when its local file exists, then redraws; requires a
     * non-null serverApi and item list.
     */
    public final void refreshDownloadStatus() {
        for (ConditionData item : items) {
            item.setDownLoad((new java.io.File(serverApi.buildEcuFilePath(item)).exists()));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes when items before it are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new row and caches its view references only when there is no row to reuse; a
        // recycled row reuses the ViewHolder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_search_data, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_search_data_name);
            holder.numberText = (TextView) convertView.findViewById(R.id.tv_no);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_search_data_date);
            holder.remarkText = (TextView) convertView.findViewById(R.id.tv_search_data_remark);
            holder.shareButton = (TextView) convertView.findViewById(R.id.btn_share_record);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.btn_delet_record);
            holder.remoteButton = (TextView) convertView.findViewById(R.id.btn_remote_select);
            holder.editButton = (TextView) convertView.findViewById(R.id.btn_eidt_record);
            holder.downloadButton = (TextView) convertView.findViewById(R.id.btn_download_status);
            holder.buttonsView = convertView.findViewById(R.id.view_my_data_buttons);
            // Button-bar visibility and the remote button are set only at inflation, so a recycled
            // row keeps the settings it was created with.
            holder.buttonsView.setVisibility(showButtons ? View.VISIBLE : View.GONE);

            holder.lineView = convertView.findViewById(R.id.view_line_item);
            holder.spaceView = convertView.findViewById(R.id.view_space);
            holder.spaceView.setOnClickListener(new TrackClickListener());
            if (remoteSelectEnabled) {
                holder.remoteButton.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ConditionData item = items.get(position);
        holder.dateText.setText(item.getDateFormat());
        holder.nameText.setText(item.getData_info());
        // Row numbers are 1-based display positions, not record ids.
        holder.numberText.setText((position + 1) + "");
        holder.remarkText.setText(item.getRemark());
        holder.lineView.setActivated(item.isCheck());

        // Only the last row shows the spacer beneath it.
        if (position == getCount() - 1) {
            holder.spaceView.setVisibility(View.VISIBLE);
        } else {
            holder.spaceView.setVisibility(View.GONE);
        }

        if (showButtons) {
            // Buttons of a disabled item are greyed but stay clickable; each handler checks
            // isEnable again.
            holder.shareButton.setTextColor(item.isEnable() ? enabledTextColor : disabledTextColor);
            holder.editButton.setTextColor(item.isEnable() ? enabledTextColor : disabledTextColor);
            holder.downloadButton.setTextColor(item.isEnable() ? enabledTextColor : disabledTextColor);
            // Listeners are rebound on every bind; otherwise a recycled row would act on the item
            // it showed before.
            holder.shareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    if (!item.isEnable()) {
                        messageDialog.showOkDialog(context, context.getString(R.string.invalid_data), null);
                    } else {
                        // Without network, or when the login check fails, the share click just
                        // returns.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            return;
                        }
                        if (!LoginHelper.requireLogin(context, 1)) {
                            return;
                        }
                        Bundle args = new Bundle();
                        args.putString("fragmentName", ContactDealerFragment.class.getName());
                        String url2 = NetworkUtils.getConfigValue(context, "hd_ecu_share_data", "https://service.example/hd_pro_data_upload/#/share_data/?");
                        // The configured or default URL already ends with '?', so the parameter
                        // string follows it directly, and then the record id.
                        args.putString("bundle_key_url", url2 + buildUserParams(context, false) + "&id=" + item.getId());
                        args.putString("title", context.getString(R.string.btn_share));

                        Intent intent = new Intent(context, MineModelActivity.class);
                        // NEW_TASK allows starting the activity from a non-Activity context;
                        // SINGLE_TOP reuses an instance that is already on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtras(args);
                        context.startActivity(intent);
                    }
                }
            });
            holder.deleteButton.setOnClickListener(new DeleteClickListener(item));
            holder.editButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (!item.isEnable()) {
                        messageDialog.showOkDialog(context, context.getString(R.string.invalid_data), null);
                    } else {
                        renameDataFile(item);
                    }
                }
            });
            holder.remoteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming queues the item's download through DownloadManager2 and closes
                    // the host, so context must be an Activity here or the cast throws
                    // ClassCastException.
                    messageDialog.showConfirmDialogWithMessage(context, context.getString(com.zenmeno.core.R.string.ecu_tip_6, item.getData_info()), new DialogManager.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            DownloadManager2.getInstance(context).execute(2, item.getDown_load_url(), item.getData_info(), 0);
                            ((Activity) context).finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
            holder.downloadButton.setTag(item);
            // A downloaded row gets no listener and a disabled button; other rows download through
            // the shared listener.
            holder.downloadButton.setOnClickListener(item.isDownLoad() ? null : downloadClickListener);
            holder.downloadButton.setText(item.isDownLoad()
                    ? context.getString(R.string.downloaded) : context.getString(R.string.upgrade_apk));
            holder.downloadButton.setEnabled(!item.isDownLoad());
        }

        return convertView;
    }

    /**
     * Unchecks every item, refreshes the download flags when buttons are shown, and redraws.
     */
    public final void clearChecks() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setCheck(false);
            }
        }

        if (showButtons) {
            refreshDownloadStatus();
        }
        notifyDataSetChanged();
    }

    /**
     * Checks only the item at positon and unchecks the rest; an out-of-range positon leaves every
     * item unchecked. Nothing happens when items is null.
     */
    public final void setCheckedPosition(int positon) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (i == positon) {
                    items.get(positon).setCheck(true);
                } else {
                    items.get(i).setCheck(false);
                }

            }

            notifyDataSetChanged();
        }

    }

    /**
     * Keeps the given list itself, so later changes the caller makes to it show up at the next
     * redraw.
     */
    public final void setItems(ArrayList<ConditionData> items) {
        this.items = items;
        if (showButtons) {
            refreshDownloadStatus();
        }
        clearChecks();
    }

    /**
     * Caches one row's views so that getView avoids repeated findViewById calls; it is stored in
     * the row view's tag.
     */
    public final class ViewHolder {
        public TextView numberText;
        public TextView dateText;
        public TextView nameText;
        public TextView remarkText;
        public TextView shareButton;
        public TextView deleteButton;
        public TextView editButton;
        public TextView downloadButton;
        public TextView remoteButton;
        public View buttonsView;
        public View spaceView;
        public View lineView;
    }

    // Swallows clicks on the trailing spacer view
    public static final class TrackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Captures the item at bind time, so the confirmation acts on that record even after the row
     * is recycled.
     */
    public final class DeleteClickListener implements View.OnClickListener {

        public final ConditionData item;

        public DeleteClickListener(ConditionData item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Closes any dialog the shared manager is showing before it opens the delete
            // confirmation.
            if (messageDialog != null) {
                messageDialog.dismiss();
            }

            messageDialog.showConfirmDialogWithMessage(context, context.getString(R.string.is_del_message), new DeleteConfirmCallback());
        }

        /**
         * On confirm, removes the local file and the list entry before telling the server.
         */
        public final class DeleteConfirmCallback implements DialogManager.DialogCallback {

            @Override
            public void onConfirm() {
                File file = new File(serverApi.buildEcuFilePath(item));

                if (file.exists()) {
                    file.delete();
                }
                // Removes the captured item from the list; refreshDownloadStatus then redraws the
                // shortened list.
                items.remove(item);
                refreshDownloadStatus();
                // 服务器删记录
                EcuDataManager manager = serverApi;
                String id = item.getId();
                String serviceUrl = manager.getConfig("deleteUserEcuData", "https://service.example/Home/HttApi/deleteUserEcuData");
                CoreUtils.logInfo("tester", "deletEcuDataRecord 删除记录 serviceUrl:" + serviceUrl);
                String userId = PreferenceStore.getStore(manager.context).getString("user_id");
                // Parameters go into serverApi's parameter set, and the sign is computed last over
                // all of them in sorted order, so a parameter added after the sign would not be
                // covered by it.
                manager.replaceParam("action", "deleteUserEcuData");
                manager.putParam("id", id);
                manager.putParam("user_id", userId);
                manager.putParam("app_id", "YOUR_APP_ID");
                manager.putParam("sign", SignUtil.sign(manager.sortedParamsString(), LoginHelper.getSignWord2()));
                // Posts the signed form with request code 7; RenameDialog uses 8 for edits.
                manager.post(serviceUrl, manager.buildFormBody(), 7);
            }

            @Override
            public void onCancel() {

            }

        }

    }

    /**
     * Opens a rename dialog prefilled with the current file name; the file style is passed
     * separately because it is appended back onto the new name on submit.
     */
    private void renameDataFile(final ConditionData item) {
        // 获取类型名
        String fileStyle = item.getFileStyle();

        String strFileName = item.getFileName();

        CoreUtils.logInfo("tester", "strFileName:" + strFileName + " strFileType:" + fileStyle);
        RenameDialog dialog = new RenameDialog(this, context, context.getString(R.string.custom_file_name), strFileName,
                strFileName, item, fileStyle);
        dialog.setInputType(2);
        dialog.setPositiveButton(R.string.btn_confirm, false, new ConfirmClickListener(dialog));
        dialog.setNegativeButton(R.string.btn_canlce, false, new SubmitClickListener(dialog));
        dialog.show();


    }

}
