/*
 * Swipe-to-refresh hook that asks the owning fragment to run request code 2404071 on every pull.
 */
package app.settings;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Refresh listener.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final BaseFragment owner;

  public RefreshListener(BaseFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onRefresh() {
    owner.request(2404071);
  }
}
