/*
 * Writes timestamped lines both to the debug log and to launch_data.txt under the storage root,
 * while logInfo and logWarning reach only the debug log. Each file line holds the time, the
 * originator in brackets, then the message.
 */
package com.renvenix.x431pro.utils;

import app.util2.CoreUtils;
import files.FileUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志记录
 */
public final class LaunchLogger {
	public static String logFilePath = StorageUtils.getRootDir() + "/launch_data.txt";

	static {
		StorageUtils.getRootDir();
	}

	public static void writeLogFile(final String originator, final String loggingInfo) {

		CoreUtils.logDebug(originator, loggingInfo);

		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
		final String contents = format.format(date) + " [" + originator + "] " + loggingInfo + "\n";

		File file = new File(logFilePath);
		boolean append = true;
		try {
			// start a new file once the log exceeds 5 MB
			if (file.exists()){
				// 5 * 1024 * 1024 is 5,242,880 bytes. The size is checked before writing, so the
				// file can pass this limit by one line.
				if (file.length() > 1024 * 1024 * 5){
					append = false;
				}
			}
			FileUtils2.writeFile(contents, logFilePath, append);
		} catch (Exception ignored){
		}

	}
	public static void logInfo(String queueLabel, String loggingInfo) {
		CoreUtils.logDebug(queueLabel, loggingInfo);
	}

	public static void logWarning(String queueLabel, String message) {
		CoreUtils.logDebug(queueLabel, message);
	}
}
