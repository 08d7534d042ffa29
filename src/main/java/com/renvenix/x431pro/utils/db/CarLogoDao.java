/*
 * Stores car brand logo records in the CarLogo table through greenDAO and offers lookups by brand
 * name and vehicle class. bindValues writes empty or null text as "" instead of NULL and fills
 * createTimeMillis with the current time when it is zero. The readEntity methods map the columns
 * back by cursor offset. saveOrUpdate and queryByNameAndClassific choose the name column by device
 * model, and saveOrUpdate matches on the same "" placeholders, so its lookups depend on bindValues
 * having written them. queryAll and getCarLogoReport read the whole table for listing and for a
 * text report.
 */
package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.StringBuilderHelper;
import android.os.LogTextHelper;
import android.os.TextHelper;
import android.os.ComposeModifierHelpers;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.AppUtils;

import common.ActivityUtils;

import app.device2.DeviceModelUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.WhereCondition;

import app.bean.CarLogoBean;

import app.util2.CoreUtils;

import diag.db.AbstractDaoSession2;

/**
 * 品牌Logo
 */

public class CarLogoDao extends AbstractDao<CarLogoBean, Long> {

    public static final String TABLENAME = "CarLogo";

    /**
     * Properties of entity CarLogoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Here the key column is named id, and each column name equals its field name.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property carName = new Property(1, String.class, "carName", false, "carName");
        public final static Property carNameEn = new Property(2, String.class, "carNameEn", false, "carNameEn");
        public final static Property renteBexId = new Property(3, String.class, "renteBexId", false, "renteBexId");
        public final static Property parentPackageId = new Property(4, String.class, "parentPackageId", false, "parentPackageId");
        public final static Property frequencyUse = new Property(5, String.class, "frequencyUse", false, "frequencyUse");
        public final static Property createTimeMillis = new Property(6, String.class, "createTimeMillis", false, "createTimeMillis");
        public final static Property classificCn = new Property(7, String.class, "classificCn", false, "classificCn");
        public final static Property classificEn = new Property(8, String.class, "classificEn", false, "classificEn");
    }


    /** Logos whose name (either language) is name, in the vehicle class classific (for example "pc"). */
    public java.util.List<CarLogoBean> queryByName(String name, String classific) {
        // Both whereOr groups must hold: one of the two name columns equals name, and one of the
        // two class columns contains classific, which is wrapped in % for LIKE so "pc" also
        // matches a value such as "pc,suv".
        return queryBuilder()
                .whereOr(Properties.carName.eq(name), Properties.carNameEn.eq(name))
                .whereOr(Properties.classificEn.like("%" + classific + "%"), Properties.classificCn.like("%" + classific + "%"))
                .list();
    }

