package app.datarecord;

import android.content.Context;

import com.renvenix.x431.diag.R;

import command.CommandSender;
import toast.ToastUtils;

/**
 * The ECU data record exchange with the vehicle software: the record data its condition query finds (its text, or
 * the path of its downloaded command file) goes back to the software, no data or an error tells it none came, and a
 * record the software made is kept and its data file uploaded to the user's ECU data. Its listeners are
 * ConditionQueryListener, ConditionQueryFallbackListener and UploadResultListener; no first-commit file creates it.
 */
public final class Eu13WifiController {
    public final Context context;
    public final CommandSender sender;
    public final ProgramDownloader programDownloader;
    public ConditionData conditionData;

    public Eu13WifiController(Context context, CommandSender sender) {
        this.context = context;
        this.sender = sender;
        this.programDownloader = new ProgramDownloader(context);
    }

    /** The found data to the software: a zero status byte, the two-byte big-endian length, then the text. */
    public void useDataInfo(String dataInfo) {
        byte[] bytes = dataInfo.getBytes();
        byte[] data = new byte[bytes.length + 3];
        data[1] = (byte) ((bytes.length >> 8) & 0xFF);
        data[2] = (byte) (bytes.length & 0xFF);
        System.arraycopy(bytes, 0, data, 3, bytes.length);
        sender.sendCommand("82", data);
    }

    public void onNoData() {
        sender.sendCommand("82", new byte[0]);
    }

    public void handleError(int code) {
        ToastUtils.showMessage(context, context.getString(R.string.get_data_fail) + " (" + code + ")");
        onNoData();
    }

    public void uploadFile(String filePath) {
        new EcuDataManager(context, null).uploadEcuData(filePath);
    }
}
