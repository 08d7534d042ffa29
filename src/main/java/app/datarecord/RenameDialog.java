/*
 * Handles the rename of one ECU data record through an input dialog opened by DataRecordAdapter.
 * On submit it rejects blank, invalid or unchanged names and names whose target file already
 * exists. It then renames the local file if one exists, stores the new name on the item and posts
 * a signed edit request through the adapter's serverApi. Finally it redraws the adapter and closes
 * the dialog.
 */
package app.datarecord;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

import prefs.PreferenceStore;

import app.util2.CoreUtils;

import app.dialog.InputDialog;

import app.device2.LoginHelper;

import common.SignUtil;
import toast.ToastUtils;

import java.io.File;

public final class RenameDialog extends InputDialog {
    public final ConditionData item;
    public final String fileStyle;
    public final String originalName;
    public final DataRecordAdapter adapter;

    public RenameDialog(DataRecordAdapter adapter, Context context, String title, String content,
                        String originalName, ConditionData item, String fileStyle) {
        super(context, title, content);
        this.adapter = adapter;
        this.originalName = originalName;
        this.item = item;
        this.fileStyle = fileStyle;
    }

    /**
     * Each rejected case shows a message and returns with the dialog still open.
     */
    @Override
    public final void onSubmit(String newValue) {
        if (StringUtils.isBlank(newValue) || !com.renvenix.x431pro.utils.StringUtils.isValidName(newValue)) {
            ToastUtils.showMessage(adapter.context, adapter.context.getString(R.string.invalid_rename));
            return;
        }
        if (newValue.equals(originalName)) {
            ToastUtils.showMessage(adapter.context, adapter.context.getString(R.string.same_rename));
            return;
        }

        // 获取新文件
        String newName = EcuDataManager.ecuDataDir + "ECU" + item.getId() + "_" + (newValue + fileStyle);
        // The target path is ecuDataDir + "ECU" + id + "_" + name + fileStyle; e.g. id 42, name
        // "brake" and style ".txt" give ecuDataDir + "ECU42_brake.txt".
        File newFile = new File(newName);

        if (newFile.exists()) {
            ToastUtils.showMessage(adapter.context, adapter.context.getString(R.string.duplicate_rename));
            return;
        }

        String oldName = adapter.serverApi.buildEcuFilePath(item);
        File oldFile = new File(oldName);

        // A record that was never downloaded has no file to rename, but its name is still changed
        // below.
        if (oldFile.exists()) {
            if (oldFile.renameTo(newFile)) CoreUtils.logInfo("tester", "文件已下载，并且修改名字成功");
            else
                ToastUtils.showErrorToast(adapter.context, adapter.context.getResources().getString(R.string.rename_fail));
        } else {
            CoreUtils.logInfo("tester", "源文件未下载");
        }

        // The item name and the server record are updated even when the local rename failed.
        item.setData_info(new StringBuilder().append(newValue).append(fileStyle).toString());
        adapter.holder.nameText.setText(item.getData_info());

        EcuDataManager manager = adapter.serverApi;
        String id = item.getId();
        String dataInfo = item.getData_info();
        String serviceUrl = manager.getConfig("editUserEcuData", "https://service.example/Home/HttApi/editUserEcuData");
        CoreUtils.logInfo("tester", "modifyEcuDataRecord 修改记录 serviceUrl:" + serviceUrl);
        String userId = PreferenceStore.getStore(manager.context).getString("user_id");
        manager.replaceParam("action", "editUserEcuData");
        manager.putParam("id", id);
        manager.putParam("data_info", dataInfo);
        if (!TextUtils.isEmpty("")) {
            manager.putParam("remark", "");
        }
        manager.putParam("user_id", userId);
        manager.putParam("app_id", "YOUR_APP_ID");
        manager.putParam("sign", SignUtil.sign(manager.sortedParamsString(), LoginHelper.getSignWord2()));
        // The edit request uses code 8, and the sign is computed only after every parameter is
        // set.
        manager.post(serviceUrl, manager.buildFormBody(), 8);
        // The redraw rebinds every visible row with the new name and rechecks which files exist.
        adapter.refreshDownloadStatus();
        dismiss();
    }

    @Override
    public final void onConfirm(String value) {
        dismiss();
    }
}
