/*
 * Supplies the X5 web view's chrome-client extension for ADShowActivity. Almost every callback is
 * a no-op or returns null or false. The one with real behavior is onPermissionRequest. It shows a
 * non-dismissible dialog naming the requesting origin and the device it wants, then returns at
 * once. The answer reaches the X5 callback later, through PermissionDenyClickListener or
 * PermissionAllowClickListener, depending on which button the user taps.
 */
package app.ad;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.ad.ADShowActivity;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebChromeClientExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.MediaAccessPermissionsCallback;

import app.dialog.BaseDialog;
import app.dialog.MessageDialog;

import java.util.HashMap;

import app.util2.CoreUtils;

public final class AdWebChromeExtension implements IX5WebChromeClientExtension {
    public final ADShowActivity activity;

    public AdWebChromeExtension(ADShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null; no context is supplied to the extension.
     */
    @Override
    public Context getApplicationContex() {
        return null;
    }

    @Override
    public void onPrintPage() {

    }

    @Override
    public void onColorModeChanged(long colorMode) {

    }

    @Override
    public void onBackforwardFinished(int num) {

    }

    @Override
    public void onPromptNotScalable(IX5WebViewExtension webView) {

    }

    @Override
    public void onPromptScaleSaved(IX5WebViewExtension webView) {

    }

    @Override
    public void h5videoRequestFullScreen(String videoUrl) {

    }

    @Override
    public void h5videoExitFullScreen(String videoUrl) {

    }

    @Override
    public void requestFullScreenFlash() {

    }

    @Override
    public void exitFullScreenFlash() {

    }

    @Override
    public void jsRequestFullScreen() {

    }

    @Override
    public void jsExitFullScreen() {

    }

    /**
     * No custom view is supplied while a video loads.
     */
    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri[]> uploadFile, String acceptType, String
            captureEnabled) {

    }

    /**
     * Favorite requests are declined by returning false without touching jsResult.
     */
    @Override
    public boolean onAddFavorite(IX5WebViewExtension webView, String title, String url, JsResult
            jsResult) {
        return false;
    }

    /**
     * Both password-saving callbacks decline by returning false and never invoke callback or
     * resumeMsg.
     */
    @Override
    public boolean onSavePassword(
            ValueCallback<String> callback,
            String schema,
            String host,
            String realm,
            String user,
            String password,
            boolean remember) {
        return false;
    }

    @Override
    public boolean onSavePassword(
            String host,
            String user,
            String password,
            boolean remember,
            Message resumeMsg) {
        return false;
    }

    /**
     * Returns false without running exitProcess.
     */
    @Override
    public boolean onPageNotResponding(Runnable exitProcess) {
        return false;
    }

    /**
     * Returns true right after showing the dialog; the decision is delivered asynchronously when a
     * button is tapped.
     */
    @Override
    public boolean onPermissionRequest(
            String origin, long resource, final MediaAccessPermissionsCallback callback) {
        StringBuilder message;

        message = android.os.StringBuilderHelper.newBuilder(origin);
        // Resource bit 4 is the microphone, bit 2 the camera
        if ((resource & 4L)
                != 0) {
            // The microphone bit is tested first, so a request for both (resource 6) names only
            // the microphone.
            message.append(this.activity.getResources().getString(R.string.wants_to_use_microphone));
            CoreUtils.logInfo("quinn", "\u8bf7\u6c42\u9ea6\u514b\u98ce\u6743\u9650");
        } else if ((resource & 2L)
                != 0) {
            // If neither bit is set (resource 1, for example), the message holds only the text
            // built from the origin.
            message.append(this.activity.getResources().getString(R.string.wants_to_use_camera));
            CoreUtils.logInfo("quinn", "\u8bf7\u6c42\u6444\u50cf\u5934\u6743\u9650");
        }
        // Each button listener gets the same callback, origin and resource, and answers with false
        // or true.
        final BaseDialog baseDialog = new MessageDialog(this.activity);
        baseDialog.setDismissible(false);
        baseDialog.setMessageText(message.toString());
        baseDialog.setNegativeButton(R.string.forbidden, true,
                new PermissionDenyClickListener(callback, origin, resource));
        baseDialog.setPositiveButton(R.string.allow, true,
                new PermissionAllowClickListener(callback, origin, resource));
        baseDialog.show();
        return true;
    }

    @Override
    public void onHitTestResultForPluginFinished(
            IX5WebViewExtension webView, IX5WebViewBase.HitTestResult result, Bundle bundle) {

    }

    @Override
    public void onHitTestResultFinished(
            IX5WebViewExtension webView, IX5WebViewBase.HitTestResult result) {

    }

    @Override
    public void acquireWakeLock() {

    }

    @Override
    public void releaseWakeLock() {

    }

    /**
     * Returns null in place of a client instance.
     */
    @Override
    public Object getX5WebChromeClientInstance() {
        return null;
    }

    @Override
    public void addFlashView(View view, ViewGroup.LayoutParams layoutParams) {

    }

    @Override
    public void onAllMetaDataFinished(
            IX5WebViewExtension webView, HashMap<String, String> metaData) {

    }

    /**
     * Returns null for every url and data bundle.
     */
    @Override
    public Object onMiscCallBack(String url, Bundle data) {
        return null;
    }

    @Override
    public void onX5ReadModeAvailableChecked(HashMap<String, String> map) {

    }

    @Override
    public void onPrepareX5ReadPageDataFinished(
            final IX5WebViewExtension webView, HashMap<String, String> params) {
    }
}
