/*
 * Finds a manual PDF for the user's locale and opens it: a local copy less than a week old is used
 * first, then a download URL from the document server, then any local copy. downloadAndOpen builds
 * three candidate names (locale, fallback and English), runs the lookup on an RxJava computation
 * thread and handles the result on the main thread. startViewer opens the result either in a
 * MutiActivity fragment or in a PdfViewActivity. Server searches need a ticket obtained with the
 * login token, which is kept in the static, soft-referenced ticketCache that every instance
 * shares. A loading dialog covers the lookup and is dismissed on both outcomes.
 */
package app.manual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.JsonHelper;
import android.text.TextUtils;

import ui.transition.ObserverBase;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.pdf.PdfViewActivity;
import com.renvenix.x431pro.utils.StorageUtils;

import document.SearchResult;
import document.SearchResultItem;
import document.TicketInfo;

import app.dialog.LoadingDialog;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;

import app.http.RequestParams;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import app.device.message.MessageUtils;

import norbevo.PdfViewerFragment;

import toast.ToastUtils;

import app.locale.LocaleUtils;

import app.search.FileSearchClient;

import app.device2.LoginHelper;

/**
 * Looks the manual PDF up on the document server and opens it; falls back to
 * the local copies when the lookup fails.
 */
public final class PdfDownloadOpener extends ObserverBase {
    /**
     * Name searched last; set on the worker and shared by all calls on this instance. Each call
     * keeps its own searched name for the cache name.
     */
    public String currentFileName;

    /**
     * Passes useMutiActivity as false and requestCode as -1, so the PDF always opens in
     * PdfViewActivity.
     */
    @Override
    public void showDialog(final Activity activity, String fileName,
            final String title) {
        downloadAndOpen(activity, fileName, title, false, -1);
    }

    /**
     * Passes useMutiActivity as true with an activity typed MutiActivity, so startViewer always
     * takes the fragment branch here.
     */
    @Override
    public void showResultDialog(final MutiActivity activity, String fileName,
            final String title, final int requestCode) {
        downloadAndOpen(activity, fileName, title, true, requestCode);
    }

    /**
     * Passes base, "_", suffix and ".pdf" to concatFour. The English words in the base are
     * replaced by Chinese titles only when the suffix is exactly "CN", and the replacement is
     * case-sensitive. For example, ("UserManual", "EN") yields the parts "UserManual", "_", "EN",
     * ".pdf".
     */
    public String localizedFileName(final String baseName, final String suffix) {
        String base = baseName;
        if ("CN".equals(suffix)) {
            base = base
                    .replace("UserManual", "产品说明书")
                    .replace("QuickStartGuide", "快速入门")
                    .replace("FAQ", "常见问题");
        }
        return JsonHelper.concatFour(base, "_", suffix, ".pdf");
    }

