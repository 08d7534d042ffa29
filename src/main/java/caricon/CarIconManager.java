/*
 * Builds, caches and hands out the lists of vehicle icons shown on the home screens, as a
 * SparseArray keyed by group index (2 local, 4 history, 5 to 8 the regions from getAreaKey, 29
 * favorites, 12 automotive, 14 heavy duty, 19 energy, 33 to 35 battery groups). A request code
 * sent to RequestManager with this object as callback picks the branch in doInBackground,
 * onSuccess and onFailure. doInBackground syncs SoftDatabase when the code asks for it, then turns
 * getIndexSet into a key set and fills the lists through buildIconLists, buildLocalIconLists and
 * fillIconLists. onSuccess and onFailure clear the NetworkErrorChecker pending marks, split IMM_
 * icons off and deliver the lists to iconListener or as EventBus posts. The shared state is
 * iconLists, where null means the lists must be built again, and pendingRefresh, which replays
 * changeSerial after a sync that was already running.
 */
package caricon;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.renvenix.x431pro.utils.DeviceUtils;

import app.bean.CarIcon;

import common.EventBus;

import callback.InputCallback;

import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.SerialUtils;
import com.renvenix.x431pro.utils.RenteBexUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.FavoritesCarIconDao;

import app.http.CommonUtils;

import app.device2.AreaUpdater;
import app.device2.DeviceModelUtils;
import app.device2.ShopRemindUtils;

import app.diag.DiagnoseFlowManager;

import app.dialog.LoadingDialog;

import app.http.RequestException;

import net.renvotor.ApiResponse;

import diag.db.FavoritesComparator;
import diag.db.FavoritesDaoManager;

import helper.ActivityUtils;

import app.locale.LocaleUtils;

import app.util2.CoreUtils;

import app.net.AreaInfo;
import app.net.ProgressHelper;

import prefs.PreferenceStore;

import request.AsyncCallback;
import request.RequestManager;

import app.elnorel.MogoDiagSession;

import app.rentebex.CarIconComparator;
import app.rentebex.SoftDatabase;

import network.NetworkErrorChecker;

import text.StringFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * One process-wide instance, built by getInstance from the application context; every field below
 * is shared by the request branches and the UI callers.
 */
public final class CarIconManager implements AsyncCallback {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * object.
     */
    public static volatile CarIconManager instance;
    /**
     * When true, onSuccess leaves IMM_ icons inside their normal lists and immIconLists is not
     * rebuilt.
     */
    public static boolean immSplitDisabled;
    /** True while the software-clear screen filters the icon lists. */
    public static boolean iconFilterDone;
    /**
     * Gets onResult(0) after a successful sync code and onResult(-5) after a failed one; the
     * list-only codes never call it.
     */
    public InputCallback commonCallback;
    /**
     * Null means stale: getIconDataLists then starts a rebuild and returns null. doInBackground
     * replaces this field on every run with both serials present, and onSuccess reads it
     * afterwards, so a later request can overwrite lists a caller still expects.
     */
    public SparseArray<List<CarIcon>> iconLists = null;
    /**
     * Per group key, the visible IMM_ icons that onSuccess moved out of iconLists; the same array
     * is published to MainActivity.immIconLists.
     */
    public SparseArray<List<CarIcon>> immIconLists = null;
    public Context context = null;
    /**
     * Per-row limit for type 0 given out by getLimit: 2 on a narrow, not large screen, 3 on a wide
     * layout or large screen; setLimit can change it later.
     */
    public int limitType0 = !NetworkUtils.isWideLayout() && !DeviceModelUtils.isLargeScreen(GDApplication.appContext) ? 2 : 3;
    public int limitType1 = 5;
    public int limitType3 = 5;
    public int limitDefault = 5;
    /**
     * Equal to 24, the lowest of the heavy-duty classification keys 24 to 28 that fillIconLists
     * fills.
     */
    public int heavyDutyFirstIndex = 24;
    /**
     * Equal to 33, the lowest of the battery keys 33 to 35 that fillIconLists fills.
     */
    public int bmsFirstIndex = 33;
    public int diagIndex = 2;
    /**
     * Starts at 39; useAlternateMode switches it to 40 and nothing here sets it back.
     */
    public int displayMode = 39;
    /** The car list a section grid tap came from: 40 to 43 pick the region lists 5 to 8. */
    public int index39;
    /** The car list keys of the pages last selected in the serial and BMS pagers. */
    public int selectedSerialKey;
    public int selectedBmsKey;
    /**
     * Source of every icon query, sync and folder lookup below; obtained once in the constructor.
     */
    public SoftDatabase softDatabase = null;
    /**
     * Set when changeSerial finds its request already pending. The completion handlers of the sync
     * codes clear it and call changeSerial again, so a serial change made during a sync runs once
     * that sync ends instead of being dropped.
     */
    public boolean pendingRefresh = false;
    /**
     * When set, list results go to this listener instead of being posted as events.
     */
    public IconListener iconListener = null;

    /**
     * Called only through getInstance, which passes the application context, so the stored context
     * outlives any screen.
     */
    public CarIconManager(Context context) {
        this.context = context;
        this.softDatabase = SoftDatabase.getInstance(context);
    }

    /**
     * Tells whether a group index is shown whatever the other feature checks say. It is false on
     * the main diagnose screen or in remote model selection; true for every index on the two
     * listed app types or the listed serial number. Otherwise a full-feature model forces every
     * index except 19 and 30 (16 gives true, 19 false), the listed app type forces 20, and an
     * energy-only model forces only 19 and 30.
     */
    public static boolean isIndexForced(Context context, int index) {
        if (!DiagnoseFlowManager.getInstance().isCurrentDiag(DiagnoseFlowManager.mainFragmentName)
                && !PreferenceStore.getInstance(GDApplication.appContext).getBoolean("isRemoteSelectModel", false)) {
            // The serial is normalised first and then compared without case, so case differences
            // in the stored value do not matter.
            String serialNo = SerialUtils.normalize(PreferenceStore.getInstance(GDApplication.appContext).getString("serialNo"));
            if (!AppUtils.isAppType("X431_PADVII_EUROTABIII_APP", "X431_EURO_LINK_APP") && !"301181307".equalsIgnoreCase(serialNo)) {
                if (AppUtils.isFullFeatureModel()) {
                    return index != 19 && index != 30;
                }
                if (AppUtils.isAppType("X431_EUROPRO5_LINK_APP") && index == 20) {
                    return true;
                }
                return AppUtils.isEnergyOnlyModel() && (index == 19 || index == 30);
            }
            return true;
        }
        return false;
    }

    /**
     * Drops the cached lists and starts a full icon sync for the current serial, or marks it for
     * later when the same request is already pending. OEM devices use 600012, or 600018 for
     * partner builds with the heavy-only preference on; the plain path uses 10000. Until the
     * enforce-end flag is set, 600017 replaces either OEM code, so the first sync for a serial
     * takes the enforced path.
     */
    public final void changeSerial() {
        CoreUtils.logInfo("c", "changeSerial =");
        // Cleared on every call, whether a request starts or is deferred.
        MainActivity.iconCache = null;
        if (AppUtils.isOemDevice(this.context)) {
            boolean partnerBuild = AppUtils.isPartnerBuild();
            int requestCode = 600012;
            if (partnerBuild && PreferenceStore.getInstance(this.context).getBoolean("matco_only_henvy", false)) {
                requestCode = 600018;
            }
            // The pending test is made on the code chosen before the switch to 600017, so the
            // replay decision follows 600012 or 600018.
            if (!NetworkErrorChecker.isPending(requestCode)) {
                this.iconLists = null;
                String serialNo = PreferenceStore.getInstance(this.context).getString("serialNo");
                // Outside partner builds the flag is per serial number, on partner builds one flag
                // for all serials; onSuccess sets the same key after an enforced sync.
                String key = !AppUtils.isPartnerBuild() ? android.os.StringConcatHelper.concat("UPDATE_CARICON_ENFORCE_END", serialNo)
                        : "UPDATE_CARICON_ENFORCE_END";
                if (!PreferenceStore.getInstance(this.context).getBoolean(key, false)) {
                    requestCode = 600017;
                }
                // The pending mark goes in before the request, so isUpdating and a second
                // changeSerial see it at once and do not start a twin request.
                NetworkErrorChecker.addPending(requestCode);
                RequestManager.getInstance(this.context).request(requestCode, false, this);
            } else {
                // The running request's onSuccess or onFailure sees this flag and calls
                // changeSerial again.
                this.pendingRefresh = true;
            }
        } else if (!NetworkErrorChecker.isPending(10000)) {
            this.iconLists = null;
            NetworkErrorChecker.addPending(10000);
            RequestManager.getInstance(this.context).request(10000, false, this);
        } else {
            this.pendingRefresh = true;
        }
        // The shop reminder timestamp is reset to 0 and ShopRemindUtils reset on every call,
        // deferred or not.
        PreferenceStore.getInstance(this.context).putLong("get_shop_remind_time", 0L);
        ShopRemindUtils.reset(this.context);
    }

