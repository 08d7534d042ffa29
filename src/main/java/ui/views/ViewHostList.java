package ui.views;

import handlers.ViewHost;

/**
 * The views to redraw together (refreshAll): each added as a ViewHost. With flag 1 the hosts are shared with every
 * other such list. No first-commit file makes one.
 */
public final class ViewHostList extends PostingList {

    public ViewHostList(int flags) {
        super(flags);
    }

    public void add(ViewHost host) {
        hosts.add(host);
    }
}