    public CarLogoDao(DaoConfig config, AbstractDaoSession2 daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so an existing table is kept instead of raising an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here fixes the Properties ordinals, the bind positions (ordinal plus
        // one) and the cursor offsets used below.
        db.execSQL(ComposeModifierHelpers.concatFive("CREATE TABLE ", constraint, "'", TABLENAME, "' (" +
                "'id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'carName' TEXT," + // 1: carName
                "'carNameEn' TEXT," + // 2: carNameEn
                "'renteBexId' TEXT," + // 3: renteBexId
                "'parentPackageId' TEXT," + // 4: parentPackageId
                "'frequencyUse' TEXT," + // 5: frequencyUse
                "'createTimeMillis' BIGINT," + // 6: createTimeMillis
                "'classificCn' TEXT," + // 7: classificCn
                "'classificEn' TEXT" + // 8: classificEn
                ");"));
    }



    /**
     * @inheritdoc
     */
    @Override
    public final Long getKey(CarLogoBean entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.id : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean hasKey(CarLogoBean entity) {
        Long id = entity.id;
        // Zero counts as no key. A null id also counts as no key.
        return id != null && id != 0;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final Long updateKeyAfterInsert(final CarLogoBean entity, long rowId) {
        // Copies the new row id into the entity, so a following update or hasKey call sees the
        // inserted row's key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CarLogoBean entity) {
        // The statement object can be reused, so clearing stops a skipped parameter (null id or
        // frequencyUse) from keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String carName = entity.getCarName();
        // Null or empty names are bound as "" rather than NULL; saveOrUpdate looks rows up with
        // the same "" substitution, so the two must stay in step.
        stmt.bindString(2, TextUtils.isEmpty(carName) ? "" : carName);

        // The carNameEn column takes getLocalCarName(), not the carNameEn field, and saveOrUpdate
        // matches that column through the same getter.
        String carNameEn = entity.getLocalCarName();
        stmt.bindString(3, TextUtils.isEmpty(carNameEn) ? "" : carNameEn);

        String renteBexId = entity.renteBexId;
        stmt.bindString(4, TextUtils.isEmpty(renteBexId) ? "" : renteBexId);

        String parentPackageId = entity.parentPackageId;
        stmt.bindString(5, TextUtils.isEmpty(parentPackageId) ? "" : parentPackageId);

        Long frequencyUse = entity.frequencyUse;
        // A null frequencyUse leaves the column NULL, which readEntity reads back as null.
        if (frequencyUse != null) {
            stmt.bindLong(6, frequencyUse);
        }

        long createTimeMillis = entity.createTimeMillis;
        // Zero means unset and is replaced by the current time when binding, while the entity's
        // own field stays 0; because readEntity turns NULL into 0, such a row written back gets a
        // fresh time.
        if (createTimeMillis != 0) {
            stmt.bindLong(7, createTimeMillis);
        } else {
            stmt.bindLong(7, System.currentTimeMillis());
        }

        String classificCn = entity.classificCn;
        stmt.bindString(8, TextUtils.isEmpty(classificCn) ? "" : classificCn);

        String classificEn = entity.classificEn;
        stmt.bindString(9, TextUtils.isEmpty(classificEn) ? "" : classificEn);
    }


    @Override
    public final CarLogoBean readEntity(Cursor cursor, int offset) {
        CarLogoBean entity = new CarLogoBean();
        // id is read without a NULL check because an INTEGER PRIMARY KEY column always holds the
        // row id.
        entity.id = cursor.getLong(offset);
        entity.carName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.carNameEn = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.renteBexId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.parentPackageId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.frequencyUse = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
        // A NULL time becomes 0, the value bindValues treats as unset.
        entity.createTimeMillis = cursor.isNull(offset + 6) ? 0L : cursor.getLong(offset + 6);
        entity.classificCn = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.classificEn = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        return entity;
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void readEntity(Cursor cursor, CarLogoBean entity, int offset) {
        // Same mapping as the readEntity that builds a new bean, applied in place to an existing
        // one.
        entity.id = cursor.getLong(offset);
        entity.carName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.carNameEn = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.renteBexId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.parentPackageId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.frequencyUse = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
        entity.createTimeMillis = cursor.isNull(offset + 6) ? 0L : cursor.getLong(offset + 6);
        entity.classificCn = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.classificEn = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CarLogoBean entity) {
        // Same binding as the SQLiteStatement overload; the two must stay identical so both
        // statement kinds store the same values.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String carName = entity.getCarName();
        stmt.bindString(2, TextUtils.isEmpty(carName) ? "" : carName);

        String carNameEn = entity.getLocalCarName();
        stmt.bindString(3, TextUtils.isEmpty(carNameEn) ? "" : carNameEn);

        String renteBexId = entity.renteBexId;
        stmt.bindString(4, TextUtils.isEmpty(renteBexId) ? "" : renteBexId);

        String parentPackageId = entity.parentPackageId;
        stmt.bindString(5, TextUtils.isEmpty(parentPackageId) ? "" : parentPackageId);

        Long frequencyUse = entity.frequencyUse;
        if (frequencyUse != null) {
            stmt.bindLong(6, frequencyUse);
        }

        long createTimeMillis = entity.createTimeMillis;
        if (createTimeMillis != 0) {
            stmt.bindLong(7, createTimeMillis);
        } else {
            stmt.bindLong(7, System.currentTimeMillis());
        }

        String classificCn = entity.classificCn;
        stmt.bindString(8, TextUtils.isEmpty(classificCn) ? "" : classificCn);

        String classificEn = entity.classificEn;
        stmt.bindString(9, TextUtils.isEmpty(classificEn) ? "" : classificEn);
    }

    public final List<CarLogoBean> queryAll() {
        List<CarLogoBean> list = new ArrayList<>();
        try {
             // If loadAll throws, the error is logged and the empty list created above is
             // returned, so callers get an empty list instead of an exception.
             list = loadAll();
        } catch (Exception e) {
            CoreUtils.logErrorTag("wbt", e);
        }
        CoreUtils.logDebugDefault(LogTextHelper.appendListSize(list, StringBuilderHelper.newBuilder("获取全部  CarLogoBean 数据库 个数:")));
        return list;
    }

    public final String getCarLogoReport() {
        // Not wrapped in try, so a database error reaches the caller.
        List<CarLogoBean> list = this.loadAll();
        CoreUtils.logDebugDefault(LogTextHelper.appendListSize(list, StringBuilderHelper.newBuilder("getCarLogo-list:")));
        StringBuffer buffer = new StringBuffer();

        // Each row's toString is appended with no separator between rows.
        for (int i = 0; i < list.size(); ++i) {
            buffer.append(list.get(i).toString());
        }

        // The report holds a header, the current time formatted as yyyy-MM-dd HH:mm:ss, the row
        // count and the concatenated rows, and it ends with two newlines.
        return TextHelper.concatThreeBuilder("\n","个人中心", " - 查询CarLogoBean表数据，\n操作时间：")
                .append(AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")).append("\n总条数（CarLogo）：").append(list.size())
                .append("\n查询结果：").append(buffer.toString()).append("\n\n").toString();
    }

    /**
     * Upsert keyed on name, classificEn and renteBexId. It is synchronized so two calls on this
     * DAO cannot both miss the lookup and insert duplicates. Any error is logged and swallowed.
     */
    public final synchronized void saveOrUpdate(CarLogoBean carLogoBean) {
        try {
            List<CarLogoBean> list;
            // Domestic models key on the carName column through getCarName(); other models key on
            // carNameEn through getLocalCarName(). A missing name returns without writing
            // anything.
            if (DeviceModelUtils.isDomesticModel()){
                if (ActivityUtils.isEmpty(carLogoBean.getCarName())){
                    return;
                }
                // classificEn and renteBexId are compared with null or empty mapped to "", as
                // bindValues stores them, so a bean with no renteBexId finds rows saved the same
                // way.
                list = queryBuilder().where(
                        Properties.carName.eq(carLogoBean.getCarName()),
                        Properties.classificEn.eq(TextUtils.isEmpty(carLogoBean.classificEn) ? "" : carLogoBean.classificEn),
                        Properties.renteBexId.eq(TextUtils.isEmpty(carLogoBean.renteBexId) ? "" : carLogoBean.renteBexId)
                ).list();
            }else {
                if (ActivityUtils.isEmpty(carLogoBean.getLocalCarName())){
                    return;
                }
                list = queryBuilder().where(
                        Properties.carNameEn.eq(carLogoBean.getLocalCarName()),
                        Properties.classificEn.eq(TextUtils.isEmpty(carLogoBean.classificEn) ? "" : carLogoBean.classificEn),
                        Properties.renteBexId.eq(TextUtils.isEmpty(carLogoBean.renteBexId) ? "" : carLogoBean.renteBexId)
                ).list();
            }
            if (null != list && !list.isEmpty()) {
                // On a match the bean takes the first row's id and update overwrites that row with
                // all of the bean's fields; any other matching rows are left unchanged.
                carLogoBean.id = list.get(0).id;
                update(carLogoBean);
            } else {
                // With no match the bean is inserted, and updateKeyAfterInsert then sets its id to
                // the new row id.
                insert(carLogoBean);
            }
        } catch (Exception e) {
            CoreUtils.logErrorTag("wbt", e);
        }
    }

    /**
     * 根据品牌名称和地区ID查
     */
    public final List<CarLogoBean> queryByNameAndClassific(String carName,String countryId) {
        List<CarLogoBean> list = new ArrayList<>();
        try {
            // Model id "1002" matches carName and classificEn exactly; any other model compares
            // carNameEn and classificEn case-insensitively with LOWER on both sides. A null
            // carName in that branch throws inside the try, so the empty list is returned.
            if (DeviceModelUtils.getModelId().equals("1002")){
                //根据中文名查询
                list = queryBuilder().where(
                        Properties.carName.eq(carName),Properties.classificEn.eq(countryId)
                ).list();
            }else {
                list = queryBuilder().where(
                        new WhereCondition.StringCondition("LOWER(" + Properties.carNameEn.columnName + ") = LOWER(?)", carName.toLowerCase()),
                        new WhereCondition.StringCondition("LOWER(" + Properties.classificEn.columnName + ") = LOWER(?)", countryId)
                ).list();
            }
        } catch (Exception e) {
            CoreUtils.logErrorTag("wbt", e);
        }
        List<CarLogoBean> list2=new ArrayList<>();
        // Narrowing happens only when more than one row matches. Rows are kept where renteBexId
        // equals carName ignoring case; for example, carName "Benz" against rows "BENZ" and
        // "SMART" keeps only "BENZ". renteBexId is assumed non-null, which the "" written by
        // bindValues provides.
        if ((!(null == list) && (list.size() > 1))){
            for (CarLogoBean carLogoBean:list){
                if (carLogoBean.renteBexId.equalsIgnoreCase(carName)){
                    list2.add(carLogoBean);
                }
            }
        }
        // If narrowing kept nothing, or there was at most one match, the unfiltered list is
        // returned.
        if (list2.size()>0){
            return list2;
        }
        else {
            return list;
        }
    }

}