    public void downloadAndOpen(final Activity activity, String baseFileName,
            final String title, final boolean useMutiActivity, final int requestCode) {
        // The dialog is shown before any work starts, and both onNext and onError dismiss it.
        LoadingDialog.showLoading(activity);
        String language = LocaleUtils.getLanguage2();
        String country  = LocaleUtils.getCountryCode();
        // Chinese is split by country: country "CN" gives the suffix "CN", and any other country
        // gives "FT". Other languages keep the code as returned.
        if ("zh".equalsIgnoreCase(language)) {
            boolean renEToCN = "CN".equalsIgnoreCase(country);
            language = renEToCN         ? "CN" : "FT";
        }

        // The code is upper-cased and then mapped, so "ja" becomes "JP" and, for example, "de"
        // becomes "DE".
        String primaryLang = language.toUpperCase();
        if (primaryLang.equalsIgnoreCase("JA")) {
            primaryLang = "JP";
        }

        // The fallback is "CN" for any Chinese locale, including those whose primary suffix is
        // "FT", and "EN" otherwise. For an English locale the primary, fallback and default names
        // are therefore all the same.
        String fallbackLang = "zh".equalsIgnoreCase(LocaleUtils.getLanguage2()) ? "CN" : "EN";
        final String primaryFileName  = localizedFileName(baseFileName, primaryLang);
        final String fallbackFileName = localizedFileName(baseFileName, fallbackLang);
        final String defaultFileName  = localizedFileName(baseFileName, "EN");

        // All three candidates sit in the manual directory. Only localFile is checked for
        // freshness; the other two are used only by onError.
        final File   localFile  = new File(StorageUtils.getManualDir(), primaryFileName);
        final File   fallbackFile   = new File(StorageUtils.getManualDir(), fallbackFileName);
        final File   defaultFile    = new File(StorageUtils.getManualDir(), defaultFileName);
        // The worker writes this and onNext reads it. It is a one-element array because the
        // anonymous classes can capture only final locals.
        final String[] searchedName = new String[1];

        ObservableOnSubscribe<String> observableOnSubscribe = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // A local copy younger than a week is used directly
                if (localFile.exists()
                        && System.currentTimeMillis() - localFile.lastModified() < 7 * 24 * 3600 * 1000L) {
                    // Records the primary name so that onNext passes it as the cache name even
                    // though no search ran.
                    searchedName[0] = primaryFileName;
                    emitter.onNext(localFile.getPath());
                    return;
                }
                FileSearchClient fileSearchClient = new FileSearchClient(activity);
                String token = null;
                // The ticket is cached for 30 minutes
                final TicketInfo cachedTicket = ticketCache == null ? null : ticketCache.get();
                if (cachedTicket == null || System
                        .currentTimeMillis() - cachedTicket.getTicketTime() > 30 * 60 * 1000L) {
                    // A failed request is only logged and leaves token null, and an empty response
                    // is likewise treated as no ticket.
                    String url = fileSearchClient.getFileServerUrl() + "/ssoGetEncryptedTicket.html?";
                    try {
                        RequestParams requestParams = new RequestParams(null);
                        requestParams.put("token", LoginHelper.getToken());
                        String result = fileSearchClient.postForString(url, requestParams);
                        token = result;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only a non-empty ticket is cached, stamped with the current time, so a
                    // failed request is tried again on the next call.
                    if (!TextUtils.isEmpty(token)) {
                        final TicketInfo ticketInfo = new TicketInfo(token, System.currentTimeMillis());
                        ticketCache = new SoftReference<TicketInfo>(ticketInfo);
                    }
                } else {
                    token = cachedTicket.getTicket();
                }
                // With no ticket the searches are skipped, and onError falls back to whichever
                // local file exists.
                if (TextUtils.isEmpty(token)) {
                    emitter.onError(new Throwable(activity.getString(R.string.ticket_empty)));
                    return;
                }
                // Records the name in both the shared field and this call's slot. The first result
                // whose filename matches it, ignoring case, becomes a download URL built from that
                // result's id.
                SearchResult searchResult = fileSearchClient.search(token, currentFileName = searchedName[0] = primaryFileName);
                if (searchResult != null && searchResult.getResults() != null
                        && !searchResult.getResults().isEmpty()) {
                    List<SearchResultItem> aserResultList = searchResult.getResults();
                    for (SearchResultItem result2 : aserResultList) {
                        if (searchedName[0].equalsIgnoreCase(result2.getFilename())) {
                            emitter.onNext(fileSearchClient.getFileServerUrl() + "/outLink/" + result2
                                    .getId() + "/download.pdf");
                            return;
                        }
                    }
                }
                // Runs only when the fallback name differs from the one just searched. For a "CN"
                // locale the primary and fallback searches therefore collapse into one, and an
                // English locale runs a single search in total.
                if (!fallbackFileName.equals(searchedName[0])) {
                    searchResult = fileSearchClient.search(token, currentFileName = searchedName[0] = fallbackFileName);
                    if (searchResult != null && searchResult.getResults() != null
                            && !searchResult.getResults().isEmpty()) {
                        List<SearchResultItem> aserResultList2 = searchResult.getResults();
                        for (SearchResultItem result3 : aserResultList2) {
                            if (searchedName[0].equalsIgnoreCase(result3.getFilename())) {
                                emitter.onNext(fileSearchClient.getFileServerUrl() + "/outLink/" + result3
                                        .getId() + "/download.pdf");
                                return;
                            }
                        }
                    }
                }
                // The name is compared with the last one searched, not with the primary. For
                // example, "JP" searches "_JP" and then "_EN", and skips this third search because
                // the names match.
                if (!defaultFileName.equals(searchedName[0])) {
                    searchResult = fileSearchClient.search(token, currentFileName = searchedName[0] = defaultFileName);
                    if (searchResult != null && searchResult.getResults() != null
                            && !searchResult.getResults().isEmpty()) {
                        List<SearchResultItem> aserResultList2 = searchResult.getResults();
                        for (SearchResultItem result3 : aserResultList2) {
                            if (searchedName[0].equalsIgnoreCase(result3.getFilename())) {
                                emitter.onNext(fileSearchClient.getFileServerUrl() + "/outLink/" + result3
                                        .getId() + "/download.pdf");
                                return;
                            }
                        }
                    }
                }
                // Reached when no search returned a filename that matches exactly.
                emitter.onError(new Throwable(activity.getString(R.string.seach_doc_fail)));
            }
        };

        // The lookup, network calls included, runs on the computation scheduler. The observer runs
        // on the main thread because it touches dialogs and starts UI.
        io.reactivex.Observable.create(observableOnSubscribe).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            }

            @Override
            public void onNext(Object o) {
                // The value is either a local file path or a server download URL, and the viewer
                // receives both under the same "path" key.
                String path = (String) o;
                LoadingDialog.dismissLoading(activity);
                // This call's searched name is passed as the cache name to the viewer.
                startViewer(activity, path, searchedName[0], title, useMutiActivity, requestCode);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismissLoading(activity);
                // Local copies are tried in the same order as the searches, regardless of age and
                // with an empty cache name. If none exists, the message of the ticket error, the
                // search error or any exception thrown by the worker is shown.
                if (localFile.exists()) {
                    startViewer(activity, localFile.getPath(), "", title, useMutiActivity, requestCode);
                } else if (fallbackFile.exists()) {
                    startViewer(activity, fallbackFile.getPath(), "", title, useMutiActivity, requestCode);
                } else if (defaultFile.exists()) {
                    startViewer(activity, defaultFile.getPath(), "", title, useMutiActivity, requestCode);
                } else {
                    ToastUtils.showText(activity, e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The fragment bundle carries only the path and cache name, and the title goes to
     * replaceRightFragment. The activity branch puts all three into the intent extras.
     */
    public void startViewer(Activity activity, String path, String cacheName, String title,
            boolean useMutiActivity, int requestCode) {
        if (useMutiActivity && activity instanceof MutiActivity) {
            Bundle bundle = MessageUtils.newBundle(
                    "path", path, "cache_name", cacheName);
            norbevo.PdfViewerFragment pdfViewerFragment = new norbevo.PdfViewerFragment();
            ((MutiActivity) activity).replaceRightFragment(pdfViewerFragment, bundle, title, requestCode);
        } else {
            Intent intent = new Intent(activity,
                    com.renvenix.x431pro.activity.pdf.PdfViewActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("title", title);
            intent.putExtra("cache_name", cacheName);
            activity.startActivity(intent);
        }
    }

    /**
     * Starts as null and is replaced only after a successful ticket request. Because it is static,
     * one ticket is shared by every opener.
     */
    public static SoftReference<TicketInfo> ticketCache;
}
