/*
 * Runs the delete work for DeleteTask off the main thread: it removes every listed soft ID for the
 * icon's serial number, deletes the icon's file, removes the icon's own car ID, then emits one
 * empty string so DeleteObserver reloads the screen.
 */
package com.renvenix.x431pro.activity.diagnose;

import files.FileUtils2;

public final class CarIconFragmentForAll$DeleteEmitter implements io.reactivex.ObservableOnSubscribe<String> {
    public final CarIconFragmentForAll$DeleteTask this$2;

    public CarIconFragmentForAll$DeleteEmitter(CarIconFragmentForAll$DeleteTask this$2) {
        this.this$2 = this$2;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
        for (String vId : this.this$2.softIds) {
            this.this$2.this$1.fragment.carDataManager.deleteSoft(this.this$2.carIcon.serialNo, vId);
        }
        FileUtils2.deleteFile(this.this$2.carIcon.filePath);
        this.this$2.this$1.fragment.carDataManager.deleteSoft(this.this$2.carIcon.serialNo, this.this$2.carIcon.carId);
        // No onComplete is sent; DeleteObserver acts only on this single onNext.
        emitter.onNext("");
    }
}
