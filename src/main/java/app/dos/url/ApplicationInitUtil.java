/*
 * Holds process-wide static state (application context, diagnostic config and cached version name
 * and code) and the initialization that fills it. initCore must run first: it stores the context
 * only on its first call, but replaces and initializes the config on every call, and when the
 * logger is a FileLogger it copies log settings from the config into FileLogger's static fields.
 * While the context or config getters would return null, they log an error with the caller's stack
 * trace instead of failing. The version getters load lazily under a shared lock and cache a
 * default when the package lookup fails, and the process name comes from the platform API,
 * reflection or the running-process list.
 */
package app.dos.url;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StringBuilderHelper;
import android.util.Log;

import app.diagnostic.online.DiagnosticConfig;
import app.diagnostic.DosComponent;
import app.logging.FileLogger;
import logconfig.LogLevel;
import logging.Logger2;
import logging.LoggerFactory;
import app.http.SslConfig;
import logutil.StackTraceUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * Android Application initial class.<br/>
 */
public final class ApplicationInitUtil {

    /**
     * When this logger is a FileLogger, initCore configures its level, output directory and file
     * limits from the diagnostic config.
     */
    public static final Logger2 logger = LoggerFactory.getLogger(ApplicationInitUtil.class.getName());

    /**
     * Application context.<br/>
     */
    public static Context globalApplicationContext = null;

    /**
     * Diagnostic Config Interface.<br/>
     */
    public static DiagnosticConfig diagnosticOnlineConfig = null;

    /**
     * Application Version Name.<br/>
     */
    public static String applicationVersionName = null;

    /**
     * Application Version Code.<br/>
     */
    public static long applicationVersionCode = -1;

    /**
     * For initLock<br/>
     */
    public static final Object initLock = new Object();

    /**
     * Final and assigned exactly once, in the static block below, before any method of the class
     * can run.
     */
    public static final String lineSeparator;

    static {
        // System.getProperty may return null or throw a SecurityException; both cases, and an
        // empty value, fall back to "\n".
        String separator = "";
        try {
            separator = System.getProperty("line.separator");
        } catch (Exception e) {
            // Ignore
        }
        lineSeparator = (separator != null && !"".equals(separator)) ? separator : "\n";
    }

    /**
     * Return the Diagnostic Config Interface instance.
     * 
     * @return diagnosticOnlineConfig current global application context
     */
    public static DiagnosticConfig getDiagnosticOnlineConfig() {
        // Logging the stack trace identifies which caller used the config too early; the null is
        // still returned, so callers must check it.
        if (diagnosticOnlineConfig == null) {
            logger.error(StringBuilderHelper.newBuilder("ApplicationInitUtil.getDiagnosticOnlineConfig: diagnosticOnlineConfig=null stackTrace: ")
                    .append(StackTraceUtil.getCurrentStackTrace()).toString());
        }
        return diagnosticOnlineConfig;
    }

    /**
     * Return Application context!
     * 
     * @return current global application context
     */
    public static Context getGlobalApplicationContext() {
        // Same rule as the config getter: a null context is logged with a stack trace and
        // returned, and every caller here null-checks it or catches the resulting exception.
        if (globalApplicationContext == null) {
            logger.error(StringBuilderHelper.newBuilder("ApplicationInitUtil.getGlobalApplicationContext: globalApplicationContext=null stackTrace: ")
                    .append(StackTraceUtil.getCurrentStackTrace()).toString());
        }
        return globalApplicationContext;
    }