    /**
     * Key set used by request 600039 when the energy home screen is ready: mode 0 gives 1, 2, 4
     * and 32, or only 2 when the application is energy-only; mode 4 gives only 2; any other mode
     * gives an empty set.
     */
    public final Set<Integer> getEnergyIndexSet(int mode) {
        HashSet<Integer> set = new HashSet<>();
        if (mode == 0) {
            if (!GDApplication.energyOnly) {
                set.add(1);
                set.add(2);
                set.add(4);
                set.add(32);
            } else {
                set.add(2);
            }
        } else if (mode == 4) {
            set.add(2);
        }
        CoreUtils.logDebug("kdm", "getEnergyIndexArray index=" + set);
        return set;
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        String carSerialNo = PreferenceStore.getInstance(this.context).getString("carSerialNo");
        String heavySerialNo = PreferenceStore.getInstance(this.context).getString("heavydutySerialNo");
        if (TextUtils.isEmpty(carSerialNo) && TextUtils.isEmpty(heavySerialNo)) {
            this.iconLists = null;
            return null;
        }
        this.iconLists = new SparseArray<>();
        switch (requestCode) {
            case 10000:
                // A leftover pending task in the database is cleared before a new sync starts.
                if (this.softDatabase.hasPendingTask()) {
                    this.softDatabase.clearPendingTask();
                }
                // A combined serial that is also the heavy-duty serial is synced once; any other
                // pair syncs the car and heavy serials together.
                if (AppUtils.isCombinedSerial(carSerialNo, this.context) && carSerialNo.equals(heavySerialNo)) {
                    this.softDatabase.syncIcons(carSerialNo, false);
                } else {
                    this.softDatabase.syncAllIcons(carSerialNo, heavySerialNo, false);
                }
                // After the sync the lists are built with buildIconLists, the variant that passes
                // true through to the database queries.
                return this.iconLists = buildIconLists(getIndexSet(0), carSerialNo, heavySerialNo);
            case 10004:
                // Rebuilds the lists from the database as it stands, with no sync.
                return this.iconLists = buildIconLists(getIndexSet(0), carSerialNo, heavySerialNo);
            case 600012:
                if (this.softDatabase.hasPendingTask()) {
                    this.softDatabase.clearPendingTask();
                }
                if (AppUtils.isCombinedSerial(carSerialNo, this.context) && carSerialNo.equals(heavySerialNo)) {
                    this.softDatabase.syncIcons(carSerialNo, false);
                } else {
                    this.softDatabase.syncAllIcons(carSerialNo, heavySerialNo, false);
                }
                // Same sync as 10000, but the lists come from buildLocalIconLists.
                return this.iconLists = buildLocalIconLists(getIndexSet(0), carSerialNo, heavySerialNo);
            case 600013: {
                // Compares the installed icons with the local soft folders to decide on an enforced update
                List<CarIcon> list = (this.iconLists = buildLocalIconLists(getIndexSet(0), carSerialNo, heavySerialNo)).get(2);
                // With no local group there is nothing to compare, so 629141 is posted and the
                // lists returned as they are.
                if (list == null) {
                    EventBus.of(ApiResponse.class).post(629141);
                    return this.iconLists;
                }
                int installedCount = 0;
                for (int i2 = 0; i2 < list.size(); i2++) {
                    // An icon counts as installed when its package is not missing for its version.
                    if (!NetworkUtils.isPackageMissing(list.get(i2).versionNo, list.get(i2).renteBexId)) {
                        installedCount++;
                    }
                }
                // Local counts come from the package folders on storage; the heavy serial is
                // counted only when it is a valid serial, else it adds 0.
                int localCount = ((ArrayList) getLocalSoftList(carSerialNo)).size();
                int heavyLocalCount;
                if (AppUtils.isValidSerial(heavySerialNo, this.context)) {
                    heavyLocalCount = ((ArrayList) getLocalSoftList(heavySerialNo)).size();
                } else {
                    heavyLocalCount = 0;
                }
                CoreUtils.logVerbose("local_file-----------", localCount + "-" + heavyLocalCount);
                int localTotal = localCount + heavyLocalCount;
                CoreUtils.logVerbose("all-----------", installedCount + "-" + localTotal);
                int version;
                PreferenceStore store;
                StringBuilder builder;
                // With nothing installed an update is enforced only when packages exist on
                // storage; installed 0 and local 0 returns the lists unchanged.
                if (installedCount == 0) {
                    if (localTotal == 0) {
                        EventBus.of(ApiResponse.class).post(629141);
                        return this.iconLists;
                    }
                    PreferenceStore checkStore = PreferenceStore.getInstance(this.context);
                    StringBuilder checkBuilder = android.os.TextHelper.concatThreeBuilder("UPDATE_CARICON_ENFORCE_AGAIN_END", carSerialNo, heavySerialNo);
                    version = AppUtils.getVersionCode(this.context);
                    // A set flag means the enforced update already ran once for this serial pair
                    // and version code, so it is not repeated.
                    if (checkStore.getBoolean(checkBuilder.append(version).toString(), false)) {
                        EventBus.of(ApiResponse.class).post(629141);
                        return this.iconLists;
                    }
                    store = PreferenceStore.getInstance(this.context);
                    builder = new StringBuilder();
                } else if (installedCount == 1 && localTotal > 1) {
                    if (!list.get(0).renteBexId.equalsIgnoreCase("AutoSearch")
                            && !list.get(0).renteBexId.equalsIgnoreCase("ECUAID")) {
                        EventBus.of(ApiResponse.class).post(629141);
                        return this.iconLists;
                    }
                    PreferenceStore checkStore = PreferenceStore.getInstance(this.context);
                    StringBuilder checkBuilder = android.os.TextHelper.concatThreeBuilder("UPDATE_CARICON_ENFORCE_AGAIN_END", carSerialNo, heavySerialNo);
                    version = AppUtils.getVersionCode(this.context);
                    if (checkStore.getBoolean(checkBuilder.append(version).toString(), false)) {
                        EventBus.of(ApiResponse.class).post(629141);
                        return this.iconLists;
                    }
                    store = PreferenceStore.getInstance(this.context);
                    builder = new StringBuilder();
                } else {
                    // Any other count enforces only when fewer are installed than found on
                    // storage: installed 3, local 5 enforces; installed 1, local 1 and installed
                    // 5, local 5 do not.
                    if (installedCount >= localTotal) {
                        EventBus.of(ApiResponse.class).post(629141);
                        return this.iconLists;
                    }
                    PreferenceStore checkStore = PreferenceStore.getInstance(this.context);
                    StringBuilder checkBuilder = android.os.TextHelper.concatThreeBuilder("UPDATE_CARICON_ENFORCE_AGAIN_END", carSerialNo, heavySerialNo);
                    version = AppUtils.getVersionCode(this.context);
                    if (checkStore.getBoolean(checkBuilder.append(version).toString(), false)) {
                        EventBus.of(ApiResponse.class).post(629141);
                        return this.iconLists;
                    }
                    store = PreferenceStore.getInstance(this.context);
                    builder = new StringBuilder();
                }
                // The stored key is the prefix followed by car serial, heavy serial and
                // app version code. It is set before the update is requested.
                store.putBoolean(builder.append("UPDATE_CARICON_ENFORCE_AGAIN_END").append(carSerialNo).append(heavySerialNo)
                        .append(version).toString(), true);
                // The enforced sync is requested from inside this background run and delivers the
                // real lists through its own onSuccess.
                updateCarIconEnforce();
                // onSuccess checks for this string value and then skips notifying anyone, since
                // the enforced sync reports instead.
                return "null";
            }
            case 600014: {
                // Only group 2 is built, from local car icons; every other group is absent from
                // the result.
                Set<Integer> set = getIndexSet(0);
                SparseArray<List<CarIcon>> array = new SparseArray<>();
                if (hasIndex(set, 2)) {
                    array.put(2, this.softDatabase.queryLocalIcons(carSerialNo, false, true, false, false));
                }
                this.iconLists = array;
                return array;
            }
            case 600017:
                if (this.softDatabase.hasPendingTask()) {
                    this.softDatabase.clearPendingTask();
                }
                if (AppUtils.isCombinedSerial(carSerialNo, this.context) && carSerialNo.equals(heavySerialNo)) {
                    this.softDatabase.syncIcons(carSerialNo, true);
                } else {
                    this.softDatabase.syncAllIcons(carSerialNo, heavySerialNo, true);
                }
                return this.iconLists = buildLocalIconLists(getIndexSet(0), carSerialNo, heavySerialNo);
            case 600018: {
                if (this.softDatabase.hasPendingTask()) {
                    this.softDatabase.clearPendingTask();
                }
                // Only the heavy serial is synced, and group 2 is filled with its HEAVYDUTY area
                // icons instead of local car icons.
                this.softDatabase.syncIcons(heavySerialNo, true);
                Set<Integer> set = getIndexSet(0);
                SparseArray<List<CarIcon>> array = new SparseArray<>();
                if (hasIndex(set, 2)) {
                    array.put(2, this.softDatabase.getAreaIcons("HEAVYDUTY", heavySerialNo, false));
                }
                this.iconLists = array;
                return array;
            }
            case 600025: {
                // Group 2 goes into the fresh iconLists, then mode 1 with area restriction adds
                // the region lists; the heavy serial is passed as an empty string.
                List<CarIcon> list = this.softDatabase.queryLocalIcons(carSerialNo, false, false, true, false);
                this.iconLists.put(2, list);
                fillIconLists(getIndexSet(0), this.iconLists, carSerialNo, "", false, 1, true);
                return this.iconLists;
            }
            case 600039: {
                new HashSet<>();
                boolean remoteSelect = PreferenceStore.getInstance(this.context).getBoolean("isRemoteSelectModel", false);
                // The energy key set replaces the normal mode 4 set only on an energy home screen
                // with the database ready and no remote model selection; the lists are filled in
                // place in mode 4.
                fillIconLists(GDApplication.isEnergyHome && SoftDatabase.energyReady && !remoteSelect ? getEnergyIndexSet(4)
                        : getIndexSet(4), this.iconLists, carSerialNo, heavySerialNo, false, 4, false);
                return this.iconLists;
            }
            default:
                // Unknown codes return null and leave iconLists as the fresh empty array.
                return null;
        }
    }

