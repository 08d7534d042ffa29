package app.diagnose.ui2;

import caricon.CarIconManager;

import com.renvenix.x431pro.utils.AppUtils;

public final class MergeDeleteObserver implements io.reactivex.Observer<String> {
  public final MergeDeleteTask task;
  public MergeDeleteObserver(MergeDeleteTask task) {
    this.task = task;
  }
  @Override public final void onSubscribe(io.reactivex.disposables.Disposable d) { }
  /**
   * The emitted string is ignored. With a valid activity the fragment either starts an update
   * check or switches session mode; otherwise only an icon refresh is requested.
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
    // The search box loses focus and cannot take it back until it is made focusable again.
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
