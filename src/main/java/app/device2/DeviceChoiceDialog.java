package app.device2;

import android.content.Context;

import com.renvenix.x431.diag.R;

import app.bean.SerialInfo;
import app.dialog.SerialNoDialog;
import diag.db.DatabaseManager;

import java.util.List;

/** Lets the user pick the device among the stored serial numbers when the connector gave none. */
public final class DeviceChoiceDialog {
    private DeviceChoiceDialog() {
    }

    public static void show(Context context) {
        List<SerialInfo> serialNos = DatabaseManager.getInstance(context).daoSession.serialInfoDao.loadAll();
        new SerialNoDialog(context, serialNos, context.getString(R.string.mine_tv_select_serialno), null).show();
    }
}
