package command;

import callback.AutoSearchListener;
import callback.CarIconListener;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.diagnose.model.RemoteDiagRunningInfo;
import remote.ReportActionCallback;
import result.ActivityResultHandler;

/**
 * The diagnose host as its pages see it: feedback frames to the diagnose service and the listeners
 * of the running session.
 */
public interface CommandSender {

    void sendCommand(String type, byte[] data);

    void sendCommand(String type, String value, int mode);

    void sendCommand(int command);

    DiagnoseRunningInfo getDiagnoseInfo();

    /** The remote diagnosis this session runs in; null outside one. */
    RemoteDiagRunningInfo getRemoteDiagInfo();

    void connect(int mode, String ip, String port);

    void goBack();

    void registerListener(CarIconListener listener);

    void setAutoSearchListener(AutoSearchListener listener);

    void setListener(ReportActionCallback listener);

    void onReportClosed();

    void register(ActivityResultHandler handler);

    void flush();
}
