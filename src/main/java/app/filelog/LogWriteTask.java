/*
 * Writes one timestamped log line, plus an optional stack trace, to a LogFileWriter's print
 * writer. Instances are queued on that writer's executor, so callers don't wait on file I/O.
 */
package app.filelog;

import java.io.PrintWriter;
import java.util.Date;

public final class LogWriteTask implements Runnable {

    public final LoggerFactory.LogFileWriter logWriter;
    public final String message;
    public final Throwable throwable;

    public LogWriteTask(LoggerFactory.LogFileWriter logWriter, String message, Throwable throwable) {
        this.logWriter = logWriter;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        try {
            PrintWriter printWriter = logWriter.printWriter;
            // printWriter stays null when the log file couldn't be opened. The entry is then
            // dropped without any message.
            if (printWriter != null) {
                printWriter.write("[" + logWriter.dateFormat.format(new Date()) + "] " + message + "\n");
                if (throwable != null) {
                    throwable.printStackTrace(logWriter.printWriter); // 记录异常堆栈
                }
                logWriter.printWriter.flush(); // 立即刷新缓冲区
            }
        } catch (Exception e) {
            e.printStackTrace(); // 如果文件写入失败，输出到控制台作为后备
        }
    }

}
