/*
 * Logs messages to Android logcat and, when file logging is switched on, also appends a formatted
 * line to a file per day in a configured directory. Every instance shares static settings: level
 * and forceEnabled gate each call, fileLoggingEnabled gates file output, and externalLogsDir,
 * logFilePrefix and maxLogFiles shape the files. Each file write first calls prepareLogFile, which
 * uses refreshDate to detect a day change and then picks or creates prefix_yyyy-MM-dd.log,
 * deleting the oldest files beyond maxLogFiles. Until setExternalFilesLogsDir supplies a usable
 * directory, logFile stays null and file writes are dropped.
 */
package app.logging;

import logging.Logger2;
import logconfig.LogLevel;
import logutil.StackTraceUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final public class FileLogger implements Logger2 {


    /**
     * 日志名称，同时作为Log的TAG
     */
    public final String logName;

    /**
     * 添加到日志的TAG
     */
    public static String logTag = null;

    /**
     * 写入日志行的进程标识
     */
    public static int pid = -1;

    /**
     * 是否启用文件日志，默认不启用
     */
    public static boolean fileLoggingEnabled = false;
    /**
     * 强制启用，默认不启用
     */
    public static boolean forceEnabled = false;

    public FileLogger(String logName) {
        this.logName = logName;
        try {
            android.util.Log.d("f6.a", ".<init>: logName=" + logName);
        } catch (Exception e) {
            android.util.Log.e("f6.a", ".<init>", e);
        }
    }

    /**
     * Shared by all instances; the is*Enabled checks compare its getLevel() against each
     * threshold, and a null level turns info, warn and debug off while leaving error on.
     */
    public static LogLevel level = LogLevel.ERROR;


    /*
     * ************
     * 配置记录方式
     * ************
     */
    /**
     * 外部应用文件夹日志子目录
     */
    public static File externalLogsDir = null;
    /**
     * Files are named prefix_yyyy-MM-dd.log, and the cleanup filter in prepareLogFile matches only
     * the current prefix, so changing it at run time leaves files with the old prefix out of the
     * count.
     */
    public static String logFilePrefix = "DiagnosticOnlineLog";
    /**
     * Upper bound on matching files kept after a new file is created; with 10, creating the
     * eleventh file deletes the oldest one.
     */
    public static int maxLogFiles = 10;
    /**
     * Set only by prepareLogFile, and only to a file that exists and is writable; null means the
     * next write has nowhere to go.
     */
    public static File logFile;

    /*
     * ************
     * 循环记录日志
     * ************
     */
    /**
     * 当前日志文件对应的日期
     */
    public static String currentDate = "1970-01-01";
    /**
     * Both bounds start at 0, so the range is empty and the first refreshDate call always
     * recomputes them.
     */
    public static long dayStart;// 当前内置的日志文件日期的当日零时对应的长整型数据
    public static long dayEnd;// 当前内置的日志文件日期的下天零时对应的长整型数据

    /**
     * 当前时间不在当日范围内时刷新日期及当日起止时间
     *
     * @param currentTime 当前时间的长整型
     */
    public static void refreshDate(long currentTime) {
        /*
         * 如果系统调时间之类，当前记录应该按照当前时间归档
         */
        if (currentTime >= dayStart && currentTime < dayEnd) {
            // Inside [dayStart, dayEnd) nothing changes; a time before dayStart, such as after the
            // clock is set back, falls through and recomputes, so entries go to the file of the
            // new date.
            return;
        }

        Charset charset = StackTraceUtil.charset;

        /*
         * 日期
         */
        String dateFormatPattern = "yyyy-MM-dd";
        // Formatting to a day string and parsing it back below truncates currentTime to the start
        // of that day in the parser's time zone.
        currentDate = StackTraceUtil.formatDate(new Date(currentTime), dateFormatPattern);

        /*
         * 起止时间
         */
        Locale locale = Locale.US;
        Date currentDayStartDate = null;
        // A null or blank date skips parsing and leaves currentDayStartDate null.
        if (null != currentDate && !"".equals(currentDate.trim())) {
            try {
                DateFormat dateFormat2;
                if (null == locale) {
                    dateFormat2 = new SimpleDateFormat(dateFormatPattern);
                } else {
                    dateFormat2 = new SimpleDateFormat(dateFormatPattern, locale);
                }
                currentDayStartDate = dateFormat2.parse(currentDate);
            } catch (Exception ex) {
            }
        }

        // If parsing failed, the range starts at currentTime itself, so the next change is
        // detected one calendar day after this call rather than at midnight.
        dayStart = null == currentDayStartDate ? currentTime : currentDayStartDate.getTime();
        // The next calendar day in the default time zone, so days with a clock shift are not 24 hours.
        Calendar dayEndCalendar = Calendar.getInstance();
        dayEndCalendar.setTimeInMillis(dayStart);
        dayEndCalendar.add(Calendar.DAY_OF_MONTH, 1);
        dayEnd = dayEndCalendar.getTimeInMillis();
    }


    /**
     * 在日期变化时准备当日的日志文件
     *
     * @param currentTime 当前时间的长整型
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static synchronized void prepareLogFile(long currentTime) {
        // The method is synchronized on the class so concurrent writers do not each create files
        // or run cleanup; any Throwable is only logged, and logFile then stays null if a new day
        // had been detected.
        try {
            // Captured before refreshDate overwrites currentDate, so a day change shows up in the
            // comparison.
            String oldCurrentDay = currentDate;
            refreshDate(currentTime);
            /*
             * 时间未到才会返回
             */
            if (oldCurrentDay.equals(currentDate) && null != logFile) {
                return;
            }
            /*
             * 本方法只是在一天的开始会重复执行
             */
            logFile = null;

            /*
             * 前置条件
             */
            if (null != externalLogsDir && !externalLogsDir.isDirectory()) {
                // Directory creation is tried first; the checks below then report whether it
                // worked.
                externalLogsDir.mkdirs();
            }
            /*
             * 前置条件
             */
            if (null == externalLogsDir) {
                android.util.Log.e("f6.a", "dowithLogFile: externalFilesLogsDir == null");
                return;
            }

            /*
             * 前置条件
             */

            if (!externalLogsDir.isDirectory()) {
                android.util.Log.e("f6.a", "dowithLogFile: !externalFilesLogsDir.isDirectory()");
                return;
            }
            if (!externalLogsDir.canRead()) {
                android.util.Log.e("f6.a", "dowithLogFile: !externalFilesLogsDir.canRead()");
                return;
            }
            if (!externalLogsDir.canWrite()) {
                android.util.Log.e("f6.a", "dowithLogFile: !externalFilesLogsDir.canWrite()");
                return;
            }

            // 声明新建的外部日志文件对象
            String logFilePath = (logFilePrefix + "_" + currentDate + ".log");
            // This local shadows the static field; the static is assigned only once the file is
            // confirmed usable.
            File logFile = new File(externalLogsDir, logFilePath);
            // 目录创建
            File logsDirectory = logFile.getParentFile();
            // The parent is externalLogsDir, which just passed the directory checks, so this
            // branch runs only if it vanished in between.
            if (logsDirectory != null && !logsDirectory.exists()) {
                boolean mkdirsResult = logsDirectory.mkdirs();
                String infoText = "dowithLogFile: logFile.getParentFile().mkdirs() mkdirsResult=" + mkdirsResult + " logFile.getParentFile()=" + logsDirectory;
                if (mkdirsResult) {
                    android.util.Log.d("f6.a", infoText);
                } else {
                    android.util.Log.e("f6.a", infoText);
                }
            }
            // 创建文件
            if (!logFile.isFile()) {
                // Cleanup runs only when this call created the file, not when an existing file for
                // the day is reused.
                boolean createNewFileResult = logFile.createNewFile();
                String infoText = "dowithLogFile: createNewFileResult=" + createNewFileResult + " logFilePath=" + logFilePath;
                if (createNewFileResult) {
                    /*
                     * 新建文件后重新计算文件数量后如果超出部分删除最早文件
                     */
                    File logsDirectory2 = logFile.getParentFile();
                    // Lists names starting with the prefix plus underscore and ending in .log;
                    // list returns null on an I/O error, which yields a count of -1 and skips
                    // cleanup.
                    String[] logFileNameArray = null == logsDirectory2 ? null : logsDirectory2.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File file, String filename) {
                            return (filename.startsWith(logFilePrefix + "_") && filename.endsWith(".log"));
                        }
                    });
                    int logFileCount = null == logFileNameArray ? -1 : logFileNameArray.length;
                    // The count includes the file just created.
                    if (logFileCount > maxLogFiles) {
                        // For names of the form prefix_yyyy-MM-dd.log lexical order is date order,
                        // so the oldest come first; with 12 files and maxLogFiles 10, indices 0
                        // and 1 are deleted.
                        java.util.Arrays.sort(logFileNameArray);
                        for (int index = 0; index < logFileCount - maxLogFiles; index++) {
                            String tmpLogFilePath = logFileNameArray[index];
                            // A failed delete is only logged and the loop moves on.
                            boolean tmpLogFileDeleteResult = new File(logsDirectory2, tmpLogFilePath).delete();
                            android.util.Log.d("f6.a", "dowithLogFile: tmpLogFileDeleteResult=" + tmpLogFileDeleteResult + " logsDirectory=" + logsDirectory2 + " tmpLogFilePath=" + tmpLogFilePath);
                        }
                    }
                    android.util.Log.d("f6.a", infoText);
                } else {
                    android.util.Log.e("f6.a", infoText);
                }
            }
            // 可写测试
            boolean canWriteResult = logFile.canWrite();
            String infoText = "dowithLogFile: logFile.getCanonicalPath()=" + logFile.getCanonicalPath() + " logFile.canWrite()=" + canWriteResult;
            if (canWriteResult) {
                android.util.Log.d("f6.a", infoText);
            } else {
                android.util.Log.e("f6.a", infoText);
            }

            // 检查并设置外部日志文件对象
            String infoText2 = "dowithLogFile: logFile.isFile()=" + logFile.isFile() + " canWriteResult=" + canWriteResult;
            // Only here does the static logFile become non-null; failing either check keeps it
            // null, so writes are dropped until a later call retries.
            if (logFile.isFile() && canWriteResult) {
                android.util.Log.i("f6.a", infoText2);
                FileLogger.logFile = logFile;
            } else {
                android.util.Log.e("f6.a", infoText2);
            }
        } catch (Throwable throwable) {
            android.util.Log.e("f6.a", "dowithLogFile: throwable ", throwable);
        }
    }


    /**
     * Shared by all instances to serialise the open, seek and write sequence in appendToLogFile so
     * lines from different threads do not overwrite each other.
     */
    public static Object lock = new Object();

    /**
     * 详细的有关异常信息
     *
     * @param logLevel 日志等级，必须
     * @param message  错误信息，可为null
     * @param cause    异常引用，可为null
     */
    public void appendToLogFile(String logLevel, String message, Throwable cause) {
        // Checked before any file work, so with file logging off only the logcat output happens.
        if (!fileLoggingEnabled) {
            return;
        }

        RandomAccessFile randomAccessFile = null;
        try {
            /*
             * 按时间命名
             */
            long currentTime = System.currentTimeMillis();
            // Called on every write; on an unchanged day with a file ready it returns almost at
            // once.
            prepareLogFile(currentTime);
            // Read once into a local so a concurrent day change cannot swap the file between the
            // checks and the write.
            File logFile = FileLogger.logFile;
            if (null == logFile) {
                return;
            }
            /*
             * 尝试创建日志文件
             */
            if (logFile.isFile()) {
                // 已经记录
            } else {
                // Recreates the day's file if it was deleted after prepareLogFile chose it;
                // failing to create the directory or the file drops this line.
                File parentFile = logFile.getParentFile();
                if (null != parentFile && !parentFile.exists()) {
                    boolean mkdirsResult = parentFile.mkdirs();
                    if (!mkdirsResult) {
                        android.util.Log.e("f6.a", "appendToLogFile: mkdirsResult = " + mkdirsResult + " parentFile=" + parentFile);
                        return;
                    }
                }
                if (parentFile.isDirectory()) {
                    boolean createNewFileResult = logFile.createNewFile();
                    if (!createNewFileResult) {
                        android.util.Log.e("f6.a", "appendToLogFile: createNewFileResult = " + createNewFileResult + " LOG_FILE=" + logFile);
                        return;
                    }
                }
            }
            // 拼成正文
            String content = StackTraceUtil.formatLine(logLevel //
                    , logName //
                    , pid //
                    , logTag //
                    , message //
                    , cause //
            );

            // Null or empty content gives a length of -1 or 0, and nothing is written.
            byte[] bytes = null == content ? null : content.getBytes(StackTraceUtil.charset);
            int bytesLength = (null == bytes ? -1 : bytes.length);
            if (bytesLength <= 0) {
                return;
            }

            /*
             * 此处为了正确的多线程执行顺序，所以禁止并行执行到此处
             */
            synchronized (lock) {
                // Opening in rw mode and seeking to the current length appends; doing both inside
                // the lock keeps the length read and the write together.
                randomAccessFile = new RandomAccessFile(logFile, "rw");
                randomAccessFile.seek(logFile.length());
                randomAccessFile.write(bytes, 0, bytesLength);
            }
        } catch (Throwable throwable) {
            android.util.Log.e("f6.a", "appendToLogFile: Throwable: ", throwable);
        } finally {
            // The file is opened and closed for each line, so no handle stays open between calls;
            // close errors are ignored.
            if (null != randomAccessFile) {
                try {
                    randomAccessFile.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * 手动设置外部日志文件目录
     *
     * @param externalFilesLogsDir 外部日志文件目录
     */
    @SuppressWarnings("unused")
    static public void setExternalFilesLogsDir(File externalFilesLogsDir) {
        // The directory is stored even if null, missing or not writable; the warnings only report
        // it, and prepareLogFile repeats the checks, tries to create it, and picks it up only once
        // logFile is null or the day changes.
        FileLogger.externalLogsDir = externalFilesLogsDir;
        if (null == FileLogger.externalLogsDir) {
            android.util.Log.w("f6.a", "setExternalFilesLogsDir: AndroidLogCatImpl.externalFilesLogsDir=null");
        } else if (!FileLogger.externalLogsDir.isDirectory()) {
            android.util.Log.w("f6.a", "setExternalFilesLogsDir: !AndroidLogCatImpl.externalFilesLogsDir.isDirectory()");
        } else if (!FileLogger.externalLogsDir.canWrite()) {
            android.util.Log.w("f6.a", "setExternalFilesLogsDir: !AndroidLogCatImpl.externalFilesLogsDir.canWrite()");
        }
    }


    /**
     * The log* methods delegate to the level-named methods and so follow the same level checks.
     */
    @Override
    public void logInfo(String message) {
        info(message);
    }

    @Override
    public void logDebug(String message) {
        debug(message);
    }

    @Override
    public void logWarn(String message, Throwable cause) {
        warn(message, cause);
    }

    @Override
    public void logError(String message, Throwable cause) {
        error(message, cause);
    }

    /*
     * ****
     * Info
     * ****
     */

    @Override
    public boolean isInfoEnabled() {
        // forceEnabled overrides the level in every check.
        if (forceEnabled) {
            return true;
        }
        // Enabled when the level's number is at least INFO's; a null level disables it.
        return null == level || level.getLevel() < LogLevel.INFO.getLevel() ? false : true;
    }

    @Override
    public void info(String string) {
        // Each level method writes to logcat under logName, then to the file with the level name
        // as text.
        if (isInfoEnabled()) {
            android.util.Log.i(logName, string);
            appendToLogFile("INFO", string, null);
        }
    }

    @Override
    public void logErrorMessage(String message) {
        error(message);
    }

    @Override
    public void error(String message) {
        if (isErrorEnabled()) {
            android.util.Log.e(logName, message);
            appendToLogFile("ERROR", message, null);
        }
    }

    @Override
    public void error(String string, Throwable e) {
        if (isErrorEnabled()) {
            android.util.Log.e(logName, string, e);
            appendToLogFile("ERROR", string, e);
        }
    }


    /**
     * 未设置日志等级时默认启用
     */
    public boolean isErrorEnabled() {
        if (forceEnabled) {
            return true;
        }
        // Unlike the other checks, a null level enables error logging; otherwise the level's
        // number must be at least ERROR's.
        return null != level && level.getLevel() < LogLevel.ERROR.getLevel() ? false : true;
    }

    @Override
    public void logWarnMessage(String message) {
        warn(message);
    }

    @Override
    public boolean isDebugEnabled() {
        if (forceEnabled) {
            return true;
        }
        return null == level || level.getLevel() < LogLevel.DEBUG.getLevel() ? false : true;
    }

    @Override
    public void warn(String message) {
        if (isWarnEnabled()) {
            android.util.Log.w(logName, message);
            appendToLogFile("WARN", message, null);
        }
    }

    @Override
    public void warn(String message, Throwable throwable) {
        if (isWarnEnabled()) {
            android.util.Log.w(logName, message, throwable);
            appendToLogFile("WARN", message, throwable);
        }
    }

    @Override
    public boolean isWarnEnabled() {
        if (forceEnabled) {
            return true;
        }
        return null == level || level.getLevel() < LogLevel.WARN.getLevel() ? false : true;
    }


    /*
     * ******************
     * Diagnostic Methods
     * ******************
     */

    /**
     * 以DEBUG级别记录Throwable
     */
    @Override
    public void logThrowable(Throwable throwable) {
        // The throwable is logged at debug level under a fixed message string.
        debug("ApplicationInitUtil.getApplicationVersionName", throwable);
    }

    @Override
    public void debug(String message) {
        if (isDebugEnabled()) {
            android.util.Log.d(logName, message);
            appendToLogFile("DEBUG", message, null);
        }
    }

    @Override
    public void debug(String message, Throwable throwable) {
        if (isDebugEnabled()) {
            android.util.Log.d(logName, message, throwable);
            appendToLogFile("DEBUG", message, throwable);
        }
    }

}
