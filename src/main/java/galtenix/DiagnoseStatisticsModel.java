/*
 * Holds the statistics of one diagnose session (user, device, package ID, vehicle data, timing and
 * per-system status) and persists them as a JSON file in a diag_statistics folder under
 * StorageUtils.getBaseDir. saveToLocal first prunes that folder with trimCache, which keeps only
 * .json files and, once sorted newest first by FileTimeComparator, at most DATA_CACHE_SIZE of
 * them. It then serializes the object itself and writes it to a path chosen on the first save and
 * reused afterwards. delete removes that file, and errorTimeAdd raises a counter that callers can
 * read back.
 */
package galtenix;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import app.net.BaseModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import json.JsonParser;

import app.http.RequestException;

import files.FileUtils2;

public final class DiagnoseStatisticsModel extends BaseModel {

    public static final int DIAG_EFFECTIVE_TIME = 3;
    /**
     * Upper bound on .json files that trimCache keeps; pruning only starts once at least this many
     * exist.
     */
    public static final int DATA_CACHE_SIZE = 40;
    /**
     * Name of the subfolder under the base storage directory that holds one JSON file per saved
     * session.
     */
    public static final String DIAG_STATISTICS_PATH = "diag_statistics";

    /**
     * Values stored in function; 4 and 5 extend the three kinds listed on that field.
     */
    public static final int FUNCTION_LOCAL_DIAGNOSE = 1;
    public static final int FUNCTION_REMOTE_DIAGNOSE = 2;
    public static final int FUNCTION_AI_DIAGNOSE = 3;
    public static final int FUNCTION_SPECAIL_DIAGNOSE = 4;
    public static final int FUNCTION_ADAS_DIAGNOSE = 5;

    /**
     * Diagnose function:  1. Locally diagnose 2. Remote diagnose 3. Ai diagnose
     */
    private int function;
    private String userId;
    private String serialNo;
    // current using apk ID
    private String renteBexId;
    // diagnose duration
    private int duration;

    private List<BasicSystemStatusBean> systems;

    /**
     * The start time is also part of the saved file name, which is fixed on the first saveToLocal,
     * so changing it later does not rename the file.
     */
    private long DiagStartTime;

    private long DiagEndTime;

    /**
     * Raised only by errorTimeAdd or overwritten by the setter; nothing in this class checks its
     * value.
     */
    private int uploadErrorTimes;

    /**
     * Null until the first saveToLocal assigns it; delete does nothing while it is empty.
     */
    private String localSavePath;

    private String accountType;

    private String make;
    private String model;
    private String year;
    private String mileage;
    private String vin;
    private String plate;