    /**
     * Get All Running App Process Info.
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfos(Context context) {
        // A null context yields an empty immutable list rather than null.
        if (null == context) {
            return Collections.emptyList();
        }

        // getRunningAppProcesses can return null; the size then becomes -1, the loop is skipped
        // and -1 is logged.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
        int runningAppProcessInfosSize = null == runningAppProcessInfos ? -1 : runningAppProcessInfos.size();
        final int arrayCapacity = 200;
        StringBuilder message = new StringBuilder(arrayCapacity);
        message.append("getRunningAppProcessInfos: runningAppProcessInfosSize=").append(runningAppProcessInfosSize).append(lineSeparator);
        for (int i = 0; i < runningAppProcessInfosSize; i++) {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = runningAppProcessInfos.get(i);
            // Each process adds a line such as "  [1/3] pid=1234 processName=..." to the debug
            // message.
            message.append("  [").append(i + 1).append("/").append(runningAppProcessInfosSize).append("] pid=").append(runningAppProcessInfo.pid)
                    .append(" processName=").append(runningAppProcessInfo.processName).append(lineSeparator);
        }
        logger.debug(StringBuilderHelper.newBuilder("ApplicationInitUtil.").append(message.toString()).toString());
        // The platform's list is returned as is, so it may still be null even though a null
        // context gives an empty list.
        return runningAppProcessInfos;
    }

    /**
     * Initial the Application instance;<br/>
     */
    public static void initCore(Context argGlobalApplicationContext, DiagnosticConfig argDiagnosticOnlineConfig) {
        // The lock serializes concurrent initCore calls so the context check and the config
        // replacement happen as one step.
        synchronized (initLock) {
            final int arrayCapacity = 2000;
            StringBuilder message = new StringBuilder(arrayCapacity);
            try {
                int processId = android.os.Process.myPid();
                Charset defaultCharset = StackTraceUtil.charset;
                long currentThreadId = Thread.currentThread().getId();
                message.append("ApplicationInitUtil.initCore: argGlobalApplicationContext=").append(argGlobalApplicationContext)
                        .append(" globalApplicationContext=").append(globalApplicationContext);
                // The context is stored only once; later calls keep the first context and only
                // record that they ignored it.
                if (globalApplicationContext == null) {
                    globalApplicationContext = argGlobalApplicationContext;
                    // Reading these non-constant static fields initializes SslConfig inside the
                    // first initCore call; here their values are only logged.
                    HostnameVerifier hostnameVerifier = SslConfig.HOSTNAME_VERIFIER;
                    SSLSocketFactory sslSocketFactory = SslConfig.SSL_SOCKET_FACTORY;
                    message.append(" hostnameVerifier=").append(hostnameVerifier).append(" sslSocketFactory=").append(sslSocketFactory);
                } else {
                    message.append(" globalApplicationContext Already initialized. So Ignore.");
                }

                // Unlike the context, the config is replaced on every call and init() runs each
                // time; a null argument leaves the field null and throws NullPointerException,
                // which the outer catch logs.
                diagnosticOnlineConfig = argDiagnosticOnlineConfig;
                ((DosComponent) diagnosticOnlineConfig).init();

                if (logger instanceof FileLogger) {
                    try {
                        // A missing property defaults to "ERROR", and the next line also maps a
                        // blank value to "ERROR" before the enum lookup, which itself falls back
                        // to ERROR.
                        String logLevelName = ((DosComponent) diagnosticOnlineConfig).diagnosticOnlineProperties.getProperty("logLevelName", "ERROR");
                        logLevelName = (logLevelName == null || "".equals(logLevelName.trim())) ? "ERROR" : logLevelName;
                        LogLevel logLevelEnum = LogLevel.toLogLevelEnum(logLevelName, LogLevel.ERROR);
                        String processName = getProcessName();
                        // Boolean.parseBoolean is true only for "true" in any letter case, so a
                        // missing or misspelled property disables file logging.
                        boolean logWriteToFileEnable = Boolean.parseBoolean(
                                ((DosComponent) diagnosticOnlineConfig).diagnosticOnlineProperties.getProperty("logWriteToFileEnable"));
                        boolean collectLogEnable = ((DosComponent) diagnosticOnlineConfig).isCollectLogEnable();
                        // With no context the directory is null, and that null is handed to
                        // FileLogger.
                        File externalFilesLogsDir = (getGlobalApplicationContext() == null) ? null
                                : getGlobalApplicationContext().getExternalFilesDir("Logs");
                        // If getProcessName returns null, concatenation gives the prefix
                        // "null_dos".
                        String logFileNamePrefix = getProcessName() + "_dos";
                        int logFileCountMax = ((DosComponent) diagnosticOnlineConfig).getLogFileCountMax();

                        FileLogger.level = logLevelEnum;
                        FileLogger.pid = processId;
                        FileLogger.logTag = processName;
                        FileLogger.fileLoggingEnabled = logWriteToFileEnable;
                        FileLogger.forceEnabled = collectLogEnable;
                        FileLogger.externalLogsDir = externalFilesLogsDir;
                        FileLogger.logFilePrefix = logFileNamePrefix;
                        FileLogger.maxLogFiles = logFileCountMax;
                        // The raw count is stored first, then a zero or negative count is forced
                        // to 1; for example, -5 becomes 1, while the message below still records
                        // -5.
                        if (logFileCountMax <= 0) {
                            FileLogger.maxLogFiles = 1;
                            Log.w("f6.a", "setLogFileCountMax: logFileCountMax <= 0, Force to 1");
                        }

                        message.append(" logLevelEnum=").append(logLevelEnum).append(" logWriteToFileEnable=").append(logWriteToFileEnable)
                                .append(" collectLogEnable=").append(collectLogEnable).append(" externalFilesLogsDir=").append(externalFilesLogsDir)
                                .append(" logFileNamePrefix=").append(logFileNamePrefix).append(" logFileCountMax=").append(logFileCountMax)
                                .append(" processName=").append(processName);
                    } catch (Exception e) {
                        // This inner catch means a failure in the log setup skips only the
                        // remaining FileLogger settings, not the rest of initCore.
                        Log.e("z70.b", "ApplicationInitUtil.initCore: exception msg=" + message.toString(), e);
                        logger.error("ApplicationInitUtil.initCore: exception msg=" + message.toString(), e);
                    }
                }

                // Process id, thread id and stack trace are appended last, so the final message
                // records where this initialization ran.
                message.append(" processId=").append(processId).append(" currentThreadId=").append(currentThreadId).append(" stackTrace: ")
                        .append(StackTraceUtil.getCurrentStackTrace());
            } catch (Exception e) {
                // Any other failure, such as a null or wrongly typed config, lands here with the
                // message built so far.
                Log.e("z70.b", message.toString() + " exception", e);
                logger.error(message.toString() + " exception", e);
            }
            // The message is emitted at info level both through the logger and through
            // android.util.Log, whether or not an exception occurred.
            logger.info(message.toString());
            Log.i("z70.b", message.toString());
        }
    }

