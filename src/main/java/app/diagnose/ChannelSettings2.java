package app.diagnose;

/** Run a second after the write-VIN flow's connector link failed: the flow's screen gives way to the home screen. */
public final class ChannelSettings2 implements Runnable {
    public final AutoWriteVinFragment fragment;

    public ChannelSettings2(AutoWriteVinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.exitToMainScreen();
        }
    }
}
