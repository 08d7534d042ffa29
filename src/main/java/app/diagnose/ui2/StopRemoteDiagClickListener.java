/*
 * Click listener that ends a diagnosis session. It dismisses the loading indicator. When the
 * diagnose status is 1 and remote-diag info is present, it sends a chat message with the
 * canlce_remotediag text and the attribute content=stop to the other user. It then finishes the
 * diagnosis with argument 1.
 */
package app.diagnose.ui2;

import android.view.View;

import messaging.MessageSender;
import app.chat.Config;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.diagnose.model.RemoteDiagRunningInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.dialog.LoadingDialog;

import message.model.ChatMessage;
import message.model.ChatRoom;

public final class StopRemoteDiagClickListener implements View.OnClickListener {
    public final DiagnoseActivity activity;

    public StopRemoteDiagClickListener(DiagnoseActivity diagnoseActivity) {
        this.activity = diagnoseActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        LoadingDialog.dismissLoading(this.activity.context);
        if (this.activity.getDiagnoseInfo().getDiagnoseStatue() == 1) {
            RemoteDiagRunningInfo info = this.activity.remoteDiagInfo;
            // 远程诊断中，通知对方已停止
            if (info != null) {
                // A single-type room addressed by the other user's id.
                ChatRoom chatRoom = new ChatRoom(info.getOtherUseID(), "", Config.RoomType.single);
                ChatMessage a2 = chatRoom.createMessage(10);
                a2.setText(this.activity.getString(R.string.canlce_remotediag));
                a2.setAttribute("content", "stop");
                new MessageSender().send(a2);
            }
        }
        // Runs on every path, whatever the status and whether or not remote info is present.
        this.activity.finishDiagnose(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
