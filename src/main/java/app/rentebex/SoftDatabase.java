package app.rentebex;

import com.renvenix.x431pro.utils.RenteBexInfo;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.CarIconDao.Properties;
import com.renvenix.x431pro.utils.db.CarVersionDao;
import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.QueryBuilder;
import org.xmlpull.v1.XmlPullParser;

import app.bean.CarIcon;
import app.bean.CarVersion;
import diag.db.DatabaseManager;
import prefs.PreferenceStore;
import version.VersionComparator;

/**
 * The vehicle software of each serial number: the rows of the software table, kept in step with
 * the package folders on storage, and the queries the selection grids are built from.
 */
public final class SoftDatabase {

    /** The package id of the VIN auto-search software. */
    public static final String AUTO_DETECT_PACKAGE_ID = "AUTOSEARCH";
    /** One lock for every reader and writer of the software table. */
    public static final ReentrantLock LOCK = new ReentrantLock();
    public static final ReentrantLock lock = LOCK;
    public static final ReentrantLock dbLock = LOCK;
    /** The package whose selection switches the active serial between car and heavy duty. */
    public static String carSoftwareId = "";
    /** Grid modes the selection screens enter and leave; their caches are dropped on a change. */
    public static boolean guardTheftFlag, guardTheftMode, isGuardTheftMode, newEnergyMode;
    public static boolean energyReady;
    public static boolean separateImm;

    private static final Pattern VERSION_DIR = Pattern.compile("[Vv]\\d+(\\.\\d+)*");
    private static final Pattern LANGUAGE_FILE = Pattern.compile(".*_([A-Za-z]{2})\\.[A-Za-z]+");
    private static volatile SoftDatabase instance;

    public final Context context;
    public final CarIconDao carIconDao;
    public final CarVersionDao carVersionDao;
    /** Display names by language, then by package id. */
    public final HashMap<String, HashMap<String, String>> translations = new HashMap<>();
    private volatile boolean pendingSync;

    public SoftDatabase(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DatabaseManager manager = DatabaseManager.getInstance(this.context);
        carIconDao = manager.daoSession.carIconDao;
        carVersionDao = manager.daoSession.carVersionDao;
    }

