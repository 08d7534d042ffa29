/*
 * Serves two unrelated callbacks, and what owner and target are depends on which one runs. As a
 * group-click listener, owner is an EvEnergyProtectionFragment and target a DiagGroupAdapter,
 * whose expansion toggles along with the item adapter after it. As an Observable source, owner is
 * a BinDownloader and target a soft id string. subscribe then emits a list with at most one
 * SoftItem describing the latest public version of that software. Running a callback with the
 * other pair of types fails with ClassCastException.
 */
package app.diagnose;

import android.text.TextUtils;

import adapter.DiagGroupAdapter;
import adapter.DiagItemAdapter;
import app.model.software.PublicSoftVersionDetail;
import app.model.software.SoftItem;
import app.model.software.SoftVersionInfoResult;
import app.softupdate.BinDownloader;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.SoftIdMatcher;
import app.http.RequestException;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import config.ConfigStore;

import java.util.ArrayList;
import java.util.List;

public final class ReportSoftwareLoader implements DiagGroupAdapter.OnGroupClickListener,
        ObservableOnSubscribe {
    public final Object owner, target;

    @Override
    public final void onGroupClick() {
        EvEnergyProtectionFragment fragment =
                (EvEnergyProtectionFragment) owner;
        DiagGroupAdapter mDiagGroup = (DiagGroupAdapter) target;
        // The group is flipped first so its new state can be copied to the item section.
        mDiagGroup.setExpanded(!mDiagGroup.expanded);
        for (int i = 0; i < fragment.layoutAdapter.getAdaptersCount(); i++) {
            if (fragment.layoutAdapter.findAdapterByIndex(i) == mDiagGroup) {
                // Assumes each group adapter is directly followed by its item adapter in
                // layoutAdapter; that adapter takes the group's new expanded state.
                DiagItemAdapter diagItem = (DiagItemAdapter) fragment.layoutAdapter.findAdapterByIndex(i + 1);
                diagItem.setExpanded(mDiagGroup.expanded);
            }
        }
    }

    public ReportSoftwareLoader(Object owner, Object target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        BinDownloader downloader = (BinDownloader) owner;
        String softId = (String) target;
        // Marks the downloader as checking; this method does not clear the flag.
        downloader.setChecking(true);
        //获取软件升级的信息
        SoftVersionInfoResult softVersionInfoResult = null;
        try {
            // A non-numeric productType or a failed query leaves the result null, and an empty
            // list is then emitted.
            softVersionInfoResult = downloader.softService.queryPublicSoftLatestVersion(Integer.parseInt(downloader.productType), softId, downloader.languageId);
        } catch(Exception e){
            e.printStackTrace();
        }
        List<SoftItem> softList = new ArrayList<SoftItem>();
        synchronized (downloader) {
            if (softVersionInfoResult != null && softVersionInfoResult.getCode() == 0) {
                PublicSoftVersionDetail detail = softVersionInfoResult.getPublicSoftLatestVersionDetail();
                if (detail != null) {
                    SoftItem softItem = new SoftItem();
                    softItem.setVersionDetailId(detail.getPubVersionDetailId() + "");
                    softItem.setSoftName(detail.getSoftName());
                    softItem.setRenteBexID(detail.getRenteBexID());
                    // The version gets a V prefix, e.g. "3.1" becomes "V3.1".
                    softItem.setVersionNo("V" + detail.getVersionNo());
                    softItem.setLanId(detail.getLanId());
                    softItem.setUniversalTool(true);
                    softItem.setCdnAllURL(detail.getCdnUrl());
                    softItem.setSoftExplain(detail.getRemark());
                    String url = null;
                    if (softItem.getRenteBexID().equalsIgnoreCase("Smartbox3_System_Update_File")
                            || softItem.getRenteBexID().equalsIgnoreCase("Smartbox3_System_Update_File_Station")
                            || softItem.getRenteBexID().equalsIgnoreCase("Smartbox3_Software_Update_File")
                            || softItem.getRenteBexID().equalsIgnoreCase("Smartbox3_Software_Update_File_Station")
                            || NetworkUtils.isUpgradeSoft(softItem.getRenteBexID())
                            || NetworkUtils.isStationUpgradeSoft(softItem.getRenteBexID())) {//升级包类型的，不可以删除 重点
                        // Upgrade packages are required, with type 5 and sort key "3", and
                        // download from downloader.upgradeUrl.
                        softItem.setType(5);
                        softItem.setTypeSort("3");
                        softItem.setMust(true);
                        softItem.setUrl(downloader.upgradeUrl);
                    } else if (softItem.getRenteBexID().equalsIgnoreCase("Download_Smartlink_CANTool")
                            || softItem.getRenteBexID().equalsIgnoreCase("DOWNLOADBIN_Smartlink_Remote_V4")
                            || SoftIdMatcher.isDownloadBinSoft(softItem.getRenteBexID())) {//不可以删除 重点
                        // Download-bin tools are required, with type 2 and sort key "1", and use
                        // the configured public-soft URL or the default below.
                        softItem.setMust(true);
                        softItem.setType(2);
                        softItem.setTypeSort("1");

                        try {
                            url = ConfigStore.getInstance(downloader.context).getUrl("download_public_soft_ws_new");
                        } catch (RequestException e) {
                            e.printStackTrace();
                        }
                        // 兼容，当url没有，给个默认值
                        if (TextUtils.isEmpty(url)) {
                            url = "https://files.example/public/downloadPublicSoftWsNew.action";
                        }
                        softItem.setUrl(url);

                    } else {
                        // All other software is optional, with type 1 and sort key "2", and gets
                        // no URL here.
                        softItem.setType(1);
                        softItem.setTypeSort("2");
                    }

                    softItem.setFileSize(detail.getFileSize());
                    softList.add(softItem);
                }
            }
        }
        // Emits exactly one list and never calls onComplete, so subscribers get one value and no
        // completion signal.
        emitter.onNext(softList);
    }
}
