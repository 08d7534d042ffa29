package handlers;

import ui.views.PostingList;

/** One refresh of a PostingList, run on its host's thread. */
public final class PostedUpdate implements Runnable {
    public final ViewHost host;
    public final PostingList source;

    public PostedUpdate(ViewHost host, PostingList source) {
        this.host = host;
        this.source = source;
    }

    @Override
    public void run() {
        host.onUpdate(source);
    }
}
