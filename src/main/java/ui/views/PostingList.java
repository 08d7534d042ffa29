/*
 * Keeps a list of ViewHost entries and, on refreshAll, posts a PostedUpdate for each one to that
 * host's update manager. Flag 1 shares SharedLists.sharedList with other users; any other flag
 * gives this object its own list.
 */
package ui.views;

import handlers.PostedUpdate;
import handlers.ViewHost;
import registry.SharedLists;

import java.util.ArrayList;

public abstract class PostingList {

    public final ArrayList hosts;
    
    public PostingList(int flags) {
        switch (flags) {
            case 1:
                // use the shared list
                hosts = SharedLists.sharedList;
                break;
            default:
                hosts = new ArrayList();
                break;
        }
    }
    
    public final void refreshAll() {
        ViewHost host;
        // Walks from the end and skips null slots, so null entries in the list cause no failure.
        for (int i = hosts.size() - 1; i >= 0; i--) {
            if (hosts.get(i) == null) {
                continue;
            }
            host = (ViewHost) hosts.get(i);
            host.updateManager.post(new PostedUpdate(host, this));
        }
    }
    
}
