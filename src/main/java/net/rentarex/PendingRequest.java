package net.rentarex;

import app.filelog.LoggerFactory;
import common.EncodedKey;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A reusable request slot taken from RequestPool. The caller fills sequence, request and semaphore
 * and waits in takeResponse; the receiving side sets response or error and endTime. release resets
 * semaphore, response and error; other fields keep their last values until the next user overwrites them.
 */
public final class PendingRequest {
    public final LoggerFactory.Logger2 logger = LoggerFactory.getLogger2("RequestTask");
    public int sequence = 0;
    public long startTime = 0l;
    public EncodedKey request = null;
    public long endTime = 0l;
    public EncodedKey response = null;
    public IOException error = null;
    public Semaphore semaphore = null;// 用于等待回复的同步

    public static final class RequestPool {
        public static final AtomicInteger counter = new AtomicInteger(0);
        public static final LinkedBlockingQueue<PendingRequest> pool = new LinkedBlockingQueue<>();

        //初始化对象池
        static {
            // 256 slots are created when the class loads. The queue is unbounded, so put in
            // release does not block.
            for (int i = 0; i < 256; i++) {
                pool.add(new PendingRequest());
            }
        }

        public static void release(PendingRequest request) {
            Semaphore semaphore = request.semaphore;
            if (semaphore != null) {
                try {
                    // The semaphore goes back to SemaphorePool before the field is cleared, so a
                    // pooled request never holds a semaphore another request may now be using.
                    SemaphorePool.semaphores.put(semaphore);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // 消除引用
            request.semaphore = null;
            request.response = null;
            request.error = null;
            try {
                pool.put(request);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public String formatCostTime(long costTime) {
        // Example: 850 gives " 850ms" and 2500 gives "  2.5s 响应慢".
        return costTime < 1000 ? String.format("%4dms", costTime) : String.format("%5.1fs 响应慢", costTime / 1000.0f);
    }

    public <T extends EncodedKey> T takeResponse(long timeout) throws TimeoutException, IOException {
        this.startTime = System.currentTimeMillis();
        // 等待接收数据返回notify
        Semaphore semaphore = this.semaphore;
        if (semaphore != null) {
            try {
                // The tryAcquire result is ignored and an interrupt is passed on to the thread. Timeout
                // and reply are told apart afterwards only by whether response or error was set.
                semaphore.tryAcquire(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                logger.debug("", e);
            }
        }
        // 数据返回
        if (response == null) {
            if (error == null) {
                TimeoutException ex = new TimeoutException();
                // endTime is not set on timeout, so the cost is measured up to now.
                logger.debug(String.format("耗时%s 序号：%d \n请求 -> %s \n回复 -> 超时", formatCostTime(System.currentTimeMillis() - startTime), sequence, request));

                throw ex;
            }
            logger.debug(String.format("耗时%s 序号：%d \n请求 -> %s \n回复 -> %s", formatCostTime(endTime - startTime), sequence, request, error.getMessage()));

            throw error;
        }
        logger.debug(String.format("耗时%s 序号：%d \n请求 -> %s \n回复 -> %s", formatCostTime(endTime - startTime), sequence, request, response));
        try {
            return (T) response;
        } catch (Throwable e) {
            throw new IOException(e);
        }

    }

}
