/*
 * Fills a shared queue with 1024 zero-permit semaphores when the class loads; RequestPool.release
 * puts used semaphores back into it.
 */
package net.rentarex;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

/**
 * Semaphore对象池
 */
public final class SemaphorePool {

    // 初始化Semaphore对象池
    public static final LinkedBlockingQueue<Semaphore> semaphores = new LinkedBlockingQueue<>();

    static {
        for (int i = 0; i < 1024; i++) {
            semaphores.add(new Semaphore(0));
        }
    }
}
