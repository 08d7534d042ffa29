/*
 * Reads and maintains report rows in a greenDAO table and merges them with PDF files found on
 * disk. queryReports filters rows, drops and deletes those whose file is gone, and removes
 * duplicates. loadReports and listPdfReports build records from PDFs in the report folders and
 * their stored report info. mergeReports joins both lists, letting local files update the matching
 * table rows. saveReport can also write an XML copy when a preference enables it.
 */
package app.diag;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.db.ElnoRelOrHistoryDao;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;

import bean.ReportInfo;
import codec.Base64Utils;
import app.util2.CoreUtils;
import prefs.PreferenceStore;
import report.ReportStore;
import datetime.DateFormatter;
import diag.db.DbManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public final class ReportDbUtils {

    /**
     * Default type filter for queryReports when the caller passes null; the static block fills it
     * once.
     */
    public static final ArrayList<Integer> reportTypes;

    static {
        List<Integer> list = Arrays.asList(2, 0, 3, 10, 11, 1, 7, 8, 9, 12, 13, 14, 5, 15, 16, 17, 18, 4386, 25, 26);
        reportTypes = new ArrayList<>();
        reportTypes.addAll(list);
    }


    /**
     * Returns the row whose PdfFileName equals pdfPath exactly; when several match, the greatest
     * StrTime string comes first. It returns null when nothing matches or the query throws, and
     * the error is logged.
     */
    public static ElnoRelOrHistoryInfo findReportByPdfPath(Context context, String pdfPath) {
        ElnoRelOrHistoryInfo reportById = null;
        try {
            List<ElnoRelOrHistoryInfo> list = DbManager.getInstance(context.getApplicationContext()).daoSession.elnoRelOrHistoryDao.queryBuilder().where(ElnoRelOrHistoryDao.Properties.PdfFileName.eq(pdfPath)).orderDesc(ElnoRelOrHistoryDao.Properties.StrTime).list();
            if (list != null && !list.isEmpty()) {
                reportById = list.get(0);
            }
        } catch (Exception e) {
            CoreUtils.logErrorTag("ReportDBUtils", Log.getStackTraceString(e));
        }
        return reportById;
    }

    /**
     * 删除报告记录
     * @param context
     * @param id
     */
    public static void deleteReport(Context context, long id) {
        try {
            // Any exception is only logged, so the caller gets no failure signal.
            DbManager.getInstance(context.getApplicationContext()).daoSession.elnoRelOrHistoryDao.deleteByKey(id);
        } catch (Exception e) {
            Log.e("yhx", e.getMessage(), e);
        }
    }

    /**
     * 保存报告记录
     * @param context
     * @param report
     * @return 记录的ID，失败时为-1
     */
    public static long saveReport(Context context, ElnoRelOrHistoryInfo report) {
        if (report == null) {
            return -1L;
        }
        // 是否启用了报告的XML保存
        if (PreferenceStore.getInstance(context.getApplicationContext()).getBoolean("is_enable_Report_save_with_xml", false) && !TextUtils.isEmpty(report.getPdfFileName())) {
            if (!report.getPdfFileName().endsWith(".pdf")) {
                if (report.getPdfFileName().endsWith(".txt")) {
                    report.toXML(report.getPdfFileName().replace(".txt", ".xml"));
                }
            } else {
                report.toXML(report.getPdfFileName().replace(".pdf", ".xml"));
            }
        }
        try {
            // insertOrReplace returns the row id, while -1 marks failure here, as it does for a
            // null report.
            return DbManager.getInstance(context.getApplicationContext()).daoSession.elnoRelOrHistoryDao.insertOrReplace(report);
        } catch (Exception e) {
            Log.e("yhx", e.getMessage(), e);
            return -1L;
        }
    }

    /**
     * 按条件查询数据库中的报告，并移除文件不存在的记录和重复记录
     * @param context
     * @param mReportType
     * @param mRepairType
     * @param mVin
     * @param mStrModel
     * @param mStrCar
     * @param mUser
     * @return
     */
    public static List<ElnoRelOrHistoryInfo> queryReports(Context context, List<Integer> mReportType, int mRepairType, String mVin, String mStrModel, String mStrCar, String mUser) {
        List<ElnoRelOrHistoryInfo> reports = new ArrayList<>();
        try {
            // 获取数据库操作类
            AbstractDao<ElnoRelOrHistoryInfo, Long> reportDao = DbManager.getInstance(context.getApplicationContext()).daoSession.elnoRelOrHistoryDao;
            // A null type list falls back to reportTypes; any other list, even an empty one, is
            // used as given.
            List<Integer> types = mReportType == null ? reportTypes : mReportType;

            // A repair type of -1 widens the filter to a fixed set of repair types, and any other
            // value must match exactly. Each text filter is wrapped in % on both sides, so "12"
            // matches "A123". An unset filter becomes LIKE '%', which in SQL still leaves out rows
            // whose column is null.
            reports = reportDao.queryBuilder().where(ElnoRelOrHistoryDao.Properties.Type.in(types),
                            mRepairType == -1 ?
                                    ElnoRelOrHistoryDao.Properties.RepairType.in(
                                            Integer.valueOf(0),
                                            Integer.valueOf(11),
                                            Integer.valueOf(1),
                                            Integer.valueOf(2),
                                            Integer.valueOf(-1), Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(5), Integer.valueOf(6)) : ElnoRelOrHistoryDao.Properties.RepairType.eq(mRepairType),
                            StringUtils.isEmpty(mVin) ? ElnoRelOrHistoryDao.Properties.StrCarVin.like("%") : ElnoRelOrHistoryDao.Properties.StrCarVin.like("%" + mVin + "%"),
                            StringUtils.isEmpty(mStrModel) ? ElnoRelOrHistoryDao.Properties.StrcarType.like("%") : ElnoRelOrHistoryDao.Properties.StrcarType.like("%" + mStrModel + "%"),
                            StringUtils.isEmpty(mStrCar) ? ElnoRelOrHistoryDao.Properties.StrCarMode.like("%") : ElnoRelOrHistoryDao.Properties.StrCarMode.like("%" + mStrCar + "%"),
                            StringUtils.isEmpty(mUser) ? ElnoRelOrHistoryDao.Properties.StrCustomer.like("%") : ElnoRelOrHistoryDao.Properties.StrCustomer.like("%" + mUser + "%"))
                    // 按时间排序
                    .orderDesc(ElnoRelOrHistoryDao.Properties.StrTime).list();
            // Walking backwards lets remove(i) run without shifting entries not yet visited. Every
            // entry is unchecked, and an entry with no name or no file on disk is dropped and, if
            // it has an id, deleted from the table.
            for (int i = reports.size() - 1; i >= 0; i--) {
                ElnoRelOrHistoryInfo info = reports.get(i);
                info.setCheck(false);
                String pdfFileName = info.getPdfFileName();
                // 没有文件名或者文件不存在
                if (StringUtils.isEmpty(pdfFileName) || !new File(pdfFileName).exists()) {
                    reports.remove(i);
                    if (info.getId() != null) {
                        ReportDbUtils.deleteReport(context, info.getId());
                    }
                }
            }
            // 去除重复记录
            for (int row = 0; row < reports.size() - 1; row++) {
                for (int col = reports.size() - 1; col > row; col--) {
                    if (reports.get(col).equals(reports.get(row))) {
                        reports.remove(col);
                    }
                }
            }
        } catch (Exception e) {
            CoreUtils.logErrorTag("yhx", e);
        }
        return reports;
    }

    /**
     * Picks folders by type but does not filter records. A null or empty list scans both the
     * general and the type-7 folders, otherwise 7 selects the type-7 folder and any other type
     * selects the general one; e.g. [5] scans the general folder only, [7] the type-7 folder only,
     * and [5, 7] both.
     */
    public static List<ElnoRelOrHistoryInfo> loadReports(Context context, List<Integer> mReportType) {
        final ArrayList<ElnoRelOrHistoryInfo> reports = new ArrayList<>();
        if (mReportType == null || mReportType.isEmpty()) {
            reports.addAll(listPdfReports(context, StorageUtils.getReportDir()));
            reports.addAll(listPdfReports(context, StorageUtils.getReportDirByType(7)));
        } else {
            final ArrayList<Integer> types = new ArrayList<>();
            types.addAll(mReportType);
            if (types.contains(7)) {
                // new Integer(7) makes this remove(Object), which drops the value 7; remove(7)
                // would remove index 7 instead.
                types.remove(new Integer(7));
                final List<ElnoRelOrHistoryInfo> infos = listPdfReports(context, StorageUtils.getReportDirByType(7));
                reports.addAll(infos);
            }

            if (types.size () > 0) {
                final String l = StorageUtils.getReportDir();
                reports.addAll(listPdfReports(context, l));
            }
        }
        return reports;
    }

    /**
     * Builds one record per .pdf directly in reportDir, without entering subfolders; a missing
     * folder yields an empty list.
     */
    public static List<ElnoRelOrHistoryInfo> listPdfReports(Context context, String reportDir) {
        List<ElnoRelOrHistoryInfo> reports = new ArrayList<>();
        final File[] listFiles = new File(reportDir).listFiles();
        for (int i = 0; listFiles != null && i < listFiles.length; i++) {
            final File file = listFiles[i];
            if (file.getName().endsWith(".pdf")) {
                final ElnoRelOrHistoryInfo info = new ElnoRelOrHistoryInfo ();
                info.setPdfFileName(file.getAbsolutePath());
                // Type starts as 7 when the path contains ADAS, else 5, and stored report info can
                // override it.
                info.setType(reportDir.contains("ADAS") ? 7 : 5);
                info.setStrcarType(context.getString(R.string.other_car_type));
                long time = file.lastModified();
                // Stored report info is read only outside the special build and special devices.
                // Its fields then replace the defaults, and a stored time of 0 falls back to the
                // file's modification time.
                if (!GDApplication.isSpecialBuild) {
                    if (!AppUtils.isSpecialDevice(context)) {
                        final ReportInfo reportFileInfo = ReportStore.readReportInfo(file.getAbsolutePath());
                        if (reportFileInfo != null) {
                            time = reportFileInfo.getTime();
                            if (time == 0L) {
                                time = file.lastModified();
                            }
                            info.setType(reportFileInfo.getType());
                            info.setObfcmUpload(reportFileInfo.isUploadObfcm());
                            info.setStrcarType(reportFileInfo.getMake());
                            info.setStrCarMode(reportFileInfo.getModel());
                            info.setTimeMillis(time);
                            info.setStrSerialNo(reportFileInfo.getSn());
                            info.setStrCountry(reportFileInfo.getCountry());
                            info.setStrTester(reportFileInfo.getTester());
                            info.setStrCustomer(reportFileInfo.getCustomer());
                            info.setStrCarVin(reportFileInfo.getVin());
                            info.setRenteBexId(reportFileInfo.getRentebexId());
                            info.setSignature(reportFileInfo.getSignature());
                        }
                    }
                }
                info.setTimeMillis(time);
                String reportTime;
                // Both time strings get the same text; the special format is used for a special
                // version, device or build.
                if (AppUtils.isSpecialVersion(context) || AppUtils.isSpecialDevice(context) || GDApplication.isSpecialBuild) {
                    info.setStrTime(DateFormatter.formatSpecial(time));
                    reportTime = DateFormatter.formatSpecial(time);
                } else {
                    info.setStrTime(DateFormatter.formatDefault(time));
                    reportTime = DateFormatter.formatDefault(time);
                }
                info.setStrReportTime(reportTime);
                reports.add(info);
            }
        }
        return reports;
    }

    /**
     * A local record matches a table row by file name only, ignoring the folder, and then copies
     * its time, country, upload flag and signature onto the row. An unmatched local record is
     * appended only when no type filter is given or its type is in the filter. Table rows come
     * first, newest first, followed by appended records in scan order.
     */
    public static List mergeReports(Context context, List mReportType, int mRepairType, String mVin, String mStrCar, String mStrModel, String mUser) {
        final List<ElnoRelOrHistoryInfo> rois = queryReports(context, mReportType, mRepairType, mVin, mStrCar, mStrModel, mUser);
        // The cast holds because loadReports builds an ArrayList on every path.
        final ArrayList<ElnoRelOrHistoryInfo> loreports = (ArrayList<ElnoRelOrHistoryInfo>) loadReports(context, mReportType);
        if (!loreports.isEmpty()) {
            for (int i = 0; i < loreports.size(); i++) {
                final ElnoRelOrHistoryInfo elnoRelOrHistoryInfo2 = loreports.get(i);
                boolean matched = false;
                for (int j = 0; j < rois.size(); j++) {
                    final ElnoRelOrHistoryInfo elnoRelOrHistoryInfo = rois.get(j);
                    final String name = new File(elnoRelOrHistoryInfo.getPdfFileName()).getName();

                    final String name2 = new File(elnoRelOrHistoryInfo2.getPdfFileName()).getName();
                    // 同名文件以本地文件信息为准
                    if (name.equals(name2)) {
                        elnoRelOrHistoryInfo.setTimeMillis(elnoRelOrHistoryInfo2.getTimeMillis());
                        elnoRelOrHistoryInfo.setStrCountry(elnoRelOrHistoryInfo2.getStrCountry());
                        elnoRelOrHistoryInfo.setObfcmUpload(elnoRelOrHistoryInfo2.isObfcmUpload());
                        elnoRelOrHistoryInfo.setSignature(elnoRelOrHistoryInfo2.getSignature());
                        matched = true;
                        break;
                    }
                }

                if (!matched) {
                    final boolean b = mReportType == null || mReportType.isEmpty();
                    if (b || mReportType.contains(elnoRelOrHistoryInfo2.getType())) {
                        rois.add(elnoRelOrHistoryInfo2);
                    }
                }
            }
        }
        return rois;
    }
}
