/*
 * Wraps one object and uses it in two ways. As a Kotlin Flow, each collect emits that object once.
 * As a WebView provider factory, it is asked for a drop-data content provider. getInstance builds
 * a shared instance lazily, but that instance is created with no target.
 */
package chery.report;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public final class DropDataBridge implements Flow<Object> {
    public static DropDataBridge instance;
    /**
     * Emitted by collect and cast by getDropDataProvider. It is public and can be reassigned, so
     * set it before either call.
     */
    public Object target;

    public DropDataBridge(Object target) {
        this.target = target;
    }

    // Emits the wrapped value to the collector as a single item.
    @Override
    public Object collect(FlowCollector<? super Object> flowCollector, Continuation<? super Unit> continuation) {
        Object emit = flowCollector.emit(this.target, continuation);
        // A suspension marker is passed back unchanged; any other result returns kotlin.Unit.INSTANCE.
        return (emit == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? emit : kotlin.Unit.INSTANCE);
    }

    public DropDataBridge() {

    }

    public static DropDataBridge getInstance() {
        if (instance == null)
            synchronized (DropDataBridge.class) {
                // The second null check inside the lock keeps two racing callers from each
                // creating an instance.
                if (instance == null)
                    return instance = new DropDataBridge();
            }
        return instance;
    }

    public DropDataContentProviderBoundaryInterface getDropDataProvider() {
        // Precondition: target must be a WebViewProviderFactoryBoundaryInterface. The object it
        // returns is wrapped by the reflection utility into a
        // DropDataContentProviderBoundaryInterface proxy.
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(DropDataContentProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) target).getDropDataProvider());
    }
}