    public static SoftDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (SoftDatabase.class) {
                if (instance == null) {
                    instance = new SoftDatabase(context);
                }
            }
        }
        return instance;
    }

    public static SoftDatabase getDatabase(Context context) {
        return getInstance(context);
    }

    // ---- package folders on storage ----

    /** The version folders (V10.20 ...) in a package folder, newest first. */
    private static List<String> versionDirs(String softDir) {
        List<String> versions = new ArrayList<>();
        String[] names = softDir == null ? null : new File(softDir).list();
        if (names != null) {
            for (String name : names) {
                if (VERSION_DIR.matcher(name).matches() && new File(softDir, name).isDirectory()) {
                    versions.add(name);
                }
            }
        }
        Collections.sort(versions, (a, b) -> VersionComparator.compare(b, a));
        return versions;
    }

    /** The newest version folder name in a package folder, or "". */
    public static String readVersion(String softDir) {
        List<String> versions = versionDirs(softDir);
        return versions.isEmpty() ? "" : versions.get(0);
    }

    public static String findVersion(String softDir, String renteBexId) {
        return readVersion(softDir);
    }

    /** The newest version folder of the package as a path, or "" when none is there. */
    public static String findSoftDir(String softDir, String renteBexId) {
        String version = readVersion(softDir);
        return TextUtils.isEmpty(version) ? "" : new File(softDir, version).getAbsolutePath();
    }

    public String getLatestVersionName(String softDir, String renteBexId) {
        return readVersion(softDir);
    }

    /**
     * A version serves a language when its folder holds a text file of that language
     * (..._EN.INI) or holds no language files at all.
     */
    public static boolean isVersionSupported(String softDir, String version, String language) {
        File dir = new File(softDir, version);
        String[] names = dir.list();
        if (names == null || names.length == 0) {
            return false;
        }
        if (TextUtils.isEmpty(language)) {
            return true;
        }
        String suffix = "_" + language.toUpperCase(Locale.ENGLISH) + ".";
        boolean anyLanguage = false;
        for (String name : names) {
            String upper = name.toUpperCase(Locale.ENGLISH);
            if (upper.contains(suffix)) {
                return true;
            }
            anyLanguage |= upper.matches(".*_[A-Z]{2}\\.[A-Z]+");
        }
        return !anyLanguage;
    }

    /** The language codes of a version folder's text files (..._EN.INI gives EN), comma-separated. */
    private static String languagesOf(String softDir, String version) {
        List<String> codes = new ArrayList<>();
        String[] names = new File(softDir, version).list();
        if (names != null) {
            for (String name : names) {
                java.util.regex.Matcher m = LANGUAGE_FILE.matcher(name);
                if (m.matches() && !codes.contains(m.group(1).toUpperCase(Locale.ENGLISH))) {
                    codes.add(m.group(1).toUpperCase(Locale.ENGLISH));
                }
            }
        }
        return TextUtils.join(",", codes);
    }

    /** Reads &lt;string name="id"&gt;name&lt;/string&gt; entries of an XML resource into the map. */
    public void loadTranslations(HashMap<String, String> map, int xmlRes) throws Exception {
        XmlResourceParser parser = context.getResources().getXml(xmlRes);
        try {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
                    key = parser.getAttributeValue(null, "name");
                } else if (event == XmlPullParser.TEXT && key != null) {
                    map.put(key, parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    key = null;
                }
            }
        } finally {
            parser.close();
        }
    }

    /** The display name of a package in the current language, or "". */
    public String getValue(String renteBexId) {
        HashMap<String, String> names = translations.get(Locale.getDefault().getLanguage());
        if (names == null) {
            names = translations.get("en");
        }
        String value = names == null ? null : names.get(renteBexId);
        return value == null ? "" : value;
    }

    // ---- keeping the table in step with storage ----

    public boolean hasPendingTask() {
        return pendingSync;
    }

    public void clearPendingTask() {
        pendingSync = false;
    }

    /**
     * Records every package folder of the serial with its versions; rows whose folder is gone are
     * marked not downloaded, or deleted when removeMissing is set.
     */
    public void syncIcons(String serialNo, boolean removeMissing) {
        if (TextUtils.isEmpty(serialNo)) {
            return;
        }
        LOCK.lock();
        try {
            String vehiclesDir = StorageUtils.getVehiclesDir(context, serialNo);
            List<String> found = new ArrayList<>();
            syncFolder(serialNo, vehiclesDir, "", found);
            for (String area : new String[] {"HEAVYDUTY", "USA", "EUROPE", "ASIA", "CHINA"}) {
                syncFolder(serialNo, new File(vehiclesDir, area).getAbsolutePath(), area, found);
            }
            for (CarIcon icon : carIconDao.queryBuilder().where(Properties.SerialNo.eq(serialNo)).list()) {
                if (!found.contains(icon.renteBexId) && icon.isDownload) {
                    if (removeMissing) {
                        carIconDao.delete(icon);
                    } else {
                        icon.isDownload = false;
                        carIconDao.update(icon);
                    }
                }
            }
        } finally {
            LOCK.unlock();
        }
    }

    private void syncFolder(String serialNo, String dir, String areaId, List<String> found) {
        String[] names = new File(dir).list();
        if (names == null) {
            return;
        }
        for (String name : names) {
            String softDir = new File(dir, name).getAbsolutePath();
            List<String> versions = versionDirs(softDir);
            if (versions.isEmpty()) {
                continue;
            }
            found.add(name);
            CarIcon icon = carIconDao.queryCarIcon(serialNo, name);
            if (icon == null) {
                icon = new CarIcon();
                icon.serialNo = serialNo;
                icon.renteBexId = name;
                icon.areaId = areaId;
                String display = getValue(name);
                icon.name = TextUtils.isEmpty(display) ? name : display;
                icon.chineseName = icon.name;
            }
            icon.softPath = softDir;
            icon.versionNo = versions.get(0);
            icon.versionList = TextUtils.join(",", versions);
            icon.softwareLanguage = languagesOf(softDir, versions.get(0));
            icon.isDownload = true;
            carIconDao.insertOrReplace(icon);
            for (String version : versions) {
                saveVersion(serialNo, name, version, languagesOf(softDir, version));
            }
        }
    }

    private void saveVersion(String serialNo, String renteBexId, String version, String languages) {
        if (findCarVersion(serialNo, renteBexId, version) == null) {
            carVersionDao.insert(new CarVersion(null, serialNo, renteBexId, version, Boolean.TRUE, languages));
        }
    }

    private CarVersion findCarVersion(String serialNo, String renteBexId, String version) {
        List<CarVersion> list = carVersionDao.queryBuilder().where(CarVersionDao.Properties.SerialNo.eq(serialNo),
                CarVersionDao.Properties.RenteBexId.eq(renteBexId), CarVersionDao.Properties.VersionNo.eq(version))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public void syncAllIcons(String carSerialNo, String heavySerialNo, boolean removeMissing) {
        syncIcons(carSerialNo, removeMissing);
        if (!TextUtils.isEmpty(heavySerialNo) && !heavySerialNo.equals(carSerialNo)) {
            syncIcons(heavySerialNo, removeMissing);
        }
    }

    /** Records a package just downloaded into path. */
    public void updateSoftInfo(String serialNo, String renteBexId, String path, String softId) {
        String softDir = new File(path).getParentFile() != null && VERSION_DIR.matcher(new File(path).getName()).matches()
                ? new File(path).getParent() : path;
        addSoftRecord(serialNo, renteBexId, softDir, readVersion(softDir));
        CarIcon icon = carIconDao.queryCarIcon(serialNo, renteBexId);
        if (icon != null && !TextUtils.isEmpty(softId)) {
            icon.softId = softId;
        }
        pendingSync = true;
    }

    public void addSoft(String serialNo, String renteBexId, String versionPath, String areaId) {
        File versionDir = new File(versionPath);
        addSoftRecord(serialNo, renteBexId, versionDir.getParent(), versionDir.getName());
        if (!TextUtils.isEmpty(areaId)) {
            CarIcon icon = carIconDao.queryCarIcon(serialNo, renteBexId);
            icon.areaId = areaId;
            carIconDao.update(icon);
        }
    }

    public void addSoftRecord(String serialNo, String renteBexId, String softDir, String version) {
        LOCK.lock();
        try {
            CarIcon icon = carIconDao.queryCarIcon(serialNo, renteBexId);
            if (icon == null) {
                icon = new CarIcon();
                icon.serialNo = serialNo;
                icon.renteBexId = renteBexId;
                icon.name = TextUtils.isEmpty(getValue(renteBexId)) ? renteBexId : getValue(renteBexId);
                icon.chineseName = icon.name;
            }
            icon.softPath = softDir;
            icon.versionNo = version;
            icon.versionList = TextUtils.join(",", versionDirs(softDir));
            icon.isDownload = !TextUtils.isEmpty(version);
            if (icon.isDownload) {
                icon.softwareLanguage = languagesOf(softDir, version);
            }
            carIconDao.insertOrReplace(icon);
            if (!TextUtils.isEmpty(version)) {
                saveVersion(serialNo, renteBexId, version, icon.softwareLanguage);
            }
        } finally {
            LOCK.unlock();
        }
    }

    public void deleteSoft(String serialNo, String renteBexId) {
        LOCK.lock();
        try {
            carIconDao.queryBuilder().where(Properties.SerialNo.eq(serialNo), Properties.RenteBexId.eq(renteBexId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            carVersionDao.queryBuilder().where(CarVersionDao.Properties.SerialNo.eq(serialNo),
                    CarVersionDao.Properties.RenteBexId.eq(renteBexId)).buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } finally {
            LOCK.unlock();
        }
    }

    // ---- queries for the grids ----

    private QueryBuilder<CarIcon> icons(String serialNo, boolean downloadedOnly) {
        QueryBuilder<CarIcon> builder = carIconDao.queryBuilder();
        if (!TextUtils.isEmpty(serialNo)) {
            builder.where(Properties.SerialNo.eq(serialNo));
        }
        if (downloadedOnly) {
            builder.where(Properties.IsDownload.eq(Boolean.TRUE));
        }
        builder.whereOr(Properties.IsHide.isNull(), Properties.IsHide.notEq(1));
        return builder;
    }

    private List<CarIcon> sorted(QueryBuilder<CarIcon> builder, int mode) {
        if (mode == 1) {
            builder.orderRaw("CAST(" + Properties.UseCount.columnName + " AS INTEGER) DESC");
        }
        builder.orderDesc(Properties.IsTop).orderAsc(Properties.Name);
        LOCK.lock();
        try {
            return builder.list();
        } finally {
            LOCK.unlock();
        }
    }

    public List<CarIcon> getAreaIcons(String areaId, String serialNo, boolean downloadedOnly) {
        return getAreaIcons(areaId, serialNo, downloadedOnly, 0);
    }

    public List<CarIcon> getAreaIcons(String areaId, String serialNo, boolean downloadedOnly, Integer mode) {
        return getAreaIcons(areaId, serialNo, downloadedOnly, mode == null ? 0 : mode.intValue());
    }

    /** The packages of one area (USA, EUROPE, ASIA, CHINA, HEAVYDUTY ...); mode 1 puts the most used first. */
    public List<CarIcon> getAreaIcons(String areaId, String serialNo, boolean downloadedOnly, int mode) {
        return sorted(icons(serialNo, downloadedOnly).where(Properties.AreaId.eq(areaId)), mode);
    }

    public List<CarIcon> queryCarIcons(String areaId, String serialNo, boolean downloadedOnly) {
        return getAreaIcons(areaId, serialNo, downloadedOnly, 0);
    }

    /** The rows of a package whose software serves the language; mode 1 puts the most used first. */
    public List<CarIcon> queryCarIcons(String renteBexId, String language, boolean downloadedOnly, int mode) {
        QueryBuilder<CarIcon> builder = icons(null, downloadedOnly).where(Properties.RenteBexId.eq(renteBexId));
        if (!TextUtils.isEmpty(language)) {
            builder.where(Properties.Languagelist.like("%" + language + "%"));
        }
        return sorted(builder, mode);
    }

    public List<CarIcon> queryList(String areaId, String serialNo, boolean downloadedOnly) {
        return getAreaIcons(areaId, serialNo, downloadedOnly, 0);
    }

    /** The packages of one vehicle type (CARS, ENGINE, BMS, EV ...). */
    private List<CarIcon> byCarType(String carType, String serialNo, boolean downloadedOnly, int mode) {
        return sorted(icons(serialNo, downloadedOnly).where(Properties.CarType.eq(carType)), mode);
    }

    public List<CarIcon> getHeavyDutyIcons(String carType, String serialNo, boolean downloadedOnly) {
        return byCarType(carType, serialNo, downloadedOnly, 0);
    }

    public List<CarIcon> getCarList(String carType, String serialNo, boolean downloadedOnly) {
        return byCarType(carType, serialNo, downloadedOnly, 0);
    }

    public List<CarIcon> queryCarList(String carType, String serialNo, boolean downloadedOnly) {
        return byCarType(carType, serialNo, downloadedOnly, 0);
    }

    public List<CarIcon> queryByCarType(String carType, String serialNo, boolean downloadedOnly) {
        return byCarType(carType, serialNo, downloadedOnly, 0);
    }

    public List<CarIcon> querySofts(String carType, String serialNo, boolean downloadedOnly) {
        return byCarType(carType, serialNo, downloadedOnly, 0);
    }

    public List<CarIcon> querySoftList(String carType, String serialNo, boolean downloadedOnly) {
        return byCarType(carType, serialNo, downloadedOnly, 0);
    }

    public List<CarIcon> getCarIcons(String carType, String serialNo, boolean downloadedOnly) {
        return byCarType(carType, serialNo, downloadedOnly, 0);
    }

    public List<CarIcon> getPartCarList(String carType, String serialNo, boolean downloadedOnly) {
        return byCarType(carType, serialNo, downloadedOnly, 0);
    }

    public List<CarIcon> queryByType(String carType, String serialNo, boolean downloadedOnly) {
        return byCarType(carType, serialNo, downloadedOnly, 0);
    }

    public List<CarIcon> getEvCarList(String serialNo, boolean downloadedOnly) {
        return byCarType("EV", serialNo, downloadedOnly, 0);
    }

    public List<CarIcon> queryBySerial(String serialNo, boolean downloadedOnly) {
        return byCarType("EV", serialNo, downloadedOnly, 0);
    }

    public List<CarIcon> getEnergyIcons(String serialNo, boolean downloadedOnly, int mode) {
        return byCarType("EV", serialNo, downloadedOnly, mode);
    }

    public List<CarIcon> getAllEnergyIcons(String serialNo, boolean downloadedOnly, int mode) {
        return sorted(icons(serialNo, downloadedOnly).where(Properties.CarType.in("EV", "BMS")), mode);
    }

    public List<CarIcon> getMtIcons(String serialNo, boolean downloadedOnly, int mode) {
        return byCarType("MOTOR", serialNo, downloadedOnly, mode);
    }

    /** The packages of one class (CLA_TRUCK, CLA_PASSENGERCAR, CLA_MECHANICS ...). */
    private List<CarIcon> byClass(String classifiedType, String serialNo, boolean downloadedOnly) {
        return sorted(icons(serialNo, downloadedOnly).where(Properties.ClassifiedType.eq(classifiedType)), 0);
    }

    public List<CarIcon> getCategoryCarList(String classifiedType, String serialNo, boolean downloadedOnly) {
        return byClass(classifiedType, serialNo, downloadedOnly);
    }

    public List<CarIcon> queryByCategory(String classifiedType, String serialNo, boolean downloadedOnly) {
        return byClass(classifiedType, serialNo, downloadedOnly);
    }

    public List<CarIcon> queryClassifiedList(String classifiedType, String serialNo, boolean downloadedOnly) {
        return byClass(classifiedType, serialNo, downloadedOnly);
    }

    public List<CarIcon> querySoftsByClass(String classifiedType, String serialNo, boolean downloadedOnly) {
        return byClass(classifiedType, serialNo, downloadedOnly);
    }

    public List<CarIcon> getCarIconList(String serialNo, boolean downloadedOnly) {
        return sorted(icons(serialNo, downloadedOnly), 0);
    }

    /** Every package row of the serial, the hidden ones too (the software clearing page shows them to show them again). */
    public List<CarIcon> getAllCarIcons(String serialNo, boolean downloadedOnly) {
        QueryBuilder<CarIcon> builder = carIconDao.queryBuilder().where(Properties.SerialNo.eq(serialNo));
        if (downloadedOnly) {
            builder.where(Properties.IsDownload.eq(Boolean.TRUE));
        }
        return sorted(builder, 0);
    }

    /** Sets the hide mark (IsHide, 1 hidden) of a package on every serial. */
    public void updateHideById(String renteBexId, int hideMode) {
        LOCK.lock();
        try {
            List<CarIcon> list = carIconDao.queryBuilder().where(Properties.RenteBexId.eq(renteBexId)).list();
            for (CarIcon icon : list) {
                icon.isHide = hideMode;
            }
            carIconDao.updateInTx(list);
        } finally {
            LOCK.unlock();
        }
    }

    public List<CarIcon> queryBySerials(String carSerialNo, String heavySerialNo, boolean downloadedOnly) {
        List<CarIcon> list = getCarIconList(carSerialNo, downloadedOnly);
        if (!TextUtils.isEmpty(heavySerialNo) && !heavySerialNo.equals(carSerialNo)) {
            list.addAll(getCarIconList(heavySerialNo, downloadedOnly));
        }
        return list;
    }

    /** The rows of a package for a serial number. */
    public List<CarIcon> querySoftList(String renteBexId, String serialNo) {
        LOCK.lock();
        try {
            return carIconDao.queryBuilder().where(Properties.RenteBexId.eq(renteBexId),
                    Properties.SerialNo.eq(serialNo)).list();
        } finally {
            LOCK.unlock();
        }
    }

    /** Every package of every serial; hidden ones too when includeHidden is set. */
    public List<CarIcon> querySoftList(boolean includeHidden, boolean downloadedOnly) {
        QueryBuilder<CarIcon> builder = carIconDao.queryBuilder();
        if (downloadedOnly) {
            builder.where(Properties.IsDownload.eq(Boolean.TRUE));
        }
        if (!includeHidden) {
            builder.whereOr(Properties.IsHide.isNull(), Properties.IsHide.notEq(1));
        }
        return sorted(builder, 0);
    }

    /**
     * The downloaded packages of a serial: hidden ones too with includeHidden, all areas or only
     * the non-heavy-duty ones, and the most used first with byUsage or commonly used ones only.
     */
    public List<CarIcon> queryLocalIcons(String serialNo, boolean includeHidden, boolean withHeavyDuty,
            boolean byUsage, boolean commonOnly) {
        QueryBuilder<CarIcon> builder = carIconDao.queryBuilder()
                .where(Properties.SerialNo.eq(serialNo), Properties.IsDownload.eq(Boolean.TRUE));
        if (!includeHidden) {
            builder.whereOr(Properties.IsHide.isNull(), Properties.IsHide.notEq(1));
        }
        if (!withHeavyDuty) {
            builder.where(Properties.AreaId.notEq("HEAVYDUTY"));
        }
        if (commonOnly) {
            builder.where(Properties.IsCommon.eq(Boolean.TRUE));
        }
        return sorted(builder, byUsage ? 1 : 0);
    }

    /** The packages of the current serial used before, most used first. */
    public List<CarIcon> getHistoryIcons(boolean downloadedOnly, boolean commonOnly) {
        QueryBuilder<CarIcon> builder = icons(PreferenceStore.getInstance(context).getString("serialNo"), downloadedOnly)
                .where(Properties.UseCount.notEq("0"), Properties.UseCount.notEq(""));
        if (commonOnly) {
            builder.where(Properties.IsCommon.eq(Boolean.TRUE));
        }
        return sorted(builder, 1);
    }

    /** The icons of the list whose vehicle category is the given one. */
    public List<CarIcon> filterByType(String category, List<CarIcon> list) {
        List<CarIcon> result = new ArrayList<>();
        if (list != null) {
            for (CarIcon icon : list) {
                if (category.equalsIgnoreCase(icon.category) || category.equalsIgnoreCase(icon.vehicleType)) {
                    result.add(icon);
                }
            }
        }
        return result;
    }

    public List<CarIcon> filterBmsIcons(String category, List<CarIcon> list) {
        return filterByType(category, list);
    }

    public boolean hasSoft(String renteBexIdPattern, String serialNo) {
        LOCK.lock();
        try {
            return carIconDao.queryBuilder().where(Properties.SerialNo.eq(serialNo),
                    Properties.RenteBexId.like(renteBexIdPattern), Properties.IsDownload.eq(Boolean.TRUE)).count() > 0;
        } finally {
            LOCK.unlock();
        }
    }

    // ---- single packages ----

    public CarIcon queryCarIcon(String serialNo, String renteBexId) {
        LOCK.lock();
        try {
            return carIconDao.queryCarIcon(serialNo, renteBexId);
        } finally {
            LOCK.unlock();
        }
    }

    /** Whether a package is stored and downloaded for the serial number. */
    public static final class PackageState {
        public final CarIcon icon;
        public final boolean valid;

        PackageState(CarIcon icon) {
            this.icon = icon;
            this.valid = icon != null && icon.isDownload;
        }
    }

    public PackageState queryPackage(String renteBexId, String serialNo) {
        return new PackageState(queryCarIcon(serialNo, renteBexId));
    }

    /** The library folder of a downloaded package, or null; a null serial means the current one. */
    public RenteBexInfo queryRenteBex(String serialNo, String renteBexId) {
        CarIcon icon = serialNo == null ? queryCarIcon(renteBexId) : queryCarIcon(serialNo, renteBexId);
        if (icon == null || !icon.isDownload || TextUtils.isEmpty(icon.softPath) || TextUtils.isEmpty(icon.versionNo)) {
            return null;
        }
        return new RenteBexInfo(new File(icon.softPath, icon.versionNo).getAbsolutePath());
    }

    /** The downloaded package of the current serial number. */
    public RenteBexInfo queryRenteBex(String renteBexId) {
        return queryRenteBex(null, renteBexId);
    }

    /** Whether the downloaded package's library declares ADAS calibration (ini key ADAS). */
    public boolean isAdasSoft(String serialNo, String renteBexId) {
        RenteBexInfo info = queryRenteBex(serialNo, renteBexId);
        return info != null && StorageUtils.hasConfigKey(info.getLib_path(), "ADAS");
    }

    /** Whether the downloaded package's library runs online (ini key ONLINE). */
    public boolean isOnlineSoft(String serialNo, String renteBexId) {
        RenteBexInfo info = queryRenteBex(serialNo, renteBexId);
        return info != null && StorageUtils.hasConfigKey(info.getLib_path(), "ONLINE");
    }

    public RenteBexInfo getRenteBex(String serialNo, String renteBexId) {
        return queryRenteBex(serialNo, renteBexId);
    }

    public RenteBexInfo findRenteBex(String serialNo, String renteBexId) {
        return queryRenteBex(serialNo, renteBexId);
    }

    /** The package of the current serial number. */
    public CarIcon queryCarIcon(String renteBexId) {
        return queryCarIcon(PreferenceStore.getInstance(context).getString("serialNo"), renteBexId);
    }

    public CarIcon getCarIcon(String renteBexId) {
        return queryCarIcon(renteBexId);
    }

    public CarIcon getCarIcon(String serialNo, String renteBexId) {
        return queryCarIcon(serialNo, renteBexId);
    }

    public CarIcon findSoft(String serialNo, String renteBexId) {
        return queryCarIcon(serialNo, renteBexId);
    }

    public CarIcon queryCar(String serialNo, String renteBexId) {
        return queryCarIcon(serialNo, renteBexId);
    }

    public CarIcon querySoft(String renteBexId, String serialNo) {
        CarIcon icon = queryCarIcon(serialNo, renteBexId);
        return icon != null ? icon : new CarIcon();
    }

    /** The package of the given id whose folder lies under softPath. */
    public CarIcon findCar(String softPath, String renteBexId) {
        LOCK.lock();
        try {
            List<CarIcon> list = carIconDao.queryBuilder().where(Properties.RenteBexId.eq(renteBexId)).list();
            for (CarIcon icon : list) {
                if (softPath != null && icon.softPath != null && softPath.startsWith(new File(icon.softPath).getParent())) {
                    return icon;
                }
            }
            return list.isEmpty() ? null : list.get(0);
        } finally {
            LOCK.unlock();
        }
    }

    /** The package of the serial shown under the given name. */
    public CarIcon findIcon(String serialNo, String name) {
        LOCK.lock();
        try {
            List<CarIcon> list = carIconDao.queryBuilder().where(Properties.SerialNo.eq(serialNo))
                    .whereOr(Properties.Name.eq(name), Properties.Name_zh.eq(name), Properties.RenteBexId.eq(name))
                    .limit(1).list();
            return list.isEmpty() ? null : list.get(0);
        } finally {
            LOCK.unlock();
        }
    }

    public String getSoftVersion(String serialNo, String renteBexId) {
        CarIcon icon = queryCarIcon(serialNo, renteBexId);
        return icon == null ? "" : icon.versionNo;
    }

    // ---- versions ----

    public List<CarVersion> queryCarVersions(String serialNo, String renteBexId) {
        LOCK.lock();
        try {
            return carVersionDao.queryBuilder().where(CarVersionDao.Properties.SerialNo.eq(serialNo),
                    CarVersionDao.Properties.RenteBexId.eq(renteBexId)).list();
        } finally {
            LOCK.unlock();
        }
    }

    public List<CarVersion> getCarVersions(String serialNo, String renteBexId) {
        return queryCarVersions(serialNo, renteBexId);
    }

    /** The versions as the version lists show them: number and languages. */
    public ArrayList<CarVersionInfo> toVersionInfoList(List<CarVersion> versions) {
        ArrayList<CarVersionInfo> list = new ArrayList<>();
        for (CarVersion version : versions) {
            CarVersionInfo info = new CarVersionInfo();
            info.setVersion(version.versionNo);
            info.setLanguage(version.languageList);
            list.add(info);
        }
        return list;
    }

    public void deleteCarVersion(CarVersion version) {
        LOCK.lock();
        try {
            carVersionDao.delete(version);
        } finally {
            LOCK.unlock();
        }
    }

    /** Deletes the stored version versionNo of a serial number's package. */
    public void deleteCarVersion(String serialNo, String renteBexId, String versionNo) {
        for (CarVersion version : queryCarVersions(serialNo, renteBexId)) {
            if (version.versionNo != null && version.versionNo.equals(versionNo)) {
                deleteCarVersion(version);
            }
        }
    }

    /** The newest stored version of a package that serves the language (all when empty), or "". */
    public String queryVersion(String serialNo, String renteBexId, String language) {
        String newest = "";
        for (CarVersion version : queryCarVersions(serialNo, renteBexId)) {
            boolean fits = TextUtils.isEmpty(language) || TextUtils.isEmpty(version.languageList)
                    || version.languageList.toUpperCase(Locale.ENGLISH).contains(language.toUpperCase(Locale.ENGLISH));
            if (fits && VERSION_DIR.matcher(version.versionNo).matches()
                    && (newest.isEmpty() || VersionComparator.compare(version.versionNo, newest) > 0)) {
                newest = version.versionNo;
            }
        }
        return newest;
    }

    public String queryMaxVersion(String serialNo, String renteBexId, String language) {
        return queryVersion(serialNo, renteBexId, language);
    }

    // ---- user choices kept on a package ----

    public void updateCarIcon(CarIcon icon) {
        LOCK.lock();
        try {
            carIconDao.insertOrReplace(icon);
        } finally {
            LOCK.unlock();
        }
    }

    public void refreshCarIcon(CarIcon icon) {
        updateCarIcon(icon);
    }

    /** Keeps a pinned choice made on the grid: a pinned package goes to the top. */
    public void saveSelection(CarIcon icon) {
        icon.isTop = icon.pinned ? 1 : 0;
        updateCarIcon(icon);
    }

    public void saveCarIcon(CarIcon icon, String serialNo, boolean downloaded) {
        if (!TextUtils.isEmpty(serialNo)) {
            icon.serialNo = serialNo;
        }
        if (downloaded) {
            icon.isDownload = true;
        }
        CarIcon stored = carIconDao.queryCarIcon(icon.serialNo, icon.renteBexId);
        if (stored != null) {
            icon.dbId = stored.dbId;
        }
        updateCarIcon(icon);
    }

    /** Counts one more use of the package; the most used come first in the history list. */
    public void markUsed(CarIcon icon, String serialNo, boolean save) {
        CarIcon stored = queryCarIcon(TextUtils.isEmpty(serialNo) ? icon.serialNo : serialNo, icon.renteBexId);
        CarIcon target = stored != null ? stored : icon;
        int count = 0;
        try {
            count = Integer.parseInt(TextUtils.isEmpty(target.useCount) ? "0" : target.useCount);
        } catch (NumberFormatException ignored) {
        }
        target.useCount = String.valueOf(count + 1);
        icon.useCount = target.useCount;
        if (save && stored != null) {
            updateCarIcon(stored);
        }
    }

    public void recordSelection(CarIcon icon, String serialNo, boolean save) {
        markUsed(icon, serialNo, save);
    }

    public void saveRecentCar(CarIcon icon, String serialNo, boolean save) {
        markUsed(icon, icon.serialNo, save);
    }

    /** Adds the package to (order 1) or removes it from (order 0) the commonly used list. */
    public void saveCommonRecord(CarIcon icon, String serialNo, int order) {
        icon.isCommon = order == 1;
        saveCarIcon(icon, serialNo, false);
    }

    public void updateCommonState(CarIcon icon) {
        CarIcon stored = queryCarIcon(icon.serialNo, icon.renteBexId);
        if (stored != null) {
            stored.isCommon = icon.isCommon;
            updateCarIcon(stored);
        }
    }

    /** Moves the package to the front of the commonly used list (1) or back to its place (0). */
    public void updateCommonOrder(CarIcon icon, String groupId, int order) {
        CarIcon stored = queryCarIcon(icon.serialNo, icon.renteBexId);
        if (stored != null) {
            stored.isTop = order;
            updateCarIcon(stored);
        }
    }

    /** Sets the commonly used mark of a package on every serial. */
    public void updateCommonStateById(String renteBexId, int state, boolean common) {
        LOCK.lock();
        try {
            List<CarIcon> list = carIconDao.queryBuilder().where(Properties.RenteBexId.eq(renteBexId)).list();
            for (CarIcon icon : list) {
                icon.isCommon = common;
            }
            carIconDao.updateInTx(list);
        } finally {
            LOCK.unlock();
        }
    }

    public void updateCommonByRenteBexId(String renteBexId, int state, boolean common) {
        updateCommonStateById(renteBexId, state, common);
    }

    /** One line per package of the serial, for the feedback log. */
    public String describeSoftList(String serialNo, String separator) {
        StringBuilder sb = new StringBuilder();
        for (CarIcon icon : getCarIconList(serialNo, false)) {
            sb.append(icon.renteBexId).append(' ').append(icon.versionNo).append(' ')
                    .append(icon.isDownload ? "downloaded" : "-").append(separator).append('\n');
        }
        return sb.toString();
    }

    // ---- lookups by the names the screens use ----

    private String currentSerialNo() {
        return PreferenceStore.getInstance(context).getString("serialNo");
    }

    /** The package of the current serial; ids may be a comma-separated list, the first found wins. */
    public CarIcon getSoft(String renteBexIds) {
        if (TextUtils.isEmpty(renteBexIds)) {
            return null;
        }
        for (String id : renteBexIds.split(",")) {
            CarIcon icon = queryCarIcon(currentSerialNo(), id.trim());
            if (icon != null) {
                return icon;
            }
        }
        return null;
    }

    public CarIcon getSoft(String serialNo, String renteBexId) {
        return queryCarIcon(serialNo, renteBexId);
    }

    public CarIcon findSoft(String renteBexId) {
        return queryCarIcon(renteBexId);
    }

    public CarIcon querySoft(String renteBexId) {
        return querySoft(renteBexId, currentSerialNo());
    }

    public CarIcon findByCode(String code) {
        return getSoft(code);
    }

    public CarIcon queryByAutoCode(String code) {
        return getSoft(code);
    }

    /** Records a connector serial number in the serial table. */
    public void addSerialNo(String serialNo, boolean activated) {
        app.bean.SerialInfo info = new app.bean.SerialInfo();
        info.serialNo = serialNo;
        info.activated = activated;
        DatabaseManager.getInstance(context).daoSession.serialNumberDao.insert(info);
    }

    /** The first downloaded package of a serial, or null. */
    public CarIcon findBySerialNo(String serialNo) {
        List<CarIcon> list = icons(serialNo, true).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public java.util.Map<String, CarIcon> getCarIconMap(String serialNo) {
        java.util.Map<String, CarIcon> map = new java.util.LinkedHashMap<>();
        for (CarIcon icon : getCarIconList(serialNo, false)) {
            map.put(icon.renteBexId, icon);
        }
        return map;
    }

    public boolean isSoftDownloaded(String serialNo, String renteBexId) {
        CarIcon icon = queryCarIcon(serialNo, renteBexId);
        return icon != null && icon.isDownload;
    }

    public boolean hasPackage(String serialNo, String renteBexId) {
        return isSoftDownloaded(serialNo, renteBexId);
    }

    public boolean hasRenteBex(String serialNo, String renteBexId) {
        return isSoftDownloaded(serialNo, renteBexId);
    }

    public boolean isPackageAvailable(String serialNo, String renteBexId) {
        return isSoftDownloaded(serialNo, renteBexId);
    }

    public boolean isSoftAvailable(String serialNo, String renteBexId) {
        return isSoftDownloaded(serialNo, renteBexId);
    }

    public boolean hasIconsLike(String renteBexIdPattern) {
        return hasSoft(renteBexIdPattern, currentSerialNo());
    }

    /** The shown name of a package of the current serial, else its id. */
    public String getSoftName(Context context, String renteBexId) {
        CarIcon icon = queryCarIcon(renteBexId);
        return icon != null ? icon.getLocalizedName(context) : renteBexId;
    }

    public String getDisplayName(Context context, String renteBexId) {
        return getSoftName(context, renteBexId);
    }

    public String getBrandName(String renteBexId) {
        return getSoftName(context, renteBexId);
    }

    public String getRenteBexName(String serialNo, String renteBexId) {
        CarIcon icon = queryCarIcon(serialNo, renteBexId);
        return icon != null ? icon.getLocalizedName(context) : "";
    }

    /** Name and version of a package of the current serial, as shown in update prompts. */
    public String querySoftInfo(Context context, String renteBexId) {
        CarIcon icon = queryCarIcon(renteBexId);
        return icon == null ? renteBexId : icon.getLocalizedName(context) + " " + icon.versionNo;
    }

    public String getVersion(String serialNo, String renteBexId) {
        return getSoftVersion(serialNo, renteBexId);
    }

    public String getVersionBySerial(String serialNo, String renteBexId) {
        return getSoftVersion(serialNo, renteBexId);
    }

    public String getVersion(String serialNo, String renteBexId, String language) {
        return queryVersion(serialNo, renteBexId, language);
    }

    /** The newest version folder name in a package folder. */
    public String queryVersion(String softDir, String renteBexId) {
        return readVersion(softDir);
    }

    public String queryPath(String softDir, String renteBexId) {
        return findSoftDir(softDir, renteBexId);
    }

    /** The stored versions of a package, newest first; one empty entry when there is none. */
    public String[] getVersions(String serialNo, String renteBexId) {
        List<String> versions = new ArrayList<>();
        for (CarVersion version : queryCarVersions(serialNo, renteBexId)) {
            if (VERSION_DIR.matcher(version.versionNo).matches()) {
                versions.add(version.versionNo);
            }
        }
        Collections.sort(versions, (a, b) -> VersionComparator.compare(b, a));
        return versions.isEmpty() ? new String[]{""} : versions.toArray(new String[0]);
    }

    public String[] findPackages(String serialNo, String renteBexId) {
        return getVersions(serialNo, renteBexId);
    }

    public String[] getVersionInfo(String serialNo, String renteBexId) {
        return getVersions(serialNo, renteBexId);
    }

    /** [newest version, package folder] of a downloaded package, or null. */
    public String[] getLicenseInfo(String serialNo, String renteBexId) {
        CarIcon icon = queryCarIcon(serialNo, renteBexId);
        if (icon == null || !icon.isDownload || TextUtils.isEmpty(icon.versionNo)) {
            return null;
        }
        return new String[]{icon.versionNo, icon.softPath};
    }

    /** The folder a package was downloaded to, "" when it is not downloaded. */
    public String getDownloadPath(String serialNo, String renteBexId) {
        String[] info = getLicenseInfo(serialNo, renteBexId);
        return info == null ? "" : info[1];
    }

    public void saveSoftPath(String serialNo, String renteBexId, String softDir, String version) {
        addSoftRecord(serialNo, renteBexId, softDir, TextUtils.isEmpty(version) ? readVersion(softDir) : version);
    }

    /** The software rows of a serial as text for the personal-centre log, under the given title. */
    public String dump(String serialNo, String title) {
        return title + " - CarIcon(" + serialNo + "):\n" + describeSoftList(serialNo, "");
    }

    public String getCarInfo(String serialNo, String title) {
        return dump(serialNo, title);
    }

    /** How many rows carry the name, as text for the personal-centre log. */
    public String countByName(String name, String title) {
        LOCK.lock();
        try {
            long count = carIconDao.queryBuilder().whereOr(Properties.Name.eq(name), Properties.Name_zh.eq(name)).count();
            return title + " - CarIcon(" + name + "): " + count + "\n";
        } finally {
            LOCK.unlock();
        }
    }

    /** The short display name of a package: its translation, else the stored name, else the id. */
    public String getSoftName(String renteBexId) {
        String value = getValue(renteBexId);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        CarIcon icon = TextUtils.isEmpty(renteBexId) ? null : queryCarIcon(renteBexId);
        if (icon != null && !TextUtils.isEmpty(icon.shortName)) {
            return icon.shortName;
        }
        return icon != null && !TextUtils.isEmpty(icon.name) ? icon.name : renteBexId;
    }

    public String lookup(String renteBexId) {
        return getSoftName(renteBexId);
    }
}
