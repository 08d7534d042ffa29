/*
 * Stores and looks up diagnostic condition records in the CONDITION_DATA table of an SQLite
 * database reached through ConditionDbHelper, and builds the folder paths that condition files go
 * in. saveCondition turns one ConditionData into a row in one of three ways: it refreshes the row
 * with the same package and creation time, merges into rows that share the package, function type
 * and non-empty condition values, or inserts a new row. queryConditions reads rows back for a
 * package and function type, optionally narrowed by substring filters on the numbered condition
 * columns, and drops command-file records whose file is gone. Both methods are synchronized and
 * open and close the database on every call, so calls through the shared instance from getInstance
 * do not overlap.
 */
package app.datarecord;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.StringUtils;
import app.util2.CoreUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

public final class ConditionDataStore {



    /**
     * Root folder for saved data: the constructor passes it, wrapped in a PathContext, to the
     * database helper, and both condition file folders below are built under it.
     */
    public static final String saveDataDir = StorageUtils.getDataDir()+ File.separator + "SAVE_DATA" + File.separator;



    /**
     * buildConditionFilePath uses this folder when isTempFile is true and the Online folder beside
     * it otherwise.
     */
    public static final String conditionFileDir = saveDataDir+"ConditionFile"+ File.separator;
    public static final String conditionFileOnlineDir = saveDataDir+"ConditionFileOnline"+ File.separator;






    /**
     * getInstance fills this once, so the Context passed on the first call is the one wrapped for
     * the helper and later contexts are ignored.
     */
    public static ConditionDataStore instance;
    public ConditionDbHelper dbHelper;

    public ConditionDataStore(Context context) {
        this.dbHelper = new ConditionDbHelper(new PathContext(context, saveDataDir));
    }

