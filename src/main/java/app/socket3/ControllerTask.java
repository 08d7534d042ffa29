/*
 * Adapts a controller to Runnable: each run simply invokes the controller's onIdle hook.
 */
package app.socket3;

public final class ControllerTask implements Runnable {
    public final BaseSocketController controller;

    public ControllerTask(BaseSocketController controller) {
        this.controller = controller;
    }
    @Override 
    public final void run() {
        this.controller.onIdle();
    }
}
