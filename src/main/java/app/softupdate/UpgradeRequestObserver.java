/*
 * Receives the results of the upgrade screen's numbered server requests and folds each into the
 * shared state of a ReportFragment task and its UpgradeFragment. requestCode decides how onNext
 * reads the untyped result: a license, public or diagnostic soft lists, division sub-packages,
 * checked softs, update groups, common selections, or one public-soft version detail. Most codes
 * finish by counting down task.latch, which lets a waiting thread continue once a batch of
 * parallel requests has answered. Some codes instead chain more requests through
 * ReportFragment.request. onError counts down for the batch codes and ends the loading state for
 * the others.
 */
package app.softupdate;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import config.ConfigStore;
import app.dialog.LoadingDialog2;
import app.http.RequestException;
import app.model.diag.LicenseResponse;
import app.model.diag.PadSoftListResponse;
import app.model.diag.ResultResponse;
import app.model.diag.StatusResponse;
import app.model.diag.SubDiagSoftItem;
import app.model.diag.SubDiagSoftResponse;
import app.model.software.CarDivisionSoft;
import app.model.software.CommonlyUsedSoftResult;
import app.model.software.DsSystemFuncVnResult;
import app.model.software.LatestDivisionSoftsResponse;
import app.model.software.LatestPublicSoftsResponse;
import app.model.software.PublicSoftVersionDetail;
import app.model.software.SoftGroup;
import app.model.software.SoftItem;
import app.model.software.SoftUpdateResult;
import app.model.software.SoftVersionInfoResult;
import app.net.BaseResponse;
import prefs.PreferenceStore;
import app.meltetia.SoftIdFilter;
import app.upgrade.UpgradeUiRunnable;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Each instance is bound to one task and one request code for its whole life, so the code alone
 * decides which branch handles the result.
 */
public final class UpgradeRequestObserver implements io.reactivex.Observer<Object> {
    /**
     * Shared holder of the activity, fragment, latch, serial number, version checker and other
     * state that every branch reads or fills.
     */
    public final ReportFragment task;
    /**
     * Selects the branch in onNext and onError; it must match the response type the request emits.
     */
    public final int requestCode;

    public UpgradeRequestObserver(ReportFragment task, int requestCode) {
        this.task = task;
        this.requestCode = requestCode;
    }