    /**
     * The outer null test skips locking once the store exists, and the inner test under the class
     * lock stops two threads that both saw null from building two stores.
     */
    public static ConditionDataStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ConditionDataStore.class) {
                if (instance == null) {
                    instance = new ConditionDataStore(context);
                }
            }
        }
        return instance;
    }



    /**
     * Closes a handle only if it is non-null and still open; a failing close is logged, not
     * thrown, so the finally blocks that call this keep the result already chosen.
     */
    public final void closeDatabase(SQLiteDatabase db) {
        if (null != db && db.isOpen()) {
            try {
                db.close();
            } catch (Exception e) {
                CoreUtils.logThrowable(e);
            }
        }
    }




    /**
     * Returns the new row id after an insert or the updated row count after an update. It returns
     * -1 for null input, when several rows share the package and creation time, or when a step
     * throws. Example: package P, function type 3, condition1 A, null data type, data info x and
     * no remark give the match clause "PACKAGE_ID=? and FUNCTION_TYPE=? and CONDITION1=? and
     * DATA_TYPE is null and DATA_INFO=?" with arguments P, 3, A, x.
     */
    public final synchronized long saveCondition(ConditionData conditionData) {
        if (conditionData == null)
        {
            return -1;
        }
        long m2 = -1;
        SQLiteDatabase db = null;
        Cursor cursor = null;


        // An invalid VIN is blanked here, so the empty check below leaves the VIN column out of
        // the written values and an update keeps whatever VIN the row already held.
        if (!isValidVin(conditionData.getVin())) {
            conditionData.setVin("");
        }
        try {
            String condition = " PACKAGE_ID=? and FUNCTION_TYPE=?";
            ArrayList<String> args = new ArrayList<String>();
            args.add(conditionData.getPackage_id());
            args.add(String.valueOf(conditionData.getFunction_type()));
            ContentValues values = new ContentValues();
            values.put("PACKAGE_ID", conditionData.getPackage_id());
            if (!TextUtils.isEmpty(conditionData.getVin())) {
                values.put("VIN", conditionData.getVin());
            }
            if (!TextUtils.isEmpty(conditionData.getBrand())) {
                values.put("CAR_BRAND", conditionData.getBrand());
            }
            if (!TextUtils.isEmpty(conditionData.getModel())) {
                values.put("MODEL", conditionData.getModel());
            }
            if (!TextUtils.isEmpty(conditionData.getYear())) {
                values.put("YEAR", conditionData.getYear());
            }
            // Each non-empty condition value is both written and added to the match clause, so
            // empty conditions neither overwrite stored values nor restrict which rows count as
            // the same record.
            if (!TextUtils.isEmpty(conditionData.getCondition1())) {
                values.put("CONDITION1", conditionData.getCondition1());
                args.add(conditionData.getCondition1());
                condition = condition + " and CONDITION1=?";
            }
            if (!TextUtils.isEmpty(conditionData.getCondition2())) {
                values.put("CONDITION2", conditionData.getCondition2());
                args.add(conditionData.getCondition2());
                condition = condition + " and CONDITION2=?";
            }
            if (!TextUtils.isEmpty(conditionData.getCondition3())) {
                values.put("CONDITION3", conditionData.getCondition3());
                args.add(conditionData.getCondition3());
                condition = condition + " and CONDITION3=?";
            }
            if (!TextUtils.isEmpty(conditionData.getCondition4())) {
                values.put("CONDITION4", conditionData.getCondition4());
                args.add(conditionData.getCondition4());
                condition = condition + " and CONDITION4=?";
            }
            if (!TextUtils.isEmpty(conditionData.getCondition5())) {
                values.put("CONDITION5", conditionData.getCondition5());
                args.add(conditionData.getCondition5());
                condition = condition + " and CONDITION5=?";
            }
            if (!TextUtils.isEmpty(conditionData.getCondition6())) {
                values.put("CONDITION6", conditionData.getCondition6());
                args.add(conditionData.getCondition6());
                condition = condition + " and CONDITION6=?";
            }
            if (!TextUtils.isEmpty(conditionData.getCondition7())) {
                values.put("CONDITION7", conditionData.getCondition7());
                args.add(conditionData.getCondition7());
                condition = condition + " and CONDITION7=?";
            }
            if (!TextUtils.isEmpty(conditionData.getCondition8())) {
                values.put("CONDITION8", conditionData.getCondition8());
                args.add(conditionData.getCondition8());
                condition = condition + " and CONDITION8=?";
            }


            values.put("FUNCTION_TYPE", conditionData.getFunction_type());

            values.put("DATA_TYPE", conditionData.getData_type());
            values.put("DATA_INFO", conditionData.getData_info());
            values.put("CREATE_TIME", conditionData.getCreate_time());

            // A null value needs "is null" because "=?" never matches NULL in SQL; DATA_TYPE and
            // DATA_INFO are written and matched whether null or not.
            if (conditionData.getData_type() == null) {
                condition = condition + " and DATA_TYPE is null";
            } else {
                args.add(conditionData.getData_type());
                condition = condition + " and DATA_TYPE=?";
            }
            if (conditionData.getData_info() == null) {
                condition = condition + " and DATA_INFO is null";
            } else {
                args.add(conditionData.getData_info());
                condition = condition + " and DATA_INFO=?";
            }

            if (!TextUtils.isEmpty(conditionData.getRemark())) {
                values.put("REMARK", conditionData.getRemark());
                args.add(conditionData.getRemark());
                condition = condition + " and REMARK=?";
            }



            values.put("ONLINE", Integer.valueOf(conditionData.isUpload() ? 1 : 0));




            db = this.dbHelper.getWritableDatabase();

            // A row with the same package and creation time counts as the same save and is updated
            // in place.
            cursor = db.rawQuery("select * from CONDITION_DATA where PACKAGE_ID=? and CREATE_TIME=?", new String[]{
                    conditionData.getPackage_id(), conditionData.getCreate_time()});
            if (cursor.getCount() == 1) {
                CoreUtils.logErrorTag("datarecord", "更新Condition数据库:" + conditionData.getPackage_id()+ "time:" + conditionData.getCreate_time()+ " 对应的数据:" + conditionData.toString());

                // The count is the caller's object's TIMES plus one, not the stored row's value
                // plus one.
                values.put("TIMES", Integer.valueOf(conditionData.getTimes() + 1));
               return db.update("CONDITION_DATA", values, "PACKAGE_ID=? and CREATE_TIME=?", new String[]{
                        conditionData.getPackage_id(), conditionData.getCreate_time()});
            } else if (cursor.getCount() != 0) {
                return -1;
            } else {
                // Without an exact time match the record starts at a count of zero, whether it is
                // inserted or merged into matching rows.
                values.put("TIMES", 0);

                String query = "select * from CONDITION_DATA where"+condition;
                CoreUtils.logErrorTag("datarecord", "数据库sql:" +query);

                // The first cursor must be closed here because the finally block only closes the
                // one the variable holds last.
                cursor.close();
                cursor = db.rawQuery(query, args.toArray(new String[0]));
                if (cursor.getCount() <= 0) {
                    CoreUtils.logInfo("datarecord", "插入Condition数据库:" + conditionData.getPackage_id()+ " 对应的数据:" + conditionData.toString());
                    m2 = db.insert("CONDITION_DATA", null, values);
                    return m2;
                }
                // Every row matching the clause is overwritten, including CREATE_TIME and a TIMES
                // reset to zero.
                m2 = db.update("CONDITION_DATA", values, condition, args.toArray(new String[0]));
                CoreUtils.logErrorTag("datarecord", "更新Condition数据库:" + conditionData.getPackage_id()+ " 对应的数据:" + conditionData.toString());
                return m2;
            }
        } catch (Exception e) {
            CoreUtils.logErrorTag("datarecord", "插入失败：" + e.toString());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);

        }
        // Reached only after an exception, with m2 still -1; every normal path returns earlier,
        // after the finally block has closed the cursor and database.
        return m2;
    }


    /**
     * Accepts a VIN only when, after spaces are removed, it is exactly 17 ASCII letters and digits
     * and not all digits. For example "ABC 12345678901234" passes, while 17 digits alone fail and
     * are logged. Only the space character is stripped, so a tab makes the pattern fail.
     */
    public final boolean isValidVin(String vin) {
        if (!StringUtils.isEmpty(vin)) {
            vin = vin.replace(" ", "");
        }
        if (StringUtils.isEmpty(vin)) {
            return false;
        }
        if (!vin.matches("^[a-z0-9A-Z]+$")) {
            return false;
        }
        if (vin.length() != 17) {
            return false;
        }
        if (android.text.TextUtils.isDigitsOnly(vin)) {
            CoreUtils.logErrorTag("datarecord", "VIN为 纯数字，不处理:" + vin);
            return false;
        }
        return true;
    }





    /**
     * Returns matching rows with the highest ID first. Example: one filter with index 2 and value
     * ab gives "PACKAGE_ID=? and FUNCTION_TYPE=? and CONDITION2 like ?" with arguments package,
     * type and %ab%, so the value may appear anywhere in the column. If a step throws, the list
     * holds the rows read before the error.
     */
    public final synchronized ArrayList<ConditionData> queryConditions(String packageId, int functionType, ArrayList<ConditionFilter> conditionFilterList) {
        ArrayList<ConditionData> conditionDataList = new ArrayList<ConditionData>();


        String condition = " and FUNCTION_TYPE=?";
        // The first two slots hold package and function type, followed by one slot per filter in
        // list order, matching the order in which placeholders are appended.
        String[] selectionArgs = new String[2 + ((conditionFilterList == null) ? 0 : conditionFilterList.size())];
        selectionArgs[0] = packageId;
        selectionArgs[1] = functionType+"";

        if (conditionFilterList != null && conditionFilterList.size() > 0) {
            for (int i = 0; i < conditionFilterList.size(); i++) {
                ConditionFilter conditionFilter = conditionFilterList.get(i);

                // The int index is joined to CONDITION to form the column name, so it must name
                // one of the CONDITION1 to CONDITION8 columns this class writes.
                String index = conditionFilter.conditionIndex + " like ?";
                selectionArgs[2 + i] = "%" + conditionFilter.conditionValue + "%";
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(condition);
                stringBuilder.append(" and CONDITION");
                stringBuilder.append(index);
                condition = stringBuilder.toString();
            }

        }



        String selectSql = "select * from CONDITION_DATA where PACKAGE_ID=? "+condition+" order by ID desc";


        SQLiteOpenHelper helper = this.dbHelper;
        if (helper == null) return conditionDataList;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = helper.getWritableDatabase();

            cursor = database.rawQuery(selectSql, selectionArgs);
            while (cursor.moveToNext()) {
                // Only these columns are copied; ID, VIN, CAR_BRAND, MODEL, YEAR and ONLINE are
                // not read, so those fields keep what a new ConditionData holds.
                ConditionData conditionData = new ConditionData();

                conditionData.setData_type(cursor.getString(cursor.getColumnIndex("DATA_TYPE")));
                conditionData.setData_info(cursor.getString(cursor.getColumnIndex("DATA_INFO")));
                conditionData.setRemark(cursor.getString(cursor.getColumnIndex("REMARK")));
                conditionData.setCreate_time(cursor.getString(cursor.getColumnIndex("CREATE_TIME")));


                conditionData.setPackage_id(cursor.getString(cursor.getColumnIndex("PACKAGE_ID")));
                conditionData.setFunction_type(cursor.getString(cursor.getColumnIndex("FUNCTION_TYPE")));
                conditionData.setTimes(cursor.getInt(cursor.getColumnIndex("TIMES")));

                conditionData.setCondition1(cursor.getString(cursor.getColumnIndex("CONDITION1")));
                conditionData.setCondition2(cursor.getString(cursor.getColumnIndex("CONDITION2")));
                conditionData.setCondition3(cursor.getString(cursor.getColumnIndex("CONDITION3")));
                conditionData.setCondition4(cursor.getString(cursor.getColumnIndex("CONDITION4")));
                conditionData.setCondition5(cursor.getString(cursor.getColumnIndex("CONDITION5")));
                conditionData.setCondition6(cursor.getString(cursor.getColumnIndex("CONDITION6")));
                conditionData.setCondition7(cursor.getString(cursor.getColumnIndex("CONDITION7")));
                conditionData.setCondition8(cursor.getString(cursor.getColumnIndex("CONDITION8")));


                // A command-file record is returned only while the file at
                // getDataInfoFilePath(true) exists; otherwise it is logged and skipped but stays
                // in the table.
                if (conditionData.isCmdFile()) {
                    String filePath = conditionData.getDataInfoFilePath(true);
                    File file = new File(filePath);
                    if (!file.exists()) {
                        CoreUtils.logErrorTag("datarecord", "err：当前文件路径的文件已经不存在,不返回此记录:" + filePath);
                    } else {
                        conditionDataList.add(conditionData);
                    }

                } else {
                    conditionDataList.add(conditionData);
                }
            }
        } catch (Exception e) {
            CoreUtils.logErrorTag("datarecord", "查询失败：" + e.toString());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return conditionDataList;
    }


    /**
     * Example: name abc with isTempFile true gives conditionFileDir, then abc, then a trailing
     * separator.
     */
    public static String buildConditionFilePath(String name,boolean isTempFile){
        StringBuilder sb = new StringBuilder();
        if(isTempFile){
            sb.append(conditionFileDir);
        }else {
            sb.append(conditionFileOnlineDir);
        }

        return sb.append(name).append(File.separator).toString();
    }

}
