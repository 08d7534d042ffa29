/*
 * Maps CarDivision rows to the CAR_DIVISION table through greenDAO and records which division
 * packages have been downloaded for a given serial number. createTable defines eight columns whose
 * order matches the Properties ordinals, the bind positions (ordinal plus one) and the cursor
 * offsets, so the three must change together. bindValues turns an entity into statement
 * parameters, and the two readEntity methods turn a cursor row back into an entity.
 * insertOrUpdateDivisionInfo looks up rows by division id, base id and serial number, then either
 * rewrites every match or inserts a new download record.
 */
package com.renvenix.x431pro.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.ComposeLayoutHelpers;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.StorageUtils;

import app.model.software.DownloadSoftDto;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

import app.bean.CarDivision;

import diag.db.AbstractDaoSession2;

import app.util2.CoreUtils;

public class CarDivisionDao extends AbstractDao<CarDivision, Long> {

    public static final String TABLENAME = "CAR_DIVISION";

    /**
     * Properties of entity CarDivision.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position: ordinal 0 here is bound at parameter 1 and read at
         * cursor offset + 0, and the true argument marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DivisionRenteBexId = new Property(1, String.class, "divisionRenteBexId", false, "DIVISION_RENTEBEX_ID");
        public final static Property BaseRenteBexId = new Property(2, String.class, "baseRenteBexId", false, "BASE_RENTEBEX_ID");
        public final static Property Maxversion = new Property(3, String.class, "maxversion", false, "MAXVERSION");
        public final static Property Versionlist = new Property(4, String.class, "versionlist", false, "VERSIONLIST");
        /**
         * Stored as INTEGER; bindValues writes true as 1 and false as 0, and readEntity maps any
         * non-zero value back to true.
         */
        public final static Property IsDownload = new Property(5, Boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property VehiclePath = new Property(6, String.class, "vehiclePath", false, "VEHICLEPATH");
        public final static Property SerialNo = new Property(7, String.class, "serialNo", false, "SERIALNO");
    };


