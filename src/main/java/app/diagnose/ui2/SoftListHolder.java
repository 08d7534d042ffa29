package app.diagnose.ui2;

/** Lists the packages of the base page (CarIconFragmentBase) again when it shows again. */
public final class SoftListHolder implements Runnable {
    public final CarIconFragmentBase.Helper parent;

    public SoftListHolder(CarIconFragmentBase.Helper parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.handler.post(new SoftListRefreshRunnable(this));
    }
}
