package app.diag;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.utils.CreateDateComparator;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;
import java.util.Vector;

/**
 * The diagnosis data logs kept on the device: DiagnosticLog/&lt;serial&gt;/&lt;soft&gt;/&lt;name&gt;.dat, each with an
 * optional &lt;name&gt;.info properties file (vin, model, year, parent_id). Data-collection logs also have a
 * &lt;name&gt;_study.txt or &lt;name&gt;_fun.txt companion.
 */
public final class DiagnosticLogs {
    /** Record type for data-collection logs; any other type lists the plain diagnosis logs. */
    public static final int TYPE_DATA_COLLECT = 99;

    private DiagnosticLogs() {
    }

    /** Newest first. */
    public static Vector<DataLogRecord> loadRecords(int type) {
        Vector<DataLogRecord> records = new Vector<>();
        File[] serials = new File(StorageUtils.getDiagnosticLogPath()).listFiles();
        if (serials == null) {
            return records;
        }
        for (File serialDir : serials) {
            File[] softs = serialDir.listFiles();
            if (softs == null) {
                continue;
            }
            for (File softDir : softs) {
                File[] files = softDir.listFiles();
                if (files == null) {
                    continue;
                }
                for (File file : files) {
                    String path = file.getPath();
                    if (!path.endsWith(".dat")) {
                        continue;
                    }
                    boolean collected = new File(path.replace(".dat", "_study.txt")).exists()
                            || new File(path.replace(".dat", "_fun.txt")).exists();
                    if (collected == (type == TYPE_DATA_COLLECT)) {
                        records.add(new DataLogRecord(serialDir.getName(), softDir.getName(), file));
                    }
                }
            }
        }
        Collections.sort(records, new CreateDateComparator());
        return records;
    }

    public static Vector<DataLogRecord> getRecords(int type) {
        return loadRecords(type);
    }

    public static Vector<DataLogRecord> getLogRecords(int type) {
        return loadRecords(type);
    }

    /**
     * Opens the one-key feedback page for a vehicle's logs: the given records (null to pick them there), whether
     * they come from a running diagnosis (then they can't be changed), the serial number and the soft and its parent.
     */
    public static void openRecord(Context context, ArrayList<DataLogRecord> records, boolean diagnosing, String serialNo,
            String softId, String parentSoftId) {
        Intent intent = new Intent(context, SendDiagnosticLogActivity1.class);
        if (records != null) {
            intent.putExtra("ListFile", records);
        }
        intent.putExtra("isDiagnosing", diagnosing);
        intent.putExtra("serialNo", serialNo);
        intent.putExtra("renteBexId", softId);
        intent.putExtra("parentRenteBexId", parentSoftId);
        context.startActivity(intent);
    }

    public static void launchDiagnosis(Context context, ArrayList<DataLogRecord> records, boolean diagnosing,
            String serialNo, String softId, String parentSoftId) {
        openRecord(context, records, diagnosing, serialNo, softId, parentSoftId);
    }

    public static final class DataLogRecord implements Serializable {
        private static final long serialVersionUID = 1L;
        private final String deviceSN;
        private final String vehicleSoftname;
        private final String fullFilePath;
        private final long createDate;
        private String parentRenteBexId = "";
        private String VIN = "";
        private String model = "";
        private String year = "";
        private String zipFilePath;
        private int file_type;
        private boolean checked;

        DataLogRecord(String deviceSN, String vehicleSoftname, File file) {
            this.deviceSN = deviceSN;
            this.vehicleSoftname = vehicleSoftname;
            this.fullFilePath = file.getPath();
            this.createDate = file.lastModified();
            File info = new File(fullFilePath.replace(".dat", ".info"));
            if (info.exists()) {
                Properties props = new Properties();
                try (InputStream in = new FileInputStream(info)) {
                    props.load(in);
                    parentRenteBexId = props.getProperty("parent_id", "");
                    VIN = props.getProperty("vin", "");
                    model = props.getProperty("model", "");
                    year = props.getProperty("year", "");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        public String getDeviceSN() {
            return deviceSN;
        }

        public String getVehicleSoftname() {
            return vehicleSoftname;
        }

        public String getParentRenteBexId() {
            return parentRenteBexId;
        }

        public String getVIN() {
            return VIN;
        }

        public String getModel() {
            return model;
        }

        public String getYear() {
            return year;
        }

        public String getFullFilePath() {
            return fullFilePath;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setZipFilePath(String path) {
            zipFilePath = path;
        }

        public String getZipFilePath() {
            return zipFilePath;
        }

        public int getFile_type() {
            return file_type;
        }

        public void setFile_type(int type) {
            file_type = type;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean z) {
            checked = z;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof DataLogRecord && fullFilePath.equals(((DataLogRecord) o).fullFilePath);
        }

        @Override
        public int hashCode() {
            return fullFilePath.hashCode();
        }
    }
}
