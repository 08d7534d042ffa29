/*
 * Reacts to a finished car download: on code 0 it either launches remote diagnosis with the stored
 * bundle or reports the selected model with it, and any other code is ignored.
 */
package app.diagnose.ui2;

import android.os.Bundle;

import app.bean.CarIcon;
import app.download.CarDownloadListener;

public final class CarIconCallback2 implements CarDownloadListener {
  public final CarIconFragment owner;
  public final Bundle bundle;
  public final CarIcon item;
  public CarIconCallback2(CarIconFragment owner, Bundle bundle, CarIcon item) {
    this.owner = owner;
    this.bundle = bundle;
    this.item = item;
  }
  @Override public final void onResult(int code, String file) {
    if (code == 0) {
      if (owner.isRemoteSelect) {
        owner.launchDiagnosis(bundle);
      } else {
        owner.onCarModelSelected(item, bundle);
      }
    }
  }
}
