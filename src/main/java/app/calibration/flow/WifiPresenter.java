/*
 * Maps the state of a WA939Device onto the Wi-Fi step's buttons and relays Wi-Fi events to
 * dialogs. applyState copies online status, hasFault and password presence into three flags and
 * then calls showButtons; onFinish also calls showButtons with whatever flags are current. The
 * second button is NEXT when a password is known and ACTIVATE otherwise, and it is enabled only
 * when both enabled and ready hold. Results and errors go to the DialogFactory, while waiting and
 * done events drive the popup.
 */
package app.calibration.flow;

import app.device.callback.ActionListener;
import app.device.callback.ActionListener.ActionType;
import app.device.callback.DialogFactory;
import app.device.callback.WifiListener;
import app.device.callback.Popup;
import device.DeviceItem;
import device.WA939Device;
import device.WaDevice;
import app.device.step.StepOutcome;
import app.device.step.StepResult;
import action.ActionFactory;
import action.Lifecycle;
import action.WifiAction;

public abstract class WifiPresenter implements WifiListener {
    public final ActionFactory pager;
    public final ActionListener actionHost;
    public final DialogFactory results;
    public final Popup dialog;

    /**
     * All three flags start false, so calling showButtons before any applyState shows a disabled
     * ACTIVATE button.
     */
    public boolean enabled;
    public boolean hasPassword;
    public boolean ready = false;

    public WifiPresenter(
            ActionListener actionHost,
            DialogFactory results,
            Popup dialog,
            ActionFactory pager
    ) {
        this.actionHost = actionHost;
        this.results = results;
        this.dialog = dialog;
        this.pager = pager;
    }

    @Override public final void onEnter(WifiAction action) {
        WifiAction wifiAction = action;
    }

    @Override public final void onWifiError(WifiAction wifiAction, StepResult stepResult, StepOutcome stepOutCome) {
        results.proceed(stepResult, stepOutCome);
    }

    @Override public final void onStepDone(WifiAction action, StepResult stepResult, StepOutcome stepOutCome) {
        WifiAction wifiAction = action;
        results.proceed(stepResult, stepOutCome);
    }

    @Override public final void onExit(WifiAction action) {
        WifiAction wifiAction = action;
    }

    @Override public final void onStepFailed(WifiAction action, StepResult stepResult, StepOutcome stepOutCome) {
        WifiAction wifiAction = action;

        results.proceed(stepResult, stepOutCome);
    }

    @Override public final void onFinish(WifiAction action) {
        WifiAction wifiAction = action;

        showButtons(wifiAction);
    }

    @Override
    public final void onWifiDone() {
        dialog.dismiss();
    }

    @Override
    public final void onWifiConnected(WifiAction wifiAction) {
        results.proceed(StepResult.INFO, StepOutcome.WIFI_PASSWORD_SAVE_SUCCESS);
    }

    @Override
    public final void onWifiWaiting() {
        // Shows the WIFI_SAVE popup item with a value of zero while saving is pending; onWifiDone
        // dismisses it.
        dialog.select(new Popup.PopupItemWithInt(0, StepOutcome.WIFI_SAVE));
    }

    /**
     * A device that is not a WA939Device leaves the flags as they were and refreshes no buttons.
     */
    public void applyState(WifiAction wifiAction, WaDevice<? extends DeviceItem> device) {
        if (device instanceof WA939Device wa939Device) {
            enabled = wa939Device.isOnline();
            wa939Device.getUsername();
            wa939Device.getPassword();
            // ready takes the value of hasFault() as it is, and together with enabled decides
            // whether the second button can be pressed.
            ready = wa939Device.hasFault();

            // A password counts as present when the flag is set or the unit reports a non-empty one.
            hasPassword = wa939Device.enabled
                    || (wa939Device.lmUnit.cache.wifiPassword != null && !wa939Device.lmUnit.cache.wifiPassword.isEmpty());

            showButtons(wifiAction);
        }
    }

    public final void showButtons(WifiAction wifiAction) {
        // For example, a device that is online, has hasFault true and has no cached password gives
        // PREV plus an enabled ACTIVATE that calls connect; with a password, that button becomes
        // NEXT and only pages forward.
        actionHost.setActionsEnabled(
                new ActionType[]{ActionType.PREV, hasPassword ? ActionType.NEXT : ActionType.ACTIVATE},
                new boolean[]{true, enabled && ready},
                new Runnable[]{new WifiClickRunnable(wifiAction, ActionType.PREV), new WifiClickRunnable(wifiAction, hasPassword ? ActionType.NEXT : ActionType.ACTIVATE)}
        );
    }

    public final class WifiClickRunnable extends MenuClickRunnable<WifiAction> {
        public WifiClickRunnable(WifiAction target, ActionType action) {
            super(target, action);
        }

        @Override
        public final void perform(WifiAction target, ActionType action) {
            // ACTIVATE is the only button that acts on the WifiAction itself, and types outside
            // these three do nothing.
            switch (action) {
                case PREV:
                    pager.goPrevious();
                    break;
                case NEXT:
                    pager.goNext();
                    break;
                case ACTIVATE:
                    target.connect();
                    break;
            }
        }
    }
}
