/*
 * The device-connection step of the setup flow. onCreate installs the file logger and hands this
 * fragment and its permission and projection launchers to the shared ScreenCastingHelper. It then
 * shows an opening one-button dialog and starts a registration job in the lifecycle scope.
 * onCreateView binds the state icon and serial text used by ActionHandler, and hosts a Compose
 * view. That view switches between a serial-input screen and the main layout according to the view
 * model's inputState. The device listener is built lazily as a GenericListener proxy around
 * ActionHandler, and onDestroy releases the casting helper.
 */
package adas.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.compose.FlowExtKt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.CommonUtils;
import action.DeviceAction;
import action.Lifecycle;
import app.device.callback.DialogFactory;
import app.device.callback.Dialog2;
import app.device.callback.GenericListener;
import app.util2.CoreUtils;
import proxy.DeviceInvocationHandler;
import app.screencast.PermissionResultCallback;
import app.screencast.ProjectionResultCallback;
import app.screencast.VaneLog;
import calibration.view.DeviceInputView;
import com.belvorix.adas.R;
import com.ss.screencasting.ScreenCastingHelper;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;

public final class DeviceConnectionFragment extends BaseFragment {
    /**
     * Always 0. Other classes read it only as a static reference.
     */
    public static final int defaultIndex;

    /** The host ADASFragment (the Kotlin viewModel extension). */
    public final com.belvorix.adas.ADASFragment getViewModel() {
        return AdasModelAccessKt.getViewModel(this);
    }
    /**
     * Both views are assigned in onCreateView and stay null before it; ActionHandler depends on
     * them being set.
     */
    public ImageView stateImageView;
    public TextView snTextView;
    /**
     * Holds a kotlin Lazy, so the proxy is built only on first access and then reused.
     */
    public final Lazy deviceListener;

