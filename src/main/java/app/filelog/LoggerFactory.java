/*
 * Hands out named loggers that write asynchronously to a dated log file. getLogger2 triggers a
 * lazily built singleton that uses the first LoggerProvider found by ServiceLoader, or falls back
 * to DefaultLoggerProvider. The default provider owns one LogFileWriter. Every FileLogger it
 * creates formats a line and queues a LogWriteTask on that writer's single-thread executor, which
 * performs the write.
 */
package app.filelog;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ServiceLoader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LoggerFactory {

    // 线程安全单例（首次使用时加载）
    public static final class LoggerFactoryHolder {
        public static final LoggerFactory INSTANCE = new LoggerFactory();
    }

    public LoggerProvider provider = null;

    public LoggerFactory() {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (!LoggerProvider.class.isInterface()) {
            throw new IllegalArgumentException("interfaceClass must be a Interface!");
        }
        ServiceLoader<LoggerProvider> serviceLoader = 
                ServiceLoader.load(LoggerProvider.class, classLoader);
        Iterator<LoggerProvider> iterator = serviceLoader.iterator();
        // Only the first provider the iterator yields is used; any others on the class path are
        // ignored.
        while (iterator.hasNext()) {
            LoggerFactory.this.provider = iterator.next();
            break;
        }
        if (provider == null) {
            provider = new DefaultLoggerProvider();
        }
    }
    
    /**
     * 获取 Logger 实例
     * @param name 日志名称
     * @return Logger 实例
     */
    public static Logger2 getLogger2(String name) {
        return LoggerFactoryHolder.INSTANCE.provider.getLogger(name);
    }

    public interface LoggerProvider {
        
        Logger2 getLogger(String name);
    }

    public final class DefaultLoggerProvider implements LoggerProvider {

        public final class FileLogger implements Logger2 {

            private final String name;

            public FileLogger(String name) {
                this.name = name;
            }

            @Override
            public void debug(String message) {
                log("D", message, null);
            }

            @Override
            public void debug(String message, Throwable throwable) {
                log("D", message, throwable);
            }

            @Override
            public void error(String message) {
                log("E", message, null);
            }

            @Override
            public void info(String message) {
                log("I", message, null);
            }

            /**
             * Builds "LEVEL name message" and returns after queuing it. For example, logger "Main"
             * calling info("ready") gives "I Main ready", and the task adds the bracketed
             * timestamp when it runs.
             */
            public final void log(String level, String message, Throwable throwable) {
                LogFileWriter logWriter = writer;
                // 格式:"LEVEL loggerName message"
                String line = level + " " + name + " " + message;
                logWriter.executor.execute(new LogWriteTask(logWriter, line, throwable));
            }
            
        }

        @Override
        public Logger2 getLogger(String name) {
            // Each call makes a new FileLogger, but all of them share this provider's single
            // writer, and so one file and one write thread.
            return new FileLogger(name);
        }

        public LogFileWriter writer;

        public DefaultLoggerProvider() {
            // %tF renders the current time as yyyy-MM-dd, giving one file name per day. The date
            // is taken once, when the provider is built.
            writer = new LogFileWriter(
                "/sdcard/smartsafe/913S/Ftp/Log/Pad/adas" + File.separator
                + String.format("%tF", System.currentTimeMillis())
                + ".log");
        }
    
    }

    public final class LogFileWriter {

        /**
         * One worker thread runs queued tasks in submission order. This also keeps the shared
         * SimpleDateFormat, which is not thread-safe by itself, on a single thread.
         */
        public ExecutorService executor = Executors.newSingleThreadExecutor();
        public SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
        public FileWriter writer = null;
        public PrintWriter printWriter = null;

        public LogFileWriter(String logFilePath) {
            try {
                File logFile = new File(logFilePath);
                logFile.getParentFile().mkdirs();
                // Pruning runs before the new file is opened, so the five kept are chosen from
                // files already present. Append mode lets a same-day restart continue the existing
                // file. Any failure here, including a path without a parent, leaves printWriter
                // null.
                keepLatestFiles2(logFile.getParentFile().getPath());
                writer = new FileWriter(logFile, true);
                printWriter = new PrintWriter(writer, true);
                // 写入日志起始标识
                executor.execute(new LogWriteTask(this, "--------->", null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Keeps the five most recently modified regular files in the directory, whatever their
         * names, and deletes the rest; with eight files, the three oldest go. Failed deletes are
         * only printed.
         */
        public final void keepLatestFiles2(String path) {
            int keepCount = 5; // 指定要保留的文件数量
            System.out.printf("keepLatestFiles(%s, %d)%n", path, keepCount);
            File directory = new File(path);
            if (!directory.isDirectory()) {
                System.out.println("keepLatestFiles() 提供的路径不是目录: " + path);
                return;
            }
            // 获取目录下的所有文件
            File[] files = directory.listFiles(File::isFile);
            if (files == null || files.length <= keepCount) {
                System.out.println("keepLatestFiles() 文件数量不足或等于要保留的数量，无需删除");
                return;
            }
            // 将文件转换为列表并按最后修改时间降序排序
            List<File> fileList = new ArrayList<>(Arrays.asList(files));
            fileList.sort(new LastModifiedComparator());
            // 删除除最新5个文件外的其他文件
            for (int i = keepCount; i < fileList.size(); i++) {
                File fileToDelete = fileList.get(i);
                boolean deleted = fileToDelete.delete();
                if (deleted) {
                    System.out.println(
                            "keepLatestFiles() 已删除文件: " + fileToDelete.getName());
                } else {
                    System.out.println(
                            "keepLatestFiles() 无法删除文件: " + fileToDelete.getName());
                }
            }
        }
    }

    public interface Logger2 {

        void debug(String message);

        void debug(String message, Throwable throwable);

        void error(String message);

        void info(String message);
    }

}