    // Builds the set of icon group indexes shown for the given mode
    public final Set<Integer> getIndexSet(int mode) {
        // Collects the group keys to show for a mode: 0 on the home screen, 1 in
        // loadSimulateIcons, 4 in request 600039. Several layouts return early, so a key added
        // late in the method is missing for them. A limited serial or limited mode skips all of it
        // and yields 1, 2 and optionally 18 and 13.
        HashSet<Integer> set = new HashSet<>();
        // True only while remote diagnosis is enabled and the session's diagType is 20; it only
        // keeps key 37 out.
        boolean remoteDiag = GDApplication.remoteDiagEnabled && MogoDiagSession.getInstance(this.context).diagType == 20;
        boolean showFavorites = Boolean.parseBoolean(GDApplication.favoritesSwitch);
        boolean showReset = AppUtils.supportsReset(this.context);
        boolean showHeavyDuty;
        // Heavy duty is shown on a heavy-duty device that is not hidden, light or simple;
        // elsewhere it depends only on heavy-duty support.
        if (NetworkUtils.isHeavyDutyDevice(this.context) && !GDApplication.heavyDutyHidden && !AppUtils.isLightVersion()
                && !DeviceModelUtils.isSimpleMode()) {
            showHeavyDuty = true;
        } else {
            showHeavyDuty = AppUtils.supportsHeavyDuty(this.context);
        }
        if (!SerialUtils.isLimitedSerial(PreferenceStore.getInstance(this.context).getString("serialNo")) && !GDApplication.limitedMode) {
            CoreUtils.logDebug("kdm", android.os.StringBuilderHelper.newBuilder("isEnergyHome=").append(GDApplication.isEnergyHome).toString());
            boolean remoteSelect = PreferenceStore.getInstance(this.context).getBoolean("isRemoteSelectModel", false);
            // Key 19 needs two things: not an energy home outside remote selection and not a lite
            // device, or the index forced; and the index forced, energy support, or a heavy-duty
            // device outside restricted mode that is not a heavy-only app. On an energy home that
            // is not forced, key 19 can still come from the next check.
            if (((!GDApplication.isEnergyHome || remoteSelect) && !AppUtils.isLiteDevice(this.context) || isIndexForced(this.context, 19))
                    && (isIndexForced(this.context, 19) || AppUtils.supportsEnergy(this.context)
                            || NetworkUtils.isHeavyDutyDevice(this.context) && !GDApplication.restrictedMode && !AppUtils.isHeavyOnlyApp())) {
                set.add(19);
            }
            if (GDApplication.energyExtended && AppUtils.supportsEnergy(this.context) && !AppUtils.isDomesticVersion()) {
                set.add(19);
            }
            // The battery keys 30, 33, 35 and sometimes 34 are added only off the energy home,
            // lite mode, heavy-duty and lite devices, and never in mode 4.
            if (!GDApplication.isEnergyHome && !GDApplication.liteMode && !NetworkUtils.isHeavyDutyDevice(this.context)
                    && !AppUtils.isLiteDevice(this.context)
                    && (isIndexForced(this.context, 30) || AppUtils.supportsBms(this.context) || MogoDiagSession.supportBatteryPackage)
                    && mode != 4) {
                set.add(30);
                set.add(33);
                String carSerialNo = PreferenceStore.getInstance(this.context).getString("carSerialNo");
                String heavySerialNo = PreferenceStore.getInstance(this.context).getString("heavydutySerialNo");
                // True when the car serial is empty or a heavy serial exists: car serial set and
                // heavy serial empty gives false, so key 34 is left out.
                boolean hasHeavySerial = TextUtils.isEmpty(carSerialNo) || !TextUtils.isEmpty(heavySerialNo);
                if (hasHeavySerial) {
                    set.add(34);
                }
                set.add(35);
            }
            // An automotive device in mode 4 returns here with the regions 5 to 7 and maybe 14,
            // keeping only what was added above; favorites, reset and the rest are not added.
            if (AppUtils.isAutomotiveDevice(this.context) && mode == 4) {
                set.add(5);
                set.add(6);
                set.add(7);
                if (showHeavyDuty) {
                    set.add(14);
                }
                return set;
            }
            boolean specialSwitch = Boolean.parseBoolean(GDApplication.specialSwitch);
            boolean specialAllowed = Boolean.parseBoolean(GDApplication.specialAllowed);
            boolean showCategory = Boolean.parseBoolean(GDApplication.categorySwitch);
            boolean heavyClassification = Boolean.parseBoolean(GDApplication.heavyClassSwitch);
            boolean renewal = AppUtils.supportsRenewal(PreferenceStore.getInstance(this.context).getString("serialNo"), this.context);
            boolean mtEnabled = GDApplication.mtEnabled;
            boolean serviceMode = GDApplication.isServiceMode() && !GDApplication.serviceHidden;
            boolean toolboxEnabled = GDApplication.isToolboxEnabled();
            boolean toolboxAllowed = GDApplication.isToolboxAllowed();
            if (showFavorites) {
                set.add(29);
            }
            // Reset is shown when supported outside partner builds, and in mode 4 whatever the
            // support.
            if (showReset && !AppUtils.isPartnerBuild() || mode == 4) {
                set.add(13);
            }
            if (showHeavyDuty) {
                // Key 14 is left out only when a home mode exists and equals "2"; home mode "1"
                // adds it further down even without heavy-duty support.
                if (!AppUtils.hasHomeMode(this.context) || !UrlFormatter.getHomeMode(this.context).equals("2")) {
                    set.add(14);
                }
                if (heavyClassification) {
                    // The new classification uses keys 51 to 57, the old one 24 to 28;
                    // fillIconLists only fills the old keys.
                    if (GDApplication.newClassification) {
                        set.add(51);
                        set.add(52);
                        set.add(55);
                        set.add(56);
                        set.add(57);
                        set.add(53);
                        set.add(54);
                    } else {
                        set.add(24);
                        set.add(25);
                        set.add(26);
                        set.add(27);
                        set.add(28);
                    }
                }
            }
            if (NetworkUtils.isHeavyDutyDevice(this.context) && !GDApplication.heavyDutyHidden && !AppUtils.isLightVersion()
                    && !GDApplication.restrictedMode && AppUtils.supportsHeavyDuty(this.context)) {
                set.add(15);
            }
            if (AppUtils.getHeavyDutyFlag(this.context).equals("1") && AppUtils.supportsHeavyDuty(this.context)) {
                set.add(15);
            }
            if (AppUtils.hasHomeMode(this.context) && UrlFormatter.getHomeMode(this.context).equals("1")) {
                set.add(14);
            }
            // MT icons appear when forced, or when MT is enabled on a heavy-duty device or the
            // database holds icons whose id starts with MT_, outside heavy-only apps.
            if (isIndexForced(this.context, 16) || mtEnabled && (NetworkUtils.isHeavyDutyDevice(this.context)
                    || SoftDatabase.getInstance(this.context).hasIconsLike("MT_%")) && !AppUtils.isHeavyOnlyApp()) {
                set.add(16);
            }
            if (serviceMode && AppUtils.isDomesticVersion() && mode != 4 && !DeviceModelUtils.isLargeScreen(this.context)) {
                set.add(17);
            }
            if (isIndexForced(this.context, 20) || AppUtils.supportsImmo(this.context)
                    && (AppUtils.isImmoDevice(this.context) || AppUtils.hasImmoLicense(this.context))) {
                set.add(20);
            }
            if ((toolboxEnabled || toolboxAllowed) && mode != 4) {
                set.add(18);
            }
            if (specialSwitch && specialAllowed && mode != 4) {
                set.add(44);
            }
            // Key 32 follows two rules: in car apps it needs the feature on, mode other than 4, a
            // status other than "2" for this serial, a normal screen and a serial not starting
            // with the listed prefix; in heavy-duty or truck apps it needs a valid heavy serial.
            if (!GDApplication.heavyDutyApp && !AppUtils.isTruckApp()) {
                if (GDApplication.pdtEnabled && mode != 4) {
                    String serialNo = PreferenceStore.getInstance(this.context).getString("serialNo");
                    if (!"2".equals(PreferenceStore.getInstance(this.context).getString("pdt_all_func_status" + serialNo, ""))
                            && !DeviceModelUtils.isLargeScreen(this.context)) {
                        String currentSerialNo = PreferenceStore.getInstance(this.context).getString("serialNo");
                        if (TextUtils.isEmpty(currentSerialNo) || !currentSerialNo.startsWith("98878")) {
                            set.add(32);
                        }
                    }
                }
            } else {
                String heavySerialNo = PreferenceStore.getInstance(this.context).getString("heavydutySerialNo");
                if (!TextUtils.isEmpty(heavySerialNo) && DeviceUtils.isValidSerialNo(heavySerialNo, this.context)) {
                    set.add(32);
                }
            }
            if (renewal && mode != 4) {
                // On automotive devices renewal also needs a valid serial number; elsewhere
                // support is enough.
                if (AppUtils.isAutomotiveDevice(this.context)) {
                    String serialNo = PreferenceStore.getInstance(this.context).getString("serialNo");
                    if (!TextUtils.isEmpty(serialNo) && DeviceUtils.isValidSerialNo(serialNo, GDApplication.appContext)) {
                        set.add(38);
                    }
                } else {
                    set.add(38);
                }
            }
            if (showCategory && mode != 4) {
                set.add(1);
            }
            // History-only devices stop here with key 4 and no region groups.
            if (AppUtils.isHistoryOnly(this.context)) {
                set.add(4);
                return set;
            }
            // The Japan layout shows the three regions plus key 22 and no China group; keys 2 and
            // 4 only in mode 0.
            if (AppUtils.isJapanLayout(this.context)) {
                if (mode == 0) {
                    set.add(2);
                    set.add(4);
                }
                set.add(5);
                set.add(6);
                set.add(7);
                set.add(22);
                return set;
            }
            // The common path: any layout except Korea, and except the listed app type inside the
            // Korea region.
            if (!AppUtils.isKoreaLayout(this.context) && (!AppUtils.isAppType("X431_PADV_EN_APP") || !NetworkUtils.isKoreaRegion())) {
                if (!GDApplication.tpmsApp && !GDApplication.oilApp && !AppUtils.isSimpleTool(this.context)
                        && !AppUtils.isTpmsTool(this.context) && !AppUtils.isAutomotiveDevice(this.context)
                        && !AppUtils.isLiteDevice(this.context) && !GDApplication.keyApp && !GDApplication.liteMode
                        && !AppUtils.isEnergyOnlyModel()) {
                    set.add(8);
                }
                if (AppUtils.isHeavyOnlyApp()) {
                    set.add(15);
                }
                // Heavy-only apps get key 15 instead of the local group 2.
                if (mode == 0 && !AppUtils.isHeavyOnlyApp()) {
                    set.add(2);
                }
                if (!AppUtils.hideHistory(this.context) && !GDApplication.tpmsApp && !GDApplication.oilApp
                        && !AppUtils.isSimpleTool(this.context) && !AppUtils.isTpmsTool(this.context)
                        && !AppUtils.isLiteDevice(this.context) && !GDApplication.keyApp && !AppUtils.isEnergyOnlyModel()) {
                    if (mode == 0) {
                        set.add(4);
                    }
                    // The key 3 group needs a wide layout or large screen and is never shown in
                    // mode 4.
                    if ((NetworkUtils.isWideLayout() || DeviceModelUtils.isLargeScreen(this.context)) && mode != 4) {
                        set.add(3);
                    }
                }
                if (!GDApplication.oilApp && !GDApplication.tpmsApp && !AppUtils.isSimpleTool(this.context)
                        && !AppUtils.isTpmsTool(this.context) && !AppUtils.isAutomotiveDevice(this.context)
                        && !AppUtils.isLiteDevice(this.context) && !GDApplication.keyApp && !GDApplication.liteMode
                        && !AppUtils.isEnergyOnlyModel()) {
                    set.add(5);
                    set.add(6);
                    set.add(7);
                }
                if (AppUtils.isAutomotiveDevice(this.context)) {
                    set.add(12);
                    CoreUtils.logDebug("kdm", StringFormatter.concat("isHD=", showHeavyDuty));
                    if (showHeavyDuty) {
                        set.add(14);
                    }
                }
                CoreUtils.logDebug("kdm", "here index=" + set);
                // The store group needs every one of these switches off; mode 4 and remote
                // selection exclude it too.
                if (GDApplication.storeEnabled && mode != 4 && !remoteSelect && !AppUtils.isDomesticVersion()
                        && !GDApplication.demoApp && !AppUtils.isLiteDevice(this.context) && !GDApplication.overseas
                        && !AppUtils.isOfflineMode(this.context) && !AppUtils.isEnergyOnlyModel() && !AppUtils.isTrialVersion()
                        && !remoteDiag && !GDApplication.kioskMode) {
                    set.add(37);
                }
                if (DeviceModelUtils.isLargeScreen(this.context) && mode != 4 && !remoteSelect) {
                    set.add(36);
                }
                return set;
            }
            // Korea path: all four regions, key 23 for Korean brands and 37 whatever the store
            // switches say; keys 2 and 4 only in mode 0.
            if (mode == 0) {
                set.add(2);
                set.add(4);
            }
            set.add(5);
            set.add(6);
            set.add(7);
            set.add(8);
            // Key 23 is dropped only for the listed app type in the Korea region when filtering
            // the Asian icons leaves no brand.
            if (!AppUtils.isAppType("X431_PADV_EN_APP") || !NetworkUtils.isKoreaRegion()
                    || CommonUtils.filterBrands(this.softDatabase.getAreaIcons(getAreaKey(7),
                            PreferenceStore.getInstance(this.context).getString("carSerialNo"), false)).size() > 0) {
                set.add(23);
            }
            set.add(37);
            return set;
        }
        // Limited serials and limited mode get only category, local and, by switch, extra
        // functions and reset.
        set.add(1);
        set.add(2);
        if (SerialUtils.hasExtraFunctions(PreferenceStore.getInstance(this.context).getString("serialNo"))) {
            set.add(18);
        }
        if (showReset) {
            set.add(13);
        }
        return set;
    }

