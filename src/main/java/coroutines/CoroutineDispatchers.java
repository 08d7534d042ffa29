package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The dispatchers the app runs its coroutines on. */
public final class CoroutineDispatchers {
    /** For blocking and I/O work off the main thread. */
    public static final CoroutineDispatcher background = Dispatchers.getIO();

    private CoroutineDispatchers() {
    }
}
