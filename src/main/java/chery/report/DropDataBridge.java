package chery.report;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

/**
 * Wraps one object; a() emits it to a flow collector as a single item.
 */
public final class DropDataBridge implements yc0.e_2, h4.d_2 {
    public static DropDataBridge instance;
    public Object target;

    public DropDataBridge(Object target) {
        this.target = target;
    }

    // Emits the wrapped value to the collector as a single item.
    @Override
    public Object a(yc0.f_2 flowCollector, t90.d_2 continuation) {
        Object emit = flowCollector.emit(this.target, continuation);
        // A suspension marker is passed back unchanged; any other result returns kotlin.Unit.INSTANCE.
        return (emit == u90.a_2.COROUTINE_SUSPENDED ? emit : kotlin.Unit.INSTANCE);
    }

    public DropDataBridge() {

    }

    /**
     * The shared instance comes from the no-arg constructor, so its target stays null until
     * assigned.
     */
    public static DropDataBridge getInstance() {
        if (instance == null)
            synchronized (DropDataBridge.class) {
                if (instance == null)
                    return instance = new DropDataBridge();
            }
        return instance;
    }

    public DropDataContentProviderBoundaryInterface getDropDataProvider() {
        // target must be a WebViewProviderFactoryBoundaryInterface, or the cast throws
        // ClassCastException.
        return rf0.a_2.n(DropDataContentProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) target).getDropDataProvider());
    }
}
