/*
 * Gives RxJava subscribers a base with many empty callback hooks for download, install, connect
 * and status events, which subclasses override as needed, plus a few hooks that forward to others.
 * The Observer methods treat this object as a SoftwareRequester.ResponseObserver and act on its
 * owner's loading dialog and listener, so those casts throw ClassCastException for any other
 * subclass. A response reaches the listener as onSuccess or onFailure from onNext, onFailure from
 * onError, and onComplete from onComplete. The dialog is dismissed on completion, on error, and on
 * a null or failed response, but not on a successful one.
 */
package ui.transition;

import android.app.Activity;

import com.renvenix.x431pro.activity.MutiActivity;

import app.dialog.LoadingDialog;

import app.callback.SpeechCommandListener;

import app.model.software.LatestPublicSoftsResponse;

import software.SoftwareRequester;

import app.util2.CoreUtils;

/**
 * Many interface callbacks here are empty defaults that subclasses override.
 */
public abstract class ObserverBase implements io.reactivex.Observer {
    public static boolean flag;

    // Download, connect and file callbacks: each subclass overrides the ones it uses.
    public void reset() {
    }

    public void proceed() {
    }

    /** Software download events (package id; code 0 = success), as the soft downloader reports them. */
    public void start() {
    }

    public void onDownloadStart(String name) {
    }

    public void onDownloading(String name) {
    }

    public void onDownloadComplete(String name, int code) {
    }

    public void onInstalling(String name) {
    }

    public void onInstallComplete(String name, int code) {
    }

    public void onStart(String name) {
    }

    public void onStop(String name) {
    }

    public void onPrepare(String name) {
    }

    public void onPause(String name) {
    }

    public void onError2(String name) {
    }

    public void onDisconnected(String name) {
    }

    public void onStarted(String name) {
    }

    public void onStopped(String name) {
    }

    public void onDownloadBegin(String name) {
    }

    public void onDownloadPaused(String name) {
    }

    public void onVinResult(String name) {
    }

    public void onConnectResult(String name, int code) {
    }

    public void onCheckResult(String name, int code) {
    }

    public void onProgress(String name, int code) {
    }

    public void onFinish(String name, int code) {
    }

    public void onStatus(String name, int code) {
    }

    public void onFinished(String name, int code) {
    }

    public void onFailed(String name, int code) {
    }

    public void onStatusUpdate(String name, int code) {
    }

    public void onCompleted(String name, int code) {
    }

    public void onCancelled(String name, int code) {
    }

    public void onUpdated(String name, int code) {
    }

    public void onStateChanged(String name, int code) {
    }

    public void onDownloadProgress(String name, int code) {
    }

    public void onDownloadFinished(String name, int code) {
        // Because of this forwarding, a subclass that overrides onDownloadFinished without calling
        // super stops onDownloadResult from firing, and onDownloadFinish also ends up here.
        onDownloadResult(name, code);
    }

    /** The download's end as AutoDiagnoseFragment takes it (onDownloadFinished hands it on). */
    public void onDownloadResult(String name, int code) {
    }

    public void onDownloadVerified(String name, int code) {
    }

    public void onDownloadError(String name, int code) {
    }

    public void onInstallProgress(String name, int code) {
    }

    /** The same event as onInstallFinished under the spelling some dispatchers use. */
    public void onInstallFinish(String name, int code) {
        // The chain runs onInstallFinish to onInstallFinished to onInstallResult, so overriding
        // either middle step without calling super cuts off the hooks after it.
        onInstallFinished(name, code);
    }

    public void onInstallFinished(String name, int code) {
        onInstallResult(name, code);
    }

    /** The install's end as AutoDiagnoseFragment takes it (onInstallFinished hands it on). */
    public void onInstallResult(String name, int code) {
    }

    public void onInstallStart(String name) {
    }

    public void onStart() {
    }

