/*
 * Replaces the WebView's default handling of JavaScript alert, confirm and prompt with native
 * AlertDialogs built on the stored Context. Each handler returns true, which tells WebView the
 * script is waiting. The JsResult is settled only from a button click, and every dialog is made
 * non-cancelable, so back presses and taps outside the dialog cannot close it without an answer.
 */
package diagnostic.online.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DiagnosticOnlineWebChromeClient extends WebChromeClient {
	
	/**
	 * AlertDialog needs a Context able to show windows, such as an Activity; an application
	 * context fails when show() is called.
	 */
	public final Context context;

	
	public DiagnosticOnlineWebChromeClient(Context context) {
        this.context = context;
	}
	
    /**
     * A single OK button resumes the script through confirm().
     */
    @Override
    public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
        builder.setCancelable(false);
        builder.create().show();
        return true;
    }

    /**
     * OK makes the page's confirm() return true and Cancel makes it return false.
     */
    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
        builder.setNegativeButton(android.R.string.cancel,
            new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
        builder.setCancelable(false);
        builder.create().show();
        return true;
    }

    /**
     * Shows the message above a text field pre-filled with defaultValue; OK passes the typed text
     * back to the script, and Cancel makes prompt() return null.
     */
    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        final LinearLayout layout = new LinearLayout(context);
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(lp);

        final TextView tv = new TextView(context);
        lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        tv.setText(message);
        layout.addView(tv);

        final EditText input = new EditText(context);
        lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        input.setLayoutParams(lp);
        // The minimum width is in pixels, and horizontal scrolling keeps long values on one line
        // instead of wrapping.
        input.setMinWidth(250);
        input.setHorizontallyScrolling(true);
        input.setHorizontalScrollBarEnabled(true);
        // Selecting all on focus lets the user replace the default value simply by typing.
        input.setSelectAllOnFocus(true);
        input.setText(defaultValue);
        layout.addView(input);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        String value = input.getText().toString();
                        result.confirm(value);
                    }
                });
        builder.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
        builder.setCancelable(false);
        builder.create().show();
        return true;
    }

}