    /**
     * Smaller key set from favorites, reset, toolbox, special, China, local and region switches;
     * unlike getIndexSet it ignores limited serials, layouts, heavy duty and energy.
     */
    public final Set<Integer> getSimpleIndexSet(int mode) {
        HashSet<Integer> set = new HashSet<>();
        boolean showFavorites = Boolean.parseBoolean(GDApplication.favoritesSwitch);
        boolean showReset = AppUtils.supportsReset(this.context);
        boolean specialSwitch = Boolean.parseBoolean(GDApplication.specialSwitch);
        boolean specialAllowed = Boolean.parseBoolean(GDApplication.specialAllowed);
        Boolean.parseBoolean(GDApplication.categorySwitch);
        Boolean.parseBoolean(GDApplication.heavyClassSwitch);
        AppUtils.supportsRenewal(PreferenceStore.getInstance(this.context).getString("serialNo"), this.context);
        if (GDApplication.isServiceMode()) {
            boolean serviceHidden = GDApplication.serviceHidden;
        }
        boolean toolboxEnabled = GDApplication.isToolboxEnabled();
        boolean toolboxAllowed = GDApplication.isToolboxAllowed();
        if (showFavorites) {
            set.add(29);
        }
        if (showReset && !AppUtils.isPartnerBuild()) {
            set.add(13);
        }
        if (toolboxEnabled || toolboxAllowed) {
            set.add(18);
        }
        if (specialSwitch && specialAllowed) {
            set.add(44);
        }
        if (!AppUtils.hideChina(this.context) && !GDApplication.tpmsApp && !GDApplication.oilApp
                && !AppUtils.isSimpleTool(this.context) && !AppUtils.isTpmsTool(this.context)
                && !AppUtils.isAutomotiveDevice(this.context) && !AppUtils.isLiteDevice(this.context) && !GDApplication.keyApp) {
            set.add(8);
        }
        if (mode == 0) {
            set.add(2);
        }
        if (!GDApplication.oilApp && !GDApplication.tpmsApp && !AppUtils.isSimpleTool(this.context)
                && !AppUtils.isTpmsTool(this.context) && !AppUtils.isAutomotiveDevice(this.context)
                && !AppUtils.isLiteDevice(this.context) && !GDApplication.keyApp) {
            set.add(5);
            set.add(6);
            set.add(7);
        }
        return set;
    }

