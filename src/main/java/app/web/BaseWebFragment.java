package app.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.HashMap;

/**
 * A page that is one WebView. Subclasses set url, bind their script bridge and load the content.
 */
public abstract class BaseWebFragment extends BaseFragment {
    public static final String EXIT_BUTTON = "exit_button";

    public WebView webView;
    public String url;
    /**
     * Title button name to its position in the right title menu.
     */
    public HashMap<String, Integer> topButtonMap = new HashMap<>();

    public abstract void loadContent(WebView webView);

    public abstract void bindJsBridge(WebView webView);

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links stay inside this page instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        bindJsBridge(webView);
        loadContent(webView);
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /**
     * Asks before leaving the page; the answer goes to the handler.
     */
    public void showExitDialog(final ExitHandler handler) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_default)
                .setMessage(R.string.health_denso_check_exit)
                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> handler.onConfirmExit())
                .setNegativeButton(R.string.btn_canlce, (dialog, which) -> handler.onCancel())
                .show();
    }

    public interface ExitHandler {
        void onConfirmExit();

        void onCancel();
    }
}
