package app.settings;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Refresh listener.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final RefreshOwner owner;

  public RefreshListener(RefreshOwner owner) {
    this.owner = owner;
  }

  @Override
  public final void onRefresh() {
    // Every swipe refresh sends the owner the same request code.
    owner.request(2404071);
  }
}