    /**
     * Prunes the statistics folder: a plain file at that path is deleted, every non-.json entry is
     * deleted, and when 40 or more .json files remain, those past index 39 in newest-first order
     * are removed.
     */
    public final void trimCache() {
        Context context = GDApplication.appContext;
        String dataPath = StorageUtils.getBaseDir();
        File dir = new File(dataPath, DIAG_STATISTICS_PATH);
        if (!dir.exists()) {
            return;
        }
        if (!dir.isDirectory()) {
            dir.delete();
            return;
        }
        File[] files = dir.listFiles();
        List<File> dataFiles = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().endsWith(".json")) {
                dataFiles.add(files[i]);
            } else {
                files[i].delete();
            }
        }
        if (dataFiles.size() < DATA_CACHE_SIZE) {
            return;
        }
        // Sorting newest first puts the files to keep at the front, so deletion walks back from
        // the end of the list.
        Collections.sort(dataFiles, new FileTimeComparator());
        // Example: 45 files lose indices 44 down to 40, the five oldest; with exactly 40 the loop
        // starts at 39 and removes nothing.
        for (int i = dataFiles.size() - 1; i >= DATA_CACHE_SIZE; i--) {
            dataFiles.get(i).delete();
        }
    }

    /**
     * The cache is trimmed before writing, so the new file counts toward the limit only on the
     * next call: with 40 files present, trimming keeps 40 and the write makes 41. A
     * RuntimeException in any step is printed and the remaining steps are skipped.
     */
    public void saveToLocal() {
        try {
            trimCache();
            // The JSON is built before the save path is chosen below, so it reflects the fields as
            // they were when this call started.
            final String json = JsonParser.getInstance().toJson(this);
            if (TextUtils.isEmpty(getLocalSavePath())) {
                Context context = GDApplication.appContext;
                String dataPath = StorageUtils.getBaseDir();
                String dataDir = StorageUtils.joinPath(dataPath, DIAG_STATISTICS_PATH);
                // Example: renteBexId "PKG" with start time 1000 gives "PKG_1000.json".
                File file = new File(dataDir, renteBexId + "_" + getDiagStartTime() + ".json");
                // Storing the path makes every later save overwrite this same file and gives
                // delete its target.
                setLocalSavePath(file.getPath());
            }
            FileUtils2.writeFile(json, getLocalSavePath());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the saved JSON only if saveToLocal has assigned a path; the path itself stays set
     * afterwards.
     */
    public void delete() {
        if (TextUtils.isEmpty(getLocalSavePath())) {
            return;
        }
        FileUtils2.deleteFile(getLocalSavePath());
    }

    public void errorTimeAdd() {
        uploadErrorTimes++;
    }

    public int getUploadErrorTimes() {
        return uploadErrorTimes;
    }

    public void setUploadErrorTimes(int uploadErrorTimes) {
        this.uploadErrorTimes = uploadErrorTimes;
    }

    public int getFunction() {
        return function;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getRenteBexId() {
        return renteBexId;
    }

    public void setRenteBexId(String renteBexId) {
        this.renteBexId = renteBexId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<BasicSystemStatusBean> getSystems() {
        return systems;
    }

    public void setSystems(List<BasicSystemStatusBean> systems) {
        this.systems = systems;
    }

    public long getDiagStartTime() {
        return DiagStartTime;
    }

    public void setDiagStartTime(long diagStartTime) {
        DiagStartTime = diagStartTime;
    }

    public long getDiagEndTime() {
        return DiagEndTime;
    }

    public void setDiagEndTime(long diagEndTime) {
        DiagEndTime = diagEndTime;
    }

    public String getLocalSavePath() {
        return localSavePath;
    }

    public void setLocalSavePath(String localSavePath) {
        this.localSavePath = localSavePath;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    /**
     * Returns the first run of digits in mileage, so "12345 km" gives "12345"; null when mileage
     * is null or empty, and an empty string when it holds no digit.
     */
    public String getMileageNumber() {
        if (TextUtils.isEmpty(mileage)) {
            return null;
        }
        String[] units = AppUtils.units;
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(this.mileage);
        if (m.find()) {
            return m.group(0);
        } else {
            return "";
        }
    }

    /**
     * Returns null for empty mileage, otherwise whatever AppUtils.parseUnit finds in it, falling
     * back to "km" when that result is empty.
     */
    public String getMileageUnit() {
        if (TextUtils.isEmpty(mileage)) {
            return null;
        }
        if (!TextUtils.isEmpty(AppUtils.parseUnit(mileage))) {
            return AppUtils.parseUnit(mileage);
        }
        return "km";
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DiagnoseStatisticsModel{");
        sb.append("userId='").append(userId).append('\'');
        sb.append(", serialNo='").append(serialNo).append('\'');
        sb.append(", function=").append(function);
        sb.append(", renteBexId='").append(renteBexId).append('\'');
        sb.append(", duration=").append(duration);
        sb.append(", DiagStartTime=").append(DiagStartTime);
        sb.append(", DiagEndTime=").append(DiagEndTime);
        sb.append(", uploadErrorTimes=").append(uploadErrorTimes);
        sb.append(", localSavePath='").append(localSavePath).append('\'');
        sb.append(", accountType='").append(accountType).append('\'');
        sb.append(", make='").append(make).append('\'');
        sb.append(", model='").append(model).append('\'');
        sb.append(", year='").append(year).append('\'');
        sb.append(", mileage='").append(mileage).append('\'');
        sb.append(", vin='").append(vin).append('\'');
        sb.append(", plate='").append(plate).append('\'');
        sb.append(", systems=").append(systems);
        sb.append('}');
        return sb.toString();
    }
}
