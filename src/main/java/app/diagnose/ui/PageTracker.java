/*
 * Gives one lazily created PageTracker, using double-checked locking so concurrent first calls get
 * the same instance.
 */
package app.diagnose.ui;

import app.device2.StateNotifier;

public final class PageTracker extends StateNotifier {

  public static PageTracker instance;

  public static PageTracker getInstance() {
    if (instance == null) {
      synchronized (PageTracker.class) {
        if (instance == null) {
          instance = new PageTracker();
        }
      }
    }
    return instance;
  }
}
