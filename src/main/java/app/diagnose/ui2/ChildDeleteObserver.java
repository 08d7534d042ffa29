package app.diagnose.ui2;

import caricon.CarIconManager;

import com.renvenix.x431pro.utils.AppUtils;

public final class ChildDeleteObserver implements io.reactivex.Observer<String> {
  public final ChildDeleteTask task;
  public ChildDeleteObserver(ChildDeleteTask task) {
    this.task = task;
  }
  @Override public final void onSubscribe(io.reactivex.disposables.Disposable d) { }
  /**
   * Same handling as the merge delete: the value is ignored and the refresh depends on activity
   * validity, hasCarIcon and playbackMode.
   */
  @Override public final void onNext(String s) {
    task.handler.fragment.isResumed = true;
    if (AppUtils.isActivityValid(task.handler.fragment.getActivity())) {
      if (task.handler.fragment.hasCarIcon || task.handler.fragment.playbackMode) {
        task.handler.fragment.startUpdateCheck();
      } else {
        task.handler.fragment.reloadCarIcons();
      }
    } else {
      CarIconManager.getInstance(task.handler.fragment.getActivity()).requestIconRefresh();
    }
    // Clear focus first, then block the search box from refocusing.
    if (task.handler.fragment.searchEdit != null) {
      task.handler.fragment.searchEdit.clearFocus();
      task.handler.fragment.searchEdit.setFocusable(false);
    }
  }
  /**
   * Failures are printed, then the screen reloads as after a delete, so it shows what is on disk
   * and does not stay on the loading state.
   */
  @Override public final void onError(Throwable e) { e.printStackTrace(); onNext(null); }
  @Override public final void onComplete() { }
}
