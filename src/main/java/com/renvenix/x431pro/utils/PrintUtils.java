package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import com.renvenix.x431pro.activity.GDApplication;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;

import prefs.PreferenceStore;

/**
 * Printing of reports through the Android print framework, used unless the device has the
 * built-in report printer (then the callers use their printer helper instead).
 */
public final class PrintUtils {

    public interface OnFinishListener {
        void onFinish();
    }

    /** Watches the job last handed to the print framework (PrintJobWatcher), null when none is watched. */
    public static Timer printTimer;
    /** Where the watcher shows its tip: the main thread. */
    public static final Handler uiHandler = new Handler(Looper.getMainLooper());
    public static final String printTag = "PrintUtils";

    private PrintUtils() {
    }

    /** True when reports go to the system print service rather than a built-in printer. */
    public static boolean isSystemPrintService(Context context) {
        return !PreferenceStore.getInstance(context != null ? context : GDApplication.appContext)
                .getBoolean("feature_builtin_printer", false);
    }

    public static boolean isPrinterAvailable(Context context) {
        return isSystemPrintService(context);
    }

    public static boolean isPrinterReady(Context context) {
        return isSystemPrintService(context);
    }

    /** Hands the PDF file to the print framework; the context should be an activity. */
    public static void printWithSystemService(Context context, final String pdfPath) {
        final File file = new File(pdfPath);
        PrintManager manager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        if (manager == null || !file.exists()) return;
        manager.print(file.getName(), new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancel,
                                 LayoutResultCallback callback, Bundle extras) {
                if (cancel.isCanceled()) {
                    callback.onLayoutCancelled();
                    return;
                }
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(file.getName())
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancel,
                                WriteResultCallback callback) {
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (cancel.isCanceled()) {
                            callback.onWriteCancelled();
                            return;
                        }
                        out.write(buffer, 0, n);
                    }
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (Exception e) {
                    callback.onWriteFailed(e.getMessage());
                }
            }
        }, null);
        // Watches the job until it leaves the created state; the watcher then shows the printing tip
        if (printTimer != null) {
            printTimer.cancel();
        }
        printTimer = new Timer();
        printTimer.schedule(new PrintJobWatcher(manager, file.getName()), 1000L, 1000L);
    }

    public static void printFile(Context context, String path) {
        printWithSystemService(context, path);
    }

    public static void printPdf(Context context, String path) {
        printWithSystemService(context, path);
    }

    /** Prints the page shown in the web view. */
    public static void printWebView(Activity activity, WebView webView) {
        PrintManager manager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        if (manager == null) return;
        String name = webView.getTitle() == null ? "report" : webView.getTitle();
        PrintDocumentAdapter adapter = webView.getView() instanceof android.webkit.WebView
                ? ((android.webkit.WebView) webView.getView()).createPrintDocumentAdapter(name)
                : (PrintDocumentAdapter) webView.createPrintDocumentAdapter(name);
        manager.print(name, adapter, null);
    }
}
