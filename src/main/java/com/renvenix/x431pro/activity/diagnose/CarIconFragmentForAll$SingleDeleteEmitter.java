/*
 * Runs the delete work for SingleDeleteTask off the main thread: it deletes the icon's file,
 * removes the icon's car ID for its serial number, then emits one empty string for
 * SingleDeleteObserver; unlike DeleteEmitter, it removes no extra soft IDs.
 */
package com.renvenix.x431pro.activity.diagnose;

import files.FileUtils2;

public final class CarIconFragmentForAll$SingleDeleteEmitter implements io.reactivex.ObservableOnSubscribe<String> {
    public final CarIconFragmentForAll$SingleDeleteTask this$2;

    public CarIconFragmentForAll$SingleDeleteEmitter(CarIconFragmentForAll$SingleDeleteTask this$2) {
        this.this$2 = this$2;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
        FileUtils2.deleteFile(this.this$2.carIcon.filePath);
        this.this$2.this$1.fragment.carDataManager.deleteSoft(this.this$2.carIcon.serialNo, this.this$2.carIcon.carId);
        emitter.onNext("");
    }
}
