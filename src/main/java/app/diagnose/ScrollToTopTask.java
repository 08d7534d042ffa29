/*
 * Scrolls the given AdasDiagnoseFragment's item list back to its first entry when run.
 */
package app.diagnose;

public final class ScrollToTopTask implements Runnable {
    public final AdasDiagnoseFragment fragment;

    @Override
    public final void run() {
        this.fragment.mListItem.setSelection(0);
    }

    public ScrollToTopTask(AdasDiagnoseFragment adasDiagnoseFragment) {
        this.fragment = adasDiagnoseFragment;
    }
}
