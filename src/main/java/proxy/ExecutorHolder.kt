package proxy

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The executor that proxied device calls without a result run on: one background thread, so the
 * commands reach the rig in the order they were made.
 */
object ExecutorHolder {
    private val executor: Executor = Executors.newSingleThreadExecutor { Thread(it, "adas-device") }

    @JvmStatic
    fun executor(): Executor = executor
}
