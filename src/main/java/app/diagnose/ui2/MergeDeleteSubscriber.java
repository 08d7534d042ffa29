/*
 * Background half of deleting a parent model with its merged children: drops each child's database
 * record, then the parent's directory and record, and emits one empty string as the done signal.
 */
package app.diagnose.ui2;

import files.FileUtils2;

import java.util.List;

public final class MergeDeleteSubscriber implements io.reactivex.ObservableOnSubscribe<String> {
  public final MergeDeleteTask task;
  public MergeDeleteSubscriber(MergeDeleteTask task) {
    this.task = task;
  }
  @Override public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
    for (String str : (List<String>) task.list) {
      task.handler.fragment.carDataHelper.deleteSoft(task.carIcon.serialNo, str);
    }
    FileUtils2.deleteDir(task.carIcon.softPath);
    task.handler.fragment.carDataHelper.deleteSoft(task.carIcon.serialNo, task.carIcon.renteBexId);
    emitter.onNext("");
  }
}