    /** The same event as onDownloadFinished under the spelling some dispatchers use. */
    public void onDownloadFinish(String name, int code) {
        // Since onDownloadFinished forwards in turn, a code sent here, e.g. 0, arrives at
        // onDownloadResult unchanged unless a subclass breaks the chain by overriding a step
        // without super.
        onDownloadFinished(name, code);
    }

    @Override
    public void onComplete() {
        CoreUtils.logErrorTag("jdoe", "-------onComplete---------");
        // The dialog is dismissed before the listener hears of completion, and this is where a
        // successful onNext response gets its dialog closed.
        LoadingDialog.dismissLoading(((SoftwareRequester.ResponseObserver) this).owner.loadingDialog);
        // The owner's listener is read as Object and cast to SpeechCommandListener only after the
        // null check.
        Object listener = ((SoftwareRequester.ResponseObserver) this).owner.listener;
        if (listener != null) {
            ((SpeechCommandListener) listener).onComplete();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        CoreUtils.logErrorTag("jdoe", "-------onError---------");
        // Any stream failure reaches the listener with code -1 and the throwable's toString as
        // message, which is the exception class name followed by its message.
        String s = throwable.toString();
        LoadingDialog.dismissLoading(((SoftwareRequester.ResponseObserver) this).owner.loadingDialog);
        Object listener = ((SoftwareRequester.ResponseObserver) this).owner.listener;
        if (listener != null) {
            ((SpeechCommandListener) listener).onFailure(-1, s);
        }
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        // Only logs, and the Disposable is not stored anywhere here.
        CoreUtils.logErrorTag("jdoe", "-------onSubscribe---------");
    }

    @Override
    public void onNext(Object o) {
        CoreUtils.logErrorTag("jdoe", "-------onNext---------");
        // A null item is reported as failure code -1 with a fixed message, and the dialog is
        // dismissed whether or not a listener exists.
        if (o == null) {
            LoadingDialog.dismissLoading(((SoftwareRequester.ResponseObserver) this).owner.loadingDialog);
            if (((SoftwareRequester.ResponseObserver) this).owner.listener != null) {
                ((SoftwareRequester.ResponseObserver) this).owner.listener
                        .onFailure(-1, "\u8bf7\u6c42\u53d1\u751f\u672a\u77e5\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5");
            }
        } else if (((SoftwareRequester.ResponseObserver) this).owner.listener != null && (o instanceof LatestPublicSoftsResponse)) {
            // Only LatestPublicSoftsResponse items are handled, and only when a listener is set;
            // any other non-null item is ignored and leaves the dialog showing.
            LatestPublicSoftsResponse responseserver = (LatestPublicSoftsResponse) o;
            CoreUtils.logInfo("jdoe",
                    android.os.StringBuilderHelper.newBuilder("\u516c\u5171\u8f6f\u4ef6-------------:").append(responseserver.toString()).toString());
            // Code 0 means success: the whole response goes to onSuccess and the dialog stays up
            // for onComplete to close. Any other code, e.g. 3, dismisses the dialog and passes
            // that code and the response message to onFailure.
            if (responseserver.getCode() == 0) {
                ((SoftwareRequester.ResponseObserver) this).owner.listener.onSuccess(o);
            } else {
                LoadingDialog.dismissLoading(((SoftwareRequester.ResponseObserver) this).owner.loadingDialog);
                ((SoftwareRequester.ResponseObserver) this).owner.listener
                        .onFailure(responseserver.getCode(), responseserver.getMessage());
            }
        }
    }

    public void onReset() {
    }

    public void showResultDialog(MutiActivity activity, String title, String message, int code) {
    }

    public void showDialog(Activity activity, String title, String message) {
    }

    /**
     * Returns the trimmed string, or null when the input is null or only whitespace: "  ab " gives
     * "ab", and "   " gives null.
     */
    public static String trimToNull(String str) {
        if (str == null) {
            return null;
        }
        String trim = str.trim();
        if (!trim.isEmpty()) {
            return trim;
        }
        return null;
    }
}
