/*
 * Creates Dialog2 handles either from a step result and outcome or from a DialogParams value, each
 * with chosen button types and click and cancel callbacks. The nested types are the DialogParams
 * variants a caller can pass to showDialog. The three final classes are immutable holders for a
 * tip number, a title and message, or a result/outcome pair. The interfaces cover text, Wi-Fi
 * credentials and a float value, and their implementers supply the state.
 */
package app.device.callback;

import app.device.step.StepOutcome;
import app.device.step.StepResult;

public interface DialogFactory {
    Dialog2 proceed(StepResult result, StepOutcome outcome);

    Dialog2 showCodeDialog(StepResult result, StepOutcome outcome,
                              Dialog2.ButtonType[] buttonTypes,
                              Dialog2.ButtonClickListener buttonClickListener,
                              Dialog2.CancelListener cancelListener);

    Dialog2 showDialog(Dialog2.DialogParams params,
                             Dialog2.ButtonType[] buttonTypes,
                             Dialog2.ButtonClickListener buttonClickListener,
                             Dialog2.CancelListener cancelListener);

    /**
     * All fields are final; extra may be any object.
     */
    final class NavigatorOptions implements Dialog2.DialogParams {
        public final int tip;
        public final Object extra;

        /**
         * The one-argument form leaves extra null, so a receiver must handle a null extra.
         */
        public NavigatorOptions(int tip) {
            this.tip = tip;
            this.extra = null;
        }

        public NavigatorOptions(int tip, Object extra) {
            this.tip = tip;
            this.extra = extra;
        }
    }

    final class TitledParams implements Dialog2.DialogParams {
        public final int value;
        public final String title;
        public final String message;

        public TitledParams(int value, String title, String message) {
            this.value = value;
            this.title = title;
            this.message = message;
        }
    }

    /**
     * Carries the same StepResult and StepOutcome pair that showCodeDialog takes directly, wrapped
     * so that it can travel through showDialog.
     */
    final class ApiErrorData implements Dialog2.DialogParams {
        public final StepResult apiCode;
        public final StepOutcome bizCode;

        public ApiErrorData(StepResult apiCode, StepOutcome bizCode) {
            this.apiCode = apiCode;
            this.bizCode = bizCode;
        }
    }

    interface TextParams extends Dialog2.DialogParams {
        String getText();
        void setTexts(String title, String message);
    }

    interface WifiConnectCallback extends Dialog2.DialogParams {
        void onConfirm(String ssid, String password);
        String defaultSsid();
    }

    interface FloatParams extends Dialog2.DialogParams {
        void setValue(float value);
    }
}