    // Lists the soft packages found on storage for the serial number
    public final List getLocalSoftList(String serialNo) {
        // Collects names of installed packages from the serial's vehicle folder, then each region
        // folder. A top-level folder counts when it is not AUTOSEARCH, RESET* or EOBDEVI, has a
        // version, is not hidden by a hide file containing "1", supports the current language and
        // has a non-empty English translation. Any exception ends the scan and returns the names
        // found so far.
        ArrayList<String> list = new ArrayList<>();
        try {
            String language = AppUtils.getLanguageCode();
            String vehiclesDir = StorageUtils.getVehiclesDir(this.context, serialNo);
            File file = new File(vehiclesDir);
            if (file.exists()) {
                String[] names = file.list();
                SoftDatabase database = this.softDatabase;
                try {
                    // The English table is read from the XML resource on every call and replaces
                    // any earlier "en" map in the database.
                    HashMap<String, String> map = new HashMap<>();
                    database.loadTranslations(map, R.xml.donottranslate_en);
                    database.translations.put("en", map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (names != null && names.length > 0) {
                    for (String name : names) {
                        if (!"AUTOSEARCH".equals(name) && !name.startsWith("RESET") && !name.equals("EOBDEVI")) {
                            String softDir = StorageUtils.getSoftDir(vehiclesDir, name);
                            String version = SoftDatabase.findVersion(softDir, name);
                            if (!TextUtils.isEmpty(version)) {
                                String hidePath = StorageUtils.getSerialDir(this.context, serialNo) + "hide" + File.separator + name;
                                if (hidePath != null) {
                                    File hideFile = new File(hidePath);
                                    if (hideFile.exists() && "1".equals(AreaUpdater.readFile(hideFile))) {
                                        continue;
                                    }
                                }
                                SoftDatabase.getInstance(this.context);
                                if (SoftDatabase.isVersionSupported(softDir, version, language)) {
                                    // Translation keys carry no spaces, so "A B" is looked up as
                                    // "AB".
                                    String key = name.replace(" ", "");
                                    if (!list.contains(name)) {
                                        SoftDatabase currentDatabase = this.softDatabase;
                                        if (!StringUtils.isEmpty(currentDatabase.translations.get("en") != null
                                                && currentDatabase.translations.get("en").get(key) != null
                                                        ? currentDatabase.translations.get("en").get(key) : "")) {
                                            list.add(name);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Each region call gets the list built so far and skips names already in it, so a
            // package found at top level or in an earlier region is counted once.
            list.addAll(getAreaSoftList(serialNo, "ASIA", language, list));
            list.addAll(getAreaSoftList(serialNo, "CHINA", language, list));
            list.addAll(getAreaSoftList(serialNo, "EUROPE", language, list));
            list.addAll(getAreaSoftList(serialNo, "USA", language, list));
            list.addAll(getAreaSoftList(serialNo, "HEAVYDUTY", language, list));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds mode 1 lists for a serial on the RxJava io scheduler and hands them to listener
     * through IconObserver; nothing runs while a sync is pending. Each region list 5 to 8 is
     * filtered in the same way. With a helper, ids it knows stay; unknown ids are marked simulate
     * in simulate mode, DEMO excepted, which is removed, and removed outside simulate mode.
     * Without a helper only DEMO is removed.
     */
    public final void loadSimulateIcons(String serialNo, IconListener listener, ProgressHelper progressHelper) {
        if (isUpdating()) {
            return;
        }
        SparseArray<List<CarIcon>> result = new SparseArray<>();
        io.reactivex.ObservableOnSubscribe<String> source = new io.reactivex.ObservableOnSubscribe<String>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
                // The heavy serial is empty and the area flag false, so all four regions are read
                // in full.
                CarIconManager.this.fillIconLists(CarIconManager.this.getIndexSet(1), result, serialNo, "", false, 1, false);
                List<CarIcon> list = result.get(5);
                if (list != null && list.size() > 0) {
                    // Walking from the end keeps indexes of unvisited items valid after
                    // list.remove.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (progressHelper != null && progressHelper.getRenteBexIds().get(list.get(i).renteBexId) == null) {
                            if (progressHelper.isSimulate()) {
                                if (list.get(i).renteBexId.equalsIgnoreCase("DEMO")) {
                                    list.remove(i);
                                    // The list is handed to AreaUpdater.refreshList right after
                                    // each DEMO removal in simulate mode.
                                    AreaUpdater.refreshList(list);
                                    continue;
                                }
                                list.get(i).simulate = true;
                                continue;
                            }
                        } else if (progressHelper != null || !list.get(i).renteBexId.equalsIgnoreCase("DEMO")) {
                            continue;
                        }
                        list.remove(i);
                    }
                }
                // Same rule for the Europe list.
                List<CarIcon> list2 = result.get(6);
                if (list2 != null && list2.size() > 0) {
                    for (int i = list2.size() - 1; i >= 0; i--) {
                        if (progressHelper != null && progressHelper.getRenteBexIds().get(list2.get(i).renteBexId) == null) {
                            if (progressHelper.isSimulate()) {
                                if (list2.get(i).renteBexId.equalsIgnoreCase("DEMO")) {
                                    list2.remove(i);
                                    AreaUpdater.refreshList(list2);
                                    continue;
                                }
                                list2.get(i).simulate = true;
                                continue;
                            }
                        } else if (progressHelper != null || !list2.get(i).renteBexId.equalsIgnoreCase("DEMO")) {
                            continue;
                        }
                        list2.remove(i);
                    }
                }
                // Same rule for the Asia list.
                List<CarIcon> list3 = result.get(7);
                if (list3 != null && list3.size() > 0) {
                    for (int i = list3.size() - 1; i >= 0; i--) {
                        if (progressHelper != null && progressHelper.getRenteBexIds().get(list3.get(i).renteBexId) == null) {
                            if (progressHelper.isSimulate()) {
                                if (list3.get(i).renteBexId.equalsIgnoreCase("DEMO")) {
                                    list3.remove(i);
                                    AreaUpdater.refreshList(list3);
                                    continue;
                                }
                                list3.get(i).simulate = true;
                                continue;
                            }
                        } else if (progressHelper != null || !list3.get(i).renteBexId.equalsIgnoreCase("DEMO")) {
                            continue;
                        }
                        list3.remove(i);
                    }
                }
                // Same rule for the China list.
                List<CarIcon> list4 = result.get(8);
                if (list4 != null && list4.size() > 0) {
                    for (int i = list4.size() - 1; i >= 0; i--) {
                        if (progressHelper != null && progressHelper.getRenteBexIds().get(list4.get(i).renteBexId) == null) {
                            if (progressHelper.isSimulate()) {
                                if (list4.get(i).renteBexId.equalsIgnoreCase("DEMO")) {
                                    list4.remove(i);
                                    AreaUpdater.refreshList(list4);
                                    continue;
                                }
                                list4.get(i).simulate = true;
                                continue;
                            }
                        } else if (progressHelper != null || !list4.get(i).renteBexId.equalsIgnoreCase("DEMO")) {
                            continue;
                        }
                        list4.remove(i);
                    }
                }
                // One emission and no completion; with no observeOn, the listener runs on the io
                // thread that did the work.
                emitter.onNext("");
            }
        };
        new io.reactivex.internal.operators.observable.ObservableCreate<>(source).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new IconObserver(listener, result));
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 10000:
            case 10002:
            case 10003:
            case 600012:
            case 600017:
            case 600018: {
                NetworkErrorChecker.removePending(requestCode);
                // A deferred serial change wins: changeSerial starts a new sync and nothing is
                // announced for the one that just ended.
                if (this.pendingRefresh) {
                    this.pendingRefresh = false;
                    changeSerial();
                } else {
                    // With a listener only 146 is posted; without one the lists go out with 39317
                    // and the loading dialog is dismissed.
                    if (this.iconListener != null) {
                        EventBus.of(ApiResponse.class).post(146);
                    } else {
                        EventBus.of(ApiResponse.class).post(146);
                        EventBus.of(ApiResponse.class).post(39317, this.iconLists);
                        LoadingDialog.dismissLoading(this.context);
                    }
                    if (this.commonCallback != null) {
                        CoreUtils.logInfo("jordan", "------iCommonCallBack.onResult 0-----");
                        this.commonCallback.onResult(0);
                    }
                }
                boolean partnerBuild = AppUtils.isPartnerBuild();
                String key = "UPDATE_CARICON_ENFORCE_END";
                // After 10000 or 600012 outside partner builds the serial's enforce-end flag is
                // set, so changeSerial stops choosing 600017 for it.
                if (!partnerBuild && (requestCode == 10000 || requestCode == 600012)) {
                    String serialNo = PreferenceStore.getInstance(this.context).getString("serialNo");
                    PreferenceStore.getInstance(this.context).putBoolean("UPDATE_CARICON_ENFORCE_END" + serialNo, true);
                }
                // The rest runs only after an enforced or heavy-only sync.
                if (requestCode != 600017 && requestCode != 600018) {
                    break;
                }
                if (!AppUtils.isPartnerBuild()) {
                    key = android.os.StringConcatHelper.concat("UPDATE_CARICON_ENFORCE_END", PreferenceStore.getInstance(this.context).getString("serialNo"));
                }
                // Only the first completion per flag posts 39320 and sets the flag; later
                // completions skip this block.
                if (!PreferenceStore.getInstance(this.context).getBoolean(key, false)) {
                    EventBus.of(ApiResponse.class).post(39320);
                    PreferenceStore.getInstance(this.context).putBoolean(key, true);
                    if (AreaUpdater.isPartnerEdition() && this.iconLists != null) {
                        String carSerialNo = PreferenceStore.getInstance(this.context).getString("carSerialNo");
                        String license = PreferenceStore.getInstance(this.context).getString("MATCO_LICENSE" + carSerialNo);
                        // Online configuration starts once, on a partner edition with lists, a
                        // licensed device, a license stored for the car serial and no earlier init
                        // flag.
                        if (NetworkUtils.isLicensedDevice(this.context) && !StringUtils.isEmpty(license)
                                && !PreferenceStore.getInstance(this.context).getBoolean("INIT_MAXFLEX_ONLIECFG_END", false)) {
                            AreaUpdater.initOnlineConfig(this.context, carSerialNo, this.softDatabase);
                        }
                    }
                }
                break;
            }
            case 10004:
            case 600013:
            case 600014:
            case 600025:
            case 600039:
                // Skips the 600013 run that started an enforced sync, since that sync reports the
                // lists itself.
                if (result != "null") {
                    // Moves the IMM_ icons into their own lists
                    if (AppUtils.supportsImmo(this.context) && !immSplitDisabled) {
                        this.immIconLists = new SparseArray<>();
                        SparseArray<List<CarIcon>> lists = this.iconLists;
                        // For each key, visible IMM_ icons move to immList and the key keeps the
                        // rest. Hidden IMM_ icons and icons with an empty id are dropped. In key 4
                        // a pinned IMM_ icon stays in both lists. Example: key 5 holding IMM_A,
                        // BMW and a hidden IMM_B gives immList IMM_A and key 5 BMW.
                        if (lists != null && lists.size() > 0) {
                            for (int i1 = 0; i1 < this.iconLists.size(); i1++) {
                                int keyAt = this.iconLists.keyAt(i1);
                                List<CarIcon> list = this.iconLists.get(keyAt);
                                if (list != null && !list.isEmpty()) {
                                    ArrayList<CarIcon> immList = new ArrayList<>();
                                    ArrayList<CarIcon> otherList = new ArrayList<>();
                                    for (int i2 = 0; i2 < list.size(); i2++) {
                                        CarIcon icon = list.get(i2);
                                        String renteBexId = icon.renteBexId;
                                        if (!TextUtils.isEmpty(renteBexId)) {
                                            if (renteBexId.startsWith("IMM_")) {
                                                if (icon.getHidden().intValue() == 1) {
                                                    continue;
                                                }
                                                immList.add(icon);
                                                if (keyAt != 4 || !icon.pinned) {
                                                    continue;
                                                }
                                            }
                                            otherList.add(icon);
                                        }
                                    }
                                    // A key whose IMM_ icons are all hidden keeps its original
                                    // list; the list is replaced only when separateImm is off.
                                    if (!immList.isEmpty()) {
                                        this.immIconLists.put(keyAt, immList);
                                        if (!SoftDatabase.separateImm) {
                                            this.iconLists.put(keyAt, otherList);
                                        }
                                    }
                                }
                            }
                        }
                        MainActivity.immIconLists = this.immIconLists;
                    }
                    IconListener listener = this.iconListener;
                    // A listener gets the lists directly and no event is posted; without one,
                    // 39317 is posted only when lists exist.
                    if (listener != null) {
                        listener.onResult(this.iconLists);
                        break;
                    }
                    if (this.iconLists != null) {
                        EventBus.of(ApiResponse.class).post(39317);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills sparseArray with the groups in set, each from its own database query; z is passed
     * unchanged to those queries, str is the car serial, str2 the heavy serial. Partner builds
     * skip the region, history, favorites and energy part unless mode is 1; heavy-duty, automotive
     * and battery groups are filled in every mode.
     */
    public final void fillIconLists(Set<Integer> set, SparseArray<List<CarIcon>> sparseArray, String str, String str2,
            boolean z, int mode, boolean z2) {
        if (!AppUtils.isPartnerBuild() || AppUtils.isPartnerBuild() && mode == 1) {
            if (mode == 1) {
                boolean noChina;
                boolean noAmerica;
                boolean noEuro;
                boolean noAsia;
                // With z2 each region is kept only when the serial's AreaInfo includes it: a
                // Europe-only serial gets empty lists for 5, 7 and 8.
                if (z2) {
                    AreaInfo areaInfo = NetworkUtils.getAreaInfo(str);
                    noAmerica = !areaInfo.isAmerica();
                    noEuro = !areaInfo.isEuro();
                    noAsia = !areaInfo.isAsia();
                    noChina = !areaInfo.isChina();
                } else {
                    noChina = false;
                    noAmerica = false;
                    noEuro = false;
                    noAsia = false;
                }
                // Mode 1 stores all four region keys, with an empty list when the key is not in
                // the set or the area is excluded.
                sparseArray.put(5, hasIndex(set, 5) && !noAmerica
                        ? z2 ? this.softDatabase.getAreaIcons(getAreaKey(5), str, z)
                                : this.softDatabase.getAreaIcons(getAreaKey(5), str, z, Integer.valueOf(mode))
                        : new ArrayList<>());
                List<CarIcon> europeIcons;
                if (hasIndex(set, 6) && !noEuro) {
                    europeIcons = z2 ? this.softDatabase.getAreaIcons(getAreaKey(6), str, z)
                            : this.softDatabase.getAreaIcons(getAreaKey(6), str, z, Integer.valueOf(mode));
                } else {
                    europeIcons = new ArrayList<>();
                }
                sparseArray.put(6, europeIcons);
                List<CarIcon> asiaIcons;
                if (hasIndex(set, 7) && !noAsia) {
                    asiaIcons = z2 ? this.softDatabase.getAreaIcons(getAreaKey(7), str, z)
                            : this.softDatabase.getAreaIcons(getAreaKey(7), str, z, Integer.valueOf(mode));
                } else {
                    asiaIcons = new ArrayList<>();
                }
                sparseArray.put(7, asiaIcons);
                List<CarIcon> chinaIcons;
                if (hasIndex(set, 8) && !noChina) {
                    chinaIcons = z2 ? this.softDatabase.getAreaIcons(getAreaKey(8), str, z)
                            : this.softDatabase.getAreaIcons(getAreaKey(8), str, z, Integer.valueOf(mode));
                } else {
                    chinaIcons = new ArrayList<>();
                }
                sparseArray.put(8, chinaIcons);
                if (hasIndex(set, 13)) {
                    sparseArray.put(13, z2 ? this.softDatabase.getAreaIcons(getAreaKey(13), str, z)
                            : this.softDatabase.getAreaIcons(getAreaKey(13), str, z, Integer.valueOf(mode)));
                }
                if (hasIndex(set, 4)) {
                    sparseArray.put(4, this.softDatabase.getHistoryIcons(z, false));
                }
            } else {
                if (hasIndex(set, 1)) {
                    // Keys 1 and 44 are stored with a null value, so the key is present but holds
                    // no list.
                    sparseArray.put(1, null);
                }
                if (hasIndex(set, 44)) {
                    sparseArray.put(44, null);
                }
                if (hasIndex(set, 4)) {
                    sparseArray.put(4, this.softDatabase.getHistoryIcons(z, false));
                }
                // Favorites filter on the country code. Outside CN and EN, English entries missing
                // from the local-language list are added and the list re-sorted with
                // FavoritesComparator. An empty local list is replaced by the English one as is.
                // Entries are then kept once per renteBexId, the first one winning.
                if (hasIndex(set, 29)) {
                    FavoritesDaoManager daoManager = FavoritesDaoManager.getInstance(this.context);
                    CoreUtils.logDebug("e", "getMyFavoritesCarList enter.");
                    ArrayList<CarIcon> arrayList = new ArrayList<>();
                    QueryBuilder<CarIcon> queryBuilder = daoManager.session.favoritesCarIconDao.queryBuilder();
                    String upperCase = LocaleUtils.getCountryCode().toUpperCase();
                    // Favorites match on a Languagelist pattern of the country code mapped by
                    // AndroidToLan and wrapped in "%", for example "%XX%" for code XX.
                    String condition = android.os.ViewHelper.concatThree("%", AndroidToLan.toLan(upperCase), "%");
                    List<CarIcon> listM;
                    // Chinese sorts on the Chinese short name; every other language sorts on
                    // Sname.
                    if (upperCase.equals("CN")) {
                        queryBuilder.where(FavoritesCarIconDao.Properties.IsDownload.eq(Boolean.TRUE),
                                FavoritesCarIconDao.Properties.Languagelist.like(condition),
                                FavoritesCarIconDao.Properties.SerialNo.eq(str),
                                FavoritesCarIconDao.Properties.isFavorites.eq(Boolean.TRUE));
                        queryBuilder.orderAsc(FavoritesCarIconDao.Properties.Sname_zh);
                        listM = queryBuilder.list();
                    } else if (!upperCase.equals("EN")) {
                        queryBuilder.where(FavoritesCarIconDao.Properties.IsDownload.eq(Boolean.TRUE),
                                FavoritesCarIconDao.Properties.Languagelist.like(condition),
                                FavoritesCarIconDao.Properties.SerialNo.eq(str),
                                FavoritesCarIconDao.Properties.isFavorites.eq(Boolean.TRUE));
                        queryBuilder.orderAsc(FavoritesCarIconDao.Properties.Sname);
                        List<CarIcon> listList2 = queryBuilder.list();
                        QueryBuilder<CarIcon> queryBuilder2 = daoManager.session.favoritesCarIconDao.queryBuilder();
                        queryBuilder2.where(FavoritesCarIconDao.Properties.IsDownload.eq(Boolean.TRUE),
                                FavoritesCarIconDao.Properties.Languagelist.like("%EN%"),
                                FavoritesCarIconDao.Properties.SerialNo.eq(str),
                                FavoritesCarIconDao.Properties.isFavorites.eq(Boolean.TRUE));
                        queryBuilder2.orderAsc(FavoritesCarIconDao.Properties.Sname);
                        listM = queryBuilder2.list();
                        if (listList2 != null && !listList2.isEmpty()) {
                            if (listM != null && !listM.isEmpty()) {
                                for (CarIcon carIcon : listM) {
                                    // contains relies on CarIcon.equals, so an English row equal
                                    // to a local row is not added twice.
                                    if (!listList2.contains(carIcon)) {
                                        listList2.add(carIcon);
                                    }
                                }
                                Collections.sort(listList2, new FavoritesComparator());
                            }
                            listM = listList2;
                        }
                    } else {
                        queryBuilder.where(FavoritesCarIconDao.Properties.IsDownload.eq(Boolean.TRUE),
                                FavoritesCarIconDao.Properties.Languagelist.like(condition),
                                FavoritesCarIconDao.Properties.SerialNo.eq(str),
                                FavoritesCarIconDao.Properties.isFavorites.eq(Boolean.TRUE));
                        queryBuilder.orderAsc(FavoritesCarIconDao.Properties.Sname);
                        listM = queryBuilder.list();
                    }
                    if (listM != null && !listM.isEmpty()) {
                        for (CarIcon carIcon2 : listM) {
                            boolean found = false;
                            if (!arrayList.isEmpty()) {
                                // Linear search per icon, so the dedupe cost grows with the square
                                // of the list size.
                                for (CarIcon added : arrayList) {
                                    if (carIcon2.renteBexId.equals(added.renteBexId)) {
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            if (!found) {
                                arrayList.add(carIcon2);
                            }
                        }
                    }
                    CoreUtils.logDebug("e", "getMyFavoritesCarList exit.result=" + arrayList);
                    sparseArray.put(29, arrayList);
                }
                if (hasIndex(set, 5)) {
                    List<CarIcon> listR = this.softDatabase.getAreaIcons(getAreaKey(5), str, z, mode);
                    // On the Japan layout the USA list is extended with the extra icons picked
                    // from the Asian list.
                    if (AppUtils.isJapanLayout(this.context)) {
                        List<CarIcon> listU = ActivityUtils.pickExtraIcons(this.softDatabase.getAreaIcons(getAreaKey(7), str, z),
                                this.softDatabase);
                        if (listU.size() > 0) {
                            listR.addAll(listU);
                        }
                    }
                    sparseArray.put(5, listR);
                }
                // Europe and Asia are filled in mode 4 even when their keys are missing from the
                // set.
                if (hasIndex(set, 6) || mode == 4) {
                    sparseArray.put(6, this.softDatabase.getAreaIcons(getAreaKey(6), str, z, mode));
                }
                if (hasIndex(set, 7) || mode == 4) {
                    // On the Japan layout the Asian list is merged with the China list and read
                    // without the mode argument.
                    if (AppUtils.isJapanLayout(this.context)) {
                        List<CarIcon> listR2 = this.softDatabase.getAreaIcons(getAreaKey(7), str, z);
                        ActivityUtils.mergeChinaIcons(listR2, this.softDatabase.getAreaIcons(getAreaKey(8), str, z), this.softDatabase);
                        sparseArray.put(7, listR2);
                    } else {
                        sparseArray.put(7, this.softDatabase.getAreaIcons(getAreaKey(7), str, z, mode));
                    }
                }
                if (hasIndex(set, 8)) {
                    sparseArray.put(8, this.softDatabase.getAreaIcons(getAreaKey(8), str, z, mode));
                }
                if (hasIndex(set, 13)) {
                    sparseArray.put(13, this.softDatabase.getAreaIcons(getAreaKey(13), str, z, mode));
                }
                // Key 22 is built from the Asian and China lists, and only on the Japan layout.
                if (hasIndex(set, 22) && AppUtils.isJapanLayout(this.context)) {
                    List<CarIcon> listR3 = this.softDatabase.getAreaIcons(getAreaKey(8), str, z, mode);
                    sparseArray.put(22, ActivityUtils.pickJapanIcons(this.softDatabase.getAreaIcons(getAreaKey(7), str, z, mode),
                            listR3, this.softDatabase));
                }
                // Key 23 holds the Asian icons left after CommonUtils.filterBrands, only on the
                // Korea layout or the listed app type in the Korea region.
                if (hasIndex(set, 23) && (AppUtils.isKoreaLayout(this.context)
                        || AppUtils.isAppType("X431_PADV_EN_APP") && NetworkUtils.isKoreaRegion())) {
                    sparseArray.put(23, CommonUtils.filterBrands(this.softDatabase.getAreaIcons(getAreaKey(7), str, z, mode)));
                }
                // Key 19 is filled whenever the local group 2 is requested too; full-energy or
                // lite mode reads every energy icon instead of the default query.
                if (hasIndex(set, 19) || hasIndex(set, 2)) {
                    List<CarIcon> energyIcons;
                    if (!GDApplication.fullEnergyList && !GDApplication.liteMode) {
                        energyIcons = this.softDatabase.getEnergyIcons(str, z, mode);
                    } else {
                        energyIcons = this.softDatabase.getAllEnergyIcons(str, z, mode);
                    }
                    sparseArray.put(19, energyIcons);
                }
                if (hasIndex(set, 16)) {
                    sparseArray.put(16, this.softDatabase.getMtIcons(str, z, mode));
                }
            }
        }
        if (hasIndex(set, 14) || mode == 4) {
            // The classification path needs the preference on, a heavy serial and a mode other
            // than 4; it fills only keys 24 to 28 present in the set and leaves 14 unset.
            if (PreferenceStore.getInstance(this.context).getBoolean("is_show_heavyduty_classification", false)
                    && !AppUtils.isBlank(str2) && mode != 4) {
                if (sparseArray != null) {
                    if (hasIndex(set, 24)) {
                        sparseArray.put(24, this.softDatabase.getHeavyDutyIcons("CARS", str2, z));
                    }
                    if (hasIndex(set, 25)) {
                        sparseArray.put(25, this.softDatabase.getHeavyDutyIcons("ENGINE", str2, z));
                    }
                    if (hasIndex(set, 26)) {
                        sparseArray.put(26, this.softDatabase.getHeavyDutyIcons("NEWENERGY", str2, z));
                    }
                    if (hasIndex(set, 27)) {
                        sparseArray.put(27, this.softDatabase.getHeavyDutyIcons("ELETRONICCONTROL", str2, z));
                    }
                    if (hasIndex(set, 28)) {
                        sparseArray.put(28, this.softDatabase.getHeavyDutyIcons("PROGRAMMING", str2, z));
                    }
                }
            } else {
                // Otherwise key 14 gets all HEAVYDUTY icons of the heavy serial; in mode 4 this
                // happens even when 14 is not in the set.
                sparseArray.put(14, this.softDatabase.getAreaIcons("HEAVYDUTY", str2, z, mode));
            }
        }
        if (hasIndex(set, 12)) {
            SoftDatabase database = this.softDatabase;
            ArrayList<CarIcon> automotiveIcons;
            // Queries run under the database's monitor, so other code synchronized on the same
            // instance waits until the automotive list is built.
            synchronized (database) {
                CoreUtils.logDebug("b", "getAuomotiveCarList enter.serialNo=" + str);
                automotiveIcons = new ArrayList<>();
                QueryBuilder<CarIcon> queryBuilder = database.carIconDao.queryBuilder();
                // The language here comes from getLanguageCode, while favorites use the country
                // code, so the two lists can pick different languages.
                String language = AppUtils.getLanguageCode();
                String condition = "%" + language + "%";
                // Only the four passenger-car regions are read; HEAVYDUTY, RESET and BMS rows are
                // excluded.
                Object[] areas = {"ASIA", "CHINA", "EUROPE", "USA"};
                List<CarIcon> icons;
                if (language.equals("CN")) {
                    queryBuilder.where(CarIconDao.Properties.IsDownload.eq(Boolean.TRUE),
                            CarIconDao.Properties.Languagelist.like(condition), CarIconDao.Properties.SerialNo.eq(str),
                            CarIconDao.Properties.AreaId.in(areas));
                    queryBuilder.orderAsc(CarIconDao.Properties.Sname_zh);
                    icons = queryBuilder.list();
                } else if (!language.equals("EN")) {
                    queryBuilder.where(CarIconDao.Properties.IsDownload.eq(Boolean.TRUE),
                            CarIconDao.Properties.Languagelist.like(condition), CarIconDao.Properties.SerialNo.eq(str),
                            CarIconDao.Properties.AreaId.in(areas));
                    queryBuilder.orderAsc(CarIconDao.Properties.Sname);
                    icons = queryBuilder.list();
                    QueryBuilder<CarIcon> queryBuilder2 = database.carIconDao.queryBuilder();
                    queryBuilder2.where(CarIconDao.Properties.IsDownload.eq(Boolean.TRUE),
                            CarIconDao.Properties.Languagelist.like("%EN%"), CarIconDao.Properties.SerialNo.eq(str),
                            CarIconDao.Properties.AreaId.in(areas));
                    queryBuilder2.orderAsc(CarIconDao.Properties.Sname);
                    List<CarIcon> englishIcons = queryBuilder2.list();
                    // A non-empty local list is extended with missing English rows and sorted with
                    // CarIconComparator; an empty local list is replaced by the English one as is.
                    if (icons != null && !icons.isEmpty()) {
                        if (englishIcons != null && !englishIcons.isEmpty()) {
                            for (CarIcon carIcon : englishIcons) {
                                if (!icons.contains(carIcon)) {
                                    icons.add(carIcon);
                                }
                            }
                            Collections.sort(icons, new CarIconComparator());
                        }
                    } else {
                        icons = englishIcons;
                    }
                } else {
                    queryBuilder.where(CarIconDao.Properties.IsDownload.eq(Boolean.TRUE),
                            CarIconDao.Properties.Languagelist.like(condition), CarIconDao.Properties.SerialNo.eq(str),
                            CarIconDao.Properties.AreaId.in(areas));
                    queryBuilder.orderAsc(CarIconDao.Properties.Sname);
                    icons = queryBuilder.list();
                }
                if (icons != null && !icons.isEmpty()) {
                    for (CarIcon carIcon : icons) {
                        // AUTOSEARCH and EOBDEVI never appear; other icons need an installed
                        // package or a built-in one.
                        if (!carIcon.renteBexId.equalsIgnoreCase("AUTOSEARCH") && !carIcon.renteBexId.equalsIgnoreCase("EOBDEVI")
                                && (!NetworkUtils.isPackageMissing(carIcon.versionNo, carIcon.renteBexId)
                                        || AppUtils.isBuiltInPackage(carIcon.renteBexId))) {
                            // found checks only icons already added, so a row that is not
                            // downloaded does not block a later row with the same id.
                            boolean found = false;
                            if (!automotiveIcons.isEmpty()) {
                                for (CarIcon added : automotiveIcons) {
                                    if (carIcon.renteBexId.equals(added.renteBexId)) {
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            if (found) {
                                // Duplicate entries are removed from the database
                                if (!carIcon.renteBexId.equalsIgnoreCase("DEMO") && !carIcon.renteBexId.equalsIgnoreCase("EOBD2")) {
                                    database.carIconDao.delete(carIcon);
                                }
                            } else if (carIcon.downloaded) {
                                automotiveIcons.add(carIcon);
                            }
                        }
                    }
                }
                CoreUtils.logDebug("b", "getAuomotiveCarList.result=" + automotiveIcons);
            }
            sparseArray.put(12, automotiveIcons);
        }
        // BMS icons are loaded once, sorted by shown name, then split into 33, 34 and 35.
        // Mode 4 loads them without 30, yet only keys present in the set are stored.
        if ((hasIndex(set, 30) || mode == 4) && sparseArray != null) {
            // Battery icons are read with the third argument true on non-OEM devices and false on
            // OEM devices.
            List<CarIcon> listR4 = this.softDatabase.getAreaIcons("BMS", str, !AppUtils.isOemDevice(this.context));
            Collections.sort(listR4, new CarIconComparator());
            if (hasIndex(set, 33)) {
                sparseArray.put(33, this.softDatabase.filterBmsIcons("PASSENGER_CAR", listR4));
            }
            if (hasIndex(set, 34)) {
                sparseArray.put(34, this.softDatabase.filterBmsIcons("COMMERCIAL_VEHICLE", listR4));
            }
            if (hasIndex(set, 35)) {
                sparseArray.put(35, this.softDatabase.filterBmsIcons("BATTERY_BOX", listR4));
            }
        }
    }

    /**
     * The first caller's context is swapped for its application context; later calls ignore their
     * argument.
     */
    public static CarIconManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CarIconManager.class) {
                if (instance == null) {
                    instance = new CarIconManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty set contains no index, so every group is skipped.
     */
    public static boolean hasIndex(Set<Integer> set, int i) {
        if (set != null && !set.isEmpty()) {
            return set.contains(i);
        }
        return false;
    }

    /**
     * Types other than 0, 1 and 3, including 2, share limitDefault.
     */
    public final int getLimit(int type) {
        if (type == 0) {
            return this.limitType0;
        }
        if (type == 1) {
            return this.limitType1;
        }
        if (type == 3) {
            return this.limitType3;
        }
        return this.limitDefault;
    }

    /**
     * Maps a group key to the database AreaId; any unmapped key, such as 19, gives the string
     * "NULL", which matches no region.
     */
    public final String getAreaKey(int i) {
        if (i == 5) {
            return "USA";
        }
        if (i == 6) {
            return "EUROPE";
        }
        if (i == 7) {
            return "ASIA";
        }
        if (i == 8) {
            return "CHINA";
        }
        if (i == 13) {
            return "RESET";
        }
        if (i == 14) {
            return "HEAVYDUTY";
        }
        if (i == 22) {
            return "JAPAN";
        }
        if (i == 23) {
            return "KOREA";
        }
        if (i == 38) {
            return "RENEWAL";
        }
        return "NULL";
    }

    /**
     * Returns the cached lists, or starts a rebuild and returns null; the lists then arrive
     * through onSuccess. true rebuilds with no sync (10004); false runs 600013, which may start an
     * enforced sync.
     */
    public final SparseArray<List<CarIcon>> getIconDataLists(boolean z) {
        CoreUtils.logDebug("c", "getIconDataLists enter.");
        SparseArray<List<CarIcon>> sparseArray = this.iconLists;
        if (sparseArray != null) {
            return sparseArray;
        }
        if (z) {
            requestIconRefresh();
        } else {
            requestIconCheck();
        }
        return null;
    }

    /**
     * Refused while any sync is pending; list requests add no pending mark, so two refreshes can
     * overlap.
     */
    public final void requestIconRefresh() {
        if (isUpdating()) {
            return;
        }
        RequestManager.getInstance(this.context).request(10004, false, this);
    }

    public final void requestIconCheck() {
        if (isUpdating()) {
            return;
        }
        RequestManager.getInstance(this.context).request(600013, false, this);
    }

    /**
     * The result has only the mode 4 or energy groups, filled into a fresh iconLists.
     */
    public final void requestEnergyIcons() {
        if (isUpdating()) {
            return;
        }
        RequestManager.getInstance(this.context).request(600039, false, this);
    }

    /**
     * Names of installed packages in one region folder, str2, of serial str's vehicles, for
     * language str3. Same checks as the top-level scan in getLocalSoftList, except that EOBDEVI is
     * kept and no translation is needed. Names already in list are skipped; an exception returns
     * the names found so far.
     */
    public final List<String> getAreaSoftList(String str, String str2, String str3, List<String> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        String str4 = StorageUtils.getVehiclesDir(this.context, str) + File.separator + str2;
        try {
            File file = new File(str4);
            if (file.exists()) {
                String[] strArrList = file.list();
                if (strArrList != null && strArrList.length > 0) {
                    for (String str5 : strArrList) {
                        if (!"AUTOSEARCH".equals(str5) && !str5.startsWith("RESET")) {
                            String softDir = StorageUtils.getSoftDir(str4, str5);
                            String version = SoftDatabase.findVersion(softDir, str5);
                            if (!TextUtils.isEmpty(version)) {
                                String str6 = StorageUtils.getSerialDir(this.context, str) + "hide" + File.separator + str5;
                                if (str6 != null) {
                                    File hideFile = new File(str6);
                                    if (hideFile.exists() && "1".equals(AreaUpdater.readFile(hideFile))) {
                                        continue;
                                    }
                                }
                                SoftDatabase.getInstance(this.context);
                                if (SoftDatabase.isVersionSupported(softDir, version, str3) && !list.contains(str5)) {
                                    arrayList.add(str5);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /** Keeps the hide mode the clearing page chose for icon (its row's IsHide, which the grids leave out when 1); the lists are built again. */
    public final void updateIcon(CarIcon icon) {
        icon.isHide = icon.hideMode;
        SoftDatabase.getInstance(this.context).updateCarIcon(icon);
        // The cache is dropped without starting a request; the next getIconDataLists call starts
        // the rebuild.
        this.iconLists = null;
    }

    /** The same for every row of a package (DEMO and EOBD2 stand under each serial number); refresh asks for the lists at once. */
    public final void updateByRenteBexId(String renteBexId, int hideMode, boolean refresh) {
        SoftDatabase.getInstance(this.context).updateHideById(renteBexId, hideMode);
        this.iconLists = null;
        if (refresh) {
            requestIconRefresh();
        }
    }

    /**
     * Request 600025 builds local group 2 plus area-restricted mode 1 region lists.
     */
    public final void requestHiddenIcons() {
        if (isUpdating()) {
            return;
        }
        RequestManager.getInstance(this.context).request(600025, false, this);
    }

    @Override
    public final void onFailure(int i, int i2, Object obj) {
        switch (i) {
            case 10000:
            case 10002:
            case 10003:
            case 600012:
            case 600017:
            case 600018:
            case 600025:
            case 600039: {
                NetworkErrorChecker.removePending(i);
                if (this.pendingRefresh) {
                    this.pendingRefresh = false;
                    changeSerial();
                    break;
                }
                IconListener listener = this.iconListener;
                if (listener != null) {
                    listener.onResult(this.iconLists);
                } else {
                    EventBus.of(ApiResponse.class).post(39317);
                    LoadingDialog.dismissLoading(this.context);
                }
                if (this.commonCallback != null) {
                    CoreUtils.logInfo("jordan", "------iCommonCallBack.onResult 5-----");
                    this.commonCallback.onResult(-5);
                }
                break;
            }
            case 10004:
            case 600013:
            case 600014: {
                IconListener listener = this.iconListener;
                if (listener != null) {
                    listener.onResult(this.iconLists);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 600018 is not counted, so heavy-only syncs do not block the refresh, check and energy
     * requests.
     */
    public final boolean isUpdating() {
        return NetworkErrorChecker.isPending(600012) || NetworkErrorChecker.isPending(10000) || NetworkErrorChecker.isPending(600017);
    }

    /**
     * Group 2 is added for heavy-only apps even when key 2 is not in the set; the rest is filled
     * in mode 0 with z true.
     */
    public final SparseArray<List<CarIcon>> buildIconLists(Set<Integer> set, String str, String str2) {
        SparseArray<List<CarIcon>> sparseArray = new SparseArray<>();
        if (hasIndex(set, 2) || AppUtils.isHeavyOnlyApp()) {
            sparseArray.put(2, this.softDatabase.queryLocalIcons(str, true, false, false, true));
        }
        fillIconLists(set, sparseArray, str, str2, true, 0, false);
        return sparseArray;
    }

    /**
     * Same as buildIconLists with z false; group 2 needs key 2, and its second query argument is
     * false on partner builds.
     */
    public final SparseArray<List<CarIcon>> buildLocalIconLists(Set<Integer> set, String str, String str2) {
        SparseArray<List<CarIcon>> sparseArray = new SparseArray<>();
        if (hasIndex(set, 2)) {
            sparseArray.put(2, this.softDatabase.queryLocalIcons(str, !AppUtils.isPartnerBuild(), false, false, false));
        }
        fillIconLists(set, sparseArray, str, str2, false, 0, false);
        return sparseArray;
    }

    /**
     * Mirrors getLimit: i is the limit and i2 the type, any type other than 0, 1 and 3 setting
     * limitDefault.
     */
    public final void setLimit(int i, int i2) {
        if (i2 == 0) {
            this.limitType0 = i;
        } else if (i2 == 1) {
            this.limitType1 = i;
        } else if (i2 == 3) {
            this.limitType3 = i;
        } else {
            this.limitDefault = i;
        }
    }

    public final void useAlternateMode() {
        this.displayMode = 40;
    }

    /**
     * Unlike changeSerial it keeps the cached lists and does not defer: a call during a pending
     * 10000 is dropped.
     */
    public final void updateSoft() {
        CoreUtils.logDebug("c", "updateSoft enter.");
        if (!NetworkErrorChecker.isPending(10000)) {
            NetworkErrorChecker.addPending(10000);
            RequestManager.getInstance(this.context).request(10000, false, this);
        }
    }

    public final void updateCarIcon() {
        if (!NetworkErrorChecker.isPending(600012)) {
            NetworkErrorChecker.addPending(600012);
            RequestManager.getInstance(this.context).request(600012, false, this);
        }
    }

    /**
     * Also refused while a 10000 sync is pending, so an enforced sync never runs beside a full
     * one.
     */
    public final void updateCarIconEnforce() {
        if (!NetworkErrorChecker.isPending(600017) && !NetworkErrorChecker.isPending(10000)) {
            NetworkErrorChecker.addPending(600017);
            RequestManager.getInstance(this.context).request(600017, false, this);
        }
    }

    /**
     * onResult receives the lists, or null when none were built; this class never calls onStart.
     */
    public interface IconListener {
        void onStart();

        void onResult(SparseArray<List<CarIcon>> sparseArray);
    }
}
