package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import diag.db.SdCardDaoSession;

/**
 * The saved diagnostic reports and histories (table created by SdCardDaoMaster). The columns hold
 * what the lists search and show; the whole record is kept as JSON in dataStrJsonNew.
 */
public class ElnoRelOrHistoryDao extends AbstractDao<ElnoRelOrHistoryInfo, Long> {

    public static final String TABLENAME = "DIAG_REPORT_OR_HISTORY_INFO";
    /** The record format written now; report lists only offer records of this format. */
    private static final int CURRENT_VERSION = 4;

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property RepairType = new Property(2, int.class, "repairType", false, "REPAIR_TYPE");
        public final static Property StrTester = new Property(3, String.class, "strTester", false, "strTester");
        public final static Property StrCustomer = new Property(4, String.class, "strCustomer", false, "strCustomer");
        public final static Property Title = new Property(5, String.class, "title", false, "title");
        public final static Property PdfFileName = new Property(6, String.class, "pdfFileName", false, "pdfFileName");
        public final static Property ReportLogoPath = new Property(7, String.class, "reportLogoPath", false, "reportLogoPath");
        public final static Property StrShopName = new Property(8, String.class, "strShopName", false, "strShopName");
        public final static Property StrAddr = new Property(9, String.class, "strAddr", false, "strAddr");
        public final static Property StrPhone = new Property(10, String.class, "strPhone", false, "strPhone");
        public final static Property StrEmail = new Property(11, String.class, "strEmail", false, "strEmail");
        public final static Property StrFax = new Property(12, String.class, "strFax", false, "strFax");
        public final static Property StrZipCode = new Property(13, String.class, "strZipCode", false, "strZipCode");
        public final static Property DiagnoseReportPlatenumber = new Property(14, String.class, "diagnoseReportPlatenumber", false, "diagnoseReportPlatenumber");
        public final static Property StrcarType = new Property(15, String.class, "strcarType", false, "strcarType");
        public final static Property StrCarMode = new Property(16, String.class, "strCarMode", false, "strCarMode");
        public final static Property StrCarYear = new Property(17, String.class, "strCarYear", false, "strCarYear");
        public final static Property StrCarVin = new Property(18, String.class, "strCarVin", false, "strCarVin");
        public final static Property StrODO = new Property(19, String.class, "strODO", false, "strODO");
        public final static Property StrSoftVer = new Property(20, String.class, "strSoftVer", false, "strSoftVer");
        public final static Property StrApkVer = new Property(21, String.class, "strApkVer", false, "strApkVer");
        public final static Property StrTime = new Property(22, String.class, "strTime", false, "strTime");
        public final static Property StrPath = new Property(23, String.class, "strPath", false, "strPath");
        public final static Property StrRemark = new Property(24, String.class, "strRemark", false, "strRemark");
        public final static Property StrSerialNo = new Property(25, String.class, "strSerialNo", false, "strSerialNo");
        public final static Property DataStrJson = new Property(26, String.class, "dataStrJson", false, "dataStrJson");
        public final static Property IsRemoteReport = new Property(27, boolean.class, "isRemoteReport", false, "isRemoteReport");
        public final static Property StrRemoteReportURL = new Property(28, String.class, "strRemoteReportURL", false, "strRemoteReportURL");
        public final static Property StrServiceFee = new Property(29, String.class, "strServiceFee", false, "strServiceFee");
        public final static Property curVersionNo = new Property(30, int.class, "curVersionNo", false, "curVersionNo");
        public final static Property isMergerReport = new Property(31, boolean.class, "isMergerReport", false, "isMergerReport");
        public final static Property DataStrJsonNew = new Property(32, String.class, "dataStrJsonNew", false, "dataStrJsonNew");
        public final static Property RenteBexId = new Property(33, String.class, "renteBexId", false, "renteBexId");
        public final static Property Identity = new Property(34, String.class, "identity", false, "identity");
        public final static Property StrSensing = new Property(35, String.class, "strSensing", false, "strSensing");
        public final static Property IsSignature = new Property(36, boolean.class, "isSignature", false, "isSignature");
        public final static Property SelectPhotoJson = new Property(37, String.class, "selectPhotoJson", false, "selectPhotoJson");
        public final static Property UploadState = new Property(38, int.class, "uploadState", false, "uploadState");
        public final static Property StrRemoteReportURL_id = new Property(39, String.class, "strRemoteReportURL_id", false, "strRemoteReportURL_id");
        public final static Property MultiVinInfo = new Property(40, String.class, "multiVinInfo", false, "multiVinInfo");
        public final static Property NordeMexCarInfo = new Property(41, String.class, "nordeMexCarInfo", false, "nordeMexCarInfo");
        public final static Property StrReportURL_report_type = new Property(42, String.class, "strReportURL_report_type", false, "strReportURL_report_type");
    }

    private final Gson gson = new Gson();

    public ElnoRelOrHistoryDao(DaoConfig config, SdCardDaoSession daoSession) {
        super(config, daoSession);
    }

    private static void text(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static String field(JsonObject tree, String name) {
        JsonElement value = tree == null ? null : tree.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ElnoRelOrHistoryInfo e) {
        stmt.clearBindings();
        if (e.getId() != null) {
            stmt.bindLong(1, e.getId());
        }
        stmt.bindLong(2, e.getType());
        stmt.bindLong(3, e.getRepairType());
        String[] texts = {e.getStrTester(), e.getStrCustomer(), e.getTitle(), e.getPdfFileName(), e.getReportLogoPath(),
                e.getStrShopName(), e.getStrAddr(), e.getStrPhone(), e.getStrEmail(), e.getStrFax(), e.getStrZipCode(),
                e.getDiagnoseReportPlatenumber(), e.getStrcarType(), e.getStrCarMode(), e.getStrCarYear(),
                e.getStrCarVin(), e.getStrODO(), e.getStrSoftVer(), e.getStrApkVer(), e.getStrTime(), e.getStrPath(),
                e.getStrRemark(), e.getStrSerialNo()};
        for (int i = 0; i < texts.length; i++) {
            text(stmt, 4 + i, texts[i]);
        }
        stmt.bindLong(28, e.isRemoteReport() ? 1L : 0L);
        text(stmt, 29, e.getStrRemoteReportURL());
        text(stmt, 30, e.getStrServiceFee());
        stmt.bindLong(31, CURRENT_VERSION);
        stmt.bindLong(32, e.isMergerReport() ? 1L : 0L);
        String json;
        try {
            json = gson.toJson(e);
        } catch (RuntimeException | StackOverflowError error) {
            json = null;
        }
        text(stmt, 33, json);
        JsonObject tree = json == null ? null : gson.fromJson(json, JsonObject.class);
        text(stmt, 34, field(tree, "renteBexId"));
        text(stmt, 35, field(tree, "identity"));
        text(stmt, 40, field(tree, "strRemoteReportURL_id"));
        text(stmt, 43, field(tree, "strReportURL_report_type"));
        text(stmt, 36, e.getStrSensing());
        stmt.bindLong(37, e.isSignature() ? 1L : 0L);
        if (e.getPhotosList() != null) {
            text(stmt, 38, gson.toJson(e.getPhotosList()));
        }
        stmt.bindLong(39, e.getUploadState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ElnoRelOrHistoryInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final ElnoRelOrHistoryInfo readEntity(Cursor cursor, int offset) {
        ElnoRelOrHistoryInfo entity = null;
        String json = cursor.getString(offset + 32);
        if (json != null && !json.isEmpty()) {
            try {
                entity = gson.fromJson(json, ElnoRelOrHistoryInfo.class);
            } catch (RuntimeException ignored) {
                entity = null;
            }
        }
        if (entity == null) {
            entity = new ElnoRelOrHistoryInfo();
        }
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** Sets the column values on the record; the JSON part is left as it is. */
    @Override
    public final void readEntity(Cursor cursor, ElnoRelOrHistoryInfo e, int offset) {
        e.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        e.setType(cursor.getInt(offset + 1));
        e.setRepairType(cursor.getInt(offset + 2));
        e.setStrTester(cursor.getString(offset + 3));
        e.setStrCustomer(cursor.getString(offset + 4));
        e.setTitle(cursor.getString(offset + 5));
        e.setPdfFileName(cursor.getString(offset + 6));
        e.setReportLogoPath(cursor.getString(offset + 7));
        e.setStrShopName(cursor.getString(offset + 8));
        e.setStrAddr(cursor.getString(offset + 9));
        e.setStrPhone(cursor.getString(offset + 10));
        e.setStrEmail(cursor.getString(offset + 11));
        e.setStrFax(cursor.getString(offset + 12));
        e.setStrZipCode(cursor.getString(offset + 13));
        e.setDiagnoseReportPlatenumber(cursor.getString(offset + 14));
        e.setStrcarType(cursor.getString(offset + 15));
        e.setStrCarMode(cursor.getString(offset + 16));
        e.setStrCarYear(cursor.getString(offset + 17));
        e.setStrCarVin(cursor.getString(offset + 18));
        e.setStrODO(cursor.getString(offset + 19));
        e.setStrSoftVer(cursor.getString(offset + 20));
        e.setStrApkVer(cursor.getString(offset + 21));
        e.setStrTime(cursor.getString(offset + 22));
        e.setStrPath(cursor.getString(offset + 23));
        e.setStrRemark(cursor.getString(offset + 24));
        e.setStrSerialNo(cursor.getString(offset + 25));
        e.setRemoteReport(cursor.getInt(offset + 27) != 0);
        e.setStrRemoteReportURL(cursor.getString(offset + 28));
        e.setStrServiceFee(cursor.getString(offset + 29));
        e.setMergerReport(cursor.getInt(offset + 31) != 0);
        e.setStrSensing(cursor.getString(offset + 35));
        e.setSignature(cursor.getInt(offset + 36) != 0);
        e.setUploadState(cursor.getInt(offset + 38));
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(ElnoRelOrHistoryInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(ElnoRelOrHistoryInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public final boolean hasKey(ElnoRelOrHistoryInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