    /**
     * The Disposable is not kept, so nothing here can cancel the request.
     */
    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    /**
     * Intentionally empty; all work happens in onNext and onError.
     */
    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
        // Batch request codes count the latch down on failure too, so a thread waiting for the
        // whole batch is released even when one request fails. The license request (2099) and
        // unknown codes end the loading state instead.
        switch (this.requestCode) {
            case 2100:
            case 2101:
            case 2102:
            case 2103:
            case 2104:
            case 2105:
            case 2106:
            case 2107:
            case 2108:
            case 2109:
            case 2110:
            case 2111:
            case 2112:
            case 2113:
            case 2114:
            case 2115:
            case 2116:
            case 2117:
            case 2204:
            case 2205:
            case 2206:
            case 2207:
            case 2208:
            case 2209:
            case 2210:
            case 2212:
            case 2213:
            case 2214:
            case 2215:
            case 2217:
            case 2219:
            case 2220:
            case 2221:
            case 3000:
            case 3001:
            case 3002:
            case 3003:
            case 3004:
            case 3005:
            case 3006:
            case 3007:
            case 3008:
            case 30000:
            case 30001:
            case 30002:
            case 30003:
            case 30004:
            case 30005:
            case 30006:
            case 30007:
            case 30008:
            case 30009:
            case 30010:
            case 30011:
            case 30012:
            case 30013:
                // A null latch means no one is waiting on this batch, and the failure is then just
                // logged.
                CountDownLatch countDownLatch = this.task.latch;
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                    return;
                }
                return;
            case 2099:
                // A failed license request stops the upgrade flow: the fragment is marked done and
                // the loading dialog is closed.
                this.task.fragment.destroyedFlag = true;
                LoadingDialog2.dismissCurrent(this.task.activity);
                return;
            default:
                // Unlisted codes are treated like the license failure, so the screen never stays
                // stuck behind the dialog.
                this.task.fragment.destroyedFlag = true;
                LoadingDialog2.dismissCurrent(this.task.activity);
                return;
        }
    }

    @Override
    public final void onNext(Object obj) {
        // Each case casts obj to the response type of its own request, so the result of one
        // request must never reach an observer made with another code.
        switch (this.requestCode) {
            case 2099:
                // On success the license is stored in preferences under a key ending with the
                // serial number. The test environment then chains request 2100, while other
                // environments reload the soft list with the task's force and quick flags. A null
                // license shows the server message and ends loading.
                LicenseResponse licenseResponse = (LicenseResponse) obj;
                String license = licenseResponse.getLicense();
                if (license != null) {
                    PreferenceStore.get(this.task.activity).put("MATCO_LICENSE" + this.task.serialNo, license);
                    if (GDApplication.isTestEnv) {
                        ReportFragment.request(this.task, 2100);
                        return;
                    } else {
                        this.task.loadSoftList(this.task.serialNo, this.task.isForce, this.task.quickFlag);
                        return;
                    }
                } else {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(this.task.activity, licenseResponse.getMessage(), 0).show();
                    this.task.fragment.destroyedFlag = true;
                    LoadingDialog2.dismissCurrent(this.task.activity);
                    return;
                }
            case 2100:
                // Success is checked differently per build: open-diag reads the status of a
                // ResultResponse, other builds read the code of a BaseResponse, and 0 means
                // success in both. A null or failed result skips the merge but still counts down
                // below.
                if (obj != null && (GDApplication.isOpenDiag ? ((ResultResponse) obj).getStatus() : ((BaseResponse) obj).getCode()) == 0) {
                    List<SoftItem> x431PadSoftList = (GDApplication.isOpenDiag ? ((PadSoftListResponse) ((ResultResponse) obj)).getX431PadSoftList() : ((LatestPublicSoftsResponse) ((BaseResponse) obj)).getX431PadSoftList());
                    if (this.task.fragment.softList == null) {
                        // Created on first use so that this case and later cases have a list to
                        // synchronize on.
                        this.task.fragment.softList = new ArrayList();
                    }
                    if (x431PadSoftList != null) {
                        List<SoftItem> softList = this.task.fragment.softList;
                        if (softList == null) {
                            return;
                        }
                        // The list object itself is the lock, the same lock used by 3003 and the
                        // version-detail cases, so adds from concurrent observers do not
                        // interleave.
                        synchronized (softList) {
                            for (int i = 0; i < x431PadSoftList.size(); i++) {
                                SoftItem softItem = x431PadSoftList.get(i);
                                if (!this.task.fragment.softList.contains(softItem)) {
                                    // Skipped items: any already in the list by equals, a type-1
                                    // item whose version detail is installed, and any item whose
                                    // version number is installed. For example, a type-2 item
                                    // whose versionNo is already installed is dropped even though
                                    // its detail id is not checked.
                                    if ((softItem.getType() != 1 || !SoftVersionChecker.getInstance(this.task.activity).isVersionDetailInstalled(softItem.getVersionDetailId())) && !SoftVersionChecker.getInstance(this.task.activity).isVersionNoInstalled(softItem.getVersionNo())) {
                                        // this package is only offered from API level 21 on
                                        if (softItem.getType() != 1 || !"X431_LINK_APP_SLONGZY".equalsIgnoreCase(softItem.getRenteBexID()) || Build.VERSION.SDK_INT >= 21) {
                                            // ADAS builds also keep each accepted item in
                                            // allSoftList, so the two lists stay in step.
                                            if (GDApplication.isAdas1) {
                                                this.task.fragment.allSoftList.add(softItem);
                                            }
                                            this.task.fragment.softList.add(softItem);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Counted down whether or not the merge happened, so the batch never waits on a
                // failed list response.
                CountDownLatch countDownLatch = this.task.latch;
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
                // Only the open-diag test environment chains 2101 after 2100, which completes the
                // sequence 2099, 2100, 2101 in that environment.
                if (GDApplication.isTestEnv && GDApplication.isOpenDiag) {
                    ReportFragment.request(this.task, 2101);
                    return;
                }
                return;
            case 2101:
                if (GDApplication.isOpenDiag) {
                    // This case does not count down the latch itself; the latch and the handler
                    // are passed to collectSoftList together with the result and softList.
                    this.task.versionChecker.collectSoftList(obj, this.task.fragment.softList, this.task.latch, this.task.mHandler);
                    // In the test environment this is the last request of the chain. The fragment
                    // classifies the software, refreshes the count of items not yet upgraded,
                    // sends progress (1, 0) if data was not yet loaded, and is marked done before
                    // the UI runnable is posted.
                    if (GDApplication.isTestEnv) {
                        UpgradeFragment upgradeFragment = this.task.fragment;
                        upgradeFragment.classifySoftware();
                        upgradeFragment.refreshUnupgradeCount();
                        if (!upgradeFragment.dataLoaded) {
                            upgradeFragment.sendProgressMessage(1, 0);
                        }
                        upgradeFragment.destroyedFlag = true;
                        Activity activity = upgradeFragment.getActivity();
                        // getActivity returns null once the fragment is detached; the UI update is
                        // then skipped.
                        if (activity != null) {
                            activity.runOnUiThread(new UpgradeUiRunnable(upgradeFragment));
                        }
                    }
                } else {
                    // Non-open-diag builds merge the response into softList through
                    // ReportFragment.handleResponse.
                    ReportFragment.handleResponse(this.task, obj, this.task.fragment.softList);
                }
                // Runs for both builds, so the upgrade-center cache for this serial number always
                // receives the raw 2101 result.
                SoftIdFilter.cacheUpgradeCenterSofts(obj, this.task.serialNo);
                return;
            case 2102:
                if (obj != null) {
                    LatestDivisionSoftsResponse latestDivisionSoftsResponse = (LatestDivisionSoftsResponse) obj;
                    if (latestDivisionSoftsResponse.getCode() == 0) {
                        // Sub-packages are appended to dataList, so entries from earlier responses
                        // are kept.
                        this.task.fragment.dataList.addAll(latestDivisionSoftsResponse.getVelreVoSubPackList());
                        List<CarDivisionSoft> list = this.task.fragment.dataList;
                        if (list != null && list.size() > 0) {
                            String str = "";
                            try {
                                // A lookup failure or an empty value falls back to the fixed
                                // download address below.
                                str = ConfigStore.get(this.task.activity).getValue("dlVelreVoPack.action");
                            } catch (RequestException e) {
                                e.printStackTrace();
                            }
                            if (TextUtils.isEmpty(str)) {
                                str = "https://download.example/diag/dlVelreVoPack.action";
                            }
                            // Every entry in dataList, including earlier ones, is stamped with
                            // type 4 and this one download URL.
                            for (CarDivisionSoft carDivisionSoft : this.task.fragment.dataList) {
                                carDivisionSoft.setType(4);
                                carDivisionSoft.setUrl(str);
                            }
                        }
                    }
                }
                CountDownLatch countDownLatch2 = this.task.latch;
                if (countDownLatch2 != null) {
                    countDownLatch2.countDown();
                }
                // the sub-package handling below is for request 3008 only
                return;
            case 3008:
                // Each SubDiagSoftItem becomes a CarDivisionSoft, with the numeric spfId and
                // softId converted to strings. The list is then appended and stamped with type 4
                // and the download URL exactly as in 2102.
                if (obj != null) {
                    SubDiagSoftResponse subVelreVoResponse = (SubDiagSoftResponse) obj;
                    if (subVelreVoResponse.getStatus() == 0) {
                        List<SubDiagSoftItem> subVelreVoListDTOs2 = subVelreVoResponse.getSubVelreVoListDTOs();
                        ArrayList arrayList2 = new ArrayList();
                        for (SubDiagSoftItem subVelreVoItem2 : subVelreVoListDTOs2) {
                            CarDivisionSoft carDivisionSoft4 = new CarDivisionSoft();
                            carDivisionSoft4.setSpfId(String.valueOf(subVelreVoItem2.getSpfId()));
                            carDivisionSoft4.setSoftSubPackKey(subVelreVoItem2.getSoftSubPackKey());
                            carDivisionSoft4.setSpfNameDesc(subVelreVoItem2.getSpfNameDesc());
                            carDivisionSoft4.setSpfDesc(subVelreVoItem2.getSpfDesc());
                            carDivisionSoft4.setRenteBexId(subVelreVoItem2.getRenteBexId());
                            carDivisionSoft4.setvNum(subVelreVoItem2.getvNum());
                            carDivisionSoft4.setFileSize(subVelreVoItem2.getFileSize());
                            carDivisionSoft4.setSoftDesc(subVelreVoItem2.getSoftDesc());
                            carDivisionSoft4.setSoftId(String.valueOf(subVelreVoItem2.getSoftId()));
                            arrayList2.add(carDivisionSoft4);
                        }
                        this.task.fragment.dataList.addAll(arrayList2);
                        List<CarDivisionSoft> list3 = this.task.fragment.dataList;
                        if (list3 != null && list3.size() > 0) {
                            String str3 = "";
                            try {
                                str3 = ConfigStore.get(this.task.activity).getValue("dlVelreVoPack.action");
                            } catch (RequestException e3) {
                                e3.printStackTrace();
                            }
                            if (TextUtils.isEmpty(str3)) {
                                str3 = "https://download.example/diag/dlVelreVoPack.action";
                            }
                            for (CarDivisionSoft carDivisionSoft5 : this.task.fragment.dataList) {
                                carDivisionSoft5.setType(4);
                                carDivisionSoft5.setUrl(str3);
                            }
                        }
                    }
                }
                // Counted down even when obj is null or the status is not 0.
                CountDownLatch countDownLatch4 = this.task.latch;
                if (countDownLatch4 != null) {
                    countDownLatch4.countDown();
                    return;
                }
                return;
            case 3003:
                if (obj != null) {
                    // On code 0, checkedSofts is replaced by the server list and any item not yet
                    // in softList is appended under the list lock. When softList is null,
                    // checkedSofts is still stored but not merged.
                    DsSystemFuncVnResult dsSystemFuncVnResult = (DsSystemFuncVnResult) obj;
                    if (dsSystemFuncVnResult.getCode() == 0) {
                        this.task.fragment.checkedSofts = dsSystemFuncVnResult.getX431PadDtoSoftList();
                        if (this.task.fragment.checkedSofts != null && this.task.fragment.softList != null) {
                            synchronized (this.task.fragment.softList) {
                                for (SoftItem softItem4 : this.task.fragment.checkedSofts) {
                                    if (!this.task.fragment.softList.contains(softItem4)) {
                                        this.task.fragment.softList.add(softItem4);
                                    }
                                }
                            }
                        }
                    }
                }
                CountDownLatch countDownLatch5 = this.task.latch;
                if (countDownLatch5 != null) {
                    countDownLatch5.countDown();
                    return;
                }
                return;
            case 3006:
                if (obj != null) {
                    SoftUpdateResult softUpdateResult = (SoftUpdateResult) obj;
                    // softGroups is replaced only by a non-null list, so an empty response keeps
                    // the earlier groups. Every path through this case counts down exactly once.
                    if (softUpdateResult.getCode() == 0) {
                        List<SoftGroup> updateInfos = softUpdateResult.getUpdateInfos();
                        if (updateInfos != null) {
                            this.task.fragment.softGroups = updateInfos;
                        }
                        CountDownLatch countDownLatch6 = this.task.latch;
                        if (countDownLatch6 != null) {
                            countDownLatch6.countDown();
                            return;
                        }
                        return;
                    }
                }
                CountDownLatch countDownLatch7 = this.task.latch;
                if (countDownLatch7 != null) {
                    countDownLatch7.countDown();
                    return;
                }
                return;
            case 3004:
                if (obj != null) {
                    CommonlyUsedSoftResult commonlyUsedSoftResult = (CommonlyUsedSoftResult) obj;
                    // On code 0, softDivisionMap is replaced by the server's smart selections;
                    // otherwise the old map stays.
                    if (commonlyUsedSoftResult.getCode() == 0) {
                        this.task.fragment.softDivisionMap = commonlyUsedSoftResult.getSmartSelections();
                    }
                }
                CountDownLatch countDownLatch8 = this.task.latch;
                if (countDownLatch8 != null) {
                    countDownLatch8.countDown();
                    return;
                }
                return;
            case 3005:
                if (obj != null) {
                    // The status is compared as text with "1". Any other value requests 2206 and
                    // 2106 and skips the countdown here, since those requests count down when they
                    // answer. Status 1, or a null result, counts down twice, the same number of
                    // countdowns the two follow-up requests would make.
                    if (!"1".equals(String.valueOf(((StatusResponse) obj).getStatus()))) {
                        ReportFragment.request(this.task, 2206);
                        ReportFragment.request(this.task, 2106);
                        return;
                    }
                    CountDownLatch countDownLatch9 = this.task.latch;
                    if (countDownLatch9 != null) {
                        countDownLatch9.countDown();
                    }
                    CountDownLatch countDownLatch10 = this.task.latch;
                    if (countDownLatch10 != null) {
                        countDownLatch10.countDown();
                        return;
                    }
                    return;
                }
                CountDownLatch countDownLatch11 = this.task.latch;
                if (countDownLatch11 != null) {
                    countDownLatch11.countDown();
                    this.task.latch.countDown();
                    return;
                }
                return;
            case 2103:
            case 2104:
            case 2105:
            case 2106:
            case 2107:
            case 2108:
            case 2109:
            case 2110:
            case 2111:
            case 2112:
            case 2113:
            case 2114:
            case 2115:
            case 2116:
            case 2117:
            case 2204:
            case 2205:
            case 2206:
            case 2207:
            case 2208:
            case 2209:
            case 2210:
            case 2212:
            case 2213:
            case 2214:
            case 2215:
            case 2217:
            case 2219:
            case 2220:
            case 2221:
            case 3000:
            case 3001:
            case 3002:
            case 3007:
            case 30000:
            case 30001:
            case 30002:
            case 30003:
            case 30004:
            case 30005:
            case 30006:
            case 30007:
            case 30008:
            case 30009:
            case 30010:
            case 30011:
            case 30012:
            case 30013: {
                // Each of these codes answers with one public-soft version detail, which is turned
                // into a universal-tool SoftItem and appended to the shared lists.
                List<SoftItem> softList = this.task.fragment.softList;
                List<SoftItem> allSoftList = this.task.fragment.allSoftList;
                // Locking the task serializes these observers while each item is built; the
                // softList lock is taken inside it for the add.
                synchronized (this.task) {
                    if (obj != null) {
                        SoftVersionInfoResult softVersionInfoResult = (SoftVersionInfoResult) obj;
                        if (softVersionInfoResult.getCode() == 0) {
                            PublicSoftVersionDetail publicSoftLatestVersionDetail = softVersionInfoResult.getPublicSoftLatestVersionDetail();
                            if (publicSoftLatestVersionDetail != null) {
                                SoftItem softItem2 = new SoftItem();
                                softItem2.setVersionDetailId("" + publicSoftLatestVersionDetail.getPubVersionDetailId());
                                // The name is replaced by "EVMIX240" only for request 30007, and
                                // only when that feature flag is on.
                                softItem2.setSoftName((!GDApplication.isEvmix240Enabled || this.requestCode != 30007) ? publicSoftLatestVersionDetail.getSoftName() : "EVMIX240");
                                softItem2.setRenteBexID(publicSoftLatestVersionDetail.getRenteBexID());
                                // The version is prefixed with "V"; for example, versionNo 1.02
                                // becomes V1.02 before it is compared with the local version.
                                softItem2.setVersionNo("V" + publicSoftLatestVersionDetail.getVersionNo());
                                softItem2.setLanId(publicSoftLatestVersionDetail.getLanId());
                                softItem2.setUniversalTool(true);
                                softItem2.setCdnAllURL(publicSoftLatestVersionDetail.getCdnUrl());
                                softItem2.setSoftExplain(publicSoftLatestVersionDetail.getRemark());
                                // Normalized before the local version lookup, so getLocalVersion
                                // sees the adjusted item.
                                this.task.normalizeSoft(softItem2);
                                String localVersion = this.task.versionChecker.getLocalVersion(softItem2, this.task.serialNo);
                                softItem2.setMaxOldVersion(localVersion);
                                softItem2.setFileSize(publicSoftLatestVersionDetail.getFileSize());
                                // For example, remote V1.02 against local V1.01 marks the item
                                // checked and latest; an equal or older remote version sets must
                                // instead.
                                if (StringUtils.isNewerVersion(softItem2.getVersionNo(), localVersion)) {
                                    softItem2.setChecked(true);
                                    softItem2.setLatestVersion(true);
                                } else {
                                    softItem2.setMust(true);
                                }
                                // The url field receives the task's moduleKey rather than a
                                // download address.
                                softItem2.setUrl(this.task.moduleKey);
                                // With no softList the built item is dropped, but the latch below
                                // is still counted down.
                                if (softList != null) {
                                    synchronized (softList) {
                                        softList.add(softItem2);
                                        if (GDApplication.isAdas1) {
                                            allSoftList.add(softItem2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Counted down inside the task lock, and also when obj is null or the code is
                    // not 0, so each of these requests releases exactly one slot.
                    CountDownLatch countDownLatch12 = this.task.latch;
                    if (countDownLatch12 != null) {
                        countDownLatch12.countDown();
                    }
                }
                return;
            }
            // Any other code is ignored and does not touch the latch.
            default:
                return;
        }
    }
}
