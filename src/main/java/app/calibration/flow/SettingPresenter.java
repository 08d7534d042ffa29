/*
 * Handles a height setting step whose NEXT button is enabled only once a height value has arrived.
 * onValue stores the height and refreshes PREV and NEXT, and onFinish applies the same rule. Step
 * results dismiss the popup and are forwarded to the DialogFactory. PREV pages back, but NEXT
 * starts the ManagedAction instead of paging.
 */
package app.calibration.flow;

import app.device.callback.ActionListener;
import app.device.callback.ActionListener.ActionType;
import app.device.callback.DialogFactory;
import app.device.callback.FloatListener;
import app.device.callback.Popup;
import device.DeviceItem;
import device.WaDevice;
import app.device.step.StepOutcome;
import app.device.step.StepResult;
import action.ActionFactory;
import action.Lifecycle;
import action.ManagedAction;

public class SettingPresenter implements FloatListener {
    public final ActionFactory pager;
    public final ActionListener actionHost;
    public final DialogFactory results;
    public final Popup dialog;
    /**
     * Stays null until onValue delivers a value, and a null height keeps NEXT disabled.
     */
    public Float height;

    public SettingPresenter(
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

    @Override public final void onEnter(ManagedAction action) {
        ManagedAction managedAction = action;

        // Entering dismisses any open popup and moves straight to the next page without waiting
        // for input.
        dialog.dismiss();
        pager.goNext();
    }

    @Override
    public final void onDevice(ManagedAction o, WaDevice<? extends DeviceItem> waDevice) {
        ManagedAction managedAction = o;
    }

    @Override public final void onStepDone(ManagedAction action, StepResult stepResult, StepOutcome stepOutCome) {
        ManagedAction managedAction = action;
        dialog.dismiss();
        results.proceed(stepResult, stepOutCome);
    }

    @Override public final void onExit(ManagedAction action) {
        ManagedAction managedAction = action;
        // On exit the popup switches to the HEIGHT_SETTING item with a value of zero.
        dialog.select(new Popup.PopupItemWithInt(0, StepOutcome.HEIGHT_SETTING));
    }

    @Override public final void onStepFailed(ManagedAction action, StepResult stepResult, StepOutcome stepOutCome) {
        ManagedAction managedAction = action;
        dialog.dismiss();
        results.proceed(stepResult, stepOutCome);
    }

    @Override public final void onFinish(ManagedAction action) {
        ManagedAction managedAction = action;
        // NEXT is enabled only when a height has been received; before any onValue call, height is
        // null and the flags array is {true, false}.
        actionHost.setActionsEnabled(
                new ActionType[]{ActionType.PREV, ActionType.NEXT},
                new boolean[]{true, height != null},
                new Runnable[]{new SettingClickRunnable(managedAction, ActionType.PREV), new SettingClickRunnable(managedAction, ActionType.NEXT)}
        );
        dialog.dismiss();
    }

    @Override
    public void onValue(ManagedAction managedAction, Float height) {
        // onFinish later checks this stored value, and a null argument disables NEXT again.
        this.height = height;

        actionHost.setActionsEnabled(
                new ActionType[]{ActionType.PREV, ActionType.NEXT},
                new boolean[]{true, height != null},
                new Runnable[]{new SettingClickRunnable(managedAction, ActionType.PREV), new SettingClickRunnable(managedAction, ActionType.NEXT)}
        );
    }

    public final class SettingClickRunnable extends MenuClickRunnable<ManagedAction> {

        public SettingClickRunnable(ManagedAction target, ActionType action) {
            super(target, action);
        }

        @Override
        public final void perform(ManagedAction target, ActionType action) {
            // Only PREV and NEXT do anything, and NEXT starts the action instead of paging; other
            // types fall through.
            switch (action) {
                case PREV: pager.goPrevious(); break;
                case NEXT: target.start();break;
            }
        }
    }
}