    /**
     * Return Application Id.
     *
     * @return Application Id
     */
    public static String getApplicationId() {
        // A null context or an empty package name switches to the hard-coded fallback id below.
        Context context = getGlobalApplicationContext();
        String applicationId = (context == null) ? null : context.getPackageName();
        if (applicationId == null || applicationId.isEmpty()) {
            // fall back to the default application id
            applicationId = "com.vehiclediagnostic.apkid";
            // The fallback is logged as an error and, when a config exists, also passed to its
            // recordError.
            logger.error("ApplicationInitUtil.getApplicationId: applicationId=" + applicationId);
            if (ApplicationInitUtil.getDiagnosticOnlineConfig() != null) {
                ((DosComponent) ApplicationInitUtil.getDiagnosticOnlineConfig()).recordError("ApplicationInitUtil.getApplicationId: applicationId=" + applicationId);
            }
        } else {
            logger.debug("ApplicationInitUtil.getApplicationId: applicationId=" + applicationId);
        }
        return applicationId;
    }

    /**
     * Return Application Version Code.
     *
     * @return Application Version Code
     */
    public static long getApplicationVersionCode() {
        Context context = getGlobalApplicationContext();
        // -1 marks "not loaded yet"; this unlocked check lets later calls skip the lock once a
        // value is cached.
        if (applicationVersionCode <= -1) {
            // Both version getters lock the same interned string literal, so they also serialize
            // against each other.
            synchronized ("z70.b") {
                // Without a context nothing is cached: the method returns -1 and the next call
                // tries again.
                if (applicationVersionCode <= -1 && context != null) {
                    PackageManager packageManager;
                    if (null != (packageManager = context.getPackageManager())) {
                        try {
                            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                            if (packageInfo != null) {
                                // From API 28, getLongVersionCode also carries versionCodeMajor in
                                // its upper 32 bits; older versions have only the int versionCode.
                                applicationVersionCode = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? packageInfo.getLongVersionCode()
                                        : packageInfo.versionCode;
                            }
                        } catch (Throwable e) {
                            // Do ignore.
                        }
                    }

                    // A failed lookup caches 0, so later calls return 0 without querying the
                    // package manager again.
                    if (applicationVersionCode <= -1) {
                        applicationVersionCode = 0;
                    }

                    logger.debug("ApplicationInitUtil.getApplicationVersionCode: applicationVersionCode=" + applicationVersionCode);
                }
            }
        }

        return applicationVersionCode;
    }

