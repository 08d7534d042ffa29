/*
 * Confirm-dialog action that logs the user out and ends the process. While the video chat service
 * is running, it only posts an event and returns. Otherwise it clears the log user, releases the
 * light manager, closes the seller session and writes its log to a file, then broadcasts a logout
 * action. After that it stops any screen recording, shuts down diagnosis and exits. Cancel does
 * nothing.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

import app.dialog.ConfirmDialog;
import app.device2.DeviceModelUtils;
import com.renvenix.newgolo.manager.GoloLightManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import common.EventBus;
import base.LogManager;
import events.EventCodes;
import diagnose.DiagnoseManager;
import datetime.DateFormatter;
import projection.ProjectionController;
import record.ScreenRecorder;
import seller.SellerSession;
import services.ServiceUtils;

public final class LogoutAndExitTask extends ConfirmDialog {

    public final HomePagePresenter presenter;

    @Override
    public final void onConfirm() {
        // The event is posted and the method returns, so no logout step below runs while that
        // service is up.
        if (ServiceUtils.isServiceRunning(GDApplication.appContext, "com.renvenix.im.service.VideoChatService")) {
            EventBus.of(EventCodes.class).post(4105);
            return;
        }

        // Failures in these steps are only printed, so the recording stop, the diagnosis shutdown
        // and the exit still happen.
        try {
            LogManager.getInstance().setUser(this.presenter.context, "");
            GoloLightManager.release();
            SellerSession.getInstance().close();
            String log = "" + SellerSession.getInstance().getLog();
            // The file name is built from the log directory, a Golo_ prefix and the formatted
            // time, so exits within the same formatted period reuse one name.
            DeviceModelUtils.writeFile(StorageUtils.getLogDir() + "Golo_" + DateFormatter.format("YYYYMMDD_hh") + ".txt", log);
            Intent intent = new Intent("com.renvenix.golo.action.seller.pro.logout");
            this.presenter.activity.sendBroadcast(intent);
        } catch(Exception e) {
            e.printStackTrace();
        }
        Context context = this.presenter.context;
        if(AppUtils.isScreenRecordEnabled(context, AppUtils.getDeviceType(context))) {
            ProjectionController recorder = ScreenRecorder.getInstance(this.presenter.context).projectionController;
            recorder.stopRecording();
            // The projection callback is unregistered before stopping, and the field is nulled so
            // no stale projection remains.
            MediaProjection projection = recorder.mediaProjection;
            if (projection != null) {
                projection.unregisterCallback(recorder.projectionCallback);
                recorder.mediaProjection.stop();
                recorder.mediaProjection = null;
            }
            recorder.failureListener = null;
        }

        DiagnoseManager.getInstance().shutdown(this.presenter.context);
        // Ends the process with status 0, so nothing after this call runs.
        System.exit(0);
    }


    @Override
    public final void onCancel() {
    }

    public LogoutAndExitTask(HomePagePresenter presenter) {
        this.presenter = presenter;
    }
}
