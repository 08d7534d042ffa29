/*
 * Receives a list of car icons and, for each icon that has a license and has versions in the local
 * database, downloads LICENSE.DAT into that version's folder when the file is missing or empty.
 * The list size is first written to ReportFragment.licenseTotalCount. Each download then reports
 * to a new LicenseCheckCallback, which shares this observer's context and progress dialog and
 * compares its done count against that total. Errors only dismiss the dialog. Completion and
 * subscription do nothing.
 */
package app.device2;

import android.app.Activity;
import android.content.Context;

import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;

import app.bean.CarIcon;
import app.bean.CarVersion;
import app.velrevo.ApiClient;
import app.dialog.LoadingDialog2;
import app.rentebex.SoftDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LicenseDownloadObserver implements io.reactivex.Observer {
    public final Context context;
    public final String productId;
    public final ApiClient downloader;
    public final LoadingDialog2 progressDialog;

    public LicenseDownloadObserver(Context context, String productId, ApiClient downloader, LoadingDialog2 progressDialog) {
        this.context = context;
        this.productId = productId;
        this.downloader = downloader;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onComplete() {}

    @Override
    public void onError(Throwable throwable) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onNext(Object object) {
        List<CarIcon> foundCarIcons = (List) object;
        if (foundCarIcons != null) {
            // The total is set before any download starts and equals the full list size, including
            // entries the loop skips.
            ReportFragment.licenseTotalCount = foundCarIcons.size();
        }
        for (int index = 0; index < foundCarIcons.size(); index++) {
            SoftDatabase softDatabase = SoftDatabase.getInstance(context);
            String carGroup = foundCarIcons.get(index).serialNo;
            List<CarVersion> carVersions = softDatabase.getCarVersions(productId, carGroup);
            if (carVersions != null && carVersions.size() > 0) {
                if (foundCarIcons.get(index) != null && foundCarIcons.get(index).hasLicense) {
                    softDatabase = SoftDatabase.getInstance(context);
                    ArrayList versionInfos = softDatabase.toVersionInfoList(carVersions);
                    // Sorting with VersionComparator decides which version sits at index 0. That
                    // version names the folder the license goes into.
                    Collections.sort(versionInfos, new ReportFragment.VersionComparator());
                    String str = ((CarVersionInfo) versionInfos.get(0)).getVersion();
                    String versionPath = foundCarIcons.get(index).renteBexPath + File.separator + str;
                    // The file path is renteBexPath/version/LICENSE.DAT. For example, version
                    // "V1.02" gives a folder ending in /V1.02 and a file at /V1.02/LICENSE.DAT.
                    String licenseFilePath = foundCarIcons.get(index).renteBexPath + File.separator + str + File.separator + "LICENSE.DAT";
                    File x431File = new File(licenseFilePath);
                    if (!x431File.exists() || x431File.length() <= 0) {
                        String versionName = str;
                        // The request carries the version without "V". Because replace removes
                        // every "V", "V1.02" is sent as "1.02", while versionPath keeps the
                        // original folder name.
                        if (versionName.startsWith("V")) {
                            versionName = versionName.replace("V", "");
                        }
                        downloader.downloadLicense(index, productId, foundCarIcons.get(index).serialNo, versionName, null, versionPath, new LicenseCheckCallback(this));
                    }
                }
            }
        }
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {}
}