    /**
     * Return Application Version Name.
     *
     * @return Application Version Name
     */
    public static String getApplicationVersionName() {
        Context context = getGlobalApplicationContext();
        // Null means "not loaded yet"; the same double-checked pattern as the version code
        // applies.
        if (applicationVersionName == null) {
            synchronized ("z70.b") {
                if (applicationVersionName == null && context != null) {
                    PackageManager packageManager;
                    if (null != (packageManager = context.getPackageManager())) {
                        try {
                            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                            if (packageInfo != null) {
                                applicationVersionName = packageInfo.versionName;
                            }
                        } catch (Throwable e) {
                            // Unlike the version code getter, a lookup failure here is logged
                            // before the default is applied.
                            logger.logThrowable(e);
                        }
                    }

                    // A null or empty name is replaced by the default "V0.00.000" and cached, so
                    // the lookup is not repeated.
                    if (applicationVersionName == null || "".equals(applicationVersionName)) {
                        applicationVersionName = "V0.00.000";
                    }

                    logger.debug("ApplicationInitUtil.getApplicationVersionName: applicationVersionName=" + applicationVersionName);
                }
            }
        }

        return applicationVersionName;
    }

    /**
     * Returns the name of the current process, or null if it cannot be obtained.<br/>
     * 
     * @return the current process name
     */
    public static String getProcessName() {
        // The context is needed only by the running-process fallback below.
        Context context = getGlobalApplicationContext();
        String processName = null;
        try {
            // API 28 and later provide the process name directly through
            // Application.getProcessName().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                try {
                    // Older versions call ActivityThread's static currentProcessName through
                    // reflection, loading the class without initializing it.
                    Class activityThreadClass = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
                    Method getProcessNameMethod = activityThreadClass.getDeclaredMethod("currentProcessName");
                    getProcessNameMethod.setAccessible(true);
                    processName = (String) getProcessNameMethod.invoke(null);
                } catch (Throwable e) {
                    logger.warn("ApplicationInitUtil.getProcessName: reflect Throwable", e);

                    // If reflection fails, the running-process list is searched for the entry
                    // whose pid matches this process.
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = getRunningAppProcessInfos(context);
                    // A null list gives a size of -1, so the loop is skipped and null is returned.
                    int runningAppProcessInfosSize = null == runningAppProcessInfos ? -1 : runningAppProcessInfos.size();
                    int processId = android.os.Process.myPid();
                    for (int i = 0; i < runningAppProcessInfosSize; i++) {
                        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = runningAppProcessInfos.get(i);
                        if (runningAppProcessInfo.pid == processId) {
                            // The first pid match is returned at once; with no match the method
                            // returns null.
                            return runningAppProcessInfo.processName;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any other failure is logged, and the method returns whatever name was found before
            // it, usually null.
            logger.error("ApplicationInitUtil.getProcessName", e);
        }
        return processName;
    }
}
