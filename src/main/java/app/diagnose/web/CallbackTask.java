/*
 * Delivers one evaluated-script result to the callback of the originating EvaluateJsTask, run as a
 * task posted to the web view.
 */
package app.diagnose.web;

/**
 * Task to call javascript evaluate callback.
 */
public final class CallbackTask implements Runnable {
    public final String value;
    public final EvaluateJsTask.ScriptResultCallback owner;

    public CallbackTask(EvaluateJsTask.ScriptResultCallback owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        this.owner.task.callback.onReceiveValue(value);
    }
}
