/*
 * Background half of a single-model delete: removes the model's software directory, then its
 * database record, and emits one empty string that the main-thread observer treats as done.
 */
package app.diagnose.ui2;

import files.FileUtils2;

public final class ChildDeleteSubscriber implements io.reactivex.ObservableOnSubscribe<String> {
  public final ChildDeleteTask task;
  public ChildDeleteSubscriber(ChildDeleteTask task) {
    this.task = task;
  }
  @Override public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
    FileUtils2.deleteDir(task.carIcon.softPath);
    task.handler.fragment.carDataHelper.deleteSoft(task.carIcon.serialNo, task.carIcon.renteBexId);
    emitter.onNext("");
  }
}
