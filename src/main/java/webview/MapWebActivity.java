/*
 * A WebView fragment with JavaScript enabled that exposes gotoGaoDe to page scripts. When the page
 * calls it, the method checks whether the navigation app's package is installed. If it is, a
 * confirm dialog is shown whose confirm launches a route-plan VIEW intent to the given
 * destination; otherwise a toast asks the user to install the app. onActivityCreated registers the
 * fragment as key listener only when the host is a MaintenanceStationActivity.
 */
package webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.GeneralHelper;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import app.device2.KeyListenerHost;
import app.dialog.ConfirmDialog;
import app.util2.CoreUtils;

import com.renvenix.diagnosemodule.utils.SystemAppTools;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.centralControl.MaintenanceStationActivity;
import com.renvenix.x431pro.activity.WebFragment;

public class MapWebActivity extends WebFragment {

    public KeyListenerHost callback = null;
    public ConfirmDialog navigationPrompt ;
    @Override
    public final void configureWebSettings(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true); // 启用 JavaScript
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the host cannot be cast to KeyListenerHost, the ClassCastException is swallowed and
        // callback stays null, so no key listener is set.
        if(getActivity() instanceof MaintenanceStationActivity){
            try {
                callback = ((KeyListenerHost) getActivity());
                callback.setKeyListener(this);
            }catch (ClassCastException ignored){

            }

        }
    }

    /**
     * The WebView calls this from JavaScript on a background thread. dLat, dLon and dName go into
     * the route URI percent-encoded.
     */
    @JavascriptInterface
    public void gotoGaoDe(final String dLat, final String dLon, final String dName){
        CoreUtils.logDebug("HZS",
                GeneralHelper.concatFive("js to android gotoGaoDe dLat=",dLat,",dLon=",dLon,",dName=").append(dName).toString());
        if(SystemAppTools.getAppsIsExist(mContext,"com.autonavi.minimap")){
            // The dialog is kept in a field so that the anonymous overrides can dismiss it. Each
            // call replaces the field with a new dialog.
            navigationPrompt = new ConfirmDialog() {
                @Override
                public final void onCancel() {
                    navigationPrompt.dismissDialog();
                }
                @Override
                public final void onConfirm() {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    Uri uri = Uri.parse(android.os.StringBuilderHelper.newBuilder("amapuri://route/plan/?dlat=").append(Uri.encode(dLat)).append("&dlon=").append(Uri.encode(dLon)).append("&dname=").append(Uri.encode(dName)).append("&dev=0&t=0").toString());
                    intent.setData(uri);
                    startActivity(intent);
                    navigationPrompt.dismissDialog();
                }
            };
            navigationPrompt.showDialog(mContext,R.string.common_title_tips,R.string.viauto_goto_gaode_tips,false);
        }else {
            // Without the package installed, no dialog or intent is created; only the install hint
            // toast is shown.
            NToast.shortToast(mContext,R.string.viauto_install_gaode);
        }
    }


}
