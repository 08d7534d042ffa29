package executor

import java.util.concurrent.Executor

/** Stand-in for the executor that runs each task at once on the calling thread. */
enum class DirectExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) = command.run()
}
