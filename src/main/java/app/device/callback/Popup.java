/*
 * Defines a popup handle that can select an item or be dismissed. PopupItem is an empty marker,
 * and both final item classes carry an index and a StepOutcome.
 */
package app.device.callback;

import app.device.step.StepOutcome;

public interface Popup {
    void select(PopupItem item);
    void dismiss();

    interface PopupItem {}

    final class PopupItemWithInt implements PopupItem {
        public final int index;
        public final StepOutcome outcome;

        public PopupItemWithInt(int index, StepOutcome outcome) {
            this.index = index;
            this.outcome = outcome;
        }
    }

    /**
     * Its fields match PopupItemWithInt exactly, so only the runtime type tells the two apart.
     */
    final class PopupItemWithBytes implements PopupItem {
        public final int index;
        public final StepOutcome outcome;

        public PopupItemWithBytes(int index, StepOutcome outcome) {
            this.index = index;
            this.outcome = outcome;
        }
    }
}