    static {
        defaultIndex = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        CoreUtils.log("DeviceConnection", "onCreate");
        // replace the default logger once
        if (Intrinsics.areEqual(VaneLog.logger, VaneLog.defaultLogger)) {
            VaneLog.logger = new VaneLogger();
        }
        ScreenCastingHelper helper = ScreenCastingHelper.INSTANCE;
        Context context = requireContext();
        // ScreenCastingHelper keeps these in static fields. A second instance of this fragment
        // replaces the first one's fragment reference and launchers.
        ScreenCastingHelper.fragment = this;
        ScreenCastingHelper.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(context));
        if (context != null) {
            // The receiver listens only on the local broadcast bus for the SERVICE_CREATED_ACTION
            // action.
            LocalBroadcastManager.getInstance(context).registerReceiver(ScreenCastingHelper.serviceReceiver, new IntentFilter("SERVICE_CREATED_ACTION"));
        }
        ScreenCastingHelper.projectionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProjectionResultCallback(context));
        // The opening dialog offers only a positive button, whose click just dismisses it through
        // the shared DismissCallback2.
        getDialogFactory().showDialog(new DialogFactory.NavigatorOptions(1), new Dialog2.ButtonType[]{Dialog2.ButtonType.POSITIVE}, DismissCallback2.instance, null);
        // The job is tied to this fragment's lifecycle scope, so it is cancelled with that scope.
        BuildersKt.launch(CommonUtils.lifecycleScopeOf(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new DeviceConnectionRegisterJob(this).run(cont));
    }

    public final String getScreenName() {
        return "DeviceConnectionFragment";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        int adas_fragment_device_connection = R.layout.adas_fragment_device_connection;
        View view = inflater.inflate(adas_fragment_device_connection, group, false);
        View stateView = view.findViewById(R.id.state);
        Intrinsics.checkNotNullExpressionValue(stateView, "view.findViewById(R.id.state)");
        stateImageView = (ImageView) stateView;
        View snView = view.findViewById(R.id.sn);
        Intrinsics.checkNotNullExpressionValue(snView, "view.findViewById(R.id.sn)");
        snTextView = (TextView) snView;
        ConstraintLayout mainView = (ConstraintLayout) view.findViewById(R.id.cl_main);
        ComposeView composeView = (ComposeView) view.findViewById(R.id.compose_view);
        // The composition is disposed when the view tree's lifecycle is destroyed, so it does not
        // outlive the fragment's view.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        // Compose body for the compose view. Each composition reads the view model's input state
        // and sets the visibility of the compose view and the main layout from it. It renders the
        // serial-input view only while the state is true.
        final class ComposeContent extends Lambda implements Function2 {
            public final ComposeView composeView;
            public final ConstraintLayout mainView;

            public final void invoke(Composer composer, int changed) {
                // When Compose reports no changed inputs and is skipping, the previous output is
                // reused and nothing below runs.
                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The state is collected only while the lifecycle is at least STARTED, so
                    // changes while stopped do not recompose.
                    kotlinx.coroutines.flow.StateFlow flow = DeviceConnectionFragment.this.getViewModel().inputState;
                    Intrinsics.checkNotNullParameter(flow, "<this>");
                    // collectAsStateWithLifecycle with its defaults: LocalLifecycleOwner, STARTED, EmptyCoroutineContext.
                    State entry = FlowExtKt.collectAsStateWithLifecycle(flow, (androidx.lifecycle.LifecycleOwner) null, null, null, composer, 8, 7);
                    // Exactly one of the two views is visible. While the input
                    // state is true (no rig serial set), the input view is VISIBLE (0) and the main layout GONE (8);
                    // otherwise it is the reverse.
                    if (Boolean.TRUE.equals(entry.getValue())) {
                        View view = composeView;
                        Intrinsics.checkNotNullExpressionValue(view, "composeView");
                        view.setVisibility(0);
                        View mainSelf = mainView;
                        Intrinsics.checkNotNullExpressionValue(mainSelf, "mainView");
                        mainSelf.setVisibility(8);
                        // Text entered in the input view goes through InputHandler to the view
                        // model's onInput.
                        DeviceInputView.show(new InputHandler(DeviceConnectionFragment.this), composer, 0);
                    } else {
                        View view = composeView;
                        Intrinsics.checkNotNullExpressionValue(view, "composeView");
                        view.setVisibility(8);
                        View mainSelf = mainView;
                        Intrinsics.checkNotNullExpressionValue(mainSelf, "mainView");
                        mainSelf.setVisibility(0);
                    }
                }
            }

            public ComposeContent(ComposeView view4, ConstraintLayout layout2) {
                super(2);
                composeView = view4;
                mainView = layout2;
            }

            @Override
            public Object invoke(Object o1, Object o2) {
                // Bridges the generic two-argument call from Compose to the typed method and
                // returns Unit as the function type expects.
                invoke((Composer) o1, ((Number) o2).intValue());
                return Unit.INSTANCE;
            }
        }
        ComposeContent composeContent = new ComposeContent(composeView, mainView);
        // The body is wrapped as a tracked composable lambda so Compose can restart it when the
        // collected state changes.
        composeView.setContent((Function2) new ComposableLambdaImpl(1854249080, true, composeContent));
        return view;
    }

    @Override
    public final void onDestroy() {
        // requireContext throws once the fragment is detached. Catching every Throwable here keeps
        // a failed release from skipping super.onDestroy, which the platform requires.
        try {
            ScreenCastingHelper helper = ScreenCastingHelper.INSTANCE;
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            helper.release(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public DeviceConnectionFragment() {
        final class ProxyFactory extends Lambda<GenericListener<DeviceAction>> implements Function0<GenericListener<DeviceAction>> {
            @Override
            public final GenericListener<DeviceAction> invoke() {
                // The handler shares this fragment, so its view updates depend on onCreateView
                // having run.
                ActionHandler actionHandler = new ActionHandler(DeviceConnectionFragment.this);
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                Executor executor = ExecutorsKt.asExecutor(Dispatchers.getMain());
                // The proxy implements only GenericListener. Its calls go through a
                // DeviceInvocationHandler that wraps the ActionHandler and an executor over the
                // main dispatcher.
                Object proxy = Proxy.newProxyInstance(GenericListener.class.getClassLoader(), new Class[]{GenericListener.class},
                        new DeviceInvocationHandler<>(actionHandler, executor));
                // Each invocation handler behind the proxy is bound to the proxy itself before it
                // is handed out.
                Iterator iterator = DeviceInvocationHandler.of(proxy).handlers().iterator();
                while (iterator.hasNext()) {
                    ((DeviceInvocationHandler) iterator.next()).bind(proxy);
                }
                Lifecycle lifecycle;
                if (proxy instanceof Lifecycle) {
                    lifecycle = (Lifecycle) proxy;
                } else {
                    lifecycle = null;
                }
                // onCreate is called only when the proxy also implements Lifecycle; otherwise the
                // listener is returned without it.
                if (lifecycle != null) {
                    lifecycle.onCreate();
                }
                return (GenericListener) proxy;
            }

            public ProxyFactory() {
                super(0);
            }
        }
        deviceListener = (Lazy) LazyKt.lazy(new ProxyFactory());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
    }
}