    public CarDivisionDao(DaoConfig config, AbstractDaoSession2 daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'CAR_DIVISION'
        // (...), so calling it again on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DIVISION_RENTEBEX_ID' TEXT NOT NULL ," + // 1: divisionRenteBexId
                "'BASE_RENTEBEX_ID' TEXT NOT NULL ," + // 2: baseRenteBexId
                "'MAXVERSION' TEXT," + // 3: maxversion
                "'VERSIONLIST' TEXT," + // 4: versionlist
                "'IS_DOWNLOAD' INTEGER," + // 5: isDownload
                "'VEHICLEPATH' TEXT," + // 6: vehiclePath
                "'SERIALNO' TEXT);"); // 7: serialNo
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CarDivision entity) {
        // The statement object can be reused between entities, so clearing first stops a field
        // left unbound (because it is null) from keeping the previous entity's value; unbound
        // parameters are NULL.
        stmt.clearBindings();

        Long id = entity.id;
        // A null id leaves parameter 1 NULL, which lets SQLite assign the next AUTOINCREMENT
        // value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These two are bound without a null check, so both ids must be non-null, as the NOT NULL
        // columns also require.
        stmt.bindString(2, entity.divisionRenteBexId);
        stmt.bindString(3, entity.baseRenteBexId);

        String maxversion = entity.maxVersion;
        if (maxversion != null) {
            stmt.bindString(4, maxversion);
        }

        String versionlist = entity.versionList;
        if (versionlist != null) {
            stmt.bindString(5, versionlist);
        }

        Boolean isDownload = entity.isDownload;
        if (isDownload != null) {
            // A null isDownload leaves the column NULL, which readEntity reads back as null rather
            // than false.
            stmt.bindLong(6, isDownload ? 1L : 0L);
        }

        String vehiclePath = entity.vehiclePath;
        if (vehiclePath != null) {
            stmt.bindString(7, vehiclePath);
        }

        String serialNo = entity.serialNo;
        if (serialNo != null) {
            stmt.bindString(8, serialNo);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, and the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final CarDivision readEntity(Cursor cursor, int offset) {
        // Columns 1 and 2 are read without a NULL check because the table declares them NOT NULL;
        // every other column maps NULL to null.
        CarDivision entity = new CarDivision( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // divisionRenteBexId
                cursor.getString(offset + 2), // baseRenteBexId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // maxversion
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // versionlist
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isDownload
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // vehiclePath
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // serialNo
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void readEntity(Cursor cursor, CarDivision entity, int offset) {
        // Fills an existing entity in place, using the same column layout as the readEntity that
        // builds a new one.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.divisionRenteBexId = cursor.getString(offset + 1);
        entity.baseRenteBexId = cursor.getString(offset + 2);
        entity.maxVersion = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.versionList = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.isDownload = cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0;
        entity.vehiclePath = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.serialNo = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CarDivision entity) {
        // Same binding as the DatabaseStatement overload, for the plain Android statement; both
        // must stay in step with the column order.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.divisionRenteBexId);
        stmt.bindString(3, entity.baseRenteBexId);

        String maxversion = entity.maxVersion;
        if (maxversion != null) {
            stmt.bindString(4, maxversion);
        }

        String versionlist = entity.versionList;
        if (versionlist != null) {
            stmt.bindString(5, versionlist);
        }

        Boolean isDownload = entity.isDownload;
        if (isDownload != null) {
            stmt.bindLong(6, isDownload ? 1L : 0L);
        }

        String vehiclePath = entity.vehiclePath;
        if (vehiclePath != null) {
            stmt.bindString(7, vehiclePath);
        }

        String serialNo = entity.serialNo;
        if (serialNo != null) {
            stmt.bindString(8, serialNo);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long getKey(CarDivision entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.id : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean hasKey(CarDivision entity) {
        // Unlike getKey, this dereferences the entity, so a null entity throws
        // NullPointerException.
        return entity.id != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final Long updateKeyAfterInsert(final CarDivision entity, long rowId) {
        // The new row id is not copied back, so after insert the entity's id stays as it was and
        // null is returned.
        return null;
    }

    public final void insertOrUpdateDivisionInfo(Context mContext, String serialNo, DownloadSoftDto divisionSoftDto) {
        CoreUtils.logDebug("qzm", "insertOrUpdateDivisionInfo enter, downloadSoftDto=" + divisionSoftDto + "," + "serialNo=" + serialNo);
        // A null or empty serial number skips both the lookup and the write, so nothing is stored;
        // past this check divisionSoftDto is read directly and must be non-null.
        if (!TextUtils.isEmpty(serialNo)) {
            QueryBuilder<CarDivision> queryBuilder = queryBuilder();
            // Conditions given to one where call are ANDed, so a row matches only when division
            // id, base id and serial number all agree.
            queryBuilder.where(Properties.DivisionRenteBexId.eq(divisionSoftDto.divisionRenteBexId), Properties.BaseRenteBexId.eq(divisionSoftDto.baseRenteBexId), Properties.SerialNo.eq(serialNo));
            List<CarDivision> queryList = queryBuilder.list();
            CoreUtils.logDebug("qzm", ComposeLayoutHelpers.concatList("queryList=", queryList));
            if (queryList != null && !queryList.isEmpty()) {
                // Every matching row gets the same values, so if duplicates exist for one key they
                // all end up identical.
                for (CarDivision divisionInfo : queryList) {
                    divisionInfo.serialNo = serialNo;
                    divisionInfo.divisionRenteBexId = divisionSoftDto.divisionRenteBexId;
                    divisionInfo.baseRenteBexId = divisionSoftDto.baseRenteBexId;
                    divisionInfo.isDownload = true;
                    // The chained assignment sets maxVersion first and then versionList to the
                    // same value, so both hold the dto's maxVersion.
                    divisionInfo.versionList = divisionInfo.maxVersion = divisionSoftDto.maxVersion;
                    divisionInfo.vehiclePath = StorageUtils.buildVehiclePath(mContext, serialNo, divisionSoftDto.baseRenteBexId);
                }
                CoreUtils.logDebug("qzm", "updateInTx begin");
                // Writes all changed rows in one transaction; each row already carries its id, so
                // INSERT OR REPLACE overwrites that row instead of adding another.
                insertOrReplaceInTx(queryList);
                CoreUtils.logDebug("qzm", "updateInTx end");
            } else {
                // No match, so a new row with a null id is inserted and SQLite assigns its key.
                CarDivision divisionInfo = new CarDivision();
                divisionInfo.serialNo = serialNo;
                divisionInfo.divisionRenteBexId = divisionSoftDto.divisionRenteBexId;
                divisionInfo.baseRenteBexId = divisionSoftDto.baseRenteBexId;
                divisionInfo.isDownload = true;
                divisionInfo.versionList = divisionInfo.maxVersion = divisionSoftDto.maxVersion;
                divisionInfo.vehiclePath = StorageUtils.buildVehiclePath(mContext, serialNo, divisionSoftDto.baseRenteBexId);
                CoreUtils.logDebug("qzm", "carDivision=" + divisionInfo);
                insert(divisionInfo);
            }
        }
        CoreUtils.logDebug("qzm", "insertOrUpdateDivisionInfo exit");
    }
}
