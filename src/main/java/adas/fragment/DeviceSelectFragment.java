/*
 * Dialog that inflates a layout with a close icon and a ComposeView, and renders
 * CalibrationContent inside the ComposeView. The selection callback handed to CalibrationContent
 * is a ContentSelectLambda, which saves the chosen string as the serial number and dismisses this
 * dialog. onCreateView supplies the layout, and onViewCreated then wires the close icon and sets
 * the composable content on the inflated view.
 */
package adas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import app.ecu.update.DialogActionListener;
import calibration.view.CalibrationContent;
import com.belvorix.adas.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeviceSelectFragment extends BaseDialogFragment {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((ImageView) view.findViewById(R.id.iv_close)).setOnClickListener(new DialogActionListener(this, 5));

        ComposeView composeView = (ComposeView) view.findViewById(R.id.compose_view);
        // The composition is disposed when the view tree's lifecycle owner is destroyed, not
        // merely when the view leaves the window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);

        final class ContentLambda extends Lambda implements Function2 {
            public ContentLambda() {
                super(2);
            }

            @Override
            public Object invoke(Object composer, Object changed) {
                this.invoke((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer composer, int changed) {
                // When changed masked with 11 is exactly 2 (for example changed = 2, since 2 & 11
                // = 2) and the composer allows skipping, the previous content is kept; changed = 0
                // gives 0 and always runs the body.
                if ((changed & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    DeviceSelectFragment fragment = DeviceSelectFragment.this;
                    // The start and end group calls bracket the remembered callback so the same
                    // slot is found again on every recomposition at this position.
                    composer.startReplaceableGroup(1157296644);
                    boolean invalid = composer.changed(fragment);
                    Object remembered = composer.rememberedValue();
                    // Recreate the selection callback only when the fragment changed
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ContentSelectLambda(DeviceSelectFragment.this);
                        composer.updateRememberedValue(remembered);
                    }

                    composer.endReplaceableGroup();
                    // The remembered callback becomes CalibrationContent's selection handler; the
                    // trailing 0 is the changed mask passed on to render.
                    CalibrationContent.render((Function1) remembered, composer, 0);
                }
            }
        }

        ContentLambda content = new ContentLambda();
        // Wraps ContentLambda in a tracked ComposableLambdaImpl so the ComposeView can call it as
        // a (Composer, Int) function.
        composeView.setContent((Function2) new ComposableLambdaImpl(1669326763, true, content));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.adas_fragment_device_select, container, false);
    }
}
