/*
 * Holds one shared thread pool for background diagnostic tasks such as feedback sending. The pool
 * keeps 3 core threads, grows to 15, and queues up to 30 tasks. Every idle thread, core ones
 * included, exits after 3 seconds. Threads get numbered names from a counter.
 */
package app.diagnostic.online;

import logging.Logger2;
import logging.LoggerFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class DiagnosticTaskExecutor {
    public static final Logger2 logger = LoggerFactory.getLogger(
        DiagnosticTaskExecutor.class.getSimpleName()
    );

    public static final NamedThreadFactory threadFactory = new NamedThreadFactory();
    /**
     * New tasks go to core threads until 3 exist, then to the queue until 30 wait. Only then are
     * extra threads added, up to 15. After that, execute throws, so at most 45 tasks are pending
     * at once.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            3
            , 15
            , 3L
            , TimeUnit.SECONDS
            , new LinkedBlockingQueue<Runnable>(30)
            , threadFactory
    );

    static {
        // Lets core threads time out too, so an idle pool holds no threads. The try keeps a
        // failure here from breaking class initialization.
        try {
            executor.allowCoreThreadTimeOut(true);
        } catch (final Throwable throwable) {
            logger.logError("DiagnosticOnlineBusinessCore.<static> allowCoreThreadTimeOut",throwable);
        }
    }

    private static final class NamedThreadFactory implements ThreadFactory {

        /**
         * Atomic because submitting threads can call newThread concurrently. Numbering starts at
         * #1.
         */
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(final Runnable runnable) {
            final String threadName = "a.ThreadPoolExecutor.Thread#" + this.threadCounter.getAndIncrement();
            if (logger.isDebugEnabled()) {
                logger.logDebug(threadName + " start to create ...");
            }
            final Thread thread = new Thread(runnable, threadName);
            if (logger.isDebugEnabled()) {
                logger.logDebug(threadName + " start to create end");
            }
            return thread;
        }
    }
}
